/*
 * Wires the activity's five injected view fields to views found by id in a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 * Each binding can be unbound only once.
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

public class NEOSystemSettingActivity_ViewBinding implements Unbinder {

    private NEOSystemSettingActivity target;

    public NEOSystemSettingActivity_ViewBinding(NEOSystemSettingActivity target) {
        // Looks the views up in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public NEOSystemSettingActivity_ViewBinding(NEOSystemSettingActivity target, View source) {
        this.target = target;
        // Each lookup throws an exception naming the field if the id is absent, instead of leaving
        // the field null.
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
        target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NEOSystemSettingActivity target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBarView = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.headerTitle = null;
        target.rvSetting = null;
    }
}
