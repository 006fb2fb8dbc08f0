package com.welbedex.shinetools.module.localbox.wit.config;

import android.content.Context;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.max.config.MaxConfigControl;
import com.welbedex.shinetools.module.localbox.max.config.MaxConfigControl.MaxSettingEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Row lists for the WIT setting screens. The PF second and third pages are the MAX PF pages under
 * WIT names (two of them still keep a MaxSettingEnum field), so those constants hand on to the MAX
 * list of the same page. The quick list follows WITQuickSettingActivity's comments and read chain,
 * with the rows of the same titles in NEOConfigControl's quick list; the -H system list follows
 * the registers WITHSystemSettingActivity parses for each row.
 */
public class WITConfigControl {

    public enum WitSettingEnum {
        WIT_QUICK_SETTING,
        WIT_QUICK_SETTING_US,
        WITH_SYSTEM_SETTING,
        WITA_SYSTEM_SETTING,
        WIT_SYSTEM_SETTING,
        WIT_ANTI_BACK_FLOW,
        WIT_BASIC_SETTING,
        WIT_AFCI_FUNCTION,
        WIT_PF_SETTING,
        WIT_GRID_SECOND_SYNCHORNIZATION_RANGE,
        WIT_SET_PF,
        WIT_GRID_THIRE_PF_CURVE_INOUT_VAC,
        WIT_GRID_THIRE_PF_CALIBRATION_FACTOR,
        WIT_GRID_THIRE_PF_LIMIT_POINT_OF_PF_LOAD
    }

    public static List<ALLSettingBean> getSettingList(WitSettingEnum type, Context context) {
        switch (type) {
            case WIT_QUICK_SETTING:
                return getQuickSetList(context);
            case WIT_QUICK_SETTING_US:
                return getUsQuickSetList(context);
            case WITH_SYSTEM_SETTING:
                return getHSystemSetList(context);
            case WITA_SYSTEM_SETTING:
                return getASystemSetList(context);
            case WIT_SYSTEM_SETTING:
                return getSystemSetList(context);
            case WIT_ANTI_BACK_FLOW:
                return getAntiBackFlowList(context);
            case WIT_BASIC_SETTING:
                return getBasicSetList(context);
            case WIT_AFCI_FUNCTION:
                return getAfciList(context);
            case WIT_PF_SETTING:
                return getPfSetList(context);
        }
        List<ALLSettingBean> list = MaxConfigControl.getSettingList(toMax(type), context);
        // NEO's rows hint other ranges than the WIT pages check: the PF factor page takes
        // 0.9~1.1 on every row, the grid connection range page 180~900 V, 0~900 s and 0~762 V on
        // rows 0..4 (it sets the frequency rows' hints itself after reading).
        String[] ranges = new String[]{"180~900V", "0~900s", "0~900s", "0~762V", "0~762V"};
        for (int i = 0; i < list.size(); i++) {
            if (type == WitSettingEnum.WIT_GRID_THIRE_PF_CALIBRATION_FACTOR) {
                list.get(i).setHint(context.getString(R.string.android_key3048) + ":0.9~1.1");
            } else if (type == WitSettingEnum.WIT_GRID_SECOND_SYNCHORNIZATION_RANGE && i < ranges.length) {
                list.get(i).setHint(context.getString(R.string.android_key3048) + ":" + ranges[i]);
            }
        }
        return list;
    }

    private static MaxSettingEnum toMax(WitSettingEnum type) {
        switch (type) {
            case WIT_SET_PF:
                return MaxSettingEnum.MAX_GRID_THIRE_INDUCTIVE_PF;
            case WIT_GRID_THIRE_PF_CURVE_INOUT_VAC:
                return MaxSettingEnum.MAX_GRID_THIRE_PF_CURVE_INOUT_VAC;
            case WIT_GRID_THIRE_PF_CALIBRATION_FACTOR:
                return MaxSettingEnum.MAX_GRID_THIRE_PF_CALIBRATION_FACTOR;
            case WIT_GRID_THIRE_PF_LIMIT_POINT_OF_PF_LOAD:
                return MaxSettingEnum.MAX_GRID_THIRE_PF_LIMIT_POINT_OF_PF_LOAD;
            default:
                return MaxSettingEnum.MAX_GRID_SECOND_SYNCHORNIZATION_RANGE;
        }
    }

