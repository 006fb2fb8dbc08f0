/*
 * Binds the activity's title, toolbar and settings list fields to views found by their ids. The
 * one-argument constructor looks them up in the window's decor view. unbind sets the same three
 * fields back to null.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config.second;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHXSafetySwitchActivity_ViewBinding implements Unbinder {
    private SPHXSafetySwitchActivity target;

    public SPHXSafetySwitchActivity_ViewBinding(SPHXSafetySwitchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SPHXSafetySwitchActivity_ViewBinding(SPHXSafetySwitchActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SPHXSafetySwitchActivity target = this.target;
        // Clearing the target first makes a second unbind call throw instead of running the
        // nulling again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.rvSetting = null;
    }
}
