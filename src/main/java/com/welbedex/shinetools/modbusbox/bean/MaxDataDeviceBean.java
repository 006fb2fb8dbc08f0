/*
 * Keeps the inverter's identity, firmware versions, modes and box readings as plain fields filled
 * by setters. Many readings are stored as ints but come back as decimal text through
 * String.valueOf, so those getters never return null and an unset one reads "0"; the setters for
 * them still take ints. Fields declared as String are stored as given and read null until set.
 * Nothing here derives one field from another, so a pair such as model and newModel, or
 * commSoftVersion and commSoftVersionValue, must each be set on its own.
 */
package com.welbedex.shinetools.modbusbox.bean;

/**
 * The inverter's identity and settings (model, versions, modes) read from its registers.
 */
public class MaxDataDeviceBean {
    /**
     * Stored as an int and handed out as text: a stored 45 reads back as "45", and a stored -5 as
     * "-5".
     */
    private int boostTemp;
    private String boxBypassStatus;
    private String boxConnectFlag;
    private String boxErrorCode;
    private String boxFanStatus;
    private String boxFirmwareVersion;
    /**
     * The box readings from here to boxNtcTemp are ints whose getters, where present, return their
     * decimal text.
     */
    private int boxGenFreq;
    private int boxGenVolt;
    private int boxGridCurrR;
    private int boxGridFreqR;
    private int boxGridFreqS;
    private int boxGridVoltR;
    private int boxGridVoltS;
    private int boxGridVoltT;
    private int boxGridWatt;
    private int boxLoadWatt;
    private int boxNtcTemp;
    /**
     * Text as set; reads null until assigned.
     */
    private String boxSN;
    private int boxUploadFlag;
    private String boxWarnCode;
    private String boxWorkMode;
    /**
     * Text form of the communication firmware version; commSoftVersionValue below is a separate
     * int and is not parsed from this string.
     */
    private String commSoftVersion;
    private int commSoftVersionValue;
    private String company;
    private int derateMode;
    private int derateMode2;
    private int deviceTemp;
    private String deviceType;
    private int dspStatus;
    private int envTemp;
    private String firmVersionIn;
    private String firmVersionOut;
    private int ipf;
    private int iso;
    private int lastTime;
    /**
     * Kept as an int, while newModel below is a long; the two are independent, and setting one
     * leaves the other unchanged.
     */
    private int model;
    /**
     * The only long field, so it can hold values wider than 32 bits that model cannot.
     */
    private long newModel;
    private int pidErrCode;
    private int pidStatus;
    private int priority;
    private int realOPowerPercent;
    private String sn;
    /**
     * Accessors for nBusV and pBusV keep the lowercase first letter: getnBusV, setnBusV, getpBusV
     * and setpBusV.
     */
    private int nBusV;
    private int pBusV;

    /**
     * Converts on every call, returning a new string built from the current int.
     */
    public String getBoostTemp() {
        return String.valueOf(boostTemp);
    }

    public void setBoostTemp(int boostTemp) {
        this.boostTemp = boostTemp;
    }

    public void setBoxBypassStatus(String boxBypassStatus) {
        this.boxBypassStatus = boxBypassStatus;
    }

    public String getBoxConnectFlag() {
        return boxConnectFlag;
    }

    public void setBoxConnectFlag(String boxConnectFlag) {
        this.boxConnectFlag = boxConnectFlag;
    }

    public String getBoxErrorCode() {
        return boxErrorCode;
    }

    public void setBoxErrorCode(String boxErrorCode) {
        this.boxErrorCode = boxErrorCode;
    }

    public void setBoxFanStatus(String boxFanStatus) {
        this.boxFanStatus = boxFanStatus;
    }

    public String getBoxFirmwareVersion() {
        return boxFirmwareVersion;
    }

    public void setBoxFirmwareVersion(String boxFirmwareVersion) {
        this.boxFirmwareVersion = boxFirmwareVersion;
    }

    /**
     * Returns the stored int as decimal text; setBoxGenFreq takes the raw int.
     */
    public String getBoxGenFreq() {
        return String.valueOf(boxGenFreq);
    }

    public void setBoxGenFreq(int boxGenFreq) {
        this.boxGenFreq = boxGenFreq;
    }

    public String getBoxGenVolt() {
        return String.valueOf(boxGenVolt);
    }

    public void setBoxGenVolt(int boxGenVolt) {
        this.boxGenVolt = boxGenVolt;
    }

    public String getBoxGridCurrR() {
        return String.valueOf(boxGridCurrR);
    }

    public void setBoxGridCurrR(int boxGridCurrR) {
        this.boxGridCurrR = boxGridCurrR;
    }

    public String getBoxGridFreqR() {
        return String.valueOf(boxGridFreqR);
    }

    public void setBoxGridFreqR(int boxGridFreqR) {
        this.boxGridFreqR = boxGridFreqR;
    }

