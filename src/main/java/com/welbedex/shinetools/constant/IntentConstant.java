/*
 * String keys shared by the code that puts extras into an Intent and the code that reads them.
 * Both sides must use the same constant.
 */
package com.welbedex.shinetools.constant;

public class IntentConstant {
    public static final String BLUETOOTH_NAME = "bleName";
    public static final String BLUETOOTH_SN = "blueSn";
    public static final String BLUETOOTH_MASTER_X = "shineMaster-x";
    public static final String BLUETOOTH_DEVICE_TYPE = "deviceType";
    public static final String DEVICE_G_TYPE = "deviceGType";
    public static final String GRID_CODE = "grid code";
    public static final String INTENT_TAG = "intent_tag";
}
