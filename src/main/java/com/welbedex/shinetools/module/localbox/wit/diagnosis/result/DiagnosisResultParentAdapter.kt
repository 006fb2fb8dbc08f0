/*
 * Feeds the result list. Position 0 is a header with a program title and the current time, and
 * each later position shows one DiagnosisItemEnum entry, which its holder expands into a nested
 * list. getItemViewType picks the holder type, and onBindViewHolder dispatches on the class of the
 * created holder.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis.result

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.TimeUtils
import com.welbedex.common.core.base.BaseApplication
import com.welbedex.common.core.base.BaseViewHolder
import com.welbedex.shinetools.R
import com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemEnum

class DiagnosisResultParentAdapter(val context: Context) : RecyclerView.Adapter<BaseViewHolder<*, *>>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> {
        return when (viewType) {
            HEAD -> DiagnosisResultParentHeadViewHolder(context, parent)
            else -> DiagnosisResultParentViewHolder(context, parent)
        }
    }

    /**
     * One row per enum value plus the header, so 5 enum values give 6 rows.
     */
    override fun getItemCount() = DiagnosisItemEnum.values().size + 1

    override fun onBindViewHolder(holder: BaseViewHolder<*, *>, position: Int) {
        // The header time is read at bind time, so it updates whenever the header is rebound. Item
        // rows subtract 1 to skip the header, so position 1 shows the first enum value.
        when (holder) {
            is DiagnosisResultParentHeadViewHolder -> holder.bindViewHolder(
                kotlin.Pair(
                    Pair(
                    BaseApplication.getInstance().getString(R.string.diagnosis_result_item_head_program_title),
                    BaseApplication.getInstance().getString(R.string.diagnosis_result_item_head_program_content)
                    ), Pair(
                    BaseApplication.getInstance().getString(R.string.diagnosis_result_item_head_time),
                    TimeUtils.millis2String(System.currentTimeMillis(), "yyyy/MM/dd HH:mm")
                )
                )
            )
            is DiagnosisResultParentViewHolder -> holder.bindViewHolder(DiagnosisItemEnum.values()[position-1])
        }
    }

    companion object {
        const val HEAD = 0
        const val NORMAL = 1
    }

    override fun getItemViewType(position: Int)= if (position==0) HEAD else NORMAL
}
