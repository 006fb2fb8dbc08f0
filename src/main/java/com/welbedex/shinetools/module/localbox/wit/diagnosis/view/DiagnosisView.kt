/*
 * Draws a circular diagnosis animation. onDraw moves the origin to the centre and draws three
 * layers: a ring of tick marks, two opposite rotating fan wedges, and a stack of gradient discs
 * topped by a bitmap. Every radius comes from the view height minus vertical padding, so width
 * only sets the horizontal centre. A repeating ValueAnimator writes animatedValue, which only
 * drives the fan's start angle. All steps share one Paint, so each step sets the style, colour,
 * shader or mask filter it needs.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.welbedex.shinetools.R

/**
 * 诊断动画控件
 */
class DiagnosisView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    private val mPaint = Paint()
    /**
     * Tick mark length, also subtracted from the fan and disc radii so they stay inside the tick
     * ring.
     */
    private var scaleLength = dp2px(8f)
    private var fanPadding = dp2px(12f)
    private var circlePadding = dp2px(20f)
    private var animatedValue = 0f
    /**
     * The setter starts or cancels the animator at once, even while detached; onAttachedToWindow
     * starts it again if the flag is still true.
     */
    var enableAnimation = false
        set(value) {
            field = value
            if (value) {
                valueAnimator.start()
            } else {
                valueAnimator.cancel()
            }
        }
    private val diagnosisBitMap by lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.diagnosis)
    }
    /**
     * The nine keyframes get equal time slices of 250 ms each, so the first and last slices move
     * 0.2 and the middle ones 0.1, making the fan turn twice as fast near the ends. REVERSE plays
     * 0 to 1 and then 1 back to 0, and each update invalidates to redraw.
     */
    private val valueAnimator =
        ValueAnimator.ofFloat(0f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 1f)
            .apply {
                duration = 2000
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener {
                    this@DiagnosisView.animatedValue = it.animatedValue as Float
                    invalidate()
                }
            }

    init {
        mPaint.isAntiAlias = true
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.strokeWidth = dp2px(2f)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (enableAnimation)
            valueAnimator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        valueAnimator.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // After this translate, shapes are centred on (0,0), and the top and left edges sit at
        // negative coordinates.
        canvas.translate(width / 2f, height / 2f)
        // Order matters because later draws cover earlier ones, so the centre discs hide the inner
        // part of the fan wedges.
        drawScale(canvas)
        drawFan(canvas)
        drawCenterImage(canvas)
        canvas.restore()
    }

    /**
     * 风扇绘制
     * @param canvas Canvas
     */
    private fun drawFan(canvas: Canvas) {
        canvas.save()


        // Integer half-height minus tick length and fanPadding. For example, with height 200dp and
        // no padding the wedge radius is 100-8-12 = 80dp, and the rect runs from -80 to 80.
        val padding = -(height - (paddingTop + paddingBottom)) / 2 + scaleLength + fanPadding
        val rect = RectF(
            padding, padding,
            ((height - (paddingTop + paddingBottom)) / 2 - scaleLength - fanPadding),
            ((height - (paddingTop + paddingBottom)) / 2 - scaleLength - fanPadding)
        )
        mPaint.color = Color.parseColor("#98C1FF")
        val sweepAngle = 80f
        // Angles run clockwise from 3 o'clock, so 0 gives -90 (12 o'clock) and 1 gives 210, a 300°
        // swing.
        val startAngle = 300 * animatedValue - 90f
        canvas.drawArc(
            rect,
            startAngle,
            sweepAngle,
            true,
            mPaint
        )
        // The same wedge shifted 180° draws on the opposite side; useCenter true closes each arc
        // into a pie slice.
        canvas.drawArc(
            rect,
            startAngle - 180f,
            sweepAngle,
            true,
            mPaint
        )
        canvas.restore()
    }

    /**
     * 绘制中央图片
     * @param canvas Canvas
     */
    private fun drawCenterImage(canvas: Canvas) {
        canvas.save()

        mPaint.style = Paint.Style.FILL
        // circlePadding is 8dp larger than fanPadding, so an 8dp band of each wedge shows outside
        // the disc.
        val padding = -(height - (paddingTop + paddingBottom)) / 2 + scaleLength + circlePadding
        val rect = RectF(
            padding,
            padding,
            ((height - (paddingTop + paddingBottom)) / 2 - scaleLength - circlePadding),
            ((height - (paddingTop + paddingBottom)) / 2 - scaleLength - circlePadding)
        )
        val radialGradient = LinearGradient(
            padding,
            0f,
            (height - (paddingTop + paddingBottom)) / 2 - scaleLength - circlePadding,
            0f,
            intArrayOf(Color.parseColor("#B9D4FD"), Color.parseColor("#D9E7FF")),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        )
        // Each disc is drawn twice: first a solid colour with a SOLID blur that adds a 20px glow
        // outside the edge, then the gradient on top of the same circle.
        mPaint.shader = null
        mPaint.maskFilter = BlurMaskFilter(20f, BlurMaskFilter.Blur.SOLID)
        mPaint.color = Color.parseColor("#4784DF")
        canvas.drawCircle(
            0f,
            0f,
            (rect.right - rect.left) / 2,
            mPaint
        )

        mPaint.shader = radialGradient
        canvas.drawCircle(
            0f,
            0f,
            (rect.right - rect.left) / 2,
            mPaint
        )

        // The inner disc and the image are each inset by this further 10dp.
        val sh = dp2px(10f)
        val shadowPadding = padding + sh
        val shadowShader = LinearGradient(
            shadowPadding,
            0f,
            (height - (paddingTop + paddingBottom)) / 2 - scaleLength - circlePadding - sh,
            0f,
            intArrayOf(Color.parseColor("#C2DAFF"), Color.parseColor("#F7FAFF")),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        )
        mPaint.shader = null
        mPaint.maskFilter = BlurMaskFilter(20f, BlurMaskFilter.Blur.SOLID)
        mPaint.color = Color.parseColor("#4E79B9")
        canvas.drawCircle(
            0f,
            0f,
            (rect.right - rect.left) / 2 - sh,
            mPaint
        )

        mPaint.shader = shadowShader
        canvas.drawCircle(
            0f,
            0f,
            (rect.right - rect.left) / 2 - sh,
            mPaint
        )

        // The image inset is symmetric. With a 72dp outer disc radius and sh = 10dp, left =
        // -72+10+10 = -52 and right = 72-20 = 52.
        val imgPadding = shadowPadding + dp2px(10f)
        val imgRect = RectF(
            imgPadding,
            imgPadding,
            ((height - (paddingTop + paddingBottom)) / 2 - scaleLength - circlePadding - sh - sh),
            ((height - (paddingTop + paddingBottom)) / 2 - scaleLength - circlePadding - sh - sh)
        )

        canvas.drawBitmap(
            diagnosisBitMap,
            Rect(0, 0, diagnosisBitMap.width, diagnosisBitMap.height),
            imgRect,
            mPaint
        )
        // drawFan and drawScale never clear the shader or mask filter, so they are reset here for
        // the next frame.
        mPaint.shader = null
        mPaint.maskFilter = null
        canvas.restore()
    }


    /**
     * 刻度绘制
     * @param canvas 画布
     */
    private fun drawScale(canvas: Canvas) {
        canvas.save()
        mPaint.style = Paint.Style.FILL
        mPaint.color = Color.parseColor("#66FFFFFF")
        // With 41 passes over 40 divisions, pos 40 turns 360° and draws over the tick at pos 0.
        repeat(40 + 1) {
            // Each tick is rotated pos × 9° and runs from the padded top edge inward by
            // scaleLength.
            drawScaleLine(canvas, it, 40)
        }
        canvas.restore()
    }

    /**
     * 绘制刻度线
     * @param canvas 画布
     * @param pos 当前位置
     * @param scalePre 刻度等分
     */
    private val drawScaleLine: (canvas: Canvas, pos: Int, scalePre: Int) -> Unit =
        { canvas: Canvas, pos: Int, scalePre: Int ->
            canvas.save()
            val sweepAngle = 360f / scalePre
            canvas.rotate(pos * sweepAngle)
            val startPoint = -(height - (paddingTop + paddingBottom)) / 2
            val endPoint = startPoint + scaleLength
            canvas.drawRoundRect(RectF(-2f, startPoint.toFloat(), 2f, endPoint), 2f, 2f, mPaint)
            canvas.restore()
        }


    /**
     * Multiplies by screen density; for example, 8dp at density 2.75 gives 22px.
     */
    private fun dp2px(dpVal: Float): Float {
        return dpVal * context.resources.displayMetrics.density
    }

    private fun sp2px(spVal: Float): Float {
        return spVal * context.resources.displayMetrics.scaledDensity
    }
}
