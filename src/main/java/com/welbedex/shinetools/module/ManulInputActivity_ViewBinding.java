/*
 * Binds the fourteen view fields of a ManulInputActivity by id in a source view. Clicks on three
 * of them, the server host row, the scan row and the Next button, all go to the one onViewClicked
 * method, which receives the clicked view. unbind nulls the fields and detaches those three
 * listeners. It works once; a second call throws.
 */
package com.welbedex.shinetools.module;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class ManulInputActivity_ViewBinding implements Unbinder {
  private ManulInputActivity target;

  /**
   * These three views carry the click listeners set in the constructor. They are kept here so
   * unbind can detach them after the activity's own fields are nulled.
   */
  private View llServerHostNameView;

  private View llScanView;

  private View btnNextView;

  public ManulInputActivity_ViewBinding(ManulInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout that lacks any of these ids, or holds a view of another
   * type there, fails with an exception naming the field.
   */
  public ManulInputActivity_ViewBinding(final ManulInputActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvHostName = Utils.findRequiredViewAsType(source, R.id.tv_host_name, "field 'tvHostName'", TextView.class);
    View view;
    // The local view is reused for each clickable item. It is fetched as a View, cast for the
    // activity's field, saved for unbind, and then given a debounced listener.
    view = Utils.findRequiredView(source, R.id.ll_server_hostname, "field 'llServerHostName' and method 'onViewClicked'");
    target.llServerHostName = Utils.castView(view, R.id.ll_server_hostname, "field 'llServerHostName'", LinearLayout.class);
    llServerHostNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.ivEwm = Utils.findRequiredViewAsType(source, R.id.iv_ewm, "field 'ivEwm'", ImageView.class);
    target.etInputSn = Utils.findRequiredViewAsType(source, R.id.et_input_sn, "field 'etInputSn'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_scan, "field 'llScan' and method 'onViewClicked'");
    target.llScan = Utils.castView(view, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    llScanView = view;
    // All three listeners call the same method with the clicked view, so onViewClicked must tell
    // the host row, scan row and Next button apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llInputNumber = Utils.findRequiredViewAsType(source, R.id.ll_input_number, "field 'llInputNumber'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHostValue = Utils.findRequiredViewAsType(source, R.id.tv_host_value, "field 'tvHostValue'", TextView.class);
    target.tvAddDeviceTip = Utils.findRequiredViewAsType(source, R.id.tvAddDeviceTip, "field 'tvAddDeviceTip'", TextView.class);
    target.imgAddDeviceTip = Utils.findRequiredViewAsType(source, R.id.imgAddDeviceTip, "field 'imgAddDeviceTip'", ImageView.class);
  }

  @Override
  public void unbind() {
    ManulInputActivity target = this.target;
    // A null target means the bindings were cleared already.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.tvHostName = null;
    target.llServerHostName = null;
    target.headerTitle = null;
    target.ivEwm = null;
    target.etInputSn = null;
    target.llScan = null;
    target.llInputNumber = null;
    target.btnNext = null;
    target.tvHostValue = null;
    target.tvAddDeviceTip = null;
    target.imgAddDeviceTip = null;

    // The listeners are removed through the saved views, since the matching activity fields were
    // set to null above. Each saved view is then dropped.
    llServerHostNameView.setOnClickListener(null);
    llServerHostNameView = null;
    llScanView.setOnClickListener(null);
    llScanView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
