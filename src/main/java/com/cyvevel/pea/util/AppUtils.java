/*
 * Matches the device maker case-insensitively against Build.MANUFACTURER, so "HUAWEI" and "Oppo"
 * count too.
 */
package com.cyvevel.pea.util;

import android.os.Build;

public class AppUtils {

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
