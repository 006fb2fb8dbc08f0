/*
 * Message class with no fields; its type alone carries meaning.
 */
package com.welbedex.shinetools.bluetooth.eventbus;

public class ConnBleFailMsg {
    public ConnBleFailMsg() {
    }
}
