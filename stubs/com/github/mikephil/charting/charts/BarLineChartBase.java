// Stands in for MPAndroidChart's BarLineChartBase (not served): a chart with an x axis and left
// and right y axes, grid lines and axis labels, which maps data values onto its content area.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Extra room on each side of the x range (bars need half a bar). */
    protected float xSpace() {
        return 0f;
    }

    /** The lowest y the axes must show (bars also need zero). */
    protected float yFloor() {
        return mData.getYMin();
    }

    @Override
    protected void prepare() {
        mXAxis.calculate(mData.getXMin() - xSpace(), mData.getXMax() + xSpace());
        // Axes span exactly the data range, with none of the 10 percent top and bottom space
        // MPAndroidChart's YAxis adds by default, and both y axes take every set whatever its axis
        // dependency.
        mAxisLeft.calculate(yFloor(), mData.getYMax());
        mAxisRight.calculate(yFloor(), mData.getYMax());
        mPaint.setTextSize(dp(10));
        float text = dp(14);
        float left = mAxisLeft.isEnabled() ? labelWidth(mAxisLeft) + dp(6) : dp(6);
        float right = mAxisRight.isEnabled() ? labelWidth(mAxisRight) + dp(6) : dp(6);
        boolean xLabels = mXAxis.isEnabled();
        float top = xLabels && mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? text + dp(4) : dp(6);
        float bottom = (xLabels && mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? text + dp(4) : dp(6))
                + (getLegend().isEnabled() ? text : 0);
        mContent.set(getPaddingLeft() + left, getPaddingTop() + top,
                getWidth() - getPaddingRight() - right, getHeight() - getPaddingBottom() - bottom);
    }

    private float labelWidth(YAxis axis) {
        float w = 0;
        for (int i = 0; i < axis.getLabelCount(); i++) {
            w = Math.max(w, mPaint.measureText(label(axis, i)));
        }
        return w;
    }

    private static float step(AxisBase axis, int i) {
        // Labels fall at even steps of the raw range, unlike MPAndroidChart, which rounds the step
        // to a nice value.
        return axis.getAxisMinimum() + i * (axis.getAxisMaximum() - axis.getAxisMinimum()) / (axis.getLabelCount() - 1);
    }

    private static String label(AxisBase axis, int i) {
        return axis.getValueFormatter().getAxisLabel(step(axis, i), axis);
    }

    @Override
    protected float toPixelX(float x) {
        return mContent.left + (x - mXAxis.getAxisMinimum()) / (mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum()) * mContent.width();
    }

    @Override
    protected float toPixelY(float y) {
        // Every value maps through the left axis, even for sets bound to the right one.
        return mContent.bottom - (y - mAxisLeft.getAxisMinimum()) / (mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum()) * mContent.height();
    }

    @Override
    protected void drawAxes(Canvas canvas) {
        mPaint.setStrokeWidth(dp(0.5f));
        mPaint.setTextSize(dp(10));
        for (int i = 0; i < mAxisLeft.getLabelCount(); i++) {
            float py = toPixelY(step(mAxisLeft, i));
            // Only the left axis draws grid lines, and no y axis draws an axis line, where
            // MPAndroidChart has each enabled y axis draw both.
            if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
                mPaint.setColor(mAxisLeft.getGridColor());
                canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
            }
            drawYLabel(canvas, mAxisLeft, i, py, mContent.left - dp(3), Paint.Align.RIGHT);
            drawYLabel(canvas, mAxisRight, i, py, mContent.right + dp(3), Paint.Align.LEFT);
        }
        if (!mXAxis.isEnabled()) return;
        boolean topLabels = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < mXAxis.getLabelCount(); i++) {
            float px = mContent.left + i * mContent.width() / (mXAxis.getLabelCount() - 1);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(mXAxis.getGridColor());
                canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
            }
            mPaint.setColor(mXAxis.getTextColor());
            canvas.drawText(label(mXAxis, i), px, topLabels ? mContent.top - dp(4) : mContent.bottom + dp(12), mPaint);
        }
        mPaint.setColor(mXAxis.getAxisLineColor());
        float ay = topLabels ? mContent.top : mContent.bottom;
        canvas.drawLine(mContent.left, ay, mContent.right, ay, mPaint);
    }

    private void drawYLabel(Canvas canvas, YAxis axis, int i, float py, float px, Paint.Align align) {
        if (!axis.isEnabled()) return;
        mPaint.setColor(axis.getTextColor());
        mPaint.setTextAlign(align);
        canvas.drawText(label(axis, i), px, py + dp(3), mPaint);
    }
}
