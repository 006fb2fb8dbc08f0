/*
 * Binds the views of WITPFCurveActivity's layout to that activity's fields and clears them again
 * later. The one-argument constructor searches the window's decor view, and the two-argument
 * constructor searches whatever root view it is given. Each lookup is a required lookup, so
 * ButterKnife raises an error naming the field if an id is absent or the view has the wrong type.
 * unbind() nulls the same five fields and detaches the binding.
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

public class WITPFCurveActivity_ViewBinding implements Unbinder {
  private WITPFCurveActivity target;

  public WITPFCurveActivity_ViewBinding(WITPFCurveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WITPFCurveActivity_ViewBinding(WITPFCurveActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WITPFCurveActivity target = this.target;
    // A second unbind() finds target already null and throws, so the binding can be released only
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
