/*
 * Binds the diagnosis screen's layout to a DiagnosisActivity and a DiagnosisViewModel. The binding
 * observes the view model's diagnosisStatus LiveData and turns its value into view visibilities
 * and the diagnosis view's animation state. It also sends taps and back presses to the view model
 * and the activity. Setters and LiveData changes set bits in mDirtyFlags and ask for a rebind.
 * executeBindings then reads and clears those bits and updates only the views that depend on them.
 * Listeners are wired once, on the full pass that invalidateAll requests.
 */
package com.welbedex.shinetools.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welbedex.shinetools.R;

/**
 * Implements both callback Listener interfaces, so each callback object created in the constructor
 * can route back here with a small integer source id.
 */
public class ActivityDiagnosisBindingImpl extends ActivityDiagnosisBinding implements com.welbedex.shinetools.generated.callback.OnClickListener.Listener, com.welbedex.shinetools.generated.callback.OnBackPressListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here are put into the bindings array at the given index by looking up their
        // id. Slots 0 to 5 are filled by mapBindings from the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.diagnosis_container, 6);
        sViewsWithIds.put(R.id.diagnosis_list, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback6;
    @NonNull
    private final android.view.View.OnClickListener mCallback7;
    @NonNull
    private final com.welbedex.common.core.common.CommonNavigateBar.OnBackPressListener mCallback5;

    public ActivityDiagnosisBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover indices 0 to 7: the six tagged views plus the two id-only views
        // registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityDiagnosisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: slot 0, the diagnosisStatus LiveData. The
        // casts rely on each index holding the view type the layout puts there.
        super(bindingComponent, root, 1
            , (com.welbedex.common.core.common.CommonNavigateBar) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.welbedex.shinetools.module.localbox.wit.diagnosis.view.DiagnosisView) bindings[2]
            );
        // Tags are cleared after mapping so that they no longer mark these views as binding
        // targets.
        this.diagnosisCommonNavigateBar.setTag(null);
        this.diagnosisListContainer.setTag(null);
        this.diagnosisStatus.setTag(null);
        this.diagnosisView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.welbedex.shinetools.generated.callback.OnClickListener(this, 2);
        // Source ids 2 and 3 pick the query and enable branches in _internalCallbackOnClick. Id 1
        // goes to _internalCallbackOnBackPress.
        mCallback7 = new com.welbedex.shinetools.generated.callback.OnClickListener(this, 3);
        mCallback5 = new com.welbedex.shinetools.generated.callback.OnBackPressListener(this, 1);
        // Runs after the callbacks exist, because the first pass hands them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 is the only bit that rewires the listeners, and it
                // is also part of the 0xd mask that recomputes visibilities, so one pass refreshes
                // everything.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one left by a setter that has not rebound yet, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable ids 1 and 5 are the ones these setters report through notifyPropertyChanged.
        // Any other id returns false so the caller knows the variable does not belong to this
        // layout.
        boolean variableSet = true;
        // 1: activity, 5: viewModel
        if (1 == variableId) {
            setActivity((com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisActivity) variable);
        }
        else if (5 == variableId) {
            setViewModel((com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // 0x2 is outside the 0xd mask, so a new activity triggers no view updates. The
            // back-press callback reads mActivity when it fires, so it picks up the new value
            // anyway.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is inside 0xd. Swapping the view model makes the next pass fetch the new
            // diagnosisStatus LiveData and re-register the observer on it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field. Any other id is not this binding's and
                // returns false.
                return onChangeViewModelDiagnosisStatus((androidx.lifecycle.MutableLiveData<com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemStatusEnum>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDiagnosisStatus(androidx.lifecycle.MutableLiveData<com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemStatusEnum> ViewModelDiagnosisStatus, int fieldId) {
        // 0: any property changed
        if (fieldId == 0) {
            // Marks only the status bit. Returning true tells the base class to schedule a rebind.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets new bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisActivity activity = mActivity;
        int diagnosisListContainerVisibility = 0;
        com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemStatusEnum viewModelDiagnosisStatusGetValue = null;
        boolean viewModelDiagnosisStatusLoading = false;
        boolean viewModelDiagnosisStatusPending = false;
        int diagnosisStatusVisibility = 0;
        int mboundView5Visibility = 0;
        androidx.lifecycle.MutableLiveData<com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemStatusEnum> viewModelDiagnosisStatus = null;
        com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisViewModel viewModel = mViewModel;

        // 0xd is 0x1 (status value changed), 0x4 (new view model) and 0x8 (full invalidate). For
        // example, a setActivity call alone leaves 0x2, and 0x2 & 0xd is 0, so this block is
        // skipped.
        if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    // read viewModel.diagnosisStatus
                    viewModelDiagnosisStatus = viewModel.getDiagnosisStatus();
                }
            // Called even with null, so a removed view model also drops the observer on the old
            // LiveData.
            updateLiveDataRegistration(0, viewModelDiagnosisStatus);


                if (viewModelDiagnosisStatus != null) {
                    // read viewModel.diagnosisStatus.getValue()
                    viewModelDiagnosisStatusGetValue = viewModelDiagnosisStatus.getValue();
                }


                // read viewModel.diagnosisStatus.getValue() == com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemStatusEnum.LOADING
                viewModelDiagnosisStatusLoading = (com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemStatusEnum.LOADING) == (viewModelDiagnosisStatusGetValue);
                // read viewModel.diagnosisStatus.getValue() == com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemStatusEnum.PENDING
                viewModelDiagnosisStatusPending = (viewModelDiagnosisStatusGetValue) == (com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemStatusEnum.PENDING);
            if ((dirtyFlags & 0xdL) != 0) {
                if(viewModelDiagnosisStatusLoading) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if(viewModelDiagnosisStatusPending) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
            }
                // Trace for PENDING: status INVISIBLE, mboundView5 VISIBLE, list container GONE.
                // For LOADING: status VISIBLE, mboundView5 GONE, container VISIBLE. A null view
                // model or null value gives neither flag, so status INVISIBLE, mboundView5 GONE
                // and container VISIBLE.
                diagnosisStatusVisibility = ((viewModelDiagnosisStatusLoading) ? ((int) (android.view.View.VISIBLE)) : ((int) (android.view.View.INVISIBLE)));
                mboundView5Visibility = ((viewModelDiagnosisStatusPending) ? ((int) (android.view.View.VISIBLE)) : ((int) (android.view.View.GONE)));
                diagnosisListContainerVisibility = ((viewModelDiagnosisStatusPending) ? ((int) (android.view.View.GONE)) : ((int) (android.view.View.VISIBLE)));
        }
        // Only an invalidateAll pass attaches the listeners. The listeners are final, so they
        // never need reattaching.
        if ((dirtyFlags & 0x8L) != 0) {

            com.welbedex.common.core.common.CommonBindingAdapters.setOnBackPress(this.diagnosisCommonNavigateBar, this.mCallback5);
            this.diagnosisView.setOnClickListener(this.mCallback6);
            this.mboundView5.setOnClickListener(this.mCallback7);
        }
        if ((dirtyFlags & 0xdL) != 0) {

                this.diagnosisListContainer.setVisibility(diagnosisListContainerVisibility);
                this.diagnosisStatus.setVisibility(diagnosisStatusVisibility);
                // The animation follows the loading flag, so it switches on and off with the same
                // status changes that show the status view.
                com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisBindingAdapter.enableAnimation(this.diagnosisView, viewModelDiagnosisStatusLoading);
                this.mboundView5.setVisibility(mboundView5Visibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnBackPress(int sourceId) {
        // localize variables for thread safety
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity
        com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisActivity activity = mActivity;



        // The activity is read at tap time, not at bind time. A null activity makes the back press
        // a no-op.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {





            activity.onBackPress();
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;
        // viewModel
        com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisViewModel viewModel = mViewModel;



        // sourceId 2 comes from the diagnosis view tap (mCallback6) and 3 from the mboundView5 tap
        // (mCallback7). Any other id does nothing, as does a null view model.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {




                    viewModel.query();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.enable();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
