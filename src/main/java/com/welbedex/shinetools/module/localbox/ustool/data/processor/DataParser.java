/*
 * Decodes blocks of inverter register data into the sections of a GridRegisterBean. Each method
 * pulls values with MaxWifiParseUtil at fixed indices, fills a section object from the bean's
 * build methods and stores it back on the bean. Methods taking addressPosition are called once per
 * block and build one section across calls through static fields, so the position that creates a
 * section must run before the positions that fill it. setOverVoltDataBean at position 0 also sets
 * the static power factor that setSystemConfig and later over-voltage positions scale by, so it
 * has to run first.
 */
package com.welbedex.shinetools.module.localbox.ustool.data.processor;

import android.app.Activity;
import android.content.Context;

import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.module.localbox.ustool.bean.GridRegisterBean;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.SharedPreferencesUnit;

public class DataParser {

    /**
     * Created at position 0 and completed at position 4. A position 4 call made before any
     * position 0 call throws NullPointerException.
     */
    public static GridRegisterBean.SystemConfiguration systemConfiguration;

    /**
     * Holds the reference power divided by 10 and is set only in setOverVoltDataBean at position
     * 0. Until then it is 0, which zeroes the scaled values in setSystemConfig and makes
     * setOverVoltDataBean position 3 divide by zero.
     */
    private static int power;

