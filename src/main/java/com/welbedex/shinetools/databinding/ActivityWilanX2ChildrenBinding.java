/*
 * Gives typed access to the WilanX2 children screen: a navigation bar, a list and a refresh
 * container. It also holds two bindable variables, the screen's view model and its activity.
 * Static inflate overloads build the screen from the activity_wilan_x2_children layout, and bind
 * overloads attach to an existing view. Overloads without a component pass the default component.
 * The setters are abstract and left to a subclass, while the getters return whatever was last
 * stored, or null.
 */
package com.welbedex.shinetools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.common.core.common.CommonNavigateBar;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenActivity;
import com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityWilanX2ChildrenBinding extends ViewDataBinding {
    @NonNull
    public final CommonNavigateBar commonNavigateBar;
    @NonNull
    public final RecyclerView list;
    /**
     * Typed as a SmartRefreshLayout, so callers reach its refresh methods without casting.
     */
    @NonNull
    public final SmartRefreshLayout listContainer;

    /**
     * Null until a subclass's setViewModel stores a value.
     */
    @Bindable
    protected WilanX2ChildrenViewModel mViewModel;
    /**
     * Null until a subclass's setActivity stores a value.
     */
    @Bindable
    protected WilanX2ChildrenActivity mActivity;

    /**
     * Receives the three views already located in the tree and keeps them in public final fields.
     */
    protected ActivityWilanX2ChildrenBinding(Object _bindingComponent, View _root,
            int _localFieldCount, CommonNavigateBar commonNavigateBar, RecyclerView list,
            SmartRefreshLayout listContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commonNavigateBar = commonNavigateBar;
        this.list = list;
        this.listContainer = listContainer;
    }

    /**
     * The setter is left to a subclass, and getViewModel reads back the stored field.
     */
    public abstract void setViewModel(@Nullable WilanX2ChildrenViewModel viewModel);

    @Nullable
    public WilanX2ChildrenViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The setter is left to a subclass, and getActivity reads back the stored field.
     */
    public abstract void setActivity(@Nullable WilanX2ChildrenActivity activity);

    @Nullable
    public WilanX2ChildrenActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static ActivityWilanX2ChildrenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityWilanX2ChildrenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the screen layout. With attachToRoot false, root only supplies layout
        // parameters.
        return ViewDataBinding.<ActivityWilanX2ChildrenBinding>inflateInternal(inflater, R.layout.activity_wilan_x2_children, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityWilanX2ChildrenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityWilanX2ChildrenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is passed, so the returned root is left unattached.
        return ViewDataBinding.<ActivityWilanX2ChildrenBinding>inflateInternal(inflater, R.layout.activity_wilan_x2_children, null, false, component);
    }

    public static ActivityWilanX2ChildrenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWilanX2ChildrenBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Attaches to a view already inflated from this layout instead of inflating a new one.
        return (ActivityWilanX2ChildrenBinding)bind(component, view, R.layout.activity_wilan_x2_children);
    }
}
