/*
 * Binds the activity's five annotated view fields to views looked up by id, and clears them again
 * on unbind. The one-argument constructor searches the activity window's decor view, and a missing
 * view or one of the wrong type makes the lookup throw.
 */
package com.welbedex.shinetools.module.localbox.max.config;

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

public class MaxHvQuicksettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, so a second unbind is detected.
   */
  private MaxHvQuicksettingActivity target;

  @UiThread
  public MaxHvQuicksettingActivity_ViewBinding(MaxHvQuicksettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaxHvQuicksettingActivity_ViewBinding(MaxHvQuicksettingActivity target, View source) {
    this.target = target;

    // statusBarView is declared as a plain View, so it needs no type check; the other fields are
    // cast to their declared types.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaxHvQuicksettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity once bindings are cleared.
    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSetting = null;
  }
}
