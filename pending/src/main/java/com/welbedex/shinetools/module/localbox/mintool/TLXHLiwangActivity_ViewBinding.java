/*
 * Fills the title text, toolbar and recycler view fields of a TLXHLiwangActivity from its layout
 * and clears them in unbind.
 */
package com.welbedex.shinetools.module.localbox.mintool;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class TLXHLiwangActivity_ViewBinding implements Unbinder {
    private TLXHLiwangActivity target;

    public TLXHLiwangActivity_ViewBinding(TLXHLiwangActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public TLXHLiwangActivity_ViewBinding(TLXHLiwangActivity target,View view) {
        this.target = target;

        // The title id here is tv_title, not the tvTitle used by the other bindings in this
        // package.
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TLXHLiwangActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // A second unbind throws above because this reference is already null.
        this.target = null;

        // No listeners were installed, so nulling the three fields is the whole teardown.
        target.mTvTitle = null;
        target.toolbar = null;
        target.mRecyclerView = null;
    }
}
