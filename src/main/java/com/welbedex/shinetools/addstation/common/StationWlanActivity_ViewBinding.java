/*
 * Wires a StationWlanActivity to its layout. The constructor looks up each required view, stores
 * it in the activity's fields, and routes clicks on four of those views to the activity's
 * onViewClicked; unbind reverses all of that. The four clickable views are also kept in this
 * object's own fields, so unbind can still detach their listeners after the activity's fields are
 * cleared. unbind may run only once per binding, and a second call throws.
 */
package com.welbedex.shinetools.addstation.common;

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

public class StationWlanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private StationWlanActivity target;

  private View freshView;
  private View arrowView;
  private View cardOkView;
  private View wifiJumpView;

  @UiThread
  public StationWlanActivity_ViewBinding(StationWlanActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StationWlanActivity_ViewBinding(final StationWlanActivity target, View source) {
    this.target = target;

    // Each findRequiredView call throws if the id is absent under source; the quoted text names
    // the field and method for that error message.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.tvCurrentWifi = Utils.findRequiredViewAsType(source, R.id.tv_current_wifi, "field 'tvCurrentWifi'", TextView.class);
    target.tvWifiSsid = Utils.findRequiredViewAsType(source, R.id.tv_wifi_ssid, "field 'tvWifiSsid'", AppCompatTextView.class);
    // The same local is reused for each clickable view: it is found once, cast for the activity
    // field, kept here for unbind and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_fresh, "field 'tvFresh' and method 'onViewClicked'");
    target.tvFresh = Utils.castView(view, R.id.tv_fresh, "field 'tvFresh'", TextView.class);
    freshView = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after the previous one, so a
    // rapid double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners forward the clicked view unchanged, so onViewClicked must tell them
        // apart by the view or its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_arrow, "field 'tvArrow' and method 'onViewClicked'");
    target.tvArrow = Utils.castView(view, R.id.tv_arrow, "field 'tvArrow'", TextView.class);
    arrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_ok, "field 'cardOk' and method 'onViewClicked'");
    target.cardOk = Utils.castView(view, R.id.card_ok, "field 'cardOk'", CardView.class);
    cardOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textWifiJump, "field 'textWifiJump' and method 'onViewClicked'");
    target.textWifiJump = Utils.castView(view, R.id.textWifiJump, "field 'textWifiJump'", TextView.class);
    wifiJumpView = view;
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
    StationWlanActivity target = this.target;
    // A second unbind finds target already null and fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above fires on any later call.
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.tvCurrentWifi = null;
    target.tvWifiSsid = null;
    target.tvFresh = null;
    target.tvArrow = null;
    target.cardOk = null;
    target.textWifiJump = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that capture the activity.
    freshView.setOnClickListener(null);
    freshView = null;
    arrowView.setOnClickListener(null);
    arrowView = null;
    cardOkView.setOnClickListener(null);
    cardOkView = null;
    wifiJumpView.setOnClickListener(null);
    wifiJumpView = null;
  }
}
