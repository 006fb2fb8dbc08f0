/*
 * Butter Knife binder for TlxBasicSettingActivity. The constructors look up each bound view by id
 * in the given root, or in the window's decor view when none is given, and assign it to the
 * activity's package-visible fields. unbind clears the same fields and the stored target, so a
 * second call throws IllegalStateException.
 */
package com.welbedex.shinetools.module.localbox.tlx.config;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class TlxBasicSettingActivity_ViewBinding implements Unbinder {
  private TlxBasicSettingActivity target;

  public TlxBasicSettingActivity_ViewBinding(TlxBasicSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TlxBasicSettingActivity_ViewBinding(TlxBasicSettingActivity target, View source) {
    this.target = target;

    // The quoted field names appear in the exception thrown when an id is missing from the layout.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TlxBasicSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSystem = null;
  }
}
