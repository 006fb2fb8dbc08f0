/*
 * Extends CameraSourcePreview so that each start call stores the given camera source in a public
 * property, then hands off to the superclass start.
 */
package com.welbedex.preview.preview.widget

import android.content.Context
import android.util.AttributeSet
import com.kathline.barcode.CameraSource
import com.kathline.barcode.CameraSourcePreview
import com.kathline.barcode.GraphicOverlay
import java.io.IOException

class CustomCameraSourcePreview constructor(context: Context, attributeSet: AttributeSet) :
    CameraSourcePreview(context, attributeSet) {

    var cameraSource: CameraSource? = null

    @Throws(IOException::class)
    override fun start(cameraSource: CameraSource?, overlay: GraphicOverlay?) {
        // Assigned before super.start, so the value is kept even if that call throws.
        this.cameraSource = cameraSource
        super.start(cameraSource, overlay)
    }
}
