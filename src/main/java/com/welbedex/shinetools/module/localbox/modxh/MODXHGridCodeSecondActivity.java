/*
 * Shows one group of grid-code parameters for an inverter in a list, reads each row's value over a
 * socket, and writes values the user enters back to the device. The "curpos" extra selects the
 * group, and MaxConfigControl supplies the rows. Once connected, a read command is sent for row 0.
 * Each response is parsed into the current row, and for most groups the next row is then
 * requested. The type field decides whether a response is handled as a read reply or a write
 * acknowledgement. Every write puts the scaled value at index 2 of the row's write command before
 * sending it.
 */
package com.welbedex.shinetools.module.localbox.modxh;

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
import com.welbedex.shinetools.module.localbox.max.config.CustomPFCurveActivity;
import com.welbedex.shinetools.module.localbox.max.config.MaxConfigControl;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MODXHGridCodeSecondActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.rv_system)
    RecyclerView rvSystem;

    /**
     * A new instance is created on every connetSocket call, and all of its callbacks arrive in
     * connectHandler. onPause disconnects it, so any code that sends must run after a reconnect.
     */
    private SocketManager manager;
    /**
     * The toolbar's right-hand action; clicking it re-reads every row from row 0.
     */
    private MenuItem item;
    private DeviceSettingAdapter usParamsetAdapter;
    /**
     * Chosen once in initData from the "curpos" extra. It picks the parser, decides whether a read
     * reply triggers the next row's read, and picks the edit dialog on click.
     */
    private MaxConfigControl.MaxSettingEnum enum_item;
    /**
     * The row whose read reply is awaited. The parsers write into this row, so it must not change
     * between sending a read and receiving its reply.
     */
    private int currentPos = 0;
    /**
     * getData resets this to 0 and each write path sets it to 1 just before sending. Because of
     * that, the next reply goes to the matching branch of receveByteMessage.
     */
    private int type = 0;//0：读   1：设置
    /**
     * When true, onResume opens a new socket. onPause sets it on every pause, so each return to
     * the foreground reconnects.
     */
    private boolean toOhterSetting = false;
    /**
     * A queue of write commands. After each acknowledged write, the next one is sent at nowIndex +
     * 1. When the last is acknowledged, the queue is cleared and nowIndex returns to 0.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;
    /**
     * Read from the "deviceType" extra. The exact value "MOD TL3-XH" removes one row and turns on
     * extra range and ordering checks in several dialogs.
     */
    private String deviceTypeStr;

    @Override
    protected int getContentView() {
        return R.layout.activity_max_grid_code_second;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3091);
        toolbar.setOnMenuItemClickListener(this);

        // The right-hand menu item must be inflated before findItem can return it for retitling.
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);

        toolbar.setOnMenuItemClickListener(this);
        deviceTypeStr=getIntent().getStringExtra("deviceType");
        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; initData fills it once enum_item is known.
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList(), this);

        // The same 1dp dimension is used for both divider sizes, drawn in white between the rows.
        int space = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider divider = new GridDivider(ContextCompat.getColor(this, R.color.white), space, space);
        rvSystem.addItemDecoration(divider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

        // A non-empty "title" extra replaces the default title set above; an empty or missing one
        // keeps the default.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
        } else {
            tvTitle.setText(title);
        }
    }

    @Override
    protected void initData() {
        // A missing extra defaults to 0, which selects the PF group.
        int intExtra = getIntent().getIntExtra("curpos", 0);
        // This default survives only when curpos is outside 0..6. In that group, read replies
        // neither close the dialog nor request the next row.
        enum_item = MaxConfigControl.MaxSettingEnum.MAX_GRID_CODE_PARAMETERS_SETTING;
        switch (intExtra) {
            case 0:
                enum_item = MaxConfigControl.MaxSettingEnum.MOD_GRID_SECOND_PF_SETTING;
                break;
            case 1:
                enum_item = MaxConfigControl.MaxSettingEnum.MAX_GRID_SECOND_FRENCY_WATT_SETTING;
                break;
            case 2:
                enum_item = MaxConfigControl.MaxSettingEnum.MODXH_GRID_SECOND_VOLTAGE_SETTING;
                break;
            case 3:
                enum_item = MaxConfigControl.MaxSettingEnum.MAX_GRID_SECOND_POWERE_START_SETTING;
                break;
            case 4:
                enum_item = MaxConfigControl.MaxSettingEnum.MAX_GRID_SECOND_AC_VOLTAGE_PROTECT;
                break;
            case 5:
                enum_item = MaxConfigControl.MaxSettingEnum.MAX_GRID_SECOND_AC_FRENCY_PROTECT;
                break;
            case 6:
                enum_item = MaxConfigControl.MaxSettingEnum.MAX_GRID_SECOND_SYNCHORNIZATION_RANGE;
                break;
        }
        List<ALLSettingBean> basicSettingList = MaxConfigControl.getBasicSettingList(enum_item,this,deviceTypeStr);
        // For this model, the first row titled android_key883 is removed. The loop stops after one
        // removal so the shifted indices are never walked past.
        if("MOD TL3-XH".equals(deviceTypeStr)){
            for(int i=0;i<basicSettingList.size();i++){
                if(basicSettingList.get(i).getTitle().equals(getString(R.string.android_key883))){
                    basicSettingList.remove(i);
                    break;
                }
            }
        }
        // The rows must be in place before connecting, because connectSuccess immediately reads
        // row 0 from the adapter.
        usParamsetAdapter.replaceData(basicSettingList);
        connetSocket();
    }

    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect call is posted 100 ms later on the current thread's looper, so onConect has
        // registered the handler before any callback can fire.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }


    /**
     * Walks the rows in order. For example, with 5 rows the reply for row 4 finds currentPos equal
     * to size - 1, so the loading dialog closes instead of another read being sent.
     */
    private void getNextData() {
        if (currentPos < usParamsetAdapter.getData().size() - 1) {
            getData(++currentPos);
        } else {
            Mydialog.Dismiss();
        }
    }

    private void parseMax(byte[] modbusValue) {
        // The frame is passed through RegisterParseUtil.removePro17 before any register is read
        // from it.
        modbusValue= RegisterParseUtil.removePro17(modbusValue);
        switch (enum_item) {
            case MOD_GRID_SECOND_PF_SETTING:
                parserPfSetting(modbusValue);
                break;
            case MAX_GRID_SECOND_POWERE_START_SETTING:
                parserRisingslope(modbusValue);
                break;
            case MAX_GRID_SECOND_FRENCY_WATT_SETTING:
                parserFrencyWatt(modbusValue);
                break;
            case MODXH_GRID_SECOND_VOLTAGE_SETTING:
                parserVoltage(modbusValue);
                break;
            case MAX_GRID_SECOND_AC_VOLTAGE_PROTECT:
                parserAcVoltageProtect(modbusValue);
                break;
            case MAX_GRID_SECOND_AC_FRENCY_PROTECT:
                parserAcFrencyProtect(modbusValue);
                break;
            case MAX_GRID_SECOND_SYNCHORNIZATION_RANGE:
                parserGridConnected(modbusValue);
                break;
            default:
                break;
        }
        // Redraws once per reply, whichever parser ran.
        usParamsetAdapter.notifyDataSetChanged();
    }

    private void parserPfSetting(byte[] modbusValue) {
        // Only row 0 is ever filled here. In the PF group a reply closes the dialog without
        // requesting another row, so the other rows are never read.
        if (currentPos == 0) {
            LogUtil.i("运行PF为1:");
            parserItems(modbusValue, 0);
        }
    }


    /**
     * Logs the row title, then stores the register value into the current row, the same way as
     * parser.
     */
    private void parserFrencyWatt(byte[] modbusValue) {
        ALLSettingBean aSetting = usParamsetAdapter.getData().get(currentPos);
        LogUtil.i("--------------解析:" + aSetting.getTitle() + "------------------");
        parser(modbusValue, currentPos);
    }

    private void parserVoltage(byte[] modbusValue) {
        parser(modbusValue, currentPos);
    }

    private void parserRisingslope(byte[] modbusValue) {
        // One reply fills two rows. The slice at index 0 goes to row 0 and the slice at index 1
        // goes to row 1, each scaled by its own row's multiplier. This is why this group does not
        // step through the rows one by one.
        byte[] temps = MaxWifiParseUtil.subBytes(modbusValue, 0, 0, 1);
        int gvl = MaxWifiParseUtil.obtainValueOne(temps);
        byte[] cihst = MaxWifiParseUtil.subBytes(modbusValue, 1, 0, 1);
        int cihtst = MaxWifiParseUtil.obtainValueOne(cihst);
        ALLSettingBean aSetting = usParamsetAdapter.getData().get(0);
        aSetting.setValueStr(getReadValueReal(gvl, aSetting.getMul(), ""));
        aSetting = usParamsetAdapter.getData().get(1);
        aSetting.setValueStr(getReadValueReal(cihtst, aSetting.getMul(), ""));
    }

    private void parserAcVoltageProtect(byte[] modbusValue) {
        parser(modbusValue, currentPos);
    }

    private void parserAcFrencyProtect(byte[] modbusValue) {
        parser(modbusValue, currentPos);
    }

    private void parserGridConnected(byte[] modbusValue) {
        parserGridConnection(modbusValue, currentPos);
    }


    private void parserItems(byte[] modbusValue, int position) {
        // Maps a switch-style register onto the row's item list. A register value of 1 picks item
        // 0 and any other value picks item 1. If the list has too few items, the index itself is
        // shown as text. In both cases the row value holds the index, so register 0 gives value
        // "1".
        ALLSettingBean aSetting = usParamsetAdapter.getData().get(position);
        int gridLimit = MaxWifiParseUtil.obtainValueOne(modbusValue);
        String[] items = aSetting.getItems();
        int pos = gridLimit == 1 ? 0 : 1;
        if (pos < items.length) {
            aSetting.setValueStr(items[pos]);
            aSetting.setValue(String.valueOf(pos));
        } else {
            aSetting.setValueStr(String.valueOf(pos));
            aSetting.setValue(String.valueOf(pos));
        }
    }

    private void parserGridConnection(byte[] modbusValue, int position) {
        // The first register of the reply becomes the display text for the given row, scaled by
        // that row's multiplier.
        int value = MaxWifiParseUtil.obtainValueOne(modbusValue);
        ALLSettingBean aSetting = usParamsetAdapter.getData().get(position);
        aSetting.setValueStr(getReadValueReal(value, aSetting.getMul(), ""));
    }


    private void parser(byte[] modbusValue, int position) {
        // Shared by most groups. The first register of the reply is scaled by the row's multiplier
        // and shown in the row at that position.
        int value = MaxWifiParseUtil.obtainValueOne(modbusValue);
        ALLSettingBean aSetting = usParamsetAdapter.getData().get(position);
        aSetting.setValueStr(getReadValueReal(value, aSetting.getMul(), ""));
    }

    /**
     * Formats a raw register value for display. A whole-number multiplier keeps integer
     * arithmetic: mul 1.0 with value 500 gives "500". A fractional one goes through Arith.mul with
     * scale argument 2: value 500 with mul 0.1 calls Arith.mul(500, 0.1, 2). The unit is appended
     * as given, and every call here passes "".
     */
    public String getReadValueReal(int value, float mul, String unit) {
        int a = (int) mul;
        float n = (float) a;
        return (n == mul) ? a * value + unit : Arith.mul(value, mul, 2) + unit;
    }

    private void getData(int position) {
        // Resets to read mode so the reply is parsed, not treated as a write acknowledgement.
        type = 0;
        currentPos = position;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        // A position past the end sends nothing, so no reply arrives and the read chain simply
        // stops.
        if (data.size() <= position) return;
        ALLSettingBean aSetting = data.get(position);
        int[] funGet = aSetting.getFuns();
        LogUtil.i(position + "-------------------请求获取:" + aSetting.getTitle() + "----------------" + Arrays.toString(funGet));
        // The row's read command is sent unchanged; the reply is matched to the row only through
        // currentPos.
        manager.sendMsg(funGet);
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Every successful connect, including reconnects after onResume or a retry, starts a
            // full re-read from row 0.
            getData(0);
        }

        @Override
        public void connectFail() {
            // The socket is closed before the Wi-Fi prompt opens, so the next connetSocket starts
            // from a fresh SocketManager.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(MODXHGridCodeSecondActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry callback runs connetSocket again, which builds a new manager and connects
            // after the same 100 ms delay.
            MyControl.showTcpDisConnect(MODXHGridCodeSecondActivity.this, MODXHGridCodeSecondActivity.this.getString(R.string.disconnet_retry), () -> {
                connetSocket();
            });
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
        public void receveByteMessage(byte[] modbusValue) {
            if (type == 0) {
                // A frame that fails checkModbus is not parsed, but the follow-up below still
                // runs. That row keeps its old text and the read chain moves on.
                if (ModbusUtil.checkModbus(modbusValue)) {
                    parseMax(modbusValue);
                }
                // PF and rising-slope groups finish after a single reply. Their parsers fill what
                // they need from one frame, so the dialog closes here. The five per-row groups
                // request the next row until the list ends.
                switch (enum_item) {
                    case MOD_GRID_SECOND_PF_SETTING:
                    case MAX_GRID_SECOND_POWERE_START_SETTING:
                        Mydialog.Dismiss();
                        break;
                    case MAX_GRID_SECOND_FRENCY_WATT_SETTING:
                    case MODXH_GRID_SECOND_VOLTAGE_SETTING:
                    case MAX_GRID_SECOND_AC_VOLTAGE_PROTECT:
                    case MAX_GRID_SECOND_AC_FRENCY_PROTECT:
                    case MAX_GRID_SECOND_SYNCHORNIZATION_RANGE:
                        getNextData();
                        break;
                    case MAX_GRID_CODE_PARAMETERS_SETTING:
                        break;
                }
            } else {
                // Write acknowledgement path. With an empty queue, size - 1 is -1, so nowIndex 0
                // is not smaller. The else branch then closes the dialog and shows android_key121
                // after one acknowledged write. A frame failing checkReceiverFull closes the
                // dialog and shows android_key3129 instead.
                if (MaxUtil.checkReceiverFull(modbusValue)) {
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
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
    public boolean onMenuItemClick(MenuItem menuItem) {
        int i = menuItem.getItemId();
        // Re-reads every row from row 0; any menu click is reported as handled.
        if (i == R.id.right_action) {
            getData(0);
        }
        return true;
    }


    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // user_type comes from BaseActivity. A value of 1 blocks editing in every group except PF,
        // which only opens other screens.
        switch (enum_item) {
            case MOD_GRID_SECOND_PF_SETTING:
                pfSetting(i);
                break;
            case MAX_GRID_SECOND_POWERE_START_SETTING:
                if (user_type == 1) {
                    MyToastUtils.toast(R.string.android_key2321);
                    return;
                }
                setRisingSlope(i);
                break;
            case MAX_GRID_SECOND_FRENCY_WATT_SETTING:
                if (user_type == 1) {
                    MyToastUtils.toast(R.string.android_key2321);
                    return;
                }
                setFrencyWatt(i);
                break;
            case MODXH_GRID_SECOND_VOLTAGE_SETTING:
                if (user_type == 1) {
                    MyToastUtils.toast(R.string.android_key2321);
                    return;
                }
                setVoltage(i);
                break;
            case MAX_GRID_SECOND_AC_VOLTAGE_PROTECT:
                if (user_type == 1) {
                    MyToastUtils.toast(R.string.android_key2321);
                    return;
                }
                setACVoltageProtect(i);
                break;
            case MAX_GRID_SECOND_AC_FRENCY_PROTECT:
                if (user_type == 1) {
                    MyToastUtils.toast(R.string.android_key2321);
                    return;
                }
                setACFrencyProtect(i, 100);
                break;
            case MAX_GRID_SECOND_SYNCHORNIZATION_RANGE:
                if (user_type == 1) {
                    MyToastUtils.toast(R.string.android_key2321);
                    return;
                }
                // For this model, row 0 of the synchronisation-range group is only logged on click
                // and never edited.
                if("MOD TL3-XH".equals(deviceTypeStr)){
                    //TL3-XH并网电压不可设置
                    if(i==0){
                        LogUtil.d("TL3_XH并网电压不可设置");
                        return;
                    }
                }
                setGridConnected(i);
                break;
        }
    }

    private void pfSetting(int i) {
        // Row 0 does nothing on click. For this model, row 6 opens the custom PF curve screen and
        // every other non-zero row opens the third-level screen. The same title, position and
        // device type are passed in both cases. Setting toOhterSetting makes onResume reconnect
        // and re-read on return.
        String title = usParamsetAdapter.getData().get(i).getTitle();
        if("MOD TL3-XH".equals(deviceTypeStr)&&i==6){//自定义
            toOhterSetting = true;
            Intent intent = new Intent(this, CustomPFCurveActivity.class);
            intent.putExtra("title",title);
            intent.putExtra("curpos",i);
            intent.putExtra("deviceType",deviceTypeStr);
            ActivityUtils.startActivity(this, intent,false);
        }else if (i != 0) {
            toOhterSetting = true;
            Intent intent = new Intent(this, MODXHGridCodeThirdActivity.class);
            intent.putExtra("title",title);
            intent.putExtra("curpos",i);
            intent.putExtra("deviceType",deviceTypeStr);
            ActivityUtils.startActivity(this, intent,false);
        }
    }

    /**
     * 功能 设置频率-有功参数
     */
    private void setFrencyWatt(int i) {
        // Chooses the dialog scale by exact title match. The over-frequency derating start gets
        // 100. The derating delay gets 10 through setFrencyInputValue, which adds no AC ordering
        // check. Every other row gets 1. All three paths check the value against the range in the
        // row's hint.
        ALLSettingBean aSetting = usParamsetAdapter.getData().get(i);
        String title = aSetting.getTitle();
        float mul = aSetting.getMul();
        String hint = aSetting.getHint();
        String unit = aSetting.getUnit();
        String limitFrency = getString(R.string.m406过频降额起点);//过频降额起点
        String delayFrency = getString(R.string.m409过频降额延时);//过频降额延时
        if (limitFrency.equals(aSetting.getTitle())) {
            setCommenInputValue(i, title, hint, mul, unit, 100, true);
        } else if (delayFrency.equals(aSetting.getTitle())) {
            setFrencyInputValue(i, title, hint, mul, unit, 10, true);
        } else {
            setCommenInputValue(i, title, hint, mul, unit, 1, true);
        }
    }

    private void setVoltage(int i) {
        // The five Q(V) rows (cut-in/cut-out high and low, and curve Q maximum) get scale 10; the
        // others get 1. All of them are range-checked against the hint.
        ALLSettingBean aSetting = usParamsetAdapter.getData().get(i);
        String title = aSetting.getTitle();
        float mul = aSetting.getMul();
        String hint = aSetting.getHint();
        String unit = aSetting.getUnit();
        if (getString(R.string.m381Qv切入高压).equals(aSetting.getTitle()) || getString(R.string.m382Qv切出高压).equals(aSetting.getTitle()) || getString(R.string.m383Qv切入低压).equals(aSetting.getTitle()) || getString(R.string.m384Qv切出低压).equals(aSetting.getTitle()) || getString(R.string.m410Qv曲线Q最大值).equals(aSetting.getTitle())) {
            setCommenInputValue(i, title, hint, mul, unit, 10, true);
        } else {
            setCommenInputValue(i, title, hint, mul, unit, 1, true);
        }
    }

    /**
     * 功 能：输入上升斜率
     */
    private void setRisingSlope(int i) {
        // Uses the short overload, which rejects empty text and checks the hint range but passes
        // no scale to the dialog.
        ALLSettingBean aSetting = usParamsetAdapter.getData().get(i);
        String title = aSetting.getTitle();
        float mul = aSetting.getMul();
        String hint = aSetting.getHint();
        String unit = aSetting.getUnit();
        setCommenInputValue(i, title, hint, mul, unit);
    }

    private void setACVoltageProtect(int i) {
        // Titles containing the voltage-limit-time text get scale 100; all other rows get 10. Both
        // paths range-check against the hint.
        ALLSettingBean aSetting = usParamsetAdapter.getData().get(i);
        String title = aSetting.getTitle();
        float mul = aSetting.getMul();
        String hint = aSetting.getHint();
        String unit = aSetting.getUnit();
        if (aSetting.getTitle().contains(getString(R.string.m441电压限制时间))) {
            setCommenInputValue(i, title, hint, mul, unit, 100, true);
        } else {
            setCommenInputValue(i, title, hint, mul, unit, 10, true);
        }
    }

    private void setACFrencyProtect(int i, int scale) {
        // onItemClick always passes scale 100. Time rows keep the row hint as written. AC low and
        // high frequency-limit rows have their hint replaced by the "fn" forms built below, which
        // sends them down the branch of setInputValue that writes without any range check.
        ALLSettingBean aSetting = usParamsetAdapter.getData().get(i);
        String title = aSetting.getTitle();
        float mul = aSetting.getMul();
        String hint = aSetting.getHint();
        String unit = aSetting.getUnit();
        if (title.contains(getString(R.string.m442频率限制时间))) {
            setInputValue(i, title, hint, mul, scale);
        } else {
            String hintLow = getString(R.string.android_key3048) + ":0.9fn~1fn Hz";
            String hintHigh = getString(R.string.android_key3048) + ":1fn~1.1fn Hz";
            if (title.contains(getString(R.string.频率限制)) && title.contains("AC") && title.contains(getString(R.string.m373低))) {
                hint = hintLow;
            } else if (title.contains(getString(R.string.频率限制)) && title.contains("AC") && title.contains(getString(R.string.m372高))) {
                hint = hintHigh;
            }
            setInputValue(i, title, hint, mul, scale);
        }

    }

    private void setGridConnected(int i) {
        // These comparison titles are built by joining resources with "(" and ")" or a space. They
        // must equal the row titles exactly, or the row falls through to the short overload with
        // no scale. Start voltage and the grid-connect voltage limits get 10; the frequency limits
        // get 100.
        ALLSettingBean aSetting = usParamsetAdapter.getData().get(i);
        String title = aSetting.getTitle();
        float mul = aSetting.getMul();
        String hint = aSetting.getHint();
        String unit = aSetting.getUnit();
        String limitVoltageLow = getString(R.string.grid_connetced_vol_limit) + "(" + getString(R.string.m373低) + ")";
        String limitVoltageHigh = getString(R.string.grid_connetced_vol_limit) + "(" + getString(R.string.m372高) + ")";
        String limitFrencyLow = getString(R.string.grid_connetced_frency_limit) + " " + getString(R.string.m373低);
        String limitFrencyHigh = getString(R.string.grid_connetced_frency_limit) + " " + getString(R.string.m372高);

        if (getString(R.string.m424启动电压).equals(aSetting.getTitle()) || limitVoltageLow.equals(aSetting.getTitle()) || limitVoltageHigh.equals(aSetting.getTitle())) {
            setCommenInputValue(i, title, hint, mul, unit, 10, true);
        } else if (limitFrencyLow.equals(aSetting.getTitle()) || limitFrencyHigh.equals(aSetting.getTitle())) {
            setCommenInputValue(i, title, hint, mul, unit, 100, true);
        } else {
            setCommenInputValue(i, title, hint, mul, unit);
        }
    }

    private void setInputValue(int i, String title, String hint, float mul, int scale) {
        // The callback runs only after the user confirms the dialog, and it reads the current
        // adapter rows at that time.
        CircleDialogUtils.showSPHInputValueDialog(MODXHGridCodeSecondActivity.this, title, hint, "", scale, text -> {
            if (hint.contains("fn")) {
                List<ALLSettingBean> data = usParamsetAdapter.getData();
                if (data.size() <= i) return;
                ALLSettingBean aSetting = data.get(i);
                type = 1;
                int[] funWriteSingles = aSetting.getFunSet();
                //注意顺序
                funWriteSingles[2] = getWriteValueReal(Double.parseDouble(text), mul);
                // The write goes out before the row text is updated. Everywhere else in this
                // method, the row is updated first and then the command is sent.
                manager.sendMsg(funWriteSingles);
                String s = String.valueOf(text);
                usParamsetAdapter.getData().get(i).setValueStr(s);
                usParamsetAdapter.getData().get(i).setValue(text);
                usParamsetAdapter.notifyDataSetChanged();
            } else {
                // The range comes from the hint with everything except digits, '~' and '.'
                // removed. For example, a hint reading "0~600s" leaves "0~600", so min is 0 and
                // max is 600. A hint without '~' makes split[1] throw an
                // ArrayIndexOutOfBoundsException.
                double dosSelected = Double.parseDouble(text);
                String switchStr = removeEnglishLetters(hint);
                String[] split = switchStr.split("~");
                double max = Double.parseDouble(split[1]);
                double min = Double.parseDouble(split[0]);
                double v = Double.parseDouble(text);
                if (!(v >= min && v <= max)) {
                    String tip = getString(R.string.notice_out_of_range);
                    MyToastUtils.toast(tip);
                    return;
                }

                // AC frequency-limit rows must also pass the row-ordering check for rows 6 to 10
                // before the row is shown and the write is sent.
                if (title.contains(getString(R.string.频率限制)) && title.contains("AC")) {
                    if (comparePreconditionsForTime(i, dosSelected)) return;
                }
                // The row shows the text exactly as typed, while its value holds the parsed
                // double, so "50" is shown as "50" and stored as "50.0".
                String s = text + "";
                usParamsetAdapter.getData().get(i).setValueStr(s);
                usParamsetAdapter.getData().get(i).setValue(String.valueOf(dosSelected));
                usParamsetAdapter.notifyDataSetChanged();

                List<ALLSettingBean> data = usParamsetAdapter.getData();
                if (data.size() <= i) return;
                ALLSettingBean aSetting = data.get(i);
                type = 1;
                int[] funWriteSingles = aSetting.getFunSet();
                //注意顺序
                funWriteSingles[2] = getWriteValueReal(Double.parseDouble(text), mul);
                manager.sendMsg(funWriteSingles);
            }

        });
    }

    private void setCommenVoltageProtectionInput(int i, String title, String hint, float mul, String unit) {
        // For this model, rows in seconds must fall inside 0.1..1000 as judged by
        // CommenUtils.isOuter. The text is parsed before the empty check, so empty text never
        // reaches that check.
        CircleDialogUtils.showInputValueDialog(MODXHGridCodeSecondActivity.this, title, hint, "", text -> {
            double dosSelected = Double.parseDouble(text);
            if("MOD TL3-XH".equals(deviceTypeStr)){
                if (TextUtils.isEmpty(text)) {
                    toast(R.string.setting_noempty);
                    return;
                } else if ("s".equals(unit) && CommenUtils.isOuter(0.1, 1000.0, dosSelected)) {
                    toast(R.string.setting_out);
                    return;
                }
            }
            // Each pair below acts only when i equals its target row, so at most one of these
            // checks applies. They keep row 3 below row 5, row 1 below row 3, row 0 below row 1,
            // row 2 below row 0 and row 4 below row 2. They also keep row 9 below row 11, row 7
            // below row 9, row 6 below row 7, row 8 below row 6 and row 10 below row 8.
            if (comparePreconditions(i, 3, 5, dosSelected)) return;
            if (comparePreconditions(i, 1, 3, dosSelected)) return;
            if (comparePreconditions(i, 0, 1, dosSelected)) return;
            if (comparePreconditions(i, 2, 0, dosSelected)) return;
            if (comparePreconditions(i, 4, 2, dosSelected)) return;
            if (comparePreconditions(i, 9, 11, dosSelected)) return;
            if (comparePreconditions(i, 7, 9, dosSelected)) return;
            if (comparePreconditions(i, 6, 7, dosSelected)) return;
            if (comparePreconditions(i, 8, 6, dosSelected)) return;
            if (comparePreconditions(i, 10, 8, dosSelected)) return;


            // Only a value that passed every check reaches the row and the device.
            String s = text + "";
            usParamsetAdapter.getData().get(i).setValueStr(s);
            usParamsetAdapter.getData().get(i).setValue(String.valueOf(dosSelected));
            usParamsetAdapter.notifyDataSetChanged();

            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() <= i) return;
            ALLSettingBean aSetting = data.get(i);
            type = 1;
            int[] funWriteSingles = aSetting.getFunSet();
            //注意顺序
            funWriteSingles[2] = getWriteValueReal(Double.parseDouble(text), mul);
            manager.sendMsg(funWriteSingles);
        });
    }

    /**
     * 比较限制条件
     */
    private boolean comparePreconditions(int pos, int target, int minimum, double current) {
        // Returns true and shows a toast when the entry must be rejected. If pos is the target
        // row, current must stay strictly below the displayed value of the row at index minimum.
        // For example, if that row shows "270", then 280 or 270 is rejected and 260 passes. An
        // empty or zero bound turns the check off.
        if (pos == target) {
            ALLSettingBean aSetting1 = usParamsetAdapter.getData().get(minimum);
            String valueStr = aSetting1.getValueStr();
            double lowerBound = !TextUtils.isEmpty(valueStr) ? Double.parseDouble(valueStr) : 0.0;
            if (lowerBound > 0 && current >= lowerBound) {
                toast(getString(R.string.compare_lowerthan, aSetting1.getTitle()));
                return true;
            }
        }
        return false;
    }

    /**
     * 比较限制条件
     */
    private boolean comparePreconditionsForVoltage(int pos, double current) {
        // Maps each row 0..5 to the row whose displayed value it must stay below: 0→1, 1→3, 2→0,
        // 3→5, 4→2 and 5→5. Row 5 is compared with its own current text. Any other row leaves i at
        // -1 and passes. The bound test is the same as in comparePreconditions.
        int i =-1;
        switch (pos) {
            case 0:
                i = 1;
                break;
            case 1:
                i = 3;
                break;
            case 2:
                i = 0;
                break;
            case 3:
                i = 5;
                break;
            case 4:
                i = 2;
                break;
            case 5:
                i = 5;
                break;
        }
        if (i >= 0 && i <= 5) {//如果不是0-5直接放行
            ALLSettingBean aSetting1 = usParamsetAdapter.getData().get(i);
            String valueStr = aSetting1.getValueStr();
            double lowerBound = !TextUtils.isEmpty(valueStr) ? Double.parseDouble(valueStr) : 0.0;
            if (lowerBound > 0 && current >= lowerBound) {
                toast(getString(R.string.compare_lowerthan, aSetting1.getTitle()));
                return true;
            }
        }
        return false;
    }

    /**
     * 比较限制条件
     */
    private boolean comparePreconditionsForTime(int position, double current) {
        // Maps rows 6..10 to their bound rows: 6→7, 7→9, 8→6, 9→11 and 10→8. The guard below
        // accepts only positions 6 to 10, so case 11 never reaches the lookup. Any other position
        // passes unchecked.
        int i = -1;
        switch (position) {
            case 6:
                i = 7;
                break;
            case 7:
                i = 9;
                break;
            case 8:
                i = 6;
                break;
            case 9:
                i = 11;
                break;
            case 10:
                i = 8;
                break;
            case 11:
                i = 11;
                break;
        }
        // The bound row's displayed text is parsed. Empty text counts as 0, which disables the
        // check, and a non-numeric text would throw here.
        if (position > 5 && position < 11) {//如果不是6-10直接放行
            ALLSettingBean aSetting1 = usParamsetAdapter.getData().get(i);
            String valueStr = aSetting1.getValueStr();
            double lowerBound = !TextUtils.isEmpty(valueStr) ? Double.parseDouble(valueStr) : 0.0;
            if (lowerBound > 0 && current >= lowerBound) {
                toast(getString(R.string.compare_lowerthan, aSetting1.getTitle()));
                return true;
            }
        }
        return false;
    }

    private void setFrencyInputValue(int i, String title, String hint, float mul, String unit, int scale, boolean isRangeLimit) {
        // The unit is passed to the dialog here, unlike setInputValue, which passes "". With
        // isRangeLimit true, values outside the hint range are rejected. With it false, any number
        // is written as entered.
        CircleDialogUtils.showSPHInputValueDialog(MODXHGridCodeSecondActivity.this, title, hint, unit, scale, text -> {

            if (isRangeLimit) {
                double dosSelected = Double.parseDouble(text);
                String switchStr = removeEnglishLetters(hint);
                String[] split = switchStr.split("~");
                double min = Double.parseDouble(split[0]);
                double max = Double.parseDouble(split[1]);
                double v = Double.parseDouble(text);
                // Both bounds are inclusive. For a hint "0.1~10", both 0.1 and 10 are accepted and
                // 10.01 is rejected.
                if (!(v >= min && v <= max)) {
                    String tip = getString(R.string.notice_out_of_range);
                    MyToastUtils.toast(tip);
                    return;
                }

                String s = text + "";
                usParamsetAdapter.getData().get(i).setValueStr(s);
                usParamsetAdapter.getData().get(i).setValue(String.valueOf(dosSelected));
                usParamsetAdapter.notifyDataSetChanged();
                List<ALLSettingBean> data = usParamsetAdapter.getData();
                if (data.size() <= i) return;
                ALLSettingBean aSetting = data.get(i);
                type = 1;
                int[] funWriteSingles = aSetting.getFunSet();
                //注意顺序
                funWriteSingles[2] = getWriteValueReal(Double.parseDouble(text), mul);
                manager.sendMsg(funWriteSingles);
            } else {
                double dosSelected = Double.parseDouble(text);
                String s = text + "";
                usParamsetAdapter.getData().get(i).setValueStr(s);
                usParamsetAdapter.getData().get(i).setValue(String.valueOf(dosSelected));
                usParamsetAdapter.notifyDataSetChanged();
                List<ALLSettingBean> data = usParamsetAdapter.getData();
                if (data.size() <= i) return;
                ALLSettingBean aSetting = data.get(i);
                type = 1;
                int[] funWriteSingles = aSetting.getFunSet();
                //注意顺序
                funWriteSingles[2] = getWriteValueReal(Double.parseDouble(text), mul);
                manager.sendMsg(funWriteSingles);
            }

        });
    }

    private void setCommenInputValue(int i, String title, String hint, float mul, String unit, int scale, boolean isRangeLimit) {
        // Same shape as setFrencyInputValue. The difference is that titles containing both the
        // voltage-limit text and "AC" also run the row-ordering check for rows 6 to 10 after the
        // range check.
        CircleDialogUtils.showSPHInputValueDialog(MODXHGridCodeSecondActivity.this, title, hint, unit, scale, text -> {
            if (isRangeLimit) {
                double dosSelected = Double.parseDouble(text);
                String switchStr = removeEnglishLetters(hint);
                String[] split = switchStr.split("~");
                double min = Double.parseDouble(split[0]);
                double max = Double.parseDouble(split[1]);
                double v = Double.parseDouble(text);
                if (!(v >= min && v <= max)) {
                    String tip = getString(R.string.notice_out_of_range);
                    MyToastUtils.toast(tip);
                    return;
                }
                // Only rows 6 to 10 are affected, since comparePreconditionsForTime lets every
                // other position through.
                if (title.contains(getString(R.string.电压限制)) && title.contains("AC")) {
                    if (comparePreconditionsForTime(i, dosSelected)) return;
                }
                String s = text + "";
                usParamsetAdapter.getData().get(i).setValueStr(s);
                usParamsetAdapter.getData().get(i).setValue(String.valueOf(dosSelected));
                usParamsetAdapter.notifyDataSetChanged();
                List<ALLSettingBean> data = usParamsetAdapter.getData();
                if (data.size() <= i) return;
                ALLSettingBean aSetting = data.get(i);
                type = 1;
                int[] funWriteSingles = aSetting.getFunSet();
                //注意顺序
                funWriteSingles[2] = getWriteValueReal(Double.parseDouble(text), mul);
                manager.sendMsg(funWriteSingles);
            } else {
                // Without a range limit, any parseable number is shown and written; only the
                // rounding in getWriteValueReal shapes it.
                double dosSelected = Double.parseDouble(text);
                String s = text + "";
                usParamsetAdapter.getData().get(i).setValueStr(s);
                usParamsetAdapter.getData().get(i).setValue(String.valueOf(dosSelected));
                usParamsetAdapter.notifyDataSetChanged();
                List<ALLSettingBean> data = usParamsetAdapter.getData();
                if (data.size() <= i) return;
                ALLSettingBean aSetting = data.get(i);
                type = 1;
                int[] funWriteSingles = aSetting.getFunSet();
                //注意顺序
                funWriteSingles[2] = getWriteValueReal(Double.parseDouble(text), mul);
                manager.sendMsg(funWriteSingles);
            }

        });
    }

    private void setCommenInputValue(int i, String title, String hint, float mul, String unit) {
        // Empty input is rejected before parsing. After that, the hint range is enforced
        // inclusively with the m620 message, and the row is updated before the write is sent.
        CircleDialogUtils.showInputValueDialog(MODXHGridCodeSecondActivity.this, title, hint, unit, text -> {
            if (TextUtils.isEmpty(text)) {
                toast(R.string.setting_noempty);
                return;
            }
            double dosSelected = Double.parseDouble(text);
            String switchStr = removeEnglishLetters(hint);
            String[] split = switchStr.split("~");
            double max = Double.parseDouble(split[1]);
            double min = Double.parseDouble(split[0]);
            double v = Double.parseDouble(text);
            if (v < min || v > max) {
                toast(R.string.m620超出设置范围);
                return;
            }

            String s = text + "";
            usParamsetAdapter.getData().get(i).setValueStr(s);
            usParamsetAdapter.getData().get(i).setValue(String.valueOf(dosSelected));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() <= i) return;
            ALLSettingBean aSetting = data.get(i);
            type = 1;
            int[] funWriteSingles = aSetting.getFunSet();
            //注意顺序
            funWriteSingles[2] = getWriteValueReal(Double.parseDouble(text), mul);
            manager.sendMsg(funWriteSingles);
        });
    }


    private void setVoltageReactivePowerInputValue(int i, String title, String hint, float mul, String unit) {
        // For this model, seconds rows must fall within 0..200 and volt rows within 17.3..762, as
        // judged by CommenUtils.isOuter. Row 2 must stay below row 0 and row 3 below row 1. Other
        // models skip every check.
        CircleDialogUtils.showInputValueDialog(MODXHGridCodeSecondActivity.this, title, hint, "", text -> {
            double dosSelected = Double.parseDouble(text);
            if("MOD TL3-XH".equals(deviceTypeStr)){
                if (TextUtils.isEmpty(text)) {
                    toast(R.string.setting_noempty);
                    return;
                } else if ("s".equals(unit) && CommenUtils.isOuter(0.0, 200.0, dosSelected)) {
                    toast(R.string.setting_out);
                    return;
                }else if("V".equals(unit) && CommenUtils.isOuter(17.3, 762, dosSelected)){
                    toast(R.string.setting_out);
                    return;
                }
                if (compareVoltagepowerPreconditions(0,i, 2, 0, dosSelected))
                    return;
                if (compareVoltagepowerPreconditions(0,i, 3, 1, dosSelected))
                    return;
            }

            String s = text + "";
            usParamsetAdapter.getData().get(i).setValueStr(s);
            usParamsetAdapter.getData().get(i).setValue(String.valueOf(dosSelected));
            usParamsetAdapter.notifyDataSetChanged();

            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() <= i) return;
            ALLSettingBean aSetting = data.get(i);
            type = 1;
            int[] funWriteSingles = aSetting.getFunSet();
            //注意顺序
            funWriteSingles[2] = getWriteValueReal(Double.parseDouble(text), mul);
            manager.sendMsg(funWriteSingles);
        });
    }

    /**
     * 比较限制条件
     */
    private boolean compareVoltagepowerPreconditions(int hitRes,int pos, int target, int minimum, double current) {
        // Like comparePreconditions, but the toast names the target row instead of the bound row.
        // hitRes 0 selects compare_voltagepower, and any other value is used directly as the
        // string resource id.
        if (pos == target) {
            ALLSettingBean aSetting = usParamsetAdapter.getData().get(target);
            ALLSettingBean aSetting1 = usParamsetAdapter.getData().get(minimum);
            String valueStr = aSetting1.getValueStr();
            double lowerBound = !TextUtils.isEmpty(valueStr) ? Double.parseDouble(valueStr) : 0.0;
            if (lowerBound > 0 && current >= lowerBound) {
                toast(getString(hitRes==0?R.string.compare_voltagepower:hitRes, aSetting.getTitle()));
                return true;
            }
        }
        return false;
    }

    private void setGridConnectionRangeInputValue(int i, String title, String hint, float mul, String unit) {
        // For this model, seconds rows must fall within 0..1200 and rows 3 and 4 within 17.3..762.
        // Row 3 must stay below row 4 (grid-voltage message) and row 5 below row 6 (frequency
        // message).
        CircleDialogUtils.showInputValueDialog(MODXHGridCodeSecondActivity.this, title, hint, "", text -> {
            double dosSelected = Double.parseDouble(text);
            if("MOD TL3-XH".equals(deviceTypeStr)){
                if (TextUtils.isEmpty(text)) {
                    toast(R.string.setting_noempty);
                    return;
                } else if ("s".equals(unit) && CommenUtils.isOuter(0.0, 1200.0, dosSelected)) {
                    toast(R.string.setting_out);
                    return;
                }else if((i==3||i==4) && CommenUtils.isOuter(17.3, 762, dosSelected)){
                    toast(R.string.setting_out);
                    return;
                }
                if(compareVoltagepowerPreconditions(R.string.compare_gridvoltage,i,3,4,dosSelected))return;
                if(compareVoltagepowerPreconditions(R.string.compare_frequencypower,i,5,6,dosSelected))return;
            }

            String s = text + "";
            usParamsetAdapter.getData().get(i).setValueStr(s);
            usParamsetAdapter.getData().get(i).setValue(String.valueOf(dosSelected));
            usParamsetAdapter.notifyDataSetChanged();

            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() <= i) return;
            ALLSettingBean aSetting = data.get(i);
            type = 1;
            int[] funWriteSingles = aSetting.getFunSet();
            //注意顺序
            funWriteSingles[2] = getWriteValueReal(Double.parseDouble(text), mul);
            manager.sendMsg(funWriteSingles);
        });
    }

    private void setCommenFrequencyActiveInputValue(int i, String title, String hint, float mul, String unit) {
        // Empty text is rejected before parsing. For this model, Hz rows are then bounded to
        // 0..65.9 and seconds rows to 0..10, while other models write any number.
        CircleDialogUtils.showInputValueDialog(MODXHGridCodeSecondActivity.this, title, hint, "", text -> {
            if (TextUtils.isEmpty(text)) {
                toast(R.string.setting_noempty);
                return;
            } else {
                double dosSelected = Double.parseDouble(text);
                if("MOD TL3-XH".equals(deviceTypeStr)){
                    if ("Hz".equals(unit) && CommenUtils.isOuter(0.0, 65.9, dosSelected)) {
                        toast(R.string.setting_out);
                        return;
                    } else if ("s".equals(unit) && CommenUtils.isOuter(0.0, 10, dosSelected)) {
                        toast(R.string.setting_out);
                        return;
                    }
                }

                String s = text + "";
                usParamsetAdapter.getData().get(i).setValueStr(s);
                usParamsetAdapter.getData().get(i).setValue(String.valueOf(dosSelected));
                usParamsetAdapter.notifyDataSetChanged();
                List<ALLSettingBean> data = usParamsetAdapter.getData();
                if (data.size() <= i) return;
                ALLSettingBean aSetting = data.get(i);
                type = 1;
                int[] funWriteSingles = aSetting.getFunSet();
                //注意顺序
                funWriteSingles[2] = getWriteValueReal(Double.parseDouble(text), mul);
                manager.sendMsg(funWriteSingles);
            }
        });
    }

    private void setVoltageProtectionInputValue(int i, String title, String hint, float mul, String unit) {
        // Applies the same seconds range for this model and the same ten row-ordering pairs as
        // setCommenVoltageProtectionInput.
        CircleDialogUtils.showInputValueDialog(MODXHGridCodeSecondActivity.this, title, hint, "", text -> {
            double dosSelected = Double.parseDouble(text);
            if("MOD TL3-XH".equals(deviceTypeStr)){
                if (TextUtils.isEmpty(text)) {
                    toast(R.string.setting_noempty);
                    return;
                } else if ("s".equals(unit) && CommenUtils.isOuter(0.1, 1000.0, dosSelected)) {
                    toast(R.string.setting_out);
                    return;
                }
            }
            if (comparePreconditions(i, 3, 5, dosSelected)) return;
            if (comparePreconditions(i, 1, 3, dosSelected)) return;
            if (comparePreconditions(i, 0, 1, dosSelected)) return;
            if (comparePreconditions(i, 2, 0, dosSelected)) return;
            if (comparePreconditions(i, 4, 2, dosSelected)) return;
            if (comparePreconditions(i, 9, 11, dosSelected)) return;
            if (comparePreconditions(i, 7, 9, dosSelected)) return;
            if (comparePreconditions(i, 6, 7, dosSelected)) return;
            if (comparePreconditions(i, 8, 6, dosSelected)) return;
            if (comparePreconditions(i, 10, 8, dosSelected)) return;
            String s = text + "";
            usParamsetAdapter.getData().get(i).setValueStr(s);
            usParamsetAdapter.getData().get(i).setValue(String.valueOf(dosSelected));
            usParamsetAdapter.notifyDataSetChanged();

            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() <= i) return;
            ALLSettingBean aSetting = data.get(i);
            type = 1;
            int[] funWriteSingles = aSetting.getFunSet();
            //注意顺序
            funWriteSingles[2] = getWriteValueReal(Double.parseDouble(text), mul);
            manager.sendMsg(funWriteSingles);
        });
    }

    /**
     * Converts an entered value to a raw register by dividing by the multiplier and rounding half
     * up. For example, 49.5 with mul 0.1 gives 495, and 0.125 with mul 0.01 gives 13. If Arith.div
     * throws, the value is truncated instead, so 49.9 becomes 49.
     */
    public int getWriteValueReal(double value, float mul) {
        int data = 0;
        try {
            data = (int) Math.round(Arith.div(value, mul));
        } catch (Exception e) {
            e.printStackTrace();
            return (int) value;
        }
        return data;
    }

    private void setSelectItem(int position, String title) {
        // Shows the row's item list as a choice dialog. The chosen index, not the item text, is
        // written as the register value. For example, picking the second item writes 1 while the
        // row displays that item's text.
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() <= position) return;
        ALLSettingBean aSetting = data.get(position);
        String[] item = aSetting.getItems();
        List<String> modelList = new ArrayList<>(Arrays.asList(item));
        new CircleDialog.Builder().setTitle(title).setWidth(0.7f).setGravity(Gravity.CENTER).setMaxHeight(0.5f).setItems(modelList, (viewHolder, parent, which, id) -> {
            usParamsetAdapter.getData().get(position).setValueStr(modelList.get(which));
            usParamsetAdapter.notifyDataSetChanged();
            type = 1;
            int[] funWriteSingles = aSetting.getFunSet();
            //注意顺序
            funWriteSingles[2] = which;
            manager.sendMsg(funWriteSingles);
            return true;
        }).setNegative(getString(R.string.all_no), null).show(getSupportFragmentManager());
    }

    /**
     * A hint such as "0.1~1000s" becomes "0.1~1000", ready to split on '~'. A minus sign is
     * removed as well, so every parsed bound is non-negative.
     */
    private String removeEnglishLetters(String input) {
        // 只保留数字、'~'和'.'
        return input.replaceAll("[^\\d~.]+", "");
    }

    @Override
    public void oncheck(boolean isSelect, int position) {
        // The same user_type 1 restriction as onItemClick applies. The switch is rejected before
        // the row or the device is changed.
        if (user_type == 1) {
            MyToastUtils.toast(R.string.android_key2321);
            return;
        }

        ALLSettingBean aSetting = usParamsetAdapter.getData().get(position);
        // The stored value and the written register are inverse. Checking stores "1" and writes 0,
        // and unchecking stores "0" and writes 1. This matches parserItems, where register 1 maps
        // to index 0.
        usParamsetAdapter.getData().get(position).setValue(String.valueOf(isSelect ? 1 : 0));
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        int[] funWriteSingles = aSetting.getFunSet();
        //注意顺序
        int swit = isSelect ? 0 : 1;
        funWriteSingles[2] = swit;
        manager.sendMsg(funWriteSingles);
        LogUtil.i(swit + "-------------------设置----" + aSetting.getTitle() + "----------------" + Arrays.toString(funWriteSingles));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set by onPause and pfSetting. On the first resume it is still false, so the
        // connect started in initData is not duplicated.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The socket is always closed when the screen leaves the foreground. Setting the flag here
        // ensures the next onResume reconnects and, through connectSuccess, re-reads every row.
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
