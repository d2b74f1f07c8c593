/*
 * Hooks a login screen gives: countdown ticks and finish, loading show and hide, and the auth
 * answer.
 */
package com.cyvevel.pea.util;

import com.cyvevel.pea.api.data.AuthOpenAppModel;

public interface ILoginCallBack {
    void onTimerFinish();

    void onTimerTick(long l);

    void showLoading(String message);

    void dissmissLoading();

    void getOpenAuthSuccess(AuthOpenAppModel data);
}
