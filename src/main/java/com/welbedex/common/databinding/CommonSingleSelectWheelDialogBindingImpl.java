/*
 * Binds a SingleWheelSelectViewModel to the dialog. Its values and selected index, both LiveData,
 * drive a NumberPicker, and its wheel-change and confirm handlers are attached to the picker and
 * the confirm text. setViewModel and LiveData changes set bits and request a rebind;
 * executeBindings takes and clears the bits under lock, then reruns only the blocks whose mask
 * they touch. Observed LiveData sit in slots 0 and 1 and are re-registered on each pass, so a new
 * view model's data replace the old.
 */
package com.welbedex.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welbedex.common.BR;
import com.welbedex.common.R;

/**
 * Bits of mDirtyFlags: 0x1 viewModel.mValues, 0x2 viewModel.mSelectedIndex, 0x4 viewModel,
 * 0x8 a full rebind.
 */
public class CommonSingleSelectWheelDialogBindingImpl extends CommonSingleSelectWheelDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the cancel view is found by id, in slot 3; slots 1 and 2 are the views with bound
        // expressions.
        sViewsWithIds.put(R.id.option_content_charge_cancel, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.NumberPicker mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CommonSingleSelectWheelDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CommonSingleSelectWheelDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.NumberPicker) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in every mask below, so all three blocks run.
                mDirtyFlags = 0x8L;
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
        if (BR.viewModel == variableId) {
            setViewModel((com.welbedex.common.core.dialog.single_wheel_select.SingleWheelSelectViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable com.welbedex.common.core.dialog.single_wheel_select.SingleWheelSelectViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            // Slot 0 is the values LiveData and slot 1 the index; other BR ids are ignored. A new
            // index sets 0x2, which only the 0xf block tests, so the values are not reapplied.
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared together, so a change that arrives during the pass sets
            // fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final com.welbedex.common.core.dialog.single_wheel_select.SingleWheelSelectViewModel viewModel = mViewModel;
        // 0xd is 0x1, 0x4 or 0x8: new values, a new view model or a full rebind.
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.String[]> viewModelMValues = viewModel != null ? viewModel.getMValues() : null;
            updateLiveDataRegistration(0, viewModelMValues);
            java.lang.String[] values = viewModelMValues != null ? viewModelMValues.getValue() : null;
            // The wheel shows the values by index: 0 to size - 1.
            this.mboundView1.setDisplayedValues(null);
            this.mboundView1.setMinValue(0);
            // Three values give a range of 0 to 2; null or empty gives 0 to 0, and the next line
            // then leaves the picker showing plain numbers.
            this.mboundView1.setMaxValue(values == null || values.length == 0 ? 0 : values.length - 1);
            this.mboundView1.setDisplayedValues(values == null || values.length == 0 ? null : values);
        }
        // 0xf includes the values bit because a new range can clamp the picker's value, so the
        // index is set again after the range changes.
        if ((dirtyFlags & 0xfL) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelMSelectedIndex = viewModel != null ? viewModel.getMSelectedIndex() : null;
            updateLiveDataRegistration(1, viewModelMSelectedIndex);
            java.lang.Integer index = viewModelMSelectedIndex != null ? viewModelMSelectedIndex.getValue() : null;
            // A null index unboxes to 0; NumberPicker clamps an index outside the range to its
            // ends.
            this.mboundView1.setValue(safeUnbox(index));
        }
        // 0xc: the listeners depend only on which view model is set, not on its data; with no view
        // model they are removed.
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView1.setOnValueChangedListener(viewModel == null ? null
                    : (picker, oldVal, newVal) -> viewModel.onWheelValueChanged(oldVal, newVal));
            this.mboundView2.setOnClickListener(viewModel == null ? null : v -> viewModel.onConfirm());
        }
    }
}
