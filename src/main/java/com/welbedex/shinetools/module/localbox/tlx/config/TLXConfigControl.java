package com.welbedex.shinetools.module.localbox.tlx.config;

import android.content.Context;

import com.welbedex.shinetools.R;

import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.modxh.MODXHConfigControl;
import com.welbedex.shinetools.module.localbox.neo.NEOConfigControl;
import com.welbedex.shinetools.module.localbox.neo.NEOConfigControl.NeoSettingEnum;
import com.welbedex.shinetools.module.localbox.tlxh.config.TLXHConfigControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Setting rows of the TLX (MIN) screens. The NEO and MOD-XH lists share this register map, so the
 * rows are taken from them: the PF pages from NEOConfigControl, the basic rows from the MOD-XH
 * basic list, the system rows from the first seven rows of the TL-X H system list.
 */
public class TLXConfigControl {
    public enum TlxSettingEnum {
        TLX_BASIC_SETTING, TLX_SYSTEM_SETTING, TLX_QUICK_SECOND_SETTING,
        TLX_GRID_THIRE_INDUCTIVE_REACTIVE_POWER, TLX_GRID_THIRE_CAPACITIVE_REACTIVE_POWER,
        TLX_GRID_THIRE_CAPACITIVE_PF, TLX_GRID_THIRE_INDUCTIVE_PF,
        TLX_GRID_THIRE_PF_CURVE_INOUT_VAC, TLX_GRID_THIRE_PF_CALIBRATION_FACTOR,
        TLX_GRID_THIRE_PF_LIMIT_POINT_OF_PF_LOAD, TLX_GRID_THIRE_LIMIT_POINT_OF_PF
    }

    public static List<ALLSettingBean> getSettingList(TlxSettingEnum type, Context context) {
        switch (type) {
            case TLX_BASIC_SETTING:
                return getBasicSettingList(context);
            case TLX_SYSTEM_SETTING:
                return getSystemSettingList(context);
            case TLX_QUICK_SECOND_SETTING:
                return getQuickSecondList(context);
            case TLX_GRID_THIRE_INDUCTIVE_REACTIVE_POWER:
                return NEOConfigControl.getSettingList(NeoSettingEnum.NEO_INDUCTIVE_REACTIVE_POWER, context);
            case TLX_GRID_THIRE_CAPACITIVE_REACTIVE_POWER:
                return NEOConfigControl.getSettingList(NeoSettingEnum.NEO_CAPACITIVE_REACTIVE_POWER, context);
            case TLX_GRID_THIRE_CAPACITIVE_PF:
            case TLX_GRID_THIRE_INDUCTIVE_PF:
                return NEOConfigControl.getSettingList(NeoSettingEnum.NEO_SET_PF, context);
            case TLX_GRID_THIRE_PF_CURVE_INOUT_VAC:
                return NEOConfigControl.getSettingList(NeoSettingEnum.NEO_PF_CURVE_INOUT_VAC, context);
            case TLX_GRID_THIRE_PF_CALIBRATION_FACTOR:
                return NEOConfigControl.getSettingList(NeoSettingEnum.NEO_PF_CALIBRATION_FACTOR, context);
            case TLX_GRID_THIRE_PF_LIMIT_POINT_OF_PF_LOAD:
                return NEOConfigControl.getSettingList(NeoSettingEnum.NEO_PF_LIMIT_POINT_OF_PF_LOAD, context);
            case TLX_GRID_THIRE_LIMIT_POINT_OF_PF:
                return NEOConfigControl.getSettingList(NeoSettingEnum.NEO_LIMIT_POINT_OF_PF, context);
        }
        return new ArrayList<>();
    }

    /**
     * The further settings of the quick pages, with the registers NEOConfigControl's lists give
     * these titles: 0 active power rate (register 3, 0~100 %, as the active power page), 1 memory
     * enable (register 2), 2 inductive load rate (register 4, 0~60 %).
     */
    private static List<ALLSettingBean> getQuickSecondList(Context context) {
        String range = context.getString(R.string.android_key3048) + ":";
        String[] title = {context.getString(R.string.sys_active_power), context.getString(R.string.m377记忆使能), context.getString(R.string.m399感性载率)};
        int[] type = {3, 2, 3};
        String[] hint = {range + "0~100%", "", range + "0~60%"};
        String[] unit = {"%", "", "%"};
        int[][] fun = {{3, 3, 3}, {3, 2, 2}, {3, 4, 4}};
        int[][] funSet = {{6, 3, 0}, {6, 2, 0}, {6, 4, 0}};
        List<ALLSettingBean> list = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            ALLSettingBean bean = new ALLSettingBean();
            bean.setTitle(title[i]);
            bean.setUuid("");
            bean.setItemType(type[i]);
            bean.setRegister("");
            bean.setUnit(unit[i]);
            bean.setFuns(fun[i]);
            bean.setFunSet(funSet[i]);
            bean.setItems(new String[]{});
            bean.setHint(hint[i]);
            bean.setMul(1);
            list.add(bean);
        }
        return list;
    }

    /**
     * Rows: 0 on/off, 1 active power, 2 PV mode, 3 dry contact, 4 N to PE check, 5 wide grid
     * range, 6 safety enable, as TL-X H's; the active power row reads register 3 alone, which the
     * NEO system page shows as it comes.
     */
    private static List<ALLSettingBean> getSystemSettingList(Context context) {
        List<ALLSettingBean> list = new ArrayList<>(TLXHConfigControl.getSettingList(TLXHConfigControl.TlxSettingEnum.TLXH_SYSTEM_SETTING, context).subList(0, 7));
        list.get(1).setFuns(new int[]{3, 3, 3});
        return list;
    }

    /**
     * Rows: 0 baud rate, 1 Modbus version, 2 total energy, 3 the model page. The total energy row
     * reads back the two registers (high, low) its double write sets, as one value.
     */
    private static List<ALLSettingBean> getBasicSettingList(Context context) {
        List<ALLSettingBean> mod = MODXHConfigControl.getSettingList(MODXHConfigControl.MODXHSettingEnum.MODXH_BASIC_SETTING, context);
        List<ALLSettingBean> list = new ArrayList<>();
        list.add(mod.get(0));
        list.add(mod.get(1));
        ALLSettingBean total = mod.get(3);
        int[][] dbl = total.getDoubleFunset();
        total.setFuns(new int[]{3, dbl[0][1], dbl[1][1]});
        list.add(total);
        list.add(mod.get(4));
        return list;
    }
}
