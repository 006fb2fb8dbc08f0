/*
 * Loads a fixed list of setting rows, reads each row's current value from the device over a socket
 * and lets the user write new values back. Reads are chained: each reply is parsed against
 * currentPos and then triggers the read for the next position. Past the rows, two extra reads fill
 * gridFrequency and batType, which set the hints of rows 13–14 and which of rows 5–8 can be
 * edited. The shared field type tells the reply handler whether it is collecting reads or
 * acknowledging a write. Edits go through a range-checked input dialog or a switch, are scaled by
 * the row's multiplier and sent as that row's write command.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config.second;

import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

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
 * SPH X系列Gen设置界面
 */
public class SPHXGenActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
    /**
     * Position whose read reply is awaited; parseMax parses against it, and values 18 and 19 are
     * handled there as the extra reads of 10105 and 10000.
     */
    private int currentPos = 1;
    /**
     * Reply mode: 0 while reading, where each reply is parsed and triggers the next read, and 1
     * after a write, where the reply is only checked for success.
     */
    private int type = 0;


    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private MenuItem item;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    /**
     * Value handed to the input dialog, set by getPerNum for the row being edited.
     */
    private int perNum = 0;
    /**
     * Set in onPause so that onResume reconnects only after a pause, since the first connection
     * comes from initData.
     */
    private boolean toOhterSetting = false;
    /**
     * Queue of write commands stepped through by nowIndex as write replies arrive; the shown code
     * only clears it.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;
    private SocketManager manager;
    private int value10162;

    private DeviceSettingAdapter usParamsetAdapter;
    /**
     * Raw value read from 10105; 0 selects the 44–56 Hz limits for rows 13 and 14, and 1 selects
     * 54–67 Hz.
     */
    private int gridFrequency;
    /**
     * Raw value read from 10000; 0 or 2 makes rows 7 and 8 editable, and 1 or 3 makes rows 5 and 6
     * editable.
     */
    private int batType;

    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.sphx_gen_setup);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(getString(R.string.android_key816));
        toolbar.setOnMenuItemClickListener(this);

        final String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty and initData fills it; every position-based switch below relies on the row
        // order of that settings list.
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int margin = (int) this.getResources().getDimension(R.dimen.dp_1);
        GridDivider divider = new GridDivider(ContextCompat.getColor(this, R.color.white), margin, margin);
        rvSetting.addItemDecoration(divider);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        List<ALLSettingBean> plantControllereSetting = SPHXConfigControl.getSettingList(SPHXConfigControl.SphxSettingEnum.SPHX_GEN_SETUP, this);
        usParamsetAdapter.replaceData(plantControllereSetting);
        connetSocket();
    }

    private void connetSocket() {
        manager = new SocketManager(this);
        //监听设置连接socket返回的结果
        manager.onConect(connectHandler);
        // The connect handler is registered before this delayed connect, so connectSuccess can
        // start the read chain.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    ConnectHandler connectHandler = new ConnectHandler() {

        @Override
        public void connectSuccess() {
            // Each connection restarts the reads at row 0.
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHXGenActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry callback builds a new SocketManager through connetSocket.
            MyControl.showTcpDisConnect(SPHXGenActivity.this,
                    getString(R.string.disconnet_retry), () -> connetSocket());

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
        public void receveByteMessage(byte[] bytesFromHexString) {

            if (type == 0) {
                // A reply that fails the Modbus check is not parsed, but the chain still advances,
                // so that row keeps its old value.
                if (ModbusUtil.checkModbus(bytesFromHexString)) {
                    parseMax(bytesFromHexString);
                }
                // Trace with 18 rows: the reply for row 17 passes 17 <= 17 and requests position
                // 18; parseMax then moves currentPos to 19, so the next check fails and the dialog
                // is dismissed.
                if (currentPos <= usParamsetAdapter.getData().size() - 1) {
                    getData(++currentPos);
                } else {
                    Mydialog.Dismiss();
                }
            } else {
                // With an empty queue, 0 < -1 fails, so a single write ends at the success toast
                // and the queue is reset.
                if (MaxUtil.checkReceiverFull(bytesFromHexString)) {
                    if (nowIndex < nowSetItem.size() - 1) {
                        int[] ints = nowSetItem.get(++nowIndex);
                        manager.sendMsg(ints);
                    } else {
                        Mydialog.Dismiss();
                        toast(R.string.all_success);
                        nowSetItem.clear();
                        nowIndex = 0;
                    }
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


    @Override
    protected void onResume() {
        super.onResume();
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    /**
     * 解析数据
     *
     * @param bytesFromHexString
     */
    private void parseMax(byte[] bytesFromHexString) {
        // All obtainValue helpers below read the array returned by removePro17.
        bytesFromHexString = RegisterParseUtil.removePro17(bytesFromHexString);
        int parseInt;
        switch (currentPos) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:

            case 5:
            case 6:
            case 7:
            case 8:

            case 9:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                // The raw value is scaled by the row's multiplier and stored both as the value and
                // as the display text.
                parseInt = MaxWifiParseUtil.obtainValueOne(bytesFromHexString);
                usParamsetAdapter.getData().get(currentPos).setValue(getReadValueReal(currentPos, parseInt));
                usParamsetAdapter.getData().get(currentPos).setValueStr(getReadValueReal(currentPos, parseInt));
                break;

            case 10:
                // 高低两个寄存器组合的值
                parseInt = MaxWifiParseUtil.obtainValueHAndL(bytesFromHexString);
                // Unlike the single-value rows, row 10 is stored without its multiplier.
                usParamsetAdapter.getData().get(currentPos).setValue(String.valueOf(parseInt));
                usParamsetAdapter.getData().get(currentPos).setValueStr(String.valueOf(parseInt));
                break;

            case 18:
                gridFrequency = MaxWifiParseUtil.obtainValueOne(bytesFromHexString);
                // Chaining from here leaves currentPos at 19 by the time the reply handler decides
                // whether to continue.
                getData10000();
                break;
            case 19:
                batType = MaxWifiParseUtil.obtainValueOne(bytesFromHexString);
                Mydialog.Dismiss();
                break;


            default:
                break;
        }


        // This runs after every reply, so the hints follow the latest gridFrequency; until its
        // read arrives the value is 0, which gives the 44–56 Hz hint. The list needs at least 15
        // rows.
        if (gridFrequency == 0) {
            usParamsetAdapter.getData().get(13).setHint(getString(R.string.android_key3048) + ":44.00~56.00Hz");
            usParamsetAdapter.getData().get(14).setHint(getString(R.string.android_key3048) + ":44.00~56.00Hz");
        } else {
            usParamsetAdapter.getData().get(13).setHint(getString(R.string.android_key3048) + ":54.00~67.00Hz");
            usParamsetAdapter.getData().get(14).setHint(getString(R.string.android_key3048) + ":54.00~67.00Hz");
        }

        // 按电池类型切换第5~8项的显示类型
        if (batType == 0 || batType == 2) {
            // Rows 5–8 swap between item types 3 and 7; the pair given type 3 is the pair
            // onItemClick lets the user edit.
            usParamsetAdapter.getData().get(5).setItemType(7);
            usParamsetAdapter.getData().get(6).setItemType(7);
            usParamsetAdapter.getData().get(7).setItemType(3);
            usParamsetAdapter.getData().get(8).setItemType(3);
        } else if (batType == 1 || batType == 3) {
            usParamsetAdapter.getData().get(5).setItemType(3);
            usParamsetAdapter.getData().get(6).setItemType(3);
            usParamsetAdapter.getData().get(7).setItemType(7);
            usParamsetAdapter.getData().get(8).setItemType(7);
        }

        usParamsetAdapter.notifyDataSetChanged();
    }



    /**
     * Turns a raw reading into display text. An integral multiplier multiplies as integers, so mul
     * 1 and raw 230 give "230". A fractional multiplier goes through Arith.mul with scale 2, so
     * raw 5000 and mul 0.1 give a product of 500.
     */
    public String getReadValueReal(int pos, int parseInt) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(pos);
        String value = "";

        float mul = bean.getMul();
        int mulInt = (int) mul;
        boolean floatIsInt = (mulInt == mul);
        if (floatIsInt) {
            value = value + mulInt * parseInt;
        } else {
            // 读值反向计算
            value = value + Arith.mul(parseInt, mul, 2);
        }
        return value;
    }


    /**
     * Sends row pos's read command only if that row exists, and records pos so the reply is parsed
     * against it. At position 18 it also sends function 3 over 10105..10105, whose reply becomes
     * gridFrequency.
     */
    private void getData(int pos) {
        type = 0;
        currentPos = pos;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > pos) {
            ALLSettingBean bean = data.get(pos);
            int[] read = bean.getFuns();
            manager.sendMsg(read);
        }

        if (currentPos == 18) {
            manager.sendMsg(new int[]{3, 10105, 10105});
        }
    }

    /**
     * Setting currentPos to 19 makes parseMax store this reply as batType.
     */
    private void getData10000() {
        type = 0;
        currentPos = 19;
        manager.sendMsg(new int[]{3, 10000, 10000});
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.right_action:
                // Re-reads every setting from row 0.
                getData(0);
                break;
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        String title = bean.getTitle();
        String hint = bean.getHint();
        switch (position) {
            case 5:
            case 6:
                if (batType == 1 || batType == 3) {
                    setInputValue(position, title, hint);
                }
                break;
            case 7:
            case 8:
                if (batType == 0 || batType == 2) {
                    setInputValue(position, title, hint);
                }
                break;
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                setInputValue(position, title, hint);
                break;

        }
    }

    @Override
    public void oncheck(boolean checked, int position) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        usParamsetAdapter.getData().get(position).setValue(checked ? "1" : "0");
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        int[] write = bean.getFunSet();
        write[2] = checked ? 1 : 0;
        manager.sendMsg(write);
    }


    /**
     * 设置输入框获取值 并下发
     *
     * @param position 当前角标
     * @param title    标题
     * @param hint     范围
     */
    private void setInputValue(final int position, String title, String hint) {
        getPerNum(position);
        CircleDialogUtils.showSPHInputValueDialog(this, title, hint, "", perNum,
                res -> {
                    double val = Double.parseDouble(res);

                    // Every check rejects an out-of-range entry with a toast before anything is
                    // stored or sent; for example, 25 on row 5 fails the 30–60 limit.
                    boolean dynamic = position == 5 | position == 6;
                    if (dynamic && (val < 30 || val > 60)) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }

                    boolean activation = position == 7 | position == 8;
                    if (activation && (val < 0 || val > 100)) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }

                    if (position == 9 && (val < 45 || val > 65)) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }

                    if (position == 10 && (val < 0 || val > 16000)) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }

                    if (position == 11 && (val < 250 || val > 260)) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }

                    if (position == 12 && (val < 150 || val > 200)) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }

                    // The limits for rows 13 and 14 depend on gridFrequency: 50 passes when it is
                    // 0 (44–56) and fails when it is 1 (54–67).
                    if (position == 13) {
                        if (gridFrequency == 0 && (val < 44 || val > 56)) {
                            toast(R.string.m620超出设置范围);
                            return;
                        } else if (gridFrequency == 1 && (val < 54 || val > 67)) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }
                    } else if (position == 14) {
                        if (gridFrequency == 0 && (val < 44 || val > 56)) {
                            toast(R.string.m620超出设置范围);
                            return;
                        } else if (gridFrequency == 1 && (val < 54 || val > 67)) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }
                    } else {
                        boolean oc = position == 16 | position == 15;
                        if (oc && (val < 300 || val > 600)) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }

                        if (position == 17 && (val < 0.5 || val > 24)) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }

                    }


                    // The display text keeps the input as typed, while value holds the parsed
                    // double, so "50" is stored as "50.0".
                    String values = res + "";
                    usParamsetAdapter.getData().get(position).setValueStr(values);
                    usParamsetAdapter.getData().get(position).setValue(String.valueOf(val));
                    usParamsetAdapter.notifyDataSetChanged();
                    List<ALLSettingBean> datas = usParamsetAdapter.getData();
                    if (datas.size() > position) {
                        ALLSettingBean bean = datas.get(position);
                        type = 1;
                        int[] write = bean.getFunSet();
                        // The raw value goes into index 2 of the row's write command.
                        write[2] = getWriteValueReal(Double.parseDouble(res), bean.getMul());
                        manager.sendMsg(write);
                    }
                });
    }


    /**
     * Puts each row into the 1, 10 or 100 group passed to the dialog; positions not listed keep
     * the previous perNum.
     */
    private void getPerNum(int position) {
        switch (position) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
            case 8:
            case 10:
            case 15:
            case 16:
                perNum = 1;
                break;
            case 5:
            case 6:
            case 11:
            case 12:
            case 17:
                perNum = 10;
                break;
            case 9:
            case 13:
            case 14:
                perNum = 100;
                break;
        }

    }

    /**
     * Reverses the read scaling by dividing the input by mul and rounding, so 50.5 with mul 0.1
     * gives 505. If Arith.div throws, the input is truncated toward zero and that value is sent
     * instead.
     */
    public int getWriteValueReal(double inputValue, float mul) {
        int writeValue = (int) inputValue;
        try {
            writeValue = (int) Math.round(Arith.div(inputValue, mul));
        } catch (Exception e) {
            e.printStackTrace();

        }
        return writeValue;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The socket is closed while the screen is hidden, and this flag makes onResume open a
        // fresh one.
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
