/*
 * Binds the device-info screen's status bar view, title, toolbar, header container and list to
 * fields on the activity. Each view is looked up by id in the root view, and binding fails with
 * the field's description if a view is missing or has the wrong type. Unbind nulls those fields
 * and can only be called once.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class USDeviceInfoActivity_ViewBinding implements Unbinder {
  private USDeviceInfoActivity target;

  /**
   * The root is the window's decor view, so the activity's layout must be set before this runs.
   */
  public USDeviceInfoActivity_ViewBinding(USDeviceInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public USDeviceInfoActivity_ViewBinding(USDeviceInfoActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    USDeviceInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.mRecyclerView = null;
  }
}
