/*
 * Looks up five views of ThirdBaseInfoActivity's layout by resource id and casts four of them to
 * their expected widget classes. It stores them in the activity's fields, and unbind later nulls
 * those fields and the held activity reference. No click listeners are installed, so unbinding
 * only has to clear references.
 */
package com.welbedex.shinetools.module.localbox.third;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class ThirdBaseInfoActivity_ViewBinding implements Unbinder {
  private ThirdBaseInfoActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view has to be set
   * before this runs, or the first lookup throws.
   */
  public ThirdBaseInfoActivity_ViewBinding(ThirdBaseInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThirdBaseInfoActivity_ViewBinding(ThirdBaseInfoActivity target, View source) {
    this.target = target;
    // Butterknife's required lookups throw instead of returning null when the id is absent or the
    // view has another class; the quoted string only names the field in that error message.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ThirdBaseInfoActivity target = this.target;
    // Because target is nulled right after this check, a second unbind call always throws here
    // instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.mRecyclerView = null;
  }
}
