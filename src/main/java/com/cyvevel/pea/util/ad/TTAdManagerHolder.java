package com.cyvevel.pea.util.ad;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cyvevel.pea.R;
import com.cyvevel.pea.base.config.ConfigManager;
import com.cyvevel.pea.util.GlobalApp;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;

/**
 * Starts the Bytedance ad SDK with the app id from the "toutiao" config entry.
 */
public class TTAdManagerHolder {

    /**
     * Without a "toutiao" map holding an app_id nothing starts and GlobalApp.getTTAdNative() stays
     * null. Once started, later calls keep the existing ad native.
     */
    public static void initToutiaoAdSDKFromConfig() {
        Object config = ConfigManager.getInstance().configForKey("toutiao");
        if (!(config instanceof Map) || GlobalApp.getTTAdNative() != null) {
            return;
        }
        String appId = MapUtils.getString((Map) config, "app_id", "");
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        Application app = GlobalApp.getApp();
        TTAdManager manager = TTAdSdk.init(app, new TTAdConfig.Builder()
                .appId(appId)
                .appName(app.getString(R.string.app_name))
                .build());
        GlobalApp.setTTAdNative(manager.createAdNative(app));
    }
}
