/*
 * Shows a quick-setup menu for the device named by the "blueSn" extra and keeps a socket
 * connection to it open while the screen is in front. Three menu entries open other settings
 * screens and drop the connection. The on/off entry sends one parameter write over the socket.
 * Replies reach the handler's byte callback, which validates, strips and decodes the frame and
 * passes it to parseMax, which toasts success or failure. The flag set in onPause makes onResume
 * rebuild the connection whenever the user returns from another screen.
 */
package com.welbedex.shinetools.module.localbox.parallel;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil;
import com.welbedex.shinetools.modbusbox.DatalogApUtil;
import com.welbedex.shinetools.modbusbox.bean.DatalogAPSetParam;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.Mydialog;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuickSetupActivity extends BaseActivity {


    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Right-hand toolbar action inflated from comment_right_menu; only its title is set here.
     */
    private MenuItem item;
    /**
     * Device serial from the launching intent. It is forwarded to every child screen and embedded
     * in the write frame.
     */
    private String blueSn;

    @Override
    protected int getContentView() {
        return R.layout.activity_quicksetup;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3091);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);

        blueSn = getIntent().getStringExtra("blueSn");
        String title = getIntent().getStringExtra("title");
        // A non-empty "title" extra replaces the default title set above.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    protected void initData() {
        connetSocket();
    }

    /**
     * The previous SocketManager, if any, is disconnected before a new one replaces it, so
     * reconnecting does not leave the old connection open.
     */
    private void connetSocket() {
        if (manager != null) {
            manager.disConnectSocket();
        }
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The delayed lambda reads the manager field when it runs, so it connects whichever
        // manager is current at that moment.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    /**
     * Starts false, so the first resume does not reconnect. Every pause sets it and the next
     * resume clears it again.
     */
    private boolean toOhterSetting=false;

    @Override
    protected void onResume() {
        super.onResume();
        // For example, tapping network configuration disconnects and starts NetConfigActivity.
        // onPause sets the flag, and coming back here runs connetSocket again.
        if(toOhterSetting){
            toOhterSetting=false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        toOhterSetting=true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        manager.disConnectSocket();
    }

    ConnectHandler connectHandler = new ConnectHandler() {

        @Override
        public void connectSuccess() {

        }

        @Override
        public void connectFail() {
            // A failed connect drops the socket and hands the user to MyControl.showJumpWifiSet.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(QuickSetupActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action reconnects through connetSocket, which builds a fresh manager.
            MyControl.showTcpDisConnect(QuickSetupActivity.this, getString(R.string.disconnet_retry),
                    () -> connetSocket());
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
        public void socketClose() {

        }

        @Override
        public void receveByteMessage(byte[] value) {
            try {
                // A frame that fails checkData only closes the progress dialog; nothing is
                // reported to the user.
                if (DatalogApUtil.checkData(value)) {
                    // The byte at index 7 is read before removePro and later passed to paserData
                    // together with the decoded payload.
                    byte pro = value[7];
                    byte[] pvData = DataLogApDataParseUtil.removePro(value);
                    // The progress dialog is dismissed before the null check returns.
                    Mydialog.Dismiss();
                    if (pvData == null) {
                        MyToastUtils.toast(R.string.android_key7);
                        return;
                    }
                    // getDesBytes turns the stripped payload into the bytes that paserData reads.
                    byte[] bytes = DataLogApDataParseUtil.getDesBytes(pvData);
                    parseMax(pro, bytes);
                } else {
                    Mydialog.Dismiss();
                }
            } catch (Exception e) {
                LogUtil.i("exception:" + e.getMessage());
            }
        }
    };
    /**
     * Replaced on each connetSocket call. The handler above and the click handlers always use the
     * current instance.
     */
    private SocketManager manager;

    @OnClick({R.id.linear_networkconfiguration, R.id.linear_quickonoffsettings, R.id.linear_energymanagement, R.id.linear_setchargeanddischarge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_energymanagement://能效设置

                Intent intent = new Intent(mContext, EnergySettingsActivity.class);
                intent.putExtra("blueSn", blueSn);
                intent.putExtra("title", getString(R.string.paralle_energymanagement));
                ActivityUtils.startActivity(this, intent, false);
                manager.disConnectSocket();
                break;
            case R.id.linear_networkconfiguration://网络配置
                Intent intentNet = new Intent(this, NetConfigActivity.class);
                intentNet.putExtra("blueSn", blueSn);
                intentNet.putExtra("from_type", 1);
                startActivity(intentNet);
                manager.disConnectSocket();
                break;
            case R.id.linear_quickonoffsettings://快速开关设置
                // The item's position in the inverter_switch array is the value written. For
                // example, picking the second entry (position 1) sends parameter 634 with length 1
                // and value "1".
                List<String> list = Arrays.asList(getResources().getStringArray(R.array.inverter_switch));
                CircleDialog.Builder builder = new CircleDialog.Builder()
                        .setTitle(getString(R.string.android_key499))
                        .setWidth(0.7f)
                        .setGravity(Gravity.CENTER)
                        .setMaxHeight(0.5f)
                        .setItems(list, (parent, itemView, position, id) -> {
                            // The progress dialog stays up until a reply reaches
                            // receveByteMessage, which dismisses it.
                            Mydialog.Show(this);
                            List<DatalogAPSetParam> map = new ArrayList<>();
                            DatalogAPSetParam param = new DatalogAPSetParam();
                            param.setParamnum(634);
                            param.setLength(1);
                            param.setValue(String.valueOf(position));
                            map.add(param);
                            try {
                                // The frame is built with command byte 0x18 and the device serial.
                                // A build or send error is only logged.
                                byte[] bytes = DatalogApUtil.sendMsg_bt18ByMaster((byte) 0x18,blueSn, map,true);
                                manager.sendBytes(bytes);
                            } catch (Exception e) {
                                LogUtil.i("exception:" + e.getMessage());
                            }
                            return true;
                        }).setNegative(getString(R.string.all_no), null);
                builder.show(getSupportFragmentManager());
                break;
            case R.id.linear_setchargeanddischarge://设置充放电时段
                Intent intentcharge = new Intent(mContext, SetDischargeTimeActivity.class);
                intentcharge.putExtra("blueSn", blueSn);
                intentcharge.putExtra("title", getString(R.string.paralle_chargingtimeperiod));
                ActivityUtils.startActivity(this, intentcharge, false);
                manager.disConnectSocket();
                break;
        }
    }


    /**
     * A status code of 0 from paserData counts as success and any other code shows the failure
     * toast. A parse exception produces only a log line.
     */
    private void parseMax(byte pro, byte[] bytes) {
        try {
            boolean success = DataLogApDataParseUtil.paserData(pro, bytes).getStatusCode() == 0;
            if (success) {
                MyToastUtils.toast(getString(R.string.m设置成功));
            } else {
                MyToastUtils.toast(getString(R.string.m244设置失败));
            }
        } catch (Exception e) {
            LogUtil.i("exception:" + e.getMessage());
        }
    }
}
