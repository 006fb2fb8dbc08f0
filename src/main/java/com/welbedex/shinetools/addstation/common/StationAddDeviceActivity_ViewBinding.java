/*
 * Connects the StationAddDeviceActivity fields marked with @BindView to views found under a root
 * view. Clicks on the scan row and on btnNext go to the activity's onViewClicked through
 * debouncing listeners. unbind clears every field and detaches both listeners, and it can run only
 * once.
 */
package com.welbedex.shinetools.addstation.common;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class StationAddDeviceActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind, which is how a second unbind call is
     * detected.
     */
    private StationAddDeviceActivity target;

    /**
     * The two clickable views are kept so unbind can remove their listeners after the target
     * fields have been nulled.
     */
    private View view7f0a0456;
    private View view7f0a0195;

    public StationAddDeviceActivity_ViewBinding(StationAddDeviceActivity target) {
        // Uses the window's decor view as the root, so the activity's content must be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public StationAddDeviceActivity_ViewBinding(final StationAddDeviceActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the quoted field name when the layout has no view with
        // that id; the typed variants also check the view's class.
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
        target.ivEwm = Utils.findRequiredViewAsType(source, R.id.iv_ewm, "field 'ivEwm'", ImageView.class);
        target.etInputSn = Utils.findRequiredViewAsType(source, R.id.et_input_sn, "field 'etInputSn'", EditText.class);
        // One lookup serves both the llScan field and the click binding; castView then checks that
        // the view is a LinearLayout.
        view = Utils.findRequiredView(source, R.id.ll_scan, "field 'llScan' and method 'onViewClicked'");
        target.llScan = Utils.castView(view, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
        view7f0a0456 = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap does not start the
        // scan screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llInputNumber = Utils.findRequiredViewAsType(source, R.id.ll_input_number, "field 'llInputNumber'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
        view7f0a0195 = view;
        // Both click targets go to the same onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAddDeviceTip = Utils.findRequiredViewAsType(source, R.id.tvAddDeviceTip, "field 'tvAddDeviceTip'", TextView.class);
        target.layoutAddDeviceTip = Utils.findRequiredViewAsType(source, R.id.layoutAddDeviceTip, "field 'layoutAddDeviceTip'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        StationAddDeviceActivity target = this.target;
        // The target reference is read and cleared before the fields, so a second call throws
        // instead of clearing a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBarView = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.headerTitle = null;
        target.ivEwm = null;
        target.etInputSn = null;
        target.llScan = null;
        target.llInputNumber = null;
        target.btnNext = null;
        target.tvAddDeviceTip = null;
        target.layoutAddDeviceTip = null;

        // Removing the listeners stops the views holding references back to the activity after
        // unbinding.
        view7f0a0456.setOnClickListener(null);
        view7f0a0456 = null;
        view7f0a0195.setOnClickListener(null);
        view7f0a0195 = null;
    }
}
