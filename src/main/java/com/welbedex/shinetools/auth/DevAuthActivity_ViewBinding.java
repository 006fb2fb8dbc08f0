/*
 * Binds the seven annotated views of DevAuthActivity by id and clears them again on unbind.
 */
package com.welbedex.shinetools.auth;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class DevAuthActivity_ViewBinding implements Unbinder {
    private DevAuthActivity target;

    public DevAuthActivity_ViewBinding(DevAuthActivity target) {
        // The one-argument form searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public DevAuthActivity_ViewBinding(DevAuthActivity target, View source) {
        this.target = target;

        // Butterknife's required-view helpers throw when the id is missing, or for the typed form
        // when the view has another type. The string names the field in that error.
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
        target.authView = Utils.findRequiredView(source, R.id.tv_view, "field 'authView'");
        target.authValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'authValue'", AppCompatTextView.class);
        target.authStatus = Utils.findRequiredViewAsType(source, R.id.auth_status, "field 'authStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        DevAuthActivity target = this.target;
        // A second unbind call fails here, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views.
        target.statusBarView = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.headerTitle = null;
        target.authView = null;
        target.authValue = null;
        target.authStatus = null;
    }
}
