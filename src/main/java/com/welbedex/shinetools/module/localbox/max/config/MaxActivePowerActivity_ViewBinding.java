/*
 * Fills MaxActivePowerActivity's five public view fields by resource id and clears them again on
 * unbind. Each lookup is required and typed, so a missing id or a view of the wrong class fails
 * during binding. The one-argument constructor searches the window's decor view, so it must run
 * after the content view is set.
 */
package com.welbedex.shinetools.module.localbox.max.config;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class MaxActivePowerActivity_ViewBinding implements Unbinder {
  private MaxActivePowerActivity target;

  public MaxActivePowerActivity_ViewBinding(MaxActivePowerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaxActivePowerActivity_ViewBinding(MaxActivePowerActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    // rv_setting is the list that initViews gives its layout manager and adapter.
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MaxActivePowerActivity target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSetting = null;
  }
}
