/*
 * Drives HomeActivity and the MoodsActivity deep link under Robolectric against the test backend.
 * It covers tab switching across the main bar and the VIP bar, list paging and refresh, taps that
 * open item and coupon pages in WebActivity, the tab extra surviving recreation, the
 * press-back-twice exit, and coupon error toasts. Helpers find the visible fragment in the
 * container, count its list items, and lay the list out so that row views exist.
 */
package com.cyvevel.pea;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvevel.pea.activity.MoodsActivity;
import com.cyvevel.pea.activity.WebActivity;
import com.cyvevel.pea.base.config.ConfigManager;
import com.cyvevel.pea.base.event.UserDidLogoutEvent;
import com.cyvevel.pea.base.user.User;
import com.cyvevel.pea.fragment.MineFragment;
import com.cyvevel.pea.fragment.NineNineFragment;
import com.cyvevel.pea.fragment.TwoNineNineFragment;
import com.cyvevel.pea.fragment.VIPFragment;
import com.santalu.emptyview.EmptyView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends PeaTestCase {

    /**
     * Tab fragments share one container and are hidden rather than removed, so the visible one is
     * the fragment with that id that is not hidden; the result is null if there is none.
     */
    private static Fragment shown(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment_container && !f.isHidden()) return f;
        }
        return null;
    }

    private static RecyclerView list(Fragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.my_recycler_view);
    }

    private static int count(Fragment f) {
        // Returns -1 while the fragment or its view is missing, so a waitUntil condition keeps
        // polling instead of throwing.
        return f == null || f.getView() == null ? -1 : list(f).getAdapter().getItemCount();
    }

    private static View row(Fragment f, int pos) {
        RecyclerView rv = list(f);
        // RecyclerView only creates row holders during layout, so it is measured and laid out at a
        // fixed 480 by 2000 size before the holder for pos is looked up.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private void tap(View bar, int id) {
        bar.findViewById(id).performClick();
        // Runs the main-looper work the click posted, such as the fragment switch, before the
        // caller checks the result.
        idle();
    }

    private Intent opened(FragmentActivity from, String urlPrefix) {
        Intent[] got = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, since a started intent
        // is consumed once it is read.
        waitUntil("opened " + urlPrefix, () -> (got[0] = nextStartedActivity(from)) != null);
        assertEquals(WebActivity.class.getName(), got[0].getComponent().getClassName());
        assertTrue(got[0].getStringExtra("url").startsWith(backend.baseUrl() + urlPrefix));
        return got[0];
    }

    @Test
    public void tabsShowTheirListsOnceAndSelectInBothBars() {
        HomeActivity home = startActivity(HomeActivity.class, new Intent());
        // Nobody is logged in after resetState, so the VIP bar stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.navigation_vip_view).getVisibility());
        waitUntil("home list", () -> shown(home) instanceof HomeFragment && count(shown(home)) == 10);
        Fragment homePage = shown(home);
        View bar = home.findViewById(R.id.navigation);
        int[] tabs = {R.id.tab_dashboard, R.id.tab_299, R.id.tab_mine};
        Class<?>[] pages = {NineNineFragment.class, TwoNineNineFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tap(bar, tabs[i]);
            Fragment page = shown(home);
            assertTrue(pages[i].isInstance(page));
            assertTrue(bar.findViewById(tabs[i]).isSelected());
            assertFalse(bar.findViewById(R.id.tab_home).isSelected());
            // Only the first two tabs in this loop show a ten-item list; the last one is
            // MineFragment.
            if (i < 2) waitUntil("list " + i, () -> count(page) == 10);
        }
        assertTrue(backend.requests().contains("GET /theme/items"));
        tap(bar, R.id.tab_home);
        // Returning to the home tab shows the same fragment instance as before.
        assertSame(homePage, shown(home));
        assertTrue(bar.findViewById(R.id.tab_home).isSelected());
        // The VIP bar's home tab follows the selection even while that bar is hidden.
        assertTrue(home.findViewById(R.id.navigation_vip_view).findViewById(R.id.tab_home).isSelected());
        assertFalse(bar.findViewById(R.id.tab_mine).isSelected());
    }

    @Test
    public void refreshPagesAndTapsOpenItemAndCoupon() {
        HomeActivity home = startActivity(HomeActivity.class, new Intent());
        waitUntil("home list", () -> count(shown(home)) == 10);
        Fragment page = shown(home);
        RefreshLayout refresh = (RefreshLayout) page.getView().findViewById(R.id.refreshLayout);
        // Loading more appends the backend's second page of ten items; refreshing then replaces
        // the list with page 1 only.
        refresh.autoLoadmore();
        waitUntil("page 2 appended", () -> count(page) == 20);
        refresh.autoRefresh();
        waitUntil("page 1 again", () -> count(page) == 10 && !refresh.isRefreshing());

        row(page, 0).performClick();
        opened(home, "item/");
        // In the backend's data, the first row carries no coupon and the second does.
        assertEquals(View.GONE, row(page, 0).findViewById(R.id.tv_coupon).getVisibility());
        View coupon = row(page, 1).findViewById(R.id.tv_coupon);
        assertEquals(View.VISIBLE, coupon.getVisibility());
        coupon.performClick();
        opened(home, "coupon/");
    }

    @Test
    public void vipBarForMembersTitledFromConfig() {
        loginAs(2);
        // User type 2 shows the VIP bar, and the config is loaded before the activity starts so
        // that the tab title comes from it.
        backend.setConfig("middle_tab_title", "超级会员");
        boolean[] done = new boolean[1];
        // The callback ends the wait on success and on failure alike.
        ConfigManager.getInstance().realtimeConfig(new retrofit2.Callback<java.util.Map<String, Object>>() {
            public void onResponse(retrofit2.Call<java.util.Map<String, Object>> c, retrofit2.Response<java.util.Map<String, Object>> r) { done[0] = true; }
            public void onFailure(retrofit2.Call<java.util.Map<String, Object>> c, Throwable t) { done[0] = true; }
        });
        waitUntil("config", () -> done[0]);
        HomeActivity home = startActivity(HomeActivity.class, new Intent());
        View vipBar = home.findViewById(R.id.navigation_vip_view);
        assertEquals(View.VISIBLE, vipBar.getVisibility());
        assertEquals("超级会员", ((TextView) vipBar.findViewById(R.id.tab_vip_text)).getText().toString());

        tap(vipBar, R.id.tab_vip);
        assertTrue(shown(home) instanceof VIPFragment);
        waitUntil("vip list", () -> count(shown(home)) > 0);
        assertTrue(vipBar.findViewById(R.id.tab_vip).isSelected());
        View bar = home.findViewById(R.id.navigation);
        for (int id : new int[]{R.id.tab_home, R.id.tab_dashboard, R.id.tab_299, R.id.tab_mine}) {
            // Selecting the VIP tab clears every tab in the main bar.
            assertFalse(bar.findViewById(id).isSelected());
        }

        User.logout();
        // The bar is checked right after posting, without idling the looper.
        EventBus.getDefault().post(new UserDidLogoutEvent());
        assertEquals(View.GONE, vipBar.getVisibility());
    }

    @Test
    public void tabExtraSurvivesRecreateAndBackTwiceLeaves() {
        // Built directly rather than through startActivity, so teardown does not destroy it; the
        // extra value 3 opens the TwoNineNineFragment tab.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("tab", 3)).setup();
        assertTrue(shown(c.get()) instanceof TwoNineNineFragment);
        // After recreation, the same tab is shown and selected.
        c.recreate();
        HomeActivity home = c.get();
        assertTrue(shown(home) instanceof TwoNineNineFragment);
        assertTrue(home.findViewById(R.id.navigation).findViewById(R.id.tab_299).isSelected());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first back press only shows a toast and keeps the activity; the second finishes it.
        assertEquals(home.getString(R.string.press_back_twice), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void moodsLinkOpensRankingThatRetriesAfterError() {
        // The first moods request fails, so the ranking screen first shows its error view, and
        // tapping that view retries.
        backend.failNext("/moods/items");
        HomeActivity home = startActivity(HomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("shengdouapp://sd/base/moods")));
        // HomeActivity routes the deep link by starting MoodsActivity, which the test then
        // launches itself.
        Intent route = nextStartedActivity(home);
        assertEquals(MoodsActivity.class.getName(), route.getComponent().getClassName());
        MoodsActivity moods = follow(route);
        EmptyView empty = (EmptyView) moods.findViewById(R.id.empty_view);
        waitUntil("error view", () -> empty.error().getVisibility() == View.VISIBLE);

        empty.error().performClick();
        waitUntil("moods list", () -> count(shown(moods)) == 10);
        row(shown(moods), 1).performClick();
        opened(moods, "item/");
    }

    @Test
    public void couponFailuresToast() {
        HomeActivity home = startActivity(HomeActivity.class, new Intent());
        // An unknown item id yields one toast, and a failing coupon request yields another;
        // neither opens an activity.
        com.cyvevel.pea.util.AliBaiChuanUtils.acceptCouponFromItemID("none");
        waitUntil("unknown item", () -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        backend.failNext("/sd/coupon/accept");
        com.cyvevel.pea.util.AliBaiChuanUtils.acceptCouponFromItemID("none");
        waitUntil("network error", () -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStartedActivity(home));
    }
}
