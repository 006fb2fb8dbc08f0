// Stands in for the kathline barcode library's CameraSource (not served): the camera. Here its
// frames are read, about three a second, from the image file named by the system property
// "barcode.camera.image", and handed to the frame processor on the camera's own thread.
package com.kathline.barcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.IOException;

public class CameraSource {
    static final String FRAMES_PROPERTY = "barcode.camera.image";
    private static final long FRAME_INTERVAL_MS = 300;

    interface FrameProcessor {
        void process(Bitmap frame);
    }

    private HandlerThread thread;
    private Handler handler;
    private FrameProcessor processor;
    private boolean torch;

    public CameraSource(Activity activity, GraphicOverlay overlay) {
    }

    void setFrameProcessor(FrameProcessor processor) {
        this.processor = processor;
    }

    /** Starts sending frames; fails when no frame file is named. */
    public synchronized CameraSource start() throws IOException {
        if (thread != null) return this;
        final String path = System.getProperty(FRAMES_PROPERTY);
        if (path == null || path.isEmpty()) throw new IOException("no camera: system property " + FRAMES_PROPERTY + " names no image");
        thread = new HandlerThread("CameraSource");
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap frame = BitmapFactory.decodeFile(path);
                FrameProcessor p = processor;
                if (frame != null && p != null) p.process(frame);
                synchronized (CameraSource.this) {
                    if (handler != null) handler.postDelayed(this, FRAME_INTERVAL_MS);
                }
            }
        });
        return this;
    }

    public synchronized void stop() {
        if (thread == null) return;
        handler.removeCallbacksAndMessages(null);
        handler = null;
        thread.quitSafely();
        thread = null;
    }

    public void release() {
        stop();
        processor = null;
    }

    /** There is no hardware camera behind the frames, so no Camera object. */
    public Camera getCamera() {
        return null;
    }

    void setTorch(boolean on) {
        torch = on;
    }

    boolean isTorchOn() {
        return torch;
    }
}
