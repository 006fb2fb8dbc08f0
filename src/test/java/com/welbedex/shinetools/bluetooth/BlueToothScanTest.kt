package com.welbedex.shinetools.bluetooth

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.welbedex.devicestub.DeviceStub
import com.welbedex.serverstub.ServerStub
import com.welbedex.shinetools.R
import com.welbedex.shinetools.ShineToosApplication
import com.welbedex.shinetools.StartRoutes
import com.welbedex.shinetools.adapter.BlueToothAdapter
import com.welbedex.shinetools.bluetooth.update.MasterXCollectorUpgradeActivity
import com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenActivity
import com.welbedex.shinetools.constant.enums.CollectorTypeEnum
import com.welbedex.shinetools.databinding.ActivityWilanX2Preview2Binding
import android.widget.TextView
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** From the start's ShineWiLan-X2 and ShineMaster-X entries, the Bluetooth search lists the datalogger it hears; picking it connects, sends the key and routes by the datalogger type. */
@RunWith(RobolectricTestRunner::class)
class BlueToothScanTest {
    private val routes = StartRoutes("C4:DE:E2:00:00:02")

    @After
    fun tearDown() {
        routes.close()
        DeviceStub.stop()
        ServerStub.stop()
    }

    /** Its tutorial, then the code scan's manual entry, then the serial: the search connects to it by name. */
    private fun openWiLanX2Search(device: DeviceStub): Activity {
        val tutorial = routes.entry(device, CollectorTypeEnum.SHINEWILAN_X2)
        routes.texts(tutorial.window.decorView).first { it.text == tutorial.getString(R.string.e2_start_scan) }.performClick()
        val preview = routes.next(tutorial)
        DataBindingUtil.findBinding<ActivityWilanX2Preview2Binding>(preview.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!
            .previewManualInput.performClick()
        return routes.enterSerial(routes.next(preview))
    }

    @Test
    fun wiLanX2EntryFindsTheDataloggerByItsSerialAndRoutes() {
        val device = DeviceStub.start(0)
        // A WiLan-X2 (type 13) with one child inverter, as its parameters 13, 21 and 102 tell.
        device.params[13] = "13"
        device.params[21] = "1.0.0"
        device.params[102] = "1:1-1-1-INVSN00001-5100-1-1"
        val screen = openWiLanX2Search(device)
        val rows = (screen.findViewById<RecyclerView>(R.id.rlv_bluetooth)!!.adapter as BlueToothAdapter).data
        assertEquals(listOf("DEVSTUB001"), rows.map { it.bleName })
        routes.await { device.params[54] != null && rows[0].status == "conneted" }
        assertTrue(ShineToosApplication.getContext().getgBleServer().isConneted)
        assertEquals("DEVICE_COMMON_KEY_PLACEHOLDER_01", device.params[54])

        // The versions come back and the WiLan-X2 goes on to its children list.
        routes.await { shadowOf(screen).peekNextStartedActivity() != null }
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(WilanX2ChildrenActivity::class.java.name, next.component!!.className)
        assertEquals(device.params[102], next.getStringExtra("wilanX2Children"))
    }

    /** A WiLan-X2 whose 0x19 reply has no parameter 102 still goes on to its children list. */
    @Test
    fun wiLanX2WithoutChildrenParameterStillRoutes() {
        val device = DeviceStub.start(0)
        device.params[13] = "13"
        device.params[21] = "1.0.0"
        val screen = openWiLanX2Search(device)
        routes.await { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(WilanX2ChildrenActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    /** A master package address without ".zip" gives no server version: picking the ShineMaster-X says so instead of crashing. */
    @Test
    fun shineMasterXWithPackageAddressWithoutZipReportsNoServerVersion() {
        System.setProperty("shinetools.server", "http://127.0.0.1:" + ServerStub.start(0))
        ServerStub.packages.add(mapOf("fileName" to "2.0.0.bin", "version" to "2.0.0", "deviceModelCode" to "9d4dae", "bytes" to ByteArray(10)))
        val device = DeviceStub.start(0)
        device.params[13] = "11"
        device.params[21] = "1.0.0"
        val search = routes.entry(device, CollectorTypeEnum.SHINEMASTER_X) as BlueToothScanActivity
        routes.await { BlueToothScanActivity::class.java.getDeclaredField("downloadUrl").apply { isAccessible = true }.get(search) != null }
        routes.pick(search.findViewById(R.id.rlv_bluetooth)!!, 0)
        routes.await { ShadowToast.getTextOfLatestToast() == search.getString(R.string.m474等待从服务器获取编码超时) }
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

        // The start's ShineMaster-X entry opens the search (in Bluetooth mode); the datalogger is picked once the server's package is known.
        val search = routes.entry(device, CollectorTypeEnum.SHINEMASTER_X) as BlueToothScanActivity
        routes.await { BlueToothScanActivity::class.java.getDeclaredField("service_version").apply { isAccessible = true }.get(search) != null }
        routes.pick(search.findViewById(R.id.rlv_bluetooth)!!, 0)
        var dialog: DialogFragment? = null
        routes.await { dialog = search.supportFragmentManager.findFragmentByTag("circleDialog") as DialogFragment?; dialog?.dialog != null }
        val texts = routes.texts(dialog!!.dialog!!.window!!.decorView)
        assertTrue(texts.any { it.text.contains("2.0.0") })
        texts.first { it.text == search.getString(R.string.all_ok) }.performClick()
        routes.await { shadowOf(search).peekNextStartedActivity() != null }
        routes.leaveLast()

        val offer = routes.open(DatalogUpdataShowActivity::class.java, shadowOf(search).nextStartedActivity)
        // OK shows inside the window, and a touch where it is drawn goes on to the upgrade page.
        val ok = offer.findViewById<View>(R.id.btn_ok)!!
        val at = IntArray(2).also { ok.getLocationInWindow(it) }
        assertTrue(ok.isShown && ok.height > 0 && at[1] + ok.height <= offer.window.decorView.height)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            offer.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + ok.width / 2f, at[1] + ok.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(offer).nextStartedActivity
        assertEquals(MasterXCollectorUpgradeActivity::class.java.name, next.component!!.className)
        val page = routes.open(MasterXCollectorUpgradeActivity::class.java, next)
        routes.await(30000) { device.packets.size == 3 && page.findViewById<TextView>(R.id.tv_progress)!!.text == "100%" }
        assertEquals("1#type01", device.params[80])
        assertArrayEquals(firmware, (0..2).map { device.packets[it]!! }.reduce { a, b -> a + b })
    }
}
