/*
 * Reads the firmware check rows over a socket, one request at a time, and writes each reply into
 * its row. initData loads the rows and opens the socket; connectSuccess starts at row 0, and each
 * received frame fills the row at currentPos and sends the next row's read. After the last row it
 * calls Mydialog.Dismiss. The menu action restarts the chain from row 0, and onPause disconnects.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config.second;

import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.base.BaseActivity;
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

/**
 * Firmware check: reads the check code rows of SPHX_CHECK_FIR one after another and shows each
 * as the ASCII text its registers hold.
 */
public class SPHXCheckFirmwareActivity extends BaseActivity implements DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    Toolbar toolbar;
    RecyclerView rvSetting;
    AppCompatTextView tvTitle;

    private DeviceSettingAdapter usParamsetAdapter;
    /**
     * Index of the row whose read is outstanding. A reply carries no row id, so it lands in this
     * row, and one read must be in flight at a time.
     */
    private int currentPos = 0;
    private SocketManager manager;

    @Override
    protected void initViews() {
        toolbar = findViewById(R.id.toolbar);
        rvSetting = findViewById(R.id.rv_setting);
        tvTitle = findViewById(R.id.tv_title);
        initToobar(toolbar);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        toolbar.getMenu().findItem(R.id.right_action).setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int dp_1 = (int) getResources().getDimension(R.dimen.dp_1);
        rvSetting.addItemDecoration(new GridDivider(ContextCompat.getColor(this, R.color.white), dp_1, dp_1));
        rvSetting.setAdapter(usParamsetAdapter);
    }

    @Override
    protected void initData() {
        List<ALLSettingBean> list = SPHXConfigControl.getSettingList(SPHXConfigControl.SphxSettingEnum.SPHX_CHECK_FIR, this);
        usParamsetAdapter.replaceData(list);
        connetSocket();
    }

    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The SocketManager gets its handler first, then connects 100 ms later on the Handler of
        // the thread that called this.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Starts the chain. Each reply then asks for the next row, so a connect runs every row
            // once.
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHXCheckFirmwareActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action calls connetSocket again, which replaces manager with a new
            // SocketManager.
            MyControl.showTcpDisConnect(SPHXCheckFirmwareActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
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
        public void receveByteMessage(byte[] msg) {
            if (ModbusUtil.checkModbus(msg)) {
                // The frame goes through removePro17 before its register values are read as ASCII
                // text; the same string sets both the value and the shown value.
                String code = MaxWifiParseUtil.obtainRegistValueAsciiYesNull(RegisterParseUtil.removePro17(msg));
                ALLSettingBean bean = usParamsetAdapter.getData().get(currentPos);
                bean.setValue(code);
                bean.setValueStr(code);
                usParamsetAdapter.notifyDataSetChanged();
            }
            // A bad frame leaves its row empty and the reads go on with the next row.
            if (currentPos < usParamsetAdapter.getData().size() - 1) {
                getData(currentPos + 1);
            } else {
                Mydialog.Dismiss();
            }
        }

        @Override
        public void socketClose() {
        }
    };

    private void getData(int pos) {
        currentPos = pos;
        List<ALLSettingBean> list = usParamsetAdapter.getData();
        // A position past the end sends nothing, so an empty list never starts a read.
        if (list.size() > pos) {
            manager.sendMsg(list.get(pos).getFuns());
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.right_action) {
            // Restarting from row 0 keeps the old values until each reply overwrites them.
            getData(0);
        }
        // The click is consumed for every item, not only right_action.
        return true;
    }

    @Override
    public void oncheck(boolean isChecked, int pos) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // manager is created in initData via connetSocket, which must have run before the first
        // pause.
        manager.disConnectSocket();
    }

    @Override
    protected int getContentView() {
        // The layout must hold toolbar, rv_setting and tv_title, because initViews uses them
        // without null checks.
        return R.layout.activity_tlx_quick_set;
    }
}
