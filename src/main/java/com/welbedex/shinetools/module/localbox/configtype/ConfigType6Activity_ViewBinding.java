/*
 * Attaches all six rows of ConfigType6Activity's inputs, plus its header views, to the activity's
 * fields, and routes setting-button taps to onViewClicked. The activity's read and write handlers
 * depend on these fields, so they are valid only between construction and unbind. The two-argument
 * constructor does every lookup against a given root, and the one-argument one uses the window's
 * decor view. unbind may run once; it nulls each field and detaches the listener through the
 * stored view7f0900c7.
 */
package com.welbedex.shinetools.module.localbox.configtype;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class ConfigType6Activity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null here means the bindings are gone and a further unbind call throws.
     */
    private ConfigType6Activity target;

    private View view7f0900c7;

    @UiThread
    public ConfigType6Activity_ViewBinding(ConfigType6Activity target) {
        // Lookups start from the decor view, so setContentView must already have run on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfigType6Activity_ViewBinding(final ConfigType6Activity target, View source) {
        this.target = target;

        View view;
        // Every lookup here is required: a missing id, or a view of the wrong class in the typed
        // form, throws with the quoted field name instead of leaving a null field.
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
        target.etContent1 = Utils.findRequiredViewAsType(source, R.id.etContent1, "field 'etContent1'", EditText.class);
        target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tvContent1, "field 'tvContent1'", TextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", TextView.class);
        target.etContent2 = Utils.findRequiredViewAsType(source, R.id.etContent2, "field 'etContent2'", EditText.class);
        target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tvContent2, "field 'tvContent2'", TextView.class);
        target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tvTitle3, "field 'tvTitle3'", TextView.class);
        target.etContent3 = Utils.findRequiredViewAsType(source, R.id.etContent3, "field 'etContent3'", EditText.class);
        target.tvContent3 = Utils.findRequiredViewAsType(source, R.id.tvContent3, "field 'tvContent3'", TextView.class);
        target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tvTitle4, "field 'tvTitle4'", TextView.class);
        target.etContent4 = Utils.findRequiredViewAsType(source, R.id.etContent4, "field 'etContent4'", EditText.class);
        target.tvContent4 = Utils.findRequiredViewAsType(source, R.id.tvContent4, "field 'tvContent4'", TextView.class);
        // Rows 5 and 6 must exist in the layout as well, because the activity's read handler
        // writes to tvContent5 and tvContent6.
        target.tvTitle5 = Utils.findRequiredViewAsType(source, R.id.tvTitle5, "field 'tvTitle5'", TextView.class);
        target.etContent5 = Utils.findRequiredViewAsType(source, R.id.etContent5, "field 'etContent5'", EditText.class);
        target.tvContent5 = Utils.findRequiredViewAsType(source, R.id.tvContent5, "field 'tvContent5'", TextView.class);
        target.tvTitle6 = Utils.findRequiredViewAsType(source, R.id.tvTitle6, "field 'tvTitle6'", TextView.class);
        target.etContent6 = Utils.findRequiredViewAsType(source, R.id.etContent6, "field 'etContent6'", EditText.class);
        target.tvContent6 = Utils.findRequiredViewAsType(source, R.id.tvContent6, "field 'tvContent6'", TextView.class);
        // Fetched once as a plain View so one reference serves as the cast field, the listener
        // host and the handle kept for unbind.
        view = Utils.findRequiredView(source, R.id.btnSetting, "field 'btnSetting' and method 'onViewClicked'");
        target.btnSetting = Utils.castView(view, R.id.btnSetting, "field 'btnSetting'", Button.class);
        view7f0900c7 = view;
        // The debouncing wrapper filters repeated taps, so a quick double tap does not run
        // onViewClicked's parse and connect twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ConfigType6Activity target = this.target;
        // target is cleared before the fields, so a repeated call fails here instead of touching a
        // released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBarView = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.headerTitle = null;
        target.tvTitle1 = null;
        target.etContent1 = null;
        target.tvContent1 = null;
        target.tvTitle2 = null;
        target.etContent2 = null;
        target.tvContent2 = null;
        target.tvTitle3 = null;
        target.etContent3 = null;
        target.tvContent3 = null;
        target.tvTitle4 = null;
        target.etContent4 = null;
        target.tvContent4 = null;
        target.tvTitle5 = null;
        target.etContent5 = null;
        target.tvContent5 = null;
        target.tvTitle6 = null;
        target.etContent6 = null;
        target.tvContent6 = null;
        target.btnSetting = null;

        // Detaching the listener stops a late tap from reaching onViewClicked after the input
        // fields have been nulled.
        view7f0900c7.setOnClickListener(null);
        view7f0900c7 = null;
    }
}
