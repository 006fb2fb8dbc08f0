/*
 * A plain holder with setters and getters. No field is derived from another, so whoever sets
 * registValue or muilt must also set showValue to keep them in step.
 */
package com.welbedex.shinetools.bean;

/**
 * One ride-through setting: its register, the raw value, the multiplier that turns it into the shown value, and the unit.
 */
public class USVThroughBean {
    private String title;
    private int type;
    /**
     * Where the setting lives among the device registers.
     */
    private int registPos;
    /**
     * The value as read from or written to the register, before scaling.
     */
    private int registValue;
    /**
     * Float, so 0.1 is not exact. For example, a raw 2301 with muilt 0.1 should display as 230.1,
     * which is why Arith.getMulAccuracy rounds the multiplier before multiplying.
     */
    private float muilt;
    /**
     * The scaled text shown to the user, alongside unit.
     */
    private String showValue;
    private String unit;
    private int vol;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRegistPos() {
        return registPos;
    }

    public void setRegistPos(int registPos) {
        this.registPos = registPos;
    }

    public int getRegistValue() {
        return registValue;
    }

    public void setRegistValue(int registValue) {
        this.registValue = registValue;
    }

    public float getMuilt() {
        return muilt;
    }

    public void setMuilt(float muilt) {
        this.muilt = muilt;
    }

    public String getShowValue() {
        return showValue;
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getVol() {
        return vol;
    }

    public void setVol(int vol) {
        this.vol = vol;
    }
}
