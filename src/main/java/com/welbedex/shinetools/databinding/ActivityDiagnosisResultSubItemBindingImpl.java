/*
 * Keeps a check line's title and status in step with its label and status pair. setData stores the
 * pair, raises dirty bit 0x1 and requests a rebind. executeBindings takes and clears the bits
 * under the lock, then compares the status with DiagnosisItemStatusEnum.NORMAL. That one
 * comparison picks both the status string and its text color from resources, so the text and the
 * color always agree. The label is written to the title.
 */
package com.welbedex.shinetools.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemStatusEnum;

import kotlin.Pair;

public class ActivityDiagnosisResultSubItemBindingImpl extends ActivityDiagnosisResultSubItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityDiagnosisResultSubItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots cover the root, the title at slot 1 and the status at slot 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityDiagnosisResultSubItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Status comes from slot 2 and title from slot 1. No observable fields are watched, so the
        // count is 0.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.status.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Forces a first pass. With no pair set the status is not NORMAL, so the line starts out
        // with the abnormal text and color.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Id 2 is the data variable, and other ids return false. A value that is not a Pair fails
        // the cast.
        if (2 == variableId) {
            setData((Pair<String, DiagnosisItemStatusEnum>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable Pair<String, DiagnosisItemStatusEnum> Data) {
        // The field is stored before bit 0x1 is raised under the lock, so the next pass sees the
        // new pair.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no field change marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshots and clears the flags, so a setData call made during this pass schedules
            // another pass.
            mDirtyFlags = 0;
        }
        Pair<String, DiagnosisItemStatusEnum> data = mData;
        // Holds the resolved color value rather than a resource id.
        int statusColorResId = 0;
        java.lang.String statusAndroidStringDiagnosisResultSubStatusNormalStatusAndroidStringDiagnosisResultSubStatusAbnormalAndroidStringDiagnosisResultSubStatusNormalStatusAndroidStringDiagnosisResultSubStatusAbnormal = null;
        java.lang.String dataFirst = null;
        com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemStatusEnum dataSecond = null;
        // Starts as false, so the abnormal branch is the default.
        boolean statusDataSecondEnumNORMAL = false;

        // Both status choices are recomputed whenever either bit is set, reading resources through
        // the status view.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null pair leaves both the label and the status null.
                if (data != null) {
                    // read data.first
                    dataFirst = data.getFirst();
                    // read data.second
                    dataSecond = data.getSecond();
                }


                // read data.second == DiagnosisItemStatusEnum.NORMAL
                statusDataSecondEnumNORMAL = (dataSecond) == (com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemStatusEnum.NORMAL);
            if((dirtyFlags & 0x3L) != 0) {
                if(statusDataSecondEnumNORMAL) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


            // read data.second == DiagnosisItemStatusEnum.NORMAL ? @color/diagnosis_normal : @color/diagnosis_abnormal
            statusColorResId = statusDataSecondEnumNORMAL ? getColorFromResource(status, R.color.diagnosis_normal) : getColorFromResource(status, R.color.diagnosis_abnormal);
            // read data.second == DiagnosisItemStatusEnum.NORMAL ? @string/diagnosis_result_sub_status_normal : @string/diagnosis_result_sub_status_abnormal
            statusAndroidStringDiagnosisResultSubStatusNormalStatusAndroidStringDiagnosisResultSubStatusAbnormalAndroidStringDiagnosisResultSubStatusNormalStatusAndroidStringDiagnosisResultSubStatusAbnormal = statusDataSecondEnumNORMAL ? status.getResources().getString(R.string.diagnosis_result_sub_status_normal) : status.getResources().getString(R.string.diagnosis_result_sub_status_abnormal);
        }
        // For example, Pair("X", NORMAL) sets the title to X and shows
        // diagnosis_result_sub_status_normal in the diagnosis_normal color. Pair("X", any other
        // status) shows the abnormal string in diagnosis_abnormal.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.status, statusAndroidStringDiagnosisResultSubStatusNormalStatusAndroidStringDiagnosisResultSubStatusAbnormalAndroidStringDiagnosisResultSubStatusNormalStatusAndroidStringDiagnosisResultSubStatusAbnormal);
            // The argument is the color returned by getColorFromResource, so setTextColor applies
            // it directly.
            this.status.setTextColor(statusColorResId);
            // A null label writes null and blanks the title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, dataFirst);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
