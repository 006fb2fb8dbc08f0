/*
 * Binds the title, toolbar and settings-list views of SPHUPQuickSettingActivity by id, and unbind
 * clears them again. The one-argument constructor searches the activity's decor view. Each lookup
 * fails at once if its view is missing or of the wrong type.
 */
package com.welbedex.shinetools.module.localbox.sphup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHUPQuickSettingActivity_ViewBinding implements Unbinder {
    private SPHUPQuickSettingActivity target;

    @UiThread
    public SPHUPQuickSettingActivity_ViewBinding(SPHUPQuickSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SPHUPQuickSettingActivity_ViewBinding(SPHUPQuickSettingActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SPHUPQuickSettingActivity target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.rvSetting = null;
    }
}
