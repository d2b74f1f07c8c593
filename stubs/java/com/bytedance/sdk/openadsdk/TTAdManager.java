// Stand-in for the Bytedance (Pangle) ad SDK (not served): only the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TTAdManager {
    private final TTAdConfig config;

    TTAdManager(TTAdConfig config) {
        this.config = config;
    }

    /** No ad inventory offline: every splash request fails on the main looper. */
    public TTAdNative createAdNative(Context context) {
        return (slot, listener, timeout) -> new Handler(Looper.getMainLooper()).post(() -> {
            if (slot == null || TextUtils.isEmpty(slot.codeId)) {
                listener.onError(-2, "no code id for app " + config.appId);
            } else {
                listener.onError(-1, "no ad fill");
            }
        });
    }
}
