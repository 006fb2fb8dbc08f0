package com.welbedex.shinetools.module.localbox.tlxh.config;

import android.content.Context;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.modxh.MODXHConfigControl;
import com.welbedex.shinetools.module.localbox.neo.NEOConfigControl;
import com.welbedex.shinetools.module.localbox.neo.NEOConfigControl.NeoSettingEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Setting rows of the TL-X H screens. The basic rows are the MOD-XH basic list (same family); the
 * grid code pages share the NEO register map and come from NEOConfigControl. The quick lists take
 * the rows of the same titles in NEOConfigControl's quick list (time 45..50, language 15, address
 * 30, power sensor 533). The system and dry-contact rows are named nowhere in the tree: on/off
 * (register 0) and active power (register 3) are those SPHXConfigControl's system list and
 * MaxActivePowerActivity read; the other registers (system 5000.., dry contact 3013..3015, beside
 * the dry power registers 3017/3019 of DryPowerActivity) are guesses.
 */
public class TLXHConfigControl {
    public enum TlxSettingEnum {
        TLXH_BASIC_SETTING,
        TLXH_GRID_CODE_PARAMETERS_SETTING,
        TLXH_GRID_SECOND_PF_SETTING, TLXH_GRID_SECOND_FRENCY_WATT_SETTING,
        TLXH_GRID_SECOND_VOLTAGE_SETTING, TLXH_GRID_SECOND_POWERE_START_SETTING,
        TLXH_GRID_SECOND_AC_VOLTAGE_PROTECT, TLXH_GRID_SECOND_AC_FRENCY_PROTECT,
        TLXH_GRID_SECOND_SYNCHORNIZATION_RANGE,
        TLXH_QUICK_SETTING, TLXHMOD_QUICK_SETTING,
        TLXH_SYSTEM_SETTING, TL3XH_SYSTEM_SETTING,
        TLXH_DRY_CONTACT
    }

    /** The TL3-XH pages: the quick rows are the TL-X H ones; the system page has its own rows. */
    public static List<ALLSettingBean> getSettingListForTL3XH(TlxSettingEnum type, Context context) {
        if (type == TlxSettingEnum.TL3XH_SYSTEM_SETTING) {
            return getTL3XHSystemList(context);
        }
        return getSettingList(type, context);
    }

    public static List<ALLSettingBean> getSettingList(TlxSettingEnum type, Context context) {
        switch (type) {
            case TLXH_BASIC_SETTING:
                return MODXHConfigControl.getSettingList(MODXHConfigControl.MODXHSettingEnum.MODXH_BASIC_SETTING, context);
            case TLXH_GRID_CODE_PARAMETERS_SETTING:
                return NEOConfigControl.getSettingList(NeoSettingEnum.NEO_GRID_CODE_SETTING, context);
            case TLXH_GRID_SECOND_PF_SETTING:
                return NEOConfigControl.getSettingList(NeoSettingEnum.NEO_PF_SETTING, context);
            case TLXH_GRID_SECOND_FRENCY_WATT_SETTING:
                return NEOConfigControl.getSettingList(NeoSettingEnum.NEO_FRENCY_WATT_SETTING, context);
            case TLXH_GRID_SECOND_VOLTAGE_SETTING:
                return NEOConfigControl.getSettingList(NeoSettingEnum.NEO_VOLTAGE_VAR_SETTING, context);
            case TLXH_GRID_SECOND_POWERE_START_SETTING:
                return NEOConfigControl.getSettingList(NeoSettingEnum.NEO_POWERE_START_SETTING, context);
            case TLXH_GRID_SECOND_AC_VOLTAGE_PROTECT:
                return NEOConfigControl.getSettingList(NeoSettingEnum.NEO_AC_VOLTAGE_PROTECT, context);
            case TLXH_GRID_SECOND_AC_FRENCY_PROTECT:
                return NEOConfigControl.getSettingList(NeoSettingEnum.NEO_AC_FRENCY_PROTECT, context);
            case TLXH_GRID_SECOND_SYNCHORNIZATION_RANGE:
                return NEOConfigControl.getSettingList(NeoSettingEnum.NEO_SYNCHORNIZATION_RANGE, context);
            case TLXH_QUICK_SETTING:
                return getQuickList(context);
            case TLXHMOD_QUICK_SETTING:
                return getModQuickList(context);
            case TLXH_SYSTEM_SETTING:
                return getSystemList(context);
            case TL3XH_SYSTEM_SETTING:
                return getTL3XHSystemList(context);
            case TLXH_DRY_CONTACT:
                return getDryContactList(context);
        }
        return new ArrayList<>();
    }

