package com.welbedex.shinetools.utils;

import com.welbedex.shinetools.modbusbox.DatalogApUtil;

/**
 * Datalogger command 0x26 (one upgrade packet) in the plain protocol 3.
 */
public class ModBusFunUtils26 {

    public static byte[] sendMsg03(int total, int index, byte[] data) {
        return DatalogApUtil.pack(3, (byte) 0x26, null, DatalogApUtil.upgradePayload(total, index, data));
    }
}
