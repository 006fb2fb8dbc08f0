package com.welbedex.shinetools.module.localbox.ustool

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.welbedex.devicestub.DeviceStub
import com.welbedex.shinetools.R
import com.welbedex.shinetools.StartRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From the US tool page's WiFi setting, a tap on the LAN label picks LAN: the SSID and password rows hide and the cable tip shows. */
@RunWith(RobolectricTestRunner::class)
class WIFIConfigLanTapTest {
    private val routes = StartRoutes("")

    @After
    fun tearDown() {
        routes.close()
        DeviceStub.stop()
    }

    @Test
    fun tapOnTheLanLabelPicksLan() {
        val device = DeviceStub.start(0)
        System.setProperty("shinetools.device.host", "127.0.0.1")
        System.setProperty("shinetools.device.port", device.port.toString())
        val tools = routes.open(USToolsMainActivityV2::class.java, Intent())
        routes.pick(tools.findViewById(R.id.rv_setting)!!, 4)
        val page = routes.next(tools)
        // A touch where the label is drawn, as a finger gives it.
        val label = page.findViewById<View>(R.id.tv_type_lan)!!
        val at = IntArray(2).also { label.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            page.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + label.width / 2f, at[1] + label.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_ssid)!!.visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.et_password)!!.visibility)
        assertEquals(page.getString(R.string.android_key3047), page.findViewById<TextView>(R.id.tv_cable_tips)!!.text.toString())
    }
}
