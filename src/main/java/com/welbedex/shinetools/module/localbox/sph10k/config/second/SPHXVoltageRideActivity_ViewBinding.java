/*
 * Butter Knife view binding for SPHXVoltageRideActivity: the constructors look up the title view,
 * toolbar and settings list by id and assign them to the activity's fields, and unbind sets those
 * fields back to null.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config.second;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHXVoltageRideActivity_ViewBinding implements Unbinder {
  private SPHXVoltageRideActivity target;

  @UiThread
  public SPHXVoltageRideActivity_ViewBinding(SPHXVoltageRideActivity target) {
    // Without an explicit root view, the views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SPHXVoltageRideActivity_ViewBinding(SPHXVoltageRideActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SPHXVoltageRideActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.rvSetting = null;
  }
}
