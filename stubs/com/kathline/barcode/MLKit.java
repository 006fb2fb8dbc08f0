// Stands in for the kathline barcode library's MLKit (not served): runs the camera's frames
// through the ML Kit barcode scanner (itself a stand-in, see com.google.mlkit) and reports what
// each frame held, on the main thread, while the processor is started.
package com.kathline.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import androidx.fragment.app.FragmentActivity;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.io.IOException;
import java.util.List;

/**
 * Frames are scanned and each result is posted to the main thread, where the frame and its boxes
 * are always shown; the beep and vibration (only when codes were found) and onSuccess run only
 * while analyze is set and a listener exists, and scan failures reach onFail with code 1.
 */
public class MLKit {
    public interface OnScanListener {
        void onSuccess(List<Barcode> barcodes, GraphicOverlay graphicOverlay, InputImage image);

        void onFail(int code, Exception e);
    }

    private final FragmentActivity activity;
    private final CameraSourcePreview preview;
    private final GraphicOverlay overlay;
    private final CameraSource cameraSource;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final BarcodeScannerOptions options =
            new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build();
    private final BarcodeScanner scanner = BarcodeScanning.getClient(options);
    private OnScanListener listener;
    private boolean playBeep, vibrate;
    private volatile boolean analyze;

    public MLKit(FragmentActivity activity, CameraSourcePreview preview, GraphicOverlay overlay) {
        this.activity = activity;
        this.preview = preview;
        this.overlay = overlay;
        cameraSource = new CameraSource(activity, overlay);
        cameraSource.setFrameProcessor(this::process);
    }

    private void process(Bitmap frame) {
        final InputImage image = InputImage.fromBitmap(frame, 0);
        scanner.process(image).addOnSuccessListener(barcodes -> main.post(() -> {
            preview.showFrame(frame);
            overlay.show(barcodes, frame.getWidth(), frame.getHeight());
            if (!analyze || listener == null) return;
            if (!barcodes.isEmpty()) playBeepAndVibrate();
            listener.onSuccess(barcodes, overlay, image);
        })).addOnFailureListener(e -> main.post(() -> {
            if (listener != null) listener.onFail(1, e);
        }));
    }

    public void setOnScanListener(OnScanListener listener) {
        this.listener = listener;
    }

    public void setPlayBeepAndVibrate(boolean playBeep, boolean vibrate) {
        this.playBeep = playBeep;
        this.vibrate = vibrate;
    }

    public BarcodeScannerOptions getOptions() {
        return options;
    }

    public boolean isAnalyze() {
        return analyze;
    }

    /** Starts the camera and reporting; a camera that cannot start is reported with code 0. */
    public void startProcessor() {
        // Set before starting so early frames are reported; cleared if the camera fails to start.
        analyze = true;
        try {
            preview.start(cameraSource, overlay);
        } catch (IOException e) {
            analyze = false;
            if (listener != null) listener.onFail(0, e);
        }
    }

    public void stopProcessor() {
        analyze = false;
        preview.stop();
    }

    public void onStop() {
        stopProcessor();
    }

    public void onDestroy() {
        stopProcessor();
        preview.release();
    }

    public void switchLight() {
        cameraSource.setTorch(!cameraSource.isTorchOn());
    }

    public void playBeepAndVibrate() {
        if (playBeep) {
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            main.postDelayed(tone::release, 200);
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) vibrator.vibrate(200);
        }
    }
}
