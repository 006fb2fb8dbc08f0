/*
 * Shows the power-factor settings of an SPH UP inverter as a list, reads their current values over
 * a socket and writes edits back. After initData fills the list and connects, each connectSuccess
 * starts a read chain: getData sends one row's read frame, receveByteMessage parses the reply into
 * that row, and getInductive moves on until the last row. An edit sets type to 1, so the replies
 * that follow are handled as write acknowledgements, either for a single frame or for a queue of
 * frames in nowSetItem walked by nowIndex. Pausing disconnects, and the next resume reconnects and
 * reads every row again.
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
 * Describe:SPH UP 设置PF
 */

public class SPHUPSetPFActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners,
        Toolbar.OnMenuItemClickListener {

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
    /**
     * Row whose read reply is awaited; parserPF uses it to choose how the reply is decoded.
     */
    private int currentPos = 0;
    /**
     * 0 while reading rows and 1 while writing; receveByteMessage branches on it, so it must be
     * set before each send.
     */
    private int type = 0;
    private SocketManager manager;
    /**
     * Set in onPause so that onResume reconnects only after a pause, and not on the first resume,
     * when initData has already connected.
     */
    private boolean toOhterSetting = false;
    /**
     * Index into nowSetItem of the frame whose acknowledgement is awaited.
     */
    private int nowIndex = 0;
    /**
     * Frames to write in order after a switch change; it stays empty for a single PF write.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private MenuItem item;

    @Override
    protected int getContentView() {
        return R.layout.activity_max_grid_code_third;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.m设置PF);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList(), this);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), (int) getResources().getDimension(R.dimen.dp_1), (int) getResources().getDimension(R.dimen.dp_1));
        rvSystem.addItemDecoration(gridDivider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
        // When the intent carries a non-empty "title" extra, it replaces the default title.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    protected void initData() {
        // The rows must be in the adapter before connecting, because the read chain indexes them
        // by position.
        List<ALLSettingBean> data = SPHUPConfigControl.getSettingList(SPHUPConfigControl.SphupSettingEnum.SPHUP_SET_PF, SPHUPSetPFActivity.this);
        usParamsetAdapter.replaceData(data);
        connetSocket();
    }

    private void connetSocket() {
        // A new SocketManager is made on every connect or reconnect and is given the shared
        // connectHandler.
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect runs 100 ms later, on a Handler bound to the calling thread's looper.
        new Handler().postDelayed(() -> {
            manager.connectSocket();
        }, 100);
    }

    ConnectHandler connectHandler = new ConnectHandler() {

        @Override
        public void connectSuccess() {
            // Each successful connect restarts the read from row 0.
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHUPSetPFActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The dialog's action reconnects through connetSocket.
            MyControl.showTcpDisConnect(SPHUPSetPFActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
        }

        @Override
        public void sendMessage(String str) {
            LogUtil.i("发送的消息:" + str);
        }

        @Override
        public void receiveMessage(String str) {
            LogUtil.i("接收的消息:" + str);
        }

        @Override
        public void receveByteMessage(byte[] responsebyte) {
            // A read reply that fails the Modbus check is not parsed, but getInductive still moves
            // on, so that row stays unchanged and the chain does not stop.
            if (type == 0) {
                if (ModbusUtil.checkModbus(responsebyte)) {
                    parseMax(responsebyte);
                }
                getInductive();
            } else {
                // With a single PF write the queue is empty, so the test nowIndex 0 < size - 1 =
                // -1 is false and the first full reply finishes at once. With a queue of n frames,
                // each full reply sends the next frame until the nth reply ends the write.
                if (MaxUtil.checkReceiverFull(responsebyte)) {
                    if (nowIndex < nowSetItem.size() - 1) {
                        //依次下发剩余的设置指令
                        nowIndex++;
                        manager.sendMsg(nowSetItem.get(nowIndex));
                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                    }
                } else {
                    // Any reply that is not a full acknowledgement drops the remaining frames and
                    // resets the queue for the next write.
                    nowSetItem.clear();
                    nowIndex = 0;
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }
            }
        }

        @Override
        public void socketClose() {

        }
    };

    /**
     * 获取感性/容性
     */
    private void getInductive() {
        // With two rows, the reply for row 0 leads to reading row 1, and the reply for row 1 ends
        // the chain and closes Mydialog.
        if (currentPos < usParamsetAdapter.getData().size() - 1) {
            currentPos++;
            getData(currentPos);
        } else {
            Mydialog.Dismiss();
        }
    }

    private void parseMax(byte[] responsebyte) {
        byte[] data = RegisterParseUtil.removePro17(responsebyte);
        parserPF(data);
        // The row objects were changed in place, so the whole list is redrawn.
        usParamsetAdapter.notifyDataSetChanged();
    }

    private void parserPF(byte[] data) {
        // Row 0 holds a power factor in offset form. Row 1 stores the raw register integer as both
        // its value and its display text. Replies for any other row are not parsed.
        switch (currentPos) {
            case 0:
                LogUtil.i("感性、容性PF");
                parserItems(data, 0);
                break;
            case 1:
                int item1ValueReal = MaxWifiParseUtil.obtainValueOne(data);
                LogUtil.i("记忆使能:" + item1ValueReal);
                usParamsetAdapter.getData().get(1).setValue(String.valueOf(item1ValueReal));
                usParamsetAdapter.getData().get(1).setValueStr(String.valueOf(item1ValueReal));
                break;
            default:
                break;
        }
    }

    /**
     * 实际保存值
     *
     * @param value
     * @return
     */
    public String getReadPFValueReal(int value) {
        // Register values are the PF times 10000 plus 10000, so 15000 gives "0.5" and 5000 gives
        // "-0.5". Values 10003 and 9997 go through the string branches and give "0.0003" and
        // "-0.0003", because Double.toString would write numbers below 0.001 in exponent form,
        // such as "3.0E-4".
        if (value == 65535) {
            return String.valueOf("6.5535");
        } else if (value == 10000) {
            return String.valueOf("1");
        } else if (value > 10000 & value < 10010) {
            return "0.000" + (value - 10000);
        } else if (value < 10000 & value > 9990) {
            return "-0.000" + (10000 - value);
        } else {
            return String.valueOf((value - 10000) / 10000.0);
        }
    }

    /**
     * 实际保存值
     *
     * @param value
     * @return
     */
    public String getReadValueReal(int value, float mul, String unit) {
        return (value - 10000) / 10000f + unit;
    }

    /**
     * 设置单个数据
     *
     * @param data
     * @param index
     */
    private void parserItems(byte[] data, int index) {
        // The decoded text goes into both the display string and the value; inductiveOncheck later
        // parses this value back into a double.
        ALLSettingBean settingBean = usParamsetAdapter.getData().get(index);
        int registerValue = MaxWifiParseUtil.obtainValueOne(data);
        String readValueReal = getReadPFValueReal(registerValue);
        settingBean.setValueStr(String.valueOf(readValueReal));
        settingBean.setValue(String.valueOf(readValueReal));
    }

    private void getData(int position) {
        // Resets type to 0 so the reply is treated as a read. A position past the end of the list
        // sends nothing, so no reply comes and the chain stops.
        currentPos = position;
        type = 0;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > position) {
            ALLSettingBean allSettingBean = data.get(position);
            int[] funs = allSettingBean.getFuns();
            manager.sendMsg(funs);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem items) {
        // The right-hand menu action reads every row again, starting from row 0.
        switch (items.getItemId()) {
            case R.id.right_action:
                getData(0);
                break;
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps from user_type 1 are ignored, so no value can be edited.
        if (user_type == 1) {
            return;
        }
        inDuctiveReactive(position);
    }

    /**
     * 感性/容性
     *
     * @param position
     */
    private void inDuctiveReactive(int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String title = allSettingBean.getTitle();
        float mul = allSettingBean.getMul();
        String hint = allSettingBean.getHint();
        // Only row 0 opens an input dialog, with a limit of 10000; taps on other rows do nothing.
        if (position == 0) {
            setInputValue(position, title, hint, mul, 10000);
        }
    }

    /**
     * 弹出输入框设置
     *
     * @param position
     * @param title
     * @param hint
     * @param mul
     * @param maximum
     */
    private void setInputValue(int position, String title, String hint, float mul, int maximum) {
        CircleDialogUtils.showSPHInputValueDialog(this, title, hint, "", maximum, new CircleDialogUtils.OnInputClickCallback() {
            @Override
            public void onInputConfirm(String text) {
                // Accepted input is a number from -1 to 1 inclusive, or exactly 5.5535; anything
                // else shows the range toast and sends nothing.
                double rel = Double.parseDouble(text);
                String showValue = "" + text;
                if (rel != 5.5535 && (rel < -1.0 | rel > 1.0)) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
                //设置PF显示的值
                usParamsetAdapter.getData().get(position).setValueStr(showValue);
                //设置PF真实的值
                usParamsetAdapter.getData().get(position).setValue(String.valueOf(rel));
                usParamsetAdapter.notifyDataSetChanged();
                List<ALLSettingBean> data = usParamsetAdapter.getData();
                if (data.size() > position) {
                    ALLSettingBean allSettingBean = data.get(position);
                    // type is set before sending so the acknowledgement reaches the write branch;
                    // because nowSetItem is empty, the write ends after one reply.
                    type = 1;
                    int[] funSet = allSettingBean.getFunSet();
                    // The third entry of the frame carries the register value; for example, input
                    // "-0.25" gives 7500.
                    funSet[2] = getWritePFValueReal(Double.parseDouble(text), mul);
                    manager.sendMsg(funSet);
                }

            }
        });
    }

    @Override
    public void oncheck(boolean crile, int position) {
        // For user_type 1 the switch is put back: checking stores "0" and unchecking stores "1".
        // The list is then redrawn and a toast is shown, and nothing is sent.
        if (user_type == 1) {
            if (crile) {
                usParamsetAdapter.getData().get(position).setValue("0");
            } else {
                usParamsetAdapter.getData().get(position).setValue("1");
            }
            usParamsetAdapter.notifyDataSetChanged();
            MyToastUtils.toast(R.string.android_key2321);
            return;
        }
        inductiveOncheck(crile, position);
    }

    /**
     * 切换开关后连同PF值一起下发
     *
     * @param crile
     * @param position
     */
    private void inductiveOncheck(boolean crile, int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        usParamsetAdapter.getData().get(position).setValue(String.valueOf(crile ? 1 : 0));
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        int[] funSet = allSettingBean.getFunSet();
        // The third entry of the switch frame is 1 for on and 0 for off.
        funSet[2] = crile ? 1 : 0;
        ALLSettingBean allSettingBean1 = usParamsetAdapter.getData().get(0);
        String value = allSettingBean1.getValue();
        float mul = allSettingBean1.getMul();
        // Row 0's value is the text stored by parserItems or setInputValue. If it does not parse
        // as a number, rel stays 0 and the PF written is 10000.
        double rel = 0;
        try {
            rel = Double.parseDouble(value);
        } catch (NumberFormatException e) {
        }
        nowSetItem.clear();
        // The first group from getThreeFunSet is filled in place. Entry 0 gets row 0's PF
        // in register form, and entry 1 is replaced by this switch frame.
        int[][] threeFunSet = allSettingBean.getThreeFunSet()[0];
        threeFunSet[0][2] = getWritePFValueReal(rel, mul);
        threeFunSet[1] = funSet;
        for (int[] set : threeFunSet) {
            nowSetItem.add(set);
        }
        // Entry 0 is sent now. Each full acknowledgement then sends the queue entry after
        // nowIndex, starting from entry 1.
        nowIndex = 0;
        manager.sendMsg(nowSetItem.get(nowIndex));

    }

    /**
     * 数值转换 UINT16真实数据
     */
    public int getWriteValueReal(double value, float mul) {
        try {
            double arithDiv = value;
            double mulValue = mul;
            return (int) Math.round(Arith.div(arithDiv, mulValue));
        } catch (Exception e) {
            e.printStackTrace();
            return (int) value;
        }
    }

    /**
     * 功率因数PF写入值
     * PF * 10000 + 10000
     */
    public int getWritePFValueReal(double value, float mul) {
        // For example, PF 0.5 gives 15000, -0.5 gives 5000 and 1 gives 20000. The result is
        // rounded to the nearest integer.
        return (int) Math.round(10000 + (1 * value * 10000));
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
        // Disconnects while paused. The flag makes onResume reconnect, and the connectSuccess that
        // follows reads every row again.
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
