/*
 * Butter Knife view binding for BaseSPHUPDeviceActivity. The constructor assigns the title text
 * view, the toolbar and the recycler view from the given root to the activity's fields, and unbind
 * sets them to null. The one-argument constructor uses the window's decor view as that root, and
 * any missing ID makes the lookup throw.
 */
package com.welbedex.shinetools.module.localbox.sphup;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class BaseSPHUPDeviceActivity_ViewBinding implements Unbinder {
  private BaseSPHUPDeviceActivity target;

  public BaseSPHUPDeviceActivity_ViewBinding(BaseSPHUPDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseSPHUPDeviceActivity_ViewBinding(BaseSPHUPDeviceActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseSPHUPDeviceActivity target = this.target;
    // A second unbind throws because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.mRecyclerView = null;
  }
}
