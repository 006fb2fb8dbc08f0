package com.welbedex.shinetools.module.localbox.sphup.up3k;

import com.welbedex.shinetools.module.localbox.sphup.SPHUPBackFlowActivity;

/**
 * The back-flow page the quick settings open for every type but SPH4-10K UP: the SPH UP back-flow
 * page (SPHUPBackFlowActivity, its sibling), with the same rows and registers.
 */
public class SPHUP3BackFlowActivity extends SPHUPBackFlowActivity {
}
