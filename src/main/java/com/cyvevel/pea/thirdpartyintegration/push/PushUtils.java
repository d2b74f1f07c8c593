package com.cyvevel.pea.thirdpartyintegration.push;

import android.text.TextUtils;

import com.cyvevel.pea.api.BaseAPIResponse;
import com.cyvevel.pea.util.GlobalApp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushUtils {

    /**
     * Reports a vendor push token under its channel name; an empty token is not sent and the
     * server's reply is ignored.
     */
    public static void updateToken(String pushSrc, String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        GlobalApp.getInstance().getNetworkService().pushTokenUpdate(token, pushSrc, 1).enqueue(new Callback<BaseAPIResponse>() {
            @Override
            public void onResponse(Call<BaseAPIResponse> call, Response<BaseAPIResponse> response) {
            }

            @Override
            public void onFailure(Call<BaseAPIResponse> call, Throwable t) {
            }
        });
    }
}
