package com.welbedex.shinetools.module.localbox.sph.config;

import android.content.Context;

import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.neo.NEOConfigControl;
import com.welbedex.shinetools.module.localbox.neo.NEOConfigControl.NeoSettingEnum;

import java.util.List;

/**
 * Row lists of the SPH SPA setting screens. The grid-code screen has the rows of the NEO (and SPH
 * UP) grid-code screen: rows 0-6 open the pages, row 7 is the 10-minute AC voltage limit
 * (register 80). No list in the program names a register for a row 8, so the list ends at row 7.
 */
public class SPHSPAConfigControl {

    public static List<ALLSettingBean> getSettingList(SphSpaSettingEnum type, Context context) {
        return NEOConfigControl.getSettingList(NeoSettingEnum.NEO_GRID_CODE_SETTING, context);
    }

    public enum SphSpaSettingEnum {
        SPH_SPA_GRID_CODE_SETTING
    }
}
