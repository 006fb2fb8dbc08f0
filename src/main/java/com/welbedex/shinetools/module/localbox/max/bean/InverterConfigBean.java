/*
 * A list row with a name, a time, a value and an integer type. The type set through
 * setInverterType is also returned as the item type, so a multi-item adapter picks each row's
 * layout from it. Callers fill the four fields through the setters before the row is shown, and
 * toString prints all four for logging.
 */
package com.welbedex.shinetools.module.localbox.max.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class InverterConfigBean implements MultiItemEntity{
    private String InverterName;
    private String InverterTime;
    private String InverterValue;
    private int InverterType;

    public String getInverterName() {
        return InverterName;
    }

    public void setInverterName(String inverterName) {
        InverterName = inverterName;
    }

    public String getInverterTime() {
        return InverterTime;
    }

    public void setInverterTime(String inverterTime) {
        InverterTime = inverterTime;
    }

    public String getInverterValue() {
        return InverterValue;
    }

    public void setInverterValue(String inverterValue) {
        InverterValue = inverterValue;
    }

    public int getInverterType() {
        return InverterType;
    }

    public void setInverterType(int inverterType) {
        InverterType = inverterType;
    }

    /**
     * Returns the same field as getInverterType, so changing the type after the row is in an
     * adapter also changes the layout it is bound with, once the adapter is refreshed.
     */
    @Override
    public int getItemType() {
        return InverterType;
    }

    /**
     * Strings are quoted and the type is printed as a bare number; null fields print as null.
     */
    @Override
    public String toString() {
        return "InverterConfigBean{" +
                "InverterName='" + InverterName + '\'' +
                ", InverterTime='" + InverterTime + '\'' +
                ", InverterValue='" + InverterValue + '\'' +
                ", InverterType=" + InverterType +
                '}';
    }
}
