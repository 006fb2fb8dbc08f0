package com.welbedex.shinetools.constant;

/**
 * State shared across the upgrade screens.
 */
public class GlobalConstant {

    /** Set when a firmware upgrade failed, so the next run resumes at the stored file index. */
    public static boolean updataFalse = false;
}
