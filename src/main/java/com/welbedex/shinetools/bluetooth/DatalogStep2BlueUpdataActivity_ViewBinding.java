/*
 * Binds the update activity's view fields and click handlers, and releases them again. The
 * constructor looks up each view by id in the source view, casts it to the field's type and stores
 * it on the target. It sets debouncing listeners on the retry, check-host, full and differential
 * views, and all four forward to onViewClicked. Those four views are kept here so unbind can
 * detach their listeners, and unbind may run only once per binding.
 */
package com.welbedex.shinetools.bluetooth;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class DatalogStep2BlueUpdataActivity_ViewBinding implements Unbinder {
    private DatalogStep2BlueUpdataActivity target;

    private View btnRetryView;
    private View btnCheckHostView;
    private View tvFullView;
    private View tvDiffView;

    /**
     * The window's decor view is the search root, so the activity's layout must already be set
     * before binding.
     */
    public DatalogStep2BlueUpdataActivity_ViewBinding(DatalogStep2BlueUpdataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DatalogStep2BlueUpdataActivity_ViewBinding(DatalogStep2BlueUpdataActivity target, View source) {
        this.target = target;

        // findRequiredView throws IllegalStateException naming the field when the id is missing,
        // so a layout without any of these ids fails at bind time instead of later.
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.gropUpdataing = Utils.findRequiredViewAsType(source, R.id.grop_updataing, "field 'gropUpdataing'", Group.class);
        target.ivUpdata = Utils.findRequiredViewAsType(source, R.id.iv_updata, "field 'ivUpdata'", ImageView.class);
        target.bpProgress = Utils.findRequiredViewAsType(source, R.id.bp_progress, "field 'bpProgress'", ProgressBar.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'tvTips2'", TextView.class);
        target.gropUpdataError = Utils.findRequiredViewAsType(source, R.id.grop_updata_error, "field 'gropUpdataError'", Group.class);
        target.ivUpdataError = Utils.findRequiredViewAsType(source, R.id.iv_updata_error, "field 'ivUpdataError'", ImageView.class);
        target.tvErrorTittle = Utils.findRequiredViewAsType(source, R.id.tv_error_tittle, "field 'tvErrorTittle'", TextView.class);
        target.tvErrorCheck = Utils.findRequiredViewAsType(source, R.id.tv_error_check, "field 'tvErrorCheck'", TextView.class);
        target.tvHostName = Utils.findRequiredViewAsType(source, R.id.tv_host_name, "field 'tvHostName'", TextView.class);
        View view;
        // The view is looked up once and reused for the field and the listener; castView throws if
        // it is not a Button.
        view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onViewClicked'");
        target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", Button.class);
        btnRetryView = view;
        // DebouncingOnClickListener ignores a click that follows another before the main thread
        // has handled the first, so a double tap does not start two retries or two file loads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_check_host, "field 'btnCheckHost' and method 'onViewClicked'");
        target.btnCheckHost = Utils.castView(view, R.id.btn_check_host, "field 'btnCheckHost'", Button.class);
        btnCheckHostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.groupReseting = Utils.findRequiredViewAsType(source, R.id.grop_reseting, "field 'groupReseting'", Group.class);
        target.bpReseting = Utils.findRequiredViewAsType(source, R.id.bp_reseting, "field 'bpReseting'", ProgressBar.class);
        target.tvReseting = Utils.findRequiredViewAsType(source, R.id.tv_reseting, "field 'tvReseting'", TextView.class);
        target.gpChoose = Utils.findRequiredViewAsType(source, R.id.grop_choose, "field 'gpChoose'", Group.class);
        // tv_full and tv_diff have no fields on the activity; the view is kept only so unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.tv_full, "method 'onViewClicked'");
        tvFullView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_diff, "method 'onViewClicked'");
        tvDiffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DatalogStep2BlueUpdataActivity target = this.target;
        // A second unbind fails here instead of working on references that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first so a later call hits the check above.
        this.target = null;

        // Clearing the fields stops the activity from holding views after the bindings are
        // released.
        target.statusBarView = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.gropUpdataing = null;
        target.ivUpdata = null;
        target.bpProgress = null;
        target.tvProgress = null;
        target.tvTips = null;
        target.tvTips2 = null;
        target.gropUpdataError = null;
        target.ivUpdataError = null;
        target.tvErrorTittle = null;
        target.tvErrorCheck = null;
        target.tvHostName = null;
        target.btnRetry = null;
        target.btnCheckHost = null;
        target.groupReseting = null;
        target.bpReseting = null;
        target.tvReseting = null;
        target.gpChoose = null;

        // Each anonymous listener holds the activity, so removing it cuts the link from the view
        // back to the activity.
        btnRetryView.setOnClickListener(null);
        btnRetryView = null;
        btnCheckHostView.setOnClickListener(null);
        btnCheckHostView = null;
        tvFullView.setOnClickListener(null);
        tvFullView = null;
        tvDiffView.setOnClickListener(null);
        tvDiffView = null;
    }
}
