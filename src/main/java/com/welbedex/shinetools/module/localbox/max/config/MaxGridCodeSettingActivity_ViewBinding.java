/*
 * Finds the status bar, title, toolbar, header and list views of a MaxGridCodeSettingActivity by
 * id, puts them into its fields, and nulls those fields when unbound.
 */
package com.welbedex.shinetools.module.localbox.max.config;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class MaxGridCodeSettingActivity_ViewBinding implements Unbinder {
  private MaxGridCodeSettingActivity target;

  /**
   * The decor view is the search root, so setContentView must have run before this constructor.
   */
  public MaxGridCodeSettingActivity_ViewBinding(MaxGridCodeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaxGridCodeSettingActivity_ViewBinding(MaxGridCodeSettingActivity target, View source) {
    this.target = target;

    // A missing id, or a typed view of the wrong class, makes these lookups throw an exception
    // that names the quoted field.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MaxGridCodeSettingActivity target = this.target;
    // target is cleared below, so a repeated unbind always fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSystem = null;
  }
}
