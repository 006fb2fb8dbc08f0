/*
 * Binds the diagnosis result screen to a DiagnosisResultViewModel and a DiagnosisResultActivity.
 * Nothing is observed and no view content is computed. The only work is wiring the navigation
 * bar's back press and one text view's tap to the view model. That wiring happens on the pass
 * invalidateAll requests in the constructor, and each callback looks up the view model only when
 * it fires.
 */
package com.welbedex.shinetools.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welbedex.shinetools.R;

public class ActivityDiagnosisResultBindingImpl extends ActivityDiagnosisResultBinding implements com.welbedex.shinetools.generated.callback.OnBackPressListener.Listener, com.welbedex.shinetools.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These four views are located by id into slots 3 to 6. Slots 0 to 2 (root, navigation
        // bar, text view) come from layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.diagnosis_container, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.diagnosis_list, 5);
        sViewsWithIds.put(R.id.bottom_container, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @NonNull
    private final com.welbedex.common.core.common.CommonNavigateBar.OnBackPressListener mCallback3;
    @NonNull
    private final android.view.View.OnClickListener mCallback4;

    public ActivityDiagnosisResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityDiagnosisResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. Slot 6 is the bottom container and slot 4 the refresh layout,
        // matching the ids registered above.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.welbedex.common.core.common.CommonNavigateBar) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]
            );
        this.diagnosisCommonNavigateBar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.welbedex.shinetools.generated.callback.OnBackPressListener(this, 1);
        mCallback4 = new com.welbedex.shinetools.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit executeBindings tests, and it attaches the two listeners.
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
        // 1: activity, 5: viewModel
        if (1 == variableId) {
            setActivity((com.welbedex.shinetools.module.localbox.wit.diagnosis.result.DiagnosisResultActivity) variable);
        }
        else if (5 == variableId) {
            setViewModel((com.welbedex.shinetools.module.localbox.wit.diagnosis.result.DiagnosisResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.welbedex.shinetools.module.localbox.wit.diagnosis.result.DiagnosisResultActivity Activity) {
        // Only stores the reference. Nothing in this class reads mActivity, so no rebind is
        // requested.
        this.mActivity = Activity;
    }
    @Override
    public void setViewModel(@Nullable com.welbedex.shinetools.module.localbox.wit.diagnosis.result.DiagnosisResultViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks 0x2 and requests a rebind. The listeners read mViewModel at event time, so a
            // new view model takes effect without rewiring.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welbedex.shinetools.module.localbox.wit.diagnosis.result.DiagnosisResultViewModel viewModel = mViewModel;
        // Runs only on an invalidateAll pass. The two listeners are final, so attaching them once
        // is enough.
        if ((dirtyFlags & 0x4L) != 0) {

            com.welbedex.common.core.common.CommonBindingAdapters.setOnBackPress(this.diagnosisCommonNavigateBar, this.mCallback3);
            this.mboundView2.setOnClickListener(this.mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnBackPress(int sourceId) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.welbedex.shinetools.module.localbox.wit.diagnosis.result.DiagnosisResultViewModel viewModel = mViewModel;
        // The back press goes to the view model, not the activity. With no view model set, it does
        // nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onBackPress();
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.welbedex.shinetools.module.localbox.wit.diagnosis.result.DiagnosisResultViewModel viewModel = mViewModel;
        // sourceId is not checked because only one click callback (id 2) is created. A null view
        // model makes the tap a no-op.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.reDiagnosis();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
