/*
 * Connection states; BleClient starts at INIT, and close() returns it there.
 */
package com.welbedex.shinetools.socket2;

public enum  ConnectStatus{
    INIT,CONNECTING,CONNECTED,DISCONNECTED
}
