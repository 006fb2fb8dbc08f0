/*
 * Binding for common_progress_dialog with no variables and no observed fields. mapBindings fills a
 * three-slot array with the root and the two id-mapped views, which the constructor casts and
 * hands to the base class. The dirty flags hold one full-rebind bit, and executeBindings only
 * clears it.
 */
package com.welbedex.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welbedex.common.R;

/**
 * Nothing is bound here; both child views are located by id.
 */
public class CommonProgressDialogBindingImpl extends CommonProgressDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The values are slots in the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.progresss, 1);
        sViewsWithIds.put(R.id.title, 2);
    }
    @NonNull
    private final android.view.ViewGroup mboundView0;
    /**
     * All bits stay set until invalidateAll in the constructor narrows them to 0x1; either way,
     * hasPendingBindings reports true until a binding pass runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CommonProgressDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CommonProgressDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        // The root's layout marker tag is cleared, then setRootTag ties this binding to the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // There are no variables, so every id is declined.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
