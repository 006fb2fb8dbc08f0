package com.welbedex.shinetools.module.localbox.wit.config;

import com.welbedex.shinetools.module.localbox.sph10k.config.SPHXChargeActivity;

/**
 * The WIT charge page follows its SPH 10K sibling of the same name, SPHXChargeActivity: the
 * charge rows, each opening its battery or time-period page.
 */
public class WITChargeActivity extends SPHXChargeActivity {
}
