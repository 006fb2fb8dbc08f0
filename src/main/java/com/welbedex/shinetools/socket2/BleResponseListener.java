/*
 * Callbacks for connection progress: connecting, connected, disconnected.
 */
package com.welbedex.shinetools.socket2;

public interface BleResponseListener {
    public void onConnecting();

    public void onConnectSuccess();

    public void onDisconnect();
}
