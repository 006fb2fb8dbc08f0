/*
 * Shows one group of grid-code parameters for an inverter reached over a local socket, reads each
 * row's current value from the device, and writes edited values back. The group is chosen from the
 * "curpos" intent extra, and TLXHConfigControl supplies the rows. Once the socket connects, a read
 * pass starts at row 0, and each reply is parsed into the row at currentPos. Depending on the
 * group, the pass then either requests the next row or stops. Edits from dialogs and switches set
 * the type field to 1, so the next reply is handled as a write acknowledgement rather than as
 * data.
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
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.Log;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Listens for row clicks, switch toggles inside rows, and the toolbar refresh action.
 */
public class TLXHGridCodeSecondActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
    private static final String TAG = "TLXHGridCodeSecondActivity";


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
     * Index of the row whose read request is in flight; the parsers use it to decide which row a
     * reply belongs to.
     */
    private int currentPos = 0;
    private DeviceSettingAdapter usParamsetAdapter;
    /**
     * Read by receveByteMessage to choose between parsing a reply and treating it as a write
     * acknowledgement; it stays at its last value until the next read or write changes it.
     */
    private int type = 0;//0:获取数据 1:设置数据
    private SocketManager manager;
    /**
     * Chosen once in initData; it drives the row list, the parser, the continue-or-stop rule for
     * reads, and the click handling.
     */
    private TLXHConfigControl.TlxSettingEnum enum_item;
    /**
     * Set when the third page is opened or onPause closes the socket, so that onResume reconnects
     * it.
     */
    private boolean toOhterSetting = false;

    private MenuItem item;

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
        int width = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), width, width);
        rvSystem.addItemDecoration(gridDivider);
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
        // Any curpos outside 0 to 6 keeps this default, which none of the parse or click switches
        // handle, so replies and clicks do nothing.
        enum_item = TLXHConfigControl.TlxSettingEnum.TLXH_GRID_CODE_PARAMETERS_SETTING;
        switch (curpos) {
            case 0:
                enum_item = TLXHConfigControl.TlxSettingEnum.TLXH_GRID_SECOND_PF_SETTING;
                break;
            case 1:
                enum_item = TLXHConfigControl.TlxSettingEnum.TLXH_GRID_SECOND_FRENCY_WATT_SETTING;
                break;
            case 2:
                enum_item = TLXHConfigControl.TlxSettingEnum.TLXH_GRID_SECOND_VOLTAGE_SETTING;
                break;
            case 3:
                enum_item = TLXHConfigControl.TlxSettingEnum.TLXH_GRID_SECOND_POWERE_START_SETTING;
                break;
            case 4:
                enum_item = TLXHConfigControl.TlxSettingEnum.TLXH_GRID_SECOND_AC_VOLTAGE_PROTECT;
                break;
            case 5:
                enum_item = TLXHConfigControl.TlxSettingEnum.TLXH_GRID_SECOND_AC_FRENCY_PROTECT;
                break;
            case 6:
                enum_item = TLXHConfigControl.TlxSettingEnum.TLXH_GRID_SECOND_SYNCHORNIZATION_RANGE;
                break;
        }
        // Rows are in the adapter before the socket opens, so the first getData(0) after
        // connecting finds row 0.
        List<ALLSettingBean> list = TLXHConfigControl.getSettingList(enum_item, this);
        usParamsetAdapter.replaceData(list);
        connetSocket();

    }

    private void connetSocket() {
        // A fresh SocketManager is made on every call, including reconnects from onResume and the
        // retry dialog; the connect is posted 100 ms later, after the handler has been registered.
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> {
            manager.connectSocket();
        }, 100);
    }


    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Every successful connect starts a full read pass from the first row.
            getData(0);

        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(TLXHGridCodeSecondActivity.this);

        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action from the dialog runs connetSocket again, which builds a new manager
            // and then reads from row 0.
            MyControl.showTcpDisConnect(TLXHGridCodeSecondActivity.this, getString(R.string.disconnet_retry), () -> {
                connetSocket();
            });
        }

        @Override
        public void socketClose() {
            Mydialog.Dismiss();
        }

        @Override
        public void sendMessage(String msg) {
            Log.d(true, TAG, "发送的消息:" + msg);
        }

        @Override
        public void receiveMessage(String msg) {
            Log.d(true, TAG, "接收的消息:" + msg);
        }

        @Override
        public void receveByteMessage(byte[] msg) {
            if (type == 0) {
                Log.d(true, getClass().getSimpleName(), "receveByteMessage():currentPos=" + currentPos);
                // Only replies that pass the Modbus check are parsed, but the switch below still
                // runs for every reply, so a bad reply does not stop the read chain.
                if (ModbusUtil.checkModbus(msg)) {
                    parseMax(msg);
                }
                // The power-start and PF groups stop after one reply; the other listed groups read
                // row by row until the last row.
                switch (enum_item) {
                    case TLXH_GRID_SECOND_POWERE_START_SETTING:
                        //整套参数
                        Mydialog.Dismiss();
                        break;
                    case TLXH_GRID_SECOND_FRENCY_WATT_SETTING:
                    case TLXH_GRID_SECOND_VOLTAGE_SETTING:
                    case TLXH_GRID_SECOND_AC_VOLTAGE_PROTECT:
                    case TLXH_GRID_SECOND_AC_FRENCY_PROTECT:
                    case TLXH_GRID_SECOND_SYNCHORNIZATION_RANGE:
                        // 单个参数
                        getNextData();
                        break;
                    case TLXH_GRID_SECOND_PF_SETTING:
                        Mydialog.Dismiss();
                        break;
                    default:
                        break;
                }
            } else {
                //设置
                if (MaxUtil.checkReceiverFull(msg)) {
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
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }
            }

        }
    };

    /**
     * Advances the read pass. For example, with 4 rows and currentPos 3 nothing more is sent and
     * the dialog closes.
     */
    private void getNextData() {
        if (currentPos < usParamsetAdapter.getData().size() - 1) {
            currentPos++;
            getData(currentPos);
        } else {
            Mydialog.Dismiss();
        }
    }

    private void parseMax(byte[] msg) {
        // Each parser reads the payload that RegisterParseUtil.removePro17 returns, not the raw
        // frame.
        byte[] removePro17 = RegisterParseUtil.removePro17(msg);
        switch (enum_item) {
            case TLXH_GRID_SECOND_PF_SETTING:
                parserPfSetting(removePro17);
                break;
            case TLXH_GRID_SECOND_FRENCY_WATT_SETTING:
                parserFrencyWatt(removePro17);
                break;
            case TLXH_GRID_SECOND_VOLTAGE_SETTING:
                parserVoltage(removePro17);
                break;
            case TLXH_GRID_SECOND_POWERE_START_SETTING:
                parserRisingslope(removePro17);
                break;
            case TLXH_GRID_SECOND_AC_VOLTAGE_PROTECT:
                parserAcVoltageProtect(removePro17);
                break;
            case TLXH_GRID_SECOND_AC_FRENCY_PROTECT:
                parserAcFrencyProtect(removePro17);
                break;
            case TLXH_GRID_SECOND_SYNCHORNIZATION_RANGE:
                parserGridConnected(removePro17);
                break;
            default:
                break;
        }
        // Refreshes the whole list after any parse, because the parsers change the row beans in
        // place.
        usParamsetAdapter.notifyDataSetChanged();
    }

    //PF
    private void parserPfSetting(byte[] msg) {
        // Only the first PF row is filled from a reply; the other PF rows open a further page when
        // clicked.
        if (currentPos == 0) {
            LogUtil.i("运行PF为1:");
            parserItems(msg, 0);
        }
    }

    //功率曲线
    private void parserFrencyWatt(byte[] msg) {
        LogUtil.i("--------------解析:" + usParamsetAdapter.getData().get(currentPos).getTitle() + "------------------");
        parser(msg, currentPos);
    }

    //电压曲线
    private void parserVoltage(byte[] msg) {
        parser(msg, currentPos);
    }

    //启动
    private void parserRisingslope(byte[] msg) {
        // A single reply fills both the first and the second row, which is why this group
        // dismisses after one reply instead of chaining reads.
        int value = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(msg, 0, 0, 1));
        int value1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(msg, 1, 0, 1));

        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(0);
        allSettingBean.setValueStr(getReadValueReal(value, allSettingBean.getMul(), ""));

        ALLSettingBean allSettingBean1 = usParamsetAdapter.getData().get(1);
        allSettingBean1.setValueStr(getReadValueReal(value1, allSettingBean1.getMul(), ""));

    }

    //交流电压保护
    private void parserAcVoltageProtect(byte[] msg) {
        parser(msg, currentPos);
    }

    //交流频率保护
    private void parserAcFrencyProtect(byte[] msg) {
        parser(msg, currentPos);
    }

    //并网时间
    private void parserGridConnected(byte[] msg) {
        parser(msg, currentPos);
    }


    private void parserItems(byte[] msg, int index) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(index);
        // The register value is used as an index into the row's option labels. With 2 labels, 1
        // shows the second label, while 5 is out of range and shows "5" as it is.
        int value = MaxWifiParseUtil.obtainValueOne(msg);
        String[] items = allSettingBean.getItems();

        if (value < items.length) {
            allSettingBean.setValueStr(items[value]);
            allSettingBean.setValue(String.valueOf(value));

        } else {
            allSettingBean.setValueStr(String.valueOf(value));
            allSettingBean.setValue(String.valueOf(value));
        }
    }

    private void parser(byte[] msg, int i) {
        // Only the display text is set here; the row's raw value field is left unchanged.
        int value = MaxWifiParseUtil.obtainValueOne(msg);
        Log.d(true, TAG, "parser():value=" + value);
        ALLSettingBean settingBean = usParamsetAdapter.getData().get(i);
        settingBean.setValueStr(getReadValueReal(value, settingBean.getMul(), ""));
    }


    /**
     * An integral multiplier gives an integer result. For example, multiplier 10 and register 23
     * give "230". Any other multiplier goes through Arith.mul with scale 2 and prints as a double.
     */
    public String getReadValueReal(int regEntry, float multiple, String unit) {
        boolean equal = (int) multiple == multiple;
        if (equal) {
            //把小数点后面的0去除
            return (int) multiple * regEntry + unit;
        } else {
            double mul = Arith.mul(regEntry, multiple, 2);
            return mul + unit;
        }
    }


    /**
     * Resets type to 0, so the reply is parsed as data. A position past the end of the list sends
     * nothing and does not close the dialog.
     */
    private void getData(int pos) {
        type = 0;
        currentPos = pos;

        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > pos) {
            ALLSettingBean allSettingBean = data.get(pos);
            Log.d(true, getClass().getSimpleName(), "-------------------请求获取:" + allSettingBean.getTitle() + "----------------" + currentPos);
            int[] funs = allSettingBean.getFuns();
            // The request is sent 200 ms later on the main looper, which spaces consecutive
            // requests in a read chain.
            new Handler(getMainLooper()).postDelayed(() -> {
                manager.sendMsg(funs);
            }, 200);

        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Refresh repeats the read pass from the first row without reconnecting.
        if (menuItem.getItemId() == R.id.right_action) {
            //刷新
            getData(0);
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // When user_type is 1, only the PF group reacts to clicks; every other group ignores them,
        // so values cannot be edited.
        switch (enum_item) {
            case TLXH_GRID_SECOND_PF_SETTING:
                pfSetting(position);
                break;
            case TLXH_GRID_SECOND_FRENCY_WATT_SETTING:
                if (user_type != 1) {
                    setFrencyWatt(position);
                }
                break;
            case TLXH_GRID_SECOND_VOLTAGE_SETTING:
                if (user_type != 1) {
                    setVoltage(position);
                }
                break;
            case TLXH_GRID_SECOND_POWERE_START_SETTING:
                if (user_type != 1) {
                    setRisingSlope(position);
                }
                break;
            case TLXH_GRID_SECOND_AC_VOLTAGE_PROTECT:
                if (user_type != 1) {
                    setACVoltageProtect(position);
                }
                break;
            case TLXH_GRID_SECOND_AC_FRENCY_PROTECT:
                if (user_type != 1) {
                    setACFrencyProtect(position);
                }
                break;
            case TLXH_GRID_SECOND_SYNCHORNIZATION_RANGE:
                if (user_type != 1) {
                    setGridConnected(position);
                }
                break;
            default:
                break;
        }

    }


    private void pfSetting(int pos) {
        String title = usParamsetAdapter.getData().get(pos).getTitle();

        // the first item is not opened in a separate page
        if (pos != 0) {
            // The flag makes onResume reconnect when the user comes back from the third page.
            toOhterSetting = true;
            Intent intent = new Intent(this, com.welbedex.shinetools.module.localbox.tlx.config.TLXGridCodeThirdActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("curpos", pos);
            ActivityUtils.startActivity(this, intent, false);
        }
    }


    /**
     * This and the next five setters differ only in name; each passes the row's title, hint and
     * multiplier to the shared input dialog.
     */
    private void setFrencyWatt(int pos) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(pos);

        String title = allSettingBean.getTitle();
        float mul = allSettingBean.getMul();
        setCommenInputValue(pos, title, allSettingBean.getHint(), mul);
    }

    private void setVoltage(int pos) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(pos);

        String title = allSettingBean.getTitle();
        float mul = allSettingBean.getMul();
        setCommenInputValue(pos, title, allSettingBean.getHint(), mul);
    }

    private void setRisingSlope(int pos) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(pos);

        String title = allSettingBean.getTitle();
        float mul = allSettingBean.getMul();
        setCommenInputValue(pos, title, allSettingBean.getHint(), mul);
    }

    private void setACVoltageProtect(int pos) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(pos);

        String title = allSettingBean.getTitle();
        float mul = allSettingBean.getMul();
        setCommenInputValue(pos, title, allSettingBean.getHint(), mul);
    }

    private void setACFrencyProtect(int pos) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(pos);

        String title = allSettingBean.getTitle();
        float mul = allSettingBean.getMul();
        setCommenInputValue(pos, title, allSettingBean.getHint(), mul);
    }

    private void setGridConnected(int pos) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(pos);
        String title = allSettingBean.getTitle();
        float mul = allSettingBean.getMul();
        setCommenInputValue(pos, title, allSettingBean.getHint(), mul);

    }

    /**
     * The dialog gets the row title as its prompt and the row hint as its warning text. The
     * entered text is parsed as a double before anything is checked or written.
     */
    private void setCommenInputValue(int pos, String hint, String warn, float mul) {
        CircleDialogUtils.showInputValueDialog(this, hint, warn, "", str -> {
            double v = Double.parseDouble(str);
            String s = str + "";
            switch (enum_item) {
                // For the synchronization group, rows 1 and 2 accept only 0 to 1200. Any other
                // value shows a toast and returns before the UI or the device changes.
                case TLXH_GRID_SECOND_SYNCHORNIZATION_RANGE:
                    switch (pos) {
                        case 1:
                        case 2:
                            if (v < 0 || v > 1200) {
                                toast(R.string.android_key1386);
                                return;
                            }
                            break;
                    }
                    break;


            }

            // The row shows the typed text right away, before the device answers; a failed write
            // only shows a toast and leaves this text in place.
            usParamsetAdapter.getData().get(pos).setValueStr(s);
            //值
            usParamsetAdapter.getData().get(pos).setValue(String.valueOf(v));
            usParamsetAdapter.notifyDataSetChanged();

            //写值
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > pos) {
                ALLSettingBean allSettingBean = data.get(pos);
                type = 1;
                // The row's write frame is modified in place, so its value slot keeps the last
                // value written until the next write replaces it.
                int[] funSet = allSettingBean.getFunSet();
                funSet[2] = getWriteValueReal(Double.parseDouble(str), mul);
                manager.sendMsg(funSet);
            }
        });
    }

    /**
     * Converts a displayed value back to a register value by dividing by the multiplier and
     * rounding. For example, 23.0 with multiplier 0.1 gives 230. If the division throws, the input
     * is truncated to an int.
     */
    public int getWriteValueReal(double currentVal, float multiple) {
        try {
            long round = Math.round(Arith.div(currentVal, multiple));
            return (int) round;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) currentVal;
    }


    private void setSelectItem(final int pos, String title) {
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
                    .setItems(list, (parent, view, position, id) -> {
                        usParamsetAdapter.getData().get(pos).setValueStr(list.get(position));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;
                        int[] funSet = allSettingBean.getFunSet();
                        funSet[2] = position;
                        manager.sendMsg(funSet);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }


    @Override
    public void oncheck(boolean b, int i) {
        // When user_type is 1, toggles are refused with a toast before the row or the device is
        // changed.
        if (user_type == 1) {
            MyToastUtils.toast(R.string.android_key2321);
            return;
        }
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(i);
        //改变UI
        usParamsetAdapter.getData().get(i).setValue(String.valueOf(b ? 1 : 0));
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        LogUtil.i("-------------------设置" + allSettingBean.getTitle() + "----------------");
        int[] funSet = allSettingBean.getFunSet();
        // The switch state is written as 1 or 0 into the value slot of the row's write frame.
        funSet[2] = b ? 1 : 0;
        manager.sendMsg(funSet);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first, so only the first resume after a pause reconnects.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the socket here and setting the flag means any return to this page opens a new
        // connection and rereads all values.
        manager.disConnectSocket();
        toOhterSetting = true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    private int nowIndex = 0;
    private final List<int[]> nowSetItem = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_max_grid_code_second;
    }


}
