/*
 * Read-only server entry with an id, a url and two display names; with no setters, the fields stay
 * 0 or null unless filled reflectively.
 */
package com.welbedex.shinetools.addstation.bean;

/**
 * One server the signed-in account may use.
 */
public class OssServerListBean {
    private int id;
    private String url;
    private String cnName;
    private String enName;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getCnName() {
        return cnName;
    }

    public String getEnName() {
        return enName;
    }
}
