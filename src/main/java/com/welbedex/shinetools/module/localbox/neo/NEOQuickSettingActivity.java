/*
 * Shows a short list of inverter settings, reads their current values over a local socket and
 * writes changes back. initData picks rows from the NEOConfigControl quick-setting list by account
 * type, device type and AFCI support, then connects. On connect, getInvdate starts a read. Each
 * valid Modbus reply is parsed into the row at currentPos, and the handler then issues the read
 * for the next row. Writes set type to 1, so the same handler checks replies as write
 * acknowledgements instead. The six time registers are sent one per reply through nowSetItem. Rows
 * that open another screen drop the socket, and onResume opens a new one.
 */
package com.welbedex.shinetools.module.localbox.neo;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbedex.shinetools.R;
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
import com.welbedex.shinetools.module.localbox.neo.second.NEOQuickSettingSecondActivity;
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
import java.util.List;

/**
 * Acts as the row tap listener, the adapter's check callback and the toolbar menu listener.
 */
public class NEOQuickSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.status_bar_view)
    View statusBarView;

    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;


    /**
     * The rows' positions in this adapter's data are the indexes that currentPos, getData, the
     * parsers and onItemClick use. The subset chosen in initData therefore decides which setting
     * sits at each index.
     */
    private DeviceSettingAdapter usParamsetAdapter;

    private MenuItem item;
    private String deviceType;
    private SocketManager manager;
    /**
     * Index of the row whose read is in flight. getData sets it before sending, and the reply
     * handler uses it to choose the parser and the next read.
     */
    private int currentPos = 1;//当前是第几项

    /**
     * Decides how receveByteMessage treats a reply. getData resets it to 0 for reads, and every
     * write path sets it to 1 before sending.
     */
    private int type = 0;//0 查询  1设置

    /**
     * Queue of register writes for a multi-step time set. nowIndex points at the entry whose
     * acknowledgement is awaited.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;
    private int model;
    private long newModel;
    private boolean hasAFCI = false;
    /**
     * Set when the socket is dropped for another screen or on pause, so that onResume reconnects
     * exactly once.
     */
    private boolean toOhterSetting = false;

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
        // The right-hand menu item re-runs the whole read chain through onMenuItemClick.
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        // A title passed by the caller replaces the default one set above.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        // The same one-dp size is used for both divider directions.
        int size = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider divider = new GridDivider(ContextCompat.getColor(this, R.color.white), size, size);
        rvSetting.addItemDecoration(divider);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void initData() {
        deviceType = getIntent().getStringExtra("key_device_intent");
        model = getIntent().getIntExtra("model", 0);
        newModel = getIntent().getLongExtra("newModel", 0L);
        // Without a new-style model, AFCI is bit 11 of model. (model & 0xF00) >> 8 keeps bits 8 to
        // 11, and >> 3 & 1 keeps the top one. For example, 0x800 gives 8, 8 >> 3 is 1, so hasAFCI
        // is true.
        if (newModel == 0) {
            if (((model & 0xF00) >> 8 >> 3 & 1) == 1) {
                hasAFCI = true;
            } else {
                hasAFCI = false;
            }
        } else {
            // With a new-style model, the values at positions 14 and 13 from
            // getDeviceModelSingleNew are joined with + and turned into an Integer. Bit 3 of that
            // number decides AFCI.
            if ((Integer.valueOf(MaxUtil.getDeviceModelSingleNew(newModel, 14) + MaxUtil.getDeviceModelSingleNew(newModel, 13)) >> 3 & 1) == 1) {
                hasAFCI = true;
            } else {
                hasAFCI = false;
            }
        }
        // A zero model clears the flag even when newModel reported AFCI.
        if (model == 0) {
            hasAFCI = false;
        }
        // The indexes below pick from the full list. A user on "MOD MID MAC" with AFCI sees
        // entries 2, 5 and 6 at positions 0, 1 and 2. An installer without AFCI sees entries 0, 1,
        // 3, 4 and 6. Only installers with AFCI get the whole list.
        List<ALLSettingBean> list = NEOConfigControl.getSettingList(NEOConfigControl.NeoSettingEnum.NEO_QUICK_SETTING, this);
        List<ALLSettingBean> datas = new ArrayList<>();
        if (user_type == 1) {//用户账号
            if ("MOD MID MAC".equals(deviceType)) {
                if (hasAFCI) {
                    datas.add(list.get(2));
                    datas.add(list.get(5));
                    datas.add(list.get(6));
                } else {
                    datas.add(list.get(2));
                    datas.add(list.get(6));
                }
            } else if ("MAX TL3LV/MV".equals(deviceType)) {
                if (hasAFCI) {
                    datas.add(list.get(5));
                }
            } else {
                if (hasAFCI) {
                    datas.add(list.get(1));
                    datas.add(list.get(5));
                    datas.add(list.get(6));
                } else {
                    datas.add(list.get(1));
                    datas.add(list.get(6));
                }
            }

            usParamsetAdapter.replaceData(datas);
        } else {//安装账号
            if (hasAFCI) {
                usParamsetAdapter.replaceData(list);
            } else {
                datas.add(list.get(0));
                datas.add(list.get(1));
                datas.add(list.get(3));
                datas.add(list.get(4));
                datas.add(list.get(6));
                usParamsetAdapter.replaceData(datas);
            }
        }

        // Reading starts only after the rows are in the adapter, because getData indexes the
        // adapter's data.
        connectSocket();
    }

    /**
     * Each call builds a new SocketManager and registers the handler before connecting. The
     * connect is posted 100 ms later through a Handler on the calling thread's looper.
     */
    private void connectSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> {
            manager.connectSocket();
        }, 100);
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Every successful connect, including reconnects after resume or a retry, re-reads the
            // values from the start.
            getInvdate();
        }

        @Override
        public void connectFail() {
            // On failure the socket is closed, and MyControl shows its prompt toward the Wi-Fi
            // settings.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(NEOQuickSettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action calls connectSocket, which replaces the manager with a new one.
            MyControl.showTcpDisConnect(NEOQuickSettingActivity.this, getString(R.string.disconnet_retry), () -> {
                connectSocket();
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
        public void receveByteMessage(byte[] bytes) {
            // Write path. Each full reply sends the next queued entry. For six time writes,
            // replies one to five send entries one to five, and the sixth clears the queue. When
            // nowSetItem is empty, as for a single-register write after a finished sequence, 0 <
            // -1 is false, so the first reply ends the write.
            if (type == 1) {
                if (MaxUtil.checkReceiverFull(bytes)) {
                    if (nowIndex < (nowSetItem.size() - 1)) {
                        nowIndex++;
                        manager.sendMsg(nowSetItem.get(nowIndex));
                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                    }
                } else {
                    // Any reply that fails the check ends the write with the failure toast, and no
                    // further entries are sent.
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }
            } else {
                // Read path. Only replies that pass the Modbus check are parsed, but the next read
                // below is issued either way, so one bad reply does not stop the chain.
                if (ModbusUtil.checkModbus(bytes)) {
                    parseMax(bytes);
                }
                // For users, getInvdate reads row 0, so currentPos is already 0 and the chain ends
                // after that one reply. Only a non-zero currentPos on "MOD MID MAC" causes row 0
                // to be read again.
                if (user_type == 1) {
                    if ("MOD MID MAC".equals(deviceType)) {
                        //请求语言
                        if (currentPos != 0) {
                            getLCDLanguge(0);
                        }
                        Mydialog.Dismiss();
                        return;
                    } else if ("MAX TL3LV/MV".equals(deviceType)) {
                        Mydialog.Dismiss();
                        return;
                    }
                }
                // Installer chain, starting at row 1 from getInvdate. Each case reads the next
                // row: 1 to 2, 2 to 3 and 3 to 4, and row 4 ends by dismissing the dialog. Row 0
                // is never read.
                switch (currentPos) {
                    case 1://时间
                        getLCDLanguge(2);
                        break;
                    case 2://通信地址
                        getAddress();
                        break;
                    case 3://功率采集器
                        getDynamometer();
                        break;
                    case 4:
                        Mydialog.Dismiss();
                        break;
                }
            }
        }

        @Override
        public void socketClose() {

        }
    };

    /**
     * Strips the protocol wrapper with removePro17, then writes the decoded value into the row's
     * display text. Users only get the time parsed, and only for row 0. Installers on "MOD MID
     * MAC" have every reply shown as an index into the current row's item list. Other installers
     * dispatch on currentPos.
     */
    private void parseMax(byte[] bytes) {
        byte[] parsecontent = RegisterParseUtil.removePro17(bytes);
        if (user_type == 1) {
            if (currentPos == 0) {
                //时间
                LogUtil.i("解析时间");
                parserTimeData(parsecontent, 0);
            }
            usParamsetAdapter.notifyDataSetChanged();
            return;
        }
        if ("MOD MID MAC".equals(deviceType)) {
            LogUtil.i("解析语言");
            parserLcdData(MaxWifiParseUtil.obtainValueOne(parsecontent), currentPos);
            usParamsetAdapter.notifyDataSetChanged();
            return;
        }
        switch (currentPos) {
            case 1://时间
                LogUtil.i("解析时间");
                parserTimeData(parsecontent, 1);
                break;
            case 2://通讯地址
                LogUtil.i("解析通信地址");
                parserAddress(MaxWifiParseUtil.obtainValueOne(parsecontent));
                break;
            case 3://功率采集器
                LogUtil.i("解析功率采集器");
                parserDynamometer(MaxWifiParseUtil.obtainValueOne(parsecontent));
                break;
            case 4:
                MaxWifiParseUtil.obtainValueOne(parsecontent);
                break;
        }
        usParamsetAdapter.notifyDataSetChanged();
    }

    //请求逆变器时间
    private void getInvdate() {
        LogUtil.i("请求获取逆变器时间");
        if (user_type == 1) {
            getData(0);
        } else {
            getData(1);
        }
    }


    /**
     * Reads six values in order, year through second, and rebuilds them as text. Formatting the
     * parsed string pads each field. For example, year 24, month 3, day 5 and 9:7:2 become
     * "2024-3-5 9:7:2", which formats as "2024-03-05 09:07:02". A short payload or an unparsable
     * string is caught, and the row keeps its old text.
     */
    private void parserTimeData(byte[] bytes, int index) {
        try {
            //年
            int year = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(bytes, 0, 0, 1));
            //月
            int month = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(bytes, 1, 0, 1));
            //日
            int day = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(bytes, 2, 0, 1));
            //时
            int hour = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(bytes, 3, 0, 1));
            //分
            int minute = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(bytes, 4, 0, 1));
            //秒
            int second = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(bytes, 5, 0, 1));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The year is held as its offset from 2000, as setInvTime writes it.
            String time = (year < 2000 ? year + 2000 : year) + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
            String times = format.format(format.parse(time));

            usParamsetAdapter.getData().get(index).setValueStr(times);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The parameter shadows the field, and getData then stores it into the field.
     */
    private void getLCDLanguge(int currentPos) {
        LogUtil.i("请求获取语言");
        getData(currentPos);
    }

    /**
     * Shows the register value as the label at that index in the row's item list. For example, 1
     * shows items[1]. With no item list, or a value past its end, the raw number is shown. An
     * index beyond the rows is ignored.
     */
    public void parserLcdData(int value, int index) {
        List<ALLSettingBean> list = usParamsetAdapter.getData();
        if (list.size() > index) {
            String[] items = list.get(index).getItems();
            if (items != null && items.length > value) {
                String convert = items[value];
                usParamsetAdapter.getData().get(index).setValueStr(convert);
            } else {
                usParamsetAdapter.getData().get(index).setValueStr(String.valueOf(value));
            }
        }

    }

    //请求逆变器通信地址
    private void getAddress() {
        LogUtil.i("请求获取通信地址");
        if (user_type != 1) {
            getData(3);
        }
    }

    //请求逆变器功率采样器
    private void getDynamometer() {
        LogUtil.i("请求获取功率采集器");
        if (user_type != 1) {
            getData(4);
        }
    }

    /**
     * Writes to row 2 but requires more than three rows. The value is multiplied by the row's
     * multiplier cast to int, so 2.5 acts as 2, and the unit is appended. For example, value 3
     * with multiplier 1.0 shows "3" followed by the unit.
     */
    public void parserAddress(int value) {
        List<ALLSettingBean> list = usParamsetAdapter.getData();
        if (list.size() > 3) {
            ALLSettingBean bean = list.get(2);
            String valueStr = value * (int) bean.getMul() + bean.getUnit();
            usParamsetAdapter.getData().get(2).setValueStr(valueStr);
        }
    }

    /**
     * Shows the value as a label from row 3's item list, or as the number itself when it is past
     * the list's end. More than four rows are required.
     */
    private void parserDynamometer(int value) {
        List<ALLSettingBean> list = usParamsetAdapter.getData();
        if (list.size() > 4) {
            String[] items = list.get(3).getItems();
            if (value < items.length) {
                String convert = items[value];
                usParamsetAdapter.getData().get(3).setValueStr(convert);
            } else {
                usParamsetAdapter.getData().get(3).setValueStr(String.valueOf(value));
            }
        }
    }

    /**
     * Sets the read mode and stores the row index before sending, so the reply handler sees both.
     * A row index outside the list sends nothing, so no reply arrives and the chain stops
     * silently. For example, a user on "MAX TL3LV/MV" without AFCI has an empty list.
     */
    private void getData(int currentPos) {
        type = 0;
        this.currentPos = currentPos;
        List<ALLSettingBean> lists = usParamsetAdapter.getData();
        if (lists.size() > currentPos) {
            ALLSettingBean bean = lists.get(currentPos);
            int[] funSet = bean.getFuns();
            manager.sendMsg(funSet);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Any click reports itself as handled, even for other item ids.
        if (menuItem.getItemId() == R.id.right_action) {
            getInvdate();
        }
        return true;
    }

    /**
     * Positions are positions in the subset built by initData, so each account and device branch
     * maps them to its own rows. Every branch that opens another screen first drops the socket and
     * sets toOhterSetting.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        if (user_type == 1) {
            if ("MOD MID MAC".equals(deviceType)) {
                switch (position) {
                    case 0:
                        setSelectItem(position);
                        break;
                    case 1:
                        manager.disConnectSocket();
                        toOhterSetting = true;
                        Intent intentl1 = new Intent(mContext, AFCIChartActivity.class);
                        intentl1.putExtra("type", 36);
                        intentl1.putExtra("title", bean.getTitle());
                        ActivityUtils.startActivity(this, intentl1, false);
                        break;
                    case 2:
                        manager.disConnectSocket();
                        toOhterSetting = true;
                        Intent intent = new Intent(mContext, NEOQuickSettingSecondActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("deviceType", deviceType);
                        ActivityUtils.startActivity(this, intent, false);
                        break;
                }

                return;
            } else if ("MAX TL3LV/MV".equals(deviceType)) {
                manager.disConnectSocket();
                toOhterSetting = true;
                Intent intent = new Intent(mContext, AFCIChartActivity.class);
                intent.putExtra("type", 36);
                intent.putExtra("title", bean.getTitle());
                ActivityUtils.startActivity(this, intent, false);
                return;
            }
            // Other user devices: position 0 is the time row and position 1 opens the second
            // quick-setting screen.
            switch (position) {
                case 0:
                    setInvTime();
                    break;
                case 1:
                    manager.disConnectSocket();
                    toOhterSetting = true;
                    Intent intent = new Intent(mContext, NEOQuickSettingSecondActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("deviceType", deviceType);
                    ActivityUtils.startActivity(this, intent, false);
                    break;
            }
        } else {//安装账号
            // Installer rows: 0 opens the country screen, 1 sets the time, 2 takes an address from
            // 1 to 254, and 3 is a list choice. Row 4 opens the AFCI screen when AFCI is present,
            // and the second screen otherwise. Row 5 opens the second screen.
            switch (position) {
                case 0:
                    manager.disConnectSocket();
                    toOhterSetting = true;
                    Intent intent0 = new Intent(mContext, TLXParamCountry2Activity.class);
                    intent0.putExtra("type", 0);
                    // The title is the country string followed by an empty suffix.
                    intent0.putExtra("title", String.format("%s%s", getString(R.string.m国家安规), ""));
                    ActivityUtils.startActivity(this, intent0, false);
                    break;
                case 1:
                    setInvTime();
                    break;
                case 2:
                    setInputValue(bean.getTitle(), bean.getHint(), 1);
                    break;
                case 3:
                    setSelectItem(position);
                    break;
                case 4:
                    if (hasAFCI) {
                        manager.disConnectSocket();
                        toOhterSetting = true;
                        Intent intent = new Intent(mContext, MaxAFCIAcitivity.class);
                        intent.putExtra("type", 36);
                        intent.putExtra("title", bean.getTitle());
                        ActivityUtils.startActivity(this, intent, false);
                    } else {
                        manager.disConnectSocket();
                        toOhterSetting = true;
                        Intent intent = new Intent(mContext, NEOQuickSettingSecondActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("deviceType", deviceType);
                        ActivityUtils.startActivity(this, intent, false);
                    }
                    break;
                case 5:
                    manager.disConnectSocket();
                    toOhterSetting = true;
                    Intent intent = new Intent(mContext, NEOQuickSettingSecondActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("deviceType", deviceType);
                    ActivityUtils.startActivity(this, intent, false);
                    break;
            }
        }
    }

    /**
     * Opens a date-time picker. The ymdHms callback writes the chosen time into the time row's
     * register arrays, shows it, and starts a queued six-step write. The first write is sent here,
     * and receveByteMessage sends each later one after a full reply.
     */
    private void setInvTime() {
        try {
            DateUtils.showTotalTime(this, new DateUtils.SeletctTimeListeners() {
                @Override
                public void seleted(String time) {

                }

                @Override
                public void ymdHms(int year, int month, int day, int hour, int minute, int second) {
                    // The registers come from the time row's double funset, and the shown time
                    // goes to row 0 for users and row 1 for installers.
                    List<ALLSettingBean> lists = usParamsetAdapter.getData();
                    int timePos = user_type == 1 ? 0 : 1;
                    if (lists.size() > timePos) {
                        ALLSettingBean bean = lists.get(timePos);
                        type = 1;
                        int[][] funsets = bean.getDoubleFunset();
                        if (year > 2000) {
                            // Years after 2000 are written as an offset, so 2024 becomes 24. A
                            // year of 2000 or below is written unchanged.
                            funsets[0][2] = year - 2000;
                        } else {
                            funsets[0][2] = year;
                        }
                        // The picker's month is written and shown plus one, so month 2 goes out as
                        // 3.
                        funsets[1][2] = month + 1;
                        funsets[2][2] = day;
                        funsets[3][2] = hour;
                        funsets[4][2] = minute;
                        funsets[5][2] = second;
                        // Builds zero-padded text for the row. For example, 2024, month 2, day 5
                        // and 9:7:2 show as "2024-03-05 09:07:02".
                        StringBuilder builder = new StringBuilder();
                        builder.append(year).append("-");
                        if (month + 1 < 10) {
                            builder.append("0");
                        }
                        builder.append(month + 1).append("-");
                        if (day < 10) {
                            builder.append("0");
                        }
                        builder.append(day).append(" ");
                        if (hour < 10) {
                            builder.append("0");
                        }
                        builder.append(hour).append(":");
                        if (minute < 10) {
                            builder.append("0");
                        }
                        builder.append(minute).append(":");
                        if (second < 10) {
                            builder.append("0");
                        }
                        builder.append(second);
                        if (user_type == 1) {
                            usParamsetAdapter.getData().get(0).setValueStr(builder.toString());
                        } else {

                            usParamsetAdapter.getData().get(1).setValueStr(builder.toString());
                        }
                        usParamsetAdapter.notifyDataSetChanged();
                        nowSetItem.clear();
                        // The time takes the first six entries (45 to 50); the list's last two
                        // repeat 48 and 49 with -1, which would overwrite hour and minute.
                        for (int i = 0; i < 6; i++) {
                            nowSetItem.add(funsets[i]);
                        }
                        nowIndex = 0;
                        type = 1;
                        // Index 2 of each register array is the value slot, filled above.
                        manager.sendMsg(funsets[0]);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Offers the row's item labels. A pick updates the display at once, then writes the chosen
     * index into slot 2 of the row's single register array and sends it as a one-step write. The
     * reply is checked in the write path.
     */
    private void setSelectItem(int position) {
        List<ALLSettingBean> lists = usParamsetAdapter.getData();
        if (lists.size() > position) {
            ALLSettingBean bean = lists.get(position);

            String[] items = bean.getItems();
            final List<String> datas = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(getString(R.string.android_key499))
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setItems(datas, (parent, view, position1, id) -> {
                        usParamsetAdapter.getData().get(position).setValueStr(datas.get(position1));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;
                        int[] funSet = bean.getFunSet();
                        funSet[2] = position1;
                        manager.sendMsg(funSet);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null) //负按钮
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Takes a number for row 2 and rejects anything below 1 or above 254. The text and value are
     * shown before sending. The written value is rounded, so 12.6 is shown as typed but written as
     * 13.
     */
    private void setInputValue(String title, String hint, int size) {
        CircleDialogUtils.showSPHInputValueDialog(this,
                title,
                hint,
                "",
                size, value -> {
                    double valueD = Double.parseDouble(value);
                    // The non-short-circuit | gives the same result as || here, because both sides
                    // are plain comparisons.
                    if (valueD < 1 | valueD > 254) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                    String valueString = "" + value;
                    usParamsetAdapter.getData().get(2).setValueStr(valueString);
                    usParamsetAdapter.getData().get(2).setValue(String.valueOf(valueD));
                    usParamsetAdapter.notifyDataSetChanged();
                    List<ALLSettingBean> lists = usParamsetAdapter.getData();
                    // More than three rows are required, although only row 2 is used.
                    if (lists.size() > 3) {
                        ALLSettingBean bean = lists.get(2);
                        type = 1;
                        int[] funSet = bean.getFunSet();
                        funSet[2] = getWriteValueReal(Double.parseDouble(value));
                        manager.sendMsg(funSet);
                    }
                });
    }

    /**
     * Divides by 1 through Arith and rounds half up, so 12.5 gives 13. If Arith throws, the value
     * is truncated instead, so 12.6 gives 12.
     */
    public int getWriteValueReal(double value) {
        try {
            return (int) Math.round(Arith.div(value, 1));
        } catch (Exception e) {
            e.printStackTrace();
            return (int) value;
        }
    }


    /**
     * Check changes from the adapter are ignored.
     */
    @Override
    public void oncheck(boolean isCheck, int pos) {
    }


    /**
     * Reconnects, and so re-reads all values, after any pause, because onPause always sets the
     * flag. On the first start the flag is false and initData does the connecting.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (toOhterSetting) {
            toOhterSetting = false;
            connectSocket();
        }
    }

    /**
     * Every pause closes the socket and marks the screen for reconnection on resume.
     */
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
}
