/*
 * Looks up the five views that BaseWitInfoActivity's layout must contain and stores them in the
 * activity's fields, following the ButterKnife Unbinder pattern, and unbind reverses this by
 * nulling those fields. Creating the binding is the only step that fills the fields, so it must
 * run after the activity's content view is set.
 */
package com.welbedex.shinetools.module.localbox.wit;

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

public class BaseWitInfoActivity_ViewBinding implements Unbinder {
  private BaseWitInfoActivity target;

  @UiThread
  public BaseWitInfoActivity_ViewBinding(BaseWitInfoActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up anywhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWitInfoActivity_ViewBinding(BaseWitInfoActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWitInfoActivity target = this.target;
    // The target reference doubles as the bound flag: a second unbind finds it null and throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.mRecyclerView = null;
  }
}
