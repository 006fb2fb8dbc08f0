/*
 * Binds the toolbar, title and settings list of SPHUPBatTypeActivity from a root view, and clears
 * them on unbind. Each lookup is required and type-checked, so a missing or wrongly typed view
 * fails when the binding is built.
 */
package com.welbedex.shinetools.module.localbox.sphup.second;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHUPBatTypeActivity_ViewBinding implements Unbinder {
  private SPHUPBatTypeActivity target;

  @UiThread
  public SPHUPBatTypeActivity_ViewBinding(SPHUPBatTypeActivity target) {
    // Searches the window's decor view, which needs the content view set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SPHUPBatTypeActivity_ViewBinding(SPHUPBatTypeActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SPHUPBatTypeActivity target = this.target;
    // Only the first unbind clears the fields; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.rvSetting = null;
  }
}
