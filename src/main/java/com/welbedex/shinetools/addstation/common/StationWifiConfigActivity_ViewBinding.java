/*
 * Binds a StationWifiConfigActivity's views to its fields with ButterKnife lookups, and routes
 * clicks on three of them (layoutJump, the result layout and the retry button) to the activity's
 * onViewClicked. The constructor must run after the activity's content view is set, because every
 * lookup is required and fails if its id is missing from the hierarchy. unbind undoes the work in
 * one pass: it nulls every bound field, removes the three click listeners and refuses a second
 * call.
 */
package com.welbedex.shinetools.addstation.common;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class StationWifiConfigActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private StationWifiConfigActivity target;

    /**
     * These keep the three clickable views so unbind can remove their listeners after the target's
     * own fields have been nulled.
     */
    private View view7f09030a;
    private View view7f090322;
    private View view7f0900a6;

    @UiThread
    public StationWifiConfigActivity_ViewBinding(StationWifiConfigActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's inflated
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StationWifiConfigActivity_ViewBinding(final StationWifiConfigActivity target, View source) {
        this.target = target;

        // A required lookup throws if the id is absent, and the quoted description names the field
        // in that error.
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
        target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layoutProgress, "field 'layoutProgress'", ConstraintLayout.class);
        target.viewProgress = Utils.findRequiredView(source, R.id.viewProgress, "field 'viewProgress'");
        target.tvLoadingTips = Utils.findRequiredViewAsType(source, R.id.textStationWifiConfigContent, "field 'tvLoadingTips'", TextView.class);
        target.imgStatusIcon = Utils.findRequiredViewAsType(source, R.id.imgStationWifiConfigIcon, "field 'imgStatusIcon'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.textStationWifiConfigLoad, "field 'tvTime'", TextView.class);
        // The description names both the field and the click method, so an error for a missing
        // view points at both.
        View view = Utils.findRequiredView(source, R.id.layoutJump, "field 'layoutConfigSkip' and method 'onViewClicked'");
        // castView checks that the view found is a ConstraintLayout before assigning it, and fails
        // with the same field description if it is not.
        target.layoutConfigSkip = Utils.castView(view, R.id.layoutJump, "field 'layoutConfigSkip'", ConstraintLayout.class);
        view7f09030a = view;
        // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so
        // a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutConfigMain = Utils.findRequiredViewAsType(source, R.id.layoutStationWifiConfigMain, "field 'layoutConfigMain'", ConstraintLayout.class);
        // The local view is reused for each clickable view; its value is copied into its own field
        // first so unbind can still reach it.
        view = Utils.findRequiredView(source, R.id.layoutStationWifiConfigResult, "field 'layoutConfigResult' and method 'onViewClicked'");
        target.layoutConfigResult = Utils.castView(view, R.id.layoutStationWifiConfigResult, "field 'layoutConfigResult'", ConstraintLayout.class);
        view7f090322 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imgErrIcon = Utils.findRequiredViewAsType(source, R.id.imgStationWifiConfigErr, "field 'imgErrIcon'", ImageView.class);
        target.textErrTitle = Utils.findRequiredViewAsType(source, R.id.textStationWifiConfigErrTitle, "field 'textErrTitle'", TextView.class);
        target.textErrInfo = Utils.findRequiredViewAsType(source, R.id.textStationWifiConfigErrInfo, "field 'textErrInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btStationWifiConfigRetry, "field 'btStationWifiConfigRetry' and method 'onViewClicked'");
        target.btStationWifiConfigRetry = Utils.castView(view, R.id.btStationWifiConfigRetry, "field 'btStationWifiConfigRetry'", Button.class);
        view7f0900a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StationWifiConfigActivity target = this.target;
        // A second unbind throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a call that re-enters during cleanup sees the bindings as
        // gone.
        this.target = null;

        target.statusBarView = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.headerTitle = null;
        target.layoutProgress = null;
        target.viewProgress = null;
        target.tvLoadingTips = null;
        target.imgStatusIcon = null;
        target.tvTime = null;
        target.layoutConfigSkip = null;
        target.layoutConfigMain = null;
        target.layoutConfigResult = null;
        target.imgErrIcon = null;
        target.textErrTitle = null;
        target.textErrInfo = null;
        target.btStationWifiConfigRetry = null;

        // Removing the listeners matters because each anonymous listener holds the target, and the
        // views would otherwise keep the activity reachable.
        view7f09030a.setOnClickListener(null);
        view7f09030a = null;
        view7f090322.setOnClickListener(null);
        view7f090322 = null;
        view7f0900a6.setOnClickListener(null);
        view7f0900a6 = null;
    }
}
