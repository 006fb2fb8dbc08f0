package com.welbedex.shinetools.modbusbox;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks of write replies, the decoding of the inverter's model fields, and the line chart of the
 * recorded fault and live waveforms.
 */
public class MaxUtil {

    /** A write (function 6 or 16) was acknowledged: the reply's Modbus frame is whole and no exception. */
    public static boolean checkReceiverFull(byte[] frame) {
        return ModbusUtil.checkModbus(frame);
    }

    /** A function 16 write was acknowledged. */
    public static boolean checkReceiverFull10(byte[] frame) {
        byte[] modbus = ModbusUtil.getModbus(frame);
        return ModbusUtil.checkModbus(frame) && modbus[1] == 0x10;
    }

    /** The Modbus frame (as ByteArrayExtensionKt.checkData gives it) answers a function 16 write. */
    public static boolean checkReceiver10(byte[] modbus) {
        return modbus != null && modbus.length > 1 && modbus[1] == 0x10;
    }

    public static boolean isCheckFull(Context context, byte[] frame) {
        return checkReceiverFull(frame);
    }

    public static boolean isCheckFull10(Context context, byte[] frame) {
        return checkReceiverFull10(frame);
    }

    /** The model word as eight hex digits, the highest nibble first. */
    public static String getDeviceModel(int model) {
        StringBuilder sb = new StringBuilder();
        for (int pos = 8; pos >= 1; pos--) sb.append(getDeviceModelSingle(model, pos));
        return sb.toString();
    }

    /** The new model field (four registers) as sixteen hex digits. */
    public static String getDeviceModelNew4(long model) {
        StringBuilder sb = new StringBuilder();
        for (int pos = 16; pos >= 1; pos--) sb.append(getDeviceModelSingleNew(model, pos));
        return sb.toString();
    }

    /** Nibble pos (1 the lowest, 8 the highest) of the model word as a hex digit. */
    public static String getDeviceModelSingle(int model, int pos) {
        return Integer.toHexString(model >>> ((pos - 1) * 4) & 0xF).toUpperCase();
    }

    /** Nibble pos (1 the lowest, 16 the highest) of the new model field as a hex digit. */
    public static String getDeviceModelSingleNew(long model, int pos) {
        return Long.toHexString(model >>> ((pos - 1) * 4) & 0xF).toUpperCase();
    }

    /** The y of x on the straight line through (x1, y1) and (x2, y2). */
    public static float getValueByPos(double x1, double y1, double x2, double y2, double x) {
        return (float) (y1 + (y2 - y1) * (x - x1) / (x2 - x1));
    }

    /**
     * Shows the first count curves of dataList, curve i in colors[i] with its points in
     * colorsCircle[i]; highLightColor marks a touched point.
     */
    public static void setLineChartDataSpe(Context context, LineChart chart, List<ArrayList<Entry>> dataList,
                                           int[] colors, int[] colorsCircle, int count, int highLightColor,
                                           boolean drawCircles) {
        List<ILineDataSet> sets = new ArrayList<>();
        for (int i = 0; i < count && i < dataList.size(); i++) {
            LineDataSet set = new LineDataSet(new ArrayList<>(dataList.get(i)), String.valueOf(i + 1));
            set.setColor(ContextCompat.getColor(context, colors[i % colors.length]));
            set.setCircleColor(ContextCompat.getColor(context, colorsCircle[i % colorsCircle.length]));
            set.setHighLightColor(ContextCompat.getColor(context, highLightColor));
            set.setDrawCircles(drawCircles);
            set.setDrawValues(false);
            sets.add(set);
        }
        chart.setData(new LineData(sets));
        setMaxY(chart, true);
        chart.invalidate();
    }

    /** Fits the left axis to the curves shown; symmetric about 0 when symmetric is set. */
    public static void setMaxY(LineChart chart, boolean symmetric) {
        if (chart.getData() == null) return;
        float max = chart.getData().getYMax();
        float min = chart.getData().getYMin();
        if (symmetric) {
            max = Math.max(Math.abs(max), Math.abs(min));
            min = -max;
        }
        chart.getAxisLeft().setAxisMaximum(max);
        chart.getAxisLeft().setAxisMinimum(min);
    }

    /** Shows curve position again from dataList. */
    public static void replaceDataSet(LineChart chart, List<ArrayList<Entry>> dataList, int position) {
        ((LineDataSet) chart.getData().getDataSetByIndex(position)).setValues(new ArrayList<>(dataList.get(position)));
    }

    /** Hides curve position by emptying its data set. */
    public static void clearDataSetByIndex(LineChart chart, int position) {
        ((LineDataSet) chart.getData().getDataSetByIndex(position)).setValues(new ArrayList<>());
    }

    /** The curves as JSON, to keep the last reading. */
    public static String saveList(List<ArrayList<Entry>> dataList) {
        return new Gson().toJson(dataList);
    }

    /** The curves kept by saveList; null for no or empty text. */
    public static List<ArrayList<Entry>> getEntryList(String json) {
        if (json == null || json.isEmpty()) return null;
        return new Gson().fromJson(json, new TypeToken<List<ArrayList<Entry>>>() {}.getType());
    }
}
