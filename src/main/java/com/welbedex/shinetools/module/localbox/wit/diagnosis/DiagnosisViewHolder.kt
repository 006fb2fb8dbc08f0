/*
 * Binds one DiagnosisItemEnum constant to a row layout through data binding.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import android.content.Context
import android.view.ViewGroup
import com.welbedex.common.core.base.BaseViewHolder
import com.welbedex.shinetools.R
import com.welbedex.shinetools.databinding.ActivityDiagnosisItemBinding

class DiagnosisViewHolder(context: Context,viewGroup: ViewGroup):
    BaseViewHolder<ActivityDiagnosisItemBinding, DiagnosisItemEnum>(context,viewGroup,R.layout.activity_diagnosis_item) {

    override fun bindViewHolder(t: DiagnosisItemEnum) {
        mVB.diagnosisEnum = t
        // Applies the binding now rather than on the next frame, so a recycled row never shows the
        // previous constant.
        mVB.executePendingBindings()
    }
}
