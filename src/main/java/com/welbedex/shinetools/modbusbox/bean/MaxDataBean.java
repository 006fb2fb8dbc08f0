/*
 * Gathers the inverter readings into one mutable object: register parsers write it through the
 * setters, and screens read it back through the getters. The four string lists start empty and the
 * three nested beans are created with the object, so callers can fill them at once without a null
 * check. Number fields start at 0 and text fields at null until something sets them. Getters for
 * the lists and nested beans hand out the live instances, so any change made through them is seen
 * by every holder of this bean.
 */
package com.welbedex.shinetools.modbusbox.bean;

import com.welbedex.shinetools.module.localbox.ustool.bean.BDCInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The inverter values the screens show, as the register parsers fill them.
 */
public class MaxDataBean {
    /**
     * Empty mutable list from construction. getACList hands out this same list and setACList swaps
     * in another, so code that kept the old list no longer writes into this bean after a swap.
     */
    private List<String> aCList = new ArrayList<>();
    /**
     * Like every int field here it starts at 0, so a value that was never parsed reads the same as
     * a real reading of 0.
     */
    private int batCap;
    private int batCurrent;
    private int batPower;
    private int batStatus;
    private int batTep;
    /**
     * Text fields such as this one read null until assigned, unlike the lists, which start empty.
     */
    private String batVersion;
    private int batVol;
    /**
     * Kept apart from batCap: writing through setBatteryCap leaves batCap as it was, and the
     * reverse holds too.
     */
    private int batteryCap;
    private int batteryChargePower;
    private int batteryDischargePower;
    private int batteryTempHigh;
    private int batteryTempLow;
    private int batteryVoltageLow;
    private int batteryVoltageMax;
    /**
     * Separate from the BDC status field inside storageBeen; setting this one does not update the
     * nested bean.
     */
    private int bdcStatus;
    /**
     * Created with this bean, and nothing in this class reassigns it, so getBdcInfoBean returns
     * the same instance each time and callers fill it in place.
     */
    private BDCInfoBean bdcInfoBean = new BDCInfoBean();
    private String bdcVervison;
    private int bmsBatteryVoltage;
    private String bmsVersion;
    private int capacityUseTime;
    private String conSoft2;
    /**
     * The device-identity bean, created here and not replaced by this class; parsers fill it
     * through the reference that getDeviceBeen returns.
     */
    private MaxDataDeviceBean deviceBeen = new MaxDataDeviceBean();
    private int deviceRunTime;
    private int deviceTypeCode;
    private int dryStatus;
    private int errCode;
    private int errCodeSecond;
    private int error1;
    private int error2;
    /**
     * Today and total counters are independent fields; nothing here derives one from the other or
     * resets the daily one.
     */
    private int etoGridToday;
    private int etoGridTotal;
    private int normalPower;
    private int normalPowerMix;
    /**
     * Starts empty. This class offers no setter for it, so callers change it in place through
     * getPIDList.
     */
    private List<String> pIDList = new ArrayList<>();
    /**
     * Starts empty and is changed in place through getPVCList.
     */
    private List<String> pVCList = new ArrayList<>();
    /**
     * Starts empty; unlike pIDList and pVCList it can also be replaced whole through setPVList.
     */
    private List<String> pVList = new ArrayList<>();
    /**
     * pacToGrid, pacToUser and ptogrid, ptouser below are four separate fields; nothing in this
     * class copies one into another.
     */
    private int pacToGrid;
    private int pacToUser;
    private int pcsBatteryCurrent;
    private int pcsBatteryVoltage;
    private int ptogrid;
    private int ptouser;
    private int pusertogrid;
    /**
     * Starts empty and is changed in place through getSVGList; this class offers no setter for it.
     */
    private List<String> sVGList = new ArrayList<>();
    private int showErrorCodeSecond;
    /**
     * Held and returned as an int here, while the nested storageBeen keeps its own soc that it
     * returns as text. The two are separate fields, and setting one leaves the other as it was.
     */
    private int soc;
    private int soh;
    private int status;
    /**
     * Storage-side bean created with this one; getStorageBeen returns it for in-place filling.
     */
    private ToolStorageDataBean storageBeen = new ToolStorageDataBean();
    /**
     * Eight fault words sit in separate fields, sysFaultWord and sysFaultWord1 to sysFaultWord7,
     * each with its own getter and setter, so code that walks them must name each one.
     */
    private int sysFaultWord;
    private int sysFaultWord1;
    private int sysFaultWord2;
    private int sysFaultWord3;
    private int sysFaultWord4;
    private int sysFaultWord5;
    private int sysFaultWord6;
    private int sysFaultWord7;
    private int todayEnergy;
    private int todayEnergyToUse;
    private int totalEnergy;
    private int totalEnergyToUse;
    /**
     * The only floating-point field of this class; its getter returns a double, while every other
     * number here is an int.
     */
    private double totalPower;
    private int warmCode;
    private int warmCodeSecond;
    /**
     * The load and obtain counters also come in today/total pairs, each a plain int with no link
     * to its partner.
     */
    private int eLoadToday;
    private int eLoadTotal;
    private int eObtainToday;
    private int eObtainTotal;

