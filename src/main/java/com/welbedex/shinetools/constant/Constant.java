/*
 * String codes and one int used across the app. The strings must be compared as text, so the int 1
 * does not match "1".
 */
package com.welbedex.shinetools.constant;

public class Constant {
    public static final String DATALOGER_CONFIG_TO_LOGIN = "1";
    public static final String DATALOGER_CONFIG_FROM_OSS = "101";
    public static final String DATALOGER_CONFIG_FROM_TOOL = "100";
    public static final String DATALOGER_CONFIG_TO_MAIN = "3";
    /**
     * Unlike the codes above, this is an int.
     */
    public static final int CONFIG_BLUETOOTH = 2;
}
