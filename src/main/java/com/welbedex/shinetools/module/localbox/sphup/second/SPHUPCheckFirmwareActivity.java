package com.welbedex.shinetools.module.localbox.sphup.second;

import com.welbedex.shinetools.module.localbox.sph10k.config.second.SPHXCheckFirmwareActivity;

/**
 * The SPH UP system settings open the same firmware check screen as the SPH 10K ones: the three
 * check codes read from input registers 10050 to 10070.
 */
public class SPHUPCheckFirmwareActivity extends SPHXCheckFirmwareActivity {
}
