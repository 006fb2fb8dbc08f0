/*
 * Scans for nearby Bluetooth dataloggers, lists them, and connects to either the entry the user
 * taps or the one whose name matches a serial passed in by the caller. BleScanManager feeds found
 * devices into addBleData and ends a scan through scanStop. Connecting goes through the
 * application's BLE server, whose progress arrives as BleConnectStateEventMessage events and whose
 * replies arrive as BleEvent byte frames. Once connected, sendCmdConnect sends a 0x18 key frame; a
 * successful 0x18 reply leads to getVersion's 0x19 query, and the version reply picks an upgrade
 * screen, the configuration screens or the device list. The fields pos, bleBean, datalogSn,
 * deviceType, currentVersion and protocol carry the chosen device and its answers from one step to
 * the next.
 */
package com.welbedex.shinetools.bluetooth;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.google.gson.Gson;
import com.welbedex.common.core.environment.EnvironmentManager;
import com.welbedex.common.core.manager.AppManager;
import com.welbedex.okgrowatt.code.ProtocolCode;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.adapter.BlueToothAdapter;
import com.welbedex.shinetools.auth.AuthManage;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.bean.DeviceUpdatePackageBean;
import com.welbedex.shinetools.bluetooth.bean.BleBean;
import com.welbedex.shinetools.bluetooth.bean.DatalogConfigBean;
import com.welbedex.shinetools.bluetooth.eventbus.BleConnectStateEventMessage;
import com.welbedex.shinetools.bluetooth.eventbus.BleEvent;
import com.welbedex.shinetools.bluetooth.upgrade.BluetoothUpgradeActivity;
import com.welbedex.shinetools.bluetooth.upgrade.BluetoothUpgradeManager;
import com.welbedex.shinetools.bluetooth.upgrade.download.DownLoadManager;
import com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenActivity;
import com.welbedex.shinetools.core.DeviceManager;
import com.welbedex.shinetools.core.manager.BluetoothServiceConnection;
import com.welbedex.shinetools.db.realm.RealmUtils;
import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil;
import com.welbedex.shinetools.modbusbox.DatalogApUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.bean.DatalogAPSetParam;
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean;
import com.welbedex.shinetools.module.DeviceTypeChooseActivity;
import com.welbedex.shinetools.module.InputWelinkInvActivity;
import com.welbedex.shinetools.module.localbox.witus.DeviceListActivity;
import com.welbedex.shinetools.okhttp.callback.StringCallback;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.Log;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.utils.ShineToolsApi;
import com.welbedex.shinetools.utils.datalogupdata.DatalogUpdataUtils;
import com.welbedex.shinetools.utils.datalogupdata.FilePathBean2;
import com.welbedex.shinetools.widget.RippleBackground;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.res.drawable.CircleDrawable;
import com.mylhyl.circledialog.res.values.CircleColor;
import com.mylhyl.circledialog.res.values.CircleDimen;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 扫描蓝牙页
 */
