/*
 * Binds the title, list, OK button and right-hand text view of a TLXHAutoTestActivity, and routes
 * clicks on btnOK, tvRight and ivLeft to its onViewClicked. Two of these views fill a field and
 * also get a listener, so they are looked up once and then cast. unbind may run only once and
 * undoes fields and listeners together.
 */
package com.welbedex.shinetools.module.localbox.mintool;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class TLXHAutoTestActivity_ViewBinding implements Unbinder {
    private TLXHAutoTestActivity target;

    private View btnOKView;
    private View tvRightView;
    private View ivLeftView;

    public TLXHAutoTestActivity_ViewBinding(TLXHAutoTestActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public TLXHAutoTestActivity_ViewBinding(TLXHAutoTestActivity target,View view) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // A single lookup serves both the field and the listener, and the description names both
        // uses for the missing-view error.
        View view1 = Utils.findRequiredView(view, R.id.btnOK, "field 'mBtnOK' and method 'onViewClicked'");
        // castView throws if the found view is not a Button, so a layout change to another widget
        // type fails here.
        target.mBtnOK = Utils.castView(view1, R.id.btnOK, "field 'mBtnOK'", Button.class);
        // The uncast view is kept separately because unbind must reach it after the field on the
        // target is nulled.
        btnOKView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view2, R.id.tvRight, "field 'tvRight'", TextView.class);
        tvRightView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ivLeft gets a listener but no field, so this private reference is the only handle for
        // removing it.
        View view3 = Utils.findRequiredView(view, R.id.ivLeft, "method 'onViewClicked'");
        ivLeftView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        TLXHAutoTestActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTitle = null;
        target.mRecyclerView = null;
        target.mBtnOK = null;
        target.tvRight = null;

        // Each of the three listeners is detached so that none keeps the captured activity
        // reachable from a view.
        btnOKView.setOnClickListener(null);
        btnOKView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
    }
}
