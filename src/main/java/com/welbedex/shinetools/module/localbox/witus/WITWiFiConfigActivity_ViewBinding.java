/*
 * Connects WITWiFiConfigActivity's fields to the views of its layout and wires the three
 * connection-type rows, the two switch icons, the two pull-down icons and the next button to the
 * activity's onViewClicked. Construction finds every view by id in the source root. Unbind undoes
 * it, nulling the activity's fields and then detaching each listener through views the binding
 * kept for itself. A binding is meant to be unbound once: the second call throws.
 */
package com.welbedex.shinetools.module.localbox.witus;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

/**
 * Binds the connection-type, Wi-Fi, server and button views of WITWiFiConfigActivity, and sends
 * all eight clickable views to the single onViewClicked handler.
 */
public class WITWiFiConfigActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; a null here means the bindings are gone.
   */
  private WITWiFiConfigActivity target;

  /**
   * The binding keeps its own reference to each clickable view, because unbind nulls the
   * activity's fields before it removes the listeners and would otherwise have no way back to
   * these views.
   */
  private View llTypeWifiView;

  private View llType4gView;

  private View llTypeLanView;

  private View ivSwitchWifiView;

  private View ivSwitchPasswordView;

  private View ivHostPullView;

  private View ivServerPullView;

  private View btnNextView;

  public WITWiFiConfigActivity_ViewBinding(WITWiFiConfigActivity target) {
    // Searches from the window's decor view, so the activity must have set its content view before
    // binding or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous click listener below captures it and calls into it.
   */
  public WITWiFiConfigActivity_ViewBinding(final WITWiFiConfigActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found untyped, cast for the activity's field, and kept for
    // unbind.
    View view;
    // Every lookup is required: a missing id throws with the quoted field name, and a view of
    // another class fails the cast.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.tvChooseType = Utils.findRequiredViewAsType(source, R.id.tv_choose_type, "field 'tvChooseType'", TextView.class);
    target.ivTypeWifi = Utils.findRequiredViewAsType(source, R.id.iv_type_wifi, "field 'ivTypeWifi'", ImageView.class);
    target.tvTypeWifi = Utils.findRequiredViewAsType(source, R.id.tv_type_wifi, "field 'tvTypeWifi'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_type_wifi, "field 'llTypeWifi' and method 'onViewClicked'");
    target.llTypeWifi = Utils.castView(view, R.id.ll_type_wifi, "field 'llTypeWifi'", LinearLayout.class);
    llTypeWifiView = view;
    // ButterKnife's debouncing listener ignores clicks on any debounced view until a re-enable it
    // posts to the main thread has run, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same handler with the clicked view, so onViewClicked must
        // tell them apart by that view's id.
        target.onViewClicked(v);
      }
    });
    // Only the row itself gets a listener; its icon and label are bound for display alone.
    target.ivType4g = Utils.findRequiredViewAsType(source, R.id.iv_type_4g, "field 'ivType4g'", ImageView.class);
    target.tvType4g = Utils.findRequiredViewAsType(source, R.id.tv_type_4g, "field 'tvType4g'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_type_4g, "field 'llType4g' and method 'onViewClicked'");
    target.llType4g = Utils.castView(view, R.id.ll_type_4g, "field 'llType4g'", LinearLayout.class);
    llType4gView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivTypeLan = Utils.findRequiredViewAsType(source, R.id.iv_type_lan, "field 'ivTypeLan'", ImageView.class);
    target.tvTypeLan = Utils.findRequiredViewAsType(source, R.id.tv_type_lan, "field 'tvTypeLan'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_type_lan, "field 'llTypeLan' and method 'onViewClicked'");
    target.llTypeLan = Utils.castView(view, R.id.ll_type_lan, "field 'llTypeLan'", LinearLayout.class);
    llTypeLanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'ivWifi'", ImageView.class);
    // Bound as an EditText, so the user can edit this field.
    target.tvSsid = Utils.findRequiredViewAsType(source, R.id.tv_ssid, "field 'tvSsid'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_switch_wifi, "field 'ivSwitchWifi' and method 'onViewClicked'");
    target.ivSwitchWifi = Utils.castView(view, R.id.iv_switch_wifi, "field 'ivSwitchWifi'", ImageView.class);
    ivSwitchWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Lookups without a class, such as this one, skip the type check and fail only when the id is
    // absent.
    target.vLineSsid = Utils.findRequiredView(source, R.id.v_line_ssid, "field 'vLineSsid'");
    target.ivPassword = Utils.findRequiredViewAsType(source, R.id.iv_password, "field 'ivPassword'", ImageView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_switch_password, "field 'ivSwitchPassword' and method 'onViewClicked'");
    target.ivSwitchPassword = Utils.castView(view, R.id.iv_switch_password, "field 'ivSwitchPassword'", ImageView.class);
    ivSwitchPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vLinePassword = Utils.findRequiredView(source, R.id.v_line_password, "field 'vLinePassword'");
    target.tvCableTips = Utils.findRequiredViewAsType(source, R.id.tv_cable_tips, "field 'tvCableTips'", TextView.class);
    // clSelect and clServer are bound as ConstraintLayouts with no listener, so they are only
    // reached through the activity's fields.
    target.clSelect = Utils.findRequiredViewAsType(source, R.id.cl_select, "field 'clSelect'", ConstraintLayout.class);
    target.tvServerUrl = Utils.findRequiredViewAsType(source, R.id.tv_server_url, "field 'tvServerUrl'", TextView.class);
    target.etHost = Utils.findRequiredViewAsType(source, R.id.etHost, "field 'etHost'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_host_pull, "field 'ivHostPull' and method 'onViewClicked'");
    target.ivHostPull = Utils.castView(view, R.id.iv_host_pull, "field 'ivHostPull'", ImageView.class);
    ivHostPullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vHost = Utils.findRequiredView(source, R.id.vHost, "field 'vHost'");
    target.etServer = Utils.findRequiredViewAsType(source, R.id.etServer, "field 'etServer'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_server_pull, "field 'ivServerPull' and method 'onViewClicked'");
    target.ivServerPull = Utils.castView(view, R.id.iv_server_pull, "field 'ivServerPull'", ImageView.class);
    ivServerPullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vServer = Utils.findRequiredView(source, R.id.vServer, "field 'vServer'");
    target.clServer = Utils.findRequiredViewAsType(source, R.id.cl_server, "field 'clServer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    // Saved so unbind can remove the button's listener after btnNext has been nulled.
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WITWiFiConfigActivity target = this.target;
    // The binding is single-use: after the first unbind the target is gone and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared up front, so the binding itself no longer refers to the activity.
    this.target = null;

    // Nulling the activity's fields lets it stop holding its views; activity code that runs after
    // unbind would find these fields null.
    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.tvChooseType = null;
    target.ivTypeWifi = null;
    target.tvTypeWifi = null;
    target.llTypeWifi = null;
    target.ivType4g = null;
    target.tvType4g = null;
    target.llType4g = null;
    target.ivTypeLan = null;
    target.tvTypeLan = null;
    target.llTypeLan = null;
    target.ivWifi = null;
    target.tvSsid = null;
    target.ivSwitchWifi = null;
    target.vLineSsid = null;
    target.ivPassword = null;
    target.etPassword = null;
    target.ivSwitchPassword = null;
    target.vLinePassword = null;
    target.tvCableTips = null;
    target.clSelect = null;
    target.tvServerUrl = null;
    target.etHost = null;
    target.ivHostPull = null;
    target.vHost = null;
    target.etServer = null;
    target.ivServerPull = null;
    target.vServer = null;
    target.clServer = null;
    target.btnNext = null;

    // Removing each listener releases the anonymous listener and the activity it captured, so a
    // view still referenced elsewhere no longer calls onViewClicked on it.
    llTypeWifiView.setOnClickListener(null);
    llTypeWifiView = null;
    llType4gView.setOnClickListener(null);
    llType4gView = null;
    llTypeLanView.setOnClickListener(null);
    llTypeLanView = null;
    ivSwitchWifiView.setOnClickListener(null);
    ivSwitchWifiView = null;
    ivSwitchPasswordView.setOnClickListener(null);
    ivSwitchPasswordView = null;
    ivHostPullView.setOnClickListener(null);
    ivHostPullView = null;
    ivServerPullView.setOnClickListener(null);
    ivServerPullView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
