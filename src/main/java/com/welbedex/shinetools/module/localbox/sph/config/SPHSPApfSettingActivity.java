package com.welbedex.shinetools.module.localbox.sph.config;

import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPPFSettingActivity;

/**
 * PF setting of the SPH SPA grid-code screen: the SPH UP PF page, same rows and registers.
 */
public class SPHSPApfSettingActivity extends SPHUPPFSettingActivity {
}
