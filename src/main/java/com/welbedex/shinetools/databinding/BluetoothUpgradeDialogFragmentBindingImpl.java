/*
 * Renders an upgrade's progress into a dialog: the view model's progress LiveData drives the
 * progress bar and progress text, and its current-file-index LiveData plus its file path array
 * drive the file count text. Changes arrive in two ways: the setters mark a variable flag and
 * request a rebind, and LiveData changes reach onFieldChange, which marks the matching value flag.
 * executeBindings takes the flags and recomputes only the affected groups. It re-registers the
 * observed LiveData before writing views. The confirm click reads the fragment only when it fires
 * and dismisses it.
 */
package com.welbedex.shinetools.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welbedex.shinetools.R;

public class BluetoothUpgradeDialogFragmentBindingImpl extends BluetoothUpgradeDialogFragmentBinding implements com.welbedex.shinetools.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Title and tips are found by id at slots 5 and 6; slots 0 to 4 hold the root, the file
        // count, the progress bar, the progress text and confirm.
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.tips, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public BluetoothUpgradeDialogFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 7 covers slots 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BluetoothUpgradeDialogFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 observes viewModel.progress and slot 1 observes
        // viewModel.currentUploadFileIndex, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.confirm.setTag(null);
        this.fileNumProgress.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progress.setTag(null);
        this.progressText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.welbedex.shinetools.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is also part of masks 0x19 and 0x1a, so a full invalidate both does the
                // one-time setup and recomputes every derived value.
                mDirtyFlags = 0x10L;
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
        // Variable id 4 is the fragment and id 5 is the view model; any other id returns false.
        if (4 == variableId) {
            setFragment((com.welbedex.shinetools.bluetooth.upgrade.BluetoothUpgradeDialogFragment) variable);
        }
        else if (5 == variableId) {
            setViewModel((com.welbedex.shinetools.bluetooth.upgrade.BluetoothUpgradeDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable com.welbedex.shinetools.bluetooth.upgrade.BluetoothUpgradeDialogFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // No mask in executeBindings contains 0x4, so a new fragment rewrites no view; only
            // the click callback sees it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.welbedex.shinetools.bluetooth.upgrade.BluetoothUpgradeDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 lies in both 0x19 and 0x1a, so a new view model recomputes all three texts and
            // the bar, and moves both observers to its LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateLiveDataRegistration; an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentUploadFileIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProgress(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 feeds only the 0x19 group: the progress bar and the progress text.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentUploadFileIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelCurrentUploadFileIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 feeds only the 0x1a group: the file count text.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so a LiveData change that
            // arrives during this pass sets a fresh flag for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // fragment
        com.welbedex.shinetools.bluetooth.upgrade.BluetoothUpgradeDialogFragment fragment = mFragment;
        // viewModel
        com.welbedex.shinetools.bluetooth.upgrade.BluetoothUpgradeDialogViewModel viewModel = mViewModel;
        // viewModel.progress
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelProgress = null;
        // viewModel.progress.getValue()
        java.lang.Integer viewModelProgressGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelProgress = 0;
        java.lang.String progressTextString = null;
        // viewModel.currentUploadFileIndex
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelCurrentUploadFileIndex = null;
        int viewModelFilePathsLength = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentUploadFileIndex = 0;
        // viewModel.filePaths
        java.lang.String[] viewModelFilePaths = null;
        java.lang.Integer viewModelCurrentUploadFileIndexGetValue = null;
        int viewModelCurrentUploadFileIndexGetValueInt1 = 0;
        java.lang.String fileNumProgressString = null;

        // 0x1b is the union of the two value groups, so a pass with only 0x4 pending skips all
        // reads.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.progress
                    viewModelProgress = viewModel.getProgress();
                }
                // This runs even when the view model is null; registering null on slot 0 stops a
                // previous progress LiveData from triggering rebinds.
                updateLiveDataRegistration(0, viewModelProgress);

                if (viewModelProgress != null) {
                    // read viewModel.progress.getValue()
                    viewModelProgressGetValue = viewModelProgress.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progress.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelProgress = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressGetValue);
                // read progressText.resources.getString(R.string.shineWiLan_x2_upgrade_progress, viewModel.progress.getValue())
                progressTextString = this.progressText.getResources().getString(R.string.shineWiLan_x2_upgrade_progress, viewModelProgressGetValue);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.filePaths
                    viewModelFilePaths = viewModel.getFilePaths();
                    // read viewModel.currentUploadFileIndex
                    viewModelCurrentUploadFileIndex = viewModel.getCurrentUploadFileIndex();
                }
                // Slot 1 observes the file index; as with slot 0, passing null drops the earlier
                // observer.
                updateLiveDataRegistration(1, viewModelCurrentUploadFileIndex);

                if (viewModelCurrentUploadFileIndex != null) {
                    // read viewModel.currentUploadFileIndex.getValue()
                    viewModelCurrentUploadFileIndexGetValue = viewModelCurrentUploadFileIndex.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.currentUploadFileIndex.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentUploadFileIndex = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCurrentUploadFileIndexGetValue);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.currentUploadFileIndex.getValue()) + 0x1
                viewModelCurrentUploadFileIndexGetValueInt1 = (androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentUploadFileIndex) + (0x1);
                // read viewModel.filePaths.length
                viewModelFilePathsLength = ((viewModelFilePaths) != null) ? viewModelFilePaths.length : 0;
                // read fileNumProgress.resources.getString(R.string.shineWiLan_x2_upgrade_dialog_progress_tips, ...)
                fileNumProgressString = this.fileNumProgress.getResources().getString(R.string.shineWiLan_x2_upgrade_dialog_progress_tips, java.lang.Integer.valueOf(viewModelCurrentUploadFileIndexGetValueInt1), java.lang.Integer.valueOf(viewModelFilePathsLength));
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            this.confirm.setOnClickListener(mCallback8);
            // This placeholder formatted with 1 and 2 is overwritten in the same pass, because
            // 0x10 is inside 0x1a, so the block below runs afterwards with the computed text.
            this.fileNumProgress.setText(this.fileNumProgress.getResources().getString(R.string.shineWiLan_x2_upgrade_dialog_progress_tips, java.lang.Integer.valueOf(1), java.lang.Integer.valueOf(2)));
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileNumProgress, fileNumProgressString);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The bar and the text come from the same snapshot of progress, so they always change
            // together.
            this.progress.setProgress(androidxDatabindingViewDataBindingSafeUnboxViewModelProgress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progressText, progressTextString);
        }
    }
    // Listener Stub Implementations
    // callback impl #1
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        com.welbedex.shinetools.bluetooth.upgrade.BluetoothUpgradeDialogFragment fragment = mFragment;



        // A confirm click before setFragment does nothing. Otherwise the dialog is dismissed, and
        // dismissAllowingStateLoss does not throw if the state has already been saved.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {


            fragment.dismissAllowingStateLoss();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.progress
        flag 1 (0x2L): viewModel.currentUploadFileIndex
        flag 2 (0x4L): fragment
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