    private static final int[][] TIME_SET = {{6, 45, -1}, {6, 46, -1}, {6, 47, -1}, {6, 48, -1}, {6, 49, -1}, {6, 50, -1}};

    private static String[] languages(Context context) {
        return new String[]{context.getString(R.string.意大利), context.getString(R.string.英语), context.getString(R.string.德语),
                context.getString(R.string.西班牙语), context.getString(R.string.法语), context.getString(R.string.匈牙利语),
                context.getString(R.string.土耳其语), context.getString(R.string.波兰语), context.getString(R.string.葡萄牙语)};
    }

    private static String[] offOn(Context context) {
        return new String[]{context.getString(R.string.all_close), context.getString(R.string.all_open)};
    }

    /**
     * Rows: 0 country (opens the country page), 1 time, 2 language, 3 address (1~254), 4 power
     * sensor, 5 AFCI, 6 further settings, 7 auto test (the last three open pages). Titles as in
     * NEOConfigControl's quick list (the time write's answer is told apart by the time title).
     */
    private static List<ALLSettingBean> getQuickList(Context context) {
        String[] title = {context.getString(R.string.m国家安规), context.getString(R.string.android_key663),
                context.getString(R.string.android_key1416), context.getString(R.string.m423通信地址),
                context.getString(R.string.android_key256), "AFCI", context.getString(R.string.android_key746),
                context.getString(R.string.quick_auto_test)};
        String[] uuid = {"UUID_COUNTRY", "UUID_TIME", "UUID_LANGUAGE", "UUID_ADDRESS", "UUID_POWER_SENSOR", "UUID_AFCI", "UUID_OTHER", "UUID_AUTO_TEST"};
        int[] type = {6, 1, 1, 3, 1, 6, 6, 6};
        String[] hint = {"", "", "", context.getString(R.string.android_key3048) + ":1~254", "", "", "", ""};
        int[][] fun = {{3, 0, 124}, {3, 45, 50}, {3, 15, 15}, {3, 30, 30}, {3, 533, 533}, {3, 0, 124}, {3, 0, 124}, {3, 0, 124}};
        int[][] funSet = {{6, 0, 0}, {16, 45, 50}, {6, 15, 0}, {6, 30, 0}, {6, 533, 0}, {6, 0, 0}, {6, 0, 0}, {6, 0, 0}};
        String[][] items = {{}, {}, languages(context), {}, {context.getString(R.string.android_key1427), context.getString(R.string.m484电表)}, {}, {}, {}};
        return build(title, uuid, type, hint, fun, funSet, items);
    }

    /**
     * MOD-XH quick rows: 0 time, 1 language, 2 address, 3 power sensor, 4 AFCI, 5 further
     * settings, 6 the dry-contact work mode, shown only (read after the power sensor; the screen
     * shows mode n as item n-1), with the rows of TLXH_DRY_CONTACT's work mode.
     */
    private static List<ALLSettingBean> getModQuickList(Context context) {
        List<ALLSettingBean> quick = getQuickList(context);
        List<ALLSettingBean> list = new ArrayList<>(quick.subList(1, 7));
        ALLSettingBean mode = getDryContactList(context).get(2);
        mode.setItemType(7);
        list.add(mode);
        return list;
    }

    /**
     * Rows: 0 on/off, 1 active power (opens its page; read 0..124, the screen takes register 3),
     * 2 PV mode, 3 dry contact (opens its page), 4 N to PE check, 5 wide grid range, 6 safety
     * enable (input), 7 off-grid enable, 8 load shedding, 9 PF mode, 10 fast shutdown, 11
     * insulation zero check, 12 relay ground check.
     */
    private static List<ALLSettingBean> getSystemList(Context context) {
        String[] title = {context.getString(R.string.sys_inverter_on_off), context.getString(R.string.sys_active_power),
                context.getString(R.string.sys_pv_mode), context.getString(R.string.sys_dry_contact),
                context.getString(R.string.sys_n_pe_check), context.getString(R.string.sys_wide_grid_range),
                context.getString(R.string.sys_safety_enable), context.getString(R.string.sys_off_grid_enable),
                context.getString(R.string.sys_unload_mode), context.getString(R.string.sys_pf_mode),
                context.getString(R.string.sys_tru_enable), context.getString(R.string.sys_iso_zero),
                context.getString(R.string.sys_relay_ground)};
        String[] uuid = new String[title.length];
        int[] type = {2, 6, 1, 6, 2, 1, 3, 2, 1, 1, 1, 1, 1};
        String[] hint = {"", "", "", "", "", "", context.getString(R.string.android_key3048) + ":0~65535", "", "", "", "", "", ""};
        int[][] fun = {{3, 0, 0}, {3, 0, 124}, {3, 5000, 5000}, {3, 0, 0}, {3, 5001, 5001}, {3, 5002, 5002}, {3, 5003, 5003},
                {3, 5004, 5004}, {3, 5005, 5005}, {3, 5006, 5006}, {3, 5007, 5007}, {3, 5008, 5008}, {3, 5009, 5009}};
        int[][] funSet = {{6, 0, 0}, {6, 3, 0}, {6, 5000, 0}, {6, 0, 0}, {6, 5001, 0}, {6, 5002, 0}, {6, 5003, 0},
                {6, 5004, 0}, {6, 5005, 0}, {6, 5006, 0}, {6, 5007, 0}, {6, 5008, 0}, {6, 5009, 0}};
        String[] pv = {context.getString(R.string.sys_pv_independent), context.getString(R.string.sys_pv_parallel)};
        String[][] items = {{}, {}, pv, {}, {}, offOn(context), {}, {}, offOn(context), offOn(context), offOn(context), offOn(context), offOn(context)};
        List<ALLSettingBean> list = build(title, uuid, type, hint, fun, funSet, items);
        list.get(1).setUnit("%");
        return list;
    }

