package com.welbedex.shinetools

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welbedex.devicestub.DeviceStub
import com.welbedex.devicestub.RobolectricBleBridge
import com.welbedex.shinetools.constant.enums.CollectorTypeEnum
import com.welbedex.shinetools.modbusbox.ModbusUtil
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * What the route tests from the start (MainActivity's collector list) share: the datalogger in the air, the entry
 * tapped, each next screen started as the app starts it, and the screens closed after the test. The app's own BLE
 * layer (BleManager) is one per process, bound to the first test's radio, so a class holds one route that uses it.
 */
class StartRoutes(private val mac: String) {
    private val screens = mutableListOf<ActivityController<*>>()

    /** The datalogger in the air (the radio's stand-in and fastble), Bluetooth, location and camera allowed; the entry tapped and the screen it opens. */
    fun entry(device: DeviceStub, collector: CollectorTypeEnum): Activity {
        System.setProperty("fastble.devices", "$mac|DEVSTUB001|127.0.0.1:${device.port}")
        val app = ShineToosApplication.getContext()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        RobolectricBleBridge.join(mac, device)
        val main = open(MainActivity::class.java, Intent())
        pick(main.findViewById(R.id.rlv_mode)!!, CollectorTypeEnum.showElements.indexOf(collector))
        return next(main)
    }

    /** The serial entry: the datalogger's serial typed, Next opens the search for it. */
    fun enterSerial(input: Activity): Activity {
        input.findViewById<EditText>(R.id.et_input_sn)!!.setText("DEVSTUB001")
        input.findViewById<View>(R.id.btnNext)!!.performClick()
        return next(input)
    }

    /** The screen from opened last, started. */
    @Suppress("UNCHECKED_CAST")
    fun next(from: Activity): Activity {
        await { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        return open(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().also { screens.add(it) }.get()

    /** The last screen opened, taken to the background. */
    fun leaveLast() {
        screens.last().pause().stop()
    }

    fun pick(list: RecyclerView, row: Int) {
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
    }

    fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun close() {
        screens.forEach { it.close() }
        ModbusUtil.setLocalDebugMode(0)
    }

    fun await(millis: Long = 8000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("no answer in time", done())
    }
}
