/*
 * Walks a connected datalogger through network setup over the shared local socket client, using
 * Modbus-style frames built by ModbusUtil. On open it reads registers 24302–24343 to prefill the
 * SSID and host. The user then picks Wi-Fi, LAN or 4G, and config() packs SSID, password, host and
 * server into one 198-byte block. Every request goes out under a single send id, and currenStep
 * records which request is in flight, so parserData knows how to read each reply and what to send
 * next; configing gates every step branch except the initial read. A per-second countdown and
 * delayed Handler polls run alongside, and cancel, failure, success and onDestroy each stop the
 * countdown.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.ComenStringAdapter;
import com.welbedex.shinetools.addstation.UseLessActivity;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.localbox.ustool.dialog.HintDialog;
import com.welbedex.shinetools.socket2.ConnectCallback;
import com.welbedex.shinetools.socket2.ConnectStatus;
import com.welbedex.shinetools.socket2.ErrorCode;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.socket2.ResponseListener;
import com.welbedex.shinetools.timer.CustomTimer;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.DialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.SharedPreferencesUnit;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;

import java.util.Arrays;
import java.util.List;

public class WIFIConfigActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_choose_type)
    TextView tvChooseType;
    @BindView(R.id.ll_type_wifi)
    LinearLayout llTypeWifi;
    @BindView(R.id.iv_type_wifi)
    ImageView ivTypeWifi;
    @BindView(R.id.tv_type_wifi)
    AppCompatTextView tvTypeWifi;
    @BindView(R.id.ll_type_lan)
    LinearLayout llTypeLan;
    @BindView(R.id.iv_type_lan)
    ImageView ivTypeLan;
    @BindView(R.id.tv_type_lan)
    AppCompatTextView tvTypeLan;
    @BindView(R.id.ll_type_4g)
    LinearLayout llType4g;
    @BindView(R.id.iv_type_4g)
    ImageView ivType4g;
    @BindView(R.id.tv_type_4g)
    AppCompatTextView tvType4g;
    @BindView(R.id.cl_select)
    ConstraintLayout clSelect;
    @BindView(R.id.iv_wifi)
    ImageView ivWifi;
    @BindView(R.id.tv_ssid)
    EditText tvSsid;
    @BindView(R.id.iv_switch_wifi)
    ImageView ivSwitchWifi;
    @BindView(R.id.v_line_ssid)
    View vLineSsid;
    @BindView(R.id.iv_password)
    ImageView ivPassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_switch_password)
    ImageView ivSwitchPassword;
    @BindView(R.id.v_line_password)
    View vLinePassword;
    @BindView(R.id.etHost)
    EditText etHost;
    @BindView(R.id.iv_host_pull)
    ImageView ivHostPull;
    @BindView(R.id.vHost)
    View vHost;
    @BindView(R.id.etServer)
    EditText etServer;
    @BindView(R.id.iv_server_pull)
    ImageView ivServerPull;
    @BindView(R.id.vServer)
    View vServer;
    @BindView(R.id.cl_server)
    ConstraintLayout clServer;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_cable_tips)
    TextView tvCableTips;
    @BindView(R.id.configSkip)
    TextView textConfigSkip;




    /**
     * Launch mode read from the key_wifi_type extra in initData. 4 marks the one-key plant
     * creation flow, which shows the skip link, routes results to UseLessActivity and destroys the
     * socket client on exit.
     */
    private int type = 0;
    /**
     * 1-wifi  2-lan  3-4g
     */
    private int flag = 1;
    private boolean passwordOn = false;
    /**
     * Payload for the 0x10 multi-register write built by config(): SSID at bytes 0–31, password at
     * 32–47, host at 48–147 and server at 148–197, each zero-padded. 198 bytes equals the 99
     * registers 20002..20100 in nowSet at two bytes per register.
     */
    private byte[] registerValues = new byte[198];
    /**
     * True from the moment config() starts a run until success, failure or cancel. parserData
     * ignores replies for steps 1–6 while it is false, and delayed polls check it before sending
     * again.
     */
    private boolean configing = false;
    private boolean isCheckStatus = false;//是否检查状态

    /**
     * While true, a step 5 reply without the SIM bit retries instead of failing. config() sets it
     * for 4G, and either a found SIM or the countdown clears it.
     */
    private boolean isCheckSIMing = false;//是否检查Sim卡
    /**
     * Counts how often the 4G check has reached the no-SIM branch. 0 triggers one write to
     * register 648 and a 5 s wait; any later value just repolls after 1 s. config() resets it to 0
     * for each 4G run.
     */
    private int checkSIMNum = 0;

    private String[] servers;

    /**
     * Each of these arrays is {function code, start register, end register or value}, passed
     * straight to ModbusUtil. 0x03 reads, 0x06 writes one register and 0x10 writes several.
     * funsCable reads register 20114, whose bits step 5 inspects.
     */
    private int[] funsCable = {0x03, 20114, 20114};
    /**
     * funs[0] reads register 20000, which step 3 polls until it reports status 4.
     */
    private int[][] funs;
    /**
     * Seconds left on the progress dialog; the timer decrements it, and stopFreshTimer sets it to
     * 0.
     */
    private int countDownSecond = 0;
    private int[] nowSet = {0x10, 20002, 20100};//设置连接参数(Wifi)
    private int[] nowSet2 = {0x06, 20000, 1};//开始配网(Wifi)
    private int[] nowSet3 = {0x03, 20122, 20122};//查失败
    /**
     * Read of registers 24302–24343, sent on entry to prefill the SSID and host fields.
     */
    private int[] wifiSet = {0x03, 24302, 24343};

    /**
     * Records which request the shared send id is waiting on: 0 initial read, 1 parameter write, 2
     * start write, 3 status poll, 4 error read, 5 register 20114 poll, 6 register 20111 poll. -1
     * makes parserData ignore the reply to the register 648 write.
     */
    private int currenStep = 1;

    private boolean isCurrentStep0InitSuccess = false;//第一次进入页面发送0步骤 初始化wifi参数 返回成功
    /**
     * Cleared before each configuration request, and set again when the listener sees a success or
     * failure for this screen's send id. userCancelConfig uses it to keep a loading dialog up
     * while a reply is still pending.
     */
    private boolean isReadFinish = true;//加载框已经消失
    /**
     * Drives the per-second countdown. startFreshTimer replaces it on each call, and
     * stopFreshTimer releases it.
     */
    private CustomTimer mTimer;
    /**
     * Progress dialog with the countdown and cancel controls. It is non-null while a run is shown,
     * showDialogFragment reuses it, and it is nulled when dismissed.
     */
    private DialogFragment dialogFragment;
    /**
     * Holds the success dialog; while it is non-null, showSuccessDialog builds no other.
     */
    private DialogFragment errorDialog;
    private DialogFragment hostDialog;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    private boolean skipFalg = false;//当前的取消操作是否为跳过
    /**
     * Every request from this screen uses this id, so the listener skips traffic for other ids and
     * relies on currenStep to tell the steps apart.
     */
    private final static String US_WIFI_CONFIG_READ_SEND_ID = "us_wifi_config_read_send_id";

    /**
     * Runs the 1 s and 5 s delayed polls on the main thread. Cancel, failure and onDestroy clear
     * all of its callbacks, so no queued poll fires after a run ends.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Registered with the shared client in initData and removed in onDestroy.
     */
    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String sendId, byte[] response) {
            // A reply for this screen closes the loading dialog and marks the request finished
            // before parserData decides the next step.
            if (US_WIFI_CONFIG_READ_SEND_ID.equals(sendId)) {
                isReadFinish = true;
                DialogUtils.getInstance().closeLoadingDialog();
                LocalManager.log("加载框消失");
                parserData(response);
            }
        }

        @Override
        public void onFail(ErrorCode errorCode, String sendId) {
            if (US_WIFI_CONFIG_READ_SEND_ID.equals(sendId)) {
                isReadFinish = true;
                DialogUtils.getInstance().closeLoadingDialog();
                LocalManager.log("加载框消失");
                // A closed channel offers a reconnect, which connects again and resends the
                // initial read. A plain timeout shows a toast, and repeated timeouts get no
                // message; all three cases still end the run below.
                if (errorCode == ErrorCode.CHANNEL_CLOSED) {
                    MyControl.showTcpDisConnect(WIFIConfigActivity.this, getString(R.string.disconnet_retry), () -> {
                        connectSocket();
                    });
                } else if (errorCode == ErrorCode.RESPONSE_TIMEOUT) {
                    toast(R.string.all_failed);
                } else if (errorCode == ErrorCode.RESPONSE_TIMEOUT_MORE_THAN_2_TIMES) {//请求同一个接口超过2次没有响应
                }

                // Any failed request ends a running configuration: the countdown stops and the
                // progress dialog closes. configing is cleared only when that dialog existed.
                stopFreshTimer();
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                    dialogFragment = null;
                    configing = false;
                }
            }
        }
    };


    /**
     * Result from WiFiListActivity: a wifiName extra fills the SSID field, while a cancelled or
     * data-less result leaves the field unchanged.
     */
    private ActivityResultLauncher myLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        Intent data = result.getData();
        if (result.getResultCode() == RESULT_OK && data != null) {
            String wifiName = data.getStringExtra("wifiName");
            tvSsid.setText(wifiName);
        }
    });

    @Override
    protected int getContentView() {
        return R.layout.activity_us_tool_config;
    }

    /** Opens the US WiFi setup; type goes in key_wifi_type (4: one-key plant creation). */
    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, WIFIConfigActivity.class).putExtra("key_wifi_type", type));
    }

    @Override
    protected void initViews() {
        // The back arrow only finishes the activity; onDestroy does the cleanup.
        toolbar.setNavigationIcon(R.drawable.icon_return);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText(R.string.android_key2930);
        setSeletPowerType(1);
        // Only accounts whose username contains GRT or grt may edit host and server and use the
        // pickers. Others get a fixed host in both fields with editing disabled. Either way, a
        // host read from the device in step 0 still overwrites both fields.
        String username = SharedPreferencesUnit.getInstance(this).get("username");
        if (username.contains("GRT") || username.contains("grt")) {
            ivHostPull.setVisibility(View.VISIBLE);
            ivServerPull.setVisibility(View.VISIBLE);
            etHost.setEnabled(true);
            etServer.setEnabled(true);
        } else {
            ivHostPull.setVisibility(View.GONE);
            ivServerPull.setVisibility(View.GONE);
            etHost.setText("server-us.solar.example");
            etServer.setText("server-us.solar.example");
            etHost.setEnabled(false);
            etServer.setEnabled(false);
        }

    }

    @Override
    protected void initData() {
        // type must be read before any isFromOnKeyCreatePlant check, here and in every later one.
        type = getIntent().getIntExtra("key_wifi_type", 0);
        if (isFromOnKeyCreatePlant()) {
            textConfigSkip.setVisibility(View.VISIBLE);
        } else {
            textConfigSkip.setVisibility(View.GONE);
        }
        servers = new String[]{"server-us.solar.example", "server.solar.example", "server.partner.example"};
        funs = new int[][]{
                {0x03, 20000, 20000}
        };
        // Reuses an open connection for the initial read; otherwise it connects first and reads on
        // success.
        if (LocalManager.getClient().getConnectStatus() == ConnectStatus.CONNECTED) {
            sendGetComand();
        } else {
            connectSocket();
        }
        LocalManager.getClient().addResponseListener(responseListener);
    }

    private void sendGetComand() {
        // Step 0 is the one step parserData handles without configing, so this read fills the
        // fields whenever it completes.
        currenStep = 0;
        byte[] sendMsg = ModbusUtil.sendMsg(wifiSet[0], wifiSet[1], wifiSet[2]);
        DialogUtils.getInstance().showLoadingDialog(this);
        LocalManager.getClient().sendBytesMsg(US_WIFI_CONFIG_READ_SEND_ID, sendMsg);
    }

    private void connectSocket() {
        // The loading dialog spans the connect attempt. A failure just closes it, leaving step 0
        // unfinished until config() retries the read.
        LocalManager.getClient().connect(new ConnectCallback() {
            @Override
            public void onStartConnect() {
                DialogUtils.getInstance().showLoadingDialog(WIFIConfigActivity.this);
            }

            @Override
            public void onConnectSuccess() {
                DialogUtils.getInstance().closeLoadingDialog();
                sendGetComand();
            }

            @Override
            public void onConnectFail() {
                DialogUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    private void parserData(byte[] response) {
        // Dispatches on currenStep. Every branch except 0 also requires configing, so a late reply
        // after cancel or failure does nothing. Parse errors in steps 1–5 are caught and printed,
        // which leaves the run waiting for the countdown to expire.
        if (currenStep == 1 && configing) {
            try {
                // Step 1 answered the 0x10 parameter write. A valid reply leads to the single
                // write that sets register 20000 to 1.
                boolean b = MaxUtil.checkReceiverFull10(response);
                LogUtil.i("=============检测内容正确开始写20000=============");
                if (b) {
                    sendWriteComand();
                } else {
                    LocalManager.log("检验错误，配网失败currenStep=" + currenStep);
                    // A bad reply fails with a Wi-Fi or LAN specific hint. For flag 3 no branch
                    // matches, and the run continues until the countdown ends.
                    if (flag == 1) {
                        configFail(getString(R.string.android_key2955), getString(R.string.请检查配置页面中输入的路由器用户名和密码是否正确), 1);
                    } else if (flag == 2) {
                        configFail(getString(R.string.android_key2955), getString(R.string.please_check_whether_the_wiring_and_network_are_normal), 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (currenStep == 2 && configing) {
            try {
                // Step 2 answered the start write. A valid reply starts polling register 20000.
                boolean b = MaxUtil.checkReceiverFull(response);
                if (b) {
                    LogUtil.i("=======20000下发成功开始读状态=============");
                    readStatus();
                } else {
                    LocalManager.log("检验错误，配网失败currenStep=" + currenStep);
                    if (flag == 1) {
                        configFail(getString(R.string.android_key2955), getString(R.string.请检查配置页面中输入的路由器用户名和密码是否正确), 1);
                    } else if (flag == 2) {
                        configFail(getString(R.string.android_key2955), getString(R.string.please_check_whether_the_wiring_and_network_are_normal), 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (currenStep == 3 && configing) {
            try {
                // Step 3 polls register 20000. Status 4 ends a Wi-Fi run with success, while LAN
                // and 4G go on to watch the register 20114 bits with isCheckStatus true.
                boolean b = ModbusUtil.checkModbus(response);
                if (b) {
                    int status = MaxWifiParseUtil.obtainValueOne(RegisterParseUtil.removePro17(response));
                    LogUtil.i("接收status状态==" + status);
                    if (status == 4) {
                        if (flag == 1) {
                            showConfigSuccess();
                        } else if (flag == 2) {
                            tvLoadingTips.setText(R.string.connect_lan);
                            send20114(true);
                        } else {
                            tvLoadingTips.setText(R.string.connect_4g);
                            send20114(true);
                        }
                    } else {
                        if (configing) {
                            // Any other status is read again after 1 s. This continues until
                            // status 4, cancel, failure or the countdown.
                            mHandler.postDelayed(this::readStatus, 1000);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (currenStep == 4 && configing) {
            try {
                boolean b = ModbusUtil.checkModbus(response);
                if (b) {
                    // Step 4 follows a Wi-Fi countdown timeout. The code in register 20122 is
                    // shown both as a number and through getErrorMsgByCode, so 21 appears as "21"
                    // followed by the config_error21 text.
                    int status = MaxWifiParseUtil.obtainValueOne(RegisterParseUtil.removePro17(response));
                    LogUtil.i("接收status状态==" + status);
                    LocalManager.log("检验错误，配网失败currenStep=" + currenStep);
                    configFail(getString(R.string.android_key2955), getString(R.string.config_error2) + "\n" + getString(R.string.off_grid_box6) + ":" + status + "  " + getErrorMsgByCode(status), 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (currenStep == 5 && configing) {
            try {
                boolean b = ModbusUtil.checkModbus(response);
                if (b) {
                    int status = MaxWifiParseUtil.obtainValueOne(RegisterParseUtil.removePro17(response));
                    LogUtil.i("返回值：" + status);
                    // Turns the value into 16 binary digits and reverses them, so index n counts
                    // from the right end of the string. For a zero-padded string, 40 gives
                    // 0000000000101000; reversed, it has 1 at indexes 3 and 5, which passes both
                    // the 4G and LAN presence checks below.
                    char[] chars = CommenUtils.intToBinary(status, 16).toCharArray();
                    LogUtil.i("反转之前：" + Arrays.toString(chars));
                    char[] reverseChars = CommenUtils.reverse(chars, chars.length);
                    LogUtil.i("反转之后：" + Arrays.toString(reverseChars));
                    String value2 = String.valueOf(reverseChars[2]);
                    String value3 = String.valueOf(reverseChars[3]);
                    String value5 = String.valueOf(reverseChars[5]);
                    String value6 = String.valueOf(reverseChars[6]);//检测到有网络
                    String value8 = String.valueOf(reverseChars[8]);
                    // isCheckStatus false is the presence check that opens a LAN or 4G run. True
                    // is the later connection check, sent after step 3 or step 6 succeeds.
                    if (!isCheckStatus) {
                        // LAN needs index 5 set. The run then writes the parameter block and
                        // follows the same steps 1–3 as Wi-Fi, with the fixed Solarbox credentials
                        // that config() put in.
                        if (flag == 2) {
                            if ("1".equals(value5)) {
                                tvLoadingTips.setText(R.string.android_key2946);
                                sendSetComand();
                            } else {
                                configFail(getString(R.string.android_key2955), getString(R.string.no_lan), 1);
                            }
                        } else {
                            // 4G needs index 3 set. Clearing isCheckSIMing first matters because
                            // the countdown handles a timeout during the SIM check differently.
                            if ("1".equals(value3)) {
                                isCheckSIMing = false;
                                tvLoadingTips.setText(R.string.android_key2946);
                                sendSetComand();
                            } else {
                                // Without index 3, the first miss writes 1 to register 648 and
                                // checks again after 5 s; later misses recheck every 1 s. Once the
                                // countdown has cleared isCheckSIMing, the next miss fails with
                                // the no-4G message instead.
                                if (isCheckSIMing) {
                                    if (checkSIMNum == 0) {
                                        checkSIMNum = 1;
                                        // -1 matches no branch in parserData, so the reply to the
                                        // register 648 write is ignored.
                                        currenStep = -1;
                                        send648();
                                        mHandler.postDelayed(() -> {
                                            send20114(false);
                                        }, 5000);
                                    } else {
                                        mHandler.postDelayed(() -> {
                                            send20114(false);
                                        }, 1000);
                                    }
                                } else {
                                    configFail(getString(R.string.no_4g_title), getString(R.string.no_4g), 1);
                                }

                            }
                        }

                    } else {
                        // Success needs index 6 for LAN or index 2 for 4G. Otherwise the poll
                        // repeats every 1 s while configing holds.
                        if ((flag == 2 & "1".equals(value6)) | ((flag == 3) & "1".equals(value2))) {
                            showConfigSuccess();
                        } else {
                            if (configing) {
                                mHandler.postDelayed(() -> {
                                    send20114(true);
                                }, 1000);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (currenStep == 0) {
            // Marks the initial read done even if both strings come back empty; config() checks
            // this before writing.
            isCurrentStep0InitSuccess = true;
            byte[] data = RegisterParseUtil.removePro17(response);
            // Slices the SSID and host out of the block that began at register 24302, at registers
            // 24302 and 24319, with 17 and 25 as the last arguments. Empty results leave the
            // current field text alone.
            byte[] wifi = MaxWifiParseUtil.subBytesByResgister(data, 24302, 24302, 17);
            byte[] host = MaxWifiParseUtil.subBytesByResgister(data, 24302, 24319, 25);
            String wifiName = MaxWifiParseUtil.bytesToString(wifi);
            String hostName = MaxWifiParseUtil.bytesToString(host);
            if (!TextUtils.isEmpty(wifiName)) {
                tvSsid.setText(wifiName);
            }
            // The device's host fills both the host and server fields, overriding the defaults set
            // in initViews.
            if (!TextUtils.isEmpty(hostName)) {
                etHost.setText(hostName);
                etServer.setText(hostName);
            }

        } else if (currenStep == 6 && configing) {
            // Step 6 polls register 20111. Status 2 moves on to the 20114 connection check; any
            // other value is read again after 1 s if configing still holds.
            boolean b = ModbusUtil.checkModbus(response);
            if (b) {
                int status = MaxWifiParseUtil.obtainValueOne(RegisterParseUtil.removePro17(response));
                if (status == 2) {
                    tvLoadingTips.setText(R.string.connecting_to_the_server);
                    send20114(true);
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (configing) {
                                send20111();
                            }
                        }
                    }, 1000);
                }

            }
        }
    }

    private void setSeletPowerType(int i) {
        // flag set here is what config, parserData, the countdown and the progress dialog later
        // branch on. Values other than 1–3 only store flag and leave the view unchanged.
        flag = i;
        if (i == 1) {
            ivTypeWifi.setImageResource(R.drawable.shape_circle_blue_ring);
            ivTypeLan.setImageResource(R.drawable.shape_circle_gray_ring);
            ivType4g.setImageResource(R.drawable.shape_circle_gray_ring);
            tvTypeWifi.setTextColor(ContextCompat.getColor(this, R.color.title_bg_white));
            tvTypeLan.setTextColor(ContextCompat.getColor(this, R.color.content_bg_white));
            tvType4g.setTextColor(ContextCompat.getColor(this, R.color.content_bg_white));
            // Wi-Fi shows the SSID and password rows. LAN and 4G hide them because config()
            // substitutes fixed credentials.
            CommenUtils.showAllView(ivWifi, tvSsid, ivSwitchWifi, vLineSsid, ivPassword, etPassword, ivSwitchPassword, vLinePassword);
            tvCableTips.setText(R.string.wifi_config_tip);
        } else if (i == 2) {
            ivTypeWifi.setImageResource(R.drawable.shape_circle_gray_ring);
            ivTypeLan.setImageResource(R.drawable.shape_circle_blue_ring);
            ivType4g.setImageResource(R.drawable.shape_circle_gray_ring);
            tvTypeWifi.setTextColor(ContextCompat.getColor(this, R.color.content_bg_white));
            tvTypeLan.setTextColor(ContextCompat.getColor(this, R.color.title_bg_white));
            tvType4g.setTextColor(ContextCompat.getColor(this, R.color.content_bg_white));
            CommenUtils.hideAllView(View.GONE, ivWifi, tvSsid, ivSwitchWifi, vLineSsid, ivPassword, etPassword, ivSwitchPassword, vLinePassword);
            tvCableTips.setText(R.string.android_key3047);
        } else if (i == 3) {
            ivTypeWifi.setImageResource(R.drawable.shape_circle_gray_ring);
            ivTypeLan.setImageResource(R.drawable.shape_circle_gray_ring);
            ivType4g.setImageResource(R.drawable.shape_circle_blue_ring);
            tvTypeWifi.setTextColor(ContextCompat.getColor(this, R.color.content_bg_white));
            tvTypeLan.setTextColor(ContextCompat.getColor(this, R.color.content_bg_white));
            tvType4g.setTextColor(ContextCompat.getColor(this, R.color.title_bg_white));
            CommenUtils.hideAllView(View.GONE, ivWifi, tvSsid, ivSwitchWifi, vLineSsid, ivPassword, etPassword, ivSwitchPassword, vLinePassword);
            tvCableTips.setText(R.string.connect_network_4g_tip);
        }
    }

    /**
     * One handler serves all bound clicks. The two pull icons open the picker for host (1) or
     * server (2).
     */
    @OnClick({R.id.ll_type_wifi, R.id.ll_type_lan, R.id.ll_type_4g, R.id.iv_host_pull, R.id.iv_server_pull
            , R.id.btn_next, R.id.iv_switch_wifi, R.id.iv_switch_password, R.id.configSkip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.configSkip:
                skipTip();
                break;
            case R.id.ll_type_wifi:
                setSeletPowerType(1);
                break;
            case R.id.ll_type_lan:
                setSeletPowerType(2);
                break;
            case R.id.ll_type_4g:
                setSeletPowerType(3);
                break;
            case R.id.btn_next:
                config();
                LocalManager.log("点击开始配网");
                break;
            case R.id.iv_host_pull:
                setHost(1);
                break;
            case R.id.iv_server_pull:
                setHost(2);
                break;
            case R.id.iv_switch_wifi:
                toGetssid();
                break;
            case R.id.iv_switch_password:
                clickPasswordSwitch();
                break;
        }
    }

    private void skipTip() {
        // Confirming the skip opens USToolsMainActivityV2 after 500 ms, with true passed to
        // ActivityUtils. The negative listener does nothing further.
        CircleDialogUtils.showCommentDialog(this, getString(R.string.config_skip), getString(R.string.skip_tips), getString(R.string.android_key1935), getString(R.string.android_key2152), Gravity.CENTER, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(()->{
                    ActivityUtils.gotoActivity(WIFIConfigActivity.this, USToolsMainActivityV2.class, true);
                },500);

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void config() {
        // Reads all four fields and validates them by type. It then packs them into registerValues
        // and, if the initial read has completed, starts the run for the chosen type.
        String wifi = tvSsid.getText().toString();
        String password = etPassword.getText().toString();
        String host = etHost.getText().toString();
        String server = etServer.getText().toString();
        if (flag == 1) {
            if (TextUtils.isEmpty(wifi)) {
                toast(getString(R.string.android_key1896));
                return;
            }
            if (TextUtils.isEmpty(password)) {
                toast(getString(R.string.android_key1897));
                return;
            }
            if (TextUtils.isEmpty(host)) {
                toast(getString(R.string.请输入Hostname));
                return;
            }
            if (TextUtils.isEmpty(server)) {
                toast(getString(R.string.请输入Server));
                return;
            }
        } else {
            if (TextUtils.isEmpty(host)) {
                toast(getString(R.string.请输入Hostname));
                return;
            }
            if (TextUtils.isEmpty(server)) {
                toast(getString(R.string.请输入Server));
                return;
            }
            // LAN and 4G still send the SSID and password slots, filled with the fixed value
            // Solarbox.
            wifi = "Solarbox";
            password = "Solarbox";

        }

        // Bytes come from the platform default charset. Longer values are cut at the slot size and
        // shorter ones zero-filled: a 5-byte SSID fills bytes 0–4 and zeros 5–31, and a 40-byte
        // one keeps only its first 32.
        byte[] bytes = wifi.getBytes();
        int length = bytes.length;
        for (int i = 0; i < 32; i++) {
            if (i < length) {
                registerValues[i] = bytes[i];
            } else {
                registerValues[i] = 0;
            }
        }

        // Password slot: 16 bytes from offset 32, with the same truncation and padding.
        byte[] bytesPass = password.getBytes();
        int lengthPass = bytesPass.length;
        for (int i = 0; i < 16; i++) {
            if (i < lengthPass) {
                registerValues[i + 32] = bytesPass[i];
            } else {
                registerValues[i + 32] = 0;
            }
        }

        // Host slot: 100 bytes from offset 48.
        byte[] bytesHost = host.getBytes();
        int lengthHost = bytesHost.length;
        for (int i = 0; i < 100; i++) {
            if (i < lengthHost) {
                registerValues[i + 32 + 16] = bytesHost[i];
            } else {
                registerValues[i + 32 + 16] = 0;
            }
        }

        // Server slot: 50 bytes from offset 148, ending exactly at the array's last index, 197.
        byte[] bytesServer = server.getBytes();
        int lengthServer = bytesServer.length;
        for (int i = 0; i < 50; i++) {
            if (i < lengthServer) {
                registerValues[i + 32 + 16 + 100] = bytesServer[i];
            } else {
                registerValues[i + 32 + 16 + 100] = 0;
            }
        }

        // Until step 0 has answered, a tap only retries the initial read, and the user must tap
        // again to configure.
        if (!isCurrentStep0InitSuccess) {
            sendGetComand();
        } else {
            // configing is set before any send so the replies are handled. Countdowns differ by
            // type: 120 s for Wi-Fi, 60 s for LAN and 300 s for 4G. Wi-Fi writes the parameters
            // straight away; LAN and 4G first check register 20114 for presence.
            configing = true;
            if (flag == 1) {
                showDialogFragment(120);
                tvLoadingTips.setText(R.string.android_key2946);
                sendSetComand();
            } else if (flag == 2) {
                showDialogFragment(60);
                tvLoadingTips.setText(R.string.checking_lan);
                send20114(false);
            } else if (flag == 3) {
                showDialogFragment(300);
                tvLoadingTips.setText(R.string.checking_4g);
                send20114(false);
                // These two arm the SIM retry logic in step 5 and the separate 4G timeout path.
                isCheckSIMing = true;
                checkSIMNum = 0;
            }
        }

    }

    /**
     * 大圆圈
     */
    private TextView tvLoadingTips;
    /**
     * 大圆圈取消按钮
     */
    private TextView btnCancel;
    /**
     * 大圆圈倒计时
     */
    private TextView tvTime;
    private View viewLine;
    private TextView tvConfirm;
    private TextView tvCancelConfirmTip;

    /**
     * Shows or reuses the progress dialog, resets the countdown display and starts a timer.
     * tvLoadingTips and the other dialog views are assigned only on first inflation, so this must
     * run before any tvLoadingTips.setText call.
     */
    public void showDialogFragment(int countDownSeconds) {
        // Each new run starts with the countdown view rather than the cancel confirmation.
        isShowConfirmCancelDialog = false;
        if (dialogFragment == null) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_us_config_datalog, null);
            tvLoadingTips = inflate.findViewById(R.id.loading_tips);
            btnCancel = inflate.findViewById(R.id.tv_cancel);
            tvTime = inflate.findViewById(R.id.tv_time);
            viewLine = inflate.findViewById(R.id.view_line);
            tvConfirm = inflate.findViewById(R.id.tv_confirm);
            tvCancelConfirmTip = inflate.findViewById(R.id.tv_cancel_confirm_tip);

            dialogFragment = CircleDialogUtils.showCommentBodyView(this, inflate, "", getSupportFragmentManager(), new OnCreateBodyViewListener() {
                @Override
                public void onCreateBodyView(View views) {
                    // The buttons are wired once per dialog instance and read flag and skipFalg at
                    // click time.
                    showCountDownOrConfirmDialog();
                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirm after Cancel (skipFalg set) always cancels. Otherwise, in
                            // the one-key 4G run it asks to skip the whole setup, and elsewhere it
                            // cancels. skipFalg resets after every click.
                            if (skipFalg) {
                                userCancelConfig();
                            } else {
                                if (isFromOnKeyCreatePlant() & flag == 3) {//4G电源页面跳过
                                    skipTip();
                                } else {
                                    userCancelConfig();
                                }
                            }
                            skipFalg = false;
                        }
                    });
                    // For 4G, Cancel toggles between the countdown and a confirm prompt instead of
                    // stopping at once. Other types cancel immediately.
                    btnCancel.setOnClickListener(v -> {
                        if (flag == 3) {
                            skipFalg = true;
                            //切换取消和确定页面显示状态
                            isShowConfirmCancelDialog = !isShowConfirmCancelDialog;
                            showCountDownOrConfirmDialog();
                        } else {
                            userCancelConfig();
                        }

                    });
                }
            }, Gravity.CENTER, 0.8f, 0.5f, false);
        }
        // Runs on every call, so a reused dialog gets a new countdown.
        showCountDownTime(countDownSeconds);
        startFreshTimer(countDownSeconds);
    }

    private void showCountDownTime(int countDownSeconds) {
        String countDownTimeStr = countDownSeconds + "S";
        tvTime.setText(countDownTimeStr);
    }

    /**
     * Sets the confirm row for the current mode. For 4G it toggles between the countdown and the
     * confirm prompt, and in one-key mode the confirm button reads as a skip until the prompt is
     * shown. Wi-Fi and LAN hide the confirm row and the cancel button.
     */
    private void showCountDownOrConfirmDialog() {
        if (isFromOnKeyCreatePlant()) {
            if (flag == 3) {// 4G电源页面跳过
                if (isShowConfirmCancelDialog) {
                    viewLine.setVisibility(View.VISIBLE);
                    tvConfirm.setVisibility(View.VISIBLE);
                    tvConfirm.setText(R.string.all_ok);
                    tvCancelConfirmTip.setVisibility(View.VISIBLE);
                } else {
                    tvCancelConfirmTip.setVisibility(View.GONE);
                    tvConfirm.setText(R.string.m504跳过);
                }
            } else {
                viewLine.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.GONE);
                tvCancelConfirmTip.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
            }
        } else {
            if (flag == 3) {// 4G电源页面跳过
                if (isShowConfirmCancelDialog) {
                    viewLine.setVisibility(View.VISIBLE);
                    tvConfirm.setVisibility(View.VISIBLE);
                    tvCancelConfirmTip.setVisibility(View.VISIBLE);
                } else {
                    viewLine.setVisibility(View.GONE);
                    tvConfirm.setVisibility(View.GONE);
                    tvCancelConfirmTip.setVisibility(View.GONE);
                }
            } else {
                viewLine.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.GONE);
                tvCancelConfirmTip.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Flipped by the 4G Cancel button and reset on each showDialogFragment call.
     */
    private boolean isShowConfirmCancelDialog = false;//是否显示取消和确定的dialog

    /**
     * Stops the run locally: dismisses the dialog, clears configing so later replies are ignored,
     * stops the timer and drops queued polls. Nothing is sent to the device.
     */
    private void userCancelConfig() {
        //取消当前大圆圈
        dialogDissmiss();
        //取消发送下一步操作
        configing = false;
        //取消消失大圆圈
        stopFreshTimer();
        //取消下一次要发送的消息
        mHandler.removeCallbacksAndMessages(null);
        //如果加载框没有消失 显示加载框
        if (!isReadFinish) {
            // A request that is still pending gets a loading dialog, which the listener closes
            // when its reply or failure arrives.
            LocalManager.log("显示加载框");
            DialogUtils.getInstance().showLoadingDialog(this);
        }
        LocalManager.log("取消配网");
    }


    /**
     * 关闭大圆圈弹框提示
     */
    private void dialogDissmiss() {
        // Dismiss errors are caught and printed, and the reference is cleared only when dismiss
        // returns normally.
        try {
            if (dialogFragment != null) {
                dialogFragment.dismiss();
                dialogFragment = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @BindView(R.id.tv_server_url)
    TextView tvServerUrl;

    /**
     * Created once per display. The OK button closes it and, in the one-key flow, opens
     * USToolsMainActivityV2. It reassigns the btnCancel field, which also holds the progress
     * dialog's cancel button.
     */
    public void showSuccessDialog() {
        if (null == errorDialog) {
            errorDialog = CircleDialogUtils.showCommentBodyView(this, LayoutInflater.from(this).inflate(R.layout.dialog_config_success, null), "", getSupportFragmentManager(), new OnCreateBodyViewListener() {
                @Override
                public void onCreateBodyView(View views) {
                    btnCancel = views.findViewById(R.id.tv_cancel);
                    btnCancel.setText(R.string.all_ok);
                    TextView tvTitle = views.findViewById(R.id.tv_title);
                    tvTitle.setVisibility(View.INVISIBLE);
                    TextView tvTip = views.findViewById(R.id.loading_tips);
                    tvTip.setText(R.string.network_config_success);
                    btnCancel = views.findViewById(R.id.tv_cancel);
                    btnCancel.setOnClickListener(v -> {
                        errorDialog.dismiss();
                        errorDialog = null;
                        if (isFromOnKeyCreatePlant()) {
                            ActivityUtils.gotoActivity(WIFIConfigActivity.this, USToolsMainActivityV2.class, true);
                        }
                    });
                }
            }, Gravity.CENTER, 0.8f, 0.5f, false);
        }
    }


    private boolean isFromOnKeyCreatePlant() {
        return type == 4;
    }


    /**
     * Step 1: 0x10 write of registerValues across registers 20002–20100.
     */
    private void sendSetComand() {
        currenStep = 1;
        LocalManager.log("发送消息currenStep=" + currenStep);
        byte[] sendMsg = ModbusUtil.sendMsgByte10(nowSet[0], nowSet[1], nowSet[2], registerValues);
        isReadFinish = false;
        LocalManager.getClient().sendBytesMsg(US_WIFI_CONFIG_READ_SEND_ID, sendMsg);
    }

    /**
     * Step 2: writes 1 to register 20000. The guards return without sending when nowSet is null or
     * its end register is -1.
     */
    private void sendWriteComand() {
        if (nowSet == null) {
            return;
        }
        if (nowSet[2] == -1) {
            return;
        }
        currenStep = 2;
        isReadFinish = false;
        LocalManager.log("发送消息currenStep=" + currenStep);
        byte[] sendMsg = ModbusUtil.sendMsg(nowSet2[0], nowSet2[1], nowSet2[2]);
        LocalManager.getClient().sendBytesMsg(US_WIFI_CONFIG_READ_SEND_ID, sendMsg);
    }

    /**
     * Step 3: reads register 20000. It returns without sending once configing is false, so a
     * queued poll after cancel does nothing.
     */
    private void readStatus() {
        if (!configing) {
            return;
        }
        currenStep = 3;
        isReadFinish = false;
        LocalManager.log("发送消息currenStep=" + currenStep);
        byte[] sendMsg = ModbusUtil.sendMsg(funs[0][0], funs[0][1], funs[0][2]);
        LocalManager.getClient().sendBytesMsg(US_WIFI_CONFIG_READ_SEND_ID, sendMsg);
    }

    /**
     * Step 5: reads register 20114. The flag chosen here tells parserData whether this is the
     * presence check or the connection check.
     */
    private void send20114(boolean isCheckStatus) {
        this.isCheckStatus = isCheckStatus;
        currenStep = 5;
        isReadFinish = false;
        LocalManager.log("发送消息currenStep=" + currenStep);
        byte[] sendMsg = ModbusUtil.sendMsg(funsCable[0], funsCable[1], funsCable[2]);
        LocalManager.getClient().sendBytesMsg(US_WIFI_CONFIG_READ_SEND_ID, sendMsg);
    }

    /**
     * Step 6: reads register 20111.
     */
    private void send20111() {
        currenStep = 6;
        isReadFinish = false;
        LocalManager.log("发送消息currenStep=" + currenStep);
        int[] cmd = {0x03, 20111, 20111};
        byte[] sendMsg = ModbusUtil.sendMsg(cmd[0], cmd[1], cmd[2]);
        LocalManager.getClient().sendBytesMsg(US_WIFI_CONFIG_READ_SEND_ID, sendMsg);
    }

    /**
     * Writes 1 to register 648 without changing currenStep; the caller sets -1 first so the reply
     * is ignored.
     */
    private void send648() {
        int[] cmd = {0x06, 648, 1};
        byte[] sendMsg = ModbusUtil.sendMsg(cmd[0], cmd[1], cmd[2]);
        LocalManager.getClient().sendBytesMsg(US_WIFI_CONFIG_READ_SEND_ID, sendMsg);
    }

    /**
     * Step 4: reads register 20122 for the error code shown after a Wi-Fi timeout.
     */
    private void readError() {
        currenStep = 4;
        isReadFinish = false;
        LocalManager.log("发送消息currenStep=" + currenStep);
        byte[] sendMsg = ModbusUtil.sendMsg(nowSet3[0], nowSet3[1], nowSet3[2]);
        LocalManager.getClient().sendBytesMsg(US_WIFI_CONFIG_READ_SEND_ID, sendMsg);
    }

    /**
     * Ticks every 1000 ms after a 1000 ms delay, with the display showing the count from 120 down
     * to 0. For 120, the tick that takes the count to -1 is the 121st, about 121 s after start,
     * and it ends the wait by type instead of updating the display.
     */
    private void startFreshTimer(int time) {
        countDownSecond = time;

        mTimer = new CustomTimer(() -> {
            try {
                countDownSecond--;
                if (countDownSecond < 0) {
                    LocalManager.log("查询超时，配网失败currenStep=" + currenStep);
                    // Wi-Fi does not fail here. It stops the timer, drops queued polls and reads
                    // the error register, leaving configing set so step 4 reports the code.
                    if (flag == 1) {
                        stopFreshTimer();
                        mHandler.removeCallbacksAndMessages(null);
                        readError();
                    } else if (flag == 2) {
                        // The LAN timeout is the only caller passing 2, so one-key runs show
                        // UseLessActivity here.
                        configFail(getString(R.string.android_key2955), getString(R.string.please_check_whether_the_wiring_and_network_are_normal), 2);
                    } else if (flag == 3) {
                        // A 4G timeout during the SIM check only stops the timer and clears
                        // isCheckSIMing. The dialog stays, and the next SIM poll without index 3
                        // reports no 4G. Outside the SIM check, a timeout fails with the 4G
                        // timeout message.
                        if (isCheckSIMing) {
                            isCheckSIMing = false;
                            stopFreshTimer();
                        } else {
                            isCheckSIMing = false;
                            configFail(getString(R.string.config_timeout), getString(R.string.config_timeout_4g_tip), 1);
                        }
                    }
                } else {
                    showCountDownTime(countDownSecond);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }, 1000, 1000);
        mTimer.timerStart();
    }

    private void stopFreshTimer() {
        // Works when no timer exists too; it then only resets the count.
        countDownSecond = 0;
        if (mTimer != null) {
            mTimer.timerDestroy();
            mTimer = null;
        }
    }

    /**
     * Ends the run: clears configing, the timer, the progress dialog and queued polls, then
     * reports the failure. i is 2 only for the LAN timeout, and only then, in one-key mode, does
     * the result go to UseLessActivity; every other case shows HintDialog.
     */
    private void configFail(String title, String msg, int i) {
        configing = false;
        stopFreshTimer();
        dialogDissmiss();
        mHandler.removeCallbacksAndMessages(null);
        if ((i == 2) & isFromOnKeyCreatePlant()) {
            UseLessActivity.start(this, false, title, msg, flag, i + "");
        } else {
            HintDialog.show(getSupportFragmentManager(), title, msg);
        }
    }


    /**
     * Maps known codes to text. Any other code comes back as its number, so 7 becomes "7".
     */
    private String getErrorMsgByCode(int error) {
        String msg = String.valueOf(error);
        switch (error) {
            case 255:
                msg = getString(R.string.config_error255);
                break;
            case 2:
                msg = getString(R.string.config_error2);
                break;
            case -50:
                msg = getString(R.string.config_error50);
                break;
            case -51:
                msg = getString(R.string.config_error51);
                break;
            case 4:
                msg = getString(R.string.config_error4);
                break;
            case 21:
                msg = getString(R.string.config_error21);
                break;
            case 22:
                msg = getString(R.string.config_error22);
                break;
            case 23:
                msg = getString(R.string.config_error23);
                break;
            case 24:
                msg = getString(R.string.config_error24);
                break;
        }
        return msg;
    }


    /**
     * One-key mode passes success, flag and type to UseLessActivity and closes this screen;
     * otherwise a success dialog is shown.
     */
    private void showConfigSuccess() {
        configing = false;
        stopFreshTimer();
        dialogDissmiss();
        if (isFromOnKeyCreatePlant()) {
            UseLessActivity.start(this, true, getString(R.string.network_config_success), "", flag, type + "");
            finish();
        } else {
            showSuccessDialog();
        }

    }


    /**
     * type 1 fills host, any other value fills server. The picker is kept in hostDialog, apart
     * from the progress dialog, and a pick dismisses it and clears that field.
     */
    private void setHost(int type) {
        // A new view and dialog are built on each tap, and the previous reference is dropped
        // first.
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_us_server, null);
        hostDialog = null;
        hostDialog = CircleDialogUtils.showCommentBodyView(this, contentView, "", getSupportFragmentManager(), new OnCreateBodyViewListener() {
            @Override
            public void onCreateBodyView(View views) {
                List<String> listString = Arrays.asList(servers);
                RecyclerView recyclerView = views.findViewById(R.id.recyclerview);
                recyclerView.setLayoutManager(new LinearLayoutManager(WIFIConfigActivity.this, LinearLayoutManager.VERTICAL, false));
                ComenStringAdapter serverAdapter = new ComenStringAdapter(R.layout.item_server_url, listString);
                recyclerView.setAdapter(serverAdapter);

                serverAdapter.setOnItemClickListener((adapter, view1, position) -> {
                    String item = serverAdapter.getItem(position);
                    if (type == 1) {
                        etHost.setText(item);
                    } else {
                        etServer.setText(item);
                    }
                    hostDialog.dismiss();
                    hostDialog = null;
                });

            }
        }, Gravity.CENTER, 0.8f, 0.5f, true);
    }

    /**
     * The chosen network comes back through myLauncher.
     */
    private void toGetssid() {
        Intent intent = new Intent(this, WiFiListActivity.class);
        myLauncher.launch(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Toggles between visible and masked password input and swaps the eye icon. setInputType can
     * move the cursor, so the cursor is put back at the end when there is text.
     */
    public void clickPasswordSwitch() {
        passwordOn = !passwordOn;
        if (passwordOn) {
            ivSwitchPassword.setImageResource(R.drawable.icon_signin_see);
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            ivSwitchPassword.setImageResource(R.drawable.icon_signin_see_not);
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        if (etPassword.getText().length() > 0) etPassword.setSelection(etPassword.getText().length());
    }

    /**
     * Stops the timer, unregisters the listener and drops queued polls, so no reply or poll
     * touches this activity after it is gone. Only the one-key flow also destroys the shared
     * client.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopFreshTimer();
        LocalManager.getClient().removeResponseListener(responseListener);
        mHandler.removeCallbacksAndMessages(null);
        if (isFromOnKeyCreatePlant()) {
            LocalManager.getClient().destroy();
        }
    }
}
