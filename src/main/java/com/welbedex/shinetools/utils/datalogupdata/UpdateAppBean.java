package com.welbedex.shinetools.utils.datalogupdata;

/**
 * Marks in firmware package versions.
 */
public class UpdateAppBean {

    /** A version holding this text (compared in lower case) is a package for inverters without PV. */
    public static final String NO_PV_CONTAIN_TEXT = "nopv";
}
