/*
 * Connects EnergySettingsActivity's fields and its click handler to views in a layout. The
 * one-argument constructor uses the activity window's decor view as the root. The two-argument
 * constructor looks up each required view by id, where a missing view fails with the given field
 * or method description. It assigns each view to the activity and gives the four row containers
 * click listeners that call onViewClicked. The rows are kept so unbind can detach those listeners;
 * unbind clears everything and throws if it is called a second time.
 */
package com.welbedex.shinetools.module.localbox.parallel;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class EnergySettingsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private EnergySettingsActivity target;

  /**
   * Row containers are kept only so unbind can remove their click listeners.
   */
  private View viewPowerFromTheGrid;

  private View viewFeedPower;

  private View viewFailsafeLimits;

  private View viewExpirationTime;

  public EnergySettingsActivity_ViewBinding(EnergySettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnergySettingsActivity_ViewBinding(EnergySettingsActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.sw_switch = Utils.findRequiredViewAsType(source, R.id.sw_switch, "field 'sw_switch'", SwitchCompat.class);
    target.tv_powerfromthegridvalue = Utils.findRequiredViewAsType(source, R.id.tv_powerfromthegridvalue, "field 'tv_powerfromthegridvalue'", AppCompatTextView.class);
    target.tv_feedpowervalue = Utils.findRequiredViewAsType(source, R.id.tv_feedpowervalue, "field 'tv_feedpowervalue'", AppCompatTextView.class);
    target.tv_failsafelimitsvalue = Utils.findRequiredViewAsType(source, R.id.tv_failsafelimitsvalue, "field 'tv_failsafelimitsvalue'", AppCompatTextView.class);
    target.tv_expirationtimevalue = Utils.findRequiredViewAsType(source, R.id.tv_expirationtimevalue, "field 'tv_expirationtimevalue'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.linear_powerfromthegrid, "method 'onViewClicked'");
    viewPowerFromTheGrid = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on a row
    // opens one dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_feedpower, "method 'onViewClicked'");
    viewFeedPower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_failsafelimits, "method 'onViewClicked'");
    viewFailsafeLimits = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_expirationtime, "method 'onViewClicked'");
    viewExpirationTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EnergySettingsActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.sw_switch = null;
    target.tv_powerfromthegridvalue = null;
    target.tv_feedpowervalue = null;
    target.tv_failsafelimitsvalue = null;
    target.tv_expirationtimevalue = null;

    // Removing the listeners stops released rows from calling back into the activity.
    viewPowerFromTheGrid.setOnClickListener(null);
    viewPowerFromTheGrid = null;
    viewFeedPower.setOnClickListener(null);
    viewFeedPower = null;
    viewFailsafeLimits.setOnClickListener(null);
    viewFailsafeLimits = null;
    viewExpirationTime.setOnClickListener(null);
    viewExpirationTime = null;
  }
}
