package com.welbedex.shinetools.module.localbox.MainsCodeSetting;

import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPVolReactiveActivity;

/**
 * 电压无功: the Q(V) curve. The SPH SPA grid-code page is the SPH UP one:
 * same rows, registers and ranges.
 */
public class VoltageReactiveActivity extends SPHUPVolReactiveActivity {
}
