/*
 * Fills in one diagnosis list row from a DiagnosisItemEnum: its showName as text, a progress
 * spinner while loading, and a status icon otherwise. The row has no observed fields, so views
 * change only through setDiagnosisEnum. That setter sets a dirty bit and requests a rebind, and
 * executeBindings recomputes text, visibilities and drawable from the enum's statusEnum.
 */
package com.welbedex.shinetools.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityDiagnosisItemBindingImpl extends ActivityDiagnosisItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id-only views. All four slots (root, text, progress, status) come from layout tags in
        // mapBindings.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ActivityDiagnosisItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityDiagnosisItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange below never matches a case.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.progress.setTag(null);
        this.status.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate bit. It sits inside the 0x3 mask, so a full pass
                // recomputes every view.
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
        // 3: diagnosisEnum
        if (3 == variableId) {
            setDiagnosisEnum((com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemEnum) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDiagnosisEnum(@Nullable com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemEnum DiagnosisEnum) {
        this.mDiagnosisEnum = DiagnosisEnum;
        synchronized(this) {
            // 0x1 also sits in the 0x3 mask. Either bit alone recomputes everything, because all
            // four views depend on the enum.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so any field change is reported as not handled.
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
        com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemEnum diagnosisEnum = mDiagnosisEnum;
        boolean diagnosisEnumStatusEnumLoading = false;
        java.lang.String diagnosisEnumShowName = null;
        com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemStatusEnum diagnosisEnumStatusEnum = null;
        int diagnosisEnumStatusEnumLoadingViewVISIBLEViewGONE = 0;
        boolean diagnosisEnumStatusEnumPending = false;
        android.graphics.drawable.Drawable diagnosisEnumStatusEnumGetDrawable = null;
        boolean diagnosisEnumStatusEnumLoadingOrPending = false;
        int diagnosisEnumStatusEnumLoadingOrPendingViewGONEViewVISIBLE = 0;

        // Runs when the enum was set (0x1) or on a full invalidate (0x2). A null enum leaves the
        // name and statusEnum null.
        if ((dirtyFlags & 0x3L) != 0) {


                if (diagnosisEnum != null) {
                    // read diagnosisEnum.statusEnum
                    diagnosisEnumStatusEnum = diagnosisEnum.getStatusEnum();
                    // read diagnosisEnum.showName()
                    diagnosisEnumShowName = diagnosisEnum.showName();
                }


                // read diagnosisEnum.statusEnum == com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemStatusEnum.LOADING
                diagnosisEnumStatusEnumLoading = (diagnosisEnumStatusEnum) == (com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemStatusEnum.LOADING);
            if ((dirtyFlags & 0x3L) != 0) {
                if(diagnosisEnumStatusEnumLoading) {
                        // 0x4 marks "not loading". The pending test below is evaluated only when
                        // this bit is set.
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
                if (diagnosisEnumStatusEnum != null) {
                    // read diagnosisEnum.statusEnum.getDrawable()
                    diagnosisEnumStatusEnumGetDrawable = diagnosisEnumStatusEnum.getDrawable();
                }
                // read diagnosisEnum.statusEnum == com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemStatusEnum.LOADING ? View.VISIBLE : View.GONE
                diagnosisEnumStatusEnumLoadingViewVISIBLEViewGONE = ((diagnosisEnumStatusEnumLoading) ? ((int) (android.view.View.VISIBLE)) : ((int) (android.view.View.GONE)));
        }
        // read diagnosisEnum.statusEnum == com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemStatusEnum.PENDING
        diagnosisEnumStatusEnumPending = (((dirtyFlags & 0x4L) != 0) && ((diagnosisEnumStatusEnum) == (com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemStatusEnum.PENDING)));
        // Pending is checked only when not loading, so loadingOrPending works out to loading OR
        // pending. LOADING shows progress and hides status. PENDING hides both. Any other status,
        // or null, hides progress and shows status with statusEnum's drawable, which is null for a
        // null statusEnum.
        if ((dirtyFlags & 0x3L) != 0) {
                diagnosisEnumStatusEnumLoadingOrPending = ((diagnosisEnumStatusEnumLoading) ? (true) : (diagnosisEnumStatusEnumPending));
            if ((dirtyFlags & 0x3L) != 0) {
                if(diagnosisEnumStatusEnumLoadingOrPending) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read diagnosisEnum.statusEnum == LOADING || diagnosisEnum.statusEnum == PENDING ? View.GONE : View.VISIBLE
                diagnosisEnumStatusEnumLoadingOrPendingViewGONEViewVISIBLE = ((diagnosisEnumStatusEnumLoadingOrPending) ? ((int) (android.view.View.GONE)) : ((int) (android.view.View.VISIBLE)));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The name can be null when diagnosisEnum is null. TextViewBindingAdapter is handed
            // that null as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, diagnosisEnumShowName);


            this.progress.setVisibility(diagnosisEnumStatusEnumLoadingViewVISIBLEViewGONE);
            this.status.setVisibility(diagnosisEnumStatusEnumLoadingOrPendingViewGONEViewVISIBLE);
            // The drawable is set even when the status view is GONE, so the icon is already in
            // place once the status leaves LOADING or PENDING.
            com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisBindingAdapter.setDrawable(this.status, diagnosisEnumStatusEnumGetDrawable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
