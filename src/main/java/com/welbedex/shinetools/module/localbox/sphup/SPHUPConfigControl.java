package com.welbedex.shinetools.module.localbox.sphup;

import android.content.Context;

import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.neo.NEOConfigControl;
import com.welbedex.shinetools.module.localbox.neo.NEOConfigControl.NeoSettingEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the row lists for the SPHUP grid-code setting screens. These pages hold the same holding
 * registers, titles, steps and ranges as the NEO pages, so the rows come from NEOConfigControl.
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
        }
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
        SPHUP_CAPACITIVE
    }
}
