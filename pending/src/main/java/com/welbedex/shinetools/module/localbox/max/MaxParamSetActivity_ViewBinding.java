/*
 * Binds MaxParamSetActivity's RecyclerView and header view from a root view into the activity's
 * fields, and unbind() clears both, once. No listeners are set, so there is nothing else to undo.
 */
package com.welbedex.shinetools.module.localbox.max;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class MaxParamSetActivity_ViewBinding implements Unbinder {
  private MaxParamSetActivity target;

  public MaxParamSetActivity_ViewBinding(MaxParamSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaxParamSetActivity_ViewBinding(MaxParamSetActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The header view is taken as an untyped View.
    target.headerView = Utils.findRequiredView(source, R.id.headerView, "field 'headerView'");
  }

  @Override
  public void unbind() {
    MaxParamSetActivity target = this.target;
    // A second unbind() throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.headerView = null;
  }
}
