/*
 * Binds PFCurveActivity's views with ButterKnife: the constructor looks up each annotated view by
 * id in the source view and assigns it to the activity's field, and unbind clears those fields
 * again.
 */
package com.welbedex.shinetools.module.localbox.pfsetting;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class PFCurveActivity_ViewBinding implements Unbinder {
  private PFCurveActivity target;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   */
  public PFCurveActivity_ViewBinding(PFCurveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PFCurveActivity_ViewBinding(PFCurveActivity target, View source) {
    this.target = target;

    // If a required id is missing from the layout, the lookup throws and names the quoted field in
    // its message.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PFCurveActivity target = this.target;
    // A second unbind call throws, because target is cleared on the line below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSystem = null;
  }
}
