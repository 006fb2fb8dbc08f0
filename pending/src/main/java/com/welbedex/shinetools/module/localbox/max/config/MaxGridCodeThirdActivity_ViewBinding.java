/*
 * Looks up the status bar, title, toolbar, header and list views of a MaxGridCodeThirdActivity by
 * resource id, puts them in its fields, and clears those fields again on unbind.
 */
package com.welbedex.shinetools.module.localbox.max.config;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class MaxGridCodeThirdActivity_ViewBinding implements Unbinder {
  private MaxGridCodeThirdActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public MaxGridCodeThirdActivity_ViewBinding(MaxGridCodeThirdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaxGridCodeThirdActivity_ViewBinding(MaxGridCodeThirdActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookups throw if the id is missing, and the typed ones also throw if
    // the view is of another class; the quoted field name goes into that error message.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MaxGridCodeThirdActivity target = this.target;
    // Since target is nulled just below, a second unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSystem = null;
  }
}
