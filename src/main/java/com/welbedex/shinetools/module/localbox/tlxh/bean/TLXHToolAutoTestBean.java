/*
 * Holds the string fields of one auto test report row. Nothing is computed or parsed here, so
 * callers must format every value, numbers and times included, before setting it.
 */
package com.welbedex.shinetools.module.localbox.tlxh.bean;

/**
 * One step of the auto test report: title and content shown, and the step values behind the content.
 */
public class TLXHToolAutoTestBean {
    private String title;
    private String content;
    /**
     * The step's stage and state, both kept as text.
     */
    private String process;
    private String status;
    /**
     * Each value has a matching time field: pointTime goes with point, and pointValueTime goes
     * with pointValue.
     */
    private String point;
    private String pointTime;
    private String pointValue;
    private String pointValueTime;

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

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getPointTime() {
        return pointTime;
    }

    public void setPointTime(String pointTime) {
        this.pointTime = pointTime;
    }

    public String getPointValue() {
        return pointValue;
    }

    public void setPointValue(String pointValue) {
        this.pointValue = pointValue;
    }

    public String getPointValueTime() {
        return pointValueTime;
    }

    public void setPointValueTime(String pointValueTime) {
        this.pointValueTime = pointValueTime;
    }

}