    /**
     * Returns the list itself, not a copy, so elements a caller adds show up in this bean.
     */
    public List<String> getACList() {
        return aCList;
    }

    /**
     * Replaces the list reference; passing null makes getACList return null afterwards.
     */
    public void setACList(List<String> aCList) {
        this.aCList = aCList;
    }

    public int getBatCap() {
        return batCap;
    }

    public int getBatCurrent() {
        return batCurrent;
    }

    public void setBatCurrent(int batCurrent) {
        this.batCurrent = batCurrent;
    }

    public int getBatPower() {
        return batPower;
    }

    public void setBatPower(int batPower) {
        this.batPower = batPower;
    }

    public int getBatStatus() {
        return batStatus;
    }

    public void setBatStatus(int batStatus) {
        this.batStatus = batStatus;
    }

    public int getBatTep() {
        return batTep;
    }

    public void setBatTep(int batTep) {
        this.batTep = batTep;
    }

    /**
     * May return null when no version text was set.
     */
    public String getBatVersion() {
        return batVersion;
    }

    public int getBatVol() {
        return batVol;
    }

    public void setBatVol(int batVol) {
        this.batVol = batVol;
    }

    public int getBatteryCap() {
        return batteryCap;
    }

    public void setBatteryCap(int batteryCap) {
        this.batteryCap = batteryCap;
    }

    public int getBatteryChargePower() {
        return batteryChargePower;
    }

    public void setBatteryChargePower(int batteryChargePower) {
        this.batteryChargePower = batteryChargePower;
    }

    public int getBatteryDischargePower() {
        return batteryDischargePower;
    }

    public void setBatteryDischargePower(int batteryDischargePower) {
        this.batteryDischargePower = batteryDischargePower;
    }

    public int getBatteryTempHigh() {
        return batteryTempHigh;
    }

    public void setBatteryTempHigh(int batteryTempHigh) {
        this.batteryTempHigh = batteryTempHigh;
    }

    public int getBatteryTempLow() {
        return batteryTempLow;
    }

    public void setBatteryTempLow(int batteryTempLow) {
        this.batteryTempLow = batteryTempLow;
    }

    public int getBatteryVoltageLow() {
        return batteryVoltageLow;
    }

    public void setBatteryVoltageLow(int batteryVoltageLow) {
        this.batteryVoltageLow = batteryVoltageLow;
    }

    public int getBatteryVoltageMax() {
        return batteryVoltageMax;
    }

    public void setBatteryVoltageMax(int batteryVoltageMax) {
        this.batteryVoltageMax = batteryVoltageMax;
    }

    public int getBdcStatus() {
        return bdcStatus;
    }

    public void setBdcStatus(int bdcStatus) {
        this.bdcStatus = bdcStatus;
    }

    public String getBdcVervison() {
        return bdcVervison;
    }

    public void setBdcVervison(String bdcVervison) {
        this.bdcVervison = bdcVervison;
    }

    /**
     * Returns the shared nested instance; edits through it change this bean's state.
     */
    public BDCInfoBean getBdcInfoBean() {
        return bdcInfoBean;
    }

