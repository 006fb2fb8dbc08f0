/*
 * Shows a list of inverter quick settings, reads each row's current value over a socket and writes
 * new values when a row is tapped. initData picks the rows from WITConfigControl by user_type and
 * deviceType and then connects. On connect, getData(0) sends the first row's read command, and
 * each reply reaching receveByteMessage is parsed by parseMax and triggers the next row's read
 * until the language row. Writes set type to 1 so the same receiver treats replies as
 * acknowledgements, walking the nowSetItem queue one command per good reply. Rows that open other
 * screens, and every pause, drop the socket; onResume then reconnects.
 */
package com.welbedex.shinetools.module.localbox.wit.config;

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
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.DateUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;
import com.mylhyl.circledialog.CircleDialog;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Description ：WIT快捷设置
 */
public class WITQuickSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener
        , DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {


    /**
     * Views bound by ButterKnife from R.layout.activity_tlx_quick_set, which getContentView
     * supplies.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;

    /**
     * Holds the visible rows; a row's index in its data is what currentPos, parseMax and
     * onItemClick switch on, so the order built in initData fixes which parser and action each
     * index gets.
     */
    private DeviceSettingAdapter usParamsetAdapter;
    /**
     * Replaced by a new instance on each connetSocket call; every reply comes back through
     * connectHandler.
     */
    private SocketManager manager;

    /**
     * Index of the row whose read reply is awaited; getData sets it, and receveByteMessage and
     * parseMax read it to choose the parser and the next read.
     */
    private int currentPos = 1;
    /**
     * Row last tapped; receveByteMessage compares its title with R.string.m国家安规 to choose how a
     * write reply is checked.
     */
    private ALLSettingBean settingBean;
    //当前的事MAX的读还是写
    private int type = 0;

    //下载集合
    private final List<int[]> nowSetItem = new ArrayList<>();

    /**
     * Index into nowSetItem of the write command last sent; raised on each good acknowledgement
     * and reset to 0 when the queue ends or fails.
     */
    private int nowIndex = 0;
    /**
     * Right-hand toolbar action; clicking it restarts the read chain from row 0.
     */
    private MenuItem item;

    /**
     * Set when another settings screen is opened after the socket is dropped, or the screen pauses,
     * so onResume knows to reconnect.
     */
    private boolean toOhterSetting = false;
    private String deviceType;

    /**
     * Eight two-character pieces of the model value; parseNewModel fills all eight, setNewModel
     * replaces only contents[0], and setNew joins them in pairs into four register values.
     */
    private final String[] contents = new String[8];
    /**
     * Code/name table set in initData; the picker in setNewModel lists names in this order, so a
     * picked index is also a row index here.
     */
    private String[][] modelTotal;


    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }

    @Override
    protected void initViews() {

        // The title set here is replaced below when the intent carries a non-empty "title" extra.
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3091);
        toolbar.setOnMenuItemClickListener(this);
        // The menu must be inflated before findItem, otherwise right_action is not found and item
        // is null.
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; initData fills the rows before the socket is opened.
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        // One-dp white divider drawn between rows.
        int decorationSize = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider decoration = new GridDivider(ContextCompat.getColor(this, R.color.white),
                decorationSize, decorationSize);
        rvSetting.addItemDecoration(decoration);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void initData() {
        deviceType = getIntent().getStringExtra("deviceType");
        // Each entry pairs "S" plus two hex digits with a name. parseNewModel looks up "S" +
        // contents[0], and setNewModel keeps characters 1 to 3 of the picked code, so {"S1A", ...}
        // yields "1A". A code missing from the table, such as "S25", finds no match.
        String[][] total = {
                {"S00", "SA_NULL"},
                {"S01", "SA_VDE0126"},
                {"S02", "SA_G99"},
                {"S03", "SA_AS4777"},
                {"S04", "SA_CEI0_21"},
                {"S05", "SA_SPAIN"},
                {"S06", "SA_GREECE_CONTINENT"},
                {"S07", "SA_N4105"},
                {"S08", "SA_G98"},
                {"S09", "SA_IRELAND"},
                {"S0A", "SA_CQC_2013"},
                {"S0B", "SA_EN50438"},
                {"S0C", "SA_HUNGARY"},
                {"S0D", "SA_BELGIUM"},
                {"S0E", "SA_MEA"},
                {"S0F", "SA_PEA"},
                {"S10", "SA_NEWZWALAND"},
                {"S11", "SA_CQC_PLANT"},
                {"S12", "SA_INDIA"},
                {"S13", "SA_DEMARK_DK1"},
                {"S14", "SA_SWEDEN"},
                {"S15", "SA_NORWAY"},
                {"S16", "SA_QUEENSLAND"},
                {"S17", "SA_FRANCE"},
                {"S18", "SA_KOREA_60HZ"},
                {"S19", "SA_BRAZIL"},
                {"S1A", "SA_CEI0_16"},
                {"S1B", "SA_DEWA"},
                {"S1C", "SA_CHILE"},
                {"S1D", "SA_ARGENTINA"},
                {"S1E", "SA_N4110_BDEW"},
                {"S1F", "SA_TAIWAN_VPC"},
                {"S20", "SA_DEMARK_DK2"},
                {"S21", "SA_CQC_2018"},
                {"S22", "SA_DEMARK_TR331_DK1"},
                {"S23", "SA_POLAND"},
                {"S24", "SA_TAIWAN_TPC"},
                {"S26", "SA_BRAZIL_240V"},
                {"S27", "SA_EN50549"},
                {"S28", "SA_AU_VICTORIA"},
                {"S29", "SA_AU_WESTERN"},
                {"S2A", "SA_AU_HORIZON"},
                {"S2B", "SA_AU_AUSGRID"},
                {"S2C", "SA_AU_ENDEAVOUR"},
                {"S2D", "SA_AU_ERGONENERGY"},
                {"S2E", "SA_AU_ENERGEX"},
                {"S2F", "SA_AU_SANETWORK"},
                {"S33", "SA_NRS097"},
                {"S34", "SA_TUNISIA"},
                {"S38", "SA_AUSTRIA"},
                {"S39", "SA_ESTONIA"},
                {"S3A", "SA_NI_G98"},
                {"S3B", "SA_NI_G99"},
                {"S3C", "SA_INDIA_KERALA"},
                {"S3D", "SA_EN50549_2"},
                {"S3E", "SA_NETHER_LAND"},
                {"S3F", "SA_CZECH"},
                {"S40", "SA_VIETNAM_EVN"},
                {"S41", "SA_GREECE_ISLAND"},
                {"S42", "SA_DEMARK_TR331_DK2"},
                {"S43", "SA_LIETUANIA"},
                {"S44", "SA_LATVIJA"},
                {"S45", "SA_SPAIN_NTS"},
                {"S46", "SA_ISRAEL"},
                {"S47", "SA_PAKISTAN"},
                {"S48", "SA_G100"},
        };
        modelTotal = total;

        // Indexes used below, as onItemClick's actions show: 0 model, 1 time, 2 language, 4 the
        // row opening WITQuickSettingSecondActivity, and 3 the AFCI screen. The list must hold at
        // least five beans.
        List<ALLSettingBean> settingList = WITConfigControl.getSettingList(WITConfigControl.WitSettingEnum.WIT_QUICK_SETTING, this);
        // Users (type 1) get no model row, so time becomes row 0 and language row 1; installers
        // keep model at row 0.
        if (user_type == 1) {
            List<ALLSettingBean> list = new ArrayList<>();
            // "WIT TL3-A" leaves out settingList[3], so its AFCI row and the matching onItemClick
            // case are absent.
            if (deviceType.equals("WIT TL3-A")) {
                list.add(settingList.get(1));
                list.add(settingList.get(2));
                list.add(settingList.get(4));
                usParamsetAdapter.replaceData(list);
            }else {
                list.add(settingList.get(1));
                list.add(settingList.get(2));
                list.add(settingList.get(4));
                list.add(settingList.get(3));
                usParamsetAdapter.replaceData(list);
            }
        } else {
            if (deviceType.equals("WIT TL3-A")) {
                List<ALLSettingBean> list = new ArrayList<>();
                list.add(settingList.get(0));
                list.add(settingList.get(1));
                list.add(settingList.get(2));
                list.add(settingList.get(4));
                usParamsetAdapter.replaceData(list);
            } else {
                List<ALLSettingBean> list = new ArrayList<>();
                list.add(settingList.get(0));
                list.add(settingList.get(1));
                list.add(settingList.get(2));
                list.add(settingList.get(4));
                list.add(settingList.get(3));
                usParamsetAdapter.replaceData(list);
            }

        }

        // Connect only after the rows exist, because connectSuccess calls getData(0), which reads
        // the adapter's rows.
        connetSocket();
    }

    /**
     * Builds a fresh manager, registers the callbacks, then runs the connect 100 ms later on a
     * Handler tied to the calling thread's looper.
     */
    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {


            // Runs on every successful connect, including reconnects from onResume and the retry
            // dialog, so all read rows are refreshed each time.
            getData(0);

        }

        @Override
        public void connectFail() {
            // Closes the socket and offers the Wi-Fi jump dialog; no retry starts here.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(WITQuickSettingActivity.this);

        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action calls connetSocket, which builds a new manager rather than reusing
            // this one.
            MyControl.showTcpDisConnect(WITQuickSettingActivity.this, getString(R.string.disconnet_retry),
                    () -> connetSocket());

        }

        @Override
        public void sendMessage(String msg) {
            LogUtil.i("发送的消息:" + msg);
        }

        @Override
        public void receiveMessage(String msg) {
            LogUtil.i("接收的消息:" + msg);
        }

        // Single entry for all replies; type tells a read reply (0) from a write acknowledgement
        // (1).
        @Override
        public void receveByteMessage(byte[] data) {
            if (type == 0) {
                // A reply failing the Modbus check is not parsed, but the chain below still
                // advances, so one bad reply leaves a row unchanged without stalling the later
                // reads.
                final boolean valid = ModbusUtil.checkModbus(data);
                if (valid) {
                    parseMax(data);
                }
                // User chain: row 0 (time) leads to getLCDLanguge(0), which reads row 1
                // (language), whose reply closes the progress dialog.
                if (user_type == 1) {
                    switch (currentPos) {
                        case 0:
                            getLCDLanguge(currentPos);
                            break;
                        case 1:
                            Mydialog.Dismiss();
                            break;
                    }

                } else {

                    // Installer chain: row 0 (model), then getData(1) for time, then
                    // getLCDLanguge(1) for row 2 (language), whose reply closes the dialog. Rows
                    // past the language row are never read here.
                    switch (currentPos) {
                        case 0:
                            getData(1);
                            break;
                        case 1:
                            getLCDLanguge(currentPos);
                            break;
                        case 2:
                            Mydialog.Dismiss();
                            break;
                    }
                }
            } else {

                // For this title the reply is checked once with checkReceiverFull10 and the queue
                // is cleared whatever the outcome.
                if (getString(R.string.m国家安规).equals(settingBean.getTitle())) {
                    boolean settingResult = MaxUtil.checkReceiverFull10(data);
                    nowSetItem.clear();
                    nowIndex = 0;
                    Mydialog.Dismiss();
                    if (settingResult) {
                        toast(R.string.android_key121);
                    } else {
                        toast(R.string.android_key3129);
                    }
                } else {

                    boolean receiverFull = MaxUtil.checkReceiverFull(data);
                    if (receiverFull) {
                        // Walks the queue: for the six time commands, each good reply sends the
                        // next; after the reply to index 5, 5 is not below size - 1 = 5, so the
                        // queue clears and success shows. A single setSelectItem write leaves the
                        // queue empty, and 0 is not below -1, so its first good reply goes
                        // straight to success.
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
                        // A failed acknowledgement drops the rest of the queue, so later commands
                        // are never sent.
                        nowSetItem.clear();
                        nowIndex = 0;
                        Mydialog.Dismiss();
                        toast(R.string.android_key3129);
                    }
                }
            }
        }

        @Override
        public void socketClose() {

        }
    };

    /**
     * Passes the reply through removePro17, then chooses the parser by currentPos with the same
     * row mapping per role as receveByteMessage.
     */
    private void parseMax(byte[] data) {
        data = RegisterParseUtil.removePro17(data);
        if (user_type == 1) {
            switch (currentPos) {
                case 0:
                    LogUtil.i("解析时间");
                    parserTimeData(data, currentPos);
                    break;
                case 1:
                    LogUtil.i("解析语言");
                    int langu = MaxWifiParseUtil.obtainValueOne(data);
                    parserLcdData(langu, currentPos);
                    break;

            }
        } else {
            switch (currentPos) {
                case 0:
                    parseNewModel(data, currentPos);
                    break;
                case 1:
                    LogUtil.i("解析时间");
                    parserTimeData(data, currentPos);
                    break;
                case 2:
                    LogUtil.i("解析语言");
                    int langu = MaxWifiParseUtil.obtainValueOne(data);
                    parserLcdData(langu, currentPos);
                    break;

            }
        }
        // Redraws the list after the parser has set a row's text.
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the whole payload as an unsigned BigInteger and keeps its low 64 bits via longValue.
     * It then takes positions 16 down to 1 through getDeviceModelSingleNew and pairs them into the
     * eight pieces, highest first.
     */
    private void parseNewModel(byte[] data, int pos) {
        BigInteger value = new BigInteger(1, data);
        long j = value.longValue();
        contents[0] = MaxUtil.getDeviceModelSingleNew(j, 16) + MaxUtil.getDeviceModelSingleNew(j, 15);
        contents[1] = MaxUtil.getDeviceModelSingleNew(j, 14) + MaxUtil.getDeviceModelSingleNew(j, 13);
        contents[2] = MaxUtil.getDeviceModelSingleNew(j, 12) + MaxUtil.getDeviceModelSingleNew(j, 11);
        contents[3] = MaxUtil.getDeviceModelSingleNew(j, 10) + MaxUtil.getDeviceModelSingleNew(j, 9);
        contents[4] = MaxUtil.getDeviceModelSingleNew(j, 8) + MaxUtil.getDeviceModelSingleNew(j, 7);
        contents[5] = MaxUtil.getDeviceModelSingleNew(j, 6) + MaxUtil.getDeviceModelSingleNew(j, 5);
        contents[6] = MaxUtil.getDeviceModelSingleNew(j, 4) + MaxUtil.getDeviceModelSingleNew(j, 3);
        contents[7] = MaxUtil.getDeviceModelSingleNew(j, 2) + MaxUtil.getDeviceModelSingleNew(j, 1);
        // The lookup key is "S" + contents[0]; the first match sets the row text, and with no
        // match the row keeps its old text.
        String str = String.format("S%s", contents[0]);

        for (String[] m : modelTotal) {
            if (m[0].equals(str)) {
                String country = m[1];
                usParamsetAdapter.getData().get(pos).setValueStr(country);
                break;
            }
        }

    }

    /**
     * Lists every name in modelTotal; the picked index selects both the name shown and the code
     * written.
     */
    private void setNewModel(int position) {
        List<ALLSettingBean> settingBeans = usParamsetAdapter.getData();
        if (settingBeans.size() <= position) return;
        ALLSettingBean setting = settingBeans.get(position);
        List<String> stringList = new ArrayList<>();
        for (String[] m : modelTotal) {
            stringList.add(m[1]);
        }
        new CircleDialog.Builder()
                .setTitle(getString(R.string.android_key499))
                .setWidth(0.7f)
                .setGravity(Gravity.CENTER)
                .setMaxHeight(0.5f)
                .setItems(stringList, (parent, view, position1, id) -> {
                    // The row text changes before the device acknowledges; a failed write only
                    // shows a toast and leaves the new text in place.
                    usParamsetAdapter.getData().get(position).setValueStr(stringList.get(position1));
                    usParamsetAdapter.notifyDataSetChanged();
                    // type must become 1 before sending so the reply reaches the write branch of
                    // receveByteMessage.
                    type = 1;
                    // Only the first piece changes; pieces 1 to 7 keep the values last read by
                    // parseNewModel.
                    contents[0] = modelTotal[position1][0].substring(1, 3);
                    setNew();
                    return true;
                })
                .setNegative(getString(R.string.all_no), null)
                .show(getSupportFragmentManager());
    }

    /**
     * Each register value is two pieces read as hex: "1A" + "2B" gives 0x1A2B = 6699 for register
     * 118. All four go in one function-0x10 message over registers 118 to 121.
     */
    private void setNew() {

        try {
            //寄存器 , 值
            int[] set118 = new int[]{6, 118, Integer.parseInt(contents[0] + contents[1], 16)};
            int[] set119 = new int[]{6, 119, Integer.parseInt(contents[2] + contents[3], 16)};
            int[] set120 = new int[]{6, 120, Integer.parseInt(contents[4] + contents[5], 16)};
            int[] set121 = new int[]{6, 121, Integer.parseInt(contents[6] + contents[7], 16)};

            // Queued as single-register (function 6) commands alongside the block write that is
            // actually sent; the receiver branch for R.string.m国家安规 clears them.
            nowSetItem.add(set118);
            nowSetItem.add(set119);
            nowSetItem.add(set120);
            nowSetItem.add(set121);

            nowIndex = 0;

            manager.sendMsgToServer10(
                    new int[]{0x10, 118, 121},
                    new int[]{
                            Integer.parseInt(contents[0] + contents[1], 16),
                            Integer.parseInt(contents[2] + contents[3], 16),
                            Integer.parseInt(contents[4] + contents[5], 16),
                            Integer.parseInt(contents[6] + contents[7], 16)
                    });
        } catch (Exception e) {
            e.printStackTrace();
            toast(getString(R.string.m363设置失败));
        }

    }


    /**
     * Takes six consecutive one-value slices: year, month, day, hour, minute and second.
     */
    private void parserTimeData(byte[] data, int pos) {
        int year;
        int month;
        int day;
        int hour;
        int min;
        int second;
        try {
            year = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 0, 0, 1));
            month = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 1, 0, 1));
            day = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 2, 0, 1));
            hour = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 3, 0, 1));
            min = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 4, 0, 1));
            second = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 5, 0, 1));
            // SimpleDateFormat is lenient by default, so an out-of-range field rolls over; for
            // example month 13 becomes January of the next year rather than failing.
            SimpleDateFormat time1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The year is held as its offset from 2000, as setInvTime writes it.
            String time = (year < 2000 ? year + 2000 : year) + "-" + month + "-" + day + " " + hour + ":" + min + ":" + second;
            // Parsing and formatting again adds zero padding: year 24, month 3, day 5, 9:07:00
            // becomes "2024-03-05 09:07:00". A parse failure leaves the row unchanged.
            Date a = time1.parse(time);
            String After_time = time1.format(a);
            usParamsetAdapter.getData().get(pos).setValueStr(After_time);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the row after pos, which is the language row in both role layouts.
     */
    private void getLCDLanguge(int pos) {
        LogUtil.i("请求获取语言");
        //获取位置对应的指令
        getData(pos + 1);
    }


    /**
     * Uses the reply value as an index into the row's items. With no items, or with three items
     * and a value of 5, the raw number "5" is shown instead.
     */
    public void parserLcdData(int lanague, int pos) {
        List<ALLSettingBean> settingBeans = usParamsetAdapter.getData();

        if (settingBeans.size() <= pos) {
            return;
        }

        String[] items = settingBeans.get(pos).getItems();


        if (items != null && items.length > lanague) {
            String language = items[lanague];
            usParamsetAdapter.getData().get(pos).setValueStr(language);
        } else {
            usParamsetAdapter.getData().get(pos).setValueStr(String.valueOf(lanague));
        }
    }

    //获取通讯地址
    public void parserAddress(int addr) {
        List<ALLSettingBean> settingBeans = usParamsetAdapter.getData();

        if (settingBeans.size() <= 3) {
            return;
        }

        ALLSettingBean settingBean = settingBeans.get(3);
        String address = addr * ((int) settingBean.getMul()) + settingBean.getUnit();
        usParamsetAdapter.getData().get(3).setValueStr(address);
    }


    /**
     * type and currentPos are set before the bounds check; for a position past the last row
     * nothing is sent, so no reply follows.
     */
    private void getData(int position) {
        type = 0;
        currentPos = position;
        List<ALLSettingBean> settingBeans = usParamsetAdapter.getData();
        if (settingBeans.size() <= position) {
            return;
        }
        // getFuns is the row's read command; getFunSet and getDoubleFunset supply its write
        // commands.
        int[] funs = settingBeans.get(position).getFuns();
        manager.sendMsg(funs);
    }


    /**
     * Returns true for every item, so no menu click falls through.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.right_action:// 设置的快捷设置
                getData(0);
                break;
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored first so a later write acknowledgement can be matched by this row's title.
        settingBean = usParamsetAdapter.getData().get(position);

        if (user_type == 1) {//  用户
            if (!deviceType.equals("WIT TL3-A")) {
                switch (position) {
                    case 0:
                        setInvTime(position);
                        break;
                    case 1:
                        setSelectItem(position);
                        break;
                    case 2:
                        // The socket is dropped before leaving and toOhterSetting is set so
                        // onResume reconnects when the user comes back.
                        manager.disConnectSocket();
                        toOhterSetting = true;
                        Intent intent2 = new Intent(mContext, WITQuickSettingSecondActivity.class);
                        intent2.putExtra("type", 0);
                        intent2.putExtra("title", settingBean.getTitle());
                        intent2.putExtra("deviceType", deviceType);
                        ActivityUtils.startActivity(WITQuickSettingActivity.this, intent2, false);
                        break;
                    case 3:
                        manager.disConnectSocket();
                        toOhterSetting = true;
                        Intent intent = new Intent(mContext, AFCIChartActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("title", settingBean.getTitle());
                        ActivityUtils.startActivity(WITQuickSettingActivity.this, intent, false);
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        setInvTime(position);
                        break;
                    case 1:
                        setSelectItem(position);
                        break;
                    case 2:
                        manager.disConnectSocket();
                        toOhterSetting = true;
                        Intent intent2 = new Intent(mContext, WITQuickSettingSecondActivity.class);
                        intent2.putExtra("type", 0);
                        intent2.putExtra("title", settingBean.getTitle());
                        intent2.putExtra("deviceType", deviceType);
                        ActivityUtils.startActivity(WITQuickSettingActivity.this, intent2, false);
                        break;
                }
            }

        } else {// 安装商
            if (!deviceType.equals("WIT TL3-A")) {
                switch (position) {
                    case 0:
                        // Installer positions are shifted by one against the user layout because
                        // row 0 is the model row.
                        setNewModel(position);
                        break;
                    case 1:
                        setInvTime(position);
                        break;
                    case 2:
                        setSelectItem(position);
                        break;
                    case 3:
                        manager.disConnectSocket();
                        toOhterSetting = true;
                        Intent intent2 = new Intent(mContext, WITQuickSettingSecondActivity.class);
                        intent2.putExtra("type", 0);
                        intent2.putExtra("title", settingBean.getTitle());
                        intent2.putExtra("deviceType", deviceType);
                        ActivityUtils.startActivity(WITQuickSettingActivity.this, intent2, false);
                        break;
                    case 4:
                        manager.disConnectSocket();
                        toOhterSetting = true;
                        Intent intent = new Intent(mContext, WITAFCIActivity.class);
                        intent.putExtra("type", 36);
                        intent.putExtra("deviceType", deviceType);
                        intent.putExtra("title", settingBean.getTitle());
                        ActivityUtils.startActivity(WITQuickSettingActivity.this, intent, false);
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        setNewModel(position);
                        break;
                    case 1:
                        setInvTime(position);
                        break;
                    case 2:
                        setSelectItem(position);
                        break;
                    case 3:
                        manager.disConnectSocket();
                        toOhterSetting = true;
                        Intent intent = new Intent(mContext, WITQuickSettingSecondActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("title", settingBean.getTitle());
                        intent.putExtra("deviceType", deviceType);
                        ActivityUtils.startActivity(WITQuickSettingActivity.this, intent, false);
                        break;
                }
            }

        }
    }


    /**
     * The picker callback writes the six picked values into index 2 of the six commands from
     * getDoubleFunset. It then queues the six commands and sends only the first; the receiver
     * sends the rest one per good acknowledgement.
     */
    private void setInvTime(final int pos) {
        try {
            DateUtils.showTotalTime(WITQuickSettingActivity.this, new DateUtils.SeletctTimeListeners() {
                @Override
                public void ymdHms(int year, int month, int mDay, int hour, int minute, int second) {

                    List<ALLSettingBean> list = usParamsetAdapter.getData();

                    if (list.size() > 1) {

                        ALLSettingBean item = list.get(pos);

                        type = 1;

                        int[][] doubleFun = item.getDoubleFunset();
                        // Years above 2000 are stored as the offset from 2000 (2024 becomes 24);
                        // 2000 and below are stored as given.
                        if (year > 2000) {
                            doubleFun[0][2] = year - 2000;
                        } else {
                            doubleFun[0][2] = year;
                        }
                        // The callback's month is stored plus one, and the same value is shown in
                        // the row text.
                        doubleFun[1][2] = month + 1;
                        doubleFun[2][2] = mDay;
                        doubleFun[3][2] = hour;
                        doubleFun[4][2] = minute;
                        doubleFun[5][2] = second;

                        //2000-00-00 00:00:00
                        StringBuilder builder = new StringBuilder();
                        builder.append(year);
                        builder.append("-");
                        if (month + 1 < 10) {
                            builder.append("0");
                        }
                        builder.append((month + 1));
                        builder.append("-");
                        if (mDay < 10) {
                            builder.append("0");
                        }
                        builder.append(mDay);
                        builder.append(" ");
                        if (hour < 10) {
                            builder.append("0");
                        }
                        builder.append(hour);
                        builder.append(":");
                        if (minute < 10) {
                            builder.append("0");
                        }
                        builder.append(minute);
                        builder.append(":");
                        if (second < 10) {
                            builder.append("0");
                        }
                        builder.append(second);
                        usParamsetAdapter.getData().get(pos).setValueStr(builder.toString());
                        usParamsetAdapter.notifyDataSetChanged();

                        // Clears any earlier queue so nowIndex 0 points at the year command just
                        // sent.
                        nowSetItem.clear();
                        Collections.addAll(nowSetItem, doubleFun);
                        nowIndex = 0;
                        type = 1;
                        manager.sendMsg(doubleFun[0]);


                    }
                }

                @Override
                public void seleted(String selectTime) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置单个的列表项
     */
    private void setSelectItem(int position) {
        List<ALLSettingBean> settingBeans = usParamsetAdapter.getData();
        if (settingBeans.size() <= position) return;
        ALLSettingBean setting = settingBeans.get(position);
        String[] items = setting.getItems();
        // Copied into a mutable list for the dialog; the list order matches items, so the picked
        // index is the value written.
        final List<String> stringList = new ArrayList<>(Arrays.asList(items));
        new CircleDialog.Builder()
                .setTitle(getString(R.string.android_key499))
                .setWidth(0.7f)
                .setGravity(Gravity.CENTER)
                .setMaxHeight(0.5f)
                .setItems(stringList, (parent, view, position1, id) -> {

                    usParamsetAdapter.getData().get(position).setValueStr(stringList.get(position1));
                    usParamsetAdapter.notifyDataSetChanged();
                    type = 1;
                    int[] funs = setting.getFunSet();
                    //到时候要改变的 参数
                    funs[2] = position1;
                    manager.sendMsg(funs);


                    return true;
                })
                .setNegative(getString(R.string.all_no), null)
                .show(getSupportFragmentManager());
    }


    @Override
    public void oncheck(boolean isChecked, int position) {

    }

    /**
     * Rounds writeValue divided by 1 through Arith.div to the nearest int (2.5 gives 3); if that
     * throws, it falls back to truncation (2.5 gives 2).
     */
    public int getWriteValueReal(double writeValue) {
        int result;
        try {
            result = (int) Math.round(Arith.div(writeValue, 1));
        } catch (Exception e) {
            e.printStackTrace();
            result = (int) writeValue;
        }
        return result;
    }

    /**
     * On the first resume after creation the flag is false, so the connect from initData is not
     * repeated.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reconnect only after a pause or a settings screen dropped the socket.
        if (toOhterSetting) {
            toOhterSetting = false;
            // Builds a new manager, and the read chain restarts from row 0 once it connects.
            connetSocket();
        }
    }

    /**
     * Every pause drops the socket and sets the flag, so each return to this screen reconnects and
     * reads again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        manager.disConnectSocket();
        toOhterSetting = true;
    }

    /**
     * Nothing extra is closed here; onPause has already dropped the socket before destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
