/*
 * Fills the confirm/cancel dialog from a CommonConfirmCancelDialogFragment: the title, the tips,
 * the left text on cancel and the right text on confirm. Tips and confirm are hidden when their
 * text is null or empty. Clicks on cancel and confirm go through two listener objects built once
 * in the constructor with source ids 1 and 2. Each one calls back into _internalCallbackOnClick,
 * which dispatches to fragment.cancel or fragment.confirm. As in the other bindings, setFragment
 * and invalidateAll only set dirty bits and request a rebind, and executeBindings applies the
 * changes later.
 */
package com.welbedex.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welbedex.common.BR;
import com.welbedex.common.R;

public class CommonConfirmCancelDialogFragmentBindingImpl extends CommonConfirmCancelDialogFragmentBinding implements com.welbedex.common.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // container is located by id instead of by a binding tag and takes slot 5, after the root
        // and the four tagged views.
        sViewsWithIds.put(R.id.container, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    /**
     * mCallback1 serves cancel and mCallback2 serves confirm. The number each one is created with
     * becomes the sourceId seen in _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback1;

    public CommonConfirmCancelDialogFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 title, 2 tips, 3 cancel, 4 confirm and 5 container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CommonConfirmCancelDialogFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.cancel.setTag(null);
        this.confirm.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tips.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.welbedex.common.generated.callback.OnClickListener(this, 2);
        // The listeners must exist before invalidateAll, because the first binding pass attaches
        // them under bit 0x2.
        mCallback1 = new com.welbedex.common.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 alone selects every text update as well as attaching the
                // listeners.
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
        // Only BR.fragment is accepted; any other id returns false and changes nothing.
        if (BR.fragment == variableId) {
            setFragment((com.welbedex.common.core.dialog.CommonConfirmCancelDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.welbedex.common.core.dialog.CommonConfirmCancelDialogFragment Fragment) {
        // The field is set before the rebind is requested, so the next pass and any click after
        // this line see the new fragment.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a concurrent setFragment sets fresh bits
        // and schedules another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fragmentGetLeftText = null;
        int fragmentRightTextIsEmptyViewGONEViewVISIBLE = 0;
        java.lang.String fragmentGetRightText = null;
        com.welbedex.common.core.dialog.CommonConfirmCancelDialogFragment fragment = mFragment;
        java.lang.String fragmentGetTitle = null;
        boolean fragmentRightTextIsEmpty = false;
        int fragmentTipsIsEmptyViewGONEViewVISIBLE = 0;
        java.lang.String fragmentGetTips = null;
        boolean fragmentTipsIsEmpty = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null fragment all four texts stay null, so tips and confirm end up GONE
                // and cancel shows empty text.
                if (fragment != null) {
                    // read fragment.leftText
                    fragmentGetLeftText = fragment.getLeftText();
                    // read fragment.rightText
                    fragmentGetRightText = fragment.getRightText();
                    // read fragment.title
                    fragmentGetTitle = fragment.getTitle();
                    // read fragment.tips
                    fragmentGetTips = fragment.getTips();
                }


                // read fragment.rightText == null
                fragmentRightTextIsEmpty = (fragmentGetRightText) == null;
                // read fragment.tips == null
                fragmentTipsIsEmpty = (fragmentGetTips) == null;
            // The null checks come first. Only non-null texts get bits 0x100 or 0x40, which gate
            // the isEmpty calls below so that null is never dereferenced.
            if((dirtyFlags & 0x3L) != 0) {
                if(fragmentRightTextIsEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(fragmentTipsIsEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        if ((dirtyFlags & 0x100L) != 0) {
            if (fragmentGetRightText != null) {
                // read fragment.rightText.isEmpty()
                fragmentRightTextIsEmpty = fragmentGetRightText.isEmpty();
            }
        }

        if ((dirtyFlags & 0x40L) != 0) {
            if (fragmentGetTips != null) {
                // read fragment.tips.isEmpty()
                fragmentTipsIsEmpty = fragmentGetTips.isEmpty();
            }
        }
        // Example: rightText "" sets 0x100, isEmpty returns true and confirm becomes GONE.
        // rightText "OK" keeps confirm VISIBLE. Tips follow the same rule.
        if((dirtyFlags & 0x3L) != 0) {
            if(fragmentTipsIsEmpty) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
            if(fragmentRightTextIsEmpty) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }

                // read (fragment.rightText == null || fragment.rightText.isEmpty()) ? View.GONE : View.VISIBLE
                fragmentRightTextIsEmptyViewGONEViewVISIBLE = ((fragmentRightTextIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read (fragment.tips == null || fragment.tips.isEmpty()) ? View.GONE : View.VISIBLE
                fragmentTipsIsEmptyViewGONEViewVISIBLE = ((fragmentTipsIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Listeners are attached only on a full refresh (0x2), not on setFragment, because they
        // look up mFragment when clicked.
        if ((dirtyFlags & 0x2L) != 0) {

            this.cancel.setOnClickListener(mCallback1);
            this.confirm.setOnClickListener(mCallback2);
        }
        // cancel has no visibility binding, so it keeps its current visibility even when the left
        // text is null.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancel, fragmentGetLeftText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirm, fragmentGetRightText);
            this.confirm.setVisibility(fragmentRightTextIsEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tips, fragmentGetTips);
            this.tips.setVisibility(fragmentTipsIsEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, fragmentGetTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each listener was created with: 1 comes from cancel and 2 from
        // confirm. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // fragment.cancel()
                com.welbedex.common.core.dialog.CommonConfirmCancelDialogFragment fragment = mFragment;
                // A click before any fragment is set, or after it has been set to null, is
                // ignored.
                if (fragment != null) {
                    fragment.cancel();
                }
                break;
            }
            case 2: {
                // fragment.confirm()
                com.welbedex.common.core.dialog.CommonConfirmCancelDialogFragment fragment = mFragment;
                if (fragment != null) {
                    // Reads mFragment at click time, so the current fragment receives the call.
                    fragment.confirm();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
