/*
 * Connects WITBatParamActivity's four view fields to views found under a source view and sends
 * bmInfo clicks to onViewClicked. unbind clears those fields, detaches the click listener and can
 * run only once.
 */
package com.welbedex.shinetools.module.localbox.wit;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class WITBatParamActivity_ViewBinding implements Unbinder {
    private WITBatParamActivity target;

    private View bmInfoView;

    public WITBatParamActivity_ViewBinding(WITBatParamActivity target) {
        // Lookups start at the window's decor view, so this needs the content view to be set
        // already.
        this(target, target.getWindow().getDecorView());
    }

    public WITBatParamActivity_ViewBinding(WITBatParamActivity target, View source) {
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // One lookup serves both the field and the click binding. The description names both so a
        // missing view produces a clear error.
        View bmInfoLayout = Utils.findRequiredView(source, R.id.bmInfo, "field 'bmInfoLayout' and method 'onViewClicked'");
        target.bmInfoLayout = Utils.castView(bmInfoLayout, R.id.bmInfo, "field 'bmInfoLayout'", ConstraintLayout.class);
        // The view is kept here so unbind can still detach its listener after the target's fields
        // are nulled.
        bmInfoView = bmInfoLayout;
        // DebouncingOnClickListener filters out rapid repeat taps before they reach onViewClicked.
        bmInfoLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WITBatParamActivity target = this.target;
        // target becomes null after the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.toolbar = null;
        target.bmInfoLayout = null;
        target.mRecyclerView = null;

        // Removing the listener stops the view from holding a reference to the activity.
        bmInfoView.setOnClickListener(null);
        bmInfoView = null;
    }
}
