/*
 * Assigns views found by id in the activity's layout to its fields, and unbind later nulls those
 * same fields; unbind may run only once per binding.
 */
package com.welbedex.shinetools.module.localbox.neo.second;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class NEOActivePowerActivity_ViewBinding implements Unbinder {
  private NEOActivePowerActivity target;

  public NEOActivePowerActivity_ViewBinding(NEOActivePowerActivity target) {
    // The window's decor view is searched, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NEOActivePowerActivity_ViewBinding(NEOActivePowerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or, when typed, the view has another class.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NEOActivePowerActivity target = this.target;
    // The target is cleared before the fields, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view references the activity holds.
    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSetting = null;
  }
}
