/*
 * Scans for Bluetooth LE devices, lists what it finds and connects either to the device the user
 * taps or to one whose name matches the "bleName" extra. Connection results arrive over EventBus.
 * Once connected, a waiting dialog opens and a key frame is written a second later. The reply,
 * parsed in parserData, leads to a configuration screen, to a socket DTC check for types 7 and 10,
 * or to toConfig, which picks the next activity by the "key_wifi_type" extra. The field pos holds
 * the adapter index of the device being connected and is shared by every status update.
 * mBleService stays null until the bind started in initData completes.
 */
package com.welbedex.shinetools.module.localbox.witus;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.adapter.BlueToothAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.bluetooth.BleManager;
import com.welbedex.shinetools.bluetooth.BleScanManager;
import com.welbedex.shinetools.bluetooth.BleService;
import com.welbedex.shinetools.bluetooth.BluetoothUtils;
import com.welbedex.shinetools.bluetooth.ConfigManager;
import com.welbedex.shinetools.bluetooth.DatalogUpdataShowActivity;
import com.welbedex.shinetools.bluetooth.bean.BleBean;
import com.welbedex.shinetools.bluetooth.bean.DatalogConfigBean;
import com.welbedex.shinetools.bluetooth.eventbus.BleConnectStateEventMessage;
import com.welbedex.shinetools.bluetooth.eventbus.BleEvent;
import com.welbedex.shinetools.db.realm.RealmUtils;
import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil;
import com.welbedex.shinetools.modbusbox.DatalogApUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.modbusbox.bean.DatalogAPSetParam;
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean;
import com.welbedex.shinetools.module.localbox.sph10k.SPHXToolsActivity;
import com.welbedex.shinetools.module.localbox.sph10k.SPHXWIFIConfigActivity;
import com.welbedex.shinetools.module.localbox.wit.WITToolActivity;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.utils.datalogupdata.FilePathBean2;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;
import com.welbedex.shinetools.widget.RippleBackground;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.res.drawable.CircleDrawable;
import com.mylhyl.circledialog.res.values.CircleColor;
import com.mylhyl.circledialog.res.values.CircleDimen;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * BleScanManager receives this activity as both its scan listener and its connect listener, and
 * reports found devices, scan end and connection status through the overrides below.
 */
