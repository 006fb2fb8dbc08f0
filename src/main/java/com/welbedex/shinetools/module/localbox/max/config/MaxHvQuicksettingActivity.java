/*
 * Presents a quick-settings list for a device reached over a local socket, reads each row's
 * current value from device registers and writes the user's edits back. After the socket connects,
 * getData sends one row's read command and records that row in currentPos. receveByteMessage then
 * parses the reply through parseMax and, for the full list, requests the next row: time, then
 * communication address, then the dry-work-mode row if one exists. Writes set type to 1 and are
 * acknowledged in the same callback, and a multi-register write is queued in nowSetItem and sent
 * one command per acknowledgement. Pausing disconnects the socket, and resuming reconnects, which
 * restarts the read chain.
 */
package com.welbedex.shinetools.module.localbox.max.config;

import android.content.Intent;
import android.os.Handler;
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
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.Arith;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.eventMsg.EventFreshMsg;
import com.welbedex.shinetools.module.localbox.afci.AFCIChartActivity;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.mintool.TLXParamCountry2Activity;
import com.welbedex.shinetools.module.localbox.tlx.config.QuickSettingSecondActivity;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own row-click, child-check and toolbar-menu listener. Row positions mean different
 * things for user type 1, which has two rows, and for other users, who get the full list, so every
 * position-based switch here must stay in step with the list built in initData.
 */
