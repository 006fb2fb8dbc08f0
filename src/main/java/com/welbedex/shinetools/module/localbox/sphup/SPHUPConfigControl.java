package com.welbedex.shinetools.module.localbox.sphup;

import android.content.Context;

import com.welbedex.shinetools.R;

import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.neo.NEOConfigControl;
import com.welbedex.shinetools.module.localbox.neo.NEOConfigControl.NeoSettingEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the row lists for the SPHUP grid-code setting screens. These pages hold the same holding
 * registers, titles and steps as the NEO pages, so the rows come from NEOConfigControl; their
 * hints are the ranges the SPH UP pages check, which are not NEO's.
 * The SPH SPA grid-code pages (MainsCodeSetting) are the same pages and take the same rows.
 * The protection and sync-range screens parse every row out of one reply, so their rows all read
 * the whole block of holding registers 0 to 124.
 * <p>
 * The quick, system, basic, charge, back-flow, battery-type and PV-voltage lists follow what their
 * screens do with each row (read spans, parsed registers, write functions, choices, ranges); where a
 * row has the title of a row of SPHXConfigControl (the SPH 10K lists, the nearest sibling) or of
 * the NEO / MOD lists, it takes that row's registers. Registers the screens and those lists leave
 * open are guesses, said at each list.
 */
public class SPHUPConfigControl {

    public static List<ALLSettingBean> getSettingList(SphupSettingEnum used, Context context) {
        List<ALLSettingBean> list = new ArrayList<>();
        switch (used) {
            case SPHUP_AC_VOLTAGE_PROTECT://交流电压保护
                // Rows 4, 5, 10 and 11 the page checks against no range: they keep the NEO hints.
                list = hints(context, readBlock(NEOConfigControl.getSettingList(NeoSettingEnum.NEO_AC_VOLTAGE_PROTECT, context)),
                        "1~5999.9V", "1~5999.9V", "1~5999.9V", "1~5999.9V", null, null,
                        "0~100000ms", "0~100000ms", "0~5000ms", "0~5000ms");
                break;
            case SPHUP_AC_FRENCY_PROTECT://交流频率保护
                // The 50 Hz ranges, which the page checks until a read shows 60 Hz (and then sets
                // the 60 Hz hints itself); rows 10 and 11 the page checks against no range.
                list = hints(context, readBlock(NEOConfigControl.getSettingList(NeoSettingEnum.NEO_AC_FRENCY_PROTECT, context)),
                        "45~49.99Hz", "50.01~55Hz", "45~49.99Hz", "50.01~55Hz", "45~49.99Hz", "50.01~55Hz",
                        "0~100000ms", "0~100000ms", "0~5000ms", "0~5000ms");
                break;
            case SPHUP_SYNCHORNIZATION_RANGE://并网参数设置
                list = hints(context, readBlock(NEOConfigControl.getSettingList(NeoSettingEnum.NEO_SYNCHORNIZATION_RANGE, context)),
                        "80.1~6553.5V", "0~900s", "0~900s", "1~5999.9V", "1~5999.9V", "45~49.99Hz", "50.01~55Hz");
                break;
            case SPHUP_GRID_PF_CURVE_INOUT_VAC://PF 曲线切入切出电压
                list = hints(context, NEOConfigControl.getSettingList(NeoSettingEnum.NEO_PF_CURVE_INOUT_VAC, context),
                        "1~5999.9V", "1~5999.9V");
                break;
            case SPHUP_SET_PF://设置PF
                list = hints(context, NEOConfigControl.getSettingList(NeoSettingEnum.NEO_SET_PF, context), "-1~1");
                break;
            case SPHUP_CAPACITIVE://容性无功功率设置
                list = hints(context, NEOConfigControl.getSettingList(NeoSettingEnum.NEO_CAPACITIVE_REACTIVE_POWER, context), "0~100%");
                break;
            case SPHUP_GRID_CODE_SETTING://电网代码设置: rows 0-6 open the pages below, row 7 is register 80
                list = hints(context, NEOConfigControl.getSettingList(NeoSettingEnum.NEO_GRID_CODE_SETTING, context),
                        null, null, null, null, null, null, null, "1~5999.9V");
                break;
            case SPHUP_PF_SETTING://PF 设置: the PF mode switch and the three pages SPH UP has
                List<ALLSettingBean> pf = NEOConfigControl.getSettingList(NeoSettingEnum.NEO_PF_SETTING, context);
                list.add(pf.get(0));
                list.addAll(pf.subList(2, 5));
                break;
            case SPHUP_RISING_SLOPE://上升斜率
                list = NEOConfigControl.getSettingList(NeoSettingEnum.NEO_POWERE_START_SETTING, context);
                break;
            case SPHUP_VOLTAGE_REACTIVE://电压无功
                list = NEOConfigControl.getSettingList(NeoSettingEnum.NEO_VOLTAGE_VAR_SETTING, context);
                break;
            case SPHUP_FRENCY_WATT_SETTING://频率有功
                list = frencyWatt(context);
                break;
            case SPHUP_QUICK_SETTING://快速设置
                list = quick(context);
                break;
            case SPHUP_SYSTEM_SETTING://系统配置 SPH4-10K UP
            case SPHUP3_SYSTEM_SETTING://系统配置 other types
                list = system(context, used == SphupSettingEnum.SPHUP3_SYSTEM_SETTING);
                break;
            case SPHUP_BASIC_SETTING://基本设置
                list = basic(context);
                break;
            case SPHUP_CHARGE_SETTING://充放电设置
                list = charge(context);
                break;
            case SPHUP_ANTI_BACK_FLOW://防逆流
                list = backFlow(context);
                break;
            case SPHUP_BAT_TYPE://电池类型
                list = batType(context);
                break;
            case SPHUP_PV_VOLTAGE://PV电压
                list = pvVoltage(context);
                break;
        }
        return list;
    }

