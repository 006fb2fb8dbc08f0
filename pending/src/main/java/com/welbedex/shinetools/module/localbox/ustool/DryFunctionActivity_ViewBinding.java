/*
 * Binds the dry-function screen's status bar view, title, toolbar, header and list to the
 * activity's fields, and releases them in unbind. The one-argument constructor looks the views up
 * in the window's decor view, so it must run after the activity has set its content. A lookup
 * whose id is absent or of the wrong type fails with an error naming the field, and unbind may be
 * called only once.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class DryFunctionActivity_ViewBinding implements Unbinder {
  private DryFunctionActivity target;

  public DryFunctionActivity_ViewBinding(DryFunctionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DryFunctionActivity_ViewBinding(DryFunctionActivity target, View source) {
    this.target = target;

    // Bound as a plain View with no type check, unlike the fields below.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvDry = Utils.findRequiredViewAsType(source, R.id.rv_dry, "field 'rvDry'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DryFunctionActivity target = this.target;
    // target is cleared before the fields, so a second unbind finds null here and throws instead
    // of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvDry = null;
  }
}
