/*
 * Runs BleService against a DeviceStub, which the fastble.devices property lists with an address,
 * a name and a local socket. connect() starts the stub and returns a service that is already
 * connected. The two update-screen tests give that service to the application and store two
 * temporary files in Realm through FilePathBean2. They then check what
 * DatalogStep2BlueUpdataActivity writes to the stub. The scan test finds the device through
 * foundDeviceBody and exchanges 0x18 and 0x19 frames, collecting the replies through EventBus
 * subscribers.
 */
package com.welbedex.shinetools.bluetooth

import android.os.Looper
import android.view.View
import com.clj.fastble.data.BleDevice
import com.welbedex.devicestub.DeviceStub
import com.welbedex.shinetools.R
import com.welbedex.shinetools.ShineToosApplication
import com.welbedex.shinetools.bluetooth.bean.DatalogConfigBean
import com.welbedex.shinetools.bluetooth.bean.BleBean
import com.welbedex.shinetools.bluetooth.eventbus.BleConnectStateEventMessage
import com.welbedex.shinetools.bluetooth.eventbus.BleEvent
import com.welbedex.shinetools.core.DeviceManager
import com.welbedex.shinetools.core.foundDeviceBody
import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil
import com.welbedex.shinetools.modbusbox.DatalogApUtil
import com.welbedex.shinetools.modbusbox.ModbusUtil
import com.welbedex.shinetools.modbusbox.bean.DatalogAPSetParam
import com.welbedex.shinetools.utils.datalogupdata.FilePathBean2
import io.realm.Realm
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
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
import org.robolectric.Shadows.shadowOf

/** Finds the datalogger by address, connects to it over BLE, sets a parameter and reads it back. */
@RunWith(RobolectricTestRunner::class)
class BleExchangeTest {
    /**
     * The first fastble.devices entry has a different address and name, so finding this address
     * shows that the scan passes over the other entry.
     */
    private val mac = "C4:DE:E2:00:00:01"
    private val states = mutableListOf<Int>()
    private val frames = mutableListOf<ByteArray>()

