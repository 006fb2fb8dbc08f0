/*
 * Checks that the WeLink datalogger's inverter list is filled from parameter 102 read over BLE and
 * that choosing a row opens the NEO tool page. The first test runs the whole start flow through
 * StartRoutes; the second uses a BleService connected directly. Parameter 102 here holds two
 * entries joined by &, and the last dash field of each entry, its serial, becomes a row's name.
 * Both tests start a DeviceStub, which tearDown stops after closing the routes.
 */
package com.welbedex.shinetools.module

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welbedex.devicestub.DeviceStub
import com.welbedex.shinetools.R
import com.welbedex.shinetools.ShineToosApplication
import com.welbedex.shinetools.StartRoutes
import com.welbedex.shinetools.bluetooth.BleService
import com.welbedex.shinetools.constant.enums.CollectorTypeEnum
import com.welbedex.shinetools.module.localbox.neo.NeoToolActivity
import com.welbedex.shinetools.module.localbox.neo.second.NEOInvAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The WeLink datalogger's inverter list is read over BLE (parameter 102); a row opens the NEO tool. */
@RunWith(RobolectricTestRunner::class)
class InputWelinkInvTest {
    private val routes = StartRoutes("C4:DE:E2:00:00:05")

    @After
    fun tearDown() {
        routes.close()
        DeviceStub.stop()
    }

    /** From the start's WeLink entry: its tutorial, the serial scan's manual entry and the search lead here; a row opens the NEO tool page, which reads the inverter over Bluetooth. */
    @Test
    fun weLinkEntryReachesTheNeoToolPage() {
        val device = DeviceStub.start(0)
        device.params[102] = "DEV:1-a-0-INV0000001&2-b-1-INV0000002"
        device.input[0] = 1 // the inverter runs normally
        val tutorial = routes.entry(device, CollectorTypeEnum.WELINK)
        val steps = tutorial.findViewById<RecyclerView>(R.id.rlv_tutorial)!!
        // A 3000-pixel layout gives the tutorial list room to lay out the step holding the next
        // button before that button is looked up.
        steps.measure(0, 0); steps.layout(0, 0, 1000, 3000)
        steps.findViewById<View>(R.id.btn_next)!!.performClick()
        val scan = routes.next(tutorial)
        scan.findViewById<View>(R.id.ll_sd)!!.performClick()
        val inverters = routes.next(routes.enterSerial(routes.next(scan)))
        val list = inverters.findViewById<RecyclerView>(R.id.recyclerInvList)!!
        // Rows arrive only after parameter 102 is read over BLE, so the list is polled until it
        // holds both.
        routes.await { list.adapter!!.itemCount == 2 }
        routes.pick(list, 0)
        val tool = routes.next(inverters)
        assertTrue(tool is NeoToolActivity)
        val status = tool.findViewById<TextView>(R.id.tv_status)!!
        routes.await { status.text == tool.getString(R.string.all_Normal) }
    }

    @Test
    fun listsTheDataloggersInvertersAndOpensOne() {
        val device = DeviceStub.start(0)
        device.params[102] = "DEV:1-a-0-INV0000001&2-b-1-INV0000002"
        // Makes MAC C4:DE:E2:00:00:03, named DEVSTUB001, reachable at the device's local port.
        System.setProperty("fastble.devices", "C4:DE:E2:00:00:03|DEVSTUB001|127.0.0.1:${device.port}")
        val service = Robolectric.setupService(BleService::class.java)
        service.connect("C4:DE:E2:00:00:03", "DEVSTUB001")
        await { service.isConneted }
        ShineToosApplication.getContext().setgBleServer(service)

        val screen = Robolectric.buildActivity(InputWelinkInvActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerInvList)!!
        val rows = (list.adapter as NEOInvAdapter).data
        await { rows.size == 2 }
        assertEquals(listOf("INV0000001", "INV0000002"), rows.map { it.invName })
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Clicking the second inverter still opens the page titled NEO.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(NeoToolActivity::class.java.name, next.component!!.className)
        assertEquals("NEO", next.getStringExtra("title"))
    }

    /**
     * Waits up to 5 seconds. Each round runs only the main-looper tasks already due, without
     * moving the looper clock, and sleeps 10 ms so the BLE reply can come in from off the main
     * thread.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no answer over BLE", done())
    }
}
