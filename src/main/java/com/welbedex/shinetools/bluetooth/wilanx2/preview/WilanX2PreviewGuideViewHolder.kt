/*
 * Fills one guide row from a title and image resource pair.
 */
package com.welbedex.shinetools.bluetooth.wilanx2.preview

import android.content.Context
import android.view.ViewGroup
import com.welbedex.common.core.base.BaseViewHolder
import com.welbedex.shinetools.R
import com.welbedex.shinetools.databinding.ActivityWilanX2PriviewGuideItemBinding

public class WilanX2PreviewGuideViewHolder(context: Context, parent: ViewGroup) : BaseViewHolder<ActivityWilanX2PriviewGuideItemBinding, Pair<String, Int>?>(context, parent, R.layout.activity_wilan_x2_priview_guide_item) {


    override fun bindViewHolder(t: Pair<String, Int>?) {
        // A null pair leaves whatever the recycled row showed before.
        if (t != null) {
            mVB.guideTitle.setText(t.first)
            mVB.guideImage.setImageResource(t.second)
        }
        // Applies pending binding changes now rather than on the next frame.
        mVB.executePendingBindings()
    }
}
