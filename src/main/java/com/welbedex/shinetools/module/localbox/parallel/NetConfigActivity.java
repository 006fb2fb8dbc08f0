/*
 * Reads a device's network settings over a socket and shows them in a form with WiFi, 4G and LAN
 * sections. initData opens the connection through SocketManager, and connectSuccess issues the
 * first read through getData. Each reply arrives in receveByteMessage, where it is checked and
 * unwrapped before parseMax fills the visible section's spinners and text fields by position.
 * Switching the radio group replaces funs and netType together and reads again, so the next reply
 * is decoded for the section just shown. The shared type flag records whether the last request was
 * a read (0, from getData) or a write (1, from sendMsg), and parseMax uses it to decide how to
 * treat the reply; the socket is closed in onPause and reopened in onResume.
 */
package com.welbedex.shinetools.module.localbox.parallel;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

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
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.Mydialog;

import java.util.ArrayList;
import java.util.List;

//并机工具 - 网络配置
public class NetConfigActivity extends BaseActivity {


    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.spinner_router)
    Spinner spinner_router;
    @BindView(R.id.spinner_wifimode)
    Spinner spinner_wifimode;
    @BindView(R.id.spinner_dhcp)
    Spinner spinner_dhcp;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_ip)
    EditText et_ip;
    @BindView(R.id.et_subnetmask)
    EditText et_subnetmask;
    @BindView(R.id.et_defaultgateway)
    EditText et_defaultgateway;
    @BindView(R.id.et_dnsddress)
    EditText et_dnsddress;
    @BindView(R.id.spinner_4gwifimode)
    Spinner spinner_4gwifimode;
    @BindView(R.id.spinner_apn)
    Spinner spinner_apn;
    @BindView(R.id.et_apn)
    EditText et_apn;
    @BindView(R.id.et_4g_user)
    EditText et_4g_user;
    @BindView(R.id.et_4g_pwd)
    EditText et_4g_pwd;
    @BindView(R.id.spinner_landhcp)
    Spinner spinner_landhcp;
    @BindView(R.id.et_lanip)
    EditText et_lanip;
    @BindView(R.id.et_lansubnetmask)
    EditText et_lansubnetmask;
    @BindView(R.id.et_landefaultgateway)
    EditText et_landefaultgateway;
    @BindView(R.id.et_landnsddress)
    EditText et_landnsddress;
    @BindView(R.id.radio_choosenet)
    RadioGroup radio_choosenet;
    @BindView(R.id.linear_netwifi)
    LinearLayoutCompat linear_netwifi;
    @BindView(R.id.linear_net4g)
    LinearLayoutCompat linear_net4g;
    @BindView(R.id.linear_netlan)
    LinearLayoutCompat linear_netlan;
    @BindView(R.id.cardview_net4g)
    CardView cardview_net4g;
    @BindView(R.id.cardview_netlan)
    CardView cardview_netlan;
    @BindView(R.id.tv_tips)
    AppCompatTextView tv_tips;

    /**
     * Values passed in the read request built by getData. It starts as the WiFi set to match
     * netType's initial 1. parseMax fills fields by position in the reply, and its WiFi branch
     * handles positions 0 to 7, one for each entry here, so the order of entries decides which
     * field each value lands in.
     */
    private int[] funs = new int[]{413, 56, 57, 71, 415, 416, 417, 414};

    /**
     * Taken from the launching intent's "blueSn" extra and passed to both request builders, in
     * getData and in sendMsg.
     */
    private String blueSn;


    /**
     * Each list is created in initData with one empty string and backs a spinner through the
     * adapter below. parseMax only replaces element 0, so each spinner shows a single entry.
     */
    private List<String> netMode;
    private List<String> routers;
    private List<String> dhcpList;
    private List<String> wifimode;
    private List<String> apnList;
    private List<String> landhcpList;


    /**
     * The pairing is not by name: spinner_wifimode shows netMode through netAdapter, while
     * wifiAdapter (the wifimode list) feeds spinner_4gwifimode. Keep this in mind when changing
     * parseMax.
     */
    private ArrayAdapter netAdapter;
    private ArrayAdapter routerAdapter;
    private ArrayAdapter dhcpAdapter;
    private ArrayAdapter wifiAdapter;
    private ArrayAdapter apnAdapter;
    private ArrayAdapter landhcpAdapter;


    @Override
    protected int getContentView() {
        return R.layout.activity_parallel_tool_netconfig;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.energyset_networkconfig);

        // This is null if the extra is absent, and it is forwarded as it is to the request
        // builders.
        blueSn = getIntent().getStringExtra("blueSn");
        String title = getIntent().getStringExtra("title");
        tv_tips.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        // Each branch sets netType and funs before calling getData, because getData reads funs and
        // the reply is decoded by whatever netType holds when it arrives. For example, choosing
        // LAN sets netType to 3 and a five-entry funs, and parseMax's LAN branch then fills
        // positions 0 to 4.
        radio_choosenet.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.wifi_rbt:
                        netType = 1;
                        tv_tips.setVisibility(View.GONE);
                        funs = new int[]{413, 56, 57, 71, 415, 416, 417, 414};
                        getData();
                        linear_netwifi.setVisibility(View.VISIBLE);
                        cardview_net4g.setVisibility(View.GONE);
                        cardview_netlan.setVisibility(View.GONE);
                        break;
                    case R.id.fourg_rbt:
                        netType = 2;
                        tv_tips.setVisibility(View.VISIBLE);
                        tv_tips.setText(R.string.connect_network_4g_tip);
                        funs = new int[]{408, 409, 410, 411, 412};
                        getData();
                        linear_netwifi.setVisibility(View.GONE);
                        cardview_net4g.setVisibility(View.VISIBLE);
                        cardview_netlan.setVisibility(View.GONE);
                        break;
                    case R.id.lan_rbt:
                        netType = 3;
                        tv_tips.setVisibility(View.VISIBLE);
                        tv_tips.setText(R.string.please_insert_the_network);
                        funs = new int[]{5, 14, 25, 26, 12};
                        getData();
                        linear_netwifi.setVisibility(View.GONE);
                        cardview_net4g.setVisibility(View.GONE);
                        cardview_netlan.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });


    }

    /**
     * Holds 0 after getData and 1 after sendMsg. parseMax uses it to choose between filling the
     * form and showing a set result, and only the most recent request kind is remembered.
     */
    private int type;
    private SocketManager manager;

    /**
     * A new SocketManager is created on every call, including reconnects from onResume and from
     * the retry dialog. The connect itself is posted 100 ms later on a Handler bound to the
     * calling thread's looper.
     */
    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.connectSocket();
            }
        }, 100);

    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // The first read is sent only once the socket reports success, because getData needs a
            // connected manager.
            getData();
        }

        @Override
        public void connectFail() {
            // The socket is closed before the prompt is shown, so a later connetSocket starts from
            // a fresh manager.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(NetConfigActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action calls connetSocket, which builds a new SocketManager and registers
            // this same handler again.
            MyControl.showTcpDisConnect(NetConfigActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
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
        public void receveByteMessage(byte[] msg) {
            try {
                if (DatalogApUtil.checkData(msg)) {
                    // The command byte is read from offset 7 of the raw frame before the wrapping
                    // is removed, and it is passed to parseMax to select the decoding.
                    int cmd = msg[7];
                    byte[] bsPro = DataLogApDataParseUtil.removePro(msg);
                    // A null result from removePro ends handling with a toast and leaves the
                    // dialog showing. A frame that fails checkData only dismisses the dialog and
                    // is otherwise dropped.
                    if (bsPro == null) {
                        MyToastUtils.toast(R.string.android_key7);
                        return;
                    }
                    Mydialog.Dismiss();
                    byte[] desBytes = DataLogApDataParseUtil.getDesBytes(bsPro);
                    parseMax((byte) cmd, desBytes);
                } else {
                    Mydialog.Dismiss();
                }
            } catch (Exception e) {
                // Exceptions from checking or unwrapping are only logged, and the frame is
                // dropped.
                LogUtil.i("exception:" + e.getMessage());
            }

        }

        @Override
        public void socketClose() {

        }
    };

    @Override
    protected void initData() {
        // connetSocket only posts the connect, so the lists and adapters created below exist
        // before any reply can reach parseMax.
        connetSocket();
        netMode = new ArrayList<>();
        // Each list starts with one empty placeholder so that parseMax's set(0, ...) has an
        // element to replace; set on an empty list would throw.
        netMode.add("");
        routers = new ArrayList<>();
        routers.add("");
        dhcpList = new ArrayList<>();
        dhcpList.add("");
        wifimode = new ArrayList<>();
        wifimode.add("");
        apnList = new ArrayList<>();
        apnList.add("");
        landhcpList = new ArrayList<>();
        landhcpList.add("");

        netAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, netMode);
        routerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, routers);
        dhcpAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dhcpList);
        wifiAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, wifimode);
        apnAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, apnList);
        landhcpAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, landhcpList);


        spinner_router.setAdapter(routerAdapter);
        spinner_wifimode.setAdapter(netAdapter);
        spinner_dhcp.setAdapter(dhcpAdapter);

        spinner_4gwifimode.setAdapter(wifiAdapter);
        spinner_apn.setAdapter(apnAdapter);
        spinner_landhcp.setAdapter(landhcpAdapter);
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Only netType 1 reads the form. Each spinner's adapter holds a single entry, so
                // getSelectedItem returns the value parseMax last wrote there, or the empty
                // placeholder if no reply has filled it.
                if (netType == 1) {
                    String router = spinner_router.getSelectedItem().toString();
                    String wifimode = spinner_wifimode.getSelectedItem().toString();
                    String pwd = et_pwd.getText().toString();
                    String ip = et_ip.getText().toString();
                    String sub = et_subnetmask.getText().toString();
                    String defaultgateway = et_defaultgateway.getText().toString();
                    String dns = et_dnsddress.getText().toString();

                }

                break;
        }
    }

    /**
     * Builds a write with a single parameter: paramnum and content go into one DatalogAPSetParam,
     * with the length given by content.length() in chars. The frame is built with command 24 and
     * the flag true, then sent. Setting type to 1 first makes parseMax treat the next reply as a
     * status result.
     */
    private void sendMsg(int paramnum, String content) {
        type = 1;
        LogUtil.i("sendMsg:" + content);
        List<DatalogAPSetParam> params = new ArrayList<>();
        DatalogAPSetParam param = new DatalogAPSetParam();
        param.setParamnum(paramnum);
        param.setLength(content.length());
        param.setValue(content);
        params.add(param);
        try {
            byte[] bs18ByMaster = DatalogApUtil.sendMsg_bt18ByMaster((byte) 24, blueSn, params, true);
            manager.sendBytes(bs18ByMaster);
        } catch (Exception e) {
            LogUtil.i("exception:" + e.getMessage());
        }
    }

    /**
     * Called from connectSuccess and from each radio switch. It resets type to 0 so the reply
     * fills the form, then requests every value in funs with command 25. Exceptions while building
     * or sending the frame are only logged.
     */
    private void getData() {
        try {
            type = 0;
            byte[] bs19ByMaster = DatalogApUtil.sendMsg_blue19ByMaster((byte) 25, blueSn, funs);
            manager.sendBytes(bs19ByMaster);
        } catch (Exception e) {
            LogUtil.i("exception:" + e.getMessage());
        }
    }


    /**
     * Holds 1 for WiFi, 2 for 4G and 3 for LAN, as set by the radio listener. It starts at 1 to
     * match the initial funs.
     */
    private int netType = 1;

    /**
     * paserData decodes the payload by cmd. In read mode (type 0) the i-th returned value goes to
     * the i-th field of the section chosen by netType. Empty values are skipped so that existing
     * text stays, and a null or empty list changes nothing.
     */
    private void parseMax(byte cmd, byte[] resultByte) {
        try {

            DatalogResponBean datalogResponBean = DataLogApDataParseUtil.paserData(cmd, resultByte);
            List<DatalogResponBean.ParamBean> paramBeanList = datalogResponBean.getParamBeanList();
            if (type == 0) {
                if (paramBeanList != null && paramBeanList.size() > 0) {
                    if (netType == 1) {
                        for (int i = 0; i < paramBeanList.size(); i++) {
                            DatalogResponBean.ParamBean paramBean = paramBeanList.get(i);
                            String value = paramBean.getValue();
                            if (!TextUtils.isEmpty(value)) {
                                if (i == 0) {
                                    netMode.set(0, value);
                                    netAdapter.notifyDataSetChanged();
                                }
                                if (i == 1) {
                                    routers.set(0, value);
                                    routerAdapter.notifyDataSetChanged();
                                }
                                if (i == 2) {
                                    et_pwd.setText(value);
                                }
                                if (i == 3) {
                                    // The value is an index into R.array.net_mode, so "1" shows
                                    // that array's second entry. A non-numeric or out-of-range
                                    // value throws; the outer catch logs it, and positions after 3
                                    // are left unfilled.
                                    int dhcptpye = Integer.parseInt(value);
                                    String[] netarray = getResources().getStringArray(R.array.net_mode);
                                    dhcpList.set(0, netarray[dhcptpye]);
                                    dhcpAdapter.notifyDataSetChanged();
                                }
                                if (i == 4) {
                                    et_ip.setText(value);
                                }
                                if (i == 5) {
                                    et_subnetmask.setText(value);
                                }
                                if (i == 6) {
                                    et_defaultgateway.setText(value);
                                }
                                if (i == 7) {
                                    et_dnsddress.setText(value);
                                }
                            }
                        }
                    } else if (netType == 2) {
                        for (int i = 0; i < paramBeanList.size(); i++) {
                            DatalogResponBean.ParamBean paramBean = paramBeanList.get(i);
                            String value = paramBean.getValue();
                            if (!TextUtils.isEmpty(value)) {
                                if (i == 0) {
                                    wifimode.set(0, value);
                                    wifiAdapter.notifyDataSetChanged();
                                }
                                if (i == 1) {
                                    apnList.set(0, value);
                                    apnAdapter.notifyDataSetChanged();
                                }
                                if (i == 2) {
                                    et_apn.setText(value);
                                }
                                if (i == 3) {
                                    et_4g_user.setText(value);
                                }
                                if (i == 4) {
                                    et_4g_pwd.setText(value);
                                }
                            }
                        }
                    } else if (netType == 3) {
                        for (int i = 0; i < paramBeanList.size(); i++) {
                            DatalogResponBean.ParamBean paramBean = paramBeanList.get(i);
                            String value = paramBean.getValue();
                            if (!TextUtils.isEmpty(value)) {
                                if (i == 0) {
                                    landhcpList.set(0, value);
                                    landhcpAdapter.notifyDataSetChanged();
                                }
                                if (i == 1) {
                                    et_lanip.setText(value);
                                }
                                if (i == 2) {
                                    et_lansubnetmask.setText(value);
                                }
                                if (i == 3) {
                                    et_landefaultgateway.setText(value);
                                }
                                if (i == 4) {
                                    et_landnsddress.setText(value);
                                }
                            }
                        }
                    }
                }
            }
            // This check runs separately from the read branch. In write mode a status code of 0
            // shows the success toast and any other code shows the failure toast.
            if (type == 1) {
                int statusCode = datalogResponBean.getStatusCode();
                if (statusCode == 0) {
                    MyToastUtils.toast(getString(R.string.m设置成功));
                } else {
                    MyToastUtils.toast(getString(R.string.m244设置失败));
                }
            }


        } catch (Exception e) {
            LogUtil.i("exception:" + e.getMessage());
        }
    }

    /**
     * Set in onPause so that onResume reconnects only after a pause. The first onResume after
     * creation skips the reconnect because initData has already connected.
     */
    private boolean toOhterSetting = false;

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
        // manager is assigned in connetSocket, which initData calls, and every resume after a
        // pause replaces it with a new one.
        manager.disConnectSocket();
    }

}
