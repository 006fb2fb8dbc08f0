package com.welbedex.shinetools.module.localbox.witus

import android.view.View
import com.welbedex.devicestub.DeviceStub
import com.welbedex.shinetools.R
import com.welbedex.shinetools.StartRoutes
import com.welbedex.shinetools.constant.enums.CollectorTypeEnum
import com.welbedex.shinetools.module.localbox.sph10k.SPHXToolsActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The WIT-US search's DTC check for the SPH 10K (its own class: the app's BLE layer is one per process). */
@RunWith(RobolectricTestRunner::class)
class WITUSDtcCheckTest {
    private val routes = StartRoutes("C4:DE:E2:00:00:0A")
    private val wifi = DeviceStub()

    @After
    fun tearDown() {
        routes.close()
        wifi.close()
        DeviceStub.stop()
    }

    /** Start's direct entry, the SPH 10000TL-HU row and the search: the check reads the inverter linked over Bluetooth (an HU), not the one behind the WiFi address, and opens the SPH 10K tool page. */
    @Test
    fun sphHuRowReachesTheSph10kToolPage() {
        val device = DeviceStub.start(0)
        device.holding[43] = 21200 // SPH 10000TL-HU
        wifi.holding[43] = 21100 // SPH 10000TL-HU-US
        wifi.listen(0)
        System.setProperty("shinetools.device.port", wifi.port.toString())
        val models = routes.entry(device, CollectorTypeEnum.DIRECT_WIFI_BLUETOOTH)
        routes.pick(models.findViewById(R.id.rlv_type)!!, 4)
        val scan = routes.next(models)
        scan.findViewById<View>(R.id.ll_sd)!!.performClick()
        assertTrue(routes.next(routes.enterSerial(routes.next(scan))) is SPHXToolsActivity)
    }
}
