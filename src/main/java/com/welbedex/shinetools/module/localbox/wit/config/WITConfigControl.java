package com.welbedex.shinetools.module.localbox.wit.config;

import android.content.Context;

import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.max.config.MaxConfigControl;
import com.welbedex.shinetools.module.localbox.max.config.MaxConfigControl.MaxSettingEnum;

import java.util.List;

/**
 * Row lists for the WIT PF second and third pages. These pages are the MAX PF pages under WIT
 * names (two of them still keep a MaxSettingEnum field), so each constant hands on to the MAX list
 * of the same page. The quick, system, basic, AFCI, anti-backflow and PF mode lists are not here:
 * their registers appear nowhere in the tree.
 */
public class WITConfigControl {

    public enum WitSettingEnum {
        WIT_GRID_SECOND_SYNCHORNIZATION_RANGE,
        WIT_SET_PF,
        WIT_GRID_THIRE_PF_CURVE_INOUT_VAC,
        WIT_GRID_THIRE_PF_CALIBRATION_FACTOR,
        WIT_GRID_THIRE_PF_LIMIT_POINT_OF_PF_LOAD
    }

    public static List<ALLSettingBean> getSettingList(WitSettingEnum type, Context context) {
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
}
