/*
 * Draws a 1dp horizontal divider along the bottom edge of each visible row of a RecyclerView. The
 * paint is built once in the constructor. onDrawOver runs after the rows are drawn, so the line
 * sits on top of their content.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DiagnosisItemDecoration(private val mContext: Context) : RecyclerView.ItemDecoration() {

    private lateinit var mPaint: Paint

    init {
        init()
    }

    private fun init() {
        mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL
        // Stroke is 1dp in pixels, e.g. 3 px at density 3.
        mPaint.strokeWidth = dp2px(1f)
        mPaint.color = Color.parseColor("#FFF6F7F8")
    }

    /**
     * Offsets stay zero, so no space is reserved and the divider overlaps each row's bottom edge.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        c.save()
        // Switches the whole list to a software layer on every draw pass.
        parent.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val childCount = parent.childCount
        // 在每个子项底部画一条分隔线
        for (i in 0 until childCount) {
            val childAt = parent.getChildAt(i)
            val dashStartX = childAt.left
            var dashStopX = childAt.right
            val dashY = childAt.bottom
            c.drawLine(
                dashStartX.toFloat(),
                dashY.toFloat(),
                dashStopX.toFloat(),
                dashY.toFloat(),
                mPaint
            )
        }
        c.restore()
    }

    private fun dp2px(dpValue: Float): Float {
        val scale = mContext.resources.displayMetrics.density
        return dpValue * scale
    }
}
