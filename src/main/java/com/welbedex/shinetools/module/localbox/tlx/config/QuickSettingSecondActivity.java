/*
 * Reads the quick second-level rows from TLXConfigControl one by one over the socket and writes
 * switch and input values back. connectSuccess reads row 0; while type is 0 each reply fills the
 * row at currentPos and requests the next, until the last row closes the wait dialog. Setting type
 * to 1 before a write makes the next reply a write answer, shown only as a toast. Pausing drops
 * the socket, and toOhterSetting makes onResume reconnect and read again from the top.
 */
package com.welbedex.shinetools.module.localbox.tlx.config;

import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * The second quick setting page ("further settings" of the quick pages), written on the first
 * quick pages (NEOQuickSettingActivity): the rows are read one after another over the local
 * socket, a switch writes 1/0 and an input writes the rounded value once it lies in the row's range.
 * Extras: "title", "type", "deviceType".
 */
public class QuickSettingSecondActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
    /** Allowed input range of each row, by position (rows that take no input have none). */
    private static final double[][] RANGES = {{0, 100}, {0, 1}, {0, 60}};

    private DeviceSettingAdapter usParamsetAdapter;
    private SocketManager manager;
    private int currentPos = 0;
    private int type = 0;//0 读取 1 设置
    /**
     * Set by every pause so the next onResume reconnects.
     */
    private boolean toOhterSetting = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppCompatTextView tvTitle = findViewById(R.id.tv_title);
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3091);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        toolbar.inflateMenu(R.menu.comment_right_menu);
        MenuItem item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        RecyclerView rvSetting = findViewById(R.id.rv_setting);
        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int px = (int) getResources().getDimension(R.dimen.dp_1);
        rvSetting.addItemDecoration(new GridDivider(ContextCompat.getColor(this, R.color.white), px, px));
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Needs the adapter from initViews; RANGES is indexed by the positions of this list.
        usParamsetAdapter.replaceData(TLXConfigControl.getSettingList(TLXConfigControl.TlxSettingEnum.TLX_QUICK_SECOND_SETTING, this));
        connetSocket();
    }

    private void connetSocket() {
        // Each connect builds a new manager, and the connect itself is posted 100 ms later.
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    private void getData(int pos) {
        type = 0;
        currentPos = pos;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        // Unlike the SPH UP rows page no row type is skipped: every row from pos on is read, and a
        // pos past the end sends nothing.
        if (data.size() > pos) {
            manager.sendMsg(data.get(pos).getFuns());
        }
    }

    private final ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(QuickSettingSecondActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            MyControl.showTcpDisConnect(QuickSettingSecondActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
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
            if (type == 0) {
                if (ModbusUtil.checkModbus(bytes)) {
                    // The value is taken from the whole stripped reply, with no register offset
                    // such as SPHUPRowsActivity.parser applies.
                    int value = MaxWifiParseUtil.obtainValueOne(RegisterParseUtil.removePro17(bytes));
                    ALLSettingBean bean = usParamsetAdapter.getData().get(currentPos);
                    bean.setValue(String.valueOf(value));
                    // valueStr joins number and unit with no space: 30 with unit "%" shows as
                    // "30%".
                    bean.setValueStr(value + bean.getUnit());
                    usParamsetAdapter.notifyDataSetChanged();
                }
                // The chain goes on after a bad frame, as the first quick pages do.
                if (currentPos < usParamsetAdapter.getData().size() - 1) {
                    getData(currentPos + 1);
                } else {
                    // The last row's reply ends the chain; with a single row, the first reply
                    // closes the dialog.
                    Mydialog.Dismiss();
                }
            } else {
                Mydialog.Dismiss();
                // A write's reply: checkReceiverFull decides between the success and failure
                // toast, and no rows are re-read.
                if (MaxUtil.checkReceiverFull(bytes)) {
                    toast(R.string.android_key121);
                } else {
                    toast(R.string.android_key3129);
                }
            }
        }

        @Override
        public void socketClose() {
        }
    };

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        if (bean.getItemType() == DeviceSettingAdapter.INPUT) {
            // Only INPUT rows open the dialog; the entered text goes to setInputValue with the
            // row's position.
            CircleDialogUtils.showInputValueDialog(this, bean.getTitle(), bean.getHint(), "", value -> setInputValue(position, value));
        }
    }

    /** Writes an input row's value; an empty or out-of-range value is refused. */
    protected void setInputValue(int position, String text) {
        if (TextUtils.isEmpty(text)) {
            toast(R.string.setting_noempty);
            return;
        }
        double value = Double.parseDouble(text);
        // Example: row 2 allows 0 to 60, so 75 is refused before anything is stored or sent.
        if (CommenUtils.isOuter(RANGES[position][0], RANGES[position][1], value)) {
            toast(R.string.m620超出设置范围);
            return;
        }
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        // Rounding comes after the range check: 12.6 on row 2 is written as 13 and shown as 13
        // followed by the unit.
        int write = (int) Math.round(value);
        bean.setValue(String.valueOf(write));
        bean.setValueStr(write + bean.getUnit());
        usParamsetAdapter.notifyDataSetChanged();
        // The bean is updated before the send, so the row shows the new value before any reply;
        // type 1 makes that reply a write answer.
        type = 1;
        int[] funSet = bean.getFunSet();
        funSet[2] = write;
        manager.sendMsg(funSet);
    }

    @Override
    public void oncheck(boolean isChecked, int position) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        // A switch is written at once, 1 for on and 0 for off, through the same type 1 path as an
        // input.
        bean.setValue(isChecked ? "1" : "0");
        type = 1;
        int[] funSet = bean.getFunSet();
        funSet[2] = isChecked ? 1 : 0;
        manager.sendMsg(funSet);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.right_action) {
            // Refresh re-reads every row from row 0.
            getData(0);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (toOhterSetting) {
            // The flag is false on the first resume, so only initData's connection is made; after
            // any pause the page reconnects and re-reads.
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause closes the socket; the flag set here is what onResume checks.
        toOhterSetting = true;
        manager.disConnectSocket();
    }
}
