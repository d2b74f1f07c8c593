/*
 * Sends the entered invitation code to the backend. When the answer has status 200, it stores the
 * returned user type and posts a UserNeedRefreshEvent before closing. Blank input is stopped
 * locally with a toast, while a null body, a non-200 status or a network failure keep the screen
 * open so the user can retry or skip.
 */
package com.cyvevel.pea.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.cyvevel.pea.R;
import com.cyvevel.pea.api.data.UserInfoApiResponse;
import com.cyvevel.pea.base.BaseActivity;
import com.cyvevel.pea.base.event.UserNeedRefreshEvent;
import com.cyvevel.pea.base.user.User;
import com.cyvevel.pea.util.GlobalApp;
import com.cyvevel.pea.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks a new user for an invitation code; checking one or skipping both return RESULT_OK.
 */
public class InviteActivity extends BaseActivity {

    private EditText mEtCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        GlobalApp.setWhiteThemeColor(this);
        mEtCode = findViewById(R.id.et_code);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> checkCode());
        findViewById(R.id.btn_skip).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    private void checkCode() {
        // Surrounding spaces are trimmed, so input of only spaces counts as empty.
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showToast("请输入邀请码");
            return;
        }
        // Both callbacks dismiss the dialog as their first step, so it does not stay up after the
        // request ends.
        showLoadingDialog();
        GlobalApp.getInstance().getNetworkService().checkCode(code).enqueue(new Callback<UserInfoApiResponse>() {
            @Override
            public void onResponse(Call<UserInfoApiResponse> call, Response<UserInfoApiResponse> response) {
                dismissLoadingDialog();
                UserInfoApiResponse body = response.body();
                // Retrofit gives a null body for non-success HTTP codes or an empty reply; that
                // case is shown as a network error.
                if (body == null) {
                    ToastHelper.showToast("网络异常，请稍后重试");
                } else if (body.status == 200) {
                    User.setUserType(body.userType);
                    EventBus.getDefault().post(new UserNeedRefreshEvent());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Non-200 answers show the server's own message.
                    ToastHelper.showToast(body.msg);
                }
            }

            @Override
            public void onFailure(Call<UserInfoApiResponse> call, Throwable t) {
                dismissLoadingDialog();
                ToastHelper.showToast("网络异常，请稍后重试");
            }
        });
    }
}
