/*
 * Shows a device's system settings as a list, fills it by reading register blocks over a socket,
 * and writes single changes back. On connect, getData requests block 0 of funs, and each valid
 * reply is parsed into rows by parseMax before the next block is requested 200 ms later, until
 * block 4 ends the chain. Switch toggles, choice dialogs and number dialogs each put one value
 * into the row's funSet and send it, and the reply is then checked as a write. The fields type,
 * readPending and currentPos decide how each reply is read, and register1Value carries register 1
 * from a read to a later bit write. Row indexes depend on user_type, which selects either a
 * ten-row subset or the full list.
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
 * Acts as the listener for row taps, row switch changes and the toolbar menu, and all three work
 * on rows of usParamsetAdapter by index.
 */
public class WITHSystemSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    private MenuItem item;

    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;

    /**
     * Replaced by a new SocketManager on every connetSocket call. onPause and the taps that open
     * other screens disconnect it, and the handler below always reports on the latest one.
     */
    private SocketManager manager;
    private String deviceType;
    private DeviceSettingAdapter usParamsetAdapter;
    /**
     * Index into funs of the block whose reply is awaited. Both parseMax and receveByteMessage
     * branch on it, so getData sets it before anything is sent.
     */
    private int currentPos = 1;
    private int type = 0;                     //为0时是读取数据 1是写入数据
    private boolean readPending = false;      // a block read awaits its reply, parsed as a read even after a write
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;
    /**
     * Holds 0 until block 0 has been parsed in the branch where user_type is not 1. After that it
     * holds the last read of register 1, which oncheck changes one bit at a time and writes back
     * whole.
     */
    private int register1Value = 0;

    //读取的寄存器区间：功能码, 起始, 结束
    private int[][] funs = new int[][]{
            {0x03, 0, 124},
            {0x03, 125, 249},
            {0x03, 399, 399},
            {0x03, 875, 999},
            {0x03, 1000, 1124},
    };

    /**
     * Set whenever the socket is closed because the screen is hidden or another screen is opened.
     * onResume reconnects only when it is set, so the first start connects through initData alone.
     */
    private boolean toOhterSetting = false;

    /**
     * Callbacks from the SocketManager. Every reply arrives in receveByteMessage, which uses type
     * and readPending to tell block read replies from write replies.
     */
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // A new connection always restarts the read chain at block 0, so returning from
            // another screen refreshes every row.
            getData(0);
        }

        @Override
        public void connectFail() {
            // The failed socket is closed before the prompt to go to the Wi-Fi settings is shown.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(WITHSystemSettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action builds a new SocketManager through connetSocket, and its
            // connectSuccess then restarts the reads from block 0.
            MyControl.showTcpDisConnect(WITHSystemSettingActivity.this, getString(R.string.disconnet_retry), () -> {
                connetSocket();
            });
        }

        @Override
        public void receveByteMessage(byte[] bytes) {
            // A reply counts as a read when type is 0 or a block request is still open.
            // readPending is cleared here so that the next reply, after a write has set type to 1,
            // is checked as a write.
            if (type == 0 || readPending) {
                readPending = false;
                // Only replies that pass ModbusUtil.checkModbus are parsed. A failed check or an
                // exception thrown in parseMax is dropped, and the chain still moves on to the
                // next block.
                boolean b = ModbusUtil.checkModbus(bytes);
                if (b) {
                    try {
                        parseMax(bytes);
                    } catch (Exception e) {
                    }
                }

                // Each block reply asks for the next block 200 ms later, in the order of funs from
                // 0 to 4. For example, a reply with currentPos 2 posts getData(3), and after block
                // 4 the waiting dialog is dismissed instead.
                if (currentPos == 0) {
                    new Handler().postDelayed(() -> getData(1), 200);
                } else if (currentPos == 1) {
                    new Handler().postDelayed(() -> getData(2), 200);
                } else if (currentPos == 2) {
                    new Handler().postDelayed(() -> getData(3), 200);
                } else if (currentPos == 3) {
                    new Handler().postDelayed(() -> getData(4), 200);
                } else if (currentPos == 4) {
                    Mydialog.Dismiss();
                }
            } else {
                // Any other reply answers a write from oncheck, setSelectItem or setInputValue. On
                // success the list is redrawn, so text already set on the row before sending
                // appears.
                boolean b = MaxUtil.checkReceiverFull(bytes);      //判断是写入失败还是成功
                if (b) {
                    Mydialog.Dismiss();
                    toast(R.string.all_success);
                    usParamsetAdapter.notifyDataSetChanged();
                } else {
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }
            }
        }

        @Override
        public void socketClose() {
        }

        @Override
        public void sendMessage(String msg) {
            // Only logs the text. Byte replies are handled in receveByteMessage.
            LogUtil.i("发送的消息:" + msg);
        }

        @Override
        public void receiveMessage(String msg) {
            LogUtil.i("接收的消息:" + msg);
        }

    };

    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.系统配置);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        // The right menu action is routed to onMenuItemClick, which rereads every block.
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        String title = getIntent().getStringExtra("title");
        // A non-empty title extra replaces the title set just above.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty. initData fills it, and parseMax later writes read values into its rows by
        // index.
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int dpLineWith = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider divider = new GridDivider(ContextCompat.getColor(this, R.color.white), dpLineWith, dpLineWith);
        rvSetting.addItemDecoration(divider);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        deviceType = getIntent().getStringExtra("deviceType");
        List<ALLSettingBean> settingList = WITConfigControl.getSettingList(WITConfigControl.WitSettingEnum.WITH_SYSTEM_SETTING, this);
        List<ALLSettingBean> showList = new ArrayList<>();
        // For user_type 1 only ten rows are kept, picked by their index in the full list. Every
        // later row index in this class therefore means a different setting in the two branches.
        // For example, full-list row 16 becomes row 4 here, and row 21 becomes row 9.
        if (user_type == 1) {
            showList.add(settingList.get(0));
            showList.add(settingList.get(1));
            showList.add(settingList.get(3));
            showList.add(settingList.get(13));

            showList.add(settingList.get(16));
            showList.add(settingList.get(17));
            showList.add(settingList.get(18));
            showList.add(settingList.get(19));
            showList.add(settingList.get(20));
            showList.add(settingList.get(21));
            usParamsetAdapter.replaceData(showList);
        } else {
            usParamsetAdapter.replaceData(settingList);
        }
        // Connects only after the rows exist, because the first reply is written straight into
        // them.
        connetSocket();
    }


    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect call runs 100 ms later on the calling thread's looper, after the handler has
        // been registered.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    /**
     * Fills rows from the reply to block currentPos after RegisterParseUtil.removePro17 strips it.
     * Each value is read with a register number that lies inside that block's range in funs. For
     * example, block 1 covers 125 to 249, so register 235 is read there. For user_type 1, blocks 2
     * and 4 set no row.
     */
    private void parseMax(byte[] result) {
        byte[] bytes = RegisterParseUtil.removePro17(result);
        if (user_type == 1) {
            if (currentPos == 0) {
                int i = 0;
                // Register 0 is shown as a plain number. Register 3 goes to row 1 as text with a
                // percent sign added.
                i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 0, 0, 1));
                usParamsetAdapter.getData().get(0).setValue(String.valueOf(i));
                i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3, 0, 1));
                usParamsetAdapter.getData().get(1).setValueStr(i + "%");
            } else if (currentPos == 1) {
                int i = 0;
                i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 235, 0, 1));
                usParamsetAdapter.getData().get(3).setValue(String.valueOf(i));
                final ALLSettingBean bean7 = usParamsetAdapter.getData().get(4);
                // Register 201 is used as an index into the row's item names, and values past the
                // end show as the number itself. For example, 1 with items {"A","B"} shows "B",
                // and 5 shows "5".
                int all = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 201, 0, 1));
                String[] items = bean7.getItems();
                String value7 = String.valueOf(all);
                if (all < items.length) {
                    value7 = bean7.getItems()[all];
                }
                bean7.setValue(value7);
                bean7.setValueStr(value7);

                //读到0时显示为开启
                i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 202, 0, 1));
                // oncheck applies the same inversion when row 5 is written back, so the switch
                // reads and writes the same meaning.
                if (i == 0) {
                    i = 1;
                } else {
                    i = 0;
                }
                usParamsetAdapter.getData().get(5).setValue(String.valueOf(i));

                i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 203, 0, 1));
                final ALLSettingBean bean10 = usParamsetAdapter.getData().get(6);
                // Scaled by row 6's multiplier through getReadValueReal and shown only as text.
                // The row's value is not changed.
                String valueReadReal = getReadValueReal(6, i, "");
                bean10.setValueStr(valueReadReal);

            } else if (currentPos == 3) {
                // Block 3 covers 875 to 999. Register 950 goes to row 2, and 913 to 915 fill rows
                // 7 to 9, the way they fill rows 19 to 21 of the full list.
                int i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 950, 0, 1));
                usParamsetAdapter.getData().get(2).setValue(String.valueOf(i));
                i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 913, 0, 1));
                final ALLSettingBean bean1 = usParamsetAdapter.getData().get(7);
                String value1 = String.valueOf(i);
                if (i < bean1.getItems().length) {
                    value1 = bean1.getItems()[i];
                }
                bean1.setValue(value1);
                bean1.setValueStr(value1);

                i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 914, 0, 1));
                usParamsetAdapter.getData().get(8).setValue(String.valueOf(i));

                i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 915, 0, 1));
                String valueReadReal9 = getReadValueReal(9, i, "");
                usParamsetAdapter.getData().get(9).setValueStr(valueReadReal9);
            }
        } else {
            if (currentPos == 0) {
                int i = 0;
                i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 0, 0, 1));
                usParamsetAdapter.getData().get(0).setValue(String.valueOf(i));
                // Register 3 is scaled by row 1's multiplier, and the row's unit is appended,
                // where the other branch appends a fixed percent sign.
                i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3, 0, 1));
                final ALLSettingBean bean2 = usParamsetAdapter.getData().get(1);
                String valueReadReal2 = getReadValueReal(1, i, bean2.getUnit());
                bean2.setValueStr(valueReadReal2);

                //寄存器1的第2位
                i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 1, 0, 1));
                // The whole register is kept so that oncheck can change one bit and write the rest
                // back unchanged. For example, register 1 = 0x0084 shows row 8 as 1, from (0x84 >>
                // 2) & 1, and row 9 as 1, from (0x84 >> 7) & 1.
                register1Value = i;
                usParamsetAdapter.getData().get(8).setValue(String.valueOf(i >> 2 & 0x01));
                //寄存器1的第7位
                i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 1, 0, 1));
                usParamsetAdapter.getData().get(9).setValue(String.valueOf(i >> 7 & 0x01));

            } else if (currentPos == 1) {
                int i = 0;
                // Block 1 fills rows 11 to 18 from registers 141, 201 to 203 and 231 to 236.
                i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 231, 0, 1));
                usParamsetAdapter.getData().get(11).setValue(String.valueOf(i));

                //读到0时显示为开启
                i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 232, 0, 1));
                // Register 232 is inverted like register 202. oncheck writes row 12 back inverted
                // as well.
                if (i == 0) {
                    usParamsetAdapter.getData().get(12).setValue(String.valueOf(1));
                } else {
                    usParamsetAdapter.getData().get(12).setValue(String.valueOf(0));
                }
                i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 235, 0, 1));
                usParamsetAdapter.getData().get(13).setValue(String.valueOf(i));

                i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 236, 0, 1));
                usParamsetAdapter.getData().get(14).setValue(String.valueOf(i));
                i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 141, 0, 1));
                usParamsetAdapter.getData().get(15).setValue(String.valueOf(i));

                final ALLSettingBean bean7 = usParamsetAdapter.getData().get(16);
                int all = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 201, 0, 1));
                String[] items = bean7.getItems();
                String value7 = String.valueOf(all);
                if (all < items.length) {
                    value7 = bean7.getItems()[all];
                }
                bean7.setValue(value7);
                bean7.setValueStr(value7);

                //读到0时显示为开启
                i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 202, 0, 1));
                if (i == 0) {
                    i = 1;
                } else {
                    i = 0;
                }
                usParamsetAdapter.getData().get(17).setValue(String.valueOf(i));

                i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 203, 0, 1));
                final ALLSettingBean bean10 = usParamsetAdapter.getData().get(18);
                String valueReadReal = getReadValueReal(18, i, "");
                bean10.setValueStr(valueReadReal);

            } else if (currentPos == 2) {
                // Block 2 spans only register 399, so the whole stripped payload is read as one
                // value. Row 2 gets a name only when the value is from 0 to one less than the item
                // count. Otherwise the row keeps its old text.
                int value = MaxWifiParseUtil.obtainValueOne(bytes);
                String[] items2 = usParamsetAdapter.getData().get(2).getItems();
                if (value >= 0 && value < items2.length) {
                    usParamsetAdapter.getData().get(2).setValueStr(items2[value]);
                }
            } else if (currentPos == 3) {
                // Rows 3, 4, 5, 19, 20 and 21 come from this block. Registers 936, 937 and 913 are
                // shown by item name with the number as a fallback.
                int i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 950, 0, 1));
                usParamsetAdapter.getData().get(3).setValue(String.valueOf(i));
                i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 936, 0, 1));
                final ALLSettingBean bean22 = usParamsetAdapter.getData().get(4);
                String value22 = String.valueOf(i);
                if (i < bean22.getItems().length) {
                    value22 = bean22.getItems()[i];
                }
                bean22.setValue(value22);
                bean22.setValueStr(value22);
                i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 937, 0, 1));
                final ALLSettingBean bean23 = usParamsetAdapter.getData().get(5);
                String value23 = String.valueOf(i);
                if (i < bean23.getItems().length) {
                    value23 = bean23.getItems()[i];
                }
                bean23.setValue(value23);
                bean23.setValueStr(value23);

                i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 913, 0, 1));
                final ALLSettingBean bean4 = usParamsetAdapter.getData().get(19);
                String value4 = String.valueOf(i);
                if (i < bean4.getItems().length) {
                    value4 = bean4.getItems()[i];
                }
                bean4.setValue(value4);
                bean4.setValueStr(value4);

                i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 914, 0, 1));
                usParamsetAdapter.getData().get(20).setValue(String.valueOf(i));

                i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 915, 0, 1));
                String valueReadReal9 = getReadValueReal(21, i, "");
                usParamsetAdapter.getData().get(21).setValueStr(valueReadReal9);
            } else if (currentPos == 4) {
                int i = 0;
                // Block 4 covers 1000 to 1124. Register 1037 goes to row 6 and 1048 to row 7, both
                // shown by item name.
                i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 1037, 0, 1));
                final ALLSettingBean bean8 = usParamsetAdapter.getData().get(6);
                String value8 = String.valueOf(i);
                if (i < bean8.getItems().length) {
                    value8 = bean8.getItems()[i];
                }
                bean8.setValue(value8);
                bean8.setValueStr(value8);
                i = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 1048, 0, 1));
                final ALLSettingBean bean9 = usParamsetAdapter.getData().get(7);
                String value9 = String.valueOf(i);
                if (i < bean9.getItems().length) {
                    value9 = bean9.getItems()[i];
                }
                bean9.setValue(value9);
                bean9.setValueStr(value9);
            }
        }
        // The redraw happens even when a block sets no row.
        usParamsetAdapter.notifyDataSetChanged();

    }


    /**
     * Returns the raw value times the row's multiplier with unit appended. When the multiplier is
     * whole it uses int arithmetic, so value 40 with multiplier 10 and unit "%" gives "400%".
     * Otherwise the value and multiplier go to Arith.mul with 2 as its last argument.
     */
    public String getReadValueReal(int pos, int value, String unit) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(pos);
        String[] items = allSettingBean.getItems();
        String value2 = String.valueOf(value);

        float mul = allSettingBean.getMul();
        int mul2 = (int) mul;
        // Tests whether the float multiplier has no fraction by comparing it with its int cast:
        // 2.0 passes and 0.1 does not.
        boolean b = mul2 == mul;
        if (b) {
            value2 = value * mul2 + unit;
        } else {
            value2 = Arith.mul(value, mul, 2) + unit;
        }

        return value2;
    }

    /**
     * Puts the class in read mode and records the block index before sending funs[cPos]. When the
     * list has cPos rows or fewer nothing is sent, and no reply arrives to continue the chain.
     */
    private void getData(int cPos) {
        type = 0;
        currentPos = cPos;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > cPos) {
            ALLSettingBean allSettingBean = data.get(cPos);
            int[] ints = funs[cPos];
            // Marked before sending, so a reply arriving after a write has changed type is still
            // parsed as this block.
            readPending = true;
            manager.sendMsg(ints);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.right_action:
                // Rereads all five blocks from block 0. The event is always reported as handled.
                getData(0);
                break;
            default:
                break;
        }
        return true;
    }


    /**
     * Routes a tapped row to its editor by index. Choice rows go to setSelectItem and numeric rows
     * go to setInputValue with 10 as the digit argument. Rows that open another screen first close
     * the socket and set toOhterSetting so onResume reconnects on return. Rows not listed do
     * nothing on a tap.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String title = allSettingBean.getTitle();
        String hint = allSettingBean.getHint();
        // Indexes here refer to the reduced list. Rows 6 and 9 are the same settings as rows 18
        // and 21 in the other branch.
        if (user_type == 1) {
            if (position == 7) {
                setSelectItem(position, title);
            } else if (position == 4) {
                setSelectItem(position, title);
            } else if (position == 6) {
                setInputValue(position, title, hint, 10);
            } else if (position == 9) {
                setInputValue(position, title, hint, 10);
            } else if (position == 1) {
                toOhterSetting = true;
                manager.disConnectSocket();
                Intent intent = new Intent(this, MaxActivePowerActivity.class);
                intent.putExtra("title", allSettingBean.getTitle());
                ActivityUtils.startActivity(this, intent, false);
            }
        } else {
            if (position == 5) {
                setSelectItem(position, title);
            } else if (position == 6) {
                setSelectItem(position, title);
            } else if (position == 10) {
                toOhterSetting = true;
                manager.disConnectSocket();
                Intent intent = new Intent(mContext, WITCheckFirmwareActivity.class);
                // Opens WITCheckFirmwareActivity with 5 as its type extra, after the socket has
                // been closed above.
                intent.putExtra("type", 5);
                startActivity(intent);
            } else if (position == 18) {
                setInputValue(position, title, hint, 10);
            } else if (position == 2) {
                setSelectItem(position, title);
            } else if (position == 1) {
                toOhterSetting = true;
                manager.disConnectSocket();
                Intent intent = new Intent(this, MaxActivePowerActivity.class);
                intent.putExtra("title", allSettingBean.getTitle());
                ActivityUtils.startActivity(this, intent, false);
            } else if (position == 21) {
                setInputValue(position, title, hint, 10);
            } else if (position == 19) {
                setSelectItem(position, title);
            } else if (position == 4) {
                setSelectItem(position, title);
            } else if (position == 16) {
                setSelectItem(position, title);
            } else if (position == 7) {
                setSelectItem(position, title);
            }
        }
    }

    @Override
    public void oncheck(boolean isCheck, int pos) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(pos);
        usParamsetAdapter.getData().get(pos).setValue(String.valueOf(isCheck ? 1 : 0));
        usParamsetAdapter.notifyDataSetChanged();
        // From here the next reply is checked as a write, unless a block read is still open.
        type = 1;
        int[] funSet = allSettingBean.getFunSet();
        if (user_type == 1) {
            if (pos == 5) {
                // Row 5 of the reduced list is register 202, which parseMax shows inverted, so on
                // is written as 0.
                funSet[2] = isCheck ? 0 : 1;
            } else {
                funSet[2] = isCheck ? 1 : 0;
            }
        } else {
            if (pos == 8) {
                // Bit 2 of the register holds this switch. The mask clears only that bit and the
                // others are kept from the last register value. For example, 0x0080 checked becomes 0x0084.
                register1Value = register1Value & 0xFFFB | ((isCheck ? 1 : 0) << 2);
                funSet[2] = register1Value;
            } else if (pos == 9) {
                // Works like row 8 but for bit 7. For example, 0x0084 unchecked becomes 0x0004.
                register1Value = register1Value & 0xFF7F | ((isCheck ? 1 : 0) << 7);
                funSet[2] = register1Value;
            } else if (pos == 17 | pos == 12) {   //需要写0
                funSet[2] = isCheck ? 0 : 1;
            } else {   //需要写1
                funSet[2] = isCheck ? 1 : 0;
            }
        }
        manager.sendMsg(funSet);
    }

    //选项列表选择
    private void setSelectItem(int pos, String title) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > pos) {
            ALLSettingBean allSettingBean = data.get(pos);
            String[] items = allSettingBean.getItems();
            List<String> list = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(title)
                    .setWidth(0.7f)                   //宽度
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)               //最大高度
                    .setItems(list, (parent, view, position, id) -> {
                        // The row text changes at once, but the list is redrawn only when the
                        // write reply passes its check.
                        usParamsetAdapter.getData().get(pos).setValueStr(list.get(position));
                        type = 1;
                        int[] funSet = allSettingBean.getFunSet();
                        // For example, choosing the third item writes 2.
                        funSet[2] = position;
                        manager.sendMsg(funSet);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }

    //    pos 所在行 title pos所在行标题 hint默认值
    private void setInputValue(int pos, String title, String hint, int digit) {
        CircleDialogUtils.showSPHInputValueDialog(WITHSystemSettingActivity.this, title, hint, "", digit, value -> {
            final double valueDecimal;
            try {
                valueDecimal = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                toast(getString(R.string.m363设置失败));
                return;
            }
            // Both branches use the same limits for the same settings: 300 to 500 and 2 to 20,
            // ends included. For example, 250 is refused with the range toast, and 500 is
            // accepted.
            if (user_type == 1) {
                if (pos == 6) {
                    if (valueDecimal < 300 || valueDecimal > 500) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                }
                if (pos == 9) {
                    if (valueDecimal < 2 || valueDecimal > 20) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                }
            } else {
                if (pos == 18) {
                    double min = 300;
                    double max = 500;
                    if (valueDecimal < min || valueDecimal > max) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                } else if (pos == 21) {
                    if (valueDecimal < 2 || valueDecimal > 20) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                }
            }
            // The row keeps the text as typed for display and the parsed number as its value.
            String s = value + "";
            usParamsetAdapter.getData().get(pos).setValueStr(s);
            usParamsetAdapter.getData().get(pos).setValue(String.valueOf(valueDecimal));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > pos) {
                ALLSettingBean allSettingBean = data.get(pos);
                type = 1;
                int[] funSet = allSettingBean.getFunSet();
                // The text is parsed again here. It already parsed above, so this cannot throw.
                int writeValue = getWriteValueReal(Double.parseDouble(value), allSettingBean.getMul());
                funSet[2] = writeValue;
                manager.sendMsg(funSet);
            }
        });
    }

    /**
     * Passes the value and multiplier to Arith.div and rounds the result to the nearest int with
     * Math.round, where halves round up: 12.5 gives 13 and -12.5 gives -12. If Arith.div throws,
     * the value is only truncated, so 7.9 becomes 7.
     */
    public int getWriteValueReal(double value, float mul) {
        int valueShow = 0;
        try {
            valueShow = (int) Math.round(Arith.div(value, mul));
        } catch (Exception e) {
            e.printStackTrace();
            valueShow = (int) value;
        }
        return valueShow;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onPause disconnects and sets the flag, so the socket is reopened after any pause. The
        // flag is cleared first so it happens once per visit.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The socket is closed every time the screen is hidden, and the flag below makes onResume
        // open a new one.
        manager.disConnectSocket();
        toOhterSetting = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
