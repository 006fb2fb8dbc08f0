package com.welbedex.shinetools.module

import android.view.View
import android.widget.TextView
import com.welbedex.devicestub.DeviceStub
import com.welbedex.shinetools.R
import com.welbedex.shinetools.ShineToosApplication
import com.welbedex.shinetools.StartRoutes
import com.welbedex.shinetools.constant.enums.CollectorTypeEnum
import com.welbedex.shinetools.module.localbox.wit.WITToolActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start's direct WiFi/Bluetooth entry to a WIT-US inverter (its own class: the app's BLE layer is one per process). */
@RunWith(RobolectricTestRunner::class)
class DirectDeviceChooseTest {
    private val routes = StartRoutes("C4:DE:E2:00:00:08")

    @After
    fun tearDown() {
        routes.close()
        DeviceStub.stop()
    }

    /** The WIT -A row, the serial scan's manual entry and the WIT-US search lead to the WIT tool page with the status read over Bluetooth. */
    @Test
    fun witUsRowReachesTheWitToolPage() {
        val device = DeviceStub.start(0)
        device.input[0] = 1 // status: normal
        ShineToosApplication.getContext().setUser_type(2)
        val models = routes.entry(device, CollectorTypeEnum.DIRECT_WIFI_BLUETOOTH)
        routes.pick(models.findViewById(R.id.rlv_type)!!, 2)
        val scan = routes.next(models)
        scan.findViewById<View>(R.id.ll_sd)!!.performClick()
        val tool = routes.next(routes.enterSerial(routes.next(scan)))
        assertTrue(tool is WITToolActivity)
        val status = tool.findViewById<TextView>(R.id.tv_status)!!
        routes.await { status.text == (tool as WITToolActivity).statusTitles[1] }
    }
}
