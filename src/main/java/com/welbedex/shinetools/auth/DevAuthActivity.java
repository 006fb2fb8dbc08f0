/*
 * Reads a device's serial number, version strings, authorization flag and validity period over a
 * socket, and lets the user write an authorization value derived from the serial. Once the socket
 * connects, getData sends the rows of funs one at a time. parseMax decodes each valid reply
 * according to currentPos, which then advances and triggers the next read, so the reads run in
 * order 0, 1, 2. The type field switches receveByteMessage between this read chain and the single
 * reply to sendAuth. A successful write saves a record and restarts the chain from row 0.
 */
package com.welbedex.shinetools.auth;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.CRC16;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.modbusbox.bean.MaxDataBean;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.utils.SharedPreferencesUnit;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DevAuthActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {


    private static final String TAG = "DevAuthActivity";
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.tv_view)
    View authView;
    @BindView(R.id.tv_value)
    AppCompatTextView authValue;
    @BindView(R.id.auth_status)
    TextView authStatus;
    private DialogFragment dialogFragment;
    private SocketManager manager;
    /**
     * 0 while the read chain runs. sendAuth sets it to 1 so the next reply is treated as the write
     * response, and getData resets it to 0.
     */
    private int type = 0;
    /**
     * Bit 3 of the status register as parsed in case 1. Case 2 shows the validity period only when
     * this is not 1.
     */
    int deviceAuthStatus;
    /**
     * Filled by case 0 of parseMax. sendAuth refuses to run while it is still null or empty, so
     * authorizing needs a completed first read.
     */
    String devSn;
    String devVersion;
    String softVersion;
    /**
     * Each row is passed whole to manager.sendMsg and indexed by currentPos, so the row order must
     * match the cases in parseMax.
     */
    int[][] funs = {
            {0x03, 0x00, 0x7c},//0-124 序列号和版本
            {0x03, 0xC0, 0xC0},//192 授权状态
            {0x03, 0xC1, 0xC1},//193 有效期
    };

    // 第三个值会被序列号的CRC16替换
    int[]  funSets={0X06,0X083F,0X083F};

    @Override
    protected void initViews() {

        initToobar(toolbar);
        tvTitle.setText(R.string.device_set_auth);
        if (!AuthManage.getInstance().isChineseArea()) {
            tvTitle.setTextColor(getColor(R.color.color_text_99));
            authValue.setTextColor(getColor(R.color.color_text_99));
        }
        // The click opens a confirm dialog only in the Chinese area. parseMax removes this
        // listener once the device reports that it is authorized.
        authView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AuthManage.getInstance().isChineseArea()){
                    dialogFragment = CircleDialogUtils.showCommentDialog(DevAuthActivity.this, getString(R.string.device_set_auth), getString(R.string.device_of_auth), getString(R.string.android_key1935), getString(R.string.m否), Gravity.CENTER, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendAuth();
                                    dialogFragment.dismiss();
                                }
                            }, (v1 -> dialogFragment.dismiss())
                    );
                }else {
                    MyToastUtils.toast(R.string.device_only_supports);
                }

            }
        });
    }

    @Override
    protected void initData() {
        connectSocket();

    }

    /**
     * SocketManager callbacks. connectSuccess starts the read chain at row 0, and connect or send
     * failures drop the socket and offer the user a way to reconnect.
     */
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            currentPos = 0;
            getData(currentPos);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(DevAuthActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            MyControl.showTcpDisConnect(DevAuthActivity.this, getString(R.string.disconnet_retry), () -> connectSocket());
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
        public void receveByteMessage(byte[] bytes) {
            //授权设置的响应
            if (type == 1) {
                boolean checkReceiverFull = MaxUtil.checkReceiverFull(bytes);
                Log.d(TAG, "receveByteMessage: isCheck="+checkReceiverFull);
                if (checkReceiverFull) {

                    // The record is saved before the re-read, using devSn and the version strings
                    // held from the earlier read. The restarted chain then refreshes the status
                    // display.
                    saveData();
                    currentPos = 0;
                    getData(currentPos);
                    Mydialog.Dismiss();
                    MyToastUtils.toast(R.string.m243设置成功_ios);
                } else {
                    Mydialog.Dismiss();
                    MyToastUtils.toast(R.string.android_key3129);
                }
                return;
            }

            // A frame that fails this check is dropped without advancing currentPos, so no further
            // read is sent after it.
            boolean isMax = ModbusUtil.checkModbus(bytes);
            if (isMax) {
                parseMax(bytes);
                // It is incremented only after parsing, because parseMax picks its case from
                // currentPos. The chain stops once it reaches funs.length, which is 3.
                currentPos++;
                if (currentPos < funs.length) {
                    getData(currentPos);
                }
            }

        }

        @Override
        public void socketClose() {
        }
    };
    private int currentPos = 0;
    public MaxDataBean mMaxData = new MaxDataBean();

    private void connectSocket() {
        // A new SocketManager is created on each connect, including the retry offered by
        // sendMsgFail.
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect is deferred by 100 ms through a Handler on the current thread's looper.
        new Handler().postDelayed(() -> {
            manager.connectSocket();
        }, 100);
    }

    /**
     * 发送获取数据
     */
    private void getData(int i) {
        type = 0;
        manager.sendMsg(funs[i]);

    }

    /**
     * 发送生产授权
     */
    private void sendAuth() {
        // tempInt refers to the same array as funSets, not a copy.
        int[] tempInt = funSets;
        if (TextUtils.isEmpty(devSn)) {
            MyToastUtils.toast(R.string.android_key3129);
            return;
        }
        // Takes the CRC16 of the serial's bytes in the platform default charset and places it in
        // the third element.
        int data = CRC16.calcCrc16(devSn.getBytes());
        Log.d(TAG, "sendAuth: data=" + data);

        tempInt[2] = data;
        // Set before sending so that the reply takes the write branch of receveByteMessage.
        type = 1;
        manager.sendMsg(tempInt);
    }

    /**
     * 保存生产授权数据
     */
    private void saveData() {

        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String saveTime = simpleDateFormat.format(date);
        String username = SharedPreferencesUnit.getInstance(this).get("username");
        String machineType = getString(R.string.app_name);
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up this app's own package is expected to succeed. Any failure is rethrown
            // unchecked and aborts saveData before the record is written.
            throw new RuntimeException(e);
        }
        String appVersion = packageInfo.versionName;

        AuthManage.getInstance().saveAuthRecord(devSn, saveTime, devVersion, username, machineType, appVersion, "", softVersion);


    }

    /**
     * 解析数据
     */
    private void parseMax(byte[] bytes) {

        // Every case works on the payload returned by removePro17, not on the raw frame.
        byte[] temp = RegisterParseUtil.removePro17(bytes);
        switch (currentPos) {
            case 0:
                // Case 0 fills devSn, softVersion and devVersion from fixed slices of the payload.
                byte[] snSub = MaxWifiParseUtil.subBytes(temp, 23, 0, 5);
                devSn = MaxWifiParseUtil.obtainRegistValueAscii(snSub);

                byte[] softVersionSub = MaxWifiParseUtil.subBytes(temp, 12, 0, 2);
                BigInteger softVersion1 = new BigInteger(1, softVersionSub);

                int softVersionInt = softVersion1.intValue();
                String softVersionStr = "";
                // A zero value in this slice means no software version, which leaves
                // softVersionStr empty and sets softVersion to "--".
                if (softVersionInt != 0) {
                    softVersionSub = MaxWifiParseUtil.subBytes(temp, 12, 0, 2);
                    softVersionStr = MaxWifiParseUtil.obtainRegistValueAscii(softVersionSub);
                }

                byte[] lastSoftVersionSub = MaxWifiParseUtil.subBytes(temp, 14, 0, 1);
                int softVersionLast = MaxWifiParseUtil.obtainValueOne(lastSoftVersionSub);
                if (TextUtils.isEmpty(softVersionStr)) {
                    softVersion = "--";
                }else {
                    // The numeric suffix is zero-padded to four digits, so prefix XY and value 12
                    // give XY-0012.
                    softVersion = String.format("%s-%04d", softVersionStr, softVersionLast);
                }


                byte[] startDevVersion = MaxWifiParseUtil.subBytes(temp, 9, 0, 3);
                byte[] endDevVersion = MaxWifiParseUtil.subBytes(temp, 82, 0, 6);
                String startpv = MaxWifiParseUtil.obtainValueAscii(startDevVersion);
                String endpv = MaxWifiParseUtil.obtainValueAscii(endDevVersion);
                // Start A1 and end B2 give (A1)B2.
                devVersion = "(" + startpv + ")" + endpv;

                Log.d(TAG, "parseMax: softVersion="+softVersion+"  devSn=" + devSn + " devVersion=" + devVersion);

                break;
            case 1:
                int value = MaxWifiParseUtil.obtainValueOne(temp);
                // >> binds tighter than &, so this reads bit 3: a value of 8 gives 1 and a value
                // of 7 gives 0.
                deviceAuthStatus = value >> 3 & 0B1;
                Log.d(TAG, "parseMax: deviceAuthStatus="+deviceAuthStatus);
                if (deviceAuthStatus == 1) {
                    authValue.setText(R.string.m是);
                    authStatus.setText(getResources().getString(R.string.device_is_authorized));
                    // Clearing the listener stops a further write once the device is authorized.
                    authView.setOnClickListener(null);
                } else {
                    authValue.setText(R.string.m否);
                    authStatus.setText(getResources().getString(R.string.device_not_authorized));
                }
                break;
            case 2:
                int lastTime = MaxWifiParseUtil.obtainValueOne(temp);
                // The text changes only when case 1 found the device not authorized. A positive
                // value is appended after the validity label, and zero or below shows not
                // authorized.
                if (deviceAuthStatus != 1) {
                    if (lastTime > 0) {
                        authStatus.setText(getResources().getString(R.string.device_validity_period) + lastTime);
                    } else if (lastTime <= 0) {
                        authStatus.setText(getResources().getString(R.string.device_not_authorized));
                    }
                }
                // The dialog is dismissed here because row 2 is the last read of the chain.
                Mydialog.Dismiss();
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The socket is closed whenever the activity leaves the foreground.
        manager.disConnectSocket();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_dev_auth;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Every menu click is consumed without any action.
        return true;
    }
}