    public static void setSystemConfig(GridRegisterBean gridRegisterBean, byte[] dates, int addressPosition) {
        if (addressPosition == 0) {
            systemConfiguration = gridRegisterBean.buildSystemConfiguration();
            int switchedModeValue = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 0, 0, 1));
            systemConfiguration.setSwitchedModePowerConverter(switchedModeValue);
            int reverseProtectionValue = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 123, 0, 1));
            LogUtil.i(reverseProtectionValue + "-----setSystemConfig: 我们看防逆流功率是多少？" + power);
            // Scaled by power: a raw 50 with power 123 stores 6150.
            systemConfiguration.setPowerReverseProtection(reverseProtectionValue * power);
        }
        if (addressPosition == 4) {
            int emsStateValue = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 3044, 0, 1));
            systemConfiguration.setEmsState(emsStateValue);

            int chargePower = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 3047, 0, 1));
            // Treated as a percentage of power with integer truncation: 80 × 123 / 100 = 98.4,
            // stored as 98.
            systemConfiguration.setChargePower(chargePower * power / 100);

            int acChargeEnable = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 3049, 0, 1));
            systemConfiguration.setACChargeEnable(acChargeEnable);

            int gridDisconnectEnable = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 3079, 0, 1));
            systemConfiguration.setGridDisconnectEnable(gridDisconnectEnable);

            // The section is attached to the bean only here, so a sequence that stops after
            // position 0 leaves the bean without it.
            gridRegisterBean.setSystemConfiguration(systemConfiguration);
        }
    }


    /**
     * Reads each limit together with its time from a second index, then fills the over-limit,
     * under-limit and grid voltage range sections from one block.
     */
    public static void setVoltDataBean(GridRegisterBean gridRegisterBean, byte[] dates) {
        int v_f = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 57, 0, 1));
        int v_t_f = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 71, 0, 1));

        int v_l = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 53, 0, 1));
        int v_l_t = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 69, 0, 1));

        int vb_f = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 60, 0, 1));
        int vb_t_f = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 76, 0, 1));

        int vb_l1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 56, 0, 1));
        int vb_l_t1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 70, 0, 1));

        int vb_l3 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 52, 0, 1));
        int vb_l_t3 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 68, 0, 1));

        int vm_h = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 65, 0, 1));
        int vm_l = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 64, 0, 1));


        // The nested over and under beans are built from voltageLimitBean and set on it before it
        // is attached to the bean at the end.
        GridRegisterBean.VoltageLimitBean voltageLimitBean = gridRegisterBean.buildVoltageLimitBean();
        GridRegisterBean.VoltageOverLimitBean voltageOverLimitBean = voltageLimitBean.buildVoltageOverLimitBean();

        voltageOverLimitBean.setOver_voltage_limiting_fast(v_f);
        voltageOverLimitBean.setOver_voltage_limiting_time_fast(v_t_f);
        voltageOverLimitBean.setOver_voltage_limiting_slow(v_l);
        voltageOverLimitBean.setOver_voltage_limiting_time_slow(v_l_t);
        voltageLimitBean.setVoltageOverLimit(voltageOverLimitBean);

        GridRegisterBean.VoltageUnderLimitBean voltageUnderLimitBean = voltageLimitBean.buildVoltageUnderLimitBean();

        voltageUnderLimitBean.setUnder_voltage_limiting_fast(vb_f);
        voltageUnderLimitBean.setUnder_voltage_limiting_time_fast(vb_t_f);
        voltageUnderLimitBean.setUnder_voltage_limiting_medium(vb_l1);
        voltageUnderLimitBean.setUnder_voltage_limiting_time_medium(vb_l_t1);
        voltageUnderLimitBean.setUnder_voltage_limiting_slow(vb_l3);
        voltageUnderLimitBean.setUnder_voltage_limiting_time_slow(vb_l_t3);

        voltageLimitBean.setVoltageUnderLimit(voltageUnderLimitBean);

        GridRegisterBean.PowerGridVoltageRange powerGridVoltageRange = gridRegisterBean.buildPowerGridVoltageRange();
        powerGridVoltageRange.setMaxVoltage(vm_h);
        powerGridVoltageRange.setMinVoltage(vm_l);

        gridRegisterBean.setPowerGridVoltageRange(powerGridVoltageRange);

        gridRegisterBean.setVoltageLimitBean(voltageLimitBean);

    }

    /**
     * Reads fast and slow over- and under-frequency limits with their times into objects built
     * from frequencyLimit. It then reads the grid frequency range, with index 67 as the high bound
     * and 66 as the low bound.
     */
    public static void setFreqDataBean(GridRegisterBean gridRegisterBean, byte[] dates) {

        int f_f = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 59, 0, 1));
        int f_f_t = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 75, 0, 1));

        int f_fl = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 55, 0, 1));
        int f_fl_t = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 73, 0, 1));

        int fb_f = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 58, 0, 1));
        int fb_f_f = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 74, 0, 1));

        int fb_fl = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 54, 0, 1));
        int fb_f_l = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 72, 0, 1));


        GridRegisterBean.FrequencyLimit frequencyLimit = gridRegisterBean.buildFrequencyLimit();
        GridRegisterBean.FrequencyLimit.OverFrequency overFrequenc = frequencyLimit.buildOverFrequency();
        GridRegisterBean.FrequencyLimit.UnderFrequency underFrequenc = frequencyLimit.buildUnderFrequency();

        overFrequenc.setOverFrequencyLimitFast(f_f);
        overFrequenc.setOverFrequencyLimitTimeFast(f_f_t);
        overFrequenc.setOverFrequencyLimitSlow(f_fl);
        overFrequenc.setOverFrequencyLimitTimeSlow(f_fl_t);

        underFrequenc.setUnderFrequencyLimitFast(fb_f);
        underFrequenc.setUnderFrequencyLimitTimeFast(fb_f_f);
        underFrequenc.setUnderFrequencyLimitSlow(fb_fl);
        underFrequenc.setUnderFrequencyLimitTimeSlow(fb_f_l);

        int fm_h = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 67, 0, 1));
        int fm_l = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 66, 0, 1));
        GridRegisterBean.GridFrequencyRange gridFrequencyRange = gridRegisterBean.buildGridFrequencyRange();

        gridFrequencyRange.setHigh(fm_h);
        gridFrequencyRange.setLow(fm_l);

        gridRegisterBean.setGridFrequencyRange(gridFrequencyRange);

    }

    /**
     * Index 18 gives the start-up connection time and index 19 the grid reconnection time.
     */
    public static void setReconnectDataBean(GridRegisterBean gridRegisterBean, byte[] dates) {
        int r_f = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 18, 0, 1));
        int r_l = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 19, 0, 1));

        GridRegisterBean.ConnectionTime connectionTime = gridRegisterBean.buildConnectionTime();

        connectionTime.setStartUpConnectionTime(r_f);
        connectionTime.setGridReconnectionTime(r_l);

        gridRegisterBean.setConnectionTime(connectionTime);

    }

    /**
     * Only index 20 is read, and it becomes the loading slope of a new SlopeBean.
     */
    public static void setSlopDataBean(GridRegisterBean gridRegisterBean, byte[] dates) {
        int s_d = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 20, 0, 1));
        GridRegisterBean.SlopeBean slopeBean = gridRegisterBean.buildSlopeBean();
        slopeBean.setLoadingSlope(s_d);

        gridRegisterBean.setSlopeBean(slopeBean);
    }

    public static void setOverFreqDataBean(GridRegisterBean gridRegisterBean, byte[] dates) {
        int power_from_freq_enable = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 1, 0, 1));
        // Shift binds tighter than &, so only bit 3 survives: 0x0008 gives 1, 0x0010 gives 0 and
        // 0x0018 gives 1.
        power_from_freq_enable = power_from_freq_enable >> 3 & 0b00000001;
        int start_freq = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 91, 0, 1));
        int slope = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 92, 0, 1));

        GridRegisterBean.OverFrequencyPowerLimit overFrequencyPowerLimit = gridRegisterBean.buildOverFrequencyPowerLimit();
        overFrequencyPowerLimit.setStartFrequency(start_freq);
        overFrequencyPowerLimit.setEnable(power_from_freq_enable);
        overFrequencyPowerLimit.setSlope(slope);

        gridRegisterBean.setOverFrequencyPowerLimit(overFrequencyPowerLimit);
    }

    /**
     * Built across positions 0, 1 and 3 through the static overVoltagePowerLimit, where positions
     * 1 and 3 fill the object created at position 0.
     */
    public static void setOverVoltDataBean(GridRegisterBean gridRegisterBean, byte[] dates, int addressPosition) {
        if (addressPosition == 0) {
            int OverVoltage = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 1, 0, 1));
            // Bit 6 alone is kept after the shift: 0x0040 gives 1, 0x00C0 gives 1, 0x0080 gives
            // 0.
            OverVoltage = OverVoltage >> 6 & 0b00000001;

            // The value from subBytes(dates, 6, 0, 2) is combined by obtainValueHAndL, then
            // integer-divided by 10: 30000 gives power 3000 and 1234 gives 123.
            int RefPower = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes(dates, 6, 0, 2));
            power = RefPower / 10;
            // The object is created here, so a position 1 or 3 call made before any position 0
            // call throws NullPointerException.
            overVoltagePowerLimit = gridRegisterBean.buildOverVoltagePowerLimit();
            overVoltagePowerLimit.setOverVoltagePowerLimitEnable(OverVoltage);
        }
        if (addressPosition == 1) {
            // The start voltage comes from index 149 and the end voltage from index 148, in that
            // order.
            int StartVoltage = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 149, 0, 1));
            int EndVoltage = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 148, 0, 1));

            GridRegisterBean.OverVoltagePowerLimit.VoltageRange voltageRange = overVoltagePowerLimit.buildVoltageRange();
            voltageRange.setStart(StartVoltage);
            voltageRange.setEnd(EndVoltage);

            overVoltagePowerLimit.setVoltage(voltageRange);
        }
        if (addressPosition == 3) {
            int StartPower = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 553, 0, 1));
            int Endpower = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 551, 0, 1));
            GridRegisterBean.OverVoltagePowerLimit.PowerRange powerRange = overVoltagePowerLimit.buildPowerRange();

            // The same object is set on the bean here and again below, so the bean holds the power
            // range once the method returns.
            gridRegisterBean.setOverVoltagePowerLimit(overVoltagePowerLimit);

            // Integer division by power: 2000 with power 123 gives 16, and a power of 0 throws
            // ArithmeticException.
            powerRange.setStart(StartPower / power);
            powerRange.setEnd(Endpower / power);


            overVoltagePowerLimit.setPower(powerRange);


            gridRegisterBean.setOverVoltagePowerLimit(overVoltagePowerLimit);
        }
    }

    /**
     * These static holders keep sections that are built over several calls. Each keeps the object
     * from the most recent creating call, so later positions fill that object even if it came from
     * an earlier round.
     */
    private static GridRegisterBean.UnderFrequencyChargingLimitBean underFrequencyChargingLimitBean;

    private static GridRegisterBean.OverVoltagePowerLimit overVoltagePowerLimit;

    private static GridRegisterBean.VoltageReactivePowerBean voltageReactivePowerBean;

    /**
     * Position 1 creates the section with its start frequency and decrease slope; position 2 adds
     * the enable flag and attaches the section. A position 2 call throws NullPointerException if
     * position 1 has never run.
     */
    public static void setUnderFreqDataBean(GridRegisterBean gridRegisterBean, byte[] dates, int addressPosition) {
        if (addressPosition == 1) {
            int start_freq = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 142, 0, 1));
            int slope = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 176, 0, 1));

            underFrequencyChargingLimitBean = gridRegisterBean.buildUnderFrequencyChargingLimitBean();
            underFrequencyChargingLimitBean.setStartFrequency(start_freq);
            underFrequencyChargingLimitBean.setDecreaseSlope(slope);

        }
        if (addressPosition == 2) {
            int enable = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 334, 0, 1));
            underFrequencyChargingLimitBean.setUnderFrequencyChargingLimitEnabled(enable);
            gridRegisterBean.setUnderFrequencyChargingLimitBean(underFrequencyChargingLimitBean);

        }
    }

    /**
     * Position 0 creates the section with the enable flag and four voltage points; position 3 adds
     * four more from indices 600 to 603 and attaches the section.
     */
    public static void setVoltageReactivePowerDataBean(GridRegisterBean gridRegisterBean, byte[] dates, int addressPosition) {
        if (addressPosition == 0) {
            int qvw_enable = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 89, 0, 1));
            int q_v_l_v = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 96, 0, 1));
            int q_v_h_v = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 95, 0, 1));
            int q_v_l = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 93, 0, 1));
            int q_v_h = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 94, 0, 1));

            voltageReactivePowerBean = gridRegisterBean.buildVoltageReactivePowerBean();
            voltageReactivePowerBean.setVoltageReactivePowerEnabled(qvw_enable);
            voltageReactivePowerBean.setqVoltageCutInLow(q_v_l_v);
            voltageReactivePowerBean.setqVoltageCutInHigh(q_v_h_v);
            voltageReactivePowerBean.setqVoltageLow(q_v_l);
            voltageReactivePowerBean.setqVoltageHigh(q_v_h);


        }
        if (addressPosition == 3) {
            int q_v_high_v = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 600, 0, 1));

            int q_v_high = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 601, 0, 1));
            int q_v_low_v = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 602, 0, 1));
            int q_v_low = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(dates, 603, 0, 1));
            // Mapping as written: index 600 goes to VoltageQVoltageLow, 601 to
            // VoltageQVoltageHigh, 602 to VoltageQVoltageCutInLow and 603 to
            // VoltageQVoltageCutInHigh.
            voltageReactivePowerBean.setVoltageQVoltageLow(q_v_high_v);
            voltageReactivePowerBean.setVoltageQVoltageHigh(q_v_high);
            voltageReactivePowerBean.setVoltageQVoltageCutInLow(q_v_low_v);
            voltageReactivePowerBean.setVoltageQVoltageCutInHigh(q_v_low);
            gridRegisterBean.setVoltageReactivePowerBean(voltageReactivePowerBean);

        }

    }

    /* 各版本信息*/
    public static void parseCurrentVersion(GridRegisterBean gridRegisterBean, byte[] dates, Context context) {

        // The context must be an Activity; any other Context throws ClassCastException here.
        Activity activity = (Activity) context;
        // Null when the starting intent has no "grid code" extra.
        String gridCode = activity.getIntent().getStringExtra("grid code");
        String username = SharedPreferencesUnit.getInstance(context).get("username");
        // The inverter serial number is taken from the current Wi-Fi SSID, not from the register
        // data.
        String Sn = CommenUtils.getWifiSsid(activity);


        // The version string comes from the first eight values of the block, read as text by
        // obtainRegistValueAsciiYesNull.
        String asciiNumber = MaxWifiParseUtil.obtainRegistValueAsciiYesNull(MaxWifiParseUtil.subBytes125(dates, 0, 0, 8));

        gridRegisterBean.setGridCode(gridCode);
        gridRegisterBean.setUsername(username);
        gridRegisterBean.setInvVersion(asciiNumber);

        gridRegisterBean.setInverterSerialNumber(Sn);

    }

}
