/*
 * Mutable holder for one device's status snapshot with no logic of its own. It carries a serial
 * string, connection and strength codes, and per-battery charge and discharge power with
 * state-of-charge values. It also holds energy counters paired as today and total, current power
 * totals, and a dtc string. Each field is filled and read only through its own getter and setter.
 */
package com.welbedex.shinetools.bean;

public class DeviceStatusBean {

    /**
     * sn and dtc are the only reference fields and stay null until set. Every int field defaults
     * to 0, so an unset reading cannot be told apart from a real zero.
     */
    private String sn;
    private int onlineType;
    private int bdcStatus;
    private int wifiStrength;
    private int f4gStrength;
    private int serverStatus;

    /**
     * Power readings come in pairs per battery, one discharge value and one charge value, stored
     * as plain ints with no unit or scaling applied here. The digits inside the names are part of
     * the names and must match whatever fills these fields.
     */
    private int bat1_4021_Pdischr;
    private int bat1_4023_Pchr;
    private int bat2_4129_Pdischr;
    private int bat2_4131_Pchr;

    private int bat3178_Pdischr;
    private int bat3180_Pchr;
    /**
     * soc1 and soc2 pair with the bat1 and bat2 groups by their number. No range is enforced, so
     * any int is accepted.
     */
    private int soc1;
    private int soc2;

    /**
     * These accessors use ppv and the p*Total fields declared further down. Java allows methods to
     * refer to fields declared later in the class body, so moving either part does not change
     * behaviour.
     */
    public int getPpv() {
        return ppv;
    }

    public void setPpv(int ppv) {
        this.ppv = ppv;
    }

    /**
     * The lowercase p after get and set comes from the field names starting with a lowercase
     * letter then uppercase. Tools that map by bean property names should be checked against these
     * exact accessor names.
     */
    public int getpTogridTotal() {
        return pTogridTotal;
    }

    public void setpTogridTotal(int pTogridTotal) {
        this.pTogridTotal = pTogridTotal;
    }

    public int getpTouserTotal() {
        return pTouserTotal;
    }

    public void setpTouserTotal(int pTouserTotal) {
        this.pTouserTotal = pTouserTotal;
    }

    public int getpToloadTotal() {
        return pToloadTotal;
    }

    public void setpToloadTotal(int pToloadTotal) {
        this.pToloadTotal = pToloadTotal;
    }

    /**
     * Each energy quantity is kept as a today/total pair. Nothing here checks that today stays at
     * or below total, or resets today.
     */
    private int epv_today;
    private int epv_total;

    private int eToGrid_today;

    private int eToGrid_total;
    private int eToUser_today;
    private int eToUser_total;
    private int eLoad_today;
    private int eLoad_total;

    private int ppv;
    private int pTogridTotal;
    private int pTouserTotal;
    private int pToloadTotal;

    /**
     * The battery discharge and charge energy counters follow the same today/total pairing as the
     * counters above.
     */
    private int edischr_today;
    private int edischr_total;
    private int echr_today;
    private int echr_total;

    /**
     * dtc is kept as an unparsed string; any splitting or decoding happens outside this class.
     */
    private String dtc;

    public int getEpv_today() {
        return epv_today;
    }

    public void setEpv_today(int epv_today) {
        this.epv_today = epv_today;
    }

    public int getEpv_total() {
        return epv_total;
    }

    public void setEpv_total(int epv_total) {
        this.epv_total = epv_total;
    }

    public int geteToGrid_today() {
        return eToGrid_today;
    }

    public void seteToGrid_today(int eToGrid_today) {
        this.eToGrid_today = eToGrid_today;
    }

    public int geteToGrid_total() {
        return eToGrid_total;
    }

    public void seteToGrid_total(int eToGrid_total) {
        this.eToGrid_total = eToGrid_total;
    }

    public int geteToUser_today() {
        return eToUser_today;
    }

    public void seteToUser_today(int eToUser_today) {
        this.eToUser_today = eToUser_today;
    }

    public int geteToUser_total() {
        return eToUser_total;
    }

    public void seteToUser_total(int eToUser_total) {
        this.eToUser_total = eToUser_total;
    }

    public int geteLoad_today() {
        return eLoad_today;
    }

    public void seteLoad_today(int eLoad_today) {
        this.eLoad_today = eLoad_today;
    }

    public int geteLoad_total() {
        return eLoad_total;
    }

    public void seteLoad_total(int eLoad_total) {
        this.eLoad_total = eLoad_total;
    }

    public int getSoc1() {
        return soc1;
    }

    public void setSoc1(int soc1) {
        this.soc1 = soc1;
    }

    public int getSoc2() {
        return soc2;
    }

    public void setSoc2(int soc2) {
        this.soc2 = soc2;
    }

    public int getEdischr_today() {
        return edischr_today;
    }

    public void setEdischr_today(int edischr_today) {
        this.edischr_today = edischr_today;
    }

    public int getEdischr_total() {
        return edischr_total;
    }

    public void setEdischr_total(int edischr_total) {
        this.edischr_total = edischr_total;
    }

    public int getEchr_today() {
        return echr_today;
    }

    public void setEchr_today(int echr_today) {
        this.echr_today = echr_today;
    }

    public int getEchr_total() {
        return echr_total;
    }

    public void setEchr_total(int echr_total) {
        this.echr_total = echr_total;
    }

    public int getBat2_4129_Pdischr() {
        return bat2_4129_Pdischr;
    }

    public void setBat2_4129_Pdischr(int bat2_4129_Pdischr) {
        this.bat2_4129_Pdischr = bat2_4129_Pdischr;
    }

    public int getBat2_4131_Pchr() {
        return bat2_4131_Pchr;
    }

    public void setBat2_4131_Pchr(int bat2_4131_Pchr) {
        this.bat2_4131_Pchr = bat2_4131_Pchr;
    }

    public int getBdcStatus() {
        return bdcStatus;
    }

    public void setBdcStatus(int bdcStatus) {
        this.bdcStatus = bdcStatus;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getOnlineType() {
        return onlineType;
    }

    public void setOnlineType(int onlineType) {
        this.onlineType = onlineType;
    }

    public int getWifiStrength() {
        return wifiStrength;
    }

    public void setWifiStrength(int wifiStrength) {
        this.wifiStrength = wifiStrength;
    }

    public int getF4gStrength() {
        return f4gStrength;
    }

    public void setF4gStrength(int f4gStrength) {
        this.f4gStrength = f4gStrength;
    }

    public int getServerStatus() {
        return serverStatus;
    }

    public void setServerStatus(int serverStatus) {
        this.serverStatus = serverStatus;
    }

    public int getBat1_4021_Pdischr() {
        return bat1_4021_Pdischr;
    }

    public void setBat1_4021_Pdischr(int bat1_4021_Pdischr) {
        this.bat1_4021_Pdischr = bat1_4021_Pdischr;
    }

    public int getBat1_4023_Pchr() {
        return bat1_4023_Pchr;
    }

    public void setBat1_4023_Pchr(int bat1_4023_Pchr) {
        this.bat1_4023_Pchr = bat1_4023_Pchr;
    }

    public String getDtc() {
        return dtc;
    }

    public void setDtc(String dtc) {
        this.dtc = dtc;
    }
}
