/*
 * Carries a device type and a version as two mutable String properties with plain getters and
 * setters.
 */
package com.welbedex.shinetools.message;

public class DeviceUpdataSuccess {
    private String deviceType;
    private String upVersion;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getUpVersion() {
        return upVersion;
    }

    /**
     * Stores the value exactly as given, null included, with no checks.
     */
    public void setUpVersion(String upVersion) {
        this.upVersion = upVersion;
    }
}
