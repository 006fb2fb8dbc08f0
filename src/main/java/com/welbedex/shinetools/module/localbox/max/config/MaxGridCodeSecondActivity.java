package com.welbedex.shinetools.module.localbox.max.config;

import com.welbedex.shinetools.module.localbox.modxh.MODXHGridCodeSecondActivity;

/**
 * The MAX grid code sub-screen. The MOD-XH one is this screen under another name: the same layout,
 * the same extras (curpos, title, deviceType) and the MAX_GRID_SECOND_* rows of MaxConfigControl.
 */
public class MaxGridCodeSecondActivity extends MODXHGridCodeSecondActivity {
}
