/*
 * Shows a quick-setting list for an inverter reached over a local socket, reads each row's current
 * value over Modbus in a fixed chain, and writes values the user picks back to the device.
 * initData builds the row list from TLXHConfigControl, trimmed by user_type and by whether the
 * model code reports AFCI, and then connects; connectSuccess starts the chain with getData(0).
 * Each reply arrives in receveByteMessage, which uses the shared fields type and currentPos to
 * decide whether it answers a read or a write, parses it into the row at currentPos, and requests
 * the next row. Writes set type to 1 and are acknowledged in the same callback, with the six time
 * registers queued in nowSetItem. Leaving for another screen or pausing closes the socket, and
 * onResume reconnects, which restarts the read chain from row 0.
 */
package com.welbedex.shinetools.module.localbox.modxh;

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
import com.welbedex.shinetools.module.localbox.tlx.config.QuickSettingSecondActivity;
import com.welbedex.shinetools.module.localbox.tlxh.config.TLXHConfigControl;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Replies are matched to rows only through currentPos and type, which is why reads are issued one
 * at a time, each from the handling of the previous reply.
 */
public class MODXHQuickSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Its list is the shared row state that every parser and setter reads and writes by position.
     */
    private DeviceSettingAdapter usParamsetAdapter;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    private SocketManager manager;
    /**
     * Row index of the most recent read; getData sets it before sending, and receveByteMessage and
     * parseMax use it to know which row a reply belongs to. getInvdate replaces the starting 1
     * before any reply arrives.
     */
    private int currentPos = 1;
    private int type = 0;//0 是获取数据，1 是写入数据
    /**
     * Write commands for a multi-register write (the six time registers); empty for
     * single-register writes, which makes the first acknowledgement also the last.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    /**
     * Index in nowSetItem of the command whose acknowledgement is awaited.
     */
    private int nowIndex = 0;
    private MenuItem item;
    private int deviceType;
    private String deviceTypeStr;
    /**
     * A value of 1 selects the shorter row list and a read chain that covers only the time and
     * language rows.
     */
    private int user_type;
    /**
     * One handler is registered on every SocketManager this screen creates, so it serves
     * reconnects as well.
     */
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Each successful connection, including reconnects from onResume or a retry, restarts
            // the read chain at the time row.
            getInvdate();
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(MODXHQuickSettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry callback builds a fresh SocketManager through connetSocket instead of
            // reusing the closed one.
            MyControl.showTcpDisConnect(MODXHQuickSettingActivity.this, getString(R.string.disconnet_retry), () -> {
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
        public void receveByteMessage(byte[] bytes) {
            if (type == 0) {

                // A reply that fails the Modbus CRC check is not parsed, but the chain below still
                // moves on, so that row keeps its old text.
                boolean obtainCrc = ModbusUtil.checkModbus(bytes);

                LogUtil.i("receveByteMessage: 一直在解析数据？" + currentPos);
                if (obtainCrc) {
                    parseMax(bytes);
                }

                // currentPos still names the row this reply answers, so each case requests the
                // following row. For user_type 1 the chain stops after row 1; otherwise it stops
                // after row 3, or continues to the dry work mode row when the list has one.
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
                    switch (currentPos) {
                        case 0:
                            getLCDLanguge();
                            break;
                        case 1:
                            getAddress();
                            break;
                        case 2:
                            getDynamometer();
                            break;
                        case 3:
                            if (!hasDryWorkMode()) {
                                Mydialog.Dismiss();
                            } else {
                                getDryWorkModeData();
                            }
                            break;
                    }
                }


                // Runs after the switch, so currentPos may already name a row just requested. When
                // the dry work mode reply comes back, no case above matches its index, and this
                // check is what dismisses the dialog.
                String s = usParamsetAdapter.getData().get(currentPos).getUuid();
                if ("UUID_DRY_WORK_MODE".equals(s)) {
                    Mydialog.Dismiss();
                }

            } else {
                // Write acknowledgement. Example: a single-register write leaves nowSetItem empty,
                // so 0 < -1 fails and the first good reply ends the write; a time write queues six
                // commands, sends indexes 1 to 5 one per good reply, and finishes on the sixth.
                if (MaxUtil.checkReceiverFull(bytes)) {
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));

                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        // isSetTime only chooses between the time and generic success messages and
                        // is reset after each finished write.
                        if (isSetTime) {
                            toast(R.string.timeset_success);
                        } else {
                            toast(R.string.android_key121);
                        }
                        isSetTime = false;
                    }
                } else {
                    // A rejected reply drops the rest of the queue; commands already acknowledged
                    // are not undone.
                    nowSetItem.clear();
                    nowIndex = 0;
                    Mydialog.Dismiss();
                    if (isSetTime) {
                        toast(R.string.timeset_fail);
                    } else {
                        toast(R.string.android_key3129);
                    }
                    isSetTime = false;
                }

            }

        }

        @Override
        public void socketClose() {

        }
    };
    /**
     * Old-style model code, used only to derive hasAFCI.
     */
    private int model;
    /**
     * New-style model code; when 0 the old model field decides instead.
     */
    private long newModel;
    /**
     * Set whenever the socket is closed by onPause or by leaving for another screen, so onResume
     * knows to reconnect.
     */
    private boolean toOhterSetting = false;
    private boolean isSetTime = false;
    /**
     * Passed to MaxAFCIAcitivity as is; nothing in this class changes it from 0.
     */
    private int deviceStatus = 0;
    /**
     * Decides which rows are shown and where rows 2 (user_type 1) and 4 (other users) lead;
     * computed in initData.
     */
    boolean hasAFCI = true;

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
        item = toolbar.getMenu().findItem(R.id.right_action);
        // The right-hand action re-reads every row through onMenuItemClick.
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        // An optional title extra overrides the default title.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; initData fills it with replaceData before the socket connects.
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int dpValue1 = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider divider = new GridDivider(ContextCompat.getColor(this, R.color.white), dpValue1, dpValue1);
        rvSetting.addItemDecoration(divider);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void initData() {
        // The same "deviceType" extra is read as an int and as a string; the string is only
        // logged, and the int is what gets forwarded to QuickSettingSecondActivity.
        deviceType = getIntent().getIntExtra("deviceType", 0);
        user_type = ShineToosApplication.getContext().getUser_type();
        model = getIntent().getIntExtra("model", 0);
        newModel = getIntent().getLongExtra("newModel", 0);
        deviceTypeStr = getIntent().getStringExtra("deviceType");
        if (newModel == 0) {
            //老版本的
            int i = (model & 0x0F00) >> 8;
            if ((i >> 3 & 1) == 1) {
                hasAFCI = true;
            } else {
                hasAFCI = false;
            }

        } else {
            //新版本
            String ss = MaxUtil.getDeviceModelSingleNew(newModel, 14) + MaxUtil.getDeviceModelSingleNew(newModel, 13);
            // The two values from positions 14 and 13 are joined as text and read as a decimal
            // number before bit 3 is tested. Example: "0" and "9" give 9, binary 1001, so AFCI.
            int valueInt = Integer.valueOf(ss);
            if ((valueInt >> 3 & 1) == 1) {
                hasAFCI = true;
            } else {
                hasAFCI = false;
            }
        }
        // A zero old model code forces AFCI on, even when newModel was used.
        if (model == 0) {
            hasAFCI = true;
        }
        List<ALLSettingBean> mList;
        // The selections below index into this list, so it must hold at least 6 entries, or 7 when
        // user_type is not 1 and AFCI is absent.
        mList = TLXHConfigControl.getSettingList(TLXHConfigControl.TlxSettingEnum.TLXHMOD_QUICK_SETTING, this);
        List<ALLSettingBean> needList = new ArrayList<>();
        // Index 4 is dropped whenever hasAFCI is false, and user_type 1 also loses indexes 2, 3
        // and 6. Positions in onItemClick refer to this trimmed list, not to mList.
        if (user_type == 1) {
            if (hasAFCI) {
                needList.add(mList.get(0));
                needList.add(mList.get(1));
                needList.add(mList.get(4));
                needList.add(mList.get(5));
            } else {

                needList.add(mList.get(0));
                needList.add(mList.get(1));
                needList.add(mList.get(5));

            }
            usParamsetAdapter.replaceData(needList);
        } else {
            if (hasAFCI) {
                usParamsetAdapter.replaceData(mList);
            } else {

                needList.add(mList.get(0));
                needList.add(mList.get(1));
                needList.add(mList.get(2));
                needList.add(mList.get(3));
                needList.add(mList.get(5));
                needList.add(mList.get(6));
                usParamsetAdapter.replaceData(needList);
            }
        }


        // Connects only after the adapter is filled, because the first reply is parsed into its
        // rows.
        connetSocket();
    }

    /**
     * Creates a new SocketManager on every call, so reconnects never reuse a closed one.
     */
    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The 100 ms delay is posted on a Handler for the calling thread's looper, so the caller
        // returns before the connect starts.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);

    }

    /**
     * Finds the row by UUID, because its index depends on the trimmed list; it falls back to row 0
     * when none matches, though receveByteMessage calls it only after hasDryWorkMode.
     */
    private void getDryWorkModeData() {
        List<ALLSettingBean> data = usParamsetAdapter.getData();

        int posi = 0;
        for (int i = 0; i < data.size(); i++) {
            String s = data.get(i).getUuid();
            if ("UUID_DRY_WORK_MODE".equals(s)) {
                posi = i;
                break;
            }
        }

        getData(posi);
    }

    /**
     * Linear search by UUID; receveByteMessage uses it to end the read chain at row 3 when the
     * list lacks that row.
     */
    private boolean hasDryWorkMode() {

        List<ALLSettingBean> data = usParamsetAdapter.getData();
        for (ALLSettingBean bean : data
        ) {


            String s = bean.getUuid();

            if ("UUID_DRY_WORK_MODE".equals(s)) {
                return true;
            }
        }


        return false;
    }

    /**
     * Parses a read reply into the row at currentPos, using the payload returned by
     * RegisterParseUtil.removePro17. The user_type 1 branch only handles rows 0 and 1, matching
     * its shorter chain.
     */
    private void parseMax(byte[] bytes) {
        byte[] subBytes = RegisterParseUtil.removePro17(bytes);
        if (user_type == 1) {
            switch (currentPos) {
                case 0:
                    LogUtil.i("解析时间");
                    parserTimeData(subBytes, currentPos);
                    break;
                case 1:
                    LogUtil.i("解析语言");
                    int value = MaxWifiParseUtil.obtainValueOne(subBytes);
                    parserLcdData(value, currentPos);
                    break;


            }
            usParamsetAdapter.notifyDataSetChanged();
        } else {
            switch (currentPos) {
                case 0:
                    LogUtil.i("解析时间");
                    parserTimeData(subBytes, currentPos);
                    break;
                case 1:
                    LogUtil.i("解析语言");
                    int val = MaxWifiParseUtil.obtainValueOne(subBytes);
                    parserLcdData(val, currentPos);
                    break;
                case 2:
                    LogUtil.i("解析通信地址");
                    int valBms = MaxWifiParseUtil.obtainValueOne(subBytes);
                    parserAddress(valBms, currentPos);
                    break;
                case 3:
                    LogUtil.i("解析功率采集器");
                    int pinlv = MaxWifiParseUtil.obtainValueOne(subBytes);
                    parserDynamometer(pinlv, currentPos);
                    break;
            }
            // Checked after the switch because the dry work mode row has no fixed index.
            ALLSettingBean bean = usParamsetAdapter.getData().get(currentPos);
            String uuid = bean.getUuid();
            if (uuid.equals("UUID_DRY_WORK_MODE")) {
                int drybed = MaxWifiParseUtil.obtainValueOne(subBytes);

                bean.setValue(String.valueOf(drybed));
                try {
                    // The value is a 1-based index into the labels: 2 shows items[1]. Zero, a
                    // value past the end or missing labels throws, and the caught exception leaves
                    // the text empty while setValue still keeps the number.
                    bean.setValueStr(bean.getItems()[drybed - 1]);
                } catch (Exception e) {

                    bean.setValueStr("");
                }


            }
            // Both branches refresh the whole list, because the parsers only change row data.
            usParamsetAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Start of the read chain for both user types; connectSuccess and the toolbar's read action
     * both call it.
     */
    private void getInvdate() {
        LogUtil.i("请求获取逆变器时间");
        if (user_type == 1) {
            getData(0);
        } else {
            getData(0);
        }


    }

    /**
     * Reads six values at offsets 0 to 5 of the payload, in the order year, month, day, hour,
     * minute and second, and writes the time text into row pos; the caller refreshes the list.
     */
    private void parserTimeData(byte[] bytes3, int pos) {
        try {
            int s = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(bytes3, 0, 0, 1));
            int f = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(bytes3, 1, 0, 1));
            int m = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(bytes3, 2, 0, 1));
            int h = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(bytes3, 3, 0, 1));
            int d = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(bytes3, 4, 0, 1));
            int mo = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(bytes3, 5, 0, 1));
            // SimpleDateFormat is lenient by default, so an out-of-range field such as month 13
            // rolls into the next year instead of throwing.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The parts are joined and reparsed so single digits come out zero-padded. Example:
            // month 3 becomes 03. On ParseException the row keeps its previous text. The year is
            // held as its offset from 2000, as setInvTime writes it.
            Date date = simpleDateFormat.parse((s < 2000 ? s + 2000 : s) + "-" + f + "-" + m + " " + h + ":" + d + ":" + mo);
            String format = simpleDateFormat.format(date);
            usParamsetAdapter.getData().get(pos).setValueStr(format);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads row 1 for both user types.
     */
    private void getLCDLanguge() {
        LogUtil.i("请求获取语言");
        if (user_type == 1) {
            getData(1);
        } else {
            getData(1);

        }

    }

    /**
     * The value is a 0-based index into the row's labels: 1 shows items[1]. Without labels, or
     * with a value past the end, the raw number is shown. It writes only when the list has more
     * than two rows, which every list built in initData has.
     */
    public void parserLcdData(int value, int pos) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > 2) {
            String[] items = data.get(pos).getItems();
            if (items != null && items.length > value) {
                String item = items[value];

                usParamsetAdapter.getData().get(pos).setValueStr(item);
            } else {
                usParamsetAdapter.getData().get(pos).setValueStr(String.valueOf(value));

            }

        }


    }

    /**
     * Third link of the chain, reached only when user_type is not 1.
     */
    private void getAddress() {
        LogUtil.i("请求获取通信地址");
        getData(2);

    }

    /**
     * Fourth link; after its reply, receveByteMessage decides whether the dry work mode read
     * follows.
     */
    private void getDynamometer() {
        LogUtil.i("请求获取功率采集器");
        getData(3);

    }

    /**
     * Shows the value times the row multiplier, followed by the unit. The multiplier is cast to
     * int first, so value 3 with multiplier 2.0 shows "6" plus the unit.
     */
    public void parserAddress(int value, int pos) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > pos) {
            int mul = (int) data.get(pos).getMul();
            String unit = data.get(pos).getUnit();
            String va = value * mul + unit;
            usParamsetAdapter.getData().get(pos).setValueStr(va);

        }


    }

    /**
     * Same 0-based label lookup as parserLcdData, falling back to the number when the value is
     * past the end.
     */
    private void parserDynamometer(int value, int pos) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > pos) {
            String[] items = data.get(pos).getItems();
            if (value < items.length) {
                String item = items[value];
                usParamsetAdapter.getData().get(pos).setValueStr(item);
            } else {
                usParamsetAdapter.getData().get(pos).setValueStr(String.valueOf(value));
            }
        }


    }

    /**
     * Marks the next reply as a read of the given row, records the row in the field the parameter
     * shadows, and sends its read command. If the row does not exist, nothing is sent, no reply
     * comes, and the chain stops there.
     */
    private void getData(int currentPos) {
        this.type = 0;
        this.currentPos = currentPos;
        LogUtil.i(hasAFCI + "----getData: 我们看这里的标记位-----" + this.currentPos + "-----" + this.deviceTypeStr);
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > currentPos) {
            int[] funs = data.get(currentPos).getFuns();
            manager.sendMsg(funs);
        }
    }

    /**
     * Returns true for every item, so the toolbar treats each click as handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.right_action://读取
                getInvdate();
                break;
        }
        return true;
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void oncheck(boolean isON, int pos) {

    }

    /**
     * Positions index the trimmed list from initData, so the same position means a different
     * setting per user type and AFCI flag. Example for user_type 1: without AFCI, position 2 is
     * mList row 5 and opens QuickSettingSecondActivity; with AFCI it is row 4 and opens the AFCI
     * chart.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        ALLSettingBean bean = data.get(position);
        String uuid = bean.getUuid();
        // The dry work mode row ignores taps, whatever its position.
        if (uuid.equals("UUID_DRY_WORK_MODE")) {
            return;
        }
        if (user_type == 1) {
            switch (position) {
                case 0:
                    setInvTime(position);
                    break;
                case 1:
                    setSelectItem(position);
                    break;
                case 2:
                    // Closing the socket and setting toOhterSetting before leaving makes onResume
                    // reconnect and reread every row on return.
                    manager.disConnectSocket();
                    toOhterSetting = true;
                    if (hasAFCI) {
                        Intent intent = new Intent(mContext, AFCIChartActivity.class);
                        intent.putExtra("type", 36);
                        intent.putExtra("title", String.format("%s%s", getString(R.string.AFCI曲线扫描), ""));
                        ActivityUtils.startActivity(this, intent, false);
                    } else {
                        Intent intent = new Intent(mContext, QuickSettingSecondActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("deviceType", deviceType);
                        ActivityUtils.startActivity(this, intent, false);
                    }
                    break;
                case 3:
                    manager.disConnectSocket();
                    toOhterSetting = true;
                    Intent intent = new Intent(mContext, QuickSettingSecondActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("deviceType", deviceType);
                    ActivityUtils.startActivity(this, intent, false);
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
                    // Position 2 is edited as free text, and setInputValue always writes to index
                    // 2.
                    setInputValue(bean.getTitle(), bean.getHint());
                    break;
                case 3:
                    setSelectItem(position);

                    break;
                // Position 4 is the AFCI row only when hasAFCI is true; otherwise row 4 was
                // dropped and position 4 holds mList row 5.
                case 4:
                    if (!hasAFCI) {
                        manager.disConnectSocket();
                        toOhterSetting = true;
                        Intent intent = new Intent(mContext, QuickSettingSecondActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("deviceType", deviceType);
                        ActivityUtils.startActivity(this, intent, false);
                    } else {
                        manager.disConnectSocket();
                        toOhterSetting = true;
                        Intent intent = new Intent(mContext, MaxAFCIAcitivity.class);
                        intent.putExtra("type", 36);
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("deviceStatus", deviceStatus);
                        ActivityUtils.startActivity(this, intent, false);
                    }

                    break;
                case 5:
                    manager.disConnectSocket();
                    toOhterSetting = true;
                    Intent intent = new Intent(mContext, QuickSettingSecondActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("deviceType", deviceType);
                    ActivityUtils.startActivity(this, intent, false);
                    break;
            }
        }


    }

    //设置日期
    private void setInvTime(int position) {
        // Exceptions from building or showing the picker are printed and otherwise ignored.
        try {

            Calendar startDate = Calendar.getInstance();
            // Calendar months are 0-based, so this start date is 1 February 2000.
            startDate.set(2000, 1, 1);
            DateUtils.showTotalTime(this, new DateUtils.SeletctTimeListeners() {

                @Override
                public void seleted(String date) {

                }

                @Override
                public void ymdHms(int year, int month, int day, int hour, int minute, int second) {
                    List<ALLSettingBean> data = usParamsetAdapter.getData();
                    // The guard checks the list size, not the position; position is 0 whenever
                    // this is called from onItemClick.
                    if (data.size() > 1) {
                        ALLSettingBean bean = data.get(position);
                        type = 1;
                        int[][] doubleFunset = bean.getDoubleFunset();
                        // The year is written as its offset from 2000: 2024 becomes 24, while a
                        // year of 2000 or earlier is written unchanged.
                        if (year > 2000) {
                            doubleFunset[0][2] = year - 2000;
                        } else {
                            doubleFunset[0][2] = year;
                        }
                        // The picker's month is 0-based, so one is added for both the register and
                        // the text.
                        doubleFunset[1][2] = month + 1;
                        doubleFunset[2][2] = day;
                        doubleFunset[3][2] = hour;
                        doubleFunset[4][2] = minute;
                        doubleFunset[5][2] = second;
                        // Zero-padded text in parserTimeData's format: 2024, month index 2, day 5
                        // and 9:07:03 give "2024-03-05 09:07:03".
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(year).append("-");
                        if ((month + 1) < 10) {
                            stringBuilder.append("0");
                        }
                        stringBuilder.append((month + 1)).append("-");
                        if (day < 10) stringBuilder.append("0");
                        stringBuilder.append(day).append(" ");
                        if (hour < 10) stringBuilder.append("0");
                        stringBuilder.append(hour).append(":");
                        if (minute < 10) stringBuilder.append("0");
                        stringBuilder.append(minute).append(":");
                        if (second < 10) stringBuilder.append("0");
                        stringBuilder.append(second);

                        // The row shows the new time before any acknowledgement; a failed write
                        // only shows a toast and does not restore the old text.
                        usParamsetAdapter.getData().get(position).setValueStr(stringBuilder.toString());
                        usParamsetAdapter.notifyDataSetChanged();
                        // Queues all six commands; only the first is sent here, and
                        // receveByteMessage sends each following one after an acknowledgement.
                        nowSetItem.clear();
                        for (int[] dou : doubleFunset
                        ) {

                            nowSetItem.add(dou);
                        }
                        nowIndex = 0;
                        type = 1;
                        isSetTime = true;
                        int[] startSet = doubleFunset[0];
                        manager.sendMsg(startSet);

                    }

                }
            }, true, startDate);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers the row's labels and writes the chosen 0-based index as the register value: picking
     * the third label sends 2. nowSetItem is left untouched, and it is empty after any finished
     * write, so the first acknowledgement ends the write.
     */
    private void setSelectItem(int position) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > position) {
            ALLSettingBean bean = data.get(position);
            String[] items = bean.getItems();
            List<String> needItems = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(getString(R.string.android_key499))
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setItems(needItems, (parent, view, selected, id) -> {
                        String s = needItems.get(selected);
                        usParamsetAdapter.getData().get(position).setValueStr(s);
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;
                        int[] funset = bean.getFunSet();
                        // Element 2 of a write command holds the value; the other elements come
                        // from the row's configuration.
                        funset[2] = selected;
                        manager.sendMsg(funset);
                        return true;
                    }).setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());

        }
    }

    /**
     * Title and hint only label the dialog; the value always goes to row 2.
     */
    private void setInputValue(String title, String hint) {
        CircleDialogUtils.showInputValueDialog(this, title, hint, "", value -> {
            // Input that is not a number is ignored.
            double v;
            try {
                v = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return;
            }

            // The row shows the text as typed, while setValue stores the parsed double, so typing
            // "5" stores "5.0".
            String s = value + "";
            usParamsetAdapter.getData().get(2).setValueStr(s);
            usParamsetAdapter.getData().get(2).setValue(String.valueOf(v));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > 2) {
                ALLSettingBean bean = data.get(2);
                type = 1;
                int[] setting = bean.getFunSet();
                // The register gets the value rounded to a whole number by getWriteValueReal.
                setting[2] = getWriteValueReal(Double.parseDouble(value));
                manager.sendMsg(setting);
            }
        });
    }

    /**
     * Math.round rounds half up: 12.5 gives 13 and 12.4 gives 12. If Arith.div throws, the value
     * is truncated instead, so 12.9 gives 12.
     */
    public int getWriteValueReal(double va) {
        long aLong = 0;
        try {
            aLong = Math.round(Arith.div(va, 1));
        } catch (Exception e) {
            e.printStackTrace();
            return (int) va;
        }
        return (int) aLong;
    }


    /**
     * Reconnects only after a pause or a move to another screen has set toOhterSetting; while it
     * is still false, no second connection is opened.
     */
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
        // Any pause, including the app going to the background, closes the socket and marks a
        // reconnect for the next resume.
        super.onPause();
        toOhterSetting = true;
        manager.disConnectSocket();

    }

    /**
     * No extra cleanup; onPause, which Android runs before onDestroy, has already closed the
     * socket.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();


    }
}
