/*
 * Looks up the three views USLiwangActivity needs by id and stores them in its fields; unbind
 * later clears those fields. findRequiredViewAsType fails with an exception when a view is missing
 * or of another type.
 */
package com.welbedex.shinetools.module.localbox.ustool.copy;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class USLiwangActivity_ViewBinding implements Unbinder {
  private USLiwangActivity target;

  public USLiwangActivity_ViewBinding(USLiwangActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public USLiwangActivity_ViewBinding(USLiwangActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    USLiwangActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.toolbar = null;
    target.mRecyclerView = null;
  }
}
