/*
 * Runs one auth call per event and reports through the callback given at construction. Loading
 * shows before the call and is dismissed on every outcome; a parsed body goes to
 * getOpenAuthSuccess, while a missing body or a failure toasts a network error.
 */
package com.cyvevel.pea.util;

import android.text.TextUtils;

import com.cyvevel.pea.api.data.AuthOpenAppModel;
import com.cyvevel.pea.base.event.AuthEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Exchanges a WeChat auth code for an account answer and hands it to the screen.
 */
public class LoginManager {

    private final ILoginCallBack callBack;

    public LoginManager(ILoginCallBack callBack) {
        this.callBack = callBack;
    }

    public void onEventReceived(AuthEvent event) {
        // Null events and empty codes are dropped before any loading is shown.
        if (event == null || TextUtils.isEmpty(event.code)) {
            return;
        }
        callBack.showLoading("");
        GlobalApp.getInstance().getNetworkService().authOpenApp(event.code).enqueue(new Callback<AuthOpenAppModel>() {
            @Override
            public void onResponse(Call<AuthOpenAppModel> call, Response<AuthOpenAppModel> response) {
                callBack.dissmissLoading();
                // A non-2xx reply has no parsed body, so it also ends in the network error toast.
                if (response.body() != null) {
                    callBack.getOpenAuthSuccess(response.body());
                } else {
                    ToastHelper.showToast("网络异常，请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<AuthOpenAppModel> call, Throwable t) {
                // Loading is dismissed before the toast on both paths, so the screen never keeps a
                // spinner after a failure.
                callBack.dissmissLoading();
                ToastHelper.showToast("网络异常，请稍后重试");
            }
        });
    }
}
