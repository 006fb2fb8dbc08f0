/*
 * Shows the six periods as eighteen rows and keeps them in step with the inverter over one socket.
 * initData builds the rows and connects 100 ms later, and connectSuccess then sends one read of
 * the whole block, whose reply parse spreads over the rows. Tapping a time row opens a picker
 * whose result goes through writeTime, while toggling an enable row goes through oncheck; each
 * sends a single-register write. The type field is set just before every send, so
 * receveByteMessage knows whether the next reply is a read to parse or a write echo to check.
 */
package com.welbedex.shinetools.module.localbox.mintool;

import android.app.TimePickerDialog;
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
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * The charge/discharge priority periods of the MOD-XH charge page, written on SPHXTimeSetActivity
 * (a slot's start and end packed as hour << 8 | minute, picked with a 24-hour TimePickerDialog, and
 * an enable flag). One read covers 3038..3059, the range the charge page's period row names; the
 * registers 3047..3049 in it are the charge page's own rows, so the six periods lie three
 * registers each (start, end, enable) at 3038..3046 and 3050..3058 (a guess: the layout is named
 * nowhere). Rows: period n (0..5) has start 3n, end 3n+1, enable 3n+2.
 */
public class TLXHToolTimerActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
    /**
     * The read window is 3038..3059, 22 registers. Each row finds its value at its register minus
     * FIRST in the reply.
     */
    public static final int FIRST = 3038;
    public static final int LAST = 3059;
    public static final int PERIODS = 6;

    private Toolbar toolbar;
    private AppCompatTextView tvTitle;
    private DeviceSettingAdapter usParamsetAdapter;
    private SocketManager manager;
    private int type = 0;//0 读取 1 设置

    /** First register of period n. */
    public static int base(int period) {
        // Periods 0..2 start at 3038, 3041 and 3044. Periods 3..5 jump twelve past FIRST to skip
        // 3047..3049, giving 3050, 3053 and 3056, so period 5 ends at 3058, inside LAST.
        return period < 3 ? FIRST + period * 3 : FIRST + 12 + (period - 3) * 3;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }

    @Override
    protected void initViews() {
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_title);
        initToobar(toolbar);
        tvTitle.setText(R.string.m设置充放电优先时间段);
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
        List<ALLSettingBean> list = new ArrayList<>();
        // Rows are added in period order, three per period, so row r belongs to period r / 3 and
        // an adapter position maps straight to a row.
        for (int n = 0; n < PERIODS; n++) {
            String period = getString(R.string.timer_period, n + 1) + " ";
            int base = base(n);
            // Item types 1 and 2 set each row's kind. parse and onItemClick treat any row whose
            // type equals DeviceSettingAdapter.SWITCH as an enable row and keep it out of time
            // handling.
            list.add(row(period + getString(R.string.timer_start), 1, base));
            list.add(row(period + getString(R.string.timer_end), 1, base + 1));
            list.add(row(period + getString(R.string.timer_enable), 2, base + 2));
        }
        usParamsetAdapter.replaceData(list);
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect is posted 100 ms later on this thread's looper. The first read follows from
        // connectSuccess, not from here.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    private ALLSettingBean row(String title, int itemType, int register) {
        ALLSettingBean bean = new ALLSettingBean();
        bean.setTitle(title);
        bean.setItemType(itemType);
        bean.setUuid("");
        bean.setUnit("");
        bean.setHint("");
        bean.setItems(new String[]{});
        bean.setMul(1);
        // Every row carries the same whole-block read but gets its own new write array. Setting
        // funSet[2] in writeTime or oncheck therefore changes only that row's request.
        bean.setFuns(new int[]{3, FIRST, LAST});
        bean.setFunSet(new int[]{6, register, 0});
        return bean;
    }

    private void getData() {
        type = 0;
        manager.sendMsg(new int[]{3, FIRST, LAST});
    }

    private final ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            getData();
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(TLXHToolTimerActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // Retrying runs initData again, which rebuilds all eighteen rows and creates a new
            // SocketManager before reconnecting.
            MyControl.showTcpDisConnect(TLXHToolTimerActivity.this, getString(R.string.disconnet_retry), () -> initData());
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
            Mydialog.Dismiss();
            if (type == 0) {
                // A read reply is parsed only if the Modbus check passes; otherwise the rows keep
                // their current values.
                if (ModbusUtil.checkModbus(bytes)) {
                    parse(RegisterParseUtil.removePro17(bytes));
                }
            } else if (MaxUtil.checkReceiverFull(bytes)) {
                toast(R.string.all_success);
            } else {
                toast(R.string.android_key3129);
            }
        }

        @Override
        public void socketClose() {
        }
    };

    private void parse(byte[] data) {
        List<ALLSettingBean> rows = usParamsetAdapter.getData();
        for (int i = 0; i < rows.size(); i++) {
            ALLSettingBean bean = rows.get(i);
            // Each row takes one register at offset register - FIRST in the stripped reply. For
            // example, the period 3 start (register 3050) reads offset 12.
            int value = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, bean.getFunSet()[1] - FIRST, 0, 1));
            bean.setValue(String.valueOf(value));
            if (bean.getItemType() != DeviceSettingAdapter.SWITCH) {
                // The hour is taken from bits 8..12 and the minute from the low byte, so a value
                // of 2590 (0x0A1E) shows as 10:30. Enable rows keep only the raw number as their
                // value.
                bean.setValueStr(timeText(value >> 8 & 0x1f, value & 0xff));
            }
        }
        usParamsetAdapter.notifyDataSetChanged();
    }

    private static String timeText(int hour, int minute) {
        // Pads each part to two digits, so hour 7 and minute 5 give 07:05.
        return (hour < 10 ? "0" + hour : "" + hour) + ":" + (minute < 10 ? "0" + minute : "" + minute);
    }

    /** Writes the time of row pos (a start or end row), packed as hour << 8 | minute. */
    void writeTime(int pos, int hour, int minute) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(pos);
        // Packs the same way parse unpacks: 14:45 becomes 14 * 256 + 45 = 3629.
        int value = (hour << 8) + minute;
        bean.setValue(String.valueOf(value));
        bean.setValueStr(timeText(hour, minute));
        // The row is updated before the write goes out. A reply that fails the check only raises a
        // toast and leaves the edited time on screen.
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        int[] funSet = bean.getFunSet();
        funSet[2] = value;
        manager.sendMsg(funSet);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (usParamsetAdapter.getData().get(position).getItemType() == DeviceSettingAdapter.SWITCH) return;
        // The picker opens at 00:00 in 24-hour mode whatever the row holds. Only a confirmed time
        // reaches writeTime; cancelling sends nothing.
        new TimePickerDialog(mContext, (picker, hourOfDay, minute) -> writeTime(position, hourOfDay, minute), 0, 0, true).show();
    }

    @Override
    public void oncheck(boolean isChecked, int position) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        bean.setValue(isChecked ? "1" : "0");
        type = 1;
        int[] funSet = bean.getFunSet();
        // Writes 1 or 0 to the period's enable register through this row's own write array.
        funSet[2] = isChecked ? 1 : 0;
        manager.sendMsg(funSet);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.right_action) {
            // The toolbar's right action rereads the whole block over the connection already open.
            getData();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initData has created the manager.
        if (manager != null) manager.disConnectSocket();
    }
}
