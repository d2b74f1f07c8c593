// Stand-in for the Bytedance (Pangle) ad SDK (not served): only the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager manager;

    /** Starts the SDK once; later calls return the same manager. */
    public static synchronized TTAdManager init(Context context, TTAdConfig config) {
        if (config == null || config.appId == null || config.appId.isEmpty()) {
            throw new IllegalArgumentException("TTAdConfig needs an app id");
        }
        if (manager == null) {
            manager = new TTAdManager(config);
        }
        return manager;
    }
}
