// Stands in for zxing-lite 1.x's CameraManager (not served): the camera. Its frames are read from
// the image file named by the system property "barcode.camera.image"; the torch is a switch
// whose changes the torch listener hears of.
package com.king.zxing.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class CameraManager {
    public interface OnTorchListener {
        void onTorchChanged(boolean torch);
    }

    private static final String FRAMES_PROPERTY = "barcode.camera.image";
    private OnTorchListener torchListener;
    private boolean torch;

    public void setOnTorchListener(OnTorchListener listener) {
        torchListener = listener;
    }

    public void setTorch(boolean on) {
        if (on == torch) return;
        torch = on;
        if (torchListener != null) torchListener.onTorchChanged(on);
    }

    /** The current frame, or null when no frame file is named or it cannot be read. */
    public Bitmap readFrame() {
        String path = System.getProperty(FRAMES_PROPERTY);
        return path == null || path.isEmpty() ? null : BitmapFactory.decodeFile(path);
    }
}
