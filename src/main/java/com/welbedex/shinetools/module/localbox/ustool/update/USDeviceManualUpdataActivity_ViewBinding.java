/*
 * Fills the five view fields of USDeviceManualUpdataActivity by id from a root view, which is the
 * window's decor view when only the activity is given, and unbind sets them back to null.
 * Utils.findRequiredView and findRequiredViewAsType fail when an id is missing, and the quoted
 * field name identifies which binding failed.
 */
package com.welbedex.shinetools.module.localbox.ustool.update;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class USDeviceManualUpdataActivity_ViewBinding implements Unbinder {
  private USDeviceManualUpdataActivity target;

  public USDeviceManualUpdataActivity_ViewBinding(USDeviceManualUpdataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public USDeviceManualUpdataActivity_ViewBinding(USDeviceManualUpdataActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.llUpgradeList = Utils.findRequiredViewAsType(source, R.id.ll_upgrade_list, "field 'llUpgradeList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    USDeviceManualUpdataActivity target = this.target;
    // unbind works once: it clears target before nulling the views, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.llUpgradeList = null;
  }
}
