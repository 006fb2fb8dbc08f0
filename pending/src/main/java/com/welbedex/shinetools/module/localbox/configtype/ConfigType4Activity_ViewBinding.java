/*
 * Attaches the views of ConfigType4Activity's layout to the activity's fields and routes taps on
 * the setting button to its onViewClicked. The two-argument constructor does every lookup against
 * a given root view, and the one-argument constructor uses the window's decor view as that root.
 * unbind reverses each assignment and removes the button's listener, using the button reference
 * kept in view7f0900c7. unbind may run only once per binding.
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

public class ConfigType4Activity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. unbind sets it to null, which is how a second unbind
     * call is caught.
     */
    private ConfigType4Activity target;

    private View view7f0900c7;

    @UiThread
    public ConfigType4Activity_ViewBinding(ConfigType4Activity target) {
        // Searches the whole window, so the activity's layout must already be set as its content
        // before this binding is built.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfigType4Activity_ViewBinding(final ConfigType4Activity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws when the id is not under source, and the typed form also throws
        // when the view is not of the given class. The quoted text names the field in that error.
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
        // The button is looked up once as a plain View so the same reference can be cast into the
        // field, stored for unbind and given the click listener.
        view = Utils.findRequiredView(source, R.id.btnSetting, "field 'btnSetting' and method 'onViewClicked'");
        target.btnSetting = Utils.castView(view, R.id.btnSetting, "field 'btnSetting'", Button.class);
        view7f0900c7 = view;
        // DebouncingOnClickListener filters repeated taps before doClick, so a fast double tap
        // does not start two calls to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ConfigType4Activity target = this.target;
        // Clearing target before the fields makes a repeated unbind fail here instead of running
        // again on a released activity.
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
        target.btnSetting = null;

        // Removing the listener keeps a late tap from calling onViewClicked on an activity whose
        // view fields are now null.
        view7f0900c7.setOnClickListener(null);
        view7f0900c7 = null;
    }
}
