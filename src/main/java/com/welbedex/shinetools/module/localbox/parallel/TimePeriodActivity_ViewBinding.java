/*
 * Connects TimePeriodActivity's annotated fields to views in its layout. Clicks on btn_save,
 * linear_starttime, linear_endtime and linear_chargemode are forwarded to onViewClicked through
 * debouncing listeners. The constructor does every lookup at once and throws if a required view is
 * missing. unbind may run once; it clears the fields and detaches the four listeners.
 */
package com.welbedex.shinetools.module.localbox.parallel;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

/**
 * Keeps the target until unbind, so that clearing can reach its fields.
 */
public class TimePeriodActivity_ViewBinding implements Unbinder {
  private TimePeriodActivity target;

  /**
   * These four fields keep the clickable views so that unbind can remove their listeners.
   */
  private View view7f0900d8;

  private View view7f09035a;

  private View view7f09034e;

  private View view7f09034d;

  public TimePeriodActivity_ViewBinding(TimePeriodActivity target) {
    // Without an explicit source view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TimePeriodActivity_ViewBinding(final TimePeriodActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error thrown when the id is not found.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tv_powerfromthegridvalue = Utils.findRequiredViewAsType(source, R.id.tv_powerfromthegridvalue, "field 'tv_powerfromthegridvalue'", AppCompatTextView.class);
    target.tv_feedpowervalue = Utils.findRequiredViewAsType(source, R.id.tv_feedpowervalue, "field 'tv_feedpowervalue'", AppCompatTextView.class);
    target.tv_failsafelimitsvalue = Utils.findRequiredViewAsType(source, R.id.tv_failsafelimitsvalue, "field 'tv_failsafelimitsvalue'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.sw_switch = Utils.findRequiredViewAsType(source, R.id.sw_switch, "field 'sw_switch'", SwitchCompat.class);
    // btn_save is both a bound field and a click target, so it is looked up once and then cast to
    // Button.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onViewClicked'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    view7f0900d8 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on save reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_starttime, "method 'onViewClicked'");
    view7f09035a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_endtime, "method 'onViewClicked'");
    view7f09034e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_chargemode, "method 'onViewClicked'");
    view7f09034d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimePeriodActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.tv_powerfromthegridvalue = null;
    target.tv_feedpowervalue = null;
    target.tv_failsafelimitsvalue = null;
    target.toolbar = null;
    target.sw_switch = null;
    target.btn_save = null;

    // Detaching each listener drops its reference to the activity.
    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
    view7f09035a.setOnClickListener(null);
    view7f09035a = null;
    view7f09034e.setOnClickListener(null);
    view7f09034e = null;
    view7f09034d.setOnClickListener(null);
    view7f09034d = null;
  }
}