    /**
     * This is filled only after the scan test registers with EventBus; in the other tests it stays
     * empty.
     */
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
        // Only the scan test registers, so the check keeps teardown from unregistering an object
        // that was never registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        DeviceStub.stop()
    }

    /** The datalogger update screen offers both files and, on "full", announces the file type over BLE. */
    @Test
    fun updateScreenAnnouncesTheFullFileOverBle() {
        // The screen uses the application's shared BleService, so a connected one must be in place
        // before the activity is built.
        ShineToosApplication.getContext().setgBleServer(connect())
        ConfigManager.getInstance().configBean = DatalogConfigBean().apply { serialNumber = "DEVSTUB001" }
        val files = FilePathBean2()
        for (name in listOf("shineX2_user1", "shineX2_user2")) {
            val file = File.createTempFile(name, ".bin").apply { writeBytes(ByteArray(10)); deleteOnExit() }
            // The two path fields are private, so they are set through reflection, and their names
            // also serve as the temp-file prefixes.
            FilePathBean2::class.java.getDeclaredField(name).apply { isAccessible = true }.set(files, file.path)
        }
        // The files are written to the default Realm before the activity is built, so they exist
        // when the screen sets up.
        Realm.getDefaultInstance().executeTransaction { it.insertOrUpdate(files) }

        val screen = Robolectric.buildActivity(DatalogStep2BlueUpdataActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.grop_choose)!!.visibility)
        screen.findViewById<View>(R.id.tv_full)!!.performClick()
        await { device.params[80] != null }
        // Parameter 80 on the stub holds what the screen wrote after "full" was clicked.
        assertEquals("1#type01", device.params[80])
    }

    /** On "full" the chosen file is loaded, so once the datalogger takes the type its packets follow. */
    @Test
    fun updateScreenSendsTheFullFilesPackets() {
        // The WiLan-X2 route's mode: frames carry a CRC, as BleService joins notifications until one checks.
        ModbusUtil.setLocalDebugMode(2)
        ShineToosApplication.getContext().setgBleServer(connect())
        ConfigManager.getInstance().configBean = DatalogConfigBean().apply { serialNumber = "DEVSTUB001" }
        // 2500 bytes in a repeating pattern, so the packets reassembled at the end must match byte
        // for byte and in order.
        val firmware = ByteArray(2500) { (it * 7).toByte() }
        val files = FilePathBean2()
        for (name in listOf("shineX2_user1", "shineX2_user2")) {
            // Both files hold the same bytes, so the comparison does not depend on which file the
            // screen loads.
            val file = File.createTempFile(name, ".bin").apply { writeBytes(firmware); deleteOnExit() }
            FilePathBean2::class.java.getDeclaredField(name).apply { isAccessible = true }.set(files, file.path)
        }
        Realm.getDefaultInstance().executeTransaction { it.insertOrUpdate(files) }

        val screen = Robolectric.buildActivity(DatalogStep2BlueUpdataActivity::class.java).setup()
        screen.get().findViewById<View>(R.id.tv_full)!!.performClick()
        // The last packet's answer turns the screen to the device's restart; leaving then stops its polls.
        await { screen.get().findViewById<View>(R.id.grop_reseting)!!.visibility == View.VISIBLE }
        screen.pause().stop().destroy()
        // Joins packets 0, 1 and 2 in index order; a missing index fails through the !! operator.
        assertArrayEquals(firmware, (0..2).map { device.packets[it]!! }.reduce { a, b -> a + b })
    }

    /**
     * Assigned by startDevice and read later by the lambdas passed to await.
     */
    private lateinit var device: DeviceStub

    private fun startDevice() {
        device = DeviceStub.start(0)
        // Entries are separated by ';' and each has the form address|name|host:port.
        System.setProperty("fastble.devices", "C4:DE:E2:00:00:09|OTHER|127.0.0.1:1;$mac|DEVSTUB001|127.0.0.1:${device.port}")
    }

    /**
     * Starts the stub, creates the service through Robolectric and connects by address and name,
     * then waits for isConneted.
     */
    private fun connect(): BleService {
        startDevice()
        val service = Robolectric.setupService(BleService::class.java)
        service.connect(mac, "DEVSTUB001")
        await { service.isConneted }
        return service
    }

    @Test
    fun scanConnectSetAndReadBack() {
        startDevice()
        DeviceManager.bleBean = BleBean("DEVSTUB001", mac)
        EventBus.getDefault().register(this)

        var found: BleDevice? = null
        // callbackFlow runs foundDeviceBody, and first() takes the first device sent, then ends
        // the flow. This runs on Dispatchers.Default so that await can keep idling the main
        // looper.
        CoroutineScope(Dispatchers.Default).launch { found = callbackFlow<BleDevice> { foundDeviceBody() }.first() }
        await { found != null }
        assertEquals(mac, found!!.mac)

        val service = Robolectric.setupService(BleService::class.java)
        service.connect(found!!.mac, found!!.name)
        await { states.isNotEmpty() }
        // Exactly one event, BLUE_CONNECT, means no other or duplicate state was posted.
        assertEquals(listOf(BleConnectStateEventMessage.BLUE_CONNECT), states)
        assertTrue(service.isConneted)

        // Parameter 54 with a 32-character value whose length matches the declared length.
        val key = DatalogAPSetParam().apply { paramnum = 54; length = 32; value = "K".repeat(32) }
        service.writeCharacteristic(DatalogApUtil.sendMsg_bt18(0x18, "DEVSTUB001", listOf(key)))
        await { frames.size == 1 }
        // The raw frame's byte at index 7 and removePro's output go to paserData.
        val set = DataLogApDataParseUtil.paserData(frames[0][7], DataLogApDataParseUtil.removePro(frames[0]))
        assertEquals(0x18, set.funcode)
        assertEquals(54, set.paramNum)
        // The reply must repeat function 0x18 and parameter 54 with status 0.
        assertEquals(0, set.statusCode)

        service.writeCharacteristic(DatalogApUtil.sendMsg_blue19(0x19, "DEVSTUB001", intArrayOf(54)))
        await { frames.size == 2 }
        val read = DataLogApDataParseUtil.paserData(frames[1][7], DataLogApDataParseUtil.removePro(frames[1]))
        // Reading parameter 54 back with 0x19 returns the written value, so the stub kept it.
        assertEquals("K".repeat(32), read.paramBeanList[0].value)
    }

    /**
     * Polls every 10 ms for up to 5000 ms while idling the main looper, then asserts the condition
     * once more, so success on the last check still passes.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no answer over BLE", done())
    }
}
