// Stand-in for the JD Kepler SDK (not served): only the members this app calls.
package com.kepler.jd.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kepler.jd.Listener.AsyncInitListener;

public class KeplerApiManager {
    /** Succeeds on the main looper when a key and secret are given. */
    public static void asyncInitSdk(Context context, String appKey, String appSecret, AsyncInitListener listener) {
        boolean ok = context != null && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        });
    }
}
