package com.welbedex.shinetools.module.localbox.MainsCodeSetting;

import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPGridSyncRangeActivity;

/**
 * 并网范围: start voltage, start and restart times, grid voltage and frequency limits. The SPH SPA grid-code page is the SPH UP one:
 * same rows, registers and ranges.
 */
public class GridConnectionRangeActivity extends SPHUPGridSyncRangeActivity {
}
