/*
 * Builds each model's package folder path by appending a fixed folder name and a trailing slash to
 * the application's inverter upgrade folder.
 */
package com.welbedex.shinetools.module.inverterUpdata;

import com.welbedex.shinetools.ShineToosApplication;

/**
 * The folders, under the inverter upgrade folder, that hold each model's upgrade packages.
 * Read after the application has set that folder.
 */
public class UpgradePath {
    /**
     * The base is taken once, when the class is first loaded, so a later change to the
     * application's value does not reach these constants.
     */
    private static final String DIR = ShineToosApplication.INVERTER_UPDATA_FILE_DIR;

    /**
     * Each path ends with a slash, so a file name can be appended directly.
     */
    public static final String SPH_PATH = DIR + "SPH/";
    public static final String SPH_TL3_BH_PATH = DIR + "SPH TL3 BH/";
    public static final String SPH_10K_PATH = DIR + "SPH 10K TL-X/";
    public static final String WIT_PATH = DIR + "WIT TL3-A/";
    public static final String WIT_PATH_H_US = DIR + "WIT -H-US/";
    public static final String WIT_PATH_A_US = DIR + "WIT -A-US/";
    public static final String MOD_TL3_XH_PATH = DIR + "MOD TL3-XH/";
    public static final String MIN_TL_XH_US_PATH = DIR + "MIN TL-XH-US/";
    public static final String FD_US_WIFI = DIR + "US WiFi/";
    public static final String BAT_ARK = DIR + "BAT ARK/";
    public static final String BAT_ARO = DIR + "BAT ARO/";
    public static final String BAT_APX_5 = DIR + "BAT APX 5/";
    public static final String BAT_LG = DIR + "BAT LG/";
}
