package com.welbedex.shinetools.module.inverterUpdata;

/**
 * The upgrade package the server offers: where to fetch it and its version.
 */
public class FileDownBean {
    private String url;
    private String version;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /** The file name the package is stored under: the last part of its address. */
    public String getFileName() {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
