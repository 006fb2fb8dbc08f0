/*
 * Binds the status bar view, title, toolbar, header and settings list (rvSetting) of
 * MODXHQuickSettingActivity from its layout; unbind nulls those fields.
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

public class MODXHQuickSettingActivity_ViewBinding implements Unbinder {
  private MODXHQuickSettingActivity target;

  public MODXHQuickSettingActivity_ViewBinding(MODXHQuickSettingActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public MODXHQuickSettingActivity_ViewBinding(MODXHQuickSettingActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    // The list is bound from rv_setting rather than rv_system, so the layout must define that id.
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MODXHQuickSettingActivity target = this.target;
    // Calling unbind twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSetting = null;
  }
}
