/*
 * Robolectric tests for the shared dialogs. The single-wheel picker opens on the chosen item,
 * hands the confirmed item to its listener, and is gone after the activity is recreated. The
 * confirm dialog shows its title and runs its confirm action. The progress dialog opened by
 * CommonProgressSubscriber is removed when the request completes, even while the activity is
 * paused. Each test idles the main looper after showing or changing a dialog so that fragment
 * transactions and posted work finish before the asserts.
 */
package com.welbedex.common

import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.fragment.app.FragmentActivity
import com.welbedex.common.core.common.CommonDialogFragment
import com.welbedex.common.core.common.CommonProgressSubscriber
import com.welbedex.common.core.dialog.CommonConfirmCancelDialogFragment
import com.welbedex.common.core.dialog.single_wheel_select.SingleWheelSelectDialogFragment
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CommonDialogsTest {

    /**
     * Shared by the tests that never recreate or pause the activity; those that do build their own
     * controller.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun wheelDialogStartsAtTheSelectedValueAndReportsThePick() {
        var picked: String? = null
        val dialog = SingleWheelSelectDialogFragment<String>().setDataList(listOf("a", "b", "c"))
            .setSelectedValue("b").setOnSelectListener { picked = it }
        dialog.show(activity)
        ShadowLooper.idleMainLooper()

        val wheel = findPicker(dialog.mVB.root)!!
        // "b" is at index 1 of the list, so the wheel's value is the list index of the selected
        // item.
        assertEquals(1, wheel.value)
        // Drives the change through the view model rather than the wheel, then checks that the
        // wheel follows it to index 2, which is "c".
        dialog.mVB.viewModel!!.onWheelValueChanged(1, 2)
        ShadowLooper.idleMainLooper()
        assertEquals(2, wheel.value)
        dialog.mVB.viewModel!!.onConfirm()
        ShadowLooper.idleMainLooper()
        assertEquals("c", picked)
    }

    @Test
    fun wheelDialogOpenWhenTheScreenTurnsIsClosed() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        SingleWheelSelectDialogFragment<String>().setDataList(listOf("a", "b")).setOnSelectListener { }.show(controller.get())
        ShadowLooper.idleMainLooper()

        controller.recreate()
        ShadowLooper.idleMainLooper()
        // Looked up under the tag the dialog is shown with; after recreate the fragment manager
        // has no such fragment.
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("SingleWheelSelectDialogFragment"))
    }

    @Test
    fun confirmDialogShowsItsTextsAndRunsConfirm() {
        var confirmed = false
        val dialog = CommonDialogFragment.newInstance(CommonConfirmCancelDialogFragment::class.java)
            .title("Reboot").tips("Reboot the datalogger?").onConfirm { confirmed = true }
        dialog.show(activity)
        ShadowLooper.idleMainLooper()

        assertEquals("Reboot", dialog.mVB.title.text.toString())
        dialog.mVB.confirm.performClick()
        assertTrue(confirmed)
    }

    @Test
    fun progressDialogClosesWhenTheRequestEndsWhileTheScreenIsPaused() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val request = PublishSubject.create<String>()
        // Subscribing alone shows the progress dialog, before any item arrives.
        request.subscribeWith(object : CommonProgressSubscriber<String>("Loading") {})
        ShadowLooper.idleMainLooper()
        val manager = controller.get().supportFragmentManager
        assertNotNull(manager.findFragmentByTag("CommonProgressDialogFragment"))

        controller.pause()
        request.onNext("done")
        request.onComplete()
        ShadowLooper.idleMainLooper()
        assertNull(manager.findFragmentByTag("CommonProgressDialogFragment"))
    }

    /**
     * Depth-first search for the first NumberPicker in the view tree, returning null when there is
     * none.
     */
    private fun findPicker(view: View): NumberPicker? = view as? NumberPicker
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findPicker(group.getChildAt(it)) } }
}
