/*
 * Reads and writes one group of grid-code parameters on an inverter reached over a local socket,
 * and shows them as a settings list. The intent's "curpos" picks a MaxSettingEnum group, and
 * MaxConfigControl builds its rows. Each row carries the command frames used to read it (getFuns),
 * write it alone (getFunSet) or write it in a batch (getThreeFunSet). After connecting,
 * connectSuccess starts a read at row 0, and each reply arriving in receveByteMessage is either
 * parsed into rows, with the next read then requested, or, while writing, answered by sending the
 * next queued frame. The shared fields type, currentPos, nowSetItem and nowIndex tell that single
 * reply handler which step it is in, so each write path sets type to 1 before sending and getData
 * sets it back to 0.
 */
package com.welbedex.shinetools.module.localbox.modxh;

import android.os.Handler;
import android.text.TextUtils;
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
import com.welbedex.shinetools.module.localbox.max.config.MaxConfigControl;
import com.welbedex.shinetools.module.localbox.max.config.MaxConfigControl.MaxSettingEnum;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the adapter's row clicks and switch toggles and the toolbar menu; each of these leads
 * either into a write path or into a fresh read.
 */
public class MODXHGridCodeThirdActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.rv_system)
    RecyclerView rvSystem;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Holds the rows. The parsers and write dialogs index its data list by position, so the row
     * order from MaxConfigControl decides which register each value lands in.
     */
    private DeviceSettingAdapter usParamsetAdapter;
    private MenuItem item;
    /**
     * Replaced with a new instance on every connetSocket call, including reconnects after onPause
     * and retries after a send failure.
     */
    private SocketManager manager;

    /**
     * Row whose read frame was sent last. The reply parsers for the reactive power and PF groups
     * branch on it, and getInductive advances it.
     */
    private int currentPos = 0;
    /**
     * Device type from the intent; passed to MaxConfigControl, and compared with "MOD TL3-XH" to
     * turn on some range checks.
     */
    private String deviceTypeStr;
    private int type = 0;//0 读取数据 1设置参数
    /**
     * Set in onPause so that onResume reconnects only after the screen was left, not on the first
     * resume, since initData has already connected by then.
     */
    private boolean toOhterSetting = false;
    /**
     * Group chosen in initData. Reply handling, parsing, row clicks and switch toggles all switch
     * on it.
     */
    private MaxSettingEnum enum_item;
    /**
     * Frames of the current batch write, in send order; the reply handler sends element nowIndex+1
     * after each acknowledged frame. It stays empty for single-frame writes, which makes the first
     * acknowledgement end the write.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    /**
     * Index in nowSetItem of the frame awaiting acknowledgement. Batch writes send element 0
     * themselves and rely on this being 0 when they start.
     */
    private int nowIndex = 0;

    /**
     * Sets up the toolbar, whose right action re-reads all rows, and an empty adapter that
     * initData fills.
     */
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
        int spanPixel = (int) this.getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), spanPixel, spanPixel);
        rvSystem.addItemDecoration(gridDivider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

        // An optional "title" extra overrides the default title set above.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }


    @Override
    protected void initData() {
        // "curpos" values 1 to 7 select a group. Any other value, including the default 0 when the
        // extra is missing, keeps the group assigned on the next lines.
        int position = getIntent().getIntExtra("curpos", 0);
        deviceTypeStr = getIntent().getStringExtra("deviceType");
        enum_item = MaxSettingEnum.MAX_GRID_THIRE_INDUCTIVE_REACTIVE_POWER;
        switch (position) {
            case 1://感性无功率
                enum_item = MaxSettingEnum.MAX_GRID_THIRE_INDUCTIVE_REACTIVE_POWER;
                break;
            case 2:
                enum_item = MaxSettingEnum.MAX_GRID_THIRE_CAPACITIVE_REACTIVE_POWER;
                break;
            case 3:
                enum_item = MaxSettingEnum.MAX_GRID_THIRE_CAPACITIVE_INDUCTIVE_PF;
                break;
            case 4:
                enum_item = MaxSettingEnum.MAX_GRID_THIRE_PF_CURVE_INOUT_VAC;
                break;
            case 5:
                enum_item = MaxSettingEnum.MAX_GRID_THIRE_PF_CALIBRATION_FACTOR;
                break;
            case 6:
                enum_item = MaxSettingEnum.MAX_GRID_THIRE_PF_LIMIT_POINT_OF_PF_LOAD;
                break;
            case 7:
                enum_item = MaxSettingEnum.MAX_GRID_THIRE_LIMIT_POINT_OF_PF;
                break;
        }

        // Rows are built before the socket opens, because connectSuccess reads by sending row 0's
        // frame from this list.
        List<ALLSettingBean> paramsetPVBeans = MaxConfigControl.getBasicSettingList(enum_item, this, deviceTypeStr);
        usParamsetAdapter.replaceData(paramsetPVBeans);

        connetSocket();
    }

    /**
     * The connect is posted 100 ms later on a Handler, and its results arrive through
     * connectHandler.
     */
    private void connetSocket() {
        manager = new SocketManager(MODXHGridCodeThirdActivity.this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    /**
     * Called after each read reply for the reactive power and PF groups. It requests the next row
     * until the last one has been read, then dismisses the progress dialog. With two rows, the
     * reply to row 0 triggers getData(1) and the reply to row 1 ends the chain.
     */
    private void getInductive() {
        if (currentPos < usParamsetAdapter.getData().size() - 1) {
            getData(++currentPos);
        } else {
            Mydialog.Dismiss();
        }
    }

    /**
     * Socket callbacks. receveByteMessage is the only one that advances reads and batch writes, so
     * any new request must set type before it sends.
     */
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Starts the read chain at row 0. For groups whose values all come from one frame,
            // this single read fills every row.
            getData(0);

        }

        @Override
        public void connectFail() {
            // A failed connect closes the socket and offers the jump to Wi-Fi settings.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(MODXHGridCodeThirdActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action reconnects from scratch, which re-reads from row 0 on success.
            MyControl.showTcpDisConnect(MODXHGridCodeThirdActivity.this,
                    MODXHGridCodeThirdActivity.this.getString(R.string.disconnet_retry), () -> connetSocket());
        }

        @Override
        public void sendMessage(String str) {
            LogUtil.i("发送的消息:" + str);

        }

        @Override
        public void receiveMessage(String result) {
            LogUtil.i("接收的消息:" + result);
        }

        @Override
        public void receveByteMessage(byte[] bytes) {
            if (type == 0) {
                // A reply that fails the check is not parsed, but the switch below still moves on,
                // so a bad reply leaves that row's old value without stalling the reading.
                if (ModbusUtil.checkModbus(bytes)) {
                    parseMax(bytes);
                }
                // Reactive power and PF groups read one row per frame and walk through all rows.
                // The other four groups take all their values from row 0's single reply, so the
                // dialog is closed at once.
                switch (enum_item) {
                    case MAX_GRID_THIRE_INDUCTIVE_REACTIVE_POWER:
                    case MAX_GRID_THIRE_CAPACITIVE_REACTIVE_POWER:
                        getInductive();
                        break;
                    case MAX_GRID_THIRE_CAPACITIVE_PF:
                    case MAX_GRID_THIRE_INDUCTIVE_PF:
                    case MAX_GRID_THIRE_CAPACITIVE_INDUCTIVE_PF:
                        getInductive();
                        break;
                    case MAX_GRID_THIRE_PF_CURVE_INOUT_VAC:
                        Mydialog.Dismiss();
                        break;
                    case MAX_GRID_THIRE_PF_CALIBRATION_FACTOR:
                        Mydialog.Dismiss();
                        break;
                    case MAX_GRID_THIRE_PF_LIMIT_POINT_OF_PF_LOAD:
                        Mydialog.Dismiss();
                        break;
                    case MAX_GRID_THIRE_LIMIT_POINT_OF_PF:
                        Mydialog.Dismiss();
                        break;
                }
            } else {
                // Write mode: a full acknowledgement either sends the next queued frame or ends
                // the write.
                if (MaxUtil.checkReceiverFull(bytes)) {
                    // With a batch of two frames, the ack for frame 0 sends frame 1 (nowIndex
                    // becomes 1), and the ack for frame 1 falls to the else branch. With an empty
                    // queue the test is 0 < -1, so a single-frame write ends on its first ack.
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));


                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        // nowIndex goes back to 0 here, after the last frame of a batch is
                        // acknowledged, and when a frame is rejected.
                        nowIndex = 0;
                        toast(R.string.android_key121);
                    }
                } else {
                    // A rejected frame abandons the rest of the batch; frames already acknowledged
                    // are not sent again or undone.
                    Mydialog.Dismiss();
                    nowSetItem.clear();
                    nowIndex = 0;
                    toast(R.string.android_key3129);
                }
            }
        }

        @Override
        public void socketClose() {

        }
    };

    /**
     * Strips the reply's framing with RegisterParseUtil.removePro17, hands the remaining bytes to
     * the parser for the current group, then refreshes the list so the new values show.
     */
    private void parseMax(byte[] bytes) {
        byte[] needDatas = RegisterParseUtil.removePro17(bytes);
        switch (enum_item) {
            case MAX_GRID_THIRE_INDUCTIVE_REACTIVE_POWER:
            case MAX_GRID_THIRE_CAPACITIVE_REACTIVE_POWER:
                parserInductiveReac(needDatas);
                break;
            case MAX_GRID_THIRE_CAPACITIVE_PF:
            case MAX_GRID_THIRE_INDUCTIVE_PF:
            case MAX_GRID_THIRE_CAPACITIVE_INDUCTIVE_PF:
                parserPF(needDatas);
                break;
            case MAX_GRID_THIRE_PF_CURVE_INOUT_VAC:
                parserCuveInouTvac(needDatas);
                break;
            case MAX_GRID_THIRE_PF_CALIBRATION_FACTOR:
                parserCaliBarLation(needDatas);
                break;
            case MAX_GRID_THIRE_PF_LIMIT_POINT_OF_PF_LOAD:
                parserLimitPointOFload(needDatas);
                break;
            case MAX_GRID_THIRE_LIMIT_POINT_OF_PF:
                parserLimitValue(needDatas);
                break;
        }
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Row 0 gets the raw register value, and row 1 gets its value in both value and valueStr.
     * Other currentPos values leave the list unchanged.
     */
    private void parserInductiveReac(byte[] needDatas) {
        switch (currentPos) {
            case 0://感性无功率
                LogUtil.i("感性载率");
                parserItems(needDatas, 0);
                break;
            case 1://记忆使能
                int valueOne = MaxWifiParseUtil.obtainValueOne(needDatas);
                LogUtil.i("记忆使能:" + valueOne);
                usParamsetAdapter.getData().get(1).setValue(String.valueOf(valueOne));
                usParamsetAdapter.getData().get(1).setValueStr(String.valueOf(valueOne));
                break;
        }
    }

    /**
     * Works as for reactive power, except that row 0 is decoded as a power factor; for example,
     * register 19000 shows as 0.9.
     */
    private void parserPF(byte[] needDatas) {
        switch (currentPos) {
            case 0://感性、容性PF
                LogUtil.i("感性、容性PF");
                parserPFItems(needDatas, 0);
                break;
            case 1://记忆使能
                int valueOne = MaxWifiParseUtil.obtainValueOne(needDatas);
                LogUtil.i("记忆使能:" + valueOne);
                usParamsetAdapter.getData().get(1).setValue(String.valueOf(valueOne));
                usParamsetAdapter.getData().get(1).setValueStr(String.valueOf(valueOne));
                break;
        }
    }

    /**
     * Values at subBytes indexes 0 and 1 are scaled by each row's mul, and only valueStr is set,
     * so the row's value field keeps what it had. With mul 0.1, a raw 2300 goes through Arith.mul
     * and shows as 230.0.
     */
    private void parserCuveInouTvac(byte[] needDatas) {
        int[] valueOnes = new int[2];
        valueOnes[0] = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(needDatas, 0, 0, 1));//输入最小值
        valueOnes[1] = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(needDatas, 1, 0, 1));//输出最小值

        ALLSettingBean inputmin = usParamsetAdapter.getData().get(0);
        inputmin.setValueStr(getReadValueReal(valueOnes[0], inputmin.getMul(), ""));
        ALLSettingBean outputmin = usParamsetAdapter.getData().get(1);
        outputmin.setValueStr(getReadValueReal(valueOnes[1], outputmin.getMul(), ""));
    }

    /**
     * Six values at subBytes indexes 0 to 5 go to rows 0 to 5 unscaled, so the list needs at least
     * six rows. Writes to these rows are bounded to 9000 to 11000 in setCabarInputValue.
     */
    private void parserCaliBarLation(byte[] needDatas) {
        int[] valueOnes = new int[6];
        valueOnes[0] = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(needDatas, 0, 0, 1));//感性A
        valueOnes[1] = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(needDatas, 1, 0, 1));//容性A
        valueOnes[2] = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(needDatas, 2, 0, 1));//感性B
        valueOnes[3] = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(needDatas, 3, 0, 1));//容性B
        valueOnes[4] = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(needDatas, 4, 0, 1));//感性C
        valueOnes[5] = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(needDatas, 5, 0, 1));//容性C
        for (int i = 0; i < 6; i++) {
            ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(i);
            allSettingBean.setValue(String.valueOf(valueOnes[i]));
            allSettingBean.setValueStr(String.valueOf(valueOnes[i]));
        }
    }

    /**
     * Reads every other index (0, 2, 4 and 6) into rows 0 to 3, unscaled.
     */
    private void parserLimitPointOFload(byte[] needDatas) {
        int[] valueOnes = new int[4];
        valueOnes[0] = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(needDatas, 0, 0, 1));//感性输入最小值
        valueOnes[1] = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(needDatas, 2, 0, 1));//感性输入最大值
        valueOnes[2] = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(needDatas, 4, 0, 1));//容性输入最小值
        valueOnes[3] = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(needDatas, 6, 0, 1));//容性输入最大值
        for (int i = 0; i < 4; i++) {
            ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(i);
            allSettingBean.setValue(String.valueOf(valueOnes[i]));
            allSettingBean.setValueStr(String.valueOf(valueOnes[i]));
        }
    }

    /**
     * Uses the same index pattern as parserLimitPointOFload, but decodes each value as a power
     * factor; for example, raw 2000 becomes -0.8 and raw 10000 becomes 0.0.
     */
    private void parserLimitValue(byte[] needDatas) {
        int[] valueOnes = new int[4];
        valueOnes[0] = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(needDatas, 0, 0, 1));//感性输入最小值
        valueOnes[1] = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(needDatas, 2, 0, 1));//感性输入最大值
        valueOnes[2] = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(needDatas, 4, 0, 1));//容性输入最小值
        valueOnes[3] = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(needDatas, 6, 0, 1));//容性输入最大值
        for (int i = 0; i < 4; i++) {
            ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(i);
            allSettingBean.setValue(String.valueOf(getReadPFValueReal(valueOnes[i])));
            allSettingBean.setValueStr(String.valueOf(getReadPFValueReal(valueOnes[i])));
        }
    }

    /**
     * Scales a raw register by mul and appends spot. An integral mul is applied with integer math,
     * so 230 with mul 1 gives "230". A fractional mul goes through Arith.mul with 2 as its third
     * argument and prints as a double, such as "23.0".
     */
    public String getReadValueReal(int value, float mul, String spot) {
        if ((int) mul == mul) {
            value *= (int) mul;
            return value + spot;
        }
        double mul1 = Arith.mul(value, mul, 2);
        return mul1 + spot;
    }

    /**
     * Stores the raw register value for row pos, without scaling.
     */
    private void parserItems(byte[] needDatas, int pos) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(pos);
        int valueOnes = MaxWifiParseUtil.obtainValueOne(needDatas);
        allSettingBean.setValueStr(String.valueOf(valueOnes));
        allSettingBean.setValue(String.valueOf(valueOnes));
    }

    /**
     * Works like parserItems, but decodes the register through getReadPFValueReal before storing
     * it.
     */
    private void parserPFItems(byte[] needDatas, int pos) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(pos);
        int valueOnes = MaxWifiParseUtil.obtainValueOne(needDatas);
        double readPFValueReal = getReadPFValueReal(valueOnes);
        allSettingBean.setValueStr(String.valueOf(readPFValueReal));
        allSettingBean.setValue(String.valueOf(readPFValueReal));
    }


    /**
     * Switches to read mode and sends the read frame of row singleIndex. An index past the end of
     * the list still sets currentPos but sends nothing, so no reply arrives and the chain stops.
     */
    private void getData(int singleIndex) {
        type = 0;
        currentPos = singleIndex;
        List<ALLSettingBean> allSettingBeanList = usParamsetAdapter.getData();
        if (allSettingBeanList.size() > singleIndex) {
            ALLSettingBean settingBean = allSettingBeanList.get(singleIndex);
            int[] funs = settingBean.getFuns();
            manager.sendMsg(funs);
        }
    }

    /**
     * The right action restarts the read chain at row 0; every menu click is reported as handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.right_action:
                getData(0);
                break;
        }
        return true;
    }

    /**
     * In every group, users with user_type 1 get a toast instead of an editor; all others get the
     * group's editor for the clicked row.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (enum_item) {
            case MAX_GRID_THIRE_INDUCTIVE_REACTIVE_POWER:
            case MAX_GRID_THIRE_CAPACITIVE_REACTIVE_POWER:
                if (user_type!=1){
                    inDuctiveReactive(position, enum_item);
                } else {
                    MyToastUtils.toast(R.string.android_key2321);
                }
                break;
            case MAX_GRID_THIRE_CAPACITIVE_PF:
            case MAX_GRID_THIRE_INDUCTIVE_PF:
            case MAX_GRID_THIRE_CAPACITIVE_INDUCTIVE_PF:

                if (user_type!=1){
                    inPF(position, enum_item);
                } else {
                    MyToastUtils.toast(R.string.android_key2321);
                }

                break;
            case MAX_GRID_THIRE_PF_CURVE_INOUT_VAC:
                if (user_type!=1){
                    setCueTVAC(position);
                } else {
                    MyToastUtils.toast(R.string.android_key2321);
                }

                break;
            case MAX_GRID_THIRE_PF_CALIBRATION_FACTOR:
                if (user_type!=1){
                    setCabarlation(position);
                } else {
                    MyToastUtils.toast(R.string.android_key2321);
                }

                break;
            case MAX_GRID_THIRE_PF_LIMIT_POINT_OF_PF_LOAD:
                if (user_type!=1){
                    setLimitPointOFload(position);
                } else {
                    MyToastUtils.toast(R.string.android_key2321);
                }

                break;
            case MAX_GRID_THIRE_LIMIT_POINT_OF_PF:
                if (user_type!=1){
                    setLimitValue(position);
                } else {
                    MyToastUtils.toast(R.string.android_key2321);
                }

                break;
        }
    }

    /**
     * Only row 0 opens an input dialog; clicks on other rows do nothing here.
     */
    private void inDuctiveReactive(int position, MaxConfigControl.MaxSettingEnum setting) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String title = allSettingBean.getTitle();
        float mul = allSettingBean.getMul();
        String hint = allSettingBean.getHint();
        switch (position) {
            case 0:
                setInputValue(position, title, hint, mul, setting);
                break;
        }
    }

    /**
     * Only row 0 opens a dialog, using input type 10 and range checking from the row's hint.
     */
    private void inPF(int position, MaxConfigControl.MaxSettingEnum setting) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String title = allSettingBean.getTitle();
        float mul = allSettingBean.getMul();
        String hint = allSettingBean.getHint();
        String unit = allSettingBean.getUnit();
        switch (position) {
            case 0:
                setCommenInputValue(position, title, hint, mul, unit, 10, true);
                break;
        }
    }

    /**
     * Writes row pos as a batch. Frame 0 carries the typed value, frame 1 carries row 1's 0/1
     * state, and any further frames of threeFunSet[0] follow as they are. At least two rows are
     * needed, because row 1 is read here.
     */
    private void setInputValue(int pos, String message, String hint, float mul, final MaxConfigControl.MaxSettingEnum settingEnum) {
        String defaultNum = "";
        CircleDialogUtils.showInputValueDialog(this, message, hint, defaultNum, text -> {
            String number;
            if (TextUtils.isEmpty(text)) {
                toast(R.string.setting_noempty);
                return;
            }
            number = "" + text;
            this.usParamsetAdapter.getData().get(pos).setValueStr(number);
            this.usParamsetAdapter.getData().get(pos).setValue(String.valueOf(number));
            this.usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> allSettingBeanList = this.usParamsetAdapter.getData();
            if (allSettingBeanList.size() > pos) {
                ALLSettingBean settingBean = allSettingBeanList.get(pos);
                // Row 1 counts as enabled only when its value is exactly "1"; anything else sends
                // 0.
                int power = "1".equals(allSettingBeanList.get(1).getValue()) ? 1 : 0;
                type = 1;
                int[] funSet = settingBean.getFunSet();
                // Slot 2 of a command frame holds the value to write. This value is written as
                // typed, rounded to a whole number, with no mul scaling.
                try {
                    funSet[2] = (int) Math.round(Double.parseDouble(text));
                } catch (NumberFormatException e) {
                    toast(R.string.setting_out);
                    return;
                }
                nowSetItem.clear();
                int[][][] threeFunSet = settingBean.getThreeFunSet();
                int[][] threeSets = threeFunSet[0];

                // The row's own frame, holding the new value, replaces batch frame 0, so it is the
                // first frame sent and the one that nowIndex 0 refers to.
                threeSets[0] = funSet;
                threeSets[1][2] = power;

                for (int[] ints : threeSets) {
                    nowSetItem.add(ints);
                }
                // Sends frame 0 directly. nowIndex must still be 0 from the previous batch for the
                // ack handler to continue with frame 1.
                manager.sendMsg(funSet);
            }
        });
    }

    /**
     * For "MOD TL3-XH" only, checks power factor bounds: capacitive against -1 to -0.8 and
     * inductive against 0.8 to 1, both through CommenUtils.isOuter. Other device types and groups
     * skip the check. The value is then written as a batch through sendPfData.
     */
    private void setPFInputValue(int pos, String message, String hint, float mul, final MaxConfigControl.MaxSettingEnum settingEnum) {
        String defaultNum = "";
        CircleDialogUtils.showInputValueDialog(this, message, hint, defaultNum, text -> {
            if (TextUtils.isEmpty(text)) {
                toast(R.string.setting_noempty);
                return;
            }
            double reallyNum = Double.parseDouble(text);
            if ("MOD TL3-XH".equals(deviceTypeStr)) {
                if (settingEnum == MaxSettingEnum.MAX_GRID_THIRE_CAPACITIVE_PF) {
                    if (CommenUtils.isOuter(-1, -0.8, reallyNum)) {
                        toast(R.string.setting_out);
                        return;
                    }
                } else if (settingEnum == MaxSettingEnum.MAX_GRID_THIRE_INDUCTIVE_PF) {
                    if (CommenUtils.isOuter(0.8, 1, reallyNum)) {
                        toast(R.string.setting_out);
                        return;
                    }
                }
            }
            sendPfData(pos, mul, text, reallyNum);
        });
    }

    /**
     * When openAllInput is true, checks the value against the row's hint and writes it as a batch;
     * otherwise writes a single frame scaled by mul. Unlike the four-argument overload, it does
     * not check for empty text.
     */
    private void setCommenInputValue(int pos, String message, String hint, float mul, String unit, int inputType, boolean openAllInput) {
        String defaultNum = "";
        CircleDialogUtils.showSPHInputValueDialog(this, message, hint, defaultNum, inputType, text -> {
            double reallyNum;
            String number;
            if (openAllInput) {
                reallyNum = Double.parseDouble(text);
                //判断提示有几个区间值
                int tilde = 0;
                int count = 0;
                // Counts the '~' characters in the hint to tell whether it lists one range or two;
                // for example, "-1~-0.8;0.8~1" has two.
                while ((tilde = hint.indexOf('~', tilde)) != -1) {
                    count++;
                    tilde++;
                }
                // With two ranges, the hint is split at ';' and each part is stripped to digits,
                // '~', '.' and '-'. The value is accepted if it lies within either range, bounds
                // included; with the example hint, 0.9 and -0.85 pass and 0 fails.
                if (count == 2) {
                    String[] parts = hint.split(";");
                    String numberString = removeEnglishLetters(parts[0]);
                    String numberString2 = removeEnglishLetters(parts[1]);
                    String[] numbers = numberString.split("~");
                    double leftnumber1 = Double.parseDouble(numbers[0]);
                    double rightnumber1 = Double.parseDouble(numbers[1]);
                    String[] numbers2 = numberString2.split("~");
                    double leftnumber2 = Double.parseDouble(numbers2[0]);
                    double aDouble = Double.parseDouble(text);
                    double rightnumber2 = Double.parseDouble(numbers2[1]);
                    if ((aDouble >= leftnumber1 && aDouble <= rightnumber1) || (aDouble >= leftnumber2 && aDouble <= rightnumber2)) {
                        sendPfData(pos, mul, text, reallyNum);
                    } else {
                        MyToastUtils.toast(getString(R.string.notice_out_of_range));
                    }
                    return;
                }
                // Any other count treats the whole stripped hint as a single "min~max" range; for
                // example, "0~100%" becomes 0 to 100.
                String hintNum = removeEnglishLetters(hint);
                String[] numbers = hintNum.split("~");
                double leftnumber1 = Double.parseDouble(numbers[0]);
                double rightnumber1 = Double.parseDouble(numbers[1]);
                double aDouble = Double.parseDouble(text);
                if (aDouble >= leftnumber1 && aDouble <= rightnumber1) {
                    sendPfData(pos, mul, text, reallyNum);
                } else {
                    MyToastUtils.toast(getString(R.string.notice_out_of_range));
                }
                return;
            }
            // Non-batch path: the value is scaled by mul with getWriteValueReal and sent as one
            // frame, so the ack handler finishes on the first reply.
            reallyNum = Double.parseDouble(text);
            number = "" + text;
            this.usParamsetAdapter.getData().get(pos).setValueStr(number);
            this.usParamsetAdapter.getData().get(pos).setValue(String.valueOf(reallyNum));
            this.usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> allSettingBeanList = this.usParamsetAdapter.getData();
            if (allSettingBeanList.size() > pos) {
                ALLSettingBean settingBean = allSettingBeanList.get(pos);
                type = 1;
                int[] funSet = settingBean.getFunSet();
                funSet[2] = getWriteValueReal(Double.parseDouble(text), mul);
                manager.sendMsg(funSet);
            }
        });
    }

    /**
     * Writes a power factor as a batch. Frame 0 gets the offset-encoded value (0.95 becomes
     * 19500), and slot 2 of frame 1 gets row 1's 0/1 state. The row shows the typed text, while
     * its value holds the parsed double.
     */
    private void sendPfData(int pos, float mul, String text, double reallyNum) {
        String number = "" + text;
        this.usParamsetAdapter.getData().get(pos).setValueStr(number);
        this.usParamsetAdapter.getData().get(pos).setValue(String.valueOf(reallyNum));
        this.usParamsetAdapter.notifyDataSetChanged();
        List<ALLSettingBean> allSettingBeanList = this.usParamsetAdapter.getData();
        if (allSettingBeanList.size() > pos) {
            ALLSettingBean settingBean = allSettingBeanList.get(pos);
            int power = "1".equals(allSettingBeanList.get(1).getValue()) ? 1 : 0;
            type = 1;
            int[] funSet = settingBean.getFunSet();
            // getWritePFValueReal does not use mul, so the row's mul plays no part in this value.
            funSet[2] = getWritePFValueReal(Double.parseDouble(text), mul);
            nowSetItem.clear();
            int[][][] threeFunSet = settingBean.getThreeFunSet();
            int[][] threeSets = threeFunSet[0];
            threeSets[0] = funSet;
            threeSets[1][2] = power;

            for (int[] ints : threeSets) {
                nowSetItem.add(ints);
            }
            manager.sendMsg(funSet);
        }
    }

    /**
     * Editors for the four single-frame groups. Each takes the title, hint and mul from the
     * clicked row and opens a dialog that writes just that row.
     */
    private void setCueTVAC(int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String title = allSettingBean.getTitle();
        float mul = allSettingBean.getMul();
        setCommenInputValue(position, title, allSettingBean.getHint(), mul);
    }

    private void setCabarlation(int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String title = allSettingBean.getTitle();
        float mul = allSettingBean.getMul();
        setCabarInputValue(position, title, allSettingBean.getHint(), mul);
    }

    private void setLimitPointOFload(int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String title = allSettingBean.getTitle();
        float mul = allSettingBean.getMul();
        setCommenPFPointInputValue(position, title, allSettingBean.getHint(), mul);
    }

    private void setLimitValue(int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String title = allSettingBean.getTitle();
        float mul = allSettingBean.getMul();
        setCommenPFInputValue(position, title, allSettingBean.getHint(), mul);
    }

    /**
     * Writes a single frame scaled by mul; for example, 230 with mul 0.1 sends 2300. Only "MOD
     * TL3-XH" gets the 17.3 to 761.9 range check.
     */
    private void setCommenInputValue(int pos, String message, String hint, float mul) {
        String defaultNum = "";
        CircleDialogUtils.showInputValueDialog(this, message, hint, defaultNum, text -> {
            double reallyNum;
            String number;
            if (TextUtils.isEmpty(text)) {
                toast(R.string.setting_noempty);
                return;
            }
            reallyNum = Double.parseDouble(text);
            if ("MOD TL3-XH".equals(deviceTypeStr)) {
                if (CommenUtils.isOuter(17.3, 761.9, reallyNum)) {
                    toast(R.string.setting_out);
                    return;
                }
            }
            number = "" + text;
            this.usParamsetAdapter.getData().get(pos).setValueStr(number);
            this.usParamsetAdapter.getData().get(pos).setValue(String.valueOf(reallyNum));
            this.usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> allSettingBeanList = this.usParamsetAdapter.getData();
            if (allSettingBeanList.size() > pos) {
                ALLSettingBean settingBean = allSettingBeanList.get(pos);
                type = 1;
                int[] funSet = settingBean.getFunSet();
                funSet[2] = getWriteValueReal(Double.parseDouble(text), mul);
                manager.sendMsg(funSet);
            }
        });
    }

    /**
     * Works like the four-argument setCommenInputValue, but the 9000 to 11000 bound is checked for
     * every device type.
     */
    private void setCabarInputValue(int pos, String message, String hint, float mul) {
        String defaultNum = "";
        CircleDialogUtils.showInputValueDialog(this, message, hint, defaultNum, text -> {
            double reallyNum;
            String number;
            if (TextUtils.isEmpty(text)) {
                toast(R.string.setting_noempty);
                return;
            }
            reallyNum = Double.parseDouble(text);
            if (CommenUtils.isOuter(9000.0, 11000.0, reallyNum)) {
                toast(R.string.setting_out);
                return;
            }
            number = "" + text;
            this.usParamsetAdapter.getData().get(pos).setValueStr(number);
            this.usParamsetAdapter.getData().get(pos).setValue(String.valueOf(reallyNum));
            this.usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> allSettingBeanList = this.usParamsetAdapter.getData();
            if (allSettingBeanList.size() > pos) {
                ALLSettingBean settingBean = allSettingBeanList.get(pos);
                type = 1;
                int[] funSet = settingBean.getFunSet();
                funSet[2] = getWriteValueReal(Double.parseDouble(text), mul);
                manager.sendMsg(funSet);
            }
        });
    }

    /**
     * Parses the text before any check, accepts 0 to 100 with bounds included, then writes one
     * frame scaled by mul.
     */
    private void setCommenPFPointInputValue(int pos, String message, String hint, float mul) {
        String defaultNum = "";
        CircleDialogUtils.showInputValueDialog(this, message, hint, defaultNum, text -> {
            double reallyNum = Double.parseDouble(text);
            String number = "" + text;
            if (reallyNum < 0 | reallyNum > 100) {
                toast(R.string.setting_out);
                return;
            }
            this.usParamsetAdapter.getData().get(pos).setValueStr(number);
            this.usParamsetAdapter.getData().get(pos).setValue(String.valueOf(reallyNum));
            this.usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> allSettingBeanList = this.usParamsetAdapter.getData();
            if (allSettingBeanList.size() > pos) {
                ALLSettingBean settingBean = allSettingBeanList.get(pos);
                type = 1;
                int[] funSet = settingBean.getFunSet();
                funSet[2] = getWriteValueReal(Double.parseDouble(text), mul);
                manager.sendMsg(funSet);
            }
        });
    }

    /**
     * Accepts -1 to 1 with bounds included and sends the power factor encoding, which does not use
     * mul: -1 becomes 0 and 1 becomes 20000.
     */
    private void setCommenPFInputValue(int pos, String message, String hint, float mul) {
        String defaultNum = "";
        CircleDialogUtils.showInputValueDialog(this, message, hint, defaultNum, text -> {
            double reallyNum = Double.parseDouble(text);
            String number = "" + text;
            if (reallyNum < -1 | reallyNum > 1) {
                toast(R.string.setting_out);
                return;
            }
            this.usParamsetAdapter.getData().get(pos).setValueStr(number);
            this.usParamsetAdapter.getData().get(pos).setValue(String.valueOf(reallyNum));
            this.usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> allSettingBeanList = this.usParamsetAdapter.getData();
            if (allSettingBeanList.size() > pos) {
                ALLSettingBean settingBean = allSettingBeanList.get(pos);
                type = 1;
                int[] funSet = settingBean.getFunSet();
                funSet[2] = getWritePFValueReal(Double.parseDouble(text), mul);
                manager.sendMsg(funSet);
            }
        });
    }

    /**
     * Switch toggles: user_type 1 is refused, only the reactive power and PF groups act, and the
     * other groups ignore the toggle.
     */
    @Override
    public void oncheck(boolean isChecked, int position) {
        if (user_type==1){
            MyToastUtils.toast(R.string.android_key2321);
            return;
        }
        switch (enum_item) {
            case MAX_GRID_THIRE_INDUCTIVE_REACTIVE_POWER:
            case MAX_GRID_THIRE_CAPACITIVE_REACTIVE_POWER:
                inductiveOncheck(isChecked, position);
                break;
            case MAX_GRID_THIRE_CAPACITIVE_PF:
            case MAX_GRID_THIRE_INDUCTIVE_PF:
            case MAX_GRID_THIRE_CAPACITIVE_INDUCTIVE_PF:
                inductiveOncheck(isChecked, position);
                break;
        }
    }

    /**
     * Writes a toggled row as a batch. Frame 0 re-sends row 0's current value and frame 1 is this
     * row's frame with 1 or 0 in slot 2. For example, in a PF group with row 0 at "0.9", checking
     * the switch sends 19000 and then 1.
     */
    private void inductiveOncheck(boolean isChecked, int position) {
        ALLSettingBean allSettingBean = this.usParamsetAdapter.getData().get(position);
        // The row's value changes before the device answers, so a rejected write leaves the switch
        // showing the new state until the next read.
        this.usParamsetAdapter.getData().get(position).setValue(String.valueOf(isChecked ? 1 : 0));
        this.usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        LogUtil.i("-------------------设置" + allSettingBean.getTitle() + "----------------");
        int[] funSet = allSettingBean.getFunSet();
        funSet[2] = isChecked ? 1 : 0;
        ALLSettingBean firstSettingBean = this.usParamsetAdapter.getData().get(0);
        String valueStr = firstSettingBean.getValue();
        float mul = firstSettingBean.getMul();
        double firstValue;
        try {
            firstValue = Double.parseDouble(valueStr);
        } catch (NumberFormatException e) {
            firstValue = 0;
        }

        // The queue is rebuilt here, so this batch never carries frames left over from an earlier
        // write.
        nowSetItem.clear();
        int[][][] threeFunSet = allSettingBean.getThreeFunSet();
        int[][] threeSets = threeFunSet[0];
        // Frame 0 gets item 0's current value: a power factor offset-encoded, any other value
        // scaled by its mul. If that value is not numeric, 0 is taken instead.
        boolean isPF = enum_item != MaxSettingEnum.MAX_GRID_THIRE_INDUCTIVE_REACTIVE_POWER
                && enum_item != MaxSettingEnum.MAX_GRID_THIRE_CAPACITIVE_REACTIVE_POWER;
        threeSets[0][2] = isPF ? getWritePFValueReal(firstValue, mul) : getWriteValueReal(firstValue, mul);
        threeSets[1] = funSet;

        for (int[] ints : threeSets) {
            nowSetItem.add(ints);
        }
        // Frame 0 goes out first; its acknowledgement makes the reply handler send threeSets[1]
        // with the toggle.
        manager.sendMsg(threeSets[0]);
    }


    /**
     * 只保留字符串中的数字、“~”、“.”和“-”
     *
     * @param text 输入字符串
     * @return 处理后的字符串
     */
    private String removeEnglishLetters(String text) {
        // For example, "-1~-0.8 PF" becomes "-1~-0.8". A ';' is removed as well, which is why the
        // two-range check splits at ';' before stripping.
        return text.replaceAll("[^\\d~.-]+", "");
    }

    /**
     * Converts a display value to a register value by dividing by mul through Arith.div and
     * rounding; 23.5 with mul 0.1 gives 235. If the division throws, the truncated value is
     * returned, so 23.9 gives 23.
     */
    public int getWriteValueReal(double value, float mul) {
        int realValue = (int) value;
        try {
            realValue = (int) Math.round(Arith.div(value, mul));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return realValue;
    }


    /**
     * Reconnects only after onPause has set the flag; a successful reconnect restarts the read at
     * row 0.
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
     * Disconnects whenever the activity pauses and marks that onResume must reconnect.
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

    @Override
    protected int getContentView() {
        return R.layout.activity_max_grid_code_third;
    }

    /**
     * 无功功率工作模式实际值
     */
    public double getReadPFValueReal(int value) {
        // Decodes a power factor register stored with an offset of 10000 and a scale of 10000:
        // 19000 gives 0.9, 2000 gives -0.8 and 10000 gives 0.0.
        return (value - 10000) / 10000.0;
    }

    /**
     * 无功功率工作模式写入值
     */
    public int getWritePFValueReal(double value, float mul) {
        // Inverse of getReadPFValueReal and independent of mul: 0.9 becomes 19000 and -0.8 becomes
        // 2000. The result is rounded to the nearest integer.
        return (int) Math.round(value * 10000 + 10000);
    }
}
