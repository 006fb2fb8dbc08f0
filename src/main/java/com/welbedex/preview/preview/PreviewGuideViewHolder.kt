/*
 * Binds one guide entry into a row, using the pair's first value as the title text and its second
 * as the image resource. A null entry leaves the views unchanged, yet pending bindings still run
 * immediately.
 */
package com.welbedex.preview.preview

import android.content.Context
import android.view.ViewGroup
import com.welbedex.common.core.base.BaseViewHolder
import com.welbedex.preview.R
import com.welbedex.preview.databinding.PreviewGuideItemBinding

class PreviewGuideViewHolder(context: Context, parent: ViewGroup) :
    BaseViewHolder<PreviewGuideItemBinding, Pair<String, Int>>(context, parent, R.layout.preview_guide_item) {

    override fun bindViewHolder(t: Pair<String, Int>?) {
        t?.let {
            mVB.guideTitle.setText(it.first)
            mVB.guideImage.setImageResource(it.second)
        }
        mVB.executePendingBindings()
    }
}
