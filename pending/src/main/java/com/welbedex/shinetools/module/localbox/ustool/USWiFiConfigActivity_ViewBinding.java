/*
 * Finds the views of a connection-setup screen by id under a given root view, stores them in the
 * activity's fields, and sends taps on eight of them to the activity's single onViewClicked
 * handler. The constructor does all lookups and listener attachment in one pass, failing on the
 * first id the layout lacks. unbind reverses this: it nulls the activity's fields and detaches
 * every listener. It keeps its own references to the clickable views because those activity fields
 * are nulled before the listeners are removed. A binding can be unbound only once.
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

public class USWiFiConfigActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private USWiFiConfigActivity target;

  /**
   * Private copies of the clickable views, read only by unbind to remove their listeners after the
   * activity's matching fields have been cleared.
   */
  private View llTypeWifiView;

  private View llType4gView;

  private View llTypeLanView;

  private View ivSwitchWifiView;

  private View ivSwitchPasswordView;

  private View ivHostPullView;

  private View ivServerPullView;

  private View btnNextView;

  /**
   * Searches the window's decor view, so this must run after the activity's content view is set;
   * before that, the first required lookup finds nothing and throws.
   */
  public USWiFiConfigActivity_ViewBinding(USWiFiConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public USWiFiConfigActivity_ViewBinding(final USWiFiConfigActivity target, View source) {
    this.target = target;

    // Holds each clickable view between its lookup, its cast into the activity field and the
    // attaching of its listener.
    View view;
    // findRequiredView throws an IllegalStateException quoting this description when the id is
    // absent, so a layout missing any listed id fails here at bind time rather than later with a
    // null field.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.tvChooseType = Utils.findRequiredViewAsType(source, R.id.tv_choose_type, "field 'tvChooseType'", TextView.class);
    target.ivTypeWifi = Utils.findRequiredViewAsType(source, R.id.iv_type_wifi, "field 'ivTypeWifi'", ImageView.class);
    target.tvTypeWifi = Utils.findRequiredViewAsType(source, R.id.tv_type_wifi, "field 'tvTypeWifi'", AppCompatTextView.class);
    // Clickable views are fetched untyped and then cast, so one instance serves the field, the
    // saved copy and the listener; castView throws if the view is not a LinearLayout, and the
    // description names both field and method so the message points at either.
    view = Utils.findRequiredView(source, R.id.ll_type_wifi, "field 'llTypeWifi' and method 'onViewClicked'");
    target.llTypeWifi = Utils.castView(view, R.id.ll_type_wifi, "field 'llTypeWifi'", LinearLayout.class);
    llTypeWifiView = view;
    // The debouncing listener drops a click that arrives before its re-enable post has run on the
    // main thread, and that flag is shared by all such listeners, so a double tap, or taps on two
    // bound views at once, yields one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler receives the tapped view itself, which is what lets one method serve all
        // eight bound views.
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
    // findRequiredViewAsType also checks the type, so this id must be an EditText or subclass in
    // the layout, whatever the field prefix suggests.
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
    // Last lookup; any earlier failure leaves the activity partly bound, with later fields still
    // null and later listeners not attached.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the rest of the method still has it after this.target is nulled; the
    // null check stops a second call from reaching the already-cleared view copies below.
    USWiFiConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that touches these fields gets a NullPointerException, so view
    // work must stop before unbind.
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

    // Each anonymous listener captures the activity through the final target parameter, so
    // removing it stops the view from keeping the activity reachable; the saved copy is then
    // nulled so this binding holds no view either.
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
