package com.welbedex.shinetools.module.localbox.tlxh;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.max.Max230KTL3HVToolActivity;
import com.welbedex.shinetools.module.localbox.max.MaxChartEnergyActivity;
import com.welbedex.shinetools.module.localbox.tlxh.config.TLXHBasicSettingActivity;

/**
 * Tool hub of the MIN TL-XH inverters: basic settings and energy, with the status read.
 */
public class TLXHToolActivity extends Max230KTL3HVToolActivity {

    @Override
    protected void initRows() {
        addRow(R.string.android_key354, R.drawable.param_setting, TLXHBasicSettingActivity.class);
        addRow(R.string.m201电量, R.drawable.tlxh_ele_fadian, MaxChartEnergyActivity.class);
    }
}
