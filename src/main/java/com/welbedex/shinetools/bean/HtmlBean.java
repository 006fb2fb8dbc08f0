package com.welbedex.shinetools.bean;

/**
 * One line of coloured text: a title, then the value in color, then its unit.
 */
public class HtmlBean {
    private String title;
    private String color;
    private String value;
    private String unit;

    public HtmlBean(String title, String color, String value, String unit) {
        this.title = title;
        this.color = color;
        this.value = value;
        this.unit = unit;
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }
}
