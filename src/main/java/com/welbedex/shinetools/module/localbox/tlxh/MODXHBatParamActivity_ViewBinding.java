/*
 * Wires MODXHBatParamActivity's fields to views in its layout and routes two clickable areas to
 * its onViewClicked method. Fourteen fields are assigned by id. The bmInfo view is both a field
 * and a click target, while ll_bdc_select is only a click target, so its view is kept here for
 * cleanup. Both listeners go through ButterKnife's DebouncingOnClickListener. unbind sets the
 * fields back to null and detaches both listeners.
 */
package com.welbedex.shinetools.module.localbox.tlxh;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class MODXHBatParamActivity_ViewBinding implements Unbinder {
  private MODXHBatParamActivity target;

  /**
   * Kept only so unbind can remove the click listeners; neither view is handed to the activity.
   */
  private View bmInfoView;
  private View bdcSelectView;

  @UiThread
  public MODXHBatParamActivity_ViewBinding(MODXHBatParamActivity target) {
    // The one-argument form searches the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MODXHBatParamActivity_ViewBinding(final MODXHBatParamActivity target,
      View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id throws, and the message names the field that failed.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.tvBdcName = Utils.findRequiredViewAsType(source, R.id.tv_bdc_name, "field 'tvBdcName'", TextView.class);
    target.tvSystemInfo = Utils.findRequiredViewAsType(source, R.id.tv_system_info, "field 'tvSystemInfo'", TextView.class);
    target.tvStatusInfo = Utils.findRequiredViewAsType(source, R.id.tv_status_info, "field 'tvStatusInfo'", TextView.class);
    target.tvInnerInfo = Utils.findRequiredViewAsType(source, R.id.tv_inner_info, "field 'tvInnerInfo'", TextView.class);
    target.tvBatteryInfo = Utils.findRequiredViewAsType(source, R.id.tv_battery_info, "field 'tvBatteryInfo'", TextView.class);
    target.rlvSystem = Utils.findRequiredViewAsType(source, R.id.rlv_system, "field 'rlvSystem'", RecyclerView.class);
    target.rlvStatusInfo = Utils.findRequiredViewAsType(source, R.id.rlv_status_info, "field 'rlvStatusInfo'", RecyclerView.class);
    target.rlvInnerSystem = Utils.findRequiredViewAsType(source, R.id.rlv_inner_system, "field 'rlvInnerSystem'", RecyclerView.class);
    target.rlvBatterySystem = Utils.findRequiredViewAsType(source, R.id.rlv_battery_system, "field 'rlvBatterySystem'", RecyclerView.class);
    // One lookup serves both roles. The view is cast to ConstraintLayout for the field before the
    // listener is attached, so a type mismatch fails before any listener is set.
    view = Utils.findRequiredView(source, R.id.bmInfo, "field 'bmInfoLayout' and method 'onViewClicked'");
    target.bmInfoLayout = Utils.castView(view, R.id.bmInfo, "field 'bmInfoLayout'", ConstraintLayout.class);
    bmInfoView = view;
    // Rapid repeat clicks are filtered by the debouncing listener, and the clicked view is passed
    // on so onViewClicked can tell the two sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No field is assigned for this id; only the listener is attached.
    view = Utils.findRequiredView(source, R.id.ll_bdc_select, "method 'onViewClicked'");
    bdcSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MODXHBatParamActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.tvBdcName = null;
    target.tvSystemInfo = null;
    target.tvStatusInfo = null;
    target.tvInnerInfo = null;
    target.tvBatteryInfo = null;
    target.rlvSystem = null;
    target.rlvStatusInfo = null;
    target.rlvInnerSystem = null;
    target.rlvBatterySystem = null;
    target.bmInfoLayout = null;

    // Listeners are detached so the views no longer call into the activity after unbinding.
    bmInfoView.setOnClickListener(null);
    bmInfoView = null;
    bdcSelectView.setOnClickListener(null);
    bdcSelectView = null;
  }
}
