/*
 * Looks up the settings screen's status bar view, title, toolbar, header and settings list in a
 * view tree and stores them in the activity's fields, then clears those fields again on unbind.
 * The one-argument constructor uses the window's decor view as the root, so it needs a window with
 * its content already set.
 */
package com.welbedex.shinetools.module.localbox.wit.config;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class WITASystemSettingActivity_ViewBinding implements Unbinder {
  private WITASystemSettingActivity target;

  public WITASystemSettingActivity_ViewBinding(WITASystemSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WITASystemSettingActivity_ViewBinding(WITASystemSettingActivity target, View source) {
    this.target = target;

    // Utils.findRequiredView throws when an id is absent, so the layout must contain each of these
    // ids or construction fails.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WITASystemSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind call fail the null check above
    // instead of clearing twice.
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSetting = null;
  }
}
