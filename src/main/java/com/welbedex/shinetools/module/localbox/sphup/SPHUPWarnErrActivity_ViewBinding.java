/*
 * Binds the recycler and header views of SPHUPWarnErrActivity by looking them up in a source view,
 * which defaults to the window's decor view. unbind clears both fields again.
 */
package com.welbedex.shinetools.module.localbox.sphup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHUPWarnErrActivity_ViewBinding implements Unbinder {
    private SPHUPWarnErrActivity target;

    public SPHUPWarnErrActivity_ViewBinding(SPHUPWarnErrActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SPHUPWarnErrActivity_ViewBinding(SPHUPWarnErrActivity target, View source) {
        this.target = target;

        // Butter Knife throws with this field description if the view is missing or has another
        // type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.headerView = Utils.findRequiredView(source, R.id.headerView, "field 'headerView'");
    }

    @Override
    public void unbind() {
        SPHUPWarnErrActivity target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.headerView = null;
    }
}
