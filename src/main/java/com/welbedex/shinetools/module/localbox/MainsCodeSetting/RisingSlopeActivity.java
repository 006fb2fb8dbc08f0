package com.welbedex.shinetools.module.localbox.MainsCodeSetting;

import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPRisSlopeActivity;

/**
 * 上升斜率: the ramp rates. The SPH SPA grid-code page is the SPH UP one:
 * same rows, registers and ranges.
 */
public class RisingSlopeActivity extends SPHUPRisSlopeActivity {
}
