/*
 * Connects the activity's three @BindView fields to views found by id in a root view, and clears
 * them again on unbind.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config.second;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHXVoltageProtectActivity_ViewBinding implements Unbinder {
  private SPHXVoltageProtectActivity target;

  public SPHXVoltageProtectActivity_ViewBinding(SPHXVoltageProtectActivity target) {
    // Uses the activity window's decor view as the root in which views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public SPHXVoltageProtectActivity_ViewBinding(SPHXVoltageProtectActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SPHXVoltageProtectActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.rvSetting = null;
  }
}
