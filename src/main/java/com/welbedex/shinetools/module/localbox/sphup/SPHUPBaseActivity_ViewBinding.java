/*
 * Binds SPHUPBaseActivity's title, status text, toolbar and list views by id, either from the
 * window's decor view or from a given root. Every view is required, and unbind nulls the fields
 * and clears the target.
 */
package com.welbedex.shinetools.module.localbox.sphup;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHUPBaseActivity_ViewBinding implements Unbinder {
  private SPHUPBaseActivity target;

  public SPHUPBaseActivity_ViewBinding(SPHUPBaseActivity target) {
    // Looks up all four views under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SPHUPBaseActivity_ViewBinding(SPHUPBaseActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SPHUPBaseActivity target = this.target;
    // Clearing the target first means any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvStatus = null;
    target.toolbar = null;
    target.recyclerView = null;
  }
}
