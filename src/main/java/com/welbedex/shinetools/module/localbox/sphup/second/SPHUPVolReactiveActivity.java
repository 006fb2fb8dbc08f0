package com.welbedex.shinetools.module.localbox.sphup.second;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.sphup.SPHUPConfigControl;

/**
 * 电压无功: the Q(V) curve cut-in and cut-out voltages and powers, delay and Q maximum.
 */
public class SPHUPVolReactiveActivity extends SPHUPRowsActivity {

    @Override
    protected SPHUPConfigControl.SphupSettingEnum rows() {
        return SPHUPConfigControl.SphupSettingEnum.SPHUP_VOLTAGE_REACTIVE;
    }

    @Override
    protected int titleRes() {
        return R.string.android_key2438;
    }
}
