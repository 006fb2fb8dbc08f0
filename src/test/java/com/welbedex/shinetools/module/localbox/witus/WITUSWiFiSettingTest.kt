package com.welbedex.shinetools.module.localbox.witus

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welbedex.devicestub.DeviceStub
import com.welbedex.devicestub.RobolectricBleBridge
import com.welbedex.shinetools.R
import com.welbedex.shinetools.ShineToosApplication
import com.welbedex.shinetools.modbusbox.ModbusUtil
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The WIT-US search connects to the datalogger of the serial typed before and opens the WiFi setting, which reads the current SSID and stores the SSID and password on that device over Bluetooth, not on the one behind the WiFi address. */
@RunWith(RobolectricTestRunner::class)
class WITUSWiFiSettingTest {
    private val mac = "C4:DE:E2:00:00:04"
    private val wifi = DeviceStub()

    @After
    fun tearDown() {
        wifi.close()
        DeviceStub.stop()
        ModbusUtil.setLocalDebugMode(0)
    }

    @Test
    fun searchThenWiFiSettingSendsSsidAndPassword() {
        val device = DeviceStub.start(0)
        wifi.listen(0)
        System.setProperty("shinetools.device.port", wifi.port.toString())
        System.setProperty("fastble.devices", "$mac|DEVSTUB001|127.0.0.1:${device.port}")
        DeviceStub.putAscii(device.holding, 24302, "HomeNet") // the SSID the datalogger has now
        DeviceStub.putAscii(wifi.holding, 24302, "OtherNet")
        ModbusUtil.setLocalDebugMode(2) // as the WIT-US serial entry sets it on the way to the search
        val app = ShineToosApplication.getContext()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        RobolectricBleBridge.join(mac, device)

        val search = Robolectric.buildActivity(WITUSBlueToothScanActivity::class.java,
            Intent().putExtra("key_wifi_type", 4).putExtra("deviceType", "WIT TL3-H").putExtra("bleName", "DEVSTUB001")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The datalogger with the serial typed before is listed and connected at once.
        assertEquals(1, search.findViewById<RecyclerView>(R.id.rlv_bluetooth)!!.adapter!!.itemCount)
        await { shadowOf(search).peekNextStartedActivity() != null }
        val next = shadowOf(search).nextStartedActivity
        assertEquals(WITWiFiConfigActivity::class.java.name, next.component!!.className)

        val setting = Robolectric.buildActivity(WITWiFiConfigActivity::class.java, next).setup().get()
        // The screen reads the current SSID over the Bluetooth link the search opened.
        val ssid = setting.findViewById<TextView>(R.id.tv_ssid)!!
        await { ssid.text.toString() == "HomeNet" }
        setting.findViewById<EditText>(R.id.et_password)!!.setText("secret12")
        shadowOf(Looper.getMainLooper()).idle()
        setting.findViewById<android.view.View>(R.id.btn_next)!!.performClick()
        await { device.holding[20018] != 0 }
        assertEquals("HomeNet", ascii(device.holding, 20002, 16))
        assertEquals("secret12", ascii(device.holding, 20018, 8))
        await { device.holding[20000] == 4 } // the store's reply was read, so the join command (1) follows and the datalogger joins
    }

    private fun ascii(table: IntArray, from: Int, count: Int): String =
        (from until from + count).flatMap { listOf((table[it] shr 8).toChar(), (table[it] and 0xff).toChar()) }
            .joinToString("").trimEnd('\u0000')

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("no answer from the device", done())
    }
}
