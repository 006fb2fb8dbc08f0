package com.welbedex.okgrowatt.internal.protocol.modbus

import com.welbedex.okgrowatt.bytesToHexString
import com.welbedex.okgrowatt.code.FunCode
import com.welbedex.okgrowatt.internal.ssl.CRC16
import com.welbedex.okgrowatt.to2Byte
import kotlin.properties.Delegates

/**
 * 操作寄存器的响应 modbus 协议定义
 *
 * @param byteArray 数据
 */
internal sealed class ModbusRegisterResponse(byteArray: ByteArray) :
    ModbusResponseProtocolOfRegister(byteArray) {

    private var slaveAddress: Byte by Delegates.notNull()

    var funCode: FunCode by Delegates.notNull()

    var crc: ByteArray by Delegates.notNull()


    fun get(index:Int): Byte {
        return byteArray[index]
    }

    fun get(fromIndex: Int, toIndex: Int): ByteArray {
        // toIndex is exclusive, so (2, 4) returns bytes 2 and 3.
        return byteArray.copyOfRange(fromIndex, toIndex)
    }

    /**
     * High byte first, e.g. bytes 01 2C give 300.
     */
    fun parseValue(fromIndex: Int, toIndex: Int): Int{
        return bigEndianConversion(get(fromIndex, toIndex))
    }

    /**
     * The last two bytes are always taken as the CRC; a frame shorter than two bytes fails with an
     * index error before any check.
     *
     * Parsing runs during construction, so a frame with a bad CRC never produces an object. Each
     * subclass calls it from its own init, after its fields exist.
     */
    protected fun onUnpacking() {
        crc = ByteArray(2)
        byteArray.copyInto(crc, destinationOffset = 0, startIndex = byteArray.size - 2, byteArray.size)
        // Subclass parsing runs only after the CRC matches.
        checkCRC{
            unpacking()
        }
        slaveAddress = byteArray[0]
        funCode = FunCode.valueOf(byteArray[1].toInt())
    }

    /**
     * Throws IllegalArgumentException on mismatch, and block is skipped.
     */
    private fun checkCRC(block:()->Unit) {
        val checkCountByteArray = ByteArray(byteArray.size - 2)
        byteArray.copyInto(checkCountByteArray, destinationOffset = 0, startIndex = 0, endIndex = byteArray.size - 2)

        val crc16Cipher = CRC16.calcCrc16(checkCountByteArray)
        if (crc16Cipher != littleEndianConversion(crc)){
            throw IllegalArgumentException("modbus data check error，crc16Cipher=${crc16Cipher.to2Byte().reversedArray().bytesToHexString()},expected=${crc.bytesToHexString()}")
        }
        block()
    }


    /**
     * 解析
     */
    protected abstract fun unpacking()

    /**
     * The received frame is returned as is, CRC included.
     */
    override fun toByteArray(): ByteArray = byteArray

    /**
     * 低字节在前的字节数组转为无符号整数
     */
    private fun littleEndianConversion(bytes: ByteArray): Int = bytes.foldIndexed(0){index,result,byte -> result or ((byte.toInt() and 0xFF) shl index * 8) }

    /**
     * 高字节在前的字节数组转为无符号整数
     */
    private fun bigEndianConversion(bytes: ByteArray): Int = bytes.foldIndexed(0){index,result,_ -> result or ((bytes[bytes.size-1-index].toInt() and 0xFF) shl (index*8)) }
}
