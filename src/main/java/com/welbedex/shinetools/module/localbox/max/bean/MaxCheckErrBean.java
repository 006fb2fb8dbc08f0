/*
 * Mutable holder for one chart curve's display state, with plain getters and setters and no
 * checks; the cursor readings are stored as the strings the caller passes in.
 */
package com.welbedex.shinetools.module.localbox.max.bean;

/**
 * One curve of the fault-wave chart: its colour, ID (-1 while unset), selection, the cursor values
 * and the display multiple with the one before it.
 */
public class MaxCheckErrBean {
    private int imgColorId;
    private String title;
    /**
     * Starts at -1 instead of Java's default 0, so a bean given ID 0 stays distinct from one never
     * given an ID.
     */
    private int errId = -1;
    /**
     * A plain flag: selecting one curve here does not clear the flag on any other curve.
     */
    private boolean select;
    private String xValue;
    private String yValue;
    /**
     * Both multiples default to 0.0 and are set separately; nothing here copies multiple into
     * preMult when it changes.
     */
    private double multiple;
    private double preMult;

    public int getImgColorId() {
        return imgColorId;
    }

    public void setImgColorId(int imgColorId) {
        this.imgColorId = imgColorId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getErrId() {
        return errId;
    }

    public void setErrId(int errId) {
        this.errId = errId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getxValue() {
        return xValue;
    }

    public void setxValue(String xValue) {
        this.xValue = xValue;
    }

    public String getyValue() {
        return yValue;
    }

    public void setyValue(String yValue) {
        this.yValue = yValue;
    }

    public double getMultiple() {
        return multiple;
    }

    public void setMultiple(double multiple) {
        this.multiple = multiple;
    }

    public double getPreMult() {
        return preMult;
    }

    public void setPreMult(double preMult) {
        this.preMult = preMult;
    }

}
