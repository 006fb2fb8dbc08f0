package com.welbedex.shinetools.module.localbox.max;

/**
 * Tool page of the MAC, MOD, MID and MAX TL3 LV/MV inverters: the MAX family's reads and rows, as
 * the MAX TL3-X HV tool page fills BaseNeoActivity.
 */
public class MaxMacModMidToolActivity extends Max230KTL3HVToolActivity {
}
