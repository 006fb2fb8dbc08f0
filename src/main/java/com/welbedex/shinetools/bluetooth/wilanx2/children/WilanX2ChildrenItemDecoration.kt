/*
 * Spaces the child-device rows: offsets are worked out once in dp at construction and applied per
 * row. Each row is inset 11dp at both sides and 8dp above, and only the last row gets 8dp below.
 */
package com.welbedex.shinetools.bluetooth.wilanx2.children

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

class WilanX2ChildrenItemDecoration(private val mContext: Context) : RecyclerView.ItemDecoration() {
    private var mPaint: Paint? = null
    private var leftPadding = 0
    private var topPadding = 0
    private var rightPadding = 0
    private var bottomPadding = 0

    init {
        init()
    }

    private fun init() {
        mPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeWidth = 1f
            color = Color.parseColor("#F4F4F4")
        }

        // dp2px converts with the screen density, so on a density-3 screen 11dp becomes 33 pixels.
        leftPadding = SizeUtils.dp2px(11f);
        topPadding = SizeUtils.dp2px(8f);
        rightPadding = SizeUtils.dp2px(11f);
        bottomPadding = SizeUtils.dp2px(8f);
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Returns -1 (NO_POSITION) for a view being removed, which matches neither check below.
        val position = parent.getChildAdapterPosition(view)
        outRect.left = leftPadding
        outRect.top = topPadding
        outRect.right = rightPadding
        if (position == 0) {
            outRect.top = topPadding
        }
        // With 3 items only position 2 gets a bottom inset, so rows sit 8dp apart and the list
        // ends 8dp below the last one.
        if (position == state.itemCount - 1) {
            outRect.bottom = bottomPadding
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        c.save()
        c.restore()
    }

}
