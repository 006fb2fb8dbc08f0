// Stands in for MPAndroidChart's AxisBase (not served): an axis's range (fixed or taken from the
// data), its grid lines and its labels.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private boolean customMin, customMax;
    private float axisMinimum, axisMaximum;
    private boolean drawGridLines = true;
    private int gridColor = Color.GRAY;
    private int axisLineColor = Color.GRAY;
    private int labelCount = 6;
    private final ValueFormatter valueFormatter = new ValueFormatter();

    public void setAxisMinimum(float min) {
        customMin = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** Takes the data's bounds for whichever end was not fixed, and keeps the range non-empty. */
    public void calculate(float dataMin, float dataMax) {
        if (!customMin) axisMinimum = dataMin;
        if (!customMax) axisMaximum = dataMax;
        if (axisMaximum <= axisMinimum) {
            if (!customMax) axisMaximum = axisMinimum + 1f;
            else if (!customMin) axisMinimum = axisMaximum - 1f;
        }
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setLabelCount(int count) {
        labelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** Writes the labels: the value with at most one decimal. */
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
