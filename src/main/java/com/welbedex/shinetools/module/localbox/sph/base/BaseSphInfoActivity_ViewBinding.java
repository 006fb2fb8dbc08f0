/*
 * Copies five views of a BaseSphInfoActivity layout into its fields at construction and sets them
 * back to null in unbind. Constructing binds at once, and one unbind then ends the binding.
 * Callers without a root view use the one-argument constructor, which searches the activity's
 * window.
 */
package com.welbedex.shinetools.module.localbox.sph.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

/**
 * Binds the views of BaseSphInfoActivity by resource id, as BaseSPHXInfoActivity_ViewBinding binds
 * its sibling's. Each lookup is required, so a layout without one of these ids fails at bind time rather than leaving a null field.
 */
public class BaseSphInfoActivity_ViewBinding implements Unbinder {
    private BaseSphInfoActivity target;

    public BaseSphInfoActivity_ViewBinding(BaseSphInfoActivity target) {
        // Relies on the layout already being set on the window; otherwise the required lookups
        // find no views.
        this(target, target.getWindow().getDecorView());
    }

    public BaseSphInfoActivity_ViewBinding(BaseSphInfoActivity target, View source) {
        this.target = target;

        // Taken as a plain View, so only its presence is checked, not its class.
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BaseSphInfoActivity target = this.target;
        // The target is dropped on the first call, so calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields read null from here on.
        target.statusBarView = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.headerTitle = null;
        target.mRecyclerView = null;
    }
}
