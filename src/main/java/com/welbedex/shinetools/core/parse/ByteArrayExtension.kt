/*
 * Provides byte-array helpers for slicing, integer and string conversion, and validation of
 * received frames. checkData() picks a frame layout from ModbusUtil.getLocalDebugMode(): mode 1
 * checks an MBAP length and CRC, XOR-decodes the body and checks its length field; mode 2 only
 * slices out a payload; other modes check header length fields without decoding. Modes other than
 * 2 end in checkModbus(), which returns the Modbus data with a CRC match flag; structural failures
 * throw IllegalArgumentException.
 */
package com.welbedex.shinetools.core.parse

import android.util.Log

import com.welbedex.okgrowatt.code.ProtocolCode
import com.welbedex.okgrowatt.internal.ssl.XOR
import com.welbedex.shinetools.core.utils.DiagnosisByteUtils
import com.welbedex.shinetools.modbusbox.ModbusUtil
import com.welbedex.shinetools.socket2.LocalManager

import java.math.BigInteger
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

object ByteArrayExtension {
    val TAG: String = ByteArrayExtension::class.java.simpleName
}

/**
 * 取出字节数组中子载数组
 */
fun ByteArray.subByteArray(fromIndex: Int, toIndex: Int): ByteArray {
    // Every caller passes the end index (e.g. 8, size - 2), not a length.
    return copyOfRange(fromIndex, toIndex)
}

/**
 * 按寄存器（每个两个字节）的偏移和个数截取子数组
 */
fun ByteArray.subByteArray(sourceIndex: Int, destIndex: Int, length: Int): ByteArray {
    // Indexes count 2-byte registers: sourceIndex 100, destIndex 103 and length 2 give offset 6
    // and copy bytes 6 to 10 exclusive.
    val offset: Int = (destIndex - sourceIndex) * 2
    return copyOfRange(offset, offset + length * 2)
}

/**
 * 字节数组转成int
 */
fun ByteArray.toInt(): Int {
    if (this.size > 4) {
        throw IndexOutOfBoundsException("The length of Byte Array is greater than 4, " +
                "and it can only process arrays within four bytes into int data.")
    }
    // BigInteger reads the bytes as big-endian two's complement, so [0x01, 0x02] gives 258 but
    // [0xFF, 0xFE] gives -2; an empty array throws NumberFormatException.
    return BigInteger(this).toInt()
}

/**
 * 按指定字符集转成字符串，失败时返回空字符串
 */
