/*
 * Binds the activity's view fields by looking up each required view by id in a source view, and
 * clears them again on unbind.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHXQuickSettingActivity_ViewBinding implements Unbinder {
  private SPHXQuickSettingActivity target;

  @UiThread
  public SPHXQuickSettingActivity_ViewBinding(SPHXQuickSettingActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SPHXQuickSettingActivity_ViewBinding(SPHXQuickSettingActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing and names the field in its message; the typed lookups
    // also fail on a view of another type.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SPHXQuickSettingActivity target = this.target;
    // A second unbind throws instead of passing silently; target is cleared first so the binding
    // stops holding the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object lives on.
    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSetting = null;
  }
}
