/*
 * Fills the five view fields of USGridComplianceActivity by looking up their ids under a root
 * view, and sets them back to null on unbind.
 */
package com.welbedex.shinetools.module.localbox.ustool.config;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;
import com.ruffian.library.widget.RTextView;

public class USGridComplianceActivity_ViewBinding implements Unbinder {
    private USGridComplianceActivity target;

    @UiThread
    public USGridComplianceActivity_ViewBinding(USGridComplianceActivity target) {
        // With no root view given, the activity window's decor view is used, so lookups cover the
        // whole screen.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public USGridComplianceActivity_ViewBinding(USGridComplianceActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has the wrong view type, and names the field
        // in the error.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rv_grid_compliance = Utils.findRequiredViewAsType(source, R.id.rv_grid_compliance, "field 'rv_grid_compliance'", RecyclerView.class);
        target.btn_export_pdf = Utils.findRequiredViewAsType(source, R.id.btn_export_pdf, "field 'btn_export_pdf'", RTextView.class);
        target.layout_grid_compliance = Utils.findRequiredViewAsType(source, R.id.layout_grid_compliance, "field 'layout_grid_compliance'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        USGridComplianceActivity target = this.target;
        // A second unbind throws. The target is cleared first, so this binding cannot reach the
        // activity afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.toolbar = null;
        target.rv_grid_compliance = null;
        target.btn_export_pdf = null;
        target.layout_grid_compliance = null;
    }
}
