package com.welbedex.shinetools.module.localbox.wit.config;

import com.welbedex.shinetools.module.localbox.max.config.MaxGridCodeSettingActivity;

/**
 * The WIT grid code page follows its sibling of the same name in the build,
 * MaxGridCodeSettingActivity (whose PF pages the WIT PF pages already copy): the grid code rows
 * read from and written to the same holding registers.
 */
public class WITGridCodeSettingActivity extends MaxGridCodeSettingActivity {
}
