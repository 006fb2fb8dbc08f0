/*
 * RecyclerView holder that inflates a data-binding layout, without attaching it to the parent, and
 * keeps its binding in mVB. Subclasses fill the row in bindViewHolder.
 */
package com.welbedex.common.core.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<VB extends ViewDataBinding, T> extends RecyclerView.ViewHolder {
    protected final String TAG = this.getClass().getSimpleName();

    protected Context mContext;
    protected VB mVB;

    public BaseViewHolder(@NonNull Context context, ViewGroup root, @LayoutRes int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, root, false));
        this.mContext = context;
        // Attaches a binding to the freshly inflated itemView so that getBinding in the next step
        // finds it; without this step mVB would be null.
        DataBindingUtil.bind(itemView);
        this.mVB = getViewDataBinding();
    }

    /**
     * 绑定数据
     */
    public abstract void bindViewHolder(T t);

    public VB getViewDataBinding() {
        return DataBindingUtil.getBinding(itemView);
    }
}
