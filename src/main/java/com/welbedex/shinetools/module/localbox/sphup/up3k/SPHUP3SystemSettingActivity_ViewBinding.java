/*
 * Butter Knife binding for SPHUP3SystemSettingActivity: the constructor looks up the title view,
 * toolbar and settings list by id and assigns them to the activity's fields, and unbind sets them
 * back to null.
 */
package com.welbedex.shinetools.module.localbox.sphup.up3k;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHUP3SystemSettingActivity_ViewBinding implements Unbinder {
  private SPHUP3SystemSettingActivity target;

  @UiThread
  public SPHUP3SystemSettingActivity_ViewBinding(SPHUP3SystemSettingActivity target) {
    // Without an explicit root view, the lookup searches the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SPHUP3SystemSettingActivity_ViewBinding(SPHUP3SystemSettingActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SPHUP3SystemSettingActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.rvSetting = null;
  }
}
