/*
 * Keeps the header row's four text views in step with its pair-of-pairs value. setData stores the
 * value, raises dirty bit 0x1 and requests a rebind, while invalidateAll raises bit 0x2 instead.
 * executeBindings later takes and clears the bits under the object's lock. It then unpacks the
 * nested pairs into four strings and writes them to the titles and contents, and a null at any
 * level gives null text. The divider has only an id, so it is mapped into its field but never
 * written.
 */
package com.welbedex.shinetools.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welbedex.shinetools.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

import kotlin.Pair;

public class ActivityDiagnosisResultHeadItemBindingImpl extends ActivityDiagnosisResultHeadItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The divider has no bound expression, so it is placed in slot 5 by its id. Slots 0 to 4
        // hold the root and the four bound text views.
        sViewsWithIds.put(R.id.divide, 5);
    }
    // views
    @NonNull
    private final QMUIConstraintLayout mboundView0;

    public ActivityDiagnosisResultHeadItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the six views of the tree into an array whose indices the private constructor
        // relies on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityDiagnosisResultHeadItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 1 title0, 2 content0, 3 title1, 4 content1 and 5 divide. No observable
        // fields are watched, so the count is 0.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clears each bound view's tag once it is held in a field.
        this.content0.setTag(null);
        this.content1.setTag(null);
        this.mboundView0 = (QMUIConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title0.setTag(null);
        this.title1.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first pass fills the views even if setData is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value. Bit 0x2 on its own still matches the 0x3 mask
                // in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the data variable, the same id that setData sends to notifyPropertyChanged. Any
        // other id returns false so the caller can tell the variable is not declared here. A value
        // that is not a Pair fails the cast with ClassCastException.
        if (2 == variableId) {
            setData((Pair<Pair<String, String>, Pair<String, String>>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable Pair<Pair<String, String>, Pair<String, String>> Data) {
        // The field is stored before the bit is raised under the lock, so a pass that sees bit 0x1
        // also reads the new value.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the data property are told before the rebind is requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under one lock. A setData call that lands during this
            // pass therefore raises a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Pair<Pair<String, String>, Pair<String, String>> data = mData;
        java.lang.String dataFirstSecond = null;
        java.lang.String dataSecondFirst = null;
        java.lang.String dataFirstFirst = null;
        java.lang.String dataSecondSecond = null;
        kotlin.Pair dataFirst = null;
        kotlin.Pair dataSecond = null;

        // Either bit triggers a full read. For example, data = Pair(Pair("A","1"), Pair("B","2"))
        // gives title0 A, content0 1, title1 B and content1 2.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.first
                    dataFirst = data.getFirst();
                    // read data.second
                    dataSecond = data.getSecond();
                }


                // A null inner pair leaves its two strings null, which blanks that title and
                // content. The String casts throw if an element holds some other type.
                if (dataFirst != null) {
                    // read data.first.second
                    dataFirstSecond = (java.lang.String) dataFirst.getSecond();
                    // read data.first.first
                    dataFirstFirst = (java.lang.String) dataFirst.getFirst();
                }
                if (dataSecond != null) {
                    // read data.second.second
                    dataSecondSecond = (java.lang.String) dataSecond.getSecond();
                    // read data.second.first
                    dataSecondFirst = (java.lang.String) dataSecond.getFirst();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content0, dataFirstSecond);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content1, dataSecondSecond);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title0, dataFirstFirst);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title1, dataSecondFirst);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
