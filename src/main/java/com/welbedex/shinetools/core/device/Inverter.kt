/*
 * Lists the supported inverter models as enum constants, each fixing a display name, a family
 * label shared by related models, a style group, a dtc number and optional dsp and m3 strings.
 * Style 0 covers the MIC, MIN and NEO entries, 1 the MID, MOD, MAC and MAX entries, and 2 the SPA,
 * SPH and WIT entries.
 */
package com.welbedex.shinetools.core.device

/**
 * dsp is null only for SPH3_6K_US, and m3 is null for the NEO, SPA, SPH and WIT entries, so
 * readers of these two properties must handle null.
 */
enum class Inverter(val originName: String, val type: String, val style: Int, val dtc: Int, val dsp: String?,val m3:String?) {

    MIC_TL_X_XE("MIC TL-X/XE","MIC、MIN TL-X/XE",0,5200,"GHAA", "ZAAA"),
    MIN_TL_X_XE("MIN TL-X/XE","MIC、MIN TL-X/XE",0,5200, "AKAA", "ZAAA"),
    MIN_XH_XE_DSP_ALBA("MIN-XH/XE","MIN TL-XH",0, 5100, "ALBA", "ZABA"),
    MIN_XH_XE_DSP_ALCA("MIN-XH/XE","MIN TL-XH",0,5100, "ALCA", "ZABA"),

    /**
     * These two share dtc 5201 and differ only in dsp, like the MIN-XH/XE pair above on dtc 5100.
     */
    MIN_7_10K_TL_X_DSP_ALBA("MIN 7-10K TL-X","MIN TL-XH",0, 5201, "ALBA", "ZABA"),
    MIN_7_10K_TL_X_DSP_ALCA("MIN 7-10K TL-X","MIN TL-XH",0, 5201, "ALCA", "ZABA"),

    NEO_DTC_5202("NEO","NEO",0, 5202, "GJAA", null),
    NEO_DTC_5203("NEO","NEO",0, 5203, "GJAA", null),

    /**
     * dtc is not unique: 5001 appears here and on MAX_TL3_LV_MV_DTC5001, and 5400 on both TL3-XH
     * entries, so a dtc alone cannot select one constant.
     */
    MID("MID",           "MOD MID MAC",1, 5001, "DLAA", "ZBAA\\ZBAB"),
    MOD("MOD",           "MOD MID MAC",1, 5002, "DLAA", "ZBAA\\ZBAB"),
    MAC("MAC",           "MOD MID MAC",1, 5003, "DLAA", "ZBAA\\ZBAB"),

    MOD_TL3_XH("MOD TL3-XH",    "MOD/MID TL3-XH",1, 5400, "DNAA", "ZBDB"),
    MID_TL3_XH("MID TL3-XH",    "MOD/MID TL3-XH",1, 5400, "DNBA", "ZBDB"),

    MAX_TL3_LV_MV_DTC5001("MAX TL3 LV/MV", "MAX TL3 LV/MV   ",1, 5001, "TNAA", "ZBBA"),
    MAX_TL3_LV_MV_DTC5501("MAX TL3 LV/MV", "MAX TL3 LV/MV   ",1, 5501, "TIAA", "ZBBA"),

    MAX_TL3_X_HV("MAX TL3-X HV","MAX TL3-X HV",                       1, 5500, "TMAA", "ZBCA"),

    SPA_1_3K("SPA 1-3K","SPA TL BL",                          2, 3701, "RH"  , null),
    SPA4_10K("SPA4-10K","SPA TL3 BH",                         2, 3650, "YH"  , null),
    SPA4_10K_UP("SPA4-10K-UP","SPA TL3 BH",                         2, 3725, "YB"  , null),
    SPH3_6K("SPH3-6K","SPH TL BL",                    2, 3501, "RA"  , null),
    SPH3_6K_UP("SPH3-6K-UP","SPH TL BL",                 2, 3502, "RB"  , null),
    SPH4_10K("SPH4-10K","SPH TL3 BH",                        2, 3600, "YA"  , null),
    SPH4_10K_UP("SPH4-10K UP","SPH TL3 BH",                    2, 3601, "YB"  , null),

    SPH3_6K_US("SPH3-6K-US","SPH TL BL-US",                   2, 3550, null, null),

    /**
     * All eighteen WIT entries share style 2, dtc 5600 and dsp TO; they differ only in originName
     * and in which of the two family labels they carry.
     */
    WIT_50_100K_H_M("WIT 50-100K-H M","WIT -H/HE/HU",    2, 5600, "TO",null),
    WIT_50_100K_HE_M("WIT 50-100K-HE M","WIT -H/HE/HU",  2, 5600, "TO",null),
    WIT_50_100K_HU_M("WIT 50-100K-HU M","WIT -H/HE/HU",  2, 5600, "TO",null),
    WIT_50_100K_H_L("WIT 50-100K-H L","WIT -H/HE/HU",    2, 5600, "TO",null),
    WIT_50_100K_HE_L("WIT 50-100K-HE L","WIT -H/HE/HU",  2, 5600, "TO",null),
    WIT_50_100K_HU_L("WIT 50-100K-HU L","WIT -H/HE/HU",  2, 5600, "TO",null),
    WIT_28_55K_H_L2("WIT 28-55K-H L2","WIT -H/HE/HU",    2, 5600, "TO",null),
    WIT_28_55K_HE_L2("WIT 28-55K-HE L2","WIT -H/HE/HU",  2, 5600, "TO",null),
    WIT_28_55K_HU_L2("WIT 28-55K-HU L2","WIT -H/HE/HU",  2, 5600, "TO",null),


    WIT_50_100K_A_M("WIT 50-100K-A M","WIT -A/AE/AU",    2, 5600, "TO",null),
    WIT_50_100K_AE_M("WIT 50-100K-AE M","WIT -A/AE/AU",  2, 5600, "TO",null),
    WIT_50_100K_AU_M("WIT 50-100K-AU M","WIT -A/AE/AU",  2, 5600, "TO",null),
    WIT_50_100K_A_L("WIT 50-100K-A L","WIT -A/AE/AU",    2, 5600, "TO",null),
    WIT_50_100K_AE_L("WIT 50-100K-AE L","WIT -A/AE/AU",  2, 5600, "TO",null),
    WIT_50_100K_AU_L("WIT 50-100K-AU L","WIT -A/AE/AU",  2, 5600, "TO",null),
    WIT_28_55K_A_L2("WIT 28-55K-A L2","WIT -A/AE/AU",    2, 5600, "TO",null),
    WIT_28_55K_AE_L2("WIT 28-55K-AE L2","WIT -A/AE/AU",  2, 5600, "TO",null),
    WIT_28_55K_AU_L2("WIT 28-55K-AU L2","WIT -A/AE/AU",  2, 5600, "TO",null)
}
