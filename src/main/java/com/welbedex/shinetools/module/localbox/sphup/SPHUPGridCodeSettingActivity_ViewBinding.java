/*
 * Looks up the activity's title view, toolbar and settings list by id under a root view, casting
 * each to its field type, and nulls those fields again on unbind.
 */
package com.welbedex.shinetools.module.localbox.sphup;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHUPGridCodeSettingActivity_ViewBinding implements Unbinder {
    private SPHUPGridCodeSettingActivity target;

    /**
     * Uses the window's decor view as the root, so the content view must already be set.
     */
    public SPHUPGridCodeSettingActivity_ViewBinding(SPHUPGridCodeSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SPHUPGridCodeSettingActivity_ViewBinding(SPHUPGridCodeSettingActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SPHUPGridCodeSettingActivity target = this.target;
        // target is cleared right after this check, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.rvSetting = null;
    }
}
