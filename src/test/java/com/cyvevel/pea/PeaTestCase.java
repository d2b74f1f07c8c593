/*
 * Gives each test a reset backend and a logged-out user, tracks the activities it launches so
 * teardown can destroy them, and drives Robolectric's main looper. idle runs whatever is queued
 * now, while waitUntil lets time pass so answers from the backend thread can arrive.
 * nextStartedActivity and follow turn an observed start into a launched activity.
 */
package com.cyvevel.pea;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cyvevel.pea.base.user.User;
import com.cyvevel.pea.stub.backend.BackendServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs each test against the backend stand-in, started once and named to the app by the
 * pea.api.base_url property before the application starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PeaTestCase {

    /**
     * Static, so one server serves every test class in the JVM; startBackend starts it only while
     * it is still null.
     */
    protected static BackendServer backend;

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        if (backend == null) {
            backend = BackendServer.start(0);
            System.setProperty("pea.api.base_url", backend.baseUrl());
        }
    }

    @Before
    public void resetState() {
        backend.reset();
        User.logout();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main looper's clock follow real time while the backend answers.
     */
    protected void waitUntil(String what, BooleanSupplier condition) {
        // Gives up after 10 seconds; each round advances the looper by 10 ms, checks the
        // condition, then sleeps 10 ms.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting until " + what);
    }

    protected void loginAs(int userType) {
        User.setSession(backend.login("13800000000", userType));
        // The session comes from the backend for a fixed number, and the type is also set locally.
        User.setUserType(userType);
    }

    protected <T extends Activity> T startActivity(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        // Recorded before setup, so teardown reaches the controller even if setup throws.
        controllers.add(controller);
        return controller.setup().get();
    }

    /**
     * Activities started here are destroyed after the test, so none stays subscribed to the bus.
     */
    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.destroy();
            } catch (RuntimeException alreadyGone) {
                // recreated or destroyed by the test itself
            }
        }
    }

    protected Intent nextStartedActivity(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Starts made through the application context are recorded on the application's shadow, so
        // that shadow is checked when the activity has none.
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Intent intent) {
        try {
            return startActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            // A component class that cannot be loaded fails the test.
            throw new AssertionError(e);
        }
    }
}
