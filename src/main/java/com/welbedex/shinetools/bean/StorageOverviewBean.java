package com.welbedex.shinetools.bean;

/**
 * One tile of the storage overview: a title, its value and the colour of its mark.
 */
public class StorageOverviewBean {
    private String title;
    private String content;
    private int colorId;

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

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }
}
