/*
 * Binding class for the activity's @BindView fields: the constructor looks up each view in the
 * given root by id and assigns it to the target, and unbind sets every bound field back to null.
 * The single-argument constructor uses the window's decor view as the root. Utils.findRequiredView
 * and findRequiredViewAsType fail when an id is absent or the view has another type, using the
 * quoted field description in the error.
 */
package com.welbedex.shinetools.module.localbox.ustool.update;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class USManualChioseUpdataActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; being null afterwards marks the binding as cleared.
   */
  private USManualChioseUpdataActivity target;

  @UiThread
  public USManualChioseUpdataActivity_ViewBinding(USManualChioseUpdataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public USManualChioseUpdataActivity_ViewBinding(USManualChioseUpdataActivity target,
      View source) {
    this.target = target;

    // Fields declared as plain View are looked up without a type check; the others are cast to the
    // declared widget class.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.tv_upgrade_type = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_type, "field 'tv_upgrade_type'", TextView.class);
    target.tv_current_version = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tv_current_version'", TextView.class);
    target.tv_choose_other = Utils.findRequiredViewAsType(source, R.id.tv_choose_other, "field 'tv_choose_other'", TextView.class);
    target.tv_upgrade_package = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_package, "field 'tv_upgrade_package'", TextView.class);
    target.tv_upgrade = Utils.findRequiredViewAsType(source, R.id.tv_upgrade, "field 'tv_upgrade'", TextView.class);
    target.ll_latest_version = Utils.findRequiredViewAsType(source, R.id.ll_latest_version, "field 'll_latest_version'", LinearLayout.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.tv_is_latest_version = Utils.findRequiredView(source, R.id.tv_is_latest_version, "field 'tv_is_latest_version'");
  }

  @Override
  @CallSuper
  public void unbind() {
    USManualChioseUpdataActivity target = this.target;
    // A second unbind throws instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.tv_upgrade_type = null;
    target.tv_current_version = null;
    target.tv_choose_other = null;
    target.tv_upgrade_package = null;
    target.tv_upgrade = null;
    target.ll_latest_version = null;
    target.view_line = null;
    target.tv_is_latest_version = null;
  }
}
