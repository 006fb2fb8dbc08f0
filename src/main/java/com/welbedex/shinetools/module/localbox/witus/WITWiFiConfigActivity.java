/*
 * Guides the user through pointing a data logger at a network over Wi-Fi, LAN cable or 4G, talking
 * Modbus over a TCP socket held in mClientUtil. Socket events and replies come back as mHandler
 * messages; a successful connect triggers a step-0 read that pre-fills the SSID and server fields.
 * Tapping next packs SSID, password, host and server into registerValues and starts a chain of
 * requests. Each sender sets currenStep before sending, and parserData routes each reply by that
 * value, so only one request may be outstanding at a time. A countdown timer fails the attempt
 * when it runs out, and success or failure ends in a dialog, or in UseLessActivity when type is 4.
 */
package com.welbedex.shinetools.module.localbox.witus;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.welbedex.shinetools.module.localbox.ustool.WiFiListActivity;
import com.welbedex.shinetools.module.localbox.ustool.dialog.HintDialog;
import com.welbedex.shinetools.module.localbox.wit.WITToolActivity;
import com.welbedex.shinetools.timer.CustomTimer;
import com.welbedex.shinetools.utils.BtnDelayUtil;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.DialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.utils.SharedPreferencesUnit;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;

import java.util.Arrays;
import java.util.List;

/***
 * 美国配网界面
 */
