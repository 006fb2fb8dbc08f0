/*
 * Looks up the five views that PFLimitActivity binds inside a root view and stores them in its
 * fields, then sets those fields to null on unbind. The one-argument constructor uses the window's
 * decor view as that root, so it can only find the views after the content view has been set.
 */
package com.welbedex.shinetools.module.localbox.pfsetting;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class PFLimitActivity_ViewBinding implements Unbinder {
    private PFLimitActivity target;

    public PFLimitActivity_ViewBinding(PFLimitActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PFLimitActivity_ViewBinding(PFLimitActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name in its message when the id is missing or
        // the view has another type.
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
        target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PFLimitActivity target = this.target;
        // A second unbind throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBarView = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.headerTitle = null;
        target.rvSystem = null;
    }
}
