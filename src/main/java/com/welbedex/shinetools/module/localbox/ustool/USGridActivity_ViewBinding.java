/*
 * Binds USGridActivity's recycler view, title view and right-hand text view by id. Clicks on the
 * right-hand text and the back icon are routed to onViewClicked through debouncing listeners.
 * unbind clears those fields and listeners and throws if it is called a second time.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class USGridActivity_ViewBinding implements Unbinder {
  private USGridActivity target;

  private View viewTvRight;

  private View viewIvLeft;

  /**
   * Uses the activity window's decor view as the root for finding each view.
   */
  public USGridActivity_ViewBinding(USGridActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public USGridActivity_ViewBinding(final USGridActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tvRight, "field 'mTvRight'", TextView.class);
    // Kept so that unbind can detach the click listener.
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'onViewClicked'");
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    USGridActivity target = this.target;
    // A second unbind fails fast because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvRight = null;
    target.mTvTitle = null;

    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
  }
}
