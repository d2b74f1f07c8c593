/*
 * Runs the login screen, which offers a one-key login for the device's phone number through
 * GYManager, a manual phone login, and a social authorization entry. Pressing the phone button
 * makes sure a pre-login result is valid and then calls eLogin, which styles and opens the SDK
 * auth page; the token it returns goes to oneKeyLogin, which exchanges it with the backend for a
 * session. If pre-login fails, or the user taps the custom "other number" button, the flow falls
 * back to PhoneLoginActivity. The accessToken field carries an authorization token from
 * getOpenAuthSuccess into both paths, so the phone number is bound to that account. The screen
 * finishes once a child activity returns RESULT_OK.
 */
package com.cyvevel.pea.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmic.sso.sdk.AuthRegisterViewConfig;
import com.cmic.sso.sdk.utils.rglistener.CustomInterface;
import com.g.gysdk.GYManager;
import com.g.gysdk.GYResponse;
import com.g.gysdk.GyCallBack;
import com.g.gysdk.cta.ELoginThemeConfig;
import com.santalu.emptyview.EmptyView;
import com.cyvevel.pea.R;
import com.cyvevel.pea.api.AuthQuickAppResponse;
import com.cyvevel.pea.api.NetworkService;
import com.cyvevel.pea.api.data.AuthOpenAppModel;
import com.cyvevel.pea.base.BaseActivity;
import com.cyvevel.pea.base.config.ConfigManager;
import com.cyvevel.pea.base.event.AuthEvent;
import com.cyvevel.pea.base.event.UserDidLoginEvent;
import com.cyvevel.pea.base.event.UserNeedRefreshEvent;
import com.cyvevel.pea.base.user.User;
import com.cyvevel.pea.util.CommonUtils;
import com.cyvevel.pea.util.GlobalApp;
import com.cyvevel.pea.util.ILoginCallBack;
import com.cyvevel.pea.util.LoginManager;
import com.cyvevel.pea.util.RouterUtils;
import com.cyvevel.pea.util.ToastHelper;
import com.cyvevel.pea.wxapi.SharePlatformFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Route(path = "/user/login")
public class LoginActivity extends BaseActivity implements View.OnClickListener, ILoginCallBack {
    /**
     * Built from the runtime class name, so a subclass logs under its own name.
     */
    protected String TAG = getClass().getSimpleName();

    private LinearLayout mLlWeiXin;
    /**
     * Holds the agreement sentence; initOnClick turns part of it into a tappable link.
     */
    TextView tv_privary;
    /**
     * Created in onCreate before EventBus registration, so onMessageEvent never sees it as null.
     */
    private LoginManager mLoginManager;

    /**
     * Left empty: this screen shows no countdown.
     */
    @Override
    public void onTimerFinish() {
    }

    @Override
    public void onTimerTick(long l) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        GlobalApp.setWhiteThemeColor(this);
        initView();
        initOnClick();
        mLoginManager = new LoginManager(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Warms up pre-login as the screen opens, so a later tap on the phone button can go
        // straight to eLogin; the result is only logged here.
        if (!GYManager.getInstance().isPreLoginResultValid()) {
            GYManager.getInstance().ePreLogin(3000, new GyCallBack() {
                @Override
                public void onSuccess(GYResponse gyResponse) {
                    Log.d("GYReceiver", "提前预登录成功:" + gyResponse);
                }

                @Override
                public void onFailed(GYResponse gyResponse) {
                    Log.d("GYReceiver", "提前预登录失败:" + gyResponse);
                }
            });
        }

    }

    private EmptyView emptyView;
    private ImageView logoIV;
    private Button mBtnPhone;
    private ImageView mIvBack;

    /**
     * Click handling for the phone button and the authorization row is wired here; the back arrow
     * and the agreement link are set up in initOnClick.
     */
    private void initView() {
        mBtnPhone = findViewById(R.id.btn_phone);
        tv_privary = findViewById(R.id.tv_privary);
        mLlWeiXin = findViewById(R.id.ll_weixin);
        mBtnPhone.setOnClickListener(this);
        mLlWeiXin.setOnClickListener(this);

        emptyView = findViewById(R.id.empty_view);
        mIvBack = findViewById(R.id.iv_back);
        logoIV = findViewById(R.id.iv_logo);
        // Clips the logo to its background outline, so a rounded background shape also rounds the
        // image.
        logoIV.setClipToOutline(true);
    }

    /**
     * An empty value means no pending authorization; a non-empty one switches phone login into
     * bind mode and is sent with the one-key request.
     */
    private String accessToken = "";

