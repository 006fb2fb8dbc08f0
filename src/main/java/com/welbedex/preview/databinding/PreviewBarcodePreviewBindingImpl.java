/*
 * Binds the barcode preview layout. A static table gives five view ids slots 1 to 5 in the array
 * that mapBindings fills, and slot 0 holds the root ConstraintLayout. The private constructor
 * casts those slots into the parent's typed fields. The class handles no variables or observed
 * fields, so the dirty-flag cycle only marks and clears: invalidateAll sets bit 0x1 and requests a
 * rebind, executeBindings resets the flags to 0, and hasPendingBindings reads them, each under a
 * lock on this.
 */
package com.welbedex.preview.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welbedex.preview.R;

public class PreviewBarcodePreviewBindingImpl extends PreviewBarcodePreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id's number is its slot in the mapBindings array and must match the casts in the
        // private constructor. For example, R.id.graphic_overlay maps to slot 4, which becomes the
        // GraphicOverlay argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.preview_box, 1);
        sViewsWithIds.put(R.id.preview_view, 2);
        sViewsWithIds.put(R.id.viewfinderView, 3);
        sViewsWithIds.put(R.id.graphic_overlay, 4);
        sViewsWithIds.put(R.id.test_img, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PreviewBarcodePreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size: slot 0 for the root plus the five ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PreviewBarcodePreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.kathline.barcode.GraphicOverlay) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.welbedex.preview.preview.widget.CustomCameraSourcePreview) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (com.kathline.barcode.ViewfinderView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // mboundView0's tag has just been cleared, and setRootTag now records this binding on
        // root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. After construction mDirtyFlags is therefore 0x1, even
                // though its initializer sets every bit.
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
        boolean variableSet = true;
        return variableSet;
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
