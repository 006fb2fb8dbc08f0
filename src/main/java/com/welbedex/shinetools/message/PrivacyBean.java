/*
 * Holds eleven independent String properties, each read and written only through its own getter
 * and setter pair, with no validation and no derived values. Title, content, image URL and H5 URL
 * each come in a Cn and an En variant, while h5Url, code and type have a single form.
 */
package com.welbedex.shinetools.message;

public class PrivacyBean {

    /**
     * Every field starts as null and stays null until its setter runs.
     */
    private String titleEn;
    private String contentCn;
    private String titleCn;
    private String imageUrlCn;
    private String h5Url;
    private String code;
    private String type;
    private String imageUrlEn;
    private String contentEn;
    private String h5UrlCn;
    private String h5UrlEn;

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getContentCn() {
        return contentCn;
    }

    public void setContentCn(String contentCn) {
        this.contentCn = contentCn;
    }

    public String getTitleCn() {
        return titleCn;
    }

    public void setTitleCn(String titleCn) {
        this.titleCn = titleCn;
    }

    public String getImageUrlCn() {
        return imageUrlCn;
    }

    public void setImageUrlCn(String imageUrlCn) {
        this.imageUrlCn = imageUrlCn;
    }

    /**
     * Returns only the unsuffixed field and never falls back to h5UrlCn or h5UrlEn when it is
     * null.
     */
    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageUrlEn() {
        return imageUrlEn;
    }

    public void setImageUrlEn(String imageUrlEn) {
        this.imageUrlEn = imageUrlEn;
    }

    public String getContentEn() {
        return contentEn;
    }

    public void setContentEn(String contentEn) {
        this.contentEn = contentEn;
    }

    public String getH5UrlCn() {
        return h5UrlCn;
    }

    public void setH5UrlCn(String h5UrlCn) {
        this.h5UrlCn = h5UrlCn;
    }

    public String getH5UrlEn() {
        return h5UrlEn;
    }

    /**
     * Like every setter here, it accepts null or empty text and overwrites the previous value
     * unchanged.
     */
    public void setH5UrlEn(String h5UrlEn) {
        this.h5UrlEn = h5UrlEn;
    }
}
