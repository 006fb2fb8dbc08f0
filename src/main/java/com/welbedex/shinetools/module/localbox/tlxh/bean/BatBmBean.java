/*
 * Holds the readings of one battery module: identity strings, state of charge, voltage, current,
 * charge and discharge power, energy totals, work mode, and error and warning codes. Code that
 * parses a module fills it through the setters, and screens read it back through the getters. The
 * error and warning sub codes have no setters of their own and change only together, through one
 * shared setter.
 */
package com.welbedex.shinetools.module.localbox.tlxh.bean;

/**
 * One battery module (BM) as parsed from its registers; voltage, current and energy totals are raw
 * values in tenths.
 */
public class BatBmBean {
    private String sn;
    private String softVersion;
    private String controlVersion;
    /**
     * State of charge as a plain integer, stored with no scaling.
     */
    private int soc;
    /**
     * Raw integer scaled by ten, so a stored 532 stands for 53.2.
     */
    private int batVol;
    private int batCurrent;
    private int chargePower;
    private int dischargePower;
    /**
     * Energy totals stored in the same raw tenths, so 12345 stands for 1234.5.
     */
    private int totalCharge;
    private int totalDischarge;
    /**
     * Raw work mode code, with no mapping to text here.
     */
    private int workMode;
    /**
     * The main error and warning codes have their own setters; their sub codes have none.
     */
    private int errorCode;
    /**
     * The sub code fields are set only by setErrorWarnSubCode and both start at 0, so they always
     * hold the same value.
     */
    private int errorSubCode;
    private int warnCode;
    private int warnSubCode;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    public String getControlVersion() {
        return controlVersion;
    }

    public void setControlVersion(String controlVersion) {
        this.controlVersion = controlVersion;
    }

    public int getSoc() {
        return soc;
    }

    public void setSoc(int soc) {
        this.soc = soc;
    }

    public int getBatVol() {
        return batVol;
    }

    public void setBatVol(int batVol) {
        this.batVol = batVol;
    }

    public int getBatCurrent() {
        return batCurrent;
    }

    public void setBatCurrent(int batCurrent) {
        this.batCurrent = batCurrent;
    }

    public int getChargePower() {
        return chargePower;
    }

    public void setChargePower(int chargePower) {
        this.chargePower = chargePower;
    }

    public int getDischargePower() {
        return dischargePower;
    }

    public void setDischargePower(int dischargePower) {
        this.dischargePower = dischargePower;
    }

    public int getTotalCharge() {
        return totalCharge;
    }

    public void setTotalCharge(int totalCharge) {
        this.totalCharge = totalCharge;
    }

    public int getTotalDischarge() {
        return totalDischarge;
    }

    public void setTotalDischarge(int totalDischarge) {
        this.totalDischarge = totalDischarge;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorSubCode() {
        return errorSubCode;
    }

    public int getWarnCode() {
        return warnCode;
    }

    public void setWarnCode(int warnCode) {
        this.warnCode = warnCode;
    }

    public int getWarnSubCode() {
        return warnSubCode;
    }

    /** WIT modules report one sub code (register 19) for both the error and the warning. */
    public void setErrorWarnSubCode(int subCode) {
        // Both fields get the same number, so getErrorSubCode and getWarnSubCode agree after this
        // call.
        this.errorSubCode = subCode;
        this.warnSubCode = subCode;
    }
}
