/*
 * Holds constant lookup tables that pair a four-character code with a display label, either a grid
 * standard or a country or region name, kept separately for three-phase and single-phase machines.
 * Every innermost array is a {code, label} pair. The general tables are flat lists of pairs, while
 * the other-model tables add an outer level that groups pairs by region, with each region named
 * only in a trailing source comment.
 */
package com.welbedex.shinetools.utils;

/**
 * Every member is a static constant, so callers reach the tables through the class itself. Codes
 * are not unique keys: A0S7 reads VDE-AR-N4105 in the general tables but Germany in the
 * other-model tables, and A0S6 labels both Greece Continent and Greece Island in the same Europe
 * group.
 */
public class ModelUtils {


    /**
     * 通用国家
     */
    public static final String[][] generalModelThreeAS = {
            {"A0S1", "VDE0126"},
            {"A0S7", "VDE-AR-N4105"},
            {"A0SC", "IEC62116&61727"},
            {"A2S1", "Chile"},};

    /**
     * Matches the three-phase general table pair for pair, yet it is a separate array, so edits
     * must be made in both. The other-model tables differ more: the single-phase one has six
     * groups against eight, without Brazil, Taiwan or Austria. An outer index can therefore name
     * different regions, for example index 4 is Brazil for three-phase but Thailand for
     * single-phase.
     */
    public static final String[][] generalModelSingleAS = {
            {"A0S1", "VDE0126"},
            {"A0S7", "VDE-AR-N4105"},
            {"A0SC", "IEC62116&61727"},
            {"A2S1", "Chile"},};

    /**
     * 三相其他机型的选项
     */
    public static final String[][][] otherModelThreeAS = {
            {{"A0S7", "Germany"},
                    {"A0SD", "Belgium"},
                    {"A0SB", "Poland"},
                    {"A1S9", "France"},
                    {"A1S0", "Spain"},
                    {"A1SE", "Austria"},
                    {"A1S7", "Denmark_DK1"},
                    {"A1SB", "Denmark_DK2"},
                    {"A1S6", "Sweden"},
                    {"A0S6", "Greece Continent"},
                    {"A2S3", "Czech Republic"},
                    {"A0SC", "Hungary"},
                    {"A1SD", "EN50549"},
                    {"A0S1", "VDE0126"},
                    {"A0S6", "Greece Island"}}, // Europe
            {{"A0S4", "CEI 0-21"}
            }, // Italy
            {{"A0S8", "G98"},
                    {"A0S5", "G99"},
                    {"A1S3", "Ireland"},
                    {"A2S4", "NI_G98"},
                    {"A2S5", "NI_G99"},}, // UK
            {{"A4S3", "AS4777"},
                    {"A5S8", "NewZealand"},
                    {"A4S2", "Queensland"},
                    {"A4S1", "AU_Victoria"},
                    {"A4S4", "AU_Western"},
                    {"A4S5", "AU_Horizon"},
                    {"A4S6", "AU_Ausgrid"},
                    {"A4S7", "AU_Endeavour"},
                    {"A4S8", "AU_Ergon_Energy"},
                    {"A4S9", "AU_Energex"},
                    {"A4SA", "AU_sa_network"}
            }, // Australia
            {{"A1S5", "Brazil"}
            }, // Brazil
            {{"A1S2", "Taiwan VPC"}
            }, // Taiwan
            {{"A0SE", "MEA"},
                    {"A0SF", "PEA"}
            }, // Thailand
            {{"A0SA", "CQC"}
            }};// CQC

    /**
     * 单相其他机型的选项
     */
    public static final String[][][] otherModelSingleAS = {
            {{"A0S7", "Germany"},
                    {"A0SD", "Belgium"},
                    {"A0SB", "Poland"},
                    {"A1S9", "France"},
                    {"A1S0", "Spain"},
                    {"A1S7", "Denmark_DK1"},
                    {"A1SB", "Denmark_DK2"},
                    {"A1S6", "Sweden"},
                    {"A0S6", "Greece Continent"},
                    {"A2S3", "Czech Republic"},
                    {"A0SC", "Hungary"},
                    {"A1SD", "EN50549"},
                    {"A0S1", "VDE0126"},
                    {"A0S6", "Greece Island"}}, // Europe
            {{"A0S4", "CEI 0-21"}
            }, // Italy
            {{"A0S8", "G98"},
                    {"A0S5", "G99"},
                    {"A1S3", "Ireland"},
                    {"A2S4", "NI_G98"},
                    {"A2S5", "NI_G99"},}, // UK
            {{"A4S3", "AS4777"},
                    {"A5S8", "NewZealand"},
                    {"A4S2", "Queensland"},
                    {"A4S1", "AU_Victoria"},
                    {"A4S4", "AU_Western"},
                    {"A4S5", "AU_Horizon"},
                    {"A4S6", "AU_Ausgrid"},
                    {"A4S7", "AU_Endeavour"},
                    {"A4S8", "AU_Ergon_Energy"},
                    {"A4S9", "AU_Energex"},
                    {"A4SA", "AU_sa_network"}}, // Australia
            {{"A0SE", "MEA"},
                    {"A0SF", "PEA"}
            }, // Thailand
            {{"A0SA", "CQC"}
            }};// CQC

}
