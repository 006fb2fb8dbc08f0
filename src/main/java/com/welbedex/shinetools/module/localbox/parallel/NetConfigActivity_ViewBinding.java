/*
 * Connects the views in NetConfigActivity's layout to its annotated fields and routes clicks on
 * btn_next to onViewClicked, in the form ButterKnife uses for its view bindings. The constructor
 * looks up each id in the source view and assigns it, failing at bind time if a required view is
 * missing or has the wrong type. unbind reverses this by clearing every bound field and detaching
 * the click listener. An instance can be unbound only once, because target is cleared on the first
 * call.
 */
package com.welbedex.shinetools.module.localbox.parallel;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class NetConfigActivity_ViewBinding implements Unbinder {
  private NetConfigActivity target;

  /**
   * Kept so that unbind can detach the listener from btn_next, which has no field on the activity.
   */
  private View btnNextView;

  public NetConfigActivity_ViewBinding(NetConfigActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NetConfigActivity_ViewBinding(final NetConfigActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not found under source, and the quoted description
    // names the field in that error. The typed variant below also checks the view's class.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.spinner_router = Utils.findRequiredViewAsType(source, R.id.spinner_router, "field 'spinner_router'", Spinner.class);
    target.spinner_wifimode = Utils.findRequiredViewAsType(source, R.id.spinner_wifimode, "field 'spinner_wifimode'", Spinner.class);
    target.spinner_dhcp = Utils.findRequiredViewAsType(source, R.id.spinner_dhcp, "field 'spinner_dhcp'", Spinner.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_ip = Utils.findRequiredViewAsType(source, R.id.et_ip, "field 'et_ip'", EditText.class);
    target.et_subnetmask = Utils.findRequiredViewAsType(source, R.id.et_subnetmask, "field 'et_subnetmask'", EditText.class);
    target.et_defaultgateway = Utils.findRequiredViewAsType(source, R.id.et_defaultgateway, "field 'et_defaultgateway'", EditText.class);
    target.et_dnsddress = Utils.findRequiredViewAsType(source, R.id.et_dnsddress, "field 'et_dnsddress'", EditText.class);
    target.spinner_4gwifimode = Utils.findRequiredViewAsType(source, R.id.spinner_4gwifimode, "field 'spinner_4gwifimode'", Spinner.class);
    target.spinner_apn = Utils.findRequiredViewAsType(source, R.id.spinner_apn, "field 'spinner_apn'", Spinner.class);
    target.et_apn = Utils.findRequiredViewAsType(source, R.id.et_apn, "field 'et_apn'", EditText.class);
    target.et_4g_user = Utils.findRequiredViewAsType(source, R.id.et_4g_user, "field 'et_4g_user'", EditText.class);
    target.et_4g_pwd = Utils.findRequiredViewAsType(source, R.id.et_4g_pwd, "field 'et_4g_pwd'", EditText.class);
    target.spinner_landhcp = Utils.findRequiredViewAsType(source, R.id.spinner_landhcp, "field 'spinner_landhcp'", Spinner.class);
    target.et_lanip = Utils.findRequiredViewAsType(source, R.id.et_lanip, "field 'et_lanip'", EditText.class);
    target.et_lansubnetmask = Utils.findRequiredViewAsType(source, R.id.et_lansubnetmask, "field 'et_lansubnetmask'", EditText.class);
    target.et_landefaultgateway = Utils.findRequiredViewAsType(source, R.id.et_landefaultgateway, "field 'et_landefaultgateway'", EditText.class);
    target.et_landnsddress = Utils.findRequiredViewAsType(source, R.id.et_landnsddress, "field 'et_landnsddress'", EditText.class);
    target.radio_choosenet = Utils.findRequiredViewAsType(source, R.id.radio_choosenet, "field 'radio_choosenet'", RadioGroup.class);
    target.linear_netwifi = Utils.findRequiredViewAsType(source, R.id.linear_netwifi, "field 'linear_netwifi'", LinearLayoutCompat.class);
    target.linear_net4g = Utils.findRequiredViewAsType(source, R.id.linear_net4g, "field 'linear_net4g'", LinearLayoutCompat.class);
    target.linear_netlan = Utils.findRequiredViewAsType(source, R.id.linear_netlan, "field 'linear_netlan'", LinearLayoutCompat.class);
    target.cardview_net4g = Utils.findRequiredViewAsType(source, R.id.cardview_net4g, "field 'cardview_net4g'", CardView.class);
    target.cardview_netlan = Utils.findRequiredViewAsType(source, R.id.cardview_netlan, "field 'cardview_netlan'", CardView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", AppCompatTextView.class);
    View view;
    // The description names the handler method, so a missing btn_next is reported against
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNextView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap on btn_next reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NetConfigActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no references to the bound views.
    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.spinner_router = null;
    target.spinner_wifimode = null;
    target.spinner_dhcp = null;
    target.et_pwd = null;
    target.et_ip = null;
    target.et_subnetmask = null;
    target.et_defaultgateway = null;
    target.et_dnsddress = null;
    target.spinner_4gwifimode = null;
    target.spinner_apn = null;
    target.et_apn = null;
    target.et_4g_user = null;
    target.et_4g_pwd = null;
    target.spinner_landhcp = null;
    target.et_lanip = null;
    target.et_lansubnetmask = null;
    target.et_landefaultgateway = null;
    target.et_landnsddress = null;
    target.radio_choosenet = null;
    target.linear_netwifi = null;
    target.linear_net4g = null;
    target.linear_netlan = null;
    target.cardview_net4g = null;
    target.cardview_netlan = null;
    target.tv_tips = null;

    // Removing the listener stops the button from referencing this binding, and through target the
    // activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
