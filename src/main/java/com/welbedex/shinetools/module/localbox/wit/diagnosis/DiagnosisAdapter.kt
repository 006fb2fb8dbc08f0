/*
 * Lists every DiagnosisItemEnum constant in declaration order, one row each. The row state lives
 * in the enum itself, not in the adapter.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class DiagnosisAdapter(val context: Context):RecyclerView.Adapter<DiagnosisViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiagnosisViewHolder {
        return DiagnosisViewHolder(context,parent)
    }

    override fun getItemCount(): Int {
        return DiagnosisItemEnum.values().size
    }

    override fun onBindViewHolder(holder: DiagnosisViewHolder, position: Int) {
        holder.bindViewHolder(DiagnosisItemEnum.values()[position])
    }

    /**
     * Status is written into the shared enum, then all rows are rebound, since any of them may
     * change.
     */
    fun setData(data:IntArray){
        DiagnosisItemEnum.refreshStatus(data)
        notifyDataSetChanged()
    }
}
