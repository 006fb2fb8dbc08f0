package com.welbedex.shinetools.bluetooth.eventbus;

/**
 * One frame notified by the connected datalogger, as received (header and function code in
 * clear, byte 7 being the function code).
 */
public class BleEvent {
    private final byte[] datavalues;

    public BleEvent(byte[] datavalues) {
        this.datavalues = datavalues;
    }

    public byte[] getDatavalues() {
        return datavalues;
    }
}
