/*
 * Declares three int constants, 0 through 2, inside an annotation type.
 */
package com.welbedex.shinetools.module.localbox.ustool.bean;

public @interface VersionUpgradeType {
    int INVERTER = 0;
    int BATTERY = 1;
    int LOCAL_WIFI = 2;
}
