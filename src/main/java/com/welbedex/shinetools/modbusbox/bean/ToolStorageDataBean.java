/*
 * Holds the storage and battery readings of an inverter with a battery, one field per value,
 * filled through setters and read through getters. Most values are ints, and a few are doubles.
 * soc, loadPercent, pf and tempBms are stored as ints but returned as decimal text. Several
 * readings come in a plain form and a form suffixed Multi10 or Mulit10, held in separate fields;
 * nothing here keeps the pair in step, so each must be set on its own. MaxDataBean owns one
 * instance of this class and hands it out for in-place filling.
 */
package com.welbedex.shinetools.modbusbox.bean;

/**
 * The battery and storage values of an inverter with storage, as the register parsers fill them.
 */
public class ToolStorageDataBean {
    /**
     * A double, paired with adisChargeMaxMulit10 below; the two fields are independent.
     */
    private double adisChargeMax;
    /**
     * Keeps its spelling, Mulit10, in the accessor names: getAdisChargeMaxMulit10 and
     * setAdisChargeMaxMulit10.
     */
    private double adisChargeMaxMulit10;
    /**
     * The bdc-prefixed readings are separate from the BDC values in MaxDataBean and its
     * bdcInfoBean; writing here leaves those unchanged.
     */
    private int bdcBatV;
    private int bdcPCharge;
    private int bdcPDisCharge;
    private int bdcSoc;
    private int bdcVbatDsp;
    /**
     * Error, protect, status and warning words are plain ints; each setter stores the value as
     * given, with no masking or range check.
     */
    private int bmsError;
    private int bmsError02;
    private int bmsError1;
    private int bmsError2;
    private int bmsProtect1;
    private int bmsProtect2;
    private int bmsProtect3;
    private int bmsStatus;
    private int bmsStatus02;
    private int bmsWarining;
    private int bmsWarining2;
    private int bmsWarining3;
    private int bmsWarm;
    private int bmsWarm02;
    private int error2Storage;
    private int errorStorage;
    private int facEPS;
    /**
     * Stored as an int and returned by getLoadPercent as text.
     */
    private int loadPercent;
    private int pf;
    /**
     * An int here, returned as text by getSoc, while soc02 below is already a String; they are
     * independent fields.
     */
    private int soc;
    /**
     * Text, null until assigned.
     */
    private String soc02;
    /**
     * Returned as an int, unlike soc. MaxDataBean also has its own soh field, which is not linked
     * to this one.
     */
    private int soh;
    private int statusBDC;
    private int tempA;
    private int tempB;
    private int tempBms;
    private int tempBms02;
    private int warm2Storage;
    private int warmStorage;
    private int workModeBDC;
    /**
     * Fields whose names start with a single lowercase letter keep that letter lowercase in their
     * accessors, so the methods read getaAc1, setvBat, geteChargeToday and so on.
     */
    private int aAc1;
    private int aAc2;
    private int aAc3;
    private int aBB;
    private int aBat;
    private int aBms;
    private int aBms02;
    /**
     * A double beside the int aBms; setting aBms does not change this field.
     */
    private double aBmsMulti10;
    private int aChargeMax;
    /**
     * A double beside the int aChargeMax; each is set on its own.
     */
    private double aChargeMaxMulti10;
    private int aDischargeMax;
    private int aLLC;
    /**
     * Today and total counters are stored apart, and nothing here resets the daily one or adds it
     * to the total.
     */
    private int eChargeToday;
    private int eChargeTotal;
    private int eDischargeToday;
    private int eDischargeTotal;
    private int pAc1;
    private int pCharge;
    private int pCharge2;
    private int pDischarge;
    private int pDischarge2;
    private int vAc1;
    private int vAc2;
    private int vAc3;
    private int vBat;
    /**
     * A double beside the int vBat; setting either leaves the other as it was.
     */
    private double vBatMulti10;
    private int vBms;
    private int vBms02;
    private int vBms2;
    private int vBus1;
    private int vBus2;
    private int vBus3;
    private int vCV;
    private int vCV02;
    private int vCV10;

