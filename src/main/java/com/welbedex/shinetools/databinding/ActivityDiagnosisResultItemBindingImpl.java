/*
 * Keeps the group row's title in step with its DiagnosisItemEnum value. setData stores the enum,
 * raises dirty bit 0x1 and requests a rebind. executeBindings takes and clears the bits under the
 * lock, then writes showName() to the title, or null text when no enum is set. The divider and sub
 * list have only ids, so they are mapped into fields but never written.
 */
package com.welbedex.shinetools.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemEnum;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public class ActivityDiagnosisResultItemBindingImpl extends ActivityDiagnosisResultItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views without a bound expression are placed by id: divide goes to slot 2 and sub_list to
        // slot 3. Slot 0 is the root and slot 1 is the title.
        sViewsWithIds.put(R.id.divide, 2);
        sViewsWithIds.put(R.id.sub_list, 3);
    }
    // views
    @NonNull
    private final QMUIConstraintLayout mboundView0;

    public ActivityDiagnosisResultItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots cover the root, the title, the divider and the sub list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityDiagnosisResultItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (QMUIConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Forces a first pass so that the title is written even without a call to setData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone still matches the 0x3 mask that executeBindings checks.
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
        // Id 2 is the data variable, and any other id returns false. A value that is not the enum
        // type fails the cast.
        if (2 == variableId) {
            setData((com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemEnum) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable DiagnosisItemEnum Data) {
        // The field is stored before bit 0x1 is raised under the lock, so the next pass reads this
        // value.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are notified before the rebind is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads then clears the flags, so a change made during this pass schedules another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemEnum data = mData;
        java.lang.String dataShowName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // For example, an enum whose showName() returns some text puts that text in the
                // title. Null data writes null and blanks the title.
                if (data != null) {
                    // read data.showName
                    dataShowName = data.showName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, dataShowName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
