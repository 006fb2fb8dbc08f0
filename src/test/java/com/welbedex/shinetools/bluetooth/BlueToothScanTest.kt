package com.welbedex.shinetools.bluetooth

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.welbedex.devicestub.DeviceStub
import com.welbedex.serverstub.ServerStub
import com.welbedex.shinetools.R
import com.welbedex.shinetools.ShineToosApplication
import com.welbedex.shinetools.adapter.BlueToothAdapter
import com.welbedex.shinetools.bluetooth.bean.BleBean
import com.welbedex.shinetools.bluetooth.update.MasterXCollectorUpgradeActivity
import com.welbedex.shinetools.modbusbox.ModbusUtil
import com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenActivity
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The Bluetooth search lists the datalogger it hears; picking it connects, sends the key and routes by the datalogger type. */
@RunWith(RobolectricTestRunner::class)
class BlueToothScanTest {
    private val mac = "C4:DE:E2:00:00:02"

    /** The screens a test opened: closed after it, so none hears the next test's datalogger. */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        screens.forEach { it.close() }
        ModbusUtil.setLocalDebugMode(0)
        DeviceStub.stop()
        ServerStub.stop()
    }

    @Test
    fun scanListsTheDeviceAndPickingItConnectsAndRoutes() {
        val device = DeviceStub.start(0)
        // A WiLan-X2 (type 13) with one child inverter, as its parameters 13, 21 and 102 tell.
        device.params[13] = "13"
        device.params[21] = "1.0.0"
        device.params[102] = "1:1-1-1-INVSN00001-5100-1-1"
        val (screen, rows) = searchAndPick(device, 13)
        assertEquals(listOf("DEVSTUB001"), rows.map { it.bleName })
        await { device.params[54] != null && rows[0].status == "conneted" }
        assertTrue(ShineToosApplication.getContext().getgBleServer().isConneted)
        assertEquals("DEVICE_COMMON_KEY_PLACEHOLDER_01", device.params[54])

        // The versions come back and the WiLan-X2 goes on to its children list.
        await { shadowOf(screen.get()).peekNextStartedActivity() != null }
        val next = shadowOf(screen.get()).nextStartedActivity
        assertEquals(WilanX2ChildrenActivity::class.java.name, next.component!!.className)
        assertEquals(device.params[102], next.getStringExtra("wilanX2Children"))
    }

    /** A ShineMaster-X older than the server's master package is offered it; the upgrade page sends it to the datalogger. */
    @Test
    fun shineMasterXGetsTheServersPackageOnItsUpgradePage() {
        System.setProperty("shinetools.server", "http://127.0.0.1:" + ServerStub.start(0))
        val firmware = ByteArray(2500) { (it * 7).toByte() }
        val zip = ByteArrayOutputStream()
        ZipOutputStream(zip).use { it.putNextEntry(ZipEntry("ShineMaster-X.tar.bz2")); it.write(firmware) }
        ServerStub.packages.add(mapOf("fileName" to "2.0.0.zip", "version" to "2.0.0", "deviceModelCode" to "9d4dae", "bytes" to zip.toByteArray()))
        val device = DeviceStub.start(0)
        device.params[13] = "11"
        device.params[21] = "1.0.0"

        // As the US manual input opens the search for a ShineMaster-X: in Bluetooth mode, picked once the server's package is known.
        ModbusUtil.setLocalDebugMode(2)
        val (search, _) = searchAndPick(device, 11) { screen ->
            BlueToothScanActivity::class.java.getDeclaredField("service_version").apply { isAccessible = true }.get(screen) != null
        }
        var dialog: DialogFragment? = null
        await { dialog = search.get().supportFragmentManager.findFragmentByTag("circleDialog") as DialogFragment?; dialog?.dialog != null }
        val texts = mutableListOf<TextView>()
        collect(dialog!!.dialog!!.window!!.decorView, texts)
        assertTrue(texts.any { it.text.contains("2.0.0") })
        texts.first { it.text == search.get().getString(R.string.all_ok) }.performClick()
        await { shadowOf(search.get()).peekNextStartedActivity() != null }
        search.pause().stop()

        val offer = open(DatalogUpdataShowActivity::class.java, shadowOf(search.get()).nextStartedActivity)
        offer.findViewById<View>(R.id.btn_ok)!!.performClick()
        val next = shadowOf(offer).nextStartedActivity
        assertEquals(MasterXCollectorUpgradeActivity::class.java.name, next.component!!.className)
        val page = open(MasterXCollectorUpgradeActivity::class.java, next)
        await(30000) { device.packets.size == 3 && page.findViewById<TextView>(R.id.tv_progress)!!.text == "100%" }
        assertEquals("1#type01", device.params[80])
        assertArrayEquals(firmware, (0..2).map { device.packets[it]!! }.reduce { a, b -> a + b })
    }

    /** The search screen for a datalogger of that type, with its one advertisement heard and picked. */
    private fun searchAndPick(device: DeviceStub, type: Int, ready: (BlueToothScanActivity) -> Boolean = { true }): Pair<ActivityController<BlueToothScanActivity>, List<BleBean>> {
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

        val screen = Robolectric.buildActivity(BlueToothScanActivity::class.java, Intent().putExtra("key_wifi_type", type)).setup()
        screens.add(screen)
        // The radio's part: an advertisement with the name and the datalogger type "g:33".
        val record = byteArrayOf(2, 1, 6, 11, 9) + "DEVSTUB001".toByteArray() + byteArrayOf(5, 0xff.toByte()) + "g:33".toByteArray()
        val parsed = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java).invoke(null, record) as ScanRecord
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single().onScanResult(1, ScanResult(adapter.getRemoteDevice(mac), parsed, -50, 0))
        shadowOf(Looper.getMainLooper()).idle()

        await { ready(screen.get()) }
        val list = screen.get().findViewById<RecyclerView>(R.id.rlv_bluetooth)!!
        val rows = (list.adapter as BlueToothAdapter).data
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return screen to rows
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().also { screens.add(it) }.get()

    private fun collect(view: View, into: MutableList<TextView>) {
        if (view is TextView) into.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
    }

    private fun await(millis: Long = 8000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("no answer over BLE", done())
    }
}
