/*
 * Collects an auto test report: header strings that are set one by one, and a list of steps in
 * which each step is a list of rows. The list is created together with the report and has no
 * setter, so callers fill it through the list that getList returns.
 */
package com.welbedex.shinetools.module.localbox.tlxh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The auto test report handed to the report screen: header fields and one row list per finished step.
 */
public class TLXHAutoTestReportBean {
    /**
     * The header fields are plain strings with no parsing or checks, and they stay null until set.
     */
    private String title;
    private String startDate;
    private String startTime;
    private String finishTime;
    private String deviceSn;
    private String model;
    private String version;
    /**
     * The outer index is the step and the inner index is that step's rows; it starts empty and is
     * never null.
     */
    private List<List<TLXHToolAutoTestBean>> list = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns the report's own list, not a copy, so adding to it changes the report.
     */
    public List<List<TLXHToolAutoTestBean>> getList() {
        return list;
    }
}
