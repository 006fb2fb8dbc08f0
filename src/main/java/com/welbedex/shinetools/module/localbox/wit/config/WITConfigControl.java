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
        WITH_SYSTEM_SETTING,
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
            case WITH_SYSTEM_SETTING:
                return getHSystemSetList(context);
        }
        return MaxConfigControl.getSettingList(toMax(type), context);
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
        float[] mul = new float[22];
        Arrays.fill(mul, 1);
        int[] reg = new int[]{0, 3, 399, 950, 936, 937, 1037, 1048, 1, 1, 0, 231, 232, 235, 236, 141, 201, 202, 203, 913, 914, 915};
        int[][] fun = new int[22][];
        int[][] funSet = new int[22][];
        for (int i = 0; i < reg.length; i++) {
            fun[i] = new int[]{3, reg[i], reg[i]};
            funSet[i] = new int[]{6, reg[i], 0};
        }
        String[] none = new String[]{};
        String[][] items = new String[22][];
        Arrays.fill(items, none);
        items[2] = new String[]{context.getString(R.string.wit_pv_independent), context.getString(R.string.wit_pv_parallel)};
        items[4] = new String[]{"220V", "230V", "240V", "277V", "127V"};
        items[5] = new String[]{"50Hz", "60Hz"};
        items[6] = new String[]{"cable CT", context.getString(R.string.android_key162), "Meter"};
        items[7] = new String[]{context.getString(R.string.mSpf5k_锂电池), context.getString(R.string.android_key356), context.getString(R.string.其他)};
        items[16] = new String[]{context.getString(R.string.m438自动), context.getString(R.string.Continual), context.getString(R.string.Overnight)};
        items[19] = new String[]{context.getString(R.string.m206并网工作中), context.getString(R.string.m207离网工作中)};
        return build(title, typeNum, unit, hint, mul, fun, funSet, items, new int[][]{});
    }
}
