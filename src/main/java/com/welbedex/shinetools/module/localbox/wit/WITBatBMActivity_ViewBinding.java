/*
 * Fills WITBatBMActivity's title, toolbar and recycler view fields from its view tree and nulls
 * them on unbind; the activity's ButterKnife.bind call right after setContentView is what creates
 * this binding.
 */
package com.welbedex.shinetools.module.localbox.wit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class WITBatBMActivity_ViewBinding implements Unbinder {
  private WITBatBMActivity target;

  @UiThread
  public WITBatBMActivity_ViewBinding(WITBatBMActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WITBatBMActivity_ViewBinding(WITBatBMActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Each lookup throws if the id is absent or the view is not of the given class, so a layout
    // lacking recyclerView fails in onCreate.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WITBatBMActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.toolbar = null;
    target.mRecyclerView = null;
  }
}
