/*
 * Connects a TL3XHSystemSettingActivity to its layout through ButterKnife's Unbinder: the
 * constructors look up five views by resource id and store them in the activity's fields, and
 * unbind clears those fields again. Each lookup is required, so a layout lacking one of the ids
 * fails at bind time with the quoted field name in the error.
 */
package com.welbedex.shinetools.module.localbox.tlxh.config;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class TL3XHSystemSettingActivity_ViewBinding implements Unbinder {
  private TL3XHSystemSettingActivity target;

  public TL3XHSystemSettingActivity_ViewBinding(TL3XHSystemSettingActivity target) {
    // With only the activity given, views are searched from its window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TL3XHSystemSettingActivity_ViewBinding(TL3XHSystemSettingActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TL3XHSystemSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSetting = null;
  }
}
