/*
 * Lists quick inverter settings, reads their current values over a socket link, and writes new
 * values when a row is tapped. initData picks the rows from the user type and an AFCI flag decoded
 * from the model extras, then connects. Once connected, getInvdate starts a read chain: each reply
 * is parsed by parseMax into the row at currentPos, and the receive callback then requests the
 * next row. The field type switches the receive callback between that read chain (0) and write
 * acknowledgement (1); setInvTime, setSelectItem and setInputValue set it to 1 before sending.
 * Rows that open other screens drop the socket first, and onResume reconnects, which runs the read
 * chain again.
 */
package com.welbedex.shinetools.module.localbox.tlxh.config;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.DebouncingUtils;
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
import com.welbedex.shinetools.module.localbox.afci.AFCIChartActivity;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.max.config.MaxAFCIAcitivity;
import com.welbedex.shinetools.module.localbox.mintool.TLXParamCountry2Activity;
import com.welbedex.shinetools.module.localbox.tlx.config.QuickSettingSecondActivity;
import com.welbedex.shinetools.module.localbox.mintool.TLXHAutoTestActivity;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.DateUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;
import com.mylhyl.circledialog.CircleDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Receives row taps from the adapter, child check events from DeviceSettingAdapter (ignored in
 * oncheck), and toolbar menu clicks.
 */
