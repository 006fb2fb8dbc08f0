package com.welbedex.shinetools.modbusbox.bean;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * A recorded waveform read block by block: one list of points per curve and each curve's multiplier.
 */
public class MaxCheckErrorTotalBean {
    private List<ArrayList<Entry>> dataList = new ArrayList<>();
    private List<Double> mults = new ArrayList<>();

    public List<ArrayList<Entry>> getDataList() {
        return dataList;
    }

    public void setDataList(List<ArrayList<Entry>> dataList) {
        this.dataList = dataList;
    }

    public List<Double> getMults() {
        return mults;
    }

    public void setMults(List<Double> mults) {
        this.mults = mults;
    }
}
