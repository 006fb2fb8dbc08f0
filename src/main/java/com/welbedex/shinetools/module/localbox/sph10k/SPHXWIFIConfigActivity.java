/*
 * Runs a setup screen that sends Wi-Fi, LAN or 4G connection settings to a device over a socket,
 * using Modbus register reads and writes. On start it connects through SocketClientUtil, and the
 * results arrive as Handler messages. A successful connect triggers a read of registers
 * 24302–24343, which fills in the SSID and host fields. Pressing next checks the form, packs the
 * fields into registerValues and starts a step machine keyed by currenStep; parserData receives
 * every reply and sends the next request for the selected mode. The configing flag and a countdown
 * timer bound each run. Success, failure, timeout and user cancel all clear configing, stop the
 * timer and dismiss the progress dialog.
 */
package com.welbedex.shinetools.module.localbox.sph10k;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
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
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.localbox.ustool.WiFiListActivity;
import com.welbedex.shinetools.module.localbox.ustool.dialog.HintDialog;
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

public class SPHXWIFIConfigActivity extends BaseActivity {
    /**
     * Device type code taken from the "dtc" intent extra. For users who cannot edit the server
     * fields, initViews uses it to choose the default host: 21100 and a null value give one
     * default, and any other value gives the other.
     */
    public String dtc;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.iv_type_wifi)
    ImageView ivTypeWifi;
    @BindView(R.id.ll_type_wifi)
    LinearLayout llTypeWifi;
    @BindView(R.id.tv_type_wifi)
    AppCompatTextView tvTypeWifi;
    @BindView(R.id.iv_type_lan)
    ImageView ivTypeLan;
    @BindView(R.id.ll_type_lan)
    LinearLayout llTypeLan;
    @BindView(R.id.tv_type_lan)
    AppCompatTextView tvTypeLan;
    @BindView(R.id.iv_type_4g)
    ImageView ivType4g;
    @BindView(R.id.ll_type_4g)
    LinearLayout llType4g;
    @BindView(R.id.tv_type_4g)
    AppCompatTextView tvType4g;
    @BindView(R.id.tv_choose_type)
    TextView tvChooseType;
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
    @BindView(R.id.tv_server_url)
    TextView tvServerUrl;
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
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.cl_select)
    ConstraintLayout clSelect;
    @BindView(R.id.cl_server)
    ConstraintLayout clServer;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.tv_cable_tips)
    TextView tvCableTips;

    /**
     * Shared by the configuration progress dialog and the server pick list. Each one is created
     * only when this field is null and sets it back to null when dismissed, so this field holds at
     * most one of them at a time.
     */
    private DialogFragment dialogFragment;

    /**
     * These views belong to the progress dialog and are looked up again from a newly inflated
     * layout on every showDialogFragment call; the success dialog also reassigns btnCancel.
     */
    private TextView btnCancel;
    private TextView tvTime;
    private TextView tvLoadingTips, tvConfirm, tvCancelConfirmTip;
    private View viewLine;

    /**
     * type comes from the "device_type" extra, and the value 4 sends success and failure to
     * SPHXToolsActivity. flag is the selected connection mode (1 Wi-Fi, 2 LAN, 3 4G), set by
     * setSeletPowerType; it starts at 1 and chooses the request chain and the failure messages.
     */
    private int type, flag = 1;

    /**
     * Read from the "deviceType" extra; the success dialog compares it with one model string to
     * decide whether to open the tools screen or only finish.
     */
    private String witType = "";

    /**
     * Holds one read of register 20000, which readStatus polls for the configuration state.
     * servers lists the choices shown by the host pick list.
     */
    private int[][] funs;
    private String[] servers;
    private boolean passwordOn = false;

    /**
     * 配wifi需要存储的数据  大小  198byte
     */
    private byte[] registerValues = new byte[206 - 8];

    /**
     * True only while a configuration run is active. Every step branch in parserData except step 0
     * requires it, and the delayed retries check it again, so clearing it stops the chain of
     * requests.
     */
    private boolean configing = false;
    /**
     * Tells the two uses of the register-20114 read apart. False is the check before writing,
     * where bits 5 and 6 decide whether to send settings. True is the check after writing, where
     * bit 8 means the run is complete.
     */
    private boolean isCheckStatus = false;
    /**
     * Read of register 20114 alone (function code 3). Step 5 uses it for the LAN and 4G checks.
     */
    private int[] funsCable = {3, 20114, 20114};
    /**
     * Seconds left in the progress countdown; the timer decrements it and stopFreshTimer resets it
     * to 0.
     */
    private int countDownSecond = 0;

    private CustomTimer mTimer;

    /**
     * Write of registers 20002 through 20100 with Modbus function code 16. That range is 99
     * registers of 2 bytes each, or 198 bytes, which matches the size of registerValues.
     */
    private int[] nowSet = {16, 20002, 20100};
    /**
     * Single-register write (function code 6) to register 20000. The third element, 1, is placed
     * where the read triples put the end register. It is sent at step 2, after the device accepts
     * the settings block.
     */
    private int[] nowSet2 = {6, 20000, 1};
    /**
     * Read of register 20122, used at step 4 to get the failure code after the status register
     * reports 5.
     */
    private int[] nowSet3 = {3, 20122, 20122};
    /**
     * Read of registers 24302 through 24343 (function code 3), sent at step 0 to fill in the form
     * with what the device already stores.
     */
    private int[] wifiSet = {3, 24302, 24343};

    //表示当前请求的哪一步
    private int currenStep = 1;

    /**
     * Socket client created by connectServer and closed in onPause, onBackPressed and the success
     * path for type 4.
     */
    private SocketClientUtil mClientUtil;

    private boolean isConnect = false;
    /**
     * Set on any step-0 reply. Until it is true, config only repeats the read and does not start a
     * run.
     */
    private boolean isCurrentStep0InitSuccess = false;
    /**
     * Set to false by every sender and back to true when message 7 arrives. userCancelConfig uses
     * it to show the loading dialog while a reply is still due.
     */
    private boolean isReadFinish = true;
    /**
     * Controls whether the cancel-confirmation row is visible in the 4G progress dialog; each
     * press of cancel in 4G mode flips it.
     */
    private boolean isShowConfirmCancelDialog = false;

    /**
     * Built on the main looper, so socket events and every postDelayed step run on the UI thread.
     * The message codes handled here are the ones SocketClientUtil posts to this handler.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Log.d("SPHXWIFIConfigActivity", "handleMessage: what=" + what);
            switch (what) {
                case 1:
                    Mydialog.Dismiss();
                    break;
                case 5:
                    // Connection established: mark it and read the stored SSID and host right
                    // away.
                    isConnect = true;
                    sendGetComand();
                    break;
                case 6:
                    isConnect = false;
                    MyControl.showJumpWifiSet(SPHXWIFIConfigActivity.this);
                    break;
                case 7:
                    // A reply frame arrived. Mark the read as finished, then pass the bytes to the
                    // step machine. BtnDelayUtil.receiveMessage pairs with the sendMessageWrite
                    // call in sendGetComand.
                    isReadFinish = true;
                    BtnDelayUtil.receiveMessage(this);
                    byte[] request = (byte[]) msg.obj;
                    parserData(request);
                    break;
                case -1:
                case 0:
                case 13:
                    // Connection lost or failed. Close both loading dialogs, stop the countdown
                    // and drop any progress dialog; configing is cleared only when a progress
                    // dialog existed. Then prompt for the Wi-Fi settings and reconnect, which
                    // shows the loading dialog again.
                    isConnect = false;
                    DialogUtils.getInstance().closeLoadingDialog();
                    Mydialog.Dismiss();
                    stopFreshTimer();
                    if (dialogFragment != null) {
                        dialogFragment.dismiss();
                        dialogFragment = null;
                        configing = false;
                    }
                    MyControl.showJumpWifiSet(SPHXWIFIConfigActivity.this);
                    connectSendMsg();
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
        // The toolbar back arrow uses the same teardown as the system back key.
        toolbar.setNavigationIcon(R.drawable.icon_return);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitle.setText(R.string.android_key2930);
        // Start in Wi-Fi mode so that flag is 1 and the SSID and password rows are visible.
        setSeletPowerType(1);
        String userName = SharedPreferencesUnit.getInstance(this).get("username");
        dtc = getIntent().getStringExtra("dtc");
        // A case-insensitive match on the stored user name makes the host and server fields
        // editable with pick lists. Otherwise both fields get a fixed default and are disabled.
        if (userName.toUpperCase().contains("GRT")) {
            ivHostPull.setVisibility(View.VISIBLE);
            ivServerPull.setVisibility(View.VISIBLE);
            etHost.setEnabled(true);
            etServer.setEnabled(true);
        } else {
            ivHostPull.setVisibility(View.GONE);
            ivServerPull.setVisibility(View.GONE);
            if (dtc == null) {
                SPHXToolsActivity sphxToolsActivity1 = new SPHXToolsActivity();
                dtc = sphxToolsActivity1.dtc;
            }
            // Both fields get the same default, chosen by dtc as described on the field; a null
            // dtc falls to the same default as 21100.
            if (dtc != null) {
                if (!dtc.equals("21100")) {
                    etHost.setText("server.vendor.example");
                    etServer.setText("server.vendor.example");
                } else {
                    etHost.setText("server-us.vendor.example");
                    etServer.setText("server-us.vendor.example");
                }
            } else {
                etHost.setText("server-us.vendor.example");
                etServer.setText("server-us.vendor.example");
            }

            // Disabled here, but the step-0 reply can still overwrite the text with the host
            // stored on the device.
            etHost.setEnabled(false);
            etServer.setEnabled(false);
        }
    }

    @Override
    protected void initData() {
        ModbusUtil.setLocalDebugMode(2);
        // device_type and deviceType are different extras: an int that decides where success and
        // failure lead, and a model name string.
        type = getIntent().getIntExtra("device_type", 0);
        witType = getIntent().getStringExtra("deviceType");
        servers = new String[]{"server-us.vendor.example", "server.vendor.example", "server.partner.example"};
        funs = new int[][]{{3, 20000, 20000}};

        // Connect as soon as data is ready; message 5 then starts the step-0 read.
        connectSendMsg();
    }

    private void connectSendMsg() {
        // This loading dialog is dismissed by message 1 or by the connection-error branch.
        Mydialog.Show(this);
        connectServer();
    }


    private void connectServer() {
        mClientUtil = SocketClientUtil.newInstance();
        if (mClientUtil != null) {
            // The instance returned here replaces the one from newInstance, and it reports
            // connect, data and error events through mHandler.
            mClientUtil = SocketClientUtil.connectServer(mHandler);
        }
    }

    /**
     * 发送读指令
     */
    private void sendGetComand() {
        try {
            // Step 0 is set first so the reply goes to the prefill branch of parserData, which
            // does not require configing.
            currenStep = 0;
            BtnDelayUtil.sendMessageWrite(mHandler);
            // sendMsgToServer returns the frame it sent, which is logged as hex. Exceptions are
            // only printed, so a failed send leaves step 0 waiting for a reply that may never
            // arrive.
            byte[] sendByte = SocketClientUtil.sendMsgToServer(mClientUtil, wifiSet);
            LogUtil.i("sendSetComand：" + SocketClientUtil.bytesToHexString(sendByte));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析数据
     *
     * @param request
     */
    private void parserData(byte[] request) {
        // Step 1 handles the reply to the 198-byte settings write. Only the Wi-Fi chain and the
        // LAN chain after its 20114 check reach it.
        if (currenStep == 1 && configing) {//配置状态  开始配置wifi账号阶段
            try {
                // checkReceiverFull10 validates a write-multiple reply, while step 2 uses
                // checkReceiverFull for the single-register write.
                boolean check = MaxUtil.checkReceiverFull10(request);
                LogUtil.i("=============检测内容正确开始写20000=============");
                if (check) {
                    if (mHandler != null) {
                        //延时两秒发送写指令
                        mHandler.postDelayed(this::sendWriteComand, 2000);
                    }
                } else {
                    // The failure message depends on the mode: Wi-Fi points to the router
                    // credentials, LAN to the wiring and network.
                    if (flag == 1) {
                        configFail(getString(R.string.android_key2955), getString(R.string.请检查配置页面中输入的路由器用户名和密码是否正确));
                    } else if (flag == 2) {
                        configFail(getString(R.string.android_key2955), getString(R.string.please_check_whether_the_wiring_and_network_are_normal));
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (currenStep == 2 && configing) {//配置状态，只写了20000  现在看是否下发成功
            try {
                boolean check = MaxUtil.checkReceiverFull(request);
                if (check) {
                    LogUtil.i("=======20000下发成功开始读状态=============");
                    if (flag == 1) {
                        mHandler.postDelayed(this::readStatus, 2000);
                    } else {
                        send20114(true);
                    }
                } else {
                    if (flag == 1) {
                        configFail(getString(R.string.android_key2955), getString(R.string.请检查配置页面中输入的路由器用户名和密码是否正确));
                    } else if (flag == 2) {
                        configFail(getString(R.string.android_key2955), getString(R.string.please_check_whether_the_wiring_and_network_are_normal));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (currenStep == 3 && configing) {// 配置状态 读状态的阶段
            try {
                // If a frame fails checkModbus, nothing is sent, so the run waits until the
                // countdown expires. The same holds for steps 4 to 6.
                boolean check = ModbusUtil.checkModbus(request);
                if (check) {
                    byte[] value = RegisterParseUtil.removePro17(request);
                    int status = MaxWifiParseUtil.obtainValueOne(value);
                    LogUtil.i("接收status状态==" + status);
                    // Status 4 means success and 5 means read the failure code; any other value
                    // polls again one second later while configing. For example, a run of 2, 2, 4
                    // gives two one-second retries and then the success dialog.
                    if (status == 4 || status == 5) {
                        if (status == 4) {
                            //配置完成，跳转成功界面
                            showConfigSuccess();
                        } else {
                            //读失败原因
                            readError();
                        }
                    } else if (configing) {
                        mHandler.postDelayed(this::readStatus, 1000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (currenStep == 4 && configing) {// 配置状态读取失败原因
            try {
                boolean check = ModbusUtil.checkModbus(request);
                if (check) {
                    byte[] value = RegisterParseUtil.removePro17(request);
                    int status = MaxWifiParseUtil.obtainValueOne(value);
                    LogUtil.i("接收status状态==" + status);
                    // A failure code of 0 is still treated as success; any other code ends the run
                    // with the credentials message.
                    if (status == 0) {
                        showConfigSuccess();
                    } else {
                        configFail(getString(R.string.android_key2955), getString(R.string.请检查配置页面中输入的路由器用户名和密码是否正确));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (currenStep == 5 && configing) {// 配置状态 读取20114的阶段
            try {
                boolean check = ModbusUtil.checkModbus(request);
                if (check) {
                    byte[] value = RegisterParseUtil.removePro17(request);
                    int check20114 = MaxWifiParseUtil.obtainValueOne(value);
                    LogUtil.i("返回值：" + check20114);
                    // The value is turned into 16 binary characters and reversed, so index n is
                    // read as bit n counting from the least significant end, assuming intToBinary
                    // writes the most significant bit first. For example, 96 (0x0060) sets indices
                    // 5 and 6.
                    char[] chars = CommenUtils.intToBinary(check20114, 16).toCharArray();
                    LogUtil.i("反转之前：" + Arrays.toString(chars));
                    char[] newChars = CommenUtils.reverse(chars, chars.length);
                    LogUtil.i("反转之后：" + Arrays.toString(newChars));
                    String bit5 = String.valueOf(newChars[5]);
                    String bit6 = String.valueOf(newChars[6]);
                    String bit8 = String.valueOf(newChars[8]);
                    // Before the write, both bit 5 and bit 6 must be 1 to send the settings block,
                    // otherwise the run fails. After the write, bit 8 means success; if it is not
                    // set, the read repeats every second.
                    if (!isCheckStatus) {
                        if ("1".equals(bit5) && "1".equals(bit6)) {
                            sendSetComand();
                        } else {
                            configFail(getString(R.string.android_key2955), getString(R.string.please_check_whether_the_wiring_and_network_are_normal));
                        }
                    } else {
                        if ("1".equals(bit8)) {
                            showConfigSuccess();
                        } else {
                            if (configing) {
                                mHandler.postDelayed(() -> send20114(true), 1000);
                            }

                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (currenStep == 0) {
            // 读24302-24343 wifi账号和服务器地址
            isCurrentStep0InitSuccess = true;
            // Taking the last argument as a register count, the two spans cover the whole read: 17
            // registers from 24302 end at 24318, and 25 from 24319 end at 24343, the last register
            // in wifiSet.
            byte[] removePro = RegisterParseUtil.removePro17(request);
            String wifiName = MaxWifiParseUtil.bytesToString(MaxWifiParseUtil.subBytesByResgister(removePro, 24302, 24302, 17));
            String hostName = MaxWifiParseUtil.bytesToString(MaxWifiParseUtil.subBytesByResgister(removePro, 24302, 24319, 25));
            // An empty decoded string leaves the current field text, so the defaults from
            // initViews remain.
            if (!TextUtils.isEmpty(wifiName)) {
                tvSsid.setText(wifiName);
            }
            if (!TextUtils.isEmpty(hostName)) {
                etHost.setText(hostName);
                etServer.setText(hostName);
            }
            DialogUtils.getInstance().closeLoadingDialog();
        } else if (currenStep == 6 && configing) {// 20111
            // Step 6 is the 4G chain's first read. Register 20111 equal to 2 moves on to the bit-8
            // wait on 20114; any other value reads 20111 again after one second while configing.
            boolean check = ModbusUtil.checkModbus(request);
            if (check) {
                byte[] status = RegisterParseUtil.removePro17(request);
                int result = MaxWifiParseUtil.obtainValueOne(status);
                if (result == 2) {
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
     * Stores the mode in flag, highlights the chosen ring and label, and sets the tip text. Mode 1
     * shows the SSID and password rows, and modes 2 and 3 hide them with GONE. Any other value
     * only changes flag.
     */
    private void setSeletPowerType(int type) {
        this.flag = type;
        switch (type) {
            case 1:
                ivTypeWifi.setImageResource(R.drawable.shape_circle_blue_ring);
                ivTypeLan.setImageResource(R.drawable.shape_circle_gray_ring);
                ivType4g.setImageResource(R.drawable.shape_circle_gray_ring);
                tvTypeWifi.setTextColor(ContextCompat.getColor(this, R.color.title_bg_white));
                tvTypeLan.setTextColor(ContextCompat.getColor(this, R.color.content_bg_white));
                tvType4g.setTextColor(ContextCompat.getColor(this, R.color.content_bg_white));
                CommenUtils.showAllView(ivWifi, tvSsid, ivSwitchWifi, vLineSsid, ivPassword, etPassword, ivSwitchPassword, vLinePassword);
                tvCableTips.setText(R.string.wifi_config_tip);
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

    /**
     * ButterKnife routes every clickable view in the form here. The two pull icons are visible
     * only to users whose host fields are editable.
     */
    @OnClick({R.id.iv_host_pull, R.id.iv_server_pull, R.id.iv_switch_wifi, R.id.iv_switch_password, R.id.btn_next, R.id.ll_type_wifi, R.id.ll_type_lan, R.id.ll_type_4g})
    public void onViewClicked(View view) {
        switch (view.getId()) {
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
            case R.id.btn_next:
                config();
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

        }
    }

    /**
     * Wi-Fi mode requires all four fields. LAN and 4G need only host and server, and fixed SSID
     * and password strings are packed in place of the hidden fields.
     */
    private void config() {
        String wifiName = tvSsid.getText().toString();
        String wifiPw = etPassword.getText().toString();
        String hostName = etHost.getText().toString();
        String server = etServer.getText().toString();

        if (flag == 1) {
            if (TextUtils.isEmpty(wifiName)) {
                toast(getString(R.string.android_key1896));
                return;
            }
            if (TextUtils.isEmpty(wifiPw)) {
                toast(getString(R.string.android_key1897));
                return;
            }
            if (TextUtils.isEmpty(hostName)) {
                toast(getString(R.string.请输入Hostname));
                return;
            }
            if (TextUtils.isEmpty(server)) {
                toast(getString(R.string.请输入Server));
                return;
            }
        } else {
            if (TextUtils.isEmpty(hostName)) {
                toast(getString(R.string.请输入Hostname));
                return;
            }
            if (TextUtils.isEmpty(server)) {
                toast(getString(R.string.请输入Server));
                return;
            }
            wifiName = "Welbedex";
            wifiPw = "Welbedex";
        }

        // The buffer is laid out as SSID bytes 0–31, password 32–47, host 48–147 and server
        // 148–197. Each field is cut to its width or padded with zeros. For example, a four-byte
        // SSID fills bytes 0–3 and zeroes 4–31. getBytes uses the default charset, so non-ASCII
        // characters take more than one byte each.
        byte[] sourceSSid = wifiName.getBytes();
        int ssidSize = sourceSSid.length;
        for (int i = 0; i < 32; i++) {
            if (i < ssidSize) {
                registerValues[i] = sourceSSid[i];
            } else {
                registerValues[i] = 0;
            }
        }
        byte[] destPassArray = wifiPw.getBytes();
        int destSize = destPassArray.length;
        for (int i = 0; i < 16; i++) {
            if (i < destSize) {
                registerValues[32 + i] = destPassArray[i];
            } else {
                registerValues[32 + i] = 0;
            }
        }
        byte[] sourceAccountArray = hostName.getBytes();
        int accountSize = sourceAccountArray.length;
        for (int i = 0; i < 100; i++) {
            if (i < accountSize) {
                registerValues[32 + 16 + i] = sourceAccountArray[i];
            } else {
                registerValues[32 + 16 + i] = 0;
            }
        }
        byte[] sourcePassArray = server.getBytes();
        int passSize = sourcePassArray.length;
        for (int i = 0; i < 50; i++) {
            if (i < passSize) {
                registerValues[32 + 16 + 100 + i] = sourcePassArray[i];
            } else {
                registerValues[32 + 16 + 100 + i] = 0;
            }
        }
        // If the step-0 read has not succeeded yet, this press only repeats that read, and the
        // user must press again to start.
        if (!isCurrentStep0InitSuccess) {
            sendGetComand();
        } else {
            configing = true;
            //每种配网的  显示配网倒计时的时间
            int time = 60;//4G模式下为5分钟
            // For example, Wi-Fi and LAN count down from 60 seconds and 4G from 300.
            if (flag == 3) {
                time = 300;
            }
            showDialogFragment(time);
            if(flag!=3){
                tvLoadingTips.setText(R.string.android_key2946);
            }else{
                tvLoadingTips.setText(R.string.The_cellular_network_is_being_activated);
            }
            // Each mode starts a different chain: Wi-Fi writes at once (step 1), LAN first checks
            // bits 5 and 6 of 20114 (step 5), and 4G waits on 20111 (step 6).
            if (flag == 1) {
                sendSetComand();
            } else if (flag == 2) {
                send20114(false);
            } else if (flag == 3) {
                send20111();
            }
        }
    }

    /**
     * Inflates a new body and rebinds the dialog fields, but creates the dialog only when
     * dialogFragment is null. The countdown text is then set and a new timer is started for this
     * run.
     */
    public void showDialogFragment(int time) {
        isShowConfirmCancelDialog = false;
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_us_config_datalog, null);
        tvTime = view.findViewById(R.id.tv_time);
        tvLoadingTips = view.findViewById(R.id.loading_tips);

        btnCancel = view.findViewById(R.id.tv_cancel);
        tvTime = view.findViewById(R.id.tv_time);
        viewLine = view.findViewById(R.id.view_line);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvCancelConfirmTip = view.findViewById(R.id.tv_cancel_confirm_tip);
        if (dialogFragment == null) {
            dialogFragment = CircleDialogUtils.showCommentBodyView(this, view, "", getSupportFragmentManager(), new OnCreateBodyViewListener() {
                @Override
                public void onCreateBodyView(View dialogView) {
                    // The confirmation row starts hidden because isShowConfirmCancelDialog was
                    // just reset to false.
                    showCountDownOrConfirmDialog();
                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            userCancelConfig();
                        }
                    });
                    // In 4G mode, cancel first shows or hides the confirmation row, and only the
                    // confirm button ends the run; in the other modes cancel ends it at once.
                    btnCancel.setOnClickListener(view -> {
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
        showCountDownTime(time);
        startFreshTimer(time);

    }

    /**
     * Shows whole seconds with an "S" suffix, for example 60 as "60S".
     */
    private void showCountDownTime(int time) {
        String timeShow = time + "S";
        tvTime.setText(timeShow);
    }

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
     * Stops the run on the phone only: the dialog is closed, configing is cleared, the timer is
     * stopped and all pending delayed steps are removed. Nothing is sent to the device.
     */
    private void userCancelConfig() {
        dialogDissmiss();
        configing = false;
        stopFreshTimer();
        mHandler.removeCallbacksAndMessages(null);
        // A reply may still arrive for the request in flight, so the loading dialog stays up until
        // message 1 or an error dismisses it.
        if (!isReadFinish) {
            Mydialog.Show(SPHXWIFIConfigActivity.this);
        }
    }

    /**
     * Dismiss exceptions are caught so that cleanup can go on, for example when the dialog's
     * fragment state has already been torn down.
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
     * Holds the success dialog; the null check in showSuccessDialog stops it from being stacked.
     */
    private DialogFragment errorDialog;

    /**
     * 配置成功框
     */
    public void showSuccessDialog() {
        // Built once per success. Its OK button clears this field, so a later run can show the
        // dialog again.
        if (errorDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_config_success, null);
            errorDialog = CircleDialogUtils.showCommentBodyView(SPHXWIFIConfigActivity.this, view, "", getSupportFragmentManager(), new OnCreateBodyViewListener() {
                @Override
                public void onCreateBodyView(View view) {
                    btnCancel = view.findViewById(R.id.tv_cancel);
                    btnCancel.setText(R.string.all_ok);
                    ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.all_success);
                    ((TextView) view.findViewById(R.id.loading_tips)).setText(R.string.network_config_success);
                    btnCancel = view.findViewById(R.id.tv_cancel);
                    btnCancel.setOnClickListener(view1 -> {
                        errorDialog.dismiss();
                        errorDialog = null;
                        // Only type 4 leaves the screen after success: it closes the socket, then
                        // opens the tools screen for one model or otherwise finishes. Other types
                        // dismiss the dialog and stay here.
                        if (isFromOnKeyCreatePlant()) {
                            if (mClientUtil != null) {
                                SocketClientUtil.close(mClientUtil);
                                mClientUtil = null;
                            }
                            if (witType.equals("SPH 10K TL-X")) {
                                Intent intent = new Intent(SPHXWIFIConfigActivity.this, SPHXToolsActivity.class);
                                intent.putExtra("device_type", type);
                                intent.putExtra("title", "SPH 10000TL-HU-US");
                                intent.putExtra("deviceType", "SPH 10K TL-X");
                                intent.putExtra("dtc", "21100");
                                startActivity(intent);
                                finish();
                            } else {
                                finish();
                            }
                        }

                    });
                }
            }, Gravity.CENTER, 0.8f, 0.5f, false);
        }
    }

    /**
     * device_type value 4 selects the redirecting paths in both the success and failure handlers.
     */
    private boolean isFromOnKeyCreatePlant() {
        return type == 4;
    }


    /**
     * Step 1 writes the whole packed registerValues block with function 16 over nowSet's register
     * range.
     */
    private void sendSetComand() {
        currenStep = 1;
        byte[] sendByte = ModbusUtil.sendMsgByte10(nowSet[0], nowSet[1], nowSet[2], registerValues);
        isReadFinish = false;
        mClientUtil.sendMsg(sendByte);
    }

    private void sendWriteComand() {
        if (nowSet == null || nowSet[2] == -1) return;
        // Step 2 writes the single value from nowSet2 to register 20000; its reply is handled by
        // the step-2 branch.
        currenStep = 2;
        isReadFinish = false;
        byte[] sendByte = ModbusUtil.sendMsg(nowSet2[0], nowSet2[1], nowSet2[2]);
        mClientUtil.sendMsg(sendByte);
    }

    private void readStatus() {
        // Returns early so that a poll posted earlier does not send once the run has ended.
        if (!configing) {
            return;
        }
        currenStep = 3;
        isReadFinish = false;
        byte[] sendByte = ModbusUtil.sendMsg(funs[0][0], funs[0][1], funs[0][2]);
        mClientUtil.sendMsg(sendByte);
    }

    private void send20114(boolean isCheckStatus) {
        // Also stores the flag in the field, because the step-5 reply branch reads it there to
        // choose between the bit 5/6 check and the bit 8 check.
        this.isCheckStatus = isCheckStatus;
        currenStep = 5;
        isReadFinish = false;
        byte[] sendByte = ModbusUtil.sendMsg(funsCable[0], funsCable[1], funsCable[2]);
        mClientUtil.sendMsg(sendByte);
    }

    private void send20111() {
        currenStep = 6;
        isReadFinish = false;
        // Reads register 20111 alone with function code 3. The triple is built on each call rather
        // than kept in a field.
        int[] fuins = new int[]{3, 20111, 20111};
        byte[] sendByte = ModbusUtil.sendMsg(fuins[0], fuins[1], fuins[2]);
        mClientUtil.sendMsg(sendByte);
    }

    //当前状态为错误状态   去读一下具体的失败原因
    private void readError() {
        currenStep = 4;
        isReadFinish = false;
        byte[] sendByte = ModbusUtil.sendMsg(nowSet3[0], nowSet3[1], nowSet3[2]);
        mClientUtil.sendMsg(sendByte);
    }

    private void startFreshTimer(int time) {
        countDownSecond = time;
        // The timer runs roughly once a second, going by the 1000 ms arguments. From 60, ticks
        // show 59 down to 0, and the 61st tick drives the value negative and fails the run with
        // the message for the current mode.
        mTimer = new CustomTimer(() -> {
            try {

                countDownSecond--;
                if (countDownSecond < 0) {
                    if (flag == 1) {
                        configFail(getString(R.string.android_key2955), getString(R.string.请检查配置页面中输入的路由器用户名和密码是否正确));
                    } else if (flag == 2) {
                        configFail(getString(R.string.android_key2955), getString(R.string.please_check_whether_the_wiring_and_network_are_normal));
                    } else if (flag == 3) {
                        configFail(getString(R.string.config_timeout), getString(R.string.config_timeout_4g_tip));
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
        // Resets the counter and destroys the timer; the null check makes repeated calls from
        // several end paths harmless.
        countDownSecond = 0;
        if (mTimer != null) {
            mTimer.timerDestroy();
            mTimer = null;

        }

    }

    /**
     * Ends the run and drops all queued delayed steps. Type 4 then reopens the tools screen with
     * fixed extras and finishes; other types show the title and content in a HintDialog.
     */
    private void configFail(String title, String content) {
        configing = false;
        stopFreshTimer();
        dialogDissmiss();
        mHandler.removeCallbacksAndMessages(null);
        if (isFromOnKeyCreatePlant()) {
            Intent intent = new Intent(SPHXWIFIConfigActivity.this, SPHXToolsActivity.class);
            intent.putExtra("device_type", type);
            intent.putExtra("title", "SPH 10000TL-HU-US");
            intent.putExtra("deviceType", "SPH 10K TL-X");
            intent.putExtra("dtc", "21100");
            startActivity(intent);
            finish();
        } else {
            HintDialog.show(getSupportFragmentManager(), title, content);
        }
    }

    /**
     * 成功
     */
    private void showConfigSuccess() {
        // The timer and progress dialog are cleared before the success dialog opens, so a late
        // tick cannot report failure afterward.
        configing = false;
        stopFreshTimer();
        dialogDissmiss();
        showSuccessDialog();

    }


    /**
     * 设置host  server
     *
     * @param type 1 表示 hostname 2 server
     */
    private void setHost(int type) {
        // Opens only when dialogFragment is null, so it does nothing while a progress dialog is
        // held. type 1 fills the host field and any other value fills the server field; picking an
        // entry dismisses and clears the dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.item_us_server, null);
        if (dialogFragment == null) {
            dialogFragment = CircleDialogUtils.showCommentBodyView(this, view, "", getSupportFragmentManager(), (OnCreateBodyViewListener) view1 -> {
                List<String> sourceData = Arrays.asList(servers);
                RecyclerView recyclerView = view1.findViewById(R.id.recyclerview);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SPHXWIFIConfigActivity.this, RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);
                ComenStringAdapter adapter = new ComenStringAdapter(R.layout.item_server_url, sourceData);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener((adapter1, view2, position) -> {
                    String value = adapter.getItem(position);
                    if (type == 1) {
                        etHost.setText(value);
                    } else {
                        etServer.setText(value);
                    }
                    dialogFragment.dismiss();
                    dialogFragment = null;

                });
            }, Gravity.CENTER, 0.8f, 0.5f, false);
        }
    }

    private void toGetssid() {
        Intent intent = new Intent(SPHXWIFIConfigActivity.this, WiFiListActivity.class);
        // The result arrives in myLauncher, which fills the SSID field.
        myLauncher.launch(intent);
    }

    /**
     * Only a RESULT_OK result with data replaces the SSID, using the "wifiName" extra; a cancelled
     * pick keeps the current text.
     */
    private ActivityResultLauncher myLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        Intent data = result.getData();
        if (result.getResultCode() == RESULT_OK) {
            if (data != null) {
                String ssid = data.getStringExtra("wifiName");
                tvSsid.setText(ssid);
            }
        }
    });

    /**
     * 密码显示切换按钮
     */
    public void clickPasswordSwitch() {
        // Toggles between the visible-password and hidden-password input types and swaps the eye
        // icon to match.
        passwordOn = !passwordOn;
        if (passwordOn) {
            ivSwitchPassword.setImageResource(R.drawable.icon_signin_see);
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            ivSwitchPassword.setImageResource(R.drawable.icon_signin_see_not);
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        // Changing the input type can move the cursor, so it is put back at the end of any text.
        if (etPassword.getText().length() > 0) {
            etPassword.setSelection(etPassword.getText().length());
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The socket is closed whenever the screen leaves the foreground, and nothing shown here
        // reopens it on return.
        SocketClientUtil.close(mClientUtil);
    }

    @Override
    public void onBackPressed() {
        // Closes the socket and sets mHandler to null so no queued step runs after leaving. The
        // null check makes a second call skip this block.
        super.onBackPressed();
        if (mHandler != null) {
            SocketClientUtil.close(mClientUtil);
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mHandler may already be null after onBackPressed, hence the check before removing
        // callbacks.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
