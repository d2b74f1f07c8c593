/*
 * Asks the network service to accept an item's coupon and acts on the answer: status 200 opens the
 * returned link, another status toasts the server's message, and a missing body or a transport
 * failure toasts a fixed network error.
 */
package com.cyvevel.pea.util;

import com.cyvevel.pea.api.ApiResponse;
import com.cyvevel.pea.util.urlhandler.URLHandler;

import org.apache.commons.collections4.MapUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AliBaiChuanUtils {
    private static final String NETWORK_ERROR = "网络异常，请稍后重试";

    /**
     * Accepts the Taobao coupon of an item and opens the link the server returns; otherwise
     * toasts the server's message.
     */
    public static void acceptCouponFromItemID(String itemId) {
        // The call is enqueued, so this returns at once and the outcome arrives in one of the two
        // callbacks.
        GlobalApp.getInstance().getNetworkService().acceptCoupon(itemId, "tb").enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                ApiResponse body = response.body();
                // Retrofit leaves the body null for non-2xx HTTP replies, so those count as
                // network errors too.
                if (body == null) {
                    ToastHelper.showToast(NETWORK_ERROR);
                } else if (body.status == 200) {
                    // MapUtils gives null when there is no "link" key, and URLHandler ignores an
                    // empty link, so nothing opens.
                    URLHandler.openURLString(MapUtils.getString(body.data, "link"));
                } else {
                    ToastHelper.showToast(body.msg);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                ToastHelper.showToast(NETWORK_ERROR);
            }
        });
    }
}
