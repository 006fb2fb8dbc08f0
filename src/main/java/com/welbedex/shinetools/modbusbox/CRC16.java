package com.welbedex.shinetools.modbusbox;

import java.util.Arrays;

/**
 * CRC-16/Modbus; the work is done by the okgrowatt module's CRC16.
 */
public class CRC16 {

    public static int calcCrc16(byte[] data) {
        return com.welbedex.okgrowatt.internal.ssl.CRC16.calcCrc16(data);
    }

    public static int calcCrc16(byte[] data, int offset, int len) {
        return calcCrc16(Arrays.copyOfRange(data, offset, offset + len));
    }
}
