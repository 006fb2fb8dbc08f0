/*
 * Keeps the result screen's views in step with the view model and activity. setViewModel,
 * setActivity and the two observed LiveData values each set a dirty bit and ask for a rebind.
 * executeBindings later reads and clears those bits and refreshes only the groups they touch. In
 * the other direction, text typed in the three fields is written straight into the current
 * PreviewResultData. Taps on back and rescan reach the activity and view model through the
 * callback objects, which call the _internalCallback methods.
 */
package com.welbedex.preview.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welbedex.preview.BR;
import com.welbedex.preview.R;
import com.welbedex.preview.result.PreviewResultData;

/**
 * Bits of mDirtyFlags: 0x1 viewModel.previewResultData, 0x2 viewModel.added, 0x4 viewModel,
 * 0x8 activity, 0x10 a full rebind. The three serial number fields show the result's values and
 * write what is typed back into it.
 */
public class PreviewResultActivityBindingImpl extends PreviewResultActivityBinding implements com.welbedex.preview.generated.callback.OnClickListener.Listener, com.welbedex.preview.generated.callback.OnBackPressListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views without expressions get fixed slots 7 to 14 in the array mapBindings fills; the views
     * with expressions take slots 0 to 6.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.check_code_sn_layout, 7);
        sViewsWithIds.put(R.id.collector_sn_layout, 8);
        sViewsWithIds.put(R.id.inverter_sn_layout, 9);
        sViewsWithIds.put(R.id.preview_result_collector_image_tips, 10);
        sViewsWithIds.put(R.id.preview_result_confirm, 11);
        sViewsWithIds.put(R.id.preview_result_image_tips, 12);
        sViewsWithIds.put(R.id.preview_result_inverter_image_tips, 13);
        sViewsWithIds.put(R.id.preview_result_tips, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.EditText mboundView3;
    @NonNull
    private final android.widget.EditText mboundView4;
    // listeners
    private final com.welbedex.common.core.common.CommonNavigateBar.OnBackPressListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    // inverse binding events
    private final androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            PreviewResultData data = currentData();
            if (data != null) data.setInverterSN(TextViewBindingAdapter.getTextString(mboundView2));
        }
    };
    private final androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            PreviewResultData data = currentData();
            if (data != null) data.setCollectorSN(TextViewBindingAdapter.getTextString(mboundView3));
        }
    };
    private final androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            PreviewResultData data = currentData();
            if (data != null) data.setCheckCode(TextViewBindingAdapter.getTextString(mboundView4));
        }
    };
    /**
     * All bits start set, so hasPendingBindings reports true from the start; the constructor's
     * invalidateAll narrows this to the full-rebind bit 0x10.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PreviewResultActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the number of slots: 0 to 6 for views with expressions plus 7 to 14 from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PreviewResultActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields, the LiveData registrations 0 and 1 used in
        // executeBindings.
        super(bindingComponent, root, 2
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (com.welbedex.common.core.common.CommonNavigateBar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared once mapBindings has used them to place the views in the array.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.previewResultScan.setTag(null);
        this.previewResultSuccessTips.setTag(null);
        this.previewResultTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.welbedex.preview.generated.callback.OnBackPressListener(this, 1);
        // The source ids 1 and 2 come back to the _internalCallback methods, which ignore them
        // because each callback type has only one source here.
        mCallback2 = new com.welbedex.preview.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Returns null when no view model is set or its LiveData holds no value yet, so the inverse
     * listeners write nothing.
     */
    private PreviewResultData currentData() {
        com.welbedex.preview.result.PreviewResultViewModel viewModel = mViewModel;
        return viewModel == null ? null : viewModel.getPreviewResultData().getValue();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough for a full pass, because the masks 0x15 and 0x16 both
                // contain it.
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
        if (BR.viewModel == variableId) {
            setViewModel((com.welbedex.preview.result.PreviewResultViewModel) variable);
        }
        else if (BR.activity == variableId) {
            setActivity((com.welbedex.preview.result.PreviewResultActivity) variable);
        }
        else {
            // Returning false tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.welbedex.preview.result.PreviewResultViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The masks 0x15 and 0x16 both include 0x4, so a new view model refreshes the texts
            // and the success line.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    public void setActivity(@Nullable com.welbedex.preview.result.PreviewResultActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // No mask in executeBindings tests 0x8; the activity is read only when back is
            // pressed, in _internalCallbackOnBackPress.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object notifications count. Field 0 (previewResultData) sets 0x1; any other
        // field, here the added flag, sets 0x2.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change flagged while this pass
            // runs sets a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welbedex.preview.result.PreviewResultViewModel viewModel = mViewModel;

        // Example: after setViewModel the flags are 0x4. Here 0x4 & 0x15 = 0x4, so the texts
        // refresh; 0x4 & 0x16 = 0x4, so the visibility refreshes; 0x4 & 0x10 = 0, so the listeners
        // are not reattached.
        if ((dirtyFlags & 0x15L) != 0) {
            androidx.lifecycle.MutableLiveData<PreviewResultData> viewModelPreviewResultData = viewModel != null ? viewModel.getPreviewResultData() : null;
            // This moves observation to the current LiveData, or drops it when that is null, so
            // later value changes come back through onFieldChange with id 0.
            updateLiveDataRegistration(0, viewModelPreviewResultData);
            PreviewResultData data = viewModelPreviewResultData != null ? viewModelPreviewResultData.getValue() : null;
            TextViewBindingAdapter.setText(this.mboundView2, data != null ? data.getInverterSN() : null);
            TextViewBindingAdapter.setText(this.mboundView3, data != null ? data.getCollectorSN() : null);
            TextViewBindingAdapter.setText(this.mboundView4, data != null ? data.getCheckCode() : null);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAdded = viewModel != null ? viewModel.getAdded() : null;
            updateLiveDataRegistration(1, viewModelAdded);
            // safeUnbox turns a null value into false, so the success line stays hidden until
            // added is set to true.
            boolean added = safeUnbox(viewModelAdded != null ? viewModelAdded.getValue() : null);
            // The success line shows once the datalogger was added.
            this.previewResultSuccessTips.setVisibility(added ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // The title, the click handlers and the text watchers depend on no variable, so they are
        // set only on a full rebind. The watchers are what trigger the inverse listeners.
        if ((dirtyFlags & 0x10L) != 0) {
            com.welbedex.common.core.common.CommonBindingAdapters.setTitle(this.previewResultTitle, getRoot().getResources().getString(R.string.preview_scan_add));
            com.welbedex.common.core.common.CommonBindingAdapters.setOnBackPress(this.previewResultTitle, mCallback1);
            this.previewResultScan.setOnClickListener(mCallback2);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, mboundView2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, null, mboundView3androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, null, null, null, mboundView4androidTextAttrChanged);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnBackPress(int sourceId) {
        com.welbedex.preview.result.PreviewResultActivity activity = mActivity;
        // A back press before setActivity does nothing.
        if (activity != null) {
            activity.onBackPress();
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.welbedex.preview.result.PreviewResultViewModel viewModel = mViewModel;
        // A rescan tap before setViewModel does nothing.
        if (viewModel != null) {
            viewModel.reScan();
        }
    }
}
