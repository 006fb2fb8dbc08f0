/*
 * Supplies only the rising-slope row set and its title to SPHUPRowsActivity, which reads, shows
 * and writes the rows; nextPage is not overridden, so no row opens a page.
 */
package com.welbedex.shinetools.module.localbox.sphup.second;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.sphup.SPHUPConfigControl;

/**
 * 上升斜率: the two ramp rates, registers 20 and 21.
 */
public class SPHUPRisSlopeActivity extends SPHUPRowsActivity {

    @Override
    protected SPHUPConfigControl.SphupSettingEnum rows() {
        return SPHUPConfigControl.SphupSettingEnum.SPHUP_RISING_SLOPE;
    }

    @Override
    protected int titleRes() {
        return R.string.上升斜率;
    }
}
