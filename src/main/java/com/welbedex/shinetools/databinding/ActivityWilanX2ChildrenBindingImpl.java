/*
 * Binds a screen layout whose root ConstraintLayout holds a CommonNavigateBar, a
 * SmartRefreshLayout and a RecyclerView, and wires the bar's back and right presses to the bound
 * activity and view model. The constructor maps the four views, creates two callback objects that
 * take this binding as their listener, and calls invalidateAll. invalidateAll sets the flag that
 * makes executeBindings attach those callbacks to the bar. setActivity and setViewModel only store
 * the object and mark it dirty. The press handlers read the stored fields when pressed, so
 * replacing either object takes effect without rewiring the bar.
 */
package com.welbedex.shinetools.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welbedex.common.core.common.CommonBindingAdapters;
import com.welbedex.shinetools.R;

public class ActivityWilanX2ChildrenBindingImpl extends ActivityWilanX2ChildrenBinding implements com.welbedex.shinetools.generated.callback.OnRightPressListener.Listener, com.welbedex.shinetools.generated.callback.OnBackPressListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots in the bindings array:
        // the refresh container at index 2 and the list at index 3, with the root at 0 and the
        // navigation bar at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.list_container, 2);
        sViewsWithIds.put(R.id.list, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final com.welbedex.common.core.common.CommonNavigateBar.OnRightPressListener mCallback10;
    private final com.welbedex.common.core.common.CommonNavigateBar.OnBackPressListener mCallback9;

    public ActivityWilanX2ChildrenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array, and the private constructor casts each slot by
        // index, so these indices must match the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityWilanX2ChildrenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.welbedex.common.core.common.CommonNavigateBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
            );
        this.commonNavigateBar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new com.welbedex.shinetools.generated.callback.OnRightPressListener(this, 2);
        mCallback9 = new com.welbedex.shinetools.generated.callback.OnBackPressListener(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with flag 2 alone, so the first
        // executeBindings pass attaches both callbacks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 5 are the activity and viewModel variables. Any other id returns false so the
        // caller knows this layout does not declare it, and an object of the wrong type fails at
        // the cast.
        if (1 == variableId) {
            setActivity((com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenActivity) variable);
        }
        else if (5 == variableId) {
            setViewModel((com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags inside the lock means a setter that runs during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenActivity activity = mActivity;
        com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenViewModel viewModel = mViewModel;

        // Only flag 2 wires the bar. For example, after setViewModel alone dirtyFlags is 0x2, 0x2
        // & 0x4 is 0, and the listeners already attached stay in place.
        if ((dirtyFlags & 0x4L) != 0) {
                CommonBindingAdapters.setOnBackPress(this.commonNavigateBar, mCallback9);
                CommonBindingAdapters.setOnRightPress(this.commonNavigateBar, mCallback10);
        }
    }
    @Override
    public final void _internalCallbackOnRightPress(int sourceId) {
        // localize variables for thread safety
        com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Reading mViewModel into a local first means a concurrent setViewModel(null) cannot clear
        // it between the check and the call; with no view model the right press does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.refresh();
        }
    }
    @Override
    public final void _internalCallbackOnBackPress(int sourceId) {
        // localize variables for thread safety
        com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // With no activity bound the back press is ignored; the local copy guards the same race as
        // the right press.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {




            activity.onBackPress();
        }
    }

    /**
     * Returns false because this binding observes no fields (local field count 0), so no field
     * change ever needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
