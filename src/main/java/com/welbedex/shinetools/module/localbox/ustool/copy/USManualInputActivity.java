/*
 * A screen where the user types, or receives from a scan, a device serial, and the Next button
 * branches on the from_type extra. Types 0 and 4 first add the serial to a plant on the server;
 * once the server accepts it, isNextForOneKeyCreate flips so that the next press opens a Bluetooth
 * or WLAN setup screen instead. Type 1 checks the serial through a datalogger request and opens
 * the upgrade screen. Type 5 asks the server for the device model and, for one model code, goes on
 * to a Bluetooth scan once the needed permissions are granted. initView relies on type and
 * scanCodeText, which initData sets from the Intent.
 */
package com.welbedex.shinetools.module.localbox.ustool.copy;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.base.BaseView;
import com.welbedex.shinetools.base2.Base2Activity;
import com.welbedex.shinetools.bluetooth.BlueToothScanActivity;
import com.welbedex.shinetools.constant.DeviceTypeConstant;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.ustool.USScanActivity;
import com.welbedex.shinetools.module.localbox.ustool.UsWlanActivity;
import com.welbedex.shinetools.module.localbox.witus.WITUSBlueToothScanActivity;
import com.welbedex.shinetools.okhttp.callback.StringCallback;
import com.welbedex.shinetools.ui.fuda.FudaDataloggerUpgradeActivity;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.DialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.utils.PermissionUtils;
import com.welbedex.shinetools.utils.RequestCallback;
import com.welbedex.shinetools.utils.ShineToolsApi;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 手动输入编号添加
 */

public class USManualInputActivity extends Base2Activity implements View.OnClickListener {
    EditText et_input_code;// 编号输入框
    LinearLayout llScan;   //到扫一扫界面的路由
    Button btnNext;        // 下一步的按钮
    TextView tvAddDeviceTip;
    ImageView imgAddDeviceTip;

    /**
     * Plant id and server id come from the extras and default to 0; the three-argument start
     * always passes 0 for both.
     */
    private int pId;
    private int serverId;
    private String sn;
    private String deviceType;
    /**
     * Holds the from_type extra and chooses the title, the Next behaviour and the extras passed to
     * later screens.
     */
    private int type;
    /**
     * Becomes true after a successful add (result 1, after 600 ms) or a result of 6. While false,
     * Next adds the device; once true, Next navigates.
     */
    private boolean isNextForOneKeyCreate = false;
    private static final String TAG = "USManualInputActivity";

    private static final String KEY_SCAN_CODE_TEXT = "key_scan_code_text";
    private String scanCodeText;

    public static void start(Context context, int fromType, String scanCodeText, String deviceType) {
        start(context, fromType, 0, 0, scanCodeText, deviceType);
    }

