/*
 * Binds the screen's view fields to views by id through ButterKnife. The one-argument constructor
 * looks them up in the window's decor view. unbind sets the fields to null again, and calling it a
 * second time throws IllegalStateException.
 */
package com.welbedex.shinetools.module.localbox.wit.config;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class WITQuickSettingSecondActivity_ViewBinding implements Unbinder {
  private WITQuickSettingSecondActivity target;

  public WITQuickSettingSecondActivity_ViewBinding(WITQuickSettingSecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WITQuickSettingSecondActivity_ViewBinding(WITQuickSettingSecondActivity target,
      View source) {
    this.target = target;

    // Each required lookup fails if the layout has no view with that id, so the layout must
    // contain all five ids.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WITQuickSettingSecondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the null check above catches a second unbind.
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSystem = null;
  }
}
