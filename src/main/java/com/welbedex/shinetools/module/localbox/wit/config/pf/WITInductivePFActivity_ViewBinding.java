/*
 * ButterKnife binding that finds the five annotated views of WITInductivePFActivity in a root view
 * and assigns them to its fields; by default the root is the window's decor view. The findRequired
 * calls throw if a view is missing or has the wrong type. unbind clears those fields and the
 * stored target.
 */
package com.welbedex.shinetools.module.localbox.wit.config.pf;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class WITInductivePFActivity_ViewBinding implements Unbinder {
  private WITInductivePFActivity target;

  public WITInductivePFActivity_ViewBinding(WITInductivePFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WITInductivePFActivity_ViewBinding(WITInductivePFActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WITInductivePFActivity target = this.target;
    // A second unbind finds target already null and throws, so unbinding works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSystem = null;
  }
}
