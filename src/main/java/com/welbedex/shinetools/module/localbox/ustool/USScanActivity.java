/*
 * Runs a camera scan through CaptureHelper and passes the scanned serial to USManualInputActivity,
 * then closes itself. The type, plant id, server id and device type that start() puts in the
 * intent are read in initData and forwarded unchanged. The input row opens the same page with a
 * null code instead. The helper is created in initData and follows this activity's resume, pause
 * and destroy calls.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.SurfaceView;

import androidx.appcompat.widget.AppCompatTextView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.ustool.copy.USManualInputActivity;
import com.welbedex.shinetools.module.scan.BaseScanActivity;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.king.zxing.CaptureHelper;
import com.king.zxing.OnCaptureCallback;
import com.king.zxing.ViewfinderView;

/**
 * Scans a device serial for the US tool and hands it, with the type, plant, server and device
 * type it was opened with, to the manual input page; "input" opens that page empty.
 */
public class USScanActivity extends BaseScanActivity implements OnCaptureCallback {
    private CaptureHelper mCaptureHelper;
    /**
     * The "from_type" extra, defaulting to 0, forwarded as the manual input page's type.
     */
    private int type;
    private int pId;
    private int serverId;
    private String deviceType;

    public static void start(Context context, int fromType, int pId, int serverId, String deviceType) {
        Intent intent = new Intent(context, USScanActivity.class);
        intent.putExtra("from_type", fromType);
        intent.putExtra("pId", pId);
        intent.putExtra("serverId", serverId);
        intent.putExtra("deviceType", deviceType);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_station_scan;
    }

    @Override
    protected void initViews() {
        initToobar(findViewById(R.id.toolbar));
        ((AppCompatTextView) findViewById(R.id.tv_title)).setText(R.string.m添加设备);
        // The input row skips scanning and opens the input page with no code.
        findViewById(R.id.ll_input).setOnClickListener(v -> toInput(null));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("from_type", 0);
        pId = intent.getIntExtra("pId", 0);
        serverId = intent.getIntExtra("serverId", 0);
        deviceType = intent.getStringExtra("deviceType");
        SurfaceView surfaceView = findViewById(R.id.surfaceView);
        ViewfinderView viewfinderView = findViewById(R.id.viewfinderView);
        // The helper draws the preview on surfaceView and the scan frame on viewfinderView, and
        // reports decoded text to onResultCallback.
        mCaptureHelper = new CaptureHelper(this, surfaceView, viewfinderView, null);
        mCaptureHelper.setOnCaptureCallback(this);
        mCaptureHelper.onCreate();
    }

    @Override
    public boolean onResultCallback(String result) {
        // An empty or null result shows a toast and stays on this page instead of opening input
        // with no code.
        if (TextUtils.isEmpty(result)) {
            MyToastUtils.toast(R.string.no_relevant_information_found);
        } else {
            // Surrounding whitespace from the decoded text is trimmed before it is passed on as
            // the serial.
            toInput(result.trim());
        }
        return false;
    }

    private void toInput(String code) {
        USManualInputActivity.start(this, type, pId, serverId, code, deviceType);
        // Finishing here means Back from the input page does not return to the scanner.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These forwards rely on mCaptureHelper having been created in initData.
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
