// Stands in for MPAndroidChart's LineChart (not served): draws each visible line set as a
// polyline in its colour, with circles and values at the points where the set asks for them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Past 100 entries the circles vanish along with the values, where MPAndroidChart hides
        // only values and scales that limit with zoom.
        boolean fewPoints = mData.getEntryCount() <= 100;
        canvas.save();
        canvas.clipRect(mContent);
        for (ILineDataSet set : mData.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) continue;
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) path.moveTo(toPixelX(e.getX()), toPixelY(e.getY()));
                else path.lineTo(toPixelX(e.getX()), toPixelY(e.getY()));
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount() && fewPoints; i++) {
                Entry e = set.getEntryForIndex(i);
                float px = toPixelX(e.getX());
                float py = toPixelY(e.getY());
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setColor(set.getCircleColor());
                    // Solid dots are drawn, without MPAndroidChart's default circle hole.
                    canvas.drawCircle(px, py, dp(set.getCircleRadius()), mPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    mPaint.setColor(set.getColor());
                    mPaint.setTextSize(dp(9));
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    // Values use the left axis formatter rather than the set's own.
                    canvas.drawText(mAxisLeft.getValueFormatter().getFormattedValue(e.getY()), px, py - dp(5), mPaint);
                }
            }
        }
        canvas.restore();
    }
}
