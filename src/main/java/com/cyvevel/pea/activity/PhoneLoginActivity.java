/*
 * Two-step login: sendCode asks the backend to text a code and locks the send button, then login
 * passes mobile and code through AuthQuickAppViewModel, whose LiveData result drives
 * onLoginResult. A successful result stores session, user id and user type and posts the refresh
 * and login events. It then finishes with RESULT_OK, or, for a new user without skipInputInvite,
 * first opens InviteActivity and finishes once that returns RESULT_OK.
 */
package com.cyvevel.pea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvevel.pea.R;
import com.cyvevel.pea.api.AuthQuickAppResponse;
import com.cyvevel.pea.api.BaseAPIResponse;
import com.cyvevel.pea.base.BaseActivity;
import com.cyvevel.pea.base.event.UserDidLoginEvent;
import com.cyvevel.pea.base.event.UserNeedRefreshEvent;
import com.cyvevel.pea.base.user.User;
import com.cyvevel.pea.pojo.Resource;
import com.cyvevel.pea.pojo.Status;
import com.cyvevel.pea.repository.AuthQuickAppRepository;
import com.cyvevel.pea.util.GlobalApp;
import com.cyvevel.pea.util.ToastHelper;
import com.cyvevel.pea.viewmodel.AuthQuickAppViewModel;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login with a mobile number and the SMS code sent to it. RESULT_OK once logged in.
 */
public class PhoneLoginActivity extends BaseActivity {

    private static final String NETWORK_ERROR = "网络异常，请稍后重试";

    private EditText mEtMobile;
    private EditText mEtCode;
    private Button mBtnSendCode;
    /**
     * Kept so onDestroy can cancel it; otherwise the ticks would go on writing to the button after
     * the screen is gone.
     */
    private CountDownTimer mTimer;
    private AuthQuickAppViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        GlobalApp.setWhiteThemeColor(this);
        // A caller may pass a "title" extra to relabel the screen; a missing or empty one falls
        // back to the default heading.
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? "手机号登录" : title);
        mEtMobile = findViewById(R.id.et_mobile);
        mEtCode = findViewById(R.id.et_code);
        mBtnSendCode = findViewById(R.id.btn_send_code);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        mBtnSendCode.setOnClickListener(v -> sendCode());
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
        // Created in onCreate, so a recreated screen gets a new view model instance.
        mViewModel = new AuthQuickAppViewModel(new AuthQuickAppRepository(GlobalApp.getInstance().getNetworkService()));
    }

    private void sendCode() {
        String mobile = mEtMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastHelper.showToast("请输入手机号");
            return;
        }
        // Disabled before the request so repeated taps cannot send several codes; each failure
        // path below re-enables it, and on success the timer does.
        mBtnSendCode.setEnabled(false);
        GlobalApp.getInstance().getNetworkService().codeSend(mobile).enqueue(new Callback<BaseAPIResponse>() {
            @Override
            public void onResponse(Call<BaseAPIResponse> call, Response<BaseAPIResponse> response) {
                BaseAPIResponse body = response.body();
                if (body == null) {
                    // A null body reuses the failure path with a null throwable, which onFailure
                    // does not read, so the button comes back and the network error is shown.
                    onFailure(call, null);
                    return;
                }
                // When the server sends a message, it is shown whether the send succeeded or not.
                if (!TextUtils.isEmpty(body.msg)) {
                    ToastHelper.showToast(body.msg);
                }
                if (body.status == 200) {
                    startTimer();
                } else {
                    mBtnSendCode.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<BaseAPIResponse> call, Throwable t) {
                mBtnSendCode.setEnabled(true);
                ToastHelper.showToast(NETWORK_ERROR);
            }
        });
    }

    // The button stays disabled for 60 s and counts down on its label.
    private void startTimer() {
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the remaining whole seconds, e.g. 45300 ms left shows "45s".
                mBtnSendCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Only here, after the 60 s, is the button enabled again and its label restored.
                mBtnSendCode.setEnabled(true);
                mBtnSendCode.setText(R.string.login_send_code);
            }
        }.start();
    }

    private void login() {
        String mobile = mEtMobile.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        // Both fields are trimmed first, so input made only of spaces is rejected before any
        // request.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
            ToastHelper.showToast("请输入手机号和验证码");
            return;
        }
        showLoadingDialog();
        mViewModel.authQuick(mobile, code);
        // The repository answers every call on the same LiveData: observe it once.
        if (!mViewModel.getResource().hasObservers()) {
            mViewModel.getResource().observe(this, this::onLoginResult);
        }
    }

    private void onLoginResult(Resource<AuthQuickAppResponse> resource) {
        dismissLoadingDialog();
        AuthQuickAppResponse body = resource.data;
        // Any status other than SUCCESS, or a missing body, is treated as a network problem.
        if (resource.status != Status.SUCCESS || body == null) {
            ToastHelper.showToast(NETWORK_ERROR);
            return;
        }
        if (body.status != 200) {
            ToastHelper.showToast(body.msg);
            return;
        }
        // The session is stored and the events are posted before the invite step, so the user is
        // already logged in even if the invite screen is backed out of.
        User.setSession(body.data);
        User.setUserId(body.userId);
        User.setUserType(body.userType);
        EventBus.getDefault().post(new UserNeedRefreshEvent());
        EventBus.getDefault().post(new UserDidLoginEvent());
        if (body.isNewUser && !body.skipInputInvite) {
            // Request code 101 must match the check in onActivityResult; only RESULT_OK from that
            // screen closes this one, and any other result leaves it open.
            startActivityForResult(new Intent(this, InviteActivity.class), 101);
            return;
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
