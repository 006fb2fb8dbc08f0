/*
 * Spaces the rows of the result list. Each row gets 20dp side insets and an 8dp top inset, and
 * only the last row also gets an 8dp bottom inset. The sizes are converted to pixels once, at
 * construction.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis.result

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils

class DiagnosisResultParentItemDecoration(private val mContext: Context) : RecyclerView.ItemDecoration() {

    private lateinit var mPaint: Paint
    private var leftPadding = 0
    private var topPadding = 0
    private var rightPadding = 0
    private var bottomPadding = 0

    init {
        init()
    }

    /**
     * 默认初始化设置
     */
    private fun init() {
        mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL
        mPaint.strokeWidth = 1f
        mPaint.color = Color.parseColor("#F4F4F4")
        leftPadding = SizeUtils.dp2px(20f)
        topPadding = SizeUtils.dp2px(8f)
        rightPadding = SizeUtils.dp2px(20f)
        bottomPadding = SizeUtils.dp2px(8f)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The base call zeroes outRect, so every row except the last keeps a bottom inset of 0,
        // and adjacent rows are separated only by the next row's 8dp top inset.
        super.getItemOffsets(outRect, view, parent, state)
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        outRect.left = leftPadding
        outRect.top = topPadding
        outRect.right = rightPadding
        if (childAdapterPosition == 0) {
            outRect.top = topPadding
        }
        // state.itemCount is the total row count, so with 6 rows only position 5 matches.
        if (childAdapterPosition == state.itemCount - 1) {
            outRect.bottom = bottomPadding
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        c.save()
        c.restore()
    }
}
