/*
 * Connects an activity's view fields to views in its layout and later clears them. The constructor
 * finds each view by resource ID and stores it in the target's fields. unbind sets those fields to
 * null and drops the target, so it can succeed only once per binding.
 */
package com.welbedex.shinetools.module.localbox.max;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class Max230KTL3HVToolActivity_ViewBinding implements Unbinder {
  private Max230KTL3HVToolActivity target;

  public Max230KTL3HVToolActivity_ViewBinding(Max230KTL3HVToolActivity target) {
    // When no source view is given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public Max230KTL3HVToolActivity_ViewBinding(Max230KTL3HVToolActivity target, View source) {
    this.target = target;

    // Required lookups throw if the ID is missing, and typed lookups also throw on a class
    // mismatch; the quoted text names the field in the error.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    Max230KTL3HVToolActivity target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.recyclerView = null;
    target.tvStatus = null;
  }
}
