package com.welbedex.shinetools.module.localbox.max.bean;

/**
 * A title/content pair shown in a device info grid.
 */
public class MaxChildBean {
    private String title;
    private String content;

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
