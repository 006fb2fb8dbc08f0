/*
 * Carries the display values of one tile as already-formatted strings, except for the icon and
 * colour, which are ints. Nothing is computed here, so whoever fills the tile formats every value
 * first, and the view only copies the values in.
 */
package com.welbedex.shinetools.module.localbox.tlxh.bean;

/**
 * One energy or power tile: icon, title, today/total energy with their labels, or a single content value.
 */
public class TLXHEleBean {
    /**
     * Drawable resource id; it stays 0 until set.
     */
    private int drawableResId;
    private String title;
    private String content;
    /**
     * The colour of the content text, kept as an int.
     */
    private int contentColor;
    /**
     * Each energy value has its own label, so the today half and the total half of a tile can
     * carry different titles.
     */
    private String todayTitle;
    private String todayEle;
    private String totalTitle;
    private String totalEle;
    /**
     * One unit string for the tile, kept apart from the value strings.
     */
    private String unit;

    public int getDrawableResId() {
        return drawableResId;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentColor() {
        return contentColor;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public String getTodayTitle() {
        return todayTitle;
    }

    public void setTodayTitle(String todayTitle) {
        this.todayTitle = todayTitle;
    }

    public String getTodayEle() {
        return todayEle;
    }

    public void setTodayEle(String todayEle) {
        this.todayEle = todayEle;
    }

    public String getTotalTitle() {
        return totalTitle;
    }

    public void setTotalTitle(String totalTitle) {
        this.totalTitle = totalTitle;
    }

    public String getTotalEle() {
        return totalEle;
    }

    public void setTotalEle(String totalEle) {
        this.totalEle = totalEle;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
