/*
 * Shows one third-level TLX grid-code settings page, chosen by the "curpos" extra, as a list of
 * ALLSettingBean rows. It reads the current values from the device over a socket and writes edited
 * values back. After the socket connects, getData sends a row's read command with type set to 0,
 * and receveByteMessage parses each reply into the rows. It then either requests the next row (the
 * reactive-power and PF pages, through currentPos) or stops. Edits from the input dialogs or the
 * switch rows set type to 1 and queue write commands in nowSetItem, which the reply handler sends
 * one by one while nowIndex tracks the current one.
 */
package com.welbedex.shinetools.module.localbox.tlx.config;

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
 * Row taps open input dialogs, switch toggles arrive through oncheck, and the toolbar action
 * re-reads every value from the first row.
 */
public class TLXGridCodeThirdActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener{


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.rv_system)
    RecyclerView rvSystem;
    @BindView(R.id.status_bar_view)
    View statusBarView;


    /**
     * Holds the page's rows. Each row supplies its read command (getFuns), its write command
     * (getFunSet), its multi-command write sets, its mul scale and its dialog hint.
     */
    private DeviceSettingAdapter usParamsetAdapter;
    private MenuItem item;
    private SocketManager manager;
    /**
     * Index of the row whose read reply is expected; the reactive-power and PF parsers pick which
     * row to fill by it.
     */
    private int currentPos;
    /**
     * 0 means incoming replies are read results to parse; 1 means they acknowledge queued write
     * commands.
     */
    private int type;
    /**
     * Set in onPause so that onResume reconnects only after a pause, not on the first start, where
     * initData has already connected.
     */
    private boolean toOhterSetting=false;
    /**
     * Selects the row list, the reply parser, the read follow-up, the edit dialog and the value
     * encoding used for writes.
     */
    private TLXConfigControl.TlxSettingEnum enum_item;
    // 设置项
    private List<int[]> nowSetItem = new ArrayList<>();
    /**
     * Position in nowSetItem of the command last sent; reset to 0 whenever a sequence finishes or
     * fails, so the next sequence starts from its first command.
     */
    private int nowIndex = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_max_grid_code_third;
    }

    @Override
    protected void initViews() {
        currentPos = 0;
        type = 0;
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3091);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        // The same dp_1 size is used for both divider dimensions, drawn in white.
        int margin = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider decoration = new GridDivider(ContextCompat.getColor(this, R.color.white), margin, margin);
        rvSystem.addItemDecoration(decoration);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

        // A non-empty "title" extra replaces the default title set above.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    protected void initData() {
        int curpos = getIntent().getIntExtra("curpos", 0);
        // A missing extra (curpos 0) or any value outside 1 to 7 leaves this default, the
        // inductive reactive power page.
        enum_item = TLXConfigControl.TlxSettingEnum.TLX_GRID_THIRE_INDUCTIVE_REACTIVE_POWER;
        switch (curpos) {
            case 1:
                enum_item = TLXConfigControl.TlxSettingEnum.TLX_GRID_THIRE_INDUCTIVE_REACTIVE_POWER; // 感性无功功率
                break;
            case 2:
                enum_item = TLXConfigControl.TlxSettingEnum.TLX_GRID_THIRE_CAPACITIVE_REACTIVE_POWER; // 容性无功功率
                break;
            case 3:
                enum_item = TLXConfigControl.TlxSettingEnum.TLX_GRID_THIRE_CAPACITIVE_PF; // 容性PF
                break;
            case 4:
                enum_item = TLXConfigControl.TlxSettingEnum.TLX_GRID_THIRE_PF_CURVE_INOUT_VAC; // PF曲线进网侧电压
                break;
            case 5:
                enum_item = TLXConfigControl.TlxSettingEnum.TLX_GRID_THIRE_PF_CALIBRATION_FACTOR; // PF曲线校准系数
                break;
            case 6:
                enum_item = TLXConfigControl.TlxSettingEnum.TLX_GRID_THIRE_PF_LIMIT_POINT_OF_PF_LOAD; // 带载限制点的PF
                break;
            case 7:
                enum_item = TLXConfigControl.TlxSettingEnum.TLX_GRID_THIRE_LIMIT_POINT_OF_PF; // 限制点的PF
                break;
        }
        // Needs the adapter created in initViews, and the rows must be in place before connecting,
        // because a successful connection immediately reads row 0.
        List<ALLSettingBean> settingList = TLXConfigControl.getSettingList(enum_item, this);
        usParamsetAdapter.replaceData(settingList);
        connetSocket();
    }

    /**
     * Builds a new SocketManager on every call, so reconnects from onResume and from the retry
     * dialog replace the field. The connect itself is posted 100 ms later on the current thread's
     * looper.
     */
    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    /**
     * Moves the read chain to the next row or ends it. With two rows, the reply for row 0 gives 0
     * < 1, so row 1 is requested; the reply for row 1 gives 1 < 1, which is false, so the dialog
     * closes.
     */
    private void getInductive() {
        if (currentPos < usParamsetAdapter.getData().size() - 1) {
            getData(++currentPos);
        } else {
            Mydialog.Dismiss();
        }
    }


    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Every successful connection, including reconnects, restarts reading from row 0.
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(TLXGridCodeThirdActivity.this);
        }


        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action runs connetSocket again, which creates a fresh manager.
            MyControl.showTcpDisConnect(TLXGridCodeThirdActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
        }

        @Override
        public void sendMessage(String s) {
            LogUtil.i("发送的消息:" + s);
        }

        @Override
        public void receiveMessage(String s) {
            LogUtil.i("接收的消息:" + s);
        }

        @Override
        public void receveByteMessage(byte[] data) {
            // Read replies are parsed only when checkModbus accepts them, but the follow-up switch
            // below runs either way, so the chain moves on, or the dialog closes, whatever the
            // frame held.
            if (type == 0) {
                if (ModbusUtil.checkModbus(data)) {
                    parseMax(data);
                }
                // Reactive-power and PF pages read their rows one at a time. The other pages fill
                // all rows from the single reply to row 0's command and stop there.
                switch (enum_item) {
                    case TLX_GRID_THIRE_INDUCTIVE_REACTIVE_POWER: // 感性无功功率
                    case TLX_GRID_THIRE_CAPACITIVE_REACTIVE_POWER: // 容性无功功率
                        getInductive();
                        break;
                    case TLX_GRID_THIRE_CAPACITIVE_PF: // 容性PF
                    case TLX_GRID_THIRE_INDUCTIVE_PF: // 感性PF
                        getInductive();
                        break;
                    case TLX_GRID_THIRE_PF_CURVE_INOUT_VAC: // PF曲线进网侧电压
                        Mydialog.Dismiss();
                        break;
                    case TLX_GRID_THIRE_PF_CALIBRATION_FACTOR: // PF曲线校准系数
                        Mydialog.Dismiss();
                        break;
                    case TLX_GRID_THIRE_PF_LIMIT_POINT_OF_PF_LOAD: // 带载限制点的PF
                        Mydialog.Dismiss();
                        break;
                    case TLX_GRID_THIRE_LIMIT_POINT_OF_PF: // 限制点的PF
                        Mydialog.Dismiss();
                        break;
                }
            } else {
                // Each full reply sends the next queued command. With two queued, nowIndex 0 < 1
                // sends item 1; the next reply gives 1 < 1, so the queue is cleared and success is
                // shown. An empty queue takes the finishing branch at once (0 < -1 is false),
                // which is how a single write from setCommenInputValue completes.
                if (MaxUtil.checkReceiverFull(data)) {
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                    }
                } else {
                    // Any reply that fails the full-receive check aborts the remaining commands in
                    // nowSetItem and clears them.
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
     * The reply is passed through removePro17 first, and the page parsers read from the result.
     * The list is redrawn once all rows for this reply are set.
     */
    private void parseMax(byte[] data) {
        data = RegisterParseUtil.removePro17(data);
        switch (enum_item) {
            case TLX_GRID_THIRE_INDUCTIVE_REACTIVE_POWER: // 感性无功功率
            case TLX_GRID_THIRE_CAPACITIVE_REACTIVE_POWER: // 容性无功功率
                parserInductiveReac(data);
                break;
            case TLX_GRID_THIRE_CAPACITIVE_PF: // 容性PF
            case TLX_GRID_THIRE_INDUCTIVE_PF: // 感性PF
                parserPF(data);
                break;
            case TLX_GRID_THIRE_PF_CURVE_INOUT_VAC: // PF曲线进网侧电压
                parserCuveInouTvac(data);
                break;
            case TLX_GRID_THIRE_PF_CALIBRATION_FACTOR: // PF曲线校准系数
                parserCaliBarLation(data);
                break;
            case TLX_GRID_THIRE_PF_LIMIT_POINT_OF_PF_LOAD: // 带载限制点的PF
                parserLimitPointOFload(data);
                break;
            case TLX_GRID_THIRE_LIMIT_POINT_OF_PF: // 限制点的PF
                parserLimitValue(data);
                break;
        }
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * currentPos 0 puts row 0's raw register value into the row unscaled. currentPos 1 puts the
     * reply value into row 1, whose "1" or "0" also drives the switch write.
     */
    private void parserInductiveReac(byte[] data) {
        switch (currentPos) {
            case 0:
                LogUtil.i("感性载率");
                parserItems(data, 0);
                break;
            case 1:
                int readValueReal1 = MaxWifiParseUtil.obtainValueOne(data);
                LogUtil.i("记忆使能:" + readValueReal1);
                usParamsetAdapter.getData().get(1).setValue(String.valueOf(readValueReal1));
                usParamsetAdapter.getData().get(1).setValueStr(String.valueOf(readValueReal1));
                break;
        }
    }

    /**
     * Row 0 is converted from the offset PF encoding (19500 becomes 0.95); row 1 is taken raw, as
     * on the reactive-power page.
     */
    private void parserPF(byte[] data) {
        switch (currentPos) {
            case 0:
                LogUtil.i("感性、容性PF");
                parserPFItems(data, 0);
                break;
            case 1:
                int readValueReal1 = MaxWifiParseUtil.obtainValueOne(data);
                LogUtil.i("记忆使能:" + readValueReal1);
                usParamsetAdapter.getData().get(1).setValue(String.valueOf(readValueReal1));
                usParamsetAdapter.getData().get(1).setValueStr(String.valueOf(readValueReal1));
                break;
        }
    }

    /**
     * Takes the slices at positions 0 and 1, scales each by its own row's mul, and sets only the
     * display text. The stored value is left as it was.
     */
    private void parserCuveInouTvac(byte[] data) {
        int readValueReal1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 0, 0, 1));
        int readValueReal2 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 1, 0, 1));
        ALLSettingBean bean1 = usParamsetAdapter.getData().get(0);
        bean1.setValueStr(getReadValueReal(readValueReal1,bean1.getMul(),""));
        ALLSettingBean bean2 = usParamsetAdapter.getData().get(1);
        bean2.setValueStr(getReadValueReal(readValueReal2,bean2.getMul(),""));
    }

    /**
     * Six slices at positions 0 to 5 are PF-converted into rows 0 to 5, so this page's list must
     * hold at least six rows.
     */
    private void parserCaliBarLation(byte[] data) {
        int readValueReal1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 0, 0, 1));
        int readValueReal2 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 1, 0, 1));
        int readValueReal3 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 2, 0, 1));
        int readValueReal4 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 3, 0, 1));
        int readValueReal5 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 4, 0, 1));
        int readValueReal6 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 5, 0, 1));
        double[] shows = {getReadPFValueReal(readValueReal1),
                getReadPFValueReal(readValueReal2),
                getReadPFValueReal(readValueReal3),
                getReadPFValueReal(readValueReal4),
                getReadPFValueReal(readValueReal5),
                getReadPFValueReal(readValueReal6)};
        for (int i = 0; i < shows.length; i++) {
            ALLSettingBean bean1 = usParamsetAdapter.getData().get(i);
            bean1.setValue(String.valueOf(shows[i]));
            bean1.setValueStr(String.valueOf(shows[i]));
        }
    }
    /**
     * Reads every second slice position (0, 2, 4, 6) into rows 0 to 3 as raw integers, with no
     * scaling.
     */
    private void parserLimitPointOFload(byte[] data) {
        int readValueReal1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 0, 0, 1));
        int readValueReal2 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 2, 0, 1));
        int readValueReal3 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 4, 0, 1));
        int readValueReal4 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 6, 0, 1));
        int [] shows = {readValueReal1,readValueReal2, readValueReal3 ,readValueReal4};
        for (int i = 0; i < shows.length; i++) {
            ALLSettingBean bean1 = usParamsetAdapter.getData().get(i);
            bean1.setValue(String.valueOf(shows[i]));
            bean1.setValueStr(String.valueOf(shows[i]));
        }
    }
    /**
     * Uses the same slice positions as parserLimitPointOFload but converts each from the PF
     * encoding, so 10000 is shown as 0.0.
     */
    private void parserLimitValue(byte[] data) {
        int readValueReal1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 0, 0, 1));
        int readValueReal2 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 2, 0, 1));
        int readValueReal3 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 4, 0, 1));
        int readValueReal4 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 6, 0, 1));
        double[] shows = {getReadPFValueReal(readValueReal1),
                getReadPFValueReal(readValueReal2),
                getReadPFValueReal(readValueReal3),
                getReadPFValueReal(readValueReal4)};
        for (int i = 0; i < shows.length; i++) {
            ALLSettingBean bean1 = usParamsetAdapter.getData().get(i);
            bean1.setValue(String.valueOf(shows[i]));
            bean1.setValueStr(String.valueOf(shows[i]));
        }
    }

    /**
     * With a whole-number mul, integer arithmetic is used: read 230 with mul 1.0 gives "230", with
     * no decimal point. A fractional mul goes through Arith.mul with the extra argument 2. posMark
     * is appended, and callers here pass "".
     */
    public String getReadValueReal(int read, float mul,String posMark) {
        if ((int) mul == mul) {
            return read * (int) mul+posMark;
        } else {
            return Arith.mul(read, mul,2) +posMark;
        }
    }


    /**
     * Stores the raw register value unscaled as both value and display text.
     */
    private void parserItems(byte[] data, int index) {
        ALLSettingBean bean1 = usParamsetAdapter.getData().get(index);
        int readValueReal1 = MaxWifiParseUtil.obtainValueOne(data);
        bean1.setValueStr(String.valueOf(readValueReal1));
        bean1.setValue(String.valueOf(readValueReal1));
    }

    /**
     * Stores the PF-converted value as both value and display text, for example 9500 becomes
     * "-0.05".
     */
    private void parserPFItems(byte[] data, int index) {
        ALLSettingBean bean1 = usParamsetAdapter.getData().get(index);
        int readValueReal1 = MaxWifiParseUtil.obtainValueOne(data);
        bean1.setValueStr(String.valueOf(getReadPFValueReal(readValueReal1)));
        bean1.setValue(String.valueOf(getReadPFValueReal(readValueReal1)));
    }


    /**
     * Forces read mode, so replies are parsed even if a write sequence was running. An index past
     * the list sends nothing, so no reply comes and the read chain stops there.
     */
    private void getData(int cur) {
        type = 0;
        currentPos = cur;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > cur) {
            ALLSettingBean bean = data.get(cur);
            LogUtil.i("-------------------请求获取:" + bean.getTitle() + "----------------");
            manager.sendMsg(bean.getFuns());
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.right_action:
                // Re-reads the whole page from row 0.
                getData(0);// 读取
                break;
        }
        return true;
    }


    /**
     * Edits open only when user_type is not 1. On the reactive-power and PF pages, every row goes
     * through inDuctiveReactive.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (enum_item) {
            case TLX_GRID_THIRE_INDUCTIVE_REACTIVE_POWER: // 感性无功功率
            case TLX_GRID_THIRE_CAPACITIVE_REACTIVE_POWER: // 容性无功功率
            case TLX_GRID_THIRE_CAPACITIVE_PF: // 容性PF
            case TLX_GRID_THIRE_INDUCTIVE_PF: // 感性PF
                if (user_type != 1) {
                    inDuctiveReactive(position);
                }
                break;
            case TLX_GRID_THIRE_PF_CURVE_INOUT_VAC: // PF曲线进网侧电压
                if (user_type != 1) {
                    setCueTVAC(position);
                }
                break;
            case TLX_GRID_THIRE_PF_CALIBRATION_FACTOR: // PF曲线校准系数
                if (user_type != 1) {
                    setCabarlation(position);
                }
                break;
            case TLX_GRID_THIRE_PF_LIMIT_POINT_OF_PF_LOAD: // 带载限制点的PF
                if (user_type != 1) {
                    setLimitPointOFload(position);
                }
                break;
            case TLX_GRID_THIRE_LIMIT_POINT_OF_PF: // 限制点的PF
                if (user_type != 1) {
                    setLimitValue(position);
                }
                break;
        }
    }

    private void inDuctiveReactive(int position) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        String title = bean.getTitle();
        float mul = bean.getMul();
        String hint = bean.getHint();
        // Only row 0 opens a dialog; the other rows on these pages change through oncheck.
        if (position == 0) {
            setLimitValuePF(position);
        }
    }

    private void setLimitValuePF(int index) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(index);
        String title = bean.getTitle();
        float mul = bean.getMul();
        String hint = bean.getHint();
        setCommenInputValuePF(index, title, hint, mul);
    }

    /**
     * Stores the typed text in the row, then queues every command from the row's getDoubleFunset.
     * The encoded value goes into slot 2 of the first command, and only that first command is sent
     * here; the reply handler sends the rest.
     */
    private void setCommenInputValuePF(int index, String title, String hint, float mul) {
        CircleDialogUtils.showInputValueDialog(this, title, hint, "", input -> {
            double inDouble = Double.parseDouble(input);
            String value = "" + input;
            if (enum_item == TLXConfigControl.TlxSettingEnum.TLX_GRID_THIRE_PF_LIMIT_POINT_OF_PF_LOAD){
                // The 0 to 100 range, bounds included, is enforced only on the load limit-point
                // page. Rejected input leaves both the row and the device unchanged.
                if (inDouble< 0 || inDouble > 100 ){
                    toast(R.string.m620超出设置范围);
                    return;
                }
            }

            usParamsetAdapter.getData().get(index).setValueStr(value);
            // The display text keeps the input as typed, while the value is normalized through
            // double, so "1" is stored as "1.0".
            usParamsetAdapter.getData().get(index).setValue(String.valueOf(inDouble));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > index) {
                ALLSettingBean bean = data.get(index);
                type = 1;
                nowSetItem.clear();
                int[][] mss = (int[][]) bean.getDoubleFunset();
                if (enum_item == TLXConfigControl.TlxSettingEnum.TLX_GRID_THIRE_LIMIT_POINT_OF_PF // 限制点的PF
                ||enum_item == TLXConfigControl.TlxSettingEnum.TLX_GRID_THIRE_PF_CALIBRATION_FACTOR // PF曲线校准系数
                        ||enum_item == TLXConfigControl.TlxSettingEnum.TLX_GRID_THIRE_CAPACITIVE_PF // 容性PF
                        ||enum_item == TLXConfigControl.TlxSettingEnum.TLX_GRID_THIRE_INDUCTIVE_PF // 感性PF
                ){
                    // PF pages use the offset encoding, so 0.95 becomes 19500. Other pages divide
                    // by mul, so 230.5 with mul 0.1 becomes 2305.
                    mss[0][2] = getWritePFValueReal(Double.parseDouble(input), mul);
                }else{
                    mss[0][2] = getWriteValueReal(Double.parseDouble(input), mul);
                }
                for(int[] m:mss){
                    nowSetItem.add(m);
                }
                manager.sendMsg(mss[0]);
            }
        });
    }

    private void setInputValue(int index, String title, String hint, float mul) {
        CircleDialogUtils.showInputValueDialog(this, title, hint, "", input -> {
            double inDouble = Double.parseDouble(input);
            String value = "" + input;
            usParamsetAdapter.getData().get(index).setValueStr(value);
            usParamsetAdapter.getData().get(index).setValue(String.valueOf(inDouble));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > index) {
                ALLSettingBean bean = data.get(index);
                boolean isOpen = "1".equals(data.get(1).getValue());
                LogUtil.i("-------------------设置" + bean.getTitle() + "----------------");
                type = 1;//设置
                int[] ts = (int[]) bean.getFunSet();
                ts[2] = getWriteValueReal(Double.parseDouble(input), mul);
                nowSetItem.clear();
                int[][] tts = (int[][]) bean.getThreeFunSet()[0];
                tts[0] = ts;
                tts[1][2] = isOpen ? 1 : 0;
                for (int[] s : tts) {
                    nowSetItem.add(s);
                }
                manager.sendMsg(ts);
            }
        });
    }

    private void setCueTVAC(int index) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(index);
        String title = bean.getTitle();
        float mul = bean.getMul();
        String hint = bean.getHint();
        setCommenInputValue(index, title, hint, mul);
    }

    private void setCabarlation(int index) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(index);
        String title = bean.getTitle();
        float mul = bean.getMul();
        String hint = bean.getHint();
        setCommenInputValue(index, title, hint, mul);
    }

    private void setLimitPointOFload(int index) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(index);
        String title = bean.getTitle();
        float mul = bean.getMul();
        String hint = bean.getHint();
        setCommenInputValue(index, title, hint, mul);
    }

    private void setLimitValue(int index) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(index);
        String title = bean.getTitle();
        float mul = bean.getMul();
        String hint = bean.getHint();
        setCommenInputValue(index, title, hint, mul);
    }

    /**
     * Single-command write for the curve, calibration and limit pages. Only slot 2 of the row's
     * getFunSet array is filled, and nowSetItem is not touched, so the first full reply ends the
     * write.
     */
    private void setCommenInputValue(int index, String title, String hint, float mul) {
        CircleDialogUtils.showInputValueDialog(this, title, hint, "", input -> {
            double inDouble = Double.parseDouble(input);
            String value = "" + input;
            if (enum_item == TLXConfigControl.TlxSettingEnum.TLX_GRID_THIRE_PF_LIMIT_POINT_OF_PF_LOAD){
                if (inDouble< 0 || inDouble > 100 ){
                    toast(R.string.m620超出设置范围);
                    return;
                }
            }

            usParamsetAdapter.getData().get(index).setValueStr(value);
            usParamsetAdapter.getData().get(index).setValue(String.valueOf(inDouble));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > index) {
                ALLSettingBean bean = data.get(index);
                type = 1;
                int[] ts = bean.getFunSet();
                if (enum_item == TLXConfigControl.TlxSettingEnum.TLX_GRID_THIRE_LIMIT_POINT_OF_PF // 限制点的PF
                        ||enum_item == TLXConfigControl.TlxSettingEnum.TLX_GRID_THIRE_PF_CALIBRATION_FACTOR // PF曲线校准系数
                        ||enum_item == TLXConfigControl.TlxSettingEnum.TLX_GRID_THIRE_CAPACITIVE_PF // 容性PF
                        ||enum_item == TLXConfigControl.TlxSettingEnum.TLX_GRID_THIRE_INDUCTIVE_PF // 感性PF
                ){
                    // The limit-point and calibration pages store PF decimals and take the offset
                    // encoding; the curve-voltage and load pages are divided by mul.
                    ts[2] = getWritePFValueReal(Double.parseDouble(input), mul);
                }else{
                    ts[2] = getWriteValueReal(Double.parseDouble(input), mul);
                }
                manager.sendMsg(ts);
            }
        });
    }


    @Override
    public void oncheck(boolean isChecked, int pos) {
        if (user_type == 1) {
            MyToastUtils.toast(R.string.android_key2321);
            return;
        }
        switch (enum_item) {
            case TLX_GRID_THIRE_INDUCTIVE_REACTIVE_POWER: // 感性无功功率
            case TLX_GRID_THIRE_CAPACITIVE_REACTIVE_POWER: // 容性无功功率
                inductiveOncheck(isChecked, pos);
                break;
            case TLX_GRID_THIRE_CAPACITIVE_PF: // 容性PF
            case TLX_GRID_THIRE_INDUCTIVE_PF: // 感性PF
                inductiveOncheck(isChecked, pos);
                break;
        }
    }

    /**
     * Toggling the switch also re-sends row 0's value. Two commands come from getThreeFunSet()[0]:
     * the first carries row 0's current value re-encoded, and the second is replaced by the switch
     * command set to 1 or 0. The value goes out first, and the switch follows after its full
     * reply.
     */
    private void inductiveOncheck(boolean isChecked, int pos) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(pos);
        usParamsetAdapter.getData().get(pos).setValue(String.valueOf(isChecked ? 1 : 0));
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        LogUtil.i("-------------------设置" + bean.getTitle() + "----------------");
        int[] ts = bean.getFunSet();
        ts[2] = isChecked ? 1 : 0;
        ALLSettingBean bean0 = usParamsetAdapter.getData().get(0);
        String valueSett = bean0.getValue();
        float mul = bean0.getMul();

        // If row 0's value is not a number, 0 is encoded instead, which on the PF pages is sent as
        // 10000.
        double inDouble = 0;
        try {
            inDouble = Double.parseDouble(valueSett);
        } catch (NumberFormatException ex) { // value stays 0 when not a number
        }
        nowSetItem.clear();
        int[][] tts = (int[][]) bean.getThreeFunSet()[0];
        if (enum_item == TLXConfigControl.TlxSettingEnum.TLX_GRID_THIRE_CAPACITIVE_PF // 容性PF
                || enum_item == TLXConfigControl.TlxSettingEnum.TLX_GRID_THIRE_INDUCTIVE_PF) { // 感性PF
            tts[0][2] = getWritePFValueReal(inDouble, mul);
        } else {
            tts[0][2] = getWriteValueReal(inDouble, mul);
        }
        tts[1] = ts;
        for (int[] s : tts) {
            nowSetItem.add(s);
        }
        manager.sendMsg(tts[0]);
    }

    /**
     * Divides by mul and rounds half up, so 230.5 with mul 0.1 gives 2305. If Arith.div throws,
     * the input is truncated instead, so 230.7 gives 230.
     */
    public int getWriteValueReal(double write,float mul){
        int resultData = 0;
        try {
            resultData = (int) Math.round(Arith.div(write, mul));
            return resultData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) write;
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (toOhterSetting){
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        // Drops the connection whenever the screen leaves the foreground and marks that onResume
        // must reconnect.
        super.onPause();
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Undoes the 10000 offset and scales by 1/10000: 19500 gives 0.95, 9000 gives -0.1, and 10000
     * gives 0.0.
     */
    public double getReadPFValueReal(int read) {
        return (read - 10000)/10000.0;
    }

    public int getWritePFValueReal(double write, float mul) {
        // This is the inverse of getReadPFValueReal, and mul is not used. For example, 0.95
        // becomes 19500 and -0.9 becomes 1000. The result is rounded to the nearest whole register
        // value.
        return  (int) Math.round(write * 10000 + 10000);
    }
}
