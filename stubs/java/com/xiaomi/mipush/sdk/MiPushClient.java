// Stand-in for the Xiaomi push SDK (not served): only the members this app calls.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MiPushClient {
    /** No push service offline: a registration id is made from the app id and device, and logged. */
    public static void registerPush(Context context, String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            Logger.log("registerPush: missing app id or key");
            return;
        }
        String seed = appId + "|" + context.getPackageName() + "|" + Build.FINGERPRINT;
        String regId = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
        Logger.log("registerPush: regId " + regId);
    }
}
