package com.welbedex.shinetools.base;

/**
 * Base of the chart and tool screens: the add-station base activity, with its header, toast and
 * jump helpers.
 */
public abstract class DemoBase extends com.welbedex.shinetools.addstation.BaseActivity {
}