public class WITUSBlueToothScanActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener,
        BleScanManager.ScanListeners, BleScanManager.ConnetedListeners {

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ripple)
    RippleBackground ripple;
    @BindView(R.id.tv_search_text)
    TextView tvSearchText;
    @BindView(R.id.rlv_bluetooth)
    RecyclerView rlvBlueTooth;
    @BindView(R.id.cl_result)
    ConstraintLayout clResult;
    @BindView(R.id.tv_error_text)
    TextView tvError;
    @BindView(R.id.tvNote)
    TextView tvNote;
    @BindView(R.id.bluetooth_scan_fail)
    View blueScanFail;
    @BindView(R.id.tv_nearby_blue)
    TextView tvNearbyBlue;

    /**
     * Null until onServiceConnected runs, and again after onServiceDisconnected; every connect,
     * write and disconnect call below goes through it.
     */
    private BleService mBleService;
    private BleScanManager manager;
    private BlueToothAdapter mAdapter;
    private String datalogSn;
    /**
     * True from startSearchAnim until scanStop; reScan does nothing while it is true.
     */
    private boolean scaning = false;
    /**
     * Index into the adapter list of the device currently being connected; the status updates in
     * setBleConnStatus, disconnet and the disconnect branch of onEventRespons all write to the row
     * at this index.
     */
    private int pos = 0;
    /**
     * Read from the "key_wifi_type" extra with 0 as default. Type 4 leads to a WiFi configuration
     * screen, 7 and 10 add a DTC check and open SPHXToolsActivity, and 8 and 9 change the hint
     * text and the title passed on.
     */
    private int type;
    /**
     * Ensures the result panel reveal in showScanResult is scheduled only once per activity.
     */
    private boolean isAnimShowed = false;
    private boolean isQuickStation;
    private String witType;
    private String version = "";
    private String deviceType = "";
    private BleBean bleBean;
    private BaseCircleDialog dialogUpdate;
    /**
     * Set when the connecting dialog's body view is built; the 15-second timeout for types 7 and
     * 10 is armed only if it is already true right after show().
     */
    private boolean isShowDialog;
    private FilePathBean2 pathBean;
    private SocketClientUtil mClientUtilRead;
    private String action;
    /**
     * Expected DTC for type 7; compared with the value read over the socket and passed on as the
     * "dtc" extra.
     */
    public static final String SPH10K_DCT = "21100";
    /**
     * Expected DTC for type 10, used the same way as SPH10K_DCT.
     */
    public static final String SPH10K_HU_DCT = "21200";
    private String dtc;
    /**
     * Becomes true only after a DTC mismatch; onDestroy then disconnects and stops BleService.
     */
    private boolean isCheckDtc;
    /**
     * Counts 15-second connect timeouts for types 7 and 10; reConnect shows its dialog once this
     * exceeds 3, i.e. on the fourth timeout, then resets it.
     */
    private int reConnectTimes;
    /**
     * Event handlers act only while this is true, so replies that arrive while another screen is
     * in front are ignored.
     */
    private boolean isvisible = true;
    /**
     * Main-looper handler that holds only the connect timeout, so onDestroy can cancel that
     * callback alone.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());

    //连接service
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes BleService returns its LocalBinder from onBind.
            mBleService = ((BleService.LocalBinder) service).getService();
            // Publishes the service on the application object so other screens can reach the same
            // connection.
            ShineToosApplication.getContext().setgBleServer(mBleService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBleService = null;
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_blue_tooth_scan;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // May be null; getFilePath then skips the firmware comparison and goes straight to
        // toConfig.
        pathBean = RealmUtils.queryFilePathList();
        initToobar(toolbar);
        tvTitle.setText(R.string.bluetooth_search);
        toolbar.setOnMenuItemClickListener(this);
        initRecyclerView();
        type = getIntent().getIntExtra("key_wifi_type", 0);

        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.bluetooth_onoff))
                .append("\n")
                .append(getString(R.string.two_press))
                .append("\n")
                .append(getString(R.string.disconnect_retry));

        // For types 8 and 9 the three-line hint is replaced by a numbered three-step list with
        // different second and third steps.
        if (8 == type | 9 == type) {
            builder = new StringBuilder();
            builder.append("1.")
                    .append(getString(R.string.bluetooth_onoff))
                    .append("\n")
                    .append("2.").append(getString(R.string.bluetooth_nverter_is_powered_on))
                    .append("\n")
                    .append("3.").append(getString(R.string.bluetooth_name_same_inverter));
        }

        tvError.setText(builder.toString());
        // Initial state: only the ripple and the note are shown until scan results arrive.
        tvSearchText.setVisibility(View.GONE);
        clResult.setVisibility(View.GONE);
        tvNote.setVisibility(View.VISIBLE);
        blueScanFail.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Name of the device to auto-connect: addBleData connects when a scanned name equals it,
        // and a tap in the list overwrites it.
        datalogSn = getIntent().getStringExtra("bleName");
        witType = getIntent().getStringExtra("deviceType");
        isQuickStation = getIntent().getBooleanExtra("isQuickStation", false);

        startSearchAnim();

        //扫描
        manager = new BleScanManager(this, this, this);
        // The receiver and callbacks are set up before any scan is started.
        manager.registerBluetoothReceiver();
        manager.initCallBack();
        // If scanBluetooth returns false the method returns here, so the service is not bound and
        // mBleService stays null.
        if (!manager.scanBluetooth()) {
            return;
        }

        if (BluetoothUtils.isBluetoothOpen()) {
            manager.startBleScan();
        } else {
            // Request code 1; onActivityResult starts the scan when this comes back with
            // RESULT_OK.
            BluetoothUtils.openBluetooth(this, 1);
        }

        // The service is both bound, to get mBleService, and started, so it keeps running
        // independently of the binding.
        Intent gattServiceIntent = new Intent(this, BleService.class);
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
        startService(gattServiceIntent);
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
        // Resetting the counter gives the automatic reconnect in onEventRespons a fresh budget of
        // retries after each pause.
        reConnect = 0;
    }

    /**
     * 初始化recycleview
     */
    private void initRecyclerView() {
        mAdapter = new BlueToothAdapter(R.layout.item_blue_tooth, new ArrayList<>());
        rlvBlueTooth.setLayoutManager(new LinearLayoutManager(this));
        rlvBlueTooth.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A tap while Bluetooth is off only asks to turn it on; the user has to tap again
            // afterwards.
            if (!BluetoothUtils.isBluetoothOpen()) {
                BluetoothUtils.openBluetooth(this, 1);
                return;
            }

            // Scanning stops before the connect request.
            manager.stopBleScan();

            pos = position;
            BleBean ble = mAdapter.getData().get(pos);
            datalogSn = mAdapter.getData().get(pos).getBleName();
            //连接蓝牙
            if ("disconnet".equals(ble.getStatus())) {
                ble.setStatus("conneting");
                mBleService.connect(mAdapter.getData().get(pos).getAddress(), datalogSn);
            }
        });
    }

    //开始寻找蓝牙的动画
    private void startSearchAnim() {
        scaning = true;
        ripple.startRippleAnimation();
    }

    //停止寻找蓝牙的动画
    private void stopSearchAnim() {
        ripple.stopRippleAnimation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK closes the screen, including a refused request to turn
        // Bluetooth on.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        switch (requestCode) {
            case 1:
                manager.startBleScan();
                break;
            // Request code 100 carries a device name in the "sn" extra; the first row with that
            // name becomes pos and is connected, and if none matches the failure panel is shown.
            case 100:
                String bleName = data.getStringExtra("sn");
                List<BleBean> beans = mAdapter.getData();
                int p = -1;
                for (int i = 0; i < beans.size(); i++) {
                    BleBean bean = beans.get(i);
                    if (bean.getBleName().equals(bleName)) {
                        p = i;
                        break;
                    }
                }
                pos = p;
                if (pos == -1) {
                    blueScanFail.setVisibility(View.VISIBLE);
                    ripple.setVisibility(View.GONE);
                    tvNote.setVisibility(View.GONE);
                    clResult.setVisibility(View.GONE);
                    tvSearchText.setVisibility(View.GONE);
                    return;
                }

                BleBean bleBean = beans.get(p);
                bleBean.setStatus("conneting");

                //连接蓝牙
                mBleService.connect(bleBean.getAddress(), bleBean.getBleName());
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Consumes every menu click without acting on it.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending connect timeout so it cannot touch the dialog or the service after the
        // activity is gone.
        timeoutHandler.removeCallbacksAndMessages(null);
        // After a DTC mismatch the connection and the service are shut down; in every other case
        // they are left running for the next screen.
        if (isCheckDtc) {
            Intent gattServiceIntent = new Intent(this, BleService.class);
            mBleService.disconnect();
            stopService(gattServiceIntent);
        }
        // Stops delivery of BleConnectStateEventMessage and BleEvent to this activity.
        EventBus.getDefault().unregister(this);

        manager.unRegisterBleReceiver();
    }

    @Override
    public List<BleBean> getBleData() {
        // Hands the adapter's own list to the scan manager.
        return mAdapter.getData();
    }

    @Override
    public void addBleData(BleBean bleBean) {
        // Refreshes the count label and, on the first call, schedules the reveal of the result
        // list.
        showScanResult();

        final String bleName = bleBean.getBleName();
        // Only a device whose name equals datalogSn is added to the list; scan stops at once, and
        // after 1000 ms the last row, here the one just added (index 0 if it was the first), is
        // connected.
        if (bleName.equals(datalogSn)) {
            mAdapter.addData(bleBean);
            manager.stopBleScan();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pos = mAdapter.getData().size() - 1;
                    mAdapter.getData().get(pos).setStatus("conneting");
                    //连接蓝牙
                    mBleService.connect(mAdapter.getData().get(pos).getAddress(), bleName);
                }
            }, 1000);
        }
    }

    private void showScanResult() {
        // The first call schedules showResult 1500 ms later and hides the note; later calls only
        // update the label, e.g. "(2)" once two rows are listed.
        if (!isAnimShowed) {
            isAnimShowed = true;
            new Handler().postDelayed(() -> {
                showResult();
                tvNote.setVisibility(View.GONE);
            }, 1500);
        }
        String text = getString(R.string.nearby_bluetooth) + "(" + mAdapter.getData().size() + ")";
        tvNearbyBlue.setText(text);
    }

    @Override
    public void scanStop() {
        scaning = false;
        stopSearchAnim();
        // Shrinks the ripple to make room for the list that showResult slides in.
        scaleZoomAnimator();
        showScanResult();
    }

    /**
     * 显示结果
     */
    private void showResult() {
        // An empty list at reveal time shows the failure panel instead of the list.
        if (mAdapter.getData().size() == 0) {
            blueScanFail.setVisibility(View.VISIBLE);
            ripple.setVisibility(View.GONE);
            tvNote.setVisibility(View.GONE);
            clResult.setVisibility(View.GONE);
            tvSearchText.setVisibility(View.GONE);
        } else {
            // Slides the panel up from one of its own heights below into place over 500 ms.
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                    0f, Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f);
            translateAnimation.setDuration(500);

            clResult.setVisibility(View.VISIBLE);
            clResult.startAnimation(translateAnimation);
            tvSearchText.setVisibility(View.VISIBLE);
            blueScanFail.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_retry, R.id.tv_search_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Retry restores the searching layout and starts a new scan.
            case R.id.tv_retry:
                blueScanFail.setVisibility(View.GONE);
                ripple.setVisibility(View.VISIBLE);
                tvNote.setVisibility(View.GONE);
                clResult.setVisibility(View.VISIBLE);
                tvSearchText.setVisibility(View.VISIBLE);
                reScan();
                break;
            case R.id.tv_search_text:
                // An existing connection is dropped before the list is cleared and scanned again.
                if (BluetoothUtils.isBluetoothOpen()) {
                    if (mBleService != null && mBleService.isConneted) {
                        mBleService.disconnect();
                    }

                    reScan();
                } else {
                    BluetoothUtils.openBluetooth(this, 1);
                }
                break;
        }
    }

    /**
     * 重新扫描
     */
    private void reScan() {
        // Ignored while a scan is running; otherwise clears the rows, resets the label to "(0)",
        // grows the ripple back and scans.
        if (!scaning) {
            mAdapter.getData().clear();
            String text = getString(R.string.nearby_bluetooth) + "(0)";
            tvNearbyBlue.setText(text);
            startSearchAnim();
            scaleBigAnimator();
            manager.startBleScan();
        }
    }

    //缩小
    private void scaleZoomAnimator() {
        // Scales the ripple from 1 to 0.8 over 300 ms and cuts its layout height to 60%, e.g. 500
        // px becomes 300 px.
        ValueAnimator va = ValueAnimator.ofFloat(1f, 0.8f);
        va.setDuration(300);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float cVal = (Float) animation.getAnimatedValue();
                ripple.setScaleX(cVal);
                ripple.setScaleY(cVal);
            }
        });

        ViewGroup.LayoutParams layoutParams = ripple.getLayoutParams();
        layoutParams.height = (int) (ripple.getHeight() * 0.6);
        ripple.setLayoutParams(layoutParams);
        va.setInterpolator(new LinearInterpolator());
        va.start();
    }

    //放大动画
    private void scaleBigAnimator() {
        // Reverses scaleZoomAnimator: scale 0.8 to 1 and height divided by 0.6, e.g. 300 px back
        // to 500 px, up to integer truncation.
        ValueAnimator va = ValueAnimator.ofFloat(0.8f, 1f);
        va.setDuration(300);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float cVal = (Float) animation.getAnimatedValue();
                ripple.setScaleX(cVal);
                ripple.setScaleY(cVal);
            }
        });

        ViewGroup.LayoutParams layoutParams = ripple.getLayoutParams();
        layoutParams.height = (int) (ripple.getHeight() / 0.6);
        ripple.setLayoutParams(layoutParams);
        va.setInterpolator(new LinearInterpolator());
        va.start();
    }

    @Override
    public void setBleConnStatus(BleBean bleBean, String status) {
        // The new status always goes to the row at pos; with an empty list nothing happens.
        List<BleBean> beans = mAdapter.getData();
        if (beans.size() == 0) return;
        beans.get(pos).setStatus(status);
        mAdapter.notifyDataSetChanged();
    }

    //蓝牙连接结果返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRespons(BleConnectStateEventMessage mBleStateMessage) {
        // State 1 means connected, 3 disconnected and -1 failed; any other value is ignored.
        switch (mBleStateMessage.getBleState()) {
            case 1:
                if (isvisible) {

                    dialogUpdate = new CircleDialog.Builder()
                            .setWidth(0.75f)
                            .setBodyView(R.layout.dialog_config_datalog, view -> {
                                // Runs while the dialog builds its body view, which is what sets
                                // isShowDialog.
                                isShowDialog = true;
                                view.setBackground(new CircleDrawable(CircleColor.DIALOG_BACKGROUND,
                                        CircleDimen.DIALOG_RADIUS,
                                        CircleDimen.DIALOG_RADIUS,
                                        CircleDimen.DIALOG_RADIUS,
                                        CircleDimen.DIALOG_RADIUS
                                ));

                                view.findViewById(R.id.tv_time).setVisibility(View.GONE);
                                // Cancel closes the dialog and drops the connection; the delayed
                                // key send below may still run.
                                view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {

                                    Looper myLooper = Looper.myLooper();
                                    Looper mainLooper = Looper.getMainLooper();

                                    dialogUpdate.dismiss();
                                    mBleService.disconnect();
                                    isShowDialog = false;

                                });
                            })
                            .show(getSupportFragmentManager());
                    if (isShowDialog) {
                        if (7 == type || 10 == type) {
                            // For types 7 and 10, if still waiting after 15 s, the dialog is
                            // closed, the link dropped, the timeout counted and reConnect may
                            // offer a rescan.
                            timeoutHandler.postDelayed(() -> {
                                reConnectTimes++;
                                dialogUpdate.dismiss();
                                mBleService.disconnect();
                                isShowDialog = false;
                                reConnect();
                            }, 15 * 1000);
                        }
                    }
                    // One second after connecting, the row's type is stored and the key frame is
                    // sent; an empty list or a failed write is only logged.
                    new Handler().postDelayed(() -> {
                        try {
                            deviceType = mAdapter.getData().get(pos).getType();
                            sendCmdConnect();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, 1000);
                }
                break;
            case 3:
                // Marks the row disconnected and updates the list before deciding on a retry.
                disconnet();
                if (mAdapter.getData().size() == 0) break;
                mAdapter.getData().get(pos).setStatus("disconnet");
                mAdapter.notifyDataSetChanged();
                //未达到重连上限时重新连接
                reConnect++;
                // The counter is raised before the check, so after a reset the first and second
                // disconnects retry and the third does not.
                if (reConnect < 3) {
                    BleBean bleBean = mAdapter.getData().get(pos);
                    bleBean.setStatus("conneting");
                    mBleService.connect(mAdapter.getData().get(pos).getAddress(), bleBean.getBleName());
                }
                break;
            case -1:
                toast(R.string.连接失败);
                // On failure the row is marked disconnected and any connecting dialog is closed.
                disconnet();
                if (dialogUpdate != null) {
                    dialogUpdate.dialogDismiss();
                }
                break;
        }
    }

    private void disconnet() {
        List<BleBean> beans = mAdapter.getData();
        if (beans.size() == 0) return;
        // Also stores the row in bleBean, which toUpdata later reads.
        bleBean = beans.get(pos);
        bleBean.setStatus("disconnet");
        mAdapter.notifyDataSetChanged();
    }

    //获取版本
    private void getVersion() {
        // Requests parameters 13 and 21 (and 0x41) with function 25; the reply is handled in the
        // function-25 branch of parserData.
        byte[] bytes = new byte[0];
        try {
            bytes = DatalogApUtil.sendMsg_blue19((byte) 25, datalogSn,
                    new int[]{13, 21, 0x41});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If building the frame threw, the empty array is written.
        mBleService.writeCharacteristic(bytes);
    }

    /**
     * Automatic reconnect count for the disconnect branch; reset in onPause.
     */
    private int reConnect = 0;

    //连接密钥
    private void sendCmdConnect() throws Exception {
        // Builds a function-24 frame for datalogSn carrying parameter 54 as a 32-byte value; the
        // reply is handled in parserData.
        List<DatalogAPSetParam> paramList = new ArrayList<>();
        DatalogAPSetParam param7 = new DatalogAPSetParam();
        param7.setParamnum(54);
        param7.setLength(32);
        param7.setValue("DEVICE_COMMON_KEY_PLACEHOLDER");

        paramList.add(param7);
        LogUtil.i("发送密钥......................");
        byte[] bytes = DatalogApUtil.sendMsg_bt18((byte) 24, datalogSn, paramList);
        mBleService.writeCharacteristic(bytes);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRespons(BleEvent bleEvent) {
        if (isvisible) {
            // Any reply closes the progress dialog, even one that then fails to parse.
            Mydialog.Dismiss();
            //返回包
            byte[] datavalues = bleEvent.getDatavalues();
            try {
                //直接截取第七位就是功能码
                byte funcode = datavalues[7];
                //去除协议头和命令号等
                byte[] bytes = DataLogApDataParseUtil.removePro(datavalues);
                LogUtil.i("去除头部包头" + CommenUtils.bytesToHexString(bytes));
                //继续解析其它
                parserData(funcode, bytes);
            } catch (Exception e) {
                toast(R.string.返回异常);
                e.printStackTrace();
            }
        }
    }

    private void parserData(byte func, byte[] dataValues) {
        try {
            //真正的解析包
            DatalogResponBean datalogResponBean = DataLogApDataParseUtil.paserData(func, dataValues);
            if (datalogResponBean == null) {
                return;
            }
            // Function 24 is the answer to the key sent by sendCmdConnect.
            if (datalogResponBean.getFuncode() == (byte) 24) {
                //密钥发送结果
                int statusCode = datalogResponBean.getStatusCode();
                int paramNum = datalogResponBean.getParamNum();
                // Status 0 means the key was accepted; any other status shows a dialog whose two
                // buttons both close the screen.
                if (statusCode == 0) {
                    LogUtil.d("发送密钥成功，获取版本号");
                    // In Bluetooth mode the tool pages' link (LocalManager's BleClient) joins this
                    // inverter, as BleScanActivity hands it on; SocketManager hooks it to the answers.
                    // Its link to an earlier device ends first, or the pages would read that one.
                    if (ModbusUtil.getLocalDebugMode() == 2) {
                        com.welbedex.shinetools.socket2.LocalManager.getClient().close();
                        BleManager.getInstance().setBleInfo(mAdapter.getData().get(pos));
                    }
                    // Quick-station runs skip the DTC check and firmware comparison: one of two
                    // witType strings leads to WITWiFiConfigActivity with the Bluetooth name, any
                    // other to SPHXWIFIConfigActivity.
                    if (isQuickStation) {
                        isShowDialog = false;
                        Intent i;
                        if ("WIT TL3-H".equals(witType) | "WIT TL3-A".equals(witType)) {
                            i = new Intent(this, WITWiFiConfigActivity.class);
                            i.putExtra("blueSn", datalogSn);
                            i.putExtra("deviceType", witType);
                            i.putExtra("device_type", 4);
                            i.putExtra("dtc", dtc);
                            startActivity(i);
                        } else {
                            i = new Intent(this, SPHXWIFIConfigActivity.class);
                            i.putExtra("device_type", 4);
                            i.putExtra("deviceType", witType);
                            i.putExtra("dtc", dtc);
                            startActivity(i);
                        }
                        finish();
                    } else {
                        // Outside quick station, types 7 and 10 check the DTC over a socket first;
                        // the others go straight to toConfig.
                        checkDtc();
                    }
                } else {
                    CircleDialogUtils.showCommentDialog(this, getString(R.string.reminder),
                            getString(R.string.m暂无权限), getString(R.string.all_ok), getString(R.string.all_no),
                            Gravity.CENTER, v -> finish(), v -> finish());
                }
            } else if (datalogResponBean.getFuncode() == (byte) 25) {
                int statusCode = datalogResponBean.getStatusCode();
                if (statusCode == 1) {
                    toast(R.string.all_failed);
                }

                List<DatalogResponBean.ParamBean> responBeansList = datalogResponBean.getParamBeanList();
                boolean isNeedFilePath = false;
                for (int i = 0; i < responBeansList.size(); i++) {
                    DatalogResponBean.ParamBean paramBean = responBeansList.get(i);
                    int paramNum = paramBean.getNum();
                    String value = paramBean.getValue();
                    // Empty values are skipped, so if both are empty the earlier deviceType and
                    // version stay and getFilePath is not called.
                    if (TextUtils.isEmpty(value)) continue;
                    switch (paramNum) {
                        case 13://设备类型
                            deviceType = value;
                            isNeedFilePath = true;
                            break;
                        case 21://固件版本
                            version = value;
                            isNeedFilePath = true;
                            break;
                    }
                }
                if (isNeedFilePath) {
                    getFilePath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getFilePath() {
        // Without a stored file path record there is nothing to compare, so configuration starts
        // directly.
        if (pathBean == null) {
            if (dialogUpdate != null) {
                dialogUpdate.dialogDismiss();
            }
            toConfig();
            return;
        }
        boolean isUpdata = false;
        LogUtil.d("获取文件类型" + deviceType);
        String filePathVersion = pathBean.getShineX2_version();
        if (!TextUtils.isEmpty(filePathVersion)) {
            // String comparison, not numeric: "3.10" against "3.9" differs at the third character
            // ('1' against '9') and gives -8, so no update; an empty version makes any non-empty
            // file version compare greater.
            int compareTo = filePathVersion.compareTo(version);
            LogUtil.d("当前文件版本" + filePathVersion + "文件对比结果：" + compareTo);
            if (compareTo > 0) {
                isUpdata = true;
            }
        }
        if (dialogUpdate != null) {
            dialogUpdate.dialogDismiss();
        }

        // The serial number is stored in ConfigManager before either the update or the config
        // screen opens.
        DatalogConfigBean bean = new DatalogConfigBean();
        bean.setSerialNumber(datalogSn);
        ConfigManager.getInstance().setConfigBean(bean);
        if (isUpdata) {
            toUpdata();
        } else {
            toConfig();
        }

    }

    private void toConfig() {
        // The connected dialog is shown and dismissed at once.
        new CircleDialog.Builder()
                .setWidth(0.75f)
                .setBodyView(R.layout.dialog_bluetooth_conneted, view -> view.setBackground(new CircleDrawable(CircleColor.DIALOG_BACKGROUND,
                        CircleDimen.DIALOG_RADIUS,
                        CircleDimen.DIALOG_RADIUS,
                        CircleDimen.DIALOG_RADIUS,
                        CircleDimen.DIALOG_RADIUS
                )))
                .show(getSupportFragmentManager()).dialogDismiss();
        Intent i;

        // Type 4 opens WITWiFiConfigActivity; one witType string switches to
        // SPHXWIFIConfigActivity, and the title and deviceType extras follow the witType.
        if (4 == type) {
            i = new Intent(this, WITWiFiConfigActivity.class);
            if ("WIT TL3-A".equals(witType)) {
                i.putExtra("title", "WIT -A/AE/AU-US");
                i.putExtra("deviceType", "WIT TL3-A");
            } else if ("SPH 10K TL-X".equals(witType)) {
                i = new Intent(this, SPHXWIFIConfigActivity.class);
                i.putExtra("title", "SPH 10000TL-HU-US");
                i.putExtra("deviceType", "SPH 10K TL-X");
            } else {
                i.putExtra("title", "WIT -H/HE/HU-US");
                i.putExtra("deviceType", "WIT TL3-H");
            }
            i.putExtra("blueSn", datalogSn);
            i.putExtra("device_type", type);
            startActivity(i);
            finish();

        } else {

            // Other types open WITToolActivity; 8 and 9 add their title and deviceType, while 7
            // and 10 replace the intent with SPHXToolsActivity carrying the expected DTC.
            i = new Intent(this, WITToolActivity.class);

            i.putExtra("blueSn", datalogSn);
            i.putExtra("device_type", type);

            isShowDialog = false;

            if (8 == type) {
                i.putExtra("title", "WIT -A/AE/AU-US");
                i.putExtra("deviceType", "WIT TL3-A");
            } else if (9 == type) {
                i.putExtra("title", "WIT -H/HE/HU-US");
                i.putExtra("deviceType", "WIT TL3-H");
            }
            if (7 == type) {
                i = new Intent(this, SPHXToolsActivity.class);
                i.putExtra("title", "SPH 10000TL-HU-US");
                i.putExtra("deviceType", "SPH 10K TL-X");
                i.putExtra("dtc", SPH10K_DCT);
                ActivityUtils.startActivity(this, i, false);
            } else if (10 == type) {
                i = new Intent(this, SPHXToolsActivity.class);
                i.putExtra("title", "SPH 10000TL-HU");
                i.putExtra("deviceType", "SPH 10K TL-X");
                i.putExtra("dtc", SPH10K_HU_DCT);
                ActivityUtils.startActivity(this, i, false);
            } else {
                startActivity(i);
            }
            finish();
        }

    }

    /**
     * Passes the type of the bleBean field to the update screen and leaves this activity open
     * underneath.
     */
    private void toUpdata() {
        Intent i = new Intent(this, DatalogUpdataShowActivity.class);
        i.putExtra("device_type", bleBean.getType());
        startActivity(i);
    }

    /**
     * 连接不上弹框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    private void reConnect() {
        // Only types 7 and 10 and only past 3 timeouts, e.g. on the fourth, is the dialog shown;
        // the counter then restarts at 0.
        if (7 == type || 10 == type) {
            if (reConnectTimes > 3) {
                dialogUpdate = new CircleDialog.Builder()
                        .setWidth(0.75f)
                        .setBodyView(R.layout.dialog_back_confirm, view -> {
                            view.setBackground(new CircleDrawable(CircleColor.DIALOG_BACKGROUND,
                                    CircleDimen.DIALOG_RADIUS,
                                    CircleDimen.DIALOG_RADIUS,
                                    CircleDimen.DIALOG_RADIUS,
                                    CircleDimen.DIALOG_RADIUS
                            ));
                            // Cancel closes the screen; reconnect clears the list and rescans, and
                            // the dialog is then closed.
                            view.findViewById(R.id.tv_button_cancel).setOnClickListener(v -> finish());
                            view.findViewById(R.id.tv_button_reconnect).setOnClickListener(v -> {
                                reScan();
                                dialogUpdate.dismiss();
                            });
                        })
                        .show(getSupportFragmentManager());
                reConnectTimes = 0;
            }
        }
    }

    /**
     * 校验设备DTC，匹配则继续配置，不匹配则退出
     */
    private void checkDtc() {
        if (7 == type || 10 == type) {
            // Opens a socket client whose callbacks arrive in mHandlerRead on the main thread.
            mClientUtilRead = SocketClientUtil.connectServer(mHandlerRead);
        } else {
            toConfig();
        }
    }

    Handler mHandlerRead = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // The same read request is used for every message; only code 5, connected, sends it
            // and only code 7, data received, handles a reply.
            int[] param = new int[]{0x03, 0x2B, 0x2B};
            switch (what) {
                case 5://连接成功回调，发送报文
                    SocketClientUtil.sendMsgToServer(mClientUtilRead, param);
                    break;
                case 7:
                    try {
                        //读取到数据回调
                        byte[] result = (byte[]) msg.obj;
                        // Strips the protocol framing so only the register bytes are turned into
                        // the DTC string.
                        result = RegisterParseUtil.removeFullPro(result);
                        //处理后数据
                        dtc = SocketClientUtil.bytesToRegisterValueStr(result);
                        // && binds tighter than ||, so this reads as (type 7 and DTC matches) or
                        // (type 10 and DTC matches).
                        if (7 == type && dtc.equals(SPH10K_DCT) || 10 == type && dtc.equals(SPH10K_HU_DCT)) {
                            isCheckDtc = false;
                            toConfig();
                        } else if (!dtc.equals("")) {
                            if (7 == type && !dtc.equals(SPH10K_DCT)) {
                                toast(R.string.check_SPHUS_devices_tip);
                                mBleService.disconnect();
                                // Marks the mismatch so onDestroy shuts the service down after
                                // finish.
                                isCheckDtc = true;
                                finish();
                            } else if (10 == type && !dtc.equals(SPH10K_HU_DCT)) {
                                toast(R.string.check_SPHHU_devices_tip);
                                mBleService.disconnect();
                                isCheckDtc = true;
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The socket is closed after every code-7 message, whether parsing
                        // succeeded or threw.
                        SocketClientUtil.close(mClientUtilRead);
                    }
                    break;
            }
        }
    };
}
