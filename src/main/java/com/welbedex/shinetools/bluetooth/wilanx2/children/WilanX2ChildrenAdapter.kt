/*
 * Holds the child-device list and makes one WilanX2ChildrenViewHolder per visible row, passing
 * each the item at its position.
 */
package com.welbedex.shinetools.bluetooth.wilanx2.children

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class WilanX2ChildrenAdapter (var context: Context) : RecyclerView.Adapter<WilanX2ChildrenViewHolder>() {

    /**
     * Null until setData runs, so the list shows no rows.
     */
    private var data: List<WilanX2ChildrenData>? = null
    fun setData(data: List<WilanX2ChildrenData>){
        this.data = data
        // Each new list redraws every row, without item animations.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WilanX2ChildrenViewHolder {
        return WilanX2ChildrenViewHolder(context, parent)
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: WilanX2ChildrenViewHolder, position: Int) {
        data?.let { holder.bindViewHolder(it[position]) }
    }
}
