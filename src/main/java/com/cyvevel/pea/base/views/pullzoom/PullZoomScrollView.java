package com.cyvevel.pea.base.views.pullzoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull-to-refresh ScrollView whose zoom view (the header) is enlarged while pulled.
 */
public class PullZoomScrollView extends PullToRefreshBase<ScrollView> {
    private View zoomView;

    public PullZoomScrollView(Context context) {
        super(context);
    }

    public PullZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected void onPull(float distance) {
        if (zoomView == null) {
            return;
        }
        // Grows from its top edge, by half the pull relative to its height.
        float scale = 1 + distance / Math.max(1, zoomView.getHeight()) / 2;
        zoomView.setPivotY(0);
        zoomView.setScaleX(scale);
        zoomView.setScaleY(scale);
    }
}
