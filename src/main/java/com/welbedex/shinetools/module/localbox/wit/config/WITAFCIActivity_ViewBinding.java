/*
 * Binds the activity's view fields by id, searching from its window or a given root view.
 * Utils.findRequired* fails at once if a view is missing or has the wrong type, and unbind clears
 * the fields again.
 */
package com.welbedex.shinetools.module.localbox.wit.config;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class WITAFCIActivity_ViewBinding implements Unbinder {
  private WITAFCIActivity target;

  /**
   * Uses the window's decor view as the search root.
   */
  public WITAFCIActivity_ViewBinding(WITAFCIActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WITAFCIActivity_ViewBinding(WITAFCIActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WITAFCIActivity target = this.target;
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.rvSystem = null;
  }
}
