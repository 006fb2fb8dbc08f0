package com.welbedex.shinetools.module.localbox.ustool.bean;

/**
 * A settings entry of the tool main screen: icon and title.
 */
public class UsToolParamBean {
    private int icon;
    private String title;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
