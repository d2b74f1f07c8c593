/*
 * One process-wide instance keeps the last config map received. Until a fetch succeeds with a
 * body, readers get null or their default.
 */
package com.cyvevel.pea.base.config;

import android.text.TextUtils;

import com.cyvevel.pea.util.GlobalApp;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the realtime config the backend answers at /app/rt_config.
 */
public class ConfigManager {

    private static final ConfigManager sInstance = new ConfigManager();

    private Map<String, Object> mConfig = new HashMap<>();

    public static ConfigManager getInstance() {
        return sInstance;
    }

    /**
     * Fetches the config, keeps a received map, then hands the answer on to callback.
     */
    public void realtimeConfig(Callback<Map<String, Object>> callback) {
        GlobalApp.getInstance().getNetworkService().rtConfig().enqueue(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                if (response.body() != null) {
                    // The whole map is replaced, not merged, and a null body keeps the previous
                    // config.
                    mConfig = response.body();
                }
                // The caller's callback runs on every response, error statuses included, after the
                // map is stored.
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    /**
     * Returns the raw value, or null when the key is absent.
     */
    public Object configForKey(String key) {
        return mConfig.get(key);
    }

    public String configStringForKey(String key, String defaultValue) {
        Object value = mConfig.get(key);
        // Only a non-empty String counts: a number or "" under the key gives defaultValue.
        return value instanceof String && !TextUtils.isEmpty((String) value) ? (String) value : defaultValue;
    }
}
