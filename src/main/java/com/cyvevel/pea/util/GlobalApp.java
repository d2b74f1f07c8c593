package com.cyvevel.pea.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.cyvevel.pea.PeaApp;
import com.cyvevel.pea.api.NetworkService;
import com.cyvevel.pea.base.core.SDActivityLifeCycle;

/**
 * Process-wide state: the application, the network service of its dependency graph and the flags
 * the SDK start-up sets.
 */
public class GlobalApp {

    private static final GlobalApp sInstance = new GlobalApp();
    private static TTAdNative sTTAdNative;

    private Application mApplication;
    public String oaid;
    public boolean baichuanSdkBootSuccess;

    public static GlobalApp getInstance() {
        return sInstance;
    }

    public static Application getApp() {
        return sInstance.mApplication;
    }

    public void setApplication(Application application) {
        mApplication = application;
    }

    public NetworkService getNetworkService() {
        return ((PeaApp) mApplication).getAppComponent().networkService();
    }

    /**
     * Shows msg in an alert on the current activity, or as a toast when no activity is shown.
     */
    public void showAlertMsg(String msg) {
        Activity activity = SDActivityLifeCycle.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            ToastHelper.showToast(msg);
            return;
        }
        new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("确定", null).show();
    }

    /**
     * White status bar with dark icons, from API 23 where light status bars exist.
     */
    public static void setWhiteThemeColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().setStatusBarColor(Color.WHITE);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Null until TTAdManagerHolder has started the ad SDK.
     */
    public static TTAdNative getTTAdNative() {
        return sTTAdNative;
    }

    public static void setTTAdNative(TTAdNative adNative) {
        sTTAdNative = adNative;
    }
}
