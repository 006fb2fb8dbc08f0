/*
 * Reads and edits three on/off time slots on a device over a socket, using one of two register
 * blocks picked by the "position" intent extra (0 selects 1080–1088, any other value 1100–1108).
 * Once the socket connects, getData sends one read of registers 1000–1124, and parseMaxGrid or
 * parseMaxBat turns the reply into three time ranges and three switch states. Time-picker and
 * switch edits build a queue of single-register writes in nowSetItem; receveByteMessage sends them
 * one at a time, moving on after each full reply. The shared type field tells that handler whether
 * a read or a write sequence is in flight, so it is set before every send.
 */
package com.welbedex.shinetools.module.localbox.sphup.second;

import android.app.TimePickerDialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置 时间
 */

public class SPHUPTimeSetGridActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;

    //0 读取数据，1 设置
    private int type = 0;

    /**
     * Read request: Modbus function 3 over registers 1000 to 1124. The range covers both slot
     * blocks, so the same request serves either posType.
     */
    private int[] funs = {3, 1000, 1124};

    private MenuItem item;


    /**
     * 设置的类型
     * 0 电网优先
     * 1 电池优先
     */
    private int posType;

    /**
     * Write templates {function 6, register, value} for the chosen block. Rows 0–5 are start/end
     * register pairs for slots 1–3, and rows 6–8 are the slots' switch registers. Rows get their
     * value written in place and are then queued, so the queue holds these same arrays.
     */
    private int[][] funset;

    /**
     * Pending writes, sent in list order. nowIndex points at the one whose reply is awaited, and
     * both are reset when the sequence finishes or fails.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;


    private SocketManager manager;

    /**
     * Set by onPause so that onResume knows the socket was closed and must be opened again.
     */
    private boolean toOhterSetting = false;//跳转到其他页面

    @Override
    protected int getContentView() {
        return R.layout.activity_shpup_time_set;
    }

    @Override
    protected void initViews() {

        initToobar(toolbar);

        toolbar.setOnMenuItemClickListener(this);
        // The right action in this menu re-reads the registers through onMenuItemClick.
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);


        toolbar.setOnMenuItemClickListener(this);
        tvTitle.setText(R.string.m210电网优先);
        // An optional "title" extra replaces the default title text.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        // Value 0 selects the first register block below; any other value selects the second.
        posType = getIntent().getIntExtra("position", 0);


        textTime1 = findViewById(R.id.tvTimer1);
        textTime1.setOnClickListener(this);
        switch1 = findViewById(R.id.sw_switch1);
        switch1.setOnCheckedChangeListener(this);

        textTime2 = findViewById(R.id.tvTimer2);
        textTime2.setOnClickListener(this);
        switch2 = findViewById(R.id.sw_switch2);
        switch2.setOnCheckedChangeListener(this);

        textTime3 = findViewById(R.id.tvTimer3);
        textTime3.setOnClickListener(this);
        switch3 = findViewById(R.id.sw_switch3);
        switch3.setOnCheckedChangeListener(this);


        textTitle1 = findViewById(R.id.textTimeSetActivityTitle1);
        textTitle1.setText(getString(R.string.sphx_time_slot) + " 1");

        textTitle2 = findViewById(R.id.textTimeSetActivityTitle2);
        textTitle2.setText(getString(R.string.sphx_time_slot) + " 2");

        textTitle3 = findViewById(R.id.textTimeSetActivityTitle3);
        textTitle3.setText(getString(R.string.sphx_time_slot) + " 3");

        // Row order matters: the click, picker and switch code index rows by slot. For example,
        // slot 2 uses rows 2, 3 and 7, which are registers 1083, 1084 and 1085 in this block.
        if (posType == 0) {//电网优先
            funset = new int[][]{
                    {6, 1080, 0},
                    {6, 1081, 0},
                    {6, 1083, 0},
                    {6, 1084, 0},
                    {6, 1086, 0},
                    {6, 1087, 0},

                    {6, 1082, 0},
                    {6, 1085, 0},
                    {6, 1088, 0},
            };
        } else {//电池优先
            funset = new int[][]{
                    {6, 1100, 0},
                    {6, 1101, 0},
                    {6, 1103, 0},
                    {6, 1104, 0},
                    {6, 1106, 0},
                    {6, 1107, 0},

                    {6, 1102, 0},
                    {6, 1105, 0},
                    {6, 1108, 0},
            };
        }

    }

    @Override
    protected void initData() {

        // Nothing is requested here; the first read is sent from connectSuccess once the socket is
        // up.
        connetSocket();
    }


    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {

            // Every successful connect, including reconnects after a pause or a retry, starts with
            // a fresh read of the slots.
            getData();
        }

        @Override
        public void connectFail() {

            // On a failed connect the socket is closed and the user is pointed to Wi-Fi settings.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHUPTimeSetGridActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();

            // The retry callback builds a new manager through connetSocket rather than reusing the
            // closed one.
            MyControl.showTcpDisConnect(SPHUPTimeSetGridActivity.this, getString(R.string.disconnet_retry), () -> {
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
        public void receveByteMessage(byte[] data) {
            // type 0 means the range read. Only a reply that passes the Modbus check is parsed and
            // closes the dialog; any other reply is ignored.
            if (type == 0) {
                if (ModbusUtil.checkModbus(data)) {
                    if (posType == 0) {
                        parseMaxGrid(data);
                    } else {
                        parseMaxBat(data);
                    }
                    Mydialog.Dismiss();
                }
            } else {
                // type 1 means a write sequence. Each full reply sends the next queued write.
                // After the last one (nowIndex == size - 1) the queue is reset and a toast is
                // shown, so a three-write queue needs three good replies. A reply that fails the
                // check drops the rest of the queue.
                if (MaxUtil.checkReceiverFull(data)) {
                    if (nowIndex < nowSetItem.size() - 1) {
                        nowIndex++;
                        manager.sendMsg(nowSetItem.get(nowIndex));
                    } else {
                        nowSetItem.clear();

                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                    }
                } else {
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

    private void connetSocket() {
        // A new SocketManager is made on each call, so a reconnect never reuses the disconnected
        // instance.
        manager = new SocketManager(this);
        manager.onConect(connectHandler);

        // The connect runs 100 ms after the handler is registered, not at once.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    TextView textTime1, textTime2, textTime3;
    Switch switch1, switch2, switch3;
    TextView textTitle1, textTitle2, textTitle3;

    /**
     * Last known state per slot: switch value (0 or 1) and raw start/end register words. Toggling
     * a switch writes these back so that the slot's times are sent again unchanged.
     */
    private int getCheck1, getCheck2, getCheck3;
    private int getStartTime1, getEndTime1;
    private int getStartTime2, getEndTime2;
    private int getStartTime3, getEndTime3;

    /**
     * @param data 电网优先
     */
    private void parseMaxGrid(byte[] data) {

        // The reply goes through removePro17 before any register is taken out of it with
        // subBytes125.
        data = RegisterParseUtil.removePro17(data);

        //开关
        int check1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 1082, 0, 1));
        // Only the value 1 checks the switch; any other value unchecks it. Because setChecked runs
        // from code here, onCheckedChanged fires, but its isPressed guard stops it from writing.
        if (check1 == 1) {
            switch1.setChecked(true);
        } else {
            switch1.setChecked(false);
        }

        //时间
        byte[] time1Start = MaxWifiParseUtil.subBytes125(data, 1080, 0, 1);
        byte[] time1End = MaxWifiParseUtil.subBytes125(data, 1081, 0, 1);

        // Each time word holds the hour in the high byte and the minute in the low byte. For 3614
        // (0x0E1E): minute = 0x1E = 30, and hour = 0x0E & 0x1F = 14, shown as "14:30". The 0x1f
        // mask limits hours to 0–31.
        int startMinute1 = MaxWifiParseUtil.obtainValueOne(time1Start) & 0x00ff;
        int startHourse1 = (MaxWifiParseUtil.obtainValueOne(time1Start) >> 8) & 0x001f;

        int endMinute1 = MaxWifiParseUtil.obtainValueOne(time1End) & 0x00ff;
        int endHourse1 = (MaxWifiParseUtil.obtainValueOne(time1End) >> 8) & 0x001f;

        // Values below 10 get a leading zero, so 9 hours and 5 minutes becomes "09:05".
        String startTimeStr1 = (startHourse1 < 10 ? "0" + startHourse1 : startHourse1) + ":" +
                (startMinute1 < 10 ? "0" + startMinute1 : startMinute1);

        String endTimeStr1 = (endHourse1 < 10 ? "0" + endHourse1 : endHourse1) + ":" +
                (endMinute1 < 10 ? "0" + endMinute1 : endMinute1);


        textTime1.setText(startTimeStr1 + "~" + endTimeStr1);


        //开关
        int check2 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 1085, 0, 1));
        if (check2 == 1) {
            switch2.setChecked(true);
        } else {
            switch2.setChecked(false);
        }

        //时间
        byte[] time2Start = MaxWifiParseUtil.subBytes125(data, 1083, 0, 1);
        byte[] time2End = MaxWifiParseUtil.subBytes125(data, 1084, 0, 1);

        int startMinute2 = MaxWifiParseUtil.obtainValueOne(time2Start) & 0x00ff;
        int startHourse2 = (MaxWifiParseUtil.obtainValueOne(time2Start) >> 8) & 0x001f;

        int endMinute2 = MaxWifiParseUtil.obtainValueOne(time2End) & 0x00ff;
        int endHourse2 = (MaxWifiParseUtil.obtainValueOne(time2End) >> 8) & 0x001f;

        String startTimeStr2 = (startHourse2 < 10 ? "0" + startHourse2 : startHourse2) + ":" +
                (startMinute2 < 10 ? "0" + startMinute2 : startMinute2);

        String endTimeStr2 = (endHourse2 < 10 ? "0" + endHourse2 : endHourse2) + ":" +
                (endMinute2 < 10 ? "0" + endMinute2 : endMinute2);


        textTime2.setText(startTimeStr2 + "~" + endTimeStr2);

        //开关
        int check3 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 1088, 0, 1));
        if (check3 == 1) {
            switch3.setChecked(true);
        } else {
            switch3.setChecked(false);
        }

        //时间
        byte[] time3Start = MaxWifiParseUtil.subBytes125(data, 1086, 0, 1);
        byte[] time3End = MaxWifiParseUtil.subBytes125(data, 1087, 0, 1);

        int startMinute3 = MaxWifiParseUtil.obtainValueOne(time3Start) & 0x00ff;
        int startHourse3 = (MaxWifiParseUtil.obtainValueOne(time3Start) >> 8) & 0x001f;

        int endMinute3 = MaxWifiParseUtil.obtainValueOne(time3End) & 0x00ff;
        int endHourse3 = (MaxWifiParseUtil.obtainValueOne(time3End) >> 8) & 0x001f;

        String startTimeStr3 = (startHourse3 < 10 ? "0" + startHourse3 : startHourse3) + ":" +
                (startMinute3 < 10 ? "0" + startMinute3 : startMinute3);

        String endTimeStr3 = (endHourse3 < 10 ? "0" + endHourse3 : endHourse3) + ":" +
                (endMinute3 < 10 ? "0" + endMinute3 : endMinute3);


        textTime3.setText(startTimeStr3 + "~" + endTimeStr3);

        // The raw words are cached rather than the split hour and minute, so onCheckedChanged can
        // write them back exactly.
        getCheck1 = check1;
        getCheck2 = check2;
        getCheck3=check3;

        getStartTime1 = MaxWifiParseUtil.obtainValueOne(time1Start);
        getEndTime1 = MaxWifiParseUtil.obtainValueOne(time1End);

        getStartTime2 = MaxWifiParseUtil.obtainValueOne(time2Start);
        getEndTime2 = MaxWifiParseUtil.obtainValueOne(time2End);

        getStartTime3 = MaxWifiParseUtil.obtainValueOne(time3Start);
        getEndTime3 = MaxWifiParseUtil.obtainValueOne(time3End);


    }

    /**
     * @param data 解析电池优先
     */
    private void parseMaxBat(byte[] data) {

        // Same decoding as parseMaxGrid but on the second block: starts at 1100/1103/1106, ends at
        // 1101/1104/1107, switches at 1102/1105/1108.
        data = RegisterParseUtil.removePro17(data);

        //开关
        int check1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 1102, 0, 1));
        // Only 1 counts as on; setChecked here is filtered out by the isPressed guard in
        // onCheckedChanged.
        if (check1 == 1) {
            switch1.setChecked(true);
        } else {
            switch1.setChecked(false);
        }

        //时间
        byte[] time1Start = MaxWifiParseUtil.subBytes125(data, 1100, 0, 1);
        byte[] time1End = MaxWifiParseUtil.subBytes125(data, 1101, 0, 1);

        // Low byte is the minute and high byte masked to five bits is the hour, as in
        // parseMaxGrid.
        int startMinute1 = MaxWifiParseUtil.obtainValueOne(time1Start) & 0x00ff;
        int startHourse1 = (MaxWifiParseUtil.obtainValueOne(time1Start) >> 8) & 0x001f;

        int endMinute1 = MaxWifiParseUtil.obtainValueOne(time1End) & 0x00ff;
        int endHourse1 = (MaxWifiParseUtil.obtainValueOne(time1End) >> 8) & 0x001f;

        String startTimeStr1 = (startHourse1 < 10 ? "0" + startHourse1 : startHourse1) + ":" +
                (startMinute1 < 10 ? "0" + startMinute1 : startMinute1);

        String endTimeStr1 = (endHourse1 < 10 ? "0" + endHourse1 : endHourse1) + ":" +
                (endMinute1 < 10 ? "0" + endMinute1 : endMinute1);


        textTime1.setText(startTimeStr1 + "~" + endTimeStr1);


        //开关
        int check2 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 1105, 0, 1));
        if (check2 == 1) {
            switch2.setChecked(true);
        } else {
            switch2.setChecked(false);
        }

        //时间
        byte[] time2Start = MaxWifiParseUtil.subBytes125(data, 1103, 0, 1);
        byte[] time2End = MaxWifiParseUtil.subBytes125(data, 1104, 0, 1);

        int startMinute2 = MaxWifiParseUtil.obtainValueOne(time2Start) & 0x00ff;
        int startHourse2 = (MaxWifiParseUtil.obtainValueOne(time2Start) >> 8) & 0x001f;

        int endMinute2 = MaxWifiParseUtil.obtainValueOne(time2End) & 0x00ff;
        int endHourse2 = (MaxWifiParseUtil.obtainValueOne(time2End) >> 8) & 0x001f;

        String startTimeStr2 = (startHourse2 < 10 ? "0" + startHourse2 : startHourse2) + ":" +
                (startMinute2 < 10 ? "0" + startMinute2 : startMinute2);

        String endTimeStr2 = (endHourse2 < 10 ? "0" + endHourse2 : endHourse2) + ":" +
                (endMinute2 < 10 ? "0" + endMinute2 : endMinute2);


        textTime2.setText(startTimeStr2 + "~" + endTimeStr2);

        //开关
        int check3 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 1108, 0, 1));
        if (check3 == 1) {
            switch3.setChecked(true);
        } else {
            switch3.setChecked(false);
        }

        //时间
        byte[] time3Start = MaxWifiParseUtil.subBytes125(data, 1106, 0, 1);
        byte[] time3End = MaxWifiParseUtil.subBytes125(data, 1107, 0, 1);

        int startMinute3 = MaxWifiParseUtil.obtainValueOne(time3Start) & 0x00ff;
        int startHourse3 = (MaxWifiParseUtil.obtainValueOne(time3Start) >> 8) & 0x001f;

        int endMinute3 = MaxWifiParseUtil.obtainValueOne(time3End) & 0x00ff;
        int endHourse3 = (MaxWifiParseUtil.obtainValueOne(time3End) >> 8) & 0x001f;

        String startTimeStr3 = (startHourse3 < 10 ? "0" + startHourse3 : startHourse3) + ":" +
                (startMinute3 < 10 ? "0" + startMinute3 : startMinute3);

        String endTimeStr3 = (endHourse3 < 10 ? "0" + endHourse3 : endHourse3) + ":" +
                (endMinute3 < 10 ? "0" + endMinute3 : endMinute3);


        textTime3.setText(startTimeStr3 + "~" + endTimeStr3);


        // The cached values feed later switch writes for the battery block in the same way as for
        // the grid block.
        getCheck1 = check1;
        getCheck2 = check2;
        getCheck3=check3;

        getStartTime1 = MaxWifiParseUtil.obtainValueOne(time1Start);
        getEndTime1 = MaxWifiParseUtil.obtainValueOne(time1End);

        getStartTime2 = MaxWifiParseUtil.obtainValueOne(time2Start);
        getEndTime2 = MaxWifiParseUtil.obtainValueOne(time2End);

        getStartTime3 = MaxWifiParseUtil.obtainValueOne(time3Start);
        getEndTime3 = MaxWifiParseUtil.obtainValueOne(time3End);


    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // The right action only re-reads; it never sends queued writes.
        if (id == R.id.right_action) {
            getData();
        }

        return true;
    }

    private void getData() {
        // type must be 0 before this send so that receveByteMessage parses the reply instead of
        // treating it as a write acknowledgement.
        type = 0;

        manager.sendMsg(funs);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is false on first start, so the first resume does not open a second connection
        // next to the one from initData.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        toOhterSetting = true;

        // The socket is closed whenever the screen leaves the foreground and reopened in onResume.
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onClick(View v) {
        // Each time field passes the funset row of its slot's start register: 0, 2 or 4.
        if (v == textTime1) {
            setStartTime(0);
        } else if (v == textTime2) {
            setStartTime(2);
        } else if (v == textTime3) {
            setStartTime(4);
        }
    }

    private void setStartTime(final int pos) {
        // The picker always opens at 00:00 in 24-hour mode, not at the slot's current time.
        final TimePickerDialog pickerDialog = new TimePickerDialog(
                mContext,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String startTimeStr = (hourOfDay < 10 ? "0" + hourOfDay : hourOfDay) + ":" +
                                (minute < 10 ? "0" + minute : minute);

                        // The start write is only queued here. Nothing is sent until the end time
                        // is also picked, so closing the second picker sends nothing.
                        type = 1;

                        nowSetItem.clear();
                        int[] item = funset[pos];
                        // Packs the hour into the high byte, the reverse of the parse masks. For
                        // example, 14:30 gives (14 << 8) + 30 = 3614.
                        int time = (hourOfDay << 8) + minute;
                        item[2] = time;
                        nowSetItem.add(item);

                        // pos + 1 is the row of the matching end register: 1, 3 or 5.
                        setEndTime(pos + 1, startTimeStr, time);


                    }
                },
                0, 0, true);
        pickerDialog.show();

    }

    /**
     * pos  结束时间对应的索引
     */
    private void setEndTime(final int pos, final String start,int setStartTime) {

        // pos is 1, 3 or 5 here. The slot's switch row (6, 7 or 8) is queued with its cached
        // state, so the slot's switch is written again with its last known value.
        final TimePickerDialog pickerDialog = new TimePickerDialog(
                mContext,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        type = 1;

                        int[] item = funset[pos];
                        // checkItem starts as row 0, and each of the three pos branches replaces
                        // it with the slot's switch row.
                        int[] checkItem=funset[0];

                        int time = (hourOfDay << 8) + minute;
                        item[2] = time;
                        nowSetItem.add(item);

                        if (pos==1) {
                            textTime1.setText(start + " ~ " + (hourOfDay < 10 ? "0" + hourOfDay : hourOfDay) + ":" +
                                    (minute < 10 ? "0" + minute : minute));
                            // The new raw start and end words are cached so that a later switch
                            // toggle writes these times, not stale ones.
                            getStartTime1 = setStartTime;
                            getEndTime1 = time;
                            checkItem=funset[6];
                            checkItem[2]=getCheck1;
                        }
                        else if (pos==3) {
                            textTime2.setText(start + " ~ " + (hourOfDay < 10 ? "0" + hourOfDay : hourOfDay) + ":" +
                                    (minute < 10 ? "0" + minute : minute));
                            getStartTime2 = setStartTime;
                            getEndTime2 = time;
                            checkItem=funset[7];
                            checkItem[2]=getCheck2;
                        }
                        else if (pos==5) {
                            textTime3.setText(start + " ~ " + (hourOfDay < 10 ? "0" + hourOfDay : hourOfDay) + ":" +
                                    (minute < 10 ? "0" + minute : minute));
                            getStartTime3 = setStartTime;
                            getEndTime3 = time;
                            checkItem=funset[8];
                            checkItem[2]=getCheck3;
                        }

                        // The queue now holds start, end and switch, three writes in all. Only the
                        // first is sent here; receveByteMessage sends the other two as each reply
                        // arrives.
                        nowSetItem.add(checkItem);
                        nowIndex = 0;
                        manager.sendMsg(nowSetItem.get(nowIndex));

                    }
                },
                0, 0, true);
        pickerDialog.show();

    }


    @Override
    public void onCheckedChanged(CompoundButton swtich, boolean isChecked) {

        // isPressed is true only while the user is touching the switch, so setChecked calls made
        // during parsing send no writes.
        if (swtich.isPressed()) {

            type = 1;

            nowSetItem.clear();

            // Placeholder values only; each of the three switches wired in initViews replaces all
            // three arrays below.
            int[] switchItem = {6, 1082, 1};
            int[] startItem = {6, 1080, 1};
            int[] endItem = {6, 1081, 1};

            if (swtich == switch1) {
                startItem = funset[0];
                // Start and end are sent again from the cached raw words, so the whole slot is
                // written along with the new switch value.
                startItem[2] = getStartTime1;
                endItem = funset[1];
                endItem[2] = getEndTime1;
                switchItem = funset[6];
                switchItem[2] = isChecked ? 1 : 0;
                // The cached switch state is updated so a later time edit on this slot writes the
                // new value.
                this.getCheck1=isChecked?1:0;

            } else if (swtich == switch2) {
                startItem = funset[2];
                startItem[2] = getStartTime2;
                endItem = funset[3];
                endItem[2] = getEndTime2;
                switchItem = funset[7];
                switchItem[2] = isChecked ? 1 : 0;
                getCheck2=isChecked?1:0;
            }
            else  if (swtich == switch3) {
                startItem = funset[4];
                startItem[2] = getStartTime3;
                endItem = funset[5];
                endItem[2] = getEndTime3;
                switchItem = funset[8];
                switchItem[2] = isChecked ? 1 : 0;
                getCheck3 = isChecked ? 1 : 0;
            }

            // Writes go in the order start, end, switch. For example, turning switch 2 on in the
            // first block writes the cached words to 1083 and 1084, then 1 to 1085.
            nowSetItem.add(startItem);
            nowSetItem.add(endItem);
            nowSetItem.add(switchItem);

            nowIndex = 0;
            // Only the first write is sent here; the reply handler sends the rest in order and
            // resets nowIndex when done.
            manager.sendMsg(nowSetItem.get(nowIndex));
        }
    }
}
