package com.welbedex.shinetools.utils;

import com.welbedex.shinetools.modbusbox.DatalogApUtil;

/**
 * Datalogger command 0x19 (read parameters from[0] to [1]); sendMsg in the current mode's
 * protocol, sendMsg03 in the plain protocol 3.
 */
public class ModBusFunUtils19 {

    public static byte[] sendMsg(int[] fromTo) {
        return DatalogApUtil.pack(DatalogApUtil.protocolOfMode(), (byte) 0x19, null, payload(fromTo));
    }

    public static byte[] sendMsg03(int[] fromTo) {
        return DatalogApUtil.pack(3, (byte) 0x19, null, payload(fromTo));
    }

    private static byte[] payload(int[] fromTo) {
        int[] nos = new int[fromTo[1] - fromTo[0] + 1];
        for (int i = 0; i < nos.length; i++) nos[i] = fromTo[0] + i;
        return DatalogApUtil.readPayload(nos);
    }
}
