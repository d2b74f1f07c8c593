/*
 * Binds MineFragment's view fields to views looked up by id in a source view, and wires a
 * debounced click on the settings icon to rightSettingClick. The constructor runs on the UI thread
 * once the layout exists. unbind reverses it by nulling each field and detaching the listener, and
 * it can succeed only once per binding.
 */
package com.cyvevel.pea.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.santalu.emptyview.EmptyView;
import com.cyvevel.pea.R;
import com.cyvevel.pea.base.views.pullzoom.PullZoomScrollView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind is detected.
   */
  private MineFragment target;

  /**
   * Keeps the settings icon so unbind can remove its click listener, since no target field refers
   * to that view.
   */
  private View view2131231161;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from source, and the typed form also
    // throws if the view has another class. The quoted text names the field in that error message.
    target.mPullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.container_ptr_scroll_view, "field 'mPullToRefreshScrollView'", PullZoomScrollView.class);
    target.mLlHeader = Utils.findRequiredView(source, R.id.ll_mine_header, "field 'mLlHeader'");
    target.nologin_header = Utils.findRequiredViewAsType(source, R.id.nologin_header, "field 'nologin_header'", RelativeLayout.class);
    target.commonHeader = Utils.findRequiredViewAsType(source, R.id.common_header, "field 'commonHeader'", RelativeLayout.class);
    target.agentHeader = Utils.findRequiredViewAsType(source, R.id.agent_header, "field 'agentHeader'", RelativeLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.mine_balance = Utils.findRequiredViewAsType(source, R.id.mine_balance, "field 'mine_balance'", LinearLayout.class);
    target.mine_fans = Utils.findRequiredViewAsType(source, R.id.mine_fans, "field 'mine_fans'", LinearLayout.class);
    target.mine_cms = Utils.findRequiredViewAsType(source, R.id.mine_cms, "field 'mine_cms'", LinearLayout.class);
    target.mine_orders = Utils.findRequiredViewAsType(source, R.id.mine_orders, "field 'mine_orders'", LinearLayout.class);
    target.ll_rcy_icon_list_title = Utils.findRequiredViewAsType(source, R.id.ll_rcy_icon_list_title, "field 'll_rcy_icon_list_title'", LinearLayout.class);
    target.topSpaceOfRcyIconList = Utils.findRequiredView(source, R.id.sp_rcy_icon_list, "field 'topSpaceOfRcyIconList'");
    target.mRcyIconList = Utils.findRequiredViewAsType(source, R.id.rcy_icon_list, "field 'mRcyIconList'", RecyclerView.class);
    target.mine_service = Utils.findRequiredViewAsType(source, R.id.mine_service, "field 'mine_service'", LinearLayout.class);
    // The description names the method rather than a field, so a missing settings icon reports the
    // click handler that needed it.
    view = Utils.findRequiredView(source, R.id.right_setting_icon, "method 'rightSettingClick'");
    view2131231161 = view;
    // The debouncing listener ignores further clicks until a posted re-enable runs on the main
    // thread, so a quick double tap calls rightSettingClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightSettingClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Throws on a second unbind. The target is copied to a local first so the field can be cleared
    // before the view fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshScrollView = null;
    target.mLlHeader = null;
    target.nologin_header = null;
    target.commonHeader = null;
    target.agentHeader = null;
    target.emptyView = null;
    target.mine_balance = null;
    target.mine_fans = null;
    target.mine_cms = null;
    target.mine_orders = null;
    target.ll_rcy_icon_list_title = null;
    target.topSpaceOfRcyIconList = null;
    target.mRcyIconList = null;
    target.mine_service = null;

    // Removing the listener drops the anonymous class's reference to target, so the clickable view
    // no longer keeps the fragment reachable.
    view2131231161.setOnClickListener(null);
    view2131231161 = null;
  }
}
