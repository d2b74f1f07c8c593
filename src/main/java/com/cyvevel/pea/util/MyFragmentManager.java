package com.cyvevel.pea.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyvevel.pea.R;

/**
 * Shows fragments by class name in R.id.fragment_container, each tagged with its class name.
 */
public class MyFragmentManager {

    private final FragmentActivity mActivity;
    private final FragmentManager mFragmentManager;

    public MyFragmentManager(FragmentActivity activity) {
        mActivity = activity;
        mFragmentManager = activity.getSupportFragmentManager();
    }

    /**
     * Replaces whatever the container shows with a new instance.
     */
    public void switchFragment(String name, Bundle args) {
        Fragment fragment = Fragment.instantiate(mActivity, name, args);
        mFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, name)
                .commitAllowingStateLoss();
    }

    /**
     * Shows the instance already added under name, or adds one, and hides the others.
     */
    public void switchFragmentWithCache(String name, Bundle args) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (Fragment fragment : mFragmentManager.getFragments()) {
            if (!name.equals(fragment.getTag())) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment == null) {
            transaction.add(R.id.fragment_container, Fragment.instantiate(mActivity, name, args), name);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Removes at once, so that a following switch does not find the removed instance.
     */
    public void removeFragment(String name) {
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            mFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
    }
}
