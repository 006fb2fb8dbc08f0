/*
 * Shows a list of basic settings for a device reached over a socket, reads their current values
 * one row at a time and writes edited values back. initData builds the rows and opens the
 * SocketManager; once connected, getData sends each row's read frame. Every reply reaches
 * receveByteMessage, which parses it with parseMax and requests the next row. The shared field
 * type switches that handler between read mode (0) and write mode (1), and currentPos names the
 * row a read reply belongs to. Writes start from onItemClick and its dialogs; a two-register value
 * is queued in nowSetItem and sent one frame per reply.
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
import com.welbedex.shinetools.module.localbox.mintool.TLXModeSetActivity;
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
import java.util.Collections;
import java.util.List;

public class TLXHBasicSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.rv_system)
    RecyclerView rvSystem;
    /**
     * Adapter owning the row beans; its data list is the source for both the frames sent and the
     * values shown, so row positions double as setting indexes.
     */
    private DeviceSettingAdapter usParamsetAdapter;

    /**
     * Row index whose read reply is expected next; set by getData and consulted by
     * receveByteMessage and parseMax.
     */
    private int currentPos = 0;
    private MenuItem item;
    String rightTitle;
    /**
     * 0 while reading rows, 1 while a write is pending; getData resets it to 0 and every write
     * path sets it to 1 before sending.
     */
    private int type = 0;

    private SocketManager manager;
    private int user_type;
    /**
     * Set by onPause after disconnecting so that onResume reconnects only when coming back, not on
     * the first resume after initData has already connected.
     */
    private boolean toOhterSetting = false;
    private String note1;
    private String note2;

    /**
     * Frames of a multi-frame write, sent in order; it stays empty for writes that send a single
     * frame.
     */
    private final List<int[]> nowSetItem = new ArrayList<>();

    /**
     * Index in nowSetItem of the frame whose reply is awaited.
     */
    private int nowIndex = 0;

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3091);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int gridSpace = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), gridSpace, gridSpace);
        rvSystem.addItemDecoration(gridDivider);
        rvSystem.setAdapter(usParamsetAdapter);

        usParamsetAdapter.setOnItemClickListener(this);


        // A title passed in the launching intent replaces the default title set above; an empty or
        // absent extra keeps it.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

    }


    @Override
    public void oncheck(boolean isChecked, int position) {

    }

    /**
     * Edits are keyed by row position, which matches the full list built in initData; users of
     * type 1 see a single-row list and cannot edit anything here.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<ALLSettingBean> datas = usParamsetAdapter.getData();
        ALLSettingBean allSettingBean = datas.get(position);


        String title = allSettingBean.getTitle();
        String hint = allSettingBean.getHint();
        float mul = allSettingBean.getMul();


        if (user_type == 1) {
            return;
        }

        switch (position) {
            case 0: //通信波特率
                setComRate();
                break;
            case 1: //modbus版本
                break;
            case 2:
                break;
            case 3: //总发电量 输入
                setEnergyTotal(position, title, hint, mul);
                break;
            // Drops this activity's socket before opening the model screen; onPause then sets
            // toOhterSetting so that returning here reconnects.
            case 4: //进入设置页面
                manager.disConnectSocket();
                Intent intent = new Intent(mContext, TLXModeSetActivity.class);
                intent.putExtra("title", rightTitle);
                ActivityUtils.startActivity(this, intent,false);
                break;
            // Both rows send their stored frame unchanged in write mode; the reply is handled by
            // the write branch of receveByteMessage.
            case 5: //清除历史数据
            case 6: //恢复出厂设置
                type = 1;
                int[] funSet = allSettingBean.getFunSet();
                manager.sendMsg(funSet);
                break;

        }
    }


    /**
     * Prompts for a number, converts it to a register value with the row's multiplier and writes
     * it as two frames taken from the row's double frame set. Only the first frame is sent here;
     * receveByteMessage sends the second once the first reply is complete.
     */
    private void setEnergyTotal(int position, String title, String hint, float mul) {
        CircleDialogUtils.showInputValueDialog(this, title, hint, "", text -> {
            if (TextUtils.isEmpty(text)) {
                toast(R.string.all_blank);
            } else {
                List<ALLSettingBean> datas = usParamsetAdapter.getData();
                if (datas.size() > position) {
                    ALLSettingBean allSettingBean = datas.get(position);
                    type = 1;

                    int[][] doubleFunset = allSettingBean.getDoubleFunset();


                    try {
                        // Unparseable text throws NumberFormatException here, before any frame is
                        // changed or sent.
                        int highAndPowerTotal = getWriteValueReal(Double.parseDouble(text), mul);
                        int high = 0;
                        int low = 0;
                        // Splits the register value into 16-bit halves. For 70000, high = 70000 >>
                        // 16 = 1 and low = 70000 & 0xFFFF = 4464; for 5000 the else branch gives
                        // high 0 and low 5000, the same as the split would.
                        if (highAndPowerTotal > 65535) {
                            high = highAndPowerTotal >> 16;
                            low = highAndPowerTotal & 0xFFFF;
                        } else {
                            low = highAndPowerTotal;
                            high = 0;
                        }
                        // The value goes into index 2 of each stored frame, so the row bean's
                        // arrays are changed in place and keep the last written value.
                        doubleFunset[0][2] = high;
                        doubleFunset[1][2] = low;


                        double d = Double.parseDouble(text);

                        String valueStr = text + "";
                        usParamsetAdapter.getData().get(position).setValueStr(valueStr);
                        usParamsetAdapter.getData().get(position).setValue(String.valueOf(d));
                        usParamsetAdapter.notifyDataSetChanged();


                        // Queues both frames and restarts the index so the reply handler walks
                        // them from the first.
                        nowSetItem.clear();

                        Collections.addAll(nowSetItem, doubleFunset);
                        nowIndex = 0;
                        int[] ints1 = doubleFunset[0];
                        manager.sendMsg(ints1);

                    } catch (NumberFormatException e) {
                        e.printStackTrace();

                        toast(getString(R.string.m363设置失败));

                    }
                }
            }
        });
    }

    /**
     * Offers the row-0 options in a dialog; the chosen option's index, not its text, is written
     * into index 2 of the row's frame and sent in write mode.
     */
    private void setComRate() {
        List<ALLSettingBean> datas = usParamsetAdapter.getData();
        if (datas.size() > 0) {

            final ALLSettingBean allSettingBean = datas.get(0);
            String[] items = allSettingBean.getItems();

            List<String> list = new ArrayList<>(Arrays.asList(items));

            final List<String> finalList = list;
            new CircleDialog.Builder()
                    .setTitle(getString(R.string.android_key499))
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setItems(finalList, (parent, view, position, id) -> {

                        // The shown value changes at once, before the device confirms the write.
                        String valueStr = list.get(position);
                        usParamsetAdapter.getData().get(0).setValueStr(valueStr);
                        usParamsetAdapter.notifyDataSetChanged();


                        type = 1;

                        int[] ints = allSettingBean.getFunSet();
                        ints[2] = position;
                        manager.sendMsg(ints);


                        return true;

                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Single-frame form of setEnergyTotal: updates the shown value first, then scales the text by
     * mul with getWriteValueReal and sends the row's frame with the result in index 2.
     */
    private void setInputValue(int position, String title, String hint, float mul) {

        CircleDialogUtils.showInputValueDialog(this, title, hint, "", text -> {

            double d = Double.parseDouble(text);

            String valueStr = text + "";
            usParamsetAdapter.getData().get(position).setValueStr(valueStr);
            usParamsetAdapter.getData().get(position).setValue(String.valueOf(d));
            usParamsetAdapter.notifyDataSetChanged();

            List<ALLSettingBean> datas = usParamsetAdapter.getData();
            if (datas.size() > position) {
                ALLSettingBean allSettingBean = datas.get(position);
                type = 1;

                int[] ints = allSettingBean.getFunSet();
                int value = getWriteValueReal(Double.parseDouble(text), mul);
                ints[2] = value;
                manager.sendMsg(ints);
            }
        });
    }

    /**
     * Rows come from TLXHConfigControl for the basic settings; users of type 1 get only its third
     * entry, which then sits at position 0, so later reads and parses for them use position 0.
     */
    @Override
    protected void initData() {

        rightTitle = getString(R.string.m374设置Model);

        user_type = ShineToosApplication.getContext().getUser_type();
        List<ALLSettingBean> data = TLXHConfigControl.getSettingList(TLXHConfigControl.TlxSettingEnum.TLXH_BASIC_SETTING, this);


        if (user_type == 1) {
            List<ALLSettingBean> itemList = new ArrayList<>();
            itemList.add(data.get(2));
            usParamsetAdapter.replaceData(itemList);
        } else {
            usParamsetAdapter.replaceData(data);
        }

        note1 = getString(R.string.m443该项暂不能设置请设置Model);
        note2 = getString(R.string.m444该项暂不能设置);

        // Connecting last means the adapter already holds the rows that getData reads.
        connetSocket();

    }

    /**
     * Each call makes a fresh SocketManager with the shared connectHandler; the connect is
     * deferred by 100 ms through a Handler on the calling thread.
     */
    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> {
            manager.connectSocket();

        }, 100);
    }

    /**
     * Routes socket events: a successful connect starts the read chain at row 0, while a failed
     * connect or send disconnects and shows a prompt, the send failure handing connetSocket to
     * that prompt.
     */
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(TLXHBasicSettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            MyControl.showTcpDisConnect(TLXHBasicSettingActivity.this
                    , getString(R.string.disconnet_retry), TLXHBasicSettingActivity.this::connetSocket);
        }

        @Override
        public void sendMessage(String msg) {
            LogUtil.i("发送的消息:" + msg);

        }

        @Override
        public void receiveMessage(String retunMsg) {
            LogUtil.i("接收的消息:" + retunMsg);

        }

        @Override
        public void receveByteMessage(byte[] buffer) {

            // Read mode. The next row is requested whether or not the reply passed the Modbus
            // check, so a bad reply leaves that row's value as it was without stopping the chain.
            if (type == 0) {

                if (ModbusUtil.checkModbus(buffer))
                    parseMax(buffer);

                if (user_type == 1) {
                    switch (currentPos) {
                        case 0:
                            Mydialog.Dismiss();
                            break;
                    }
                } else {

                    // Full list: rows 0 to 3 are read in sequence, each reply triggering the next
                    // getData, and the dialog is dismissed after row 3.
                    switch (currentPos) {
                        case 0:
                            getData(1);
                            break;
                        case 1:
                            getData(2);
                            break;
                        case 2:
                            getData(3);
                            break;
                        case 3:
                            Mydialog.Dismiss();
                            break;
                    }

                }
            } else {

                // Write mode: a complete reply either sends the next queued frame or ends the
                // write.
                if (MaxUtil.checkReceiverFull(buffer)) {

                    // For a single-frame write nowSetItem is empty, so 0 < -1 is false and the
                    // write ends on its first reply; with the two energy frames, 0 < 1 sends frame
                    // 1, and the next reply ends it.
                    if (nowIndex < nowSetItem.size() - 1) {

                        int[] ints = nowSetItem.get(++nowIndex);
                        manager.sendMsg(ints);

                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();

                        nowIndex = 0;

                        toast(R.string.android_key121);
                    }
                } else {
                    // An incomplete reply ends the write and reports failure; the pending frames
                    // are dropped.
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
     * Decodes a read reply for the row in currentPos after stripping the frame with
     * RegisterParseUtil.removePro17, stores the result in that row bean and refreshes the list.
     */
    private void parseMax(byte[] bytes) {
        byte[] bytes17 = RegisterParseUtil.removePro17(bytes);

        // For type 1 users the only row is at position 0, so it is decoded with parser into that
        // row.
        if (user_type == 1) {
            switch (currentPos) {
                case 0:
                    LogUtil.i("PV电压:");
                    parser(bytes17, 0);
                    break;
            }
            usParamsetAdapter.notifyDataSetChanged();
            return;
        }

        switch (currentPos) {
            case 0:

                int comRate = MaxWifiParseUtil.obtainValueOne(bytes17);
                LogUtil.i("通信波特率:" + comRate);


                ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(0);
                String[] items = allSettingBean.getItems();
                // The value maps onto the options only when the row has exactly two: 0 picks the
                // first and any other value the second; otherwise the row keeps its previous
                // value.
                if (items != null && items.length == 2) {
                    if (comRate == 0) {
                        String s = items[0];
                        allSettingBean.setValue(String.valueOf(comRate));
                        allSettingBean.setValueStr(String.valueOf(s));
                    } else {
                        String s = items[1];
                        allSettingBean.setValue(String.valueOf(comRate));
                        allSettingBean.setValueStr(String.valueOf(s));
                    }
                }

                break;
            case 1:
                LogUtil.i("modbus版本:");
                parser(bytes17, 1);
                break;
            case 2:
                LogUtil.i("PV电压:");
                parser(bytes17, 2);
                break;
            case 3:
                LogUtil.i("修改总发电量:");
                // The total is taken from bytes 110 to 113 and needs at least 114 bytes; a shorter
                // reply leaves row 3 unchanged.
                if (bytes17.length > 113) {
                    byte highPower = bytes17[110];
                    byte lowPower = bytes17[111];
                    int powerhigh = MaxWifiParseUtil.obtainRegistValueHOrL(1, highPower, lowPower);
                    byte highAnLow = bytes17[112];
                    byte powerloww = bytes17[113];
                    int powerLow = MaxWifiParseUtil.obtainRegistValueHOrL(0, highAnLow, powerloww);

                    // Adds the result for the pair at 110-111 (flag 1) to the one for the pair at
                    // 112-113 (flag 0) and shows the sum with the row's multiplier and no unit.
                    int powerTotal = powerhigh + powerLow;

                    ALLSettingBean model = usParamsetAdapter.getData().get(3);
                    float mul2 = model.getMul();
                    String unit2 = "";
                    model.setValue(String.valueOf(powerTotal));
                    model.setValueStr(getReadValueReal(powerTotal, mul2, unit2));

                }

                break;
            case 5:
                LogUtil.i("清除历史数据:");
                int removeHistory = MaxWifiParseUtil.obtainValueOne(bytes17);
                allSettingBean = usParamsetAdapter.getData().get(5);
                float mul = allSettingBean.getMul();
                String unit = allSettingBean.getUnit();
                allSettingBean.setValue(String.valueOf(removeHistory));
                allSettingBean.setValueStr(getReadValueReal(removeHistory, mul, unit));
                break;
            case 6:
                LogUtil.i("恢复出厂设置:");
                int restore = MaxWifiParseUtil.obtainValueOne(bytes17);
                allSettingBean = usParamsetAdapter.getData().get(6);
                mul = allSettingBean.getMul();
                unit = allSettingBean.getUnit();
                allSettingBean.setValue(String.valueOf(restore));
                allSettingBean.setValueStr(getReadValueReal(restore, mul, unit));
                break;

        }
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Reads one value with MaxWifiParseUtil.obtainValueOne and sets only the row's shown text,
     * scaled by its multiplier with no unit; the row's raw value is not set here.
     */
    private void parser(byte[] bytes, int currentPos) {
        int value = MaxWifiParseUtil.obtainValueOne(bytes);
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(currentPos);
        float mul = allSettingBean.getMul();
        String unit = "";
        allSettingBean.setValueStr(getReadValueReal(value, mul, unit));
    }


    /**
     * 读取到的寄存器值乘以倍数，加上单位得到显示的值
     *
     * @param value
     * @return
     */
    public String getReadValueReal(int value, float point_num, String unit) {
        // A whole multiplier stays in integer arithmetic: 1234 with 1.0 gives "1234" plus the
        // unit; a fractional one such as 0.1 goes through Arith.mul with 2 as its last argument.
        if ((int) point_num == point_num) {
            return value * ((int) point_num) + unit;
        } else {
            return Arith.mul(value, point_num, 2) + unit;
        }
    }

    /**
     * 真实值除以倍数并四舍五入，得到写入的寄存器值
     *
     * @return
     */
    public int getWriteValueReal(double value, float mul) {
        // Divides by the multiplier with Arith.div and rounds with Math.round, so a quotient of
        // 1234.6 gives 1235. If Arith.div throws, the value is truncated without scaling instead.
        int result = 0;
        try {
            double div = Arith.div(value, mul);
            result = (int) Math.round(div);
        } catch (Exception e) {
            result = (int) value;
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Switches to read mode, records the row the reply will belong to and sends its read frame
     * after 200 ms on the main thread; an index past the list end sends nothing, so no reply
     * advances the chain.
     */
    private void getData(int type) {
        this.type = 0;
        currentPos = type;


        List<ALLSettingBean> datas = usParamsetAdapter.getData();
        if (datas.size() > type) {
            ALLSettingBean allSettingBean = datas.get(type);
            LogUtil.i("-------------------请求获取:" + allSettingBean.getTitle() + "----------------");

            int[] funs = allSettingBean.getFuns();

            new Handler(getMainLooper()).postDelayed(() -> manager.sendMsg(funs), 200);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The right toolbar action rereads the rows from the top.
        if (item.getItemId() == R.id.right_action) {
            getData(0);
        }
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_basic_max_setting;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause drops the connection whenever the screen leaves the foreground; a new one is
        // built here only after such a pause.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        manager.disConnectSocket();
        toOhterSetting = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
