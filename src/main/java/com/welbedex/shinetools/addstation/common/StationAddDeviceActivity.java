/*
 * Registers a device serial through ShineToolsApi.postOssAddDevice and then leads on to WLAN setup
 * or to a connection screen. initData reads type, serverId, pId and an optional scanned serial
 * from the launching intent. The scan row sends serverId and pId on to StationScanActivity, which
 * reopens this screen with the serial filled in. btnNext validates the text and calls
 * addOssDevice. That call's callback sets isNext and addedSn, so the next tap on the same serial
 * opens StationWlanActivity. toConnect picks a Bluetooth scan or an AP-host screen based on
 * ModbusUtil's local debug mode.
 */
package com.welbedex.shinetools.addstation.common;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.base.BaseView;
import com.welbedex.shinetools.bluetooth.BlueToothScanActivity;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.ConnetApHostActivity;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.RequestCallback;
import com.welbedex.shinetools.utils.ShineToolsApi;
import com.welbedex.shinetools.widget.CommonPopupWindow;

import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class StationAddDeviceActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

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
    @BindView(R.id.et_input_sn)
    EditText etInputSn;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.ll_input_number)
    LinearLayout llInputNumber;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.tvAddDeviceTip)
    TextView tvAddDeviceTip;
    @BindView(R.id.layoutAddDeviceTip)
    ConstraintLayout layoutAddDeviceTip;


    private CommonPopupWindow wifiWindow;
    /**
     * Read from the key_wifi_type extra, default 0, and passed on unchanged to every screen this
     * activity opens.
     */
    private int type;

    /**
     * Stays false until the add request returns result 1 (600 ms later) or 6. After that, btnNext
     * opens the WLAN screen instead of sending the add request again, while the field still holds
     * the serial that was added.
     */
    private boolean isNext = false;
    /**
     * Serial most recently accepted by the add request; btnNext compares it with the field, so
     * editing the serial after a success sends a new add request.
     */
    private String addedSn;
    /**
     * Read once from the intent, default 0, and sent with the add request; pId is sent as its
     * decimal string.
     */
    private int serverId;
    private int pId;

    @Override
    protected int getContentView() {
        return R.layout.activity_station_add_device;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key2235);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("key_wifi_type", 0);
        serverId = intent.getIntExtra("serverId", 0);
        pId = intent.getIntExtra("pId", 0);
        // 如果传递上来了扫描结果SN，就显示出来
        String scanResult = intent.getStringExtra("scan_result");
        // A null or empty extra leaves the field as it is, so manual entry starts blank.
        if (!TextUtils.isEmpty(scanResult)) {
            etInputSn.setText(scanResult);
        }
    }

    /**
     * 扫描二维码跳转过来的
     */
    private boolean isFromOnKeyCreatePlant() {
        // True for type 4, the value StationScanActivity puts in both of the intents it uses to
        // open this screen.
        return type == 4;
    }

    @OnClick({R.id.ll_scan, R.id.btnNext})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_scan: //扫码添加
                // The scan screen sends serverId and pId back with the scanned serial, but it sets
                // key_wifi_type to 4 rather than returning the type forwarded here.
                intent = new Intent(this, StationScanActivity.class);
                intent.putExtra("key_wifi_type", type);
                intent.putExtra("serverId", serverId);
                intent.putExtra("pId", pId);
                ActivityUtils.startActivity(this, intent, true);
                break;
            case R.id.btnNext: //下一步
                // Emptiness is checked first because isWhitespace returns true for an empty
                // string.
                if (TextUtils.isEmpty(etInputSn.getText().toString())) {
                    MyToastUtils.toast(R.string.android_key1728);
                    return;
                }
                // isWhitespace returns false when any whitespace is present, so a serial such as
                // "AB 12" shows the whitespace tip.
                if (!isWhitespace(etInputSn.getText().toString())) {
                    MyToastUtils.toast(R.string.white_space_tip);
                    return;
                }
                // Both conditions must hold. After "ABC123" is added, changing the field to
                // "ABC124" keeps isNext true but fails the comparison, so the add request is sent
                // again.
                if (isNext && etInputSn.getText().toString().equals(addedSn)) {
                    intent = new Intent(this, StationWlanActivity.class);
                    intent.putExtra("key_wifi_type", type);
                    intent.putExtra("dataSN", etInputSn.getText().toString());
                    ActivityUtils.startActivity(this, intent, false);
                } else {
                    addOssDevice();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns true only when no character of str is whitespace; an empty string returns true.
     */
    private static boolean isWhitespace(String str) {
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isWhitespace(c)) {
                return false;
            }
        }
        return true;
    }

    private void addOssDevice() {
        // Captured before the request so the callback records the serial that was sent, even if
        // the field is edited while the request is pending.
        final String sn = etInputSn.getText().toString();
        ShineToolsApi.postOssAddDevice(this, serverId, String.valueOf(pId), sn, new RequestCallback(new BaseView() {
            @Override
            public void startView() {

            }

            @Override
            public void loadingView() {

            }

            @Override
            public void successView(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt throws when "result" is missing or not numeric, and the catch below
                    // turns that into the failure toast.
                    int res = jsonObject.getInt("result");
                    if (res == 1) {
                        toast(getString(R.string.添加成功));
                        // On result 1 the success toast shows at once, while the tip, the button
                        // label and isNext change 600 ms later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvAddDeviceTip.setVisibility(View.VISIBLE);
                                layoutAddDeviceTip.setVisibility(View.VISIBLE);
                                btnNext.setText(R.string.mNext_ios);
                                addedSn = sn;
                                isNext = true;
                            }
                        }, 600);
                    } else if (res == 6) {
                        tvAddDeviceTip.setVisibility(View.VISIBLE);
                        layoutAddDeviceTip.setVisibility(View.VISIBLE);
                        btnNext.setText(R.string.mNext_ios);
                        addedSn = sn;
                        isNext = true;
                    } else if (res == 8) {
                        toast(getString(R.string.android_key1950));
                    } else {
                        toast(getString(R.string.添加失败));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toast(getString(R.string.添加失败));
                }
            }

            @Override
            public void errorView(String result) {
                // Transport or server errors show the failure text followed by a colon and the raw
                // error string.
                toast(getString(R.string.添加失败) + ":" + result);
            }
        }));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions so it can call the callbacks below and rerun the
        // method annotated with request code 2.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * EasyPermissions runs this again once every permission asked for under code 2 is granted.
     * Location permissions are checked by default; in debug mode 2 on Android 12 or later,
     * BLE_SCAN replaces them.
     */
    @AfterPermissionGranted(2)
    private void checkCameraPermissions() {
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (ModbusUtil.getLocalDebugMode() == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = BLE_SCAN;
        }
        if (EasyPermissions.hasPermissions(this, permissions)) {
            toConnect();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.android_key3127), 2, permissions);
        }
    }

    /**
     * Runtime Bluetooth permissions that apply from Android 12 (API level S) onward.
     */
    public static final String[] BLE_SCAN = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT};

    private void toConnect() {
        // In mode 2 the field text is sent as the Bluetooth device name; otherwise it goes to
        // ConnetApHostActivity as scan_result.
        if (ModbusUtil.getLocalDebugMode() == 2) {
            Intent intent = new Intent(this, BlueToothScanActivity.class);
            intent.putExtra("bleName", etInputSn.getText().toString());
            intent.putExtra("key_wifi_type", type);
            ActivityUtils.startActivity(this, intent, false);
        } else {
            String scanResult = etInputSn.getText().toString();
            Intent intent = new Intent(this, ConnetApHostActivity.class);
            intent.putExtra("key_wifi_type", type);
            intent.putExtra("scan_result", scanResult);
            ActivityUtils.startActivity(this, intent, false);
        }
    }

    /**
     * Empty, because a grant for code 2 is handled by the annotated method being rerun.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
