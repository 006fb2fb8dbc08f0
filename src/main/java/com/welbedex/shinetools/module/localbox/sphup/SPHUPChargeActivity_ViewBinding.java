/*
 * Fills the activity's five @BindView fields by looking up each id in a source view, which
 * defaults to the window's decor view, and clears them again on unbind. ButterKnife's
 * findRequiredView and findRequiredViewAsType throw when a view is missing or has the wrong type,
 * so such layout mismatches fail at bind time.
 */
package com.welbedex.shinetools.module.localbox.sphup;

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

public class SPHUPChargeActivity_ViewBinding implements Unbinder {
  private SPHUPChargeActivity target;

  @UiThread
  public SPHUPChargeActivity_ViewBinding(SPHUPChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SPHUPChargeActivity_ViewBinding(SPHUPChargeActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SPHUPChargeActivity target = this.target;
    // Unbinding works once. The target reference is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSetting = null;
  }
}