    public double getAdisChargeMax() {
        return adisChargeMax;
    }

    public void setAdisChargeMax(double adisChargeMax) {
        this.adisChargeMax = adisChargeMax;
    }

    public double getAdisChargeMaxMulit10() {
        return adisChargeMaxMulit10;
    }

    public void setAdisChargeMaxMulit10(double adisChargeMaxMulit10) {
        this.adisChargeMaxMulit10 = adisChargeMaxMulit10;
    }

    public int getBdcBatV() {
        return bdcBatV;
    }

    public void setBdcBatV(int bdcBatV) {
        this.bdcBatV = bdcBatV;
    }

    public int getBdcPCharge() {
        return bdcPCharge;
    }

    public void setBdcPCharge(int bdcPCharge) {
        this.bdcPCharge = bdcPCharge;
    }

    public int getBdcPDisCharge() {
        return bdcPDisCharge;
    }

    public void setBdcPDisCharge(int bdcPDisCharge) {
        this.bdcPDisCharge = bdcPDisCharge;
    }

    public int getBdcSoc() {
        return bdcSoc;
    }

    public void setBdcSoc(int bdcSoc) {
        this.bdcSoc = bdcSoc;
    }

    public int getBdcVbatDsp() {
        return bdcVbatDsp;
    }

    public void setBdcVbatDsp(int bdcVbatDsp) {
        this.bdcVbatDsp = bdcVbatDsp;
    }

    public int getBmsError() {
        return bmsError;
    }

    public void setBmsError(int bmsError) {
        this.bmsError = bmsError;
    }

    public int getBmsError02() {
        return bmsError02;
    }

    public int getBmsError1() {
        return bmsError1;
    }

    public void setBmsError1(int bmsError1) {
        this.bmsError1 = bmsError1;
    }

    public int getBmsError2() {
        return bmsError2;
    }

    public void setBmsError2(int bmsError2) {
        this.bmsError2 = bmsError2;
    }

    public int getBmsProtect1() {
        return bmsProtect1;
    }

    public void setBmsProtect1(int bmsProtect1) {
        this.bmsProtect1 = bmsProtect1;
    }

    public int getBmsProtect2() {
        return bmsProtect2;
    }

    public void setBmsProtect2(int bmsProtect2) {
        this.bmsProtect2 = bmsProtect2;
    }

    public int getBmsProtect3() {
        return bmsProtect3;
    }

    public void setBmsProtect3(int bmsProtect3) {
        this.bmsProtect3 = bmsProtect3;
    }

    public int getBmsStatus() {
        return bmsStatus;
    }

    public void setBmsStatus(int bmsStatus) {
        this.bmsStatus = bmsStatus;
    }

    public int getBmsStatus02() {
        return bmsStatus02;
    }

    public int getBmsWarining() {
        return bmsWarining;
    }

    public void setBmsWarining(int bmsWarining) {
        this.bmsWarining = bmsWarining;
    }

    public int getBmsWarining2() {
        return bmsWarining2;
    }

    public void setBmsWarining2(int bmsWarining2) {
        this.bmsWarining2 = bmsWarining2;
    }

    public int getBmsWarining3() {
        return bmsWarining3;
    }

    public void setBmsWarining3(int bmsWarining3) {
        this.bmsWarining3 = bmsWarining3;
    }

    public int getBmsWarm() {
        return bmsWarm;
    }

    public void setBmsWarm(int bmsWarm) {
        this.bmsWarm = bmsWarm;
    }

    public int getBmsWarm02() {
        return bmsWarm02;
    }

    public int getError2Storage() {
        return error2Storage;
    }

    public void setError2Storage(int error2Storage) {
        this.error2Storage = error2Storage;
    }

