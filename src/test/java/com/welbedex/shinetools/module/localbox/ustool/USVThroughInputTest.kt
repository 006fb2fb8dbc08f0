package com.welbedex.shinetools.module.localbox.ustool

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.welbedex.devicestub.DeviceStub
import com.welbedex.shinetools.R
import com.welbedex.shinetools.StartRoutes
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From the US tool page's voltage ride-through, a time typed in the value dialog is written to the device on OK. */
@RunWith(RobolectricTestRunner::class)
class USVThroughInputTest {
    private val routes = StartRoutes("")

    @After
    fun tearDown() {
        routes.close()
        DeviceStub.stop()
    }

    @Test
    fun typedValueIsWritten() {
        val device = DeviceStub.start(0)
        System.setProperty("shinetools.device.host", "127.0.0.1")
        System.setProperty("shinetools.device.port", device.port.toString())
        val tools = routes.open(USToolsMainActivityV2::class.java, Intent())
        routes.pick(tools.findViewById(R.id.rv_setting)!!, 5)
        val page = routes.next(tools) as USVThroughActivity
        // Row 1, AC1's high voltage time (register 172, 0.02 s a step).
        routes.pick(page.findViewById(R.id.recyclerView)!!, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (page.supportFragmentManager.findFragmentByTag("circleDialog") as DialogFragment).dialog!!.window!!.decorView
        dialog.findViewById<EditText>(R.id.et_input)!!.setText("1.5")
        dialog.findViewById<View>(R.id.tv_button_confirm)!!.performClick()
        page.findViewById<View>(R.id.btnOK)!!.performClick()
        routes.await { device.holding[172] == 75 }
    }
}
