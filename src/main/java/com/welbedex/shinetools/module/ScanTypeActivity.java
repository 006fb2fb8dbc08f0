/*
 * Builds its CaptureHelper in initViews and forwards resume, pause and destroy to it. A torch
 * listener tracks the light's state for the flash button and for onPause. The screen keeps no type
 * of its own: it reads "key_wifi_type" from its own intent at each hand-off, so the type
 * ManulInputActivity sent goes back unchanged. An empty code and a wrong-length code show the same
 * android_key3126 toast.
 */
package com.welbedex.shinetools.module;

import android.content.Intent;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.king.zxing.CaptureHelper;
import com.king.zxing.OnCaptureCallback;
import com.king.zxing.ViewfinderView;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.scan.BaseScanActivity;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.MyToastUtils;

/**
 * Scans the serial number on the device's label; a valid one (10, 16 or 30 characters) goes on to
 * the serial number screen, as does the manual entry link without a code.
 */
public class ScanTypeActivity extends BaseScanActivity implements OnCaptureCallback {

    Toolbar toolbar;
    AppCompatTextView tvTitle;
    private CaptureHelper mCaptureHelper;
    /**
     * Updated only by the torch listener registered in initViews.
     */
    private boolean isOpenFlashLight;

    @Override
    protected int getContentView() {
        return R.layout.activity_scan_type;
    }

    @Override
    protected void initViews() {
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_title);
        initToobar(toolbar);
        tvTitle.setText(R.string.choose_scan);
        SurfaceView surfaceView = findViewById(R.id.surfaceView);
        ViewfinderView viewfinderView = findViewById(R.id.viewfinderView);
        mCaptureHelper = new CaptureHelper(this, surfaceView, viewfinderView, null);
        mCaptureHelper.setOnCaptureCallback(this);
        mCaptureHelper.onCreate();
        mCaptureHelper.vibrate(true).fullScreenScan(true).continuousScan(true);
        // The listener is registered before the flash button is wired, so the toggle reads a
        // reported state.
        mCaptureHelper.getCameraManager().setOnTorchListener(torch -> isOpenFlashLight = torch);
        findViewById(R.id.ivFlash).setOnClickListener(v -> mCaptureHelper.getCameraManager().setTorch(!isOpenFlashLight));
        findViewById(R.id.ll_sd).setOnClickListener(v -> toInputActivity(null));
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean onResultCallback(String result) {
        if (TextUtils.isEmpty(result)) {
            MyToastUtils.toast(R.string.android_key3126);
        } else if (result.length() == 10 || result.length() == 16 || result.length() == 30) {
            toInputActivity(result);
        } else {
            MyToastUtils.toast(R.string.android_key3126);
        }
        return false;
    }

    private void toInputActivity(String result) {
        Intent intent = new Intent(this, ManulInputActivity.class);
        // The type this screen was opened with, or 0 if none was passed.
        intent.putExtra("key_wifi_type", getIntent().getIntExtra("key_wifi_type", 0));
        intent.putExtra("scan_result", result);
        ActivityUtils.startActivity(this, intent, true);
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
        // Switches the light off while the screen is hidden.
        if (isOpenFlashLight) {
            mCaptureHelper.getCameraManager().setTorch(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCaptureHelper.onDestroy();
    }
}
