package com.welbedex.shinetools.modbusbox.bean;

/**
 * One datalogger parameter to set with command 0x18: its number, the length of its value and the value.
 */
public class DatalogAPSetParam {
    private int paramnum;
    private int length;
    private String value;

    public int getParamnum() {
        return paramnum;
    }

    public void setParamnum(int paramnum) {
        this.paramnum = paramnum;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
