/*
 * Reads and writes a list of inverter safety-switch settings over a local socket connection,
 * showing each setting as a row in a RecyclerView. initData loads the rows from SPHXConfigControl
 * and opens the socket, and a successful connect starts a read chain. In that chain each reply is
 * parsed into the current row before the next row's read command is sent. Toggling a row's switch
 * puts the screen into write mode and sends that row's write command. The socket reply handler
 * branches on the shared `type` field to decide whether a reply is a read or a write result.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config.second;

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
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.sph10k.config.SPHXConfigControl;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

public class SPHXSafetySwitchActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;

    private DeviceSettingAdapter usParamsetAdapter;

    /**
     * Index of the row whose read reply is expected next; getData overwrites it before each
     * request.
     */
    private int currentPos = 1;
    /**
     * 0 while reading rows, 1 after a switch toggle so the next reply is treated as a write
     * result.
     */
    private int type = 0;
    private MenuItem item;
    private SocketManager manager;
    private boolean toOhterSetting = false;
    /**
     * Queued write commands sent one after another as each full reply arrives, with nowIndex
     * pointing at the one last sent.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.safety_switch_enable);

        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int sp_1 = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), sp_1, sp_1);
        rvSetting.addItemDecoration(gridDivider);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        List<ALLSettingBean> settingList = SPHXConfigControl.getSettingList(SPHXConfigControl.SphxSettingEnum.SPHX_SAFETY_ENABLE, this);
        usParamsetAdapter.replaceData(settingList);

        connetSocket();
    }


    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect call is delayed by 100 ms, so connectSuccess and the first read happen after
        // this method has returned.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }


    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHXSafetySwitchActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action runs connetSocket again, which builds a new SocketManager rather
            // than reusing the old one.
            MyControl.showTcpDisConnect(SPHXSafetySwitchActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
        }

        @Override
        public void sendMessage(String Message) {
            LogUtil.i("发送的消息:" + Message);
        }

        @Override
        public void receiveMessage(String Message) {
            LogUtil.i("接收的消息:" + Message);
        }

        @Override
        public void receveByteMessage(byte[] message) {
            // In read mode an invalid Modbus frame is skipped without parsing, but the chain still
            // moves on to the next row. The loading dialog closes once the last row's reply has
            // been handled.
            if (type == 0) {
                if (ModbusUtil.checkModbus(message)) {
                    parseMax(message);
                }
                if (currentPos < usParamsetAdapter.getData().size() - 1) {
                    getData(++currentPos);
                } else {
                    Mydialog.Dismiss();
                }
            } else {
                if (MaxUtil.checkReceiverFull(message)) {
                    // If the queue is empty, nowIndex 0 is not below -1, so the first full reply
                    // goes straight to the success toast.
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
                        Mydialog.Dismiss();
                        toast(R.string.all_success);
                        nowSetItem.clear();
                        nowIndex = 0;
                    }
                } else {
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }
            }
        }

        @Override
        public void socketClose() {

        }
    };


    private void parseMax(byte[] data) {
        // Each case reads the register value for the row at currentPos. Rows 0 to 4 use
        // obtainValueOne and row 5 uses obtainValueHAndL. Rows 1, 3 and 5 also copy the value into
        // valueStr. Any other position changes no row, but the list is still refreshed.
        byte[] bytes = RegisterParseUtil.removePro17(data);
        switch (currentPos) {
            case 0:
                int i0 = MaxWifiParseUtil.obtainValueOne(bytes);
                usParamsetAdapter.getData().get(0).setValue(String.valueOf(i0));
                break;
            case 1:
                int i = MaxWifiParseUtil.obtainValueOne(bytes);
                usParamsetAdapter.getData().get(1).setValue(String.valueOf(i));
                usParamsetAdapter.getData().get(1).setValueStr(String.valueOf(i));
                break;
            case 2:
                int i1 = MaxWifiParseUtil.obtainValueOne(bytes);
                usParamsetAdapter.getData().get(2).setValue(String.valueOf(i1));
                break;
            case 3:
                int i2 = MaxWifiParseUtil.obtainValueOne(bytes);
                usParamsetAdapter.getData().get(3).setValue(String.valueOf(i2));
                usParamsetAdapter.getData().get(3).setValueStr(String.valueOf(i2));
                break;
            case 4:
                int i3 = MaxWifiParseUtil.obtainValueOne(bytes);
                usParamsetAdapter.getData().get(4).setValue(String.valueOf(i3));
                break;
            case 5:
                int i4 = MaxWifiParseUtil.obtainValueHAndL(bytes);
                usParamsetAdapter.getData().get(5).setValue(String.valueOf(i4));
                usParamsetAdapter.getData().get(5).setValueStr(String.valueOf(i4));
                break;
            default:
                break;
        }
        usParamsetAdapter.notifyDataSetChanged();
    }


    /**
     * Turns a raw register value into display text for row i. For row 1, a multiplier of 10.0 with
     * value 3 gives "30" plus the unit, while 0.1 goes through Arith.mul to two decimals. For rows
     * 6 and 7, the value picks a label from items when it is in range. Otherwise the plain number
     * is returned.
     */
    public String getReadValueReal(int i, int value) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(i);
        String[] items = bean.getItems();
        String ret = String.valueOf(value);
        float mul = bean.getMul();
        String unit = bean.getUnit();
        switch (i) {
            case 1:
                // Whole-number multipliers keep an integer result
                int intMul = (int) mul;
                if (intMul == mul) {
                    ret = value * intMul + unit;
                } else {
                    ret = Arith.mul(value, mul, 2) + unit;
                }
                break;
            case 6:
            case 7:
                if (value < items.length) {
                    ret = items[value];
                }
                break;
        }

        return ret;
    }

    private void getData(int pos) {
        type = 0;
        currentPos = pos;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        // A position past the end of the list sends nothing, so no reply arrives and the read
        // chain stops there.
        if (data.size() > pos) {
            int[] funs = data.get(pos).getFuns();
            manager.sendMsg(funs);
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.right_action:
                // The right toolbar action restarts the full read chain from row 0.
                getData(0);
                break;
        }
        return true;
    }

    @Override
    public void oncheck(boolean isChecker, int pos) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(pos);
        // The row is updated on screen before any reply arrives, so a failed write leaves it
        // showing the new state.
        usParamsetAdapter.getData().get(pos).setValue(String.valueOf(isChecker ? 1 : 0));
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        int[] funSet = allSettingBean.getFunSet();
        // Index 2 of the row's write command array carries the switch value: 1 for on and 0 for
        // off.
        funSet[2] = isChecker ? 1 : 0;
        manager.sendMsg(funSet);
    }

    /**
     * Rounds the value to the nearest whole number, so 2.6 gives 3. If Arith.div throws, the value
     * is truncated instead.
     */
    public int getWriteValueReal(double value) {
        try {
            return (int) Math.round(Arith.div(value, 1.0));
        } catch (Exception e) {
            e.printStackTrace();
            return (int) value;
        }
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
        // The socket is always dropped when the screen is paused, and toOhterSetting is set so
        // onResume reconnects.
        manager.disConnectSocket();
        toOhterSetting = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }

}
