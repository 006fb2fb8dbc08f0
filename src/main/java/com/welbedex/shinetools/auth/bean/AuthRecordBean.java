/*
 * Mutable holder for one authentication record: eight string fields with a getter and setter each,
 * and no validation. DBHelper.getAllData builds one per table row through the setters, so the
 * field set mirrors the table's columns, minus the row id.
 */
package com.welbedex.shinetools.auth.bean;

/**
 * Fields are package-private, so classes in the same package can read and set them without the
 * accessors.
 */
public class AuthRecordBean {
    String deviceSn; // 设备S/N
    /**
     * Kept as text rather than a number, matching the TEXT column it is read from.
     */
    String authTime; // 鉴权时间 时间戳
    String deviceVersion; // 设备版本号
    String authNumber; // 鉴权时间编号
    String appName; // 手机型号
    String appVersion; // APP版本
    String authAddress; // 鉴权地址
    String communicationVersion; // 通信版本号

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getAuthNumber() {
        return authNumber;
    }

    public void setAuthNumber(String authNumber) {
        this.authNumber = authNumber;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAuthAddress() {
        return authAddress;
    }

    public void setAuthAddress(String authAddress) {
        this.authAddress = authAddress;
    }

    public String getCommunicationVersion() {
        return communicationVersion;
    }

    public void setCommunicationVersion(String communicationVersion) {
        this.communicationVersion = communicationVersion;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' and an empty
        // one as ''; for example deviceSn "A1" gives deviceSn='A1'.
        return "AuthRecordBean{" +
                "deviceSn='" + deviceSn + '\'' +
                ", authTime='" + authTime + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", authNumber='" + authNumber + '\'' +
                ", appName='" + appName + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", authAddress='" + authAddress + '\'' +
                ", communicationVersion='" + communicationVersion + '\'' +
                '}';
    }
}
