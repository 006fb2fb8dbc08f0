package com.welbedex.shinetools.module.localbox.max.bean;

/**
 * One cell of a device info table; status 0 is a row title, 1 a column title, 2 a value.
 */
public class MaxContentBean {
    private String text;
    private int status;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
