/*
 * Connects a USPFsettingActivity's layout to five of its fields: a status bar view, a title, a
 * toolbar, a header and a RecyclerView. No click listeners are involved. The constructor looks
 * each view up by id under a root view. unbind nulls those fields and may run only once.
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

public class USPFsettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private USPFsettingActivity target;

  public USPFsettingActivity_ViewBinding(USPFsettingActivity target) {
    // Searches the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public USPFsettingActivity_ViewBinding(USPFsettingActivity target, View source) {
    this.target = target;

    // Stored as a plain View, with no type check, unlike the other four fields.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    USPFsettingActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references.
    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSystem = null;
  }
}
