/*
 * Fills the title text, toolbar and settings list fields of SPHXTimeActivity with views found by
 * id, searching the window's decor view when no root is passed in. A missing id or a view of the
 * wrong class fails at bind time through ButterKnife's Utils. unbind nulls the same three fields
 * and drops the target.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config.second;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHXTimeActivity_ViewBinding implements Unbinder {
  private SPHXTimeActivity target;

  public SPHXTimeActivity_ViewBinding(SPHXTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPHXTimeActivity_ViewBinding(SPHXTimeActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SPHXTimeActivity target = this.target;
    // The first unbind clears target, so a second call throws here; each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.rvSetting = null;
  }
}
