/*
 * Fills SPHUPSetPFActivity's five annotated view fields from views found by id, either in the
 * activity's decor view or in a given root view, and clears them again on unbind.
 */
package com.welbedex.shinetools.module.localbox.sphup.second;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHUPSetPFActivity_ViewBinding implements Unbinder {
  private SPHUPSetPFActivity target;

  public SPHUPSetPFActivity_ViewBinding(SPHUPSetPFActivity target) {
    // The decor view is used as the root, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public SPHUPSetPFActivity_ViewBinding(SPHUPSetPFActivity target, View source) {
    this.target = target;

    // Each required lookup fails with a message naming the field if the id is missing; the typed
    // lookups also check the view's class.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SPHUPSetPFActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSystem = null;
  }
}
