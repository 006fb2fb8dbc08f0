/*
 * Connects StationScanActivity's view fields to views under a root view and sends clicks on the
 * flash icon, manual input row, serial guide link and album row to onViewClicked. ll_input,
 * tv_find_serialnum and ll_album have only click bindings and no fields. unbind clears the six
 * fields and detaches all four listeners, and it can run only once.
 */
package com.welbedex.shinetools.addstation.common;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;
import com.king.zxing.ViewfinderView;

public class StationScanActivity_ViewBinding implements Unbinder {
    private StationScanActivity target;

    /**
     * Each of the four clickable views is kept so unbind can remove its listener; view7f0a0195
     * holds ivFlash here.
     */
    private View view7f0a0195;
    private View view7f0a0459;
    private View view7f0a03cd;
    private View view7f0a0456;

    public StationScanActivity_ViewBinding(StationScanActivity target) {
        // The decor view is used as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public StationScanActivity_ViewBinding(final StationScanActivity target, View source) {
        this.target = target;

        View view;
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
        target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinderView, "field 'viewfinderView'", ViewfinderView.class);
        // One required lookup serves both the ivFlash field and its click binding; castView checks
        // that it is an ImageView.
        view = Utils.findRequiredView(source, R.id.ivFlash, "field 'ivFlash' and method 'onViewClicked'");
        target.ivFlash = Utils.castView(view, R.id.ivFlash, "field 'ivFlash'", ImageView.class);
        view7f0a0195 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Found only to attach the click listener; the activity has no field for this row.
        view = Utils.findRequiredView(source, R.id.ll_input, "method 'onViewClicked'");
        view7f0a0456 = view;
        // Debouncing stops a rapid double tap from opening the manual entry screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_find_serialnum, "method 'onViewClicked'");
        view7f0a0459 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Album clicks go to the same onViewClicked, which starts the permission request.
        view = Utils.findRequiredView(source, R.id.ll_album, "method 'onViewClicked'");
        view7f0a03cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StationScanActivity target = this.target;
        // The target is read and cleared first, so a second unbind throws instead of running on
        // null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.surfaceView = null;
        target.viewfinderView = null;
        target.ivFlash = null;
        target.statusBarView = null;
        target.tvTitle = null;
        target.toolbar = null;

        // Detaching each listener drops the last references these views hold to the activity.
        view7f0a0195.setOnClickListener(null);
        view7f0a0195 = null;
        view7f0a0456.setOnClickListener(null);
        view7f0a0456 = null;
        view7f0a0459.setOnClickListener(null);
        view7f0a0459 = null;
        view7f0a03cd.setOnClickListener(null);
        view7f0a03cd = null;
    }
}
