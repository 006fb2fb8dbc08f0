/*
 * Binds the views of a WIFIConfigActivity layout to the activity's fields by resource id, wires
 * their click handling, and undoes both on unbind. The constructor looks up every view under one
 * root view and casts each to its declared type. For nine of these views it also keeps the raw
 * View in a private field and attaches a debouncing listener that forwards the click to
 * target.onViewClicked. unbind clears the activity's fields and detaches those listeners, and it
 * can succeed only once per binding.
 */
package com.welbedex.shinetools.module.localbox.ustool;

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

public class WIFIConfigActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bindings; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private WIFIConfigActivity target;

  /**
   * Raw views are kept for each clickable element so that unbind can remove the listener attached
   * to it; by then the target's typed fields are already nulled, so these are the only handles
   * left.
   */
  private View llTypeWifiView;

  private View llType4gView;

  private View llTypeLanView;

  private View ivSwitchWifiView;

  private View ivSwitchPasswordView;

  private View ivHostPullView;

  private View ivServerPullView;

  private View btnNextView;

  private View textConfigSkipView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set; otherwise the required lookups find nothing and throw.
   */
  public WIFIConfigActivity_ViewBinding(WIFIConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws an IllegalStateException naming the field when the id is absent
   * under source or the view is not of the expected class. A layout that lacks any of these ids
   * therefore fails here rather than later with a null field.
   */
  public WIFIConfigActivity_ViewBinding(final WIFIConfigActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view: it is looked up once, cast into the target
    // field, saved in its private field, then given a listener.
    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.tvChooseType = Utils.findRequiredViewAsType(source, R.id.tv_choose_type, "field 'tvChooseType'", TextView.class);
    target.ivTypeWifi = Utils.findRequiredViewAsType(source, R.id.iv_type_wifi, "field 'ivTypeWifi'", ImageView.class);
    target.tvTypeWifi = Utils.findRequiredViewAsType(source, R.id.tv_type_wifi, "field 'tvTypeWifi'", AppCompatTextView.class);
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this id.
    view = Utils.findRequiredView(source, R.id.ll_type_wifi, "field 'llTypeWifi' and method 'onViewClicked'");
    target.llTypeWifi = Utils.castView(view, R.id.ll_type_wifi, "field 'llTypeWifi'", LinearLayout.class);
    llTypeWifiView = view;
    // Butterknife's debouncing listener drops a click that arrives before the previous click's
    // re-enable step has run. That check is shared by all such listeners, so two quick taps on
    // different bound views can also lose the second one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine clickable views call the same onViewClicked, so the activity has to tell them
        // apart by the view passed in, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.ivType4g = Utils.findRequiredViewAsType(source, R.id.iv_type_4g, "field 'ivType4g'", ImageView.class);
    target.tvType4g = Utils.findRequiredViewAsType(source, R.id.tv_type_4g, "field 'tvType4g'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_type_4g, "field 'llType4g' and method 'onViewClicked'");
    target.llType4g = Utils.castView(view, R.id.ll_type_4g, "field 'llType4g'", LinearLayout.class);
    llType4gView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTypeLan = Utils.findRequiredViewAsType(source, R.id.iv_type_lan, "field 'ivTypeLan'", ImageView.class);
    target.tvTypeLan = Utils.findRequiredViewAsType(source, R.id.tv_type_lan, "field 'tvTypeLan'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_type_lan, "field 'llTypeLan' and method 'onViewClicked'");
    target.llTypeLan = Utils.castView(view, R.id.ll_type_lan, "field 'llTypeLan'", LinearLayout.class);
    llTypeLanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'ivWifi'", ImageView.class);
    target.tvSsid = Utils.findRequiredViewAsType(source, R.id.tv_ssid, "field 'tvSsid'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_switch_wifi, "field 'ivSwitchWifi' and method 'onViewClicked'");
    target.ivSwitchWifi = Utils.castView(view, R.id.iv_switch_wifi, "field 'ivSwitchWifi'", ImageView.class);
    ivSwitchWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, so a view of any class under this id is accepted.
    target.vLineSsid = Utils.findRequiredView(source, R.id.v_line_ssid, "field 'vLineSsid'");
    target.ivPassword = Utils.findRequiredViewAsType(source, R.id.iv_password, "field 'ivPassword'", ImageView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_switch_password, "field 'ivSwitchPassword' and method 'onViewClicked'");
    target.ivSwitchPassword = Utils.castView(view, R.id.iv_switch_password, "field 'ivSwitchPassword'", ImageView.class);
    ivSwitchPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vLinePassword = Utils.findRequiredView(source, R.id.v_line_password, "field 'vLinePassword'");
    target.tvCableTips = Utils.findRequiredViewAsType(source, R.id.tv_cable_tips, "field 'tvCableTips'", TextView.class);
    target.clSelect = Utils.findRequiredViewAsType(source, R.id.cl_select, "field 'clSelect'", ConstraintLayout.class);
    target.tvServerUrl = Utils.findRequiredViewAsType(source, R.id.tv_server_url, "field 'tvServerUrl'", TextView.class);
    target.etHost = Utils.findRequiredViewAsType(source, R.id.etHost, "field 'etHost'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_host_pull, "field 'ivHostPull' and method 'onViewClicked'");
    target.ivHostPull = Utils.castView(view, R.id.iv_host_pull, "field 'ivHostPull'", ImageView.class);
    ivHostPullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vHost = Utils.findRequiredView(source, R.id.vHost, "field 'vHost'");
    target.etServer = Utils.findRequiredViewAsType(source, R.id.etServer, "field 'etServer'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_server_pull, "field 'ivServerPull' and method 'onViewClicked'");
    target.ivServerPull = Utils.castView(view, R.id.iv_server_pull, "field 'ivServerPull'", ImageView.class);
    ivServerPullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vServer = Utils.findRequiredView(source, R.id.vServer, "field 'vServer'");
    target.clServer = Utils.findRequiredViewAsType(source, R.id.cl_server, "field 'clServer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lookup uses the id configSkip even though the field is named textConfigSkip; renaming
    // either one needs the layout id kept in step.
    view = Utils.findRequiredView(source, R.id.configSkip, "field 'textConfigSkip' and method 'onViewClicked'");
    target.textConfigSkip = Utils.castView(view, R.id.configSkip, "field 'textConfigSkip'", TextView.class);
    textConfigSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reads target and clears it before touching anything else. A second call then throws at the
   * null check instead of failing part-way through the field clearing.
   */
  @Override
  public void unbind() {
    WIFIConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field on the activity, so any activity code that runs after unbind and
    // reads these fields sees null.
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
    target.textConfigSkip = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // the activity; the saved view is then released as well. These calls rely on the constructor
    // having completed, and a binding whose lookup threw is never returned to be unbound.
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
    textConfigSkipView.setOnClickListener(null);
    textConfigSkipView = null;
  }
}
