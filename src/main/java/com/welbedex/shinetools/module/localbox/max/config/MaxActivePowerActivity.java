/*
 * Reads two rows when the socket connects and writes user changes back as single-register Modbus
 * frames over one socket. Three pieces of state steer each reply: writing turns it into a result
 * toast, reading marks a read chain in progress, and pendingWrites holds changes made during that
 * chain. When the chain's last reply arrives, the queued writes are sent in order and the queue is
 * cleared. The socket stays open from initData until onDestroy.
 */
package com.welbedex.shinetools.module.localbox.max.config;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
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
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.MyToastUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * Active power screen of the system settings: the active power rate (holding register 3, 0~100 %)
 * and its memory enable switch (register 2), as the PF lists pair them ({6, 2, 1} then {6, 3, v}).
 * Both rows are read when the screen opens; a typed rate or a switch change is written at once.
 */
/* The view fields are public so the NEO screen's binding, in another package, can fill them. */
public class MaxActivePowerActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners {
    @BindView(R.id.status_bar_view)
    public View statusBarView;
    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.header_title)
    public LinearLayout headerTitle;
    @BindView(R.id.rv_setting)
    public RecyclerView rvSetting;

    private DeviceSettingAdapter adapter;
    private SocketManager manager;
    /**
     * The row whose read reply is awaited.
     */
    private int currentPos;
    /**
     * True from a sent write until the next read; while it is set, every reply only produces a
     * toast.
     */
    private boolean writing;
    /**
     * True from the first read until the last row's reply; writes requested in that time go to
     * pendingWrites.
     */
    private boolean reading;
    /**
     * Each entry is {row, value}, kept in request order; if one row has several entries, all of
     * them are sent.
     */
    private final List<int[]> pendingWrites = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_max_active_power;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) tvTitle.setText(title);
        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        rvSetting.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        String[] title = {getString(R.string.m487有功功率), getString(R.string.m377记忆使能)};
        int[] type = {DeviceSettingAdapter.INPUT, DeviceSettingAdapter.SWITCH};
        // Modbus function 3 over a one-register range: the rate is at register 3 and memory enable
        // at register 2.
        int[][] fun = {{3, 3, 3}, {3, 2, 2}};
        // -1 marks the value slot; write copies the function and register into a new frame and
        // adds the value, so these arrays are never changed.
        int[][] funSet = {{6, 3, -1}, {6, 2, -1}};
        String[] hint = {getString(R.string.android_key3048) + ":0~100", ""};
        List<ALLSettingBean> rows = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            ALLSettingBean bean = new ALLSettingBean();
            bean.setTitle(title[i]);
            bean.setItemType(type[i]);
            bean.setFuns(fun[i]);
            bean.setFunSet(funSet[i]);
            bean.setHint(hint[i]);
            bean.setUnit(i == 0 ? "%" : "");
            bean.setMul(1);
            rows.add(bean);
        }
        adapter.replaceData(rows);
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        manager.connectSocket();
    }

    private void read(int pos) {
        // Clearing writing first lets a read reply be parsed even if it arrives right after a
        // write.
        writing = false;
        reading = true;
        currentPos = pos;
        manager.sendMsg(adapter.getData().get(pos).getFuns());
    }

    private void write(int pos, int value) {
        // Example: the switch is toggled while row 0's read is pending, so {1, 1} is queued. Row
        // 0's reply is applied and row 1 is read. Row 1's reply is skipped because row 1 has a
        // queued write. The chain then ends and {6, 2, 1} is sent.
        if (reading) {
            pendingWrites.add(new int[]{pos, value});
            return;
        }
        writing = true;
        int[] set = adapter.getData().get(pos).getFunSet();
        manager.sendMsg(new int[]{set[0], set[1], value});
    }

    private boolean hasPendingWrite(int pos) {
        for (int[] w : pendingWrites) if (w[0] == pos) return true;
        return false;
    }

    private final ConnectHandler connectHandler = new ConnectHandler() {
        public void connectSuccess() {
            // Every connect starts the read chain at row 0.
            read(0);
        }

        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(MaxActivePowerActivity.this);
        }

        public void sendMsgFail() {
            // Unlike connectFail, this shows no dialog and only closes the socket.
            manager.disConnectSocket();
        }

        public void sendMessage(String message) {
        }

        public void receiveMessage(String message) {
        }

        public void receveByteMessage(byte[] bytes) {
            // A write reply only produces a toast; currentPos and the read chain are left as they
            // are.
            if (writing) {
                toast(MaxUtil.checkReceiverFull(bytes) ? R.string.android_key121 : R.string.android_key3129);
                return;
            }
            // A read reply is dropped for a row with a queued write, so the device's old value
            // does not replace what the user just entered.
            if (ModbusUtil.checkModbus(bytes) && !hasPendingWrite(currentPos)) {
                int value = MaxWifiParseUtil.obtainValueOne(RegisterParseUtil.removePro17(bytes));
                ALLSettingBean bean = adapter.getData().get(currentPos);
                bean.setValue(String.valueOf(value));
                bean.setValueStr(String.valueOf(value));
                adapter.notifyDataSetChanged();
            }
            // With two rows, the reply for row 0 leads to read(1), and the reply for row 1 ends
            // the chain.
            if (currentPos < adapter.getData().size() - 1) read(currentPos + 1);
            else {
                reading = false;
                // The queue is flushed after reading is cleared, so each write is sent at once
                // instead of being queued again.
                for (int[] w : pendingWrites) write(w[0], w[1]);
                pendingWrites.clear();
            }
        }

        public void socketClose() {
        }
    };

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ALLSettingBean bean = adapter.getData().get(position);
        // Only the rate row takes typed input; the switch row acts through oncheck.
        if (bean.getItemType() != DeviceSettingAdapter.INPUT) return;
        CircleDialogUtils.showInputValueDialog(this, bean.getTitle(), bean.getHint(), bean.getUnit(), text -> {
            int value;
            try {
                // For example, "55.5" rounds to 56; empty or non-numeric text throws and shows the
                // empty-setting toast.
                value = (int) Math.round(Double.parseDouble(text));
            } catch (NumberFormatException e) {
                toast(R.string.setting_noempty);
                return;
            }
            // The range is checked on the rounded value, so 100.4 passes as 100 and 100.5 is
            // refused as 101.
            if (value < 0 || value > 100) {
                MyToastUtils.toast(R.string.m620超出设置范围);
                return;
            }
            // The row shows the new value before the device answers.
            bean.setValue(String.valueOf(value));
            bean.setValueStr(String.valueOf(value));
            adapter.notifyDataSetChanged();
            write(position, value);
        });
    }

    @Override
    public void oncheck(boolean isChecked, int position) {
        adapter.getData().get(position).setValue(isChecked ? "1" : "0");
        // For example, turning the switch on sends {6, 2, 1}.
        write(position, isChecked ? 1 : 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // manager is still null if initData never ran; otherwise the socket is closed together
        // with the screen.
        if (manager != null) manager.disConnectSocket();
    }
}
