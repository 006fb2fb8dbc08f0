package com.welbedex.shinetools.bluetooth.eventbus;

/**
 * One whole frame notified by the connected datalogger, its data zone decrypted (header and
 * function code as sent, byte 7 being the function code).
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