    /**
     * The frequency-watt page has two input rows, the over-frequency derating start (register 91)
     * and its delay (register 108). The page takes the delay in multiples of 20 ms up to 2000 ms,
     * so one step is 20 ms.
     */
    private static List<ALLSettingBean> frencyWatt(Context context) {
        List<ALLSettingBean> neo = NEOConfigControl.getSettingList(NeoSettingEnum.NEO_FRENCY_WATT_SETTING, context);
        List<ALLSettingBean> list = new ArrayList<>();
        list.add(neo.get(1));
        list.add(neo.get(3));
        // Row 0 the page checks against 0~599.99 Hz (SPH4-10K UP: the hint it sets after its read).
        list.get(0).setHint(range(context, "0~599.99Hz"));
        list.get(1).setMul(20);
        list.get(1).setHint(context.getString(R.string.android_key3048) + ":0~2000ms");
        return list;
    }

    /** Every row reads holding registers 0 to 124 with code 3. */
    private static List<ALLSettingBean> readBlock(List<ALLSettingBean> list) {
        for (ALLSettingBean bean : list) {
            bean.setFuns(new int[]{3, 0, 124});
        }
        return list;
    }

    /**
     * Gives rows 0, 1, ... in turn the hint of the range their page checks (a null keeps the row's
     * NEO hint), so that a page shows the range it refuses by.
     */
    private static List<ALLSettingBean> hints(Context context, List<ALLSettingBean> list, String... ranges) {
        for (int i = 0; i < ranges.length; i++) {
            if (ranges[i] != null) {
                list.get(i).setHint(range(context, ranges[i]));
            }
        }
        return list;
    }

    private static String range(Context context, String range) {
        return context.getString(R.string.android_key3048) + ":" + range;
    }

