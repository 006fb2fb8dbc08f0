package com.welbedex.shinetools.bluetooth.upgrade

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.welbedex.devicestub.DeviceStub
import com.welbedex.shinetools.ShineToosApplication
import com.welbedex.shinetools.bluetooth.BleService
import com.welbedex.shinetools.bluetooth.bean.BleBean
import com.welbedex.shinetools.bluetooth.eventbus.BleEvent
import com.welbedex.shinetools.core.DeviceManager
import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil
import com.welbedex.shinetools.modbusbox.DatalogApUtil
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The first frame announces the firmware, then the upgrade pipeline streams its body over BLE to the device. */
@RunWith(RobolectricTestRunner::class)
class BluetoothUpgradeTest {
    private val mac = "C4:DE:E2:00:00:01"
    private val frames = mutableListOf<ByteArray>()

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
    fun firmwareBodyReachesTheDevice() {
        val device = DeviceStub.start(0)
        System.setProperty("fastble.devices", "$mac|DEVSTUB001|127.0.0.1:${device.port}")
        EventBus.getDefault().register(this)
        val service = Robolectric.setupService(BleService::class.java)
        ShineToosApplication.getContext().setgBleServer(service)
        service.connect(mac, "DEVSTUB001")
        await { service.isConneted }
        DeviceManager.bleBean = BleBean("DEVSTUB001", mac)

        val file = File.createTempFile("wilanx2", ".bin")
        file.writeBytes(ByteArray(20) { 0x48 } + ByteArray(800) { it.toByte() })
        val buffers = BluetoothUpgradeManager.splitFile(file)
        service.writeCharacteristic(DatalogApUtil.numberServerPro26Protocol7(0x26, "DEVSTUB001", 800, 0, buffers[0].array()))
        await { frames.size == 1 }
        val first = DataLogApDataParseUtil.parserfun0x26Protocol7(DataLogApDataParseUtil.removePro(frames[0])).paramBeanList[0]
        assertEquals(0, first.dataCode)

        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val vm = BluetoothUpgradeDialogViewModel(RuntimeEnvironment.getApplication(), null)
        var done = false
        CoroutineScope(Dispatchers.Default).launch {
            UpgradePipeline(buffers, vm)(first).collect()
            done = true
        }
        await { done }
        assertArrayEquals(buffers[1].array(), device.firmware)
        assertEquals(90, vm.progress.value)
        assertEquals(UpgradeStatusEnum.DURING_UPGRADE, vm.upgradeStatusEnum.value)
        assertEquals("100", device.params[101])

        // A second upgrade whose body stops halfway: parameter 101 reads the share that came,
        // and the app's progress query reads 100 once the rest has come.
        frames.clear()
        service.writeCharacteristic(DatalogApUtil.numberServerPro26Protocol7(0x26, "DEVSTUB001", 800, 0, buffers[0].array()))
        await { frames.size == 1 }
        service.writeCharacteristic(buffers[1].array().copyOf(400))
        await { device.params[101] == "50" }
        service.writeCharacteristic(buffers[1].array().copyOfRange(400, 800))
        await { device.params[101] == "100" }
        service.writeCharacteristic(DatalogApUtil.sendMsg_blue19(25, "DEVSTUB001", intArrayOf(101)))
        await { frames.size == 2 }
        val polled = DataLogApDataParseUtil.paserData(25, DataLogApDataParseUtil.removePro(frames[1])).paramBeanList
        assertEquals("100", polled.first { it.num == 101 }.value)
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("no answer over BLE", done())
    }
}