    public int getBmsBatteryVoltage() {
        return bmsBatteryVoltage;
    }

    public void setBmsBatteryVoltage(int bmsBatteryVoltage) {
        this.bmsBatteryVoltage = bmsBatteryVoltage;
    }

    public String getBmsVersion() {
        return bmsVersion;
    }

    public void setBmsVersion(String bmsVersion) {
        this.bmsVersion = bmsVersion;
    }

    public int getCapacityUseTime() {
        return capacityUseTime;
    }

    public void setCapacityUseTime(int capacityUseTime) {
        this.capacityUseTime = capacityUseTime;
    }

    public String getConSoft2() {
        return conSoft2;
    }

    public void setConSoft2(String conSoft2) {
        this.conSoft2 = conSoft2;
    }

    /**
     * Returns the live device bean, so values set on the result stay in this bean.
     */
    public MaxDataDeviceBean getDeviceBeen() {
        return deviceBeen;
    }

    public int getDeviceRunTime() {
        return deviceRunTime;
    }

    public void setDeviceRunTime(int deviceRunTime) {
        this.deviceRunTime = deviceRunTime;
    }

    public int getDeviceTypeCode() {
        return deviceTypeCode;
    }

    public void setDeviceTypeCode(int deviceTypeCode) {
        this.deviceTypeCode = deviceTypeCode;
    }

