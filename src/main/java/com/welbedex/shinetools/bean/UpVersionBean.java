package com.welbedex.shinetools.bean;

/**
 * The app update notice from the server: the version name and code, and the change notes in Chinese and English.
 */
public class UpVersionBean {
    private String android_version;
    private String android_code;
    private String zh_CN;
    private String en_US;

    public String getAndroid_version() {
        return android_version;
    }

    public String getAndroid_code() {
        return android_code;
    }

    public String getZh_CN() {
        return zh_CN;
    }

    public String getEn_US() {
        return en_US;
    }
}
