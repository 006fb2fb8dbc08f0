// Stands in for MPAndroidChart's BarChart (not served): draws each entry as a bar from zero (or
// the axis floor) up to its value, sets side by side within the bar width.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float xSpace() {
        // Half a bar of x padding is always added, where MPAndroidChart adds it only after
        // setFitBars(true).
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected float yFloor() {
        return Math.min(0f, mData.getYMin());
    }

    @Override
    protected void drawData(Canvas canvas) {
        int count = mData.getDataSetCount();
        // Sets split the bar width side by side on their own, where MPAndroidChart overlaps them
        // unless groupBars is called.
        float width = mData.getBarWidth() / Math.max(1, count);
        float base = toPixelY(Math.max(0f, mAxisLeft.getAxisMinimum()));
        mPaint.setStyle(Paint.Style.FILL);
        canvas.save();
        canvas.clipRect(mContent);
        for (int s = 0; s < count; s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            if (!set.isVisible()) continue;
            mPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float from = e.getX() - mData.getBarWidth() / 2f + s * width;
                float top = toPixelY(e.getY());
                canvas.drawRect(toPixelX(from), Math.min(top, base), toPixelX(from + width), Math.max(top, base), mPaint);
            }
        }
        canvas.restore();
    }
}