    public int getErrorStorage() {
        return errorStorage;
    }

    public void setErrorStorage(int errorStorage) {
        this.errorStorage = errorStorage;
    }

    public int getFacEPS() {
        return facEPS;
    }

    public void setFacEPS(int facEPS) {
        this.facEPS = facEPS;
    }

    /**
     * Builds the text on each call: a stored 87 gives "87", and an unset field gives "0", never
     * null.
     */
    public String getLoadPercent() {
        return String.valueOf(loadPercent);
    }

    public void setLoadPercent(int loadPercent) {
        this.loadPercent = loadPercent;
    }

    /**
     * Returns the text of pf; its setter, setPf, sits at the end of the class.
     */
    public String getPf() {
        return String.valueOf(pf);
    }

    /**
     * Text of the int soc, so getSoc never returns null, even before setSoc runs; compare
     * getSoc02, which can.
     */
    public String getSoc() {
        return String.valueOf(soc);
    }

    public void setSoc(int soc) {
        this.soc = soc;
    }

    /**
     * Returns the stored text and may be null.
     */
    public String getSoc02() {
        return soc02;
    }

    public int getSoh() {
        return soh;
    }

    public void setSoh(int soh) {
        this.soh = soh;
    }

    public int getStatusBDC() {
        return statusBDC;
    }

    public void setStatusBDC(int statusBDC) {
        this.statusBDC = statusBDC;
    }

    public int getTempA() {
        return tempA;
    }

    public void setTempA(int tempA) {
        this.tempA = tempA;
    }

    public int getTempB() {
        return tempB;
    }

    public void setTempB(int tempB) {
        this.tempB = tempB;
    }

    /**
     * Text of the int tempBms, "0" before any set; negative values keep their sign, so -3 gives
     * "-3".
     */
    public String getTempBms() {
        return String.valueOf(tempBms);
    }

    public void setTempBms(int tempBms) {
        this.tempBms = tempBms;
    }

    public int getTempBms02() {
        return tempBms02;
    }

    public int getWarm2Storage() {
        return warm2Storage;
    }

    public void setWarm2Storage(int warm2Storage) {
        this.warm2Storage = warm2Storage;
    }

    public int getWarmStorage() {
        return warmStorage;
    }

    public void setWarmStorage(int warmStorage) {
        this.warmStorage = warmStorage;
    }

    public int getWorkModeBDC() {
        return workModeBDC;
    }

    public void setWorkModeBDC(int workModeBDC) {
        this.workModeBDC = workModeBDC;
    }

    public int getaAc1() {
        return aAc1;
    }

    public void setaAc1(int aAc1) {
        this.aAc1 = aAc1;
    }

    public int getaAc2() {
        return aAc2;
    }

    public void setaAc2(int aAc2) {
        this.aAc2 = aAc2;
    }

    public int getaAc3() {
        return aAc3;
    }

    public void setaAc3(int aAc3) {
        this.aAc3 = aAc3;
    }

    public int getaBB() {
        return aBB;
    }

    public void setaBB(int aBB) {
        this.aBB = aBB;
    }

    public int getaBat() {
        return aBat;
    }

    public void setaBat(int aBat) {
        this.aBat = aBat;
    }

    public int getaBms() {
        return aBms;
    }

    public void setaBms(int aBms) {
        this.aBms = aBms;
    }

    public int getaBms02() {
        return aBms02;
    }

    /**
     * Returns the double as stored, independent of getaBms.
     */
    public double getaBmsMulti10() {
        return aBmsMulti10;
    }

    public void setaBmsMulti10(double aBmsMulti10) {
        this.aBmsMulti10 = aBmsMulti10;
    }

    public int getaChargeMax() {
        return aChargeMax;
    }

    public void setaChargeMax(int aChargeMax) {
        this.aChargeMax = aChargeMax;
    }

