/*
 * Finds the activity's recycler view, right-hand text view and title text view under a root view
 * and stores them in the activity's fields. It then attaches debounced click listeners to the
 * tvRight and ivLeft views, and both listeners forward to onViewClicked, which tells them apart by
 * view id. The clicked views are kept here so that unbind can detach their listeners and drop
 * every reference it set.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class USVThroughActivity_ViewBinding implements Unbinder {
    private USVThroughActivity target;
    private View tvRightView;
    private View ivLeftView;

    @UiThread
    public USVThroughActivity_ViewBinding(USVThroughActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // before this runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public USVThroughActivity_ViewBinding(final USVThroughActivity target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.tvRight, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = Utils.castView(view, R.id.tvRight, "field 'mTvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivLeft, "method 'onViewClicked'");
        ivLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        USVThroughActivity target = this.target;
        // A second unbind call throws here and does not touch the fields it already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
        target.mTvRight = null;
        target.mTvTitle = null;

        tvRightView.setOnClickListener(null);
        tvRightView = null;
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
    }
}
