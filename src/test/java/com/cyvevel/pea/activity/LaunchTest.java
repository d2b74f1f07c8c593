/*
 * Covers app start and the splash flow. On a first run it checks the application's wiring, the
 * phone-state permission, the consent dialog, and leaving on disagreement. On returning runs it
 * checks that HomeActivity is reached when the ad request fails, when the ad SDK returns no ad, or
 * when the backend is unreachable. Separate tests check that a refresh event reloads the user type
 * from the server and that push tokens are sent, both for a broadcast and for two device makers.
 * First runs are told apart from returning ones by the version_code and lastPermission
 * preferences.
 */
package com.cyvevel.pea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.cyvevel.pea.HomeActivity;
import com.cyvevel.pea.PeaApp;
import com.cyvevel.pea.PeaTestCase;
import com.cyvevel.pea.R;
import com.cyvevel.pea.base.dialog.FirstLoadDialog;
import com.cyvevel.pea.base.event.UserNeedRefreshEvent;
import com.cyvevel.pea.base.user.User;
import com.cyvevel.pea.base.user.UserManager;
import com.cyvevel.pea.util.GlobalApp;
import com.cyvevel.pea.util.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends PeaTestCase {

    private SplashActivity launch() {
        // from_push lets callers of homeIntent check that the flag is carried on to HomeActivity.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).putExtra("from_push", true);
        return startActivity(SplashActivity.class, intent);
    }

    private FirstLoadDialog consentAfterPermission(SplashActivity splash) {
        idle();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(android.Manifest.permission.READ_PHONE_STATE, asked[0]);
        // Discards the intent for the system permission screen so it is not taken for HomeActivity
        // later.
        shadowOf(splash).getNextStartedActivity(); // the system's permission screen
        // Denying still stores lastPermission as 1, and the consent dialog follows.
        splash.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, PreferenceUtils.getInt(splash, "lastPermission"));
        waitUntil("the consent dialog", () -> splash.getSupportFragmentManager().findFragmentByTag("first") != null);
        // Idles once more so the dialog fragment has its view before it is returned.
        idle();
        return (FirstLoadDialog) splash.getSupportFragmentManager().findFragmentByTag("first");
    }

    private Intent homeIntent(SplashActivity splash) {
        // peek leaves the intent in place, so the next line can take it.
        waitUntil("HomeActivity started", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return home;
    }

    @Test
    public void applicationStartRunsToItsEnd() {
        PeaApp app = (PeaApp) RuntimeEnvironment.getApplication();
        assertSame(app, GlobalApp.getApp());
        assertNotNull(app.wxApi);
        assertNotNull(app.activityInjector());
        assertNotNull(GlobalApp.getInstance().getNetworkService());
        Postcard postcard = ARouter.getInstance().build("/user/balance");
        // Resolving the route shows that the router already knows /user/balance at this point.
        LogisticsCenter.completion(postcard);
        assertEquals(BalanceActivity.class, postcard.getDestination());
        // UserManager must already be subscribed on the default bus.
        assertTrue(EventBus.getDefault().isRegistered(UserManager.getSingleton()));
        waitUntil("the trade SDK booted", () -> GlobalApp.getInstance().baichuanSdkBootSuccess);
    }

    /** Also the README's start command: it prints the screen the launch reaches. */
    @Test
    public void firstRunAsksOnceThenConsentsAndReachesHome() {
        SplashActivity splash = launch();
        consentAfterPermission(splash).getView().findViewById(R.id.btn_agree).performClick();
        Intent home = homeIntent(splash);
        assertTrue(home.getBooleanExtra("from_push", false));
        // After consent, version_code holds 1, and both the launch request and the ad request have
        // reached the backend.
        assertEquals(1, PreferenceUtils.getInt(splash, "version_code"));
        assertTrue(backend.requests().contains("POST /sd/market/launch"));
        assertTrue(backend.requests().contains("POST /ad/new_ad"));
        assertNotNull(GlobalApp.getTTAdNative());

        HomeActivity activity = follow(home);
        waitUntil("the home list", () -> backend.requests().contains("GET /home/v2/items"));
        // More than 40 characters of visible text is taken as a sign that the goods list has
        // appeared.
        waitUntil("goods shown", () -> texts(activity.getWindow().getDecorView(), new StringBuilder()).length() > 40);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + "\n"
                + texts(activity.getWindow().getDecorView(), new StringBuilder()));
    }

    /**
     * Walks the view tree depth first, adding each shown TextView that has text on its own
     * indented line; hidden or empty TextViews add nothing.
     */
    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void disagreeLeavesTheApp() {
        SplashActivity splash = launch();
        consentAfterPermission(splash).getView().findViewById(R.id.btn_disagree).performClick();
        assertTrue(splash.isFinishing());
        idle();
        // Disagreeing finishes the splash without starting any activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void returningRunGoesHomeWithoutDialogEvenWhenTheAdFails() {
        // With both preferences already set, the run counts as a returning one, which skips the
        // dialog and the launch report.
        PreferenceUtils.setInt(RuntimeEnvironment.getApplication(), "version_code", 1);
        PreferenceUtils.setInt(RuntimeEnvironment.getApplication(), "lastPermission", 1);
        // The ad request fails, yet home is still reached.
        backend.failNext("/ad/new_ad");
        SplashActivity splash = launch();
        homeIntent(splash);
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("first"));
        assertFalse(backend.requests().contains("POST /sd/market/launch"));
        assertTrue(backend.requests().contains("GET /app/rt_config"));
    }

    @Test
    public void adLoadedWithoutAnAdStillReachesHome() {
        PreferenceUtils.setInt(RuntimeEnvironment.getApplication(), "version_code", 1);
        PreferenceUtils.setInt(RuntimeEnvironment.getApplication(), "lastPermission", 1);
        TTAdNative sdk = GlobalApp.getTTAdNative();
        // The ad SDK is replaced by one that reports a load with no ad, and the original is
        // restored in finally because it is static state shared with later tests.
        GlobalApp.setTTAdNative((slot, listener, timeout) -> listener.onSplashAdLoad(null));
        try {
            homeIntent(launch());
        } finally {
            GlobalApp.setTTAdNative(sdk);
        }
    }

    @Test
    public void unreachableBackendToastsAndStillReachesHome() {
        PreferenceUtils.setInt(RuntimeEnvironment.getApplication(), "version_code", 1);
        PreferenceUtils.setInt(RuntimeEnvironment.getApplication(), "lastPermission", 1);
        // Points the app at a loopback port the test backend does not serve; the real address is
        // put back in finally.
        System.setProperty("pea.api.base_url", "http://127.0.0.1:1/");
        try {
            homeIntent(launch());
            assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("pea.api.base_url", backend.baseUrl());
        }
    }

    @Test
    public void userRefreshFollowsTheServer() {
        loginAs(0);
        // The local type is changed to 2, and the refresh must bring back the server's value of 0.
        User.setUserType(2);
        EventBus.getDefault().post(new UserNeedRefreshEvent());
        waitUntil("the user refreshed", () -> User.getUserType() == 0);
    }

    @Test
    public void pushTokensReachTheServer() {
        PeaApp app = (PeaApp) RuntimeEnvironment.getApplication();
        // A registration broadcast carrying a device token must lead to a token update request.
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION").putExtra("device_token", "hms-1"));
        waitUntil("receiver token", () -> backend.requests().contains("POST /app/push/token/update"));
        for (String maker : new String[]{"HUAWEI", "OPPO"}) {
            // Each maker starts with an empty request log, sets the manufacturer and reruns
            // onCreate, so the maker-specific registration sends the token.
            backend.reset();
            ShadowBuild.setManufacturer(maker);
            app.onCreate();
            waitUntil(maker + " token", () -> backend.requests().contains("POST /app/push/token/update"));
        }
    }
}
