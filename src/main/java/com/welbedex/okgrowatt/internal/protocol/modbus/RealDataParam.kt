/*
 * Serializes a numbered parameter as two two-byte fields, number then the given length, followed
 * by the string's bytes.
 */
package com.welbedex.okgrowatt.internal.protocol.modbus

import com.welbedex.okgrowatt.internal.protocol.ProtocolBase
import com.welbedex.okgrowatt.to2Byte

data class RealDataParam(
    val no: Int,
    val length: Int,
    val param: String
) : ProtocolBase {
    override fun toByteArray(): ByteArray {
        return to2Byte(no) + to2Byte(length) + param.toByteArray()
    }
}
