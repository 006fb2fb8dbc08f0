/*
 * Binds the activity's list, title and right-hand text view, and sends clicks on the right text
 * and the left icon to a single onViewClicked handler. The left icon is looked up only to attach
 * its listener and has no field on the activity. The binder's ivLeftView is therefore the only
 * reference unbind uses to detach that listener.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class USFWattActivity_ViewBinding implements Unbinder {
  private USFWattActivity target;

  private View tvRightView;

  private View ivLeftView;

  public USFWattActivity_ViewBinding(USFWattActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public USFWattActivity_ViewBinding(final USFWattActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tvRight, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // The description names only the method because no field receives this view.
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'onViewClicked'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    USFWattActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvRight = null;
    target.mTvTitle = null;

    // The listener views are detached through the binder's own references, since the activity's
    // fields were nulled just above.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
