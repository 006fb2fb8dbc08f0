/*
 * Looks up six views of a ParallelActivity layout and stores them in the activity's fields, then
 * clears those fields again on unbind. The one-argument constructor searches the window's decor
 * view, and the two-argument one accepts any root view. A missing id or a view of the wrong type
 * makes a lookup throw, with a message naming the field.
 */
package com.welbedex.shinetools.module.localbox.parallel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class ParallelActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as already cleared.
   */
  private ParallelActivity target;

  public ParallelActivity_ViewBinding(ParallelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ParallelActivity_ViewBinding(ParallelActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ParallelActivity target = this.target;
    // A second call to unbind reaches this throw, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.tvStatus = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.recyclerView = null;
  }
}
