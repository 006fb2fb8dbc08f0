package com.welbedex.shinetools.bluetooth.bean;

/**
 * One datalogger seen in a BLE scan: its advertised name (the serial), its address, the device
 * type from the advertisement, and the link status shown in the list ("conneting", "conneted",
 * "disconnet").
 */
public class BleBean {
    private String bleName;
    private String address;
    private String type;
    private String status;

    public BleBean() {
    }

    public BleBean(String bleName, String address) {
        this.bleName = bleName;
        this.address = address;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
