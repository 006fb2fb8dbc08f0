/*
 * Binds and releases the two views USMaxCheckActivity uses. Construction finds them by id in the
 * given source view, and unbind clears them again.
 */
package com.welbedex.shinetools.module.localbox.ustool.copy.smartcheck;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class USMaxCheckActivity_ViewBinding implements Unbinder {
  private USMaxCheckActivity target;

  public USMaxCheckActivity_ViewBinding(USMaxCheckActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public USMaxCheckActivity_ViewBinding(USMaxCheckActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.headerView = Utils.findRequiredView(source, R.id.headerView, "field 'headerView'");
  }

  @Override
  public void unbind() {
    USMaxCheckActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.headerView = null;
  }
}
