package com.welbedex.shinetools.module.localbox.sphup.second;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.sphup.SPHUPConfigControl;

/**
 * PV电压: the PV start voltage, register 17 in 0.1 V, read and written as the SPH UP rising-slope
 * page (SPHUPRisSlopeActivity, its sibling) does its rows; the row is the NEO grid-connection one.
 */
public class SPHUPPVVolActivity extends SPHUPRowsActivity {

    @Override
    protected SPHUPConfigControl.SphupSettingEnum rows() {
        return SPHUPConfigControl.SphupSettingEnum.SPHUP_PV_VOLTAGE;
    }

    @Override
    protected int titleRes() {
        return R.string.m403PV电压;
    }
}
