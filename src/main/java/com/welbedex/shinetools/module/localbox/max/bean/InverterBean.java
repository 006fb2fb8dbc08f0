/*
 * Holds one inverter's identity (model, firmware, serial number, account) plus a utility code and
 * grid protection settings as strings: fast, slow and medium over- and undervoltage limits, each
 * with a value and a time, instant-start voltage and the grid voltage range. The class exposes no
 * accessors, and every instance reports list item type 0.
 */
package com.welbedex.shinetools.module.localbox.max.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class InverterBean implements MultiItemEntity {
    private String inverterModel;
    private String firmwareVersion;
    private String inverterSerialNumber;
    private String account;

    private String utilityCode;
    private String overvoltageLimitFastValue;
    private String overvoltageLimitFastTime;
    private String undervoltageLimitFastValue;
    private String undervoltageLimitFastTime;
    private String overvoltageLimitSlowValue;
    private String overvoltageLimitSlowTime;
    private String undervoltageLimitSlowValue;
    private String undervoltageLimitSlowTime;
    private String undervoltageLimitMediumValue;
    private String undervoltageLimitMediumTime;
    private String instantStartVoltageValue;
    private String instantStartVoltageTime;
    private String gridVoltageRangeHighValue;
    private String gridVoltageRangeLowValue;

    /**
     * A constant 0 means every instance of this bean shares one view type when shown in a
     * multi-item adapter.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
