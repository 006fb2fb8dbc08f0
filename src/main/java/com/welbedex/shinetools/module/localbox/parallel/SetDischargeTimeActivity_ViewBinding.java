/*
 * Finds the status bar, title, toolbar and rv_system list in a SetDischargeTimeActivity layout and
 * stores them in the activity's fields. Unbind sets them back to null and throws if called again.
 * The one-argument constructor searches the window's decor view.
 */
package com.welbedex.shinetools.module.localbox.parallel;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SetDischargeTimeActivity_ViewBinding implements Unbinder {
  private SetDischargeTimeActivity target;

  public SetDischargeTimeActivity_ViewBinding(SetDischargeTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetDischargeTimeActivity_ViewBinding(SetDischargeTimeActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // rv_system must be a RecyclerView; a missing or differently typed view throws with a message
    // naming the rvSystem field.
    target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SetDischargeTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as cleared before the activity's fields are reset.
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.rvSystem = null;
  }
}
