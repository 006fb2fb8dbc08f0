/*
 * Shows a device's system settings as a list, reads every setting from the device over a socket
 * one after another, and writes a setting when the user changes it. initData fills the adapter and
 * connects, and a successful connect starts reading at position 0. Each byte reply in read mode is
 * parsed into the item at currentPos before the next position is requested, so only one read is in
 * flight at a time. The type field tells the reply callback whether a reply belongs to the read
 * chain or to a single write. Leaving for another screen or pausing drops the socket, and onResume
 * opens a new one.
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
 * 系统设置
 */

public class TLXHSystemSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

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

    /**
     * Index of the item whose read reply is awaited; getData sets it before each send, so the
     * starting 1 is replaced by 0 as soon as reading begins.
     */
    private int currentPos = 1;
    private MenuItem item;
    /**
     * Set to 1 by each write path and back to 0 by getData; receveByteMessage chooses between
     * parsing and write-result handling from it.
     */
    private int type = 0;//0:读数据  1:写数据
    private DeviceSettingAdapter usParamsetAdapter;
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;
    private SocketManager manager;
    private int deviceType;
    private int user_type;

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3091);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        // This menu item restarts the full read; see onMenuItemClick.
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);


        // An optional "title" extra from the caller replaces the default title.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is filled in initData.
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<ALLSettingBean>(), this);
        int size = (int) this.getResources().getDimension(R.dimen.dp_1);
        GridDivider inset = new GridDivider(ContextCompat.getColor(this, R.color.white), size, size);
        rvSetting.addItemDecoration(inset);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        deviceType = getIntent().getIntExtra("deviceType", 0);
        user_type = ShineToosApplication.getContext().getUser_type();
        List<ALLSettingBean> myList = TLXHConfigControl.getSettingList(TLXHConfigControl.TlxSettingEnum.TLXH_SYSTEM_SETTING, this);
        // For user_type 1 only items 0, 1 and 4 of the full list are shown, so adapter positions
        // 0, 1 and 2 stand for those items, and parseMax keeps a separate case table for this
        // shorter list.
        if (user_type == 1) {
            List<ALLSettingBean> list = new ArrayList<>();
            list.add(myList.get(0));
            list.add(myList.get(1));
            list.add(myList.get(4));
            usParamsetAdapter.replaceData(list);
        } else {
            usParamsetAdapter.replaceData(myList);
        }
        connetSocket();
    }

    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect is posted 100 ms later on the main-thread Handler; its outcome arrives
        // through connectHandler.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    /**
     * Socket callbacks: connectSuccess starts the read chain and receveByteMessage drives it
     * forward.
     */
    ConnectHandler connectHandler = new ConnectHandler() {

        @Override
        public void connectSuccess() {
            getOnOff();
        }

        @Override
        public void connectFail() {
            // On connect failure the socket is closed and the user is prompted toward the Wi-Fi
            // settings.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(TLXHSystemSettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action calls connetSocket, which builds a new SocketManager rather than
            // reusing the closed one.
            MyControl.showTcpDisConnect(TLXHSystemSettingActivity.this, getString(R.string.disconnet_retry), () ->
                    connetSocket());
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
        public void receveByteMessage(byte[] response) {
            // Read mode: a reply that fails the Modbus check is skipped, but the chain still moves
            // on, so that item keeps its old value instead of stalling the reading; exceptions
            // from parseMax are caught for the same reason.
            if (type == 0) {
                if (ModbusUtil.checkModbus(response)) {
                    try {
                        parseMax(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Requests the next position until the last index; e.g. with 13 items, the reply
                // for position 12 ends the chain and the progress dialog is dismissed.
                if (currentPos < usParamsetAdapter.getData().size() - 1) {
                    getData(++currentPos);
                } else {
                    Mydialog.Dismiss();
                }
            } else {
                // Write mode: the next reply is taken as the write result, a success toast if
                // checkReceiverFull accepts it and a failure toast otherwise.
                if (MaxUtil.checkReceiverFull(response)) {
                    Mydialog.Dismiss();
                    toast(R.string.all_success);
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
     * 解析当前读取项的返回数据
     *
     * @param response 设备返回的原始数据
     */
    private void parseMax(byte[] response) {
        // removePro17 cuts the frame down to the content bytes that the value readers below work
        // on.
        byte[] contentLenBytes = RegisterParseUtil.removePro17(response);
        // The two switch tables must match the list built in initData: in the user_type 1 list,
        // position 2 is the N-to-PE item that sits at position 4 in the full list.
        if (user_type == 1) {
            switch (currentPos) {
                case 0:
                    int readInt16 = MaxWifiParseUtil.obtainValueOne(contentLenBytes);
                    LogUtil.i("解析开关逆变器:" + readInt16);
                    usParamsetAdapter.getData().get(0).setValue(String.valueOf(readInt16));
                    break;
                case 1:
                    // The active-power reply carries more than one value; subBytes125 cuts out a
                    // piece, with 6 / 2 = 3 as its start argument, before the value is read.
                    byte[] subBytes = MaxWifiParseUtil.subBytes125(contentLenBytes, 6 / 2, 0, 1);
                    int activePercentUS = MaxWifiParseUtil.obtainValueOne(subBytes);
                    LogUtil.i("解析有功功率百分比:" + activePercentUS);
                    parserActiviPercent(activePercentUS);
                    break;
                case 2:
                    int nToPEnable = MaxWifiParseUtil.obtainValueOne(contentLenBytes);
                    LogUtil.i("解析N至PE检测功能使能:" + nToPEnable);
                    usParamsetAdapter.getData().get(2).setValue(String.valueOf(nToPEnable));
                    break;
            }
        } else {
            // Full list: position 3 has no case, so its reply changes nothing.
            switch (currentPos) {
                case 0:
                    int readInt16 = MaxWifiParseUtil.obtainValueOne(contentLenBytes);
                    LogUtil.i("解析开关逆变器:" + readInt16);
                    usParamsetAdapter.getData().get(0).setValue(String.valueOf(readInt16));
                    break;
                case 1:
                    byte[] subBytes = MaxWifiParseUtil.subBytes125(contentLenBytes, 6 / 2, 0, 1);
                    int activePercentUS = MaxWifiParseUtil.obtainValueOne(subBytes);
                    LogUtil.i("解析有功功率百分比:" + activePercentUS);
                    parserActiviPercent(activePercentUS);
                    break;
                case 2:
                    int pvSetMode = MaxWifiParseUtil.obtainValueOne(contentLenBytes);
                    LogUtil.i("解析pv设置模式:" + pvSetMode);
                    ALLSettingBean bean = usParamsetAdapter.getData().get(2);
                    bean.setValue(String.valueOf(pvSetMode));
                    bean.setValueStr(getReadValueReal(2, pvSetMode));
                    break;
                case 4:
                    int nToPEnable = MaxWifiParseUtil.obtainValueOne(contentLenBytes);
                    LogUtil.i("解析N至PE检测功能使能:" + nToPEnable);
                    usParamsetAdapter.getData().get(4).setValue(String.valueOf(nToPEnable));
                    break;
                case 5:
                    int usGridRangeEnable = MaxWifiParseUtil.obtainValueOne(contentLenBytes);
                    LogUtil.i("解析宽电网电压范围使能:" + usGridRangeEnable);
                    ALLSettingBean bean1 = usParamsetAdapter.getData().get(5);
                    bean1.setValue(String.valueOf(usGridRangeEnable));
                    bean1.setValueStr(getReadValueReal(5, usGridRangeEnable));
                    break;
                case 6:
                    int safetyEnable = MaxWifiParseUtil.obtainValueOne(contentLenBytes);
                    LogUtil.i("解析安规功能使能:" + safetyEnable);
                    parserSafetyEnable(safetyEnable);
                    break;
                case 7:
                    int offGridEnable = MaxWifiParseUtil.obtainValueOne(contentLenBytes);
                    LogUtil.i("离网功能使能:" + offGridEnable);
                    ALLSettingBean bean2 = usParamsetAdapter.getData().get(7);
                    bean2.setValue(String.valueOf(offGridEnable));
                    bean2.setValueStr(getReadValueReal(9, offGridEnable));
                    break;
                case 8:
                    int unLoadData = MaxWifiParseUtil.obtainValueOne(contentLenBytes);
                    ALLSettingBean bean3 = usParamsetAdapter.getData().get(8);
                    bean3.setValue(String.valueOf(unLoadData));
                    // The display text is the option label at the raw value's index when the
                    // item's options reach that far, else the number itself; e.g. raw 1 with
                    // options {A, B} shows B, and raw 5 shows "5". Cases 9 to 12 follow the same
                    // pattern.
                    String[] unLoadTitle = bean3.getItems();
                    String def = String.valueOf(unLoadData);
                    if (unLoadTitle.length > unLoadData) {
                        def = unLoadTitle[unLoadData];
                    }
                    bean3.setValueStr(def);
                    break;
                case 9:
                    int pfData = MaxWifiParseUtil.obtainValueOne(contentLenBytes);
                    ALLSettingBean bean4 = usParamsetAdapter.getData().get(9);
                    bean4.setValue(String.valueOf(pfData));
                    String[] pfTitle = bean4.getItems();
                    String defPf = String.valueOf(pfData);
                    if (pfTitle.length > pfData) {
                        defPf = pfTitle[pfData];
                    }
                    bean4.setValueStr(defPf);
                    break;
                case 10:
                    int truEnable = MaxWifiParseUtil.obtainValueOne(contentLenBytes);
                    ALLSettingBean bean5 = usParamsetAdapter.getData().get(10);
                    bean5.setValue(String.valueOf(truEnable));
                    String truTitle = String.valueOf(truEnable);
                    String[] truTitles = bean5.getItems();
                    if (truTitles.length > truEnable) {
                        truTitle = truTitles[truEnable];
                    }
                    bean5.setValueStr(truTitle);
                    break;
                case 11:
                    int isolZero = MaxWifiParseUtil.obtainValueOne(contentLenBytes);
                    ALLSettingBean bean6 = usParamsetAdapter.getData().get(11);
                    bean6.setValue(String.valueOf(isolZero));
                    String zeroTitle = String.valueOf(isolZero);
                    String[] zeroTitles = bean6.getItems();
                    if (zeroTitles.length > isolZero) {
                        zeroTitle = zeroTitles[isolZero];
                    }
                    bean6.setValueStr(zeroTitle);
                    break;
                case 12:
                    int relayGround = MaxWifiParseUtil.obtainValueOne(contentLenBytes);
                    ALLSettingBean itemType12 = usParamsetAdapter.getData().get(12);
                    itemType12.setValue(String.valueOf(relayGround));
                    String mode4 = String.valueOf(relayGround);
                    String[] selectGrounds = itemType12.getItems();
                    if (selectGrounds.length > relayGround) {
                        mode4 = selectGrounds[relayGround];
                    }
                    itemType12.setValueStr(mode4);
                    break;

            }
        }
        // A single refresh after any case, so the list shows the new value or text.
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Each call begins a fresh read from the first item; it is used on connect and by the toolbar
     * action.
     */
    private void getOnOff() {
        getData(0);
    }

    /**
     * 安规使能
     *
     * @param safetyEnable 需要解析的数据
     */
    public void parserSafetyEnable(int safetyEnable) {
        // Stores the raw flag as the value of item 6 and leaves its display text alone.
        ALLSettingBean bean = usParamsetAdapter.getData().get(6);
        bean.setValue(String.valueOf(safetyEnable));
    }

    /**
     * 有功功率百分比
     *
     * @param activePercentUS 需要解析的原始数据
     */
    public void parserActiviPercent(int activePercentUS) {
        // Unlike the other parsers, this puts the raw number into the display text of item 1
        // instead of its value.
        ALLSettingBean bean = usParamsetAdapter.getData().get(1);
        bean.setValueStr(String.valueOf(activePercentUS));
    }

    /**
     * pid电压选择
     *
     * @param pidVoltSelect 需要解析的原始数据
     */
    public void paserPidVoltgeSelect(int pidVoltSelect) {
        // Needs at least 17 items in the adapter, since it writes the raw number as the display
        // text of position 16.
        ALLSettingBean bean = usParamsetAdapter.getData().get(16);
        bean.setValueStr(String.valueOf(pidVoltSelect));
    }

    /**
     * 将读取的原始值转换为显示文本
     *
     * @param position  设置项位置
     * @param readValue 读取的原始值
     * @return 显示文本
     */
    public String getReadValueReal(int position, int readValue) {
        // Assumes position is a valid adapter index; the options are read for every position but
        // used only by the option cases.
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        String[] item = bean.getItems();
        String def = String.valueOf(readValue);
        final float mul = bean.getMul();
        final String unit = bean.getUnit();
        switch (position) {
            case 2://PV设置模式
            case 5://宽电网电压范围使能
            case 10:
                // The lookup is guarded only from above: e.g. raw 1 with three options returns the
                // second label, and raw 3 returns "3".
                if (readValue < item.length) {
                    def = item[readValue];
                }
                break;
            case 1://有功功率百分比
                // An integral multiplier gives a whole-number result: mul 1.0 and raw 50 give "50"
                // plus the unit. A fractional one such as 0.1 fails the cast check (0 != 0.1) and
                // goes through Arith.mul with 2 decimals.
                int decimals = 2;
                int result = (int) mul;
                if (result == mul) {
                    decimals = 0;
                }
                if (decimals == 0) {
                    def = readValue * result + unit;
                } else {
                    def = Arith.mul(readValue, mul, decimals) + unit;
                }
                break;
            default:
                break;
        }
        return def;
    }


    private void getData(int type) {
        // The parameter shadows the type field: this line resets the field to read mode, while the
        // parameter becomes currentPos. An out-of-range index sends nothing, so no reply comes
        // back and the chain stops.
        this.type = 0;
        currentPos = type;
        int[] sendMsg;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > type) {
            ALLSettingBean bean = data.get(type);
            // getFuns holds this item's read command, which is passed unchanged to the socket.
            sendMsg = bean.getFuns();
            manager.sendMsg(sendMsg);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemID = menuItem.getItemId();
        switch (itemID) {
            // Re-reads every item from position 0.
            case R.id.right_action:
                getOnOff();
                break;
            default:
                break;
        }
        return true;
    }


    /**
     * Set before leaving for another screen and on every pause, so that onResume knows to
     * reconnect.
     */
    private boolean toOhterSetting = false;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        ALLSettingBean bean = data.get(position);
        String title = bean.getTitle();
        String hint = bean.getHint();
        // Positions follow the full list layout: 1 and 3 open their own screens, the listed option
        // items open a choice dialog, 6 asks for typed input, and the rest do nothing here.
        switch (position) {
            case 3:
                toOhterSetting = true;
                // The socket is closed before the other screen starts; because the flag is set,
                // onResume reconnects on return.
                manager.disConnectSocket();
                Intent intentDry = new Intent(this, TLXHDryContactActivity.class);
                intentDry.putExtra("title", bean.getTitle());
                ActivityUtils.startActivity(this, intentDry, false);
                break;
            case 1:
                toOhterSetting = true;
                manager.disConnectSocket();
                Intent intent = new Intent(this, MaxActivePowerActivity.class);
                intent.putExtra("title", bean.getTitle());
                ActivityUtils.startActivity(this, intent, false);
                break;
            case 15:
            case 16:
            case 17:
            case 10:
            case 11:
            case 12:
            case 2:
            case 5:
            case 8:
            case 9:
                setSelectItem(position, title);
                break;
            case 6:
                setInputValue(position, title, hint);
                break;
            default:
                break;
        }
    }

    @Override
    public void oncheck(boolean isCheck, int position) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        ALLSettingBean bean = data.get(position);
        // The switch state is stored as 1 or 0 before the command goes out, so the list shows the
        // new state even if the write fails.
        usParamsetAdapter.getData().get(position).setValue(String.valueOf(isCheck ? 1 : 0));
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        LogUtil.i("-------------------设置" + bean.getTitle() + "----------------");
        // Index 2 of the item's write command carries the value to write; the array returned by
        // getFunSet is modified there before sending.
        int[] mySend = bean.getFunSet();
        mySend[2] = isCheck ? 1 : 0;
        manager.sendMsg(mySend);
    }

    /**
     * 设置选择值
     *
     * @param position
     * @param title
     */
    private void setSelectItem(int position, String title) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > position) {
            ALLSettingBean bean = data.get(position);
            String[] itemTitle = bean.getItems();
            // The labels are copied into a list for the dialog; the picked index pos is the value
            // sent to the device.
            List<String> items = new ArrayList<>(Arrays.asList(itemTitle));
            new CircleDialog.Builder()
                    .setTitle(title)
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(.5f)
                    .setItems(items, (parent, v, pos, id) -> {
                        // The display text changes at once, before the device answers; only the
                        // reply decides the success or failure toast.
                        usParamsetAdapter.getData().get(position).setValueStr(items.get(pos));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;
                        int[] sendMsg = bean.getFunSet();
                        sendMsg[2] = pos;
                        manager.sendMsg(sendMsg);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());

        }
    }

    /**
     * 设置输入值
     *
     * @param position
     * @param title
     * @param hint
     */
    private void setInputValue(int position, String title, String hint) {
        CircleDialogUtils.showInputValueDialog(this, title, hint, "",
                (text) -> {
                    // Text that is not a number makes Double.parseDouble throw before anything is
                    // stored or sent.
                    double value = Double.parseDouble(text);
                    String re = "" + text;
                    usParamsetAdapter.getData().get(position).setValueStr(re);
                    // The value is stored as a double string: e.g. input "5" gives value "5.0" and
                    // display text "5".
                    usParamsetAdapter.getData().get(position).setValue(String.valueOf(value));
                    usParamsetAdapter.notifyDataSetChanged();
                    List<ALLSettingBean> data = usParamsetAdapter.getData();
                    if (data.size() > position) {
                        ALLSettingBean bean = data.get(position);
                        type = 1;
                        int[] funSetorigin = bean.getFunSet();
                        // The register value is the input rounded to an int by getWriteValueReal.
                        funSetorigin[2] = getWriteValueReal(Double.parseDouble(text));
                        manager.sendMsg(funSetorigin);
                    }
                });
    }


    /**
     * 将输入值转换为写入的寄存器值
     *
     * @param writeValue 输入值
     * @return 写入值
     */
    public int getWriteValueReal(double writeValue) {
        // Falls back to truncation if Arith.div throws; otherwise dividing by 1 and applying
        // Math.round gives the nearest whole number, e.g. 5.6 becomes 6 where the fallback would
        // give 5.
        int def = (int) writeValue;
        try {
            def = (int) Math.round(Arith.div(writeValue, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the flag is still false, so the connection made in initData is not
        // doubled; after any pause it is true and a new socket is opened.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The socket is dropped whenever the screen is hidden; the reconnect in onResume balances
        // this.
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        // This layout supplies the views bound to the @BindView fields.
        return R.layout.activity_tlx_quick_set;
    }

}