    private static List<ALLSettingBean> build(String[] title, int[] typeNum, String[] unit, String[] hint, float[] mul,
                                              int[][] fun, int[][] funSet, String[][] items, int[][] setting2) {
        List<ALLSettingBean> temp = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            ALLSettingBean bean = new ALLSettingBean();
            bean.setTitle(title[i]);
            bean.setItemType(typeNum[i]);
            bean.setRegister("");
            bean.setUnit(unit[i]);
            bean.setFuns(fun[i]);
            bean.setFunSet(funSet[i]);
            bean.setItems(items[i]);
            bean.setHint(hint[i]);
            bean.setDoubleFunset(setting2);
            bean.setMul(mul[i]);
            temp.add(bean);
        }
        return temp;
    }

    /**
     * Rows by index, as WITQuickSettingActivity picks and reads them: 0 country (the model code in
     * holding 118..121, written as one 0x10 frame), 1 inverter time (45..50, written one register
     * per frame), 2 language (holding 15, the choice index written), 3 AFCI and 4 further settings
     * (both open screens). Titles, reads and language choices as NEOConfigControl's quick list.
     */
    private static List<ALLSettingBean> getQuickSetList(Context context) {
        String[] title = new String[]{context.getString(R.string.m国家安规)
                , context.getString(R.string.android_key663)
                , context.getString(R.string.sphx_language)
                , "AFCI"
                , context.getString(R.string.android_key746)
        };
        int[] typeNum = new int[]{6, 6, 1, 6, 6};
        String[] empty = new String[]{"", "", "", "", ""};
        float[] mul = new float[]{1, 1, 1, 1, 1};
        int[][] fun = new int[][]{{3, 118, 121}, {3, 45, 50}, {3, 15, 15}, {3, 0, 124}, {3, 0, 124}};
        int[][] funSet = new int[][]{{16, 118, 121}, {6, 45, -1}, {6, 15, 0}, {6, 0, 0}, {6, 0, 0}};
        int[][] setting2 = {{6, 45, -1}, {6, 46, -1}, {6, 47, -1}, {6, 48, -1}, {6, 49, -1}, {6, 50, -1}};
        String[][] items = new String[][]{{}, {}, {context.getString(R.string.意大利), context.getString(R.string.英语), context.getString(R.string.德语),
                context.getString(R.string.西班牙语), context.getString(R.string.法语),
                context.getString(R.string.匈牙利语), context.getString(R.string.土耳其语),
                context.getString(R.string.波兰语), context.getString(R.string.葡萄牙语)}, {}, {}};
        return build(title, typeNum, empty, empty, mul, fun, funSet, items, setting2);
    }

    /**
     * The WIT-US quick list, as WITUSQuickSettingActivity's comments name its rows: 0 WiFi
     * settings (opens the WiFi page), then the quick list's rows: 1 model (118..121), 2 time
     * (45..50), 3 language (15), 4 AFCI and 5 further settings.
     */
    private static List<ALLSettingBean> getUsQuickSetList(Context context) {
        List<ALLSettingBean> list = getQuickSetList(context);
        list.get(0).setTitle(context.getString(R.string.m374设置Model));
        ALLSettingBean wifi = new ALLSettingBean();
        wifi.setTitle(context.getString(R.string.wit_wifi_setting));
        wifi.setItemType(6);
        wifi.setRegister("");
        wifi.setUnit("");
        wifi.setFuns(new int[]{3, 0, 124});
        wifi.setFunSet(new int[]{6, 0, 0});
        wifi.setItems(new String[]{});
        wifi.setHint("");
        wifi.setMul(1);
        list.add(0, wifi);
        return list;
    }

    /**
     * The -H system list (22 rows), each written at the holding register that
     * WITHSystemSettingActivity parses for it: 0 on/off (0), 1 active power % (3, own screen),
     * 2 PV mode (399), 3 off-grid enable (950), 4 grid voltage (936), 5 grid frequency (937),
     * 6 CT or meter (1037), 7 battery type (1048), 8 and 9 bits 2 and 7 of register 1, 10 firmware
     * check (own screen), 11..15 switches at 231, 232, 235, 236 and 141, 16 PID mode (201), 17 PID
     * switch (202), 18 PID voltage (203, 300~500 V), 19 on/off-grid work (913), 20 switch at 914,
     * 21 input at 915 (2~20). The choices are those WITSystemSettingActivity shows for the same
     * rows; the reads are the screen's own five blocks.
     */
    private static List<ALLSettingBean> getHSystemSetList(Context context) {
        String[] title = new String[]{context.getString(R.string.m396开关逆变器),
                context.getString(R.string.android_key1344),
                context.getString(R.string.wit_pv_mode),
                context.getString(R.string.wit_off_grid_enable),
                context.getString(R.string.wit_grid_voltage),
                context.getString(R.string.wit_grid_frequency),
                context.getString(R.string.sphx_meter_ct),
                context.getString(R.string.mSpf5k_电池类型),
                context.getString(R.string.wit_spi_enable),
                context.getString(R.string.wit_lvrt_enable),
                context.getString(R.string.sphx_fir_check),
                context.getString(R.string.wit_fan_check),
                context.getString(R.string.wit_switch_232),
                context.getString(R.string.wit_switch_235),
                context.getString(R.string.wit_switch_236),
                context.getString(R.string.wit_switch_141),
                context.getString(R.string.wit_pid_mode),
                context.getString(R.string.wit_pid_switch),
                context.getString(R.string.wit_pid_voltage),
                context.getString(R.string.off_grid_mode),
                context.getString(R.string.wit_switch_914),
                context.getString(R.string.wit_value_915)
        };
        int[] typeNum = new int[]{2, 6, 1, 2, 1, 1, 1, 1, 2, 2, 6, 2, 2, 2, 2, 2, 1, 2, 3, 1, 2, 3};
        String[] unit = new String[]{"", "%", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "V", "", "", ""};
        String[] hint = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "300~500", "", "", "2~20"};
        int[] reg = new int[]{0, 3, 399, 950, 936, 937, 1037, 1048, 1, 1, 0, 231, 232, 235, 236, 141, 201, 202, 203, 913, 914, 915};
        String[][] items = new String[22][];
        items[2] = pvModes(context);
        items[4] = VOLTAGES;
        items[5] = FREQUENCIES;
        items[6] = ctModes(context);
        items[7] = batteryTypes(context);
        items[16] = pidModes(context);
        items[19] = gridModes(context);
        return singleRegisterRows(title, typeNum, unit, hint, reg, items);
    }

    private static final String[] VOLTAGES = new String[]{"220V", "230V", "240V", "277V", "127V"};
    private static final String[] FREQUENCIES = new String[]{"50Hz", "60Hz"};

    private static String[] pvModes(Context context) {
        return new String[]{context.getString(R.string.wit_pv_independent), context.getString(R.string.wit_pv_parallel)};
    }

    private static String[] ctModes(Context context) {
        return new String[]{"cable CT", context.getString(R.string.android_key162), "Meter"};
    }

    private static String[] batteryTypes(Context context) {
        return new String[]{context.getString(R.string.mSpf5k_锂电池), context.getString(R.string.android_key356), context.getString(R.string.其他)};
    }

    private static String[] pidModes(Context context) {
        return new String[]{context.getString(R.string.m438自动), context.getString(R.string.Continual), context.getString(R.string.Overnight)};
    }

    private static String[] gridModes(Context context) {
        return new String[]{context.getString(R.string.m206并网工作中), context.getString(R.string.m207离网工作中)};
    }

    /**
     * Rows each read ({3, reg, reg}) and written ({6, reg, value}) at one holding register; a
     * null items entry means no choices.
     */
    private static List<ALLSettingBean> singleRegisterRows(String[] title, int[] typeNum, String[] unit, String[] hint, int[] reg, String[][] items) {
        int n = title.length;
        float[] mul = new float[n];
        Arrays.fill(mul, 1);
        int[][] fun = new int[n][];
        int[][] funSet = new int[n][];
        for (int i = 0; i < n; i++) {
            fun[i] = new int[]{3, reg[i], reg[i]};
            funSet[i] = new int[]{6, reg[i], 0};
            if (items[i] == null) items[i] = new String[]{};
        }
        return build(title, typeNum, unit, hint, mul, fun, funSet, items, new int[][]{});
    }

    /**
     * The -A system list (19 rows): WITASystemSettingActivity parses the same registers as the -H
     * screen for rows 0..15 and then 913 (choice), 914 (switch) and 915 (2~20) as rows 16..18; the
     * -A has no PID rows. So it is the -H list without its rows 16..18.
     */
    private static List<ALLSettingBean> getASystemSetList(Context context) {
        List<ALLSettingBean> list = getHSystemSetList(context);
        list.remove(18);
        list.remove(17);
        list.remove(16);
        return list;
    }

    /**
     * The system list of WITSystemSettingActivity (23 rows, each read alone with its own read
     * entry). The rows its comments name take the registers the -H screen reads for the same
     * titles: 0 on/off, 1 active power %, 2 PV mode, 3 off-grid enable, 4 voltage, 5 frequency,
     * 7 CT, 8 battery type, 9 and 10 bits 2 and 7 of register 1, 11 firmware check, 12 fan check,
     * 17..19 PID mode, switch and voltage (300~500), 20 on/off-grid work, 22 the 2~20 value (915).
     * Guessed: the unnamed switch 6 at 236, 13 and 14 at 232 and 235, the wide-grid choice 15 at
     * 141, the shown values 16 and 21 at 204 and 914.
     */
    private static List<ALLSettingBean> getSystemSetList(Context context) {
        String[] title = new String[]{context.getString(R.string.m396开关逆变器),
                context.getString(R.string.android_key1344),
                context.getString(R.string.wit_pv_mode),
                context.getString(R.string.wit_off_grid_enable),
                context.getString(R.string.wit_grid_voltage),
                context.getString(R.string.wit_grid_frequency),
                context.getString(R.string.wit_switch_236),
                context.getString(R.string.sphx_meter_ct),
                context.getString(R.string.mSpf5k_电池类型),
                context.getString(R.string.wit_spi_enable),
                context.getString(R.string.wit_lvrt_enable),
                context.getString(R.string.sphx_fir_check),
                context.getString(R.string.wit_fan_check),
                context.getString(R.string.wit_switch_232),
                context.getString(R.string.wit_switch_235),
                context.getString(R.string.wit_wide_grid),
                context.getString(R.string.wit_value_204),
                context.getString(R.string.wit_pid_mode),
                context.getString(R.string.wit_pid_switch),
                context.getString(R.string.wit_pid_voltage),
                context.getString(R.string.off_grid_mode),
                context.getString(R.string.wit_value_914),
                context.getString(R.string.wit_value_915)
        };
        int[] typeNum = new int[]{2, 6, 1, 2, 1, 1, 2, 1, 1, 2, 2, 6, 2, 2, 2, 1, 7, 1, 2, 3, 1, 7, 3};
        String[] unit = new String[23];
        String[] hint = new String[23];
        Arrays.fill(unit, "");
        Arrays.fill(hint, "");
        unit[1] = "%";
        unit[19] = "V";
        hint[19] = "300~500";
        hint[22] = "2~20";
        int[] reg = new int[]{0, 3, 399, 950, 936, 937, 236, 1037, 1048, 1, 1, 0, 231, 232, 235, 141, 204, 201, 202, 203, 913, 914, 915};
        String[][] items = new String[23][];
        items[2] = pvModes(context);
        items[4] = VOLTAGES;
        items[5] = FREQUENCIES;
        items[7] = ctModes(context);
        items[8] = batteryTypes(context);
        items[15] = pidModes(context);
        items[17] = pidModes(context);
        items[20] = gridModes(context);
        return singleRegisterRows(title, typeNum, unit, hint, reg, items);
    }

    /**
     * The export-limit (anti-backflow) list of WITQuickSettingSecondActivity, by the rows its
     * refreshUI picks: 0 enable (switch), 1 export power (-100~100 %, signed), 2 a 0~100 % power,
     * 3 a switch; 4 the limitation mode (phase / single-phase) shown while disabled; 5 the switch
     * that adds row 6, a switch. Holding 123 is the export power, as the US data parser reads it;
     * the other registers are guesses next to it (122 enable, 124 mode) and at 3000..3003.
     */
    private static List<ALLSettingBean> getAntiBackFlowList(Context context) {
        String[] title = new String[]{context.getString(R.string.android_key880),
                context.getString(R.string.text_anti_back_flow_power),
                context.getString(R.string.wit_failsafe_power),
                context.getString(R.string.wit_failsafe_enable),
                context.getString(R.string.wit_limit_mode),
                context.getString(R.string.wit_multi_limit),
                context.getString(R.string.wit_multi_limit_enable)
        };
        int[] typeNum = new int[]{2, 3, 3, 2, 1, 2, 2};
        String[] unit = new String[]{"", "%", "%", "", "", "", ""};
        String[] hint = new String[]{"", "-100~100", "0~100", "", "", "", ""};
        int[] reg = new int[]{122, 123, 3000, 3001, 124, 3002, 3003};
        String[][] items = new String[7][];
        items[4] = new String[]{context.getString(R.string.android_key10008), context.getString(R.string.android_single_limitation)};
        return singleRegisterRows(title, typeNum, unit, hint, reg, items);
    }

    /**
     * The basic list of WITBasicSettingActivity (7 rows, each read alone): 0 baud rate (choices and
     * register 22 as MODXHConfigControl's basic list writes it), 1 Modbus version (88, shown
     * "V" + value x 0.01), 2 communication address (30, 1~254), 3 model (118..121, opens the
     * model page), 4 clear history (32) and 6 restart (0xAA written) as SPHXConfigControl's basic
     * list names them; 5 the total-energy row at 33, as MODXH's. Registers 33 and 34 are guesses.
     */
    private static List<ALLSettingBean> getBasicSetList(Context context) {
        String[] title = new String[]{context.getString(R.string.m404选择通信波特率),
                context.getString(R.string.m431Modbus版本),
                context.getString(R.string.m423通信地址),
                context.getString(R.string.m374设置Model),
                context.getString(R.string.清除历史数据),
                context.getString(R.string.android_key1415),
                context.getString(R.string.wit_restart)
        };
        int[] typeNum = new int[]{1, 7, 3, 6, 1, 1, 1};
        String[] unit = new String[]{"", "", "", "", "", "", ""};
        String[] hint = new String[]{"", "", context.getString(R.string.android_key3048) + ":1~254", "", "", "", ""};
        float[] mul = new float[]{1, 0.01f, 1, 1, 1, 1, 1};
        int[][] fun = new int[][]{{3, 22, 22}, {3, 88, 88}, {3, 30, 30}, {3, 118, 121}, {3, 32, 32}, {3, 33, 33}, {3, 34, 34}};
        int[][] funSet = new int[][]{{6, 22, 0}, {6, 88, 0}, {6, 30, 0}, {6, 118, 0}, {6, 32, 1}, {6, 33, 1}, {6, 34, 0}};
        String[] yesNo = new String[]{context.getString(R.string.m否), context.getString(R.string.m是)};
        String[][] items = new String[][]{{"9600bps", "38400bps"}, {}, {}, {}, yesNo, yesNo, yesNo};
        return build(title, typeNum, unit, hint, mul, fun, funSet, items, new int[][]{});
    }

    /**
     * The AFCI list of WITAFCIActivity (6 rows, each read alone): 0 the AFCI switch (0xA5 on,
     * 0xA0 off), 1..4 the thresholds (inputs), 5 the curve scan (opens the chart, its read kept as
     * the device status). No other setting list names AFCI registers: 541..546 are guesses.
     */
    private static List<ALLSettingBean> getAfciList(Context context) {
        String threshold = context.getString(R.string.AFCI阈值);
        String[] title = new String[]{"AFCI", threshold + "1", threshold + "2", threshold + "3", threshold + "4",
                context.getString(R.string.AFCI曲线扫描)};
        int[] typeNum = new int[]{2, 3, 3, 3, 3, 6};
        String[] empty = new String[]{"", "", "", "", "", ""};
        int[] reg = new int[]{541, 542, 543, 544, 545, 546};
        return singleRegisterRows(title, typeNum, empty, empty.clone(), reg, new String[6][]);
    }

    /**
     * The PF list of WITPFSettingActivity (9 rows): 0 PF value setting and 1 QU mode, two switches
     * on one mode register (the screen shows row 0 on at 0 and row 1 on at 2, and writes 0 or 2),
     * holding 89 as NEOConfigControl's PF list reads the PF mode; 2..7 open the PF pages
     * (inductive/capacitive factor, reactive calculation, PF(U,P), PF curve, PF limit load point,
     * PF limit); 8 opens the PF calibration factor page, the row NEOConfigControl's PF list has
     * for that page (its row 5), here last so the screen's rows 0..7 keep their places.
     */
    private static List<ALLSettingBean> getPfSetList(Context context) {
        String[] title = new String[]{context.getString(R.string.android_key926),
                context.getString(R.string.wit_qu_mode),
                context.getString(R.string.wit_pf_factor),
                context.getString(R.string.wit_reactive_method),
                "PF(U,P)",
                context.getString(R.string.wit_pf_curve),
                context.getString(R.string.wit_pf_limit_load),
                context.getString(R.string.wit_pf_limit),
                context.getString(R.string.wit_pf_calibration)
        };
        int[] typeNum = new int[]{2, 2, 6, 6, 6, 6, 6, 6, 6};
        String[] empty = new String[]{"", "", "", "", "", "", "", "", ""};
        int[] reg = new int[]{89, 89, 0, 0, 0, 0, 0, 0, 0};
        String[] modes = new String[]{context.getString(R.string.android_key926), "", context.getString(R.string.wit_qu_mode)};
        String[][] items = new String[9][];
        items[0] = modes;
        items[1] = modes;
        return singleRegisterRows(title, typeNum, empty, empty.clone(), reg, items);
    }
}
