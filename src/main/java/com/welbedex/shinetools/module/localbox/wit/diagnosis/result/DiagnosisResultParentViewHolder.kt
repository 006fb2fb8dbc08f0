/*
 * Binds one diagnosis item row and fills its nested list with that item's child checks.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis.result

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.welbedex.common.core.base.BaseViewHolder
import com.welbedex.shinetools.R
import com.welbedex.shinetools.databinding.ActivityDiagnosisResultItemBinding
import com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemEnum

class DiagnosisResultParentViewHolder(context: Context, viewGroup: ViewGroup) :
    BaseViewHolder<ActivityDiagnosisResultItemBinding, DiagnosisItemEnum>(context,
        viewGroup,
        R.layout.activity_diagnosis_result_item) {
    /**
     * The sub-list layout manager is set on the first bind only, and each bind builds the adapter for its item.
     */
    override fun bindViewHolder(t: DiagnosisItemEnum?) {
        mVB.setData(t)
        if (mVB.subList.layoutManager == null) {
            mVB.subList.layoutManager = LinearLayoutManager(mContext)
        }
        // Each child pair keeps its status but takes its label from showChildren(), at the index
        // that indexOf finds for that pair. A null item gives a null list, which the sub adapter
        // shows as zero rows.
        mVB.subList.adapter =
            DiagnosisResultSubAdapter(mContext,
                t?.children?.map { it.copy(first = t.showChildren()[t.children.indexOf(it)]) })
        mVB.executePendingBindings()
    }
}
