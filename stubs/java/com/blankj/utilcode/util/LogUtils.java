// Stand-in for utilcode's LogUtils: the served com.blankj:utilcode 1.30.7 needs AndroidX
// (androidx.collection, androidx.core), which this support-library app does not carry, so it cannot
// load here. Only the member this app calls.
package com.blankj.utilcode.util;

import android.text.TextUtils;
import android.util.Log;

public final class LogUtils {

    public static void e(Object... contents) {
        String[] texts = new String[contents.length];
        for (int i = 0; i < contents.length; i++) {
            texts[i] = String.valueOf(contents[i]);
        }
        Log.e("LogUtils", TextUtils.join(" ", texts));
    }
}
