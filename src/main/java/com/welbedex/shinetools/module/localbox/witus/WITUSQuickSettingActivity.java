/*
 * Shows a device's quick settings as a list and talks to the device over a SocketManager
 * connection. After connecting it reads a chain of values one reply at a time (model code on some
 * layouts, then clock, then LCD language) and writes each into its adapter row. Tapping a row
 * either sends writes back, as one command or as a queue, or opens another screen. The shared
 * fields type, currentPos, nowSetItem and nowIndex tell the single byte callback whether a reply
 * belongs to a read or a write, and to which row. The socket is closed in onPause and reopened in
 * onResume.
 */
package com.welbedex.shinetools.module.localbox.witus;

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
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.max.config.MaxAFCIAcitivity;
import com.welbedex.shinetools.module.localbox.wit.config.WITConfigControl;
import com.welbedex.shinetools.module.localbox.wit.config.WITQuickSettingSecondActivity;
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
import java.util.Date;
import java.util.List;

/**
 * US 快捷设置
 */

public class WITUSQuickSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;

    /**
     * Its rows are addressed by index everywhere below, so the row order chosen in initData
     * decides what every position means.
     */
    private DeviceSettingAdapter usParamsetAdapter;
    private SocketManager manager;
    private MenuItem item;
    private String datalogSn;
    private String deviceType;
    /**
     * Pairs of a model tag "S" plus two characters and the label shown for it; parseNewModel looks
     * labels up by tag and setNewModel picks a tag by dialog position.
     */
    private String[][] modelTotal;
    /**
     * Index of the adapter row whose reply is awaited; parseMax and the read chain switch on it.
     */
    private int currentPos = 1;

    /**
     * Chooses how receveByteMessage reads a reply: 0 parses a read, any other value treats it as a
     * write acknowledgement.
     */
    private int type = 0;// 0,差数据，1.写数据。
    /**
     * Queue of write commands sent one per acknowledged reply; nowIndex points at the command last
     * sent.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;

    /**
     * Set whenever the socket was closed on leaving the screen, so onResume knows to reconnect.
     */
    private boolean toOhterSetting = false;
    /**
     * Eight two-character model fields filled by parseNewModel; setNew packs them in pairs into
     * four register values, so a write needs a prior read.
     */
    private String[] contents = new String[8];

    @Override
    protected void onResume() {
        super.onResume();
        // onPause always closes the socket and sets this flag, so every return reconnects
        // here.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3091);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        // Extras are optional; without "title" the default title string set above stays.
        if (getIntent() != null) {
            String title = getIntent().getStringExtra("title");
            datalogSn = getIntent().getStringExtra("blueSn");
            deviceType = getIntent().getStringExtra("deviceType");
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
        }
        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int padding = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider1 = new GridDivider(ContextCompat.getColor(this, R.color.white), padding, padding);
        rvSetting.addItemDecoration(gridDivider1);
        rvSetting.setAdapter(usParamsetAdapter);

        usParamsetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        manager.disConnectSocket();
        toOhterSetting = true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }

    @Override
    protected void initData() {

        // Only these eight tags can be shown or chosen; a read tag not in the table leaves the
        // model row's text as it was.
        modelTotal = new String[][]{
                {"S25", "SA_IEEE1547_1"},
                {"S30", "SA_US_UL1741"},
                {"S31", "SA_US_RULE21"},
                {"S32", "SA_US_RULE14_HECO"},
                {"S35", "SA_PRC_EAST"},
                {"S36", "SA_PRC_WEST"},
                {"S37", "SA_PRC_QUEBEC"},
                {"S49", "SA_US_NEWYORK"},
        };

        // Rows are picked by fixed index from the full list, which therefore must hold at least
        // six entries (indexes 0 to 5).
        List<ALLSettingBean> allSettingList = WITConfigControl.getSettingList(WITConfigControl.WitSettingEnum.WIT_QUICK_SETTING_US, this);
        // With user_type 1 there is no model row, so time is row 1 and language row 2; otherwise
        // model is row 1, time 2, language 3. parseMax, the read chain and onItemClick all rely on
        // this mapping.
        if (user_type == 1) {
            if ("WIT TL3-H".equals(deviceType)) {
                List<ALLSettingBean> newlist = new ArrayList<>();
                newlist.add(allSettingList.get(0));//WIFI设置
                newlist.add(allSettingList.get(2));//时间设定
                newlist.add(allSettingList.get(3));//语言设定
                newlist.add(allSettingList.get(4));//AFCI设定
                newlist.add(allSettingList.get(5));//快速设置
                usParamsetAdapter.replaceData(newlist);
            } else {
                List<ALLSettingBean> newlist = new ArrayList<>();
                newlist.add(allSettingList.get(0));//WIFI设置
                newlist.add(allSettingList.get(2));//时间设定
                newlist.add(allSettingList.get(3));//语言设定
                newlist.add(allSettingList.get(5));//快速设置
                usParamsetAdapter.replaceData(newlist);
            }
        } else {
            if ("WIT TL3-A".equals(deviceType)) {
                List<ALLSettingBean> newlist = new ArrayList<>();
                newlist.add(allSettingList.get(0));//WIFI设置
                newlist.add(allSettingList.get(1));//机型设定
                newlist.add(allSettingList.get(2));//时间设定
                newlist.add(allSettingList.get(3));//语言设定
                newlist.add(allSettingList.get(5));//快速设置
                usParamsetAdapter.replaceData(newlist);
            } else {
                // The full unfiltered list is used, so its order must match the positions used in
                // onItemClick.
                usParamsetAdapter.replaceData(allSettingList);
            }
        }

        connetSocket();

    }


    /**
     * A new SocketManager is made on every call, so reconnects from onResume or the retry dialog
     * never reuse a closed one.
     */
    private void connetSocket() {
        manager = new SocketManager(WITUSQuickSettingActivity.this);
        manager.onConect(connectHandler);
        // The connect call is delayed by 100 ms after the handler is registered rather than made
        // at once.
        new Handler().postDelayed(() -> {
            manager.connectSocket();
        }, 100);
    }

    /**
     * All socket events for this screen arrive here; connectSuccess starts the read chain and
     * receveByteMessage drives both reads and writes.
     */
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Starts reading from row 1 each time the socket connects, including after every
            // reconnect.
            getInvdate();
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(WITUSQuickSettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action calls connetSocket again, which builds a fresh manager and restarts
            // the read chain.
            MyControl.showTcpDisConnect(WITUSQuickSettingActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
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
        public void socketClose() {
        }

        @Override
        public void receveByteMessage(byte[] bits) {
            if (type == 0) {
                // A reply that fails the Modbus check is not parsed, but the chain below still
                // moves on, so one bad reply skips only its own row.
                if (ModbusUtil.checkModbus(bits)) {
                    parseMax(bits);
                }

                // Each read reply asks for the next row until the last read row, then closes
                // Mydialog: rows 1 and 2 for user_type 1, rows 1 to 3 otherwise. The delayed
                // lambda reads currentPos when it runs.
                if (user_type == 1) {
                    switch (currentPos) {
                        case 1:
                            new Handler().postDelayed(() -> getLCDLanguge(currentPos), 100);
                            break;
                        case 2:
                            Mydialog.Dismiss();
                            break;

                    }
                } else {
                    switch (currentPos) {
                        case 1:
                            new Handler().postDelayed(() -> getLCDLanguge(currentPos), 200);
                            break;
                        case 2:
                            new Handler().postDelayed(() -> getLCDLanguge(currentPos), 100);
                            break;
                        case 3:
                            Mydialog.Dismiss();
                            break;
                    }
                }


            } else {
                // Write path: on a good reply the next queued command is sent; after the last one,
                // or on a bad reply, the queue and index are reset and a toast reports the result.
                if (MaxUtil.checkReceiverFull(bits)) {
                    // With an empty queue, as after setSelectItem, size minus one is -1, so 0 < -1
                    // is false and the single reply goes to the success branch.
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                    }
                } else {
                    // A failed acknowledgement drops every command still queued, so a half-written
                    // set is not continued.
                    nowSetItem.clear();
                    nowIndex = 0;
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }
            }
        }
    };

    /**
     * Decodes the reply for currentPos using the same row mapping as initData, then refreshes the
     * list once for all cases.
     */
    private void parseMax(byte[] bits) {
        // Strips the reply frame so the parsers below see only the register bytes.
        byte[] bytes = RegisterParseUtil.removePro17(bits);
        if (user_type == 1) {
            switch (currentPos) {
                case 1:
                    LogUtil.i("解析时间");
                    parserTimeData(bytes, currentPos);
                    break;
                case 2:
                    LogUtil.i("解析语言");
                    int languge = MaxWifiParseUtil.obtainValueOne(bytes);
                    parserLcdData(languge, currentPos);
                    break;

            }
        } else {
            switch (currentPos) {
                case 1:
                    parseNewModel(bytes, currentPos);
                    break;
                case 2:
                    LogUtil.i("解析时间");
                    parserTimeData(bytes, currentPos);
                    break;
                case 3:
                    LogUtil.i("解析语言");
                    int languge = MaxWifiParseUtil.obtainValueOne(bytes);
                    parserLcdData(languge, currentPos);
                    break;
            }

        }
        usParamsetAdapter.notifyDataSetChanged();

    }


    /**
     * Fills all eight contents fields from the model reply and shows the label of the matching
     * modelTotal tag in row pos.
     */
    private void parseNewModel(byte[] bits, int pos) {
        // Reads the register bytes as one unsigned number; sign 1 keeps a leading high bit from
        // making it negative.
        long valueLong = new BigInteger(1, bits).longValue();

        // Field indexes are taken from high to low in pairs, so contents[0] is built from indexes
        // 16 and 15 and contents[7] from 2 and 1.
        contents[0] = MaxUtil.getDeviceModelSingleNew(valueLong, 16) + MaxUtil.getDeviceModelSingleNew(valueLong, 15);
        contents[1] = MaxUtil.getDeviceModelSingleNew(valueLong, 14) + MaxUtil.getDeviceModelSingleNew(valueLong, 13);
        contents[2] = MaxUtil.getDeviceModelSingleNew(valueLong, 12) + MaxUtil.getDeviceModelSingleNew(valueLong, 11);
        contents[3] = MaxUtil.getDeviceModelSingleNew(valueLong, 10) + MaxUtil.getDeviceModelSingleNew(valueLong, 9);
        contents[4] = MaxUtil.getDeviceModelSingleNew(valueLong, 8) + MaxUtil.getDeviceModelSingleNew(valueLong, 7);
        contents[5] = MaxUtil.getDeviceModelSingleNew(valueLong, 6) + MaxUtil.getDeviceModelSingleNew(valueLong, 5);
        contents[6] = MaxUtil.getDeviceModelSingleNew(valueLong, 4) + MaxUtil.getDeviceModelSingleNew(valueLong, 3);
        contents[7] = MaxUtil.getDeviceModelSingleNew(valueLong, 2) + MaxUtil.getDeviceModelSingleNew(valueLong, 1);

        // Only contents[0] selects the model; for example contents[0] "30" gives tag "S30", which
        // maps to "SA_US_UL1741".
        String tag = String.format("S%s", contents[0]);
        for (String[] i : modelTotal) {
            if (i[0].equals(tag)) {
                String model = i[1];
                ((ALLSettingBean) usParamsetAdapter.getData().get(pos)).setValueStr(model);
                break;
            }
        }
    }

    /**
     * Lists the row's items in a dialog; the chosen position indexes both the row items and
     * modelTotal, so both must share one order.
     */
    private void setNewModel(int pos) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > pos) {
            String[] items = data.get(pos).getItems();
            List<String> dataList = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder().setTitle(getString(R.string.android_key499))
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setItems(dataList, (parent, view, position, id) -> {
                        ((ALLSettingBean) usParamsetAdapter.getData().get(pos)).setValueStr(dataList.get(position));
                        usParamsetAdapter.notifyDataSetChanged();
                        // Marks the next replies as write acknowledgements before setNew sends
                        // anything.
                        type = 1;
                        //获取到选择的Item
                        contents[0] = modelTotal[position][0].substring(1, 3);//去掉前缀"S"，取两位机型编号
                        // Only contents[0] changes; contents[1] to contents[7] keep the values
                        // from the last model read and are written back unchanged.
                        setNew();
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Sends four Modbus function 6 (write single register) commands for registers 118 to 121,
     * queued so each goes out only after the previous one is acknowledged.
     */
    private void setNew() {

        try {
            // Two fields are joined and parsed as hex; for example "30" and "00" give "3000",
            // which is 12288.
            int send_A = Integer.parseInt(contents[0] + contents[1], 16);
            int[] set_A = new int[]{6, 118, send_A};

            int send_B = Integer.parseInt(contents[2] + contents[3], 16);
            int[] set_B = new int[]{6, 119, send_B};

            int send_C = Integer.parseInt(contents[4] + contents[5], 16);
            int[] set_C = new int[]{6, 120, send_C};

            int send_D = Integer.parseInt(contents[6] + contents[7], 16);
            int[] set_D = new int[]{6, 121, send_D};


            nowSetItem.clear();
            nowIndex = 0;
            nowSetItem.add(set_A);
            nowSetItem.add(set_B);
            nowSetItem.add(set_C);
            nowSetItem.add(set_D);


            manager.sendMsg(nowSetItem.get(0));
        } catch (Exception e) {
            e.printStackTrace();
            toast(getString(R.string.m363设置失败));
        }


    }

    /**
     * Both branches request row 1, which is the first read row in either layout.
     */
    private void getInvdate() {
        LogUtil.i("请求获取逆变器时间");
        if (user_type == 1) {
            getData(1);
        } else {
            getData(1);
        }
    }

    /**
     * Reads six single values in order: year, month, day, hour, minute, second; the label of row
     * pos is set only if they form a parsable date.
     */
    private void parserTimeData(byte[] bytes, int pos) {
        byte[] byte_y = MaxWifiParseUtil.subBytes(bytes, 0, 0, 1);
        int y = MaxWifiParseUtil.obtainValueOne(byte_y);
        byte[] byte_m = MaxWifiParseUtil.subBytes(bytes, 1, 0, 1);
        int m = MaxWifiParseUtil.obtainValueOne(byte_m);
        byte[] byte_d = MaxWifiParseUtil.subBytes(bytes, 2, 0, 1);
        int d = MaxWifiParseUtil.obtainValueOne(byte_d);
        byte[] byte_h = MaxWifiParseUtil.subBytes(bytes, 3, 0, 1);
        int h = MaxWifiParseUtil.obtainValueOne(byte_h);
        byte[] byte_mm = MaxWifiParseUtil.subBytes(bytes, 4, 0, 1);
        int mm = MaxWifiParseUtil.obtainValueOne(byte_mm);
        byte[] byte_s = MaxWifiParseUtil.subBytes(bytes, 5, 0, 1);
        int s = MaxWifiParseUtil.obtainValueOne(byte_s);
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Two-digit years are offset; for example 24 becomes 2024, while 2024 is kept.
            Date time = formatter.parse((y < 2000 ? y + 2000 : y) + "-" + m + "-" + d + " " + h + ":" + mm + ":" + s);
            // Formatting after parsing pads fields, so "2024-3-5 8:7:6" is shown as "2024-03-05
            // 08:07:06".
            String timeformate = formatter.format(time);
            ((ALLSettingBean) usParamsetAdapter.getData().get(pos)).setValueStr(timeformate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Moves the read chain one row on; called with the row just parsed, so row 1 leads to a
     * request for row 2.
     */
    private void getLCDLanguge(int pos) {
        LogUtil.i("请求获取语言");
        getData(pos + 1);
    }

    /**
     * Shows the item text at index values, or the raw number when the row has no items or too few;
     * for example 5 with four items shows "5".
     */
    public void parserLcdData(int values, int pos) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > pos) {
            String[] items = data.get(pos).getItems();
            // A negative value also fails this check and would index items out of range.
            if (items != null && items.length > values) {
                String lcdData = items[values];
                ((ALLSettingBean) usParamsetAdapter.getData().get(pos)).setValueStr(lcdData);
            } else {
                ((ALLSettingBean) usParamsetAdapter.getData().get(pos)).setValueStr(String.valueOf(values));
            }
        }
    }


    private void getAddress() {
        LogUtil.i("请求获取通信地址");
        getData(3);
    }


    /**
     * Fills row 3 with the value times the bean's multiplier cut to an int, followed by its unit;
     * for example 3 with multiplier 1.0 and unit "" gives "3".
     */
    public void parserAddress(int values) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > 3) {
            ALLSettingBean addressBean = data.get(3);
            String lcdData = values * ((int) addressBean.getMul()) + addressBean.getUnit();
            ((ALLSettingBean) usParamsetAdapter.getData().get(3)).setValueStr(lcdData);
        }
    }

    /**
     * Resets the shared state to reading row pos before sending its read commands.
     */
    private void getData(int pos) {
        type = 0;
        currentPos = pos;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        // When the row does not exist nothing is sent, so no reply arrives and the read chain
        // stops there.
        if (data.size() > pos) {
            int[] fun = data.get(pos).getFuns();
            manager.sendMsg(fun);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.right_action:
                getInvdate();
                break;
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean bean = ((ALLSettingBean) usParamsetAdapter.getData().get(position));
        if (user_type == 1) {
            if (deviceType.equals("WIT TL3-H")) {
                switch (position) {
                    case 0:
                        startWitConfigActivity();
                        break;
                    case 1:
                        setInvTime(position);
                        break;
                    case 2:
                        setSelectItem(position);
                        break;
                    case 3:
                        // The socket is closed and the flag set before leaving, so onResume
                        // reconnects and re-reads after the other screen returns.
                        manager.disConnectSocket();
                        toOhterSetting = true;
                        Intent intent = new Intent(mContext, MaxAFCIAcitivity.class);
                        intent.putExtra("type", 36);
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("deviceType", deviceType);
                        ActivityUtils.startActivity(this, intent, false);
                        break;
                    case 4:
                        manager.disConnectSocket();
                        toOhterSetting = true;
                        Intent intent2 = new Intent(mContext, WITQuickSettingSecondActivity.class);
                        intent2.putExtra("type", 0);
                        intent2.putExtra("title", bean.getTitle());
                        intent2.putExtra("deviceType", deviceType);
                        ActivityUtils.startActivity(this, intent2, false);
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        startWitConfigActivity();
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
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("deviceType", deviceType);
                        ActivityUtils.startActivity(this, intent, false);
                        break;
                }
            }


        } else {
            // This branch covers every layout that is not "WIT TL3-A", including the full list
            // with the AFCI row at 4.
            if (!"WIT TL3-A".equals(deviceType)) {
                switch (position) {
                    case 0:
                        startWitConfigActivity();
                        break;
                    case 1:
                        setNewModel(position);
                        break;
                    case 2:
                        setInvTime(position);
                        break;
                    case 3:
                        setSelectItem(position);
                        break;
                    case 4:
                        manager.disConnectSocket();
                        toOhterSetting = true;
                        Intent intent = new Intent(mContext, MaxAFCIAcitivity.class);
                        intent.putExtra("type", 36);
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("deviceType", deviceType);
                        ActivityUtils.startActivity(this, intent, false);
                        break;
                    case 5:
                        manager.disConnectSocket();
                        toOhterSetting = true;
                        Intent intent2 = new Intent(mContext, WITQuickSettingSecondActivity.class);
                        intent2.putExtra("type", 0);
                        intent2.putExtra("title", bean.getTitle());
                        intent2.putExtra("deviceType", deviceType);
                        ActivityUtils.startActivity(this, intent2, false);
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        startWitConfigActivity();
                        break;
                    case 1:
                        setNewModel(position);
                        break;
                    case 2:
                        setInvTime(position);
                        break;
                    case 3:
                        setSelectItem(position);
                        break;
                    case 4:
                        manager.disConnectSocket();
                        toOhterSetting = true;
                        Intent intent2 = new Intent(mContext, WITQuickSettingSecondActivity.class);
                        intent2.putExtra("type", 0);
                        intent2.putExtra("title", bean.getTitle());
                        intent2.putExtra("deviceType", deviceType);
                        ActivityUtils.startActivity(this, intent2, false);
                        break;
                }
            }

        }


    }

    /**
     * Opens the WiFi screen without closing the socket here; onPause closes it and sets the
     * reconnect flag anyway.
     */
    private void startWitConfigActivity() {
        //WIFI设置
        Intent intent = new Intent(this, WITWiFiConfigActivity.class);
        intent.putExtra("blueSn", datalogSn);
        ActivityUtils.startActivity(this, intent, false);
    }

    /**
     * Picks a date and time, shows it in row pos and writes it as six queued commands, one per
     * field, from the row's doubleFunset.
     */
    private void setInvTime(int pos) {
        try {
            DateUtils.showTotalTime(this, new DateUtils.SeletctTimeListeners() {
                @Override
                public void ymdHms(int y, int m, int d, int h, int mm, int s) {
                    List<ALLSettingBean> data = usParamsetAdapter.getData();
                    // The check is on size above 1, not above pos, so a shorter list can still
                    // reach get(pos).
                    if (data.size() > 1) {
                        ALLSettingBean timeBean = data.get(pos);
                        type = 1;
                        int[][] doubleFunset = timeBean.getDoubleFunset();
                        // Only years above 2000 are offset; for example 2024 is written as 24.
                        if (y > 2000) {
                            doubleFunset[0][2] = y - 2000;
                        } else {
                            doubleFunset[0][2] = y;
                        }
                        // The picker's month is stored plus one; for example m = 2 is written as 3
                        // and shown as "03".
                        doubleFunset[1][2] = m + 1;
                        doubleFunset[2][2] = d;
                        doubleFunset[3][2] = h;
                        doubleFunset[4][2] = mm;
                        doubleFunset[5][2] = s;

                        // Builds the label with two-digit fields, e.g. 2024, m = 2, d = 5, 8:07:06
                        // gives "2024-03-05 08:07:06".
                        StringBuilder sb = new StringBuilder();
                        sb.append(y).append("-");
                        if (m + 1 < 10) {
                            sb.append("0");
                        }
                        sb.append(m + 1).append("-");
                        if (d < 10) {
                            sb.append("0");
                        }

                        sb.append(d).append(" ");

                        if (h < 10) {
                            sb.append("0");
                        }
                        sb.append(h).append(":");

                        if (mm < 10) {
                            sb.append("0");
                        }

                        sb.append(mm).append(":");
                        if (s < 10) {
                            sb.append("0");
                        }

                        sb.append(s);

                        ((ALLSettingBean) usParamsetAdapter.getData().get(pos)).setValueStr(sb.toString());
                        usParamsetAdapter.notifyDataSetChanged();
                        // All six command rows are queued and the first is sent; receveByteMessage
                        // sends the rest as each acknowledgement arrives.
                        nowSetItem.clear();
                        for (int[] ints : doubleFunset) {
                            nowSetItem.add(ints);
                        }
                        nowIndex = 0;
                        type = 1;
                        manager.sendMsg(doubleFunset[0]);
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
     * Writes the chosen dialog position as the value of one command; no queue is built, so the
     * write path reports the single reply as final.
     */
    private void setSelectItem(int pos) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > pos) {
            ALLSettingBean bean = data.get(pos);
            String[] items = bean.getItems();
            List<String> dataList = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder().setTitle(getString(R.string.android_key499))
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setItems(dataList, (parent, view, position, id) -> {
                        ((ALLSettingBean) usParamsetAdapter.getData().get(pos)).setValueStr(dataList.get(position));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;

                        // The chosen index goes into the third slot of the row's write command,
                        // the value slot, changing that array on the bean itself.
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
     * 把显示值换算成实际值
     */
    public int getWriteValueReal(double value) {
        // Rounds the value after Arith.div by 1.0; if that call throws, the plain cast stays,
        // which cuts 2.6 down to 2.
        int realV = (int) value;
        try {
            long round = Math.round(Arith.div(value, 1.0));
            realV = (int) round;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return realV;
    }

    /**
     * Nothing is released here; the socket is already closed by onPause.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty, so checkbox events from the adapter have no effect on this screen.
     */
    @Override
    public void oncheck(boolean checked, int pos) {

    }
}
