/*
 * Shows the name of the phone's current Wi-Fi network. When the user confirms, it opens the shared
 * LocalManager socket client, asks the datalogger for its version and picks the next screen from
 * the reply. Both the network broadcasts registered in onStart and the location-permission
 * callback lead to checkWifiNetworkStatus, which refreshes the SSID label. On Android 6.0 and
 * later that refresh first needs GPS to be on. The confirm path runs connect, then
 * getDatalogVersion; responseListener picks out the reply by a fixed send id and either opens the
 * local Wi-Fi upgrade screen or calls next.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil;
import com.welbedex.shinetools.modbusbox.DatalogApUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.inverterUpdata.UpgradePath;
import com.welbedex.shinetools.module.localbox.ustool.update.UpgradeUtils;
import com.welbedex.shinetools.module.localbox.ustool.update.localwifi.USLocalWifiUpgradeActivity;
import com.welbedex.shinetools.socket2.ConnectCallback;
import com.welbedex.shinetools.socket2.ErrorCode;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.socket2.ResponseListener;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.ConnectUtils;
import com.welbedex.shinetools.utils.DialogUtils;
import com.welbedex.shinetools.utils.FinishActivityManager;
import com.welbedex.shinetools.utils.ModBusFunUtils19;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.fragment.RequestPermissionHub;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.res.drawable.CircleDrawable;
import com.mylhyl.circledialog.res.values.CircleColor;
import com.mylhyl.circledialog.res.values.CircleDimen;

public class UsWlanActivity extends BaseActivity {

    /**
     * Lists the int values allowed for the FROM_TYPE extra: start takes one and initViews reads it
     * back.
     */
    public @interface FromType {
        /**
         * 一键创建入口
         */

        int FROM_ONE_KEY_CREATE = 0;
        /**
         * MIN TL XH US
         */
        int FROM_MIN_TL_XH_US = 1;
    }

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.tv_current_wifi)
    TextView tvCurrentWifi;
    @BindView(R.id.tv_wifi_ssid)
    AppCompatTextView tvWifiSsid;
    @BindView(R.id.card_ok)
    CardView cardOk;
    @BindView(R.id.textWifiJump)
    TextView textWifiJump;

    @BindView(R.id.ll_go_to_setting)
    LinearLayout ll_go_to_setting;

    /**
     * Intent extra key written by start and read by initViews.
     */
    public static final String FROM_TYPE = "from_type";
    private int fromType; //0:一键创建进入的 1:MIN TL XH US进入的
    /**
     * Set to null when the phone is not on Wi-Fi, and passed to USLocalWifiUpgradeActivity, so
     * that screen may receive null or an empty name.
     */
    private String currentSSID;//当前wifi名称
    /**
     * The chosen value decides whether the skip link is shown and which screen next() opens.
     */
    public static void start(Context context, @FromType int fromType) {
        Intent intent = new Intent(context, UsWlanActivity.class);
        intent.putExtra(FROM_TYPE, fromType);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        ModbusUtil.setLocalDebugMode(0);
        user_type = ShineToosApplication.getContext().getUser_type();
        // A missing extra falls back to FROM_MIN_TL_XH_US, so only an explicit 0 is treated as the
        // one-key-create flow.
        fromType = getIntent().getIntExtra(FROM_TYPE, UsWlanActivity.FromType.FROM_MIN_TL_XH_US);
        initToobar(toolbar);
        tvTitle.setText("WLAN");

        // For one-key create the skip link is hidden, so that flow cannot use it to jump to the
        // tools main screen.
        if (isFromOnKeyCreatePlant()) {
            textWifiJump.setVisibility(View.GONE);
        } else {
            textWifiJump.setVisibility(View.VISIBLE);
        }
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.tittle_more));
        user_type = ShineToosApplication.getContext().getUser_type();
    }

    private boolean isFromOnKeyCreatePlant(){
        return fromType==UsWlanActivity.FromType.FROM_ONE_KEY_CREATE;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_us_wlan;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        initWifi();
        RequestPermissionHub.requestPermission(getSupportFragmentManager(), new RequestPermissionHub.Callback() {
            @Override
            public void onResult(boolean isGranted) {
                if (isGranted) {
                    checkWifiNetworkStatus();
                }
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * mBroadcastReceiver sends every action added here to checkWifiNetworkStatus. Two actions are
     * given as raw strings rather than framework constants.
     */
    private void initWifi() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); // 系统发送的事件，系统当前网络状态改变时发出。用于监听网络状态的改变，包括wifi和移动网络，已连接和未连接状态都会发送
        filter.addAction("android.net.wifi.CONFIGURED_NETWORKS_CHANGE"); // 配置网络变化时发送
        filter.addAction("android.net.wifi.LINK_CONFIGURATION_CHANGED"); // Wifi网络配置发生变化(如信号改变)时发送。它不会发送网络连接或网络断开的信息
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION); // 网络状态改变时发送。它和CONNECTIVITY_ACTION的区别在于，它发送的是一个结果，记录的是上次的状态以及本次的状态。但对于未连接的状态，不能获取到上次的状态
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION); // wifi打开与关闭时将发送的广播。只不过它能更精确得到wifi处于何种连接状态：handshake、authenticating、associating等
        registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * 校验wifi状态
     */
    public void checkWifiNetworkStatus(){
        // Any exception from the lookups is caught and printed, and the label keeps whatever text
        // it already had.
        try {
            if(CommenUtils.isWiFi(UsWlanActivity.this)) {
                // With GPS on, gpsStatus reads the SSID and sets the label, and setWiFiName below
                // runs again with the same value. With GPS off, currentSSID is not refreshed, so
                // the label shows its earlier value.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    gpsStatus();
                }else{
                    currentSSID = ConnectUtils.getWifiSSID(UsWlanActivity.this);
                }
                setWiFiName();
            }else {
                // Clearing currentSSID means a later upgrade launch receives null rather than the
                // name of a network that is no longer connected.
                currentSSID = null;
                tvWifiSsid.setText(R.string.android_key2259);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 6.0以上需要判断gps状态
     */
    private void gpsStatus(){
        // If no LocationManager is returned, this method does nothing: it neither reads the SSID
        // nor shows the dialog.
        LocationManager locationManager
                = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (locationManager != null) {
            // Only the GPS provider is checked; network-based location being on does not count.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                try {
                    currentSSID = ConnectUtils.getWifiSSID(UsWlanActivity.this);
                    setWiFiName();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                //没有开启GPS
                showGpsDialog();
            }
        }
    }

    /**
     * Kept as a field so that repeated GPS-off checks triggered by broadcasts open at most one
     * dialog per activity instance.
     */
    private DialogFragment gpsDialogFragment;
    private void showGpsDialog(){
        if(gpsDialogFragment == null){
            gpsDialogFragment = CircleDialogUtils.showCommentDialog(this, getString(R.string.android_key2263), getString(R.string.android_key2258),
                    getString(R.string.android_key1935), getString(R.string.android_key2152), Gravity.CENTER,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismisses the dialog before opening location settings. Returning to
                            // this screen runs onStart again, which repeats the permission request
                            // and the SSID refresh.
                            gpsDialogFragment.dismiss();
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    },
                    new View.OnClickListener() {
                        // The negative button finishes this activity.
                        @Override
                        public void onClick(View v) {
                            //退出
                            finish();
                        }
                    });
        }
    }

    /**
     * A null or empty SSID shows the same placeholder string as the not-on-Wi-Fi case.
     */
    private void setWiFiName(){
        if(TextUtils.isEmpty(currentSSID)) {
            tvWifiSsid.setText(R.string.android_key2259);
        }else {
            tvWifiSsid.setText(currentSSID);
        }
    }

    /**
     * Every registered action falls into one case, so any network change runs the full check again
     * on the main thread.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Guards the String switch below, which would throw NullPointerException on a null
            // action.
            if(action == null) return;

            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                case "android.net.wifi.CONFIGURED_NETWORKS_CHANGE":
                case "android.net.wifi.LINK_CONFIGURATION_CHANGED":
                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                    checkWifiNetworkStatus();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Clicks reach this method through the debounced listeners that UsWlanActivity_ViewBinding
     * sets up.
     */
    @OnClick({R.id.card_ok, R.id.textWifiJump, R.id.ll_go_to_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_ok:
                connect();
                break;
            case R.id.textWifiJump:
                skip();
                break;
            case R.id.ll_go_to_setting:
                //跳转至wifi设置界面
                ActivityUtils.toWifiSet(this);
                break;
            default:
                break;
        }
    }


    /**
     * An open connection is reused at once. Otherwise a loading dialog covers the connect attempt
     * and is closed before getDatalogVersion opens its own.
     */
    private void connect() {
        if (LocalManager.getClient().isConnected()) {
            getDatalogVersion();
        } else {
            LocalManager.getClient().connect(new ConnectCallback() {
                @Override
                public void onStartConnect() {
                    //开始连接
                    DialogUtils.getInstance().showLoadingDialog(UsWlanActivity.this);
                }

                @Override
                public void onConnectSuccess() {
                    //连接成功
                    DialogUtils.getInstance().closeLoadingDialog();
                    getDatalogVersion();
                }

                @Override
                public void onConnectFail() {
                    //连接失败
                    DialogUtils.getInstance().closeLoadingDialog();
                    showConnectErrorDialog();
                }

                @Override
                protected boolean isNeedHandleConnectFailDialog() {
                    return true;
                }
            });
        }
    }

    /**
     * Opens the same screen as next() does outside the one-key flow, but does not call
     * finishAllActivity.
     */
    private void skip() {
        ActivityUtils.gotoActivity(UsWlanActivity.this, USToolsMainActivityV2.class, false);
    }

    /**
     * Builds the dialog from a custom body view so that each button can be given its own listener
     * after the dialog is shown.
     */
    public void showConnectErrorDialog() {
        View view = LayoutInflater.from(UsWlanActivity.this).inflate(R.layout.connect_err_dialog, null, false);
        TextView tv_button_cancel = view.findViewById(R.id.tv_button_cancel);
        TextView tv_button_confirm = view.findViewById(R.id.tv_button_confirm);
        tv_button_cancel.setText(R.string.android_key571);
        tv_button_confirm.setText(R.string.去连接);

        CircleDialog.Builder builder = new CircleDialog.Builder();
        builder.setWidth(0.75f);
        builder.setMaxHeight(0.8f);
        builder.setBodyView(view, mView -> {
            mView.setBackground(new CircleDrawable(CircleColor.DIALOG_BACKGROUND,
                    CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS,
                    CircleDimen.DIALOG_RADIUS));
        });
        builder.setGravity(Gravity.CENTER);
        builder.setCancelable(true);
        // The listeners are attached after show so they can capture baseCircleDialog and dismiss
        // it.
        BaseCircleDialog baseCircleDialog = builder.show(UsWlanActivity.this.getSupportFragmentManager());

        // Cancel goes to the tools screen even in the one-key-create flow, where the skip link is
        // hidden.
        tv_button_cancel.setOnClickListener(v -> {
            baseCircleDialog.dialogDismiss();
            skip();
        });
        tv_button_confirm.setOnClickListener(v -> {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            // Opens the system Wi-Fi settings. Coming back runs onStart, which refreshes the SSID,
            // and the user then taps confirm again.
            startActivityForResult(intent, 100);
            baseCircleDialog.dialogDismiss();
        });
    }

    /**
     * 跳转下一步
     */
    private void next() {
        // The one-key flow continues to WIFIConfigActivity; every other entry goes to the tools
        // main screen.
        if (isFromOnKeyCreatePlant()) {
            WIFIConfigActivity.start(this, 0);
        } else {
            ActivityUtils.gotoActivity(this, USToolsMainActivityV2.class, false);
        }
        FinishActivityManager.getManager().finishAllActivity();
    }

    /**
     * responseListener matches this tag, so it ignores replies to other requests on the shared
     * client.
     */
    private static final String US_WLAN_GET_DATALOG_VERSION_SEND_ID = "us_wlan_get_datalog_version_send_id";

    /**
     * The listener is added before the bytes are sent, so the reply cannot arrive before anyone
     * listens. It stays registered until onDestroy.
     */
    private void getDatalogVersion() {
        LocalManager.getClient().addResponseListener(responseListener);
        byte[] bytes = ModBusFunUtils19.sendMsg(new int[]{0x15, 0x15});
        DialogUtils.getInstance().showLoadingDialog(UsWlanActivity.this);
        LocalManager.getClient().sendBytesMsg(US_WLAN_GET_DATALOG_VERSION_SEND_ID, bytes);
    }

    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String sendId, byte[] data) {
            // Replies for other send ids return before closing the loading dialog, leaving it to
            // their own handler.
            if (!US_WLAN_GET_DATALOG_VERSION_SEND_ID.equals(sendId)) {
                return;
            }
            DialogUtils.getInstance().closeLoadingDialog();

            try {
                // If checkData rejects the frame, nothing else happens: the dialog is already
                // closed and the user stays on this screen.
                if (DatalogApUtil.checkData(data)) {
                    byte type = data[7];//功能码
                    byte[] valueByte = DataLogApDataParseUtil.removePro(data);//去除协议位和加密格式
                    if (valueByte == null) {
                        MyToastUtils.toast(R.string.android_key7);
                        return;
                    }
                    String version = DataLogApDataParseUtil.paserData(type, DataLogApDataParseUtil.getDesBytes(valueByte)).getValueS();

                    if (CommenUtils.compareVersion(version, "1.7.0.5") >= 0) {
                        String wifiVersionString = UpgradeUtils.getLocalWifiVersionFromLocalDirPath(UpgradePath.FD_US_WIFI);
                        if (!TextUtils.isEmpty(wifiVersionString) && CommenUtils.compareVersion(wifiVersionString, version) > 0) {
                            USLocalWifiUpgradeActivity.start(UsWlanActivity.this, currentSSID, fromType);
                        } else {
                            next();
                        }
                    } else {
                        next();
                    }
                }
            } catch (Exception e) {
                // Parse or compare failures are only printed; the dialog is already closed and the
                // screen does not change.
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(ErrorCode errorCode, String sendId) {
            if (US_WLAN_GET_DATALOG_VERSION_SEND_ID.equals(sendId)) {
                DialogUtils.getInstance().closeLoadingDialog();
                // A closed channel offers a reconnect that runs connect() again, which repeats the
                // whole version check.
                if (errorCode == ErrorCode.CHANNEL_CLOSED) {
                    MyControl.showTcpDisConnect(UsWlanActivity.this, getString(R.string.disconnet_retry), () -> {
                        //提示重连
                        connect();
                    });
                } else if (errorCode == ErrorCode.RESPONSE_TIMEOUT) {
                    // A timeout skips the upgrade check and moves on. Any other error code only
                    // closes the dialog.
                    next();
                }
            }
        }
    };

    @Override
    protected void onStop() {
        // Matches the registration in onStart, so the receiver is active only while the activity
        // is visible.
        super.onStop();
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching from the shared LocalManager client stops replies from reaching this activity
        // after it is destroyed.
        LocalManager.getClient().removeResponseListener(responseListener);
    }
}
