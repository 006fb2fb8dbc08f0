/*
 * Shows guide entries in a RecyclerView, where each entry pairs a title string with an image
 * resource Int. Assigning data redraws the whole list, and a null list shows zero rows.
 */
package com.welbedex.preview.preview

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class PreviewAdapter(var context: Context) :
    RecyclerView.Adapter<PreviewGuideViewHolder>() {

    var data: List<Pair<String, Int>>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewGuideViewHolder {
        return PreviewGuideViewHolder(context, parent)
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: PreviewGuideViewHolder, position: Int) {
        holder.bindViewHolder(data?.get(position))
    }


}
