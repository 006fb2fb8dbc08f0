package com.welbedex.okgrowatt.internal.ssl

/**
 * The Modbus CRC16 (polynomial 0xA001 reflected, start 0xFFFF). Callers send it low byte first in
 * a Modbus frame and high byte first after an MBAP frame.
 */
object CRC16 {

    @JvmStatic
    fun calcCrc16(data: ByteArray): Int {
        var crc = 0xFFFF
        for (b in data) {
            crc = crc xor (b.toInt() and 0xFF)
            repeat(8) {
                crc = if (crc and 1 != 0) (crc ushr 1) xor 0xA001 else crc ushr 1
            }
        }
        return crc
    }
}
