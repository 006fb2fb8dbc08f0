/*
 * Shows and edits six daily time slots on a device reached through SocketManager, where each slot
 * has a start time, an end time and an on/off flag. Once the socket connects, a single read
 * request is sent, and the reply is decoded into the six slot rows by one of two parse methods.
 * Which method runs, and which register table the writes use, depends on the intent's "position"
 * extra. Edits from the time pickers or the switches queue three write rows: start, end and flag.
 * These are sent one at a time, and each is sent only after the previous reply passes
 * MaxUtil.checkReceiverFull. The shared field type tells the receive callback whether a reply
 * belongs to the read or to the write queue.
 */
package com.welbedex.shinetools.module.localbox.sphup.up3k;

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

public class SPHUP3TimeSetActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Each slot N pairs a clickable text view showing "HH:MM~HH:MM" with a switch for its flag;
     * slot 1 uses textTime1/switch1, and so on up to slot 6.
     */
    private TextView textTime1;
    private Switch switch1;

    private TextView textTime2;
    private Switch switch2;

    private TextView textTime3;
    private Switch switch3;


    private TextView textTime4;
    private Switch switch4;

    private TextView textTime5;
    private Switch switch5;

    private TextView textTime6;
    private Switch switch6;


    /**
     * Header labels for the six slot rows; initViews sets them to the shared slot string followed
     * by the slot number.
     */
    private TextView textTitle1;
    private TextView textTitle2;
    private TextView textTitle3;
    private TextView textTitle4;
    private TextView textTitle5;
    private TextView textTitle6;

    /**
     * Created again by every connetSocket call, so after a pause and resume it refers to the new
     * connection.
     */
    private SocketManager manager;
    private int type = 0;//0读取数据，1设置数据
    /**
     * Read request handed as is to manager.sendMsg whenever getData runs; every register number
     * the parse methods read, 1018 to 1108, lies between its second and third values.
     */
    private int[] funs = {3, 1000, 1124};

    /**
     * Write queue holding references to funset rows, not copies; it is cleared at the start of
     * each edit and after the last reply or a failed one.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    /**
     * Position in nowSetItem of the row whose reply is awaited; it is reset to 0 before each first
     * send and advanced by the receive callback.
     */
    private int nowIndex = 0;
    /**
     * Eighteen rows of {6, register, value}: indices 0-11 hold start/end pairs for slots 1-6
     * (start at 2(N-1), end at 2(N-1)+1), and indices 12-17 hold the flag rows for slots 1-6; only
     * index 2 of a row is changed.
     */
    private int[][] funset;

    private MenuItem item;

    /**
     * 0 selects the first register table and parseMaxGrid; any other value selects the second
     * table and parseMaxBat.
     */
    private int posType;

    /**
     * Raw packed values (hour << 8) + minute, cached from the last read or picker choice so that a
     * switch toggle can rewrite the slot's times without asking for them again.
     */
    private int getStartTime1;//时段1起始时间
    private int getEndTime1;   //时段1结束时间
    /**
     * Flag values as read, later overwritten with 1 or 0; a switch shows checked only when its
     * value is exactly 1.
     */
    private int getCheck1;     //时段1启动状态
    private int getStartTime2;//时段2起始时间
    private int getEndTime2;   //时段2结束时间
    private int getCheck2;     //时段2启动状态
    private int getStartTime3;//时段3起始时间
    private int getEndTime3;   //时段3结束时间
    private int getCheck3;     //时段3启动状态
    private int getStartTime4;//时段4起始时间
    private int getEndTime4;   //时段4结束时间
    private int getCheck4;     //时段4启动状态
    private int getStartTime5;//时段5起始时间
    private int getEndTime5;   //时段5结束时间
    private int getCheck5;     //时段5启动状态
    private int getStartTime6;//时段6起始时间
    private int getEndTime6;   //时段6结束时间
    private int getCheck6;     //时段6启动状态


    /**
     * Bound by ButterKnife, presumably by BaseActivity before initViews runs, since initViews uses
     * both fields at once.
     */
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Binds the toolbar, the six slot rows and their labels, then picks the register table from
     * posType. This must finish before any socket reply arrives, because the parse methods and
     * handlers use these views and funset.
     */
    @Override
    protected void initViews() {
        initToobar(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        // The right menu action triggers a fresh read through onMenuItemClick.
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        // The default title is kept unless the intent supplies a non-empty "title" extra.
        tvTitle.setText(R.string.m210电网优先);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // Read once here; it decides both the funset table below and the parse method used for
        // every later read reply.
        posType = getIntent().getIntExtra("position", 0);

        // Each slot's text view opens the time pickers through onClick, and each switch writes its
        // flag through onCheckedChanged.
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

        textTime4 = findViewById(R.id.tvTimer4);
        textTime4.setOnClickListener(this);
        switch4 = findViewById(R.id.sw_switch4);
        switch4.setOnCheckedChangeListener(this);

        textTime5 = findViewById(R.id.tvTimer5);
        textTime5.setOnClickListener(this);
        switch5 = findViewById(R.id.sw_switch5);
        switch5.setOnCheckedChangeListener(this);

        textTime6 = findViewById(R.id.tvTimer6);
        textTime6.setOnClickListener(this);
        switch6 = findViewById(R.id.sw_switch6);
        switch6.setOnCheckedChangeListener(this);


        textTitle1 = findViewById(R.id.textTimeSetActivityTitle1);
        textTitle1.setText(getString(R.string.sphx_time_slot) + " " + "1");
        textTitle2 = findViewById(R.id.textTimeSetActivityTitle2);
        textTitle2.setText(getString(R.string.sphx_time_slot) + " " + "2");
        textTitle3 = findViewById(R.id.textTimeSetActivityTitle3);
        textTitle3.setText(getString(R.string.sphx_time_slot) + " " + "3");
        textTitle4 = findViewById(R.id.textTimeSetActivityTitle4);
        textTitle4.setText(getString(R.string.sphx_time_slot) + " " + "4");
        textTitle5 = findViewById(R.id.textTimeSetActivityTitle5);
        textTitle5.setText(getString(R.string.sphx_time_slot) + " " + "5");
        textTitle6 = findViewById(R.id.textTimeSetActivityTitle6);
        textTitle6.setText(getString(R.string.sphx_time_slot) + " " + "6");
        // Table for posType 0; its slot 1-3 registers 1080-1088 and slot 4-6 registers 1027-1035
        // are the same ones parseMaxGrid reads. For example, slot 2 is start 1083, end 1084 and
        // flag 1085.
        if (posType == 0) {
            funset = new int[][]{
                    {6, 1080, 0},
                    {6, 1081, 0},
                    {6, 1083, 0},
                    {6, 1084, 0},
                    {6, 1086, 0},
                    {6, 1087, 0},
                    {6, 1027, 0},
                    {6, 1028, 0},
                    {6, 1030, 0},
                    {6, 1031, 0},
                    {6, 1033, 0},
                    {6, 1034, 0},

                    {6, 1082, 0},
                    {6, 1085, 0},
                    {6, 1088, 0},

                    {6, 1029, 0},
                    {6, 1032, 0},
                    {6, 1035, 0},
            };


        } else {
            // Table for any other posType, matching the registers parseMaxBat reads: slots 1-3 at
            // 1100-1108 and slots 4-6 at 1018-1026, in the same start/end/flag layout.
            funset = new int[][]{
                    {6, 1100, 0},
                    {6, 1101, 0},
                    {6, 1103, 0},
                    {6, 1104, 0},
                    {6, 1106, 0},
                    {6, 1107, 0},
                    {6, 1018, 0},
                    {6, 1019, 0},
                    {6, 1021, 0},
                    {6, 1022, 0},
                    {6, 1024, 0},
                    {6, 1025, 0},
                    {6, 1102, 0},
                    {6, 1105, 0},
                    {6, 1108, 0},
                    {6, 1020, 0},
                    {6, 1023, 0},
                    {6, 1026, 0},

            };
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_shpup3_time_set;
    }

    /**
     * The first connection comes from here; later ones come from onResume after a pause.
     */
    @Override
    protected void initData() {
        connetSocket();
    }

    /**
     * Builds a new SocketManager, registers connectHandler on it, and starts the connection 100 ms
     * later on the main thread's Handler; replies then flow into connectHandler.
     */
    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.connectSocket();
            }
        }, 100);
    }

    /**
     * Socket callbacks: a successful connect starts the read, failures drop the connection and
     * show a prompt, and receveByteMessage routes each reply according to type.
     */
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {

            // Every successful connect or reconnect re-reads all six slots, so the screen always
            // reflects the device after a reconnect.
            getData();
        }

        @Override
        public void connectFail() {

            // The socket is closed before the prompt appears, so a later retry starts from a fresh
            // connetSocket.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHUP3TimeSetActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action calls connetSocket, which makes a new SocketManager, reconnects
            // and, on success, reads again.
            MyControl.showTcpDisConnect(SPHUP3TimeSetActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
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
            // type 0 means the reply answers the funs read; type 1 means it answers the row at
            // nowIndex in the write queue.
            if (type == 0) {
                // A reply failing ModbusUtil.checkModbus is ignored, leaving the screen and any
                // dialog as they were.
                if (ModbusUtil.checkModbus(bytes)) {
                    if (posType == 0) {
                        parseMaxGrid(bytes);
                    } else {
                        parseMaxBat(bytes);
                    }

                    Mydialog.Dismiss();
                }
            } else {


                // Write replies go through MaxUtil.checkReceiverFull; one failed reply abandons
                // the rest of the queue.
                if (MaxUtil.checkReceiverFull(bytes)) {
                    // With three queued rows, the replies to rows 0 and 1 send rows 1 and 2; the
                    // reply to row 2 fails this test (2 < 2 is false) and ends the queue.
                    if (nowIndex < nowSetItem.size() - 1) {
                        // The pre-increment moves nowIndex to the row being sent, so the next
                        // reply is matched against it.
                        int[] ints1 = nowSetItem.get(++nowIndex);
                        manager.sendMsg(ints1);
                    } else {
                        // All rows are acknowledged; the queue is reset so the next edit starts
                        // from index 0 with an empty list.
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                    }
                } else {
                    // On a failed reply, the remaining rows are dropped without sending and a
                    // different message is shown.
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
     * Decodes one read reply for posType 0 into the six slot rows and then caches the raw times
     * and flags for later writes. Each slot reads three single registers through subBytes125: the
     * flag first, then start and end. Each time register is split as minute = low 8 bits and hour
     * = bits 8-12.
     */
    private void parseMaxGrid(byte[] bys) {

        // The reply is passed through removePro17 before any register is read, and all subBytes125
        // lookups below index into the returned array.
        byte[] bytes = RegisterParseUtil.removePro17(bys);
        //时段1
        int obtainValueOne = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 1082, 0, 1));
        // setChecked here also fires onCheckedChanged, but that handler returns early because the
        // switch is not pressed, so reading never triggers a write.
        if (obtainValueOne == 1) {
            switch1.setChecked(true);
        } else {
            switch1.setChecked(false);
        }

        byte[] subBytes = MaxWifiParseUtil.subBytes125(bytes, 1080, 0, 1);
        byte[] subBytes1 = MaxWifiParseUtil.subBytes125(bytes, 1081, 0, 1);
        int l1 = MaxWifiParseUtil.obtainValueOne(subBytes);
        // Worked example: a register value of 3333 gives minute 3333 & 0xff = 5 and hour (3333 >>
        // 8) & 0x1f = 13, shown as "13:05".
        int minute1 = l1 & 0xff;//低8位 分钟
        int hour1 = (l1 >> 8) & 0x1f;//8-12位 小时
        int l2 = MaxWifiParseUtil.obtainValueOne(subBytes1);
        int minute2 = l2 & 0xff;//低8位 分钟
        int hour2 = (l2 >> 8) & 0x1f;//8-12位 小时
        // Values below 10 get a leading "0", so hour 7 with minute 5 becomes "07:05"; values of 10
        // and above are shown as they are.
        String startTime1 = (hour1 >= 10 ? hour1 : ("0" + hour1)) + ":" +
                (minute1 >= 10 ? minute1 : ("0" + minute1));
        String endTime1 = (hour2 >= 10 ? hour2 : ("0" + hour2)) + ":" +
                (minute2 >= 10 ? minute2 : ("0" + minute2));

        // The start and end times are joined with "~" and no spaces; setEndTime later writes " ~ "
        // with spaces.
        String time1 = startTime1 + "~" + endTime1;
        textTime1.setText(time1);
        //时段2
        int obtainValueOne2 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 1085, 0, 1));
        if (obtainValueOne2 == 1) {
            switch2.setChecked(true);
        } else {
            switch2.setChecked(false);
        }

        byte[] subBytes2 = MaxWifiParseUtil.subBytes125(bytes, 1083, 0, 1);
        byte[] subBytes3 = MaxWifiParseUtil.subBytes125(bytes, 1084, 0, 1);
        int l3 = MaxWifiParseUtil.obtainValueOne(subBytes2);
        int minute13 = l3 & 0xff;//低8位 分钟
        int hour13 = (l3 >> 8) & 0x1f;//8-12位 小时
        int l4 = MaxWifiParseUtil.obtainValueOne(subBytes3);
        int minute24 = l4 & 0xff;//低8位 分钟
        int hour24 = (l4 >> 8) & 0x1f;//8-12位 小时
        String startTime2 = (hour13 >= 10 ? hour13 : ("0" + hour13)) + ":" +
                (minute13 >= 10 ? minute13 : ("0" + minute13));
        String endTime2 = (hour24 >= 10 ? hour24 : ("0" + hour24)) + ":" +
                (minute24 >= 10 ? minute24 : ("0" + minute24));
        String time2 = startTime2 + "~" + endTime2;
        textTime2.setText(time2);
        //时段3
        int obtainValueOne3 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 1088, 0, 1));
        if (obtainValueOne3 == 1) {
            switch3.setChecked(true);
        } else {
            switch3.setChecked(false);
        }


        byte[] subBytes4 = MaxWifiParseUtil.subBytes125(bytes, 1086, 0, 1);
        byte[] subBytes5 = MaxWifiParseUtil.subBytes125(bytes, 1087, 0, 1);
        int l5 = MaxWifiParseUtil.obtainValueOne(subBytes4);
        int minute35 = l5 & 0xff;//低8位 分钟
        int hour35 = (l5 >> 8) & 0x1f;//8-12位 小时
        int l6 = MaxWifiParseUtil.obtainValueOne(subBytes5);
        int minute46 = l6 & 0xff;//低8位 分钟
        int hour46 = (l6 >> 8) & 0x1f;//8-12位 小时
        String startTime3 = (hour35 >= 10 ? hour35 : ("0" + hour35)) + ":" +
                (minute35 >= 10 ? minute35 : ("0" + minute35));
        String endTime3 = (hour46 >= 10 ? hour46 : ("0" + hour46)) + ":" +
                (minute46 >= 10 ? minute46 : ("0" + minute46));
        String time3 = startTime3 + "~" + endTime3;
        textTime3.setText(time3);

        //时段4
        int obtainValueOne4 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 1029, 0, 1));
        // Slots 4-6 come from a separate register block (1027-1035) rather than continuing after
        // 1088.
        if (obtainValueOne4 == 1) {
            switch4.setChecked(true);
        } else {
            switch4.setChecked(false);
        }


        byte[] subBytes6 = MaxWifiParseUtil.subBytes125(bytes, 1027, 0, 1);
        byte[] subBytes7 = MaxWifiParseUtil.subBytes125(bytes, 1028, 0, 1);
        int l7 = MaxWifiParseUtil.obtainValueOne(subBytes6);
        int minute47 = l7 & 0xff;//低8位 分钟
        int hour47 = (l7 >> 8) & 0x1f;//8-12位 小时
        int l8 = MaxWifiParseUtil.obtainValueOne(subBytes7);
        int minute48 = l8 & 0xff;//低8位 分钟
        int hour48 = (l8 >> 8) & 0x1f;//8-12位 小时
        String startTime4 = (hour47 >= 10 ? hour47 : ("0" + hour47)) + ":" +
                (minute47 >= 10 ? minute47 : ("0" + minute47));
        String endTime4 = (hour48 >= 10 ? hour48 : ("0" + hour48)) + ":" +
                (minute48 >= 10 ? minute48 : ("0" + minute48));
        String time4 = startTime4 + "~" + endTime4;
        textTime4.setText(time4);
        //时段5
        int obtainValueOne5 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 1032, 0, 1));
        if (obtainValueOne5 == 1) {
            switch5.setChecked(true);
        } else {
            switch5.setChecked(false);
        }


        byte[] subBytes8 = MaxWifiParseUtil.subBytes125(bytes, 1030, 0, 1);
        byte[] subBytes9 = MaxWifiParseUtil.subBytes125(bytes, 1031, 0, 1);
        int l9 = MaxWifiParseUtil.obtainValueOne(subBytes8);
        int minute59 = l9 & 0xff;//低8位 分钟
        int hour59 = (l9 >> 8) & 0x1f;//8-12位 小时
        int l10 = MaxWifiParseUtil.obtainValueOne(subBytes9);
        int minute510 = l10 & 0xff;//低8位 分钟
        int hour510 = (l10 >> 8) & 0x1f;//8-12位 小时
        String startTime5 = (hour59 >= 10 ? hour59 : ("0" + hour59)) + ":" +
                (minute59 >= 10 ? minute59 : ("0" + minute59));
        String endTime5 = (hour510 >= 10 ? hour510 : ("0" + hour510)) + ":" +
                (minute510 >= 10 ? minute510 : ("0" + minute510));
        String time5 = startTime5 + "~" + endTime5;
        textTime5.setText(time5);
        //时段6
        int obtainValueOne6 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 1035, 0, 1));
        if (obtainValueOne6 == 1) {
            switch6.setChecked(true);
        } else {
            switch6.setChecked(false);
        }


        byte[] subBytes10 = MaxWifiParseUtil.subBytes125(bytes, 1033, 0, 1);
        byte[] subBytes11 = MaxWifiParseUtil.subBytes125(bytes, 1034, 0, 1);
        int l11 = MaxWifiParseUtil.obtainValueOne(subBytes10);
        int minute611 = l11 & 0xff;//低8位 分钟
        int hour611 = (l11 >> 8) & 0x1f;//8-12位 小时
        int l12 = MaxWifiParseUtil.obtainValueOne(subBytes11);
        int minute612 = l12 & 0xff;//低8位 分钟
        int hour612 = (l12 >> 8) & 0x1f;//8-12位 小时
        String startTime6 = (hour611 >= 10 ? hour611 : ("0" + hour611)) + ":" +
                (minute611 >= 10 ? minute611 : ("0" + minute611));
        String endTime6 = (hour612 >= 10 ? hour612 : ("0" + hour612)) + ":" +
                (minute612 >= 10 ? minute612 : ("0" + minute612));
        String time6 = startTime6 + "~" + endTime6;
        textTime6.setText(time6);
        // The raw packed values are cached, not the decoded hour and minute, so a switch toggle
        // writes back exactly what was read.
        getStartTime1 = MaxWifiParseUtil.obtainValueOne(subBytes);//时段1起始时间
        getEndTime1 = MaxWifiParseUtil.obtainValueOne(subBytes1);   //时段1结束时间

        getStartTime2 = MaxWifiParseUtil.obtainValueOne(subBytes2);//时段2起始时间
        getEndTime2 = MaxWifiParseUtil.obtainValueOne(subBytes3);   //时段2结束时间

        getStartTime3 = MaxWifiParseUtil.obtainValueOne(subBytes4);//时段3起始时间
        getEndTime3 = MaxWifiParseUtil.obtainValueOne(subBytes5);   //时段3结束时间

        getStartTime4 = MaxWifiParseUtil.obtainValueOne(subBytes6);//时段4起始时间
        getEndTime4 = MaxWifiParseUtil.obtainValueOne(subBytes7);   //时段4结束时间

        getStartTime5 = MaxWifiParseUtil.obtainValueOne(subBytes8);//时段5起始时间
        getEndTime5 = MaxWifiParseUtil.obtainValueOne(subBytes9);   //时段5结束时间

        getStartTime6 = MaxWifiParseUtil.obtainValueOne(subBytes10);//时段6起始时间
        getEndTime6 = MaxWifiParseUtil.obtainValueOne(subBytes11);   //时段6结束时间

        // Raw flag values are cached as read, even when they are neither 0 nor 1.
        getCheck1 = obtainValueOne;
        getCheck2 = obtainValueOne2;
        getCheck3 = obtainValueOne3;
        getCheck4 = obtainValueOne4;
        getCheck5 = obtainValueOne5;
        getCheck6 = obtainValueOne6;

    }

    /**
     * Same decoding as parseMaxGrid, but using the second register table: slots 1-3 at 1100-1108
     * and slots 4-6 at 1018-1026, each with start, end and flag.
     */
    private void parseMaxBat(byte[] bys) {
        byte[] bytes = RegisterParseUtil.removePro17(bys);
        //时段1
        int obtainValueOne = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 1102, 0, 1));
        if (obtainValueOne == 1) {
            switch1.setChecked(true);
        } else {
            switch1.setChecked(false);
        }

        byte[] subBytes = MaxWifiParseUtil.subBytes125(bytes, 1100, 0, 1);
        byte[] subBytes1 = MaxWifiParseUtil.subBytes125(bytes, 1101, 0, 1);
        int l1 = MaxWifiParseUtil.obtainValueOne(subBytes);
        int minute1 = l1 & 0xff;//低8位 分钟
        int hour1 = (l1 >> 8) & 0x1f;//8-12位 小时
        int l2 = MaxWifiParseUtil.obtainValueOne(subBytes1);
        int minute2 = l2 & 0xff;//低8位 分钟
        int hour2 = (l2 >> 8) & 0x1f;//8-12位 小时
        String startTime1 = (hour1 >= 10 ? hour1 : ("0" + hour1)) + ":" +
                (minute1 >= 10 ? minute1 : ("0" + minute1));
        String endTime1 = (hour2 >= 10 ? hour2 : ("0" + hour2)) + ":" +
                (minute2 >= 10 ? minute2 : ("0" + minute2));

        String time1 = startTime1 + "~" + endTime1;
        textTime1.setText(time1);
        //时段2
        int obtainValueOne2 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 1105, 0, 1));
        if (obtainValueOne2 == 1) {
            switch2.setChecked(true);
        } else {
            switch2.setChecked(false);
        }

        byte[] subBytes2 = MaxWifiParseUtil.subBytes125(bytes, 1103, 0, 1);
        byte[] subBytes3 = MaxWifiParseUtil.subBytes125(bytes, 1104, 0, 1);
        int l3 = MaxWifiParseUtil.obtainValueOne(subBytes2);
        int minute13 = l3 & 0xff;//低8位 分钟
        int hour13 = (l3 >> 8) & 0x1f;//8-12位 小时
        int l4 = MaxWifiParseUtil.obtainValueOne(subBytes3);
        int minute24 = l4 & 0xff;//低8位 分钟
        int hour24 = (l4 >> 8) & 0x1f;//8-12位 小时
        String startTime2 = (hour13 >= 10 ? hour13 : ("0" + hour13)) + ":" +
                (minute13 >= 10 ? minute13 : ("0" + minute13));
        String endTime2 = (hour24 >= 10 ? hour24 : ("0" + hour24)) + ":" +
                (minute24 >= 10 ? minute24 : ("0" + minute24));
        String time2 = startTime2 + "~" + endTime2;
        textTime2.setText(time2);


        //时段3
        int obtainValueOne3 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 1108, 0, 1));
        if (obtainValueOne3 == 1) {
            switch3.setChecked(true);
        } else {
            switch3.setChecked(false);
        }


        byte[] subBytes4 = MaxWifiParseUtil.subBytes125(bytes, 1106, 0, 1);
        byte[] subBytes5 = MaxWifiParseUtil.subBytes125(bytes, 1107, 0, 1);
        int l5 = MaxWifiParseUtil.obtainValueOne(subBytes4);
        int minute35 = l5 & 0xff;//低8位 分钟
        int hour35 = (l5 >> 8) & 0x1f;//8-12位 小时
        int l6 = MaxWifiParseUtil.obtainValueOne(subBytes5);
        int minute46 = l6 & 0xff;//低8位 分钟
        int hour46 = (l6 >> 8) & 0x1f;//8-12位 小时
        String startTime3 = (hour35 >= 10 ? hour35 : ("0" + hour35)) + ":" +
                (minute35 >= 10 ? minute35 : ("0" + minute35));
        String endTime3 = (hour46 >= 10 ? hour46 : ("0" + hour46)) + ":" +
                (minute46 >= 10 ? minute46 : ("0" + minute46));
        String time3 = startTime3 + "~" + endTime3;
        textTime3.setText(time3);

        //时段4
        int obtainValueOne4 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 1020, 0, 1));
        if (obtainValueOne4 == 1) {
            switch4.setChecked(true);
        } else {
            switch4.setChecked(false);
        }


        byte[] subBytes6 = MaxWifiParseUtil.subBytes125(bytes, 1018, 0, 1);
        byte[] subBytes7 = MaxWifiParseUtil.subBytes125(bytes, 1019, 0, 1);
        int l7 = MaxWifiParseUtil.obtainValueOne(subBytes6);
        int minute47 = l7 & 0xff;//低8位 分钟
        int hour47 = (l7 >> 8) & 0x1f;//8-12位 小时
        int l8 = MaxWifiParseUtil.obtainValueOne(subBytes7);
        int minute48 = l8 & 0xff;//低8位 分钟
        int hour48 = (l8 >> 8) & 0x1f;//8-12位 小时
        String startTime4 = (hour47 >= 10 ? hour47 : ("0" + hour47)) + ":" +
                (minute47 >= 10 ? minute47 : ("0" + minute47));
        String endTime4 = (hour48 >= 10 ? hour48 : ("0" + hour48)) + ":" +
                (minute48 >= 10 ? minute48 : ("0" + minute48));
        String time4 = startTime4 + "~" + endTime4;
        textTime4.setText(time4);
        //时段5
        int obtainValueOne5 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 1023, 0, 1));
        if (obtainValueOne5 == 1) {
            switch5.setChecked(true);
        } else {
            switch5.setChecked(false);
        }


        byte[] subBytes8 = MaxWifiParseUtil.subBytes125(bytes, 1021, 0, 1);
        byte[] subBytes9 = MaxWifiParseUtil.subBytes125(bytes, 1022, 0, 1);
        int l9 = MaxWifiParseUtil.obtainValueOne(subBytes8);
        int minute59 = l9 & 0xff;//低8位 分钟
        int hour59 = (l9 >> 8) & 0x1f;//8-12位 小时
        int l10 = MaxWifiParseUtil.obtainValueOne(subBytes9);
        int minute510 = l10 & 0xff;//低8位 分钟
        int hour510 = (l10 >> 8) & 0x1f;//8-12位 小时
        String startTime5 = (hour59 >= 10 ? hour59 : ("0" + hour59)) + ":" +
                (minute59 >= 10 ? minute59 : ("0" + minute59));
        String endTime5 = (hour510 >= 10 ? hour510 : ("0" + hour510)) + ":" +
                (minute510 >= 10 ? minute510 : ("0" + minute510));
        String time5 = startTime5 + "~" + endTime5;
        textTime5.setText(time5);
        //时段6
        int obtainValueOne6 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 1026, 0, 1));
        if (obtainValueOne6 == 1) {
            switch6.setChecked(true);
        } else {
            switch6.setChecked(false);
        }


        byte[] subBytes10 = MaxWifiParseUtil.subBytes125(bytes, 1024, 0, 1);
        byte[] subBytes11 = MaxWifiParseUtil.subBytes125(bytes, 1025, 0, 1);
        int l11 = MaxWifiParseUtil.obtainValueOne(subBytes10);
        int minute611 = l11 & 0xff;//低8位 分钟
        int hour611 = (l11 >> 8) & 0x1f;//8-12位 小时
        int l12 = MaxWifiParseUtil.obtainValueOne(subBytes11);
        int minute612 = l12 & 0xff;//低8位 分钟
        int hour612 = (l12 >> 8) & 0x1f;//8-12位 小时
        String startTime6 = (hour611 >= 10 ? hour611 : ("0" + hour611)) + ":" +
                (minute611 >= 10 ? minute611 : ("0" + minute611));
        String endTime6 = (hour612 >= 10 ? hour612 : ("0" + hour612)) + ":" +
                (minute612 >= 10 ? minute612 : ("0" + minute612));
        String time6 = startTime6 + "~" + endTime6;
        textTime6.setText(time6);
        getStartTime1 = MaxWifiParseUtil.obtainValueOne(subBytes);//时段1起始时间
        getEndTime1 = MaxWifiParseUtil.obtainValueOne(subBytes1);   //时段1结束时间

        getStartTime2 = MaxWifiParseUtil.obtainValueOne(subBytes2);//时段2起始时间
        getEndTime2 = MaxWifiParseUtil.obtainValueOne(subBytes3);   //时段2结束时间

        getStartTime3 = MaxWifiParseUtil.obtainValueOne(subBytes4);//时段3起始时间
        getEndTime3 = MaxWifiParseUtil.obtainValueOne(subBytes5);   //时段3结束时间

        getStartTime4 = MaxWifiParseUtil.obtainValueOne(subBytes6);//时段4起始时间
        getEndTime4 = MaxWifiParseUtil.obtainValueOne(subBytes7);   //时段4结束时间

        getStartTime5 = MaxWifiParseUtil.obtainValueOne(subBytes8);//时段5起始时间
        getEndTime5 = MaxWifiParseUtil.obtainValueOne(subBytes9);   //时段5结束时间

        getStartTime6 = MaxWifiParseUtil.obtainValueOne(subBytes10);//时段6起始时间
        getEndTime6 = MaxWifiParseUtil.obtainValueOne(subBytes11);   //时段6结束时间

        getCheck1 = obtainValueOne;
        getCheck2 = obtainValueOne2;
        getCheck3 = obtainValueOne3;
        getCheck4 = obtainValueOne4;
        getCheck5 = obtainValueOne5;
        getCheck6 = obtainValueOne6;


    }

    /**
     * Only the right action re-reads; any menu click returns true and is treated as handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.right_action) {
            getData();
        }
        return true;
    }

    /**
     * Setting type to 0 before sending makes the receive callback treat the next reply as read
     * data, even if a write queue was in progress.
     */
    private void getData() {
        type = 0;
        manager.sendMsg(funs);
    }

    /**
     * Reconnects only when returning from a pause; on the first resume the flag is still false, so
     * the socket opened from initData is not opened twice.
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
     * The socket is closed on every pause, and the flag makes onResume reconnect, which in turn
     * re-reads the slots.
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

    /**
     * Set by onPause and cleared by onResume before it reconnects.
     */
    private boolean toOhterSetting = false;

    /**
     * Maps slot N's text view to 2(N-1), the funset index of that slot's start row; textTime3, for
     * example, maps to 4.
     */
    @Override
    public void onClick(View v) {

        if (v == textTime1) {
            setStartTime(0);
        } else if (v == textTime2) {
            setStartTime(2);
        } else if (v == textTime3) {
            setStartTime(4);
        } else if (v == textTime4) {
            setStartTime(6);
        } else if (v == textTime5) {
            setStartTime(8);
        } else if (v == textTime6) {
            setStartTime(10);
        }
    }

    /**
     * Shows a 24-hour picker starting at 00:00 for the start time; choosing a time queues
     * funset[pos] and chains straight to the end-time picker for pos + 1, so nothing is sent until
     * both times are chosen.
     */
    private void setStartTime(int pos) {
        new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                // From here on, replies are read as write acknowledgements.
                type = 1;
                // Clearing here discards any rows left from an earlier edit, so the queue holds
                // exactly start, end and flag.
                nowSetItem.clear();
                String time = (hourOfDay < 10 ? "0" + hourOfDay : hourOfDay) + ":" + (minute < 10 ? "0" + minute : minute);
                // Packs the choice in the same layout the parse methods decode, for example 13:05
                // gives (13 << 8) + 5 = 3333.
                int timeValue = (hourOfDay << 8) + minute;
                // The funset row is changed in place and queued by reference, so the value sent is
                // whatever timeRow[2] holds when its turn in the queue comes.
                int[] timeRow = funset[pos];
                timeRow[2] = timeValue;
                nowSetItem.add(timeRow);
                // Passes the formatted start text and the packed value along, so setEndTime can
                // update the row text and cache both times together.
                setEndTime(pos + 1, time, timeValue);
            }
        }, 0, 0, true).show();
    }

    /**
     * Shows the end-time picker; choosing a time queues the end row and the slot's flag row with
     * its cached flag, updates the slot's text and cached times, and sends the first queued row.
     */
    private void setEndTime(int pos, String startTime, int startValue) {
        new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                type = 1;
                // pos is always odd (1, 3, ..., 11), being the start index from onClick plus 1, so
                // this is the slot's end row.
                int[] timeRow = funset[pos];
                String time = (hourOfDay < 10 ? "0" + hourOfDay : hourOfDay) + ":" + (minute < 10 ? "0" + minute : minute);
                int timeValue = (hourOfDay << 8) + minute;
                timeRow[2] = timeValue;
                nowSetItem.add(timeRow);
                String s = startTime + " ~ " + time;
                // One of the six branches below always replaces this funset[0] default, since pos
                // is always one of 1, 3, 5, 7, 9 or 11.
                int[] enableRow = funset[0];
                // pos 1 is slot 1, and each later odd pos is the next slot; the flag row index is
                // 12 + (pos - 1) / 2, so pos 5 uses funset[14].
                if (pos == 1) {
                    textTime1.setText(s);
                    getStartTime1 = startValue;
                    getEndTime1 = timeValue;
                    enableRow = funset[12];
                    // Resends the slot's current flag unchanged so that all three rows are written
                    // together; it is 1 or 0 after a toggle, or the raw read value otherwise.
                    enableRow[2] = getCheck1;
                } else if (pos == 3) {
                    textTime2.setText(s);
                    getStartTime2 = startValue;
                    getEndTime2 = timeValue;
                    enableRow = funset[13];
                    enableRow[2] = getCheck2;
                } else if (pos == 5) {
                    textTime3.setText(s);
                    getStartTime3 = startValue;
                    getEndTime3 = timeValue;
                    enableRow = funset[14];
                    enableRow[2] = getCheck3;
                } else if (pos == 7) {
                    textTime4.setText(s);
                    getStartTime4 = startValue;
                    getEndTime4 = timeValue;
                    enableRow = funset[15];
                    enableRow[2] = getCheck4;
                } else if (pos == 9) {
                    textTime5.setText(s);
                    getStartTime5 = startValue;
                    getEndTime5 = timeValue;
                    enableRow = funset[16];
                    enableRow[2] = getCheck5;
                } else if (pos == 11) {
                    textTime6.setText(s);
                    getStartTime6 = startValue;
                    getEndTime6 = timeValue;
                    enableRow = funset[17];
                    enableRow[2] = getCheck6;
                }
                // The queue now holds the start, end and flag rows in that order, and the receive
                // callback sends the second and third rows after each reply passes.
                nowSetItem.add(enableRow);
                nowIndex = 0;
                // Only the first row goes out here; the rest are sent from receveByteMessage.
                manager.sendMsg(nowSetItem.get(nowIndex));
            }
        }, 0, 0, true).show();
    }


    /**
     * Writes a slot's flag change as three rows (start, end, flag), reusing the cached start and
     * end values, so the device gets the full slot each time.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Skips changes not made by a press, such as the setChecked calls in the parse methods, so
        // only user taps start writes.
        if (!buttonView.isPressed()) {
            return;
        }
        type = 1;
        nowSetItem.clear();
        // These literal arrays are placeholders; the listener is registered only on the six
        // switches, so one branch always replaces all three before they are queued.
        int[] ints2 = {6, 1082, 1};

        int[] ints3 = {6, 1080, 1};
        int[] ints4 = {6, 1081, 1};

        if (buttonView == switch1) {

            // The funset rows themselves are overwritten and queued by reference, so the same
            // array objects also hold these values for later picker edits.
            ints3 = funset[0];
            ints3[2] = getStartTime1;

            ints4 = funset[1];
            ints4[2] = getEndTime1;


            ints2 = funset[12];
            // Writes 1 for on and 0 for off.
            ints2[2] = isChecked ? 1 : 0;

            // Updating the cached flag keeps later time edits from resending the old flag through
            // setEndTime.
            getCheck1 = isChecked ? 1 : 0;

        } else if (buttonView == switch2) {

            ints3 = funset[2];
            ints3[2] = getStartTime2;

            ints4 = funset[3];
            ints4[2] = getEndTime2;


            ints2 = funset[13];
            ints2[2] = isChecked ? 1 : 0;

            getCheck2 = isChecked ? 1 : 0;

        } else if (buttonView == switch3) {

            ints3 = funset[4];
            ints3[2] = getStartTime3;

            ints4 = funset[5];
            ints4[2] = getEndTime3;

            ints2 = funset[14];
            ints2[2] = isChecked ? 1 : 0;

            getCheck3 = isChecked ? 1 : 0;


        } else if (buttonView == switch4) {

            ints3 = funset[6];
            ints3[2] = getStartTime4;

            ints4 = funset[7];
            ints4[2] = getEndTime4;

            ints2 = funset[15];
            ints2[2] = isChecked ? 1 : 0;

            getCheck4 = isChecked ? 1 : 0;


        } else if (buttonView == switch5) {

            ints3 = funset[8];
            ints3[2] = getStartTime5;

            ints4 = funset[9];
            ints4[2] = getEndTime5;

            ints2 = funset[16];
            ints2[2] = isChecked ? 1 : 0;

            getCheck5 = isChecked ? 1 : 0;


        } else if (buttonView == switch6) {

            ints3 = funset[10];
            ints3[2] = getStartTime6;

            ints4 = funset[11];
            ints4[2] = getEndTime6;

            ints2 = funset[17];
            ints2[2] = isChecked ? 1 : 0;

            getCheck6 = isChecked ? 1 : 0;


        }
        // Queue order is start, end, flag, the same order setEndTime uses.
        nowSetItem.add(ints3);
        nowSetItem.add(ints4);
        nowSetItem.add(ints2);
        nowIndex = 0;
        // Sends the start row; the remaining two rows are sent by receveByteMessage after each
        // acknowledgement.
        manager.sendMsg(nowSetItem.get(nowIndex));


    }


}
