/*
 * Shows a list of device system settings and keeps it in step with the device over a socket, using
 * Modbus register reads and writes. After the socket connects, getData and receveByteMessage walk
 * the five register blocks in funs one at a time, 200 ms apart, and parseMax copies each reply
 * into the adapter entries that belong to that block. Switches, pick lists and number inputs each
 * write one value by overwriting index 2 of the entry's funSet and sending it. The shared fields
 * type, readPending and currentPos decide how each reply is handled. Pausing disconnects the
 * socket and resuming reconnects it.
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
 * Serves as the row-click, switch and toolbar-menu listener, so row taps, switch changes and the
 * refresh action all land in this class.
 */
public class WITASystemSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {


    private String deviceType;

    /**
     * Holds the setting entries. Its list positions are the indices used by parseMax, onItemClick
     * and oncheck, and they differ between the seven-entry list for user_type 1 and the full list.
     */
    private DeviceSettingAdapter usParamsetAdapter;
    private MenuItem item;
    /**
     * Index into funs of the block being read. getData sets it and the reply handlers read it, and
     * getData(0) replaces its start value before the first read.
     */
    private int currentPos = 1;
    /**
     * A new instance replaces this one on every connetSocket call.
     */
    private SocketManager manager;

    /**
     * 0 means replies are parsed as read blocks, and 1 means they are write acknowledgements.
     * getData sets 0 and every write sets 1. A reply to a pending block read is still parsed as
     * a read block.
     */
    private int type = 0;
    /**
     * Set when a block read is sent and cleared by the next reply of any kind, so that reply is
     * parsed as a read even if a write set type to 1 in between.
     */
    private boolean readPending = false;
    /**
     * Last known value of register 1, whose bits 2 and 7 back the switches at full-list positions
     * 8 and 9. It is kept so that writing one bit preserves the other bits.
     */
    private int reg1Value = 0;
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;