fun ByteArray.toString(charset: Charset = StandardCharsets.UTF_8): String {
    // A member function beats an extension, so a no-argument toString() on a ByteArray calls
    // Any.toString(); callers must pass the charset to reach this one.
    return try {
        String(this, charset)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

/**
 * 去除通讯协议标识
 */
@Deprecated("checkData()方法解析出来的数据不能用此方法处理数据",
    ReplaceWith("copyOfRange")
)
fun ByteArray.removePro(): ByteArray {
    if (this.size <= 8) {
        throw IllegalArgumentException("Invalid data")
    }
    val dataLength = this.size - 8
    val temp = ByteArray(dataLength)
    System.arraycopy(this, 8, temp, 0, temp.size)
    Log.d(ByteArrayExtension.TAG,"removePro():bytes=${DiagnosisByteUtils.bytesToHexString(this)}")
    // In debug modes 1 and 2 the last two bytes after the 8-byte header are dropped as well: a
    // 20-byte input gives 10 bytes, otherwise 12.
    val result = if (ModbusUtil.getLocalDebugMode() == 1 || ModbusUtil.getLocalDebugMode() == 2) {
        ByteArray(dataLength - 2)
    } else {
        ByteArray(dataLength)
    }
    System.arraycopy(temp, 0, result, 0, result.size)
    return result

}

/**
 * 按当前调试模式校验收到的数据：校验协议头和长度，再用 checkModbus() 校验 Modbus 数据的 CRC16。
 */
fun ByteArray.checkData(): Pair<Boolean, ByteArray> {
    return if (ModbusUtil.getLocalDebugMode() == 1) {
        // At least 22 bytes covers the 8-byte header, 10-byte serial, 2-byte length and the 2
        // trailing bytes checked by checkMBAPDataProtocol0x0005.
        if (!checkMBAPDataProtocol0x0005(this) || this.size < 22) {
            throw IllegalArgumentException("checkModbus():${ProtocolCode.Protocol0x0005} Data server protocol verification failed")
        }
        // 去掉Protocol头和末尾两个字节后异或解密。index:8-end-2
        val decodedModbusData = XOR.decode(this.subByteArray(8, size - 2))

        val cmd3SN = decodedModbusData.subByteArray(0, 10).toString(StandardCharsets.UTF_8)
        val modbusDataLength =
            byteArrayOf(decodedModbusData[10], decodedModbusData[11]).toInt()
        LocalManager.d(ByteArrayExtension.TAG, "checkModbus():modbusDataLength=${modbusDataLength},sn=$cmd3SN")
        val modbusData = decodedModbusData.subByteArray(12, decodedModbusData.size)
        // The decoded body is serial, length and Modbus data; the length field must equal the byte
        // count after offset 12.
        if (modbusDataLength != modbusData.size) {
            throw IllegalArgumentException("Modbus Data length verification failed,expect=$modbusDataLength,actual=${modbusData.size}")
        }
        decodedModbusData.checkModbus()
    } else if (ModbusUtil.getLocalDebugMode() == 2) {
        if(size < 24) {
            throw IllegalArgumentException("Invalid data")
        }
        // Mode 2 runs no CRC check and reports true; a 30-byte frame yields bytes 20 to 26
        // exclusive, six bytes.
        Pair(true, this.subByteArray(20, size - 4))
    } else {
        if (this.size <= 6) {
            throw IllegalArgumentException("Invalid data")
        }
        val protocolLength = byteArrayOf(this[4], this[5]).toInt()
        // Bytes 4-5 count everything after the first 6 bytes, so a 30-byte frame must carry 24
        // there.
        if (protocolLength != this.size - 6 || this.size < 20) {
            throw IllegalArgumentException("checkModbus():${ProtocolCode.Protocol0x0003} Data server protocol verification failed")
        }
        // 去掉Protocol头
        val decodedParsedModbusData = copyOfRange(8, size)
        val sn = decodedParsedModbusData.copyOfRange(0, 10).toString(StandardCharsets.UTF_8)
        val modbusDataLengthFirst =
            byteArrayOf(decodedParsedModbusData[10], decodedParsedModbusData[11]).toInt()
        LocalManager.d(
            ByteArrayExtension.TAG,
            "checkModbus():modbus data length,modbusDataLength=${modbusDataLengthFirst},sn=${sn}"
        )

        // The Modbus length follows an 8-byte header, 10-byte serial and 2-byte length, so a
        // 30-byte frame needs 10.
        if (modbusDataLengthFirst != size - 20) {
            throw IllegalArgumentException("Modbus Data length verification failed,expect=$modbusDataLengthFirst,actual=${size - 20}")
        }
        decodedParsedModbusData.checkModbus()
    }
}

//  ----------------- private ---------------------

/**
 * 在ByteArray上调用checkModbus()之前，请验证传入数组是否正确
 */
private fun ByteArray.checkModbus(): Pair<Boolean, ByteArray> {
    // 去掉前12个字节（序列号和长度）后为modbus数据，最后2个字节是CRC校验码
    val data = this.copyOfRange(12, this.size)

    // 计算CRC16并与末尾两个字节比较
    val list =
        com.welbedex.okgrowatt.to2Byte(com.welbedex.okgrowatt.internal.ssl.CRC16.calcCrc16(data.copyOfRange(0, data.size - 2))).reversed()
    // The computed CRC is reversed before comparing with the last two bytes, unlike in
    // checkMBAPDataProtocol0x0005, so the two checks expect opposite byte orders from to2Byte.
    val headBit1 = data[data.size - 2]
    val headBit2 = data[data.size - 1]

    return Pair(list[0] == headBit1 && list[1] == headBit2, data)
}

/**
 * 校验 MBAP 数据是否正确
 */
private fun checkMBAPDataProtocol0x0005(data: ByteArray?): Boolean {
    if (data == null) return false
    try {
        if (data.size > 6) {
            // The length at bytes 4-5 must equal the size minus 8, then a CRC over all but the
            // last two bytes must match them; frames of 6 bytes or fewer and any exception give
            // false.
            if (byteArrayOf(data[4], data[5]).toInt() != data.size - 8) {
                return false
            }
            val headBit1 = data[data.size - 2]
            val headBit2 = data[data.size - 1]
            val list = com.welbedex.okgrowatt.to2Byte(
                com.welbedex.okgrowatt.internal.ssl.CRC16.calcCrc16(
                    data.copyOfRange(
                        0,
                        data.size - 2
                    )
                )
            )
            return list[0] == headBit1 && list[1] == headBit2
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}
