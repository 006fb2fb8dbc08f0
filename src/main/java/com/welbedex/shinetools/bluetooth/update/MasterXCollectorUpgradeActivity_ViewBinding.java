/*
 * Binds the upgrade activity's layout views to the activity's fields and sends clicks on four of
 * those views to the activity's single onViewClicked handler. The constructor looks each view up
 * by id under a source view, which is the window's decor view by default. A missing view or one of
 * the wrong type throws at once, with a message naming the field or method. unbind undoes the work
 * by nulling every field and detaching every listener, and it can run only once per binding.
 */
package com.welbedex.shinetools.bluetooth.update;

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

public class MasterXCollectorUpgradeActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null here is how a second unbind call is detected.
     */
    private MasterXCollectorUpgradeActivity target;

    /**
     * The views that received click listeners, kept so unbind can detach exactly those listeners.
     */
    private View view2131297583;
    private View view2131297615;
    private View view2131297591;
    private View view2131297574;

    public MasterXCollectorUpgradeActivity_ViewBinding(MasterXCollectorUpgradeActivity target) {
        // Searching from the decor view means the activity's content view must already be set, or
        // every required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    public MasterXCollectorUpgradeActivity_ViewBinding(final MasterXCollectorUpgradeActivity target, View source) {
        this.target = target;

        // Each lookup is required: if the id is absent, Butter Knife throws with the quoted
        // description, and the typed variants also throw when the view is not of the given class.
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

        // The retry button is looked up once as a plain View, kept for listener removal, then
        // cast. The description names both the field and the method so a failure points at either
        // binding.
        view2131297583 = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onViewClicked'");
        target.btnRetry = Utils.castView(view2131297583, R.id.btn_retry, "field 'btnRetry'", Button.class);
        // All four listeners forward the clicked view to the same onViewClicked, so the activity
        // must tell them apart by view id. The debouncing listener drops clicks that arrive in
        // quick succession.
        view2131297583.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.groupReseting = Utils.findRequiredViewAsType(source, R.id.grop_reseting, "field 'groupReseting'", Group.class);
        target.bpReseting = Utils.findRequiredViewAsType(source, R.id.bp_reseting, "field 'bpReseting'", ProgressBar.class);
        target.tvReseting = Utils.findRequiredViewAsType(source, R.id.tv_reseting, "field 'tvReseting'", TextView.class);
        target.gpChoose = Utils.findRequiredViewAsType(source, R.id.grop_choose, "field 'gpChoose'", Group.class);

        view2131297615 = Utils.findRequiredView(source, R.id.tv_retry, "field 'tv_retry' and method 'onViewClicked'");
        target.tv_retry = Utils.castView(view2131297615, R.id.tv_retry, "field 'tv_retry'", TextView.class);
        view2131297615.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // tv_full and tv_diff have no activity field; they are bound only for their clicks.
        view2131297591 = Utils.findRequiredView(source, R.id.tv_full, "method 'onViewClicked'");
        view2131297591.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view2131297574 = Utils.findRequiredView(source, R.id.tv_diff, "method 'onViewClicked'");
        view2131297574.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        // The target is copied locally and the field cleared before any other work, so a repeated
        // call fails fast instead of clearing twice.
        MasterXCollectorUpgradeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity stop referencing its old view hierarchy.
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
        target.groupReseting = null;
        target.bpReseting = null;
        target.tvReseting = null;
        target.gpChoose = null;
        target.tv_retry = null;

        // Removing the listeners breaks the link from each view back to the activity through the
        // anonymous listener.
        view2131297583.setOnClickListener(null);
        view2131297583 = null;
        view2131297615.setOnClickListener(null);
        view2131297615 = null;
        view2131297591.setOnClickListener(null);
        view2131297591 = null;
        view2131297574.setOnClickListener(null);
        view2131297574 = null;
    }

}
