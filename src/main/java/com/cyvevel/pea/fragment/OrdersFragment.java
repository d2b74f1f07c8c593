/*
 * Hosts a tabbed pager of order pages, one OrdersPageFragment per commerce key, with a tab strip
 * above it and a back button. Arguments read in onCreate choose which tab opens first and which
 * page receives the cat filter. onCreateView binds the views, and onActivityCreated wires the
 * click, looks up the pager and strip, then builds the tab list and the pages in the same order
 * before attaching the adapter. The cats list and the page list must stay index-aligned because
 * the adapter reads titles from one and fragments from the other.
 */
package com.cyvevel.pea.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevel.pea.R;
import com.cyvevel.pea.base.fragment.BaseFragment;
import com.cyvevel.pea.base.model.ECommerceTab;
import com.cyvevel.pea.base.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.cyvevel.pea.base.views.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class OrdersFragment extends BaseFragment {

    private PagerSlidingTabStrip mTabIndicator;
    private HackyViewPager mVpHome;
    private OrderECommerceTypePageAdapter mPageAdapter;
    /**
     * Filter passed on only to the page whose commerce matches. It defaults to "all" when
     * arguments exist but lack the key, and stays null when there are no arguments.
     */
    private String cat;
    /**
     * Commerce key of the tab to open. It defaults to tb when arguments exist; with no arguments
     * it stays null, so the first tab opens and no page gets cat.
     */
    private String commerce;
    private List<ECommerceTab> cats;

    @BindView(R.id.iv_back) ImageView mIvBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cat = getArguments().getString("cat", "all");
            commerce = getArguments().getString("commerce", "tb");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_orders, container, false);
        // Binding must follow inflation so that mIvBack exists before initOnClick runs in
        // onActivityCreated.
        ButterKnife.bind(this, mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initData uses the strip and pager that initView looks up.
        initOnClick();
        initView();
        initData();
    }

    private void initView() {
        mTabIndicator = (PagerSlidingTabStrip) findViewById(R.id.sliding_tab_strip);
        mTabIndicator.setTextColor(getResources().getColor(R.color.color_3d3d3d));
        mVpHome = (HackyViewPager) findViewById(R.id.vp_home_frame);
    }

    private void initData() {
        List<Fragment> list = new ArrayList<>();
        cats = new ArrayList<>();
        // Each tab is built the same way: a name and commerce key go into cats, and its page
        // always gets commerce in its arguments but gets cat only when that key matches the
        // requested commerce.
        ECommerceTab eCommerceTab = new ECommerceTab();
        eCommerceTab.name = "淘宝";
        eCommerceTab.commerce = "tb";
        cats.add(eCommerceTab);
        Fragment orderPageFrag = new OrdersPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("commerce", eCommerceTab.commerce);
        // With commerce tb and cat x, only this page receives cat x; the other pages get no cat
        // and read it as null.
        if (eCommerceTab.commerce.equals(commerce)) {
            bundle.putString("cat", cat);
        }
        orderPageFrag.setArguments(bundle);
        list.add(orderPageFrag);

        ECommerceTab eCommerceTab1 = new ECommerceTab();
        eCommerceTab1.name = "京东";
        eCommerceTab1.commerce = "jd";
        cats.add(eCommerceTab1);
        Fragment orderPageFrag1 = new OrdersPageFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("commerce", eCommerceTab1.commerce);
        if (eCommerceTab1.commerce.equals(commerce)) {
            bundle1.putString("cat", cat);
        }
        orderPageFrag1.setArguments(bundle1);
        list.add(orderPageFrag1);

        ECommerceTab eCommerceTab2 = new ECommerceTab();
        eCommerceTab2.name = "美团";
        eCommerceTab2.commerce = "meituan";
        cats.add(eCommerceTab2);
        Fragment orderPageFrag2 = new OrdersPageFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("commerce", eCommerceTab2.commerce);
        if (eCommerceTab2.commerce.equals(commerce)) {
            bundle2.putString("cat", cat);
        }
        orderPageFrag2.setArguments(bundle2);
        list.add(orderPageFrag2);

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        mPageAdapter = new OrderECommerceTypePageAdapter(getChildFragmentManager(), cats, list);
        mVpHome.setAdapter(mPageAdapter);
        mTabIndicator.setViewPager(mVpHome);
        mTabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Falls back to 0 when commerce is null or matches no key; for example, commerce jd gives
        // 1.
        int pos = 0;
        for (int i = 0; i < cats.size(); i++) {
            if (cats.get(i).commerce.equals(commerce)) {
                pos = i;
                break;
            }
        }
        if (pos < cats.size()) {
            mTabIndicator.pager.setCurrentItem(pos);
            // Posting runs the callback after the pager has handled setCurrentItem, then reports
            // the current page to the strip's delegate listener if one is set. This matters for
            // page 0, where ViewPager reports no selection change.
            mTabIndicator.pager.post(() -> {
                if (mTabIndicator.delegatePageListener != null) {
                    mTabIndicator.delegatePageListener.onPageSelected(mTabIndicator.pager.getCurrentItem());
                }
            });
        }
    }

    /**
     * getCount comes from the tab list, so the page list must be at least as long. Titles and
     * fragments are matched by index.
     */
    private static class OrderECommerceTypePageAdapter extends FragmentPagerAdapter {

        private List<ECommerceTab> mTabs;
        private List<Fragment> list;

        OrderECommerceTypePageAdapter(FragmentManager fm, List<ECommerceTab> tabs, List<Fragment> list) {
            super(fm);
            mTabs = tabs;
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it has no fragment for that position
            // yet, so each prebuilt page is handed over once.
            return list.get(position);
        }

        @Override
        public @Nullable CharSequence getPageTitle(int position) {
            return mTabs.get(position).name;
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }
    }

    private void initOnClick() {
        mIvBack.setOnClickListener((view)-> {
                getActivity().onBackPressed();
        });
    }
}
