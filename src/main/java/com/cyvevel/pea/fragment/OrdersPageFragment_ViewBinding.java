/*
 * Binds OrdersPageFragment's views from a layout root. The constructor fills four view fields by
 * id, throwing when a required view is missing or of the wrong type, and routes clicks on the
 * header title to clickHeaderTitle. unbind clears those fields and the listener and may run only
 * once per binding.
 */
package com.cyvevel.pea.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.santalu.emptyview.EmptyView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cyvevel.pea.R;

public class OrdersPageFragment_ViewBinding implements Unbinder {
  private OrdersPageFragment target;

  /**
   * Kept so unbind can detach the click listener from the header title view.
   */
  private View view2131231290;

  @UiThread
  public OrdersPageFragment_ViewBinding(final OrdersPageFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // The description names both the field and the click method, so a missing view's error points
    // at both.
    view = Utils.findRequiredView(source, R.id.tv_header_title, "field 'headerTitleView' and method 'clickHeaderTitle'");
    target.headerTitleView = Utils.castView(view, R.id.tv_header_title, "field 'headerTitleView'", TextView.class);
    view2131231290 = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHeaderTitle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersPageFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.emptyView = null;
    target.refreshLayout = null;
    target.headerTitleView = null;

    view2131231290.setOnClickListener(null);
    view2131231290 = null;
  }
}
