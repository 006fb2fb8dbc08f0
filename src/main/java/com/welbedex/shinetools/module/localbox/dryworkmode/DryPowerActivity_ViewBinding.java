/*
 * Binds the eleven views of DryPowerActivity to its fields and clears them again. The one-argument
 * constructor searches the window's decor view. Every lookup is required and fails if the id is
 * missing, and all views except the status bar view are also checked against the field's type.
 * unbind clears the stored target first and then each field. A second call throws
 * IllegalStateException because the target is already null.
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

public class DryPowerActivity_ViewBinding implements Unbinder {
  private DryPowerActivity target;

  public DryPowerActivity_ViewBinding(DryPowerActivity target) {
    // Looks the views up under the activity's decor view, which holds the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public DryPowerActivity_ViewBinding(DryPowerActivity target, View source) {
    this.target = target;

    // The status bar view is stored as a plain View, so this lookup makes no type check.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvOpenPower = Utils.findRequiredViewAsType(source, R.id.tv_open_power, "field 'tvOpenPower'", TextView.class);
    target.tvOpenMinDuration = Utils.findRequiredViewAsType(source, R.id.tv_open_min_duration, "field 'tvOpenMinDuration'", TextView.class);
    target.tvClosePower = Utils.findRequiredViewAsType(source, R.id.tv_close_power, "field 'tvClosePower'", TextView.class);
    target.tvCloseMinDuration = Utils.findRequiredViewAsType(source, R.id.tv_close_min_duration, "field 'tvCloseMinDuration'", TextView.class);
    target.llOpenPower = Utils.findRequiredViewAsType(source, R.id.ll_open_power, "field 'llOpenPower'", LinearLayout.class);
    target.llOpenMinDuration = Utils.findRequiredViewAsType(source, R.id.ll_open_min_duration, "field 'llOpenMinDuration'", LinearLayout.class);
    target.llClosePower = Utils.findRequiredViewAsType(source, R.id.ll_close_power, "field 'llClosePower'", LinearLayout.class);
    target.llCloseMinDuration = Utils.findRequiredViewAsType(source, R.id.ll_close_min_duration, "field 'llCloseMinDuration'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DryPowerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the null check above.
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.tvOpenPower = null;
    target.tvOpenMinDuration = null;
    target.tvClosePower = null;
    target.tvCloseMinDuration = null;
    target.llOpenPower = null;
    target.llOpenMinDuration = null;
    target.llClosePower = null;
    target.llCloseMinDuration = null;
  }
}
