package com.welbedex.shinetools.bean;

/**
 * One page of a tutorial: a title, its text and its picture.
 */
public class TutorialBean {
    private String title;
    private String content;
    private int pic;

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

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }
}
