/*
 * Binds the activity's annotated view fields by looking up each id in a root view and casting it
 * to the field's type, then sets the fields back to null on unbind.
 */
package com.welbedex.shinetools.module.localbox.witus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;
import com.ruffian.library.widget.RTextView;

public class DeviceListActivity_ViewBinding implements Unbinder {
    private DeviceListActivity target;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole activity
     * layout.
     */
    public DeviceListActivity_ViewBinding(DeviceListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceListActivity_ViewBinding(DeviceListActivity target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw, naming the field, if the id is
        // missing or has the wrong type.
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.tvAdddevice = Utils.findRequiredViewAsType(source, R.id.tv_adddevice, "field 'tvAdddevice'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_adddevice, "field 'rvSystem'", RecyclerView.class);
        target.ivNoDevice = Utils.findRequiredViewAsType(source, R.id.iv_no_device, "field 'ivNoDevice'", ImageView.class);
        target.tvNoDevice = Utils.findRequiredViewAsType(source, R.id.tv_no_device, "field 'tvNoDevice'", TextView.class);
        target.btnTurnOut = Utils.findRequiredViewAsType(source, R.id.btn_turn_out, "field 'btnTurnOut'", RTextView.class);
    }

    @Override
    public void unbind() {
        DeviceListActivity target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the binder's references to the views so they are not held after
        // unbind.
        target.statusBarView = null;
        target.tvTitle = null;
        target.tvAdddevice = null;
        target.toolbar = null;
        target.rvSystem = null;
        target.ivNoDevice = null;
        target.tvNoDevice = null;
        target.btnTurnOut = null;
    }
}
