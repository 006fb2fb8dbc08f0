/*
 * Connects the activity's annotated view fields to views in a layout. The constructor finds five
 * views by id in the given root, or in the window's decor view by default, and assigns them to the
 * target's fields. unbind clears those fields and the stored target, and a second call throws
 * IllegalStateException.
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

public class WITPFLimitLoadPointActivity_ViewBinding implements Unbinder {
  private WITPFLimitLoadPointActivity target;

  public WITPFLimitLoadPointActivity_ViewBinding(WITPFLimitLoadPointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WITPFLimitLoadPointActivity_ViewBinding(WITPFLimitLoadPointActivity target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType fail if the id is missing or the view has the
    // wrong type, so layout changes must keep these ids.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WITPFLimitLoadPointActivity target = this.target;
    // Clearing target first makes any later unbind call fail fast instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSystem = null;
  }
}
