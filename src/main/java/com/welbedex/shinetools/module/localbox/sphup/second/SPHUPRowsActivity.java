/*
 * Loads the subclass's rows from SPHUPConfigControl, connects the socket and, once connected,
 * reads rows one at a time: each reply is parsed into the row at currentPos, then the next
 * readable row is requested, until the list ends and the wait dialog closes. The shared type field
 * decides how a reply is handled: 0 feeds the read chain, and 1 treats it as the answer to a write
 * and only shows a toast. Pausing or opening a row's page drops the socket and sets
 * toOhterSetting, and onResume opens a fresh connection when that flag is set.
 */
package com.welbedex.shinetools.module.localbox.sphup.second;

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
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of SPH UP grid-code rows. Input and switch rows are read one after another over the
 * socket (each from the register its write entry names, inside the span its read entry asks
 * for) and written back with their write entry; rows that open a page start the page the
 * subclass names.
 */
public abstract class SPHUPRowsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    protected DeviceSettingAdapter usParamsetAdapter;
    protected SocketManager manager;
    /**
     * Row whose read reply is awaited; receveByteMessage parses into it and continues from the row
     * after it.
     */
    private int currentPos = 0;
    /** 0 while reading, 1 after a write is sent. */
    protected int type = 0;
    /**
     * Set when the socket is dropped on pause or before another page opens, so onResume knows to
     * reconnect.
     */
    private boolean toOhterSetting = false;

    protected abstract SPHUPConfigControl.SphupSettingEnum rows();

    protected abstract int titleRes();

    /** The page a row of type 6 opens, or null. */
    protected Class<?> nextPage(int position) {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_max_grid_code_second;
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppCompatTextView tvTitle = findViewById(R.id.tv_title);
        RecyclerView rvSystem = findViewById(R.id.rv_system);
        initToobar(toolbar);
        tvTitle.setText(titleRes());
        toolbar.inflateMenu(R.menu.comment_right_menu);
        toolbar.getMenu().findItem(R.id.right_action).setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int px = (int) getResources().getDimension(R.dimen.dp_1);
        rvSystem.addItemDecoration(new GridDivider(ContextCompat.getColor(this, R.color.white), px, px));
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Uses the adapter built in initViews, so that must run first; reading starts only once
        // the socket reports a connection.
        usParamsetAdapter.replaceData(SPHUPConfigControl.getSettingList(rows(), this));
        connetSocket();
    }

    private void connetSocket() {
        // Each call builds a new SocketManager with the same handler, and the connect request goes
        // out 100 ms later through a Handler.
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHUPRowsActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            MyControl.showTcpDisConnect(SPHUPRowsActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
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
                // A frame that fails the check leaves the row unchanged, but the chain still moves
                // on, so one bad reply does not stall the later rows.
                if (ModbusUtil.checkModbus(bytes)) {
                    parser(RegisterParseUtil.removePro17(bytes), currentPos);
                    usParamsetAdapter.notifyDataSetChanged();
                }
                getData(currentPos + 1);
            } else {
                // A write's reply: the dialog closes, checkReceiverFull picks the success or
                // failure toast, and the read chain is not restarted.
                Mydialog.Dismiss();
                toast(MaxUtil.checkReceiverFull(bytes) ? R.string.android_key121 : R.string.android_key3129);
            }
        }

        @Override
        public void socketClose() {

        }
    };

    /** Reads the next row that holds a value from position on; past the last row the chain ends. */
    private void getData(int position) {
        type = 0;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        // NEXT rows only open a page and hold no register, so they are skipped: with rows switch,
        // NEXT, NEXT, input, getData(1) sends the read for position 3.
        while (position < data.size() && data.get(position).getItemType() == DeviceSettingAdapter.NEXT) {
            position++;
        }
        currentPos = position;
        if (position < data.size()) {
            manager.sendMsg(data.get(position).getFuns());
        } else {
            // Past the last row nothing is sent, which ends the chain.
            Mydialog.Dismiss();
        }
    }

    /** The row's register is funSet[1]; the reply starts at funs[1]. */
    protected void parser(byte[] bytes, int position) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        // The reply begins at register funs[1], so the row's register funSet[1] is cut out by its
        // offset from there, one register long; with funs[1] 0 and funSet[1] 17, register 17 is
        // taken from a block read from 0.
        int value = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytesByResgister(bytes, bean.getFuns()[1], bean.getFunSet()[1], 1));
        bean.setValue(String.valueOf(value));
        float mul = bean.getMul();
        // A whole multiplier keeps integer text (35 with mul 1 gives "35"); a fractional one, such
        // as 35 with mul 0.1, goes through Arith.mul with two decimals.
        bean.setValueStr((int) mul == mul ? String.valueOf(value * (int) mul) : String.valueOf(Arith.mul(value, mul, 2)));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        if (bean.getItemType() == DeviceSettingAdapter.NEXT) {
            Class<?> page = nextPage(position);
            if (page == null) return;
            // The socket is closed before the next page starts, and the flag makes onResume
            // reconnect on return.
            toOhterSetting = true;
            manager.disConnectSocket();
            Intent intent = new Intent(this, page);
            intent.putExtra("title", bean.getTitle());
            intent.putExtra("deviceType", getIntent().getStringExtra("deviceType"));
            startActivity(intent);
        } else if (bean.getItemType() == DeviceSettingAdapter.INPUT && user_type != 1) {
            CircleDialogUtils.showInputValueDialog(this, bean.getTitle(), bean.getHint(), "", input -> {
                double value = Double.parseDouble(input);
                // The row's range is the "min~max" of its hint, after the ':' and without the unit;
                // a value outside it is refused, as the sibling pages refuse theirs.
                String[] range = bean.getHint().substring(bean.getHint().indexOf(':') + 1).replaceAll("[^\\d.~-]", "").split("~");
                // Example: a hint whose part after ':' is "-10~100V" strips to "-10~100", so 120
                // is refused; a hint without two bounds skips the check.
                if (range.length == 2 && (value < Double.parseDouble(range[0]) || value > Double.parseDouble(range[1]))) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
                bean.setValueStr(input);
                usParamsetAdapter.notifyDataSetChanged();
                // The register gets the input divided by the row's multiplier and rounded, so 3.5
                // with mul 0.1 is written as 35; valueStr shows the typed text, not a re-read
                // value.
                write(bean, (int) Math.round(Arith.div(value, bean.getMul())));
            });
        }
    }

    @Override
    public void oncheck(boolean isChecked, int position) {
        // When user_type is 1 nothing is stored or written.
        if (user_type == 1) return;
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        bean.setValue(isChecked ? "1" : "0");
        write(bean, isChecked ? 1 : 0);
    }

    /** Sends the row's write entry with value in slot 2. */
    protected void write(ALLSettingBean bean, int value) {
        type = 1;
        int[] funSet = bean.getFunSet();
        // type 1 makes the next reply count as the write's answer rather than a read.
        funSet[2] = value;
        manager.sendMsg(funSet);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.right_action) {
            getData(0);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is still false on the first resume, so initData's connection is the only one
        // made then.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause drops the socket and sets the flag, so each return to the page reconnects
        // and re-reads from row 0.
        toOhterSetting = true;
        manager.disConnectSocket();
    }
}