public class BlueToothScanActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener,
        BleScanManager.ScanListeners, BleScanManager.ConnetedListeners {
    private static final String TAG = BlueToothScanActivity.class.getSimpleName();
    /**
     * Request code for the system location settings screen; onActivityResult starts the scan if
     * GPS is now on and closes this screen otherwise.
     */
    private static final int REQUEST_CODE_GPS_SETTINGS = 123;

    /**
     * Full permission set asked for only when the local debug mode is 2 on SDK 31 or later;
     * otherwise checkGpsPermissions asks for the two location permissions alone.
     */
    public static final String[] BLE_SCAN = {
            // 使用蓝牙相关的权限
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.rlv_bluetooth)
    RecyclerView rlvBlueTooth;
    @BindView(R.id.ripple)
    RippleBackground ripple;
    @BindView(R.id.bluetooth_scan_fail)
    View blueScanFail;
    @BindView(R.id.tv_search_text)
    TextView tvSearchText;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_nearby_blue)
    TextView tvNearbyBlue;
    @BindView(R.id.tvNote)
    TextView tvNote;
    @BindView(R.id.tv_error_text)
    TextView tvError;
    @BindView(R.id.cl_result)
    ConstraintLayout clResult;
    //蓝牙扫描管理类
    private BleScanManager manager;
    /**
     * Set true by startSearchAnim and false by scanStop; reScan does nothing while it is true, so
     * a second tap cannot start an overlapping scan.
     */
    private boolean scaning = false;
    private BlueToothAdapter mAdapter;
    /**
     * Filled from the "bleName" extra when the caller typed a serial; while it is set, addBleData
     * connects on its own to the entry with that exact name. A tapped entry also overwrites it
     * with that entry's name.
     */
    private String datalogSn;//蓝牙序列号
    private BaseCircleDialog dialogUpdate;
    /**
     * Index into the adapter's list of the device being connected. The connection events,
     * disconnet and parserData all read the entry at this index, so it must be set before any
     * connect call.
     */
    private int pos = 0;//到达返回结果的蓝牙位置
    /**
     * Once true, showScanResult stops posting the delayed result reveal; type 12 never sets it, so
     * every found device reposts the reveal.
     */
    private boolean isAnimShowed = false;//是否显示过了列表动画
    private String currentVersion = "";
    private String service_version;//服务器固件版本
    private String deviceType = "";
    /**
     * Kept by onResume and onPause; the connect-success event and the reply frames are only
     * handled while it is true.
     */
    private boolean isvisible = true;//是否在前台显示
    private String[] deviceTypeArrays;
    /**
     * Read from the "key_wifi_type" extra (0 when absent); the values 3, 5, 11, 12 and 13 each
     * choose a different branch in the connect, version and routing steps below.
     */
    private int datalogType; //数采类型
    private boolean isOpenGPS;//是否已经打开Gps页

    /**
     * Detail address handed to DownLoadManager.checkVersion and DatalogUpdataUtils.checkUpdata; it
     * is only built when scanBluetooth returns true in initData.
     */
    private String url_oral;
    private BleBean bleBean;
    private boolean isInputComing;//是否是手输蓝牙序列号进来的
    private String downloadUrl;
    /**
     * Stays -1 until a 0x18 reply is parsed; toUpdata opens the newer upgrade screen only for
     * values of 7 or more.
     */
    private int protocol = -1;

    private FilePathBean2 pathBean;

    /**
     * Counts dropped links for the current device; reconnects are tried only while it is below 3,
     * and onPause clears it.
     */
    private int reConnect = 0;//断开连接时的重连次数
    /**
     * Parameter 102 from the 0x19 reply, passed on to the children screen by toConfig; it stays
     * null when the reply lacks it.
     */
    private DatalogResponBean.ParamBean wilanX2ChildrenData;

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        pathBean = RealmUtils.queryFilePathList();
        initToobar(toolbar);
        tvTitle.setText(R.string.bluetooth_search);
        toolbar.setOnMenuItemClickListener(this);
        initRecyclerView();
        // Collector type 13 gets a single fixed hint for an empty result; every other type gets
        // the multi-line troubleshooting text.
        if (AppManager.INSTANCE.getCurrentCollectorType() != 13) {
            String text;
            text = getString(R.string.bluetooth_onoff) + "\n"
                    + getString(R.string.two_press) + "\n"
                    + getString(R.string.disconnect_retry);

            // Type 12 replaces the three-line hint with numbered steps.
            if (12 == datalogType) {
                text = "1." + getString(R.string.bluetooth_onoff) + ";\n"
                        + "2." + getString(R.string.bluetooth_tips_a) + ";\n"
                        + "3." + getString(R.string.bluetooth_tips_b) + ";\n"
                        + "4." + getString(R.string.bluetooth_tips_c) + ";\n"
                        + "\n" + getString(R.string.disconnect_retry) + ";";
            }
            float spacingMulti = 3;
            // The multiplier is 3 divided by the screen density, so spacing looks alike across
            // screens: density 3.0 gives 1.0, and density 2.0 gives 1.5.
            tvError.setLineSpacing(0, spacingMulti / getResources().getDisplayMetrics().density);
            tvError.setText(text);
        } else {
            tvError.setText(R.string.shineWiLan_x2_bluetooth_search_empty_tips);
        }
        // While scanning, only the note is shown; showResult or showBleScanFailView swaps in the
        // list or the failure view later.
        tvSearchText.setVisibility(View.GONE);
        clResult.setVisibility(View.GONE);
        tvNote.setVisibility(View.VISIBLE);
        blueScanFail.setVisibility(View.GONE);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_blue_tooth_scan;
    }

    @Override
    protected void initData() {
        // Default protocol before any handshake; parseProtocol replaces it once the device's 0x18
        // reply names a known code.
        BluetoothUpgradeManager.INSTANCE.setCurrentProtocol(ProtocolCode.Protocol0x0003);

        datalogType = getIntent().getIntExtra("key_wifi_type", 0);
        datalogSn = getIntent().getStringExtra("bleName");
        datalogSn = getIntent().getStringExtra("bleName");
        deviceTypeArrays = getIntent().getStringArrayExtra("myDeviceType");
        // A non-null serial means the user typed it; checkMasterXUpdate keeps it after a failed
        // check instead of clearing it.
        if (datalogSn != null) isInputComing = true;
        // Only type 11 needs the server package, and fetching it now gives the request time to
        // finish before checkMasterXUpdate needs downloadUrl and service_version.
        if (datalogType == 11) {
            getServiceVersion();
        }
        startSearchAnim();
        // The receiver is registered and the callbacks are set up before scanBluetooth runs. When
        // scanBluetooth returns false, the method stops here: the service is not bound and
        // url_oral stays unset.
        manager = new BleScanManager(this, deviceTypeArrays, this, this);
        manager.registerBluetoothReceiver();
        manager.initCallBack();
        if (!manager.scanBluetooth()) return;
        if (BluetoothUtils.isBluetoothOpen()) {
            checkGpsPermissions();
        } else {
            // Request code 1 comes back through onActivityResult, which calls checkGpsPermissions
            // whether the user allowed Bluetooth or cancelled.
            BluetoothUtils.openBluetooth(this, 1);
        }
        // Binding with BIND_AUTO_CREATE and also starting the service keeps BleService alive past
        // this screen's binding, for the screens opened after connecting.
        Intent intent = new Intent(this, BleService.class);
        bindService(intent, BluetoothServiceConnection.INSTANCE, Context.BIND_AUTO_CREATE);
        startService(intent);
        // When the current environment's name equals this literal, the detail address is the test
        // base URL cut at its last '/', plus DATALOG_DETAIL.
        if ("\u6d4b\u8bd5\u73af\u5883".equals(EnvironmentManager.INSTANCE.currentEnvironment().environmentName())) {
            url_oral = ShineToolsApi.BASE_TEST_URL.substring(0, ShineToolsApi.BASE_TEST_URL.lastIndexOf("/")) + ShineToolsApi.DATALOG_DETAIL;
        } else {
            // Language index 0 switches from the default server base to the CN server base.
            int cnIndex = 0;//0:中文
            int language = CommenUtils.getLanguageNew1();
            url_oral = ShineToolsApi.serverBaseUrl() + ShineToolsApi.DATALOG_DETAIL;
            if (language == cnIndex) {
                url_oral = ShineToolsApi.SERVER_BASE_URL_CN + ShineToolsApi.DATALOG_DETAIL;
            }
        }

    }


    /**
     * EasyPermissions calls this method again after the permissions requested with code 2 are
     * granted, so the scan starts without another tap.
     */
    @AfterPermissionGranted(2)
    private void checkGpsPermissions() {
        String[] perms = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (ModbusUtil.getLocalDebugMode() == 2 && android.os.Build.VERSION.SDK_INT >= 31) {
            perms = BLE_SCAN;
        }
        if (EasyPermissions.hasPermissions(this, perms)) {
            //has permissions
            if (AuthManage.getInstance().gpsStatus()) {
                manager.startBleScan();
            } else {
                // Marks that the settings screen was opened; the scan starts from onActivityResult
                // with REQUEST_CODE_GPS_SETTINGS once GPS is on.
                isOpenGPS = true;
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, REQUEST_CODE_GPS_SETTINGS);
            }
        } else {
            // Code 2 must match the @AfterPermissionGranted value above for the automatic re-run
            // to happen.
            EasyPermissions.requestPermissions(this, getString(R.string.android_key3127), 2, perms);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        isvisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isvisible = false;
        // Leaving the screen resets the reconnect budget, so a return to it allows fresh retries.
        reConnect = 0;
    }

    private void initRecyclerView() {
        mAdapter = new BlueToothAdapter(R.layout.item_blue_tooth, new ArrayList<>());
        rlvBlueTooth.setLayoutManager(new LinearLayoutManager(this));
        rlvBlueTooth.setAdapter(mAdapter);
        // With Bluetooth off, a tap only asks to turn it on and connects nothing.
        mAdapter.setOnItemClickListener((adapter, view, pos) -> {
            if (!BluetoothUtils.isBluetoothOpen()) {
                BluetoothUtils.openBluetooth(BlueToothScanActivity.this, 1);
                return;
            }
            // The scan is stopped and every existing link is dropped before connecting, so events
            // from an earlier device cannot be taken for the new one.
            manager.stopBleScan();
            BleManager.getInstance().disconnectAllDevice();
            ShineToosApplication.getContext().getgBleServer().close();
            // pos and bleBean are saved before connect, because the connection events that follow
            // read the entry at pos.
            this.pos = pos;
            BleBean bleBean = mAdapter.getData().get(pos);
            this.bleBean = bleBean;
            datalogSn = this.bleBean.getBleName();
            ShineToosApplication.getContext().getgBleServer().connect(mAdapter.getData().get(pos).getAddress(), this.bleBean.getBleName());
        });

    }

    private void startSearchAnim() {
        // scaning is set here rather than where the scan itself starts, so reScan's guard follows
        // the animation's lifetime.
        scaning = true;
        ripple.startRippleAnimation();
    }

    private void stopSearchAnim() {
        ripple.stopRippleAnimation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // OK and CANCELED are treated alike so that each flow re-checks the real state; any other
        // result code closes the screen.
        if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == 1) {
                checkGpsPermissions();
            } else if (requestCode == 100) {
                // Request 100 returns a typed serial under "sn". The first list entry with that
                // exact name is connected; with no match, pos becomes -1 and the failure view is
                // shown instead.
                String sn = data.getStringExtra("sn");
                //手动输入序列号
                List<BleBean> list = mAdapter.getData();
                int index = -1;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getBleName().equals(sn)) {
                        index = i;
                        break;
                    }
                }
                pos = index;
                if (index == -1) {
                    showBleScanFailView();
                    return;
                }
                BleBean mBleBean = list.get(index);
                // The entry is marked connecting before connect is called, so the list shows
                // progress straight away.
                mBleBean.setStatus("conneting");
                this.bleBean = mBleBean;
                if (ShineToosApplication.getContext().getgBleServer() != null)
                    ShineToosApplication.getContext().getgBleServer().connect(mBleBean.getAddress(), mBleBean.getBleName());
            } else if (requestCode == REQUEST_CODE_GPS_SETTINGS) {
                //返回页面
                if (AuthManage.getInstance().gpsStatus()) {
                    // GPS now on starts the scan; GPS still off closes the screen, because
                    // scanning cannot work without it.
                    manager.startBleScan();
                } else {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    private void showBleScanFailView() {
        blueScanFail.setVisibility(View.VISIBLE);
        ripple.setVisibility(View.GONE);
        tvNote.setVisibility(View.GONE);
        clResult.setVisibility(View.GONE);
        tvSearchText.setVisibility(View.GONE);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The scan stops whenever the screen is hidden; reScan or the permission flow starts it
        // again.
        manager.stopBleScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return true;
    }

    @Override
    public List<BleBean> getBleData() {
        return mAdapter.getData();
    }

    @Override
    public void addBleData(BleBean bleBean) {
        // For type 12, only the device named by datalogSn is listed; other types list every device
        // found.
        if (12 != datalogType) {
            mAdapter.addData(bleBean);
            showScanResult();
        }
        String bleName = bleBean.getBleName();
        // With datalogSn null, nothing matches and no auto-connect happens.
        if (bleName.equals(datalogSn)) {
            if (12 == datalogType) {
                mAdapter.addData(bleBean);
                showScanResult();
            }
            manager.stopBleScan();
            // The matching bean was just appended in one branch or the other, so the last index is
            // its position.
            pos = mAdapter.getData().size() - 1;
            this.bleBean = bleBean;
            // The connect is delayed by one second after stopping the scan, and it reads the entry
            // again by pos at that moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BleBean mBleBean = mAdapter.getData().get(pos);
                    mBleBean.setStatus("conneting");
                    if (ShineToosApplication.getContext().getgBleServer() != null)
                        ShineToosApplication.getContext().getgBleServer().connect(mBleBean.getAddress(), bleName);
                }
            }, 1000);

        }

    }

    private void showScanResult() {
        // The list is revealed 1.5 seconds after the first result; the count label below is
        // updated on every call.
        if (!isAnimShowed) {
            if (datalogType != 12) {
                isAnimShowed = true;
            }
            new Handler().postDelayed(() -> {
                showResult();
                tvNote.setVisibility(View.GONE);
            }, 1500);
        }
        // For example, with four entries the label reads the nearby-Bluetooth text followed by
        // "(4)".
        String str = getString(R.string.nearby_bluetooth) + "(" + mAdapter.getData().size() + ")";
        tvNearbyBlue.setText(str);
    }

    @Override
    public void scanStop() {
        // The ripple stops and shrinks, and showScanResult reveals either the list or, when
        // nothing was found, the failure view.
        scaning = false;
        stopSearchAnim();
        scaleZoomAnimator();
        showScanResult();

    }

    private void showResult() {
        // An empty list after the delay means nothing was found, so the failure view replaces the
        // list.
        if (mAdapter.getData().size() == 0) {
            showBleScanFailView();
        } else {
            // The result panel slides up from one full height of its own below to its place, over
            // 500 ms.
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0
            );
            translateAnimation.setDuration(500);
            clResult.setVisibility(View.VISIBLE);
            clResult.startAnimation(translateAnimation);
            tvSearchText.setVisibility(View.VISIBLE);
            blueScanFail.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_search_text, R.id.tv_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Retry restores the scanning layout before reScan, which undoes showBleScanFailView.
            case R.id.tv_retry:
                blueScanFail.setVisibility(View.GONE);
                ripple.setVisibility(View.VISIBLE);
                tvNote.setVisibility(View.GONE);
                clResult.setVisibility(View.VISIBLE);
                tvSearchText.setVisibility(View.VISIBLE);
                reScan();
                break;
            case R.id.tv_search_text:
                // Searching again needs Bluetooth on and then GPS on; either missing prompts the
                // user and skips the scan.
                if (BluetoothUtils.isBluetoothOpen()) {
                    if (AuthManage.getInstance().gpsStatus()) {
                        reScan();
                    } else {
                        AuthManage.getInstance().showGpsDialog(this);
                    }
                } else {
                    BluetoothUtils.openBluetooth(this, 1);
                }
                break;
        }
    }

    private void reScan() {
        // Does nothing while a scan is running, so repeated taps cannot start a second scan.
        if (!scaning) {
            BleManager.getInstance().disconnectAllDevice();
            // The devices still connected over GATT are only logged after the disconnect call.
            List<BluetoothDevice> bleDevice = BleManager.getInstance().getBluetoothManager().getConnectedDevices(BluetoothProfile.GATT);
            if (bleDevice != null) {
                for (BluetoothDevice device : bleDevice) {
                    Log.d(TAG, "reScan():bleDevice=" + device.toString() + ",name=" + device.getName());
                }
            }
            // The list is cleared in place and the count label reset to zero before the new scan
            // fills them.
            mAdapter.getData().clear();
            String str = getString(R.string.nearby_bluetooth) + "(0)";
            tvNearbyBlue.setText(str);
            startSearchAnim();
            scaleBigAnimator();
            manager.startBleScan();
        }
    }

    /**
     * Shrinks the ripple's scale from 1 to 0.8 over 300 ms.
     */
    private void scaleZoomAnimator() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0.8f);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ripple.setScaleX(value);
                ripple.setScaleY(value);
            }
        });
        ViewGroup.LayoutParams layoutParams = ripple.getLayoutParams();
        // The height is cut to 60 percent; the int cast truncates, so 500 px gives 300 px and 301
        // px gives 180 px.
        layoutParams.height = (int) (ripple.getHeight() * 0.6);
        ripple.setLayoutParams(layoutParams);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
    }

    /**
     * Grows the ripple's scale from 0.8 back to 1 over 300 ms.
     */
    private void scaleBigAnimator() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.8f, 1f);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ripple.setScaleX(value);
                ripple.setScaleY(value);
            }
        });
        ViewGroup.LayoutParams layoutParams = ripple.getLayoutParams();
        // Dividing by 0.6 reverses scaleZoomAnimator's cut, with truncation: 300 px gives 500 px,
        // and 180 px gives 300 px rather than 301 px.
        layoutParams.height = (int) (ripple.getHeight() / 0.6);
        ripple.setLayoutParams(layoutParams);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
    }

    @Override
    public void setBleConnStatus(BleBean bleBean, String status) {
        // Only the first entry with the same address is updated, and it also becomes the current
        // bleBean.
        for (BleBean ble : mAdapter.getData()) {
            if (ble.getAddress().equals(bleBean.getAddress())) {
                this.bleBean = ble;
                ble.setStatus(status);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRespons(BleConnectStateEventMessage messageEvent) {
        int bleState = messageEvent.getBleState();
        // OPEN_BLUE_ADAPTER is Bluetooth turned on, BLUE_CONNECT_FAIL a dropped link, BLUE_CONNECT
        // notifications on and BLUE_DISCONNECT a failed write. Discovery after Bluetooth turns on
        // starts only while this screen is resumed.
        switch (bleState) {
            case BleConnectStateEventMessage.OPEN_BLUE_ADAPTER://已连接
                if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    BluetoothUtils.startDiscovery();
                }
                break;
            case BleConnectStateEventMessage.BLUE_CONNECT_FAIL://断开连接
                // disconnet already marks the entry at pos; the retry below reuses that same
                // entry.
                disconnet();
                if (mAdapter.getData().size() == 0) break;
                BleBean bleBean = mAdapter.getData().get(pos);
                bleBean.setStatus("disconnet");
                mAdapter.notifyDataSetChanged();
                reConnect++;
                // The count is raised before this test, so a retry follows only the first and
                // second drops; from the third drop the entry stays disconnected until onPause
                // clears the count.
                if (reConnect < 3) {
                    //重连一次
                    mAdapter.getData().get(pos).setStatus("conneting");
                    if (ShineToosApplication.getContext().getgBleServer() != null)
                        ShineToosApplication.getContext().getgBleServer().connect(bleBean.getAddress(), bleBean.getBleName());
                }

                break;
            case BleConnectStateEventMessage.BLUE_CONNECT://发现服务
                // While hidden, the handshake is not sent, which keeps a background screen from
                // driving a device that another screen is using.
                if (isvisible) {
                    // A WiLan-X2's release on the server (the datalogger's details): CheckVersionSubscriber
                    // keeps it for getFilePath's offer, and its file is fetched for the upgrade.
                    if (datalogType == 13) DownLoadManager.INSTANCE.checkVersion(url_oral, datalogSn);
                    //连接成功
                    if (dialogUpdate == null || !dialogUpdate.isResumed())
                        if (datalogType != 11)
                            dialogUpdate = new CircleDialog.Builder()
                                    .setWidth(0.75f)
                                    .setBodyView(R.layout.dialog_config_datalog, bodyView -> {
                                        //背景和头部动态设置
                                        bodyView.setBackground(new CircleDrawable(CircleColor.DIALOG_BACKGROUND, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS));
                                        // The dialog reuses the configuration layout but shows the
                                        // checking-for-new-version text and hides the timer.
                                        TextView textView = bodyView.findViewById(R.id.loading_tips);
                                        bodyView.findViewById(R.id.tv_time).setVisibility(View.GONE);
                                        textView.setText(R.string.check_newversion);
                                        bodyView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialogUpdate.dialogDismiss());
                                    })
                                    .show(getSupportFragmentManager());
                    // Waits one second after services are found before sending the key. An
                    // exception, such as pos outside the list, is printed and the handshake is not
                    // sent.
                    new Handler().postDelayed(() -> {
                        try {
                            // deviceType takes the scanned entry's type first; parameter 13 of a
                            // later 0x19 reply may replace it.
                            deviceType = mAdapter.getData().get(pos).getType();
                            sendCmdConnect();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, 1000);

                }
                break;
            case BleConnectStateEventMessage.BLUE_DISCONNECT://写入失败
                // A failed write marks the entry disconnected and closes the checking dialog; no
                // retry is made here.
                disconnet();
                if (dialogUpdate != null) dialogUpdate.dialogDismiss();
                break;
        }
    }

    /**
     * Marks the entry at pos as disconnected and makes it the current bleBean; it does nothing on
     * an empty list.
     */
    private void disconnet() {
        List<BleBean> list = mAdapter.getData();
        if (list.size() == 0) return;
        BleBean bleBean = list.get(pos);
        this.bleBean = bleBean;
        bleBean.setStatus("disconnet");
        mAdapter.notifyDataSetChanged();
    }

    private void getVersion() {
        int[] types;
        // Builds a 0x19 query for parameters 13, 21 and 65, adding 102 only for type 13;
        // parserData reads 13, 21 and 102 from the reply.
        if (datalogType == 13) {
            types = new int[]{13, 21, 65, 102};
        } else {
            types = new int[]{13, 21, 65};
        }
        // If building the frame throws, the empty array set here is what gets written.
        byte[] bytes = new byte[0];
        try {
            bytes = DatalogApUtil.sendMsg_blue19((byte) 0x19, "0000000000", types);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ShineToosApplication.getContext().getgBleServer() != null)
            ShineToosApplication.getContext().getgBleServer().writeCharacteristic(bytes);
    }

    /**
     * 成功握手后发送
     */
    private void sendCmdConnect() throws Exception {
        // The key goes out as parameter 54 with a length of 32; a reply with function code 0x18
        // and status 0 lets the flow continue.
        List<DatalogAPSetParam> listBean = new ArrayList<>();
        DatalogAPSetParam param = new DatalogAPSetParam();
        param.setParamnum(54);
        param.setLength(32);
        param.setValue("DEVICE_COMMON_KEY_PLACEHOLDER_01");
        listBean.add(param);
        Log.i(TAG, " sendCmdConnect()：发送密钥，DatalogAPSetParam=" + param);
        // Framed with function code 0x18 and the same fixed address string that getVersion uses.
        byte[] byteBuffer = DatalogApUtil.sendMsg_bt18((byte) 0x18, "0000000000", listBean);
        if (ShineToosApplication.getContext().getgBleServer() != null)
            ShineToosApplication.getContext().getgBleServer().writeCharacteristic(byteBuffer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRespons(BleEvent messageEvent) {
        // A reply frame closes any progress dialog before it is parsed. Any exception while
        // parsing, such as a frame shorter than eight bytes, shows the error toast.
        if (isvisible) {
            Mydialog.Dismiss();
            byte[] bytes = messageEvent.getDatavalues();
            try {
                // Byte 7 holds the function code, and both parseProtocol and parserData branch on
                // it.
                byte type = bytes[7];//标签，用于判断是哪种事件返回
                parseProtocol(bytes, type);
                // parserData gets the frame without its header, while parseProtocol reads the raw
                // frame.
                byte[] datas = DataLogApDataParseUtil.removePro(bytes);
                Log.i(TAG, "onEventRespons():去除头部包头" + CommenUtils.bytesToHexString(datas));
                parserData(type,datas);
            } catch (Exception e) {
                toast(R.string.返回异常);
                e.printStackTrace();
            }
        }
    }

    private void parseProtocol(byte[] bytes, byte tag) {
        if (tag == 0x18) {//建立链接返回
            byte[] version = new byte[2];
            // Bytes 2 and 3 of a 0x18 reply are read as a signed big-endian number: {0x00, 0x07}
            // gives 7, which makes toUpdata use the newer upgrade screen.
            System.arraycopy(bytes, 2, version, 0, version.length);
            BigInteger big = new BigInteger(version);
            protocol = big.intValue();
            ProtocolCode[] protocolCodes = ProtocolCode.values();
            // When no ProtocolCode has that code, the manager keeps the protocol set earlier,
            // which is 0x0003 from initData unless changed since.
            for (ProtocolCode protocolCode : protocolCodes) {
                if (protocolCode.getCode() == protocol) {
                    BluetoothUpgradeManager.INSTANCE.setCurrentProtocol(protocolCode);
                }
            }
        }
    }

    private void parserData(byte tag, byte[] data) {
        try {
            // A 0x18 reply answers the key frame and a 0x19 reply answers the version query; other
            // function codes are parsed and then ignored.
            DatalogResponBean responBean = DataLogApDataParseUtil.paserData(tag,data);
            if (responBean.getFuncode() == 0x18) {
                int errorCode = responBean.getStatusCode();
                int num = responBean.getParamNum();//用于判断是哪一条功能码的返回
                // Status 0 means the key was accepted; any other status shows the no-permission
                // dialog, and both of its buttons close this screen.
                if (errorCode == 0) {
                    Log.d(TAG, "parserData():发送密钥成功，获取版本号");
                    // In Bluetooth mode the tool pages' link (LocalManager's BleClient) joins this
                    // datalogger, as BleScanActivity hands it on; SocketManager hooks it to the answers.
                    // Its link to an earlier device ends first, or the pages would read that one.
                    if (ModbusUtil.getLocalDebugMode() == 2) {
                        LocalManager.getClient().close();
                        com.welbedex.shinetools.bluetooth.BleManager.getInstance().setBleInfo(bleBean);
                    }
                    // The entry is shown as connected only after the key is accepted, not when the
                    // link itself comes up.
                    mAdapter.getData().get(pos).setStatus("conneted");
                    mAdapter.notifyItemChanged(pos);
                    //不同的设备类型连接成功后的操作不同
                    if (datalogType == 5) {
                        // Type 5 goes straight to entering the inverter, type 12 skips the version
                        // check and goes to configuration, and every other type asks for the
                        // version.
                        Intent intent = new Intent(this, InputWelinkInvActivity.class);
                        intent.putExtra("blueSn", datalogSn);
                        intent.putExtra("device_type", datalogType);
                        startActivity(intent);
                    } else if(12 == datalogType){
                        toConfig();
                    }else {
                        getVersion();
                    }
                } else {
                    CircleDialogUtils.showCommentDialog(this, getString(R.string.reminder),
                            getString(R.string.m暂无权限), getString(R.string.all_ok), getString(R.string.all_no), Gravity.CENTER,
                            v -> finish(), v -> finish());
                }
            } else if (responBean.getFuncode() == 0x19) {
                final int resCode = responBean.getStatusCode();
                // Status 1 shows a failure toast, but the parameters are still read below.
                if (resCode == 1) {
                    toast(R.string.all_failed);
                }
                List<DatalogResponBean.ParamBean> beans = responBean.getParamBeanList();
                // conform becomes true only when parameter 13 or 21 has a non-empty value;
                // parameter 102 alone does not move the flow on.
                boolean conform = false;
                for (int i = 0; i < beans.size(); i++) {
                    DatalogResponBean.ParamBean paramBean = beans.get(i);
                    int paramNum = paramBean.getNum();
                    String value = paramBean.getValue();
                    if (!TextUtils.isEmpty(value)) {
                        switch (paramNum) {
                            case 13:
                                deviceType = value;
                                conform = true;
                                break;
                            case 21:
                                currentVersion = value;
                                conform = true;
                                break;
                            case 102:
                                wilanX2ChildrenData = paramBean;
                                break;
                        }
                    }
                }
                // Type 11 compares with the server package fetched in initData; the others compare
                // with the locally stored firmware record.
                if (conform) {
                    if (datalogType == 11) {
                        checkMasterXUpdate();
                    } else {
                        getFilePath();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void checkMasterXUpdate() {
        // Either value missing means the server answer has not arrived or could not be parsed, so
        // the link is closed, and for a scanned device the serial and position are cleared.
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(service_version)) {
            MyToastUtils.toast(R.string.m474等待从服务器获取编码超时);
            if (ShineToosApplication.getContext().getgBleServer() != null) {
                ShineToosApplication.getContext().getgBleServer().disconnect();
                ShineToosApplication.getContext().getgBleServer().close();
            }
            if (!isInputComing) {
                datalogSn = null;
                pos = 0;
            }
            return;
        }
        // Versions are compared as strings, character by character: "3.1.0" against "3.0.9" gives
        // a positive result at the third character, so the update is offered.
        if (service_version.compareTo(currentVersion) > 0) {
            DatalogUpdataUtils.checkUpdata(this, url_oral, downloadUrl, datalogSn, datalogType);
            // Dismissing the update dialog still leads on to the device list.
            DatalogUpdataUtils.setDialogCancelListener(() -> {
                toDeviceListPager();
            });
        } else {
            toDeviceListPager();
        }
    }

    private void getFilePath() {
        // The record may have been written since the screen opened (DownLoadManager.download).
        pathBean = RealmUtils.queryFilePathList();
        // With no stored firmware record, nothing can be compared, so the flow goes straight to
        // configuration.
        if (pathBean == null) {
            if (dialogUpdate != null) dialogUpdate.dialogDismiss();
            toConfig();
            return;
        }
        int proUpdate = 0;
        // The stored X2 version is the default; types 13 and 3 take their version from
        // BluetoothUpgradeManager instead, which may be empty.
        String x2Version = pathBean.getShineX2_version();
        if ((13 == datalogType || 3 == datalogType)) {
            x2Version = BluetoothUpgradeManager.INSTANCE.collectorVersion(datalogType);
        }
        LocalManager.e(TAG, "getFilePath():deviceType=" + deviceType + ",datalogType=" + datalogType + ",x2Version=" + x2Version + ",currentVersion=" + currentVersion);
        // An empty local version never asks for an update; otherwise the same string comparison as
        // in checkMasterXUpdate is used.
        if (!TextUtils.isEmpty(x2Version) && x2Version.compareTo(currentVersion) > 0) {
            proUpdate = 1;
        }

        if (dialogUpdate != null) dialogUpdate.dialogDismiss();
        // The serial and the connected bean are saved in the shared managers before leaving, for
        // the next screens to read.
        DatalogConfigBean configBean = new DatalogConfigBean();
        configBean.setSerialNumber(datalogSn);
        ConfigManager.getInstance().setConfigBean(configBean);
        DeviceManager.INSTANCE.setBleBean(bleBean);
        if (proUpdate != 0) {
            toUpdata();
        } else {
            toConfig();
        }
    }

    private void toConfig() {
        // A connected dialog is shown in every case; types 5 and 13 dismiss it at once, and the
        // others keep it for two seconds.
        BaseCircleDialog circleDialog =
                new CircleDialog.Builder()
                        .setWidth(0.75f)
                        .setBodyView(R.layout.dialog_bluetooth_conneted, bodyView -> {
                            //背景和头部动态设置
                            bodyView.setBackground(new CircleDrawable(CircleColor.DIALOG_BACKGROUND, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS));
                        })
                        .show(getSupportFragmentManager());

        // Type 5 opens the inverter entry screen without finishing this one, so the user can come
        // back to the list.
        if (datalogType == 5) {
            circleDialog.dialogDismiss();
            Intent intent = new Intent(this, InputWelinkInvActivity.class);
            intent.putExtra("blueSn", datalogSn);
            intent.putExtra("device_type", datalogType);
            startActivity(intent);
        } else if (datalogType == 13) {
            circleDialog.dialogDismiss();
            Intent intent = new Intent(this, WilanX2ChildrenActivity.class);
            Bundle bundle = new Bundle();
            // wilanX2ChildrenData is parameter 102 of the 0x19 reply (getVersion asks for 102 only
            // when the type is 13). A reply without it passes none, and the children screen reads its own.
            bundle.putString("wilanX2Children", wilanX2ChildrenData == null ? null : wilanX2ChildrenData.getValue());
            // Type 13 finishes this screen after opening the children screen.
            bundle.putInt("device_type", datalogType);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else {
            // The remaining types move to device type selection after a two-second delay and
            // finish this screen.
            new Handler().postDelayed(() -> {
                circleDialog.dialogDismiss();
                String deviceType = bleBean.getType();
                Intent intent;
                intent = new Intent(this, DeviceTypeChooseActivity.class);
                intent.putExtra("device_type", datalogType);
                startActivity(intent);
                finish();
            }, 2000);
        }

    }


    private void toUpdata() {
        // The checking dialog is closed only while it is still resumed.
        if (dialogUpdate != null && dialogUpdate.isResumed()) {
            dialogUpdate.dialogDismiss();
        }
        // Protocol 7 or above uses BluetoothUpgradeActivity with the serial and current version; a
        // lower or unknown protocol (-1) uses DatalogUpdataShowActivity with only the type.
        if (protocol >= 7) {
            Intent intent = new Intent(this, BluetoothUpgradeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("device_type", datalogType);
            bundle.putString("sn", datalogSn);
            bundle.putString("currentVersion", currentVersion);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, DatalogUpdataShowActivity.class);
            intent.putExtra("device_type", datalogType);
            startActivity(intent);
        }
    }

    //获取服务器版本号
    private void getServiceVersion() {
        // Errors are ignored, so a failed request leaves downloadUrl and service_version empty for
        // checkMasterXUpdate to report.
        ShineToolsApi.postUpgradeMaster(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Gson gson = new Gson();
                    DeviceUpdatePackageBean mDeviceUpdatePackageBean = gson.fromJson(response, DeviceUpdatePackageBean.class);
                    // The version is the first package address's file name between its last '/'
                    // and ".zip": an address ending in "/v5.zip" gives "v5".
                    downloadUrl = mDeviceUpdatePackageBean.getObj().getPairSlot24().getU().get(0).toString();
                    int start = downloadUrl.lastIndexOf("/") + 1;
                    int end = downloadUrl.lastIndexOf(".zip");
                    service_version = downloadUrl.substring(start, end);
                } catch (Exception e) {
                    // An answer without a package or a ".zip" address leaves service_version
                    // unset, which checkMasterXUpdate reports.
                    e.printStackTrace();
                }

            }
        });

    }

    private void toDeviceListPager() {
        // Shows the connected dialog for 400 ms on the main looper, then opens the device list
        // without finishing this screen.
        BaseCircleDialog circleDialog = new CircleDialog.Builder()
                .setWidth(0.75f)
                .setBodyView(R.layout.dialog_bluetooth_conneted, bodyView -> {
                    //背景和头部动态设置
                    bodyView.setBackground(new CircleDrawable(CircleColor.DIALOG_BACKGROUND, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS));
                })
                .show(getSupportFragmentManager());
        new Handler(getMainLooper()).postDelayed(() -> {
            circleDialog.dialogDismiss();
            Intent intent = new Intent(this, DeviceListActivity.class);
            if (datalogSn != null) {
                // The serial is passed in upper case, and only when one is known.
                intent.putExtra("blueSn", datalogSn.toUpperCase());
            }
            // The device type sent on is the connected bean's own type, not the one read from the
            // version reply.
            intent.putExtra("device_type", bleBean.getType());
            startActivity(intent);
        }, 400);
    }

}
