/*
 * Binds the result header row. A pair of (title, content) string pairs goes to the layout binding,
 * and executePendingBindings applies it at once, so a recycled row shows the new data before it is
 * drawn.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis.result

import android.content.Context
import android.view.ViewGroup

import com.welbedex.common.core.base.BaseViewHolder
import com.welbedex.shinetools.R
import com.welbedex.shinetools.databinding.ActivityDiagnosisResultHeadItemBinding

class DiagnosisResultParentHeadViewHolder(context: Context, viewGroup: ViewGroup) :
    BaseViewHolder<ActivityDiagnosisResultHeadItemBinding, Pair<Pair<String, String>, Pair<String, String>>>(context,
        viewGroup,
        R.layout.activity_diagnosis_result_head_item) {
    override fun bindViewHolder(t: Pair<Pair<String, String>, Pair<String, String>>?) {
        mVB.setData(t)
        mVB.executePendingBindings()
    }

}
