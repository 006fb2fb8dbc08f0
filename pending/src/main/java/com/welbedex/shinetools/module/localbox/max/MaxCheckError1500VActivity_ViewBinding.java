/*
 * Wires a MaxCheckError1500VActivity to its layout. The constructor looks up each required view
 * and stores it in the activity's fields. It also attaches debouncing click listeners to the
 * error-count row and the start text. Both listeners call the activity's onViewClicked with the
 * clicked view, so the handler has to tell the two apart by that view. unbind nulls every bound
 * field and detaches both listeners, and each binder can run it once.
 */
package com.welbedex.shinetools.module.localbox.max;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.welbedex.shinetools.R;

public class MaxCheckError1500VActivity_ViewBinding implements Unbinder {
  private MaxCheckError1500VActivity target;

  /**
   * Kept here so unbind can still remove its listener after the activity's own field has been
   * nulled.
   */
  private View llErrNumClickView;

  private View tvStartClickView;

  public MaxCheckError1500VActivity_ViewBinding(MaxCheckError1500VActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public MaxCheckError1500VActivity_ViewBinding(final MaxCheckError1500VActivity target,
      View source) {
    this.target = target;

    target.mTvErrNum = Utils.findRequiredViewAsType(source, R.id.tvErrNum, "field 'mTvErrNum'", TextView.class);
    View view;
    // Looked up as a plain View first so that one reference serves as the typed field, the kept
    // listener host and the listener target. The description string names both uses for lookup
    // errors.
    view = Utils.findRequiredView(source, R.id.llErrNum, "field 'mLlErrNum' and method 'onViewClicked'");
    target.mLlErrNum = Utils.castView(view, R.id.llErrNum, "field 'mLlErrNum'", LinearLayout.class);
    llErrNumClickView = view;
    // Butter Knife's debouncing listener ignores further clicks until a re-enable it posts to the
    // main thread runs, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvErrCode = Utils.findRequiredViewAsType(source, R.id.tvErrCode, "field 'mTvErrCode'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mLineChart'", LineChart.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mReadView = Utils.findRequiredView(source, R.id.readView, "field 'mReadView'");
    // The same local is reused for the second clickable view, so tvStartClickView must be stored
    // before view is overwritten again.
    view = Utils.findRequiredView(source, R.id.tvStart, "field 'mTvStart' and method 'onViewClicked'");
    target.mTvStart = Utils.castView(view, R.id.tvStart, "field 'mTvStart'", TextView.class);
    tvStartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvValueX = Utils.findRequiredViewAsType(source, R.id.tvValueX, "field 'tvValueX'", TextView.class);
    target.headerView = Utils.findRequiredView(source, R.id.headerView, "field 'headerView'");
  }

  @Override
  public void unbind() {
    MaxCheckError1500VActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvErrNum = null;
    target.mLlErrNum = null;
    target.mTvErrCode = null;
    target.mTvTime = null;
    target.mLineChart = null;
    target.mRecyclerView = null;
    target.mReadView = null;
    target.mTvStart = null;
    target.tvValueX = null;
    target.headerView = null;

    // Listeners are removed through the kept references, because the matching activity fields were
    // just set to null.
    llErrNumClickView.setOnClickListener(null);
    llErrNumClickView = null;
    tvStartClickView.setOnClickListener(null);
    tvStartClickView = null;
  }
}
