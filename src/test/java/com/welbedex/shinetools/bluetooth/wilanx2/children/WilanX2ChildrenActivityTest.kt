/*
 * Opens the WiLan-X2 children screen with the child string passed under wilanX2Children. It checks
 * that the screen's data binding points back at the activity and that the list shows one row
 * naming the child's serial.
 */
package com.welbedex.shinetools.bluetooth.wilanx2.children

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.welbedex.shinetools.R
import com.welbedex.shinetools.databinding.ActivityWilanX2ChildrenBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The WiLan-X2 children list, opened as the Bluetooth search opens it, gets its binding and lists the child it is given. */
@RunWith(RobolectricTestRunner::class)
class WilanX2ChildrenActivityTest {
    @Test
    fun theChildrenListGetsItsBindingAndShowsTheChild() {
        val open = Intent().putExtra("wilanX2Children", "1:1-1-1-INVSN00001-5100-1-1")
        val screen = Robolectric.buildActivity(WilanX2ChildrenActivity::class.java, open).setup().get()
        // Runs posted main-looper work so the list is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val list = screen.findViewById<RecyclerView>(R.id.list)!!
        // findBinding looks from the list up through its parents for a bound root, so this returns
        // the activity's layout binding.
        val binding = DataBindingUtil.findBinding<ActivityWilanX2ChildrenBinding>(list)!!
        assertEquals(screen, binding.activity)
        assertEquals(1, list.adapter!!.itemCount)
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val texts = mutableListOf<String>()
        // Collects the text of every TextView in the row at any depth, so the check does not
        // depend on the row's view ids.
        fun walk(v: android.view.View) {
            if (v is TextView) texts += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(row)
        assertTrue(texts.toString(), texts.any { it.contains("INVSN00001") })
    }
}
