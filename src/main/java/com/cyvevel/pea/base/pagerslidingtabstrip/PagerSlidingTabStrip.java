/*
 * Builds one equal-width TextView tab per adapter page, and a tap on a tab selects that page. A
 * PageListener registered on the pager recolours the tabs on each selection, scrolls the chosen
 * tab to the strip's left edge, and forwards all three callbacks to an optional delegate.
 * setViewPager must come after the pager has its adapter, and the tabs reflect the adapter count
 * at that moment. Each call registers one more PageListener.
 */
package com.cyvevel.pea.base.pagerslidingtabstrip;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvevel.pea.R;

/**
 * A row of tabs, one per page title of a ViewPager. The selected page's tab is highlighted.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Null until setViewPager runs; updateTabs then treats every tab as unselected.
     */
    public ViewPager pager;
    /**
     * May be null; each of PageListener's callbacks checks it before forwarding.
     */
    public ViewPager.OnPageChangeListener delegatePageListener;

    private final LinearLayout tabsContainer;
    private int textColor;
    /**
     * Fixed from theme_color at construction; setTextColor changes only the unselected colour.
     */
    private final int selectedTextColor;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the container to the strip's width, so weighted tabs split the
        // visible width instead of collapsing.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textColor = ContextCompat.getColor(context, R.color.color_333333);
        selectedTextColor = ContextCompat.getColor(context, R.color.theme_color);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The pager field is already assigned when this throws, but no listener or tabs have been
        // added.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new PageListener());
        // Clears earlier tabs so that a repeated call does not append a second set.
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // A per-iteration final copy that the click lambda captures, so tab i always selects
            // page i.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(v -> this.pager.setCurrentItem(position));
            // Width 0 with weight 1 gives each tab an equal share; for example, 4 pages in a 400
            // px strip get 100 px each.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabs();
    }

    private void updateTabs() {
        // -1 matches no child index, so with no pager every tab gets textColor.
        int selected = pager == null ? -1 : pager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == selected);
            tab.setTextColor(i == selected ? selectedTextColor : textColor);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            updateTabs();
            // Null when the position has no tab, for example if the adapter grew after
            // setViewPager; then no scrolling happens.
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Scrolls so that the selected tab's left edge sits at the strip's left.
                smoothScrollTo(tab.getLeft(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
