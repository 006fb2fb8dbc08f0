/*
 * Drives a device through network setup over a socket, using Modbus register commands, for router
 * Wi-Fi, wired or 4G mode as chosen by the "flag" extra. initData opens the socket, and the
 * ConnectHandler's connect-success callback runs config. config packs the settings into
 * registerValues and sends the first command. Every reply arrives in parserData, which branches on
 * currenStep (the step recorded by the last send method) and then sends the next command,
 * schedules a delayed re-poll on mHandler, or shows the success or failure screen. The configing
 * flag gates most reply branches, and a one-second countdown timer ends the run with a failure
 * once it passes zero.
 */
package com.welbedex.shinetools.addstation.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.localbox.ustool.USToolsMainActivityV2;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.timer.CustomTimer;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.DialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;

import java.util.Arrays;

public class StationWifiConfigActivity extends BaseActivity {

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.textStationWifiConfigLoad)
    TextView tvTime;
    @BindView(R.id.textStationWifiConfigContent)
    TextView tvLoadingTips;
    @BindView(R.id.textStationWifiConfigErrTitle)
    TextView textErrTitle;
    @BindView(R.id.textStationWifiConfigErrInfo)
    TextView textErrInfo;
    @BindView(R.id.btStationWifiConfigRetry)
    Button btStationWifiConfigRetry;

    @BindView(R.id.layoutProgress)
    ConstraintLayout layoutProgress;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imgStationWifiConfigIcon)
    ImageView imgStatusIcon;
    @BindView(R.id.imgStationWifiConfigErr)
    ImageView imgErrIcon;
    @BindView(R.id.layoutStationWifiConfigMain)
    ConstraintLayout layoutConfigMain;
    @BindView(R.id.layoutStationWifiConfigResult)
    ConstraintLayout layoutConfigResult;


    @BindView(R.id.layoutJump)
    ConstraintLayout layoutConfigSkip;

    /**
     * Chooses the command sequence in config and parserData and the countdown length in
     * startTimer; initData overwrites this default from the intent.
     */
    private int connectMode=1;

    /**
     * Set true only by showConfigSuccess and false by configFail; it decides whether the result
     * button leaves for StationActivity or retries.
     */
    private boolean isSuccess = false;
    @BindView(R.id.viewProgress)
    View viewProgress;

    /**
     * Payload for the write of registers 20002 to 20100, which is 99 registers of two bytes each,
     * so 198 bytes; config fills it as four zero-padded fields.
     */
    private byte[] registerValues = new byte[198];
    /**
     * True from the end of config until success, failure or cancel; reply branches for steps 1 to
     * 6 and the queued re-polls check it, so replies arriving after the run ends are dropped.
     */
    private boolean configing = false;

    private TextView btnCancel,tvCancelConfirmTip;
    private TextView tvConfirm;
    private View viewLine;

    private SocketManager socketManager;

    /**
     * Purpose of the latest read of register 20114: false for the link check before settings are
     * written, true for the wait after the device reports joining.
     */
    private boolean isCheckStatus = false;
    /**
     * True while a 4G run keeps waiting for gprsBit instead of failing at once; checkSIMNum
     * records whether the single write to register 648 has gone out.
     */
    private boolean isCheckSIMing = false;
    private int checkSIMNum = 0;

    private DialogFragment dialogFragment;
    private DialogFragment errorDialog;

    /**
     * Seconds left on screen; each timer tick decrements it, and stopFreshTimer resets it to 0.
     */
    private int countDownSecond = 0;
    /**
     * Each array is {function code, start register, end register or value}: standard Modbus code
     * 16 writes registers 20002 to 20100, code 6 writes the value 1 to register 20000, and code 3
     * reads register 20122.
     */
    private int[] writeNetworkCommand = {16, 20002, 20100};
    private int[] startJoinCommand = {6, 20000, 1};
    private int[] readErrorCommand = {3, 20122, 20122};
    /**
     * funs[0] reads register 20000 and is polled in step 3.
     */
    private int[][] funs;


    private String wifiName;
    private String wifiPassword;

    private int[] wifiSet = {3, 24302, 24343};


    //设置状态码获取
    private int[] funsCable = new int[]{3, 20114, 20114};

    /**
     * Tells which command the next reply answers: 1 settings write, 2 write of 20000, 3 read of
     * 20000, 4 read of 20122, 5 read of 20114, 6 read of 20111, 7 write of 648. Each send method
     * sets it before sending.
     */
    private int currenStep = 1;

    private boolean isCurrentStep0InitSuccess = false;
    /**
     * Each send method sets this false; userCancelConfig shows a loading dialog while it is false.
     */
    private boolean isReadFinish = true;

    @Override
    protected void initViews() {
        toolbar.setNavigationIcon(R.drawable.icon_return);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitConfirmDialog();
            }
        });
        tvTitle.setText(R.string.android_key2930);

        DisplayMetrics dm = new DisplayMetrics();//获取屏幕信息
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        // Slides the progress bar from x 0 to screenWidth − 100 px; for example, a 1080 px screen
        // gives 980 px.
        TranslateAnimation animation = new TranslateAnimation(0.0f,screenWidth-100,0.0f,0.0f);

        animation.setDuration(3000);

        // A repeat count of 100 plays the animation 101 times, about 303 s at 3 s each, which is
        // longer than the 300 s 4G countdown.
        animation.setRepeatCount(100);

        animation.setRepeatMode(Animation.RESTART);

         viewProgress.startAnimation(animation);
    }

    @Override
    protected void initData() {
        socketManager = new SocketManager(this);
        connectMode = getIntent().getIntExtra("flag",1);//连接模式：1.路由器WIFI,2.有线网络，3.4G模式
        wifiName = getIntent().getStringExtra("wifiName");
        wifiPassword = getIntent().getStringExtra("wifiPassword");
        // Single status read of register 20000 used by readStatus.
        funs = new int[][]{{3, 20000, 20000}};
        connect();
    }

    /**
     * Connect success starts config. A connect or send failure drops the socket and hands off to
     * MyControl.showJumpWifiSet. Byte replies go to parserData, and the text callbacks do nothing.
     */
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            config();
        }

        @Override
        public void connectFail() {

            socketManager.disConnectSocket();
            MyControl.showJumpWifiSet(StationWifiConfigActivity.this);

        }

        @Override
        public void sendMsgFail() {
            socketManager.disConnectSocket();

            MyControl.showJumpWifiSet(StationWifiConfigActivity.this);

        }

        @Override
        public void receiveMessage(String message) {

        }

        @Override
        public void sendMessage(String message) {

        }

        @Override
        public void receveByteMessage(byte[] message) {

            parserData(message);

        }

        @Override
        public void socketClose() {

        }
    };


    public void connect() {

        // The handler is registered before connecting so that the first callbacks reach it.
        socketManager.onConect(connectHandler);
        DialogUtils.getInstance().closeLoadingDialog();
        // Connects after 100 ms on a Handler for the calling thread's looper, while startTimer
        // runs at once, so the countdown also covers the connect time.
        new Handler().postDelayed(()->{
            socketManager.connectSocket();
        },100);
        startTimer();
    }

    /**
     * Routes each reply by currenStep. Exceptions are printed and the reply is dropped, which
     * leaves the countdown to end a stalled run.
     */
    private void parserData(byte[] values) {

        if (currenStep == 1 && configing) {
            try {

                // The step 1 reply answers the function-16 settings write; if it checks out, the
                // start write follows. A failure message appears only in modes 1 and 2, so in mode
                // 3 a bad reply is left to the countdown.
                boolean isContentValues = MaxUtil.checkReceiverFull10(values);

                LogUtil.i("=============检测内容正确开始写20000=============");
                if (isContentValues) {


                    sendWriteComand();

                } else {

                    if (connectMode == 1) {
                        configFail(getString(R.string.android_key2955),
                                getString(R.string.请检查配置页面中输入的路由器用户名和密码是否正确), 1);
                    } else if (connectMode == 2) {
                        configFail(getString(R.string.android_key2955),
                                getString(R.string.please_check_whether_the_wiring_and_network_are_normal), 1);
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (currenStep == 2 && configing) {
            try {

                // The step 2 reply answers the write of 1 to register 20000; if accepted, status
                // polling of 20000 begins.
                boolean valuesResult = MaxUtil.checkReceiverFull(values);


                if (valuesResult) {
                    LogUtil.i("=======20000下发成功开始读状态=============");
                    readStatus();

                } else {

                    if (connectMode == 1) {
                        configFail(getString(R.string.android_key2955),
                                getString(R.string.请检查配置页面中输入的路由器用户名和密码是否正确), 1);
                    } else if (connectMode == 2) {
                        configFail(getString(R.string.android_key2955),
                                getString(R.string.please_check_whether_the_wiring_and_network_are_normal), 1);
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (currenStep == 3 && configing) {
            try {

                boolean isContentValues = ModbusUtil.checkModbus(values);
                if (isContentValues) {
                    // Value read back from register 20000; 4 counts as joined. Mode 1 ends there,
                    // while modes 2 and 3 go on to the 20114 wait with isCheckStatus true.
                    int status = MaxWifiParseUtil.obtainValueOne(RegisterParseUtil.removePro17(values));

                    LogUtil.i("接收status状态==" + status);
                    if (status == 4) {
                        if (connectMode == 1) {
                            showConfigSuccess();
                        }  else if (connectMode == 2) {
                            tvLoadingTips.setText(R.string.connect_lan);
                            send20114(true);

                        } else {
                            tvLoadingTips.setText(R.string.connect_4g);
                            send20114(true);
                        }

                    } else {
                        // Any other status re-reads 20000 after 1 s, so polling continues until it
                        // reads 4 or the countdown fails the run.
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

                boolean isContentValues = ModbusUtil.checkModbus(values);
                if (isContentValues) {

                    int status = MaxWifiParseUtil.obtainValueOne(RegisterParseUtil.removePro17(values));

                    LogUtil.i("接收status状态==" + status);
                    // In step 4, 0 means success. Any other code is shown with its text from
                    // getErrorMsgByCode; for example, 23 displays ":23" followed by the
                    // config_error23 string.
                    if (status == 0) {
                        showConfigSuccess();

                    } else {

                        String errorMsg = getErrorMsgByCode(status);

                        configFail(getString(R.string.android_key2955), getString(R.string.请检查配置页面中输入的路由器用户名和密码是否正确) + "\n" + getString(R.string.off_grid_box6) + ":" + status+"  "+errorMsg, 1);

                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (currenStep == 5 && configing) {
            try {

                boolean isContentValues = ModbusUtil.checkModbus(values);
                if (isContentValues) {

                    int status = MaxWifiParseUtil.obtainValueOne(RegisterParseUtil.removePro17(values));

                    LogUtil.i("返回值：" + status);
                    // The status is turned into a 16-character bit string and reversed, and
                    // indexes 2, 3, 5, 6 and 8 are read as the named bits. If the string is
                    // most-significant-first, index n is the bit worth 2^n, so a status of 32 sets
                    // cableBit to "1".
                    String binaryString = CommenUtils.intToBinary(status, 16);


                    char[] ch = binaryString.toCharArray();

                    LogUtil.i("反转之前：" + Arrays.toString(ch));
                    char[] result = CommenUtils.reverse(ch, ch.length);
                    LogUtil.i("反转之后：" + Arrays.toString(result));
                    String wifiBit = String.valueOf(result[2]);
                    String gprsBit = String.valueOf(result[3]);
                    String cableBit = String.valueOf(result[5]);
                    String internetBit = String.valueOf(result[6]);
                    String counServerBit = String.valueOf(result[8]);


                    // Link check before settings are written: in wired mode cableBit must be 1,
                    // otherwise gprsBit must be 1, and only then does sendSetComand start the step
                    // 1 write.
                    if (!isCheckStatus) {

                        //判断网络
                        if (connectMode == 2){
                            if ("1".equals(cableBit)) {

                                tvLoadingTips.setText(R.string.android_key2946);

                                sendSetComand();


                            } else {

                                configFail(getString(R.string.android_key2955),getString(R.string.no_lan),1);
                            }
                        } else {
                            if (!"1".equals(gprsBit)) {



                                // While the SIM wait is on, the first miss writes 1 to register
                                // 648 and re-reads 20114 after 5 s, and later misses re-read after
                                // 1 s. Once the timer clears isCheckSIMing, the next miss fails
                                // with no_4g.
                                if (isCheckSIMing){

                                    if (checkSIMNum == 0){

                                        checkSIMNum = 1;
                                        send648();
                                        mHandler.postDelayed(()->{
                                            send20114(false);
                                        },5000);
                                    } else {
                                        mHandler.postDelayed(()->{
                                            send20114(false);
                                        },1000);
                                    }


                                } else {
                                    configFail(getString(R.string.android_key2955), getString(R.string.no_4g), 1);
                                }



                                return;

                            } else {

                                isCheckSIMing = false;
                                tvLoadingTips.setText(R.string.android_key2946);
                                sendSetComand();
                            }
                        }

                    } else {

                        // Wait after joining: wired mode needs internetBit and 4G mode needs
                        // wifiBit, as named. The non-short-circuit & evaluates both sides but
                        // gives the same result as &&. Otherwise 20114 is re-read after 1 s.
                        if ("1".equals(internetBit) & connectMode == 2) {
                            showConfigSuccess();


                        } else if ("1".equals(wifiBit) & connectMode == 3) {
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
            // Marks init success, cuts the name and password fields from the data starting at
            // register 24302, then runs config.
            isCurrentStep0InitSuccess = true;
            byte[] data = RegisterParseUtil.removePro17(values);
            String oldWifiName = MaxWifiParseUtil.bytesToString(MaxWifiParseUtil.subBytesByResgister(data, 24302, 24302, 17));
            String oldWifiPwd = MaxWifiParseUtil.bytesToString(MaxWifiParseUtil.subBytesByResgister(data, 24302, 24319, 25));
            config();

        } else if (currenStep == 6) {

            if (configing && ModbusUtil.checkModbus(values)) {
                int status = MaxWifiParseUtil.obtainValueOne(RegisterParseUtil.removePro17(values));

                // Polls register 20111 each second until it reads 2, then switches to the 20114
                // wait with isCheckStatus true.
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


    /**
     * Opens StationActivity and finishes this screen, so back navigation does not return here.
     */
    private void skip() {
        startActivity(new Intent(this, StationActivity.class));
        finish();
    }

    /**
     * 跳转
     */
    private void skipTip() {
        // The confirm button leaves through skip after 500 ms; the cancel listener does nothing,
        // so the setup keeps running.
        CircleDialogUtils.showCommentDialog(this, getString(R.string.config_skip), getString(R.string.skip_tips),
                getString(R.string.android_key1935),
                getString(R.string.android_key2152), Gravity.CENTER, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Handler().postDelayed(() -> {
                            skip();
                        }, 500);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

    }

    private void config() {

        // Local copies let modes 2 and 3 substitute fixed strings without touching the fields, so
        // a retry in mode 1 still uses the intent values.
        String wifiName = this.wifiName;
        String wifiPassword = this.wifiPassword;

        layoutConfigMain.setVisibility(View.VISIBLE);
        layoutConfigResult.setVisibility(View.GONE);
        if (connectMode == 1) {
            // An empty name or password shows a toast and returns before configing is set, so no
            // command is sent and the countdown keeps running.
            if (TextUtils.isEmpty(wifiName)) {
                toast(getString(R.string.android_key1896));
                return;
            } else if (TextUtils.isEmpty(wifiPassword)) {
                toast(getString(R.string.android_key1897));
                return;
            } else if (TextUtils.isEmpty("server.example")) {
                toast(getString(R.string.请输入Hostname));
                return;
            } else if (TextUtils.isEmpty("server.example")) {
                toast(getString(R.string.请输入Server));
                return;
            }
        } else {

            if (TextUtils.isEmpty("server.example")) {
                toast(getString(R.string.请输入Hostname));
                return;
            } else if (TextUtils.isEmpty("server.example")) {
                toast(getString(R.string.请输入Server));
                return;
            }

            wifiName = "ExampleBrand";
            wifiPassword = "ExampleBrand";
        }


        //------------设置wifi账号密码--------
        byte[] wifi = wifiName.getBytes();
        int slen = wifi.length;
        // The name fills bytes 0 to 31 in the platform default charset, truncated past 32 bytes
        // and zero-padded below; for example, "HomeNet" takes bytes 0 to 6 and leaves 7 to 31 as
        // 0.
        for (int i = 0; i < 32; i++) {
            if (i < slen) {
                registerValues[i] = wifi[i];
            } else {
                registerValues[i] = (byte) 0;
            }
        }

        byte[] wifiPwd = wifiPassword.getBytes();
        int spwd = wifiPwd.length;
        // The password takes bytes 32 to 47, so anything past 16 bytes is cut off.
        for (int i = 0; i < 16; i++) {
            if (i < spwd) {
                registerValues[i + 32] = wifiPwd[i];
            } else {
                registerValues[i + 32] = (byte) 0;
            }
        }

        //------------设置server和hostname--------
        byte[] servers = "server.example".getBytes();
        // The server field takes bytes 48 to 147 (100 bytes).
        int sslen = servers.length;
        for (int i = 0; i < 100; i++) {
            if (i < sslen) {
                registerValues[i + 32 + 16] = servers[i];
            } else {
                registerValues[i + 32 + 16] = (byte) 0;
            }
        }

        byte[] hostname = "server.example".getBytes();
        int hlen = hostname.length;
        // The hostname takes bytes 148 to 197; 32 + 16 + 100 + 50 = 198 fills registerValues
        // exactly.
        for (int i = 0; i < 50; i++) {
            if (i < hlen) {
                registerValues[i + 32 + 16 + 100] = hostname[i];
            } else {
                registerValues[i + 32 + 16 + 100] = (byte) 0;
            }

        }


        // Set before the first send so that parserData accepts the step 1 or step 5 reply.
        configing = true;

        // Mode 1 writes the settings at once, while modes 2 and 3 first read 20114 with
        // isCheckStatus false to check the link bit.
        if (connectMode == 1) {

            tvLoadingTips.setText(R.string.android_key2946);
            sendSetComand();
        } else if (connectMode == 2) {
            tvLoadingTips.setText(R.string.checking_lan);
            send20114(false);

        } else if (connectMode == 3) {
            tvLoadingTips.setText(R.string.checking_4g);
            send20114(false);
            isCheckSIMing = true;
            checkSIMNum = 0;

        }


    }

    private void startTimer() {

        // Mode 3 gets 300 s, mode 1 gets 120 s, and anything else, in practice mode 2, gets 60 s.
        countDownSecond = connectMode == 3 ? 300 : 60;
        if (connectMode == 1) {
            countDownSecond = 120;
        }
        showCountDownTime(countDownSecond);
        startFreshTimer(countDownSecond);
    }

    private void showCountDownTime(int countDownSecond) {
        String timeStr = countDownSecond + "s";
        tvTime.setText(getString(R.string.please_wait) + timeStr);
    }

    //用户取消了配网
    private void userCancelConfig() {
        // Ends the run locally: drops queued re-polls and the timer, and shows a loading dialog if
        // a sent command has not been marked finished.
        dialogDissmiss();
        configing = false;
        stopFreshTimer();
        mHandler.removeCallbacksAndMessages(null);
        if (!isReadFinish){
            DialogUtils.getInstance().showLoadingDialog(this);
        }
    }


    private void dialogDissmiss() {
        if (dialogFragment != null) {
            try {

                dialogFragment.dismiss();
                dialogFragment = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showSuccessDialog() {

        if (errorDialog == null) {
            // The dialog is built only while errorDialog is null, so repeated calls do not stack
            // dialogs. Its button clears the field and goes to USToolsMainActivityV2.
            errorDialog = CircleDialogUtils.showCommentBodyView(this, LayoutInflater.from(this).inflate(R.layout.dialog_config_success, null), "", getSupportFragmentManager(), new OnCreateBodyViewListener() {
                @Override
                public void onCreateBodyView(View holder) {

                    btnCancel = holder.findViewById(R.id.tv_cancel);
                    btnCancel.setText(R.string.all_ok);
                    ((TextView) holder.findViewById(R.id.tv_title)).setText(R.string.all_success);
                    ((TextView) holder.findViewById(R.id.loading_tips)).setText(R.string.network_config_success);


                    btnCancel = holder.findViewById(R.id.tv_cancel);
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            errorDialog.dismiss();
                            errorDialog = null;

                            //添加成功直接跳转到首页
                            ActivityUtils.gotoActivity(StationWifiConfigActivity.this, USToolsMainActivityV2.class, true);
                        }
                    });


                }
            }, Gravity.CENTER, 0.8f, 0.5f, false);
        }

    }

    /**
     * 发送写wifi和服务器参数(20002-20100)指令
     */
    private void sendSetComand() {



        // Step 1: a function-16 write of all 198 payload bytes to registers 20002 to 20100.
        currenStep = 1;
        isReadFinish=false;

        byte[] sendByteNetWork = ModbusUtil.sendMsgByte10(writeNetworkCommand[0], writeNetworkCommand[1], writeNetworkCommand[2], registerValues);
        socketManager.sendBytes(sendByteNetWork);

    }

    /**
     * 发送写20000指令
     */
    private void sendWriteComand() {

        // Step 2: writes 1 to register 20000. The guard checks writeNetworkCommand, not
        // startJoinCommand.
        if (writeNetworkCommand != null && writeNetworkCommand[2] != -1) {
            currenStep = 2;
            isReadFinish=false;
            socketManager.sendMsg(startJoinCommand);
            DialogUtils.getInstance().closeLoadingDialog();

        }

    }


    /**
     * 读状态
     */
    private void readStatus() {
        // A re-poll queued before success, failure or cancel does nothing once configing is false.
        if (!configing) {
            return;
        }

        currenStep = 3;
        isReadFinish=false;

        socketManager.sendMsg(funs[0]);
        DialogUtils.getInstance().closeLoadingDialog();

    }


    private void send20114(boolean isCheckStatus) {


        // Stored for the step 5 branch, which reads it to choose between the pre-write link check
        // and the post-join wait.
        this.isCheckStatus = isCheckStatus;

        currenStep = 5;
        isReadFinish = false;
        socketManager.sendMsg(funsCable);
        DialogUtils.getInstance().closeLoadingDialog();
    }


    private void send20111() {
        // Step 6: reads register 20111, and parserData repeats this read each second until it sees
        // 2.
        currenStep = 6;
        isReadFinish = false;
        int[] command = {3, 20111, 20111};
        socketManager.sendMsg(command);
        DialogUtils.getInstance().closeLoadingDialog();
    }

    private void send648() {
        // No branch in parserData handles step 7, so the write reply is ignored.
        currenStep = 7;
        int[] command = {6, 648, 1};
        ModbusUtil.sendMsg(command[0], command[1], command[2]);
        socketManager.sendMsg(command);
        DialogUtils.getInstance().closeLoadingDialog();

    }


    private void readError() {
        // Step 4: reads register 20122, whose non-zero value parserData reports as an error code.
        currenStep = 4;
        isReadFinish = false;
        ModbusUtil.sendMsg(readErrorCommand[0], readErrorCommand[1], readErrorCommand[2]);
        socketManager.sendMsg(readErrorCommand);
        DialogUtils.getInstance().closeLoadingDialog();

    }


    private CustomTimer mTimer;

    private void startFreshTimer(int time) {
        this.countDownSecond = time;

        // Each tick, after a 1 s delay and every 1 s, decrements the count; below zero it ends the
        // run per mode. For example, with 60 s the failure comes on tick 61.
        mTimer = new CustomTimer(() -> {
            try {
                countDownSecond = countDownSecond - 1;
                if (countDownSecond < 0) {

                    if (connectMode == 1) {
                        configFail(getString(R.string.android_key2955), getString(R.string.请检查配置页面中输入的路由器用户名和密码是否正确), 1);
                    } else if (connectMode == 2) {
                        configFail(getString(R.string.android_key2955), getString(R.string.please_check_whether_the_wiring_and_network_are_normal), 2);
                    } else if (connectMode == 3) {


                        // In mode 3 with the SIM wait on, the first expiry only clears the flag.
                        // The run then fails at the next tick or the next gprsBit miss, whichever
                        // comes first.
                        if (isCheckSIMing){
                            isCheckSIMing = false;

                        } else {
                            isCheckSIMing = false;
                            configFail(getString(R.string.config_timeout), getString(R.string.config_timeout_4g_tip), 2);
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

    /**
     * Bound to the main looper, so delayed re-polls run on the UI thread;
     * removeCallbacksAndMessages(null) cancels all of them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    //关闭定时器
    private void stopFreshTimer() {
        // Zeroing the count and destroying the timer stops further ticks; mTimer is nulled so a
        // later call does nothing.
        countDownSecond = 0;
        if (mTimer != null) {
            mTimer.timerDestroy();
            mTimer = null;
        }
    }


    /**
     * Clears configing and the queued re-polls so that late replies and scheduled reads stop, then
     * shows the error view. Setting isSuccess to false makes the button retry.
     */
    private void configFail(String title, String content, int refreshType) {

        configing = false;
        stopFreshTimer();
        mHandler.removeCallbacksAndMessages(null);

        layoutConfigMain.setVisibility(View.GONE);
        layoutConfigResult.setVisibility(View.VISIBLE);
        imgErrIcon.setImageResource(R.drawable.icon_station_wifi_config_err);
        textErrTitle.setVisibility(View.VISIBLE);
        textErrInfo.setVisibility(View.VISIBLE);
        textErrTitle.setText(title);
        textErrInfo.setText(content);
        isSuccess = false;
        btStationWifiConfigRetry.setText(R.string.retry);
    }

    private String getErrorMsgByCode(int code) {
        // Known codes map to string resources; any other code returns as plain digits, so 7 yields
        // "7".
        String message = String.valueOf(code);
        switch (code) {
            case 2:
                message = getString(R.string.config_error2);
                break;
            case 4:
                message = getString(R.string.config_error4);
                break;
            case 22:
                message = getString(R.string.config_error22);
                break;
            case 21:
                message = getString(R.string.config_error21);
                break;
            case 23:
                message = getString(R.string.config_error23);
                break;
            case 24:
                message = getString(R.string.config_error24);
                break;

            case 255:
                message = getString(R.string.config_error255);
                break;
            case -50:
                message = getString(R.string.config_error50);
                break;
            case -51:
                message = getString(R.string.config_error51);
                break;

        }

        return message;
    }

    private void showConfigSuccess() {
        // Stops the run and shows the success view; with isSuccess true, the button leads to
        // StationActivity.
        configing = false;
        stopFreshTimer();
        dialogDissmiss();

        layoutConfigMain.setVisibility(View.GONE);
        layoutConfigResult.setVisibility(View.VISIBLE);
        imgErrIcon.setImageResource(R.drawable.icon_station_wifi_success);
        textErrTitle.setText(R.string.dataloggers_add_success);
        textErrInfo.setVisibility(View.GONE);
        isSuccess = true;
        btStationWifiConfigRetry.setText(R.string.android_key2253);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The socket is dropped whenever the screen pauses.
        socketManager.disConnectSocket();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and cancels queued re-polls so that none of them touch views after
        // destruction.
        stopFreshTimer();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void showExitConfirmDialog() {
        // The positive button finishes the screen, and the negative one only closes the dialog.
        new CircleDialog.Builder()
                .setWidth(0.7f)
                .setTitle(getString(R.string.退出设置提示))
                .setText(getString(R.string.cancel_network_config))
                .setNegative(getString(R.string.android_key1806), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                    }
                })
                .setPositive(getString(R.string.android_key1935), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();

                    }
                })
                .show(getSupportFragmentManager());
    }

    private boolean isShowConfirmCancelDialog = false;




    /**
     * The jump area asks before leaving. The result button leaves after success; otherwise it
     * restarts the countdown and re-runs config over the existing socket without reconnecting.
     */
    @OnClick({R.id.layoutJump,R.id.btStationWifiConfigRetry,R.id.header_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layoutJump:

                skipTip();

                break;

            case R.id.header_title:
                break;

            case R.id.btStationWifiConfigRetry:
                if (isSuccess) {
                    skip();

                } else {



                    startTimer();
                    config();

                }
                break;
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_station_wifi_config;
    }

}
