/*
 * Shows a list of inverter setting rows, fills each row by reading its register over a socket one
 * row at a time, and writes a row when the user toggles a switch, picks an item or types a value.
 * initData picks the rows from user_type and the deviceType extra, then connects. A successful
 * connect starts the read chain at row 0, and each reply is parsed into the row at currentPos
 * before the next row is asked for 100 ms later. Writes set type to 1, so their replies are only
 * checked for success. A list position means different registers in different branches, so
 * parseMax, onItemClick, oncheck and setInputValue must match the row choice made in initData.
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
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.max.config.MaxActivePowerActivity;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handles row taps, switch changes and the toolbar action. The row data lives only in the
 * usParamsetAdapter list, and every read and write looks rows up by their index in that list.
 */
public class WITSystemSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    /**
     * Label tables indexed by the raw register value. parseMax shows the entry at that index when
     * it exists and the plain number otherwise, so 1 on a frequency row shows 60Hz and 7 shows 7.
     */
    private String[] frequency;
    private String[] voltage;
    private String[] ctselect;
    private String[] batterySelect;
    private String[] wideGridSelect;
    private String[] offGridSetSelect;
    private String[] offGridSoftSelect;
    /**
     * Holds the displayed rows. Its list order gives the positions that every switch statement
     * below is keyed on.
     */
    private DeviceSettingAdapter usParamsetAdapter;
    //当前读取的指令位置
    private int currentPos = 1;
    /**
     * The toolbar's right-hand action, retitled in initViews. A click on it restarts the read
     * chain from row 0.
     */
    private MenuItem item;
    /**
     * 0 while the read chain runs and 1 after a write has been sent; receveByteMessage branches on
     * it. A reply to a pending row read is still parsed as a read.
     */
    private int type = 0;
    /**
     * Set by getData only when a read command is actually sent, and cleared by the next reply. A
     * pos past the list end leaves it false.
     */
    private boolean readPending = false;
    /**
     * A new SocketManager is built on every connetSocket call, including reconnects after a pause
     * or after a failed send.
     */
    private SocketManager manager;
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;
    /**
     * Taken from the intent. "WIT TL3-A" and "WIT TL3-H" select row subsets, and any other value,
     * null included, takes the non-TL3-A branches.
     */
    private String deviceType;

    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }

    /**
     * Set before opening another screen or when the screen pauses, so that onResume knows to reconnect.
     */
    private boolean toOhterSetting = false;

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.系统配置);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        // Kept so its title can be set. Its clicks reach onMenuItemClick through the listener
        // registered on the toolbar.
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        // A non-empty title extra replaces the default heading. An empty or missing extra keeps
        // the heading set above.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<ALLSettingBean>(), this);
        // getDimension returns pixels as a float, and the cast truncates it to whole pixels for
        // the divider sizes.
        int size = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), size, size);
        rvSetting.addItemDecoration(gridDivider);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Read before the rows are built, because the row choice below and every later switch
        // depend on it.
        deviceType = getIntent().getStringExtra("deviceType");
        List<ALLSettingBean> allSetting = WITConfigControl.getSettingList(WITConfigControl.WitSettingEnum.WIT_SYSTEM_SETTING, this);
        List<ALLSettingBean> mylist = new ArrayList<>();
        // Users of type 1 see a subset of the full list from WITConfigControl: items 0, 1, 3 and
        // 14, then items 17 to 19 only for WIT TL3-H, then items 20 to 22. That gives 10 rows on
        // TL3-H and 7 otherwise, so on TL3-H position 6 is full item 19 and position 9 is full
        // item 22.
        if (user_type == 1) {
            mylist.add(allSetting.get(0));
            mylist.add(allSetting.get(1));
            mylist.add(allSetting.get(3));
            mylist.add(allSetting.get(14));
            if ("WIT TL3-H".equals(deviceType)) {
                mylist.add(allSetting.get(17));
                mylist.add(allSetting.get(18));
                mylist.add(allSetting.get(19));
            }
            mylist.add(allSetting.get(20));
            mylist.add(allSetting.get(21));
            mylist.add(allSetting.get(22));
            usParamsetAdapter.replaceData(mylist);
        } else {
            // Other users get the whole list. WIT TL3-A drops items 17 to 19, removed from the
            // highest index down so that each removal leaves the lower indexes in place. Removing
            // 17 first would shift the old 18 down to 17 and remove the wrong rows. Afterwards,
            // TL3-A positions 17 to 19 hold the former items 20 to 22.
            if ("WIT TL3-A".equals(deviceType)) {
                allSetting.remove(19);
                allSetting.remove(18);
                allSetting.remove(17);
            }
            usParamsetAdapter.replaceData(allSetting);
        }
        // These arrays are filled before connetSocket is called, so they exist when the first
        // reply is parsed. Their order is the register value each label stands for.
        frequency = new String[]{"50Hz", "60Hz"};
        voltage = new String[]{"220V", "230V", "240V", "277V", "127V"};
        ctselect = new String[]{"cable CT", getString(R.string.android_key162), "Meter"};
        batterySelect = new String[]{getString(R.string.mSpf5k_锂电池), getString(R.string.android_key356), getString(R.string.其他)};
        wideGridSelect = new String[]{getString(R.string.m438自动), getString(R.string.Continual), getString(R.string.Overnight)};
        offGridSetSelect = new String[]{getString(R.string.m206并网工作中), getString(R.string.m207离网工作中)};

        // Reads start only once the socket reports success, through connectSuccess.
        connetSocket();
    }

    /**
     * Builds a fresh manager, registers connectHandler for its events and asks it to connect 100
     * ms later on the calling thread's Looper.
     */
    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(),100);
    }

    /**
     * Receives all socket events. Only a successful connect, a failed connect or send, and byte
     * replies change any state; the string callbacks only log.
     */
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Every connect, including a reconnect after returning from another screen, rereads
            // all rows from position 0.
            getOnOff();
        }

        @Override
        public void connectFail() {
            // Closes the socket and hands over to MyControl.showJumpWifiSet. No reconnect is
            // scheduled here.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(WITSystemSettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action calls connetSocket, which builds a new manager and, once connected,
            // rereads every row from 0.
            MyControl.showTcpDisConnect(WITSystemSettingActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
        }

        @Override
        public void socketClose() {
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
            if (type == 0 || readPending) {//查询
                readPending = false;
                // A reply that fails the Modbus check is not parsed, but the chain still moves on,
                // so that row keeps its old value.
                if (ModbusUtil.checkModbus(msg)) {
                    parseMax(msg);
                }

                // The chain stops after the last list index. For a 7-row list, reads run for
                // positions 0 to 6, and then Mydialog.Dismiss is called. The 100 ms delay spaces
                // the requests apart.
                if (currentPos < usParamsetAdapter.getData().size() - 1) {
                    // ++currentPos is evaluated only when the posted task runs. getData then
                    // stores the same number back into currentPos.
                    new Handler().postDelayed(() -> getData(++currentPos), 100);
                } else {
                    Mydialog.Dismiss();
                }
            } else {//设置
                // Write reply. The dialog is dismissed either way, and MaxUtil.checkReceiverFull
                // alone decides between the success toast and the failure toast.
                if (MaxUtil.checkReceiverFull(msg)) {//成功
                    Mydialog.Dismiss();
                    toast(R.string.all_success);
                } else {//失败
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }
            }
        }
    };

    /**
     * Decodes one read reply into the row at currentPos. RegisterParseUtil.removePro17 reduces the
     * reply to the bytes that MaxWifiParseUtil.obtainValueOne reads, and the user_type and
     * deviceType branches map currentPos onto the same rows initData chose. Each branch ends by
     * refreshing the whole list. A position with no case, such as 11, leaves the rows unchanged.
     */
    private void parseMax(byte[] msg) {
        int value = 0;
        byte[] bytes17 = RegisterParseUtil.removePro17(msg);
        if (user_type == 1) {//标准用户
            // Type-1 TL3-A list: positions 2 and 3 are full items 3 and 14, and positions 4, 5 and
            // 6 are full items 20, 21 and 22.
            if ("WIT TL3-A".equals(deviceType)) {
                switch (currentPos) {
                    case 0://开关逆变器
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        LogUtil.i("解析开关逆变器:" + value);
                        // A switch row stores the raw number, which the adapter reads as on or
                        // off; it gets no label text.
                        usParamsetAdapter.getData().get(0).setValue(String.valueOf(value));
                        break;
                    case 1://解析有功功率百分比
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        LogUtil.i("解析有功功率百分比:" + value);
                        // Row 1 shows the raw number without scaling. This setting is changed on
                        // MaxActivePowerActivity, not in this screen.
                        parserActiviPercent(value);
                        break;
                    case 2://离网功能使能
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        LogUtil.i("离网功能使能:" + value);
                        usParamsetAdapter.getData().get(2).setValue(String.valueOf(value));
                        break;
                    case 3:
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        usParamsetAdapter.getData().get(3).setValue(String.valueOf(value));
                        break;
                    case 4://并网离网工作
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        usParamsetAdapter.getData().get(4).setValue(String.valueOf(value));
                        String string=String.valueOf(value);
                        // Only values 0 and 1 have a label here; a larger value shows as its
                        // number.
                        if (offGridSetSelect.length> value){
                            string=offGridSetSelect[value];
                        }
                        usParamsetAdapter.getData().get(4).setValueStr(string);
                        break;
                    case 5:
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        ALLSettingBean bean = usParamsetAdapter.getData().get(5);
                        bean.setValue(String.valueOf(value));
                        // value keeps the raw register and valueStr the text scaled by the row's
                        // mul, so 25 with mul 0.1 shows the product Arith.mul gives.
                        bean.setValueStr(getReadValueReal(5, value));
                        break;
                    case 6:
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        ALLSettingBean bean1 = usParamsetAdapter.getData().get(6);
                        bean1.setValue(String.valueOf(value));
                        bean1.setValueStr(getReadValueReal(6, value));
                        break;
                }

                usParamsetAdapter.notifyDataSetChanged();

            } else {
                // Used for every deviceType other than TL3-A. Positions 4 to 9 line up with full
                // items 17 to 22 only when initData added the TL3-H rows.
                switch (currentPos) {
                    case 0://开关逆变器
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        LogUtil.i("解析开关逆变器:" + value);
                        usParamsetAdapter.getData().get(0).setValue(String.valueOf(value));
                        break;
                    case 1://解析有功功率百分比
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        LogUtil.i("解析有功功率百分比:" + value);
                        parserActiviPercent(value);
                        break;
                    case 2://离网功能使能
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        LogUtil.i("离网功能使能:" + value);
                        usParamsetAdapter.getData().get(2).setValue(String.valueOf(value));
                        break;
                    case 3:
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        usParamsetAdapter.getData().get(3).setValue(String.valueOf(value));
                        break;
                    case 4://解析PID工作模式
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        LogUtil.i("解析PID工作模式:" + value);
                        ALLSettingBean bean3 = usParamsetAdapter.getData().get(4);
                        bean3.setValue(String.valueOf(value));
                        bean3.setValueStr(getReadValueReal(4, value));
                        break;
                    case 5://解析PID开关
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        LogUtil.i("解析PID开关:" + value);
                        usParamsetAdapter.getData().get(5).setValue(String.valueOf(value));
                        break;
                    case 6://解析PID工作电压选择
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        LogUtil.i("解析PID工作电压选择:" + value);
                        // Scales the raw value by the mul of row 6 for display, like
                        // getReadValueReal.
                        paserPidVoltgeSelect(value, currentPos);
                        break;
                    case 7://并网离网工作
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        usParamsetAdapter.getData().get(7).setValue(String.valueOf(value));
                        String string=String.valueOf(value);
                        if (offGridSetSelect.length> value){
                            string=offGridSetSelect[value];
                        }
                        usParamsetAdapter.getData().get(7).setValueStr(string);
                        break;
                    case 8:
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        ALLSettingBean bean = usParamsetAdapter.getData().get(8);
                        bean.setValue(String.valueOf(value));
                        bean.setValueStr(getReadValueReal(8, value));
                        break;
                    case 9:
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        ALLSettingBean bean1 = usParamsetAdapter.getData().get(9);
                        bean1.setValue(String.valueOf(value));
                        bean1.setValueStr(getReadValueReal(9, value));
                        break;
                }
                usParamsetAdapter.notifyDataSetChanged();

            }
        } else {
            // Full list without items 17 to 19. Positions 0 to 16 match full items, and positions
            // 17 to 19 are the former items 20 to 22.
            if ("WIT TL3-A".equals(deviceType)) {
                switch (currentPos) {
                    case 0://开关逆变器
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        LogUtil.i("解析开关逆变器:" + value);
                        usParamsetAdapter.getData().get(0).setValue(String.valueOf(value));
                        break;
                    case 1://解析有功功率百分比
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        LogUtil.i("解析有功功率百分比:" + value);
                        parserActiviPercent(value);
                        break;
                    case 2://解析PV设置
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        LogUtil.i("解析pv设置模式:" + value);
                        ALLSettingBean bean2 = usParamsetAdapter.getData().get(2);
                        bean2.setValue(String.valueOf(value));
                        bean2.setValueStr(getReadValueReal(2, value));
                        break;
                    case 3://离网功能使能
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        LogUtil.i("离网功能使能:" + value);
                        usParamsetAdapter.getData().get(3).setValue(String.valueOf(value));
                        break;
                    case 4://电压
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        usParamsetAdapter.getData().get(4).setValue(String.valueOf(value));
                        String string=String.valueOf(value);
                        // Value 1 shows 230V, and 4 shows 127V.
                        if (voltage.length> value){
                            string=voltage[value];
                        }
                        usParamsetAdapter.getData().get(4).setValueStr(string);
                        break;
                    case 5://频率
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        usParamsetAdapter.getData().get(5).setValue(String.valueOf(value));
                        String string1=String.valueOf(value);
                        if (frequency.length> value){
                            string1=frequency[value];
                        }
                        usParamsetAdapter.getData().get(5).setValueStr(string1);
                        break;
                    case 6:
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        usParamsetAdapter.getData().get(6).setValue(String.valueOf(value));
                        break;
                    case 7://选择CT
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        usParamsetAdapter.getData().get(7).setValue(String.valueOf(value));
                        String string2=String.valueOf(value);
                        if (ctselect.length> value){
                            string2=ctselect[value];
                        }
                        usParamsetAdapter.getData().get(7).setValueStr(string2);
                        break;
                    case 8://电池类型
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        usParamsetAdapter.getData().get(8).setValue(String.valueOf(value));
                        String string3=String.valueOf(value);
                        if (batterySelect.length> value){
                            string3=batterySelect[value];
                        }
                        usParamsetAdapter.getData().get(8).setValueStr(string3);
                        break;
                    case 9://使能spi
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        LogUtil.i("使能SPI:" + value);
                        // Bit 2 of this register is the SPI flag. The whole word is written into
                        // the array from getFunSet so that a later write changes only its own bit.
                        // For example, 0x0084 gives (0x84 >> 2) & 1 = 1.
                        usParamsetAdapter.getData().get(9).getFunSet()[2] = value;
                        value = (value >> 2) & 0x0001;
                        usParamsetAdapter.getData().get(9).setValue(String.valueOf(value));
                        break;
                    case 10://使能电压穿越位
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        LogUtil.i("使能电压穿越:" + value);
                        // Same register as row 9, read from bit 7. 0x0084 gives 0x84 >> 7 = 1, so
                        // both switches show on.
                        usParamsetAdapter.getData().get(10).getFunSet()[2] = value;
                        value = (value >> 7) & 0x0001;
                        usParamsetAdapter.getData().get(10).setValue(String.valueOf(value));
                        break;
                    // There is no case 11. That row opens the firmware screen from onItemClick,
                    // and its reply only advances the chain.
                    case 12://风扇检查
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        LogUtil.i("风扇检查:" + value);
                        usParamsetAdapter.getData().get(12).setValue(String.valueOf(value));
                        break;
                    case 13:
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        usParamsetAdapter.getData().get(13).setValue(String.valueOf(value));
                        break;
                    case 14:
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        usParamsetAdapter.getData().get(14).setValue(String.valueOf(value));
                        break;
                    case 15://宽禁频率设置
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        usParamsetAdapter.getData().get(15).setValue(String.valueOf(value));
                        String string4=String.valueOf(value);
                        if (wideGridSelect.length> value){
                            string4=wideGridSelect[value];
                        }
                        usParamsetAdapter.getData().get(15).setValueStr(string4);
                        break;
                    case 16:
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        ALLSettingBean bean4 = usParamsetAdapter.getData().get(16);
                        bean4.setValue(String.valueOf(value));
                        bean4.setValueStr(getReadValueReal(16, value));
                        break;
                    case 17:
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        usParamsetAdapter.getData().get(17).setValue(String.valueOf(value));
                        String string5=String.valueOf(value);
                        if (offGridSetSelect.length> value){
                            string5=offGridSetSelect[value];
                        }
                        usParamsetAdapter.getData().get(17).setValueStr(string5);
                        break;
                    case 18:
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        ALLSettingBean bean5 = usParamsetAdapter.getData().get(18);
                        // Unlike most rows, value here stores the scaled text, the same as
                        // valueStr, not the raw register.
                        bean5.setValue(getReadValueReal(18, value));
                        bean5.setValueStr(getReadValueReal(18, value));
                        break;
                    case 19:
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        ALLSettingBean bean6 = usParamsetAdapter.getData().get(19);
                        bean6.setValue(getReadValueReal(19, value));
                        bean6.setValueStr(getReadValueReal(19, value));
                        break;
                }
                usParamsetAdapter.notifyDataSetChanged();

            } else {
                // Full list, so each position equals the full-list index.
                switch (currentPos) {
                    case 0://开关逆变器
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        LogUtil.i("解析开关逆变器:" + value);
                        usParamsetAdapter.getData().get(0).setValue(String.valueOf(value));
                        break;
                    case 1://解析有功功率百分比
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        LogUtil.i("解析有功功率百分比:" + value);
                        parserActiviPercent(value);
                        break;
                    case 2://解析PV设置
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        LogUtil.i("解析pv设置模式:" + value);
                        ALLSettingBean bean2 = usParamsetAdapter.getData().get(2);
                        bean2.setValue(String.valueOf(value));
                        bean2.setValueStr(getReadValueReal(2, value));
                        break;
                    case 3://离网功能使能
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        LogUtil.i("离网功能使能:" + value);
                        usParamsetAdapter.getData().get(3).setValue(String.valueOf(value));
                        break;
                    case 4://电压
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        usParamsetAdapter.getData().get(4).setValue(String.valueOf(value));
                        String string=String.valueOf(value);
                        if (voltage.length> value){
                            string=voltage[value];
                        }
                        usParamsetAdapter.getData().get(4).setValueStr(string);
                        break;
                    case 5://频率
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        usParamsetAdapter.getData().get(5).setValue(String.valueOf(value));
                        String string1=String.valueOf(value);
                        if (frequency.length> value){
                            string1=frequency[value];
                        }
                        usParamsetAdapter.getData().get(5).setValueStr(string1);
                        break;
                    case 6:
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        usParamsetAdapter.getData().get(6).setValue(String.valueOf(value));
                        break;
                    case 7://选择CT
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        usParamsetAdapter.getData().get(7).setValue(String.valueOf(value));
                        String string2=String.valueOf(value);
                        if (ctselect.length> value){
                            string2=ctselect[value];
                        }
                        usParamsetAdapter.getData().get(7).setValueStr(string2);
                        break;
                    case 8://电池类型
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        usParamsetAdapter.getData().get(8).setValue(String.valueOf(value));
                        String string3=String.valueOf(value);
                        if (batterySelect.length> value){
                            string3=batterySelect[value];
                        }
                        usParamsetAdapter.getData().get(8).setValueStr(string3);
                        break;
                    case 9://使能spi
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        LogUtil.i("使能SPI:" + value);
                        usParamsetAdapter.getData().get(9).getFunSet()[2] = value;
                        value = (value >> 2) & 0x0001;
                        usParamsetAdapter.getData().get(9).setValue(String.valueOf(value));
                        break;
                    case 10://使能电压穿越位
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        LogUtil.i("使能电压穿越:" + value);
                        usParamsetAdapter.getData().get(10).getFunSet()[2] = value;
                        value = (value >> 7) & 0x0001;
                        usParamsetAdapter.getData().get(10).setValue(String.valueOf(value));
                        break;
                    case 12://风扇检查
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        LogUtil.i("风扇检查:" + value);
                        usParamsetAdapter.getData().get(12).setValue(String.valueOf(value));
                        break;
                    case 13:
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        usParamsetAdapter.getData().get(13).setValue(String.valueOf(value));
                        break;
                    case 14:
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        usParamsetAdapter.getData().get(14).setValue(String.valueOf(value));
                        break;
                    case 15://宽禁频率设置
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        usParamsetAdapter.getData().get(15).setValue(String.valueOf(value));
                        String string4=String.valueOf(value);
                        if (wideGridSelect.length> value){
                            string4=wideGridSelect[value];
                        }
                        usParamsetAdapter.getData().get(15).setValueStr(string4);
                        break;
                    case 16:
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        ALLSettingBean bean4 = usParamsetAdapter.getData().get(16);
                        bean4.setValue(String.valueOf(value));
                        bean4.setValueStr(getReadValueReal(16, value));
                        break;
                    case 17:
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        // Rows 17 to 19 are the PID mode, switch and voltage rows. They are read
                        // at these positions only in this full list.
                        LogUtil.i("解析PID工作模式:" + value);
                        ALLSettingBean bean = usParamsetAdapter.getData().get(17);
                        bean.setValue(String.valueOf(value));
                        bean.setValueStr(getReadValueReal(17, value));
                        break;
                    case 18:
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        LogUtil.i("解析PID开关:" + value);
                        usParamsetAdapter.getData().get(18).setValue(String.valueOf(value));
                        break;
                    case 19:
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        LogUtil.i("解析PID工作电压选择:" + value);
                        // currentPos is 19 here, so the row's own mul scales the value.
                        paserPidVoltgeSelect(value, currentPos);
                        break;
                    case 20:
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        usParamsetAdapter.getData().get(20).setValue(String.valueOf(value));
                        String string5=String.valueOf(value);
                        if (offGridSetSelect.length> value){
                            string5=offGridSetSelect[value];
                        }
                        usParamsetAdapter.getData().get(20).setValueStr(string5);
                        break;
                    case 21:
                         value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        ALLSettingBean bean5 = usParamsetAdapter.getData().get(21);
                        bean5.setValue(String.valueOf(value));
                        bean5.setValueStr(getReadValueReal(21, value));
                        break;
                    case 22:
                        value = MaxWifiParseUtil.obtainValueOne(bytes17);
                        ALLSettingBean bean6 = usParamsetAdapter.getData().get(22);
                        bean6.setValue(String.valueOf(value));
                        bean6.setValueStr(getReadValueReal(22, value));
                        break;
                }
                usParamsetAdapter.notifyDataSetChanged();

            }
        }


    }

    /**
     * Starts the whole read chain at row 0. It is called on connect and by the toolbar action.
     */
    private void getOnOff() {
        getData(0);
    }

    /**
     * Sets only the display text from the row's mul, leaving the raw value untouched.
     */
    public void parserAllDate(int location, int value) {
        usParamsetAdapter.getData().get(location).setValueStr(getReadValueReal(location, value));

    }

    /**
     * Always targets row 3, whatever list the branch built.
     */
    public void parserSafetyEnable(int value) {
        usParamsetAdapter.getData().get(3).setValueStr(getReadValueReal(3, value));

    }

    /**
     * Shows row 1's raw value without applying its mul.
     */
    public void parserActiviPercent(int value) {
        usParamsetAdapter.getData().get(1).setValueStr(String.valueOf(value));
    }

    /**
     * Same scaling as parserAllDate. The caller passes currentPos so that the row's own mul is
     * used.
     */
    public void paserPidVoltgeSelect(int value, int location) {
        usParamsetAdapter.getData().get(location).setValueStr(getReadValueReal(location, value));
    }

    /**
     * Turns a raw register value into display text using the row's mul. A whole-number mul
     * multiplies in int, and any other mul goes through Arith.mul with 2 as its last argument.
     */
    public String getReadValueReal(int position, int value) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        float mul = allSettingBean.getMul();

        // The cast truncates, so 0.1f becomes 0. That differs from 0.1f, so such a row takes the
        // decimal path.
        int mulint = (int) mul;

        // integer multipliers avoid the decimal scaling
        if (mulint == mul) {
            // mul 10 with value 5 gives "50". A mul of 0 also lands here and gives "0".
            return "" + value * mulint;
        } else {
            return "" + Arith.mul((double) value, mul, 2);
        }
    }


    /**
     * Puts the screen in read mode, records pos as currentPos and sends that row's read command. A
     * pos at or past the list end sends nothing and leaves readPending false, so the chain ends
     * without further reads.
     */
    private void getData(int pos) {
        // type goes back to 0 even if a write was just sent, and readPending below keeps this
        // read's reply on the read path.
        type = 0;
        currentPos = pos;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > pos) {
            ALLSettingBean dataBean = data.get(pos);
            int[] funs = dataBean.getFuns();
            readPending = true;
            manager.sendMsg(funs);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // Any item other than right_action is ignored, but the click is still reported as handled
        // by returning true.
        switch (id) {
            case R.id.right_action:
                getOnOff();
                break;
        }
        return true;
    }

    /**
     * Only the listed positions react to a tap; switch rows change through oncheck instead.
     * Positions are list indexes, so each branch names the rows initData put there. For example,
     * position 6 is full item 22 for type-1 TL3-A users and full item 19 on TL3-H.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String title = allSettingBean.getTitle();
        String hint = allSettingBean.getHint();
        if (user_type == 1) {//标准用户
            if ("WIT TL3-A".equals(deviceType)) {
                switch (position) {
                    case 1://有功功率百分比设置
                        // The socket is closed before the next screen opens, and the flag makes
                        // onResume reconnect and reread every row.
                        toOhterSetting = true;
                        manager.disConnectSocket();
                        Intent intent1 = new Intent(this, MaxActivePowerActivity.class);
                        intent1.putExtra("title", allSettingBean.getTitle());
                        ActivityUtils.startActivity(this, intent1, false);
                        break;
                    case 4:
                        // In this list, position 4 is full item 20, and position 6 is full item
                        // 22, limited to 2 to 20 in setInputValue.
                        setSelectItem(position, title);
                        break;
                    case 6:
                        setInputValue(position, title, hint);
                        break;
                }
            } else {
                switch (position) {
                    case 1://有功功率百分比设置
                        toOhterSetting = true;
                        manager.disConnectSocket();
                        Intent intent1 = new Intent(this, MaxActivePowerActivity.class);
                        intent1.putExtra("title", allSettingBean.getTitle());
                        ActivityUtils.startActivity(this, intent1, false);
                        break;
                    case 4:
                        // When the TL3-H rows are present, positions 4, 6, 7 and 9 are full items
                        // 17, 19, 20 and 22.
                        setSelectItem(position, title);
                        break;
                    case 6:
                        setInputValue(position, title, hint);
                        break;
                    case 7:
                        setSelectItem(position, title);
                        break;
                    case 9:
                        setInputValue(position, title, hint);
                        break;
                }

            }
        } else {
            if ("WIT TL3-A".equals(deviceType)) {
                switch (position) {
                    case 1://有功功率百分比设置
                        toOhterSetting = true;
                        manager.disConnectSocket();
                        Intent intent1 = new Intent(this, MaxActivePowerActivity.class);
                        intent1.putExtra("title", allSettingBean.getTitle());
                        ActivityUtils.startActivity(this, intent1, false);
                        break;
                    // Pick-list rows. Each choice is written as its index in the row's items.
                    case 2:
                    case 4:
                    case 5:
                    case 7:
                    case 8:
                        setSelectItem(position, title);
                        break;

                    // Row 11 opens WITCheckFirmwareActivity with type 5, after closing the socket
                    // the same way as row 1.
                    case 11:
                        toOhterSetting = true;
                        manager.disConnectSocket();
                        Intent intent = new Intent(mContext, WITCheckFirmwareActivity.class);
                        intent.putExtra("type", 5);
                        startActivity(intent);
                        break;
                    case 15:
                    case 17:
                        setSelectItem(position, title);
                        break;
                    // Position 19 here is the former item 22, so the 2 to 20 limit applies.
                    case 19:
                        setInputValue(position, title, hint);
                        break;
                }
            } else {
                switch (position) {
                    case 1://有功功率百分比设置
                        toOhterSetting = true;
                        manager.disConnectSocket();
                        Intent intent1 = new Intent(this, MaxActivePowerActivity.class);
                        intent1.putExtra("title", allSettingBean.getTitle());
                        ActivityUtils.startActivity(this, intent1, false);
                        break;
                    case 2:
                    case 4:
                    case 5:
                    case 7:
                    case 8:
                        setSelectItem(position, title);
                        break;
                    case 11:
                        toOhterSetting = true;
                        manager.disConnectSocket();
                        Intent intent = new Intent(mContext, WITCheckFirmwareActivity.class);
                        intent.putExtra("type", 5);
                        startActivity(intent);
                        break;
                    case 15:
                    case 17:
                        setSelectItem(position, title);
                        break;
                    case 19:
                        setInputValue(position, title, hint);
                        break;
                    // These two rows exist at positions 20 and 22 only in the full non-TL3-A list.
                    case 20:
                        setSelectItem(position, title);
                        break;
                    case 22:
                        setInputValue(position, title, hint);
                        break;
                }

            }
        }


    }

    /**
     * Applies a switch change at once. It sets the row's value to 1 or 0, sets type to 1 and sends
     * the row's write command with the new register value in funSet[2]. For users other than type
     * 1, rows 9 and 10 share one register, and each switch changes only its own bit.
     */
    @Override
    public void oncheck(boolean isChecked, int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        usParamsetAdapter.getData().get(position).setValue(String.valueOf(isChecked ? 1 : 0));
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        int[] funSet = allSettingBean.getFunSet();
        if (user_type != 1) {
            if (position == 9) {//使能SPI
                // Clears bit 2 and then sets it from the switch, keeping bit 7. For example,
                // 0x0080 with SPI turned on becomes 0x0084. The word is also put into row 10's
                // command so that its next write keeps this bit.
                funSet[2] = ((funSet[2] & 0xFFFB) | ((isChecked ? 1 : 0) << 2));
                usParamsetAdapter.getData().get(10).getFunSet()[2] = funSet[2];
            } else if (position == 10) {//使能电压穿越
                // Clears bit 7 and then sets it, keeping bit 2. For example, 0x0004 turned on
                // becomes 0x0084, and the word is shared back into row 9's command.
                funSet[2] = ((funSet[2] & 0xFF7F) | ((isChecked ? 1 : 0) << 7));
                usParamsetAdapter.getData().get(9).getFunSet()[2] = funSet[2];
            } else {
                // Other switches write 1 or 0 as the whole register value.
                funSet[2] = isChecked ? 1 : 0;
            }
        } else {
            funSet[2] = isChecked ? 1 : 0;
        }
        // The reply goes to the write branch of receveByteMessage unless a read is still pending.
        manager.sendMsg(funSet);
    }

    /**
     * Shows the row's items in a dialog. Picking entry n writes n as the register value and shows
     * that entry's text. A position past the list end shows no dialog.
     */
    private void setSelectItem(int position, String title) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > position) {
            ALLSettingBean allSettingBean = data.get(position);
            String[] items = allSettingBean.getItems();
            List<String> arrayList = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(title)
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(.5f)
                    .setItems(arrayList, (parent, view, position1, id) -> {
                        // The chosen text shows at once, before the device answers. A failed write
                        // only gives a toast and leaves the text as picked.
                        usParamsetAdapter.getData().get(position).setValueStr(arrayList.get(position1));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;
                        int[] funSet = allSettingBean.getFunSet();
                        // The chosen index itself is the register value, so the item order must
                        // match the codes that parseMax's label arrays use.
                        funSet[2] = position1;
                        manager.sendMsg(funSet);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }

    }

    /**
     * Range checks run on the value as typed, before scaling. An out-of-range value returns before
     * the row or the device is touched. Because the lists differ per branch, the 2 to 20 limit
     * always lands on full-list item 22, at position 6, 9, 19 or 22. The 300 to 500 limit lands on
     * full-list item 19, which only the non-TL3-A lists keep, at position 6 or 19.
     */
    private void setInputValue(int position, String hintValue, String hint) {
        // The callback gets the typed text as data, then runs the checks and the write.
        CircleDialogUtils.showInputValueDialog(this, hintValue, hint, "", data -> {
            double inputValue;
            try {
                // Text that is not a number ends here with a failure toast, and nothing is sent.
                inputValue = Double.parseDouble(data);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                toast(getString(R.string.m363设置失败));
                return;
            }
            if (user_type == 1) {//判断用户
                if ("WIT TL3-A".equals(deviceType)) {
                    switch (position) {
                        case 6:
                            if (inputValue < 2 || inputValue > 20) {
                                toast(R.string.m620超出设置范围);
                                return;
                            }
                            break;
                    }
                } else {
                    switch (position) {
                        case 6:
                            if (inputValue < 300 || inputValue > 500) {
                                toast(R.string.m620超出设置范围);
                                return;
                            }
                            break;
                        case 9:
                            if (inputValue < 2 || inputValue > 20) {
                                toast(R.string.m620超出设置范围);
                                return;
                            }
                            break;
                    }
                }
            } else {
                if ("WIT TL3-A".equals(deviceType)) {
                    switch (position) {
                        case 19:
                            if (inputValue < 2 || inputValue > 20) {
                                toast(R.string.m620超出设置范围);
                                return;
                            }
                            break;
                    }
                } else {
                    switch (position) {
                        case 19:
                            if (inputValue < 300 || inputValue > 500) {
                                toast(R.string.m620超出设置范围);
                                return;
                            }
                            break;
                        case 22:
                            if (inputValue < 2 || inputValue > 20) {
                                toast(R.string.m620超出设置范围);
                                return;
                            }
                            break;
                    }
                }
            }
            // The row shows the text as typed, while value keeps it as a double. For example,
            // typing 5 shows "5" and stores "5.0".
            String value = "" + data;
            usParamsetAdapter.getData().get(position).setValueStr(value);
            usParamsetAdapter.getData().get(position).setValue(String.valueOf(inputValue));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> data1 = usParamsetAdapter.getData();
            if (data1.size() > position) {
                ALLSettingBean allSettingBean = data1.get(position);
                type = 1;
                int[] funSet = allSettingBean.getFunSet();
                // The typed number is divided by the row's mul and rounded. For example, 2.5 with
                // mul 0.1 sends 25, and 400 with mul 1 sends 400.
                funSet[2] = getWriteValueReal(Double.parseDouble(data), allSettingBean.getMul());
                manager.sendMsg(funSet);
            }
        });
    }

    /**
     * Turns a display value into the register integer by dividing by mul and rounding to the
     * nearest whole number. If Arith.div throws, the value is truncated toward zero instead, so
     * 2.7 becomes 2.
     */
    public int getWriteValueReal(double value, float mul) {
        int result = 0;
        double mul1 = mul;
        double value1 = value;
        try {
            // Math.round returns a long, and the cast keeps only its int range.
            result = (int) Math.round(Arith.div(value1, mul1));
        } catch (Exception e) {
            result = (int) value1;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reconnects after any pause. onPause closes the socket every time and sets the flag, so
     * returning from any pause opens it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (toOhterSetting) {
            toOhterSetting = false;
            // connetSocket builds a new manager, and its connectSuccess restarts the reads from
            // row 0, so values changed on another screen are read again.
            connetSocket();
        }
    }

    /**
     * Every pause closes the socket and marks it for reconnection, even when the screen is only
     * covered for a moment.
     */
    @Override
    protected void onPause() {
        super.onPause();
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    /**
     * Adds nothing to the base class. The socket is closed in onPause, not here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
