/*
 * Reads and writes a device's inductive power-factor setting and its memory-enable flag over a
 * socket, and shows both as rows of a RecyclerView list built by MaxConfigControl. Once the socket
 * connects, rows are read one at a time, and each read reply moves currentPos to the next row, so
 * requests follow list order. An edit builds a queue of write commands in nowSetItem. Only the
 * first command is sent directly, and each accepted reply sends the next one, tracked by nowIndex.
 * The type field tells the shared receive callback whether a reply belongs to a read pass or a
 * write queue, so every send path sets it first.
 */
package com.welbedex.shinetools.module.localbox.pfsetting;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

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
import com.welbedex.shinetools.module.localbox.max.config.MaxConfigControl;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 感性PF设置页面
 */
public class InductivePFActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener
        , DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.rv_system)
    RecyclerView rvSystem;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private DeviceSettingAdapter usParamsetAdapter;
    /**
     * Also the switch key in parserPF, so a reply is parsed correctly only while this still
     * matches the row of the last read request.
     */
    private int currentPos = 0;//当前请求id
    private MenuItem item;
    private SocketManager manager;
    /**
     * getData sets 0 and both write paths set 1; receveByteMessage branches on the value current
     * when the reply arrives.
     */
    private int type = 0;//0：读 1：写
    private MaxConfigControl.MaxSettingEnum enum_item;
    /**
     * Set in onPause, so onResume reconnects only after a pause and not on first start, where
     * initData already connects.
     */
    private boolean toOhterSetting = false;
    private List<int[]> nowSetItem = new ArrayList<>();// 当前设置需依次发送的指令
    /**
     * Points at the entry of nowSetItem sent last; reset to 0 when a queue finishes or is
     * rejected.
     */
    private int nowIndex = 0;//当前设置下标

    @Override
    protected int getContentView() {
        return R.layout.activity_max_grid_code_third;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3091);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int dimension = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), dimension, dimension);
        rvSystem.addItemDecoration(gridDivider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

        Intent intent = getIntent();
        // An optional "title" extra replaces the default title set above.
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        intent.getIntExtra("curpos", 0);
        enum_item = MaxConfigControl.MaxSettingEnum.MAX_GRID_THIRE_INDUCTIVE_PF;
        // Row 0 holds the PF value and row 1 the memory-enable flag, as parserPF, setInputValue
        // and inductiveOncheck index them.
        List<ALLSettingBean> list = MaxConfigControl.getSettingList(enum_item, this);
        usParamsetAdapter.replaceData(list);

        // Reading does not start here but in connectSuccess, once the socket is up.
        connetSocket();
    }

    /**
     * 连接
     */
    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The handler is registered first and the connect is posted 100 ms later.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            //发请求
            getData(0);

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
        public void receveByteMessage(byte[] data) {
            // In read mode a reply that fails checkModbus is skipped, but the pass still moves on,
            // so that row keeps its previous value.
            if (type == 0) {
                if (ModbusUtil.checkModbus(data)) {
                    parseMax(data);//解析 max 返回的 modbus
                }
                //继续读取下一项
                getInductive();

            } else if (MaxUtil.checkReceiverFull(data)) {
                // With a queue of two, the first accepted reply sends index 1, and the second
                // clears the queue and shows the success toast.
                if (nowIndex < nowSetItem.size() - 1) {//还要发送
                    manager.sendMsg(nowSetItem.get(++nowIndex));
                } else {
                    nowSetItem.clear();
                    Mydialog.Dismiss();
                    nowIndex = 0;
                    toast(R.string.android_key121);
                }
            } else {
                // Any other reply in write mode stops the queue without sending the remaining
                // commands.
                Mydialog.Dismiss();
                nowIndex = 0;
                toast(R.string.android_key3129);
            }
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(InductivePFActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();

            // The retry callback calls connetSocket, which builds a new SocketManager.
            MyControl.showTcpDisConnect(InductivePFActivity.this, getString(R.string.disconnet_retry), () -> {
                connetSocket();
            });
        }
    };
    private void getInductive() {
        // With two rows, the reply for row 0 requests row 1, and the reply for row 1 closes
        // Mydialog and ends the pass.
        if (currentPos < usParamsetAdapter.getData().size() - 1) {
            getData(++currentPos);
        } else {//通信完成
            Mydialog.Dismiss();
        }
    }

    /***
     * 解析 max 的返回值
     */
    private void parseMax(byte[] modbus) {
        modbus = RegisterParseUtil.removePro17(modbus);
        parserPF(modbus);
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * 解析感性、容性PF的回参
     */
    private void parserPF(byte[] modbus) {
        // Only rows 0 and 1 are parsed. A reply for any other position changes no row.
        switch (currentPos) {
            case 0:
                LogUtil.i("感性、容性PF");
                parserItems(modbus, 0);
                break;
            case 1:
                int read = MaxWifiParseUtil.obtainValueOne(modbus);
                LogUtil.i("记忆使能:" + read);
                // The raw register value is stored, so the flag reads as "0" or "1", which
                // setInputValue compares later.
                usParamsetAdapter.getData().get(1).setValue(String.valueOf(read));
                usParamsetAdapter.getData().get(1).setValueStr(String.valueOf(read));
                break;

        }


    }

    /**
     * 读取真实的值
     */
    public String getReadValueReal(int changedValue, float mul, String unit) {
        // An integer multiplier skips decimal math: raw 95 with mul 1 gives "95". Otherwise
        // Arith.mul is used with scale 2: raw 95 with mul 0.01 gives "0.95".
        int a = (int) mul;
        if (a == mul) {
            return changedValue * a + unit;
        }
        double div = Arith.mul(changedValue, mul, 2);
        return div + unit;
    }

    private void parserItems(byte[] modbus, int datas) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(datas);
        int read = MaxWifiParseUtil.obtainValueOne(modbus);
        // valueStr keeps the raw register value, while value holds the scaled one that
        // inductiveOncheck parses back.
        allSettingBean.setValueStr(String.valueOf(read));
        allSettingBean.setValue(getReadValueReal(read, allSettingBean.getMul(), ""));
    }

    /**
     * 获取数据
     */
    private void getData(int pos) {
        type = 0;
        currentPos = pos;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        // A position past the list sends nothing, so no reply comes and the read pass stops there.
        if (data.size() > pos) {
            ALLSettingBean settingBean = data.get(pos);
            LogUtil.i("-------------------请求获取:" + settingBean.getTitle() + "----------------");
            int[] fun = settingBean.getFuns();
            manager.sendMsg(fun);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.right_action) {
            //发请求
            getData(0);
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Users with user_type 1 cannot open the edit dialog; the tap is ignored without a
        // message, unlike oncheck.
        if (user_type == 1) {
            return;
        }

        inDuctiveReactive(position);
    }


    private void inDuctiveReactive(int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String title = allSettingBean.getTitle();
        float mul = allSettingBean.getMul();
        String hint = allSettingBean.getHint();
        // Only row 0 opens an input dialog. Row 1 is changed through the check callback.
        switch (position) {
            case 0://感性设置
                setInputValue(position, title, hint, mul);
                break;
            case 1:
                break;


        }
    }

    private void setInputValue(final int position, String title, String hint, final float mul) {
        CircleDialogUtils.showInputValueDialog(this, title, hint, "", input -> {
            double value = Double.parseDouble(input);
            String display;
            display = input + "";
            usParamsetAdapter.getData().get(position).setValueStr(display);
            usParamsetAdapter.getData().get(position).setValue(String.valueOf(value));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > position) {
                ALLSettingBean settingBean = data.get(position);
                ALLSettingBean sec = data.get(1);//记忆使能
                // The flag is taken from row 1's current value, so the PF write sends it back
                // unchanged.
                int nowRemember = "1".equals(sec.getValue()) ? 1 : 0;
                LogUtil.i("-------------------设置" + settingBean.getTitle() + "----------------");
                type = 1;
                int[] funSet = settingBean.getFunSet(); //第一组第一个 功率因素设置
                // The raw value is round(input / mul), placed at index 2 of the command: 0.95 with
                // mul 0.01 gives 95.
                funSet[2] = getWriteValueReal(Double.parseDouble(input), mul);
                nowSetItem.clear();
                // Group 0 is sent as a sequence: slot 0 is the PF write and slot 1 the
                // memory-enable write, with its value at index 2.
                int[][][] threeFunSet = settingBean.getThreeFunSet();
                int[][] cos = threeFunSet[0];
                cos[0] = funSet;
                cos[1][2] = nowRemember;//记忆使能
                for (int[] ints : cos) {
                    nowSetItem.add(ints);
                }
                // funSet is also cos[0], the queue entry at nowIndex 0, so acknowledgements
                // continue the queue from index 1.
                manager.sendMsg(funSet);
            }

        });
    }

    @Override
    public void oncheck(boolean checked, int position) {

        if (user_type == 1) {
            MyToastUtils.toast(R.string.android_key2321);
            return;
        }

        inductiveOncheck(checked, position);
    }

    private void inductiveOncheck(boolean checked, int position) {
        ALLSettingBean itemChild = usParamsetAdapter.getData().get(position);
        //记忆使能
        usParamsetAdapter.getData().get(position).setValue(checked ? "1" : "0");
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        LogUtil.i("-------------------设置" + itemChild.getTitle() + "----------------");
        int[] funSet = itemChild.getFunSet();
        funSet[2] = checked ? 1 : 0;

        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(0);
        String value = allSettingBean.getValue();
        float mul = allSettingBean.getMul();
        // PF falls back to 0 when row 0's value is not a number, for example before any read, and
        // then a raw 0 is written along with the flag.
        double pfValue = 0;
        try {
            pfValue = Double.parseDouble(value);
        } catch (NumberFormatException e) {
        }
        nowSetItem.clear();
        int[][][] threeFunSet = itemChild.getThreeFunSet();
        int[][] cos = threeFunSet[0];
        // Keeps the same order as setInputValue: the PF at slot 0, rebuilt from row 0's scaled
        // value, and the flag at slot 1.
        cos[0][2] = getWriteValueReal(pfValue, mul);
        cos[1] = funSet;
        for (int[] ints : cos) {
            nowSetItem.add(ints);
        }
        // The first queued entry goes out first. Further entries are sent only as acknowledgements
        // arrive.
        manager.sendMsg(cos[0]);
    }

    public int getWriteValueReal(double value, float mul) {
        try {
            // Inverse of getReadValueReal: 0.95 divided by mul 0.01 gives 95. If the division
            // throws, the value is only truncated to an int.
            long round = Math.round(Arith.div(value, mul));
            return (int) round;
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
        toOhterSetting = true;
        // The socket closes on every pause, and onResume opens a new one.
        manager.disConnectSocket();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
