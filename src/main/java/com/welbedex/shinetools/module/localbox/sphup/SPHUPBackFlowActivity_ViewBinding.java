/*
 * Binds SPHUPBackFlowActivity's title, toolbar, header and list views by id, either from the
 * window's decor view or from a given root. Every view is required, and unbind nulls the fields
 * and clears the stored target.
 */
package com.welbedex.shinetools.module.localbox.sphup;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHUPBackFlowActivity_ViewBinding implements Unbinder {
  private SPHUPBackFlowActivity target;

  public SPHUPBackFlowActivity_ViewBinding(SPHUPBackFlowActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SPHUPBackFlowActivity_ViewBinding(SPHUPBackFlowActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SPHUPBackFlowActivity target = this.target;
    // After the first unbind the target is null, so a second call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSystem = null;
  }
}
