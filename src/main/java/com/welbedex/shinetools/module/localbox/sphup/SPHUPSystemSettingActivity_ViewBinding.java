/*
 * Connects the activity's title text, toolbar and settings list fields to the views with the
 * matching ids, searching the window's decor view unless another root is passed. unbind sets those
 * fields back to null, and a second call throws, because the stored target has already been
 * cleared.
 */
package com.welbedex.shinetools.module.localbox.sphup;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHUPSystemSettingActivity_ViewBinding implements Unbinder {
  private SPHUPSystemSettingActivity target;

  public SPHUPSystemSettingActivity_ViewBinding(SPHUPSystemSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPHUPSystemSettingActivity_ViewBinding(SPHUPSystemSettingActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SPHUPSystemSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.rvSetting = null;
  }
}
