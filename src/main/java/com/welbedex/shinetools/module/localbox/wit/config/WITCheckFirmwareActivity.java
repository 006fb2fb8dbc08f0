package com.welbedex.shinetools.module.localbox.wit.config;

import com.welbedex.shinetools.module.localbox.sph10k.config.second.SPHXCheckFirmwareActivity;

/**
 * The WIT system settings open the same firmware check screen as the SPH 10K and SPH UP ones
 * (SPHUPCheckFirmwareActivity): the three check codes read from input registers 10050 to 10070.
 */
public class WITCheckFirmwareActivity extends SPHXCheckFirmwareActivity {
}