    public static void start(Context context, int fromType, int proid, int serverId, String scanCodeText, String deviceType) {
        // The screen is launched only from a FragmentActivity; any other context makes this call
        // do nothing.
        if (context instanceof FragmentActivity) {
            Intent intent = new Intent(context, USManualInputActivity.class);
            intent.putExtra("serverId", serverId);
            intent.putExtra("pId", proid);
            intent.putExtra("deviceType", deviceType);
            intent.putExtra("from_type", fromType);
            intent.putExtra(KEY_SCAN_CODE_TEXT, scanCodeText);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_us_manual_input;
    }

    @Override
    protected void initView() {
        super.initView();
        et_input_code = findViewById(R.id.et_input_code);
        llScan = findViewById(R.id.ll_scan);
        btnNext = findViewById(R.id.btnNext);
        tvAddDeviceTip = findViewById(R.id.tvAddDeviceTip);
        imgAddDeviceTip = findViewById(R.id.imgAddDeviceTip);

        /* 页面TITLE 设置 */
        switch (type) {
            // Types 0 and 4 share a title and type 1 has its own. Every other type, type 5
            // included, gets an empty title.
            case 0:
                setTitleText(getString(R.string.android_key602));
                break;
            case 1:
                setTitleText(getString(R.string.android_key1180));
                break;
            case 4:
                setTitleText(getString(R.string.android_key602));
                break;
            default:
                setTitleText("");
                break;
        }

        // Prefills the field only when scan text was passed, so an empty or missing extra leaves
        // the field as laid out.
        if (!TextUtils.isEmpty(scanCodeText)) {
            et_input_code.setText(scanCodeText);
        }

        llScan.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing from_type reads as 0, which selects the add-then-next flow.
        type = intent.getIntExtra("from_type", 0);
        serverId = intent.getIntExtra("serverId", 0);
        pId = intent.getIntExtra("pId", 0);
        deviceType = intent.getStringExtra("deviceType");
        scanCodeText = intent.getStringExtra(KEY_SCAN_CODE_TEXT);
        getPermissions();
    }

    /**
     * 不含空白字符时返回 true
     */
    private static boolean isWhitespace(String str) {
        // Stops at the first whitespace character and returns false. Example: "AB C" returns false
        // at index 2, while "ABC" returns true. An empty string returns true, but both callers
        // reject empty input first.
        int length = str.length();
        for (int i = 0; i < length; ) {
            char ch = str.charAt(i);
            if (Character.isWhitespace(ch)) {
                return false;
            }
            i++;
        }
        return true;
    }

    /**
     * oss 创建电站的 添加到服务器上
     */
    private void addOssDevice() {
        // Sends the raw field text. On the type 4 path it gets here without the empty and
        // whitespace checks used for types 0, 1 and 5.
        ShineToolsApi.postOssAddDevice(this, serverId, String.valueOf(pId), et_input_code.getText().toString(), new RequestCallback(new BaseView() {

            @Override
            public void successView(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A reply without an integer result throws here and falls into the catch,
                    // which shows the add-failed toast.
                    int result = jsonObject.getInt("result");
                    Log.d(TAG, "successView: json=" + json);
                    // Result 1 toasts success and reveals the tip after 600 ms; result 6 reveals
                    // it at once with no toast; result 8 asks for a correct serial; any other
                    // value reports failure.
                    if (result == 1) {
                        MyToastUtils.toast(getString(R.string.添加成功));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvAddDeviceTip.setVisibility(View.VISIBLE);
                                imgAddDeviceTip.setVisibility(View.VISIBLE);
                                btnNext.setText(R.string.mNext_ios);
                                isNextForOneKeyCreate = true;
                            }
                        }, 600);
                    } else if (result == 6) {
                        tvAddDeviceTip.setVisibility(View.VISIBLE);
                        imgAddDeviceTip.setVisibility(View.VISIBLE);
                        btnNext.setText(R.string.mNext_ios);
                        isNextForOneKeyCreate = true;
                    } else if (result == 8) {
                        MyToastUtils.toast(getString(R.string.input_correctserial));
                    } else {
                        MyToastUtils.toast(getString(R.string.添加失败));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyToastUtils.toast(getString(R.string.添加失败));
                }

            }

            @Override
            public void loadingView() {

            }

            @Override
            public void startView() {

            }

            @Override
            public void errorView(String error) {
                // Shows the failure text with the callback's error string appended after a colon.
                MyToastUtils.toast(getString(R.string.添加失败) + ":" + error);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Reopens the scan screen with the same type, plant, server and device type, and closes
        // this one.
        if (v == llScan) {
            USScanActivity.start(this, type, pId, serverId, deviceType);
            finish();
        } else if (v == btnNext) {
            switch (type) {
                case 0:
                case 1:
                    sn = et_input_code.getText().toString();
                    if (TextUtils.isEmpty(sn)) {
                        MyToastUtils.toast(R.string.android_key1728);//编号不能为空
                        return;
                    }
                    // isWhitespace returns false when it finds whitespace, so this branch rejects
                    // input containing any space, tab or newline.
                    if (!isWhitespace(sn)) {
                        MyToastUtils.toast(R.string.white_space_tip);
                        return;
                    }
                    if (type == 0) {
                        if (isNextForOneKeyCreate) {
                            Log.d(TAG, "onClick: deviceType=" + deviceType);
                            // The deviceType extra "4" or "3" chooses the model string given to
                            // the WIT Bluetooth scan. Any other value, null included, sets debug
                            // mode 0 and opens the WLAN screen.
                            if ("4".equals(deviceType)) {
                                //TL3-A
                                startWITBlueScanActivity("WIT TL3-A");
                            } else if ("3".equals(deviceType)) {
                                //TL3-H
                                startWITBlueScanActivity("WIT TL3-H");
                            } else {
                                ModbusUtil.setLocalDebugMode(0);
                                UsWlanActivity.start(this, 0);
                                finish();
                            }
                        } else {
                            addOssDevice();
                        }
                    } else if (type == 1) {
                        // Type 1 never touches isNextForOneKeyCreate; each valid press sends a new
                        // datalogger check.
                        checkInputCodeForFudaDatalogger(sn);
                    }
                    break;
                case 4:
                    // Type 4 uses the same two-press flow as type 0, but always sends the WIT scan
                    // the fixed "SPH 10K TL-X" model.
                    if (isNextForOneKeyCreate) {
                        startWITBlueScanActivity("SPH 10K TL-X");
                    } else {
                        addOssDevice();
                    }
                    break;
                case 5:
                    sn = et_input_code.getText().toString();
                    if (TextUtils.isEmpty(sn)) {
                        MyToastUtils.toast(R.string.请输入设备序列号);
                        return;
                    }
                    if (!isWhitespace(sn)) {
                        MyToastUtils.toast(R.string.white_space_tip);
                        return;
                    }
                    LogUtil.i(serverId + "----onClick: 我们看请求的参数是？" + pId);
                    Mydialog.Show(this);
                    // A dialog stays up until either callback dismisses it; types not handled by
                    // this switch do nothing on Next.
                    ShineToolsApi.getDeviceType(this, sn, new RequestCallback(new BaseView() {

                        @Override
                        public void successView(String json) {
                            Mydialog.Dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                int result = jsonObject.getInt("result");
                                // optJSONObject tolerates a missing obj. A present obj without
                                // deviceModelCode makes getString throw, which lands in the catch
                                // and shows the only-supported toast.
                                JSONObject jsonObject2 = jsonObject.optJSONObject("obj");
                                String deviceModelCode = jsonObject2 == null ? "" : jsonObject2.getString("deviceModelCode");
                                LogUtil.i("successView: 我们看获取的deviceModeId是" + deviceModelCode);
                                if (result == 1) {
                                    // Only this exact model code with result 1 goes on; every
                                    // other outcome, including request errors, shows the same
                                    // only-supported message.
                                    if ("9d4dae".equals(deviceModelCode)) {
                                        new Handler().postDelayed(() -> checkLocationPermissions(), 600);
                                    } else {
                                        MyToastUtils.toast(getString(R.string.only_support_smX));
                                    }
                                } else {
                                    MyToastUtils.toast(getString(R.string.only_support_smX));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                MyToastUtils.toast(getString(R.string.only_support_smX));
                            }
                        }

                        @Override
                        public void loadingView() {

                        }

                        @Override
                        public void startView() {

                        }

                        @Override
                        public void errorView(String error) {
                            Mydialog.Dismiss();
                            MyToastUtils.toast(getString(R.string.only_support_smX));
                        }
                    }));
                    break;
            }
        }
    }

    /**
     * 启动WIT 蓝牙的搜索端
     */
    private void startWITBlueScanActivity(String deviceModel) {
        // The typed serial becomes the Bluetooth name to search for. Debug mode is set to 2 before
        // the scan screen opens.
        String bleName = et_input_code.getText().toString();
        Intent intent = new Intent(this, WITUSBlueToothScanActivity.class);
        ModbusUtil.setLocalDebugMode(2);
        intent.putExtra("deviceType", deviceModel);
        // Passes the current from_type on, unlike checkLocationPermissions, which always passes
        // 11.
        intent.putExtra("key_wifi_type", type);
        intent.putExtra("bleName", bleName);
        intent.putExtra("isQuickStation", true);
        ActivityUtils.startActivity(this, intent, false);
        finish();
    }

    /**
     * EasyPermissions calls this method again once every permission requested with code 2 is
     * granted, so the scan starts without another press of Next.
     */
    @AfterPermissionGranted(2)
    private void checkLocationPermissions() {
        String[] permissions = PermissionUtils.LOCATION;
        // From API 31 on, the BLE scan permission set is checked instead of the location set.
        if (Build.VERSION.SDK_INT >= 31) {
            permissions = PermissionUtils.BLE_SCAN;
        }
        if (EasyPermissions.hasPermissions(this, permissions)) {
            Mydialog.Dismiss();
            Intent intent = new Intent(this, BlueToothScanActivity.class);
            ModbusUtil.setLocalDebugMode(2);
            intent.putExtra("deviceType", "SPH 10K TL-X");
            intent.putExtra("myDeviceType", DeviceTypeConstant.DEVICE_MASTER_ARRAY);
            // Uses the serial validated in onClick as the Bluetooth name, rather than rereading
            // the field.
            intent.putExtra("bleName", sn);
            intent.putExtra("key_wifi_type", 11);
            ActivityUtils.startActivity(this, intent, false);
            finish();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.android_key3127),
                    2, permissions);
        }
    }

