/*
 * Wires the views of USFastConfigAcitivity into that activity's fields and clears them again. The
 * one-argument constructor delegates to the two-argument one with the window's decor view as the
 * lookup root. Each required lookup fails if its id is missing or has the wrong type. unbind() may
 * run only once per binding, because it nulls the target it checks.
 */
package com.welbedex.shinetools.module.localbox.ustool.config;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class USFastConfigAcitivity_ViewBinding implements Unbinder {
  private USFastConfigAcitivity target;

  /**
   * Needs the activity's window to exist already, so it belongs after the content view is set.
   */
  public USFastConfigAcitivity_ViewBinding(USFastConfigAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any View containing these ids can serve as source, which lets a caller bind from something
   * other than the decor view.
   */
  public USFastConfigAcitivity_ViewBinding(USFastConfigAcitivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    USFastConfigAcitivity target = this.target;
    // A second unbind() finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call takes the
    // exception path above.
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSetting = null;
  }
}