    /**
     * TL3-XH rows: 0..7 as the TL-X H system list (row 6 is a switch here), 8 off-grid output,
     * 9 smart load output, 10 Modbus protocol, 11 grid code category, 12 manual access keyword.
     */
    private static List<ALLSettingBean> getTL3XHSystemList(Context context) {
        List<ALLSettingBean> list = new ArrayList<>(getSystemList(context).subList(0, 8));
        list.get(6).setItemType(2);
        String[] title = {context.getString(R.string.sys_off_grid_output), context.getString(R.string.smart_load_output),
                context.getString(R.string.sys_modbus_change), context.getString(R.string.sys_csgc),
                context.getString(R.string.sys_manual_keyword)};
        String[] uuid = new String[title.length];
        int[] type = {2, 1, 1, 1, 1};
        String[] hint = {"", "", "", "", ""};
        int[][] fun = {{3, 5010, 5010}, {3, 5011, 5011}, {3, 5012, 5012}, {3, 5013, 5013}, {3, 5014, 5014}};
        int[][] funSet = {{6, 5010, 0}, {6, 5011, 0}, {6, 5012, 0}, {6, 5013, 0}, {6, 5014, 0}};
        String[][] items = {{}, offOn(context), {"Modbus RTU", "Modbus TCP"}, {"A", "B", "C"}, {"0", "1"}};
        list.addAll(build(title, uuid, type, hint, fun, funSet, items));
        return list;
    }

    /**
     * Dry contact rows: 0 enable (switch), 1 status (ON/OFF, shown), 2 work mode (1 power, 2 time
     * periods, 3 both; the page adds the period and power rows after it).
     */
    private static List<ALLSettingBean> getDryContactList(Context context) {
        String[] title = {context.getString(R.string.dry_enable), context.getString(R.string.dry_status), context.getString(R.string.quick_dry_work_mode)};
        String[] uuid = {TLXHDryContactActivity.UUID.UUID_DRY_ENABLE, TLXHDryContactActivity.UUID.UUID_DRY_STATUS, TLXHDryContactActivity.UUID.UUID_DRY_WORK_MODE};
        int[] type = {2, 7, 1};
        String[] hint = {"", "", ""};
        int[][] fun = {{3, 3013, 3013}, {3, 3014, 3014}, {3, 3015, 3015}};
        int[][] funSet = {{6, 3013, 0}, {6, 3014, 0}, {6, 3015, 0}};
        String[][] items = {{}, {}, {context.getString(R.string.power_mode), context.getString(R.string.set_dry_time_segment), context.getString(R.string.dry_mode_both)}};
        return build(title, uuid, type, hint, fun, funSet, items);
    }

    private static List<ALLSettingBean> build(String[] title, String[] uuid, int[] type, String[] hint, int[][] fun, int[][] funSet, String[][] items) {
        List<ALLSettingBean> list = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            ALLSettingBean bean = new ALLSettingBean();
            bean.setTitle(title[i]);
            bean.setUuid(uuid[i] == null ? "" : uuid[i]);
            bean.setItemType(type[i]);
            bean.setRegister("");
            bean.setUnit("");
            bean.setFuns(fun[i]);
            bean.setFunSet(funSet[i]);
            bean.setItems(items[i]);
            bean.setHint(hint[i]);
            bean.setDoubleFunset(new int[][]{TIME_SET[0].clone(), TIME_SET[1].clone(), TIME_SET[2].clone(), TIME_SET[3].clone(), TIME_SET[4].clone(), TIME_SET[5].clone()});
            bean.setMul(1);
            list.add(bean);
        }
        return list;
    }
}
