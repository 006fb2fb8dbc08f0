/*
 * Binds the five view fields of a ProtectParamActivity to views found by id in a source view, and
 * sets them back to null on unbind. The one-argument constructor searches the activity's window
 * decor view. unbind works once; a second call throws because target is already null.
 */
package com.welbedex.shinetools.module;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class ProtectParamActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here tells unbind that the bindings
   * are already gone.
   */
  private ProtectParamActivity target;

  public ProtectParamActivity_ViewBinding(ProtectParamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProtectParamActivity_ViewBinding(ProtectParamActivity target, View source) {
    this.target = target;

    // Each lookup is required: if an id is missing or its view has another type, the Utils call
    // throws, and the quoted field name appears in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProtectParamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
  }
}
