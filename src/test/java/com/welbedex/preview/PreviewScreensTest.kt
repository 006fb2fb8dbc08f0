/*
 * Robolectric tests, with native graphics, of the scan preview flow against a local ServerStub.
 * The result screen shows the scanned serials, writes edits into its view model, and finishes when
 * scanning again, also after the activity is recreated. Confirming an added Wi-Fi collector with a
 * short serial opens the Wi-Fi setup screen. Scanning a generated label with two QR codes opens
 * the result screen with both serials. Helpers open the result screen from a PreviewResultData,
 * find its data binding, and wait up to 15 s for the next started activity by sleeping between
 * looper idles.
 */
package com.welbedex.preview

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.welbedex.common.core.enums.ConnectionTypeEnum
import com.welbedex.common.core.enums.PositionEnum
import com.welbedex.common.core.enums.ProductEnum
import com.welbedex.serverstub.ServerStub
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.robolectric.annotation.GraphicsMode
import com.welbedex.preview.data.DeviceInfoBean
import com.welbedex.preview.databinding.PreviewResultActivityBinding
import com.welbedex.preview.db.PreviewDB
import com.welbedex.preview.preview.PreviewActivity
import com.welbedex.preview.preview.PreviewViewModel
import com.welbedex.preview.result.PreviewResultActivity
import com.welbedex.preview.result.PreviewResultData
import com.welbedex.preview.result.PreviewResultViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import io.realm.RealmList

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PreviewScreensTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun serverOnLoopback() {
            // EasyHttp takes its base address when the application starts.
            System.setProperty("shinetools.oss", "http://127.0.0.1:${ServerStub.start(0)}/")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = ServerStub.stop()
    }

    /** Opens the result screen on the given scanned numbers. */
    private fun openResultScreen(data: PreviewResultData): PreviewResultActivity {
        // The data travels as a Serializable extra under RESULT_KEY.
        val intent = Intent(RuntimeEnvironment.getApplication(), PreviewResultActivity::class.java)
            .putExtras(Bundle().apply { putSerializable(PreviewResultViewModel.RESULT_KEY, data) })
        return Robolectric.buildActivity(PreviewResultActivity::class.java, intent).setup().get()
    }

    /** Waits up to 15 s for the screen the activity starts next. */
    private fun awaitNextStartedActivity(activity: Activity): Intent? {
        var next: Intent? = null
        // Polls every 50 ms: sleeping lets other threads progress, and idling then runs what they
        // posted to the main thread. Returns null on timeout, which the callers' !! turns into a
        // test failure.
        val deadline = System.currentTimeMillis() + 15_000
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
            next = shadowOf(activity).nextStartedActivity
        }
        return next
    }

    private fun bindingOf(activity: PreviewResultActivity): PreviewResultActivityBinding {
        // The first child of the content view is the root the layout was bound on, so getBinding
        // finds its binding there.
        val root = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0)
        return DataBindingUtil.getBinding<PreviewResultActivityBinding>(root)!!
    }

    @Test
    fun resultScreenShowsScannedNumbersAndTakesEdits() {
        val activity = openResultScreen(PreviewResultData("INV0000001", "COL0000001", "ABCDE", false))

        val collector = activity.findViewById<TextInputLayout>(R.id.collector_sn_layout)!!.editText!!
        assertEquals("COL0000001", collector.text.toString())
        // The edit reaches the view model's previewResultData, as the assert two lines down shows.
        collector.setText("COL0000002")
        val binding = bindingOf(activity)
        assertEquals("COL0000002", binding.viewModel!!.previewResultData.value!!.collectorSN)

        activity.findViewById<View>(R.id.preview_result_scan)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    /** After the screen turns, scanning again closes the screen shown, not the one the turn destroyed. */
    @Test
    fun scanningAgainAfterTheScreenTurnsClosesTheShownScreen() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PreviewResultActivity::class.java)
            .putExtras(Bundle().apply { putSerializable(PreviewResultViewModel.RESULT_KEY, PreviewResultData("INV0000001", "COL0000001", "ABCDE", false)) })
        val controller = Robolectric.buildActivity(PreviewResultActivity::class.java, intent).setup()
        // Reads viewModel.activity on the first instance before the turn; the click after recreate
        // must still finish the new instance.
        bindingOf(controller.get()).viewModel!!.activity

        controller.recreate()
        controller.get().findViewById<View>(R.id.preview_result_scan)!!.performClick()
        assertTrue(controller.get().isFinishing)
    }

    /** An added collector whose typed serial is shorter than eight characters still goes on to its Wi-Fi setup. */
    @Test
    fun confirmingAShortCollectorSerialOpensWifiSetup() {
        // Stores a Wi-Fi model whose code COL0 is a prefix of the short serial COL01 typed below.
        PreviewDB.addDeviceInfoBean(DeviceInfoBean().apply {
            deviceModelCode = "COL0"
            code = RealmList("COL0")
            connectionType = ConnectionTypeEnum.WIFI.ordinal
        })
        val activity = openResultScreen(PreviewResultData("INV0000001", "COL01", "ABCDE", false))
        val viewModel = bindingOf(activity).viewModel!!
        // Marks the collector as added, the case in which confirming leads on to Wi-Fi setup.
        viewModel.added.value = true
        viewModel.onConfirm()

        val next = awaitNextStartedActivity(activity)
        assertEquals("com.welbedex.shinetools.addstation.common.StationWlanActivity", next!!.component!!.className)
        // The typed serial is passed on unchanged under dataSN.
        assertEquals("COL01", next.getStringExtra("dataSN"))
    }

    /** The server's model list names a built-in collector and an inverter; their two labels open the result screen. */
    @Test
    fun scanningALabelOpensTheResultScreenWithItsSerialNumber() {
        // The two models are added to the stub's list before the preview screen is built, so they
        // are there when the screen asks the server.
        ServerStub.models.add(mapOf("deviceModelCode" to "COL0", "code" to listOf("COL0"),
            "productTypeCode" to ProductEnum.DATA_LOGGER.code, "position" to PositionEnum.BUILT_IN.ordinal))
        ServerStub.models.add(mapOf("deviceModelCode" to "INV0", "code" to listOf("INV0"),
            "productTypeCode" to ProductEnum.INVERTER.code, "position" to PositionEnum.NONE.ordinal))
        val label = File.createTempFile("label", ".png").apply { deleteOnExit() }
        val image = BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB)
        // Draws two 300 by 300 QR codes side by side: the inverter serial fills the left half and
        // the collector serial the right.
        for ((at, text) in listOf(0 to "INV0000001", 300 to "COL0000001")) {
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
            // Set modules are black and the rest is white, with no alpha in this image type.
            for (x in 0 until 300) for (y in 0 until 300) image.setRGB(at + x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        }
        ImageIO.write(image, "png", label)
        // Hands the label file's path to the barcode camera through a system property.
        System.setProperty("barcode.camera.image", label.path)
        // Camera permission is granted beforehand so the screen does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)

        val intent = Intent(RuntimeEnvironment.getApplication(), PreviewActivity::class.java)
            .putExtra(PreviewViewModel.KEY_TITLE, "Scan")
        val activity = Robolectric.buildActivity(PreviewActivity::class.java, intent).setup().get()
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.wilan_x2_preview_guide_list)!!.adapter!!.itemCount)

        val next = awaitNextStartedActivity(activity)
        assertEquals(PreviewResultActivity::class.java.name, next!!.component!!.className)
        // Both serials read from the one image reach the result screen, each in its own field.
        val result = next.getSerializableExtra(PreviewResultViewModel.RESULT_KEY) as PreviewResultData
        assertEquals("COL0000001", result.collectorSN)
        assertEquals("INV0000001", result.inverterSN)
    }
}
