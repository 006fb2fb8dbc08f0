/*
 * Realm-stored object holding one URL string. primaryKey has no setter here, so every instance
 * keeps the int default 0, and toString prints both fields.
 */
package com.welbedex.shinetools.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class OssUrlBean extends RealmObject {
    /**
     * 一个realm只允许有一个数据
     */
    @PrimaryKey
    private int primaryKey;
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public OssUrlBean() {
    }

    @Override
    public String toString() {
        return "UrlBean{" +
                "primaryKey=" + primaryKey +
                ", url='" + url + '\'' +
                '}';
    }
}
