/*
 * Distinct integer codes 1 to 7 for grid compliance entries; a new entry needs a value no other
 * constant uses.
 */
package com.welbedex.shinetools.constant;

public class GridComplianceTypeConstant {

    public static final int INVERTER_CONFIG = 1;
    public static final int INVERTER_TITTLE = 2;
    public static final int INVERTER_VOLT_THREE_TITTLE = 3;
    public static final int INVERTER_VOLT_THREE_VALUE = 4;
    public static final int INVERTER_VOLT_DOUBLE_TITTLE = 5;
    public static final int INVERTER_VOLT_DOUBLE_VALUE = 6;
    public static final int INVERTER_VOLT_ONE_TITTLE = 7;
}
