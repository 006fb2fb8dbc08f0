/*
 * Encodes one chunk of upgrade data as a length-prefixed frame carrying total and index fields.
 * Equality, hashing and toString are written by hand so the byte array is compared and printed by
 * content, not by reference.
 */
package com.welbedex.okgrowatt.internal.protocol.modbus

import com.welbedex.okgrowatt.internal.protocol.ProtocolBase
import com.welbedex.okgrowatt.to2Byte

data class RealDataUpgrade(
    val total: Int,
    val index: Int,
    val data: ByteArray
) : ProtocolBase {
    override fun toByteArray(): ByteArray {
        // The prefix counts the four bytes of total and index plus the payload, so a 10-byte chunk
        // gets prefix 14.
        return to2Byte(data.size + 4) + to2Byte(total) + to2Byte(index) + data
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RealDataUpgrade

        if (total != other.total) return false
        if (index != other.index) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = total
        result = 31 * result + index
        result = 31 * result + data.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "RealDataUpgrade(total=$total, index=$index, data=${data.contentToString()})"
    }


}
