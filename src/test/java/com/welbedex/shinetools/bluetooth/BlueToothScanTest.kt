package com.welbedex.shinetools.bluetooth

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.welbedex.devicestub.DeviceStub
import com.welbedex.shinetools.R
import com.welbedex.shinetools.ShineToosApplication
import com.welbedex.shinetools.adapter.BlueToothAdapter
import com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Bluetooth search lists the datalogger it hears; picking it connects, sends the key and routes by the datalogger type. */
@RunWith(RobolectricTestRunner::class)
class BlueToothScanTest {
    private val mac = "C4:DE:E2:00:00:02"

    @After
    fun tearDown() = DeviceStub.stop()

    @Test
    fun scanListsTheDeviceAndPickingItConnectsAndRoutes() {
        val device = DeviceStub.start(0)
        // A WiLan-X2 (type 13) with one child inverter, as its parameters 13, 21 and 102 tell.
        device.params[13] = "13"
        device.params[21] = "1.0.0"
        device.params[102] = "1:1-1-1-INVSN00001-5100-1-1"
        System.setProperty("fastble.devices", "$mac|DEVSTUB001|127.0.0.1:${device.port}")
        val app = ShineToosApplication.getContext()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val service = Robolectric.setupService(BleService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BleService::class.java), service.onBind(Intent()))

        val screen = Robolectric.buildActivity(BlueToothScanActivity::class.java, Intent().putExtra("key_wifi_type", 13)).setup().get()
        // The radio's part: an advertisement with the name and the datalogger type "g:33".
        val record = byteArrayOf(2, 1, 6, 11, 9) + "DEVSTUB001".toByteArray() + byteArrayOf(5, 0xff.toByte()) + "g:33".toByteArray()
        val parsed = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java).invoke(null, record) as ScanRecord
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single().onScanResult(1, ScanResult(adapter.getRemoteDevice(mac), parsed, -50, 0))
        shadowOf(Looper.getMainLooper()).idle()

        val list = screen.findViewById<RecyclerView>(R.id.rlv_bluetooth)!!
        val rows = (list.adapter as BlueToothAdapter).data
        assertEquals(listOf("DEVSTUB001"), rows.map { it.bleName })
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        await { device.params[54] != null && rows[0].status == "conneted" }
        assertTrue(service.isConneted)
        assertEquals("DEVICE_COMMON_KEY_PLACEHOLDER_01", device.params[54])

        // The versions come back and the WiLan-X2 goes on to its children list.
        await { shadowOf(screen).peekNextStartedActivity() != null }
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(WilanX2ChildrenActivity::class.java.name, next.component!!.className)
        assertEquals(device.params[102], next.getStringExtra("wilanX2Children"))
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("no answer over BLE", done())
    }
}
