package com.welbedex.shinetools.module.localbox.max;

/**
 * Tool hub of the MAC, MOD, MID and MAX TL3 LV/MV inverters: the MAX rows and status read.
 */
public class MaxMacModMidToolActivity extends Max230KTL3HVToolActivity {
}
