/*
 * Implements the preview binding over six views: the root, the navigate bar, the barcode preview,
 * the not-found text and two action texts. Variable setters and callbacks from the selectedPhoto
 * and notFound LiveData set bits in mDirtyFlags and request a rebind. executeBindings consumes
 * those bits and updates only the affected views. Three listener objects, created once, pass
 * clicks and back presses to the _internalCallback methods, which resolve the current view model
 * or activity when the event fires.
 */
package com.welbedex.shinetools.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.welbedex.common.core.common.CommonNavigateBar;
import com.welbedex.shinetools.generated.callback.OnBackPressListener;
import com.welbedex.shinetools.generated.callback.OnClickListener;

/**
 * Acts as the receiver for both callback interfaces; each listener object calls back here with its
 * own source id.
 */
public class ActivityWilanX2PreviewBindingImpl extends ActivityWilanX2PreviewBinding implements OnBackPressListener.Listener, OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final CommonNavigateBar.OnBackPressListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        // Null because every view this binding keeps is located through a binding tag, so there
        // are no id-only views to map.
        sViewsWithIds = null;
    }

    public ActivityWilanX2PreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at index 0 and the five bound views at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityWilanX2PreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index order as cast here: 1 is the navigate bar, 2 the barcode preview, 3 the not-found
        // text, 4 the album text and 5 the manual-input text. The 2 passed first is the count of
        // LiveData slots.
        super(bindingComponent, root, 2
                , (android.widget.TextView) bindings[4]
                , (com.welbedex.shinetools.bluetooth.wilanx2.preview.widget.BarcodePreview) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (com.welbedex.common.core.common.CommonNavigateBar) bindings[1]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // All six mapped views have their tags reset once they are held in fields.
        this.mboundView0.setTag(null);
        this.previewAlbum.setTag(null);
        this.previewBox.setTag(null);
        this.previewManualInput.setTag(null);
        this.previewNotFound.setTag(null);
        this.wilanX2PreviewTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback18 = new OnBackPressListener(this, 1);
        mCallback19 = new OnClickListener(this, 2);
        mCallback20 = new OnClickListener(this, 3);
        // Sets only the full-rebind bit, so the first pass attaches listeners and reads both
        // LiveData values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags; 0x10 is in every mask used by executeBindings, so any bits it
            // replaces are still covered.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings clears the flags; there are no child bindings to consult.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 1 and 5 are the only ones accepted; any other returns false, and a value of the
        // wrong type fails at the cast.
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
     * The 0x4 bit matches no branch in executeBindings, so this triggers a pass that updates no
     * view; the activity is looked up only at back-press time.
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
     * The 0x8 bit reaches the photo, visibility and scan-listener branches but not the 0x10
     * listener branch. For example, flags 0x8 give 0x8 & 0x10 = 0.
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
        // Slot 0 is selectedPhoto and slot 1 is notFound, as registered by
        // updateLiveDataRegistration; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedPhoto((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelNotFound((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectedPhoto(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSelectedPhoto, int fieldId) {
        // A true result causes a rebind request; a fieldId other than 0 neither marks the photo
        // bit nor requests one.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNotFound(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNotFound, int fieldId) {
        // Sets bit 0x2, which only the 0x1b and 0x1a masks include, so just the visibility of
        // previewNotFound is refreshed.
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
        synchronized (this) {
            // Copying and zeroing together under the lock means bits set by another thread
            // mid-pass survive into the next pass.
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

        // Skips all LiveData reads unless a full rebind, a view model change or a LiveData change
        // is marked.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.selectedPhoto
                    viewModelSelectedPhoto = viewModel.getSelectedPhoto();
                }
                // Passing null here, when there is no view model, drops the registration in slot
                // 0, so a replaced view model's LiveData stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelSelectedPhoto);

                if (viewModelSelectedPhoto != null) {
                    // read viewModel.selectedPhoto.getValue()
                    viewModelSelectedPhotoGetValue = viewModelSelectedPhoto.getValue();
                }
            }
            // Entered for bits 0x10, 0x8 or 0x2; a selectedPhoto change alone (0x1) does not touch
            // previewNotFound.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.notFound
                    viewModelNotFound = viewModel.getNotFound();
                }
                updateLiveDataRegistration(1, viewModelNotFound);

                // A null LiveData or null value leaves the Boolean null; safeUnbox below maps that
                // to false, which gives 8, so previewNotFound is hidden.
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
        // Listeners are set once per full rebind; they hold no reference to the view model and
        // read mViewModel when clicked.
        if ((dirtyFlags & 0x10L) != 0) {
            this.previewAlbum.setOnClickListener(mCallback19);
            this.previewManualInput.setOnClickListener(mCallback20);
            com.welbedex.common.core.common.CommonBindingAdapters.setOnBackPress(this.wilanX2PreviewTitle, mCallback18);
        }
        // Fires for a full rebind or a view model change and may pass null to setOnScanListener.
        if ((dirtyFlags & 0x18L) != 0) {
            com.welbedex.shinetools.bluetooth.wilanx2.WilanX2BindingAdapter.setOnScanListener(this.previewBox, viewModel);
        }
        // The path is null whenever the view model, its selectedPhoto or that LiveData's value is
        // null.
        if ((dirtyFlags & 0x19L) != 0) {
            com.welbedex.shinetools.bluetooth.wilanx2.WilanX2BindingAdapter.setPhotoPath(this.previewBox, viewModelSelectedPhotoGetValue);
        }
        // Applies the 0 or 8 computed above; flags of 0x2 reach only this branch.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.previewNotFound.setVisibility(viewModelNotFoundVal);
        }
    }
    /**
     * Only mCallback18 calls this, so sourceId is not examined; with mActivity null the press is
     * ignored.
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
     * Case 2 calls onSelectPic and case 3 calls toManualInputPage; both are skipped while
     * mViewModel is null, and callbackArg_0 is unused.
     */
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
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
            case 3: {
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
