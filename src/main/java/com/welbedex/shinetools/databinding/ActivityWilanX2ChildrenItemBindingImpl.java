/*
 * Fills one children-list row from a WilanX2ChildrenData item and turns a click on the row's root
 * into viewModel.onItemClick with that item. The constructor maps five views, creates the click
 * callback and calls invalidateAll. executeBindings then sets the address text, type icon, serial
 * text and status image from the data, and attaches the click listener on a full refresh. setData
 * and setViewModel only store the value, set a dirty bit and request a rebind, so the views change
 * on the next executeBindings pass.
 */
package com.welbedex.shinetools.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welbedex.shinetools.R;

public class ActivityWilanX2ChildrenItemBindingImpl extends ActivityWilanX2ChildrenItemBinding implements com.welbedex.shinetools.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, every view is found through the tags that mapBindings reads, giving
        // root 0, icon 1, serial 2, address 3 and status 4, which is the order the constructor
        // casts them in.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.qmuiteam.qmui.layout.QMUIConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback21;

    public ActivityWilanX2ChildrenItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityWilanX2ChildrenItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            );
        this.address.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (com.qmuiteam.qmui.layout.QMUIConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sn.setTag(null);
        this.status.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new com.welbedex.shinetools.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only flag 2. Mask 0x6 includes that flag, so the first pass both fills the
            // views and attaches the click listener.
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
        // Id 5 is viewModel and 2 is data; other ids return false so the caller can tell the
        // variable is not part of this layout.
        if (5 == variableId) {
            setViewModel((com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenViewModel) variable);
        }
        else if (2 == variableId) {
            setData((com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // No view reads the view model during binding, so this bit alone updates nothing; the
            // click handler picks up the new value at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setter running during this pass queues
        // another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenViewModel viewModel = mViewModel;
        com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenData data = mData;
        java.lang.String dataAddressAndroidStringShineWiLanX2ChildrenAddressAndroidContentResourcesGetStringDataGetAddr = null;
        java.lang.String dataSn = null;
        int dataType = 0;
        int dataPairStep = 0;
        int dataAddr = 0;

        // Mask 0x6 covers data (0x2) and the full refresh (0x4). After setData alone dirtyFlags is
        // 0x2, so the row is refilled but the click listener is left as it is.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null data item leaves the defaults in place: a null serial, type 0 and pair
                // step 0. The address resource is still formatted with dataAddr as its argument,
                // so it shows 0.
                if (data != null) {
                    // read data.getSn()
                    dataSn = data.getSn();
                    // read data.getPairStep()
                    dataPairStep = data.getPairStep();
                    // read data.getType()
                    dataType = data.getType();
                    // read data.getAddr()
                    dataAddr = data.getAddr();
                }


                // read @string/shineWiLan_x2_children_address
                dataAddressAndroidStringShineWiLanX2ChildrenAddressAndroidContentResourcesGetStringDataGetAddr = address.getResources().getString(R.string.shineWiLan_x2_children_address, dataAddr);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, dataAddressAndroidStringShineWiLanX2ChildrenAddressAndroidContentResourcesGetStringDataGetAddr);
            // The integer type and pairing step go to WilanX2BindingAdapter together with their
            // image views, while the text views take plain strings.
            com.welbedex.shinetools.bluetooth.wilanx2.WilanX2BindingAdapter.setChildType(this.icon, dataType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sn, dataSn);
            com.welbedex.shinetools.bluetooth.wilanx2.WilanX2BindingAdapter.setImageResourceByStatus(this.status, dataPairStep);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full refresh, because the callback object never changes and reads
            // the current fields when clicked.
            this.mboundView0.setOnClickListener(mCallback21);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenViewModel viewModel = mViewModel;
        com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenData data = mData;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The local copies keep a concurrent setter from nulling the view model between the check
        // and the call. Only the view model is checked, so data may reach onItemClick as null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onItemClick(data);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked here, so field changes never trigger a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
