/*
 * Reads and writes five energy-management parameters on a datalogger over a socket. initData opens
 * the connection, and connectSuccess then calls getData to send one 0x19 read for the numbers in
 * funs. Each reply reaches receveByteMessage, which checks and unwraps the frame and passes the
 * payload to parseMax. The switch and the four row dialogs send a 0x18 write through sendMsg. The
 * fields type, position and value are shared between a request and its reply, so parseMax knows
 * whether to fill every view or confirm one write. onPause drops the socket and flags
 * toOhterSetting so that onResume reconnects and reads again.
 */
package com.welbedex.shinetools.module.localbox.parallel;

import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil;
import com.welbedex.shinetools.modbusbox.DatalogApUtil;
import com.welbedex.shinetools.modbusbox.bean.DatalogAPSetParam;
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.dialog.BottomDialog;

import java.util.ArrayList;
import java.util.List;

public class EnergySettingsActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.sw_switch)
    SwitchCompat sw_switch;

    @BindView(R.id.tv_powerfromthegridvalue)
    AppCompatTextView tv_powerfromthegridvalue;

    @BindView(R.id.tv_feedpowervalue)
    AppCompatTextView tv_feedpowervalue;

    @BindView(R.id.tv_failsafelimitsvalue)
    AppCompatTextView tv_failsafelimitsvalue;

    @BindView(R.id.tv_expirationtimevalue)
    AppCompatTextView tv_expirationtimevalue;


    private MenuItem item;
    private String blueSn;


    /**
     * Set in onPause and cleared in onResume, so onResume reconnects only after a pause; the first
     * resume relies on the socket that initData opened and does not open a second one.
     */
    private boolean toOhterSetting = false;//跳转到下一个页面

    /**
     * parseMax reads the read reply by list index in this same order: 0 is the switch (66), 1 grid
     * power (406), 2 feed power (407), 3 fail-safe limit (91) and 4 expiration time (92).
     */
    private int[] funs = {66, 406, 407, 91, 92};

    //是否是获取数据(0)/设置数据(1)
    private int type;

    /**
     * Pending write from a row dialog: the typed text and its row number 1 to 4. parseMax shows
     * the text in that row on success and then resets both. A switch write leaves position at -1,
     * so its success updates no text.
     */
    private String value = "";
    private int position = -1;

    private SocketManager manager;
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            getData();//连接成功后获取数据
        }

        @Override
        public void connectFail() {
            // A failed connect drops the socket and offers to open Wi-Fi settings; nothing retries
            // automatically.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(EnergySettingsActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action calls connetSocket, which builds a fresh SocketManager; this same
            // handler then runs getData again once it connects.
            MyControl.showTcpDisConnect(EnergySettingsActivity.this, getString(R.string.disconnet_retry), () -> {
                connetSocket();
            });
        }

        @Override
        public void sendMessage(String msg) {
            LogUtil.i("发送的消息:" + msg);
        }

        @Override
        public void receiveMessage(String msg) {
            LogUtil.i("接收的消息:" + msg);
        }

        @Override
        public void receveByteMessage(byte[] bb) {
            try {

                // A frame that fails checkData is dropped, but the progress dialog is still
                // dismissed.
                boolean result = DatalogApUtil.checkData(bb);
                if (result) {
                    // The byte at index 7 is taken as the command code, and paserData uses it to
                    // pick how the payload is decoded.
                    byte cmd = bb[7];
                    byte[] validBytes = DataLogApDataParseUtil.removePro(bb);
                    // Dismissed before the payload check, so a progress dialog shown by refresh
                    // is closed even when the reply carries no payload.
                    Mydialog.Dismiss();
                    if (validBytes == null) {
                        MyToastUtils.toast(R.string.android_key7);
                        return;
                    }
                    byte[] desBytes = DataLogApDataParseUtil.getDesBytes(validBytes);
                    parseMax(cmd, desBytes);
                } else {
                    Mydialog.Dismiss();
                }
            } catch (Exception e) {
                // Any parse exception is only logged, and the screen keeps its previous values.
                LogUtil.i("exception:" + e.getMessage());
            }
        }

        @Override
        public void socketClose() {

        }
    };


    /**
     * 解析数据
     *
     * @param cmd
     * @param desBytes
     */
    private void parseMax(byte cmd, byte[] desBytes) {
        try {
            DatalogResponBean beanResult = DataLogApDataParseUtil.paserData(cmd, desBytes);
            //组合指令转集合
            List<DatalogResponBean.ParamBean> paramBeanList = beanResult.getParamBeanList();
            // Read reply. Example: values ["1", "20", "30", "50", "300"] turn the switch on and
            // show "20 kW", "30 kW", "50 %" and "300 S". The switch value is compared as a double,
            // so "1" and "1.0" both count as on.
            if (type == 0) {
                if (null != paramBeanList) {
                    int size = paramBeanList.size();
                    if (size > 0) {
                        String switchValue = paramBeanList.get(0).getValue();
                        LogUtil.i("switchValue:" + switchValue);
                        if (!TextUtils.isEmpty(switchValue)) {
                            // setChecked here also fires the switch listener, but that listener
                            // ignores calls where the button is not pressed, so showing a read
                            // value sends no write.
                            sw_switch.setChecked(Double.parseDouble(switchValue) == 1);
                        }
                    }

                    // Starts at 1 because index 0 is the switch. Entries past index 4 are ignored,
                    // and a shorter list leaves the later rows unchanged.
                    for (int i = 1; i < paramBeanList.size(); i++) {
                        String value = paramBeanList.get(i).getValue();
                        if (i == 1) {
                            tv_powerfromthegridvalue.setText(value + " kW");
                        } else if (i == 2) {
                            tv_feedpowervalue.setText(value + " kW");
                        } else if (i == 3) {
                            tv_failsafelimitsvalue.setText(value + " %");
                        } else if (i == 4) {
                            tv_expirationtimevalue.setText(value + " S");
                        }
                    }
                }
            }
            if (type == 1) {
                // A write reply with status code 0 is success. The row is then filled from the
                // value the user typed, not from a new read.
                if (beanResult.getStatusCode() == 0) {
                    MyToastUtils.toast(getString(R.string.m设置成功));

                    if (position != -1) {
                        if (!TextUtils.isEmpty(value)) {
                            if (position == 1) {
                                tv_powerfromthegridvalue.setText(value + " kW");
                            } else if (position == 2) {
                                tv_feedpowervalue.setText(value + " kW");
                            } else if (position == 3) {
                                tv_failsafelimitsvalue.setText(value + " %");
                            } else if (position == 4) {
                                tv_expirationtimevalue.setText(value + " S");
                            }
                            // Reset only after a row was updated; a failed write keeps the pending
                            // position and value until the next dialog overwrites them.
                            position = -1;
                            value = "";
                        }
                    }
                } else {
                    MyToastUtils.toast(getString(R.string.m244设置失败));
                }
            }
        } catch (Exception e) {
            LogUtil.i("exception:" + e.getMessage());
        }
    }

    private void connetSocket() {
        // Each call creates a new SocketManager and registers the handler before connecting. The
        // connect runs 100 ms later on the calling thread's looper.
        manager = new SocketManager(this);
        manager.onConect(connectHandler);//设置连接监听
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.paralle_energymanagement);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        // blueSn from the launching intent goes into every request frame built by sendMsg and
        // getData.
        blueSn = getIntent().getStringExtra("blueSn");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        sw_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only user taps reach the device; changes made in code, such as setChecked in
                // parseMax, are skipped.
                if (!buttonView.isPressed()) return;
                // Parameter 66 is written as the text "1" or "0".
                sendMsg(66, isChecked ? "1" : "0");
            }
        });
    }

    /**
     * 发送数据
     */
    private void sendMsg(int paramnum, String value) {
        //设置
        type = 1;
        // One-entry write list. Its length is the character count of the text, so "50" gives 2 and
        // "2500.5" gives 6.
        List<DatalogAPSetParam> list = new ArrayList<>();
        DatalogAPSetParam datalogAPSetParam = new DatalogAPSetParam();
        datalogAPSetParam.setParamnum(paramnum);
        datalogAPSetParam.setLength(value.length());
        datalogAPSetParam.setValue(value);
        list.add(datalogAPSetParam);
        try {
            // If building or sending the frame throws, the error is only logged and type stays 1.
            byte[] bytes = DatalogApUtil.sendMsg_bt18ByMaster((byte) 0x18, blueSn, list, true);
            manager.sendBytes(bytes);
        } catch (Exception e) {
            LogUtil.i("exception:" + e.getMessage());
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        try {
            // Set before the frame is built, so the reply to this read is parsed as a read.
            type = 0;
            // All five parameter numbers in funs are requested in a single frame.
            byte[] bytes = DatalogApUtil.sendMsg_blue19ByMaster((byte) 0x19, blueSn, funs);
            manager.sendBytes(bytes);
        } catch (Exception e) {
            LogUtil.i("exception:" + e.getMessage());
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_energysetup;

    }

    @Override
    protected void initData() {
        // First connect. onResume skips its reconnect until onPause has set toOhterSetting.
        connetSocket();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.right_action) {
            // The progress dialog shown here is closed by receveByteMessage when a reply arrives.
            Mydialog.Show(EnergySettingsActivity.this);
            getData();
        }
        return true;
    }

    @OnClick({R.id.linear_powerfromthegrid, R.id.linear_feedpower, R.id.linear_failsafelimits, R.id.linear_expirationtime})
    public void onViewClicked(View view) {
        // Each row opens the same dialog and passes its current text, unit suffix included (such
        // as "20 kW"), as the starting value. Power rows allow 0 to 5000 with a big step of 10.
        // The limit allows 0 to 100 and the time allows 120 to 5000, both with a step of 1.
        switch (view.getId()) {
            case R.id.linear_powerfromthegrid:
                //406
                String powerFromTheGridValueStr = tv_powerfromthegridvalue.getText().toString();
                setCommenPFPointInputValue(1, getString(R.string.energyset_powertaken),
                        getString(R.string.energyset_rangevalue, 0, 5000, "kw"), "KW", 0, 5000,
                        powerFromTheGridValueStr, 10);

                break;
            case R.id.linear_feedpower:
                //407
                String feedPowerValueStr = tv_feedpowervalue.getText().toString();
                setCommenPFPointInputValue(2, getString(R.string.energyset_feedpower),
                        getString(R.string.energyset_rangevalue, 0, 5000, "kw"), "KW", 0, 5000,
                        feedPowerValueStr, 10);
                break;
            case R.id.linear_failsafelimits:
                //91
                String failsafeLimitsValueStr = tv_failsafelimitsvalue.getText().toString();
                setCommenPFPointInputValue(3, getString(R.string.energyset_failsafepower_limit),
                        getString(R.string.energyset_rangevalue, 0, 100, "%"), "%", 0, 100,
                        failsafeLimitsValueStr, 1);
                break;
            case R.id.linear_expirationtime:
                //92
                String expirationTimeStr = tv_expirationtimevalue.getText().toString();
                setCommenPFPointInputValue(4, getString(R.string.energyset_expirationtime),
                        getString(R.string.energyset_rangevalue, 120, 5000, "s"), "S", 120, 5000,
                        expirationTimeStr, 1);
                break;

        }

    }


    /**
     * 通用PF Point 值设置
     *
     * @param title     标题
     * @param range     范围
     * @param unit      单位
     * @param minRange  最小范围
     * @param maxRange  最大范围
     * @param value     值
     */
    private void setCommenPFPointInputValue(int type, String title, String range, String unit,
                                            double minRange, double maxRange, String value, int bigStep) {
        BottomDialog dialog = new BottomDialog(this, title, range, unit,
                minRange, maxRange,
                value, bigStep);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is toggled with HIDE_NOT_ALWAYS before the dialog is shown.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        dialog.show();
        dialog.setDialogFirstClickListener(s -> {
            LogUtil.i("onDialogFirstClick: " + s);
            // Empty input shows a message. Input that is not a number, or that CommenUtils.isOuter
            // reports outside minRange to maxRange, returns silently and leaves the dialog open.
            if (TextUtils.isEmpty(s)) {
                toast(R.string.android_key1945);
                return;
            }
            double input;
            try {
                input = Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return;
            }
            //设置的值超范围
            if (CommenUtils.isOuter(minRange, maxRange, input)) {
                return;
            }
            dialog.dismiss();
            // Rows 1 to 4 map to 406, 407, 91 and 92, the same numbers as in funs. Any other row
            // value leaves fun at 0.
            int fun = 0;
            if (type == 1) {
                fun = 406;
            } else if (type == 2) {
                fun = 407;
            } else if (type == 3) {
                fun = 91;
            } else if (type == 4) {
                fun = 92;
            }

            // Stored before sending so parseMax can fill the row once the write is confirmed. The
            // raw string is kept, so "25.0" is shown as "25.0 kW".
            position = type;
            this.value = s;
            // The device receives the typed text as is, not the parsed double.
            sendMsg(fun, s);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        toOhterSetting = true;
        // Always disconnects. This relies on initData having created manager before the first
        // pause.
        manager.disConnectSocket();
    }
}
