/*
 * Connects UsWlanActivity's annotated fields to views in its layout and sends clicks on three of
 * them to onViewClicked. The constructor looks up each view by id and casts it when the field has
 * a narrower type. It keeps the clickable views so that unbind can later clear their listeners.
 * unbind nulls the target's fields and can run only once.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class UsWlanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the check at the start of unbind relies on this to catch a second call.
   */
  private UsWlanActivity target;

  private View viewCardOk;

  private View viewGoToSetting;

  private View viewTextWifiJump;

  @UiThread
  public UsWlanActivity_ViewBinding(UsWlanActivity target) {
    // Searches from the window's decor view, so every bound id must be inside the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsWlanActivity_ViewBinding(final UsWlanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the quoted text names the field in that
    // error.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.tvCurrentWifi = Utils.findRequiredViewAsType(source, R.id.tv_current_wifi, "field 'tvCurrentWifi'", TextView.class);
    target.tvWifiSsid = Utils.findRequiredViewAsType(source, R.id.tv_wifi_ssid, "field 'tvWifiSsid'", AppCompatTextView.class);
    // The description names both the field and the click method, so a missing view reports both
    // bindings.
    view = Utils.findRequiredView(source, R.id.card_ok, "field 'cardOk' and method 'onViewClicked'");
    target.cardOk = Utils.castView(view, R.id.card_ok, "field 'cardOk'", CardView.class);
    viewCardOk = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on card_ok does
    // not call connect twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textWifiJump, "field 'textWifiJump' and method 'onViewClicked'");
    target.textWifiJump = Utils.castView(view, R.id.textWifiJump, "field 'textWifiJump'", TextView.class);
    viewTextWifiJump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_go_to_setting, "field 'll_go_to_setting' and method 'onViewClicked'");
    target.ll_go_to_setting = Utils.castView(view, R.id.ll_go_to_setting, "field 'll_go_to_setting'", LinearLayout.class);
    viewGoToSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UsWlanActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.tvCurrentWifi = null;
    target.tvWifiSsid = null;
    target.cardOk = null;
    target.textWifiJump = null;
    target.ll_go_to_setting = null;

    // Removing the listeners drops the anonymous classes that still refer to the target activity.
    viewCardOk.setOnClickListener(null);
    viewCardOk = null;
    viewTextWifiJump.setOnClickListener(null);
    viewTextWifiJump = null;
    viewGoToSetting.setOnClickListener(null);
    viewGoToSetting = null;
  }
}
