/*
 * Holds a start and end value and serializes them as two consecutive two-byte fields through
 * to2Byte.
 */
package com.welbedex.okgrowatt.internal.protocol.modbus

import com.welbedex.okgrowatt.internal.protocol.ProtocolBase
import com.welbedex.okgrowatt.to2Byte

data class RealDataFromTo(val from: Int, val to: Int) : ProtocolBase {
    override fun toByteArray(): ByteArray {
        return to2Byte(from) + to2Byte(to)
    }
}
