/*
 * Mutable holder for one row's title and content text; both fields stay null until their setters
 * are called.
 */
package com.welbedex.shinetools.addstation.common.widget;

/**
 * One title / value row of the station screenshot.
 */
public class StationParamBean {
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
