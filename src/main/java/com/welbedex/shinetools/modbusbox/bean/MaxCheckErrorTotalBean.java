package com.welbedex.shinetools.modbusbox.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorded fault waveform's data and the multipliers of its channels.
 */
public class MaxCheckErrorTotalBean {
    private List<String> dataList = new ArrayList<>();
    private List<Double> mults = new ArrayList<>();

    public List<String> getDataList() {
        return dataList;
    }

    public void setMults(List<Double> mults) {
        this.mults = mults;
    }
}