    /** One row per title, entry i of each array going to row i, as SPHXConfigControl builds its lists. */
    private static List<ALLSettingBean> build(String[] names, int[] types, int[][] funs, int[][] funsSet, String[][] items,
                                              String[] hints, float[] muls, String[] units, int[][] funsDouble) {
        List<ALLSettingBean> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            ALLSettingBean item = new ALLSettingBean();
            item.setTitle(names[i]);
            item.setItemType(types[i]);
            item.setRegister("");
            item.setUnit(units[i]);
            item.setFuns(funs[i]);
            item.setFunSet(funsSet[i]);
            item.setItems(items[i]);
            item.setHint(hints[i]);
            item.setDoubleFunset(funsDouble);
            item.setMul(muls[i]);
            list.add(item);
        }
        return list;
    }

    /**
     * Rows: 0 country (registers 28 and 29 as the screen reads and writes them), 1 LCD language
     * (register 15 and the nine languages of the SPH 10K quick list), 2 inverter time (45 to 50,
     * written one register at a time), 3 opens the back-flow page.
     */
    private static List<ALLSettingBean> quick(Context context) {
        String[] names = {context.getString(R.string.m国家安规), context.getString(R.string.sphx_language),
                context.getString(R.string.android_key663), context.getString(R.string.android_key880)};
        int[] types = {1, 1, 1, 6};
        int[][] funs = {{3, 28, 29}, {3, 15, 15}, {3, 45, 50}, {3, 0, 0}};
        int[][] funsSet = {{16, 28, 29}, {6, 15, 0}, {16, 45, 50}, {6, 0, 0}};
        String[][] items = {{}, {context.getString(R.string.意大利), context.getString(R.string.英语), context.getString(R.string.德语),
                context.getString(R.string.西班牙语), context.getString(R.string.法语), context.getString(R.string.m653汉语_ios),
                context.getString(R.string.波兰语), context.getString(R.string.葡萄牙语), context.getString(R.string.匈牙利语)}, {}, {}};
        int[][] time = {{6, 45, -1}, {6, 46, -1}, {6, 47, -1}, {6, 48, -1}, {6, 49, -1}, {6, 50, -1}};
        return build(names, types, funs, funsSet, items, new String[]{"", "", "", ""},
                new float[]{1, 1, 1, 1}, new String[]{"", "", "", ""}, time);
    }

    /**
     * Both system screens read four spans, each with the read entry of rows 0 to 3 in turn: the
     * reply to row 0's read fills rows 0, 1 and 10 (registers 0, 3 and bit 4 of register 1), the
     * reply to row 1's read fills row 2, row 2's read (1000 to 1124) fills the port rows 5 to 8
     * (and row 4 on the 3-6K screen: 1056), and the SPH4-10K UP screen reads row 4 (1056) with row
     * 3's entry. So the read entries of rows 1 to 3 name the registers of the rows the replies fill.
     * Row 8 is the CT / meter choice (register 1037, 2 for the meter) on the 3-6K screen and bit 7
     * of register 1008 on the SPH4-10K UP one. The RS485 port choices are 1-based (1056 = 1 is the
     * first), the 3-6K screen's own list without BMS; the baud rates are those of the MOD basic
     * list. Row 2 (read on its own, a choice) and the meaning of bit 7 are named nowhere: the PV
     * input mode at register 1059 is a guess.
     */
    private static List<ALLSettingBean> system(Context context, boolean up3k) {
        String[] names = {context.getString(R.string.m396开关逆变器), context.getString(R.string.android_key1344),
                context.getString(R.string.sphup_pv_input_mode), context.getString(R.string.m403PV电压),
                context.getString(R.string.sphup_rs485_port), context.getString(R.string.sphup_stop_bits),
                context.getString(R.string.m404选择通信波特率), context.getString(R.string.sphup_data_parity),
                context.getString(up3k ? R.string.sphx_meter_ct : R.string.sphup_bit7_function),
                context.getString(R.string.mSpf5k_电池类型), context.getString(R.string.sphup_lvrt_enable),
                context.getString(R.string.sphx_fir_check)};
        int[] types = {2, 3, 1, 6, 1, 2, 1, 1, up3k ? 1 : 2, 6, 2, 6};
        int[][] funs = {{3, 0, 124}, {3, 1059, 1059}, {3, 1000, 1124}, {3, 1056, 1056}, {3, 1056, 1056}, {3, 1060, 1060},
                {3, 1061, 1061}, {3, 1062, 1062}, up3k ? new int[]{3, 1037, 1037} : new int[]{3, 1008, 1008},
                {3, 1000, 1124}, {3, 0, 124}, {3, 0, 0}};
        int[][] funsSet = {{6, 0, 0}, {6, 3, 0}, {6, 1059, 0}, {6, 0, 0}, {6, 1056, 0}, {6, 1060, 0},
                {6, 1061, 0}, {6, 1062, 0}, up3k ? new int[]{6, 1037, 0} : new int[]{6, 1008, 0},
                {6, 1048, 0}, {6, 1, 0}, {6, 0, 0}};
        String[][] items = {{}, {}, {context.getString(R.string.sphup_pv_independent), context.getString(R.string.sphup_pv_parallel)},
                {}, {"VPP", "Shinemaster", "Meter2"}, {}, {"9600bps", "38400bps"},
                {context.getString(R.string.sphup_parity_none), context.getString(R.string.sphup_parity_odd), context.getString(R.string.sphup_parity_even)},
                up3k ? new String[]{"cable CT", "Meter"} : new String[]{}, {}, {}, {}};
        String[] hints = {"", range(context, "0~100%"), "", "", "", "", "", "", "", "", "", ""};
        String[] units = {"", "%", "", "", "", "", "", "", "", "", "", ""};
        float[] muls = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
        return build(names, types, funs, funsSet, items, hints, muls, units, new int[][]{});
    }

    /**
     * Rows: 0 baud rate (register 22 and the rates of the MOD basic list), 1 communication address
     * (1~254), 2 clear history, 3 factory reset, 4 restart (written as 170), 5 Modbus version,
     * 6 total energy (two registers, 0.1 kWh), 7 the model page. Rows 1 to 7 are the SPH 10K basic
     * rows of the same titles, at the same registers.
     */
    private static List<ALLSettingBean> basic(Context context) {
        String[] names = {context.getString(R.string.m404选择通信波特率), context.getString(R.string.m423通信地址),
                context.getString(R.string.清除历史数据), context.getString(R.string.android_key1415),
                context.getString(R.string.android_key100018), context.getString(R.string.m431Modbus版本),
                context.getString(R.string.修改总发电量), context.getString(R.string.android_key828)};
        int[] types = {1, 3, 1, 1, 1, 7, 3, 6};
        int[][] funs = {{3, 22, 22}, {3, 30, 30}, {3, 32, 32}, {3, 10164, 10164}, {3, 10165, 10165}, {3, 88, 88},
                {3, 10190, 10191}, {3, 118, 121}};
        int[][] funsSet = {{6, 22, 0}, {6, 30, 0}, {6, 32, 1}, {6, 10164, 1}, {6, 10165, 1}, {6, 88, 1},
                {6, 10191, -1}, {6, 118, 0}};
        String[] yesNo = {context.getString(R.string.m否), context.getString(R.string.m是)};
        String[][] items = {{"9600bps", "38400bps"}, {}, yesNo, yesNo, yesNo, {}, {}, {}};
        String[] hints = {"", range(context, "1~254"), "", "", "", "", "", ""};
        float[] muls = {1, 1, 1, 1, 1, 1, 0.1f, 1};
        String[] units = {"", "", "", "", "", "", "kwh", ""};
        return build(names, types, funs, funsSet, items, hints, muls, units, new int[][]{{6, 10190, -1}, {6, 10191, -1}});
    }

    /**
     * Rows: 0 opens the priority periods, 1 AC charge switch, 2 charge power, 3 charge stop SOC,
     * 4 discharge power, 5 discharge stop SOC, 6 on-grid stop SOC; titles and order of the MOD
     * charge list, ranges from the screen. The registers are named nowhere for SPH UP: a guess that
     * each priority's rows sit in the ten registers before its periods (battery first 1090 before
     * 1100-1108, grid first 1070 before 1080-1088, as the period pages read them).
     */
    private static List<ALLSettingBean> charge(Context context) {
        String[] names = {context.getString(R.string.m设置充放电优先时间段), context.getString(R.string.android_key260),
                context.getString(R.string.android_key1346), context.getString(R.string.m充电停止SOC),
                context.getString(R.string.m放电功率百分比), context.getString(R.string.android_key502),
                context.getString(R.string.on_grid_stop_soc)};
        int[] types = {6, 2, 3, 3, 3, 3, 3};
        int[][] funs = {{3, 1000, 1124}, {3, 1092, 1092}, {3, 1090, 1090}, {3, 1091, 1091}, {3, 1070, 1070},
                {3, 1071, 1071}, {3, 1072, 1072}};
        int[][] funsSet = {{6, 0, 0}, {6, 1092, 0}, {6, 1090, 0}, {6, 1091, 0}, {6, 1070, 0}, {6, 1071, 0}, {6, 1072, 0}};
        String five = range(context, "5~100%");
        String[] hints = {"", "", five, five, five, range(context, "10~100%"), range(context, "0~100%")};
        String[] units = {"", "", "%", "%", "%", "%", "%"};
        return build(names, types, funs, funsSet, new String[][]{{}, {}, {}, {}, {}, {}, {}}, hints,
                new float[]{1, 1, 1, 1, 1, 1, 1}, units, new int[][]{});
    }

    /**
     * Six entries: the screen shows 0, 1, 2, 3, 5 when entry 0 (the export limit switch) is 1 and
     * 0, 4, 5 otherwise. Entry 1 is the export limit power (register 123, in 0.1 %, as the US data
     * parser reads it), entry 2 a second 0~100 % input, 3 and 5 switches, 4 the CT / meter choice
     * (the NEO quick row of those choices, register 533). The enable switch next to 123 (122) and
     * entries 2, 3 and 5 at 124, 125 and 127 are guesses.
     */
    private static List<ALLSettingBean> backFlow(Context context) {
        String[] names = {context.getString(R.string.android_key880), context.getString(R.string.text_anti_back_flow_power),
                context.getString(R.string.sphup_failsafe_power), context.getString(R.string.sphup_failsafe),
                context.getString(R.string.android_key256), context.getString(R.string.sphx_zero_export_to_ct)};
        int[] types = {2, 3, 3, 2, 1, 2};
        int[][] funs = {{3, 122, 122}, {3, 123, 123}, {3, 124, 124}, {3, 125, 125}, {3, 533, 533}, {3, 127, 127}};
        int[][] funsSet = {{6, 122, 0}, {6, 123, 0}, {6, 124, 0}, {6, 125, 0}, {6, 533, 0}, {6, 127, 0}};
        String[][] items = {{}, {}, {}, {}, {context.getString(R.string.android_key1427), context.getString(R.string.m484电表)}, {}};
        String hundred = range(context, "0~100%");
        return build(names, types, funs, funsSet, items, new String[]{"", hundred, hundred, "", "", ""},
                new float[]{1, 0.1f, 0.1f, 1, 1, 1}, new String[]{"", "%", "%", "", "", ""}, new int[][]{});
    }

    /**
     * Five entries, all read from holding 1000 to 1124 in one reply: 0 battery type (1048; 1 is
     * lithium, which hides the rest), 1 charge voltage (1007), 2 low voltage (1002), 3 a numeric
     * choice (1014, SPH4-10K UP only), 4 charge current (1000). Steps and ranges are the SPH4-10K UP
     * ones (0.1 V, 12~15 V and 10~12 V, 1~25 A); the screen sets the other types' own. What row 3
     * counts is named nowhere: batteries in series, 1 to 4, is a guess.
     */
    private static List<ALLSettingBean> batType(Context context) {
        String[] names = {context.getString(R.string.mSpf5k_电池类型), context.getString(R.string.constant_charge_voltage),
                context.getString(R.string.battery_low_voltage), context.getString(R.string.sphup_bat_series),
                context.getString(R.string.android_key336)};
        int[] types = {1, 3, 3, 1, 3};
        int[] block = {3, 1000, 1124};
        int[][] funs = {block, block, block, block, block};
        int[][] funsSet = {{6, 1048, 0}, {6, 1007, 0}, {6, 1002, 0}, {6, 1014, 0}, {6, 1000, 0}};
        String[][] items = {{context.getString(R.string.android_key1306), context.getString(R.string.android_key1309)},
                {}, {}, {"1", "2", "3", "4"}, {}};
        String[] hints = {"", range(context, "12~15V"), range(context, "10~12V"), "", range(context, "1~25A")};
        return build(names, types, funs, funsSet, items, hints, new float[]{1, 0.1f, 0.1f, 1, 1},
                new String[]{"", "V", "V", "", "A"}, new int[][]{});
    }

    /**
     * The PV start voltage row of the NEO grid-connection list (register 17, 0.1 V); the range is
     * the one the system screens check for their PV-voltage row.
     */
    private static List<ALLSettingBean> pvVoltage(Context context) {
        return build(new String[]{context.getString(R.string.pv_vol_start)}, new int[]{3}, new int[][]{{3, 17, 17}},
                new int[][]{{6, 17, -1}}, new String[][]{{}}, new String[]{range(context, "0~6553.4V")},
                new float[]{0.1f}, new String[]{"V"}, new int[][]{});
    }

    public enum SphupSettingEnum {
        SPHUP_AC_VOLTAGE_PROTECT,
        SPHUP_AC_FRENCY_PROTECT,
        SPHUP_SYNCHORNIZATION_RANGE,
        SPHUP_GRID_PF_CURVE_INOUT_VAC,
        SPHUP_SET_PF,
        SPHUP_CAPACITIVE,
        SPHUP_GRID_CODE_SETTING,
        SPHUP_PF_SETTING,
        SPHUP_RISING_SLOPE,
        SPHUP_VOLTAGE_REACTIVE,
        SPHUP_FRENCY_WATT_SETTING,
        SPHUP_QUICK_SETTING,
        SPHUP_SYSTEM_SETTING,
        SPHUP3_SYSTEM_SETTING,
        SPHUP_BASIC_SETTING,
        SPHUP_CHARGE_SETTING,
        SPHUP_ANTI_BACK_FLOW,
        SPHUP_BAT_TYPE,
        SPHUP_PV_VOLTAGE
    }
}
