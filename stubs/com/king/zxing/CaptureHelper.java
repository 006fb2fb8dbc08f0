// Stands in for zxing-lite 1.x's CaptureHelper (not served): while the activity is resumed it
// decodes the camera's frames (see camera.CameraManager) with zxing core (served), about three a
// second, and hands each text to the OnCaptureCallback on the main thread. Unless scanning is
// continuous it stops after a result, and a result the callback leaves alone is returned to the
// calling activity as the extra "SCAN_RESULT".
package com.king.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.DecodeHintType;
import com.king.zxing.camera.CameraManager;
import com.king.zxing.util.CodeUtils;

import java.util.EnumMap;
import java.util.Map;

public class CaptureHelper {
    private static final long FRAME_INTERVAL_MS = 300;

    private final Activity activity;
    private final CameraManager cameraManager = new CameraManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnCaptureCallback callback;
    private boolean vibrate, luminanceInvert, fullScreenScan, verticalCode, continuousScan;
    private HandlerThread thread;
    private Handler decodeHandler;

    /**
     * The surface view and the viewfinder view are ignored here, unlike zxing-lite, whose
     * CaptureHelper shows the live camera preview on the SurfaceView. Frames come from
     * CameraManager.readFrame instead.
     */
    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView, View ivTorch) {
        this.activity = activity;
        if (ivTorch != null) {
            ivTorch.setOnClickListener(v -> cameraManager.setTorch(!v.isSelected()));
            cameraManager.setOnTorchListener(ivTorch::setSelected);
        }
    }

    public void setOnCaptureCallback(OnCaptureCallback callback) {
        this.callback = callback;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public CaptureHelper vibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    /** Also reads light-on-dark codes. */
    public CaptureHelper supportLuminanceInvert(boolean support) {
        luminanceInvert = support;
        return this;
    }

    /** Decodes the whole frame, not only the part inside the viewfinder's frame. */
    public CaptureHelper fullScreenScan(boolean fullScreen) {
        fullScreenScan = fullScreen;
        return this;
    }

    /** Also tries the frame turned a quarter, for codes held upright. */
    public CaptureHelper supportVerticalCode(boolean support) {
        verticalCode = support;
        return this;
    }

    public CaptureHelper continuousScan(boolean continuous) {
        continuousScan = continuous;
        return this;
    }

    /**
     * This is empty in this stub, unlike zxing-lite, where onCreate sets up the camera surface
     * before scanning. Here onResume alone starts decoding, so leaving out onCreate changes
     * nothing.
     */
    public void onCreate() {
    }

    public synchronized void onResume() {
        if (thread != null) return;
        thread = new HandlerThread("CaptureHelper");
        thread.start();
        decodeHandler = new Handler(thread.getLooper());
        nextFrame(0);
    }

    public synchronized void onPause() {
        if (thread == null) return;
        decodeHandler.removeCallbacksAndMessages(null);
        decodeHandler = null;
        thread.quitSafely();
        thread = null;
    }

    public void onDestroy() {
        onPause();
        cameraManager.setTorch(false);
    }

    private synchronized void nextFrame(long delay) {
        if (decodeHandler != null) decodeHandler.postDelayed(this::decodeFrame, delay);
    }

    private void decodeFrame() {
        Bitmap frame = cameraManager.readFrame();
        String text = frame == null ? null : decode(frame);
        if (text == null) {
            nextFrame(FRAME_INTERVAL_MS);
            return;
        }
        main.post(() -> {
            synchronized (this) {
                if (thread == null) return;
            }
            onResult(text);
            if (continuousScan) nextFrame(FRAME_INTERVAL_MS);
            else onPause();
        });
    }

    private String decode(Bitmap frame) {
        if (!fullScreenScan) {
            int w = frame.getWidth(), h = frame.getHeight();
            int side = (int) (Math.min(w, h) * ViewfinderView.FRAME_RATIO);
            frame = Bitmap.createBitmap(frame, (w - side) / 2, (h - side) / 2, side, side);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        if (luminanceInvert) hints.put(DecodeHintType.ALSO_INVERTED, Boolean.TRUE);
        String text = CodeUtils.parseCode(frame, hints);
        if (text == null && verticalCode) {
            Matrix turn = new Matrix();
            turn.postRotate(90);
            text = CodeUtils.parseCode(Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), turn, true), hints);
        }
        return text;
    }

    private void onResult(String text) {
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) vibrator.vibrate(200);
        }
        if (callback != null && callback.onResultCallback(text)) return;
        if (!continuousScan) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
            activity.finish();
        }
    }
}
