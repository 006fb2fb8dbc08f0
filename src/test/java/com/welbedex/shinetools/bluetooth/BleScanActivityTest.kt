package com.welbedex.shinetools.bluetooth

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welbedex.devicestub.DeviceStub
import com.welbedex.shinetools.R
import com.welbedex.shinetools.StartRoutes
import com.welbedex.shinetools.constant.enums.CollectorTypeEnum
import com.welbedex.shinetools.module.localbox.ustool.USToolsMainActivityV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The US inverters' own Bluetooth search, from the start's direct WiFi/Bluetooth entry. */
@RunWith(RobolectricTestRunner::class)
class BleScanActivityTest {
    private val routes = StartRoutes("C4:DE:E2:00:00:06")

    @After
    fun tearDown() {
        routes.close()
        DeviceStub.stop()
    }

    /** The search hears the inverter; picking it connects and opens the US tool main page with its status. */
    @Test
    fun directEntryReachesTheUsToolMainPage() {
        val device = DeviceStub.start(0)
        device.input[3000] = 1 // on grid
        val search = routes.entry(device, CollectorTypeEnum.DIRECT_WIFI_BLUETOOTH)
        val list = search.findViewById<RecyclerView>(R.id.rlv_bluetooth)!!
        assertEquals(1, list.adapter!!.itemCount)
        routes.pick(list, 0)
        val main = routes.next(search)
        assertTrue(main is USToolsMainActivityV2)
        val status = main.findViewById<TextView>(R.id.tv_status)!!
        routes.await { status.text == main.getString(R.string.us_on_grid) }
    }
}
