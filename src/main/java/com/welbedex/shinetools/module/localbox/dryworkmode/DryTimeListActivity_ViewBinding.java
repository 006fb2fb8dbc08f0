/*
 * Connects DryTimeListActivity's four bound fields to their views by id and clears them again in
 * unbind. The one-argument constructor searches the activity's window decor view. A missing view
 * or a view of the wrong type makes the lookup throw while the activity is being bound.
 */
package com.welbedex.shinetools.module.localbox.dryworkmode;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class DryTimeListActivity_ViewBinding implements Unbinder {
  private DryTimeListActivity target;

  public DryTimeListActivity_ViewBinding(DryTimeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DryTimeListActivity_ViewBinding(DryTimeListActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llTimePeriodList = Utils.findRequiredViewAsType(source, R.id.ll_time_period_list, "field 'llTimePeriodList'", LinearLayout.class);
    target.tvAddTimePeriod = Utils.findRequiredViewAsType(source, R.id.tv_add_time_period, "field 'tvAddTimePeriod'", TextView.class);
  }

  @Override
  public void unbind() {
    DryTimeListActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.llTimePeriodList = null;
    target.tvAddTimePeriod = null;
  }
}
