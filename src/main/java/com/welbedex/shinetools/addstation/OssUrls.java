package com.welbedex.shinetools.addstation;

import com.welbedex.shinetools.utils.ShineToolsApi;

/**
 * Addresses of the server's agent lists.
 */
public class OssUrls {

    public static String postOssJKAgentList() {
        return ShineToolsApi.serverBaseUrl() + "/api/v3/customer/getAgentList";
    }
}
