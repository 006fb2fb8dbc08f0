/*
 * Attaches the activity's title, toolbar and settings list to their layout views by id, and clears
 * those fields again on unbind.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHXSystemSettingActivity_ViewBinding implements Unbinder {
    private SPHXSystemSettingActivity target;

    /**
     * Without an explicit root, views are looked up under the window's decor view.
     */
    public SPHXSystemSettingActivity_ViewBinding(SPHXSystemSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SPHXSystemSettingActivity_ViewBinding(SPHXSystemSettingActivity target, View source) {
        this.target = target;

        // Each lookup is required and typed, so a missing view or a view of the wrong class throws
        // instead of leaving the field null.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SPHXSystemSettingActivity target = this.target;
        // The first unbind drops the target, so a second call throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.rvSetting = null;
    }
}
