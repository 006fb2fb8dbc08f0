package com.welbedex.shinetools.bean;

/**
 * One row of the battery (BDC) information: a title and its value.
 */
public class UsBdcInfoBean {
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
