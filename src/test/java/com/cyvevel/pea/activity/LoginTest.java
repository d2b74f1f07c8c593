/*
 * Tests the login paths against the test backend: one-key login by the SIM number, the SMS-code
 * form when no number is known, the invitation-code step for new users, WeChat authorisation and
 * the bound-account case, WeChat failures, and the privacy link. The test class subscribes itself
 * to the default EventBus to count login and refresh events. Every activity it starts is kept so
 * that teardown can unregister it from the bus. Results between activities are handed back by hand
 * through receiveResult.
 */
package com.cyvevel.pea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvevel.pea.PeaTestCase;
import com.cyvevel.pea.R;
import com.cyvevel.pea.api.data.AuthOpenAppModel;
import com.cyvevel.pea.base.config.ConfigManager;
import com.cyvevel.pea.base.event.AuthEvent;
import com.cyvevel.pea.base.event.UserDidLoginEvent;
import com.cyvevel.pea.base.event.UserNeedRefreshEvent;
import com.cyvevel.pea.base.user.User;
import com.cyvevel.pea.wxapi.WXEntryActivity;
import com.g.gysdk.GYManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginTest extends PeaTestCase {
    /**
     * Every UserDidLoginEvent and UserNeedRefreshEvent posted while the test runs.
     */
    private final List<Object> events = new ArrayList<>();
    private final List<Activity> opened = new ArrayList<>();

    private static EventBus bus() { return EventBus.getDefault(); }

    @Before
    public void listen() {
        bus().register(this);
        // Each test starts with no local number, which is the no-SIM case, unless it sets one
        // itself.
        GYManager.getInstance().setLocalNumber(null);
    }

    // Activities are never destroyed here: unsubscribe them as onDestroy would.
    @After
    public void close() {
        opened.forEach(this::unsubscribe);
        unsubscribe(this);
    }

    private void unsubscribe(Object o) {
        if (bus().isRegistered(o)) bus().unregister(o);
    }

    @Subscribe
    public void on(UserDidLoginEvent e) { events.add(e); }
    @Subscribe
    public void on(UserNeedRefreshEvent e) { events.add(e); }

    /**
     * Both launch paths go through keep, so close can unregister every activity.
     */
    @Override
    protected <T extends Activity> T startActivity(Class<T> cls, Intent intent) {
        return keep(super.startActivity(cls, intent));
    }

    @Override
    protected <T extends Activity> T follow(Intent intent) {
        return keep(super.follow(intent));
    }

    private <T extends Activity> T keep(T a) {
        opened.add(a);
        return a;
    }

    private Intent started(Activity from) {
        Intent[] i = {null};
        // The one-element array carries the polled intent out of the lambda.
        waitUntil("an activity starts", () -> (i[0] = nextStartedActivity(from)) != null);
        return i[0];
    }

    private void tap(Activity a, int id) { a.findViewById(id).performClick(); }
    private void type(Activity a, int id, String text) { ((EditText) a.findViewById(id)).setText(text); }

    private void toast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private String title(Activity a) { return ((TextView) a.findViewById(R.id.tv_title)).getText().toString(); }

    @Test
    public void oneKeyLoginStoresSessionAndCloses() {
        // Registering the number first makes it an existing user, so login closes at once; 2
        // events are recorded across both subscribers.
        backend.login("13900000001", 0);
        GYManager.getInstance().setLocalNumber("13900000001");
        LoginActivity login = startActivity(LoginActivity.class, null);
        tap(login, R.id.btn_phone);
        waitUntil("login closes", login::isFinishing);
        assertTrue(User.isUserLoggedIn());
        assertEquals(2, events.size());
        assertTrue(backend.requests().contains("POST /user/gy/login"));
    }

    @Test
    public void newOneKeyUserChecksInviteCodeFirst() {
        // An unknown number is a new user: the session is stored, but login stays open and starts
        // the invitation step.
        GYManager.getInstance().setLocalNumber("13900000002");
        LoginActivity login = startActivity(LoginActivity.class, null);
        tap(login, R.id.btn_phone);
        Intent intent = started(login);
        assertTrue(User.isUserLoggedIn());
        assertFalse(login.isFinishing());
        InviteActivity invite = follow(intent);
        // Empty, invalid and valid codes are tried in turn; the valid one gives user type 1.
        tap(invite, R.id.btn_confirm);
        toast("请输入邀请码");
        type(invite, R.id.et_code, "NOPE");
        tap(invite, R.id.btn_confirm);
        toast("邀请码无效");
        type(invite, R.id.et_code, "PEA888");
        tap(invite, R.id.btn_confirm);
        waitUntil("invite closes", invite::isFinishing);
        assertEquals(1, User.getUserType());
        // Robolectric does not deliver the result by itself, so RESULT_OK is passed back to make
        // login finish.
        shadowOf(login).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void noSimFallsBackToSmsCode() {
        // No local number is set, so the phone button opens the SMS form.
        LoginActivity login = startActivity(LoginActivity.class, null);
        tap(login, R.id.btn_phone);
        Intent toPhone = started(login);
        PhoneLoginActivity phone = follow(toPhone);
        assertEquals("手机号登录", title(phone));
        tap(phone, R.id.btn_login);
        toast("请输入手机号和验证码");
        type(phone, R.id.et_mobile, "13900000003");
        tap(phone, R.id.btn_send_code);
        toast("验证码已发送");
        assertFalse(phone.findViewById(R.id.btn_send_code).isEnabled());
        String code = backend.smsCodeFor("13900000003");
        // Appending a digit makes a wrong code, which checks the rejection toast.
        type(phone, R.id.et_code, code + "0");
        tap(phone, R.id.btn_login);
        toast("验证码错误");
        type(phone, R.id.et_code, code);
        tap(phone, R.id.btn_login);
        // a new user is asked for an invitation code and skips it
        Intent toInvite = started(phone);
        assertTrue(User.isUserLoggedIn());
        InviteActivity invite = follow(toInvite);
        tap(invite, R.id.btn_skip);
        assertEquals(Activity.RESULT_OK, shadowOf(invite).getResultCode());
        // Each result is passed back by hand, from invite to phone and from phone to login, and
        // login then finishes.
        shadowOf(phone).receiveResult(toInvite, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        shadowOf(login).receiveResult(toPhone, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void weixinRowSendsAuthRequestThroughSdk() throws Exception {
        LoginActivity login = startActivity(LoginActivity.class, null);
        tap(login, R.id.ll_weixin);
        // No WeChat package is installed yet, so the first tap only shows a toast.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // The SDK's expected signature is read by reflection and given to a fake package, so the
        // SDK sees WeChat as installed.
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature((String) sig.get(null))};
        shadowOf(login.getPackageManager()).installPackage(wx);
        tap(login, R.id.ll_weixin);
        Intent req = started(login);
        assertEquals("com.tencent.mm", req.getComponent().getPackageName());
        // The started intent targets the WeChat package and carries the scope set in
        // SharePlatformFactory.
        assertEquals("snsapi_userinfo", req.getStringExtra("_wxapi_sendauth_req_scope"));
    }

    @Test
    public void weixinAnswerBindsPhoneThenLogsIn() {
        LoginActivity login = startActivity(LoginActivity.class, null);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-1";
        WXEntryActivity entry = startActivity(WXEntryActivity.class, null);
        // errCode is left unset, and the bind form opening next shows that the response was
        // forwarded as an AuthEvent.
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        // unbound and no SIM: the phone form opens to bind a number
        assertEquals("绑定手机号", title(follow(started(login))));
        // with a SIM, one-key login binds the WeChat account
        backend.login("13900000004", 0);
        GYManager.getInstance().setLocalNumber("13900000004");
        // Posting the same code again, now with a number available, binds the account through
        // one-key login.
        bus().post(new AuthEvent("wx-1"));
        waitUntil("bind login closes", login::isFinishing);
        // The first login screen is unregistered so that only the new screen gets the second
        // event.
        unsubscribe(login);
        User.logout();
        LoginActivity again = startActivity(LoginActivity.class, null);
        bus().post(new AuthEvent("wx-1"));
        waitUntil("bound account logs in", again::isFinishing);
        assertTrue(User.isUserLoggedIn());
        // There is one one-key login in total, because the second pass signs in through the bound
        // WeChat account alone.
        assertEquals(1, Collections.frequency(backend.requests(), "POST /user/gy/login"));
    }

    @Test
    public void weixinFailuresShowMessageAndStay() {
        LoginActivity login = startActivity(LoginActivity.class, null);
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.code = "wx-2";
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // Of the cancelled response, the empty code and wx-2, only wx-2 reaches /app/open/auth,
        // and that call fails.
        startActivity(WXEntryActivity.class, null).onResp(cancelled);
        bus().post(new AuthEvent(""));
        backend.failNext("/app/open/auth");
        bus().post(new AuthEvent("wx-2"));
        toast("网络异常，请稍后重试");
        assertEquals(1, Collections.frequency(backend.requests(), "POST /app/open/auth"));
        AuthOpenAppModel refused = new AuthOpenAppModel();
        refused.status = 400;
        refused.msg = "微信授权失败";
        // The success handler is called directly with a status of 400: its msg is shown as a toast
        // and login stays open.
        login.getOpenAuthSuccess(refused);
        assertEquals("微信授权失败", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void privacyLinkOpensUserProtocol() {
        ConfigManager.getInstance().realtimeConfig(new Callback<Map<String, Object>>() {
            // The callbacks do nothing; the wait below polls for the policy key instead.
            public void onResponse(Call<Map<String, Object>> c, Response<Map<String, Object>> r) {}
            public void onFailure(Call<Map<String, Object>> c, Throwable t) {}
        });
        waitUntil("config loads", () -> ConfigManager.getInstance().configForKey("policy") != null);
        LoginActivity login = startActivity(LoginActivity.class, null);
        // The first clickable span in this text is clicked, and it must open the backend's
        // protocol page in WebActivity.
        TextView privacy = login.findViewById(R.id.tv_privary);
        ((Spanned) privacy.getText()).getSpans(0, privacy.length(), ClickableSpan.class)[0].onClick(privacy);
        Intent web = started(login);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "page/protocol", web.getStringExtra("url"));
    }
}
