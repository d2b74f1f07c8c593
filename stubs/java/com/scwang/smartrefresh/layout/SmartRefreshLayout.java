// Stand-in for the old SmartRefreshLayout library (not served): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** Hosts its XML child as content; header and footer show over it while refreshing or loading. No gesture. */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private View header;
    private View footer;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private boolean enableLoadmore = true;
    private boolean enableRefresh = true;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        header = replace(header, newHeader.getView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, refreshing);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        footer = replace(footer, newFooter.getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, loading);
        return this;
    }

    private View replace(View old, View view, int gravity, boolean active) {
        if (old != null) {
            removeView(old);
        }
        // Header and footer sit over the content in this FrameLayout and show only while active,
        // while the real layout places them beyond the content's edges and pulls them in.
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        view.setVisibility(active ? VISIBLE : GONE);
        return view;
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        show(header, false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        show(footer, false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadmore();
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        noMoreData = false;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading || refreshListener == null) {
            return false;
        }
        refreshing = true;
        show(header, true);
        // The listener runs synchronously inside autoRefresh, while the real layout first animates
        // the header open and calls it afterwards.
        refreshListener.onRefresh(this);
        return true;
    }

    @Override
    public boolean autoLoadmore() {
        if (!enableLoadmore || noMoreData || refreshing || loading || loadmoreListener == null) {
            return false;
        }
        loading = true;
        show(footer, true);
        loadmoreListener.onLoadmore(this);
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean isLoadmoreFinished() {
        return noMoreData;
    }
}
