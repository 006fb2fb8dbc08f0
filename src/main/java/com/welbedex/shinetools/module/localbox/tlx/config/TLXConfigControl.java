package com.welbedex.shinetools.module.localbox.tlx.config;

import android.content.Context;

import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.modxh.MODXHConfigControl;
import com.welbedex.shinetools.module.localbox.neo.NEOConfigControl;
import com.welbedex.shinetools.module.localbox.neo.NEOConfigControl.NeoSettingEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Setting rows of the TLX (MIN) screens. The NEO and MOD-XH lists share this register map, so the
 * rows are taken from them: the PF pages from NEOConfigControl, the basic rows from the MOD-XH
 * basic list.
 */
public class TLXConfigControl {
    public enum TlxSettingEnum {
        TLX_BASIC_SETTING,
        TLX_GRID_THIRE_INDUCTIVE_REACTIVE_POWER, TLX_GRID_THIRE_CAPACITIVE_REACTIVE_POWER,
        TLX_GRID_THIRE_CAPACITIVE_PF, TLX_GRID_THIRE_INDUCTIVE_PF,
        TLX_GRID_THIRE_PF_CURVE_INOUT_VAC, TLX_GRID_THIRE_PF_CALIBRATION_FACTOR,
        TLX_GRID_THIRE_PF_LIMIT_POINT_OF_PF_LOAD, TLX_GRID_THIRE_LIMIT_POINT_OF_PF
    }

    public static List<ALLSettingBean> getSettingList(TlxSettingEnum type, Context context) {
        switch (type) {
            case TLX_BASIC_SETTING:
                return getBasicSettingList(context);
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
