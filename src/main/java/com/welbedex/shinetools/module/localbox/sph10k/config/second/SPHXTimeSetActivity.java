/*
 * Shows and edits one of six numbered time-period settings on a device reached over a socket link,
 * using register reads and single-register writes. The intent extra "position" picks which block
 * of registers is used, both for parsing and for writing; the blocks start at 10050, 10058, 10066,
 * 10074, 10082 and 10090, and any value other than 1 to 5 falls to the last one. After the seven
 * rows load, a socket connects, one read command goes out, and the reply fills every row and both
 * range hints. Toggling or tapping a row sends one {6, register, value} command, and the shared
 * type flag tells the receive callback whether a reply is read data or a write acknowledgement.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config.second;

import android.app.TimePickerDialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TimePicker;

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

/**
 * Acts as its own row-click, checkbox and toolbar-menu listener. Rows 0 and 1 are bit switches,
 * rows 2 and 3 are start and end times, and rows 4 to 6 are numeric inputs.
 */
public class SPHXTimeSetActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;

    private DeviceSettingAdapter usParamsetAdapter;

    private int currentPos = 1; //当前读取设备信息位置
    /**
     * getData sets this to 0 and every write path sets it to 1 just before sending.
     * receveByteMessage reads it to decide how to treat the next reply, so it must be set before
     * the matching command goes out.
     */
    private int type = 0; //读取或者设置 0表示读取，1表示设置
    private MenuItem item;
    private SocketManager manager;

    /**
     * Queue of write commands for a multi-register write. After each full acknowledgement, the
     * next entry (nowIndex + 1) is sent. When the queue is empty or finished, the success branch
     * runs and the queue resets.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;

    private int timePosition;

    /**
     * Passed to the input dialog. getPerNum sets it to 1 for rows 4 and 6 and to 10 for row 5, and
     * it starts at 0.
     */
    private int perNum = 0;
    /**
     * Stay 0 until the first read reply reaches setHint. Until then row 5 accepts only 0 to 0 V
     * and row 6 accepts only 1 to 100.
     */
    private int batLowVol, batLowpercent, batVol;//从通讯获取
    /**
     * One {6, register, value} command per adapter row, indexed the same way as the rows. The
     * value slot is overwritten in place just before each send, so an array keeps its last written
     * value.
     */
    private int[][] funset;

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key492);

        toolbar.setOnMenuItemClickListener(this);
        // The right-hand menu action triggers a full re-read through onMenuItemClick.
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        String title = getIntent().getStringExtra("title");
        // A non-empty "title" extra replaces the default title set above.
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
        // A missing extra gives 0, which selects the final else block (registers 10090 onward).
        timePosition = getIntent().getIntExtra("position",0);
        if(timePosition == 1){
            // Rows 0 and 1 both target the block's first register because they are its bit 0 and
            // bit 1. oncheck rebuilds the whole register from both rows before writing.
            funset = new int[][]{{6, 10050, 0}, {6, 10050, 0}, {6, 10051, 0},
                    {6, 10052, 0}, {6, 10054, 0}, {6, 10055, 0}, {6, 10056, 0}};
        }else if(timePosition == 2){
            funset = new int[][]{{6, 10058, 0}, {6, 10058, 0}, {6, 10059, 0},
                    {6, 10060, 0}, {6, 10062, 0}, {6, 10063, 0}, {6, 10064, 0}};
        }else if(timePosition == 3){
            funset = new int[][]{{6, 10066, 0}, {6, 10066, 0}, {6, 10067, 0},
                    {6, 10068, 0}, {6, 10070, 0}, {6, 10071, 0}, {6, 10072, 0}};
        }else if(timePosition == 4){
            funset = new int[][]{{6, 10074, 0}, {6, 10074, 0}, {6, 10075, 0},
                    {6, 10076, 0}, {6, 10078, 0}, {6, 10079, 0}, {6, 10080, 0}};
        }else if(timePosition == 5){
            funset = new int[][]{{6, 10082, 0}, {6, 10082, 0}, {6, 10083, 0},
                    {6, 10084, 0}, {6, 10086, 0}, {6, 10087, 0}, {6, 10088, 0}};
        }else {
            funset = new int[][]{{6, 10090, 0}, {6, 10090, 0}, {6, 10091, 0},
                    {6, 10092, 0}, {6, 10094, 0}, {6, 10095, 0}, {6, 10096, 0}};
        }
        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; initData replaces the data before any reply can be parsed.
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList(), this);
        int dimension = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), dimension, dimension);
        rvSetting.addItemDecoration(gridDivider);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The parse methods index rows 0 to 6 directly, so this list needs at least seven entries,
        // or get() throws IndexOutOfBoundsException.
        List<ALLSettingBean> list = SPHXConfigControl.getSettingList(SPHXConfigControl.SphxSettingEnum.SPHX_TIME_SET,this);
        usParamsetAdapter.replaceData(list);
        connetSocket();

    }

    /**
     * Creates a new SocketManager on every call, including retries from sendMsgFail. The handler
     * must be registered with onConect before connectSocket runs.
     */
    private void connetSocket(){
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // Handler() binds to the calling thread's looper, so the connect runs about 100 ms later
        // on that thread, after initData has returned.
        new Handler().postDelayed(() -> {
            manager.connectSocket();
        },100);
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Only row 0's read command is sent. Its reply is handed to one parse method, which
            // fills all seven rows.
            getData(0);
        }

        @Override
        public void connectFail() {
            // Closes the socket first, then sends the user to the Wi-Fi settings prompt.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHXTimeSetActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry callback reconnects from scratch. A successful reconnect then re-reads
            // through connectSuccess.
            MyControl.showTcpDisConnect(SPHXTimeSetActivity.this, getString(R.string.disconnet_retry), () -> {
                connetSocket();
            });
        }

        @Override
        public void sendMessage(String msg) {
            LogUtil.i("发送的消息:"+msg);
        }

        @Override
        public void receiveMessage(String msg) {
            LogUtil.i("接收的消息:"+msg);
        }

        @Override
        public void receveByteMessage(byte[] buffer) {
            if (type == 0) {
                // A frame that fails checkModbus is not parsed, but the loading dialog below is
                // still dismissed.
                if (ModbusUtil.checkModbus(buffer)) {
                    try {
                        // Chooses the parser for the same register block that funset was built
                        // from in initViews.
                        if(timePosition == 1){
                            parseMax1(buffer);
                        }else if(timePosition == 2){
                            parseMax2(buffer);
                        }else if(timePosition == 3){
                            parseMax3(buffer);
                        }else if(timePosition == 4){
                            parseMax4(buffer);
                        }else if(timePosition == 5){
                            parseMax5(buffer);
                        }else {
                            parseMax6(buffer);
                        }
                    } catch (Exception e) {
                        // Parse errors, such as a short frame or missing rows, are printed and
                        // swallowed, so Mydialog.Dismiss still runs.
                        e.printStackTrace();
                    }
                }

                Mydialog.Dismiss();
            } else {
                // In write mode, any reply that checkReceiverFull rejects shows the failure toast
                // and stops any queued writes.
                if(MaxUtil.checkReceiverFull(buffer)){
                    //写入多个情况
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
                        Mydialog.Dismiss();
                        toast(R.string.all_success);
                        nowSetItem.clear();
                        nowIndex = 0;
                    }
                }else {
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
     * Decodes block 1 (registers 10050 to 10056 plus the shared battery registers) into all seven
     * rows, then refreshes the hints and the list.
     */
    private void parseMax1(byte[] buffers){
        // All subBytes125 lookups below work on the result of removePro17, addressing registers by
        // their absolute numbers.
        byte[] buffer = RegisterParseUtil.removePro17(buffers);
        // Bit 0 of register 10050 drives row 0, and bit 1 (shift right by one, then mask) drives
        // row 1.
        int item1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10050, 0, 1)) & 0x01;
        int item2 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10050, 0, 1)) >> 1 & 0x01;
        byte[] es = MaxWifiParseUtil.subBytes125(buffer, 10051, 0, 1);
        byte[] finish = MaxWifiParseUtil.subBytes125(buffer, 10052, 0, 1);
        // The time word keeps minutes in the low byte and hours in the high byte, masked to 5
        // bits. For example, 0x0A1E gives startHour 10 and startMinute 30.
        int startMinute = MaxWifiParseUtil.obtainValueOne(es) & 0xff;
        int startHour = MaxWifiParseUtil.obtainValueOne(es) >> 8 & 0x1f;
        int endMinute = MaxWifiParseUtil.obtainValueOne(finish) & 0xff;
        int endHour = MaxWifiParseUtil.obtainValueOne(finish) >> 8 & 0x1f;

        usParamsetAdapter.getData().get(0).setValue(String.valueOf(item1));
        usParamsetAdapter.getData().get(1).setValue(String.valueOf(item2));
        // Pads single digits with a leading zero, so hour 9 and minute 5 show as "09:05".
        usParamsetAdapter.getData().get(2).setValueStr((startHour < 10 ? "0" + startHour : startHour) + ":" + (startMinute < 10 ? "0" + startMinute : startMinute));
        usParamsetAdapter.getData().get(3).setValueStr((endHour < 10 ? "0" + endHour : endHour) + ":" + (endMinute < 10 ? "0" + endMinute : endMinute));

        // A two-register value starting at 10053, shown unscaled in row 4.
        int value = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(buffer, 10053, 0, 2));
        int powerPercent = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10055, 0, 1));
        int socPercent = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10056, 0, 1));

        // Block 1 updates both value and valueStr for rows 4 to 6. The other blocks update only
        // valueStr.
        usParamsetAdapter.getData().get(4).setValue(String.valueOf(value));
        usParamsetAdapter.getData().get(4).setValueStr( String.valueOf(value));

        // Row 5 is scaled by its multiplier and formatted with one decimal place.
        usParamsetAdapter.getData().get(5).setValue(getReadValueReal(5,powerPercent));
        usParamsetAdapter.getData().get(5).setValueStr(getReadValueReal(5,powerPercent));

        usParamsetAdapter.getData().get(6).setValue(String.valueOf(socPercent));
        usParamsetAdapter.getData().get(6).setValueStr( String.valueOf(socPercent));

        // Must run after the row assignments: it sets the hints on rows 5 and 6 and refreshes the
        // shared battery limits that setInputValue checks.
        setHint(buffer);
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Same layout as parseMax1, shifted eight registers up (10058 to 10064).
     */
    private void parseMax2(byte[] buffers){
        byte[] buffer = RegisterParseUtil.removePro17(buffers);
        int item1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10058, 0, 1)) & 0x01;
        int item2 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10058, 0, 1)) >> 1 & 0x01;
        byte[] es = MaxWifiParseUtil.subBytes125(buffer, 10059, 0, 1);
        byte[] finish = MaxWifiParseUtil.subBytes125(buffer, 10060, 0, 1);
        // setHint reads register 10024 into batVol again, so this value is replaced before
        // anything uses it.
        batVol = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10024, 0, 1));
        int startMinute = MaxWifiParseUtil.obtainValueOne(es) & 0xff;
        int startHour = MaxWifiParseUtil.obtainValueOne(es) >> 8 & 0x1f;
        int endMinute = MaxWifiParseUtil.obtainValueOne(finish) & 0xff;
        int endHour = MaxWifiParseUtil.obtainValueOne(finish) >> 8 & 0x1f;

        usParamsetAdapter.getData().get(0).setValue(String.valueOf(item1));
        usParamsetAdapter.getData().get(1).setValue(String.valueOf(item2));
        usParamsetAdapter.getData().get(2).setValueStr((startHour < 10 ? "0" + startHour : startHour) + ":" + (startMinute < 10 ? "0" + startMinute : startMinute));
        usParamsetAdapter.getData().get(3).setValueStr((endHour < 10 ? "0" + endHour : endHour) + ":" + (endMinute < 10 ? "0" + endMinute : endMinute));

        int value = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(buffer, 10061, 0, 2));
        int powerPercent = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10063, 0, 1));
        int socPercent = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10064, 0, 1));

        usParamsetAdapter.getData().get(4).setValueStr(String.valueOf(value));
        usParamsetAdapter.getData().get(5).setValueStr(getReadValueReal(5,powerPercent));
        usParamsetAdapter.getData().get(6).setValueStr(String.valueOf(socPercent));

        setHint(buffer);
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Same layout as parseMax1 for the block at 10066 to 10072.
     */
    private void parseMax3(byte[] buffers){
        byte[] buffer = RegisterParseUtil.removePro17(buffers);
        int item1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10066, 0, 1)) & 0x01;
        int item2 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10066, 0, 1)) >> 1 & 0x01;
        byte[] es = MaxWifiParseUtil.subBytes125(buffer, 10067, 0, 1);
        byte[] finish = MaxWifiParseUtil.subBytes125(buffer, 10068, 0, 1);
        batVol = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10024, 0, 1));
        int startMinute = MaxWifiParseUtil.obtainValueOne(es) & 0xff;
        int startHour = MaxWifiParseUtil.obtainValueOne(es) >> 8 & 0x1f;
        int endMinute = MaxWifiParseUtil.obtainValueOne(finish) & 0xff;
        int endHour = MaxWifiParseUtil.obtainValueOne(finish) >> 8 & 0x1f;

        usParamsetAdapter.getData().get(0).setValue(String.valueOf(item1));
        usParamsetAdapter.getData().get(1).setValue(String.valueOf(item2));
        usParamsetAdapter.getData().get(2).setValueStr((startHour < 10 ? "0" + startHour : startHour) + ":" + (startMinute < 10 ? "0" + startMinute : startMinute));
        usParamsetAdapter.getData().get(3).setValueStr((endHour < 10 ? "0" + endHour : endHour) + ":" + (endMinute < 10 ? "0" + endMinute : endMinute));

        int value = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(buffer, 10069, 0, 2));
        int powerPercent = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10071, 0, 1));
        int socPercent = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10072, 0, 1));

        usParamsetAdapter.getData().get(4).setValueStr(String.valueOf(value));
        usParamsetAdapter.getData().get(5).setValueStr(getReadValueReal(5,powerPercent));
        usParamsetAdapter.getData().get(6).setValueStr(String.valueOf(socPercent));

        setHint(buffer);
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Same layout as parseMax1 for the block at 10074 to 10080.
     */
    private void parseMax4(byte[] buffers){
        byte[] buffer = RegisterParseUtil.removePro17(buffers);
        int item1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10074, 0, 1)) & 0x01;
        int item2 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10074, 0, 1)) >> 1 & 0x01;
        byte[] es = MaxWifiParseUtil.subBytes125(buffer, 10075, 0, 1);
        byte[] finish = MaxWifiParseUtil.subBytes125(buffer, 10076, 0, 1);
        batVol = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10024, 0, 1));
        int startMinute = MaxWifiParseUtil.obtainValueOne(es) & 0xff;
        int startHour = MaxWifiParseUtil.obtainValueOne(es) >> 8 & 0x1f;
        int endMinute = MaxWifiParseUtil.obtainValueOne(finish) & 0xff;
        int endHour = MaxWifiParseUtil.obtainValueOne(finish) >> 8 & 0x1f;

        usParamsetAdapter.getData().get(0).setValue(String.valueOf(item1));
        usParamsetAdapter.getData().get(1).setValue(String.valueOf(item2));
        usParamsetAdapter.getData().get(2).setValueStr((startHour < 10 ? "0" + startHour : startHour) + ":" + (startMinute < 10 ? "0" + startMinute : startMinute));
        usParamsetAdapter.getData().get(3).setValueStr((endHour < 10 ? "0" + endHour : endHour) + ":" + (endMinute < 10 ? "0" + endMinute : endMinute));

        int value = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(buffer, 10077, 0, 2));
        int powerPercent = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10079, 0, 1));
        int socPercent = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10080, 0, 1));

        usParamsetAdapter.getData().get(4).setValueStr(String.valueOf(value));
        usParamsetAdapter.getData().get(5).setValueStr(getReadValueReal(5,powerPercent));
        usParamsetAdapter.getData().get(6).setValueStr(String.valueOf(socPercent));

        setHint(buffer);
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Same layout as parseMax1 for the block at 10082 to 10088.
     */
    private void parseMax5(byte[] buffers){
        byte[] buffer = RegisterParseUtil.removePro17(buffers);
        int item1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10082, 0, 1)) & 0x01;
        int item2 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10082, 0, 1)) >> 1 & 0x01;
        byte[] es = MaxWifiParseUtil.subBytes125(buffer, 10083, 0, 1);
        byte[] finish = MaxWifiParseUtil.subBytes125(buffer, 10084, 0, 1);
        batVol = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10024, 0, 1));
        int startMinute = MaxWifiParseUtil.obtainValueOne(es) & 0xff;
        int startHour = MaxWifiParseUtil.obtainValueOne(es) >> 8 & 0x1f;
        int endMinute = MaxWifiParseUtil.obtainValueOne(finish) & 0xff;
        int endHour = MaxWifiParseUtil.obtainValueOne(finish) >> 8 & 0x1f;

        usParamsetAdapter.getData().get(0).setValue(String.valueOf(item1));
        usParamsetAdapter.getData().get(1).setValue(String.valueOf(item2));
        usParamsetAdapter.getData().get(2).setValueStr((startHour < 10 ? "0" + startHour : startHour) + ":" + (startMinute < 10 ? "0" + startMinute : startMinute));
        usParamsetAdapter.getData().get(3).setValueStr((endHour < 10 ? "0" + endHour : endHour) + ":" + (endMinute < 10 ? "0" + endMinute : endMinute));

        int value = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(buffer, 10085, 0, 2));
        int powerPercent = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10087, 0, 1));
        int socPercent = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10088, 0, 1));

        usParamsetAdapter.getData().get(4).setValueStr(String.valueOf(value));
        usParamsetAdapter.getData().get(5).setValueStr(getReadValueReal(5,powerPercent));
        usParamsetAdapter.getData().get(6).setValueStr(String.valueOf(socPercent));

        setHint(buffer);
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Same layout as parseMax1 for the block at 10090 to 10096. This block also handles any
     * unmatched position.
     */
    private void parseMax6(byte[] buffers){
        byte[] buffer = RegisterParseUtil.removePro17(buffers);
        int item1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10090, 0, 1)) & 0x01;
        int item2 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10090, 0, 1)) >> 1 & 0x01;
        byte[] es = MaxWifiParseUtil.subBytes125(buffer, 10091, 0, 1);
        byte[] finish = MaxWifiParseUtil.subBytes125(buffer, 10092, 0, 1);
        batVol = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10024, 0, 1));
        int startMinute = MaxWifiParseUtil.obtainValueOne(es) & 0xff;
        int startHour = MaxWifiParseUtil.obtainValueOne(es) >> 8 & 0x1f;
        int endMinute = MaxWifiParseUtil.obtainValueOne(finish) & 0xff;
        int endHour = MaxWifiParseUtil.obtainValueOne(finish) >> 8 & 0x1f;

        usParamsetAdapter.getData().get(0).setValue(String.valueOf(item1));
        usParamsetAdapter.getData().get(1).setValue(String.valueOf(item2));
        usParamsetAdapter.getData().get(2).setValueStr((startHour < 10 ? "0" + startHour : startHour) + ":" + (startMinute < 10 ? "0" + startMinute : startMinute));
        usParamsetAdapter.getData().get(3).setValueStr((endHour < 10 ? "0" + endHour : endHour) + ":" + (endMinute < 10 ? "0" + endMinute : endMinute));

        int value = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(buffer, 10093, 0, 2));
        int powerPercent = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10095, 0, 1));
        int socPercent = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10096, 0, 1));

        usParamsetAdapter.getData().get(4).setValueStr(String.valueOf(value));
        usParamsetAdapter.getData().get(5).setValueStr(getReadValueReal(5,powerPercent));
        usParamsetAdapter.getData().get(6).setValueStr(String.valueOf(socPercent));

        setHint(buffer);
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the battery limits from registers 10019, 10022 and 10024 and turns them into range
     * hints. Voltages are in tenths, so raw 480 shows as 48.0 V. A raw percent of 10 gives the
     * hint "11~100%".
     */
    private void setHint(byte[] buffer){
        batLowpercent = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10019, 0, 1));
        batLowVol = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10022, 0, 1));
        batVol = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 10024, 0, 1));
        usParamsetAdapter.getData().get(5).setHint(getString(R.string.android_key3048) + ":" + batLowVol / 10.0f+"~" + batVol / 10.0f+"V");
        usParamsetAdapter.getData().get(6).setHint(getString(R.string.android_key3048) + ":" + (batLowpercent+1) + "~100%");
    }

    /**
     * Opens a 24-hour picker that starts at 00:00, not at the current row value. Only rows 2 and 3
     * reach this method.
     */
    private void setTime(final int pos) {
        new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                type = 1;
                int[] is = funset[pos];
                // Packs the time in the same hour-high, minute-low layout the parsers decode. For
                // example, 14:05 becomes (14 << 8) + 5 = 3589.
                is[2] = (hourOfDay << 8) + minute;
                manager.sendMsg(is);
                // The row is updated as soon as the command is sent, before any acknowledgement.
                // Any pos other than 2 updates row 3.
                if(pos == 2){
                    usParamsetAdapter.getData().get(2).setValueStr((hourOfDay < 10 ? "0" + hourOfDay : hourOfDay) + ":" + (minute < 10 ? "0" + minute : minute));
                }else {
                    usParamsetAdapter.getData().get(3).setValueStr((hourOfDay < 10 ? "0" + hourOfDay : hourOfDay) + ":" + (minute < 10 ? "0" + minute : minute));
                }
                usParamsetAdapter.notifyDataSetChanged();
            }
        }, 0, 0, true).show();
    }

    /**
     * Multiplies the raw value by the row's multiplier and formats it with one decimal in the
     * default locale. For example, 55 with a multiplier of 0.1 gives "5.5".
     */
    public String getReadValueReal(int pos, int value) {
        return String.format("%.1f", Float.valueOf(value * usParamsetAdapter.getData().get(pos).getMul()));
    }

    /**
     * Switches to read mode and sends the read command stored on row pos. If the list has no such
     * row, nothing is sent and the mode change still applies.
     */
    private void getData(int pos) {
        type = 0;
        currentPos = pos;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > pos) {
            int[] funs = data.get(pos).getFuns();
            manager.sendMsg(funs);
        }

    }

    /**
     * Always reports the click as handled. Only the right action starts a re-read.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.right_action) {
            getData(0);
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean settingBean = usParamsetAdapter.getData().get(position);
        final String title = settingBean.getTitle();
        final String hint = settingBean.getHint();
        switch (position) {
            case 2:
            case 3:
                setTime(position);
                break;
            case 5:
            case 6:
            case 4:
                setInputValue(position,title,hint);
                break;
        }
    }

    /**
     * Writes the switch register for rows 0 and 1. It stores the new state on the tapped row, then
     * combines both rows into one register value.
     */
    @Override
    public void oncheck(boolean isCheck, int position) {
        ALLSettingBean settingBean = usParamsetAdapter.getData().get(position);
        usParamsetAdapter.getData().get(position).setValue(String.valueOf(isCheck ? 1 : 0));
        // Rows 0 and 1 must hold integer strings here, or Integer.parseInt throws
        // NumberFormatException.
        int value1 = Integer.parseInt(usParamsetAdapter.getData().get(0).getValue());
        int value2 = Integer.parseInt(usParamsetAdapter.getData().get(1).getValue());

        usParamsetAdapter.notifyDataSetChanged();

        type = 1;
        int[] funset = this.funset[position];
        // Bit 0 comes from row 0 and bit 1 from row 1. For example, checking row 0 while row 1
        // holds 1 gives 1 + (1 << 1) = 3.
        if(position == 0){
            funset[2] = ((isCheck?1:0)) + (value2<<1);
        }else {
            funset[2] = (value1) + ((isCheck?1:0)<<1);
        }
        manager.sendMsg(funset);
    }

    /**
     * Asks for a number for rows 4 to 6, checks it against that row's range, updates the row, and
     * writes the value converted back to raw units.
     */
    private void setInputValue(final int position,String title,String hint) {
        // Must run before the dialog opens, because perNum is read when the dialog is built.
        getPerNum(position);
        CircleDialogUtils.showSPHInputValueDialog(this,title, hint, "", perNum, text -> {
            // Double.parseDouble throws NumberFormatException if the text is not a number.
            double value = Double.parseDouble(text);
            String str = "" + text;
            if (position == 4) {
                // Row 4 accepts 0 to 10000. Rows 5 and 6 use the limits that setHint last read.
                if (value < 0 || value > 10000) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            }
            if (position == 5) {
                // The bounds are in volts. With batLowVol 480 and batVol 580, only 48.0 to 58.0
                // passes.
                if (value < batLowVol / 10.0f || value > batVol / 10.0f) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            }
            if (position == 6) {
                if (value < (batLowpercent+1) || value > 100) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            }
            // The row shows the entered value before the device replies. A failed write only
            // toasts and leaves the entry in place.
            usParamsetAdapter.getData().get(position).setValueStr(str);
            usParamsetAdapter.getData().get(position).setValue(String.valueOf(value));
            usParamsetAdapter.notifyDataSetChanged();

            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > position) {
                ALLSettingBean bean = data.get(position);
                type = 1;
                int[] funcs = funset[position];
                // Converts to raw units by dividing by the row multiplier. For example, 52.5 with
                // a multiplier of 0.1 gives 525.
                funcs[2] = (getWriteValueReal(Double.parseDouble(text), bean.getMul()));
                manager.sendMsg(funcs);
            }

        });
    }

    /**
     * Other positions leave perNum at whatever it was last set to.
     */
    private void getPerNum(int position) {
        switch (position) {
            case 6:
            case 4:
                perNum = 1;
                break;
            case 5:
                perNum = 10;
                break;
        }
    }

    /**
     * Divides through Arith.div and rounds to the nearest integer. For example, 52.5 / 0.1 = 525,
     * and a pow of 1 returns the value rounded.
     */
    public int getWriteValueReal(double value, float pow) {
        try {
            Double div = Arith.div(value, pow);
            return (int) (Math.round(div));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the division throws. The fallback truncates instead of scaling, so
        // 52.5 becomes 52.
        return (int) value;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the socket opened in connetSocket, after the superclass teardown.
        manager.disConnectSocket();
    }



    /**
     * Reuses the layout file that supplies the toolbar, title and settings list bound above.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }
}
