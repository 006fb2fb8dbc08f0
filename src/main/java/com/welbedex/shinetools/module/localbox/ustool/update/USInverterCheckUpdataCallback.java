/*
 * Version-check callback base whose protected hooks all have empty bodies, so a subclass overrides
 * only the results it needs and the rest are ignored.
 */
package com.welbedex.shinetools.module.localbox.ustool.update;

public class USInverterCheckUpdataCallback {

    protected void noNewVirsion(String hardv, String softv,String wifiVersion){

    }

    /**
     * Carries the full device, BDC, Wi-Fi and battery version details in one call.
     */
    protected void hasNewVersion(String deviceType, String hardVersion, String softVersion, String downloadPath, String bdcVersion, String wifiVersion, String batteryType, String batteryVersion, String batteryMd5){

    }

    protected void invHasNewVersion(String invtype, String hardv, String softv, String httppath, String bdcversion, String wifiversion){

    }

    protected  void batHasNewVersion(String yabotype,String cursoftv,String newsoftv,String recursoftv,String recommonfirm,String batMD5){

    }

    protected void localWifiVersion(String version) {

    }

    /**
     * 没有升级
     *
     */
    protected void noVersionUp(String establishTime,String wifiUpdateTime){

    }

    protected void deviceHasNewVersion(String model,String currVersion,String upgradeVersion,String uprdateTime){

    }

    /**
     * Receives the current battery type as an integer code.
     */
    protected void batType(int currType){

    }
}
