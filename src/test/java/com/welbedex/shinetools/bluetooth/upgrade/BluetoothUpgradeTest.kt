/*
 * Drives the WiLan-X2 firmware upgrade end to end against a local HTTP server and a device stub on
 * a local port that is reachable over the shadowed Bluetooth stack. It also checks that a release
 * file shorter than its header is reported as missing. Each stub is started on a free port, and
 * the app is pointed at it through system properties. The first test runs the search, offer and
 * upgrade screens in order, each built from the intent the previous one started. The second test
 * sets BluetoothUpgradeManager's shared release data itself and clears it afterwards.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welbedex.devicestub.DeviceStub
import com.welbedex.devicestub.RobolectricBleBridge
import com.welbedex.serverstub.ServerStub
import com.welbedex.shinetools.R
import com.welbedex.shinetools.ShineToosApplication
import com.welbedex.shinetools.bluetooth.BleService
import com.welbedex.shinetools.bluetooth.BlueToothScanActivity
import com.welbedex.shinetools.modbusbox.ModbusUtil
import com.welbedex.shinetools.module.ManulInputActivity
import com.google.gson.Gson
import com.welbedex.shinetools.bluetooth.upgrade.data.BluetoothBean
import com.welbedex.shinetools.bluetooth.upgrade.download.DownLoadManager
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
import org.robolectric.shadows.ShadowToast

/** The search offers a WiLan-X2 the server's newer release; its upgrade screen sends it over BLE, polls the device's progress to 100 and goes on to manual input. */
@RunWith(RobolectricTestRunner::class)
class BluetoothUpgradeTest {
    private val mac = "C4:DE:E2:00:00:01"

    @After
    fun tearDown() {
        DeviceStub.stop()
        ServerStub.stop()
    }

    @Test
    fun searchOffersTheServersReleaseAndTheUpgradeSendsIt() {
        // The server's WiLan-X2 release: a 20-byte header, then the body.
        System.setProperty("shinetools.server", "http://127.0.0.1:" + ServerStub.start(0))
        // The body bytes count 0, 1, 2 and so on, wrapping from 127 to -128, so a shifted or
        // dropped byte in what reaches the device breaks the comparison at the end.
        val body = ByteArray(800) { it.toByte() }
        // The upload is the 20 header bytes followed by the body, and the final check expects the
        // device to hold only the body; 2.0.0 is newer than the 1.0.0 the device reports.
        ServerStub.packages.add(mapOf("fileName" to "wilanx2.bin", "version" to "2.0.0", "deviceTypeIndicate" to "wiLan-x2",
            "bytes" to ByteArray(20) { 0x48 } + body))
        val device = DeviceStub.start(0)
        device.params[13] = "13"
        // Parameter 21 is read back as the device's version; the offer below carries it as
        // currentVersion.
        device.params[21] = "1.0.0"
        // Parameter 102 holds the datalogger's child list, in the same form
        // WilanX2ChildrenActivityTest hands its screen.
        device.params[102] = "1:1-1-1-INVSN00001-5100-1-1"
        val app = ShineToosApplication.getContext()
        // Every permission, the BLE feature, an enabled GPS provider and an enabled adapter are
        // set up front, so none of them stands between the search and its scan.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        // The radio's part: the datalogger heard and reachable over fastble and the app's BLE client.
        RobolectricBleBridge.join(mac, device)
        // fastble.devices lists a reachable device as MAC, advertised name and host:port,
        // separated by pipes.
        System.setProperty("fastble.devices", "$mac|DEVSTUB001|127.0.0.1:${device.port}")
        val service = Robolectric.setupService(BleService::class.java)
        // Binding requests for BleService get this one service's binder, so both screens talk to
        // the same service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BleService::class.java), service.onBind(Intent()))

        // The search in Bluetooth mode for a WiLan-X2: its advertisement heard and picked.
        ModbusUtil.setLocalDebugMode(2)
        val search = Robolectric.buildActivity(BlueToothScanActivity::class.java, Intent().putExtra("key_wifi_type", 13)).setup()
        // A raw advertisement whose fields include the name DEVSTUB001, which later comes back as
        // scan_result.
        val record = byteArrayOf(2, 1, 6, 11, 9) + "DEVSTUB001".toByteArray() + byteArrayOf(5, 0xff.toByte()) + "g:33".toByteArray()
        // parseFromBytes is hidden from the public SDK, so it is reached by reflection and invoked
        // statically with a null receiver.
        val parsed = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java).invoke(null, record) as ScanRecord
        // single() fails unless the search registered exactly one scan callback; the result is
        // delivered with callback type 1 and an RSSI of -50.
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single().onScanResult(1, ScanResult(adapter.getRemoteDevice(mac), parsed, -50, 0))
        await { search.get().findViewById<RecyclerView>(R.id.rlv_bluetooth)!!.adapter!!.itemCount == 1 }
        val list = search.get().findViewById<RecyclerView>(R.id.rlv_bluetooth)!!
        // RecyclerView creates view holders only during layout, so without measure and layout
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // The offer: the upgrade screen for the datalogger and its version.
        await { shadowOf(search.get()).peekNextStartedActivity() != null }
        val offer = shadowOf(search.get()).nextStartedActivity
        assertEquals(BluetoothUpgradeActivity::class.java.name, offer.component!!.className)
        assertEquals("1.0.0", offer.getStringExtra("currentVersion"))
        // The search is paused and stopped as if the upgrade screen had covered it, and that
        // screen is then built from the offered intent.
        search.pause().stop()
        val controller = Robolectric.buildActivity(BluetoothUpgradeActivity::class.java, offer).setup()
        val screen = controller.get()
        screen.findViewById<View>(R.id.confirm_upgrade)!!.performClick()
        // The wait is 60 seconds rather than the default 8 because it covers the whole transfer
        // and the progress polling up to 100.
        await(60000) { screen.isFinishing }

