package com.welbedex.shinetools.module.localbox.sph10k.config.second;

/**
 * One fault or warning entry: its code and name as the title, its help text as the content.
 */
public class SPHXWarnErrBean {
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
