/*
 * Screen that reads and writes the PF limit-point settings of a device over a socket, using
 * command arrays checked as Modbus replies. initData fills the list from MaxConfigControl and then
 * connects. Once connected, a single read of row 0's command returns four registers, which
 * parserLimitValue spreads over the first four rows. Tapping a row opens an input dialog; the
 * entered number is divided by the row's multiplier and written back. The shared field type tells
 * receveByteMessage whether a reply answers a read (0) or a write (1), and nowSetItem with
 * nowIndex chains multi-command writes one reply at a time.
 */
package com.welbedex.shinetools.module.localbox.pfsetting;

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
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * PF 限制点设置
 */
public class PFLimitActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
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
     * Row whose read command was last sent; getData sets it and getInductive steps it forward.
     */
    private int currentPos = 0;
    private SocketManager manager;
    /**
     * 0 while a read reply is awaited, 1 while a write reply is awaited; each send path sets it
     * before sending so receveByteMessage handles the reply the right way.
     */
    private int type = 0;
    /**
     * Set in onPause so onResume reconnects only after a pause, not on the first resume, where
     * initData has already connected.
     */
    private boolean toOhterSetting = false;

    private MenuItem item;
    private MaxConfigControl.MaxSettingEnum enum_item;

    /**
     * Commands of a multi-step write; entry 0 is sent directly and each later entry goes out after
     * the previous reply is accepted.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    /**
     * Reset to 0 only after the last queued reply is accepted.
     */
    private int nowIndex = 0;//发送指令的序号

    @Override
    protected int getContentView() {
        return R.layout.activity_max_grid_code_third;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);

        tvTitle.setText(R.string.android_key3091);
        //初始化标题栏右侧按钮
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int decoration = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), decoration, decoration);
        rvSystem.addItemDecoration(gridDivider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

        String extraTitle = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(extraTitle))
            tvTitle.setText(extraTitle);
    }

    @Override
    protected void initData() {
        getIntent().getIntExtra("curpos", 0);
        enum_item = MaxConfigControl.MaxSettingEnum.MAX_GRID_THIRE_LIMIT_POINT_OF_PF;
        List<ALLSettingBean> settingList = MaxConfigControl.getSettingList(enum_item, this);
        usParamsetAdapter.replaceData(settingList);
        // Connecting comes after replaceData so the read started by connectSuccess finds the rows
        // already present.
        connetSocket();
    }

    private void connetSocket() {
        manager = new SocketManager(PFLimitActivity.this);
        manager.onConect(connectHandler);
        // The connect call is posted to run 100 ms later, after the handler has been registered.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    ConnectHandler connectHandler = new ConnectHandler() {

        @Override
        public void connectSuccess() {
            // Only row 0 is requested; its reply carries all four limit values.
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(PFLimitActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The dialog's retry callback opens a fresh connection through connetSocket.
            MyControl.showTcpDisConnect(PFLimitActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
        }

        @Override
        public void sendMessage(String s) {
            LogUtil.i("发送的消息:" + s);
        }

        @Override
        public void receiveMessage(String s) {
            LogUtil.i("接收的消息:" + s);
        }

        //receive message of byte
        @Override
        public void receveByteMessage(byte[] bytes) {
            if (type == 0) {
                // A reply that fails the Modbus check is dropped, but the progress dialog is
                // closed either way.
                if (ModbusUtil.checkModbus(bytes)) {
                    parseMax(bytes);
                }
                Mydialog.Dismiss();
            } else {
                // With three queued commands, the accepted replies at indexes 0 and 1 trigger
                // sends of entries 1 and 2, and the reply at 2 ends the chain with the success
                // toast. A single write leaves the queue empty, so size - 1 is -1 and the first
                // accepted reply finishes at once.
                if (MaxUtil.checkReceiverFull((bytes))) {
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                    }
                } else {
                    // A rejected write reply stops the chain here with an error toast.
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }
            }
        }

        @Override
        public void socketClose() {
        }
    };

    private void getInductive() {
        // Reads the next row until the last one is reached, then closes the progress dialog.
        if (currentPos < usParamsetAdapter.getData().size() - 1) {
            getData(++currentPos);
        } else
            Mydialog.Dismiss();
    }

    private void parseMax(byte[] b) {
        // Strips the reply framing so the register data starts at byte 0.
        b = RegisterParseUtil.removePro17(b);
        parserLimitValue(b);
        usParamsetAdapter.notifyDataSetChanged();
    }

    private void parserLimitValue(byte[] b) {
        // Four two-byte registers at offsets 0, 2, 4 and 6 become the raw values of rows 0 to 3,
        // shown unscaled; the adapter must hold at least four rows.
        int[] limit = new int[4];
        limit[0] = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(b, 0, 0, 1));
        limit[1] = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(b, 2, 0, 1));
        limit[2] = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(b, 4, 0, 1));
        limit[3] = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(b, 6, 0, 1));
        for (int i = 0; i < 4; i++) {
            ALLSettingBean bean = usParamsetAdapter.getData().get(i);
            bean.setValue(String.valueOf(limit[i]));
            bean.setValueStr(String.valueOf(limit[i]));
        }
    }

    /**
     * Multiplies by e and appends the suffix. An integral e keeps integer math (value 5, e 10
     * gives "50"); otherwise Arith.mul is used with scale 2 (value 95, e 0.1 gives 9.5).
     */
    public String getReadValueReal(int value, float e, String type) {
        int i = (int) e;
        if ((e == i))
            return (value * i) + type;
        else
            return Arith.mul(value, e, 2) + type;
    }

    private void getData(int pos) {
        type = 0;
        currentPos = pos;
        List<ALLSettingBean> arrays = usParamsetAdapter.getData();
        // An out-of-range position sends nothing.
        if (arrays.size() > pos) {
            ALLSettingBean bean = arrays.get(pos);
            LogUtil.i("-------------------请求获取:" + bean.getTitle() + "----------------");
            int[] msg = bean.getFuns();
            manager.sendMsg(msg);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.right_action) {
            // The toolbar action rereads all values through row 0.
            getData(0);
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // When the inherited user_type is 1, taps are ignored, so no write dialog opens.
        if (user_type == 1)
            return;
        setLimitValue(position);
    }

    private void setInputValue(int position, String title, String limit, float mul) {
        CircleDialogUtils.showInputValueDialog(this, title, limit, "", text -> {
            // The text must parse as a number; the row is updated locally before the device
            // answers.
            double value = Double.parseDouble(text);
            String sendValue = "" + text;
            usParamsetAdapter.getData().get(position).setValueStr(sendValue);
            usParamsetAdapter.getData().get(position).setValue(String.valueOf(value));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> arrays = usParamsetAdapter.getData();
            if (arrays.size() > position) {
                ALLSettingBean bean = arrays.get(position);
                // The state sent in the second command comes from row 1: 1 when that row's value
                // is exactly "1", else 0.
                int stateValue = "1".equals(arrays.get(1).getValue()) ? 1 : 0;
                LogUtil.i("-------------------设置" + bean.getTitle() + "----------------");
                type = 1;
                int fun[] = bean.getFunSet();
                // Slot 2 holds the scaled value, e.g. 0.95 with multiplier 0.01 becomes 95.
                fun[2] = getWriteValueReal(Double.parseDouble(text), mul);
                nowSetItem.clear();
                // The first command group from getThreeFunSet is filled in place: slot 0 becomes
                // this write and slot 1 gets the state; then every entry is queued in order.
                int[][] fun2 = bean.getThreeFunSet()[0];
                fun2[0] = fun;
                fun2[1][2] = stateValue;
                for (int[] ints : fun2) {
                    nowSetItem.add(ints);
                }
                // Only the first command is sent here; the rest follow from receveByteMessage.
                manager.sendMsg(fun);
            }
        });
    }

    /**
     * 设置的限制值
     */
    private void setLimitValue(int position) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        String title = bean.getTitle();
        String limit = bean.getHint();
        float mul = bean.getMul();
        //普通弹窗
        setCommenInputValue(position, title, limit, mul);
    }

    /**
     * 实际设置值
     */
    private void setCommenInputValue(int position, String title, String limit, float mul) {
        CircleDialogUtils.showInputValueDialog(this, title, limit, "", text -> {
            double value = Double.parseDouble(text);
            String sendValue = "" + text;
            usParamsetAdapter.getData().get(position).setValueStr(sendValue);
            usParamsetAdapter.getData().get(position).setValue(String.valueOf(value));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> arrays = usParamsetAdapter.getData();
            if (arrays.size() > position) {
                ALLSettingBean bean = arrays.get(position);
                // A single-command write: nowSetItem is not filled, so the first accepted reply
                // ends it.
                type = 1;
                int fun[] = bean.getFunSet();
                fun[2] = getWriteValueReal(Double.parseDouble(text), mul);
                manager.sendMsg(fun);
            }
        });
    }

    @Override
    public void oncheck(boolean isChecked, int pos) {
    }

    /**
     * 电感功率因数设置
     */
    private void inductiveOncheck(boolean isChecked, int pos) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(pos);
        //实际发送值
        usParamsetAdapter.getData().get(pos).setValue(String.valueOf(isChecked ? 1 : 0));
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        LogUtil.i("-------------------设置" + bean.getTitle() + "----------------");
        int fun[] = bean.getFunSet();
        fun[2] = isChecked ? 1 : 0;
        //第一项limit数值
        ALLSettingBean bean_value = usParamsetAdapter.getData().get(0);
        String limit = bean_value.getValue();
        float mul = bean_value.getMul();
        // Row 0's limit is resent along with the toggle; if its value does not parse, 0 is used.
        double value1 = 0;
        try {
            value1 = Double.parseDouble(limit);
        } catch (NumberFormatException e) {
        }
        nowSetItem.clear();
        // Slot 0 gets row 0's scaled limit and slot 1 the toggle command, and the whole group is
        // queued.
        int[][] fun2 = bean.getThreeFunSet()[0];
        fun2[0][2] = getWriteValueReal(value1, mul);
        fun2[1] = fun;
        for (int[] ints : fun2) {
            nowSetItem.add(ints);
        }
        manager.sendMsg(fun);
    }

    /**
     * 处理写的数据
     */
    public int getWriteValueReal(double value, float e) {
        long value3 = 0;
        try {
            // Divides by the multiplier and rounds to the nearest whole register value, e.g. 49.96
            // / 0.1 is 499.6, which rounds to 500. If the division throws, the raw value truncated
            // to int is returned instead.
            value3 = Math.round(Arith.div(value, e));
        } catch (Exception e2) {
            e2.printStackTrace();
            return (int) value;
        }
        return (int) value3;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects only when onPause has closed the socket earlier.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        toOhterSetting = true;
        // Every pause closes the socket; the next onResume opens a new one.
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
