/*
 * Scans device QR or barcodes with the camera, or decodes an image picked from the gallery, to get
 * a serial. CaptureHelper runs the preview and decoding and reports each decode to
 * onResultCallback. That method keeps the text after the last space, rejects anything shorter than
 * ten characters, and opens StationAddDeviceActivity with the serial, type 4, serverId and pId.
 * isAddDeviceStarted stops continuous scanning from opening that screen repeatedly, and onResume
 * resets it. The torch listener keeps isOpenFlashLight in step with the camera.
 */
package com.welbedex.shinetools.addstation.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.scan.BaseScanActivity;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.UriUtils;
import com.welbedex.shinetools.utils.fragment.ActivityBridge;
import com.welbedex.shinetools.utils.fragment.RequestPermissionHub;
import com.king.zxing.CaptureHelper;
import com.king.zxing.OnCaptureCallback;
import com.king.zxing.ViewfinderView;
import com.king.zxing.camera.CameraManager;
import com.king.zxing.util.CodeUtils;
import com.mylhyl.circledialog.res.drawable.CircleDrawable;
import com.mylhyl.circledialog.res.values.CircleColor;
import com.mylhyl.circledialog.res.values.CircleDimen;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;

public class StationScanActivity extends BaseScanActivity implements OnCaptureCallback  {
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.viewfinderView)
    ViewfinderView viewfinderView;
    @BindView(R.id.ivFlash)
    ImageView ivFlash;

    private int type;

    /**
     * Mirrors the real torch state through the torch listener; the flash button toggles from it
     * and onPause uses it to switch the torch off.
     */
    private boolean isOpenFlashLight;

    /**
     * Set on the first accepted scan so that later decodes from the continuous scanner do not open
     * the add screen again.
     */
    private boolean isAddDeviceStarted;

    private CaptureHelper mCaptureHelper;
    private int serverId;
    private int pId;


    @Override
    protected int getContentView() {
        return R.layout.activity_station_scan;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.m添加设备);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Default to 0 when absent and are only relayed to StationAddDeviceActivity.
        serverId = intent.getIntExtra("serverId", 0);
        pId = intent.getIntExtra("pId", 0);
        initUI();
    }

    private void initUI() {
        mCaptureHelper = new CaptureHelper(this, surfaceView, viewfinderView, null);
        mCaptureHelper.setOnCaptureCallback(this);
        // onCreate is called before the options are set and before getCameraManager is used below.
        mCaptureHelper.onCreate();
        // Continuous scanning keeps decoding after a hit, which is why isAddDeviceStarted guards
        // the launch. Luminance inversion lets light-on-dark codes decode too.
        mCaptureHelper.vibrate(true)
                .supportLuminanceInvert(true)
                .continuousScan(true);
        // Because the flag follows the camera's reported state, it stays correct whichever call
        // switched the torch.
        mCaptureHelper.getCameraManager().setOnTorchListener(new CameraManager.OnTorchListener() {
            @Override
            public void onTorchChanged(boolean enabled) {
                isOpenFlashLight = enabled;
            }
        });
    }

    /**
     * 扫码结果回调
     */
    @Override
    public boolean onResultCallback(String string) {
        // A null result, such as an unreadable gallery image, also takes this branch.
        if (TextUtils.isEmpty(string)) {
            MyToastUtils.toast(R.string.no_relevant_information_found);
        } else {
            // 校验二维码
            int endSn = string.lastIndexOf(" ");
            if(endSn != -1){
                string =  string.substring(endSn + 1);
            }
            // Ten characters is the minimum. "SN 12345" reduces to "12345" (5 characters) and is
            // rejected with the not-found toast.
            if(string.length() < 10){
                MyToastUtils.toast(R.string.no_relevant_information_found);
            }else if (!isAddDeviceStarted){
                isAddDeviceStarted = true;
                // 跳过去 添加设备页面
                Intent intent = new Intent(this, StationAddDeviceActivity.class);
                intent.putExtra("serverId", serverId);
                intent.putExtra("pId", pId);
                intent.putExtra("key_wifi_type", 4);
                intent.putExtra("scan_result", string);
                ActivityUtils.startActivity(this, intent, true);
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume, so a scan made after coming back to this screen can open the
        // add page again.
        isAddDeviceStarted = false;
        mCaptureHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCaptureHelper.onPause();
        // The torch is switched off only when the tracked state says it is on.
        if (isOpenFlashLight) {
            mCaptureHelper.getCameraManager().setTorch(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCaptureHelper.onDestroy();
    }

    @OnClick({R.id.ivFlash, R.id.ll_input, R.id.tv_find_serialnum, R.id.ll_album})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ivFlash: //闪光灯
                // The new torch state is the opposite of the tracked one; the listener then
                // updates the flag.
                mCaptureHelper.getCameraManager().setTorch(!isOpenFlashLight);
                break;
            case R.id.ll_input: //手动输入
                // Manual entry opens the add page without scan_result, so its serial field starts
                // empty.
                intent = new Intent(this, StationAddDeviceActivity.class);
                intent.putExtra("serverId", serverId);
                intent.putExtra("pId", pId);
                intent.putExtra("key_wifi_type", 4);
                ActivityUtils.startActivity(this, intent, true);
                break;
            case R.id.tv_find_serialnum: //如何找到SN
                // Shows the serial-location guide at the bottom of the screen, with its body given
                // rounded top corners.
                CircleDialogUtils.showCommentBodyDialog(1.0f, 0.8f, LayoutInflater.from(this).inflate(R.layout.dialog_scan_guide, null, false), getSupportFragmentManager(), new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View holder) {
                        holder.setBackground(new CircleDrawable(CircleColor.DIALOG_BACKGROUND, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS, 0, 0));
                        ImageView iv_guide1 = holder.findViewById(R.id.iv_guide1);
                    }
                }, Gravity.BOTTOM, true);
                break;
            case R.id.ll_album: //从相册识别
                // The album opens only when READ_EXTERNAL_STORAGE is granted; a refusal does
                // nothing.
                RequestPermissionHub.requestPermission(getSupportFragmentManager(), new RequestPermissionHub.Callback() {
                    @Override
                    public void onResult(boolean allGranted) {
                        if (allGranted) {
                            openAlbum();
                        }
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;

            default:
                break;
        }
    }


    /**
     * 打开相册
     */
    private void openAlbum() {
        Intent innerIntent = new Intent();
        innerIntent.setAction(Intent.ACTION_PICK);
        innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ActivityBridge.startActivity(StationScanActivity.this, innerIntent, new ActivityBridge.OnActivityForResult() {
            @Override
            public void onActivityForResult(Context context, int resultCode, Intent data) {
                // Cancelled or failed picks are ignored.
                if (resultCode == Activity.RESULT_OK) {
                    // Decoding runs on a worker thread, and the result is posted back to the UI
                    // thread because onResultCallback shows toasts and starts an activity.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final String string = CodeUtils.parseCode(UriUtils.getImagePath(context, data.getData()));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    StationScanActivity.this.onResultCallback(string);
                                }
                            });
                        }
                    }).start();
                }
            }
        });
    }
}
