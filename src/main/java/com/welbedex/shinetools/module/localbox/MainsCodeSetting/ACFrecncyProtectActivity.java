package com.welbedex.shinetools.module.localbox.MainsCodeSetting;

import android.os.Bundle;

import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPFreProtectActivity;

/**
 * 交流频率保护: AC frequency protection limits and times. The SPH SPA grid-code page is the SPH UP one:
 * same rows, registers and ranges.
 * The SPA caller names no device type, so the ranges of the models other than SPH4-10K UP apply.
 */
public class ACFrecncyProtectActivity extends SPHUPFreProtectActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra("deviceType") == null) getIntent().putExtra("deviceType", "");
        super.onCreate(savedInstanceState);
    }
}
