/*
 * Constant holder only; it keeps no state and has no methods.
 */
package com.welbedex.shinetools.bean;

public class WifiList {

    /**
     * 表示从主界面来的Wifi连接页面
     */
    public static final int FIRSTACT_TO_WIFI = 100;

}
