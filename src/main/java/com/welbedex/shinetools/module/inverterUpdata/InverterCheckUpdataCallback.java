/*
 * Base class for version-check results in which every hook has an empty body, so a subclass
 * overrides only the events it cares about and the rest do nothing.
 */
package com.welbedex.shinetools.module.inverterUpdata;

public class InverterCheckUpdataCallback {
    protected void noVersionUp(String serialNumber, String msg) {}

    protected void onServerError() {}

    protected void closeSocket() {}

    protected void onBefore() {}

    protected void onAfter() {}

    /**
     * The parameters newVersion and newversion differ only in case, and each receives its own
     * argument.
     */
    protected void hasNewVersion(String deviceType, String serialNumber, String currentVersion, String newVersion,
                                 String newversion, String time, String url, String path, String md5) {

    }

    protected void noNewVirsion(String serialNumber, String devicetype, String message) {}

    protected void invHasNewVersion(String serialnbr, String devicetype, String version1, String url, String path, String md5) {

    }

    protected void batHasNewVersion(String devicetype, String serialnbr, String verson, String url, String path, String md5) {

    }

    protected void datalogVersion(boolean isNewVersion, String version) {

    }

    /**
     * The type arrives as a raw int, and this class gives its values no meaning.
     */
    protected void batType(int type) {

    }

    protected void deviceHasNewVersion(String devicetype, String serialNumber, String newestVersion, String currentVersion) {

    }
}
