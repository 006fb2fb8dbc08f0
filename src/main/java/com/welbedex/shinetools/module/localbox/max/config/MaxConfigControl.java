package com.welbedex.shinetools.module.localbox.max.config;

import android.content.Context;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.neo.NEOConfigControl;
import com.welbedex.shinetools.module.localbox.neo.NEOConfigControl.NeoSettingEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Row lists for the MAX (and MOD-XH) local setting screens. The grid code screens of these
 * families show the same rows, read and written at the same holding registers, as the NEO grid
 * code screens, so each grid code constant hands on to the NEO list of the same screen. The HV
 * quick setting screen has its own five rows.
 */
public class MaxConfigControl {

    public enum MaxSettingEnum {
        MAX_HV_QUICK_SETTING,
        MAX_GRID_CODE_PARAMETERS_SETTING,
        MOD_GRID_SECOND_PF_SETTING,
        MAX_GRID_SECOND_FRENCY_WATT_SETTING,
        MODXH_GRID_SECOND_VOLTAGE_SETTING,
        MAX_GRID_SECOND_POWERE_START_SETTING,
        MAX_GRID_SECOND_AC_VOLTAGE_PROTECT,
        MAX_GRID_SECOND_AC_FRENCY_PROTECT,
        MAX_GRID_SECOND_SYNCHORNIZATION_RANGE,
        MAX_GRID_THIRE_INDUCTIVE_REACTIVE_POWER,
        MAX_GRID_THIRE_CAPACITIVE_REACTIVE_POWER,
        MAX_GRID_THIRE_CAPACITIVE_INDUCTIVE_PF,
        MAX_GRID_THIRE_CAPACITIVE_PF,
        MAX_GRID_THIRE_INDUCTIVE_PF,
        MAX_GRID_THIRE_PF_CURVE_INOUT_VAC,
        MAX_GRID_THIRE_PF_CALIBRATION_FACTOR,
        MAX_GRID_THIRE_PF_LIMIT_POINT_OF_PF_LOAD,
        MAX_GRID_THIRE_LIMIT_POINT_OF_PF
    }

    public static List<ALLSettingBean> getSettingList(MaxSettingEnum type, Context context) {
        if (type == MaxSettingEnum.MAX_HV_QUICK_SETTING) {
            return getHvQuickSetList(context);
        }
        List<ALLSettingBean> list = NEOConfigControl.getSettingList(toNeo(type), context);
        if (type == MaxSettingEnum.MAX_GRID_CODE_PARAMETERS_SETTING) {
            // The MAX and MOD-XH grid code screens read the hint's "min~max" after ':' as two
            // numbers, so the NEO hint's trailing unit ("10.0~599.9V") goes; the row keeps its unit.
            for (ALLSettingBean bean : list) {
                bean.setHint(bean.getHint().replaceAll("[^\\d.]+$", ""));
            }
        }
        if (type == MaxSettingEnum.MAX_GRID_THIRE_INDUCTIVE_PF || type == MaxSettingEnum.MAX_GRID_THIRE_LIMIT_POINT_OF_PF) {
            // InductivePFActivity (set PF, holding 5) and PFLimitActivity (PF limits, 111..117)
            // write round(PF / mul), as their own notes say 0.95 with mul 0.01 is 95. Guess: these
            // registers hold PF x 100 (0.9 is 90); NEO's step of 1 wrote 0.9, 1.0 and 1.1 all as 1.
            int rows = type == MaxSettingEnum.MAX_GRID_THIRE_INDUCTIVE_PF ? 1 : list.size();
            for (int i = 0; i < rows; i++) {
                list.get(i).setMul(0.01f);
            }
        }
        return list;
    }

    /**
     * The grid code screens that name the device type; the rows are the same for every type (the
     * screens themselves drop or lock the rows a type does not have).
     */
    public static List<ALLSettingBean> getBasicSettingList(MaxSettingEnum type, Context context, String deviceTypeStr) {
        return getSettingList(type, context);
    }

