/*
 * Binds a TLXHBasicSettingActivity's status bar view, title text, toolbar, header layout and
 * setting list to the fields the activity reads, using ButterKnife lookups against the given root
 * view; unbind nulls the same five fields. Binding must come after the layout is inflated, since
 * every lookup is required.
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

public class TLXHBasicSettingActivity_ViewBinding implements Unbinder {
  private TLXHBasicSettingActivity target;

  public TLXHBasicSettingActivity_ViewBinding(TLXHBasicSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TLXHBasicSettingActivity_ViewBinding(TLXHBasicSettingActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TLXHBasicSettingActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once; target is cleared before the fields so this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSystem = null;
  }
}
