package com.welbedex.shinetools.module.localbox.sph;

import com.welbedex.shinetools.module.localbox.sph.config.SPHSPAGridCodeSettingActivity;
import com.welbedex.shinetools.module.localbox.sphup.SPHUPToolsActivity;

/**
 * The tool page of SPA 1-3K and SPH 3-6K US: the SPH UP tool page, whose grid-code entry (the
 * fourth) opens the SPA grid-code screen and whose device-information entry (the sixth) the SPH/SPA one.
 */
public class SPHSPAToolActivity extends SPHUPToolsActivity {

    @Override
    public void toSettingActivity(int position) {
        if (position == 3) {
            jumpMaxSet(SPHSPAGridCodeSettingActivity.class, title[position]);
        } else if (position == 5) {
            jumpMaxSet(SphDeviceInfoActivity.class, title[position]);
        } else {
            super.toSettingActivity(position);
        }
    }
}
