/*
 * Callback telling a listener that the location service was switched on or off.
 */
package com.welbedex.shinetools.auth.gps;

public interface GPS_Interface {

    /**
     *  GPS服务开/关事件
     */
    public void gpsSwitchState(boolean open);
}
