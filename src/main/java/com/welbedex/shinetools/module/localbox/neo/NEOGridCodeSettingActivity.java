/*
 * Lists grid-code settings for a NEO device and reads or writes them over a socket held by a
 * SocketManager. initData keeps six rows from NEOConfigControl's list, fills the adapter and opens
 * the socket. On connect, or when the toolbar action is tapped, getData(5) sends row 5's read
 * frame, and the reply is decoded back into that row. Rows 0 to 4 open NEOGridCodeSecondActivity,
 * while row 5 takes a typed value that is scaled and written. The type field tells the shared
 * ConnectHandler whether an incoming frame answers a read or a write, so it must be set before
 * each send.
 */
package com.welbedex.shinetools.module.localbox.neo;

import android.content.Intent;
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
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.Arith;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.neo.second.NEOGridCodeSecondActivity;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

public class NEOGridCodeSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
    private DeviceSettingAdapter usParamsetAdapter;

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

    private MenuItem item;

    /**
     * Row whose read reply is awaited; parseMax decodes a reply only when this is 5.
     */
    private int currentPos = 0;
    //0读取 1写入
    private int type = 0;
    /**
     * Set when the socket is closed for another screen or on pause; onResume reconnects only while
     * it is true, then clears it.
     */
    private boolean toOhterSetting = false;

    /**
     * Replaced by a new instance on every connetSocket call, including retries.
     */
    private SocketManager manager;

    /**
     * Read from the application in initData; a value of 1 keeps row 5 from opening its input
     * dialog.
     */
    private int user_type;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Re-reads row 5, the only row this screen parses.
        if (item.getItemId() == R.id.right_action) {
            getData(5);
        }
        return true;
    }


    @Override
    public void oncheck(boolean ischeck, int pos) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        String settings_title = bean.getTitle();
        String settings_hint = bean.getHint();

        float mul = bean.getMul();


        // Rows 0 to 4 are edited on a second screen, so the socket is closed first and the flag
        // makes onResume open a fresh one on return. Row 5 is edited here unless user_type is 1;
        // any other position does nothing.
        if (position == 0 || position == 1 || position == 2 || position == 3 || position == 4) {

            toOhterSetting = true;
            manager.disConnectSocket();
            //跳转页面
            Intent intent = new Intent(this, NEOGridCodeSecondActivity.class);
            intent.putExtra("curpos", position);
            intent.putExtra("title", settings_title);
            ActivityUtils.startActivity(this, intent, false);

        } else if (position == 5 && user_type != 1) {
            setInputValue(position, settings_title, settings_hint, mul, 10);
        }
    }

    //动态设置 提示框
    private void setInputValue(int position, final String settings_title, String hint, float mul, final int limitNum) {
        CircleDialogUtils.showSPHInputValueDialog(this, settings_title, hint, "", limitNum, text -> {

            // Accepted range is 10 to 599.9 inclusive; e.g. 600 or 9.5 shows the out-of-range
            // toast and nothing is sent.
            double limitNeg = Double.parseDouble(text);
            if (limitNeg > 599.9 | limitNeg < 10) {
                toast(R.string.m620超出设置范围);
                return;
            }

            String max_OracWLimitNeg_b = text + "";
            // The row shows the typed text, and its value holds the parsed double (e.g. "60"
            // becomes "60.0"), before the device confirms the write.
            usParamsetAdapter.getData().get(position).setValueStr(max_OracWLimitNeg_b);

            usParamsetAdapter.getData().get(position).setValue(String.valueOf(limitNeg));
            usParamsetAdapter.notifyDataSetChanged();

            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > position) {
                ALLSettingBean settingBean = data.get(position);
                // Marks the next reply as a write response, so receveByteMessage checks it with
                // MaxUtil.checkReceiverFull instead of parsing it.
                type = 1;
                int[] tem = settingBean.getFunSet();
                // Index 2 of the row's write frame receives the scaled integer; the rest of the
                // array comes from getFunSet as is.
                tem[2] = getWriteValueReal(Double.parseDouble(text), mul);
                manager.sendMsg(tem);
            }

        });
    }


    /**
     * 获取写入的真实值
     *
     * @param writeValue 写入的倍率值
     * @param mul        倍率
     */
    public int getWriteValueReal(double writeValue, float mul) {
        // Rounds the Arith.div result of writeValue and mul to the nearest whole number and
        // narrows it to int; if Arith.div throws, the typed value is truncated to int without
        // scaling.
        long div = 0;
        try {
            div = Math.round(Arith.div(writeValue, mul));
        } catch (Exception e1) {
            e1.printStackTrace();
            return (int) writeValue;
        }
        return (int) div;
    }


    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Each new connection starts by reading row 5 so its current value is shown.
            getData(5);
        }

        @Override
        public void connectFail() {
            // On failure the socket is closed and a prompt leading to the Wi-Fi settings is shown.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(NEOGridCodeSettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action of the disconnect dialog calls connetSocket, which builds a new
            // SocketManager.
            MyControl.showTcpDisConnect(NEOGridCodeSettingActivity.this, getString(R.string.disconnet_retry), () -> NEOGridCodeSettingActivity.this.connetSocket());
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
            // Read replies are parsed only if ModbusUtil.checkModbus accepts them, but the loading
            // dialog is dismissed either way.
            if (type == 0) {
                if (ModbusUtil.checkModbus(message)) {
                    parseMax(message);
                }
                Mydialog.Dismiss();
            } else {
                if (MaxUtil.checkReceiverFull(message)) {
                    // Write replies advance through nowSetItem by one frame per accepted reply.
                    // With the queue empty, as after a single write from setInputValue, size minus
                    // one is -1, so the first accepted reply clears the queue, resets nowIndex and
                    // shows the success toast. A rejected reply ends the sequence with the failure
                    // toast and leaves nowIndex as it is.
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                    }
                } else {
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
     * Frames of a multi-step write, sent one per accepted reply; nowIndex points at the frame last
     * sent.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    //现在需要设置的索引
    private int nowIndex = 0;

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3091);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<ALLSettingBean>(), this);

        int dividerHeight = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider divider = new GridDivider(ContextCompat.getColor(this,R.color.white),
                dividerHeight,dividerHeight);
        rvSystem.addItemDecoration(divider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
        // A non-empty "title" extra replaces the default title set above.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }


    @Override
    protected void initData() {
        user_type = ShineToosApplication.getContext().getUser_type();

        // Keeps the entries at indexes 1 and 3 to 7, so adapter row 5 is entry 7 and the source
        // list needs at least eight entries; the click handling and getData(5) rely on this order.
        List<ALLSettingBean> count = NEOConfigControl.getSettingList(NEOConfigControl.NeoSettingEnum.NEO_GRID_CODE_SETTING, this);

        List<ALLSettingBean> list = new ArrayList<>();

        list.add(count.get(1));
        list.add(count.get(3));
        list.add(count.get(4));
        list.add(count.get(5));
        list.add(count.get(6));
        list.add(count.get(7));

        usParamsetAdapter.replaceData(list);


        connetSocket();
    }

    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect call runs 100 ms after the handler is registered, on a Handler tied to the
        // calling thread's looper.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }


    private void parseMax(byte[] info) {
        // The reply goes through RegisterParseUtil.removePro17 before its value is read.
        byte[] values = RegisterParseUtil.removePro17(info);

        if (currentPos == 5) {
            LogUtil.i("10分钟平均AC电压保护值:");
            parser(values, 5);
        }
        // The refresh runs for every checked reply, even when currentPos matches no parsed row.
        usParamsetAdapter.notifyDataSetChanged();

    }

    private void parser(byte[] values, int pos) {
        // Takes one register value from the payload and stores its scaled text in the row at pos.
        int obtainValueOne = MaxWifiParseUtil.obtainValueOne(values);
        ALLSettingBean all = usParamsetAdapter.getData().get(pos);
        String valueReal = getReadValueReal(obtainValueOne, all.getMul(), "");
        all.setValueStr(valueReal);
    }

    /**
     * 获取读取的真实值
     *
     * @param readValue 读取的原始值
     * @param mul       倍率
     * @param unit      单位
     */
    public String getReadValueReal(final int readValue, final float mul, final String unit) {
        // An integral mul multiplies as ints, e.g. mul 1.0 and readValue 2300 give "2300"; a
        // fractional mul goes through Arith.mul with 2 as its last argument. The unit is appended
        // as given.
        boolean isInt = mul == (int) mul;
        return isInt ? ((int) mul * readValue) + unit : Arith.mul(readValue, mul, 2) + unit;
    }


    private void getData(int pos) {
        // Resets the mode to read and records the row, so the reply is routed to parseMax and
        // decoded into that row; if the list has no row at pos, nothing is sent.
        type = 0;
        currentPos = pos;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > pos) {
            ALLSettingBean settingBean = data.get(pos);
            int[] funs = settingBean.getFuns();
            manager.sendMsg(funs);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_max_grid_code_setting;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects only after a pause or the second screen closed the socket; the first
        // connection comes from initData.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the socket on every pause and flags onResume to open a new one.
        toOhterSetting = true;
        manager.disConnectSocket();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
