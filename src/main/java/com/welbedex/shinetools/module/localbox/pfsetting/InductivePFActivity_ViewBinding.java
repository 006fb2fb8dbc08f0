/*
 * Assigns the five view fields of InductivePFActivity by resource id, looking them up in a given
 * root view or, by default, in the window's decor view. Each lookup requires the view to exist and
 * be of the field's type, with the field name used in the error. unbind nulls the same fields and
 * clears the target, so a second call throws.
 */
package com.welbedex.shinetools.module.localbox.pfsetting;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class InductivePFActivity_ViewBinding implements Unbinder {
  private InductivePFActivity target;

  public InductivePFActivity_ViewBinding(InductivePFActivity target) {
    // Uses the whole window as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public InductivePFActivity_ViewBinding(InductivePFActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InductivePFActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSystem = null;
  }
}
