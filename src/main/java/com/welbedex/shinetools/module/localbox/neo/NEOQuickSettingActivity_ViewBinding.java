/*
 * Binds the views of NEOQuickSettingActivity to its fields by id and clears them on unbind.
 * Lookups go through Utils.findRequiredView or findRequiredViewAsType, which fail with the quoted
 * field name when the id is absent, and the typed form also checks the view's class; rvSetting is
 * the one field that differs from the grid-code screen.
 */
package com.welbedex.shinetools.module.localbox.neo;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class NEOQuickSettingActivity_ViewBinding implements Unbinder {
  private NEOQuickSettingActivity target;

  public NEOQuickSettingActivity_ViewBinding(NEOQuickSettingActivity target) {
    // Searches the window's decor view, so it only works after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public NEOQuickSettingActivity_ViewBinding(NEOQuickSettingActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NEOQuickSettingActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSetting = null;
  }
}
