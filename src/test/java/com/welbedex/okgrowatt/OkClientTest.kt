/*
 * Tests the OkClient request path against a local DeviceStub. The Modbus interceptor followed by
 * the MBAP interceptor turns a Request into a framed message for the chosen protocol code. execute
 * blocks for the reply, and enqueue reports it to a Callback. The remaining tests check frame
 * bytes directly: the CRC order on Modbus frames and the check on replies, MBAP header fields and
 * sizes, that each of the four protocol codes unwraps back to the same Modbus frame, and the
 * required interceptor order.
 */
package com.welbedex.okgrowatt

import com.welbedex.devicestub.DeviceStub
import com.welbedex.okgrowatt.code.Command0x17
import com.welbedex.okgrowatt.code.ProtocolCode
import com.welbedex.okgrowatt.core.Call
import com.welbedex.okgrowatt.core.Callback
import com.welbedex.okgrowatt.core.Request
import com.welbedex.okgrowatt.core.Response
import com.welbedex.okgrowatt.internal.interceptors.MBAPProtocolInterceptor
import com.welbedex.okgrowatt.internal.interceptors.ModbusProtocolInterceptor
import com.welbedex.okgrowatt.internal.protocol.MBAPProtocol0x03
import com.welbedex.okgrowatt.internal.protocol.MBAPProtocol0x05
import com.welbedex.okgrowatt.internal.protocol.MBAPProtocol0x06
import com.welbedex.okgrowatt.internal.protocol.MBAPProtocol0x07
import com.welbedex.okgrowatt.internal.protocol.mbapToModbus
import com.welbedex.okgrowatt.internal.protocol.modbus.ModbusRegisterRequestFun0X03
import com.welbedex.okgrowatt.internal.protocol.modbus.ModbusRegisterRequestFun0X06
import com.welbedex.okgrowatt.internal.protocol.modbus.ModbusRegisterRequestFun0X04
import com.welbedex.okgrowatt.internal.protocol.modbus.ModbusRegisterResponseFun0X03
import com.welbedex.okgrowatt.internal.protocol.modbus.ModbusRegisterResponseFun0X04
import java.io.IOException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OkClientTest {

    private lateinit var device: DeviceStub

    @Before
    fun startDevice() {
        // Port 0 lets the stub take a free port, and the client is pointed at it through the two
        // system properties set next.
        device = DeviceStub.start(0)
        System.setProperty("shinetools.device.host", "127.0.0.1")
        System.setProperty("shinetools.device.port", device.port.toString())
    }

    @After
    fun stopDevice() = DeviceStub.stop()

    /**
     * Order matters: the Modbus interceptor comes first and the MBAP one after it, which
     * modbusInterceptorMustBeFollowedByMbap shows by failing without the MBAP one.
     */
    private val client = OkClient().apply {
        interceptors += ModbusProtocolInterceptor()
        interceptors += MBAPProtocolInterceptor()
    }

    @Test
    fun writesThenReadsRegisterOnDevice() {
        // Blocking write in an AES frame, then a read in an XOR frame through a callback.
        val write = Request.Builder().protocol(ProtocolCode.Protocol0x0006)
            .funCode0x06(ModbusRegisterRequestFun0X06(30, 0x1234)).build()
        val written = client.newCall(write).execute().body!!.bytes()
        assertEquals(0x1234, device.holding[30])
        // The reply to function 6 echoes slave 1, function 6, address 30 and the value. Only the
        // first six bytes are compared, which leaves out the CRC.
        assertArrayEquals(byteArrayOf(1, 6, 0, 30, 0x12, 0x34), written.copyOf(6))

        val read = Request.Builder().protocol(ProtocolCode.Protocol0x0005)
            .funCode0x03(ModbusRegisterRequestFun0X03(29, 2)).build()
        val answer = CompletableFuture<ByteArray>()
        client.newCall(read).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                answer.completeExceptionally(e)
            }

            override fun onResponse(call: Call, response: Response) {
                answer.complete(response.body!!.bytes())
            }
        })
        // Waits at most 10 s for the callback. A failure passed to onFailure is rethrown here
        // wrapped in an ExecutionException.
        val bytes = answer.get(10, TimeUnit.SECONDS)
        // slave, function, byte count, register 29 = 0, register 30 = 0x1234, CRC
        assertArrayEquals(byteArrayOf(1, 3, 4, 0, 0, 0x12, 0x34), bytes.copyOf(7))
    }

    @Test
    fun readOfSeventyRegistersCountsItsBytesUnsigned() {
        // Register 99 is the last of the 70 registers read from 30 (30 + 69).
        device.input[99] = 0x0102
        val read = Request.Builder().protocol(ProtocolCode.Protocol0x0003)
            .funCode0x04(ModbusRegisterRequestFun0X04(30, 70)).build()
        val reply = ModbusRegisterResponseFun0X04(client.newCall(read).execute().body!!.bytes())
        // 70 registers make 140 bytes, which is above 127, so reading the count as a signed byte
        // would give a negative number; 140 shows it is read unsigned.
        assertEquals(140, reply.byteCount)
        // Register i of the reply starts at byte 3 + 2i, after slave, function and byte count, so
        // the last register, i = 69, starts at byte 141.
        assertEquals(0x0102, reply.parseValue(3 + 69 * 2, 5 + 69 * 2))
    }

    @Test
    fun modbusFrameCarriesCrcLowByteFirstAndIsCheckedOnReply() {
        val request = ModbusRegisterRequestFun0X03(0, 10).toByteArray()
        // The frame is slave 1, function 3, start 0 and count 10, followed by the CRC.
        assertEquals("0103" + "0000" + "000A" + "C5CD", request.bytesToHexString())

        // The CRC is computed over the five reply bytes and appended low byte first by reversing
        // its two-byte form.
        val reply = byteArrayOf(1, 3, 2, 0, 7) + to2Byte(CRC_OF_REPLY).reversedArray()
        assertEquals(2, ModbusRegisterResponseFun0X03(reply).byteCount)
        // Changing a data byte after the CRC was made causes the CRC check to fail, which throws
        // IllegalArgumentException.
        reply[4] = 8
        assertThrows(IllegalArgumentException::class.java) { ModbusRegisterResponseFun0X03(reply) }
    }

    @Test
    fun mbapFramesUnwrapToTheModbusTheyCarry() {
        val modbus = ModbusRegisterRequestFun0X03(0, 10)
        // 0x03: id 1, protocol 3, length = zone (10 serial + 2 length + 8 Modbus) + 2, address 1,
        // command 0x17; sent as is.
        val plain = MBAPProtocol0x03(Command0x17, modbus).toByteArray()
        assertEquals("0001" + "0003" + "0016" + "01" + "17", plain.copyOf(8).bytesToHexString())
        assertEquals(8 + 20, plain.size)
        // 0x06 and 0x07 pad the zone to 32 bytes before AES; 0x05 and those end with a CRC.
        assertEquals(8 + 32 + 2, MBAPProtocol0x06(Command0x17, modbus).toByteArray().size)
        for ((code, frame) in listOf(
            ProtocolCode.Protocol0x0003 to plain,
            ProtocolCode.Protocol0x0005 to MBAPProtocol0x05(Command0x17, modbus).toByteArray(),
            ProtocolCode.Protocol0x0006 to MBAPProtocol0x06(Command0x17, modbus).toByteArray(),
            ProtocolCode.Protocol0x0007 to MBAPProtocol0x07(Command0x17, modbus).toByteArray()
        )) {
            // code.name labels the failing protocol in the assertion message.
            assertArrayEquals(code.name, modbus.toByteArray(), frame.mbapToModbus(code).toByteArray())
        }
    }

    @Test
    fun modbusInterceptorMustBeFollowedByMbap() {
        val client = OkClient().apply { interceptors += ModbusProtocolInterceptor(); interceptors += ModbusProtocolInterceptor() }
        val request = Request.Builder().funCode0x03(ModbusRegisterRequestFun0X03(0, 1)).build()
        assertThrows(IllegalStateException::class.java) { client.newCall(request).execute() }
    }

    private companion object {
        /**
         * The expected CRC comes from the library's own CRC16, so the test covers the byte order
         * and the check on reply, not the CRC algorithm.
         */
        val CRC_OF_REPLY = com.welbedex.okgrowatt.internal.ssl.CRC16.calcCrc16(byteArrayOf(1, 3, 2, 0, 7))
    }
}
