/*
 * Shows the capacitive load-rate settings of a device as a list, reads each value over a socket
 * and writes changes back. After initData fills the list and connects, a successful connect
 * requests row 0, and each reply is routed by type: with 0 it is parsed into the row at currentPos
 * and the next row is requested until the last; with 1 it acknowledges one command of a write. A
 * write stores its commands in nowSetItem and sends the first; each full acknowledgement sends the
 * next by nowIndex, and the last shows a success toast. Pausing disconnects and the next resume
 * reconnects, which restarts the read from row 0.
 */
package com.welbedex.shinetools.module.localbox.sphup.second;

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
import com.welbedex.shinetools.module.localbox.sphup.SPHUPConfigControl;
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
 * Serves as its own row click, checkbox and toolbar menu listener.
 */
public class SPHUPCapacitiveActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.rv_system)
    RecyclerView rvSystem;
    private DeviceSettingAdapter usParamsetAdapter;
    private SocketManager manager;
    private MenuItem item;
    //当前获取的请求下标
    private int currentPos = 0;
    //当前请求的type
    private int type = 0;


    //标识一下是否需要回到当前Activity后进行刷新数据
    private boolean toOhterSetting = false;
    /**
     * Command arrays of the write in progress, sent in list order; filled from the edited row's
     * first threeFunSet group just before the first one is sent.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    /**
     * Index in nowSetItem of the command awaiting acknowledgement; set back to 0 when a write
     * finishes or fails.
     */
    private int nowIndex = 0;

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.m400容性载率);

        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        // Relabelled right-hand menu item; clicking it rereads every row from index 0.
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int paddingValue = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), paddingValue, paddingValue);
        rvSystem.addItemDecoration(gridDivider);

        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

        // An intent "title" extra, when present, replaces the default title set above.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    protected void initData() {
        // Row order matters: row 0 holds the rate value and row 1 the memory enable, and both the
        // parsers and the writers address them by index.
        List<ALLSettingBean> settingList = SPHUPConfigControl.getSettingList(SPHUPConfigControl.SphupSettingEnum.SPHUP_CAPACITIVE, this);
        usParamsetAdapter.replaceData(settingList);
        connetSocket();
    }

    private void connetSocket() {
        // A new manager is made on each connect, after the previous one was disconnected in
        // onPause or a failure callback.
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The listener is attached first so that the callbacks of this delayed connect reach
        // connectHandler.
        new Handler().postDelayed(() -> manager.connectSocket(),100);

    }

    /**
     * Advances the read chain: with 2 rows, the reply for row 0 gives 0 < 1 and row 1 is
     * requested; the reply for row 1 gives 1 < 1 false and the dialog is dismissed.
     */
    private void getInductive() {
        if (currentPos < usParamsetAdapter.getData().size() - 1) {
            getData(++currentPos);
        } else {
            Mydialog.Dismiss();
        }
    }

    private void parseMax(byte[] rawResponse) {
        byte[] bytes2 = RegisterParseUtil.removePro17(rawResponse);
        parserInductiveReac(bytes2);
        usParamsetAdapter.notifyDataSetChanged();
    }

    private void parserInductiveReac(byte[] data) {
        // currentPos still names the row whose request produced this reply, because getData sets
        // it before sending; replies for rows past 1 are not parsed.
        switch (currentPos) {
            case 0:
                parserItems(data, 0);
                break;
            case 1:
                int memory = MaxWifiParseUtil.obtainValueOne(data);
                LogUtil.i("记忆使能:" + memory);
                // Raw value and display string both hold the same integer, with no mul scaling.
                usParamsetAdapter.getData().get(1).setValue(String.valueOf(memory));
                usParamsetAdapter.getData().get(1).setValueStr(String.valueOf(memory));
                break;
        }
    }

    /**
     * When mul is a whole number the product stays an integer, e.g. value 5, mul 10.0 and unit "W"
     * give "50W"; otherwise Arith.mul is used with 2 as its scale.
     */
    public String getReadValueReal(int value, float mul, String unit) {
        int temp = (int) mul;
        if (temp == mul) {
            return value * temp + unit;
        } else {
            return Arith.mul(value, mul, 2) + unit;
        }
    }

    private void parserItems(byte[] data, int index) {
        ALLSettingBean mAllSettingBean = usParamsetAdapter.getData().get(index);
        int value = MaxWifiParseUtil.obtainValueOne(data);
        mAllSettingBean.setValueStr(String.valueOf(value));
        mAllSettingBean.setValue(String.valueOf(value));
    }

    private void getData(int index) {
        // Type 0 makes receveByteMessage treat the reply as read data.
        type = 0;
        currentPos = index;
        List<ALLSettingBean> dataList = usParamsetAdapter.getData();
        // An index past the end sends nothing, so no reply arrives to continue the chain.
        if (dataList.size() <= index) {
            return;
        }
        ALLSettingBean bean = dataList.get(index);
        int[] funs = bean.getFuns();
        manager.sendMsg(funs);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.right_action) {
            getData(0);
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // When user_type is 1 clicks are ignored and nothing can be edited.
        if (user_type == 1) {
            return;
        }
        inDuctiveReactive(position);
    }

    private void inDuctiveReactive(int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String title = allSettingBean.getTitle();
        float mul = allSettingBean.getMul();
        // The hint, not the current value, is preset in the input dialog.
        String valueStr = allSettingBean.getHint();
        // Only row 0 opens an input; clicks on other rows do nothing here.
        switch (position) {
            case 0:
                setInputValue(position, title, valueStr, mul, 1);
                break;
        }
    }

    private void setInputValue(int position, String title, String valueStr, float mul, int anInt) {
        CircleDialogUtils.showSPHInputValueDialog(this, title, valueStr, "", anInt, new CircleDialogUtils.InputValueListener() {
            @Override
            public void inputValue(String value) {
                double aDouble = Double.parseDouble(value);
                // Accepts 0 to 100 inclusive; 120, for example, shows a toast and neither the row
                // nor the device is changed.
                if (aDouble < 0 | aDouble > 100) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
                value = "" + value;
                usParamsetAdapter.getData().get(position).setValueStr(value);
                // The row shows the new value before the device confirms it.
                usParamsetAdapter.getData().get(position).setValue(String.valueOf(aDouble));
                usParamsetAdapter.notifyDataSetChanged();
                List<ALLSettingBean> dataList = usParamsetAdapter.getData();
                if (dataList.size() <= position) {
                    return;
                }
                ALLSettingBean bean = dataList.get(position);
                // Memory enable comes from row 1's current value: "1" gives 1 and anything else
                // gives 0.
                String sphupMemoryEnable = dataList.get(1).getValue();
                int memoryEnable = "1".equals(sphupMemoryEnable)?1:0;
                // Type 1 routes the replies to the write-acknowledgement branch.
                type = 1;
                int[] ints = bean.getFunSet();
                //写入的值
                ints[2] = getWriteValueReal(Double.parseDouble(value), mul);


                nowSetItem.clear();
                // Group 0 of the row's threeFunSet is the write sequence: slot 0 becomes the rate
                // command and slot 1 takes the memory enable at index 2, so both are sent in that
                // order.
                int[][][] threeFunSet = bean.getThreeFunSet();
                int[][] dataArr = threeFunSet[0];
                dataArr[0] = ints;
                dataArr[1][2] = memoryEnable;
                for (int[] dataI : dataArr) {
                    nowSetItem.add(dataI);
                }
                // ints is dataArr[0], the first item of nowSetItem, so its acknowledgement moves
                // on to item 1.
                manager.sendMsg(ints);
            }
        });
    }

    /**
     * Same flow as setInputValue but with the plain dialog, no range check, and a single command
     * instead of a sequence.
     */
    private void setCommenInputValue(int position, String title, String valueStr, float mul) {
        CircleDialogUtils.showInputValueDialog(this, title, valueStr, "", new CircleDialogUtils.InputValueListener() {
            @Override
            public void inputValue(String value) {
                double aDouble = Double.parseDouble(value);
                value = "" + value;
                usParamsetAdapter.getData().get(position).setValueStr(value);
                usParamsetAdapter.getData().get(position).setValue(String.valueOf(aDouble));
                usParamsetAdapter.notifyDataSetChanged();
                List<ALLSettingBean> dataList = usParamsetAdapter.getData();
                if (dataList.size() <= position) {
                    return;
                }
                ALLSettingBean bean = dataList.get(position);
                type = 1;
                int[] ints = bean.getFunSet();
                //写入的值
                ints[2] = getWriteValueReal(Double.parseDouble(value), mul);
                manager.sendMsg(ints);
            }
        });
    }

    @Override
    public void oncheck(boolean isCheck, int position) {
        // When user_type is 1, the toggle is undone: a check stores "0", an uncheck stores "1", a
        // toast is shown and nothing is sent.
        if (user_type == 1) {
            if (isCheck) {
                usParamsetAdapter.getData().get(position).setValue("0");
            } else {
                usParamsetAdapter.getData().get(position).setValue("1");
            }
            usParamsetAdapter.notifyDataSetChanged();
            MyToastUtils.toast(R.string.android_key2321);
            return;
        }
        inductiveOncheck(isCheck, position);

    }

    private void inductiveOncheck(boolean isCheck, int position) {

        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        int state = isCheck ? 1 : 0;
        usParamsetAdapter.getData().get(position).setValue(String.valueOf(state));
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        // The switch command, carrying the new state at index 2.
        int[] ints = allSettingBean.getFunSet();
        //写入的值
        ints[2] = isCheck ? 1 : 0;


        //连同第一项的当前设置值一起下发
        ALLSettingBean allSettingBean1 = usParamsetAdapter.getData().get(0);
        // Row 0's current rate is resent together with the switch, so the device gets both values
        // in one sequence.
        String value = allSettingBean1.getValue();
        float mul = allSettingBean1.getMul();
        double v = 0;
        try {
            // If row 0's value does not parse as a number, v stays 0 and 0 is written as the rate.
            v = Double.parseDouble(value);
        } catch (NumberFormatException e) {

        }
        nowSetItem.clear();
        int[][][] threeFunSet = allSettingBean.getThreeFunSet();
        int[][] dataArr = threeFunSet[0];
        // The rate command goes first and the switch command second, matching the order used by
        // setInputValue.
        dataArr[0][2] = getWriteValueReal(v, mul);
        dataArr[1] = ints;
        for (int[] dataI : dataArr) {
            nowSetItem.add(dataI);
        }
        manager.sendMsg(dataArr[0]);

    }


    /**
     * @param value 原始得数据
     * @param mul   倍率
     * @return 返回下发的值
     */
    public int getWriteValueReal(double value, float mul) {
        long inValue;
        try {
            double div = Arith.div(value, mul);
            // Math.round rounds halves up, so a quotient of 12.5 gives 13 and 12.4 gives 12.
            inValue = Math.round(div);
        } catch (Exception e) {
            e.printStackTrace();
            // If the division throws, the input is truncated instead, so 12.7 gives 12.
            return (int) value;
        }
        return (int) inValue;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set only in onPause, so the first resume after creation does not open a
        // second connection on top of the one from initData.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        toOhterSetting = true;
        manager.disConnectSocket();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    ConnectHandler connectHandler = new ConnectHandler() {


        @Override
        public void connectSuccess() {
            // Every successful connect, including reconnects after resume or retry, starts a full
            // read from row 0.
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHUPCapacitiveActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action calls connetSocket, which builds a fresh manager.
            MyControl.showTcpDisConnect(SPHUPCapacitiveActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
        }

        @Override
        public void socketClose() {

        }

        @Override
        public void sendMessage(String message) {
            LogUtil.i("发送的消息:" + message);
        }

        @Override
        public void receiveMessage(String message) {
            LogUtil.i("接收的消息:" + message);
        }

        @Override
        public void receveByteMessage(byte[] message) {
            if (type == 0) {
                // A frame that fails the check leaves its row unchanged, but the chain still
                // advances to the next row.
                if (ModbusUtil.checkModbus(message)) {
                    parseMax(message);
                }
                getInductive();
            } else {
                if (MaxUtil.checkReceiverFull(message)) {
                    // With two queued commands, the acknowledgement for item 0 sends item 1, and
                    // the acknowledgement for item 1 ends the write.
                    if (nowIndex < nowSetItem.size() - 1) {
                        int[] ints = nowSetItem.get(++nowIndex);
                        manager.sendMsg(ints);
                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                    }
                } else {
                    // On a rejected reply the remaining commands are not sent, and nowIndex is
                    // reset so the next write starts at its first item.
                    Mydialog.Dismiss();
                    nowIndex = 0;
                    toast(R.string.android_key3129);
                }

            }
        }
    };

    @Override
    protected int getContentView() {
        // The layout must contain the five ids that SPHUPCapacitiveActivity_ViewBinding looks up.
        return R.layout.activity_max_grid_code_third;
    }
}
