/*
 * Inflates the splash layout and, once the host activity exists, stores the installed version code
 * and name in preferences. It then hands control back to the host through startAppActivity.
 */
package com.cyvevel.pea.base.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvevel.pea.R;
import com.cyvevel.pea.activity.SplashActivity;
import com.cyvevel.pea.base.util.Consts;
import com.cyvevel.pea.util.PreferenceUtils;

/**
 * Last step of the launch: records the version that has been entered, then opens the home screen.
 */
public class SplashFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_splash, container, false);
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes only SplashActivity hosts this fragment; any other host throws
        // ClassCastException here.
        SplashActivity activity = (SplashActivity) getActivity();
        // A host that is already finishing gets neither the preference writes nor the start call.
        if (activity.isFinishing()) {
            return;
        }
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            PreferenceUtils.setInt(activity, Consts.PREF_KEY_VERSION_CODE, info.versionCode);
            PreferenceUtils.setString(activity, Consts.PREF_KEY_VERSION_NAME, info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always installed.
        }
        // Reached even when the package lookup threw, so the next screen opens either way.
        activity.startAppActivity();
    }
}
