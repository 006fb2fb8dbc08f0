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
 * registers, titles, steps and ranges as the NEO pages, so the rows come from NEOConfigControl.
 * The SPH SPA grid-code pages (MainsCodeSetting) are the same pages and take the same rows.
 * The protection and sync-range screens parse every row out of one reply, so their rows all read
 * the whole block of holding registers 0 to 124.
 */
public class SPHUPConfigControl {

    public static List<ALLSettingBean> getSettingList(SphupSettingEnum used, Context context) {
        List<ALLSettingBean> list = new ArrayList<>();
        switch (used) {
            case SPHUP_AC_VOLTAGE_PROTECT://交流电压保护
                list = readBlock(NEOConfigControl.getSettingList(NeoSettingEnum.NEO_AC_VOLTAGE_PROTECT, context));
                break;
            case SPHUP_AC_FRENCY_PROTECT://交流频率保护
                list = readBlock(NEOConfigControl.getSettingList(NeoSettingEnum.NEO_AC_FRENCY_PROTECT, context));
                break;
            case SPHUP_SYNCHORNIZATION_RANGE://并网参数设置
                list = readBlock(NEOConfigControl.getSettingList(NeoSettingEnum.NEO_SYNCHORNIZATION_RANGE, context));
                break;
            case SPHUP_GRID_PF_CURVE_INOUT_VAC://PF 曲线切入切出电压
                list = NEOConfigControl.getSettingList(NeoSettingEnum.NEO_PF_CURVE_INOUT_VAC, context);
                break;
            case SPHUP_SET_PF://设置PF
                list = NEOConfigControl.getSettingList(NeoSettingEnum.NEO_SET_PF, context);
                break;
            case SPHUP_CAPACITIVE://容性无功功率设置
                list = NEOConfigControl.getSettingList(NeoSettingEnum.NEO_CAPACITIVE_REACTIVE_POWER, context);
                break;
            case SPHUP_GRID_CODE_SETTING://电网代码设置: rows 0-6 open the pages below, row 7 is register 80
                list = NEOConfigControl.getSettingList(NeoSettingEnum.NEO_GRID_CODE_SETTING, context);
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
        SPHUP_FRENCY_WATT_SETTING
    }
}
