/*
 * Connects the five @BindView fields of MODXHChargeActivity to views found under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root, so it needs the layout to be set already.
 */
package com.welbedex.shinetools.module.localbox.modxh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class MODXHChargeActivity_ViewBinding implements Unbinder {
  private MODXHChargeActivity target;

  public MODXHChargeActivity_ViewBinding(MODXHChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is missing under source, and the quoted field name
   * appears in that error.
   */
  public MODXHChargeActivity_ViewBinding(MODXHChargeActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
  }

  /**
   * A second call throws because the first call clears target. Nulling the fields drops the
   * activity's references to the views.
   */
  @Override
  public void unbind() {
    MODXHChargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSetting = null;
  }
}
