/*
 * Connects WITPFSettingActivity's view fields to the views in its layout. The one-argument
 * constructor searches the window's decor view; the two-argument one searches any given root. Each
 * field is looked up by resource id and required type, and binding fails if a view is missing or
 * has the wrong type. unbind clears every field so the activity stops holding the views.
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

public class WITPFSettingActivity_ViewBinding implements Unbinder {
  private WITPFSettingActivity target;

  @UiThread
  public WITPFSettingActivity_ViewBinding(WITPFSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WITPFSettingActivity_ViewBinding(WITPFSettingActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WITPFSettingActivity target = this.target;
    // A second unbind finds target already null and throws, so a binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSystem = null;
  }
}
