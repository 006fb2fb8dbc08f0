/*
 * Binds the real-wave page's views into its fields by id, with Utils.findRequired* failing if any
 * view is missing, and routes taps on tvStart to onViewClicked through a debouncing listener.
 * unbind clears every field and the listener and may run only once.
 */
package com.welbedex.shinetools.module.localbox.ustool.copy.smartcheck;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.welbedex.shinetools.R;

public class USMaxCheckRealWaveActivity_ViewBinding implements Unbinder {
  private USMaxCheckRealWaveActivity target;

  private View tvStartView;

  public USMaxCheckRealWaveActivity_ViewBinding(USMaxCheckRealWaveActivity target) {
    // The one-argument form binds against the window's decor view, so the whole content hierarchy
    // is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public USMaxCheckRealWaveActivity_ViewBinding(final USMaxCheckRealWaveActivity target, View source) {
    this.target = target;

    View view;
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mLineChart'", LineChart.class);
    target.headerView = Utils.findRequiredView(source, R.id.headerView, "field 'headerView'");
    view = Utils.findRequiredView(source, R.id.tvStart, "field 'mTvStart' and method 'onViewClicked'");
    target.mTvStart = Utils.castView(view, R.id.tvStart, "field 'mTvStart'", TextView.class);
    // Kept so that unbind can detach the click listener later.
    tvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mReadView = Utils.findRequiredView(source, R.id.readView, "field 'mReadView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvLastTime = Utils.findRequiredViewAsType(source, R.id.tvLastTime, "field 'mTvLastTime'", TextView.class);
    target.tvValueX = Utils.findRequiredViewAsType(source, R.id.tvValueX, "field 'tvValueX'", TextView.class);
  }

  @Override
  public void unbind() {
    USMaxCheckRealWaveActivity target = this.target;
    // A second unbind throws. target is cleared before the fields, which marks the bindings as
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineChart = null;
    target.headerView = null;
    target.mTvStart = null;
    target.mReadView = null;
    target.mRecyclerView = null;
    target.mTvLastTime = null;
    target.tvValueX = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    tvStartView.setOnClickListener(null);
    tvStartView = null;
  }
}
