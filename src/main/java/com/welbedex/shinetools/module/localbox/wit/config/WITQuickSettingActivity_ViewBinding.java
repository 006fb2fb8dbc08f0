/*
 * Connects WITQuickSettingActivity's view fields to the views in its layout, with rvSetting taken
 * from rv_setting. The one-argument constructor searches the window's decor view; the other
 * searches any given root. Each field is looked up by resource id and required type, and binding
 * fails if a view is missing. unbind nulls every field.
 */
package com.welbedex.shinetools.module.localbox.wit.config;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class WITQuickSettingActivity_ViewBinding implements Unbinder {
  private WITQuickSettingActivity target;

  @UiThread
  public WITQuickSettingActivity_ViewBinding(WITQuickSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WITQuickSettingActivity_ViewBinding(WITQuickSettingActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WITQuickSettingActivity target = this.target;
    // Calling unbind twice throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSetting = null;
  }
}
