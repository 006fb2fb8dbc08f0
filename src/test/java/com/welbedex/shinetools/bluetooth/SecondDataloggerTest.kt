package com.welbedex.shinetools.bluetooth

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welbedex.devicestub.DeviceStub
import com.welbedex.shinetools.R
import com.welbedex.shinetools.StartRoutes
import com.welbedex.shinetools.adapter.ComenStringAdapter
import com.welbedex.shinetools.constant.enums.CollectorTypeEnum
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Two dataloggers in range: each USB-WiFi search's MIN TL-XH tool page reads the datalogger that search linked. */
@RunWith(RobolectricTestRunner::class)
class SecondDataloggerTest {
    private val first = StartRoutes("C4:DE:E2:00:00:21")
    private val second = StartRoutes("C4:DE:E2:00:00:22")
    private val other = DeviceStub()

    @After
    fun tearDown() {
        second.close()
        other.close()
        DeviceStub.stop()
    }

    @Test
    fun theSecondSearchsToolPageReadsTheSecondDatalogger() {
        val device = DeviceStub.start(0)
        device.input[0] = 1 // normal
        device.params[21] = "1.0.0"
        other.params[21] = "1.0.0"
        other.listen(0)
        DeviceStub.putAscii(other.holding, 23, "DLG5521XYZ")
        other.input[0] = 2 // upgrading
        toolPageStatus(first, first.enterSerial(first.entry(device, CollectorTypeEnum.USB_WIFI)), R.string.all_Normal)
        first.close() // back to the list: the first route's screens are gone

        val input = second.entry(other, CollectorTypeEnum.USB_WIFI)
        input.findViewById<EditText>(R.id.et_input_sn)!!.setText("DLG5521XYZ")
        input.findViewById<TextView>(R.id.btnNext)!!.performClick()
        toolPageStatus(second, second.next(input), R.string.m226升级中)
    }

    /** From the search: the device types, the MIN TL-XH row, and its tool page's status. */
    private fun toolPageStatus(routes: StartRoutes, search: Activity, expected: Int) {
        val types = routes.next(search)
        val list = types.findViewById<RecyclerView>(R.id.rlv_type)!!
        routes.pick(list, (list.adapter as ComenStringAdapter).data.indexOf("MIN TL-XH"))
        val tool = routes.next(types)
        val status = tool.findViewById<TextView>(R.id.tv_status)!!
        routes.await(20000) { status.text == tool.getString(expected) }
    }
}
