/*
 * Drives HomeActivity opened on its "mine" tab through Robolectric against the backend from
 * PeaTestCase. The tests cover a logged-out visitor, an agent (loginAs(2)) and a common user (user
 * type 0), checking which headers show, the figures shown and where taps lead. The helpers find
 * views, read text, click and return the next started intent, and fill input dialogs. They read
 * the home field, so openMine must run before them. Answers arrive asynchronously, so checks after
 * network work go through waitUntil rather than asserting at once.
 */
package com.cyvevel.pea.fragment;

import android.app.AlertDialog;
import android.content.*;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.cyvevel.pea.*;
import com.cyvevel.pea.base.config.ConfigManager;
import com.cyvevel.pea.base.user.User;
import com.cyvevel.pea.base.views.pullzoom.PullZoomScrollView;
import com.cyvevel.pea.stub.backend.BackendServer;
import com.santalu.emptyview.EmptyView;

import java.net.URI;
import java.util.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import retrofit2.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends PeaTestCase {
    private HomeActivity home;

    private void openMine() {
        home = startActivity(HomeActivity.class, new Intent().putExtra("tab", 4));
    }

    private View v(int id) {
        return home.findViewById(id);
    }

    private String t(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    /**
     * Clicks the view and returns the intent that click started, as seen from home; route reads
     * its short class name, e.g. ".activity.LoginActivity".
     */
    private Intent tap(View view) {
        view.performClick();
        return nextStartedActivity(home);
    }

    private String route(int id) {
        return tap(v(id)).getComponent().getShortClassName();
    }

    /** Confirms input in the button's dialog; gives the toast, or the alert answering. */
    private String enter(int button, String input, boolean answered) {
        v(button).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.input)).setText(input);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work so a toast posted by the positive button exists before it
        // is read.
        idle();
        // With answered false the input is rejected before any request is sent, so only a toast
        // shows.
        if (!answered) return ShadowToast.getTextOfLatestToast();
        // Compares by identity: the dialog carrying the server's answer is a different AlertDialog
        // from the input dialog d.
        waitUntil("answer", () -> ShadowAlertDialog.getLatestAlertDialog() != d);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void loggedOut() {
        // The callback ignores both outcomes, so this test does not depend on whether the config
        // request succeeds.
        ConfigManager.getInstance().realtimeConfig(new Callback<Map<String, Object>>() {
            public void onResponse(Call<Map<String, Object>> c, Response<Map<String, Object>> r) {}
            public void onFailure(Call<Map<String, Object>> c, Throwable e) {}
        });
        openMine();
        RecyclerView grid = home.findViewById(R.id.rcy_icon_list);
        waitUntil("icons", () -> grid.isShown() && grid.getChildCount() == 4);
        assertTrue(v(R.id.nologin_header).isShown());
        assertFalse(v(R.id.mine_balance).isShown());
        assertEquals("常用工具", t(R.id.tv_rcy_icon_list_title));
        assertEquals("人气榜", t(R.id.tv_icon_title));
        assertEquals(".activity.MoodsActivity", tap(grid.getChildAt(0)).getComponent().getShortClassName());
        assertEquals(".activity.LoginActivity", route(R.id.btn_login));

        // The service entry opens a dialog whose confirm button starts a view intent with the
        // mqqwpa chat URL.
        v(R.id.mine_service).performClick();
        View qq = ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_sure);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800800800", tap(qq).getDataString());
    }

    @Test
    public void agentAfterFailure() {
        // a stopped server fails the request
        int port = URI.create(backend.baseUrl()).getPort();
        loginAs(2);
        backend.stop();
        try {
            openMine();
            waitUntil("error view", () -> ((EmptyView) v(R.id.empty_view)).error().isShown());
        } finally {
            backend = BackendServer.start(port);
        }
        // The restarted server is a new BackendServer, so the session is made again before the
        // retry.
        loginAs(2);
        ((EmptyView) v(R.id.empty_view)).error().performClick();
        waitUntil("retried", () -> v(R.id.mine_cms).isShown());
        assertTrue(v(R.id.agent_header).isShown());
        assertEquals("邀请码: PEA888", t(R.id.tv_invitation_code));
        // 10.21 usable + 0.56 frozen
        assertEquals("10.77", t(R.id.balance_value));
        assertEquals("1", t(R.id.fans_value));
        assertEquals("2", t(R.id.tv_badge_unship));
        v(R.id.btn_cp).performClick();
        assertEquals("PEA888", home.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        assertEquals("订单号不能为空", enter(R.id.rl_submit_order, "", false));
        // The empty order number never reaches the backend, as the recorded requests show.
        assertFalse(backend.requests().contains("POST /order/submit"));
        // commissions 25 and 55, today
        assertEquals("订单提交成功", enter(R.id.rl_submit_order, "TB20240001", true));
        assertEquals("订单提交成功", enter(R.id.rl_submit_order, "TB20240006", true));
        // Submitting TB20240001 a second time gives the already-submitted answer rather than
        // success.
        assertEquals("订单已提交", enter(R.id.rl_submit_order, "TB20240001", true));
        ((PullZoomScrollView) v(R.id.container_ptr_scroll_view)).setRefreshing();
        // Amounts are in hundredths: 25 + 55 = 80, shown as "0.8".
        waitUntil("refreshed", () -> "0.8".equals(t(R.id.tv_todayIncome)));

        assertEquals(".activity.BalanceActivity", route(R.id.mine_balance));
        assertEquals(".activity.OrdersActivity", route(R.id.ll_all_order));
        assertEquals("done", tap(v(R.id.rl_done)).getStringExtra("cat"));
    }

    @Test
    public void errorAnswerOffersRetry() {
        loginAs(2);
        // Only the next /user/info answer fails, so the retry from the error view succeeds.
        backend.failNext("/user/info");
        openMine();
        EmptyView ev = (EmptyView) v(R.id.empty_view);
        waitUntil("error view", () -> ev.error().isShown());
        ev.error().performClick();
        waitUntil("retried", () -> v(R.id.agent_header).isShown());
    }

    @Test
    public void answerAfterLeavingIsDropped() {
        loginAs(2);
        // Counts earlier info requests, so the wait below sees the new one even though loginAs
        // already asked.
        long asked = backend.requests().stream().filter("GET /user/info"::equals).count();
        synchronized (backend) { // the backend answers only after the screen is gone
            Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("tab", 4)).setup().pause().stop().destroy();
        }
        waitUntil("info asked", () -> backend.requests().stream().filter("GET /user/info"::equals).count() > asked);
        // Gives the late answer 500 ms to reach the destroyed screen; the test passes if nothing
        // throws meanwhile.
        long end = System.currentTimeMillis() + 500;
        waitUntil("answer delivered", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void commonUserInvite() {
        User.setSession(backend.login("13900000001", 0));
        User.setUserType(0);
        openMine();
        waitUntil("info", () -> v(R.id.mine_balance).isShown());
        assertTrue(v(R.id.ll_input_code).isShown());
        // Same hundredths scale as the agent test: 100 shows as "1".
        assertEquals("1", t(R.id.balance_value)); // new user's 100
        assertFalse(v(R.id.mine_cms).isShown());
        // A lone space is treated as empty, so no invite request is sent.
        assertEquals("邀请码不能为空", enter(R.id.ll_input_code_btn, " ", false));
        assertFalse(backend.requests().contains("POST /user/invite"));
        assertEquals("邀请码绑定成功", enter(R.id.ll_input_code_btn, "PEA888", true));
        // Binding an invite code turns the common user's page into the agent layout.
        waitUntil("bound", () -> v(R.id.agent_header).isShown());
    }
}
