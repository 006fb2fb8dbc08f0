/*
 * Binds the upgrade screen's views to a BluetoothUpgradeViewModel and forwards clicks and back
 * presses to the view model and activity. Setters and LiveData change callbacks OR bits into
 * mDirtyFlags under the object lock and request a rebind. executeBindings then takes and clears
 * the flags and refreshes only the views whose source bits are set. Three LiveData fields are
 * observed in local slots 0 to 2: progress, restartProgress and upgradeStatusEnum. Click and
 * back-press listeners are built once with numeric source ids and dispatched through the two
 * _internalCallback methods.
 */
package com.welbedex.shinetools.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welbedex.shinetools.BR;
import com.welbedex.shinetools.R;

public class ActivityBluetoothUpgradeBindingImpl extends ActivityBluetoothUpgradeBinding implements com.welbedex.shinetools.generated.callback.OnClickListener.Listener, com.welbedex.shinetools.generated.callback.OnBackPressListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding expressions are found by resource id and stored at indices 14 to
        // 24 of the bindings array. Tagged views take indices 0 to 13, which is why mapBindings is
        // asked for 25 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.upgrade_tips_image, 14);
        sViewsWithIds.put(R.id.tips1, 15);
        sViewsWithIds.put(R.id.tips2, 16);
        sViewsWithIds.put(R.id.iv_updata, 17);
        sViewsWithIds.put(R.id.tv_tips, 18);
        sViewsWithIds.put(R.id.tv_tips2, 19);
        sViewsWithIds.put(R.id.upgrade_error_image, 20);
        sViewsWithIds.put(R.id.error_tips1, 21);
        sViewsWithIds.put(R.id.iv_reseting, 22);
        sViewsWithIds.put(R.id.tv_reseting_tips1, 23);
        sViewsWithIds.put(R.id.tv_reseting_tips2, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback17;
    private final com.welbedex.common.core.common.CommonNavigateBar.OnBackPressListener mCallback14;

    /**
     * mapBindings walks the inflated root once and fills the 25-slot array that the private
     * constructor casts into typed fields.
     */
    public ActivityBluetoothUpgradeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityBluetoothUpgradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed LiveData slots; onFieldChange and updateLiveDataRegistration
        // use ids 0, 1 and 2.
        super(bindingComponent, root, 3
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.ProgressBar) bindings[12]
            , (com.welbedex.common.core.common.CommonNavigateBar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[14]
            );
        // Clears the binding tags the layout placed on expression-bound views, so the tags no
        // longer mark them once they are mapped.
        this.bpProgress.setTag(null);
        this.bpReseting.setTag(null);
        this.commonNavigateBar.setTag(null);
        this.confirmUpgrade.setTag(null);
        this.errorTips2.setTag(null);
        this.gropChoose.setTag(null);
        this.groupReseting.setTag(null);
        this.groupUpgradeError.setTag(null);
        this.groupUpgradeIng.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.reUpgrade.setTag(null);
        this.skipUpgrade.setTag(null);
        this.tvProgress.setTag(null);
        this.tvReseting.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.welbedex.shinetools.generated.callback.OnClickListener(this, 2);
        mCallback16 = new com.welbedex.shinetools.generated.callback.OnClickListener(this, 3);
        mCallback17 = new com.welbedex.shinetools.generated.callback.OnClickListener(this, 4);
        // Each source id picks a switch branch later. Id 1 is back press to activity.onBackPress.
        // Ids 2, 3 and 4 are wired in executeBindings to confirmUpgrade, skipUpgrade and
        // reUpgrade, and they call upgrade, skipUpgrade and upgrade.
        mCallback14 = new com.welbedex.shinetools.generated.callback.OnBackPressListener(this, 1);
        // Marks everything for the first rebind, so listeners and all values are applied once
        // before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x20 rather than ORing. Every update block in
                // executeBindings tests a mask that contains 0x20, so this one bit refreshes every
                // view.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the setters use, so a flag set on another thread is seen
            // here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 maps to the activity and 5 to the view model. Any other id, or a value of
        // the wrong type passed as one of these (which throws on the cast), is not handled
        // quietly: other ids return false so the caller can try elsewhere.
        if (1 == variableId) {
            setActivity((com.welbedex.shinetools.bluetooth.upgrade.BluetoothUpgradeActivity) variable);
        }
        else if (5 == variableId) {
            setViewModel((com.welbedex.shinetools.bluetooth.upgrade.BluetoothUpgradeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.welbedex.shinetools.bluetooth.upgrade.BluetoothUpgradeActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // No update block tests 0x8 alone. The activity is read when back press fires, so
            // setting it changes no view, but the common 0x20 bit still leads to the rebind path
            // through requestRebind.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.welbedex.shinetools.bluetooth.upgrade.BluetoothUpgradeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of every value mask (0x31, 0x32, 0x30, 0x34), so a new view model
            // re-reads all three LiveData fields and the serial number.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local slot: 0 is progress, 1 is restartProgress and 2 is
        // upgradeStatusEnum. A true return tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelRestartProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelUpgradeStatusEnum((androidx.lifecycle.MutableLiveData<com.welbedex.shinetools.bluetooth.upgrade.UpgradeStatusEnum>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProgress(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelProgress, int fieldId) {
        // Only a whole-object change (BR._all), which is how a LiveData value change arrives, sets
        // the bit. Other field ids are ignored and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRestartProgress(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelRestartProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpgradeStatusEnum(androidx.lifecycle.MutableLiveData<com.welbedex.shinetools.bluetooth.upgrade.UpgradeStatusEnum> ViewModelUpgradeStatusEnum, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot and clears the flags inside the lock, so a change that lands during the
        // work below sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelProgressGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelProgress = null;
        java.lang.String viewModelProgressZeroDualPointZeroProgressVillaTipViewModelProgressGetValue = null;
        boolean viewModelUpgradeStatusEnumCHECKPROGRESS = false;
        int viewModelRestartProgressInt0 = 0;
        int viewModelProgressInt0 = 0;
        boolean viewModelUpgradeStatusEnumPENDING = false;
        com.welbedex.shinetools.bluetooth.upgrade.BluetoothUpgradeViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelRestartProgress = null;
        int viewModelUpgradeStatusEnumDURINGUPGRADEViewVisibleViewViewGone = 0;
        boolean viewModelUpgradeStatusEnumERROR = false;
        com.welbedex.shinetools.bluetooth.upgrade.BluetoothUpgradeActivity activity = mActivity;
        int viewModelUpgradeStatusEnumPENDINGViewVisibleViewViewGone = 0;
        androidx.lifecycle.MutableLiveData<com.welbedex.shinetools.bluetooth.upgrade.UpgradeStatusEnum> viewModelUpgradeStatusEnum = null;
        boolean viewModelUpgradeStatusEnumDURINGUPGRADE = false;
        java.lang.String viewModelSn = null;
        java.lang.Integer viewModelRestartProgressGetValue = null;
        java.lang.String viewModelRestartProgressZeroDualPointZeroRestartProgressVillaTipViewModelRestartProgressGetValue = null;
        com.welbedex.shinetools.bluetooth.upgrade.UpgradeStatusEnum viewModelUpgradeStatusEnumGetValue = null;
        java.lang.String errorTips2ResourcesGetString = null;
        int viewModelUpgradeStatusEnumCHECKPROGRESSViewVisibleViewViewGone = 0;
        int viewModelUpgradeStatusEnumERRORViewVisibleViewViewGone = 0;
        com.welbedex.shinetools.bluetooth.upgrade.UpgradeStatusEnum upgradeStatusEnumERROR = null;

        // 0x31 is progress, view model and full invalidation. The block runs when any of these
        // changed, and reads stay null when the view model is null.
        if ((dirtyFlags & 0x31L) != 0) {
            if(viewModel != null) {
                // read viewModel.progress
                viewModelProgress = viewModel.getProgress();
            }
            // Re-points slot 0 at the current LiveData, or at null if there is none, so a replaced
            // view model stops feeding the old instance into this binding.
            updateLiveDataRegistration(0, viewModelProgress);


            if (viewModelProgress != null) {
                // read viewModel.progress.getValue()
                viewModelProgressGetValue = viewModelProgress.getValue();
            }


            // safeUnbox turns a null Integer into 0. For example, a view model with no progress
            // value yet leaves the bar at 0, and the text is formatted with the raw, possibly
            // null, value.
            viewModelProgressInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressGetValue);


            // read tvProgress.getResources().getString(R.string.shineWiLan_x2_upgrade_progress, viewModel.progress.getValue())
            viewModelProgressZeroDualPointZeroProgressVillaTipViewModelProgressGetValue = tvProgress.getResources().getString(R.string.shineWiLan_x2_upgrade_progress, viewModelProgressGetValue);
        }
        // Same steps as the progress block, for restartProgress in slot 1. It feeds bpReseting and
        // tvReseting through the mask 0x32.
        if ((dirtyFlags & 0x32L) != 0) {
            if(viewModel != null) {
                // read viewModel.restartProgress
                viewModelRestartProgress = viewModel.getRestartProgress();
            }
            updateLiveDataRegistration(1, viewModelRestartProgress);


            if (viewModelRestartProgress != null) {
                // read viewModel.restartProgress.getValue()
                viewModelRestartProgressGetValue = viewModelRestartProgress.getValue();
            }


            viewModelRestartProgressInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRestartProgressGetValue);


            // read tvReseting.getResources().getString(R.string.shineWiLan_x2_upgrade_progress, viewModel.restartProgress.getValue())
            viewModelRestartProgressZeroDualPointZeroRestartProgressVillaTipViewModelRestartProgressGetValue = tvReseting.getResources().getString(R.string.shineWiLan_x2_upgrade_progress, viewModelRestartProgressGetValue);
        }
        // The serial number is not observed, so the error text is refreshed only when the view
        // model is replaced or everything is invalidated (0x30).
        if ((dirtyFlags & 0x30L) != 0) {
            if(viewModel != null) {
                // read viewModel.sn
                viewModelSn = viewModel.getSn();
            }


            // read errorTips2.getResources().getString(R.string.shineWiLan_x2_upgrade_error_tips2, viewModel.sn)
            errorTips2ResourcesGetString = errorTips2.getResources().getString(R.string.shineWiLan_x2_upgrade_error_tips2, viewModelSn);
        }
        // Status is compared by identity against each constant. For example, a status of ERROR
        // makes only the ERROR test true, so groupUpgradeError becomes VISIBLE and the other three
        // groups GONE; a null status makes all four GONE.
        if ((dirtyFlags & 0x34L) != 0) {
            if(viewModel != null) {
                // read viewModel.upgradeStatusEnum
                viewModelUpgradeStatusEnum = viewModel.getUpgradeStatusEnum();
            }
            // Slot 2 observes upgradeStatusEnum; each change sets 0x4 and so re-enters this block
            // on the next rebind.
            updateLiveDataRegistration(2, viewModelUpgradeStatusEnum);


            if (viewModelUpgradeStatusEnum != null) {
                // read viewModel.upgradeStatusEnum.getValue()
                viewModelUpgradeStatusEnumGetValue = viewModelUpgradeStatusEnum.getValue();
            }


            // read viewModel.upgradeStatusEnum.getValue() == UpgradeStatusEnum.CHECK_PROGRESS
            viewModelUpgradeStatusEnumCHECKPROGRESS = (viewModelUpgradeStatusEnumGetValue) == (com.welbedex.shinetools.bluetooth.upgrade.UpgradeStatusEnum.CHECK_PROGRESS);
            // read viewModel.upgradeStatusEnum.getValue() == UpgradeStatusEnum.ERROR
            upgradeStatusEnumERROR = com.welbedex.shinetools.bluetooth.upgrade.UpgradeStatusEnum.ERROR;
            viewModelUpgradeStatusEnumERROR = (viewModelUpgradeStatusEnumGetValue) == (upgradeStatusEnumERROR);
            // read viewModel.upgradeStatusEnum.getValue() == UpgradeStatusEnum.DURING_UPGRADE
            viewModelUpgradeStatusEnumDURINGUPGRADE = (viewModelUpgradeStatusEnumGetValue) == (com.welbedex.shinetools.bluetooth.upgrade.UpgradeStatusEnum.DURING_UPGRADE);
            // read viewModel.upgradeStatusEnum.getValue() == UpgradeStatusEnum.PENDING
            viewModelUpgradeStatusEnumPENDING = (viewModelUpgradeStatusEnumGetValue) == (com.welbedex.shinetools.bluetooth.upgrade.UpgradeStatusEnum.PENDING);
            // Records which side of each status test was taken in the local flag copy, using the
            // pairs listed in the flag mapping below.
            if((dirtyFlags & 0x34L) != 0) {
                if(viewModelUpgradeStatusEnumCHECKPROGRESS) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x34L) != 0) {
                if(viewModelUpgradeStatusEnumERROR) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x34L) != 0) {
                if(viewModelUpgradeStatusEnumDURINGUPGRADE) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x34L) != 0) {
                if(viewModelUpgradeStatusEnumPENDING) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


            // read viewModel.upgradeStatusEnum.getValue() == UpgradeStatusEnum.CHECK_PROGRESS ? View.VISIBLE : View.GONE
            viewModelUpgradeStatusEnumCHECKPROGRESSViewVisibleViewViewGone = ((viewModelUpgradeStatusEnumCHECKPROGRESS) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read viewModel.upgradeStatusEnum.getValue() == UpgradeStatusEnum.ERROR ? View.VISIBLE : View.GONE
            viewModelUpgradeStatusEnumERRORViewVisibleViewViewGone = ((viewModelUpgradeStatusEnumERROR) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read viewModel.upgradeStatusEnum.getValue() == UpgradeStatusEnum.DURING_UPGRADE ? View.VISIBLE : View.GONE
            viewModelUpgradeStatusEnumDURINGUPGRADEViewVisibleViewViewGone = ((viewModelUpgradeStatusEnumDURINGUPGRADE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read viewModel.upgradeStatusEnum.getValue() == UpgradeStatusEnum.PENDING ? View.VISIBLE : View.GONE
            viewModelUpgradeStatusEnumPENDINGViewVisibleViewViewGone = ((viewModelUpgradeStatusEnumPENDING) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Views are written only after all values are computed, and each write block uses the same
        // mask as the block that computed its value.
        if ((dirtyFlags & 0x31L) != 0) {

            this.bpProgress.setProgress(viewModelProgressInt0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgress, viewModelProgressZeroDualPointZeroProgressVillaTipViewModelProgressGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.bpReseting.setProgress(viewModelRestartProgressInt0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReseting, viewModelRestartProgressZeroDualPointZeroRestartProgressVillaTipViewModelRestartProgressGetValue);
        }
        // Listeners depend on nothing observable, so they are attached only on full invalidation
        // (0x20), once after construction and again after any later invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {

            com.welbedex.common.core.common.CommonBindingAdapters.setOnBackPress(this.commonNavigateBar, mCallback14);
            this.confirmUpgrade.setOnClickListener(mCallback15);
            this.reUpgrade.setOnClickListener(mCallback17);
            this.skipUpgrade.setOnClickListener(mCallback16);
        }
        // Sets the error text formatted with the serial number, which may be null when there is no
        // view model.
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorTips2, errorTips2ResourcesGetString);
        }
        // All four groups are set together from one status value, so at most one of them is
        // VISIBLE at a time.
        if ((dirtyFlags & 0x34L) != 0) {

            this.gropChoose.setVisibility(viewModelUpgradeStatusEnumPENDINGViewVisibleViewViewGone);
            this.groupReseting.setVisibility(viewModelUpgradeStatusEnumCHECKPROGRESSViewVisibleViewViewGone);
            this.groupUpgradeError.setVisibility(viewModelUpgradeStatusEnumERRORViewVisibleViewViewGone);
            this.groupUpgradeIng.setVisibility(viewModelUpgradeStatusEnumDURINGUPGRADEViewVisibleViewViewGone);
        }
    }
    /**
     * Reads mViewModel once into a local so the null check and the call act on the same object. A
     * click with no view model does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.welbedex.shinetools.bluetooth.upgrade.BluetoothUpgradeViewModel viewModel = mViewModel;



        // Ids 2 and 4 both start an upgrade, one from the confirm button and one from the
        // re-upgrade button; id 3 skips it.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.upgrade();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.upgrade();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.skipUpgrade();
                }
                break;
            }
        }
    }
    /**
     * Ignores sourceId because only one back-press listener exists. It copies mActivity to a local
     * for the same reason as the click handler.
     */
    public final void _internalCallbackOnBackPress(int sourceId) {
        // localize variables for thread safety
        // activity
        com.welbedex.shinetools.bluetooth.upgrade.BluetoothUpgradeActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {


            activity.onBackPress();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.progress
        0x2L: viewModel.restartProgress
        0x4L: viewModel.upgradeStatusEnum
        0x8L: activity
        0x10L: viewModel
        0x20L: null
        0x40L / 0x80L: viewModel.upgradeStatusEnum.getValue() == UpgradeStatusEnum.ERROR ? View.VISIBLE : View.GONE
        0x100L / 0x200L: viewModel.upgradeStatusEnum.getValue() == UpgradeStatusEnum.DURING_UPGRADE ? View.VISIBLE : View.GONE
        0x400L / 0x800L: viewModel.upgradeStatusEnum.getValue() == UpgradeStatusEnum.CHECK_PROGRESS ? View.VISIBLE : View.GONE
        0x1000L / 0x2000L: viewModel.upgradeStatusEnum.getValue() == UpgradeStatusEnum.PENDING ? View.VISIBLE : View.GONE
    flag mapping end*/
}
