/*
 * A CaptureHelper owns the camera preview and the decoding. It is built in initData, and this
 * activity's onResume, onPause and onDestroy forward to it, so those calls must stay in place. A
 * torch listener keeps isOpenFlashLight in step with the camera, and both the flash button and
 * onPause read it. Decoded text reaches onResultCallback, which checks the length and then hands
 * the serial, with the stored type, to ManulInputActivity.
 */
package com.welbedex.shinetools.module;

import android.content.Intent;
import android.text.TextUtils;
import android.view.SurfaceView;

import androidx.appcompat.widget.AppCompatTextView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.scan.BaseScanActivity;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.king.zxing.CaptureHelper;
import com.king.zxing.OnCaptureCallback;
import com.king.zxing.ViewfinderView;

/**
 * Scans a datalogger serial for the datalogger type it was opened with ("key_wifi_type") and hands
 * both to the serial number screen (ManulInputActivity); manual entry opens that screen empty. As
 * its WIT-US sibling, witus.WITUSCustomScanActivity, only 10-, 16- or 30-character codes go on.
 */
public class CustomScanActivity extends BaseScanActivity implements OnCaptureCallback {
    /**
     * Created in initData. The flash click listener set in initViews uses it only when tapped, by
     * which time it exists.
     */
    private CaptureHelper mCaptureHelper;
    /**
     * Set only by the torch listener, so it reflects what the camera reports, not what was last
     * requested.
     */
    private boolean isOpenFlashLight;
    private int type;

    @Override
    protected int getContentView() {
        return R.layout.activity_custom_scan;
    }

    @Override
    protected void initViews() {
        initToobar(findViewById(R.id.toolbar));
        ((AppCompatTextView) findViewById(R.id.tv_title)).setText(R.string.dataloggers_dialog_Configuration);
        findViewById(R.id.ll_sd).setOnClickListener(v -> toInput(null));
        // Asks for the opposite of the last reported torch state, so each tap toggles the light.
        findViewById(R.id.ivFlash).setOnClickListener(v -> mCaptureHelper.getCameraManager().setTorch(!isOpenFlashLight));
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("key_wifi_type", 0);
        SurfaceView surfaceView = findViewById(R.id.surfaceView);
        ViewfinderView viewfinderView = findViewById(R.id.viewfinderView);
        mCaptureHelper = new CaptureHelper(this, surfaceView, viewfinderView, null);
        mCaptureHelper.setOnCaptureCallback(this);
        mCaptureHelper.onCreate();
        // With continuous scanning the helper keeps decoding after each result, so a code of the
        // wrong length just shows a toast and the next frame is tried.
        mCaptureHelper.vibrate(true).fullScreenScan(true).continuousScan(true);
        mCaptureHelper.getCameraManager().setOnTorchListener(torch -> isOpenFlashLight = torch);
    }

    @Override
    public boolean onResultCallback(String result) {
        if (TextUtils.isEmpty(result)) {
            MyToastUtils.toast(R.string.android_key3126);
        } else if (result.length() == 10 || result.length() == 16 || result.length() == 30) {
            toInput(result);
        } else {
            MyToastUtils.toast(R.string.android_key2146);
        }
        return false;
    }

    /**
     * A null result comes from manual entry. ManulInputActivity fills its field only when the
     * result is non-empty, so it then opens with a blank box.
     */
    private void toInput(String result) {
        Intent intent = new Intent(this, ManulInputActivity.class);
        intent.putExtra("key_wifi_type", type);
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
        // Turns the light off when the screen leaves the foreground so it does not stay lit.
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
