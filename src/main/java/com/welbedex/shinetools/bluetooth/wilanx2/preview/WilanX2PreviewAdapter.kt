/*
 * Feeds a nullable list of title and image pairs into guide rows. Each row gets a
 * WilanX2PreviewGuideViewHolder built from the stored context.
 */
package com.welbedex.shinetools.bluetooth.wilanx2.preview

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class WilanX2PreviewAdapter(context: Context) : RecyclerView.Adapter<WilanX2PreviewGuideViewHolder>() {
    var context: Context
    var data: List<Pair<String, Int>>? = null
    set(value) {
        field = value
        // Every assignment refreshes the whole list, with no per-item diffing.
        notifyDataSetChanged()
    }

    init {
        this.context = context
    }

    // 创建新View，被LayoutManager所调用
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WilanX2PreviewGuideViewHolder {
        return WilanX2PreviewGuideViewHolder(context, parent)
    }

    // 获取数据的数量
    override fun getItemCount(): Int {
        // A null list reports zero rows, so binding never indexes into null data.
        return data?.size ?: 0
    }

    // 替换指定位置的View
    override fun onBindViewHolder(holder: WilanX2PreviewGuideViewHolder, position: Int) {
        holder.bindViewHolder(data?.get(position))
    }
}
