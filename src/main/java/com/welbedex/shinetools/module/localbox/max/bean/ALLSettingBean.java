/*
 * Mutable row model that the setting screens fill once and the adapter reads; it has plain getters
 * and setters and no checks. A screen sends funs to request a value, stores the reply in value and
 * valueStr, and builds its write frames from funSet.
 */
package com.welbedex.shinetools.module.localbox.max.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import kotlin.Pair;

/**
 * One row of a device setting list: title, row type (see DeviceSettingAdapter), the Modbus read
 * command (funs), write command (funSet) and extra write commands, options, hint, multiplier,
 * the raw value and the text shown.
 */
public class ALLSettingBean implements MultiItemEntity {
    /**
     * Returned by getItemType, which MultiItemEntity requires; the multi-type adapter picks the
     * row layout by this number.
     */
    private int itemType;
    private String title;
    private String register;
    private String unit;
    /**
     * Holds {function, first register, last register}: {3, 542, 542} reads one register, and {3,
     * 45, 50} reads six.
     */
    private int[] funs;
    /**
     * Holds {function, register, value}. The value slot has a placeholder (0 or -1) until a screen
     * puts the real value into it, or into a copy of the frame, just before sending.
     */
    private int[] funSet;
    /**
     * Holds one write frame per register, such as six frames for registers 45..50 on the time row,
     * each with the same -1 placeholder.
     */
    private int[][] doubleFunset;
    private int[][][] threeFunSet;
    private String[] items;
    private String hint;
    /**
     * Multiplier between the register value and the shown value; the shown screens set 1, and the
     * PF rows get 0.01.
     */
    private float mul;
    /**
     * Holds the raw reading; the shown screens set valueStr to the same text when a reply or an
     * edit arrives.
     */
    private String value;
    private String valueStr;
    private String uuid;
    private Pair<Double, Double> range;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRegister() {
        return register;
    }

    public void setRegister(String register) {
        this.register = register;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int[] getFuns() {
        return funs;
    }

    public void setFuns(int[] funs) {
        this.funs = funs;
    }

    public int[] getFunSet() {
        return funSet;
    }

    public void setFunSet(int[] funSet) {
        this.funSet = funSet;
    }

    public int[][] getDoubleFunset() {
        return doubleFunset;
    }

    public void setDoubleFunset(int[][] doubleFunset) {
        this.doubleFunset = doubleFunset;
    }

    public int[][][] getThreeFunSet() {
        return threeFunSet;
    }

    public void setThreeFunSet(int[][][] threeFunSet) {
        this.threeFunSet = threeFunSet;
    }

    public String[] getItems() {
        return items;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public float getMul() {
        return mul;
    }

    public void setMul(float mul) {
        this.mul = mul;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueStr() {
        return valueStr;
    }

    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Pair<Double, Double> getRange() {
        return range;
    }

    public void setRange(Pair<Double, Double> range) {
        this.range = range;
    }

}