public class MaxHvQuicksettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    private DeviceSettingAdapter usParamsetAdapter;
    private SocketManager manager;
    private MenuItem item;

    /**
     * Index of the row whose read reply is awaited; parseMax and the read chain in
     * receveByteMessage branch on it, so getData sets it before sending the command. The initial 1
     * is overwritten by the first read.
     */
    private int currentPos = 1;
    private int type = 0; //0表示获取数据 1 表示写入数据

    private String deviceType;
    private int user_type;


    /**
     * Commands of a multi-register write, sent in order. It is empty for single-register writes,
     * which the write branch then treats as already at their last step.
     */
    private List<int[]> nowSetItem = new ArrayList<>();

    /**
     * Position in nowSetItem of the command whose acknowledgement is awaited; reset to 0 when a
     * write finishes or fails.
     */
    private int nowIndex = 0;


    /**
     * Set on every pause so onResume reconnects; it is still false on the first resume, because
     * initData has already connected.
     */
    private boolean toOhterSetting = false;


    @Override
    protected int getContentView() {
        return R.layout.activity_max_quick_set;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key225);
        toolbar.setOnMenuItemClickListener(this);
        // Inflates the shared right-hand menu and retitles its action; tapping it rereads the
        // values through onMenuItemClick.
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is filled in initData; this activity also receives its
        // child-check callbacks.
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<ALLSettingBean>(), this);

        // Rows are separated by a one-dp white divider, the same size in both directions.
        int dimension = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider divider = new GridDivider(ContextCompat.getColor(this, R.color.white), dimension, dimension);
        rvSetting.addItemDecoration(divider);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Device type supplied by the caller; it is only forwarded to the second quick-settings
        // screen.
        deviceType = getIntent().getStringExtra("key_device_intent");
        user_type = ShineToosApplication.getContext().getUser_type();
        List<ALLSettingBean> settingList = MaxConfigControl.getSettingList(MaxConfigControl.MaxSettingEnum.MAX_HV_QUICK_SETTING, this);
        // User type 1 sees only entries 1 and 3 of the full list, the time row and the row that
        // opens the AFCI chart, so its positions 0 and 1 stand for full-list positions 1 and 3.
        if (user_type == 1) {
            List<ALLSettingBean> newList = new ArrayList<>();
            newList.add(settingList.get(1));
            newList.add(settingList.get(3));
            usParamsetAdapter.replaceData(newList);
        } else {
            usParamsetAdapter.replaceData(settingList);
        }
        // Connecting starts the read chain through connectSuccess.
        connetSocket();
    }

    @Override
    public void oncheck(boolean checked, int pos) {

    }

    /**
     * An EventFreshMsg handled here on the main thread drops the current socket and reconnects,
     * which rereads every value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMin(EventFreshMsg msg) {
        connetSocket();
    }

    /**
     * Any previous manager is disconnected and replaced before a new one is created. The handler
     * is registered before the connect, which is posted 100 ms later, so connectSuccess reaches
     * this activity.
     */
    private void connetSocket() {
        if (manager != null) {
            manager.disConnectSocket();
        }
        manager = new SocketManager(MaxHvQuicksettingActivity.this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    /**
     * Reads the first row carrying the dry-work-mode UUID. It falls back to row 0 when there is
     * none, so the caller checks hasDryWorkMode first.
     */
    private void getDryWorkModeData() {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        int dryWorkModePos = 0;
        for (int i = 0; i < data.size(); i++) {
            if ("UUID_DRY_WORK_MODE".equals(data.get(i).getUuid())) {
                dryWorkModePos = i;
                break;
            }
        }
        getData(dryWorkModePos);
    }

    private boolean hasDryWorkMode() {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        boolean hasDry = false;
        for (int i = 0; i < data.size(); i++) {
            if ("UUID_DRY_WORK_MODE".equals(data.get(i).getUuid())) {
                hasDry = true;
                break;
            }
        }
        return hasDry;
    }

    /**
     * Passes the reply through RegisterParseUtil.removePro17 and writes the decoded value into the
     * row at currentPos. Row indexes differ by user type: for user type 1 the time row is 0 and
     * the next row is 1, while in the full list they are 1 and 2.
     */
    private void parseMax(byte[] data) {
        byte[] obsParseData = RegisterParseUtil.removePro17(data);
        if (user_type == 1) {
            switch (currentPos) {
                case 0:
                    LogUtil.i("解析时间");
                    parserTimeData(obsParseData, currentPos);
                    break;
                case 1:
                    parserAddress(MaxWifiParseUtil.obtainValueOne(obsParseData), currentPos);
                    break;
            }
            usParamsetAdapter.notifyDataSetChanged();
            // Returns early so that the dry-work-mode handling below runs only for the full list.
            return;
        }
        switch (currentPos) {
            case 1:
                LogUtil.i("解析时间");
                parserTimeData(obsParseData, currentPos);
                break;
            case 2:
                LogUtil.i("解析通信地址");
                parserAddress(MaxWifiParseUtil.obtainValueOne(obsParseData), currentPos);
                break;
        }
        // The dry-work-mode row keeps the raw register value and shows items[value - 1], so the
        // value is 1-based: a value of 2 shows items[1]. A value of 0, a value past the end, or
        // null items lands in the catch and shows an empty string.
        ALLSettingBean bean = usParamsetAdapter.getData().get(currentPos);
        if (bean.getUuid().equals("UUID_DRY_WORK_MODE")) {
            int value = MaxWifiParseUtil.obtainValueOne(obsParseData);
            bean.setValue(String.valueOf(value));
            try {
                bean.setValueStr(bean.getItems()[value - 1]);
            } catch (Exception e) {
                bean.setValueStr("");
            }
        }
        usParamsetAdapter.notifyDataSetChanged();
    }


    /**
     * Every read chain starts here; the time row is at index 0 in the reduced list and at index 1
     * in the full list.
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
     * Reads six consecutive registers (year, month, day, hour, minute, second) and stores the time
     * as the text of row type, normalised by a parse-and-format round trip.
     */
    private void parserTimeData(byte[] data, int type) {
        try {
            int year = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 0, 0, 1));

            int month = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 1, 0, 1));
            int day = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 2, 0, 1));
            int hour = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 3, 0, 1));
            int min = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 4, 0, 1));
            int s = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 5, 0, 1));

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The year is held as its offset from 2000, as setInvTime writes it.
            Date date = format.parse((year < 2000 ? year + 2000 : year) + "-" + month + "-" + day + " " + hour + ":" + min + ":" + s);
            // The round trip pads each field: registers 24, 3, 5, 7, 8, 9 give "2024-3-5 7:8:9",
            // which is stored as "2024-03-05 07:08:09". The format is lenient by default, so an
            // out-of-range field such as month 13 rolls over into the next year instead of
            // failing.
            String time = format.format(date);

            usParamsetAdapter.getData().get(type).setValueStr(time);

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    private void getLCDLanguge() {
        LogUtil.i("请求获取语言");
        getData(2);
    }


    /**
     * Shows value as the matching label from row 2's items, or as the bare number when items is
     * missing or too short; for example, value 1 with three items shows items[1].
     */
    public void parserLcdData(int value) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > 2) {
            String[] valueStrArray = data.get(2).getItems();
            String valueSrc = null;
            if (valueStrArray != null && valueStrArray.length > value) {
                valueSrc = valueStrArray[value];
                usParamsetAdapter.getData().get(2).setValueStr(valueSrc);
            } else {
                usParamsetAdapter.getData().get(2).setValueStr(String.valueOf(value));
            }
        }
    }

    /**
     * In the full list, row 2 is the communication address, which is read right after the time
     * row.
     */
    private void getAddress() {
        LogUtil.i("请求获取通信地址");
        getData(2);
    }


    /**
     * Builds the text as value times the row's multiplier, with the multiplier truncated to int
     * first, followed by the unit string; value 5 with multiplier 1 and unit "" gives "5". Nothing
     * is written unless the list has more than two rows.
     */
    public void parserAddress(int value, int type) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > 2) {
            ALLSettingBean bean = data.get(type);
            String factValue = value * (int) bean.getMul() + bean.getUnit();
            usParamsetAdapter.getData().get(type).setValueStr(factValue);
        }

    }

    /**
     * Every read goes through here. type switches to 0 so the next reply takes the read branch,
     * and currentPos is updated even when the index is out of range, in which case no command is
     * sent.
     */
    private void getData(int currentPos) {
        type = 0;
        this.currentPos = currentPos;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > currentPos) {
            int[] funs = data.get(currentPos).getFuns();
            manager.sendMsg(funs);
        }
    }


    /**
     * Reconnects only after a pause has set the flag, which also covers returning from the screens
     * that onItemClick opens after disconnecting.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    /**
     * The socket is always closed while the screen is in the background.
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
        manager.disConnectSocket();
    }

    /**
     * Callback bound to the current SocketManager; every socket event for this screen arrives
     * here.
     */
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Every connection, including reconnects after a resume or an EventFreshMsg, restarts
            // reading at the time row.
            getInvdate();


        }

        @Override
        public void connectFail() {
            // The socket is closed before the user is prompted to open the Wi-Fi settings.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(MaxHvQuicksettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action reconnects through connetSocket, which also restarts the read
            // chain.
            MyControl.showTcpDisConnect(MaxHvQuicksettingActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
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
        public void receveByteMessage(byte[] bytes) {
            // type tells a read reply from a write acknowledgement; it is set just before each
            // command goes out, so only one command can be outstanding at a time.
            if (type == 0) { //获取指令
                // Only a reply that passes the Modbus check is parsed, but the next read below is
                // requested either way.
                if (ModbusUtil.checkModbus(bytes)) {
                    parseMax(bytes);
                    Mydialog.Dismiss();
                }
                // The full list reads time, then address, then the dry-work-mode row if there is
                // one; user type 1 reads only the time.
                if (user_type != 1) {
                    switch (currentPos) {
                        case 1:
                            getAddress();
                            break;
                        case 2:
                            if (!hasDryWorkMode()) {
                                Mydialog.Dismiss();
                            } else {
                                getDryWorkModeData();
                            }
                            break;
                    }
                    // Uses currentPos as it stands after the switch, which getDryWorkModeData may
                    // just have moved to the dry-work-mode row, so the progress dialog can also be
                    // dismissed right after that read is sent.
                    if ("UUID_DRY_WORK_MODE".equals(usParamsetAdapter.getData().get(currentPos).getUuid())) {
                        Mydialog.Dismiss();
                    }
                }
            } else { //设置指令
                // For a single-register write nowSetItem is empty, so nowIndex 0 < size - 1 = -1
                // fails and the first good acknowledgement finishes it. For the six time
                // registers, acknowledgements at indexes 0 to 4 send commands 1 to 5, and the
                // sixth finishes the write.
                boolean checkResult = MaxUtil.checkReceiverFull(bytes);
                if (checkResult) {
                    // send the next register of the pending write, if any
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                    }
                } else {
                    // A failed acknowledgement abandons the rest of the queue and reports the
                    // failure.
                    nowSetItem.clear();
                    nowIndex = 0;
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
     * The right-hand menu action rereads all values, starting at the time row.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.right_action) {
            getInvdate();

        }
        return true;
    }

    /**
     * Rows are matched by position, not by UUID; the dry-work-mode row cannot be edited here.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        if (bean.getUuid().equals("UUID_DRY_WORK_MODE")) {
            return;
        }

        // Reduced list: position 0 edits the time, and position 1 closes the socket and opens the
        // AFCI chart.
        if (user_type == 1) {
            switch (position) {
                case 0:
                    setInvTime(position);
                    break;
                case 1:
                    manager.disConnectSocket();
                    Intent intent = new Intent(mContext, AFCIChartActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("title", bean.getTitle());
                    ActivityUtils.startActivity(this, intent, false);
                    break;
            }
            return;
        }

        // Full list: position 0 is the country screen, 1 the time, 2 the address in the range
        // 1~254, 3 the AFCI screen and 4 the second quick-settings screen. Each case that opens a
        // screen closes the socket first; the matching onPause also sets toOhterSetting, so the
        // screen reconnects on return.
        switch (position) {
            case 0:
                manager.disConnectSocket();
                Intent intent = new Intent(mContext, TLXParamCountry2Activity.class);
                intent.putExtra("type", 0);
                intent.putExtra("title", String.format("%s%s", getString(R.string.m国家安规), ""));
                ActivityUtils.startActivity(this, intent, false);
                break;
            case 1:
                setInvTime(position);
                break;
            case 2:
                setInputValue(bean.getTitle(), "1~254", position);
                break;
            case 3:
                manager.disConnectSocket();
                Intent intentAfci = new Intent(mContext, MaxAFCIAcitivity.class);
                intentAfci.putExtra("type", 0);
                intentAfci.putExtra("title", bean.getTitle());
                ActivityUtils.startActivity(this, intentAfci, false);
                break;
            case 4:
                manager.disConnectSocket();
                toOhterSetting = true;
                Intent intentOther = new Intent(mContext, QuickSettingSecondActivity.class);
                intentOther.putExtra("type", 0);
                intentOther.putExtra("title", bean.getTitle());
                intentOther.putExtra("deviceType", deviceType);
                ActivityUtils.startActivity(this, intentOther, false);
                break;
        }
    }

    /**
     * Opens a date-time picker. On confirm it writes each field into its command in the row's
     * doubleFunset, shows the formatted time and starts a queued six-register write.
     */
    private void setInvTime(int position) {

        try {
            DateUtils.showTotalTime(this, new DateUtils.SeletctTimeListeners() {
                @Override
                public void ymdHms(int Y, int M, int D, int H, int M1, int S) {
                    List<ALLSettingBean> data = usParamsetAdapter.getData();
                    if (data.size() > 1) {
                        ALLSettingBean bean = data.get(position);
                        type = 1;
                        // Each command carries its register value at index 2; commands 0 to 5 hold
                        // year, month, day, hour, minute and second.
                        int[][] doubleFuns = bean.getDoubleFunset();

                        // Years after 2000 are sent as an offset, so 2024 becomes 24, matching how
                        // parserTimeData reads them back; 2000 and earlier years are sent
                        // unchanged.
                        if (Y > 2000) {
                            doubleFuns[0][2] = Y - 2000;
                        } else {
                            doubleFuns[0][2] = Y;
                        }

                        // The picker's month is one lower than the written value: 2 is written and
                        // shown as 3.
                        doubleFuns[1][2] = M + 1;
                        doubleFuns[2][2] = D;
                        doubleFuns[3][2] = H;
                        doubleFuns[4][2] = M1;
                        doubleFuns[5][2] = S;
                        // Builds the same zero-padded yyyy-MM-dd HH:mm:ss text that parserTimeData
                        // produces, for example 2024-03-05 07:08:09, so the row looks the same
                        // before and after a reread.
                        StringBuilder builder = new StringBuilder();
                        builder.append(Y).append("-");
                        if (M + 1 < 10) {
                            builder.append("0");
                        }
                        builder.append(M + 1).append("-");
                        if (D < 10) {
                            builder.append("0");
                        }
                        builder.append(D).append(" ");

                        if (H < 10) {
                            builder.append("0");
                        }
                        builder.append(H).append(":");
                        if (M1 < 10) {
                            builder.append("0");
                        }
                        builder.append(M1).append(":");

                        if (S < 10) {
                            builder.append("0");
                        }
                        builder.append(S);


                        usParamsetAdapter.getData().get(position).setValueStr(builder.toString());
                        usParamsetAdapter.notifyDataSetChanged();

                        // Queues all six commands but sends only the first; receveByteMessage
                        // sends each next command after an acknowledgement.
                        nowSetItem.clear();
                        for (int[] fun : doubleFuns) {
                            nowSetItem.add(fun);
                        }
                        nowIndex = 0;
                        type = 1;
                        int[] fun = doubleFuns[0];
                        manager.sendMsg(fun);
                    }

                }

                @Override
                public void seleted(String s) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists row 2's items in a dialog. Picking one shows it and sends a single-register write with
     * the item's 0-based position at index 2 of the row's set command.
     */
    private void setLcd() {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > 2) {
            ALLSettingBean bean = data.get(2);
            String[] items = bean.getItems();
            List<String> stringList = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(getString(R.string.android_key499))
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setItems(stringList, (parent, view, position, id) -> {
                        usParamsetAdapter.getData().get(2).setValueStr(stringList.get(position));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;
                        int[] funSet = bean.getFunSet();
                        funSet[2] = position;
                        manager.sendMsg(funSet);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Asks for a value with the range hint. The text is shown as typed, kept as a double string
     * ("5" is stored as "5.0"), and its rounded integer is sent as a single-register write at
     * index 2 of the row's set command.
     */
    private void setInputValue(String key, String minMax, final int position) {
        CircleDialogUtils.showInputValueDialog(this, key, minMax, "", result -> {
            double doubleValue = Double.parseDouble(result);
            String showValue = result + "";
            usParamsetAdapter.getData().get(position).setValueStr(showValue);
            usParamsetAdapter.getData().get(position).setValue(doubleValue + "");
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > position) {
                ALLSettingBean bean = data.get(position);
                type = 1;
                int[] fun = bean.getFunSet();
                fun[2] = getWriteValueReal(Double.parseDouble(result));
                manager.sendMsg(fun);
            }

        });
    }

    /**
     * Rounds the result of Arith.div(value, 1) with Math.round and narrows it to int. If Arith
     * throws, it falls back to a plain cast, which truncates, so 12.6 gives 12.
     */
    public int getWriteValueReal(double value) {
        long writeValueReal;
        try {
            writeValueReal = Math.round(Arith.div(value, 1));
        } catch (Exception e) {
            e.printStackTrace();
            return (int) value;
        }
        return (int) writeValueReal;
    }
}
