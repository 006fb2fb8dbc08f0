/*
 * Extends the library's CameraSourcePreview so that it remembers the CameraSource passed to start,
 * which lets BarcodePreview read the live camera's flash mode after toggling the light.
 */
package com.welbedex.shinetools.bluetooth.wilanx2.preview.widget

import android.content.Context
import android.util.AttributeSet
import com.kathline.barcode.CameraSource
import com.kathline.barcode.CameraSourcePreview
import com.kathline.barcode.GraphicOverlay
import java.io.IOException

class CustomCameraSourcePreview @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet
) : CameraSourcePreview(context, attributeSet) {

    var cameraSource: CameraSource? = null


    @Throws(IOException::class)
    override fun start(cameraSource: CameraSource?, overlay: GraphicOverlay?) {
        // Assigned before super.start, so the field is set even if starting throws IOException.
        this.cameraSource = cameraSource
        super.start(cameraSource, overlay)
    }
}
