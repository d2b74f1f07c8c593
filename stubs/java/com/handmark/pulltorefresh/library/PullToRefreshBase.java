// Stand-in for the forked handmark pull-to-refresh library (not served): only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.config.PtrConfig;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/** A header (from PtrConfig) over the refreshable view; XML children go into the refreshable view. */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private final LoadingLayout header;
    private final T refreshableView;
    private final int touchSlop;
    private OnRefreshListener<T> listener;
    private boolean refreshing;
    private float downY;

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        try {
            header = PtrConfig.getLoadingLayoutCls().getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException("PtrConfig.initialize must name a LoadingLayout class", e);
        }
        // The header stays hidden until a refresh starts and never follows the finger here, while
        // the handmark library scrolls it into view as the pull grows.
        header.setVisibility(GONE);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when a downward pull should start a refresh, e.g. the view is scrolled to its top. */
    protected abstract boolean isReadyForPull();

    /** Pull distance in px while pulled, 0 when released. */
    protected void onPull(float distance) {
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        }
        return !refreshing && e.getActionMasked() == MotionEvent.ACTION_MOVE
                && e.getY() - downY > touchSlop && isReadyForPull();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float distance = Math.max(0, e.getY() - downY);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                onPull(distance);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onPull(0);
                // Release refreshes once the pull passes four times the touch slop, while the
                // handmark library compares the pull with the header's height.
                if (distance > touchSlop * 4) {
                    setRefreshing();
                }
                return true;
            default:
                return super.onTouchEvent(e);
        }
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the header as refreshing and calls the listener. */
    public void setRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        header.setVisibility(VISIBLE);
        header.refreshing();
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void onRefreshComplete() {
        // The header is hidden at once, with none of the handmark library's scroll-back animation.
        refreshing = false;
        header.reset();
        header.setVisibility(GONE);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayout getHeaderLayout() {
        return header;
    }
}
