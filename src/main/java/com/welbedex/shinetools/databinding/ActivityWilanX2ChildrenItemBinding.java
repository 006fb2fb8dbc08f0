/*
 * Declares the binding for one row of the children list: four view references (icon, serial
 * number, address and status image), a bindable view model and data item, and static helpers that
 * inflate the row layout or bind an existing view to it. The setters are abstract. The concrete
 * subclass stores each value and schedules the rebind that writes the data into these views.
 */
package com.welbedex.shinetools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenData;
import com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenViewModel;

public abstract class ActivityWilanX2ChildrenItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView address;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView sn;
    @NonNull
    public final ImageView status;

    /**
     * The row's click handler reads this field and passes mData to it, so the view model learns
     * which item was clicked.
     */
    @Bindable
    protected WilanX2ChildrenViewModel mViewModel;
    @Bindable
    protected WilanX2ChildrenData mData;

    /**
     * The local field count goes straight to ViewDataBinding; the four views arrive already
     * located by the subclass in the inflated row.
     */
    protected ActivityWilanX2ChildrenItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView address, ImageView icon, TextView sn, ImageView status) {
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.icon = icon;
        this.sn = sn;
        this.status = status;
    }
    public abstract void setViewModel(@Nullable WilanX2ChildrenViewModel viewModel);
    @Nullable
    public WilanX2ChildrenViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setData(@Nullable WilanX2ChildrenData Data);
    @Nullable
    public WilanX2ChildrenData getData() {
        return mData;
    }
    @NonNull
    public static ActivityWilanX2ChildrenItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The non-deprecated overloads fill in DataBindingUtil's default binding component and
        // delegate to the deprecated ones.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWilanX2ChildrenItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ActivityWilanX2ChildrenItemBinding>inflateInternal(inflater, R.layout.activity_wilan_x2_children_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWilanX2ChildrenItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWilanX2ChildrenItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and never attaches, so the caller must add the returned root
        // view itself.
        return ViewDataBinding.<ActivityWilanX2ChildrenItemBinding>inflateInternal(inflater, R.layout.activity_wilan_x2_children_item, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityWilanX2ChildrenItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWilanX2ChildrenItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that already holds the row layout; the result is cast to this type.
        return (ActivityWilanX2ChildrenItemBinding)bind(bindingComponent, view, R.layout.activity_wilan_x2_children_item);
    }
}
