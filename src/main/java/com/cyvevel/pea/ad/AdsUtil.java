/*
 * Fetches one ad slot asynchronously and publishes the outcome on the EventBus instead of
 * returning it. Each event carries the numeric slot id so subscribers can tell slots apart, and
 * every branch of both callbacks posts one event.
 */
package com.cyvevel.pea.ad;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvevel.pea.api.NetworkService;
import com.cyvevel.pea.base.event.AdsCallBackEvent;
import com.cyvevel.pea.base.loopview.Ads;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads an ad slot (GET /app/ads) and posts its items as an AdsCallBackEvent. Failures post an
 * empty list, so the slot hides.
 */
public class AdsUtil {

    public static void startLoadAds(NetworkService service, String adId) {
        // Parsed before the request, so a non-numeric adId throws NumberFormatException and no
        // request is sent.
        final int id = Integer.parseInt(adId);
        service.ads(adId).enqueue(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                Map<String, Object> body = response.body();
                // getIntValue converts any Number, so a status parsed as 200.0 still matches; a
                // missing or non-numeric status gives 0.
                if (body != null && MapUtils.getIntValue(body, "status") == 200) {
                    Map data = MapUtils.getMap(body, "data");
                    // With no "data" map, getMap returns null and these lookups fall back, giving
                    // no items and an empty title.
                    Object items = MapUtils.getObject(data, "items");
                    List<Ads> ads = null;
                    if (items != null) {
                        // The converter gave plain maps; Gson turns them into Ads.
                        Gson gson = new Gson();
                        ads = gson.fromJson(gson.toJson(items), new TypeToken<List<Ads>>() {}.getType());
                    }
                    post(id, ads, MapUtils.getString(data, "title", ""));
                } else {
                    post(id, null, "");
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                post(id, null, "");
            }
        });
    }

    private static void post(int id, List<Ads> ads, String title) {
        // Null ads become an empty list, so subscribers never receive null.
        EventBus.getDefault().post(new AdsCallBackEvent(id, ads == null ? new ArrayList<>() : ads, title));
    }
}