    private void checkInputCodeForFudaDatalogger(String input) {
        DialogUtils.getInstance().showLoadingDialog(this);
        ShineToolsApi.postFudaDataloggerInfo(this, input, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.getInstance().closeLoadingDialog();
                String error = ShineToosApplication.getContext().getString(R.string.android_key2030);//请求失败
                // The message defaults to a generic request failure and is replaced by a timeout
                // or connection message when the exception is of that type.
                if (null != e) {
                    if (e instanceof SocketTimeoutException) {
                        error = ShineToosApplication.getContext().getString(R.string.android_key1853);//请求超时,请稍后再试
                    }
                    if (e instanceof ConnectException) {
                        error = ShineToosApplication.getContext().getString(R.string.android_key1922);//连接失败
                    }
                }
                MyToastUtils.toast(error);
            }

            @Override
            public void onResponse(String response, int id) {
                DialogUtils.getInstance().closeLoadingDialog();
                JSONObject json;
                try {
                    json = new JSONObject(response);
                    int result = json.optInt("result");
                    // On result 1 the datalogger serial from obj opens the upgrade screen and this
                    // one closes; any other result reports a serial error.
                    if (result == 1) {
                        String datalogSn = json.optJSONObject("obj").optString("datalogSn");
                        FudaDataloggerUpgradeActivity.start(USManualInputActivity.this, datalogSn);
                        finish();
                    } else {
                        MyToastUtils.toast(R.string.sn_error);
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON only prints the trace: the dialog is
                    // already closed and no toast is shown.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 蓝牙权限
     */
    private String[] BLE_SCAN = new String[]{
            android.Manifest.permission.BLUETOOTH_SCAN,
            android.Manifest.permission.BLUETOOTH_ADVERTISE,
            android.Manifest.permission.BLUETOOTH_CONNECT
    };

    /**
     * If BLUETOOTH_SCAN is missing, all three Bluetooth permissions are requested with code 1 and
     * the method returns; otherwise the same request is made only if BLUETOOTH_CONNECT is missing.
     * Code 1 differs from the 2 used by checkLocationPermissions, so granting here does not run
     * that method.
     */
    private void getPermissions() {
        //是否授权
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.BLUETOOTH_SCAN)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, BLE_SCAN, 1);
            return;
        }
        //是否授权
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, BLE_SCAN, 1);
        }
    }
}
