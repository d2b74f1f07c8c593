package com.cyvevel.pea.util;

import android.widget.Toast;

/**
 * One toast at a time: a new message replaces the one showing.
 */
public class ToastHelper {

    private static Toast sToast;

    public static void showToast(int resId) {
        showToast(GlobalApp.getApp().getString(resId));
    }

    public static void showToast(String msg) {
        closeToast();
        sToast = Toast.makeText(GlobalApp.getApp(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void closeToast() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
