package com.welbedex.shinetools.module.localbox.ustool.errorcode;

import android.content.Context;

import com.welbedex.shinetools.addstation.MyUtils;

/**
 * Fault and warning text tables of the SPH 10K and SPH UP warning pages: row = code,
 * column 0 the title, column 1 the detail; the CN tables serve language 0, the EN tables the rest.
 * No fault or warning text of these families is held anywhere in the program, and the tool pages
 * hand over their lists without codes, so every table stands empty.
 */
public class ErrorCode {
    private static final String[][] NONE = new String[0][];

    public static final String[][] SPHX_ERROR_CN = NONE;
    public static final String[][] SPHX_ERROR_EN = NONE;
    public static final String[][] SPHX_WARN_CN = NONE;
    public static final String[][] SPHX_WARN_EN = NONE;
    public static final String[][] SPHUP_NEW_ERROR_CN = NONE;
    public static final String[][] SPHUP_NEW_ERROR_EN = NONE;
    public static final String[][] SPHUP_NEW_ERROR_CN_3K = NONE;
    public static final String[][] SPHUP_NEW_ERROR_EN_3K = NONE;
    public static final String[][] SPHUP_OLD_ERROR_CN = NONE;
    public static final String[][] SPHUP_OLD_ERROR_EN = NONE;
    public static final String[][] SPHUP_WARN_CN = NONE;
    public static final String[][] SPHUP_WARN_EN = NONE;

    /**
     * Whether fault 417 is shown as a fault (SystemDataActivity shows status 3 with code 417 as
     * waiting otherwise): only when the fault table of the user's language (language 0 the CN table,
     * as the warning pages pick it) holds a text for it.
     */
    public static boolean handle417(Context context, int code) {
        String[][] table = MyUtils.getLanguageNew1(context) == 0 ? SPHX_ERROR_CN : SPHX_ERROR_EN;
        return code == 417 && code < table.length && table[code].length > 0;
    }
}
