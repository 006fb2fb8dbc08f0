/*
 * Holds one BDC's identity texts and its power and energy figures as plain fields behind getters
 * and setters. The register parsers fill it and the BDC page reads it back to show its rows. The
 * class has no logic of its own: it does no parsing, scaling or checking, so each field holds
 * exactly what the last setter stored.
 */
package com.welbedex.shinetools.module.localbox.ustool.bean;

/**
 * One BDC's identity and statistics, as the BDC page (OnlyUSBDCParamActivity, and
 * MODXHBatParamActivity that shows the same rows) reads them. RegisterParseUtil.parseUSHold3085T3124
 * fills the texts, parseUSHold3165T3233 the powers and energies.
 */
public class BDCInfoBean {
    /**
     * Text fields start as empty strings rather than null, so rows read before any reply is parsed
     * show empty text.
     */
    private String batModel = "";
    private String bdc_serialnumber = "";
    private String bdc_mode = "";
    private String m3_version = "";
    private String bms_version = "";
    private String bmsHwVersion = "";
    private String bdcHwVersion = "";
    private String battery_company = "";
    /**
     * battery_num is kept as a String like the other identity fields, so it is shown as given and
     * is not used in any arithmetic here.
     */
    private String battery_num = "";
    /**
     * The numeric fields start at 0.0 until a reply is parsed. They store whatever value the
     * parser computed, with no unit conversion in this class.
     */
    private double battery_charge_power;
    private double battery_dischage_power;
    private double chage_total;
    private double discharge_total;

    public String getBatModel() {
        return batModel;
    }

    public void setBatModel(String batModel) {
        this.batModel = batModel;
    }

    public String getBdc_serialnumber() {
        return bdc_serialnumber;
    }

    /**
     * Setters store the value as given, so passing null replaces the empty default and the
     * matching getter then returns null.
     */
    public void setBdc_serialnumber(String bdc_serialnumber) {
        this.bdc_serialnumber = bdc_serialnumber;
    }

    public String getBdc_mode() {
        return bdc_mode;
    }

    public void setBdc_mode(String bdc_mode) {
        this.bdc_mode = bdc_mode;
    }

    public String getM3_version() {
        return m3_version;
    }

    public void setM3_version(String m3_version) {
        this.m3_version = m3_version;
    }

    public String getBms_version() {
        return bms_version;
    }

    public void setBms_version(String bms_version) {
        this.bms_version = bms_version;
    }

    public String getBmsHwVersion() {
        return bmsHwVersion;
    }

    public void setBmsHwVersion(String bmsHwVersion) {
        this.bmsHwVersion = bmsHwVersion;
    }

    public String getBdcHwVersion() {
        return bdcHwVersion;
    }

    public void setBdcHwVersion(String bdcHwVersion) {
        this.bdcHwVersion = bdcHwVersion;
    }

    public String getBattery_company() {
        return battery_company;
    }

    public void setBattery_company(String battery_company) {
        this.battery_company = battery_company;
    }

    public String getBattery_num() {
        return battery_num;
    }

    public void setBattery_num(String battery_num) {
        this.battery_num = battery_num;
    }

    public double getBattery_charge_power() {
        return battery_charge_power;
    }

    public void setBattery_charge_power(double battery_charge_power) {
        this.battery_charge_power = battery_charge_power;
    }

    public double getBattery_dischage_power() {
        return battery_dischage_power;
    }

    /**
     * The field and accessor names keep the spelling "dischage", so calls must use it as written.
     */
    public void setBattery_dischage_power(double battery_dischage_power) {
        this.battery_dischage_power = battery_dischage_power;
    }

    public double getChage_total() {
        return chage_total;
    }

    public void setChage_total(double chage_total) {
        this.chage_total = chage_total;
    }

    public double getDischarge_total() {
        return discharge_total;
    }

    public void setDischarge_total(double discharge_total) {
        this.discharge_total = discharge_total;
    }
}
