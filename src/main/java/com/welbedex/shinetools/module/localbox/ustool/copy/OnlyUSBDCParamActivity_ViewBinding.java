/*
 * Binds the views of OnlyUSBDCParamActivity's layout into the activity's fields and sends taps on
 * the BM info text and the BDC selector row to its onViewClicked handler. The constructor looks up
 * each view by resource id under a root view and casts it where the field needs a specific type.
 * The selector row has no matching field: it is looked up only to receive a listener. unbind
 * releases the fields and the listeners, and a second call throws.
 */
package com.welbedex.shinetools.module.localbox.ustool.copy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class OnlyUSBDCParamActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled in; unbind nulls it, which is how a repeated unbind is detected.
   */
  private OnlyUSBDCParamActivity target;

  private View tvBmInfoView;

  /**
   * The only reference this class keeps to the selector row, since the activity has no field for
   * it; unbind needs it to remove the listener.
   */
  private View llBdcSelectView;

  public OnlyUSBDCParamActivity_ViewBinding(OnlyUSBDCParamActivity target) {
    // Uses the window's decor view as the search root, so call only once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public OnlyUSBDCParamActivity_ViewBinding(final OnlyUSBDCParamActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    // Lookups throw IllegalStateException with the quoted field name when an id is missing, so the
    // layout must provide every one of these ids.
    target.tvBdcName = Utils.findRequiredViewAsType(source, R.id.tv_bdc_name, "field 'tvBdcName'", TextView.class);
    target.tvSystemInfo = Utils.findRequiredViewAsType(source, R.id.tv_system_info, "field 'tvSystemInfo'", TextView.class);
    target.tvStatusInfo = Utils.findRequiredViewAsType(source, R.id.tv_status_info, "field 'tvStatusInfo'", TextView.class);
    target.tvInnerInfo = Utils.findRequiredViewAsType(source, R.id.tv_inner_info, "field 'tvInnerInfo'", TextView.class);
    target.tvBatteryInfo = Utils.findRequiredViewAsType(source, R.id.tv_battery_info, "field 'tvBatteryInfo'", TextView.class);
    target.rlvSystem = Utils.findRequiredViewAsType(source, R.id.rlv_system, "field 'rlvSystem'", RecyclerView.class);
    target.rlvStatusInfo = Utils.findRequiredViewAsType(source, R.id.rlv_status_info, "field 'rlvStatusInfo'", RecyclerView.class);
    target.rlvInnerSystem = Utils.findRequiredViewAsType(source, R.id.rlv_inner_system, "field 'rlvInnerSystem'", RecyclerView.class);
    target.rlvBatterySystem = Utils.findRequiredViewAsType(source, R.id.rlv_battery_system, "field 'rlvBatterySystem'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_bm_info, "field 'tv_bm_info' and method 'onViewClicked'");
    // tv_bm_info is both a field and a click source, so the same view is cast into the field and
    // stored for unbinding.
    target.tv_bm_info = Utils.castView(view, R.id.tv_bm_info, "field 'tv_bm_info'", TextView.class);
    tvBmInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No cast is done here because nothing needs the row's specific type; only its click is wired.
    view = Utils.findRequiredView(source, R.id.ll_bdc_select, "method 'onViewClicked'");
    llBdcSelectView = view;
    // Shares onViewClicked with the BM info text, so the handler must branch on the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OnlyUSBDCParamActivity target = this.target;
    // Fails fast on a repeated unbind, since the target reference is already gone.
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
    target.tv_bm_info = null;

    tvBmInfoView.setOnClickListener(null);
    tvBmInfoView = null;
    // The selector row's listener is removed here even though no activity field ever pointed at
    // the row.
    llBdcSelectView.setOnClickListener(null);
    llBdcSelectView = null;
  }
}
