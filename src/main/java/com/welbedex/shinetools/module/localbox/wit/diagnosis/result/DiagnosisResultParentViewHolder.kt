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
     * The sub-list adapter is built on the first bind only, and later binds only refresh it.
     */
    override fun bindViewHolder(t: DiagnosisItemEnum?) {
        mVB.setData(t)
        if (mVB.subList.adapter == null) {
            mVB.subList.layoutManager = LinearLayoutManager(mContext)
            mVB.subList.adapter =
                DiagnosisResultSubAdapter(mContext,
                    t?.children?.map { it.copy(first = t.showChildren()[t.children.indexOf(it)]) })
        } else {
            mVB.subList.adapter?.notifyDataSetChanged()
        }
        mVB.executePendingBindings()
    }
}
