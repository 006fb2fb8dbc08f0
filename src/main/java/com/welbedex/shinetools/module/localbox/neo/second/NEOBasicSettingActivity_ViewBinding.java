/*
 * Binds the five annotated views of NEOBasicSettingActivity by id from a view tree and releases
 * them again. The one-argument constructor uses the activity window's decor view as that tree.
 * Each lookup throws an exception naming the field when the id is absent or the view has the wrong
 * type. unbind sets every bound field to null.
 */
package com.welbedex.shinetools.module.localbox.neo.second;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class NEOBasicSettingActivity_ViewBinding implements Unbinder {
    private NEOBasicSettingActivity target;

    public NEOBasicSettingActivity_ViewBinding(NEOBasicSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NEOBasicSettingActivity_ViewBinding(NEOBasicSettingActivity target, View source) {
        this.target = target;

        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
        target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NEOBasicSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target first makes any later unbind call throw instead of running
        // twice.
        this.target = null;

        target.statusBarView = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.headerTitle = null;
        target.rvSystem = null;
    }
}
