package com.welbedex.shinetools.utils;

import com.welbedex.shinetools.modbusbox.DatalogApUtil;
import com.welbedex.shinetools.modbusbox.bean.DatalogAPSetParam;

import java.util.Collections;

/**
 * Datalogger command 0x18 (set a parameter) in the plain protocol 3.
 */
public class ModBusFunUtils18 {

    public static byte[] sendMsg03(DatalogAPSetParam param) {
        return DatalogApUtil.pack(3, (byte) 0x18, null, DatalogApUtil.setPayload(Collections.singletonList(param)));
    }
}
