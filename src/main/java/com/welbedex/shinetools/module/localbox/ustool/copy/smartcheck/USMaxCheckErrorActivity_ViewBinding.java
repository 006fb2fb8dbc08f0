/*
 * Connects USMaxCheckErrorActivity's fields to views found by id, and routes clicks on the
 * error-number row and the start button to its onViewClicked. unbind clears the fields and
 * detaches both listeners.
 */
package com.welbedex.shinetools.module.localbox.ustool.copy.smartcheck;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.welbedex.shinetools.R;

public class USMaxCheckErrorActivity_ViewBinding implements Unbinder {
  private USMaxCheckErrorActivity target;

  /**
   * Kept so unbind can remove the click listeners from these two views after the target's fields
   * are nulled.
   */
  private View llErrNumView;
  private View tvStartView;

  public USMaxCheckErrorActivity_ViewBinding(USMaxCheckErrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public USMaxCheckErrorActivity_ViewBinding(final USMaxCheckErrorActivity target, View source) {
    this.target = target;

    target.mTvErrNum = Utils.findRequiredViewAsType(source, R.id.tvErrNum, "field 'mTvErrNum'", TextView.class);
    View view;
    // The lookup throws an exception naming the field if the id is absent; castView then checks
    // that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.llErrNum, "field 'mLlErrNum' and method 'onViewClicked'");
    target.mLlErrNum = Utils.castView(view, R.id.llErrNum, "field 'mLlErrNum'", LinearLayout.class);
    llErrNumView = view;
    // The debounced listener filters rapid repeat clicks and passes the clicked view itself, since
    // both clickable views share onViewClicked.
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
    view = Utils.findRequiredView(source, R.id.tvStart, "field 'mTvStart' and method 'onViewClicked'");
    target.mTvStart = Utils.castView(view, R.id.tvStart, "field 'mTvStart'", TextView.class);
    tvStartView = view;
    // Second click path into the same onViewClicked handler.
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
    USMaxCheckErrorActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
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

    // The listeners are removed after the target's fields are cleared, which is why these two
    // views are still held here until this point.
    llErrNumView.setOnClickListener(null);
    llErrNumView = null;
    tvStartView.setOnClickListener(null);
    tvStartView = null;
  }
}
