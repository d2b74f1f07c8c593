/*
 * Extends the Huawei HMS PushReceiver so the SDK can deliver callbacks; only onToken does work,
 * logging the token and, when it is non-empty, sending it to the backend through an asynchronous
 * Retrofit call.
 */
package com.cyvevel.pea.thirdpartyintegration.push.huawei;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.cyvevel.pea.api.BaseAPIResponse;
import com.cyvevel.pea.util.GlobalApp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 华为推送服务
 */
public class HuaweiPushRevicer extends PushReceiver {

    public static final String TAG = "HuaweiPushRevicer";

    @Override
    public boolean onPushMsg(Context context, byte[] bytes, Bundle bundle) {
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle bundle) {
    }

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        Log.d(TAG, "hms onToken: %s" + token);
        // TextUtils.isEmpty covers both null and empty strings, so neither starts a request.
        if (!TextUtils.isEmpty(token)) {
            // Report the push token to the backend; the result is ignored
            GlobalApp.getInstance().getNetworkService().pushTokenUpdate(token, "huawei", 1).enqueue(new Callback<BaseAPIResponse>() {
                // Retrofit calls this for any HTTP reply, error statuses included, and the body is
                // never read.
                @Override
                public void onResponse(Call<BaseAPIResponse> call, Response<BaseAPIResponse> response) {
                }

                // Network failures are dropped, so this receiver never resends the token.
                @Override
                public void onFailure(Call<BaseAPIResponse> call, Throwable t) {
                }
            });
        }
    }

    @Override
    public void onPushState(Context context, boolean b) {
    }
}