    /**
     * Both branches use request code 100; only the token branch passes the token and a bind-phone
     * title, so PhoneLoginActivity links the number to the authorized account.
     */
    private void phoneLogin() {
        if (accessToken != null && !accessToken.isEmpty()) {
            Intent intentLogin = new Intent(this, PhoneLoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("token", accessToken);
            bundle.putString("title", "绑定手机号");
            intentLogin.putExtras(bundle);
            startActivityForResult(intentLogin, 100);
        } else {
            Intent intentLogin = new Intent(this, PhoneLoginActivity.class);
            startActivityForResult(intentLogin, 100);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnPhone) {
            // Cleared so that a token left by an earlier authorization is not sent with a plain
            // phone login.
            accessToken = "";
            // The dialog is closed by eLogin's callbacks, by the pre-login failure branch, or by
            // the custom button in setCustomConfig.
            showLoadingDialog();
            if (GYManager.getInstance().isPreLoginResultValid()) {
                eLogin();
            }else {
                GYManager.getInstance().ePreLogin(3000, new GyCallBack() {
                    @Override
                    public void onSuccess(GYResponse gyResponse) {
                        Log.d("GYReceiver", "提前预登录成功:" + gyResponse);
                        eLogin();
                    }

                    @Override
                    public void onFailed(GYResponse gyResponse) {
                        // When pre-login fails, one-key login is impossible, so manual phone entry
                        // is opened instead.
                        Log.d("GYReceiver", "提前预登录失败:" + gyResponse);
                        dismissLoadingDialog();
                        phoneLogin();
                    }
                });
            }

        } else if (v == mLlWeiXin) {
            //微信授权登录
            SharePlatformFactory.authenticate();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            finish();
        }
    }

    /**
     * 点击事件初始化
     */
    private void initOnClick() {
        mIvBack.setOnClickListener(v -> onBackPressed());

        // msgText must contain spanCharacter exactly; otherwise indexOf returns -1 and setSpan
        // throws.
        String msgText = "登录即代表同意 <<省豆用户协议及隐私权政策>> ";
        SpannableString privacyMsg = new SpannableString(msgText);
        String spanCharacter = " <<省豆用户协议及隐私权政策>> ";
        // Example: the leading sentence is 7 chars and spanCharacter is 18, so index is 7 and
        // endIndex is 25, the full length, which makes the link run to the end, including both
        // spaces.
        int index = msgText.indexOf(spanCharacter);
        int endIndex = spanCharacter.length() + index;
        privacyMsg.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // The link target is read at tap time from the "policy" config map; if the map or
                // its "user_protocol" entry is missing or empty, the tap does nothing.
                Object policyObj = ConfigManager.getInstance().configForKey("policy");
                if (policyObj != null && policyObj instanceof Map) {
                    String privacyPath = MapUtils.getString((Map) policyObj, "user_protocol", "");
                    if (TextUtils.isEmpty(privacyPath)) {
                        return;
                    }
                    // The protocol path is inserted into the route URL as it is, with no encoding.
                    String targetUrl = String.format("shengdou://sd/base/web?url=%s", privacyPath);
                    RouterUtils.open(targetUrl);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4A90E2"));
                ds.setUnderlineText(false);
            }

        }, index, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_privary.setText(privacyMsg);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; the transparent
        // highlight hides the pressed-state background.
        tv_privary.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privary.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AuthEvent event) {
        mLoginManager.onEventReceived(event);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void showLoading(String message) {
        showLoadingDialog();
    }

    @Override
    public void dissmissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void getOpenAuthSuccess(AuthOpenAppModel data) {
        if (data == null) {
            return;
        }
        if (data.status == 200) {
            if (!TextUtils.isEmpty(data.token)) {
                accessToken = data.token;

                showLoadingDialog();

                if (GYManager.getInstance().isPreLoginResultValid()) {
                    eLogin();
                } else {
                    GYManager.getInstance().ePreLogin(3000, new GyCallBack() {
                        @Override
                        public void onSuccess(GYResponse gyResponse) {
                            Log.d("GYReceiver", "提前预登录成功:" + gyResponse);
                            eLogin();
                        }
                        @Override
                        public void onFailed(GYResponse gyResponse) {
                            Log.d("GYReceiver", "提前预登录失败:" + gyResponse);
                            dismissLoadingDialog();
                            phoneLogin();
                        }
                    });
                }

            } else if (!TextUtils.isEmpty(data.session)) {
                //用户已经有账号，直接完成登录
                String session = data.session;

                Map<String, String> params = new HashMap();
                params.put("userid", String.valueOf(data.uid));
                MobclickAgent.onEvent(this, "__login", params);


                // The session is stored before the events are posted, so subscribers already see
                // the logged-in user; this path finishes without setting a result.
                User.setSession(session);
                User.setUserId(data.uid);
                User.setUserType(data.userType);
                EventBus.getDefault().post(new UserNeedRefreshEvent());
                EventBus.getDefault().post(new UserDidLoginEvent());
                finish();
            }
        } else {
            ToastHelper.showToast(data.msg);
        }
    }

    /**
     * Sends the SDK uid, the SDK token and accessToken (empty when no authorization is pending) to
     * authOneKey; emptyView shows loading until a response or failure arrives.
     */
    private void oneKeyLogin(String token, String uid) {
        emptyView.showLoading();
        NetworkService networkService = GlobalApp.getInstance().getNetworkService();

        // Keeps the third argument non-null when the field has been set to null.
        String strToken = accessToken != null ? accessToken : "";
        networkService.authOneKey(uid, token, strToken).enqueue(new Callback<AuthQuickAppResponse>() {
            @Override
            public void onResponse(Call<AuthQuickAppResponse> call, Response<AuthQuickAppResponse> response) {
                emptyView.showContent();
                // A null body only restores the content view; no message is shown.
                if (response.body() != null) {
                    AuthQuickAppResponse userSessionResponse = response.body();
                    // A non-200 status shows the server message and leaves the user on this
                    // screen.
                    if (userSessionResponse.status != 200) {
                        ToastHelper.showToast(userSessionResponse.msg);
                        return;
                    }
                    String session = userSessionResponse.data;

                    // Only the analytics event name differs between new and returning users; both
                    // record the user id.
                    if (userSessionResponse.isNewUser) {
                        Map<String, String> params = new HashMap();
                        params.put("userid", String.valueOf(userSessionResponse.userId));
                        MobclickAgent.onEvent(LoginActivity.this, "__register", params);
                    } else {
                        Map<String, String> params = new HashMap();
                        params.put("userid", String.valueOf(userSessionResponse.userId));
                        MobclickAgent.onEvent(LoginActivity.this, "__login", params);
                    }

                    User.setSession(session);
                    User.setUserId(userSessionResponse.userId);
                    User.setUserType(userSessionResponse.userType);
                    EventBus.getDefault().post(new UserNeedRefreshEvent());
                    EventBus.getDefault().post(new UserDidLoginEvent());

                    // New users who may not skip the invite step are sent to InviteActivity with
                    // code 101; this screen stays open until that returns RESULT_OK to
                    // onActivityResult.
                    if (userSessionResponse.isNewUser
                            && !userSessionResponse.skipInputInvite) {
                        Intent intent = new Intent(LoginActivity.this, InviteActivity.class);
                        startActivityForResult(intent, 101);
                        return;
                    }

                    // Tells the caller that login completed.
                    setResult(Activity.RESULT_OK);

                    finish();
                }
            }

            @Override
            public void onFailure(Call<AuthQuickAppResponse> call, Throwable t) {
                // Restores the content view and shows a generic network-error toast.
                emptyView.showContent();
                ToastHelper.showToast("网络异常，请稍后重试");
            }
        });
    }

    //调用授权页拉起的方法，点击登录按钮完成登录并拿到token
    private void eLogin() {
        /**
         * 每次调登录方法前都需要做个配置
         */
        setCustomConfig();
        // Opens the SDK auth page styled by getConfig. On success the page is closed and the JSON
        // in the response message is parsed for data.token and data.expiredTime; expiredTime is
        // only logged. The token and the SDK uid then go to oneKeyLogin. A parse error is only
        // printed, and the loading dialog is already gone, so the user is simply back on this
        // screen.
        GYManager.getInstance().eAccountLogin(getConfig(), new GyCallBack() {
            @Override
            public void onSuccess(GYResponse gyResponse) {
                dismissLoadingDialog();
                Log.d(TAG, "eAccountLogin success");
                GYManager.getInstance().finishAuthActivity();
                try {
                    JSONObject object = new JSONObject(gyResponse.getMsg());
                    JSONObject data = object.getJSONObject("data");
                    String token = data.getString("token");
                    long expiredTime = data.getLong("expiredTime");
                    Log.d(TAG, "expiredTime:" + expiredTime);
                    String uid = GYManager.getInstance().getGyUid();
                    //拿到gyUid和token后，调用后台判断注册或登录的接口
                    oneKeyLogin(token,uid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(GYResponse gyResponse) {
                // Failure or cancellation only closes the auth page; no message is shown and the
                // user stays on login.
                dismissLoadingDialog();
                Log.d(TAG, "response:" + gyResponse);
                GYManager.getInstance().finishAuthActivity();
            }
        });
    }

    /**
     * privacyPath stays empty when the policy config is missing, and is passed as the link of the
     * single agreement clause on the auth page.
     */
    private ELoginThemeConfig getConfig() {
        String privacyPath = "";
        Object policyObj = ConfigManager.getInstance().configForKey("policy");
        if (policyObj != null && policyObj instanceof Map) {
            privacyPath = MapUtils.getString((Map) policyObj, "user_protocol", "");
            if (TextUtils.isEmpty(privacyPath)) {
                privacyPath = "";
            }
        }
        // The button and privacy widths are the screen width in dp minus 24, matching the 12dp
        // side margins of the custom button; for example, a 360dp-wide screen gives 336.
        ELoginThemeConfig.Builder builder = new ELoginThemeConfig.Builder();
        builder.setAuthBGImgPath("bg_login_onekey")
                .setStatusBar(Color.WHITE, Color.WHITE, true)
                .setAuthNavReturnImgView(
                        "icon_login_close", 24, 24,
                        false, 12)
                .setLogoImgView("ic_launcher", 100, 100, false, 125,
                        0, 0)
                .setNumberView(Color.parseColor("#999999"), 20, 225,
                        0, 0)
                .setSwitchAccHidden(true)
                .setSloganView(Color.parseColor("#999999"), 14, 265,
                        0, 0)
                .setSloganViewTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                //一键登陆按钮的数据和样式
                .setLogBtnLayout("shape_login_btn_onekey_radius",
                        CommonUtils.px2dip(GlobalApp.getApp(), CommonUtils.getWidth(this)) - 24, 46, 340, 0, 12)
                .setLogBtnTextView("本机号一键登录", Color.WHITE, 16)
                .setPrivacyLayout(CommonUtils.px2dip(GlobalApp.getApp(), CommonUtils.getWidth(this)) - 24,
                        0, 18, 12)
                .setPrivacyCheckBox("login_unchecked", "login_checked",
                        true, 9, 9)
                .setPrivacyClauseView(Color.parseColor("#8F8F8F"),
                        Color.parseColor("#A00000"),
                        12)
                .setPrivacyTextView("登录即代表您已同意", "和", "、", "并使⽤本机号码登录")
                .setPrivacyClauseViewTypeface(Typeface.defaultFromStyle(Typeface.NORMAL),
                        Typeface.defaultFromStyle(Typeface.NORMAL))
                .setPrivacyClauseText("",
                        "", "《省豆用户协议及隐私权政策》", privacyPath,
                        "", "")
                .setPrivacyUnCheckedToastText("请同意服务条款");
        // A new config is built on every call, so changes to the policy URL show up on the next
        // login attempt.
        return builder.build();
    }

    /**
     * Adds an "other phone number" button to the SDK auth page, with 12dp side margins and
     * centered horizontally; tapping it closes the page and opens PhoneLoginActivity, which keeps
     * the current accessToken.
     */
    private void setCustomConfig() {
        Button designedBtn = new Button(this);
        designedBtn.setText("其他手机号登录");
        designedBtn.setTextColor(getResources().getColor(R.color.color_333333));
        designedBtn.setBackground(getResources().getDrawable(R.drawable.shape_login_btn_one_key_other_normal_radius));
        designedBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.setMargins(CommonUtils.dip2px(12), CommonUtils.dip2px(396), CommonUtils.dip2px(12), 0);
        designedBtn.setLayoutParams(params);
        AuthRegisterViewConfig registerViewConfig =
                new AuthRegisterViewConfig.Builder()
                        .setView(designedBtn)
                        .setRootViewId(0)
                        .setCustomInterface(new CustomInterface() {
                            @Override
                            public void onClick(Context context) {
                                dismissLoadingDialog();
                                GYManager.getInstance().finishAuthActivity();
                                phoneLogin();
                            }
                        }).build();
        // Registered under the same key each time, so calling this before every eAccountLogin
        // replaces the earlier button instead of adding another.
        GYManager.getInstance().addRegisterViewConfig("text_button",registerViewConfig);
    }
}
