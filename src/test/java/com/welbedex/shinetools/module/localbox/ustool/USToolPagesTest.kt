package com.welbedex.shinetools.module.localbox.ustool

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.welbedex.devicestub.DeviceStub
import com.welbedex.shinetools.R
import com.welbedex.shinetools.StartRoutes
import com.welbedex.shinetools.module.localbox.ustool.bean.ControlParam
import com.welbedex.shinetools.module.localbox.ustool.dialog.ControlInputDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Pages the US tool page opens, against the device stand-in. */
@RunWith(RobolectricTestRunner::class)
class USToolPagesTest {
    private val routes = StartRoutes("")
    private lateinit var device: DeviceStub
    private lateinit var tools: USToolsMainActivityV2

    @Before
    fun setUp() {
        device = DeviceStub.start(0)
        System.setProperty("shinetools.device.host", "127.0.0.1")
        System.setProperty("shinetools.device.port", device.port.toString())
        tools = routes.open(USToolsMainActivityV2::class.java, Intent())
    }

    @After
    fun tearDown() {
        routes.close()
        DeviceStub.stop()
    }

    /** The voltage ride-through: a time typed in the value dialog is written to the device on OK. */
    @Test
    fun typedValueIsWritten() {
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

    /** The WiFi setting: a tap on the LAN label picks LAN, so the SSID and password rows hide and the cable tip shows. */
    @Test
    fun tapOnTheLanLabelPicksLan() {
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

    /** A value dialog open when the screen turns is closed, not crashed, as its parameter is not kept. */
    @Test
    fun valueDialogOpenWhenTheScreenTurnsIsClosed() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val param = ControlParam.newInstanceForInputType(6, 3274, "Fail-safe current", "A", 0, 100, 0, false)
        ControlInputDialog.show(controller.get().supportFragmentManager, param, listOf(param)) { _, _ -> }
        shadowOf(Looper.getMainLooper()).idle()

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag(ControlInputDialog::class.java.name))
    }
}
