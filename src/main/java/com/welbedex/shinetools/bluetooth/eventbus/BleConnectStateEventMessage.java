/*
 * Mutable event payload that pairs a connection-state int with a disconnect count; the constants
 * give the state codes.
 */
package com.welbedex.shinetools.bluetooth.eventbus;

public class BleConnectStateEventMessage {
    public static final int BLUE_DISCONNECT = -1;
    public static final int BLUE_CONNECT = 1;
    public static final int OPEN_BLUE_ADAPTER = 2;
    public static final int BLUE_CONNECT_FAIL = 3;
    /**
     * Defaults to 0, which matches none of the constants until setBleState is called.
     */
    private int bleState;
    private int disConnectNum;

    public int getBleState() {
        return bleState;
    }

    public void setBleState(int bleState) {
        this.bleState = bleState;
    }

    public int getDisConnectNum() {
        return disConnectNum;
    }

    public void setDisConnectNum(int disConnectNum) {
        this.disConnectNum = disConnectNum;
    }
}
