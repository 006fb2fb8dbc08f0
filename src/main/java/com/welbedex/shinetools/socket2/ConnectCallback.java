/*
 * Connection events for connect(); subclasses implement all three, and the dialog flag defaults to
 * false.
 */
package com.welbedex.shinetools.socket2;

public abstract class ConnectCallback{

    protected abstract void onStartConnect();

    protected abstract void onConnectSuccess();

    protected abstract void onConnectFail();

    protected boolean isNeedHandleConnectFailDialog() {
        return false;
    }
}
