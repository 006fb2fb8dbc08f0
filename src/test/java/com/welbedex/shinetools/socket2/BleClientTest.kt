/*
 * Drives the app's BleClient through Robolectric's Bluetooth shadows. RobolectricBleBridge joins a
 * DeviceStub under the address in mac, and mode 2 with BleManager's stored BleBean leads
 * LocalManager to return a BleClient. A response listener collects the replies into a list. After
 * connect, the test waits for isConnected and checks the key recorded in the stub's params[54]. It
 * then sends a Modbus read of registers 0 through 5 and checks register 3 in the first reply.
 */
package com.welbedex.shinetools.socket2

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import com.welbedex.devicestub.DeviceStub
import com.welbedex.devicestub.RobolectricBleBridge
import com.welbedex.shinetools.ShineToosApplication
import com.welbedex.shinetools.bluetooth.BleManager
import com.welbedex.shinetools.bluetooth.bean.BleBean
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil
import com.welbedex.shinetools.modbusbox.ModbusUtil
import com.welbedex.shinetools.modbusbox.RegisterParseUtil
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The command link over Android's Bluetooth API: it connects only once the datalogger takes the key, then reads registers. */
@RunWith(RobolectricTestRunner::class)
class BleClientTest {
    private val mac = "C4:DE:E2:00:00:03"

    @After
    fun tearDown() = DeviceStub.stop()

    @Test
    fun connectsWithTheKeyThenReadsRegisters() {
        val device = DeviceStub.start(0)
        device.holding[3] = 1234
        shadowOf(ShineToosApplication.getContext()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        RobolectricBleBridge.join(mac, device)
        ModbusUtil.setLocalDebugMode(2)
        BleManager.getInstance().setBleInfo(BleBean("DEVSTUB001", mac))
        // The cast fails if mode 2 did not select the Bluetooth client.
        val client = LocalManager.getClient() as BleClient
        client.setBleDataCallBack()
        val replies = mutableListOf<ByteArray>()
        client.addResponseListener(object : ResponseListener {
            override fun onSuccess(id: String, msg: ByteArray) { replies.add(msg) }
            override fun onFail(code: ErrorCode, id: String) {}
        })

        // connect returns at once; the wait below watches isConnected instead of the callbacks,
        // which do nothing here.
        client.connect(object : ConnectCallback() {
            override fun onStartConnect() {}
            override fun onConnectSuccess() {}
            override fun onConnectFail() {}
        })
        await { client.isConnected }
        // params[54] holds the key the client sent; isConnected turning true before this check
        // shows the link came up only after the key.
        assertEquals("DEVICE_COMMON_KEY_PLACEHOLDER_01", device.params[54])

        // sendMsg(3, 0, 5) builds a function-3 read of registers 0 through 5; the string "read" is
        // the request id passed back to the listener.
        client.sendBytesMsg("read", ModbusUtil.sendMsg(3, 0, 5))
        await { replies.isNotEmpty() }
        assertTrue(ModbusUtil.checkModbus(replies[0]))
        // Index 3 picks register 3 from the register bytes left after removePro17.
        assertEquals(1234, MaxWifiParseUtil.obtainValueOne(RegisterParseUtil.removePro17(replies[0]), 3))
    }

    private fun await(done: () -> Boolean) {
        // The loop waits up to 8 seconds, advancing the main looper 50 ms at a time and sleeping
        // 10 ms so Bluetooth work off the main thread can progress.
        val end = System.currentTimeMillis() + 8000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("no answer over BLE", done())
    }
}
