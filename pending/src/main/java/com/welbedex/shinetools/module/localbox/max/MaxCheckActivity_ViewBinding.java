/*
 * Binds the activity's recycler view and header view fields from a view hierarchy and clears them
 * again on unbind. Each binder instance can be unbound only once.
 */
package com.welbedex.shinetools.module.localbox.max;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class MaxCheckActivity_ViewBinding implements Unbinder {
  private MaxCheckActivity target;

  public MaxCheckActivity_ViewBinding(MaxCheckActivity target) {
    // The one-argument form searches the window's decor view, so the layout must already be
    // attached there, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public MaxCheckActivity_ViewBinding(MaxCheckActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.headerView = Utils.findRequiredView(source, R.id.headerView, "field 'headerView'");
  }

  @Override
  public void unbind() {
    MaxCheckActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.headerView = null;
  }
}
