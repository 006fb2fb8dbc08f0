package com.welbedex.shinetools.module.localbox.neo.second;

import com.welbedex.shinetools.module.localbox.max.config.MaxActivePowerActivity;

/** The NEO system settings open the same active power screen, at the same registers. */
public class NEOActivePowerActivity extends MaxActivePowerActivity {
}
