/*
 * Binds WITBaseActivity's status bar spacer, title, status text, toolbar, header row and recycler
 * view from its layout into the activity's fields, and clears them again on unbind. A missing id
 * or a view of the wrong class makes the constructor throw at bind time, instead of leaving a null
 * field to fail later.
 */
package com.welbedex.shinetools.module.localbox.wit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class WITBaseActivity_ViewBinding implements Unbinder {
  private WITBaseActivity target;

  @UiThread
  public WITBaseActivity_ViewBinding(WITBaseActivity target) {
    // Delegates to the two-argument constructor with the decor view as root, which needs the
    // content view to be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WITBaseActivity_ViewBinding(WITBaseActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WITBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind hit the
    // IllegalStateException above.
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.tvStatus = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.recyclerView = null;
  }
}
