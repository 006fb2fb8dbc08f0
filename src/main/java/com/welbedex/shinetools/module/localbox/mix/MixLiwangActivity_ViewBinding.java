/*
 * Binds MixLiwangActivity's title text and RecyclerView from a root view, and routes clicks on the
 * ivLeft view, which has no field of its own, to onViewClicked. unbind nulls the two fields,
 * detaches that listener and may run only once.
 */
package com.welbedex.shinetools.module.localbox.mix;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class MixLiwangActivity_ViewBinding implements Unbinder {
  private MixLiwangActivity target;

  /**
   * Held only so unbind can remove the ivLeft listener, since the activity keeps no field for that
   * view.
   */
  private View mIvLeftView;

  public MixLiwangActivity_ViewBinding(MixLiwangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MixLiwangActivity_ViewBinding(final MixLiwangActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'onViewClicked'");
    mIvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MixLiwangActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;

    // The listener captures the activity, so clearing it releases the activity from the view.
    mIvLeftView.setOnClickListener(null);
    mIvLeftView = null;
  }
}