    public int getDryStatus() {
        return dryStatus;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public int getErrCodeSecond() {
        return errCodeSecond;
    }

    public void setErrCodeSecond(int errCodeSecond) {
        this.errCodeSecond = errCodeSecond;
    }

    public int getError1() {
        return error1;
    }

    public int getError2() {
        return error2;
    }

    public int getEtoGridToday() {
        return etoGridToday;
    }

    public void setEtoGridToday(int etoGridToday) {
        this.etoGridToday = etoGridToday;
    }

    public int getEtoGridTotal() {
        return etoGridTotal;
    }

    public void setEtoGridTotal(int etoGridTotal) {
        this.etoGridTotal = etoGridTotal;
    }

    public int getNormalPower() {
        return normalPower;
    }

    public void setNormalPower(int normalPower) {
        this.normalPower = normalPower;
    }

    public int getNormalPowerMix() {
        return normalPowerMix;
    }

    /**
     * Live list, not a copy.
     */
    public List<String> getPIDList() {
        return pIDList;
    }

    public List<String> getPVCList() {
        return pVCList;
    }

    public List<String> getPVList() {
        return pVList;
    }

    /**
     * Replaces the PV list; a null argument leaves getPVList returning null.
     */
    public void setPVList(List<String> pVList) {
        this.pVList = pVList;
    }

    public int getPacToGrid() {
        return pacToGrid;
    }

    public void setPacToGrid(int pacToGrid) {
        this.pacToGrid = pacToGrid;
    }

    public int getPacToUser() {
        return pacToUser;
    }

    public void setPacToUser(int pacToUser) {
        this.pacToUser = pacToUser;
    }

    public void setPcsBatteryCurrent(int pcsBatteryCurrent) {
        this.pcsBatteryCurrent = pcsBatteryCurrent;
    }

    public int getPcsBatteryVoltage() {
        return pcsBatteryVoltage;
    }

    public void setPcsBatteryVoltage(int pcsBatteryVoltage) {
        this.pcsBatteryVoltage = pcsBatteryVoltage;
    }

    public int getPtogrid() {
        return ptogrid;
    }

    public void setPtogrid(int ptogrid) {
        this.ptogrid = ptogrid;
    }

    public int getPtouser() {
        return ptouser;
    }

    public void setPtouser(int ptouser) {
        this.ptouser = ptouser;
    }

    public int getPusertogrid() {
        return pusertogrid;
    }

    public void setPusertogrid(int pusertogrid) {
        this.pusertogrid = pusertogrid;
    }

    public List<String> getSVGList() {
        return sVGList;
    }

    public int getShowErrorCodeSecond() {
        return showErrorCodeSecond;
    }

    /**
     * Returns this bean's own int soc, not the text that getStorageBeen().getSoc() gives.
     */
    public int getSoc() {
        return soc;
    }

    public void setSoc(int soc) {
        this.soc = soc;
    }

    public int getSoh() {
        return soh;
    }

    public void setSoh(int soh) {
        this.soh = soh;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the live storage bean, so values set on it stay in this bean.
     */
    public ToolStorageDataBean getStorageBeen() {
        return storageBeen;
    }

    public int getSysFaultWord() {
        return sysFaultWord;
    }

    public void setSysFaultWord(int sysFaultWord) {
        this.sysFaultWord = sysFaultWord;
    }

    public int getSysFaultWord1() {
        return sysFaultWord1;
    }

    public void setSysFaultWord1(int sysFaultWord1) {
        this.sysFaultWord1 = sysFaultWord1;
    }

    public int getSysFaultWord2() {
        return sysFaultWord2;
    }

    public void setSysFaultWord2(int sysFaultWord2) {
        this.sysFaultWord2 = sysFaultWord2;
    }

    public int getSysFaultWord3() {
        return sysFaultWord3;
    }

    public void setSysFaultWord3(int sysFaultWord3) {
        this.sysFaultWord3 = sysFaultWord3;
    }

    public int getSysFaultWord4() {
        return sysFaultWord4;
    }

    public void setSysFaultWord4(int sysFaultWord4) {
        this.sysFaultWord4 = sysFaultWord4;
    }

    public int getSysFaultWord5() {
        return sysFaultWord5;
    }

    public void setSysFaultWord5(int sysFaultWord5) {
        this.sysFaultWord5 = sysFaultWord5;
    }

    public int getSysFaultWord6() {
        return sysFaultWord6;
    }

    public void setSysFaultWord6(int sysFaultWord6) {
        this.sysFaultWord6 = sysFaultWord6;
    }

    public int getSysFaultWord7() {
        return sysFaultWord7;
    }

    public void setSysFaultWord7(int sysFaultWord7) {
        this.sysFaultWord7 = sysFaultWord7;
    }

    public int getTodayEnergy() {
        return todayEnergy;
    }

    public void setTodayEnergy(int todayEnergy) {
        this.todayEnergy = todayEnergy;
    }

    public int getTodayEnergyToUse() {
        return todayEnergyToUse;
    }

    public void setTodayEnergyToUse(int todayEnergyToUse) {
        this.todayEnergyToUse = todayEnergyToUse;
    }

    public int getTotalEnergy() {
        return totalEnergy;
    }

    public void setTotalEnergy(int totalEnergy) {
        this.totalEnergy = totalEnergy;
    }

    public int getTotalEnergyToUse() {
        return totalEnergyToUse;
    }

    public void setTotalEnergyToUse(int totalEnergyToUse) {
        this.totalEnergyToUse = totalEnergyToUse;
    }

    /**
     * Returns the stored double as is.
     */
    public double getTotalPower() {
        return totalPower;
    }

    public int getWarmCode() {
        return warmCode;
    }

    public void setWarmCode(int warmCode) {
        this.warmCode = warmCode;
    }

    public int getWarmCodeSecond() {
        return warmCodeSecond;
    }

    public void setWarmCodeSecond(int warmCodeSecond) {
        this.warmCodeSecond = warmCodeSecond;
    }

    /**
     * Accessors for fields that begin with a single lowercase letter keep that letter lowercase,
     * so the names read geteLoadToday and seteLoadToday rather than getELoadToday; callers must
     * use that spelling.
     */
    public int geteLoadToday() {
        return eLoadToday;
    }

    public void seteLoadToday(int eLoadToday) {
        this.eLoadToday = eLoadToday;
    }

    public int geteLoadTotal() {
        return eLoadTotal;
    }

    public void seteLoadTotal(int eLoadTotal) {
        this.eLoadTotal = eLoadTotal;
    }

    public int geteObtainToday() {
        return eObtainToday;
    }

    public void seteObtainToday(int eObtainToday) {
        this.eObtainToday = eObtainToday;
    }

    public int geteObtainTotal() {
        return eObtainTotal;
    }

    public void seteObtainTotal(int eObtainTotal) {
        this.eObtainTotal = eObtainTotal;
    }
}
