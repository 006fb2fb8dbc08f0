/*
 * Checks two entry screens built directly from intents. The manual serial screen refuses a serial
 * containing a space; otherwise it opens the Bluetooth search with the serial as bleName and the
 * wifi type passed through. The device family list shows the MOD MID MAC family once and opens its
 * tool screen with the family title and the MID device type.
 */
package com.welbedex.shinetools.module

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.welbedex.shinetools.R
import com.welbedex.shinetools.ShineToosApplication
import com.welbedex.shinetools.adapter.ComenStringAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SerialAndTypeScreensTest {

    /** A serial with a space is refused; a good one starts the Bluetooth search for that name. */
    @Test
    fun manualSerialSearchesForTheDataloggerByName() {
        val start = Intent(ShineToosApplication.getContext(), ManulInputActivity::class.java)
            .putExtra("scan_result", "DEV 001").putExtra("key_wifi_type", 13)
        val screen = Robolectric.buildActivity(ManulInputActivity::class.java, start).setup().get()
        screen.findViewById<View>(R.id.btnNext)!!.performClick()
        // The serial DEV 001 contains a space, so the click opens nothing.
        assertNull(shadowOf(screen).nextStartedActivity)

        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<EditText>(R.id.et_input_sn)!!.setText("DEVSTUB001")
        screen.findViewById<View>(R.id.btnNext)!!.performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals("com.welbedex.shinetools.bluetooth.BlueToothScanActivity", next.component!!.className)
        assertEquals("DEVSTUB001", next.getStringExtra("bleName"))
        // The wifi type 13 given to this screen is handed on unchanged.
        assertEquals(13, next.getIntExtra("key_wifi_type", 0))
    }

    /** Each family is listed once; its row opens that family's tool screen with its title and first model. */
    @Test
    fun familyRowOpensItsToolScreen() {
        val screen = Robolectric.buildActivity(DeviceTypeChooseActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rlv_type)!!
        val names = (list.adapter as ComenStringAdapter).data
        // The name must appear exactly once, or indexOf below could pick a different row.
        assertEquals(1, names.count { it == "MOD MID MAC" })
        // A 5000-pixel height lays out enough rows that the family's view holder exists wherever
        // it sits in the list.
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        list.findViewHolderForAdapterPosition(names.indexOf("MOD MID MAC"))!!.itemView.performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals("com.welbedex.shinetools.module.localbox.max.MaxMacModMidToolActivity", next.component!!.className)
        assertEquals("MOD MID MAC", next.getStringExtra("title"))
        assertEquals("MID", next.getStringExtra("deviceType"))
    }
}
