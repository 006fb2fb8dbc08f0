/*
 * Sets up MPAndroidChart line charts and formats the dates shown beside them. getFormatDate hands
 * off to MyUtils. initLineChart resolves colour resources through ContextCompat, styles the
 * description, the bottom x-axis and the left y-axis, hides the right axis and passes picked
 * points to an OnEmptyListener.
 */
package com.welbedex.shinetools.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.welbedex.shinetools.addstation.MyUtils;
import com.welbedex.shinetools.listeners.OnEmptyListener;

import java.util.Date;

/**
 * Chart set-up and the dates shown beside charts.
 */
public class ChartUtils {

    public static String getFormatDate(String dateFormat, Date date) {
        return MyUtils.getFormatDate(dateFormat, date);
    }

    /**
     * Styles a line chart: labelCount x-axis labels (0 keeps the chart's own), grids and axis
     * lines in the given colour resources, text in textColor. When description is empty the
     * chart is described by its axes' names, "x / y". A picked point goes to listener.
     * highLightColor is the data sets' business.
     */
    public static void initLineChart(Context context, LineChart chart, int labelCount, String description,
                                     boolean drawXGrid, int xGridColor, boolean drawYGrid, int yGridColor,
                                     boolean touchEnabled, int textColor, int xAxisColor, int yAxisColor,
                                     int highLightColor, boolean legendEnabled, int xNameRes, int yNameRes,
                                     OnEmptyListener listener) {
        // textColor, like the other colour arguments, is a colour resource id; it is resolved once
        // here and reused for the no-data text, the description and both axes' labels.
        int text = ContextCompat.getColor(context, textColor);
        chart.setNoDataTextColor(text);
        chart.setTouchEnabled(touchEnabled);
        chart.getLegend().setEnabled(legendEnabled);
        Description desc = new Description();
        // A null or empty description falls back to the axis names, e.g. name resources reading
        // "Time" and "Power" give "Time / Power".
        desc.setText(description == null || description.isEmpty() ? context.getString(xNameRes) + " / " + context.getString(yNameRes) : description);
        desc.setTextColor(text);
        chart.setDescription(desc);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(drawXGrid);
        xAxis.setGridColor(ContextCompat.getColor(context, xGridColor));
        xAxis.setAxisLineColor(ContextCompat.getColor(context, xAxisColor));
        xAxis.setTextColor(text);
        // Only a positive count is applied; 0 or a negative count leaves the library's own label
        // count.
        if (labelCount > 0) xAxis.setLabelCount(labelCount);
        YAxis left = chart.getAxisLeft();
        left.setDrawGridLines(drawYGrid);
        left.setGridColor(ContextCompat.getColor(context, yGridColor));
        left.setAxisLineColor(ContextCompat.getColor(context, yAxisColor));
        left.setTextColor(text);
        // Only the left axis is drawn, so every data set reads against that one scale.
        chart.getAxisRight().setEnabled(false);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // With a null listener a pick does nothing; otherwise the entry and its highlight
                // are passed on as they are.
                if (listener != null) listener.onEmpty(e, h);
            }

            // Clearing a selection is ignored, so the listener hears only picks.
            @Override
            public void onNothingSelected() {
            }
        });
    }
}
