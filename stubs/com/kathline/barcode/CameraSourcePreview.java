// Stands in for the kathline barcode library's CameraSourcePreview (not served): the view that
// shows the camera's frames; start and stop drive the camera source.
package com.kathline.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;

public class CameraSourcePreview extends FrameLayout {
    private final ImageView frameView;
    private CameraSource cameraSource;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** A null source stops the one running. */
    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        if (cameraSource == null) {
            stop();
            return;
        }
        this.cameraSource = cameraSource;
        cameraSource.start();
    }

    public void stop() {
        if (cameraSource != null) cameraSource.stop();
    }

    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    void showFrame(Bitmap frame) {
        frameView.setImageBitmap(frame);
    }
}
