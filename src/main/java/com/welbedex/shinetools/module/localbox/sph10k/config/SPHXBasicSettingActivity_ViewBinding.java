/*
 * Looks up the five views SPHXBasicSettingActivity uses, including its settings RecyclerView, and
 * assigns them to the activity's fields. unbind later sets each of those fields back to null.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHXBasicSettingActivity_ViewBinding implements Unbinder {
    private SPHXBasicSettingActivity target;

    public SPHXBasicSettingActivity_ViewBinding(SPHXBasicSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if its id is missing under source or the view has a different type; the
     * string names the field in that error.
     */
    public SPHXBasicSettingActivity_ViewBinding(SPHXBasicSettingActivity target, View source) {
        this.target = target;

        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
        target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SPHXBasicSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target before the fields means a repeated unbind hits the null check
        // above and throws.
        this.target = null;

        target.statusBarView = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.headerTitle = null;
        target.rvSystem = null;
    }
}
