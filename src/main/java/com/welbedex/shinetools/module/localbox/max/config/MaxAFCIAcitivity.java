/*
 * Shows four AFCI rows over one socket connection and reads or writes them with single-register
 * Modbus frames. initData builds the rows and opens the socket. connectSuccess then starts a read
 * chain: each reply fills the current row and requests the next one, and the chain stops after row
 * 2. A switch toggle or the threshold dialog sends a write frame and sets type to 1, so the next
 * reply is reported by a toast instead of parsed. Leaving the page, through onPause or by opening
 * the chart, drops the socket, and onResume reconnects.
 */
package com.welbedex.shinetools.module.localbox.max.config;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.localbox.afci.AFCIChartActivity;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * The AFCI page of the quick pages, written on their rows and read chain (NEOQuickSettingActivity):
 * 0 AFCI enable (switch), 1 AFCI threshold (input, 0~65535), 2 AFCI self check (switch), 3 the
 * AFCI curve scan (opens AFCIChartActivity with the "type" this page was given). The registers,
 * 541..543, are a guess: they are named nowhere. Extras: "title", "type", "deviceStatus".
 */
public class MaxAFCIAcitivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
    /**
     * Rows are kept in position order, and every handler indexes them by position, so onItemClick
     * and the read chain depend on the order built in initData.
     */
    private DeviceSettingAdapter usParamsetAdapter;
    private SocketManager manager;
    /**
     * The row whose read reply is awaited; receveByteMessage writes the parsed value into this
     * row.
     */
    private int currentPos = 0;
    /**
     * Also decides how the next reply is handled: 0 parses it into row currentPos, 1 only reports
     * the write result; it stays 1 after a write until getData resets it.
     */
    private int type = 0;//0 读取 1 设置
    /**
     * Set when the socket is dropped because the page is being left, so onResume knows it must
     * reconnect.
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
        tvTitle.setText("AFCI");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // The toolbar's right action re-runs the read chain from row 0, in onMenuItemClick.
        toolbar.inflateMenu(R.menu.comment_right_menu);
        MenuItem item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        RecyclerView rvSetting = findViewById(R.id.rv_setting);
        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        // One dp converted to pixels, used as the divider width in both directions.
        int px = (int) getResources().getDimension(R.dimen.dp_1);
        rvSetting.addItemDecoration(new GridDivider(ContextCompat.getColor(this, R.color.white), px, px));
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        String[] title = {getString(R.string.afci_enable), getString(R.string.AFCI阈值), getString(R.string.afci_self_check), getString(R.string.AFCI曲线扫描)};
        // DeviceSettingAdapter row types: 2 for the two switches, 3 for the threshold input and 6
        // for the chart entry.
        int[] itemType = {2, 3, 2, 6};
        // Row 3 reuses 541 but is never read or written: the read chain stops at row 2, and a
        // click on row 3 only opens the chart.
        int[] register = {541, 542, 543, 541};
        List<ALLSettingBean> list = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            ALLSettingBean bean = new ALLSettingBean();
            bean.setTitle(title[i]);
            bean.setItemType(itemType[i]);
            bean.setUuid("");
            bean.setUnit("");
            // Only the threshold row gets a range hint.
            bean.setHint(i == 1 ? getString(R.string.android_key3048) + ":0~65535" : "");
            bean.setItems(new String[]{});
            bean.setMul(1);
            // Modbus function 3 over the range register[i]..register[i], which is a single holding
            // register, for example {3, 542, 542} for the threshold.
            bean.setFuns(new int[]{3, register[i], register[i]});
            // Modbus function 6 writes one register; the trailing 0 is a placeholder that
            // setThreshold or oncheck overwrites just before sending.
            bean.setFunSet(new int[]{6, register[i], 0});
            list.add(bean);
        }
        usParamsetAdapter.replaceData(list);
        connetSocket();
    }

    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect is posted 100 ms later on the looper of the thread running initData, instead
        // of starting inside initData.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    /** Reads rows 0..2; the chart row has no value of its own. */
    private void getData(int pos) {
        // Switches to read mode before sending, so the reply is parsed into a row instead of being
        // reported as a write result.
        type = 0;
        currentPos = pos;
        manager.sendMsg(usParamsetAdapter.getData().get(pos).getFuns());
    }

    private final ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Each successful connect re-reads rows 0..2, including reconnects from onResume or
            // from the retry dialog.
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(MaxAFCIAcitivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action reconnects from scratch, which runs the read chain again through
            // connectSuccess.
            MyControl.showTcpDisConnect(MaxAFCIAcitivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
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
            // Read mode: if the reply passes checkModbus, the value that obtainValueOne extracts
            // after removePro17 goes into the current row as both raw and shown text. For example,
            // a reply carrying 300 after getData(1) sets row 1 to "300".
            if (type == 0) {
                if (ModbusUtil.checkModbus(bytes)) {
                    int value = MaxWifiParseUtil.obtainValueOne(RegisterParseUtil.removePro17(bytes));
                    ALLSettingBean bean = usParamsetAdapter.getData().get(currentPos);
                    bean.setValue(String.valueOf(value));
                    bean.setValueStr(String.valueOf(value));
                    usParamsetAdapter.notifyDataSetChanged();
                }
                // The chain moves on whether or not the reply passed checkModbus, so a bad frame
                // leaves its row unchanged and the remaining rows are still read. After row 2 the
                // progress dialog is closed.
                if (currentPos < 2) {
                    getData(currentPos + 1);
                } else {
                    Mydialog.Dismiss();
                }
            } else {
                // Write mode: any reply ends the wait, and checkReceiverFull decides which of the
                // two result toasts is shown.
                Mydialog.Dismiss();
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
        if (position == 1) {
            // Only the threshold row opens an input dialog; the switch rows act through oncheck,
            // so a click on row 0 or 2 does nothing here.
            CircleDialogUtils.showInputValueDialog(this, bean.getTitle(), bean.getHint(), "", value -> setThreshold(value));
        } else if (position == 3) {
            // The socket is dropped before leaving the page, and toOhterSetting makes onResume
            // reconnect on return.
            manager.disConnectSocket();
            toOhterSetting = true;
            Intent intent = new Intent(mContext, AFCIChartActivity.class);
            // Passes on the "type" this page was started with, defaulting to 0.
            intent.putExtra("type", getIntent().getIntExtra("type", 0));
            intent.putExtra("title", bean.getTitle());
            ActivityUtils.startActivity(this, intent, false);
        }
    }

    /** Writes the threshold; an empty or out-of-range value is refused. */
    void setThreshold(String text) {
        // Example: "1234.6" parses, passes the 0..65535 check, rounds to 1235 and is sent as {6,
        // 542, 1235}. "abc" or an empty entry stops with a toast before anything is sent.
        if (TextUtils.isEmpty(text)) {
            toast(R.string.setting_noempty);
            return;
        }
        double value;
        try {
            value = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            toast(R.string.m620超出设置范围);
            return;
        }
        if (CommenUtils.isOuter(0, 65535, value)) {
            toast(R.string.m620超出设置范围);
            return;
        }
        // The row shows the new value before the device answers.
        ALLSettingBean bean = usParamsetAdapter.getData().get(1);
        int write = (int) Math.round(value);
        bean.setValue(String.valueOf(write));
        bean.setValueStr(String.valueOf(write));
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        int[] funSet = bean.getFunSet();
        // The value is stored into the row's own funSet array, so that frame keeps the last
        // written value until the next write replaces it.
        funSet[2] = write;
        manager.sendMsg(funSet);
    }

    @Override
    public void oncheck(boolean isChecked, int position) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        // The list is not refreshed here because the switch already shows the change.
        bean.setValue(isChecked ? "1" : "0");
        type = 1;
        int[] funSet = bean.getFunSet();
        // For example, turning row 0 on sends {6, 541, 1}.
        funSet[2] = isChecked ? 1 : 0;
        manager.sendMsg(funSet);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.right_action) {
            getData(0);
        }
        // Every menu item is reported as handled, including items other than the right action.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the flag is false, so no second connect starts while the one from
        // initData is still pending.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the page as left, so the next onResume opens a fresh connection.
        toOhterSetting = true;
        manager.disConnectSocket();
    }
}
