package com.welbedex.shinetools.module.localbox.max;

import com.welbedex.shinetools.module.localbox.neo.NEOQuickSettingActivity;

/**
 * Tool page of the MAC, MOD, MID and MAX TL3 LV/MV inverters: the MAX family's reads and rows, as
 * the MAX TL3-X HV tool page fills BaseNeoActivity; the quick setting row opens the NEO quick
 * page, which serves "MOD MID MAC" and "MAX TL3LV/MV".
 */
public class MaxMacModMidToolActivity extends Max230KTL3HVToolActivity {

    @Override
    protected Class<?> quickSettingScreen() {
        return NEOQuickSettingActivity.class;
    }
}
