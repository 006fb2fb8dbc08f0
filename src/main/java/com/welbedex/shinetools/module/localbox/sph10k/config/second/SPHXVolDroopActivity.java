/*
 * Shows three setting rows from SPHXConfigControl, reads their current values from the device over
 * a socket and writes single edited values back. initData loads the rows and connects.
 * connectSuccess then sends row 0's read command, and parseMax spreads that one reply over all
 * three rows. A tapped row opens an input dialog, and the value is range-checked and sent as a
 * write. The shared type field decides whether a reply is parsed as a read or checked as a write
 * acknowledgement. startValue and endVale hold raw tenths that bound rows 0 and 1 against each
 * other, and they only move on a read or an accepted write.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config.second;

import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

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
import com.welbedex.shinetools.module.localbox.sph10k.config.SPHXConfigControl;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

public class SPHXVolDroopActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    /**
     * Row whose read command was sent last; getData sets it and every successful connect resets it
     * to 0.
     */
    private int currentPos = 1;
    private int type = 0; //0读，1写
    /**
     * Set on every pause, when the socket is closed, so that onResume opens a fresh connection;
     * the first resume skips this because initData already connects.
     */
    private boolean toOhterSetting = false;
    private MenuItem item;
    private SocketManager manager;
    /**
     * Commands to send one after another as each is acknowledged, with nowIndex pointing at the
     * one in flight.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;
    /**
     * Raw values in tenths: 2544 shows as 254.4 and 2640 as 264.0. Row 0 may not exceed endVale
     * and row 1 may not go below startValue.
     */
    private int startValue = 2544;
    private int endVale = 2640;
    /**
     * Row and raw value of the write in flight, applied to the bounds only on success; -1 means no
     * pending write.
     */
    private int pendingPos = -1;
    private int pendingValue;
    private DeviceSettingAdapter usParamsetAdapter;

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

        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.Voltage_droop);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; initData replaces it with the real rows.
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int px = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider spacesItemDecoration = new GridDivider(ContextCompat.getColor(this, R.color.white), px, px);
        rvSetting.addItemDecoration(spacesItemDecoration);

        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

    }

    /**
     * 初始化设置列表
     */
    @Override
    protected void initData() {
        // Code below indexes rows 0, 1 and 2 directly, so this list must hold at least three
        // entries.
        List<ALLSettingBean> allSettingBeans = SPHXConfigControl.getSettingList(SPHXConfigControl.SphxSettingEnum.SPHX_VOLTAGE_DROOP, this);
        usParamsetAdapter.replaceData(allSettingBeans);

        // Connecting only after the rows are loaded matters, because connectSuccess immediately
        // reads using row 0's command.
        connetSocket();
    }


    private void connetSocket() {
        // A new manager is made for every connect; the previous one was already disconnected by
        // onPause or a failure callback.
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect runs 100 ms later on the calling thread's looper, not inline.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }


    private void parseMax(byte[] rtnData) {
        // After the wrapper bytes are stripped, the registers 10130, 10131 and 10162 are each
        // taken as one value from the same reply.
        rtnData = RegisterParseUtil.removePro17(rtnData);

        byte[] subBytes = MaxWifiParseUtil.subBytes125(rtnData, 10130, 0, 1);
        startValue = MaxWifiParseUtil.obtainValueOne(subBytes);
        subBytes = MaxWifiParseUtil.subBytes125(rtnData, 10131, 0, 1);
        endVale = MaxWifiParseUtil.obtainValueOne(subBytes);
        subBytes = MaxWifiParseUtil.subBytes125(rtnData, 10162, 0, 1);
        int resetV = MaxWifiParseUtil.obtainValueOne(subBytes);

        // Value and display text get the same formatted string; with a mul of 0.1, a raw 2544
        // becomes "254.4".
        usParamsetAdapter.getData().get(0).setValue(getReadValueReal(0, startValue));
        usParamsetAdapter.getData().get(0).setValueStr(getReadValueReal(0, startValue));
        usParamsetAdapter.getData().get(1).setValue(getReadValueReal(1, endVale));
        usParamsetAdapter.getData().get(1).setValueStr(getReadValueReal(1, endVale));
        usParamsetAdapter.getData().get(2).setValue(getReadValueReal(2, resetV));
        usParamsetAdapter.getData().get(2).setValueStr(getReadValueReal(2, resetV));
        // Hints depend on both bounds, so they are rebuilt after every read.
        setHint();
        usParamsetAdapter.notifyDataSetChanged();
    }

    private void setHint() {
        // Hint ranges mirror the checks in setInputValue: row 0 runs from 0 to endVale/10 and row
        // 1 from startValue/10 to 280.0, so endVale 2640 gives "0~264.0".
        double v = endVale * 0.1;
        double v1 = startValue * 0.1;
        usParamsetAdapter.getData().get(0).setHint(getString(R.string.android_key3048) + ":0~" + String.format("%.1f", v));
        usParamsetAdapter.getData().get(1).setHint(getString(R.string.android_key3048) + ":" + String.format("%.1f", v1) + "~" + "280.0");
    }

    public String getReadValueReal(int position, int readValue) {
        float mul = usParamsetAdapter.getData().get(position).getMul();
        // Zero skips formatting and shows as "0" rather than "0.0".
        if (readValue == 0) {
            return "" + 0;
        }

        // These are exact float comparisons, so only a mul stored as 0.1f or 0.01f gets fixed
        // decimals. Any other mul uses the default float text, so mul 1 with 50 shows "50.0".
        if (mul == 0.1f) {
            return String.format("%.1f", readValue * mul);
        } else if (mul == 0.01f) {
            return String.format("%.2f", readValue * mul);
        } else {
            return readValue * mul + "";
        }
    }

    /**
     * 发送读取命令
     */
    private void getData(int pos) {
        // Makes receveByteMessage treat the next reply as read data.
        type = 0;
        currentPos = pos;
        List<ALLSettingBean> datas = usParamsetAdapter.getData();
        // A position past the end of the list sends nothing.
        if (datas.size() > pos) {
            ALLSettingBean allSettingBean = datas.get(pos);
            int[] funs = allSettingBean.getFuns();
            manager.sendMsg(funs);
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.right_action) {
            // Refresh uses only row 0's read command, because parseMax fills all three rows from
            // that single reply.
            getData(0);
        }
        return true;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(pos);
        String title = allSettingBean.getTitle();
        String hint = allSettingBean.getHint();
        // Only the first three rows are editable, and when user_type is 1 a toast replaces the
        // dialog.
        if (pos == 0 || pos == 1 || pos == 2) {
            if (user_type == 1) {
                toast(R.string.end_user_tips);
            } else {
                setInputValue(pos, title, hint, allSettingBean.getMul());
            }
        }
    }


    private void setInputValue(int pos, String title, String hint, float mul) {

        CircleDialogUtils.showSPHInputValueDialog(this, title, hint, "", 10, newValue -> {
            double value = Double.parseDouble(newValue);
            String valueStr = "" + newValue;
            double aDouble = Double.parseDouble(newValue);
            if (pos == 0) {
                // Input is in display units while the bounds are raw tenths, hence the factor of
                // 10: with endVale 2640, row 0 accepts 264.0 but rejects 264.1.
                if (aDouble < 0 || (aDouble * 10) > endVale) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            } else if (pos == 1) {
                if ((aDouble * 10) < startValue || aDouble > 280) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            } else if (pos == 2) {
                // Row 2 has a fixed range of 0.5 to 60 that does not depend on the other rows.
                if (aDouble < 0.5 || aDouble > 60) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            }

            // The row shows the new value at once, before the device replies.
            usParamsetAdapter.getData().get(pos).setValueStr(valueStr);
            usParamsetAdapter.getData().get(pos).setValue(String.valueOf(value));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> datas = usParamsetAdapter.getData();
            if (datas.size() > pos) {
                ALLSettingBean allSettingBean = datas.get(pos);
                // Set before sending so that the reply goes to the write branch of
                // receveByteMessage.
                type = 1;
                int[] funSet = allSettingBean.getFunSet();
                // Index 2 of the write command carries the raw value; 250.5 with a mul of 0.1
                // becomes 2505.
                funSet[2] = getWriteValueReal(Double.parseDouble(newValue), mul);
                // Bounds and hints change only once the device accepts the write.
                pendingValue = funSet[2];
                pendingPos = pos;
                manager.sendMsg(funSet);
            }

        });
    }

    private void refreshHint(int i, int pos) {
        if (pos == 0) {
            // Only rows 0 and 1 move a bound; for row 2, or a pendingPos of -1, this just redraws
            // the hints.
            startValue = i;
        } else if (pos == 1) {
            endVale = i;
        }
        setHint();
    }


    public int getWriteValueReal(double ipInput, float mul) {
        int lastvalue;
        try {
            // Rounding instead of truncating maps a quotient just below a whole number, such as
            // 2504.9999, to 2505. The fallback below returns the input unscaled and truncated.
            lastvalue = (int) Math.round(Arith.div(ipInput, mul));
        } catch (Exception e1) {
            e1.printStackTrace();
            return (int) ipInput;
        }
        return lastvalue;
    }

    /**
     * connectSocket回调
     */
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Every connect, including a reconnect after resume, starts over by reading row 0.
            getData(currentPos = 0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHXVolDroopActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action goes through connetSocket, which makes a new manager.
            MyControl.showTcpDisConnect(SPHXVolDroopActivity.this, getString(R.string.disconnet_retry), () -> {
                connetSocket();
            });
        }

        @Override
        public void socketClose() {

        }

        @Override
        public void sendMessage(String send) {
            LogUtil.i("发送的消息:" + send);
        }

        @Override
        public void receiveMessage(String mes) {
            LogUtil.i("接收的消息:" + mes);
        }

        @Override
        public void receveByteMessage(byte[] rtnData) {

            if (type == 0) {//读取
                // Replies that fail checkModbus are ignored and the loading dialog stays open.
                if (ModbusUtil.checkModbus(rtnData)) {

                    parseMax(rtnData);
                    Mydialog.Dismiss();
                }
            } else {
                if (MaxUtil.checkReceiverFull(rtnData)) {
                    // While more queued commands remain, the next one is sent. With the queue
                    // empty, size() - 1 is -1, so the first accepted reply goes straight to the
                    // success branch.
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
                        Mydialog.Dismiss();
                        toast(R.string.all_success);
                        // The pending bound is applied now that the device has confirmed it, and
                        // then cleared.
                        refreshHint(pendingValue, pendingPos);
                        pendingPos = -1;
                        nowSetItem.clear();
                        nowIndex = 0;
                    }
                } else {
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                    // On rejection the bounds keep their old values, while the row still shows the
                    // text that was entered.
                    pendingPos = -1;
                }
            }
        }
    };

    @Override
    public void oncheck(boolean b, int pos) {

    }
}
