/*
 * Plain holder for one charge period setting: an index, a time period, an enable flag and a chosen
 * mode, each set and read through paired accessors.
 */
package com.welbedex.shinetools.bean;

/**
 * Every value, even the flag and the index, is a String with no parsing or checks, and each getter
 * returns null until its setter is called.
 */
public class UsChargePeriodBean {

    // 充电的下标
    private String emsStatus;

    // 设备的时间段
    private String timePeriod;

    // 是否使能
    private String enable;

    // 选择的模式
    private String chioseType;

    public String getChioseType() {
        return chioseType;
    }

    public void setChioseType(String chioseType) {
        this.chioseType = chioseType;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
    }

    public String getEmsStatus() {
        return emsStatus;
    }

    public void setEmsStatus(String emsStatus) {
        this.emsStatus = emsStatus;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }
}
