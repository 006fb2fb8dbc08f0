/*
 * Wires a QuickSetupActivity to its layout. Three views go into the activity's fields, and four
 * clickable rows each forward taps to the activity's single onViewClicked method, which tells them
 * apart by view id. The row views are kept in fields so that unbind can remove their listeners and
 * release them. Unbind may be called only once.
 */
package com.welbedex.shinetools.module.localbox.parallel;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class QuickSetupActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null value makes a second unbind throw.
   */
  private QuickSetupActivity target;

  /**
   * This field and the three below it keep their rows only so that unbind can detach the click
   * listeners.
   */
  private View networkConfigurationView;

  private View quickOnOffSettingsView;

  private View energyManagementView;

  private View chargeAndDischargeView;

  public QuickSetupActivity_ViewBinding(QuickSetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuickSetupActivity_ViewBinding(final QuickSetupActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One local variable is reused for all four rows. Each row is found with a message naming
    // onViewClicked, so a missing id points at the method that needs it.
    View view;
    view = Utils.findRequiredView(source, R.id.linear_networkconfiguration, "method 'onViewClicked'");
    networkConfigurationView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap on a row does not
    // run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_quickonoffsettings, "method 'onViewClicked'");
    quickOnOffSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_energymanagement, "method 'onViewClicked'");
    energyManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_setchargeanddischarge, "method 'onViewClicked'");
    chargeAndDischargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    QuickSetupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;

    // Listeners are removed before the references are dropped, so the rows stop calling back into
    // the released activity.
    networkConfigurationView.setOnClickListener(null);
    networkConfigurationView = null;
    quickOnOffSettingsView.setOnClickListener(null);
    quickOnOffSettingsView = null;
    energyManagementView.setOnClickListener(null);
    energyManagementView = null;
    chargeAndDischargeView.setOnClickListener(null);
    chargeAndDischargeView = null;
  }
}
