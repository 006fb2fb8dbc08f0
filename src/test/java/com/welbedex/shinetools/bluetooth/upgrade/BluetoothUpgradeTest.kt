package com.welbedex.shinetools.bluetooth.upgrade

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.welbedex.devicestub.DeviceStub
import com.welbedex.devicestub.RobolectricBleBridge
import com.welbedex.shinetools.R
import com.welbedex.shinetools.ShineToosApplication
import com.welbedex.shinetools.bluetooth.BleManager
import com.welbedex.shinetools.bluetooth.BleService
import com.welbedex.shinetools.bluetooth.bean.BleBean
import com.welbedex.shinetools.bluetooth.upgrade.data.BluetoothBean
import com.welbedex.shinetools.bluetooth.upgrade.download.DownLoadManager
import com.welbedex.shinetools.core.DeviceManager
import com.welbedex.shinetools.modbusbox.ModbusUtil
import com.welbedex.shinetools.module.ManulInputActivity
import com.welbedex.shinetools.socket2.BleClient
import com.welbedex.shinetools.socket2.LocalManager
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The WiLan-X2 upgrade screen sends the firmware over BLE, polls the device's progress to 100 and goes on to manual input. */
@RunWith(RobolectricTestRunner::class)
class BluetoothUpgradeTest {
    private val mac = "C4:DE:E2:00:00:01"

    @After
    fun tearDown() = DeviceStub.stop()

    @Test
    fun upgradeScreenSendsTheFirmwareAndShowsCompletion() {
        val device = DeviceStub.start(0)
        // What the search leaves: Bluetooth mode, the datalogger linked over the app's BLE client and fastble.
        val app = ShineToosApplication.getContext()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        RobolectricBleBridge.join(mac, device)
        System.setProperty("fastble.devices", "$mac|DEVSTUB001|127.0.0.1:${device.port}")
        ModbusUtil.setLocalDebugMode(2)
        BleManager.getInstance().setBleInfo(BleBean("DEVSTUB001", mac))
        (LocalManager.getClient() as BleClient).setBleDataCallBack()
        val service = Robolectric.setupService(BleService::class.java)
        app.setgBleServer(service)
        service.connect(mac, "DEVSTUB001")
        await { service.isConneted }
        DeviceManager.bleBean = BleBean("DEVSTUB001", mac)

        // The server's WiLan-X2 release and its file as the app keeps it: a 20-byte header, then the body.
        BluetoothUpgradeManager.bluetoothBean = Gson().fromJson(
            """{"result":1,"obj":{"datalogWifiFile":{"wiLan-x2_version2":"2.0.0","wiLan-x2_1":"/files/wilanx2.bin"}}}""",
            BluetoothBean::class.java)
        val body = ByteArray(800) { it.toByte() }
        File(DownLoadManager.datalog_dir, "wiLan-x2_version2/2.0.0/wilanx2.bin").apply {
            parentFile!!.mkdirs()
            writeBytes(ByteArray(20) { 0x48 } + body)
        }

        // As the search opens it for a WiLan-X2 on protocol 7 with an older version.
        val intent = Intent(app, BluetoothUpgradeActivity::class.java)
            .putExtra("device_type", 13).putExtra("sn", "DEVSTUB001").putExtra("currentVersion", "1.0.0")
        val controller = Robolectric.buildActivity(BluetoothUpgradeActivity::class.java, intent).setup()
        val screen = controller.get()
        screen.findViewById<View>(R.id.confirm_upgrade)!!.performClick()
        await(60000) { screen.isFinishing }

        assertArrayEquals(body, device.firmware)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.e2_reseting)!!.visibility)
        assertEquals("100%", screen.findViewById<TextView>(R.id.tv_reseting)!!.text.toString())
        var next = shadowOf(screen).nextStartedActivity
        while (next.component == null) next = shadowOf(screen).nextStartedActivity
        assertEquals(ManulInputActivity::class.java.name, next.component!!.className)
        assertEquals("DEVSTUB001", next.getStringExtra("scan_result"))
    }

    private fun await(millis: Long = 8000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("the upgrade did not finish", done())
    }
}
