/*
 * Binds the activity's title, toolbar and settings list to the views in the layout by id, and
 * clears them again on unbind. Each lookup is required, so a view missing from the layout fails at
 * bind time.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config.second;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHXFrequencyDroopActivity_ViewBinding implements Unbinder {
  private SPHXFrequencyDroopActivity target;

  public SPHXFrequencyDroopActivity_ViewBinding(SPHXFrequencyDroopActivity target) {
    // Looks up the views from the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SPHXFrequencyDroopActivity_ViewBinding(SPHXFrequencyDroopActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SPHXFrequencyDroopActivity target = this.target;
    // A second unbind throws, since the target reference is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.rvSetting = null;
  }
}
