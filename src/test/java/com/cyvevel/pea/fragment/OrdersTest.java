/*
 * Opens OrdersActivity through RouterUtils and checks its tab strip of per-store order pages, how
 * each page loads and pages its list, and the empty state for a new user. open starts a plain
 * activity so the router has something to launch from, then follows the started intent to the real
 * OrdersActivity. page fetches a tab's OrdersPageFragment from the pager adapter, and count reads
 * its list size. Loading is asynchronous, so each check waits on count or on the view model's
 * resource.
 */
package com.cyvevel.pea.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvevel.pea.PeaTestCase;
import com.cyvevel.pea.R;
import com.cyvevel.pea.activity.OrdersActivity;
import com.cyvevel.pea.base.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.cyvevel.pea.base.user.User;
import com.cyvevel.pea.util.CommonUtils;
import com.cyvevel.pea.util.GlobalApp;
import com.cyvevel.pea.util.RouterUtils;
import com.santalu.emptyview.EmptyView;

import org.junit.Test;

import static com.cyvevel.pea.activity.BalanceTest.row;
import static com.cyvevel.pea.activity.BalanceTest.text;
import static org.junit.Assert.*;

public class OrdersTest extends PeaTestCase {

    private PagerSlidingTabStrip open(String route) {
        // The router launches from a started activity; follow then builds the OrdersActivity from
        // the intent that launch produced.
        Activity from = startActivity(Activity.class, new Intent());
        RouterUtils.open(route);
        OrdersActivity a = follow(nextStartedActivity(from));
        return a.findViewById(R.id.sliding_tab_strip);
    }

    private static OrdersPageFragment page(PagerSlidingTabStrip strip, int i) {
        return (OrdersPageFragment) ((FragmentPagerAdapter) strip.pager.getAdapter()).getItem(i);
    }

    private static int count(OrdersPageFragment p) {
        // -1 marks a page whose view is not created yet, which differs from an empty list (0).
        return p.mRecyclerView == null ? -1 : p.mRecyclerView.getAdapter().getItemCount();
    }

    /**
     * Only the first visible child decides: it must be a TextView other than the error view; with
     * no visible child the answer is false.
     */
    private static boolean emptyShown(EmptyView ev) {
        for (int i = 0; i < ev.getChildCount(); i++) {
            View c = ev.getChildAt(i);
            if (c.getVisibility() == View.VISIBLE) return c instanceof TextView && c != ev.error();
        }
        return false;
    }

    @Test
    public void tabsCatAndHeaderBanner() {
        // seed agent: 12 tb orders (the two newest not done), one jd, one meituan
        loginAs(2);
        // Opening with cat=done still selects the first tab (index 0).
        PagerSlidingTabStrip strip = open("/order/list?cat=done");
        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("京东", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());

        OrdersPageFragment tb = page(strip, 0);
        assertTrue(tb.getParentFragment() instanceof OrdersFragment); // not the activity's
        // Ten rows: 12 tb orders minus the two newest, which are not done.
        waitUntil("tb orders", () -> count(tb) == 10);
        assertEquals("done", tb.viewModel.cat);
        View row = row(tb.mRecyclerView, 0);
        assertEquals("1688000000000003", text(row, R.id.tv_order_no));
        assertEquals("已完成", text(row, R.id.tv_status_text));
        TextView h = tb.headerTitleView;
        assertEquals(View.VISIBLE, h.getVisibility());
        assertEquals("订单没有显示？点此查看帮助", h.getText().toString());
        // The header's maximum height is 30 dp converted to pixels.
        assertEquals(CommonUtils.dip2px(30), h.getMaxHeight());
        assertEquals(Gravity.CENTER, h.getGravity());
        h.performClick();
        Intent web = nextStartedActivity(tb.getActivity());
        // The help link is the backend base URL plus page/order_help.
        assertEquals(backend.baseUrl() + "page/order_help", web.getStringExtra("url"));

        tabs.getChildAt(1).performClick();
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        OrdersPageFragment jd = page(strip, 1);
        waitUntil("jd orders", () -> count(jd) == 1);
        // The route's cat applies to the tb page only; the jd page has no cat and hides the
        // header.
        assertNull(jd.viewModel.cat);
        assertEquals("jd", jd.viewModel.commerce);
        assertEquals(View.GONE, jd.headerTitleView.getVisibility());
    }

    @Test
    public void pageShownAgainLoadsMoreOnce() {
        loginAs(2);
        PagerSlidingTabStrip strip = open("/order/list");
        OrdersPageFragment tb = page(strip, 0);
        waitUntil("tb orders", () -> count(tb) == 10);
        strip.pager.setCurrentItem(2, false); // tb's view is destroyed
        idle();
        // Snapshots the current resource so the wait below can tell when a fresh load replaces it.
        Object shown = tb.viewModel.getResource().getValue();
        strip.pager.setCurrentItem(0, false);
        waitUntil("first page again", () -> tb.viewModel.getResource().getValue() != shown);
        tb.viewModel.fetchNextPageData();
        // The first page holds 10 rows; page 2 adds the remaining 2 for 12.
        waitUntil("next page", () -> tb.viewModel.getResource().getValue().data.getPage() == 2);
        assertEquals(12, count(tb));
    }

    @Test
    public void emptyListThenSubmittedOrderShows() throws Exception {
        User.setSession(backend.login("13900000009", 0)); // new user: only 新人奖励 +1.00
        PagerSlidingTabStrip strip = open("/order/list");
        OrdersPageFragment tb = page(strip, 0);
        // emptyView is null until the page's view is created, hence the null check first.
        waitUntil("empty view", () -> tb.emptyView != null && emptyShown(tb.emptyView));

        // Submits synchronously through the network service, outside the screen, then pulls to
        // refresh so the page reloads.
        assertEquals(200, GlobalApp.getInstance().getNetworkService().submitOrder("9876543210").execute().body().status);
        tb.refreshLayout.autoRefresh();
        waitUntil("submitted order", () -> count(tb) == 1);
        View row = row(tb.mRecyclerView, 0);
        assertEquals("9876543210", text(row, R.id.tv_order_no));
        // A freshly submitted order shows as awaiting receipt, not done.
        assertEquals("待收货", text(row, R.id.tv_status_text));
        ((ViewGroup) row.findViewById(R.id.ll_order_goods)).getChildAt(0).performClick();
        assertTrue(nextStartedActivity(tb.getActivity()).getStringExtra("url").startsWith(backend.baseUrl() + "item/"));
    }
}