        // Only the body arrives; the 20 header bytes are not part of what the device stores.
        assertArrayEquals(body, device.firmware)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.e2_reseting)!!.visibility)
        assertEquals("100%", screen.findViewById<TextView>(R.id.tv_reseting)!!.text.toString())
        // Started intents without a component are skipped, and the first explicit one must open
        // the manual input screen.
        var next = shadowOf(screen).nextStartedActivity
        while (next.component == null) next = shadowOf(screen).nextStartedActivity
        assertEquals(ManulInputActivity::class.java.name, next.component!!.className)
        assertEquals("DEVSTUB001", next.getStringExtra("scan_result"))
    }

    /** A release file cut short of its 20-byte header: the upgrade says the file is missing instead of failing. */
    @Test
    fun aTruncatedReleaseFileIsReportedMissing() {
        // Release data in the shape the upgrade reads: a version key giving 2.0.0 and a file key
        // giving the download path, whose last segment names the local file.
        BluetoothUpgradeManager.bluetoothBean = Gson().fromJson("{\"obj\":{\"datalogWifiFile\":{\"wiLan-x2_version2\":\"2.0.0\",\"wiLan-x2_1\":\"/f/wilanx2.bin\"}}}", BluetoothBean::class.java)
        // The file sits where the upgrade looks for it: under datalog_dir, then the version key,
        // the version and the file name.
        val file = File(DownLoadManager.datalog_dir, "wiLan-x2_version2/2.0.0/wilanx2.bin")
        file.parentFile!!.mkdirs()
        // Ten bytes, fewer than the 20-byte header, so no body can be cut out of them.
        file.writeBytes(ByteArray(10))
        val offer = Intent().putExtra("device_type", 13).putExtra("currentVersion", "1.0.0")
        val screen = Robolectric.buildActivity(BluetoothUpgradeActivity::class.java, offer).setup().get()
        screen.findViewById<View>(R.id.confirm_upgrade)!!.performClick()
        // Runs the main looper so the toast posted by the click is shown.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("file does not exist", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // bluetoothBean is shared static state; clearing it keeps this release data out of other
        // tests.
        BluetoothUpgradeManager.bluetoothBean = null
    }

    /**
     * Polls done() until it holds or millis pass. Each round advances the main looper clock 50 ms
     * so posted and delayed work runs, then sleeps 10 ms of real time so work off the main thread
     * can progress. The closing assertion carries the same message for every wait, so a search
     * that never lists the device within the default 8000 ms fails there too.
     */
    private fun await(millis: Long = 8000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("the upgrade did not finish", done())
    }
}
