package com.welbedex.shinetools.module.localbox.tlxh.config;

import android.content.Context;

import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.modxh.MODXHConfigControl;
import com.welbedex.shinetools.module.localbox.neo.NEOConfigControl;
import com.welbedex.shinetools.module.localbox.neo.NEOConfigControl.NeoSettingEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Setting rows of the TL-X H screens. The basic rows are the MOD-XH basic list (same family); the
 * grid code pages share the NEO register map and come from NEOConfigControl.
 */
public class TLXHConfigControl {
    public enum TlxSettingEnum {
        TLXH_BASIC_SETTING,
        TLXH_GRID_CODE_PARAMETERS_SETTING,
        TLXH_GRID_SECOND_PF_SETTING, TLXH_GRID_SECOND_FRENCY_WATT_SETTING,
        TLXH_GRID_SECOND_VOLTAGE_SETTING, TLXH_GRID_SECOND_POWERE_START_SETTING,
        TLXH_GRID_SECOND_AC_VOLTAGE_PROTECT, TLXH_GRID_SECOND_AC_FRENCY_PROTECT,
        TLXH_GRID_SECOND_SYNCHORNIZATION_RANGE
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
        }
        return new ArrayList<>();
    }
}
