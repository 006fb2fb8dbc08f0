package com.welbedex.shinetools.module.localbox.tlxh;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.max.Max230KTL3HVToolActivity;
import com.welbedex.shinetools.module.localbox.max.MaxChartEnergyActivity;
import com.welbedex.shinetools.module.localbox.modxh.MODXHBasicSettingActivity;
import com.welbedex.shinetools.module.localbox.modxh.MODXHGridCodeSettingActivity;

/**
 * Tool hub of the MOD/MID TL3-XH inverters ("deviceType" e.g. "MOD TL3-XH", which the MODXH screens read): basic settings, grid code and energy, with the status read.
 */
public class TL3XHToolActivity extends Max230KTL3HVToolActivity {

    @Override
    protected void initRows() {
        addRow(R.string.android_key354, R.drawable.param_setting, MODXHBasicSettingActivity.class);
        addRow(R.string.android_key3056, R.drawable.city_code, MODXHGridCodeSettingActivity.class);
        addRow(R.string.m201电量, R.drawable.tlxh_ele_fadian, MaxChartEnergyActivity.class);
    }
}