public class TLXHQuickSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;

    private DeviceSettingAdapter usParamsetAdapter;


    /**
     * Adapter position of the row whose read reply is awaited. getData sets it before each
     * request, and parseMax and the receive callback both switch on it to parse the reply and
     * choose the next request. The starting value 1 is replaced by getInvdate before any reply can
     * arrive.
     */
    private int currentPos = 1;
    /**
     * 0 while reading values through getData, 1 after a write is sent; the receive callback checks
     * it to decide whether a reply is parsed as data or treated as a write acknowledgement.
     */
    private int type = 0;
    /**
     * Frames of a multi-step write, sent one at a time: after each good acknowledgement the
     * receive callback sends nowSetItem[nowIndex] and advances nowIndex.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;
    private int deviceType;
    private int user_type;
    private int model;
    private long newModel;
    /**
     * Defaults to 5 when the extra is missing; it is only forwarded to MaxAFCIAcitivity.
     */
    private int deviceStatus = 0;
    /**
     * Only compared against "MOD TL3-XH" to choose which setting list variant to load.
     */
    private String deviceTypeStr;

    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3091);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        // The right-hand menu item is kept in a field; tapping it re-reads all values through
        // onMenuItemClick.
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        // A non-empty title extra replaces the default title set above.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; initData fills it once the row set is known.
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<ALLSettingBean>(), this);
        int dp = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), dp, dp);
        rvSetting.addItemDecoration(gridDivider);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    private SocketManager manager;
    private ALLSettingBean settingBean;
    private MenuItem item;
    /**
     * Starts true and is recomputed in initData. It decides which rows are shown and which screen
     * the AFCI-related rows open.
     */
    boolean hasAFCI = true;

    @Override
    protected void initData() {
        // The same extra key is read as both int and String. An Intent returns the default (0 or
        // null) when the stored type differs, so only the read matching the caller's type gets a
        // real value.
        deviceType = getIntent().getIntExtra("deviceType", 0);
        deviceTypeStr = getIntent().getStringExtra("deviceType");
        user_type = ShineToosApplication.getContext().getUser_type();
        model = getIntent().getIntExtra("model", 0);
        newModel = getIntent().getLongExtra("newModel", 0);
        deviceStatus = getIntent().getIntExtra("deviceStatus", 5);

        // Without newModel the flag is bit 11 of model: masking with 0x0F00 and shifting right by
        // 8 then 3 leaves that bit in place 0. For example, 0x0800 gives 8 >> 3 = 1 (AFCI), while
        // 0x0700 gives 7 >> 3 = 0.
        if (newModel == 0) {
            int o = 0x0F00;
            o = model & o;
            o = o >> 8;
            o = o >> 3;
            int hasAFCI = o & 0x01;

            if (hasAFCI == 1) {
                this.hasAFCI = true;
            } else {
                this.hasAFCI = false;
            }
        } else {
            // The two strings returned for places 14 and 13 are joined and parsed as a decimal
            // integer, so the concatenation must be numeric. Bit 3 of that number is the flag:
            // "12" is 0b1100, and 12 >> 3 = 1 gives true, while "05" gives 0.
            String modelStr = MaxUtil.getDeviceModelSingleNew(newModel, 14) + MaxUtil.getDeviceModelSingleNew(newModel, 13);
            int singalBit = Integer.valueOf(modelStr);

            int o = singalBit >> 3;
            int usaResult = o & 0x01;

            if (usaResult == 1) {
                hasAFCI = true;
            } else {
                hasAFCI = false;
            }
        }


        // A zero model forces AFCI on, even when newModel was set and decided otherwise.
        if (model == 0) {
            hasAFCI = true;
        }

        //设置列表
        List<ALLSettingBean> settingList;
        if ("MOD TL3-XH".equals(deviceTypeStr)) {
            settingList = TLXHConfigControl.getSettingListForTL3XH(TLXHConfigControl.TlxSettingEnum.TLXH_QUICK_SETTING, TLXHQuickSettingActivity.this);
        } else {
            settingList = TLXHConfigControl.getSettingList(TLXHConfigControl.TlxSettingEnum.TLXH_QUICK_SETTING, TLXHQuickSettingActivity.this);
        }
        List<ALLSettingBean> data = new ArrayList<>();
        // User type 1 gets a reduced list, so adapter positions differ from settingList indices.
        // With AFCI, positions 0 to 3 hold settingList entries 1, 2, 5 and 6; without it,
        // positions 0 to 2 hold 1, 2 and 6. onItemClick and the read chain both switch on these
        // adapter positions.
        if (user_type == 1) {
            if (hasAFCI) {
                data.add(settingList.get(1));
                data.add(settingList.get(2));
                data.add(settingList.get(5));
                data.add(settingList.get(6));
            } else {
                data.add(settingList.get(1));
                data.add(settingList.get(2));
                data.add(settingList.get(6));
            }
            usParamsetAdapter.replaceData(data);
        } else {
            // Other users see the whole list. Without AFCI, entry 5 is dropped, so settingList
            // entries 6 and 7 move up to positions 5 and 6. The position cases in onItemClick
            // follow this shift.
            if (hasAFCI) {
                usParamsetAdapter.replaceData(settingList);
            } else {
                data.add(settingList.get(0));
                data.add(settingList.get(1));
                data.add(settingList.get(2));
                data.add(settingList.get(3));
                data.add(settingList.get(4));
                data.add(settingList.get(6));
                data.add(settingList.get(7));
                usParamsetAdapter.replaceData(data);
            }
        }

        connetSocket();
    }

    private void connetSocket() {
        // Each call creates a new SocketManager and registers connectHandler before connecting, so
        // connect results reach the callbacks below.
        manager = new SocketManager(TLXHQuickSettingActivity.this);
        manager.onConect(connectHandler);
        // The actual connect is posted 100 ms later instead of running inline.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    /**
     * Finds the first row whose uuid is UUID_DRY_WORK_MODE and requests it. The fallback index 0
     * is never used in practice, because the only caller checks hasDryWorkMode first.
     */
    private void getDryWorkModeData() {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        int index = 0;
        for (int i = 0; i < data.size(); i++) {
            if ("UUID_DRY_WORK_MODE".equals(data.get(i).getUuid())) {
                index = i;
                break;
            }
        }
        getData(index);
    }

    private boolean hasDryWorkMode() {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        for (ALLSettingBean datum : data) {
            if ("UUID_DRY_WORK_MODE".equals(datum.getUuid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Socket callbacks. A successful connect starts the read chain; a failed connect or send drops
     * the socket and shows a prompt; byte replies drive both the read chain and write
     * acknowledgements.
     */
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            getInvdate();
        }

        @Override
        public void connectFail() {
            // The socket is closed before the Wi-Fi prompt appears, so a later connetSocket starts
            // from a fresh manager.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(TLXHQuickSettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action calls connetSocket, which makes a new manager and, on success,
            // reruns the read chain from the first row.
            MyControl.showTcpDisConnect(TLXHQuickSettingActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
        }

        @Override
        public void sendMessage(String data) {
            LogUtil.i("发送的消息:" + data);
        }

        @Override
        public void receiveMessage(String data) {
            LogUtil.i("接收的消息:" + data);
        }

        @Override
        public void receveByteMessage(byte[] data) {
            try {
                if (type == 0) {
                    // Only frames that pass the Modbus check are parsed, but the chain below still
                    // moves on. A bad reply leaves its row unchanged and the next row is still
                    // requested.
                    if (ModbusUtil.checkModbus(data)) {
                        parseMax(data);
                    }
                    // For user type 1 the chain is two steps: after the time reply at position 0,
                    // the language at position 1 is requested; after that reply, Mydialog is
                    // dismissed.
                    if (user_type == 1) {
                        switch (currentPos) {
                            case 0:
                                getLCDLanguge();
                                break;
                            case 1:
                                Mydialog.Dismiss();
                                break;
                        }
                    } else {
                        // For other users each reply requests the next row: 1 (time) leads to 2
                        // (language), then 3 (address), then 4 (dynamometer). After 4 comes the
                        // dry work mode row if the list has one; otherwise the chain ends.
                        // Positions beyond 4 match no case here.
                        switch (currentPos) {
                            case 1:
                                getLCDLanguge();
                                break;
                            case 2:
                                getAddress();
                                break;
                            case 3:
                                getDynamometer();
                                break;
                            case 4:
                                if (hasDryWorkMode()) {
                                    getDryWorkModeData();
                                } else {
                                    Mydialog.Dismiss();
                                }
                                break;
                        }

                        // This runs after the switch, so it sees currentPos as just set by
                        // getDryWorkModeData: Mydialog is dismissed as soon as that request goes
                        // out. When the dry-mode reply arrives, parseMax fills the row and this
                        // check dismisses again.
                        List<ALLSettingBean> listData = usParamsetAdapter.getData();
                        ALLSettingBean itemBean = listData.get(currentPos);
                        if ("UUID_DRY_WORK_MODE".equals(itemBean.getUuid())) {
                            Mydialog.Dismiss();
                        }
                    }
                } else {
                    // A write reply. When the tapped row's title matches android_key663, the reply
                    // is checked once with checkReceiverFull10, matching the single
                    // sendMsgToServer10 call in setInvTime, and the write ends here either way.
                    if (settingBean != null && getString(R.string.android_key663).equals(settingBean.getTitle())) {
                        boolean b = MaxUtil.checkReceiverFull10(data);
                        nowSetItem.clear();
                        nowIndex = 0;
                        Mydialog.Dismiss();
                        if (b) {
                            toast(R.string.android_key121);
                        } else {
                            toast(R.string.android_key3129);
                        }
                    } else {
                        // Any other write steps through nowSetItem. setSelectItem and
                        // setInputValue leave the queue as it is; when it is empty, 0 < -1 fails,
                        // so the first good acknowledgement ends the write with the success toast.
                        boolean b = MaxUtil.checkReceiverFull(data);
                        if (b) {
                            if (nowIndex < nowSetItem.size() - 1) {
                                nowIndex += 1;
                                manager.sendMsg(nowSetItem.get(nowIndex));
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
            } catch (Exception e) {
                // Any failure while handling a reply, such as a row index out of range, still
                // dismisses Mydialog.
                e.printStackTrace();
                Mydialog.Dismiss();
            }
        }

        @Override
        public void socketClose() {

        }
    };

    private void parseMax(byte[] data) {
        // The row parsers below read from the payload returned by RegisterParseUtil.removePro17,
        // not from the raw frame.
        byte[] bytes = RegisterParseUtil.removePro17(data);
        // The positions here mirror the read chain in the receive callback: 0 and 1 for user type
        // 1, 1 to 4 for others.
        if (user_type == 1) {
            switch (currentPos) {
                case 0:
                    LogUtil.i("解析时间");
                    parserTimeData(bytes, currentPos);
                    break;

                case 1:
                    LogUtil.i("解析语言");
                    int key = MaxWifiParseUtil.obtainValueOne(bytes);
                    parserLcdData(key, currentPos);
                    break;
            }
            // The row parsers only change bean text; this refresh makes the change visible.
            usParamsetAdapter.notifyDataSetChanged();
        } else {
            switch (currentPos) {
                case 1:
                    LogUtil.i("解析时间");

                    parserTimeData(bytes, currentPos);
                    break;
                case 2:

                    LogUtil.i("解析语言");
                    int key = MaxWifiParseUtil.obtainValueOne(bytes);
                    parserLcdData(key, currentPos);
                    break;
                case 3:
                    LogUtil.i("解析通信地址");
                    int modbusAdd = MaxWifiParseUtil.obtainValueOne(bytes);
                    parserAddress(modbusAdd);
                    break;
                case 4:
                    LogUtil.i("解析功率采集器");
                    int valueOne = MaxWifiParseUtil.obtainValueOne(bytes);
                    parserDynamometer(valueOne);
                    break;
            }

            // A dry-mode value is shown as items[value - 1], so 1 selects the first item. A value
            // of 0, one past the end, or a row without items leaves the text empty, while the raw
            // number is still stored with setValue.
            List<ALLSettingBean> listData = usParamsetAdapter.getData();
            ALLSettingBean itemBean = listData.get(currentPos);
            if (itemBean.getUuid().equals("UUID_DRY_WORK_MODE")) {
                int modbusAdd = MaxWifiParseUtil.obtainValueOne(bytes);
                itemBean.setValue(String.valueOf(modbusAdd));
                try {
                    itemBean.setValueStr(itemBean.getItems()[modbusAdd - 1]);
                } catch (Exception e) {
                    itemBean.setValueStr("");
                }
            }
            usParamsetAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Starts the read chain at the first readable row: position 0 for user type 1, 1 for others,
     * matching the list layouts built in initData.
     */
    private void getInvdate() {
        LogUtil.i("请求获取逆变器时间");
        if (user_type == 1) {
            getData(0);
        } else {
            getData(1);
        }
    }

    /**
     * Takes six values in the order year, month, day, hour, minute, second, using subBytes with
     * indices 0 to 5. Any failure, including a date that won't parse, is caught, and the row keeps
     * its previous text.
     */
    private void parserTimeData(byte[] data, int position) {
        try {
            int year = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 0, 0, 1));
            int month = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 1, 0, 1));
            int day = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 2, 0, 1));
            int hour = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 3, 0, 1));
            int minute = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 4, 0, 1));
            int sceond = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 5, 0, 1));

            // The parse-then-format round trip zero-pads the fields, so 2024-3-5 9:7:1 shows as
            // 2024-03-05 09:07:01. The year is held as its offset from 2000, as setInvTime writes it.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // SimpleDateFormat is lenient by default, so an out-of-range field rolls over instead
            // of failing; month 13 of 2024 becomes January 2025.
            Date date = sdf.parse((year < 2000 ? year + 2000 : year) + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + sceond);
            String format = sdf.format(date);

            ALLSettingBean itemBean = usParamsetAdapter.getData().get(position);
            itemBean.setValueStr(format);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the language row: position 1 for user type 1, 2 for others.
     */
    private void getLCDLanguge() {
        LogUtil.i("请求获取语言");
        if (user_type == 1) {
            getData(1);
        } else {
            getData(2);
        }
    }

    /**
     * Uses the raw value as an index into the row's items. If there are no items, or the value is
     * past the end, the number itself is shown; with three items, a value of 5 shows "5". Lists of
     * two rows or fewer are left unchanged.
     */
    public void parserLcdData(int key, int position) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > 2) {
            ALLSettingBean itemBean = data.get(position);
            String[] items = itemBean.getItems();
            if (items == null || items.length <= key) {
                usParamsetAdapter.getData().get(position).setValueStr(String.valueOf(key));
                return;
            }
            String s = items[key];
            usParamsetAdapter.getData().get(position).setValueStr(s);
        }
    }

    /**
     * Only the list for users other than type 1 has this row at position 3, so user type 1 sends
     * nothing.
     */
    private void getAddress() {
        LogUtil.i("请求获取通信地址");
        if (user_type != 1) {
            getData(3);
        }
    }

    private void getDynamometer() {
        LogUtil.i("请求获取功率采集器");
        if (user_type != 1) {
            getData(4);
        }
    }

    /**
     * Always writes to position 3. The row multiplier is cast to an int before scaling, and the
     * unit is appended: a value of 3 with mul 2 and unit "" shows "6".
     */
    public void parserAddress(int key) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > 3) {
            ALLSettingBean itemBean = data.get(3);
            int mul = (int) itemBean.getMul();

            String s = key * mul + itemBean.getUnit();
            usParamsetAdapter.getData().get(3).setValueStr(s);
        }
    }

    /**
     * Always writes to position 4. The value indexes the row's items; a value past the end is
     * shown as the bare number.
     */
    private void parserDynamometer(int key) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > 4) {
            ALLSettingBean itemBean = data.get(4);
            String[] items = itemBean.getItems();
            if (key >= items.length) {
                usParamsetAdapter.getData().get(4).setValueStr(String.valueOf(key));
                return;
            }
            String s = items[key];
            usParamsetAdapter.getData().get(4).setValueStr(s);
        }
    }

    /**
     * Sets type back to read mode and records the position before sending, so the reply is routed
     * to the right parser. The row's getFuns frame is sent; if the list has no such row, nothing
     * is sent.
     */
    private void getData(int i) {
        type = 0;
        currentPos = i;
        List<ALLSettingBean> listData = usParamsetAdapter.getData();
        if (listData.size() > i) {
            ALLSettingBean itemBean = listData.get(i);
            int[] funs = itemBean.getFuns();
            manager.sendMsg(funs);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.right_action) {
            // DebouncingUtils ignores repeat taps under the key "getInvdate" within 5000 ms, so
            // repeated taps can't start overlapping read chains.
            if (DebouncingUtils.isValid("getInvdate", 5000)) {
                getInvdate();
            }
        }
        return true;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Kept in a field: the receive callback checks this row's title to choose how the next
        // write reply is acknowledged.
        settingBean = usParamsetAdapter.getData().get(position);
        // Taps on the dry work mode row do nothing; that row is only read.
        if (settingBean.getUuid().equals("UUID_DRY_WORK_MODE")) {
        } else {
            if (user_type == 1) {
                switch (position) {
                    case 0:
                        setInvTime(position);
                        break;
                    case 1:
                        setSelectItem(position);
                        break;
                    case 2:
                        // The socket is dropped before leaving. toOhterSetting makes onResume
                        // reconnect and re-read when the user comes back.
                        manager.disConnectSocket();
                        toOhterSetting = true;

                        // With AFCI, position 2 for user type 1 is settingList entry 5 and opens
                        // the AFCI chart. Without AFCI, that position holds entry 6 and opens the
                        // same screen as position 3.
                        if (hasAFCI) {
                            Intent intent = new Intent(mContext, AFCIChartActivity.class);
                            intent.putExtra("type",36);
                            intent.putExtra("title", String.format("%s%s",getString(R.string.AFCI曲线扫描),""));
                            ActivityUtils.startActivity(TLXHQuickSettingActivity.this, intent, false);
                        }else {
                            Intent intent = new Intent(mContext, QuickSettingSecondActivity.class);
                            intent.putExtra("type", 0);
                            intent.putExtra("title", settingBean.getTitle());
                            intent.putExtra("deviceType", deviceType);
                            ActivityUtils.startActivity(TLXHQuickSettingActivity.this, intent, false);
                        }
                        break;
                    case 3:
                        manager.disConnectSocket();
                        toOhterSetting = true;
                        Intent intent = new Intent(mContext, QuickSettingSecondActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("title", settingBean.getTitle());
                        intent.putExtra("deviceType", deviceType);
                        ActivityUtils.startActivity(TLXHQuickSettingActivity.this, intent, false);
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        manager.disConnectSocket();
                        toOhterSetting = true;
                        Intent intent = new Intent(mContext, TLXParamCountry2Activity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("title", String.format("%s%s", getString(R.string.m国家安规), ""));
                        ActivityUtils.startActivity(TLXHQuickSettingActivity.this, intent, false);
                        break;
                    case 1:
                        setInvTime(position);
                        break;
                    case 2:
                        setSelectItem(position);
                        break;
                    case 3:
                        setInputValue(settingBean.getTitle(), settingBean.getHint());
                        break;
                    case 4:
                        setSelectItem(position);
                        break;
                    // Position 5 is settingList entry 5 (MaxAFCIAcitivity) with AFCI, but entry 6
                    // (QuickSettingSecondActivity) without it, because initData drops entry 5 in
                    // that case.
                    case 5:
                        if (!hasAFCI) {
                            manager.disConnectSocket();
                            toOhterSetting = true;
                            Intent intent2 = new Intent(mContext, QuickSettingSecondActivity.class);
                            intent2.putExtra("type", 0);
                            intent2.putExtra("title", settingBean.getTitle());
                            intent2.putExtra("deviceType", deviceType);
                            ActivityUtils.startActivity(TLXHQuickSettingActivity.this, intent2, false);
                        } else {
                            manager.disConnectSocket();
                            toOhterSetting = true;
                            Intent intent2 = new Intent(mContext, MaxAFCIAcitivity.class);
                            intent2.putExtra("type", 36);
                            intent2.putExtra("title", settingBean.getTitle());
                            intent2.putExtra("deviceStatus", deviceStatus);
                            ActivityUtils.startActivity(TLXHQuickSettingActivity.this, intent2, false);
                        }
                        break;
                    case 6:
                        manager.disConnectSocket();
                        toOhterSetting = true;
                        // Position 6 is entry 6 with AFCI and entry 7 without it, so the target
                        // class flips with hasAFCI. Position 7 exists only when AFCI is on.
                        Intent intent2 = new Intent(mContext, hasAFCI ? QuickSettingSecondActivity.class : TLXHAutoTestActivity.class);
                        intent2.putExtra("type", 0);
                        intent2.putExtra("title", settingBean.getTitle());
                        intent2.putExtra("deviceType", deviceType);
                        ActivityUtils.startActivity(TLXHQuickSettingActivity.this, intent2, false);
                        break;
                    case 7:
                        manager.disConnectSocket();
                        toOhterSetting = true;
                        Intent intent3 = new Intent(mContext, TLXHAutoTestActivity.class);
                        intent3.putExtra("type", 0);
                        intent3.putExtra("title", settingBean.getTitle());
                        intent3.putExtra("deviceType", deviceType);
                        ActivityUtils.startActivity(TLXHQuickSettingActivity.this, intent3, false);
                        break;
                }
            }
        }
    }

    /**
     * Opens a date-time picker. When a time is chosen, the row text is updated, the six per-field
     * frames are queued, and all six values go out in one multi-value send.
     */
    private void setInvTime(int position) {
        try {
            DateUtils.showTotalTime(TLXHQuickSettingActivity.this, new DateUtils.SeletctTimeListeners() {
                @Override
                public void ymdHms(int year, int month, int day, int h, int minute, int second) {
                    List<ALLSettingBean> data = usParamsetAdapter.getData();
                    if (data.size() > 1) {
                        ALLSettingBean itemBean = data.get(position);
                        type = 1;
                        int[][] doubleFunset = itemBean.getDoubleFunset();
                        // Years above 2000 are sent as an offset, so 2024 becomes 24. A year of
                        // 2000 or earlier is written unchanged.
                        if (year > 2000) {
                            doubleFunset[0][2] = year - 2000;
                        } else {
                            doubleFunset[0][2] = year;
                        }
                        // The picker's month is zero-based, so 1 is added both to the frame and to
                        // the text shown.
                        doubleFunset[1][2] = month + 1;
                        doubleFunset[2][2] = day;
                        doubleFunset[3][2] = h;
                        doubleFunset[4][2] = minute;
                        doubleFunset[5][2] = second;

                        // Builds zero-padded text, so 2024, month 2, day 5 at 9:07:01 shows as
                        // 2024-03-05 09:07:01.
                        StringBuilder sb = new StringBuilder();
                        sb.append(year);
                        sb.append("-");
                        if (month + 1 < 10) {
                            sb.append("0");
                        }
                        sb.append(month + 1);
                        sb.append("-");
                        if (day < 10) {
                            sb.append("0");
                        }
                        sb.append(day);
                        sb.append(" ");
                        if (h < 10) {
                            sb.append("0");
                        }
                        sb.append(h);
                        sb.append(":");
                        if (minute < 10) {
                            sb.append("0");
                        }
                        sb.append(minute);
                        sb.append(":");
                        if (second < 10) {
                            sb.append("0");
                        }
                        sb.append(second);
                        usParamsetAdapter.getData().get(position).setValueStr(sb.toString());
                        usParamsetAdapter.notifyDataSetChanged();

                        // The per-field frames go into nowSetItem with nowIndex reset, so the
                        // acknowledgement path can step through them if the reply is checked with
                        // checkReceiverFull.
                        nowSetItem.clear();
                        for (int[] i : doubleFunset) {
                            nowSetItem.add(i);
                        }
                        nowIndex = 0;
                        type = 1;
                        int[] firstFun = doubleFunset[0];

                        if (year > 2000) {
                            year = year - 2000;
                        }

                        // All six values go in one sendMsgToServer10 call, with the year already
                        // reduced by 2000 as above.
                        manager.sendMsgToServer10(new int[]{16, 45, 50}, new int[]{year, month + 1, day, h, minute, second});
                    }
                }

                @Override
                public void seleted(String time) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the row's items in a dialog. The chosen index is written into element 2 of the row's
     * funSet frame and sent, and the row text is updated before any reply arrives.
     */
    private void setSelectItem(int position) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > position) {
            ALLSettingBean bean = data.get(position);
            String[] items = bean.getItems();
            List<String> itemsList = new ArrayList(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(getString(R.string.android_key499))
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setItems(itemsList, (parent, view, the_position, id) -> {
                        usParamsetAdapter.getData().get(position).setValueStr(itemsList.get(the_position));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;
                        int[] funSet = bean.getFunSet();
                        // The list index itself is the value written: choosing the third item
                        // sends 2.
                        funSet[2] = the_position;
                        manager.sendMsg(funSet);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Asks for a number and always writes it to position 3 (the only caller). The text is shown at
     * once, and the rounded value is sent in element 2 of that row's funSet.
     */
    private void setInputValue(String title, String tipText) {
        CircleDialogUtils.showInputValueDialog(TLXHQuickSettingActivity.this, title, tipText, "", (values) -> {
            // Input that doesn't parse as a double throws here, before anything is shown or sent.
            double value = Double.parseDouble(values);
            String s = "" + values;
            usParamsetAdapter.getData().get(3).setValueStr(s);
            usParamsetAdapter.getData().get(3).setValue(String.valueOf(value));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> listData = usParamsetAdapter.getData();
            if (listData.size() > 3) {
                ALLSettingBean itemBean = listData.get(3);
                type = 1;
                int[] funSet = itemBean.getFunSet();
                // The typed text is rounded before sending, so 12.6 is written as 13.
                funSet[2] = getWriteValueReal(Double.parseDouble(values));
                manager.sendMsg(funSet);
            }
        });
    }

    /**
     * Rounds half up through Math.round after dividing by 1 with Arith: 2.5 gives 3 and -2.5 gives
     * -2. If Arith throws, the value is cast instead, which drops the fraction.
     */
    public int getWriteValueReal(double value) {
        int data = 0;
        try {
            long round = Math.round(Arith.div(value, 1));
            data = (int) round;
        } catch (Exception e) {
            e.printStackTrace();
            return (int) value;
        }
        return data;
    }

    /**
     * Set whenever the socket is dropped, by navigation or onPause, so the next onResume
     * reconnects.
     */
    private boolean toOhterSetting = false;
    private boolean isSetTime = false;

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after creation the flag is still false, so only initData connects.
        // Later resumes reconnect and, through connectSuccess, re-read every row.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause closes the socket and marks it for reconnection, including pauses caused by
        // dialogs that cover the activity.
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void oncheck(boolean isCheck, int position) {

    }
}
