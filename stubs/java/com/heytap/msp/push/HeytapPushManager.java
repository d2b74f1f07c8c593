// Stand-in for the Heytap (OPPO) push SDK (not served): only the members this app calls.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HeytapPushManager {
    /** Answers on the main looper with a register id made from the app key and this device. */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
                callback.onRegister(-1, null);
                return;
            }
            String seed = appKey + "|" + context.getPackageName() + "|" + Build.FINGERPRINT;
            callback.onRegister(0, "OPPO_" + UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)));
        });
    }
}
