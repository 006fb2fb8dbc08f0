/*
 * Serializes a Modbus request into an MBAP frame: an 8-byte header (identifier, protocol code,
 * length, address, command) followed by the data zone. The zone is sent as is for 0x03,
 * XOR-encoded for 0x05, and zero-padded then AES-encrypted for 0x06 and 0x07. Every type but 0x03
 * is closed by a CRC16 over header and body. toByteArray builds the data zone before the header,
 * because the header reads the length recorded while building it.
 */
package com.welbedex.okgrowatt.internal.protocol

import com.welbedex.okgrowatt.code.CommandCode
import com.welbedex.okgrowatt.code.ProtocolCode
import com.welbedex.okgrowatt.internal.ssl.AESCBC
import com.welbedex.okgrowatt.internal.ssl.CRC16
import com.welbedex.okgrowatt.internal.ssl.XOR
import com.welbedex.okgrowatt.to2Byte
import kotlin.properties.Delegates

sealed class MBAPProtocol(
    private val communicationNumber: Int = 1,
    val address: Int = 1,
    val command: CommandCode,
    val dataZone: DataZone
) :
    ProtocolBase {

    protected open val protocolType: ProtocolCode by Delegates.notNull()

    /**
     * It stays unset until calculateDataZoneByCommand runs, and reading it earlier throws
     * IllegalStateException.
     */
    private var realDataLength by Delegates.notNull<Int>()

    /**
     * For 0x06 and 0x07 the identifier is the padded zone size plus 8, so a 32-byte padded zone
     * gives 40.
     */
    private val head: Int?.() -> ByteArray = {
        val identificationByte = when (this@MBAPProtocol) {
            is MBAPProtocol0x03,
            is MBAPProtocol0x05 -> communicationNumber.to2Byte()
            else -> (this!! + 6 + 2).to2Byte()
        }

        identificationByte + protocolType.code.to2Byte() + realDataLength.to2Byte() + byteArrayOf(address.toByte())
    }

    private val headWithFunCode: Int?.() -> ByteArray = {
        this.head() + byteArrayOf(command.code.toByte())
    }


    override fun toByteArray(): ByteArray {
        val dataZone = this.calculateDataZoneByCommand()

        val requestByte = when (this) {
            is MBAPProtocol0x03 -> {
                headWithFunCode(null) + dataZone
            }
            is MBAPProtocol0x05 -> {
                val encodeBody = XOR.encode(dataZone)

                val head = headWithFunCode(null)

                (head + encodeBody).let {
                    it + CRC16.calcCrc16(it).to2Byte()
                }
            }
            else -> {
                // 数据区补零至16字节的整数倍后进行AES加密
                val paddedZone = let {
                    val size = 16
                    val extra =
                        if (dataZone.size % size == 0) 0 else 1
                    // A 27-byte zone gives extra 1, so (1+1)*16 - 27 = 5 zero bytes and 32 in all.
                    // A 32-byte zone gets no padding.
                    val extraZone = ByteArray((dataZone.size / size + extra) * size - dataZone.size)
                    dataZone + extraZone
                }
                val encodeBody = AESCBC.encode(paddedZone)

                val head = headWithFunCode(paddedZone.size)

                (head + encodeBody).let {
                    it + CRC16.calcCrc16(it).to2Byte()
                }
            }
        }

        return requestByte
    }

    private fun calculateDataZoneByCommand(): ByteArray {
        val dataZoneByteArray = dataZone.toByteArray()
        // Stored as the unpadded size plus 2. mbapToModbus subtracts 2 again to cut the decrypted
        // zone back to this size.
        realDataLength = dataZoneByteArray.size + 2
        return dataZoneByteArray
    }

}
