/*
 * Connects a MaxCheckErrorActivity to its layout. The constructor looks up each required view and
 * assigns it to the activity's fields. It also registers debounced click listeners on the
 * error-count row and the start text. Both listeners forward to the same onViewClicked method,
 * which receives the clicked view to tell them apart. unbind reverses all of this once: it nulls
 * the fields, removes both listeners and drops the stored views, and a repeated call throws.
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

public class MaxCheckErrorActivity_ViewBinding implements Unbinder {
    private MaxCheckErrorActivity target;

    /**
     * Holds the clickable row separately from mLlErrNum so its listener can be detached after the
     * activity field is cleared.
     */
    private View llErrNumClickView;

    private View tvStartClickView;

    public MaxCheckErrorActivity_ViewBinding(MaxCheckErrorActivity target) {
        // Uses the whole window's decor view as the search root, so it works only once the
        // activity's content is in its window.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is declared final so the anonymous listener classes can reference it.
     */
    public MaxCheckErrorActivity_ViewBinding(final MaxCheckErrorActivity target,
                                             View source) {
        this.target = target;

        target.mTvErrNum = Utils.findRequiredViewAsType(source, R.id.tvErrNum, "field 'mTvErrNum'", TextView.class);
        View view;
        // Fetched untyped and then cast, so the same instance becomes the field, the stored click
        // view and the listener host.
        view = Utils.findRequiredView(source, R.id.llErrNum, "field 'mLlErrNum' and method 'onViewClicked'");
        target.mLlErrNum = Utils.castView(view, R.id.llErrNum, "field 'mLlErrNum'", LinearLayout.class);
        llErrNumClickView = view;
        // Repeat taps are ignored until the listener's re-enable, posted to the main thread, has
        // run, so onViewClicked fires once per burst.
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
        // view is reassigned here, which is why the previous click view was copied into
        // llErrNumClickView first.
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
        MaxCheckErrorActivity target = this.target;
        // A null target means unbind already ran, and the call fails fast rather than detaching
        // listeners from views that were already dropped.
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

        // Detaching uses the stored view references, since the activity's own fields were nulled
        // just above.
        llErrNumClickView.setOnClickListener(null);
        llErrNumClickView = null;
        tvStartClickView.setOnClickListener(null);
        tvStartClickView = null;
    }
}
