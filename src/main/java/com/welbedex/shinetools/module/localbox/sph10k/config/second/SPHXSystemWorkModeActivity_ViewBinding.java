/*
 * Fills SPHXSystemWorkModeActivity's title, toolbar and list fields by looking up their ids,
 * either in the window's decor view or in a given root view. The lookup is required for each
 * field. unbind nulls the same three fields and may be called only once.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config.second;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHXSystemWorkModeActivity_ViewBinding implements Unbinder {
    private SPHXSystemWorkModeActivity target;

    public SPHXSystemWorkModeActivity_ViewBinding(SPHXSystemWorkModeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SPHXSystemWorkModeActivity_ViewBinding(SPHXSystemWorkModeActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SPHXSystemWorkModeActivity target = this.target;
        // A second unbind call throws IllegalStateException, because the first call has already
        // cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.rvSetting = null;
    }
}
