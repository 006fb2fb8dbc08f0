/*
 * Lists the child checks of one diagnosis item as (label, status) pairs, one row each.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis.result

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemStatusEnum

class DiagnosisResultSubAdapter(val context: Context, var data: List<Pair<String, DiagnosisItemStatusEnum>>?) :
    RecyclerView.Adapter<DiagnosisResultSubViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiagnosisResultSubViewHolder {
        return DiagnosisResultSubViewHolder(context, parent)
    }

    /**
     * A null list counts as empty and gives zero rows.
     */
    override fun getItemCount() = data?.size ?: 0

    override fun onBindViewHolder(holder: DiagnosisResultSubViewHolder, position: Int) {
        holder.bindViewHolder(data?.get(position))
    }
}
