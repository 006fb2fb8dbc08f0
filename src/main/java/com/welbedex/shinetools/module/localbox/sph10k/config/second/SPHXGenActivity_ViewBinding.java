/*
 * Looks up the screen's title, toolbar and list views by id and assigns them to the activity's
 * fields, failing if any is missing. unbind clears the fields. The one-argument constructor uses
 * the window's decor view as the root to search.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config.second;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHXGenActivity_ViewBinding implements Unbinder {
  private SPHXGenActivity target;


  public SPHXGenActivity_ViewBinding(SPHXGenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPHXGenActivity_ViewBinding(SPHXGenActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SPHXGenActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.rvSetting = null;
  }

}
