/*
 * Plain getter/setter holder with no checks; a fresh bean has imgId 0 and a null title and content
 * until the caller fills them.
 */
package com.welbedex.shinetools.module.localbox.max.bean;

/**
 * One entry of the smart-check menu: icon, title and description.
 */
public class MaxCheckBean {
    private int imgId;
    private String title;
    private String content;

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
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

}