    /**
     * Five read requests indexed by currentPos. Each register number that parseMax reads lies
     * inside the range of its block; for example, block 3 (875 to 999) supplies 913, 914, 915,
     * 936, 937 and 950.
     */
    private int[][] funs = new int[][]{
            {03, 00, 124},
            {03, 125, 249},
            {03, 399, 399},
            {03, 875, 999},
            {03, 1000, 1124},
    };
    //是否跳转其它页
    private boolean toOhterSetting = false;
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

    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        // Default title, replaced below when the intent carries one.
        tvTitle.setText(R.string.系统配置);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int dimension = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider decoration = new GridDivider(ContextCompat.getColor(this, R.color.white), dimension, dimension);
        rvSetting.addItemDecoration(decoration);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        deviceType = getIntent().getStringExtra("deviceType");
        List<ALLSettingBean> maxSettingList = WITConfigControl.getSettingList(WITConfigControl.WitSettingEnum.WITA_SYSTEM_SETTING, this);
        List<ALLSettingBean> list = new ArrayList<>();
        // user_type 1 keeps seven entries, taken from full-list positions 0, 1, 3, 13, 16, 17 and
        // 18, so they sit at adapter positions 0 to 6. Every other branch below relies on this
        // mapping.
        if (user_type == 1 ) {
            list.add(maxSettingList.get(0));
            list.add(maxSettingList.get(1));
            list.add(maxSettingList.get(3));
            list.add(maxSettingList.get(13));
            list.add(maxSettingList.get(16));
            list.add(maxSettingList.get(17));
            list.add(maxSettingList.get(18));
            usParamsetAdapter.replaceData(list);
        } else {
            usParamsetAdapter.replaceData(maxSettingList);
        }
        // Reading starts only after the socket reports success, in connectSuccess.
        connetSocket();

    }

    /**
     * Creates a fresh SocketManager, registers connectHandler, and connects 100 ms later through a
     * Handler on the calling thread's looper. It is called at start, from the retry prompt and
     * from onResume.
     */
    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(), 100);

    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Starts the block chain at block 0.
            getData(0);
        }

        @Override
        public void connectFail() {
            // Closes the socket before pointing the user to Wi-Fi settings.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(WITASystemSettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action reconnects with a new SocketManager through connetSocket.
            MyControl.showTcpDisConnect(WITASystemSettingActivity.this, getString(R.string.disconnet_retry), () -> {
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
        public void receveByteMessage(byte[] byteMsg) {
            // Read path, taken for block replies and for any reply while a block read is still
            // outstanding.
            if (type == 0 || readPending) {
                readPending = false;
                // A reply that fails the Modbus check is not parsed, and any exception from
                // parseMax is swallowed. In both cases the chain still moves on to the next block.
                if (ModbusUtil.checkModbus(byteMsg)) {
                    try {
                        parseMax(byteMsg);
                    } catch (Exception e) {
                    }
                }
                // Requests block currentPos + 1 after 200 ms, until block 4 is answered and
                // Mydialog is dismissed. Each request waits for the previous reply, so only one
                // block read is outstanding at a time.
                if (currentPos == 0) {
                    new Handler().postDelayed(() -> {
                        getData(1);
                    }, 200);
                } else if (currentPos == 1) {
                    new Handler().postDelayed(() -> {
                        getData(2);
                    }, 200);
                } else if (currentPos == 2) {
                    new Handler().postDelayed(() -> {
                        getData(3);
                    }, 200);
                } else if (currentPos == 3) {
                    new Handler().postDelayed(() -> {
                        getData(4);
                    }, 200);
                } else if (currentPos == 4) {
                    Mydialog.Dismiss();
                }
            } else {
                // Write acknowledgement: checkReceiverFull chooses between the success and failure
                // toast.
                if (MaxUtil.checkReceiverFull(byteMsg)) {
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

    //解析数据
    private void parseMax(byte[] byteMsg) {
        // Fills the entries for the block named by currentPos, slicing each value from data by
        // register number with subBytes125 and obtainValueOne. The two branches map the same
        // registers to different positions. For example, register 950 goes to position 2 for
        // user_type 1 and to position 3 otherwise, and both are full-list entry 3.
        byte[] data = RegisterParseUtil.removePro17(byteMsg);//获取纯粹数据
        if (user_type == 1) {

            // For user_type 1, only blocks 0, 1 and 3 fill any entries.
            switch (currentPos) {
                case 0:
                    int valueOne = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 0, 0, 1));
                    usParamsetAdapter.getData().get(0).setValue(String.valueOf(valueOne));
                    int valueOne1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 3, 0, 1));
                    ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(1);
                    // Register 3 is scaled by entry 1's mul and gets entry 1's unit appended.
                    allSettingBean.setValueStr(getReadValueReal(1, valueOne1, allSettingBean.getUnit()));
                    break;
                case 1:
                    int valueOne3 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 235, 0, 1));
                    usParamsetAdapter.getData().get(3).setValue(String.valueOf(valueOne3));
                    break;
                case 2:
                    break;
                case 3:
                    int valueOne4 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 950, 0, 1));
                    usParamsetAdapter.getData().get(2).setValue(String.valueOf(valueOne4));
                    int valueOne5 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 913, 0, 1));
                    ALLSettingBean allSettingBean4 = usParamsetAdapter.getData().get(4);
                    String str7 = String.valueOf(valueOne5);
                    String[] strings = allSettingBean4.getItems();
                    // The raw value is used as an index into the entry's choices. A value at or
                    // above the item count is shown as the plain number instead.
                    if (valueOne5 < strings.length) {
                        str7 = strings[valueOne5];
                    }
                    allSettingBean4.setValue(str7);
                    allSettingBean4.setValueStr(str7);

                    int valueOne6 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 914, 0, 1));
                    usParamsetAdapter.getData().get(5).setValue(String.valueOf(valueOne6));
                    int valueOne7 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 915, 0, 1));
                    // Register 915 is scaled by mul with no unit, as is full-list position 18 in
                    // the other branch.
                    usParamsetAdapter.getData().get(6).setValueStr(getReadValueReal(6, valueOne7, ""));

                    break;
                case 4:

                    break;
            }
        } else {
            switch (currentPos) {
                case 0:
                    int valueOne = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 0, 0, 1));
                    usParamsetAdapter.getData().get(0).setValue(String.valueOf(valueOne));

                    int valueOne1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 3, 0, 1));
                    ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(1);
                    allSettingBean.setValueStr(getReadValueReal(1, valueOne1, allSettingBean.getUnit()));


                    // Register 1 is a bit field: bit 2 feeds position 8 and bit 7 feeds position
                    // 9. For a raw 132 (128 + 4), both switches show 1. The whole value is kept in
                    // reg1Value for oncheck.
                    int valueOne2 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 1, 0, 1));
                    reg1Value = valueOne2;
                    usParamsetAdapter.getData().get(8).setValue(String.valueOf((valueOne2 >> 2) & 1));

                    int src3 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 1, 0, 1));
                    usParamsetAdapter.getData().get(9).setValue(String.valueOf((src3 >> 7) & 1));


                    break;
                case 1:
                    int valueOne3 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 231, 0, 1));
                    usParamsetAdapter.getData().get(11).setValue(String.valueOf(valueOne3));

                    int valueOne4 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 232, 0, 1));
                    // Register 232 is inverted: a raw 0 shows the switch as 1, and any other value
                    // shows it as 0. oncheck position 12 writes the inverse back.
                    if (valueOne4 == 0) {
                        usParamsetAdapter.getData().get(12).setValue(String.valueOf(1));
                    } else {
                        usParamsetAdapter.getData().get(12).setValue(String.valueOf(0));
                    }

                    int valueOne5 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 235, 0, 1));
                    usParamsetAdapter.getData().get(13).setValue(String.valueOf(valueOne5));

                    int valueOne6 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 236, 0, 1));
                    usParamsetAdapter.getData().get(14).setValue(String.valueOf(valueOne6));

                    // Register 141 lies in block 1's range (125 to 249), which is why it is read
                    // here and not in block 0.
                    int valueOne7 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 141, 0, 1));
                    usParamsetAdapter.getData().get(15).setValue(String.valueOf(valueOne7));

                    break;
                // Block 2 has no entries of its own; it only feeds position 2 below.
                case 2:


                    break;
                case 3:
                    int valueOne8 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 950, 0, 1));
                    usParamsetAdapter.getData().get(3).setValue(String.valueOf(valueOne8));


                    int valueOne9 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 936, 0, 1));
                    ALLSettingBean allSettingBean1 = usParamsetAdapter.getData().get(4);
                    String str = String.valueOf(valueOne9);
                    String[] items1 = allSettingBean1.getItems();
                    if (valueOne9 < items1.length) {
                        str = items1[valueOne9];
                    }
                    allSettingBean1.setValue(str);
                    allSettingBean1.setValueStr(str);
                    int valueOne12 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 937, 0, 1));
                    ALLSettingBean allSettingBean2 = usParamsetAdapter.getData().get(5);
                    String str2 = String.valueOf(valueOne12);
                    String[] items2 = allSettingBean2.getItems();
                    if (valueOne12 < items2.length) {
                        str2 = items2[valueOne12];
                    }
                    allSettingBean2.setValue(str2);
                    allSettingBean2.setValueStr(str2);

                    int valueOne13 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 913, 0, 1));
                    ALLSettingBean allSettingBean3 = usParamsetAdapter.getData().get(16);
                    String str3 = String.valueOf(valueOne13);
                    String[] items3 = allSettingBean3.getItems();
                    if (valueOne13 < items3.length) {
                        str3 = items3[valueOne13];
                    }
                    allSettingBean3.setValue(str3);
                    allSettingBean3.setValueStr(str3);

                    int valueOne14 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 914, 0, 1));
                    usParamsetAdapter.getData().get(17).setValue(String.valueOf(valueOne14));
                    int valueOne15 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 915, 0, 1));
                    usParamsetAdapter.getData().get(18).setValueStr(getReadValueReal(18, valueOne15, ""));
                    break;
                // Block 4 registers 1037 and 1048 fill the pick lists at positions 6 and 7.
                case 4:
                    int valueOne16 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 1037, 0, 1));
                    ALLSettingBean allSettingBean4 = usParamsetAdapter.getData().get(6);
                    String str4 = String.valueOf(valueOne16);
                    String[] items4 = allSettingBean4.getItems();
                    if (valueOne16 < items4.length) {
                        str4 = items4[valueOne16];
                    }
                    allSettingBean4.setValue(str4);
                    allSettingBean4.setValueStr(str4);
                    int valueOne17 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data, 1048, 0, 1));
                    ALLSettingBean allSettingBean5 = usParamsetAdapter.getData().get(7);
                    String str5 = String.valueOf(valueOne17);
                    String[] items5 = allSettingBean5.getItems();
                    if (valueOne17 < items5.length) {
                        str5 = items5[valueOne17];
                    }
                    allSettingBean5.setValue(str5);
                    allSettingBean5.setValueStr(str5);
                    break;
            }
            //仅第1、2段数据时更新第2项
            if (currentPos == 1 || currentPos == 2) {
                // obtainValueOne here takes the whole payload rather than a slice. Both block 1
                // and block 2 pass this step, so a valid block 2 value replaces the one from block
                // 1. An out-of-range value leaves the text unchanged.
                int valueOne = MaxWifiParseUtil.obtainValueOne(data);
                String[] items = usParamsetAdapter.getData().get(2).getItems();
                if (valueOne >= 0 && valueOne < items.length) {
                    usParamsetAdapter.getData().get(2).setValueStr(items[valueOne]);
                }
            }
        }
        // One refresh per reply, after all entries for the block are set.
        usParamsetAdapter.notifyDataSetChanged();

    }


    /**
     * Turns a raw register value into display text: the raw value times the entry's mul, followed
     * by unit. A whole-number mul uses integer math, so mul 1, raw 230 and unit V give 230V. A
     * fractional mul such as 0.1 goes through Arith.mul with argument 2, and its double result is
     * printed.
     */
    public String getReadValueReal(int pos, int src, String unit) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(pos);
        String[] items = allSettingBean.getItems();
        String dst = String.valueOf(src);

        float mult = allSettingBean.getMul();
        int mulr = (int) mult;

        if (mulr == mult) {
            dst = src * mulr + unit;

        } else {
            double result = Arith.mul(src, mult, 2);
            dst = result + unit;
        }
        return dst;


    }

    /**
     * Sends the read for block pos and makes it the current block; type 0 and readPending route
     * the reply to parseMax. Nothing is sent when the adapter has no more than pos entries, which
     * ends the chain with no reply.
     */
    private void getData(int pos) {
        type = 0;
        currentPos = pos;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > pos) {
            ALLSettingBean allSettingBean = data.get(pos);
            int[] funSet = funs[pos];
            readPending = true;
            manager.sendMsg(funSet);
        }

    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The right-hand action rereads every block, starting again from block 0.
        if (item.getItemId() == R.id.right_action) {
            getData(0);
        }
        return true;
    }

    /**
     * Opens the editor for the tapped row; rows not listed here have no action. Positions differ
     * by branch but point at the same full-list entries: user_type 1 positions 4 and 6 are
     * full-list 16 and 18.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String title = allSettingBean.getTitle();
        String hint = allSettingBean.getHint();
        if (user_type == 1) {
            switch (position) {
                case 1:
                    // The socket is closed and the flag set before the other page opens, so
                    // onResume reconnects on return.
                    toOhterSetting = true;
                    manager.disConnectSocket();
                    Intent intent = new Intent(WITASystemSettingActivity.this, MaxActivePowerActivity.class);
                    intent.putExtra("title", allSettingBean.getTitle());
                    ActivityUtils.startActivity(WITASystemSettingActivity.this, intent, false);
                    break;
                case 4:
                    setSelectItem(position, title);
                    break;
                case 6:
                    // Accepts 2 to 20; setInputValue checks the range.
                    setInputValue(position, title, hint, 10);

                    break;
            }
        } else {
            switch (position) {
                case 1:
                    toOhterSetting = true;
                    manager.disConnectSocket();
                    Intent intent = new Intent(WITASystemSettingActivity.this, MaxActivePowerActivity.class);
                    intent.putExtra("title", allSettingBean.getTitle());
                    ActivityUtils.startActivity(WITASystemSettingActivity.this, intent, false);
                    break;
                case 2:
                    setSelectItem(position, title);
                    break;
                case 4:
                    setSelectItem(position, title);
                    break;
                case 5:
                    setSelectItem(position, title);
                    break;

                case 6:
                    setSelectItem(position, title);
                    break;
                case 7:
                    setSelectItem(position, title);
                    break;

                case 10:
                    // Same disconnect-and-return handling as position 1, here for the firmware
                    // page opened with type 5.
                    toOhterSetting = true;
                    manager.disConnectSocket();
                    Intent intent1 = new Intent(mContext, WITCheckFirmwareActivity.class);
                    intent1.putExtra("type", 5);
                    startActivity(intent1);
                    break;
                case 16:
                    setSelectItem(position, title);
                    break;

                case 18:
                    setInputValue(position, title, hint, 10);

                    break;
            }
        }


    }

    /**
     * Handles a switch change. It updates the entry, switches the reply mode to write, puts the
     * new value in index 2 of the entry's funSet and sends it.
     */
    @Override
    public void oncheck(boolean check, int pos) {

        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(pos);
        usParamsetAdapter.getData().get(pos).setValue(check ? "1" : "0");
        usParamsetAdapter.notifyDataSetChanged();

        // Marks the coming reply as a write acknowledgement, unless a block read is still pending.
        type = 1;


        int[] funSet2 = allSettingBean.getFunSet();
        if (user_type == 1) {
            // For user_type 1, every switch writes 1 for on and 0 for off.
            funSet2[2] = check ? 1 : 0;
        } else {
            // Positions 8 and 9 share register 1, so the new value is built from reg1Value: the
            // bit is cleared with 0xffff minus its mask, then the new bit is ORed in. With
            // reg1Value 132 and position 8 turned off, 132 & 0xfffb = 128 is both written and
            // stored.
            if (pos == 8) {
                //只改写第2位
                int src = reg1Value & ((0xffff) - (1 << 2));
                src = src | (((check ? 1 : 0) << 2));
                reg1Value = src;
                funSet2[2] = src;
            } else if (pos == 9) {
                //只改写第7位
                int src2 = reg1Value & ((0xffff) - (1 << 7));
                src2 = src2 | (((check ? 1 : 0) << 7));
                reg1Value = src2;
                funSet2[2] = src2;
            } else if (pos == 12) {
                // Inverse of how parseMax reads register 232.
                funSet2[2] = check ? 0 : 1;
            } else {
                funSet2[2] = check ? 1 : 0;
            }
        }
        manager.sendMsg(funSet2);
    }

    /**
     * Shows the entry's choices in a dialog, and picking one writes its index. Locally only the
     * shown text is updated, not value. A position beyond the list shows nothing.
     */
    private void setSelectItem(int pos, String title) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > pos) {
            ALLSettingBean allSettingBean = data.get(pos);
            String[] items = allSettingBean.getItems();
            List<String> list = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(title)
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setItems(list, (parent, view1, position1, id1) -> {
                        usParamsetAdapter.getData().get(pos).setValueStr(list.get(position1));
                        usParamsetAdapter.notifyDataSetChanged();


                        type = 1;

                        int[] funSet2 = allSettingBean.getFunSet();
                        // The chosen list index becomes the register value, so the third choice
                        // writes 2.
                        funSet2[2] = position1;
                        manager.sendMsg(funSet2);


                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Asks for a number in a dialog that starts empty, then writes the number scaled by the
     * entry's mul. maxLength is passed through to the dialog.
     */
    private void setInputValue(int pos, String title, String hint, int maxLength) {
        String value = "";

        CircleDialogUtils.showSPHInputValueDialog(this, title, hint, value, maxLength, input -> {
            double newMaxPoints;
            try {
                // Non-numeric input shows the failure toast and writes nothing.
                newMaxPoints = Double.parseDouble(input);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                toast(getString(R.string.m363设置失败));
                return;
            }
            if (user_type == 1) {
                // Position 6 for user_type 1 and position 18 for others are the same full-list
                // entry, and both accept 2 to 20 inclusive. Other positions have no range check.
                if (pos == 6 && (newMaxPoints < 2.0 || newMaxPoints > 20.0)) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            } else {
                if (pos == 18 && (newMaxPoints < 2.0 || newMaxPoints > 20.0)) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            }


            // The text keeps the input as typed, while value holds the parsed double; for example,
            // "5" gives text 5 and value 5.0.
            String dialogValue = "" + input;
            usParamsetAdapter.getData().get(pos).setValueStr(dialogValue);
            usParamsetAdapter.getData().get(pos).setValue(String.valueOf(newMaxPoints));


            usParamsetAdapter.notifyDataSetChanged();

            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > pos) {
                ALLSettingBean allSettingBean = data.get(pos);
                type = 1;
                int[] funSet2 = allSettingBean.getFunSet();
                // Inverse of getReadValueReal: the real value is divided by mul and rounded.
                funSet2[2] = getWriteValueReal(Double.parseDouble(input), allSettingBean.getMul());
                manager.sendMsg(funSet2);


            }
        });
    }

    /**
     * Rounds Arith.div(realValue, mult) to the nearest whole number, so a quotient of 124.6
     * becomes 125. If Arith.div throws, realValue is truncated instead and mul is ignored.
     */
    public int getWriteValueReal(double realValue, float mult) {
        int dst;
        double result;
        try {
            result = Arith.div(realValue, mult);
            dst = (int) Math.round(result);
        } catch (Exception i) {
            i.printStackTrace();
            dst = (int) realValue;
        }
        return dst;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onPause disconnects and sets the flag, so the socket is reopened after any pause.
        if (toOhterSetting) {
            // The flag starts false, so the onResume right after creation does not connect a
            // second time after initData's connect.
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The socket is closed on every pause, whether the user moves to another page of this app
        // or leaves it.
        manager.disConnectSocket();
        toOhterSetting = true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
