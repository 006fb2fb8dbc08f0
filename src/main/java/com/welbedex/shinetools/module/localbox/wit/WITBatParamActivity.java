/*
 * Shows battery parameters received through the launching Intent's "batData" string array as a
 * list of title and value rows, and opens WITBatBMActivity when the bmInfo area is tapped.
 * onCreate binds the views, sets up the toolbar and then builds the rows. initRecyclerView fixes
 * the row titles first, and initData pairs each title with the data entry at the same index,
 * showing "--" where no entry exists. connectHandler handles SocketManager events: a connect or
 * send failure disconnects and shows a dialog, and a received frame that passes
 * ModbusUtil.checkModbus dismisses the progress dialog, as onPause also does.
 */
package com.welbedex.shinetools.module.localbox.wit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.DemoBase;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.tlxh.bean.TLXHLiwangBean;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;

import java.util.ArrayList;
import java.util.List;

public class WITBatParamActivity extends DemoBase implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bmInfo)
    ConstraintLayout bmInfoLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private final int type = 0;
    private MenuItem item;
    private SocketManager manager;
    private WITBatParamAdapter mAdapter;
    private List<TLXHLiwangBean> mList;
    private String[] titles;
    private final List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wit_bat_param);
        // ButterKnife.bind looks the @BindView fields up in the layout, so it has to run after
        // setContentView; until it runs those fields are null.
        ButterKnife.bind(this);
        initToobar(toolbar);
        // This reads mTvTitle and mRecyclerView, so it depends on the bind call above.
        initRecyclerView();
    }

    private void initRecyclerView(){
        // The order of these 11 titles sets both the row order and the "batData" index each value
        // comes from. For example, index 1 is always shown as SOC and index 10 as SOH.
        titles = new String[]{getString(R.string.bms_battery_vol) + "(V)",
                getString(R.string.soc),
                getString(R.string.pcharge) + "(W)",
                getString(R.string.pdischarge) + "(W)",
                getString(R.string.vbat_dsp) + "(V)",
                getString(R.string.bat_cap),
                getString(R.string.bat_temp_low) + "(℃)",
                getString(R.string.bat_temp_high) + "(℃)",
                getString(R.string.bms_vol_max) + "(V)",
                getString(R.string.bms_vol_min) + "(V)",
                getString(R.string.soh),
        };
        // This is null when the Intent carries no "batData"; initData then shows "--" in every
        // row.
        String[] dataArr = getIntent().getStringArrayExtra("batData");
        mTvTitle.setText(R.string.m电池参数);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        // The adapter starts with an empty list, and the rows arrive later through replaceData in
        // initData.
        mAdapter = new WITBatParamAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        // This must come after titles and mAdapter are set, because initData reads both.
        initData(dataArr);
    }

    /**
     * SocketManager calls these methods after connetSocket registers the handler with onConect.
     */
    ConnectHandler connectHandler = new ConnectHandler() {

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(WITBatParamActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action calls connetSocket, which builds a new SocketManager rather than
            // reusing the one just disconnected.
            MyControl.showTcpDisConnect(WITBatParamActivity.this,getString(R.string.disconnet_retry),() -> {
                connetSocket();
            });
        }

        @Override
        public void connectSuccess() {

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
        public void receveByteMessage(byte[] msg) {
            // Only a frame accepted by ModbusUtil.checkModbus closes the dialog; any other bytes
            // leave it showing.
            boolean check_modbus = ModbusUtil.checkModbus(msg);
            if (check_modbus) {
                Mydialog.Dismiss();
            }
        }
    };

    private void connetSocket() {
        // Each call creates a new manager and registers the handler on it before any connect
        // attempt.
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect runs 100 ms later, on the Looper of the thread that called connetSocket.
        new Handler().postDelayed(() -> {
            manager.connectSocket();
        }, 100);
    }

    private void initData(String[] dataArr) {
        // For example, with 11 titles and a dataArr of length 9, rows 0 to 8 take the data values
        // and rows 9 and 10 show "--". Any entries past index 10 are never shown.
        int count = titles.length;
        List<TLXHLiwangBean> liwangBeanList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            TLXHLiwangBean bean = new TLXHLiwangBean();
            // ITEM2 is the only type the adapter fills with text.
            bean.setType(WITBatParamAdapter.ITEM2);
            if(dataArr != null && i < dataArr.length){
                bean.setrContent(dataArr[i]);
            }else{
                bean.setrContent("--");
            }
            bean.setTitle(titles[i]);
            liwangBeanList.add(bean);
        }
        // replaceData swaps in the whole list and refreshes the RecyclerView in one step.
        mAdapter.replaceData(liwangBeanList);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps the progress dialog from staying on screen while the activity is
        // paused.
        Mydialog.Dismiss();
    }

    @OnClick({R.id.bmInfo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bmInfo:
                // This opens WITBatBMActivity and passes an empty "title" extra.
                jumpMaxSet(WITBatBMActivity.class, "");
                break;
        }
    }

    private void jumpMaxSet(Class cls, String title) {
        // mContext is inherited from DemoBase.
        Intent intent = new Intent(mContext, cls);
        intent.putExtra("title", title);
        ActivityUtils.startActivity(this, intent, false);
    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        menuItem.getItemId();
        // Returning true marks every toolbar menu click as handled.
        return true;
    }
}
