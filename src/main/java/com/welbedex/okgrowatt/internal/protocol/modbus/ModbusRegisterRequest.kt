/*
 * Builds a complete register request frame: each subclass supplies only its content bytes, and
 * this class puts the slave address, function code and register address in front and a CRC after
 * them.
 */
package com.welbedex.okgrowatt.internal.protocol.modbus

import com.welbedex.okgrowatt.code.FunCode
import com.welbedex.okgrowatt.internal.ssl.CRC16
import com.welbedex.okgrowatt.to2Byte
import kotlin.properties.Delegates

/**
 * 操作寄存器的请求消息 modbus 协议定义
 *
 */
sealed class ModbusRegisterRequest(
    slaveAddress: Byte,
    funCode: FunCode,
    registerAddress: Int
) : ModbusRequestProtocolOfRegister(slaveAddress, funCode, registerAddress) {

    /**
     * The slave address defaults to 1, and each of the four subclasses here uses this constructor.
     */
    constructor(funCode: FunCode, registerAddress: Int):this(1, funCode, registerAddress)

    private val prefix: ByteArray = byteArrayOf(slaveAddress, funCode.code.toByte()) + registerAddress.to2Byte()

    //校验码算法
    private val suffix = {byteArray: ByteArray ->
        crc = CRC16.calcCrc16(byteArray).to2Byte()
        crc.reversedArray() //这里反转，是为了之后调用字节数组内容时能按低字节位在前，高字节位在后来读取。网络传输过程中，crc计算与低位在前传输，高位在后传输的方式一致。
    }


    /**
     * The CRC covers the prefix plus the content, and this call also sets crc, so reading crc
     * before the first call throws.
     */
    override fun toByteArray(): ByteArray {
        val body = contentToByteArray()
        val preBody = prefix + body
        return preBody + suffix(preBody)
    }

    /**
     *协议内容
     */
    abstract fun contentToByteArray():ByteArray

    /**
     * 校验码
     */
    var crc: ByteArray by Delegates.notNull()
}