public class WITWiFiConfigActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_type_wifi)
    AppCompatTextView tvTypeWifi;
    @BindView(R.id.ll_type_wifi)
    LinearLayout llTypeWifi;
    @BindView(R.id.iv_type_wifi)
    ImageView ivTypeWifi;
    @BindView(R.id.tv_type_lan)
    AppCompatTextView tvTypeLan;
    @BindView(R.id.ll_type_lan)
    LinearLayout llTypeLan;
    @BindView(R.id.iv_type_lan)
    ImageView ivTypeLan;
    @BindView(R.id.tv_type_4g)
    AppCompatTextView tvType4g;
    @BindView(R.id.ll_type_4g)
    LinearLayout llType4g;
    @BindView(R.id.iv_type_4g)
    ImageView ivType4g;
    @BindView(R.id.tv_choose_type)
    TextView tvChooseType;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;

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

    @BindView(R.id.vHost)
    View vHost;

    @BindView(R.id.iv_host_pull)
    ImageView ivHostPull;

    @BindView(R.id.etHost)
    EditText etHost;

    @BindView(R.id.vServer)
    View vServer;

    @BindView(R.id.iv_server_pull)
    ImageView ivServerPull;

    @BindView(R.id.etServer)
    EditText etServer;

    @BindView(R.id.cl_server)
    ConstraintLayout clServer;


    @BindView(R.id.tv_server_url)
    TextView tvServerUrl;

    /**
     * dialogFragment is the progress dialog and doubles as the "attempt running" marker for the -1
     * message and setHost; errorDialog holds the success dialog; hostDialog holds the server
     * picker. Each is set back to null on dismiss so it can be built again.
     */
    private DialogFragment dialogFragment, errorDialog, hostDialog;
    /**
     * Read from the "device_type" extra; the value 4 makes isFromOnKeyCreatePlant true, which
     * sends success and failure to UseLessActivity instead of local dialogs.
     */
    private int type = 0;
    private TextView tvTime, btnCancel, tvConfirm, tvCancelConfirmTip, tvLoadingTips;
    private View btnView, viewLine;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.cl_select)
    ConstraintLayout clSelect;
    /**
     * Read from the "deviceType" extra, passed on to UseLessActivity and compared with two fixed
     * strings to pick the next screen after success.
     */
    private String witType = "";
    /**
     * Read from the "blueSn" extra; in Wi-Fi mode, config refuses an SSID equal to this value.
     */
    private String datalogSn;
    /**
     * 1wifi 2Lan  3  4g
     */
    private int flag = 1;
    /**
     * 是否显示密码
     */
    private boolean passwordOn = false;

    /**
     * 封装传给客户端的值的数组
     * 32+16+100+50 =198
     */
    private byte[] registerValues = new byte[198];
    /**
     * 是否正在检测联网中
     */
    private boolean configing = false;
    /**
     * Built in connectServer and used by every send; closed and nulled on back navigation, in
     * onDestroy and in the success dialog's type-4 branch.
     */
    private SocketClientUtil mClientUtil;

    @BindView(R.id.tv_cable_tips)
    TextView tvCableTips;
    /**
     * Choices offered by the setHost picker; the same list backs both the host and the server
     * field.
     */
    private String[] servers;
    /**
     * Request spec for readStatus: function code 3 over register 20000 only, i.e. a
     * single-register read of the status that step 3 polls.
     */
    private int[][] funs;
    /**
     * 是否检查网络状态
     */
    private boolean isCheckStatus = false;
    /**
     * Created anew by each startFreshTimer call and destroyed by stopFreshTimer, which also zeroes
     * countDownSecond.
     */
    private CustomTimer mTimer;
    /**
     * Single-register read of 20114. Step 5 splits the result into bits for the cable, router and
     * network flags.
     */
    private int[] funsCable = {0x03, 20114, 20114};
    /**
     * 检测组网是否成功倒计时
     */
    private int countDownSecond = 0;

    /**
     * 设置新参数需要的传参
     */
    private int[] nowSet = {0x10, 20002, 20100};

    /**
     * Writes the value 1 into register 20000, sent by sendWriteComand after the parameter block is
     * accepted.
     */
    private int[] nowSet2 = {0x06, 20000, 1};
    /**
     * Read of register 20122, used by readError once step 3 reports status 5. send20111 declares a
     * local array of the same name, so this field keeps 20122.
     */
    private int[] nowSet3 = {0x03, 20122, 20122};

    /**
     * Read of registers 24302 to 24343 (42 registers, 84 bytes at two bytes per Modbus register),
     * whose reply step 0 parses for the saved SSID and server.
     */
    private int[] wifiSet = {0x03,24302, 24343};

    /**
     * 记录当前操作步骤
     * 0 初始化
     * 1 存储网络参数
     * 2 写20000
     * 3 读状态
     * 4 读组网错误原因
     * 5 读连接状态
     * 6 读4g模块状态
     */
    private int currenStep = 1;

    /**
     * 标记设备连接状态
     */
    private boolean isConnect = false;

    /**
     * 获取仪表远程配置参数是否成功
     */
    private boolean isCurrentStep0InitSuccess = false;
    /**
     * 是否已收到上次请求的响应
     */
    private boolean isReadFinish = true;
    /**
     * Bound to the main looper, so parserData, the dialogs and the field writes all run on the UI
     * thread. The message codes are shared with SocketClientUtil through the handler passed in
     * connectServer.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only the connection flag is reset here; the prompt offers to jump to the Wi-Fi
                // settings so the phone can join the logger's network.
                case 0://连接tcp失败
                    isConnect = false;
                    DialogUtils.getInstance().closeLoadingDialog();
                    MyControl.showJumpWifiSet(WITWiFiConfigActivity.this);
                    break;
                case 1://关闭加载动画
                    Mydialog.Dismiss();
                    break;
                case 5://连接成功，读取设备参数
                    Mydialog.Dismiss();
                    isConnect = true;
                    sendGetComand();
                    break;
                case 6://连接设备失败
                    isConnect = false;
                    MyControl.showJumpWifiSet(WITWiFiConfigActivity.this);
                    break;
                // On -1 the running attempt is torn down: timer stopped, progress dialog dropped
                // and configing cleared. Then a fresh connection is opened, which repeats the
                // step-0 read through message 5.
                case -1://组网超时
                    Mydialog.Dismiss();
                    DialogUtils.getInstance().closeLoadingDialog();
                    stopFreshTimer();
                    if (dialogFragment != null) {
                        dialogFragment.dismiss();
                        dialogFragment = null;
                        configing = false;
                    }
                    connectSendMsg();
                    break;
                case 7:
                    // Marking the read as finished closes the loading dialog that userCancelConfig
                    // shows while a reply is still pending. The reply is then handed to
                    // parserData, which uses currenStep to tell which request it answers.
                    isReadFinish = true;
                    BtnDelayUtil.receiveMessage(this);
                    //接收服务器返回的消息
                    DialogUtils.getInstance().closeLoadingDialog();
                    byte[] datas = (byte[]) msg.obj;
                    //解析数据
                    parserData(datas);
                    break;
            }
        }
    };


    @Override
    protected int getContentView() {
        return R.layout.activity_wit_tool_config;
    }


    @Override
    protected void initViews() {
        //toolbar
        toolbar.setNavigationIcon(R.drawable.icon_return);
        // Closing the socket and clearing queued messages before finish stops delayed polls from
        // firing against a closed connection. mHandler is nulled here, which is why onDestroy
        // checks it for null.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHandler != null) {
                    SocketClientUtil.close(mClientUtil);
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }
                finish();
            }
        });
        tvTitle.setText(R.string.android_key2930);
        // Wi-Fi is the default mode, so flag starts at 1 and the SSID and password rows are shown.
        setSeletPowerType(1);

        // The username test is case-insensitive because of toUpperCase. A match unlocks both
        // fields and their pickers; anything else fills both with the fixed US host and locks
        // them.
        if (SharedPreferencesUnit.getInstance(WITWiFiConfigActivity.this).get("username").toUpperCase().contains("GRT")) {
            ivHostPull.setVisibility(View.VISIBLE);
            ivServerPull.setVisibility(View.VISIBLE);
            etHost.setEnabled(true);
            etServer.setEnabled(true);
        } else {
            ivHostPull.setVisibility(View.GONE);
            ivServerPull.setVisibility(View.GONE);
            etHost.setText("us.datalog.example");
            etServer.setText("us.datalog.example");
            etHost.setEnabled(false);
            etServer.setEnabled(false);
        }
    }


    @Override
    protected void initData() {
        // Mode 2 is also what config checks before refusing an SSID equal to datalogSn.
        ModbusUtil.setLocalDebugMode(2);//本地调试模式
        if (getIntent() != null) {
            type = getIntent().getIntExtra("device_type", 0);
            witType = getIntent().getStringExtra("deviceType");
            datalogSn = getIntent().getStringExtra("blueSn");
        }
        // funs is built here with one row, and readStatus reads funs[0].
        servers = new String[]{"us.datalog.example", "global.datalog.example", "alt.datalog.example"};
        funs = new int[][]{
                {3, 20000, 20000},
        };
        // The loading dialog opened here is dismissed by messages 1, 5 or -1 from the socket
        // layer.
        connectSendMsg();
    }


    private void connectSendMsg() {
        Mydialog.Show(this);
        connectServer();
    }


    private void connectServer() {
        // The instance from newInstance is replaced by the one connectServer returns; the connect
        // call is skipped when newInstance yields null.
        mClientUtil = SocketClientUtil.newInstance();
        if (mClientUtil != null) {
            mClientUtil = SocketClientUtil.connectServer(mHandler);
        }
    }

    /**
     * 发送获取命令
     */
    private void sendGetComand() {
        try {
            // Step 0 is the only step that parserData handles without checking configing, so this
            // read fills the fields even when no attempt is running.
            currenStep = 0;
            //开发发送消息加延时限制
            BtnDelayUtil.sendMessageWrite(mHandler);
            // The reply covers 24302 to 24343 and is parsed in the currenStep == 0 branch.
            SocketClientUtil.sendMsgToServer(mClientUtil, wifiSet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each branch matches one request type. All steps except 0 also require configing, so replies
     * that arrive after a cancel, failure or success are dropped. A reply whose Modbus check fails
     * in steps 3 to 6 is ignored without a retry, and the countdown then decides the outcome.
     */
    private void parserData(byte[] datas) {
        LogUtil.i("currenStep=" + currenStep + "   configing=" + configing);
        if (currenStep == 1 && configing) {
            try {
                //判断数据正确性
                boolean isOk = MaxUtil.checkReceiverFull10(datas);
                LogUtil.i("=============检测内容正确开始写20000=============");
                if (isOk) {
                    // The 2 s delay gives the device time before register 20000 is written. A
                    // cancel in that window removes the posted call through
                    // removeCallbacksAndMessages.
                    mHandler.postDelayed(this::sendWriteComand, 2000);
                } else {
                    //弹窗提示
                    if (flag == 1) {
                        configFail(getString(R.string.android_key2955), getString(R.string.请检查配置页面中输入的路由器用户名和密码是否正确));
                    } else if (flag == 2) {
                        configFail(getString(R.string.android_key2955), getString(R.string.please_check_whether_the_wiring_and_network_are_normal));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //发送写命令
        else if (currenStep == 2 && configing) {
            try {
                //判断数据正确性
                boolean isOk = MaxUtil.checkReceiverFull(datas);
                if (isOk) {
                    LogUtil.i("=======20000下发成功开始读状态=============");
                    if (flag == 1) {
                        // Wi-Fi polls register 20000 through step 3. LAN moves straight to the
                        // 20114 poll in network-check mode, because a cable has no router login to
                        // verify.
                        mHandler.postDelayed(this::readStatus, 2000);
                    } else {
                        send20114(true);
                    }
                } else {
                    //弹窗提示
                    if (flag == 1) {
                        configFail(getString(R.string.android_key2955), getString(R.string.请检查配置页面中输入的路由器用户名和密码是否正确));
                    } else if (flag == 2) {
                        configFail(getString(R.string.android_key2955), getString(R.string.please_check_whether_the_wiring_and_network_are_normal));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //读取状态
        else if (currenStep == 3 && configing) {
            try {
                //判断数据正确性
                boolean isOk = ModbusUtil.checkModbus(datas);
                if (isOk) {
                    //去掉前面安规
                    byte[] data1 = RegisterParseUtil.removePro17(datas);
                    int status = MaxWifiParseUtil.obtainValueOne(data1);
                    LogUtil.i("接收status状态==" + status);
                    if (status == 4 || status == 5) {
                        if (status == 4) {
                            //弹出配网成功提示框
                            showConfigSuccess();
                        } else {
                            readError();
                        }
                    } else {
                        if (configing) {
                            mHandler.postDelayed(this::readStatus, 1000);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (currenStep == 4 && configing) {
            try {
                boolean isOk = ModbusUtil.checkModbus(datas);
                if (isOk) {
                    byte[] data2 = RegisterParseUtil.removePro17(datas);
                    int status = MaxWifiParseUtil.obtainValueOne(data2);
                    LogUtil.i("接收status状态==" + status);
                    // A reason code of 0 from register 20122 still counts as success; any other
                    // code is reported as a credentials problem.
                    if (status == 0) {
                        //弹出配网成功提示框
                        showConfigSuccess();
                    } else {
                        //弹窗提示
                        configFail(getString(R.string.android_key2955), getString(R.string.请检查配置页面中输入的路由器用户名和密码是否正确));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //wifi成功后读取联网状态
        else if (currenStep == 5 && configing) {//20114状态
            try {
                boolean isOk = ModbusUtil.checkModbus(datas);
                if (isOk) {
                    //去掉前面安规
                    byte[] data1 = RegisterParseUtil.removePro17(datas);
                    int status = MaxWifiParseUtil.obtainValueOne(data1);
                    LogUtil.i("返回值：" + status);
                    //进行二进制拆位
                    String tempBinary = CommenUtils.intToBinary(status, 16);
                    char[] temp = tempBinary.toCharArray();
                    LogUtil.i("反转之前：" + Arrays.toString(temp));
                    char[] reversTemp = CommenUtils.reverse(temp, temp.length);//二进制逆转
                    LogUtil.i("反转之后：" + Arrays.toString(reversTemp));

                    //判断第5位插上网线
                    String bitLanStatus = String.valueOf(reversTemp[5]);
                    //判断第6位联接上路由器
                    String bitRouteStatus = String.valueOf(reversTemp[6]);
                    //判断第8位网络状态是否正常
                    String bitNetStatus = String.valueOf(reversTemp[8]);

                    // isCheckStatus is set by the last send20114 call. True means wait for the
                    // network bit, polling every second; false is the first LAN check, run before
                    // anything is written.
                    if (isCheckStatus) {//判断网络状态
                        if ("1".equals(bitNetStatus)) {
                            showConfigSuccess();
                        } else {
                            if (configing) {
                                mHandler.postDelayed(() -> {
                                    send20114(true);
                                }, 1000);

                            }
                        }
                    } else {//判断网线状态，未接通则直接提示网线没有插好
                        // Both the cable bit and the router bit must read '1' before the parameter
                        // block is written through step 1. If either is '0', the attempt fails at
                        // once instead of waiting for the timeout.
                        boolean isConnectNet = ("1".equals(bitLanStatus) && "1".equals(bitRouteStatus));
                        if (isConnectNet) {//网线已接通
                            sendSetComand();
                        } else {
                            //弹窗提示
                            configFail(getString(R.string.android_key2955), getString(R.string.please_check_whether_the_wiring_and_network_are_normal));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //初始化界面
        else if (currenStep == 0) {//进入界面获取数据仪表设置参数
            // This flag lets config go ahead; until a step-0 reply arrives, tapping next only
            // repeats this read.
            isCurrentStep0InitSuccess = true;
            byte[] data1 = RegisterParseUtil.removePro17(datas);
            //解析wifi
            String wifi = MaxWifiParseUtil.bytesToString(MaxWifiParseUtil.subBytesByResgister(data1, 24302, 24302, 34 - 17));
            //服务器地址
            String server = MaxWifiParseUtil.bytesToString(MaxWifiParseUtil.subBytesByResgister(data1, 24302, 24319, 25));
            if (!TextUtils.isEmpty(wifi)) {
                tvSsid.setText(wifi);
            }
            if (!TextUtils.isEmpty(server)) {
                etHost.setText(server);
                etServer.setText(server);
            }
        } else if (currenStep == 6 && configing) {//4G网络
            boolean isOk = ModbusUtil.checkModbus(datas);
            if (isOk) {
                //去掉前面安规
                byte[] data1 = RegisterParseUtil.removePro17(datas);
                int status = MaxWifiParseUtil.obtainValueOne(data1);
                // Status 2 from register 20111 switches the tip to "connecting to the server" and
                // moves on to the network-bit poll of step 5. Any other value rereads 20111 after
                // 1 s while configing is still true.
                if (status == 2) {
                    //正在连接服务器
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

    /**
     * 设置选择联网方式
     */
    private void setSeletPowerType(int pos) {
        // flag drives validation in config, the request chain, the timeout length and the failure
        // messages, so the radio buttons only need to call this method.
        flag = pos;
        switch (pos) {
            case 1:
                ivTypeWifi.setImageResource(R.drawable.shape_circle_blue_ring);
                ivTypeLan.setImageResource(R.drawable.shape_circle_gray_ring);
                ivType4g.setImageResource(R.drawable.shape_circle_gray_ring);
                tvTypeWifi.setTextColor(ContextCompat.getColor(this, R.color.title_bg_white));
                tvTypeLan.setTextColor(ContextCompat.getColor(this, R.color.content_bg_white));
                tvType4g.setTextColor(ContextCompat.getColor(this, R.color.content_bg_white));
                // Only Wi-Fi shows the SSID and password rows; LAN and 4G hide them, and config
                // then fills those slots itself.
                CommenUtils.showAllView(ivWifi, tvSsid, ivSwitchWifi, vLineSsid, ivPassword, etPassword, ivSwitchPassword, vLinePassword);
                tvCableTips.setText(R.string.note_please_dont_connect_inverter_wifi);
                break;
            case 2:
                ivTypeWifi.setImageResource(R.drawable.shape_circle_gray_ring);
                ivTypeLan.setImageResource(R.drawable.shape_circle_blue_ring);
                ivType4g.setImageResource(R.drawable.shape_circle_gray_ring);
                tvTypeWifi.setTextColor(ContextCompat.getColor(this, R.color.content_bg_white));
                tvTypeLan.setTextColor(ContextCompat.getColor(this, R.color.title_bg_white));
                tvType4g.setTextColor(ContextCompat.getColor(this, R.color.content_bg_white));
                CommenUtils.hideAllView(View.GONE, ivWifi, tvSsid, ivSwitchWifi, vLineSsid, ivPassword, etPassword, ivSwitchPassword, vLinePassword);
                tvCableTips.setText(R.string.android_key3047);
                break;
            case 3:
                ivTypeWifi.setImageResource(R.drawable.shape_circle_gray_ring);
                ivTypeLan.setImageResource(R.drawable.shape_circle_gray_ring);
                ivType4g.setImageResource(R.drawable.shape_circle_blue_ring);
                tvTypeWifi.setTextColor(ContextCompat.getColor(this, R.color.content_bg_white));
                tvTypeLan.setTextColor(ContextCompat.getColor(this, R.color.content_bg_white));
                tvType4g.setTextColor(ContextCompat.getColor(this, R.color.title_bg_white));
                CommenUtils.hideAllView(View.GONE, ivWifi, tvSsid, ivSwitchWifi, vLineSsid, ivPassword, etPassword, ivSwitchPassword, vLinePassword);
                tvCableTips.setText(R.string.connect_network_4g_tip);
                break;
        }
    }

    @OnClick({R.id.iv_switch_wifi, R.id.ll_type_wifi, R.id.ll_type_4g, R.id.btn_next, R.id.ll_type_lan, R.id.iv_switch_password, R.id.iv_host_pull, R.id.iv_server_pull})
    public void onViewClicked(View view) {
        // The host and server pickers share setHost, and the argument picks which field receives
        // the chosen entry.
        switch (view.getId()) {
            case R.id.iv_switch_wifi://手动选择wifi
                toGetssid();
                break;
            case R.id.btn_next://下一步
                config();
                break;
            case R.id.ll_type_lan:
                setSeletPowerType(2);
                break;
            case R.id.ll_type_wifi:
                setSeletPowerType(1);
                break;
            case R.id.ll_type_4g:
                setSeletPowerType(3);
                break;
            case R.id.iv_switch_password:
                clickPasswordSwitch();
                break;
            case R.id.iv_host_pull:
                setHost(1);
                break;
            case R.id.iv_server_pull:
                setHost(2);
                break;
        }
    }

    /**
     * Checks the fields for the current mode, writes them into registerValues and starts the
     * request chain that matches flag.
     */
    private void config() {
        String wifi = tvSsid.getText().toString();
        String pwd = etPassword.getText().toString();
        String host = etHost.getText().toString();
        String server = etServer.getText().toString();
        // Only Wi-Fi needs the SSID and password; the other modes check the host and server only.
        if (flag == 1) {
            if (TextUtils.isEmpty(wifi)) {
                toast(getString(R.string.android_key1896));
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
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
            // LAN and 4G still fill the SSID and password slots, with the fixed text "Datalink",
            // so the 198-byte block is laid out the same way in every mode.
            wifi = "Datalink";
            pwd = "Datalink";
        }

        // Each string takes a fixed slot and is zero-padded or cut off: SSID 0 to 31, password 32
        // to 47, host 48 to 147, server 148 to 197. For example, "Home" fills bytes 0 to 3 and
        // zeroes 4 to 31, while a 40-byte SSID keeps only its first 32 bytes.
        byte[] wifi_c = wifi.getBytes();
        int wifiCount = wifi_c.length;
        for (int i = 0; i < 32; i++) {
            if (i < wifiCount) {
                registerValues[i] = wifi_c[i];
            } else {
                registerValues[i] = 0x00;
            }
        }

        // The password slot is 16 bytes, so longer passwords are cut off at 16 bytes when encoded.
        byte[] pwd_c = pwd.getBytes();
        int pwdCount = pwd_c.length;
        for (int i = 0; i < 16; i++) {
            if (i < pwdCount) {
                registerValues[i + 32] = pwd_c[i];
            } else {
                registerValues[i + 32] = 0x00;
            }
        }

        // getBytes uses the platform default charset, so a non-ASCII character takes more than one
        // byte of the 100-byte host slot.
        byte[] host_c = host.getBytes();
        int hostCount = host_c.length;
        for (int i = 0; i < 100; i++) {
            if (i < hostCount) {
                registerValues[i + 32 + 16] = host_c[i];
            } else {
                registerValues[i + 32 + 16] = 0x00;
            }
        }

        // The last slot ends at offset 148 + 49 = 197, the final byte of registerValues.
        byte[] server_c = server.getBytes();
        int serverCount = server_c.length;
        for (int i = 0; i < 50; i++) {
            if (i < serverCount) {
                registerValues[i + 32 + 16 + 100] = server_c[i];
            } else {
                registerValues[i + 32 + 16 + 100] = 0x00;
            }
        }
        // The buffer is already packed at this point, but nothing is sent until the step-0 read
        // has succeeded; the user has to tap next again afterwards.
        if (!isCurrentStep0InitSuccess) {
            sendGetComand();
            return;
        }
        // This stops the user from entering the logger's own hotspot as the router to join, since
        // that name matches the serial passed in.
        if (flag == 1 && ModbusUtil.getLocalDebugMode() == 2) {
            if (wifi.equals(datalogSn)) {
                HintDialog.show(getSupportFragmentManager(), getString(R.string.note), getString(R.string.please_dont_connect_inverter_wifi));
                return;
            }
        }
        configing = true;
        // 4G gets 300 s to activate the cellular link, while Wi-Fi and LAN get 60 s.
        showDialogFragment(flag == 3 ? 300 : 60);
        if (flag != 3) {
            tvLoadingTips.setText(R.string.android_key2946);
        } else {
            tvLoadingTips.setText(R.string.The_cellular_network_is_being_activated);
        }
        // Wi-Fi writes the block first; LAN checks the cable before writing; 4G polls register
        // 20111 and writes no block.
        if (flag == 1) {
            sendSetComand();
        } else if (flag == 2) {
            send20114(false);
        } else if (flag == 3) {
            send20111();
        }

    }

    /**
     * Builds the progress dialog only the first time, while dialogFragment is null. The countdown
     * label and timer are reset on every call, and isShowConfirmCancelDialog is cleared so the
     * confirm row starts hidden.
     */
    public void showDialogFragment(int second) {
        isShowConfirmCancelDialog = false;
        // The views are looked up before the dialog is created, so tvLoadingTips can be set by
        // config straight after this call returns.
        if (dialogFragment == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_us_config_datalog, null);
            tvLoadingTips = view.findViewById(R.id.loading_tips);
            btnCancel = view.findViewById(R.id.tv_cancel);
            tvTime = view.findViewById(R.id.tv_time);
            viewLine = view.findViewById(R.id.view_line);
            tvConfirm = view.findViewById(R.id.tv_confirm);
            tvCancelConfirmTip = view.findViewById(R.id.tv_cancel_confirm_tip);
            btnView = view.findViewById(R.id.btn_view);
            // The extra button row appears only in 4G mode, where cancelling goes through a
            // confirm step.
            if (flag == 3) {
                btnView.setVisibility(View.VISIBLE);
            } else {
                btnView.setVisibility(View.INVISIBLE);
            }
            dialogFragment = CircleDialogUtils.showCommentBodyView(this, view, "", getSupportFragmentManager(), new OnCreateBodyViewListener() {
                @Override
                public void onCreateBodyView(View view) {
                    showCountDownOrConfirmDialog();
                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            userCancelConfig();
                        }
                    });
                    // In 4G mode, cancel toggles the confirm row, and only tvConfirm really stops
                    // the attempt; other modes stop at once.
                    btnCancel.setOnClickListener(v -> {
                        if (flag == 3) {
                            isShowConfirmCancelDialog = !isShowConfirmCancelDialog;
                            showCountDownOrConfirmDialog();
                        } else {
                            userCancelConfig();
                        }
                    });
                }
            }, Gravity.CENTER, 0.8f, 0.5f, false);
        }
        // A new timer is started on every call; stopFreshTimer runs at cancel, failure, success
        // and the -1 message.
        showCountDownTime(second);
        startFreshTimer(second);
    }

    /**
     * Adds the suffix "S" to the seconds, so 60 shows as "60S".
     */
    private void showCountDownTime(int second) {
        String format = second + "S";
        tvTime.setText(format);
    }

    /**
     * Toggled only by the 4G cancel button and reset at the start of each showDialogFragment.
     */
    private boolean isShowConfirmCancelDialog = false;

    /**
     * The line, the confirm button and its tip always change together, so all three are shown or
     * hidden as one.
     */
    private void showCountDownOrConfirmDialog() {
        if (isShowConfirmCancelDialog) {
            viewLine.setVisibility(View.VISIBLE);
            tvConfirm.setVisibility(View.VISIBLE);
            tvCancelConfirmTip.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.GONE);
            tvCancelConfirmTip.setVisibility(View.GONE);
        }
    }

    /**
     * 用户取消配网
     */
    private void userCancelConfig() {
        // Clearing configing makes parserData drop later replies, and clearing the handler queue
        // removes posted polls. An in-flight reply can still arrive as message 7.
        dialogDissmiss();
        configing = false;
        stopFreshTimer();
        mHandler.removeCallbacksAndMessages(null);
        // If a request is still unanswered, a loading dialog covers the screen until message 7
        // arrives and closes it.
        if (!isReadFinish) {
            DialogUtils.getInstance().showLoadingDialog(this);
        }
    }

    /**
     * dismiss is wrapped in try, and dialogFragment is nulled so the next showDialogFragment
     * builds a new dialog.
     */
    private void dialogDissmiss() {
        try {
            if (dialogFragment != null) {
                dialogFragment.dismiss();
                dialogFragment = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示配置成功的对话框
     */
    public void showSuccessDialog() {
        // errorDialog holds this success dialog, so a second call while it is showing does
        // nothing.
        if (errorDialog == null) {
            errorDialog = CircleDialogUtils.showCommentBodyView(this, LayoutInflater.from(this).inflate(R.layout.dialog_config_success, null), "", getSupportFragmentManager(), new OnCreateBodyViewListener() {
                @Override
                public void onCreateBodyView(View view) {
                    // The shared btnCancel field is pointed at this dialog's button, replacing the
                    // progress dialog's cancel button.
                    btnCancel = view.findViewById(R.id.tv_cancel);
                    btnCancel.setText(R.string.all_ok);
                    ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.all_success);
                    ((TextView) view.findViewById(R.id.loading_tips)).setText(R.string.network_config_success);
                    btnCancel = view.findViewById(R.id.tv_cancel);
                    btnCancel.setOnClickListener(v -> {
                        errorDialog.dismiss();
                        errorDialog = null;
                        // Outside type 4 the button only closes the dialog and the screen stays
                        // open. In type 4, the socket is closed first so the next screen can open
                        // its own connection.
                        if (isFromOnKeyCreatePlant()) {
                            if (mClientUtil != null) {
                                SocketClientUtil.close(mClientUtil);
                                mClientUtil = null;
                            }
                            if ("WIT TL3-H".equals(witType)) {
                                Intent intent = new Intent(WITWiFiConfigActivity.this, WITToolActivity.class);
                                intent.putExtra("device_type", type);
                                intent.putExtra("title", "WIT -H/HE/HU-US");
                                intent.putExtra("deviceType", "WIT TL3-H");
                                startActivity(intent);
                                finish();
                                return;
                            } else if ("WIT TL3-A".equals(witType)) {
                                Intent intent = new Intent(WITWiFiConfigActivity.this, WITToolActivity.class);
                                intent.putExtra("device_type", type);
                                intent.putExtra("title", "WIT -A/AE/AU-US");
                                intent.putExtra("deviceType", "WIT TL3-A");
                                startActivity(intent);
                                finish();
                                return;
                            }
                            finish();
                        }
                    });
                }
            }, Gravity.CENTER, 0.8f, 0.5f, false);
        }
    }

    /**
     * Type 4 comes from the "device_type" extra and routes the outcome to UseLessActivity.
     */
    private boolean isFromOnKeyCreatePlant() {
        return type == 4;
    }

    /**
     * 发功写请求的命令
     */

    private void sendSetComand() {
        // Step 1 sends registerValues to 20002 to 20100. That range is 20100 - 20002 + 1 = 99
        // registers, and 99 × 2 bytes = 198, the buffer's length.
        currenStep = 1;
        byte[] setBuffer = ModbusUtil.sendMsgByte10(nowSet[0], nowSet[1], nowSet[2], registerValues);
        isReadFinish = false;
        mClientUtil.sendMsg(setBuffer);
    }

    /**
     * 发送写请求的命令
     */
    private void sendWriteComand() {
        // nowSet is never reassigned in this class, so with its end value of 20100 the guard
        // passes and the write goes out.
        if (nowSet != null && nowSet[2] != -1) {
            currenStep = 2;
            //写20000
            isReadFinish = false;
            byte[] data = ModbusUtil.sendMsg(nowSet2[0], nowSet2[1], nowSet2[2]);
            mClientUtil.sendMsg(data);
        }
    }

    /**
     * 开始读状态
     */
    private void readStatus() {
        // A delayed poll that fires after a cancel or a finish sends nothing.
        if (!configing) return;
        currenStep = 3;
        isReadFinish = false;
        // Reads register 20000 only, as set in funs during initData.
        byte[] data = ModbusUtil.sendMsg(funs[0][0], funs[0][1], funs[0][2]);
        mClientUtil.sendMsg(data);
    }

    /**
     * 发送读命令(获取插上网线的状态)
     */
    private void send20114(boolean isCheckStatus) {
        // Stored in the field because the reply is handled later in parserData, which decides
        // between the cable check and the network check.
        this.isCheckStatus = isCheckStatus;
        currenStep = 5;
        isReadFinish = false;
        byte[] data = ModbusUtil.sendMsg(funsCable[0], funsCable[1], funsCable[2]);
        mClientUtil.sendMsg(data);
    }

    /**
     * 发功读命令(用于获取4g模块的状态)
     */
    private void send20111() {
        currenStep = 6;
        isReadFinish = false;
        // This local array shadows the field of the same name, so this method reads 20111 while
        // readError keeps reading 20122.
        int[] nowSet3 = {0x03, 20111, 20111};
        byte[] data = ModbusUtil.sendMsg(nowSet3[0], nowSet3[1], nowSet3[2]);
        mClientUtil.sendMsg(data);
    }

    /**
     * 读取错误 通知
     */
    private void readError() {
        currenStep = 4;
        isReadFinish = false;
        // Uses the field nowSet3, register 20122, whose reason code step 4 reads.
        byte[] data = ModbusUtil.sendMsg(nowSet3[0], nowSet3[1], nowSet3[2]);
        mClientUtil.sendMsg(data);
    }

    /**
     * 开启倒计时
     *
     * @param time 倒计时秒数
     */
    private void startFreshTimer(int time) {
        // Each tick lowers the count and shows it. Starting from 60, the label runs 59 down to 0,
        // and the next tick makes it -1, which triggers configFail. configFail stops the timer, so
        // it fails only once.
        countDownSecond = time;
        mTimer = new CustomTimer(() -> {
            try {
                countDownSecond = countDownSecond - 1;
                // The failure text depends on the mode; 4G uses its own timeout wording.
                if (countDownSecond < 0) {
                    if (flag == 1) {
                        configFail(getString(R.string.android_key2955), getString(R.string.请检查配置页面中输入的路由器用户名和密码是否正确));
                    } else if (flag == 2) {
                        configFail(getString(R.string.android_key2955), getString(R.string.please_check_whether_the_wiring_and_network_are_normal));
                    } else if (flag == 3) {
                        configFail(getString(R.string.config_timeout), getString(R.string.config_timeout_4g_tip));
                    }
                    return;
                }
                showCountDownTime(countDownSecond);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 1000, 1000);
        mTimer.timerStart();
    }

    /**
     * 停止轮询
     */
    private void stopFreshTimer() {
        // Nulling mTimer makes repeated calls harmless, as happens when both configFail and
        // onDestroy run.
        countDownSecond = 0;
        if (mTimer != null) {
            mTimer.timerDestroy();
            mTimer = null;
        }
    }


    /**
     * 配网失败
     */
    private void configFail(String title, String message) {
        // Clearing configing first makes replies still in flight fall through every configing
        // check in parserData.
        configing = false;
        stopFreshTimer();
        dialogDissmiss();
        // Removes delayed polls and queued messages, so no further requests follow a failure.
        mHandler.removeCallbacksAndMessages(null);
        // Type 4 hands the title, message, mode and device type to UseLessActivity instead of
        // showing a local hint.
        if (isFromOnKeyCreatePlant()) {
            UseLessActivity.start(this, false, title, message, flag, witType);
            return;
        }
        HintDialog.show(getSupportFragmentManager(), title, message);
    }

    /**
     * 配网成功
     */
    private void showConfigSuccess() {
        // Unlike configFail, this does not clear the handler queue; configing = false is what
        // makes later replies and readStatus polls do nothing.
        configing = false;
        stopFreshTimer();
        dialogDissmiss();
        // With type 4 the success dialog is never shown; UseLessActivity is started with success
        // true.
        if (isFromOnKeyCreatePlant()) {
            UseLessActivity.start(this, true, getString(R.string.dataloggers_add_success), "", flag, witType);
            return;
        }
        //弹出配网成功提示框
        showSuccessDialog();
    }


    /**
     * type 1 writes the chosen entry into the host field, and any other value writes it into the
     * server field.
     */
    private void setHost(int type) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_us_server, null);
        // This picker is kept in hostDialog, apart from the progress dialog, and nothing opens
        // while that one is showing.
        if (dialogFragment == null) {
            hostDialog = CircleDialogUtils.showCommentBodyView(this, inflate, "", getSupportFragmentManager(), new OnCreateBodyViewListener() {
                @Override
                public void onCreateBodyView(View view) {
                    final List<String> list = Arrays.asList(servers);
                    RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
                    recyclerview.setLayoutManager(new LinearLayoutManager(WITWiFiConfigActivity.this, RecyclerView.VERTICAL, false));
                    ComenStringAdapter adapter = new ComenStringAdapter(R.layout.item_server_url, list);
                    recyclerview.setAdapter(adapter);
                    // Picking an entry fills the field and dismisses the picker; hostDialog is
                    // nulled for the next call.
                    adapter.setOnItemClickListener((adapter1, view1, position) -> {
                        String item = adapter.getItem(position);
                        if (type == 1) {
                            etHost.setText(item);
                        } else {
                            etServer.setText(item);
                        }
                        hostDialog.dismiss();
                        hostDialog = null;
                    });

                }
            }, Gravity.CENTER, 0.8f, 0.5f, false);
        }
    }


    /**
     * Registered while the activity is being constructed. A RESULT_OK with data copies the
     * "wifiName" extra into the SSID field, and a cancelled picker leaves the field as it was.
     */
    private ActivityResultLauncher myLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        Intent data = result.getData();
        if (result.getResultCode() == RESULT_OK && data != null) {
            String wifiName = data.getStringExtra("wifiName");
            tvSsid.setText(wifiName);
        }
    });

    /**
     * The SSID field stays editable, so the list is only a shortcut.
     */
    private void toGetssid() {
        Intent intent = new Intent(this, WiFiListActivity.class);
        myLauncher.launch(intent);
    }

    /**
     * 切换密码显示
     */
    public void clickPasswordSwitch() {
        // Each tap flips passwordOn, and the input type switches between the visible and masked
        // password variants.
        passwordOn = !passwordOn;
        if (passwordOn) {
            ivSwitchPassword.setImageResource(R.drawable.icon_signin_see);
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            ivSwitchPassword.setImageResource(R.drawable.icon_signin_see_not);
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so it is put back at the end when the field
        // has text.
        if (etPassword.getText().length() > 0) {
            etPassword.setSelection(etPassword.getText().length());
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer, closes the socket and clears queued messages so no callback reaches
        // this activity after it is destroyed.
        super.onDestroy();
        stopFreshTimer();
        if (mClientUtil != null) {
            SocketClientUtil.close(mClientUtil);
            mClientUtil = null;
        }
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request code 109 runs config again with whatever the fields hold now.
        if (requestCode == 109 && resultCode == RESULT_OK) {
            config();
        }
    }
}
