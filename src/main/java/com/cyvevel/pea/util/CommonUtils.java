/*
 * Screen size in pixels and dp/px conversions from the display metrics.
 */
package com.cyvevel.pea.util;

import android.content.Context;

public class CommonUtils {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int px2dip(Context context, float px) {
        // Adding 0.5 before truncation rounds to nearest: 301 px at density 2.0 gives 150.5 + 0.5,
        // so 151.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        // Uses the application's resources, so GlobalApp's application must be set before this is
        // called.
        return (int) (dp * GlobalApp.getApp().getResources().getDisplayMetrics().density + 0.5f);
    }
}
