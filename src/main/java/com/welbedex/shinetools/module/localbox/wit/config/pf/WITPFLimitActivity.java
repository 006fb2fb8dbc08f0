package com.welbedex.shinetools.module.localbox.wit.config.pf;

import com.welbedex.shinetools.module.localbox.pfsetting.PFLimitActivity;

/**
 * The PF limit page the WIT and SPH 10K PF settings open, with the same "title" and "curpos"
 * extras as PFLimitActivity, whose rows and registers it shares like the other WIT PF pages.
 */
public class WITPFLimitActivity extends PFLimitActivity {
}
