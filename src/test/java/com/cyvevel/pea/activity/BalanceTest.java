/*
 * Checks the balance screen opened through the /user/balance route: header figures, record paging,
 * retry after a failed balance load, and withdrawing once an Alipay account is bound. Rows are
 * built straight from the adapter, and dialog messages are read counting back from the newest one
 * shown.
 */
package com.cyvevel.pea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvevel.pea.PeaTestCase;
import com.cyvevel.pea.R;
import com.cyvevel.pea.base.user.User;
import com.cyvevel.pea.util.GlobalApp;
import com.cyvevel.pea.util.RouterUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class BalanceTest extends PeaTestCase {

    private BalanceFragment open() {
        // A bare Activity gives nextStartedActivity something to inspect; the route itself is
        // opened without it.
        Activity from = startActivity(Activity.class, new Intent());
        RouterUtils.open("/user/balance");
        BalanceActivity a = follow(nextStartedActivity(from));
        return (BalanceFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public static View row(RecyclerView rv, int pos) {
        RecyclerView.Adapter a = rv.getAdapter();
        // Creates and binds a holder directly, so no layout pass is needed; each call makes a new
        // view.
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String message(int fromLast) {
        List<Dialog> ds = ShadowDialog.getShownDialogs();
        // fromLast 1 is the newest dialog; the result is null when fewer than fromLast dialogs
        // have been shown.
        return ds.size() < fromLast ? null : String.valueOf(shadowOf((AlertDialog) ds.get(ds.size() - fromLast)).getMessage());
    }

    @Test
    public void showsBalanceAndPagesRecords() {
        // seed agent: 12 rebates + 新人奖励 (13 records), two orders not done yet
        loginAs(2);
        BalanceFragment f = open();
        // 11 is one header row plus the ten records of page 1.
        waitUntil("page 1", () -> f.mRecyclerView.getAdapter().getItemCount() == 11);
        View header = row(f.mRecyclerView, 0);
        assertEquals("10.77", text(header, R.id.tv_balance));
        assertEquals("10.21", text(header, R.id.tv_can_use_money));
        assertEquals("0.56", text(header, R.id.tv_frozen_money));
        View first = row(f.mRecyclerView, 1);
        assertEquals("新人奖励", text(first, R.id.tv_title));
        assertEquals("+1.00", text(first, R.id.tv_money));
        // With three of the 13 records still unloaded, load-more is still open.
        assertFalse(f.refreshLayout.isLoadmoreFinished());

        f.refreshLayout.autoLoadmore();
        // 14 is the header plus all 13 records, after which load-more is finished.
        waitUntil("page 2 appended", () -> f.mRecyclerView.getAdapter().getItemCount() == 14);
        assertTrue(f.refreshLayout.isLoadmoreFinished());
    }

    @Test
    public void retriesThenWithdrawsAfterBindingAlipay() throws Exception {
        User.setSession(backend.login("13900000009", 0)); // new user: only 新人奖励 +1.00
        // Only the first balance request fails, so the retry tap succeeds.
        backend.failNext("/balance/info");
        BalanceFragment f = open();
        waitUntil("retry view", () -> f.emptyView.error().getVisibility() == View.VISIBLE);
        f.emptyView.error().performClick();
        // 2 is the header plus the single record.
        waitUntil("reloaded", () -> f.mRecyclerView.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, f.emptyView.error().getVisibility());

        View canUse = row(f.mRecyclerView, 0).findViewById(R.id.ll_can_use_money);
        canUse.performClick();
        // The bind prompt is the second newest dialog at that point, so one more dialog is shown
        // after it.
        waitUntil("bind dialog", () -> "请先绑定支付宝".equals(message(2)));
        // The positive button of the newest dialog opens the Alipay binding page in WebActivity.
        List<Dialog> ds = ShadowDialog.getShownDialogs();
        ((AlertDialog) ds.get(ds.size() - 1)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent web = nextStartedActivity(f.getActivity());
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith(backend.baseUrl() + "page/alipay"));

        // Binds an account with a direct synchronous call, so the same tap now leads to the
        // submitted message.
        assertEquals(200, GlobalApp.getInstance().getNetworkService().alipay("pea@example.com").execute().body().status);
        canUse.performClick();
        waitUntil("withdrawn", () -> "提现申请已提交".equals(message(1)));
    }
}
