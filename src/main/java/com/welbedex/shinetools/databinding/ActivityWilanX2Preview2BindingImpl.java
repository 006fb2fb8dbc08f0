/*
 * Connects the preview screen's views to a WilanX2PreviewViewModel and a WilanX2PreviewActivity,
 * and observes the view model's selectedPhoto and notFound LiveData. Setters and LiveData change
 * callbacks set bits in mDirtyFlags and ask for a rebind. executeBindings then takes and clears
 * those bits and writes only to views whose bits are marked. The album, manual-input and
 * back-press listeners are fixed objects attached once. They dispatch through the
 * _internalCallback methods, which read the current view model or activity at the moment of the
 * event.
 */
package com.welbedex.shinetools.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.welbedex.common.core.common.CommonNavigateBar;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.generated.callback.OnBackPressListener;
import com.welbedex.shinetools.generated.callback.OnClickListener;

/**
 * Implements both callback listener interfaces so the three listener objects can hand each event
 * back to this instance, together with the source id given to them at construction.
 */
public class ActivityWilanX2Preview2BindingImpl extends ActivityWilanX2Preview2Binding implements OnBackPressListener.Listener, OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 6 to 14 of the bindings array; these views have an id but receive no
     * binding. Slots 1 to 5 are the views whose tags the constructor clears, and slot 0 holds the
     * ConstraintLayout kept as mboundView0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final CommonNavigateBar.OnBackPressListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x10 before
     * any binding runs. 0x10 is the full-rebind bit and is part of every mask tested in
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 6);
        sViewsWithIds.put(R.id.collapsing_toolbar, 7);
        sViewsWithIds.put(R.id.preview_sn_not_found, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.wilan_x2_preview_guide_view, 10);
        sViewsWithIds.put(R.id.wilan_x2_preview_guide_content_container, 11);
        sViewsWithIds.put(R.id.wilan_x2_preview_guide_drag, 12);
        sViewsWithIds.put(R.id.wilan_x2_preview_guide_title, 13);
        sViewsWithIds.put(R.id.wilan_x2_preview_guide_list, 14);
    }

    public ActivityWilanX2Preview2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen is the size of the bindings array, one slot for each index 0 to 14 used by the
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ActivityWilanX2Preview2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed fields, which matches LiveData slots 0 and 1 used by
        // updateLiveDataRegistration and onFieldChange. The cast for each bindings index must
        // agree with the view found at that slot, or a ClassCastException is thrown here.
        super(bindingComponent, root, 2
                , (com.google.android.material.appbar.AppBarLayout) bindings[6]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (com.welbedex.shinetools.bluetooth.wilanx2.preview.widget.BarcodePreview) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[8]
                , (androidx.appcompat.widget.Toolbar) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (android.widget.ImageView) bindings[12]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (android.widget.TextView) bindings[13]
                , (android.view.View) bindings[10]
                , (com.welbedex.common.core.common.CommonNavigateBar) bindings[5]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root and the five views that executeBindings writes to have their tags reset;
        // views found through sViewsWithIds keep theirs.
        this.mboundView0.setTag(null);
        this.previewAlbum.setTag(null);
        this.previewBox.setTag(null);
        this.previewManualInput.setTag(null);
        this.previewNotFound.setTag(null);
        this.wilanX2PreviewTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new OnBackPressListener(this, 3);
        mCallback11 = new OnClickListener(this, 1);
        mCallback12 = new OnClickListener(this, 2);
        // Marks a full rebind so that the first executeBindings attaches the listeners and reads
        // both LiveData values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: any pending bits are replaced by 0x10, which alone
            // satisfies every mask in executeBindings, so no pending update is skipped.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A bit that is still set means executeBindings has not consumed it yet; there are no
            // included bindings to check as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than 1 or 5, so the caller learns that this layout has no
        // such variable. A value of the wrong class throws ClassCastException at the cast.
        boolean variableSet = true;
        // 1: activity, 5: viewModel
        if (1 == variableId) {
            setActivity((com.welbedex.shinetools.bluetooth.wilanx2.preview.WilanX2PreviewActivity) variable);
        } else if (5 == variableId) {
            setViewModel((com.welbedex.shinetools.bluetooth.wilanx2.preview.WilanX2PreviewViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x4 is in none of the masks in executeBindings, so setting the activity changes no view.
     * The back-press callback reads mActivity only when the press happens.
     */
    public void setActivity(@Nullable com.welbedex.shinetools.bluetooth.wilanx2.preview.WilanX2PreviewActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x8 lies in masks 0x19, 0x1a and 0x18. A new view model, or null, therefore re-reads
     * both LiveData fields, moves observation to the new instances and passes the view model to
     * setOnScanListener again. The click listeners are not reattached.
     */
    public void setViewModel(@Nullable com.welbedex.shinetools.bluetooth.wilanx2.preview.WilanX2PreviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration: 0 for selectedPhoto
        // and 1 for notFound. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedPhoto((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelNotFound((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectedPhoto(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSelectedPhoto, int fieldId) {
        // Only fieldId 0 sets the photo bit and returns true, and a true result is what makes the
        // base class schedule a rebind. Any other fieldId leaves the flags as they are.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNotFound(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNotFound, int fieldId) {
        // Follows the same rule as the photo handler, with bit 0x2. Flags of 0x2 alone make the
        // next pass update only previewNotFound's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A change that arrives while this pass
        // runs sets new bits for the next pass instead of being wiped by this one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSelectedPhotoGetValue = null;
        com.welbedex.shinetools.bluetooth.wilanx2.preview.WilanX2PreviewActivity activity = mActivity;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSelectedPhoto = null;
        int viewModelNotFoundVal = 0;
        java.lang.Boolean viewModelNotFoundGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelNotFound = null;
        com.welbedex.shinetools.bluetooth.wilanx2.preview.WilanX2PreviewViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelNotFoundGetValue = false;

        // 0x1b is 0x10|0x8|0x2|0x1, meaning a full rebind, a new view model or a change to either
        // LiveData. An activity-only change (0x4) skips every read.
        if ((dirtyFlags & 0x1bL) != 0) {
            // 0x19 is a full rebind, a new view model or a selectedPhoto change; it never fires
            // for notFound alone.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.selectedPhoto
                    viewModelSelectedPhoto = viewModel.getSelectedPhoto();
                }
                // Called even when the LiveData is null, so a null view model clears slot 0 and
                // the old selectedPhoto is no longer observed.
                updateLiveDataRegistration(0, viewModelSelectedPhoto);

                // If the view model, the LiveData or its value is null, setPhotoPath later
                // receives null.
                if (viewModelSelectedPhoto != null) {
                    // read viewModel.selectedPhoto.getValue()
                    viewModelSelectedPhotoGetValue = viewModelSelectedPhoto.getValue();
                }
            }
            // 0x1a is a full rebind, a new view model or a notFound change.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.notFound
                    viewModelNotFound = viewModel.getNotFound();
                }
                updateLiveDataRegistration(1, viewModelNotFound);

                // safeUnbox below turns a null Boolean into false. An unset notFound, or no view
                // model at all, therefore goes null, then false, then 8, and previewNotFound is
                // hidden.
                if (viewModelNotFound != null) {
                    // read viewModel.notFound.getValue()
                    viewModelNotFoundGetValue = viewModelNotFound.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.notFound.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelNotFoundGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNotFoundGetValue);
            if((dirtyFlags & 0x1aL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelNotFoundGetValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // previewNotFound visibility: VISIBLE when notFound is true, otherwise GONE
                viewModelNotFoundVal = ((androidxDatabindingViewDataBindingSafeUnboxViewModelNotFoundGetValue) ? (0x00000000):(0x00000008));
            }
        }
        // Runs only on a full rebind. The listener objects never change and look up their targets
        // at event time, so variable changes do not need this branch.
        if ((dirtyFlags & 0x10L) != 0) {
            this.previewAlbum.setOnClickListener(mCallback11);
            this.previewManualInput.setOnClickListener(mCallback12);
            com.welbedex.common.core.common.CommonBindingAdapters.setOnBackPress(this.wilanX2PreviewTitle, mCallback13);
        }
        // 0x18 is a full rebind or a new view model; setOnScanListener receives null when the view
        // model has been cleared.
        if ((dirtyFlags & 0x18L) != 0) {
            com.welbedex.shinetools.bluetooth.wilanx2.WilanX2BindingAdapter.setOnScanListener(this.previewBox, viewModel);
        }
        // Also runs on the photo bit alone: flags of 0x1 after a selectedPhoto change reach here
        // but skip the listener and visibility branches.
        if ((dirtyFlags & 0x19L) != 0) {
            com.welbedex.shinetools.bluetooth.wilanx2.WilanX2BindingAdapter.setPhotoPath(this.previewBox, viewModelSelectedPhotoGetValue);
        }
        // The value is 0 or 8 from the ternary above; flags of 0x2 alone reach only this branch.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.previewNotFound.setVisibility(viewModelNotFoundVal);
        }
    }
    /**
     * Ignores sourceId because mCallback13 is the only back-press source. While no activity is
     * set, the press does nothing.
     */
    public final void _internalCallbackOnBackPress(int sourceId) {
        // localize variables for thread safety
        // activity
        com.welbedex.shinetools.bluetooth.wilanx2.preview.WilanX2PreviewActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {


            activity.onBackPress();
        }
    }
    /**
     * Dispatches on the id given at construction: 1 calls onSelectPic and 2 calls
     * toManualInputPage. Both do nothing while mViewModel is null, and the clicked view argument
     * is not used.
     */
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.welbedex.shinetools.bluetooth.wilanx2.preview.WilanX2PreviewViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSelectPic();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.welbedex.shinetools.bluetooth.wilanx2.preview.WilanX2PreviewViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toManualInputPage();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedPhoto
        flag 1 (0x2L): viewModel.notFound
        flag 2 (0x4L): activity
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.notFound.getValue() == true ? View.VISIBLE:View.GONE
        flag 6 (0x40L): viewModel.notFound.getValue() == true ? View.VISIBLE:View.GONE
    flag mapping end*/
}
