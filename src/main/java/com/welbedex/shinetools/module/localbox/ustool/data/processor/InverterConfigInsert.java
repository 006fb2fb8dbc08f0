/*
 * Builds an ordered list of InverterConfigBean display rows for an inverter's grid settings,
 * either as placeholders or filled from a GridRegisterBean. Each constructor fills the one list
 * field once. The no-argument form adds 26 rows whose readings are "----". The bean form adds 60
 * rows, and its first 26 carry the same labels in the same order. Raw register numbers are scaled
 * through Arith, then rendered with one of three DecimalFormat patterns plus a unit suffix. Flags
 * and codes are mapped to localized labels from the application context, and each row's
 * inverterType code decides which of name, value and time get set.
 */
package com.welbedex.shinetools.module.localbox.ustool.data.processor;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.modbusbox.Arith;
import com.welbedex.shinetools.module.localbox.max.bean.InverterConfigBean;
import com.welbedex.shinetools.module.localbox.ustool.bean.GridRegisterBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state beyond its three formatters and the row list. Only the constructors call the
 * private fill methods, so an instance describes one snapshot and is never refilled.
 */
public class InverterConfigInsert {

    /**
     * Fixed one-decimal pattern used for volts, watts, percentages and %/s slopes, so 264 becomes
     * "264.0". It is built with the default locale's symbols, so the decimal separator can be a
     * comma on some devices.
     */
    private DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
    /**
     * Two-decimal pattern used for hertz values and the %/Hz slopes, so 60.5 becomes "60.50".
     */
    private DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
    /**
     * Whole-number pattern used for millisecond and second values. DecimalFormat rounds half-even
     * by default, so 2.5 shows as "2" and 3.5 as "4".
     */
    private DecimalFormat intFormat = new DecimalFormat("0");

    /**
     * Filled by whichever constructor runs. Insertion order is the display order, and a row's
     * position and label are what identify the setting it shows.
     */
    private List<InverterConfigBean> inverterConfigBeanList = new ArrayList<>();

    /**
     * Placeholder form: builds the 26-row skeleton without reading any register data.
     */
    public InverterConfigInsert() {
        defaultData();
    }

    /**
     * Filled form. gridRegisterBean must be non-null, and so must every nested group it returns
     * (system configuration, voltage limits, ranges, power limits and so on). insertData
     * dereferences them without checks, so any null throws NullPointerException before the
     * constructor returns.
     */
    public InverterConfigInsert(GridRegisterBean gridRegisterBean) {
        insertData(gridRegisterBean);
    }

    /**
     * Returns the field itself, not a copy, so any change a caller makes to the list is seen by
     * this instance too.
     */
    public List<InverterConfigBean> getInverterConfigBeanList() {
        return inverterConfigBeanList;
    }

