/*
 * Binds the activity's title text, toolbar and settings list fields to the views with ids
 * tv_title, toolbar and rv_setting, looked up in the window's decor view or in a given root view
 * through Utils.findRequiredViewAsType. unbind clears the three fields and the stored target.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config.second;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHXPFSettingActivity_ViewBinding implements Unbinder {
  private SPHXPFSettingActivity target;

  public SPHXPFSettingActivity_ViewBinding(SPHXPFSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPHXPFSettingActivity_ViewBinding(SPHXPFSettingActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SPHXPFSettingActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.rvSetting = null;
  }
}
