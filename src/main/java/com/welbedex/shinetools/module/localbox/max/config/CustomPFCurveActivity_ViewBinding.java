/*
 * Binds CustomPFCurveActivity's four view fields in the ButterKnife style. The constructor looks
 * each view up by id in the given root and assigns it to the activity field, failing with the
 * quoted field name if a view is missing or of the wrong type. unbind nulls the same fields and
 * can be called only once.
 */
package com.welbedex.shinetools.module.localbox.max.config;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class CustomPFCurveActivity_ViewBinding implements Unbinder {
  private CustomPFCurveActivity target;

  public CustomPFCurveActivity_ViewBinding(CustomPFCurveActivity target) {
    // With no root given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CustomPFCurveActivity_ViewBinding(CustomPFCurveActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CustomPFCurveActivity target = this.target;
    // The target is cleared after the first unbind, so a second call throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.rvSystem = null;
  }
}
