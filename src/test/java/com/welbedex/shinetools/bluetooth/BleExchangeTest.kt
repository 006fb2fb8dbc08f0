package com.welbedex.shinetools.bluetooth

import android.app.Application
import android.os.Looper
import com.clj.fastble.data.BleDevice
import com.welbedex.devicestub.DeviceStub
import com.welbedex.shinetools.bluetooth.bean.BleBean
import com.welbedex.shinetools.bluetooth.eventbus.BleConnectStateEventMessage
import com.welbedex.shinetools.bluetooth.eventbus.BleEvent
import com.welbedex.shinetools.core.DeviceManager
import com.welbedex.shinetools.core.foundDeviceBody
import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil
import com.welbedex.shinetools.modbusbox.DatalogApUtil
import com.welbedex.shinetools.modbusbox.bean.DatalogAPSetParam
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Finds the datalogger by address, connects to it over BLE, sets a parameter and reads it back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BleExchangeTest {
    private val mac = "C4:DE:E2:00:00:01"
    private val states = mutableListOf<Int>()
    private val frames = mutableListOf<ByteArray>()

    @Subscribe
    fun onState(event: BleConnectStateEventMessage) {
        states.add(event.bleState)
    }

    @Subscribe
    fun onFrame(event: BleEvent) {
        frames.add(event.datavalues)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        DeviceStub.stop()
    }

    @Test
    fun scanConnectSetAndReadBack() {
        val device = DeviceStub.start(0)
        System.setProperty("fastble.devices", "C4:DE:E2:00:00:09|OTHER|127.0.0.1:1;$mac|DEVSTUB001|127.0.0.1:${device.port}")
        DeviceManager.bleBean = BleBean("DEVSTUB001", mac)
        EventBus.getDefault().register(this)

        var found: BleDevice? = null
        CoroutineScope(Dispatchers.Default).launch { found = callbackFlow<BleDevice> { foundDeviceBody() }.first() }
        await { found != null }
        assertEquals(mac, found!!.mac)

        val service = Robolectric.setupService(BleService::class.java)
        service.connect(found!!.mac, found!!.name)
        await { states.isNotEmpty() }
        assertEquals(listOf(BleConnectStateEventMessage.BLUE_CONNECT), states)
        assertTrue(service.isConneted)

        val key = DatalogAPSetParam().apply { paramnum = 54; length = 32; value = "K".repeat(32) }
        service.writeCharacteristic(DatalogApUtil.sendMsg_bt18(0x18, "DEVSTUB001", listOf(key)))
        await { frames.size == 1 }
        val set = DataLogApDataParseUtil.paserData(frames[0][7], DataLogApDataParseUtil.removePro(frames[0]))
        assertEquals(0x18, set.funcode)
        assertEquals(54, set.paramNum)
        assertEquals(0, set.statusCode)

        service.writeCharacteristic(DatalogApUtil.sendMsg_blue19(0x19, "DEVSTUB001", intArrayOf(54)))
        await { frames.size == 2 }
        val read = DataLogApDataParseUtil.paserData(frames[1][7], DataLogApDataParseUtil.removePro(frames[1]))
        assertEquals("K".repeat(32), read.paramBeanList[0].value)
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no answer over BLE", done())
    }
}
