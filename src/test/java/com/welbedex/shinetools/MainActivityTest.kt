package com.welbedex.shinetools

import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welbedex.devicestub.DeviceStub
import com.welbedex.shinetools.adapter.ComenStringAdapter
import com.welbedex.shinetools.constant.enums.CollectorTypeEnum
import com.welbedex.shinetools.module.localbox.ustool.USToolsMainActivityV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo

/** The start's collector entries whose routes pass no datalogger search (the search's own are in BlueToothScanTest and InputWelinkInvTest). */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val routes = StartRoutes("C4:DE:E2:00:00:06")

    @After
    fun tearDown() {
        routes.close()
        DeviceStub.stop()
    }

    /** Direct WiFi/Bluetooth: the MIN TL-XH-US's Bluetooth search hears the inverter; picking it connects and opens the US tool main page with its status. */
    @Test
    fun directEntryReachesTheUsToolMainPage() {
        val device = DeviceStub.start(0)
        device.input[3000] = 1 // on grid
        val models = routes.entry(device, CollectorTypeEnum.DIRECT_WIFI_BLUETOOTH)
        routes.pick(models.findViewById(R.id.rlv_type)!!, 0)
        val search = routes.next(models)
        val list = search.findViewById<RecyclerView>(R.id.rlv_bluetooth)!!
        assertEquals(1, list.adapter!!.itemCount)
        routes.pick(list, 0)
        val main = routes.next(search)
        assertTrue(main is USToolsMainActivityV2)
        val status = main.findViewById<TextView>(R.id.tv_status)!!
        routes.await { status.text == main.getString(R.string.us_on_grid) }
    }

    /** ShineWiFi-X: on its hotspot, OK opens the device types; the TL3-XH row's tool page shows the status read over WiFi. */
    @Test
    fun shineWiFiXEntryReachesAToolPageOverTheHotspot() {
        val device = DeviceStub.start(0)
        System.setProperty("shinetools.device.port", device.port.toString())
        device.input[0] = 3 // a fault
        val wifi = ShineToosApplication.getContext().getSystemService(WifiManager::class.java)!!
        wifi.setWifiEnabled(true) // the phone on WiFi
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSupplicantState(SupplicantState.COMPLETED) }) // and joined to the hotspot
        val hotspot = routes.entry(device, CollectorTypeEnum.SHINEWIFI_X)
        hotspot.findViewById<View>(R.id.card_ok)!!.performClick()
        val types = routes.next(hotspot)
        val list = types.findViewById<RecyclerView>(R.id.rlv_type)!!
        routes.pick(list, (list.adapter as ComenStringAdapter).data.indexOf("MOD/MID TL3-XH"))
        val tool = routes.next(types)
        val status = tool.findViewById<TextView>(R.id.tv_status)!!
        routes.await { status.text == tool.getString(R.string.m故障) }
    }

    /** ShineWiFi-X: with WiFi on but no network joined, OK opens the WiFi settings, not the device types. */
    @Test
    fun shineWiFiXOkWithoutAJoinedNetworkOpensTheWifiSettings() {
        val device = DeviceStub.start(0)
        ShineToosApplication.getContext().getSystemService(WifiManager::class.java)!!.setWifiEnabled(true) // WiFi on, no network joined
        val hotspot = routes.entry(device, CollectorTypeEnum.SHINEWIFI_X)
        hotspot.findViewById<View>(R.id.card_ok)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle() // the click's debounce ends
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(hotspot).nextStartedActivity.action)
    }
}
