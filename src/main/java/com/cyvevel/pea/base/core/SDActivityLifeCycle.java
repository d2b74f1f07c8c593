/*
 * One instance collects activity lifecycle events to answer two questions: which activity is
 * current and whether any activity is started. The list and the count only move through these
 * callbacks, so answers reflect just the events it has received.
 */
package com.cyvevel.pea.base.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the living activities (the last one is current) and how many are started.
 */
public class SDActivityLifeCycle implements Application.ActivityLifecycleCallbacks {

    private static final SDActivityLifeCycle sInstance = new SDActivityLifeCycle();

    private final List<Activity> mActivities = new ArrayList<>();
    private int mStartedCount;

    public static SDActivityLifeCycle getInstance() {
        return sInstance;
    }

    /**
     * When A starts B, B starts before A stops, so the count goes 1, 2, 1 and does not read 0
     * between them.
     */
    public boolean isForground() {
        return mStartedCount > 0;
    }

    public Activity getCurrentActivity() {
        // Null when no activity is alive.
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The resumed activity becomes current.
        mActivities.remove(activity);
        // Together with the removal just before, this keeps each activity listed once and moves it
        // to the end.
        mActivities.add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }
}
