/*
 * Butter Knife binding that looks up the title text view, the toolbar and the settings
 * RecyclerView in the activity's view tree and stores them in its fields. unbind clears those
 * fields again.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config.second;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHXVoltageValActivity_ViewBinding implements Unbinder {
    private SPHXVoltageValActivity target;

    /**
     * Uses the window's decor view as the root for the lookups.
     */
    @UiThread
    public SPHXVoltageValActivity_ViewBinding(SPHXVoltageValActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SPHXVoltageValActivity_ViewBinding(SPHXVoltageValActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the view id is missing or the view has another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SPHXVoltageValActivity target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.rvSetting = null;
    }
}