    /**
     * Returns the double as stored, independent of getaChargeMax.
     */
    public double getaChargeMaxMulti10() {
        return aChargeMaxMulti10;
    }

    public void setaChargeMaxMulti10(double aChargeMaxMulti10) {
        this.aChargeMaxMulti10 = aChargeMaxMulti10;
    }

    public int getaDischargeMax() {
        return aDischargeMax;
    }

    public void setaDischargeMax(int aDischargeMax) {
        this.aDischargeMax = aDischargeMax;
    }

    public int getaLLC() {
        return aLLC;
    }

    public void setaLLC(int aLLC) {
        this.aLLC = aLLC;
    }

    public int geteChargeToday() {
        return eChargeToday;
    }

    public void seteChargeToday(int eChargeToday) {
        this.eChargeToday = eChargeToday;
    }

    public int geteChargeTotal() {
        return eChargeTotal;
    }

    public void seteChargeTotal(int eChargeTotal) {
        this.eChargeTotal = eChargeTotal;
    }

    public int geteDischargeToday() {
        return eDischargeToday;
    }

    public void seteDischargeToday(int eDischargeToday) {
        this.eDischargeToday = eDischargeToday;
    }

    public int geteDischargeTotal() {
        return eDischargeTotal;
    }

    public void seteDischargeTotal(int eDischargeTotal) {
        this.eDischargeTotal = eDischargeTotal;
    }

    public int getpAc1() {
        return pAc1;
    }

    public int getpCharge() {
        return pCharge;
    }

    public void setpCharge(int pCharge) {
        this.pCharge = pCharge;
    }

    public int getpCharge2() {
        return pCharge2;
    }

    public int getpDischarge() {
        return pDischarge;
    }

    public void setpDischarge(int pDischarge) {
        this.pDischarge = pDischarge;
    }

    public int getpDischarge2() {
        return pDischarge2;
    }

    public int getvAc1() {
        return vAc1;
    }

    public void setvAc1(int vAc1) {
        this.vAc1 = vAc1;
    }

    public int getvAc2() {
        return vAc2;
    }

    public void setvAc2(int vAc2) {
        this.vAc2 = vAc2;
    }

    public int getvAc3() {
        return vAc3;
    }

    public void setvAc3(int vAc3) {
        this.vAc3 = vAc3;
    }

    public int getvBat() {
        return vBat;
    }

    public void setvBat(int vBat) {
        this.vBat = vBat;
    }

    /**
     * Returns the double as stored; getvBat above reads the separate int field.
     */
    public double getvBatMulti10() {
        return vBatMulti10;
    }

    public void setvBatMulti10(double vBatMulti10) {
        this.vBatMulti10 = vBatMulti10;
    }

    public int getvBms() {
        return vBms;
    }

    public void setvBms(int vBms) {
        this.vBms = vBms;
    }

    public int getvBms02() {
        return vBms02;
    }

    public int getvBms2() {
        return vBms2;
    }

    public void setvBms2(int vBms2) {
        this.vBms2 = vBms2;
    }

    public int getvBus1() {
        return vBus1;
    }

    public void setvBus1(int vBus1) {
        this.vBus1 = vBus1;
    }

    public int getvBus2() {
        return vBus2;
    }

    public void setvBus2(int vBus2) {
        this.vBus2 = vBus2;
    }

    public int getvBus3() {
        return vBus3;
    }

    public void setvBus3(int vBus3) {
        this.vBus3 = vBus3;
    }

    public int getvCV() {
        return vCV;
    }

    public void setvCV(int vCV) {
        this.vCV = vCV;
    }

    public int getvCV02() {
        return vCV02;
    }

    public int getvCV10() {
        return vCV10;
    }

    public void setvCV10(int vCV10) {
        this.vCV10 = vCV10;
    }

    /**
     * Stores the int that getPf returns as text.
     */
    public void setPf(int pf) {
        this.pf = pf;
    }
}
