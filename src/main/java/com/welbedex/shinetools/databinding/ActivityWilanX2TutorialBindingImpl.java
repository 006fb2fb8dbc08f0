/*
 * Maps the tutorial layout's views into four indexed slots, keeps a bitmask of pending changes
 * and, on executeBindings, attaches one click listener and one back-press listener. Both listeners
 * are built once in the constructor with source ids 2 and 1. They call back into this object,
 * which forwards to confirm or onBackPress on whatever activity is set at that moment. Because the
 * callbacks read mActivity only when they fire, a new activity needs no re-wiring. Only the
 * full-invalidate flag 0x2 attaches the listeners.
 */
package com.welbedex.shinetools.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welbedex.shinetools.R;

public class ActivityWilanX2TutorialBindingImpl extends ActivityWilanX2TutorialBinding implements com.welbedex.shinetools.generated.callback.OnBackPressListener.Listener, com.welbedex.shinetools.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the tips view is located by id, at slot 3; the navigation bar and the clickable
        // text view fill slots 1 and 2, and the root fills slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wilan_x2_tutorial_tips, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    @Nullable
    private final com.welbedex.common.core.common.CommonNavigateBar.OnBackPressListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ActivityWilanX2TutorialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 4 must cover the highest slot index, which is 3, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityWilanX2TutorialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (com.welbedex.common.core.common.CommonNavigateBar) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags are cleared after the views are mapped, and setRootTag then marks the root with
        // this binding.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.wilanX2CommonNavigateBar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.welbedex.shinetools.generated.callback.OnBackPressListener(this, 1);
        mCallback2 = new com.welbedex.shinetools.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: a full invalidate replaces any pending flags with 0x2, which
                // is the only flag that executeBindings acts on.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 from setActivity, even though that bit
            // updates no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the activity; any other id leaves state untouched and returns false.
        if (1 == variableId) {
            setActivity((com.welbedex.shinetools.bluetooth.wilanx2.WilanX2TutorialActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.welbedex.shinetools.bluetooth.wilanx2.WilanX2TutorialActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Flag 0x1 records the activity change, but executeBindings checks only 0x2, so no
            // view is rewritten for it.
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells observers of this binding about property 1, and
        // requestRebind schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the same lock, so a flag set while the bindings
            // run is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // activity
        com.welbedex.shinetools.bluetooth.wilanx2.WilanX2TutorialActivity activity = mActivity;
        // Listeners are attached only after invalidateAll, once per full invalidation, not after
        // each setActivity.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView2.setOnClickListener(mCallback2);
            com.welbedex.common.core.common.CommonBindingAdapters.setOnBackPress(this.wilanX2CommonNavigateBar, mCallback1);
        }
    }
    // Listener Stub Implementations
    // callback impl #1
    public final void _internalCallbackOnBackPress(int sourceId ) {
        // localize variables for thread safety
        // activity
        com.welbedex.shinetools.bluetooth.wilanx2.WilanX2TutorialActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // With no activity set, or after setActivity(null), a back press on the navigation bar
        // does nothing.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {


            activity.onBackPress();
        }
    }
    // callback impl #2
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity
        com.welbedex.shinetools.bluetooth.wilanx2.WilanX2TutorialActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // For example, a click on the second text view before setActivity is ignored; once an
        // activity is set, the same click calls its confirm.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {


            activity.confirm();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
