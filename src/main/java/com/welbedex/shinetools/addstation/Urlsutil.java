package com.welbedex.shinetools.addstation;

import com.welbedex.shinetools.utils.ShineToolsApi;

/**
 * Addresses on the monitoring server that the add-station screens post to through PostUtil.
 * The host is ShineToolsApi's (the system property shinetools.server, else the built-in host).
 */
public class Urlsutil {

    public static String getTimeZoneList() {
        return ShineToolsApi.serverBaseUrl() + "/api/v3/register/getTimeZoneList";
    }

    /** The users the signed-in account manages; params userName (a filter). */
    public static String getUserList() {
        return ShineToolsApi.serverBaseUrl() + "/api/v3/customer/getUserList";
    }

    /** The plants of one user; params serverId and userName. */
    public static String getPlantList() {
        return ShineToolsApi.serverBaseUrl() + "/api/v3/plant/getPlantList";
    }
}