    private static NeoSettingEnum toNeo(MaxSettingEnum type) {
        switch (type) {
            case MOD_GRID_SECOND_PF_SETTING:
                return NeoSettingEnum.NEO_PF_SETTING;
            case MAX_GRID_SECOND_FRENCY_WATT_SETTING:
                return NeoSettingEnum.NEO_FRENCY_WATT_SETTING;
            case MODXH_GRID_SECOND_VOLTAGE_SETTING:
                return NeoSettingEnum.NEO_VOLTAGE_VAR_SETTING;
            case MAX_GRID_SECOND_POWERE_START_SETTING:
                return NeoSettingEnum.NEO_POWERE_START_SETTING;
            case MAX_GRID_SECOND_AC_VOLTAGE_PROTECT:
                return NeoSettingEnum.NEO_AC_VOLTAGE_PROTECT;
            case MAX_GRID_SECOND_AC_FRENCY_PROTECT:
                return NeoSettingEnum.NEO_AC_FRENCY_PROTECT;
            case MAX_GRID_SECOND_SYNCHORNIZATION_RANGE:
                return NeoSettingEnum.NEO_SYNCHORNIZATION_RANGE;
            case MAX_GRID_THIRE_INDUCTIVE_REACTIVE_POWER:
                return NeoSettingEnum.NEO_INDUCTIVE_REACTIVE_POWER;
            case MAX_GRID_THIRE_CAPACITIVE_REACTIVE_POWER:
                return NeoSettingEnum.NEO_CAPACITIVE_REACTIVE_POWER;
            case MAX_GRID_THIRE_CAPACITIVE_INDUCTIVE_PF:
            case MAX_GRID_THIRE_CAPACITIVE_PF:
            case MAX_GRID_THIRE_INDUCTIVE_PF:
                return NeoSettingEnum.NEO_SET_PF;
            case MAX_GRID_THIRE_PF_CURVE_INOUT_VAC:
                return NeoSettingEnum.NEO_PF_CURVE_INOUT_VAC;
            case MAX_GRID_THIRE_PF_CALIBRATION_FACTOR:
                return NeoSettingEnum.NEO_PF_CALIBRATION_FACTOR;
            case MAX_GRID_THIRE_PF_LIMIT_POINT_OF_PF_LOAD:
                return NeoSettingEnum.NEO_PF_LIMIT_POINT_OF_PF_LOAD;
            case MAX_GRID_THIRE_LIMIT_POINT_OF_PF:
                return NeoSettingEnum.NEO_LIMIT_POINT_OF_PF;
            default:
                return NeoSettingEnum.NEO_GRID_CODE_SETTING;
        }
    }

    /**
     * Rows by position, as the HV quick setting screen handles them: 0 country (opens a screen),
     * 1 inverter time (read 45..50, written as six single registers), 2 communication address
     * (register 30), 3 AFCI and 4 further settings (both open screens).
     */
    private static List<ALLSettingBean> getHvQuickSetList(Context context) {
        List<ALLSettingBean> temp = new ArrayList<>();
        String[] title = new String[]{context.getString(R.string.m国家安规)
                , context.getString(R.string.android_key663)
                , context.getString(R.string.m423通信地址)
                , "AFCI"
                , context.getString(R.string.android_key746)
        };
        String[] uuid = new String[]{"UUID_COUNTRY", "UUID_TIME", "UUID_ADDRESS", "UUID_AFCI", "UUID_OTHER"};
        // The time row is 3 (shows its text, as NEO's time row), as type-6 rows show none; clicks go by position.
        int[] typeNum = new int[]{6, 3, 3, 6, 6};
        String[] hint = new String[]{"", "", context.getString(R.string.android_key3048) + ":1~254", "", ""};
        int[][] fun = new int[][]{{3, 0, 124}, {3, 45, 50}, {3, 30, 30}, {3, 0, 124}, {3, 0, 124}};
        int[][] funSet = new int[][]{{6, 0, 0}, {6, 45, -1}, {6, 30, -1}, {6, 0, 0}, {6, 0, 0}};
        int[][] setting2 = {{6, 45, -1}, {6, 46, -1}, {6, 47, -1}, {6, 48, -1}, {6, 49, -1}, {6, 50, -1}};
        for (int i = 0; i < title.length; i++) {
            ALLSettingBean bean = new ALLSettingBean();
            bean.setTitle(title[i]);
            bean.setUuid(uuid[i]);
            bean.setItemType(typeNum[i]);
            bean.setRegister("");
            bean.setUnit("");
            bean.setFuns(fun[i]);
            bean.setFunSet(funSet[i]);
            bean.setItems(new String[]{});
            bean.setHint(hint[i]);
            bean.setDoubleFunset(setting2);
            bean.setMul(1);
            temp.add(bean);
        }
        return temp;
    }
}
