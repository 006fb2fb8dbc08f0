/*
 * Shows one group of inverter grid-code settings, picked by the "curpos" intent extra, reads their
 * current values from the device over a socket, and writes edited values back. The rows come from
 * NEOConfigControl for the chosen enum. Once the socket connects, the rows are read one frame at a
 * time, and each reply is parsed into the rows by the parser for that enum. An edit from an input
 * dialog or a checkbox sets the shared type field to write mode. The receive handler then either
 * sends the next frame queued in nowSetItem or reports success or failure. The socket is closed on
 * pause and opened again on resume.
 */
package com.welbedex.shinetools.module.localbox.neo.second;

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
import com.welbedex.shinetools.module.localbox.neo.NEOConfigControl;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for row taps, checkbox toggles inside rows and the toolbar menu, and owns the socket.
 * Every device reply arrives in connectHandler.receveByteMessage, which reads the type field to
 * decide whether the reply answers a read or a write.
 */
public class NEOGridCodeThirdActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_system)
    RecyclerView rvSystem;
    /**
     * Index of the row whose read frame was sent last. The parsers for the reactive power and PF
     * enums use it to know which row a reply fills.
     */
    private int currentPos = 0;
    /**
     * 0 正常返回/读取 1 设置类
     */
    private int type = 0;
    /**
     * A new manager is created on every connetSocket call, so a reconnect replaces the previous
     * one.
     */
    private SocketManager manager;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    /**
     * Holds the rows in the order NEOConfigControl returns them. The parsers and writers address
     * rows by that index.
     */
    private DeviceSettingAdapter usParamsetAdapter;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    /**
     * Decides which rows are shown, which parser handles replies and which input range applies. It
     * is set once in initData.
     */
    private NEOConfigControl.NeoSettingEnum enum_item;

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3091);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        // The right_action item reads every row again from the start; see onMenuItemClick.
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; initData fills it once the enum is known.
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<ALLSettingBean>(), this);
        int dimension = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider divider = new GridDivider(ContextCompat.getColor(this, R.color.white), dimension, dimension);
        rvSystem.addItemDecoration(divider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
        // A non-empty title extra replaces the default title set above.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    protected void initData() {
        // This default stays when curpos is 0 or any value outside 1 to 7. Case 1 assigns the same
        // enum.
        enum_item = NEOConfigControl.NeoSettingEnum.NEO_INDUCTIVE_REACTIVE_POWER;
        int curpos = getIntent().getIntExtra("curpos", 0);
        switch (curpos) {
            case 1:
                enum_item = NEOConfigControl.NeoSettingEnum.NEO_INDUCTIVE_REACTIVE_POWER;
                break;
            case 2:
                enum_item = NEOConfigControl.NeoSettingEnum.NEO_CAPACITIVE_REACTIVE_POWER;
                break;
            case 3:
                enum_item = NEOConfigControl.NeoSettingEnum.NEO_SET_PF;
                break;
            case 4:
                enum_item = NEOConfigControl.NeoSettingEnum.NEO_PF_CURVE_INOUT_VAC;
                break;
            case 5:
                enum_item = NEOConfigControl.NeoSettingEnum.NEO_PF_CALIBRATION_FACTOR;
                break;
            case 6:
                enum_item = NEOConfigControl.NeoSettingEnum.NEO_PF_LIMIT_POINT_OF_PF_LOAD;
                break;
            case 7:
                enum_item = NEOConfigControl.NeoSettingEnum.NEO_LIMIT_POINT_OF_PF;
                break;
        }
        // The rows must be in the adapter before connecting, because connectSuccess at once reads
        // row 0 of this list.
        List<ALLSettingBean> settingList = NEOConfigControl.getSettingList(enum_item, this);
        usParamsetAdapter.replaceData(settingList);

        connetSocket();
    }

    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect call is posted 100 ms later through a Handler on the calling thread's
        // looper. By then onConect has registered connectHandler, so connectSuccess can start the
        // read.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Starts the read sequence at row 0.
            getData(0);
        }

        @Override
        public void connectFail() {
            // The socket is closed before the dialog that offers the Wi-Fi settings is shown.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(NEOGridCodeThirdActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action in the dialog calls connetSocket, which builds a new SocketManager.
            MyControl.showTcpDisConnect(NEOGridCodeThirdActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
        }

        @Override
        public void socketClose() {

        }

        @Override
        public void sendMessage(String msg) {
            LogUtil.i("发送的消息:" + msg);
        }

        @Override
        public void receiveMessage(String json) {
            LogUtil.i("接收的消息:" + json);
        }

        @Override
        public void receveByteMessage(byte[] bytes) {
            // Type 0 means the reply answers a read sent by getData; type 1 means it answers a
            // write.
            if (type == 0) {
                // Only a reply that passes checkModbus is parsed, but the switch below runs either
                // way, so the read sequence still moves on.
                if (ModbusUtil.checkModbus(bytes)) {
                    parseMax(bytes);
                }
                // For the first three enums each row has its own read frame, so getInductive asks
                // for the next row. The other enums fill every row from one reply, so their first
                // reply ends the sequence.
                switch (enum_item) {
                    case NEO_INDUCTIVE_REACTIVE_POWER:
                    case NEO_CAPACITIVE_REACTIVE_POWER:
                        getInductive();
                        break;
                    case NEO_SET_PF:
                        getInductive();
                        break;
                    case NEO_PF_CURVE_INOUT_VAC:
                        Mydialog.Dismiss();
                        break;
                    case NEO_PF_CALIBRATION_FACTOR:
                        Mydialog.Dismiss();
                        break;
                    case NEO_PF_LIMIT_POINT_OF_PF_LOAD:
                        Mydialog.Dismiss();
                        break;
                    case NEO_LIMIT_POINT_OF_PF:
                        Mydialog.Dismiss();
                        break;
                }
            } else {
                // In write mode a full reply sends the next queued frame; after the last one the
                // queue is emptied and the success toast is shown. Example with two queued frames:
                // the caller sent entry 0, the first full reply raises nowIndex to 1 and sends
                // entry 1, and the second reply finds 1 < 1 false and finishes.
                if (MaxUtil.checkReceiverFull(bytes)) {
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                    }
                } else {
                    // Any reply that is not full drops the rest of the queue and shows the failure
                    // toast.
                    nowSetItem.clear();
                    nowIndex = 0;
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }
            }
        }
    };

    /**
     * Sends the read for the next row, or dismisses the dialog once currentPos is the last row.
     * With three rows, the replies to rows 0 and 1 trigger reads of rows 1 and 2, and the reply to
     * row 2 ends the sequence.
     */
    private void getInductive() {
        if (currentPos < usParamsetAdapter.getData().size() - 1) {
            getData(++currentPos);
        } else {
            Mydialog.Dismiss();
        }
    }

    private void parseMax(byte[] bytes) {
        // The parsers index into the bytes returned by removePro17, not into the raw reply.
        final byte[] contentBytes = RegisterParseUtil.removePro17(bytes);
        switch (enum_item) {
            case NEO_INDUCTIVE_REACTIVE_POWER:
            case NEO_CAPACITIVE_REACTIVE_POWER:
                parserInductiveReac(contentBytes);
                break;
            case NEO_SET_PF:
                parserPF(contentBytes);
                break;
            case NEO_PF_CURVE_INOUT_VAC:
                parserCuveInouTvac(contentBytes);
                break;
            case NEO_PF_CALIBRATION_FACTOR:
                parserCaliBarLation(contentBytes);
                break;
            case NEO_PF_LIMIT_POINT_OF_PF_LOAD:
                parserLimitPointOFload(contentBytes);
                break;
            case NEO_LIMIT_POINT_OF_PF:
                parserLimitValue(contentBytes);
                break;
        }

        // Redraws all rows after any parser, including when the enum matches no case.
        usParamsetAdapter.notifyDataSetChanged();
    }

    private void parserInductiveReac(byte[] contentBytes) {
        // Only rows 0 and 1 are handled here; a reply for any other position leaves the rows
        // unchanged.
        switch (currentPos) {
            case 0: {
                LogUtil.i("感性载率");
                // Row 0 is shown as the raw register integer, with no mul applied.
                parserItems(contentBytes, 0);
                break;
            }
            case 1: {
                //记忆使能
                byte[] subBytes = contentBytes;
                // Both value and valueStr of row 1 get the raw integer as text.
                int corr = MaxWifiParseUtil.obtainValueOne(subBytes);
                LogUtil.i("记忆使能:" + corr);
                usParamsetAdapter.getData().get(1).setValue(String.valueOf(corr));
                usParamsetAdapter.getData().get(1).setValueStr(String.valueOf(corr));
                break;
            }
        }
    }

    private void parserPF(byte[] contentBytes) {
        switch (currentPos) {
            case 0: {
                LogUtil.i("感性、容性PF");
                // Row 0 goes through the PF conversion here, so a register value of 18000 is shown
                // as 0.8.
                parserPFItems(contentBytes, 0);
                break;
            }
            case 1: {
                //记忆使能
                byte[] subBytes = contentBytes;
                int corr = MaxWifiParseUtil.obtainValueOne(subBytes);
                LogUtil.i("记忆使能:" + corr);
                usParamsetAdapter.getData().get(1).setValue(String.valueOf(corr));
                usParamsetAdapter.getData().get(1).setValueStr(String.valueOf(corr));
                break;
            }
        }
    }

    private void parserCuveInouTvac(byte[] contentBytes) {
        // Rows 0 and 1 take the values from the subBytes calls with 0 and 1 as the second
        // argument.
        byte[] subBytes1 = MaxWifiParseUtil.subBytes(contentBytes, 0, 0, 1);
        int sub1 = MaxWifiParseUtil.obtainValueOne(subBytes1);

        byte[] subBytes2 = MaxWifiParseUtil.subBytes(contentBytes, 1, 0, 1);
        int sub2 = MaxWifiParseUtil.obtainValueOne(subBytes2);
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(0);
        // Only valueStr is set here, scaled by the row's mul through getReadValueReal; value keeps
        // what it held before.
        allSettingBean.setValueStr(getReadValueReal(sub1, allSettingBean.getMul(), ""));
        ALLSettingBean allSettingBean1 = usParamsetAdapter.getData().get(1);
        allSettingBean1.setValueStr(getReadValueReal(sub2, allSettingBean1.getMul(), ""));

    }

    private void parserCaliBarLation(byte[] contentBytes) {
        // Six values, from subBytes positions 0 to 5, fill rows 0 to 5 in order, each through the
        // PF conversion. The adapter must therefore hold at least six rows.
        byte[] subBytes1 = MaxWifiParseUtil.subBytes(contentBytes, 0, 0, 1);
        int sub1 = MaxWifiParseUtil.obtainValueOne(subBytes1);
        byte[] subBytes2 = MaxWifiParseUtil.subBytes(contentBytes, 1, 0, 1);
        int sub2 = MaxWifiParseUtil.obtainValueOne(subBytes2);

        byte[] subBytes3 = MaxWifiParseUtil.subBytes(contentBytes, 2, 0, 1);
        int sub3 = MaxWifiParseUtil.obtainValueOne(subBytes3);

        byte[] subBytes4 = MaxWifiParseUtil.subBytes(contentBytes, 3, 0, 1);
        int sub4 = MaxWifiParseUtil.obtainValueOne(subBytes4);

        byte[] subBytes5 = MaxWifiParseUtil.subBytes(contentBytes, 4, 0, 1);
        int sub5 = MaxWifiParseUtil.obtainValueOne(subBytes5);

        byte[] subBytes6 = MaxWifiParseUtil.subBytes(contentBytes, 5, 0, 1);
        int sub6 = MaxWifiParseUtil.obtainValueOne(subBytes6);

        double[] strings = new double[6];
        strings[0] = getReadPFValueReal(sub1);
        strings[1] = getReadPFValueReal(sub2);
        strings[2] = getReadPFValueReal(sub3);
        strings[3] = getReadPFValueReal(sub4);
        strings[4] = getReadPFValueReal(sub5);
        strings[5] = getReadPFValueReal(sub6);

        for (int i = 0; i < strings.length; i++) {
            ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(i);
            allSettingBean.setValue(String.valueOf((strings[i])));
            allSettingBean.setValueStr(String.valueOf((strings[i])));
        }

    }

    private void parserLimitPointOFload(byte[] contentBytes) {
        // This layout steps the subBytes position by 2 (0, 2, 4, 6), unlike the consecutive
        // positions in parserCaliBarLation.
        byte[] subBytes1 = MaxWifiParseUtil.subBytes(contentBytes, 0, 0, 1);
        int sub1 = MaxWifiParseUtil.obtainValueOne(subBytes1);

        byte[] subBytes2 = MaxWifiParseUtil.subBytes(contentBytes, 2, 0, 1);
        int sub2 = MaxWifiParseUtil.obtainValueOne(subBytes2);

        byte[] subBytes3 = MaxWifiParseUtil.subBytes(contentBytes, 4, 0, 1);
        int sub3 = MaxWifiParseUtil.obtainValueOne(subBytes3);

        byte[] subBytes4 = MaxWifiParseUtil.subBytes(contentBytes, 6, 0, 1);
        int sub4 = MaxWifiParseUtil.obtainValueOne(subBytes4);


        // The four values are shown as raw integers, with no mul and no PF conversion.
        int[] strings = new int[4];
        strings[0] = sub1;
        strings[1] = sub2;
        strings[2] = sub3;
        strings[3] = sub4;
        for (int i = 0; i < strings.length; i++) {
            ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(i);
            allSettingBean.setValue(String.valueOf((strings[i])));
            allSettingBean.setValueStr(String.valueOf((strings[i])));
        }

    }

    private void parserLimitValue(byte[] contentBytes) {
        // Uses the same positions as parserLimitPointOFload, but each value goes through the PF
        // conversion, so 3000 becomes -0.7.
        byte[] subBytes1 = MaxWifiParseUtil.subBytes(contentBytes, 0, 0, 1);
        int sub1 = MaxWifiParseUtil.obtainValueOne(subBytes1);

        byte[] subBytes2 = MaxWifiParseUtil.subBytes(contentBytes, 2, 0, 1);
        int sub2 = MaxWifiParseUtil.obtainValueOne(subBytes2);

        byte[] subBytes3 = MaxWifiParseUtil.subBytes(contentBytes, 4, 0, 1);
        int sub3 = MaxWifiParseUtil.obtainValueOne(subBytes3);

        byte[] subBytes4 = MaxWifiParseUtil.subBytes(contentBytes, 6, 0, 1);
        int sub4 = MaxWifiParseUtil.obtainValueOne(subBytes4);


        double[] strings = new double[4];
        strings[0] = getReadPFValueReal(sub1);
        strings[1] = getReadPFValueReal(sub2);
        strings[2] = getReadPFValueReal(sub3);
        strings[3] = getReadPFValueReal(sub4);
        for (int i = 0; i < strings.length; i++) {
            ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(i);
            allSettingBean.setValue(String.valueOf(strings[i]));
            allSettingBean.setValueStr(String.valueOf((strings[i])));
        }

    }

    /**
     * A whole-number mul multiplies in integer arithmetic, so 23 with mul 10.0 gives "230". Any
     * other mul goes through Arith.mul with 2 as its third argument. p is appended as a suffix;
     * the callers here pass an empty string.
     */
    public String getReadValueReal(int readValue, float mul, String p) {
        String realValue = "";
        if ((int) mul == mul) {
            realValue = readValue * (int) mul + p;
        } else {
            realValue = Arith.mul(readValue, mul, 2) + p;
        }
        return realValue;
    }

    /**
     * Both value and valueStr get the raw integer; index picks the row.
     */
    private void parserItems(byte[] contentBytes, int index) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(index);
        int corr = MaxWifiParseUtil.obtainValueOne(contentBytes);
        allSettingBean.setValueStr(String.valueOf(corr));
        allSettingBean.setValue(String.valueOf(corr));
    }

    /**
     * Works like parserItems, except the integer goes through getReadPFValueReal, so 19000 becomes
     * 0.9.
     */
    private void parserPFItems(byte[] subBytes, int index) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(index);
        int corr = MaxWifiParseUtil.obtainValueOne(subBytes);
        allSettingBean.setValueStr(String.valueOf(getReadPFValueReal(corr)));
        allSettingBean.setValue(String.valueOf(getReadPFValueReal(corr)));
    }

    /**
     * The toolbar menu item whose title initViews sets.
     */
    private MenuItem item;

    /**
     * Switches to read mode and records the row, so the receive handler and the parsers know which
     * row the reply fills. The parameter shadows the field, which is why this.currentPos is
     * assigned.
     */
    private void getData(int currentPos) {
        type = 0;
        this.currentPos = currentPos;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        // A position past the last row sends nothing, so no reply arrives and the sequence stops.
        if (data.size() > currentPos) {
            ALLSettingBean allSettingBean = data.get(currentPos);
            // The getFuns frame of the row is sent unchanged as its read request.
            int[] item = allSettingBean.getFuns();

            manager.sendMsg(item);
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The refresh action reads every row again from row 0. Returning true marks every menu
        // item as handled, not only this one.
        if (item.getItemId() == R.id.right_action) {
            getData(0);
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // When user_type is 1 a tap does nothing; otherwise each enum opens its own input path.
        switch (enum_item) {
            case NEO_INDUCTIVE_REACTIVE_POWER:
            case NEO_CAPACITIVE_REACTIVE_POWER:
            case NEO_SET_PF:
                if (user_type != 1) {
                    inDuctiveReactive(position);
                }
                break;
            case NEO_PF_CURVE_INOUT_VAC:
                if (user_type != 1) {
                    setCueTVAC(position);
                }
                break;
            case NEO_PF_CALIBRATION_FACTOR:
                if (user_type != 1) {
                    setCabarlation(position);
                }
                break;
            case NEO_PF_LIMIT_POINT_OF_PF_LOAD:
                if (user_type != 1) {
                    setLimitPointOFload(position);
                }
                break;
            case NEO_LIMIT_POINT_OF_PF:
                if (user_type != 1) {
                    setLimitValue(position);
                }
                break;
        }
    }

    /**
     * Only row 0 opens an input dialog; taps on other rows are ignored, and checkbox rows go
     * through oncheck instead. NEO_SET_PF passes 10000 as the precision, and the reactive power
     * enums pass 1.
     */
    private void inDuctiveReactive(int position) {
        ALLSettingBean inductiveBean = usParamsetAdapter.getData().get(position);
        String title = inductiveBean.getTitle();
        float mul = inductiveBean.getMul();
        String hint = inductiveBean.getHint();
        switch (position) {
            case 0:
                if (NEOConfigControl.NeoSettingEnum.NEO_SET_PF == enum_item) {
                    setLimitValuePF(position, 10000);
                } else {
                    setLimitValuePF(position, 1);
                }

                break;
        }

    }

    /**
     * 自定义输入限制
     *
     * @param position
     */
    private void setLimitValuePF(final int position, int precision) {
        // Takes the title, hint and mul from the row and hands them to the dialog together with
        // the given precision.
        ALLSettingBean pfBean = usParamsetAdapter.getData().get(position);
        final String title = pfBean.getTitle();
        final float mul = pfBean.getMul();
        final String hint = pfBean.getHint();
        setCommenInputValuePF(position, title, hint, mul, precision);
    }

    private void setCommenInputValuePF(final int position, final String title, String hint, final float mul, int precision) {
        // The dialog receives an empty string as its fourth argument and the precision unchanged.
        // The lambda gets the entered value as a string and parses it with Double.parseDouble.
        CircleDialogUtils.showSPHInputValueDialog(NEOGridCodeThirdActivity.this, title, hint, "", precision, value -> {
            double readValue = Double.parseDouble(value);
            String v = "" + value;
            boolean isLimit = (NEOConfigControl.NeoSettingEnum.NEO_INDUCTIVE_REACTIVE_POWER == enum_item) | (NEOConfigControl.NeoSettingEnum.NEO_CAPACITIVE_REACTIVE_POWER == enum_item);
            // The range checks use the non-short-circuit operators | and &, so every condition is
            // evaluated, but only the check whose enum matches can reject the value. Reactive
            // power inputs must lie in 0 to 60.
            if (isLimit & (readValue < 0 | readValue > 60)) {
                toast(R.string.m620超出设置范围);
                return;
            }
            // A PF is accepted only in -1 to -0.8 or 0.8 to 1, so 0.5 and -0.79 are rejected while
            // -0.8 and 0.8 pass.
            if (NEOConfigControl.NeoSettingEnum.NEO_SET_PF == enum_item & (readValue < -1 | readValue > 1 | (readValue > -0.8 & readValue < 0.8))) {
                toast(R.string.m620超出设置范围);
                return;
            }
            // Calibration factors must lie in -0.1 to 0.1.
            if (NEOConfigControl.NeoSettingEnum.NEO_PF_CALIBRATION_FACTOR == enum_item & (readValue < -0.1 | readValue > 0.1)) {
                toast(R.string.m620超出设置范围);
                return;
            }
            // Load limit points must lie in 0 to 100.
            if (NEOConfigControl.NeoSettingEnum.NEO_PF_LIMIT_POINT_OF_PF_LOAD == enum_item & (readValue < 0 | readValue > 100)) {
                toast(R.string.m620超出设置范围);
                return;
            }
            // The limit PF accepts -1 to -0.7 or 0.7 to 1, so 0.69 is rejected.
            if (NEOConfigControl.NeoSettingEnum.NEO_LIMIT_POINT_OF_PF == enum_item & (readValue < -1 | readValue > 1 | (readValue > -0.7 & readValue < 0.7))) {
                toast(R.string.m620超出设置范围);
                return;
            }
            // Curve voltages must lie in 10 to 599.9.
            if (NEOConfigControl.NeoSettingEnum.NEO_PF_CURVE_INOUT_VAC == enum_item & (readValue < 10 | readValue > 599.9)) {
                toast(R.string.m620超出设置范围);
                return;
            }
            // The row shows the text as typed, while value stores the parsed double, so "0.90" is
            // shown as typed and stored as 0.9.
            usParamsetAdapter.getData().get(position).setValueStr(v);
            usParamsetAdapter.getData().get(position).setValue(String.valueOf((readValue)));
            usParamsetAdapter.notifyDataSetChanged();
            //开始下发数据
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > position) {
                ALLSettingBean allSettingBean = data.get(position);
                // Write mode is set before sending, so the receive handler treats the reply as a
                // write acknowledgement.
                type = 1;
                nowSetItem.clear();
                // The encoded value goes into index 2 of the first frame from getDoubleFunset. All
                // frames are queued and frame 0 is sent now; the receive handler sends the rest as
                // replies arrive.
                int[][] doubleFunset = allSettingBean.getDoubleFunset();
                boolean isLimitPF = NEOConfigControl.NeoSettingEnum.NEO_LIMIT_POINT_OF_PF == enum_item;
                // The PF-style enums encode with the 10000 offset, so 0.9 becomes 19000; the other
                // enums go through getWriteValueReal with the row's mul.
                if (isLimitPF | NEOConfigControl.NeoSettingEnum.NEO_PF_CALIBRATION_FACTOR == enum_item | NEOConfigControl.NeoSettingEnum.NEO_SET_PF == enum_item) {
                    doubleFunset[0][2] = getWritePFValueReal(Double.parseDouble(value), mul);
                } else {
                    doubleFunset[0][2] = getWriteValueReal(Double.parseDouble(value), mul);
                }
                for (int[] fun : doubleFunset) {
                    nowSetItem.add(fun);
                }
                manager.sendMsg(doubleFunset[0]);
            }
        });
    }

    /**
     * The curve voltage inputs pass 10 as the precision.
     */
    private void setCueTVAC(int position) {
        ALLSettingBean tempAndHMDADJBean = usParamsetAdapter.getData().get(position);
        String title = tempAndHMDADJBean.getTitle();
        float mul = tempAndHMDADJBean.getMul();
        String hint = tempAndHMDADJBean.getHint();
        setCommenInputValue(position, title, hint, mul, 10);
    }

    /**
     * The calibration factor inputs pass 10000 as the precision.
     */
    private void setCabarlation(int position) {
        ALLSettingBean tempAndHMDADJBean = usParamsetAdapter.getData().get(position);
        String title = tempAndHMDADJBean.getTitle();
        float mul = tempAndHMDADJBean.getMul();
        String hint = tempAndHMDADJBean.getHint();
        setCommenInputValue(position, title, hint, mul, 10000);
    }

    /**
     * The load limit point inputs pass 1 as the precision.
     */
    private void setLimitPointOFload(int position) {
        ALLSettingBean limitPointBean = usParamsetAdapter.getData().get(position);
        String title = limitPointBean.getTitle();
        float mul = limitPointBean.getMul();
        String hint = limitPointBean.getHint();
        setCommenInputValue(position, title, hint, mul, 1);
    }

    /**
     * The limit PF inputs pass 10000 as the precision.
     */
    private void setLimitValue(int position) {
        ALLSettingBean limitPointBean = usParamsetAdapter.getData().get(position);
        String title = limitPointBean.getTitle();
        float mul = limitPointBean.getMul();
        String hint = limitPointBean.getHint();
        setCommenInputValue(position, title, hint, mul, 10000);
    }

    private void setCommenInputValue(final int position, final String title, String hint, final float mul, int precision) {
        // Applies the same range checks and row update as setCommenInputValuePF; only the write
        // step differs.
        CircleDialogUtils.showSPHInputValueDialog(NEOGridCodeThirdActivity.this, title, hint, "", precision, value -> {
            double readValue = Double.parseDouble(value);
            String v = "" + value;
            boolean isLimit = (NEOConfigControl.NeoSettingEnum.NEO_INDUCTIVE_REACTIVE_POWER == enum_item) | (NEOConfigControl.NeoSettingEnum.NEO_CAPACITIVE_REACTIVE_POWER == enum_item);
            if (isLimit & (readValue < 0 | readValue > 60)) {
                toast(R.string.m620超出设置范围);
                return;
            }
            if (NEOConfigControl.NeoSettingEnum.NEO_SET_PF == enum_item & (readValue < -1 | readValue > 1 | (readValue > -0.8 & readValue < 0.8))) {
                toast(R.string.m620超出设置范围);
                return;
            }
            if (NEOConfigControl.NeoSettingEnum.NEO_PF_CALIBRATION_FACTOR == enum_item & (readValue < -0.1 | readValue > 0.1)) {
                toast(R.string.m620超出设置范围);
                return;
            }
            if (NEOConfigControl.NeoSettingEnum.NEO_PF_LIMIT_POINT_OF_PF_LOAD == enum_item & (readValue < 0 | readValue > 100)) {
                toast(R.string.m620超出设置范围);
                return;
            }
            if (NEOConfigControl.NeoSettingEnum.NEO_LIMIT_POINT_OF_PF == enum_item & (readValue < -1 | readValue > 1 | (readValue > -0.7 & readValue < 0.7))) {
                toast(R.string.m620超出设置范围);
                return;
            }
            if (NEOConfigControl.NeoSettingEnum.NEO_PF_CURVE_INOUT_VAC == enum_item & (readValue < 10 | readValue > 599.9)) {
                toast(R.string.m620超出设置范围);
                return;
            }
            usParamsetAdapter.getData().get(position).setValueStr(v);
            usParamsetAdapter.getData().get(position).setValue(String.valueOf((readValue)));
            usParamsetAdapter.notifyDataSetChanged();
            //开始下发数据
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > position) {
                ALLSettingBean allSettingBean = data.get(position);
                type = 1;
                // Sends the single getFunSet frame with the encoded value in index 2. nowSetItem
                // is not filled here, so when it is empty the first full reply takes the finishing
                // branch: nowIndex 0 is not below size minus one (-1), and the success toast is
                // shown.
                int[] funset = allSettingBean.getFunSet();
                boolean isLimitPF = NEOConfigControl.NeoSettingEnum.NEO_LIMIT_POINT_OF_PF == enum_item;
                if (isLimitPF | NEOConfigControl.NeoSettingEnum.NEO_PF_CALIBRATION_FACTOR == enum_item | NEOConfigControl.NeoSettingEnum.NEO_SET_PF == enum_item) {
                    funset[2] = getWritePFValueReal(Double.parseDouble(value), mul);
                } else {
                    funset[2] = getWriteValueReal(Double.parseDouble(value), mul);
                }
                manager.sendMsg(funset);
            }
        });
    }

    @Override
    public void oncheck(boolean isChecked, int position) {
        // When user_type is 1 a toggle is refused with a toast before any row changes.
        if (user_type == 1) {
            MyToastUtils.toast(R.string.android_key2321);
            return;
        }
        // Only the reactive power and PF enums handle toggles; the other enums ignore them.
        switch (enum_item) {
            case NEO_INDUCTIVE_REACTIVE_POWER:
            case NEO_CAPACITIVE_REACTIVE_POWER:
                inductiveOncheck(isChecked, position);
                break;
            case NEO_SET_PF:
                inductiveOncheck(isChecked, position);
                break;
        }
    }

    /**
     * The value write (entry 0) is sent first. The rest of the queue is sent from the receive handler,
     * starting at index 1.
     */
    private void inductiveOncheck(boolean isChecked, int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        // The row's value becomes "1" or "0", and index 2 of its getFunSet frame carries the same
        // bit.
        usParamsetAdapter.getData().get(position).setValue(String.valueOf(isChecked ? 1 : 0));
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        int[] chekbox = allSettingBean.getFunSet();
        chekbox[2] = isChecked ? 1 : 0;

        // The value written along with the checkbox comes from row 0's stored value. If it does
        // not parse, the exception is caught and readValue stays 0, so 0 is encoded.
        ALLSettingBean valueBean = usParamsetAdapter.getData().get(0);
        String value = valueBean.getValue();
        float mul = valueBean.getMul();
        double readValue = 0;
        try {
            readValue = Double.parseDouble(value);
        } catch (NumberFormatException e) {

        }
        nowSetItem.clear();
        // Only the first group returned by getThreeFunSet is used; its entry 0 gets the encoded
        // value of row 0.
        int[][] threeFunSet = allSettingBean.getThreeFunSet()[0];
        threeFunSet[0][2] = NEOConfigControl.NeoSettingEnum.NEO_SET_PF == enum_item ? getWritePFValueReal(readValue, mul) : getWriteValueReal(readValue, mul);
        // This stores the checkbox array itself, so the queue and the bean share it.
        threeFunSet[1] = chekbox;
        for (int[] funs : threeFunSet) {
            nowSetItem.add(funs);
        }
        nowIndex = 0;
        manager.sendMsg(threeFunSet[0]);
    }

    /**
     * Frames of a multi-frame write, in send order. setCommenInputValuePF and inductiveOncheck
     * fill the list; it is emptied when the write ends or fails.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    /**
     * Index in nowSetItem of the frame whose reply is awaited.
     */
    private int nowIndex = 0;

    /**
     * Rounds the Arith.div result of readValue and mul to the nearest long and narrows it to int.
     * If Arith.div throws, the value is truncated to int without using mul.
     */
    public int getWriteValueReal(double readValue, float mul) {

        int result = 0;
        try {
            long round = Math.round(Arith.div(readValue, mul));
            result = (int) round;
        } catch (Exception e) {
            e.printStackTrace();
            result = (int) readValue;
        }
        return result;
    }

    /**
     * onPause sets this flag, so onResume reconnects only after a pause. A resume with no pause
     * before it does not open a connection here.
     */
    private boolean toOhterSetting = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        toOhterSetting = true;
        // Closes the socket whenever the activity leaves the foreground, for example while another
        // activity covers it.
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        // The layout is shared under a name from the max module and must contain every view bound
        // above.
        return R.layout.activity_max_grid_code_third;
    }

    /**
     * Register values are offset by 10000 and scaled by 10000, so 18000 reads as 0.8 and 3000 as
     * -0.7. The double cast before the division keeps the fraction.
     */
    public double getReadPFValueReal(int readValue) {

        return (double) (readValue - 10000) / 10000.0;
    }

    public int getWritePFValueReal(double readValue, float mul) {

        // This is the inverse of getReadPFValueReal and ignores mul. For example, -0.95 is written
        // as 500 and 0.95 as 19500. The result is rounded to the nearest whole register value.
        return (int) Math.round(10000 + readValue * 10000);
    }
}
