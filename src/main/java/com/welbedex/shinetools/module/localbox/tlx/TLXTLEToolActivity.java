package com.welbedex.shinetools.module.localbox.tlx;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.max.Max230KTL3HVToolActivity;
import com.welbedex.shinetools.module.localbox.max.MaxChartEnergyActivity;
import com.welbedex.shinetools.module.localbox.tlx.config.TlxBasicSettingActivity;

/**
 * Tool hub of the MIC and MIN TL-X/XE inverters: basic settings and energy, with the status read.
 */
public class TLXTLEToolActivity extends Max230KTL3HVToolActivity {

    @Override
    protected void initRows() {
        addRow(R.string.android_key354, R.drawable.param_setting, TlxBasicSettingActivity.class);
        addRow(R.string.m201电量, R.drawable.tlxh_ele_fadian, MaxChartEnergyActivity.class);
    }
}
