/*
 * Reads a set of numeric device settings over a socket, shows them in a list, and writes back
 * single values the user edits. initData builds the rows from SPHXConfigControl, trims them for
 * one device type code, and opens the socket. connectSuccess sends one read frame, and
 * receveByteMessage sends the reply either to parseMax or to the write-acknowledgement branch,
 * depending on the shared type field. Tapping a row opens an input dialog that checks the value's
 * range, scales it with the row's multiplier and sends a write frame. Pausing closes the socket
 * and resuming reconnects, which rereads every row.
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
import com.welbedex.shinetools.module.localbox.sph10k.config.SPHXGridCodeSettingActivity;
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
 * Activity hosting the settings list; it listens for adapter row clicks, adapter check events and
 * toolbar menu clicks, all wired in initViews.
 */
public class SPHXFreqRideActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
    //<editor-fold desc="变量">
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;

    /**
     * Replaced on each connetSocket call; onPause disconnects whichever instance is current.
     */
    private SocketManager manager;
    private MenuItem item;
    private int currentPos = 1;

    /**
     * Must be set before sending, because receveByteMessage reads it to decide whether a reply is
     * a read result or a write acknowledgement.
     */
    private int type = 0;//0==查询//1==设置

    /**
     * Set by onPause so that onResume reconnects only after a pause; the first onResume sees
     * false, and initData has already connected.
     */
    private boolean toOhterSetting = false;
    /**
     * Copied in initData from a static field of SPHXGridCodeSettingActivity; the value "21100"
     * selects the shorter row layout in both initData and parseMax.
     */
    private String dtc;
    //</editor-fold>
    private DeviceSettingAdapter usParamsetAdapter;

    /**
     * Write frames sent one after another as each acknowledgement arrives; nowIndex points at the
     * frame sent last.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.high_low_frequency_ride);
        toolbar.setOnMenuItemClickListener(this);
        // The right action is relabelled and, when clicked, rereads all rows through getData(0).
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        // An optional "title" extra overrides the default title.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int px1 = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider itemDecorationColor = new GridDivider(ContextCompat.getColor(this, R.color.white),
                px1, px1);
        rvSetting.addItemDecoration(itemDecorationColor);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        List<ALLSettingBean> settingList = SPHXConfigControl.getSettingList(SPHXConfigControl.SphxSettingEnum.SPHX_FREQ_RIDE, this);
        dtc = SPHXGridCodeSettingActivity.deviceTypeCode;
        // For this code four rows are removed: removing index 4 twice drops original rows 4 and 5,
        // and removing index 8 twice then drops original rows 10 and 11, so 12 rows become 8.
        if (dtc.equals("21100")) {
            settingList.remove(4);
            settingList.remove(4);
            settingList.remove(8);
            settingList.remove(8);
            usParamsetAdapter.replaceData(settingList);
        }
        usParamsetAdapter.replaceData(settingList);

        // No read is sent here; it starts from connectSuccess once the socket is up.
        connetSocket();
    }

    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect call is deferred by 100 ms through a Handler created on the calling thread.
        new Handler().postDelayed(() -> {
            manager.connectSocket();
        }, 100);
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // One read frame, taken from row 0's getFuns, is sent, and parseMax fills every row
            // from the single reply.
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHXFreqRideActivity.this);
        }

        @Override
        public void socketClose() {

        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action calls connetSocket, which builds a new SocketManager rather than
            // reusing the closed one.
            MyControl.showTcpDisConnect(SPHXFreqRideActivity.this, getString(R.string.disconnet_retry), () -> {
                connetSocket();
            });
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
            // Read replies must pass ModbusUtil.checkModbus; a reply that fails is ignored and the
            // dialog stays open.
            if (type == 0) {
                if (ModbusUtil.checkModbus(msg)) {
                    try {
                        // If parsing throws, the exception is only printed and Mydialog.Dismiss is
                        // skipped.
                        parseMax(msg);
                        Mydialog.Dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {//设置
                // With an empty nowSetItem, 0 < -1 is false, so a single acknowledged write goes
                // straight to the success toast and the reset.
                if (MaxUtil.checkReceiverFull(msg)) {
                    //成功 设置下一个
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
                        Mydialog.Dismiss();
                        toast(R.string.all_success);
                        nowSetItem.clear();
                        nowIndex = 0;
                    }
                } else {
                    // Any reply that fails checkReceiverFull ends the write with a failure toast,
                    // and any remaining queued frames are not sent.
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }
            }
        }
    };

    /**
     * Strips the reply header with removePro17, then takes single registers by address through
     * subBytes125 and obtainValueOne, scales each with its row's multiplier and stores the text in
     * the row.
     */
    private void parseMax(byte[] bytes) {
        byte[] bytes1 = RegisterParseUtil.removePro17(bytes);
        int vac10p = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes1, 10144, 0, 1));
        int vac10 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes1, 10145, 0, 1));
        int fuc10p = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes1, 10146, 0, 1));
        int fac10 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes1, 10147, 0, 1));
        int fac11 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes1, 10148, 0, 1));
        int fac11p = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes1, 10149, 0, 1));
        int fac12 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes1, 10150, 0, 1));
        int fac13 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes1, 10151, 0, 1));

        // Rows 0 to 3 take registers 10144 to 10147 in order in both layouts.
        usParamsetAdapter.getData().get(0).setValueStr(getReadValueReal(0, vac10p));
        usParamsetAdapter.getData().get(1).setValueStr(getReadValueReal(1, vac10));
        usParamsetAdapter.getData().get(2).setValueStr(getReadValueReal(2, fuc10p));
        usParamsetAdapter.getData().get(3).setValueStr(getReadValueReal(3, fac10));
        // In the full layout, rows 4 and 5 take 10197 and 10198, rows 6 to 9 take 10148 to 10151,
        // and rows 10 and 11 take 10199 and 10200; the 8-row layout puts 10148 to 10151 at rows 4
        // to 7, matching the rows left by initData's removals.
        if (!dtc.equals("21100")) {
            int fac14 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes1, 10197, 0, 1));
            int vac14 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes1, 10198, 0, 1));
            int vac15 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes1, 10199, 0, 1));
            int vac16 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes1, 10200, 0, 1));

            usParamsetAdapter.getData().get(4).setValueStr(getReadValueReal(4, fac14));
            usParamsetAdapter.getData().get(5).setValueStr(getReadValueReal(5, vac14));
            usParamsetAdapter.getData().get(6).setValueStr(getReadValueReal(6, fac11));
            usParamsetAdapter.getData().get(7).setValueStr(getReadValueReal(7, fac11p));
            usParamsetAdapter.getData().get(8).setValueStr(getReadValueReal(8, fac12));
            usParamsetAdapter.getData().get(9).setValueStr(getReadValueReal(9, fac13));
            usParamsetAdapter.getData().get(10).setValueStr(getReadValueReal(10, vac15));
            usParamsetAdapter.getData().get(11).setValueStr(getReadValueReal(11, vac16));
        } else {
            usParamsetAdapter.getData().get(4).setValueStr(getReadValueReal(4, fac11));
            usParamsetAdapter.getData().get(5).setValueStr(getReadValueReal(5, fac11p));
            usParamsetAdapter.getData().get(6).setValueStr(getReadValueReal(6, fac12));
            usParamsetAdapter.getData().get(7).setValueStr(getReadValueReal(7, fac13));
        }


        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Multiplies the raw register value by the row's mul and formats it with two decimals; for
     * example, 5000 with mul 0.01 gives "50.00".
     */
    public String getReadValueReal(int pos, int intValue) {
        float value = intValue * usParamsetAdapter.getData().get(pos).getMul();
        return String.format("%.2f", value);
    }

    /**
     * Marks the next reply as a read and sends the read frame of row pos; it sends nothing when
     * the list has no such row.
     */
    private void getData(int pos) {
        type = 0;
        currentPos = pos;
        List<ALLSettingBean> list = usParamsetAdapter.getData();
        if (list.size() > pos) {
            int[] ints = list.get(pos).getFuns();
            manager.sendMsg(ints);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.right_action) {
            getData(0);
        }
        // Returns true for every menu item, so each click counts as handled.
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(i);
        final String title = allSettingBean.getTitle();
        String hint = allSettingBean.getHint();
        switch (i) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                // Rows 0 to 11 all open the same input dialog unless the inherited user_type is 1,
                // which only shows a tip; taps on any other position do nothing.
                if (user_type == 1) {
                    toast(R.string.end_user_tips);
                    return;
                }
                setInputValue(i, title, hint, allSettingBean.getMul());
                break;
        }
    }

    private void setInputValue(final int postion, String title, String hint, float mul) {
        CircleDialogUtils.showSPHInputValueDialog(this, title, hint, "", 100, text -> {
            // Non-numeric input is reported as out of range.
            double mTime;
            try {
                mTime = Double.parseDouble(text);
            } catch (NumberFormatException e) {
                toast(R.string.m620超出设置范围);
                return;
            }
            String valueText = text + "";
            double parseDouble = mTime;
            // odd positions are times (0-600), even positions are frequencies (45-66)
            if (postion == 1 || postion == 3 || postion == 5 || postion == 7 || postion == 9 || postion == 11) {
                // For example, 70 is rejected at position 0 but accepted at position 1.
                if (parseDouble < 0 || parseDouble > 600) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            } else {
                if (parseDouble < 45 || parseDouble > 66) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            }

            // The row shows the text as typed, while setValue stores the parsed double's string,
            // so "50" is shown as "50" and stored as "50.0".
            usParamsetAdapter.getData().get(postion).setValueStr(valueText);
            usParamsetAdapter.getData().get(postion).setValue(String.valueOf(mTime));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> list = usParamsetAdapter.getData();
            if (list.size() > postion) {
                ALLSettingBean allSettingBean = list.get(postion);
                // Set before sending so the acknowledgement goes to the write branch.
                type = 1;
                int[] settingfunsgroup = allSettingBean.getFunSet();
                // Element 2 of the getFunSet frame is overwritten with the scaled value, and the
                // frame is sent as a single write, without going through nowSetItem.
                int saveValue = getWriteValueReal(Double.parseDouble(text), mul);
                settingfunsgroup[2] = saveValue;
                manager.sendMsg(settingfunsgroup);
            }
        });
    }

    /**
     * Converts a display value to a raw register value with Arith.div(value, mul), then rounds
     * with Math.round (halves go up, so 2.5 becomes 3) and narrows to int; if anything throws, the
     * unscaled input is truncated to int instead.
     */
    public int getWriteValueReal(double value, float mul) {
        long l;
        try {
            value = Arith.div(value, Double.valueOf(mul));
            l = Math.round(value);
        } catch (Exception e) {
            e.printStackTrace();
            return (int) value;
        }
        return (int) l;
    }

    @Override
    public void oncheck(boolean on, int polistion) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reconnecting creates a new manager, and its connectSuccess rereads all rows.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause closes the socket; onResume reopens it only because this flag is set.
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
