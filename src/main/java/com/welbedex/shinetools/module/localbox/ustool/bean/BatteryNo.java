/*
 * Maps the two batteries between the number shown to users, 1 or 2, and the internal number, 0 or
 * 1.
 */
package com.welbedex.shinetools.module.localbox.ustool.bean;

public enum BatteryNo {
    BATTERY_NO1(0,1),BATTERY_NO2(1,2);
    private final int no;
    private final int showNo;

    BatteryNo(int no,int showNo){
        this.no = no;
        this.showNo = showNo;
    }
    public int getNo(){
        return no;
    }

    public int getShowNo() {
        return showNo;
    }
    public static BatteryNo fromShowNo(int showNo) {
        for (BatteryNo batteryNo : BatteryNo.values()) {
            if (batteryNo.getShowNo() == showNo) {
                return batteryNo;
            }
        }
        // Any unmatched value, such as 0 or 3, falls back to the first battery.
        return BATTERY_NO1;
    }

}
