/*
 * Binds one (label, status) pair for a child check to its row layout. The binding is applied
 * immediately, so a recycled row shows the new pair before it is drawn.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis.result

import android.content.Context
import android.view.ViewGroup

import com.welbedex.common.core.base.BaseViewHolder
import com.welbedex.shinetools.R
import com.welbedex.shinetools.databinding.ActivityDiagnosisResultSubItemBinding
import com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemStatusEnum

class DiagnosisResultSubViewHolder(context: Context, viewGroup: ViewGroup) :
    BaseViewHolder<ActivityDiagnosisResultSubItemBinding, Pair<String, DiagnosisItemStatusEnum>>(context,
        viewGroup,
        R.layout.activity_diagnosis_result_sub_item) {
    override fun bindViewHolder(t: Pair<String, DiagnosisItemStatusEnum>?) {
        mVB.setData(t)
        mVB.executePendingBindings()
    }
}
