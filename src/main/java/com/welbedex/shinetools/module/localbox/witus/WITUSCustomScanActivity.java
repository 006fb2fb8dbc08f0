/*
 * Camera scanning screen for a device-configuration flow. It decodes a code, accepts it only when
 * its length is 10, 16 or 30, and passes it to WITUSInputActivity together with the type, serverId
 * and pId extras it was started with. initData reads those extras and then calls initUI, which
 * creates mCaptureHelper. onResume, onPause and onDestroy forward to that helper, so they depend
 * on initData having run first. The torch state comes from the camera manager's listener and is
 * used to toggle the flash and to switch it off on pause. Taps open manual entry or a
 * type-specific guide dialog, and the toolbar menu leads to a Bluetooth scan or a device type
 * chooser.
 */
package com.welbedex.shinetools.module.localbox.witus;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.bluetooth.BlueToothScanActivity;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.DeviceTypeChooseActivity;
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

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * WIT-US配置 自定义扫码界面
 */
public class WITUSCustomScanActivity extends BaseScanActivity implements OnCaptureCallback, Toolbar.OnMenuItemClickListener {


    /**
     * Assigned by WITUSCustomScanActivity_ViewBinding and nulled again by its unbind, so these
     * fields are usable only while the binding is active.
     */
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.viewfinderView)
    ViewfinderView viewfinderView;
    @BindView(R.id.ivFlash)
    ImageView ivFlash;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.iv_ewm)
    ImageView ivEwm;
    @BindView(R.id.tv_ewm)
    AppCompatTextView tvEwm;
    @BindView(R.id.ll_ewm)
    LinearLayout llEwm;
    @BindView(R.id.iv_sd)
    ImageView ivSd;
    @BindView(R.id.tv_sdsr)
    AppCompatTextView tvSdsr;
    @BindView(R.id.ll_sd)
    LinearLayout llSd;
    @BindView(R.id.bottomLayout)
    LinearLayoutCompat bottomLayout;
    @BindView(R.id.tv_find_serialnum)
    AppCompatTextView tvFindSerialnum;

    /**
     * On Android 12 and later, checkCameraPermissions asks for this set instead of the two
     * location permissions.
     */
    public static final String[] BLE_SCAN= {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT
    };

    /**
     * Created in initUI, so it stays null until initData has run.
     */
    private CaptureHelper mCaptureHelper;
    //判断闪光灯是否开启
    private boolean isOpenFlashLight;
    /**
     * Taken from the "key_wifi_type" extra. It decides whether the toolbar menu appears and which
     * guide dialog is shown, and it is passed on to WITUSInputActivity.
     */
    private int type;
    /**
     * serverId and pId are not used here; they are only copied into the intents for
     * WITUSInputActivity.
     */
    private int serverId;
    private int pId;

    @Override
    protected int getContentView() {
        return R.layout.activity_custom_scan;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.dataloggers_dialog_Configuration);
        // Joins two string resources with a slash into one label for the code-scan option.
        String filterCode = getString(R.string.android_key2979) + "/" + getString(R.string.android_key2978);
        tvEwm.setText(filterCode);
    }

    @Override
    protected void initData() {
        Intent mIntent = getIntent();
        // Missing extras default to 0, so a launch without "key_wifi_type" behaves as type 0 and
        // gets the toolbar menu.
        type = mIntent.getIntExtra("key_wifi_type", 0);
        serverId = mIntent.getIntExtra("serverId", 0);
        pId = mIntent.getIntExtra("pId", 0);
        initUI();
    }


    private void initUI() {

        // Only types 0 and 3 get the menu and this listener, so onMenuItemClick is reached only
        // for those two types.
        if (type == 0 || type == 3) {
            toolbar.inflateMenu(R.menu.scan_menu);
            toolbar.setOnMenuItemClickListener(this);
        }

        mCaptureHelper = new CaptureHelper(WITUSCustomScanActivity.this, surfaceView, viewfinderView, null);
        mCaptureHelper.setOnCaptureCallback(this);
        mCaptureHelper.onCreate();
        mCaptureHelper.vibrate(true)
                .fullScreenScan(true)//全屏扫码
                .supportVerticalCode(true)//支持扫垂直条码，建议有此需求时才使用。
                .supportLuminanceInvert(true)//是否支持识别反色码（黑白反色的二维码），增加识别率，有一定的性能损耗。
                .continuousScan(true);//是否连续扫码

        // The listener keeps isOpenFlashLight in step with the camera's real torch state; ivFlash
        // toggles from this flag, and onPause reads it.
        mCaptureHelper.getCameraManager().setOnTorchListener(new CameraManager.OnTorchListener() {
            @Override
            public void onTorchChanged(boolean torch) {
                isOpenFlashLight = torch;


            }
        });

    }

    @Override
    public boolean onResultCallback(String result) {
        // TextUtils.isEmpty also covers a null result, so a failed decode shows a toast instead of
        // being length-checked.
        if (TextUtils.isEmpty(result)) {
            MyToastUtils.toast(R.string.android_key3126);
        } else {
            int length = result.length();

            // Only the length is checked, not the characters. A 16-character code goes on to the
            // input screen, while a 12-character one gets the android_key2146 toast.
            boolean isSnNum = length == 10 || length == 16 || length == 30;//有10,16,30位

            if (isSnNum) {
                toInputActivity(result);
            } else {
                MyToastUtils.toast(R.string.android_key2146);
            }
        }
        return false;
    }

    /**
     * Carries the decoded text as "scan_result" along with the three extras received in initData.
     */
    private void toInputActivity(String result) {
        Intent mIntent = new Intent(this, WITUSInputActivity.class);
        mIntent.putExtra("serverId", serverId);
        mIntent.putExtra("pId", pId);
        mIntent.putExtra("key_wifi_type", type);
        mIntent.putExtra("scan_result", result);
        ActivityUtils.startActivity(this, mIntent, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle event to the capture helper; this needs mCaptureHelper to exist,
        // which depends on initData.
        mCaptureHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCaptureHelper.onPause();
        // The torch is switched off only if the listener reported it on, so the flash is not left
        // lit while the screen is paused.
        if (isOpenFlashLight) {
            mCaptureHelper.getCameraManager().setTorch(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the capture helper release what it set up in onCreate once the activity goes away.
        mCaptureHelper.onDestroy();
    }

    @OnClick({R.id.ivFlash, R.id.ll_sd, R.id.tv_find_serialnum})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivFlash:
                // Asks for the opposite of the tracked state; the flag itself is updated later by
                // the torch listener, not here.
                mCaptureHelper.getCameraManager().setTorch(!isOpenFlashLight);
                break;
            case R.id.ll_album:
                RequestPermissionHub.requestPermission(getSupportFragmentManager(), new RequestPermissionHub.Callback() {
                    @Override
                    public void onResult(boolean granted) {
                        if (granted) {
                            openAlbum();
                        }
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.ll_sd:
                // Manual entry sends the same extras as toInputActivity but no "scan_result", so
                // the input screen starts without a scanned value.
                Intent mIntent = new Intent(this, WITUSInputActivity.class);
                mIntent.putExtra("serverId", serverId);
                mIntent.putExtra("pId", pId);
                mIntent.putExtra("key_wifi_type", type);
                ActivityUtils.startActivity(this, mIntent, true);
                break;
            case R.id.tv_find_serialnum:
                // Types 9 and 8 use the dialog_scan_guide_more layout and set its dev_type_name
                // label from the type. Every other type uses dialog_scan_guide with an image
                // picked by type.
                if (type == 9 || type == 8) {
                    View newView = LayoutInflater.from(this).inflate(R.layout.dialog_scan_guide_more, null, false);
                    CircleDialogUtils.showCommentBodyDialog(1, 0.80f, newView, getSupportFragmentManager(), view1 -> {
                        // The background rounds two corners with the dialog radius and leaves the
                        // other two square, to fit the sheet shown at Gravity.BOTTOM.
                        view1.setBackground(new CircleDrawable(CircleColor.DIALOG_BACKGROUND, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS, 0, 0));
                        TextView dvi = view1.findViewById(R.id.dev_type_name);
                        if (type == 9) {
                            dvi.setText("WIT-H/HE/HU-US");
                        } else if (type == 8) {
                            dvi.setText("WIT-A/AE/AU-US");
                        }

                    }, Gravity.BOTTOM, true);
                } else {
                    View newView = LayoutInflater.from(this).inflate(R.layout.dialog_scan_guide, null, false);
                    CircleDialogUtils.showCommentBodyDialog(1, 0.80f, newView, getSupportFragmentManager(), view1 -> {
                        view1.setBackground(new CircleDrawable(CircleColor.DIALOG_BACKGROUND, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS, 0, 0));

                        ImageView tipImage = view1.findViewById(R.id.iv_guide1);
                        ImageView tipImage1 = view1.findViewById(R.id.iv_guide2);


                        // Only type 0 hides the second guide image; every other type leaves
                        // iv_guide2 as the layout defines it.
                        if (type == 0) {
                            tipImage.setImageResource(R.drawable.scan_guide_usb);
                            tipImage1.setVisibility(View.GONE);
                        } else  if (type == 4){
                            tipImage.setImageResource(R.drawable.ic_scan_guide_us);
                        } else  if (type == 10){
                            tipImage.setImageResource(R.drawable.shinewifi_s_new);
                        } else if (type == 9 || type == 8) {
                            tipImage.setImageResource(R.drawable.icon_scan_all_tip);
                        } else {
                            tipImage.setImageResource(R.drawable.shinewifi_x_new);
                        }
                    }, Gravity.BOTTOM, true);
                }

                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.right_action) {
            // Debug mode 2 takes the Bluetooth route, which first needs permissions; any other
            // mode opens the device type chooser directly.
            if (ModbusUtil.getLocalDebugMode() == 2) {
                checkCameraPermissions();
            } else {
                ActivityUtils.gotoActivity(this, DeviceTypeChooseActivity.class, true);
            }
        }
        // Returns true for every item, so all menu clicks are reported as handled, including ones
        // other than right_action.
        return true;
    }

    /**
     * EasyPermissions calls this method again once request code 0x02 is granted, so after the
     * grant the check passes and the Bluetooth scan opens.
     */
    @AfterPermissionGranted(0x02)
    private void checkCameraPermissions() {
        // Below Android 12, scanning for Bluetooth devices is gated on the location permissions.
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            perms = BLE_SCAN;
        }


        // Asks again with the android_key3127 rationale only when at least one permission in the
        // chosen set is missing.
        if (EasyPermissions.hasPermissions(this, perms)) {
            ActivityUtils.gotoActivity(this, BlueToothScanActivity.class, true);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.android_key3127), 0x02, perms);
        }

    }

    private void openAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ActivityBridge.startActivity(this, intent, new ActivityBridge.OnActivityForResult() {
            @Override
            public void onActivityForResult(final Context context, int resultCode, final Intent data) {
                if (resultCode == RESULT_OK) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final String result = CodeUtils.parseCode(UriUtils.getImagePath(context, data.getData()));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onResultCallback(result);
                                }
                            });

                        }
                    }).start();
                }
            }
        });
    }

}
