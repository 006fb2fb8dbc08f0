/*
 * Binds the activity's five views, including the title, toolbar and list, to its fields by
 * resource id. Each lookup throws if the view is absent or has the wrong type. The one-argument
 * constructor searches the window's decor view. unbind nulls the fields and the stored target, so
 * a second call throws IllegalStateException.
 */
package com.welbedex.shinetools.module.localbox.tlxh.config;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class TLXHGridCodeSecondActivity_ViewBinding implements Unbinder {
    private TLXHGridCodeSecondActivity target;

    public TLXHGridCodeSecondActivity_ViewBinding(TLXHGridCodeSecondActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TLXHGridCodeSecondActivity_ViewBinding(TLXHGridCodeSecondActivity target, View source) {
        this.target = target;

        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
        target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TLXHGridCodeSecondActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBarView = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.headerTitle = null;
        target.rvSystem = null;
    }
}
