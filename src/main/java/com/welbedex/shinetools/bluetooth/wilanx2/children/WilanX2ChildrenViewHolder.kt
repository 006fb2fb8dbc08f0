/*
 * Binds one child-device row, giving its layout both the item and the screen's shared view model.
 */
package com.welbedex.shinetools.bluetooth.wilanx2.children

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.welbedex.common.core.base.BaseViewHolder
import com.welbedex.shinetools.R
import com.welbedex.shinetools.databinding.ActivityWilanX2ChildrenItemBinding

class WilanX2ChildrenViewHolder(context: Context, parent: ViewGroup) :
    BaseViewHolder<ActivityWilanX2ChildrenItemBinding, WilanX2ChildrenData>(
        context, parent, R.layout.activity_wilan_x2_children_item
    ) {
    override fun bindViewHolder(t: WilanX2ChildrenData) {
        // Rows must be created with a WilanX2ChildrenActivity context, or this cast throws
        // ClassCastException.
        val viewModelStoreOwner = mContext as WilanX2ChildrenActivity
        // Scoped to the activity, so every row gets the activity's own view model instance.
        val modeProvider =
            ViewModelProvider(viewModelStoreOwner).get(WilanX2ChildrenViewModel::class.java)

        mVB.setData(t)
        mVB.viewModel = modeProvider
        mVB.executePendingBindings()
    }
}