    /**
     * Adds the placeholder rows. Value rows show "----", and type 4 rows also show "----" in their
     * time slot. Type 2 heading rows set only a name, while type 3 and type 5 rows carry localized
     * column labels instead of data. The labels and their order match the first 26 rows insertData
     * adds, so code that reads rows by index sees the same layout before and after data arrives.
     */
    private void defaultData() {
        InverterConfigBean inverterConfigBean = new InverterConfigBean();
        // Labels are resolved from the application context's resources when the list is built, so
        // they follow the device language at that moment.
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key1655));
        // Type 1 row: a name and a single value, with no time slot set.
        inverterConfigBean.setInverterType(1);
        // Four dashes mark a reading that has not arrived yet.
        inverterConfigBean.setInverterValue("----");
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.逆变器型号));
        inverterConfigBean.setInverterType(1);
        inverterConfigBean.setInverterValue("----");
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_inverter_sn));
        inverterConfigBean.setInverterType(1);
        inverterConfigBean.setInverterValue("----");
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key2043));
        inverterConfigBean.setInverterType(1);
        inverterConfigBean.setInverterValue("----");
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key3040));
        inverterConfigBean.setInverterType(1);
        inverterConfigBean.setInverterValue("----");
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_system_config));
        // Type 2 row: only the name is set. It acts as the heading for the type 1 rows that
        // follow.
        inverterConfigBean.setInverterType(2);
        inverterConfigBeanList.add(inverterConfigBean);

        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_switch_mode_power_converter));
        inverterConfigBean.setInverterType(1);
        inverterConfigBean.setInverterValue("----");
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_anti_back_flow_power));
        inverterConfigBean.setInverterType(1);
        inverterConfigBean.setInverterValue("----");
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_ac_charge_enable));
        inverterConfigBean.setInverterType(1);
        inverterConfigBean.setInverterValue("----");
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_ac_power_limit));
        inverterConfigBean.setInverterType(1);
        inverterConfigBean.setInverterValue("----");
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key556));
        inverterConfigBean.setInverterType(1);
        inverterConfigBean.setInverterValue("----");
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key3042));
        inverterConfigBean.setInverterType(1);
        inverterConfigBean.setInverterValue("----");
        inverterConfigBeanList.add(inverterConfigBean);

        inverterConfigBean = new InverterConfigBean();
        // Voltage-limit heading. Like the other type 2 rows, it is followed by a type 3 header row
        // and then the type 4 rows that header describes.
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.电压限制));
        inverterConfigBean.setInverterType(2);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        // Type 3 row: both the time and the value slot hold localized labels rather than readings,
        // forming a two-column header for the type 4 rows after it.
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key469));
        inverterConfigBean.setInverterTime(ShineToosApplication.getContext().getString(R.string.android_key1183));
        inverterConfigBean.setInverterValue(ShineToosApplication.getContext().getString(R.string.android_key1760));
        inverterConfigBean.setInverterType(3);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_over_volt_limit_time_fast));
        inverterConfigBean.setInverterValue("----");
        inverterConfigBean.setInverterTime("----");
        // Type 4 rows fill both the value and the time slot. Here both are placeholders.
        inverterConfigBean.setInverterType(4);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_over_volt_limit_time_slow));
        inverterConfigBean.setInverterValue("----");
        inverterConfigBean.setInverterTime("----");
        inverterConfigBean.setInverterType(4);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_instant_start_volt));
        inverterConfigBean.setInverterValue("----");
        inverterConfigBean.setInverterTime("----");
        inverterConfigBean.setInverterType(4);
        inverterConfigBeanList.add(inverterConfigBean);

        inverterConfigBean = new InverterConfigBean();
        // The under-voltage header uses the m4 and 值 labels. The same pair appears on the
        // over-frequency header below and, in insertData, on the under-frequency header.
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_under_voltage));
        inverterConfigBean.setInverterTime(ShineToosApplication.getContext().getString(R.string.m4));
        inverterConfigBean.setInverterValue(ShineToosApplication.getContext().getString(R.string.值));
        inverterConfigBean.setInverterType(3);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_under_voltage_limit_time_fast));
        inverterConfigBean.setInverterValue("----");
        inverterConfigBean.setInverterTime("----");
        inverterConfigBean.setInverterType(4);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_under_voltage_limit_time_medium));
        inverterConfigBean.setInverterValue("----");
        inverterConfigBean.setInverterTime("----");
        inverterConfigBean.setInverterType(4);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_under_voltage_limit_time_slow));
        inverterConfigBean.setInverterValue("----");
        inverterConfigBean.setInverterTime("----");
        inverterConfigBean.setInverterType(4);
        inverterConfigBeanList.add(inverterConfigBean);


        // Type 5 row: a name plus a label in the value slot and no time. It is followed by type 6
        // rows that each hold one value.
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_grid_connection_voltage_range));
        inverterConfigBean.setInverterValue(ShineToosApplication.getContext().getString(R.string.值));
        inverterConfigBean.setInverterType(5);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        // Under the type 5 row, the key822 and key824 rows later carry the readings of
        // getMaxVoltage and getMinVoltage, as insertData fills them.
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key822));
        inverterConfigBean.setInverterValue("----");
        inverterConfigBean.setInverterType(6);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key824));
        inverterConfigBean.setInverterValue("----");
        inverterConfigBean.setInverterType(6);
        inverterConfigBeanList.add(inverterConfigBean);

        // This heading and the two rows after it end the placeholder list. The remaining
        // frequency, connection, slope and power-limit sections exist only in insertData, so this
        // list has 26 rows against 60.
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key2424));
        inverterConfigBean.setInverterType(2);
        inverterConfigBeanList.add(inverterConfigBean);

        inverterConfigBean = new InverterConfigBean();
        // Over-frequency header: time label m4 and value label 值, the same pair as the
        // under-voltage header.
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_over_frequency));
        inverterConfigBean.setInverterTime(ShineToosApplication.getContext().getString(R.string.m4));
        inverterConfigBean.setInverterValue(ShineToosApplication.getContext().getString(R.string.值));
        inverterConfigBean.setInverterType(3);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_fast_over_frequency_limit_time));
        inverterConfigBean.setInverterValue("----");
        inverterConfigBean.setInverterTime("----");
        inverterConfigBean.setInverterType(4);
        inverterConfigBeanList.add(inverterConfigBean);
    }

    /**
     * Adds 60 rows in a fixed order, turning raw register values into display text. Scaled
     * readings go through Arith to multiply or divide, then through one of the three DecimalFormat
     * fields, and then get a unit suffix. Flags compare against a single code and show an
     * alternate label for every other value. The first 26 rows mirror defaultData's labels and
     * types in the same order.
     */
    private void insertData(GridRegisterBean gridRegisterBean) {
        InverterConfigBean inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key1655));
        inverterConfigBean.setInverterType(1);
        // The five identity rows copy the bean's values unchanged, with no formatting or scaling.
        inverterConfigBean.setInverterValue(gridRegisterBean.getUsername());
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.逆变器型号));
        inverterConfigBean.setInverterType(1);
        inverterConfigBean.setInverterValue(gridRegisterBean.getInverterModel());
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_inverter_sn));
        inverterConfigBean.setInverterType(1);
        inverterConfigBean.setInverterValue(gridRegisterBean.getInverterSerialNumber());
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key2043));
        inverterConfigBean.setInverterType(1);
        inverterConfigBean.setInverterValue(gridRegisterBean.getInvVersion());
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key3040));
        inverterConfigBean.setInverterType(1);
        inverterConfigBean.setInverterValue(gridRegisterBean.getGridCode());
        inverterConfigBeanList.add(inverterConfigBean);

        inverterConfigBean = new InverterConfigBean();
        // System-configuration section: all six rows under this heading are type 1 and read from
        // getSystemConfiguration().
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_system_config));
        inverterConfigBean.setInverterType(2);
        inverterConfigBeanList.add(inverterConfigBean);

        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_switch_mode_power_converter));
        inverterConfigBean.setInverterType(1);
        // Only a raw 1 selects key443. A 0 and any other number show key447.
        inverterConfigBean.setInverterValue(gridRegisterBean.getSystemConfiguration().getSwitchedModePowerConverter() == 1 ?
                ShineToosApplication.getContext().getString(R.string.android_key443) : ShineToosApplication.getContext().getString(R.string.android_key447));
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_anti_back_flow_power));
        inverterConfigBean.setInverterType(1);
        // The raw protection value is divided by 1000 and printed with one decimal, so 1500
        // becomes 1.5 and then "1.5w".
        double reverse = Arith.div(gridRegisterBean.getSystemConfiguration().getPowerReverseProtection(), 1000.0);
        inverterConfigBean.setInverterValue(oneDecimalFormat.format(reverse) + "w");
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_ac_charge_enable));
        inverterConfigBean.setInverterType(1);
        // Only 1 maps to key1675, and every other value, unexpected ones included, maps to
        // key1686. The grid-disconnect row below uses the same pair.
        inverterConfigBean.setInverterValue(gridRegisterBean.getSystemConfiguration().getACChargeEnable() == 1 ?
                ShineToosApplication.getContext().getString(R.string.android_key1675) : ShineToosApplication.getContext().getString(R.string.android_key1686));
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_ac_power_limit));
        inverterConfigBean.setInverterType(1);
        // Charge power is shown as read, with no scaling, so 3000 appears as "3000.0w".
        int chargePower = gridRegisterBean.getSystemConfiguration().getChargePower();
        inverterConfigBean.setInverterValue(oneDecimalFormat.format(chargePower) + "w");
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key556));
        inverterConfigBean.setInverterType(1);
        // Same 1-or-anything-else choice between key1675 and key1686 as the AC charge row.
        inverterConfigBean.setInverterValue(gridRegisterBean.getSystemConfiguration().getGridDisconnectEnable() == 1 ?
                ShineToosApplication.getContext().getString(R.string.android_key1675) : ShineToosApplication.getContext().getString(R.string.android_key1686));
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key3042));
        inverterConfigBean.setInverterType(1);
        // Codes 0 to 3 each map to their own label. Any other code shows three dashes, which
        // differs from the four-dash placeholder used by defaultData.
        switch (gridRegisterBean.getSystemConfiguration().getEmsState()) {
            case 0:
                inverterConfigBean.setInverterValue(ShineToosApplication.getContext().getString(R.string.android_key462));
                break;
            case 1:
                inverterConfigBean.setInverterValue(ShineToosApplication.getContext().getString(R.string.android_key464));
                break;
            case 2:
                inverterConfigBean.setInverterValue(ShineToosApplication.getContext().getString(R.string.android_key467));
                break;
            case 3:
                inverterConfigBean.setInverterValue(ShineToosApplication.getContext().getString(R.string.ems_other));
                break;
            default:
                inverterConfigBean.setInverterValue("---");
                break;
        }
        inverterConfigBeanList.add(inverterConfigBean);


        inverterConfigBean = new InverterConfigBean();
        // Voltage-limit section: a heading, then a type 3 header whose time label is key1183 and
        // value label key1760, then the type 4 threshold rows.
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.电压限制));
        inverterConfigBean.setInverterType(2);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key469));
        inverterConfigBean.setInverterTime(ShineToosApplication.getContext().getString(R.string.android_key1183));
        inverterConfigBean.setInverterValue(ShineToosApplication.getContext().getString(R.string.android_key1760));
        inverterConfigBean.setInverterType(3);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_over_volt_limit_time_fast));
        // The voltage register is divided by 10, so raw 2640 gives 264.0 and the text "264.0V".
        // The extra argument 2 to Arith.div does not change what is shown, because the one-decimal
        // format fixes the displayed precision.
        double overVolt = Arith.div(gridRegisterBean.getVoltageLimitBean().voltageOverLimit.getOver_voltage_limiting_fast(), 10.0, 2);
        inverterConfigBean.setInverterValue(oneDecimalFormat.format(overVolt) + "V");
        // time registers count in steps of 20 ms
        inverterConfigBean.setInverterTime(intFormat.format(Arith.mul(gridRegisterBean.getVoltageLimitBean().voltageOverLimit.getOver_voltage_limiting_time_fast(), 20.0)) + "ms");
        inverterConfigBean.setInverterType(4);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_over_volt_limit_time_slow));
        // The slow over-voltage row reads the slow threshold and slow time registers with the same
        // divide-by-10 and times-20 conversions as the fast row.
        overVolt = Arith.div(gridRegisterBean.getVoltageLimitBean().voltageOverLimit.getOver_voltage_limiting_slow(), 10.0, 2);
        inverterConfigBean.setInverterValue(oneDecimalFormat.format(overVolt) + "V");
        // Same 20 ms step as the fast row: raw 50 becomes 1000.0 and then "1000ms".
        double overVoltSlow = Arith.mul(gridRegisterBean.getVoltageLimitBean().voltageOverLimit.getOver_voltage_limiting_time_slow(), 20.0);
        inverterConfigBean.setInverterTime(intFormat.format(overVoltSlow) + "ms");
        inverterConfigBean.setInverterType(4);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_instant_start_volt));
        overVolt = Arith.div(gridRegisterBean.getVoltageLimitBean().voltageOverLimit.getOver_voltage_limiting_slow(), 10.0, 2);
        inverterConfigBean.setInverterValue(oneDecimalFormat.format(overVolt) + "V");
        overVoltSlow = Arith.mul(gridRegisterBean.getVoltageLimitBean().voltageOverLimit.getOver_voltage_limiting_time_slow(), 20.0);
        intFormat.format(overVoltSlow);
        inverterConfigBean.setInverterType(4);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        // Under-voltage header, followed by fast, medium and slow rows that each pair a voltage
        // value with a millisecond time.
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_under_voltage));
        inverterConfigBean.setInverterTime(ShineToosApplication.getContext().getString(R.string.m4));
        inverterConfigBean.setInverterValue(ShineToosApplication.getContext().getString(R.string.值));
        inverterConfigBean.setInverterType(3);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_under_voltage_limit_time_fast));
        // Same conversions as the over-voltage rows: raw 1056 gives 105.6 and "105.6V", and a raw
        // time of 8 gives 160 and "160ms".
        double underVoltFast = Arith.div(gridRegisterBean.getVoltageLimitBean().voltageUnderLimit.getUnder_voltage_limiting_fast(), 10.0, 2);
        inverterConfigBean.setInverterValue(oneDecimalFormat.format(underVoltFast) + "V");
        double underVoltTimeFast = Arith.mul(gridRegisterBean.getVoltageLimitBean().voltageUnderLimit.getUnder_voltage_limiting_time_fast(), 20.0);
        inverterConfigBean.setInverterTime(intFormat.format(underVoltTimeFast) + "ms");
        inverterConfigBean.setInverterType(4);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_under_voltage_limit_time_medium));
        // Medium stage. Under-voltage is the only limit set here with three stages; the
        // over-voltage and frequency sets have fast and slow rows.
        double underVoltMedium = Arith.div(gridRegisterBean.getVoltageLimitBean().voltageUnderLimit.getUnder_voltage_limiting_medium(), 10.0, 2);
        inverterConfigBean.setInverterValue(oneDecimalFormat.format(underVoltMedium) + "V");
        double underVoltTimeMedium = Arith.mul(gridRegisterBean.getVoltageLimitBean().voltageUnderLimit.getUnder_voltage_limiting_time_medium(), 20.0);
        inverterConfigBean.setInverterTime(intFormat.format(underVoltTimeMedium) + "ms");
        inverterConfigBean.setInverterType(4);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_under_voltage_limit_time_slow));
        // Slow stage, read from the slow threshold and slow time pair with the same scaling.
        double underVoltSlow = Arith.div(gridRegisterBean.getVoltageLimitBean().voltageUnderLimit.getUnder_voltage_limiting_slow(), 10.0, 2);
        inverterConfigBean.setInverterValue(oneDecimalFormat.format(underVoltSlow) + "V");
        double underVoltTimeSlow = Arith.mul(gridRegisterBean.getVoltageLimitBean().voltageUnderLimit.getUnder_voltage_limiting_time_slow(), 20.0);
        inverterConfigBean.setInverterTime(intFormat.format(underVoltTimeSlow) + "ms");
        inverterConfigBean.setInverterType(4);
        inverterConfigBeanList.add(inverterConfigBean);


        inverterConfigBean = new InverterConfigBean();
        // Grid voltage range: a type 5 label row followed by two type 6 rows holding the upper
        // bound (key822) and the lower bound (key824).
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_grid_connection_voltage_range));
        inverterConfigBean.setInverterValue(ShineToosApplication.getContext().getString(R.string.值));
        inverterConfigBean.setInverterType(5);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key822));
        // Range bounds use the same divide-by-10 volt scaling through the two-argument Arith.div,
        // so raw 2880 shows as "288.0V".
        double maxVolt = Arith.div(gridRegisterBean.getPowerGridVoltageRange().getMaxVoltage(), 10.0);
        inverterConfigBean.setInverterValue(oneDecimalFormat.format(maxVolt) + "V");
        inverterConfigBean.setInverterType(6);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key824));
        double minVolt = Arith.div(gridRegisterBean.getPowerGridVoltageRange().getMinVoltage(), 10.0);
        inverterConfigBean.setInverterValue(oneDecimalFormat.format(minVolt) + "V");
        inverterConfigBean.setInverterType(6);
        inverterConfigBeanList.add(inverterConfigBean);

        inverterConfigBean = new InverterConfigBean();
        // Frequency-limit heading. Its over-frequency and under-frequency groups each have a
        // header and fast and slow rows, with the value in hertz and the time in milliseconds.
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key2424));
        inverterConfigBean.setInverterType(2);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_over_frequency));
        inverterConfigBean.setInverterTime(ShineToosApplication.getContext().getString(R.string.m4));
        inverterConfigBean.setInverterValue(ShineToosApplication.getContext().getString(R.string.值));
        inverterConfigBean.setInverterType(3);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_fast_over_frequency_limit_time));
        // Frequency registers are divided by 100 and shown with two decimals, so raw 6050 gives
        // 60.50 and "60.50Hz". The time register still uses the 20 ms step, so raw 10 gives
        // "200ms".
        double frequencyLimitFast = Arith.div(gridRegisterBean.getFrequencyLimit().getOverFrequency().getOverFrequencyLimitFast(), 100.0, 2);
        inverterConfigBean.setInverterValue(twoDecimalFormat.format(frequencyLimitFast) + "Hz");
        double frequencyLimitTimeFast = Arith.mul(gridRegisterBean.getFrequencyLimit().getOverFrequency().getOverFrequencyLimitTimeFast(), 20.0);
        inverterConfigBean.setInverterTime(intFormat.format(frequencyLimitTimeFast) + "ms");
        inverterConfigBean.setInverterType(4);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_slow_over_frequency_limit_time));
        // Slow stage reads the slow threshold and slow time pair with the same divide-by-100 and
        // times-20 conversions.
        double frequencyLimitSlow = Arith.div(gridRegisterBean.getFrequencyLimit().getOverFrequency().getOverFrequencyLimitSlow(), 100.0, 2);
        inverterConfigBean.setInverterValue(twoDecimalFormat.format(frequencyLimitSlow) + "Hz");
        double frequencyLimitTimeSlow = Arith.mul(gridRegisterBean.getFrequencyLimit().getOverFrequency().getOverFrequencyLimitTimeSlow(), 20.0);
        inverterConfigBean.setInverterTime(intFormat.format(frequencyLimitTimeSlow) + "ms");
        inverterConfigBean.setInverterType(4);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        // Under-frequency header: the same m4 and 值 labels as the over-frequency header.
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_under_frequency));
        inverterConfigBean.setInverterTime(ShineToosApplication.getContext().getString(R.string.m4));
        inverterConfigBean.setInverterValue(ShineToosApplication.getContext().getString(R.string.值));
        inverterConfigBean.setInverterType(3);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_fast_under_frequency_limit_time));
        // Under-frequency values scale the same way: raw 5750 becomes "57.50Hz", and a raw time of
        // 25 becomes "500ms".
        double underFrequencyFast = Arith.div(gridRegisterBean.getFrequencyLimit().getUnderFrequency().getUnderFrequencyLimitFast(), 100.0, 2);
        inverterConfigBean.setInverterValue(twoDecimalFormat.format(underFrequencyFast) + "Hz");
        double underFrequencyTimeFast = Arith.mul(gridRegisterBean.getFrequencyLimit().getUnderFrequency().getUnderFrequencyLimitTimeFast(), 20.0);
        inverterConfigBean.setInverterTime(intFormat.format(underFrequencyTimeFast) + "ms");
        inverterConfigBean.setInverterType(4);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_slow_under_frequency_limit_time));
        double underFrequencySlow = Arith.div(gridRegisterBean.getFrequencyLimit().getUnderFrequency().getUnderFrequencyLimitSlow(), 100.0, 2);
        inverterConfigBean.setInverterValue(twoDecimalFormat.format(underFrequencySlow) + "Hz");
        double underFrequencyTimeSlow = Arith.mul(gridRegisterBean.getFrequencyLimit().getUnderFrequency().getUnderFrequencyLimitTimeSlow(), 20.0);
        inverterConfigBean.setInverterTime(intFormat.format(underFrequencyTimeSlow) + "ms");
        inverterConfigBean.setInverterType(4);
        inverterConfigBeanList.add(inverterConfigBean);

        inverterConfigBean = new InverterConfigBean();
        // The frequency range reuses the key822 and key824 labels from the voltage range. These
        // two rows differ from the voltage ones only by their values and the Hz unit.
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_grid_connection_frequency_range));
        inverterConfigBean.setInverterValue(ShineToosApplication.getContext().getString(R.string.值));
        inverterConfigBean.setInverterType(5);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key822));
        // Bounds are divided by 100 with two decimals, so raw 6050 gives "60.50Hz" and raw 5950
        // gives "59.50Hz".
        double higFrequency = Arith.div(gridRegisterBean.getGridFrequencyRange().getHigh(), 100.0, 2);
        inverterConfigBean.setInverterValue(twoDecimalFormat.format(higFrequency) + "Hz");
        inverterConfigBean.setInverterType(6);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key824));
        double lowFrequency = Arith.div(gridRegisterBean.getGridFrequencyRange().getLow(), 100.0, 2);
        inverterConfigBean.setInverterValue(twoDecimalFormat.format(lowFrequency) + "Hz");
        inverterConfigBean.setInverterType(6);
        inverterConfigBeanList.add(inverterConfigBean);

        inverterConfigBean = new InverterConfigBean();
        // Connection-time section: a type 5 label row and two type 6 rows whose values are shown
        // as whole seconds.
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key2557));
        inverterConfigBean.setInverterValue(ShineToosApplication.getContext().getString(R.string.值));
        inverterConfigBean.setInverterType(5);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.开机连接时间));
        // Shown without scaling. intFormat rounds to a whole number before the "s" suffix, so 300
        // gives "300s".
        inverterConfigBean.setInverterValue(intFormat.format(gridRegisterBean.getConnectionTime().getStartUpConnectionTime()) + "s");
        inverterConfigBean.setInverterType(6);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.并网重连时间));
        // Reconnection time follows the same whole-second formatting as the start-up time.
        inverterConfigBean.setInverterValue(intFormat.format(gridRegisterBean.getConnectionTime().getGridReconnectionTime()) + "s");
        inverterConfigBean.setInverterType(6);
        inverterConfigBeanList.add(inverterConfigBean);

        inverterConfigBean = new InverterConfigBean();
        // Slope section: one type 5 label row and a single type 6 row for the loading slope.
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key2427));
        inverterConfigBean.setInverterValue(ShineToosApplication.getContext().getString(R.string.值));
        inverterConfigBean.setInverterType(5);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key843));
        // The loading slope is divided by 10 and shown as a percentage per second, so raw 100
        // gives 10.0 and "10.0%/s".
        double slopFrequency = Arith.div(gridRegisterBean.getSlopeBean().getLoadingSlope(), 10.0, 2);
        inverterConfigBean.setInverterValue(oneDecimalFormat.format(slopFrequency) + "%/s");
        inverterConfigBean.setInverterType(6);
        inverterConfigBeanList.add(inverterConfigBean);


        inverterConfigBean = new InverterConfigBean();
        // Over-voltage power-limit section: a heading, a type 7 enable row, a type 3 header, then
        // start and end rows that each pair a voltage with a power.
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_over_voltage_power_limit));
        inverterConfigBean.setInverterType(2);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_enable_over_voltage_power_limit));
        // Type 7 row: only the value is set. A raw 1 shows key2076 and any other value shows
        // R.string.m关闭. The two frequency sections and the reactive power section use the same
        // label pair.
        inverterConfigBean.setInverterValue(gridRegisterBean.getOverVoltagePowerLimit().getOverVoltagePowerLimitEnable() == 1 ? ShineToosApplication.getContext().getString(R.string.android_key2076) : ShineToosApplication.getContext().getString(R.string.m关闭));
        inverterConfigBean.setInverterType(7);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key702));
        inverterConfigBean.setInverterTime(ShineToosApplication.getContext().getString(R.string.android_key696));
        // The value label gets its "%W" prefix in code, not in the resource string.
        inverterConfigBean.setInverterValue("%W" + ShineToosApplication.getContext().getString(R.string.android_key2350));
        inverterConfigBean.setInverterType(3);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_start));
        // The voltage goes into the time slot and the power into the value slot, matching the
        // header above: key696 labels the time column and the "%W" label the value column. Raw
        // voltage 2530 becomes "253.0V".
        double voltageStart = Arith.div(gridRegisterBean.getOverVoltagePowerLimit().getVoltage().getStart(), 10.0);
        inverterConfigBean.setInverterTime(oneDecimalFormat.format(voltageStart) + "V");
        // The power reading is multiplied by 100 and shown with one decimal, so a reading of 1
        // gives 100.0 and "100.0%w".
        double powerStart = Arith.mul(gridRegisterBean.getOverVoltagePowerLimit().getPower().getStart(), 100.0);
        inverterConfigBean.setInverterValue(oneDecimalFormat.format(powerStart) + "%w");
        inverterConfigBean.setInverterType(4);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key2414));
        // The end point uses the same divide-by-10 voltage and times-100 power conversions as the
        // start point.
        double voltageEnd = Arith.div(gridRegisterBean.getOverVoltagePowerLimit().getVoltage().getEnd(), 10.0);
        inverterConfigBean.setInverterTime(oneDecimalFormat.format(voltageEnd) + "V");
        double powerEnd = Arith.mul(gridRegisterBean.getOverVoltagePowerLimit().getPower().getEnd(), 100.0);
        inverterConfigBean.setInverterValue(oneDecimalFormat.format(powerEnd) + "%w");
        inverterConfigBean.setInverterType(4);
        inverterConfigBeanList.add(inverterConfigBean);

        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_over_frequency_power_limit));
        inverterConfigBean.setInverterType(2);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        // The enable row reuses the section heading's label, so two rows in a row share the name
        // text_over_frequency_power_limit and differ only by type and value.
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_over_frequency_power_limit));
        inverterConfigBean.setInverterValue(gridRegisterBean.getOverFrequencyPowerLimit().getEnable() == 1 ? ShineToosApplication.getContext().getString(R.string.android_key2076) : ShineToosApplication.getContext().getString(R.string.m关闭));
        inverterConfigBean.setInverterType(7);
        inverterConfigBeanList.add(inverterConfigBean);

        inverterConfigBean = new InverterConfigBean();
        // Type 5 label row introducing the start frequency and slope rows of the over-frequency
        // power limit.
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key705));
        inverterConfigBean.setInverterValue(ShineToosApplication.getContext().getString(R.string.值));
        inverterConfigBean.setInverterType(5);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_start));
        // The start frequency is divided by 100 and shown with two decimals, so raw 5020 gives
        // "50.20Hz".
        double startFrequency = Arith.div(gridRegisterBean.getOverFrequencyPowerLimit().getStartFrequency(), 100.0);
        inverterConfigBean.setInverterValue(twoDecimalFormat.format(startFrequency) + "Hz");
        inverterConfigBean.setInverterType(6);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key2414));
        // The register is the divisor here, not the dividend: 2000 divided by the raw slope gives
        // the shown %/Hz figure. Raw 400 gives 5.00 and "5.00%/Hz", and raw 500 gives "4.00%/Hz".
        double slopOverFrequency = Arith.div(2000.0, gridRegisterBean.getOverFrequencyPowerLimit().getSlope());
        inverterConfigBean.setInverterValue(twoDecimalFormat.format(slopOverFrequency) + "%/Hz");
        inverterConfigBean.setInverterType(6);
        inverterConfigBeanList.add(inverterConfigBean);

        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_under_frequency_power_limit));
        inverterConfigBean.setInverterType(2);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        // The enable getter is compared with 1 as a number despite its is- prefix. Only 1 shows
        // key2076.
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_enable_under_frequency_charge_limit));
        inverterConfigBean.setInverterValue(gridRegisterBean.getUnderFrequencyChargingLimitBean().isUnderFrequencyChargingLimitEnabled() == 1 ? ShineToosApplication.getContext().getString(R.string.android_key2076) : ShineToosApplication.getContext().getString(R.string.m关闭));
        inverterConfigBean.setInverterType(7);
        inverterConfigBeanList.add(inverterConfigBean);

        inverterConfigBean = new InverterConfigBean();
        // Same key705 label row as the over-frequency power limit, introducing this section's
        // start frequency and decay slope.
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key705));
        inverterConfigBean.setInverterValue(ShineToosApplication.getContext().getString(R.string.值));
        inverterConfigBean.setInverterType(5);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_start_frequency));
        // This value is concatenated straight from the double instead of through twoDecimalFormat,
        // so Double.toString decides the digits. Raw 4980 gives 49.8 and "49.8Hz", and raw 5000
        // gives "50.0Hz".
        double startFrequency0 = Arith.div(gridRegisterBean.getUnderFrequencyChargingLimitBean().getStartFrequency(), 100.0);
        inverterConfigBean.setInverterValue(startFrequency0 + "Hz");
        inverterConfigBean.setInverterType(6);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_decay_slope));
        // Same 2000-over-register formula as the over-frequency slope, read from the decrease
        // slope, so raw 250 gives 8.00 and "8.00%/Hz".
        double slopUnderFrequency = Arith.div(2000.0, gridRegisterBean.getUnderFrequencyChargingLimitBean().getDecreaseSlope());
        inverterConfigBean.setInverterValue(twoDecimalFormat.format(slopUnderFrequency) + "%/Hz");
        inverterConfigBean.setInverterType(6);
        inverterConfigBeanList.add(inverterConfigBean);


        inverterConfigBean = new InverterConfigBean();
        // Voltage reactive power section: the heading and the enable row share the key2438 label,
        // followed by a type 3 header and four type 4 point rows.
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key2438));
        inverterConfigBean.setInverterType(2);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.android_key2438));
        // This enable check compares against 6, not 1. Only a raw 6 shows key2076, and every other
        // value, 1 included, shows R.string.m关闭.
        inverterConfigBean.setInverterValue(gridRegisterBean.getVoltageReactivePowerBean().isVoltageReactivePowerEnabled() == 6 ? ShineToosApplication.getContext().getString(R.string.android_key2076) : ShineToosApplication.getContext().getString(R.string.m关闭));
        inverterConfigBean.setInverterType(7);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_q_cut_in_out_point));
        // The header's time label key538 and its value label, "%VA" plus key2350, describe the
        // four rows below, whose time slot holds volts and whose value slot holds a percentage.
        inverterConfigBean.setInverterTime(ShineToosApplication.getContext().getString(R.string.android_key538));
        inverterConfigBean.setInverterValue("%VA" + ShineToosApplication.getContext().getString(R.string.android_key2350));
        inverterConfigBean.setInverterType(3);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_q_cut_in_low_voltage));
        // Each point shows two readings divided by 10. The percentage comes from
        // getVoltageQVoltageLow and the voltage from getqVoltageCutInLow, so raw 440 gives "44.0%
        // VA" and raw 2300 gives "230.0V".
        double lowVolt = Arith.div(gridRegisterBean.getVoltageReactivePowerBean().getVoltageQVoltageLow(), 10.0);
        inverterConfigBean.setInverterValue(oneDecimalFormat.format(lowVolt) + "% VA");
        double lowQVoltage = Arith.div(gridRegisterBean.getVoltageReactivePowerBean().getqVoltageCutInLow(), 10.0);
        inverterConfigBean.setInverterTime(oneDecimalFormat.format(lowQVoltage) + "V");
        inverterConfigBean.setInverterType(4);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_q_cut_in_high_voltage));
        // The high cut-in point pairs getVoltageQVoltageHigh for the percentage with
        // getqVoltageCutInHigh for the voltage, with the same divide-by-10 scaling.
        double hightVolt = Arith.div(gridRegisterBean.getVoltageReactivePowerBean().getVoltageQVoltageHigh(), 10.0);
        inverterConfigBean.setInverterValue(oneDecimalFormat.format(hightVolt) + "% VA");
        double hightQVoltage = Arith.div(gridRegisterBean.getVoltageReactivePowerBean().getqVoltageCutInHigh(), 10.0);
        inverterConfigBean.setInverterTime(oneDecimalFormat.format(hightQVoltage) + "V");
        inverterConfigBean.setInverterType(4);
        inverterConfigBeanList.add(inverterConfigBean);
        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_q_cut_out_low_voltage));
        // In the cut-out rows the getter pairing is swapped: the percentage comes from
        // getVoltageQVoltageCutInLow and the voltage from getqVoltageLow.
        double lowQVoltageCutInLow = Arith.div(gridRegisterBean.getVoltageReactivePowerBean().getVoltageQVoltageCutInLow(), 10.0);
        inverterConfigBean.setInverterValue(oneDecimalFormat.format(lowQVoltageCutInLow) + "% VA");
        double lowQVoltagTime = Arith.div(gridRegisterBean.getVoltageReactivePowerBean().getqVoltageLow(), 10.0);
        inverterConfigBean.setInverterTime(oneDecimalFormat.format(lowQVoltagTime) + "V");
        inverterConfigBean.setInverterType(4);
        inverterConfigBeanList.add(inverterConfigBean);

        inverterConfigBean = new InverterConfigBean();
        inverterConfigBean.setInverterName(ShineToosApplication.getContext().getString(R.string.text_q_cut_out_high_voltage));
        // 65536 is subtracted before the divide by 10, so raw 65096 becomes -440, then -44.0,
        // shown as "-44.0% VA".
        double hightQVoltageCutInHigh = Arith.div(gridRegisterBean.getVoltageReactivePowerBean().getVoltageQVoltageCutInHigh() - 65536, 10.0);
        inverterConfigBean.setInverterValue(oneDecimalFormat.format(hightQVoltageCutInHigh) + "% VA");
        // The voltage slot uses plain divide-by-10 scaling like the other three points, so raw
        // 2530 gives "253.0V".
        double hightQVoltagTime = Arith.div(gridRegisterBean.getVoltageReactivePowerBean().getqVoltageHigh(), 10.0);
        inverterConfigBean.setInverterTime(oneDecimalFormat.format(hightQVoltagTime) + "V");
        inverterConfigBean.setInverterType(4);
        inverterConfigBeanList.add(inverterConfigBean);
    }
}
