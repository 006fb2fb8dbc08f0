/*
 * Binds five view fields of the settings activity to views looked up by ID, and clears them again
 * on unbind. The single-argument constructor searches the window's decor view.
 */
package com.welbedex.shinetools.module.localbox.modxh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class MODXHBasicSettingActivity_ViewBinding implements Unbinder {
  private MODXHBasicSettingActivity target;

  /**
   * Uses the whole window as the search root.
   */
  public MODXHBasicSettingActivity_ViewBinding(MODXHBasicSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MODXHBasicSettingActivity_ViewBinding(MODXHBasicSettingActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the ID is missing; the quoted text names the field in that error.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MODXHBasicSettingActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSystem = null;
  }
}
