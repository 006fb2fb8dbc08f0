/*
 * Connects a USParamsSettingActivity's layout to its status bar view, title, toolbar, header and
 * RecyclerView fields. There are no click listeners. The constructor looks each view up by id
 * under a root view and checks its type. unbind nulls every field, and a second call throws.
 */
package com.welbedex.shinetools.module.localbox.configtype.usconfig;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class USParamsSettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. That null state is what the guard in unbind tests.
   */
  private USParamsSettingActivity target;

  public USParamsSettingActivity_ViewBinding(USParamsSettingActivity target) {
    // Defaults the search root to the window's decor view, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public USParamsSettingActivity_ViewBinding(USParamsSettingActivity target, View source) {
    this.target = target;

    // The only field bound without a class check. Each other lookup fails if the view's type
    // differs.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    USParamsSettingActivity target = this.target;
    // Guards against a repeated unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references keeps a finished activity from holding onto its view hierarchy.
    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSystem = null;
  }
}
