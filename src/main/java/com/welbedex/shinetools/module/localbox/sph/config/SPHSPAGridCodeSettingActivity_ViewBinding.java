/*
 * Connects the activity's five view fields to views looked up by id under a root view and clears
 * them again on unbind. The single-argument constructor uses the window's decor view as that root.
 * Each lookup is a required one, so a missing or wrongly typed view fails while binding instead of
 * leaving a null field.
 */
package com.welbedex.shinetools.module.localbox.sph.config;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHSPAGridCodeSettingActivity_ViewBinding implements Unbinder {
  private SPHSPAGridCodeSettingActivity target;

  public SPHSPAGridCodeSettingActivity_ViewBinding(SPHSPAGridCodeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every field is assigned from source, so the layout must contain all five ids with matching
   * view types.
   */
  public SPHSPAGridCodeSettingActivity_ViewBinding(SPHSPAGridCodeSettingActivity target,
      View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SPHSPAGridCodeSettingActivity target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSystem = null;
  }
}
