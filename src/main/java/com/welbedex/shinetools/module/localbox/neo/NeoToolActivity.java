package com.welbedex.shinetools.module.localbox.neo;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.max.Max230KTL3HVToolActivity;
import com.welbedex.shinetools.module.localbox.neo.second.NEOBasicSettingActivity;

/**
 * Tool hub of a NEO inverter picked on the WiLan list: basic settings and grid code, with the status read.
 */
public class NeoToolActivity extends Max230KTL3HVToolActivity {

    @Override
    protected void initRows() {
        addRow(R.string.android_key354, R.drawable.param_setting, NEOBasicSettingActivity.class);
        addRow(R.string.android_key3056, R.drawable.city_code, NEOGridCodeSettingActivity.class);
    }
}
