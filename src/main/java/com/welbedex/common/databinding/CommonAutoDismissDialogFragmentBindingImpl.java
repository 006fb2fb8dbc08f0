/*
 * Copies the state of a CommonAutoDismissDialogFragment into the auto-dismiss dialog views: tips
 * text and visibility on confirm, status text, an image resource on title, and a progress-mode
 * switch that swaps the progress bar and the title image. setFragment and invalidateAll only set
 * bits in mDirtyFlags and request a rebind. The views change later in executeBindings, which
 * snapshots and clears the flags under the object lock and then calls each fragment getter once.
 * Bit 0x1 means the fragment changed, bit 0x2 means a full refresh, and the higher bits record
 * which side of each conditional was taken.
 */
package com.welbedex.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welbedex.common.BR;

public class CommonAutoDismissDialogFragmentBindingImpl extends CommonAutoDismissDialogFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * mapBindings walks the root and fills a five-slot array: slot 0 is the root ConstraintLayout,
     * and slots 1 to 4 are the tagged child views.
     */
    public CommonAutoDismissDialogFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CommonAutoDismissDialogFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the constructor's parameter order: title is slot 1, progress 2,
        // status 3 and confirm 4.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        // The views are located during mapping; clearing their tags afterwards leaves the tag free
        // for other code.
        this.confirm.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progress.setTag(null);
        this.status.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings write every view, even before any fragment has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing because 0x2 alone already passes every 0x3 check below.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.fragment is accepted; any other id changes nothing and returns false. A value of
        // the wrong type throws ClassCastException at the cast.
        if (BR.fragment == variableId) {
            setFragment((com.welbedex.common.core.dialog.CommonAutoDismissDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.welbedex.common.core.dialog.CommonAutoDismissDialogFragment Fragment) {
        // The field is written before the dirty bit and the rebind request, so the pass that
        // follows reads the new fragment.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // This notifies listeners observing the binding object itself; refreshing the views is
        // handled separately by the rebind request.
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under one lock means a setFragment arriving during this
        // pass sets fresh bits and triggers another pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fragmentGetStatus = null;
        int fragmentProgressModeViewVISIBLEViewINVISIBLE = 0;
        int fragmentProgressModeViewINVISIBLEViewVISIBLE = 0;
        int fragmentGetImageRes = 0;
        java.lang.String fragmentGetTips = null;
        int fragmentTipsIsEmptyViewGONEViewVISIBLE = 0;
        boolean fragmentProgressMode = false;
        // Read once into a local so every getter below is called on the same fragment, even if
        // setFragment runs meanwhile.
        com.welbedex.common.core.dialog.CommonAutoDismissDialogFragment fragment = mFragment;
        boolean fragmentTipsIsEmpty = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null fragment every value keeps its default: null texts, image 0 and
                // progressMode false. As a result title shows, progress is INVISIBLE and confirm
                // is GONE.
                if (fragment != null) {
                    // read fragment.progressMode
                    fragmentProgressMode = fragment.getProgressMode();
                    // read fragment.status
                    fragmentGetStatus = fragment.getStatus();
                    // read fragment.tips
                    fragmentGetTips = fragment.getTips();
                    // read fragment.imageRes
                    fragmentGetImageRes = fragment.getImageRes();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(fragmentProgressMode) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read fragment.progressMode ? View.INVISIBLE : View.VISIBLE
                fragmentProgressModeViewINVISIBLEViewVISIBLE = ((fragmentProgressMode) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read fragment.progressMode ? View.VISIBLE : View.INVISIBLE
                fragmentProgressModeViewVISIBLEViewINVISIBLE = ((fragmentProgressMode) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            // read fragment.tips == null
            fragmentTipsIsEmpty = (fragmentGetTips) == null;
        // Tips emptiness is decided in two stages. A null value is settled here, and only a
        // non-null value (bit 0x40) reaches the isEmpty call below, which avoids dereferencing
        // null.
        if((dirtyFlags & 0x3L) != 0) {
            if(fragmentTipsIsEmpty) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
        }

        if ((dirtyFlags & 0x40L) != 0) {
            if (fragmentGetTips != null) {
                // read fragment.tips.isEmpty()
                fragmentTipsIsEmpty = fragmentGetTips.isEmpty();
            }
        }
        // Example: tips "" is not null, so 0x40 is set, isEmpty returns true and confirm becomes
        // GONE. Tips "OK" leaves the flag false, so confirm is VISIBLE.
        if((dirtyFlags & 0x3L) != 0) {
            if(fragmentTipsIsEmpty) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }

                // read (fragment.tips == null || fragment.tips.isEmpty()) ? View.GONE : View.VISIBLE
                fragmentTipsIsEmptyViewGONEViewVISIBLE = ((fragmentTipsIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Both setFragment (0x1) and invalidateAll (0x2) pass this mask, so every view is
        // rewritten on either change.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirm, fragmentGetTips);
            this.confirm.setVisibility(fragmentTipsIsEmptyViewGONEViewVISIBLE);
            // When progressMode is true, progress is VISIBLE and title is INVISIBLE; false swaps
            // them. INVISIBLE keeps each view's space, so the other does not move.
            this.progress.setVisibility(fragmentProgressModeViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.status, fragmentGetStatus);
            // The image resource id goes through the project's CommonBindingAdapters.setSrc, which
            // receives 0 when no fragment is set.
            com.welbedex.common.core.common.CommonBindingAdapters.setSrc(this.title, fragmentGetImageRes);
            this.title.setVisibility(fragmentProgressModeViewINVISIBLEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
