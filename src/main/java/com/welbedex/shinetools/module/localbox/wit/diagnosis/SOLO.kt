package com.welbedex.shinetools.module.localbox.wit.diagnosis

import com.welbedex.shinetools.modbusbox.DatalogApUtil

/**
 * Frame layouts of the datalogger's replies (DatalogApUtil.pack: an 8-byte head, a 10-byte serial,
 * the Modbus length at 18-19 and the Modbus frame at 20).
 */
object SOLO {
    /**
     * True for a frame without the serial zone: its head's length (bytes 4-5) covers only the unit,
     * the command, the Modbus length (bytes 8-9) and the Modbus frame, which then starts at 10.
     */
    fun isSolo0221OrNotExist(frame: ByteArray) = frame.size < 10 ||
        DatalogApUtil.byte2Int(byteArrayOf(frame[4], frame[5])) ==
        DatalogApUtil.byte2Int(byteArrayOf(frame[8], frame[9])) + 4
}
