/*
 * Binds the dry-period setting screen's views, including the period explanation text and the
 * period list, to the activity's fields, and releases them in unbind. When no root is given, views
 * come from the window's decor view, so binding must follow setting the content view. A missing or
 * mistyped id fails with a message naming the field, and only one unbind is allowed per binding.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class DryPeriodSettingActivity_ViewBinding implements Unbinder {
  private DryPeriodSettingActivity target;

  public DryPeriodSettingActivity_ViewBinding(DryPeriodSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DryPeriodSettingActivity_ViewBinding(DryPeriodSettingActivity target, View source) {
    this.target = target;

    // Bound as a plain View with no type check, unlike the other fields.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.tvPeriodExplain = Utils.findRequiredViewAsType(source, R.id.tv_period_explain, "field 'tvPeriodExplain'", AppCompatTextView.class);
    target.rvPeriod = Utils.findRequiredViewAsType(source, R.id.rv_period, "field 'rvPeriod'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DryPeriodSettingActivity target = this.target;
    // The binder holds the activity only until the first unbind, so a repeat call throws here
    // rather than nulling fields of an activity it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.tvPeriodExplain = null;
    target.rvPeriod = null;
  }
}
