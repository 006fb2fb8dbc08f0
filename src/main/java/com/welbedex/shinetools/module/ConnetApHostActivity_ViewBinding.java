/*
 * Binds the activity's layout views to its fields, sends clicks on two of them to its
 * onViewClicked handler, and undoes both on unbind. The constructor looks up each view by resource
 * ID under a source view, casting it where the field needs a specific type. Utils.findRequiredView
 * reports a missing ID using the quoted field description. The two clickable views are also kept
 * in private fields so unbind can detach their listeners after the activity's fields are cleared.
 * unbind works once; a second call finds target null and throws.
 */
package com.welbedex.shinetools.module;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

/**
 * Holds the activity while bindings are live; unbind nulls it, so it also marks whether unbind has
 * already run.
 */
public class ConnetApHostActivity_ViewBinding implements Unbinder {
  private ConnetApHostActivity target;

  /**
   * Private copies of the clickable views, so unbind can still reach them after nulling
   * target.tvFresh and target.cardOk.
   */
  private View tvFreshView;
  private View cardOkView;

  public ConnetApHostActivity_ViewBinding(ConnetApHostActivity target) {
    // The decor view is the root of the window, so every ID below is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ConnetApHostActivity_ViewBinding(final ConnetApHostActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.viewSerialBackground = Utils.findRequiredView(source, R.id.view_serial_background, "field 'viewSerialBackground'");
    target.tvSerialnum = Utils.findRequiredViewAsType(source, R.id.tv_serialnum, "field 'tvSerialnum'", AppCompatTextView.class);
    target.tvSerialnumValue = Utils.findRequiredViewAsType(source, R.id.tv_serialnum_value, "field 'tvSerialnumValue'", AppCompatTextView.class);
    target.viewWifiBackground = Utils.findRequiredView(source, R.id.view_wifi_background, "field 'viewWifiBackground'");
    target.tvSsid = Utils.findRequiredViewAsType(source, R.id.tv_ssid, "field 'tvSsid'", AppCompatTextView.class);
    target.tvWifiSsid = Utils.findRequiredViewAsType(source, R.id.tv_wifi_ssid, "field 'tvWifiSsid'", AppCompatTextView.class);
    // Looked up untyped first because the same View is stored in tvFreshView and given the
    // listener, while castView supplies the typed TextView for the activity.
    view = Utils.findRequiredView(source, R.id.tv_fresh, "field 'tvFresh' and method 'onViewClicked'");
    target.tvFresh = Utils.castView(view, R.id.tv_fresh, "field 'tvFresh'", TextView.class);
    tvFreshView = view;
    // DebouncingOnClickListener drops rapid repeat clicks; both clickable views call the same
    // onViewClicked, passing the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvArrow = Utils.findRequiredViewAsType(source, R.id.tv_arrow, "field 'tvArrow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_ok, "field 'cardOk' and method 'onViewClicked'");
    target.cardOk = Utils.castView(view, R.id.card_ok, "field 'cardOk'", CardView.class);
    cardOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConnetApHostActivity target = this.target;
    // Checking before clearing lets a repeated unbind fail loudly instead of dereferencing nulled
    // listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.tvSubTitle = null;
    target.viewSerialBackground = null;
    target.tvSerialnum = null;
    target.tvSerialnumValue = null;
    target.viewWifiBackground = null;
    target.tvSsid = null;
    target.tvWifiSsid = null;
    target.tvFresh = null;
    target.tvArrow = null;
    target.cardOk = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so these views
    // no longer reference it.
    tvFreshView.setOnClickListener(null);
    tvFreshView = null;
    cardOkView.setOnClickListener(null);
    cardOkView = null;
  }
}
