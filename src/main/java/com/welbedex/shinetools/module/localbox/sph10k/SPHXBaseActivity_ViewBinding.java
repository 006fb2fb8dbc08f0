/*
 * Binds the activity's status bar, title, status text, toolbar, header row and list from a source
 * view into the activity's fields, and unbind clears them again. All six fields are set together
 * when the binding is created. unbind may run only once, after which the activity no longer
 * references these views.
 */
package com.welbedex.shinetools.module.localbox.sph10k;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHXBaseActivity_ViewBinding implements Unbinder {
  private SPHXBaseActivity target;

  /**
   * Searches the whole window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public SPHXBaseActivity_ViewBinding(SPHXBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPHXBaseActivity_ViewBinding(SPHXBaseActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException with the quoted field name when the id is absent
    // from source, so a layout missing any of these ids fails at bind time.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SPHXBaseActivity target = this.target;
    // Reading and nulling target first makes a second unbind throw rather than clear the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.tvStatus = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.recyclerView = null;
  }
}
