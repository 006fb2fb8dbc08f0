package com.welbedex.shinetools.bluetooth.bean;

/**
 * The datalogger being configured, handed from the scan screen to the update screens.
 */
public class DatalogConfigBean {
    private String serialNumber;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
