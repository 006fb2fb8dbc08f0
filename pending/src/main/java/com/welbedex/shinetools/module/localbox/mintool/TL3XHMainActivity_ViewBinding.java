/*
 * Fills TL3XHMainActivity's status bar view, title, toolbar, header and list fields from a root
 * view. Each lookup fails with an exception naming the field if the id is absent or the view has
 * the wrong type. No click handlers are attached, so unbind only clears the five fields, and it
 * throws if called twice.
 */
package com.welbedex.shinetools.module.localbox.mintool;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class TL3XHMainActivity_ViewBinding implements Unbinder {
  private TL3XHMainActivity target;

  public TL3XHMainActivity_ViewBinding(TL3XHMainActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public TL3XHMainActivity_ViewBinding(TL3XHMainActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TL3XHMainActivity target = this.target;
    // The null target marks a binding that was already cleared, which makes a repeated unbind fail
    // instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.mRecyclerView = null;
  }
}
