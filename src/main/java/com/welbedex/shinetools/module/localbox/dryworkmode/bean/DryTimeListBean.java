/*
 * Holds up to three daily time windows, each a TimePeriodBean tied to a TimePeriodPosition slot,
 * and converts them to and from "HH:MM-HH:MM" text. setTimePeriod routes a bean into its slot by
 * its position. getValidTimeList collects the filled slots, and getAddTimePeriodBean picks the
 * first slot that is present but still all zeros. A period counts as filled only when isValid
 * finds a nonzero field, so "00:00-00:00" is treated as empty.
 */
package com.welbedex.shinetools.module.localbox.dryworkmode.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DryTimeListBean implements Serializable {

    private TimePeriodBean timePeriod1;
    private TimePeriodBean timePeriod2;
    private TimePeriodBean timePeriod3;

    public TimePeriodBean getTimePeriod1() {
        return timePeriod1;
    }

    public void setTimePeriod1(TimePeriodBean timePeriod1) {
        this.timePeriod1 = timePeriod1;
    }

    public TimePeriodBean getTimePeriod2() {
        return timePeriod2;
    }

    public void setTimePeriod2(TimePeriodBean timePeriod2) {
        this.timePeriod2 = timePeriod2;
    }

    public TimePeriodBean getTimePeriod3() {
        return timePeriod3;
    }

    public void setTimePeriod3(TimePeriodBean timePeriod3) {
        this.timePeriod3 = timePeriod3;
    }

    /**
     * The target field is chosen from the bean's own position, so setPosition must be called
     * first; a null position makes the switch throw NullPointerException, and a bean built by
     * convert has none.
     */
    public void setTimePeriod(TimePeriodBean timePeriodBean) {
        switch (timePeriodBean.getPosition()) {
            case TIME_PERIOD_POSITION_1:
                setTimePeriod1(timePeriodBean);
                break;
            case TIME_PERIOD_POSITION_2:
                setTimePeriod2(timePeriodBean);
                break;
            case TIME_PERIOD_POSITION_3:
                setTimePeriod3(timePeriodBean);
                break;
        }
    }

    /**
     * Checks slot 1, then 2, then 3, and returns the first bean that exists but is all zeros; null
     * slots are skipped. Returns null when every slot is missing or already holds a nonzero time.
     */
    public TimePeriodBean getAddTimePeriodBean(){
        if(timePeriod1 != null && !timePeriod1.isValid()){
            return timePeriod1;
        }

        if(timePeriod2 != null && !timePeriod2.isValid()){
            return timePeriod2;
        }

        if(timePeriod3 != null && !timePeriod3.isValid()){
            return timePeriod3;
        }

        return null;
    }

    /**
     * Returns a new list, possibly empty, of at most three beans in slot order.
     */
    public List<TimePeriodBean> getValidTimeList(){
        List<TimePeriodBean> validList = new ArrayList<>();

        if(timePeriod1 != null && timePeriod1.isValid()){
            validList.add(timePeriod1);
        }

        if(timePeriod2 != null && timePeriod2.isValid()){
            validList.add(timePeriod2);
        }

        if(timePeriod3 != null && timePeriod3.isValid()){
            validList.add(timePeriod3);
        }

        return validList;
    }

    /**
     *
     * 当前时间段索引 枚举
     *
     */
    public enum TimePeriodPosition{
        TIME_PERIOD_POSITION_1(1, 667, 668),
        TIME_PERIOD_POSITION_2(2, 669, 670),
        TIME_PERIOD_POSITION_3(3, 671, 672)
        ;

        /**
         * Each constant holds its 1-based slot number and the two values read by getStartTimeFun
         * and getEndTimeFun; for example, slot 2 has 669 and 670.
         */
        int position;
        int startTimeFun;
        int endTimeFun;

        TimePeriodPosition(int position, int startTimeFun, int endTimeFun){
            this.position = position;
            this.startTimeFun = startTimeFun;
            this.endTimeFun = endTimeFun;
        }

        public int getPosition() {
            return position;
        }

        public int getStartTimeFun() {
            return startTimeFun;
        }

        public int getEndTimeFun() {
            return endTimeFun;
        }

        /**
         * Returns a new array of the fixed value 3, then the first constant's start value and the
         * last constant's end value: {3, 667, 672} with the current constants.
         */
        public static int[] getFuns(){
            int[] funs = new int[3];

            funs[0] = 3;
            funs[1] = values()[0].startTimeFun;
            funs[2] = values()[values().length-1].endTimeFun;

            return funs;
        }

    }

    /**
     *
     * 时间段实体
     *
     */
    public static class TimePeriodBean implements Serializable {
        private TimePeriodPosition position;
        private int startHour, startMinute;
        private int endHour, endMinute;

        public TimePeriodPosition getPosition() {
            return position;
        }

        public void setPosition(TimePeriodPosition position) {
            this.position = position;
        }

        public int getStartHour() {
            return startHour;
        }

        public void setStartHour(int startHour) {
            this.startHour = startHour;
        }

        public int getStartMinute() {
            return startMinute;
        }

        public void setStartMinute(int startMinute) {
            this.startMinute = startMinute;
        }

        public int getEndHour() {
            return endHour;
        }

        public void setEndHour(int endHour) {
            this.endHour = endHour;
        }

        public int getEndMinute() {
            return endMinute;
        }

        public void setEndMinute(int endMinute) {
            this.endMinute = endMinute;
        }

        public TimePeriodBean(int startHour, int startMinute, int endHour, int endMinute) {
            this.startHour = startHour;
            this.startMinute = startMinute;
            this.endHour = endHour;
            this.endMinute = endMinute;
        }

        /**
         * Splits on "-" and then ":", so "08:30-17:05" yields 8, 30, 17, 5. Text without these
         * separators throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
         * NumberFormatException.
         */
        public static final TimePeriodBean convert(String timePeriod){
            String[] startAndEndTime = timePeriod.split("-");

            String[] startTimeArray = startAndEndTime[0].split(":");
            int startHour = timeStrToInt(startTimeArray[0]);
            int startMinute = timeStrToInt(startTimeArray[1]);

            String[] endTimeArray = startAndEndTime[1].split(":");
            int endHour = timeStrToInt(endTimeArray[0]);
            int endMinute = timeStrToInt(endTimeArray[1]);

            return new TimePeriodBean(startHour, startMinute, endHour, endMinute);
        }

        /**
         * Pads values below 10 with one zero, so 5 gives "05" and 12 gives "12".
         */
        public static String timeIntToStr(int time){

            return time < 10 ? "0" + time : String.valueOf(time);
        }

        /**
         * Drops one leading zero before parsing, so "08" gives 8 and "00" gives 0.
         */
        public static int timeStrToInt(String time){
            if(time.startsWith("0")){
                return Integer.parseInt(time.substring(1));
            }

            return Integer.parseInt(time);
        }

        /**
         * Writes the shape that convert reads, so 8, 30, 17, 5 gives "08:30-17:05" and parses back
         * to the same numbers.
         */
        public String getTimePeriodStr(){
            return String.format("%s:%s-%s:%s", timeIntToStr(startHour), timeIntToStr(startMinute), timeIntToStr(endHour), timeIntToStr(endMinute));
        }

        /**
         * A default or "00:00-00:00" period returns false, which this class treats as an unused
         * slot.
         */
        public boolean isValid(){
            return startHour != 0 || startMinute != 0 || endHour != 0 || endMinute != 0;
        }

    }
}
