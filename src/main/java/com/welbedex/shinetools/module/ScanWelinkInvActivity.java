/*
 * Uses the same scan layout as ScanTypeActivity but accepts any non-empty decoded text, with no
 * length check. The result is delivered by starting InputWelinkInvActivity with CLEAR_TOP and
 * SINGLE_TOP. If that list is already in the task, the screens above it are cleared and the
 * existing instance receives the intent. This screen then finishes.
 */
package com.welbedex.shinetools.module;

import android.content.Intent;
import android.text.TextUtils;
import android.view.SurfaceView;

import androidx.appcompat.widget.AppCompatTextView;

import com.king.zxing.CaptureHelper;
import com.king.zxing.OnCaptureCallback;
import com.king.zxing.ViewfinderView;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.scan.BaseScanActivity;
import com.welbedex.shinetools.utils.MyToastUtils;

/**
 * Scans an inverter's serial for the inverter list behind a WeLink datalogger and hands it back
 * to that list (its onNewIntent) as "scan_result"; manual entry just goes back to the list.
 */
public class ScanWelinkInvActivity extends BaseScanActivity implements OnCaptureCallback {
    private CaptureHelper mCaptureHelper;
    private boolean isOpenFlashLight;

    @Override
    protected int getContentView() {
        return R.layout.activity_scan_type;
    }

    @Override
    protected void initViews() {
        initToobar(findViewById(R.id.toolbar));
        ((AppCompatTextView) findViewById(R.id.tv_title)).setText(R.string.input_inv_sn);
        SurfaceView surfaceView = findViewById(R.id.surfaceView);
        ViewfinderView viewfinderView = findViewById(R.id.viewfinderView);
        mCaptureHelper = new CaptureHelper(this, surfaceView, viewfinderView, null);
        mCaptureHelper.setOnCaptureCallback(this);
        mCaptureHelper.onCreate();
        mCaptureHelper.vibrate(true).fullScreenScan(true).continuousScan(true);
        mCaptureHelper.getCameraManager().setOnTorchListener(torch -> isOpenFlashLight = torch);
        findViewById(R.id.ivFlash).setOnClickListener(v -> mCaptureHelper.getCameraManager().setTorch(!isOpenFlashLight));
        // Manual entry closes the scanner without sending anything back to the list.
        findViewById(R.id.ll_sd).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean onResultCallback(String result) {
        if (TextUtils.isEmpty(result)) {
            MyToastUtils.toast(R.string.android_key3126);
            // An empty result keeps the scanner open for another try.
            return false;
        }
        Intent intent = new Intent(this, InputWelinkInvActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running InputWelinkInvActivity instead of stacking a
        // new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("scan_result", result);
        startActivity(intent);
        // Finishing makes sure this scanner is gone even when the list was not below it.
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCaptureHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCaptureHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCaptureHelper.onDestroy();
    }
}
