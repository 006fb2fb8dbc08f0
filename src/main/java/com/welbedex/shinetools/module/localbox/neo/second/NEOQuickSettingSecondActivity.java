package com.welbedex.shinetools.module.localbox.neo.second;

import com.welbedex.shinetools.module.localbox.tlx.config.QuickSettingSecondActivity;

/**
 * The NEO quick page's further settings: the same rows, registers and checks as the TL-X second
 * quick page (QuickSettingSecondActivity), which it is.
 */
public class NEOQuickSettingSecondActivity extends QuickSettingSecondActivity {
}
