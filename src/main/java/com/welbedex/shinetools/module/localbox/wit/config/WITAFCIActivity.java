/*
 * Shows a list of AFCI settings for a device reached over a local socket, reads each setting's
 * current value and writes edited values back. Reading is a chain. After a connection, getData
 * sends the read frame for one list row, and receveByteMessage parses the reply into that row and
 * then requests the next row, until the last row dismisses the dialog. The fields type and
 * currentPos are shared between the send and receive sides: type says whether a reply answers a
 * read or a write, and currentPos says which row it belongs to. Which rows exist and the order of
 * the chain depend on user_type and on whether deviceType is "WIT TL3-H".
 */
package com.welbedex.shinetools.module.localbox.wit.config;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.Arith;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.eventMsg.EventFreshMsg;
import com.welbedex.shinetools.module.localbox.afci.AFCIChartActivity;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Item clicks open edit dialogs or the chart screen, switch toggles reported by the adapter write
 * an enable flag, and the toolbar action restarts the read chain.
 */
public class WITAFCIActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_system)
    RecyclerView rvSystem;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    /**
     * Replaced by a new instance on every connetSocket call; all sends and disconnects go through
     * the current one.
     */
    private SocketManager manager;
    private DeviceSettingAdapter usParamsetAdapter;
    private MenuItem item;
    /**
     * Adapter index of the row whose read reply is expected next; parseMax and the chain switch in
     * receveByteMessage both key off it, so it must be set before the frame is sent, as getData
     * does.
     */
    private int currentPos=0;
    /**
     * 0 means the next reply answers a read and feeds the chain, 1 means it answers a write and
     * only confirms it; writes set it to 1 and every getData call resets it to 0.
     */
    private int type=0;
    private String deviceType;
    /**
     * Raw value from the last row of the read chain, passed to the chart screen; stays 0 if that
     * read has not completed.
     */
    private int deviceStatus=0;
    /**
     * Set when the chart screen is opened or the screen pauses, so onResume opens a new connection.
     */
    private boolean toOhterSetting=false;

    /**
     * Socket callbacks; a successful connection starts the read chain at row 0.
     */
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            getInvdate(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(WITAFCIActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action builds a new socket manager through connetSocket, which starts the
            // chain again once it connects.
            MyControl.showTcpDisConnect(WITAFCIActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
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
        public void receveByteMessage(byte[] msgs) {
            // Read replies are parsed only when the Modbus check passes, but the chain advances
            // either way, so a bad frame leaves that row's old value and the next row is still
            // requested.
            if (type==0){
                if (ModbusUtil.checkModbus(msgs)) {
                    parseMax(msgs);
                }

                // With user_type 1 the list holds a single row, so the first reply ends the chain.
                if (user_type==1){
                    switch (currentPos){
                        case 0:
                            Mydialog.Dismiss();
                            break;
                    }
                }else {
                    // TL3-H rows 0 to 4 are threshold 1 to 3, FFT and device status, so the status
                    // read at row 4 closes the dialog.
                    if ("WIT TL3-H".equals(deviceType)) {
                        switch (currentPos) {
                            case 0:
                                getInvdate(1);
                                break;
                            case 1:
                                getInvdate(2);
                                break;
                            case 2:
                                getInvdate(3);
                                break;
                            case 3:
                                getInvdate(4);
                                break;
                            case 4:
                                Mydialog.Dismiss();
                                break;
                        }
                    }else {
                        // Other models have the on/off row at 0, so every later item sits one row
                        // lower: getFFTValue reads row 4 and getData(5) reads the status row,
                        // after which the dialog closes. Example: a reply while currentPos is 3
                        // stores threshold 3 and requests row 4.
                        switch (currentPos) {
                            case 0:
                                getInvdate(1);
                                break;
                            case 1:
                                getInvdate(2);
                                break;
                            case 2:
                                getInvdate(3);
                                break;
                            case 3:
                                getFFTValue();
                                break;
                            case 4:
                                getData(5);
                                break;
                            case 5:
                                Mydialog.Dismiss();
                                break;
                        }
                    }
                }
            }else {
                // A write reply is checked with checkReceiverFull; on success the list is redrawn
                // and one toast shown, otherwise a different toast, and the dialog closes in both
                // cases.
                if (MaxUtil.checkReceiverFull(msgs)){
                    usParamsetAdapter.notifyDataSetChanged();
                    toast(R.string.android_key121);
                    Mydialog.Dismiss();
                }else {
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }
            }
        }

        @Override
        public void socketClose() {

        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_config_type_all;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        // deviceType selects the row layout and chain order used everywhere else, so a missing
        // extra falls into the non-TL3-H branches.
        if (getIntent() != null)
            deviceType = getIntent().getStringExtra("deviceType");
        tvTitle.setText(R.string.android_key3091);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; initData fills it before any read is sent.
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int space = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider divider = new GridDivider(ContextCompat.getColor(this, R.color.white), space, space);
        rvSystem.addItemDecoration(divider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    protected void initData() {
        // The full list is the non-TL3-H layout, where entry 0 is the on/off row; TL3-H keeps
        // entries 1 to 5 and user_type 1 keeps only entry 0. These subsets must stay in step with
        // the currentPos cases in parseMax and receveByteMessage.
        List<ALLSettingBean> settingList = WITConfigControl.getSettingList(WITConfigControl.WitSettingEnum.WIT_AFCI_FUNCTION, this);
        if (user_type==1){
            List<ALLSettingBean> tlB = new ArrayList<>();
            tlB.add(settingList.get(0));
            usParamsetAdapter.replaceData(tlB);
        }else {
            if ("WIT TL3-H".equals(deviceType)) {
                List<ALLSettingBean> tlB = new ArrayList<>();
                tlB.add(settingList.get(1));
                tlB.add(settingList.get(2));
                tlB.add(settingList.get(3));
                tlB.add(settingList.get(4));
                tlB.add(settingList.get(5));
                usParamsetAdapter.replaceData(tlB);
            }else {
                usParamsetAdapter.replaceData(settingList);
            }
        }
        // Connecting last means the rows exist by the time connectSuccess starts the chain.
        connetSocket();
    }

    /**
     * Creates a fresh SocketManager, registers the handler before connecting, and posts the
     * connect with a 100 ms delay on a Handler of the calling thread.
     */
    private void connetSocket(){
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(),100);

    }

    /**
     * Strips the frame header with removePro17 and stores the value for currentPos. An on/off row
     * shows 1 only when the raw value is 0xa5, else 0; numeric rows go through parser; the status
     * row only updates deviceStatus. The list is redrawn after every reply.
     */
    private void parseMax(byte[] msgs) {
        byte[] bytes = RegisterParseUtil.removePro17(msgs);
        if (user_type==1){
            switch (currentPos){
                case 0:
                    int min = MaxWifiParseUtil.obtainValueOne(bytes);
                    usParamsetAdapter.getData().get(currentPos).setValue(String.valueOf(min==0xa5?1:0));
                    break;
            }
        }else {
            if ("WIT TL3-H".equals(deviceType)) {
                switch (currentPos) {
                    case 0:
                        LogUtil.i("AFCI阈值1");
                        parser(bytes, currentPos);
                        break;
                    case 1:
                        LogUtil.i("AFCI阈值2");
                        parser(bytes, currentPos);
                        break;
                    case 2:
                        LogUtil.i("AFCI阈值3");
                        parser(bytes, currentPos);
                        break;
                    case 3:
                        LogUtil.i("FFT值");
                        parser(bytes, currentPos);
                        break;
                    case 4:
                        deviceStatus = MaxWifiParseUtil.obtainValueOne(bytes);
                        break;
                }
            }else {
                switch (currentPos) {
                    case 0:
                        int min = MaxWifiParseUtil.obtainValueOne(bytes);
                        usParamsetAdapter.getData().get(currentPos).setValue(String.valueOf(min==0xa5?1:0));
                        break;
                    case 1:
                        LogUtil.i("AFCI阈值1");
                        parser(bytes, currentPos);
                        break;
                    case 2:
                        LogUtil.i("AFCI阈值2");
                        parser(bytes, currentPos);
                        break;
                    case 3:
                        LogUtil.i("AFCI阈值3");
                        parser(bytes, currentPos);
                        break;
                    case 4:
                        LogUtil.i("FFT值");
                        parser(bytes, currentPos);
                        break;
                    case 5:
                        deviceStatus = MaxWifiParseUtil.obtainValueOne(bytes);
                        break;
                }
            }
        }
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Formats the raw register value of row pos with that row's multiplier and unit, and stores
     * the result as the row's display text.
     */
    private void parser(byte[] bytes,int pos) {
        int value = MaxWifiParseUtil.obtainValueOne(bytes);
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(pos);
        allSettingBean.setValueStr(getReadValueReal(value, allSettingBean.getMul(),allSettingBean.getUnit()));
    }

    /**
     * A whole-number multiplier uses plain int multiplication; anything else goes through
     * Arith.mul with a scale argument of 2. Example: raw 30 with multiplier 1.0 and unit "V" gives
     * "30V", while multiplier 0.1 takes the Arith path.
     */
    public String getReadValueReal(int stringVlue, float tech, String deUnit) {
        boolean isX = ((int) tech) == tech;
        String s = "";
        if (isX)
            s = (stringVlue) * ((int) tech) + deUnit;
        else
            s = Arith.mul(stringVlue, tech, 2) + deUnit;
        return s;
    }
    /**
    * 获取AFCI阈值
    */
    private void getInvdate(int pos) {
        LogUtil.i("请求获取阈值");
        getData(pos);
    }

    /**
     * 获取FFT
     */
    private void getFFTValue() {
        LogUtil.i("请求获取语言");
        getData(4);
    }

    /**
     * Marks the exchange as a read and records the row before sending, so the reply is matched to
     * it; a position past the end of the list sends nothing, and the chain stops there.
     */
    private void getData(int pos) {
        type=0;
        currentPos=pos;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size()>pos){
            ALLSettingBean allSettingBean = data.get(pos);
            manager.sendMsg(allSettingBean.getFuns());
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.right_action:
                getInvdate(0);
                break;
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean item = usParamsetAdapter.getData().get(position);
        String title = item.getTitle();
        String hint = item.getHint();
        if ("WIT TL3-H".equals(deviceType)) {
            switch (position) {
                case 0:
                case 1:
                case 2:
                case 3:
                    setInputValue(position,title,hint,1);
                    break;
                case 4:
                    manager.disConnectSocket();
                    toOhterSetting=true;
                    Intent it=new Intent(mContext, AFCIChartActivity.class);
                    it.putExtra("deviceStatus",deviceStatus);
                    it.putExtra("type",0x24);
                    it.putExtra("title", String.format("%s%s", getString(R.string.AFCI曲线扫描), ""));
                    ActivityUtils.startActivity(this, it, false);
                    break;
            }
        }else {
            switch (position) {
                case 1:
                case 2:
                case 3:
                case 4:
                    setInputValue(position,title,hint,1);
                    break;
                case 5:
                    manager.disConnectSocket();
                    toOhterSetting=true;
                    Intent it=new Intent(mContext, AFCIChartActivity.class);
                    it.putExtra("deviceStatus",deviceStatus);
                    it.putExtra("type",0x24);
                    it.putExtra("title", String.format("%s%s", getString(R.string.AFCI曲线扫描), ""));
                    ActivityUtils.startActivity(this, it, false);
                    break;
            }
        }

    }

    private void setInputValue(int position, String title, String hint,int inputType) {
        // The entered text is shown as typed and also stored as a number. The write frame is the
        // row's funSet with index 2 replaced by the rounded value, and type 1 makes the reply
        // count as a write confirmation. Example: entering 12.6 writes 13 when Arith.div returns
        // the plain quotient.
        CircleDialogUtils.showSPHInputValueDialog(this, title, hint, "", inputType, content -> {
            double value = Double.parseDouble(content);
            String str = "" + content;
            usParamsetAdapter.getData().get(position).setValueStr(str);
            usParamsetAdapter.getData().get(position).setValue(String.valueOf(value));
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size()>position){
                ALLSettingBean allSettingBean = data.get(position);
                type=1;
                int[] funSet = allSettingBean.getFunSet();
                funSet[2]=getWriteValueReal(Double.parseDouble(content));
                manager.sendMsg(funSet);
            }
        });
    }

    /**
     * With a divisor of 1 the result is the input rounded to the nearest whole number; if
     * Arith.div throws, an int cast truncates the value instead.
     */
    public int getWriteValueReal(double stringVlue) {
        int tech = 1;
        long value;
        try {
            value = Math.round(Arith.div(stringVlue, tech));
        } catch (Exception e) {
            e.printStackTrace();
            return (int) stringVlue;
        }
        return (int) value;
    }

    @Override
    public void oncheck(boolean isCheck, int pos) {
        // The row shows the new state at once, before the device answers; the write reply only
        // triggers a toast.
        type=1;
        int[] funSet = usParamsetAdapter.getData().get(pos).getFunSet();
        // 0xa5 enables the function, 0xa0 disables it
        funSet[2]=isCheck?0xa5:0xa0;
        manager.sendMsg(funSet);
        usParamsetAdapter.getData().get(pos).setValue(String.valueOf(isCheck ? 1 : 0));
        usParamsetAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onPause() {
        // Any pause drops the socket. The flag is never cleared, so every later onResume
        // reconnects.
        super.onPause();
        manager.disConnectSocket();
        toOhterSetting=true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects only after the screen has paused or the chart screen was opened.
        if (toOhterSetting)
            connetSocket();
    }

    @Override
    protected void onDestroy() {
        // Notifies EventBus subscribers with an EventFreshMsg after the socket is closed.
        manager.disConnectSocket();
        EventBus.getDefault().post(new EventFreshMsg());
        super.onDestroy();
    }


}
