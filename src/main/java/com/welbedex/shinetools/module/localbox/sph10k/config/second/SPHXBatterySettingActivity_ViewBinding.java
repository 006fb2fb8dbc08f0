/*
 * Binds the battery setting activity's toolbar, title and setting list to views found by id under
 * a root view, and clears those three fields again on unbind. Each lookup is required and typed,
 * so a missing id or a view of another class fails at bind time. Unbinding works once per binding.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config.second;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHXBatterySettingActivity_ViewBinding implements Unbinder {
  private SPHXBatterySettingActivity target;

  public SPHXBatterySettingActivity_ViewBinding(SPHXBatterySettingActivity target) {
    // With no root given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SPHXBatterySettingActivity_ViewBinding(SPHXBatterySettingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SPHXBatterySettingActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.rvSetting = null;
  }
}