    public void setBoxGridFreqS(int boxGridFreqS) {
        this.boxGridFreqS = boxGridFreqS;
    }

    public String getBoxGridVoltR() {
        return String.valueOf(boxGridVoltR);
    }

    public void setBoxGridVoltR(int boxGridVoltR) {
        this.boxGridVoltR = boxGridVoltR;
    }

    public void setBoxGridVoltS(int boxGridVoltS) {
        this.boxGridVoltS = boxGridVoltS;
    }

    public void setBoxGridVoltT(int boxGridVoltT) {
        this.boxGridVoltT = boxGridVoltT;
    }

    public String getBoxGridWatt() {
        return String.valueOf(boxGridWatt);
    }

    public void setBoxGridWatt(int boxGridWatt) {
        this.boxGridWatt = boxGridWatt;
    }

    public String getBoxLoadWatt() {
        return String.valueOf(boxLoadWatt);
    }

    public void setBoxLoadWatt(int boxLoadWatt) {
        this.boxLoadWatt = boxLoadWatt;
    }

    public String getBoxNtcTemp() {
        return String.valueOf(boxNtcTemp);
    }

    public void setBoxNtcTemp(int boxNtcTemp) {
        this.boxNtcTemp = boxNtcTemp;
    }

    public String getBoxSN() {
        return boxSN;
    }

    public void setBoxSN(String boxSN) {
        this.boxSN = boxSN;
    }

    public int getBoxUploadFlag() {
        return boxUploadFlag;
    }

    public void setBoxUploadFlag(int boxUploadFlag) {
        this.boxUploadFlag = boxUploadFlag;
    }

    public String getBoxWarnCode() {
        return boxWarnCode;
    }

    public void setBoxWarnCode(String boxWarnCode) {
        this.boxWarnCode = boxWarnCode;
    }

    public String getBoxWorkMode() {
        return boxWorkMode;
    }

    public void setBoxWorkMode(String boxWorkMode) {
        this.boxWorkMode = boxWorkMode;
    }

    public String getCommSoftVersion() {
        return commSoftVersion;
    }

    public void setCommSoftVersion(String commSoftVersion) {
        this.commSoftVersion = commSoftVersion;
    }

    public int getCommSoftVersionValue() {
        return commSoftVersionValue;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getDerateMode() {
        return derateMode;
    }

    public void setDerateMode(int derateMode) {
        this.derateMode = derateMode;
    }

    public int getDerateMode2() {
        return derateMode2;
    }

    /**
     * Text of the stored int; it is 0 until set, so an unread value shows as "0".
     */
    public String getDeviceTemp() {
        return String.valueOf(deviceTemp);
    }

    public void setDeviceTemp(int deviceTemp) {
        this.deviceTemp = deviceTemp;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getDspStatus() {
        return dspStatus;
    }

    public void setDspStatus(int dspStatus) {
        this.dspStatus = dspStatus;
    }

    public String getEnvTemp() {
        return String.valueOf(envTemp);
    }

    public void setEnvTemp(int envTemp) {
        this.envTemp = envTemp;
    }

    public String getFirmVersionIn() {
        return firmVersionIn;
    }

    public void setFirmVersionIn(String firmVersionIn) {
        this.firmVersionIn = firmVersionIn;
    }

    public String getFirmVersionOut() {
        return firmVersionOut;
    }

    public void setFirmVersionOut(String firmVersionOut) {
        this.firmVersionOut = firmVersionOut;
    }

    /**
     * Returns the stored int as text, "0" until it is set.
     */
    public String getIpf() {
        return String.valueOf(ipf);
    }

    public int getIso() {
        return iso;
    }

    public void setIso(int iso) {
        this.iso = iso;
    }

    /**
     * Returns the stored int as text, "0" until it is set.
     */
    public String getLastTime() {
        return String.valueOf(lastTime);
    }

    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    /**
     * Returns the full long without narrowing.
     */
    public long getNewModel() {
        return newModel;
    }

    public void setNewModel(long newModel) {
        this.newModel = newModel;
    }

    public int getPidErrCode() {
        return pidErrCode;
    }

    public void setPidErrCode(int pidErrCode) {
        this.pidErrCode = pidErrCode;
    }

    public int getPidStatus() {
        return pidStatus;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Text of the stored int, such as "100" for 100.
     */
    public String getRealOPowerPercent() {
        return String.valueOf(realOPowerPercent);
    }

    public void setRealOPowerPercent(int realOPowerPercent) {
        this.realOPowerPercent = realOPowerPercent;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Returns the stored int as text; getpBusV below does the same for pBusV.
     */
    public String getnBusV() {
        return String.valueOf(nBusV);
    }

    public void setnBusV(int nBusV) {
        this.nBusV = nBusV;
    }

    public String getpBusV() {
        return String.valueOf(pBusV);
    }

    public void setpBusV(int pBusV) {
        this.pBusV = pBusV;
    }
}
