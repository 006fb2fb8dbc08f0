package com.welbedex.shinetools.module.localbox.witus.bean;

/**
 * One device of the list: its address name, serial number, DTC type and whether it answered.
 */
public class DeviceStateBean {
    private String deviceName;
    private String deviceSn;
    private String deviceDTC;
    private boolean onLine;

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDeviceDTC() {
        return deviceDTC;
    }

    public void setDeviceDTC(String deviceDTC) {
        this.deviceDTC = deviceDTC;
    }

    public boolean isOnLine() {
        return onLine;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }
}
