/*
 * Reads and writes a small set of inverter parameters over a local socket and shows them as rows
 * in a RecyclerView. For users whose type is not 1, initData fills the list with entries 1 to 3 of
 * the TLX basic-setting list and opens a SocketManager. On connect, a read chain sends each row's
 * read command in turn, and parseMax writes each reply into the matching row. Tapping row 1 asks
 * for a total-energy value, converts it to register units, splits it into high and low words and
 * writes them one after another, while tapping row 2 leaves the socket and opens the mode-setting
 * screen. The shared fields type, currentPos, nowSetItem and nowIndex tell the single receive
 * callback whether a reply belongs to a read or a write and what to send next.
 */
package com.welbedex.shinetools.module.localbox.neo.second;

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
import com.welbedex.shinetools.module.localbox.tlx.config.TLXConfigControl;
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
 * Acts as its own list-click, child-check and toolbar-menu listener; only list clicks and the
 * right menu action do any work.
 */
public class NEOBasicSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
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
    private DeviceSettingAdapter usParamsetAdapter;
    private String note1, note2;
    private int currentPos = 0;//初始化获取数据的时候用到的标识位
    private int type = 0;//表示发送消息的类型  0：获取数据  1：设置数据
    private boolean toOhterSetting = false;//是否跳转其他界面设置
    /**
     * The right toolbar action; pressing it re-runs the read chain from row 0.
     */
    private MenuItem item;
    /**
     * Holds the commands of a multi-step write in send order; receveByteMessage walks it with
     * nowIndex, and setEnergyTotal clears and refills it before each new write.
     */
    private List<int[]> nowSetItem = new ArrayList<>();//用于接收该次设置的对象
    private int nowIndex = 0;//多项设置的时候，标识当前发送的是哪项

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.m143基本参数);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        //设备参数
        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; initData replaces the data once the user type is known.
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int height = (int) getResources().getDimension(R.dimen.dp_1);
        // A white divider one dp thick, drawn between rows in both directions.
        GridDivider divider = new GridDivider(ContextCompat.getColor(this, R.color.white), height, height);
        rvSystem.addItemDecoration(divider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

        // A non-empty title extra replaces the default title set above.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    /**
     * Passed as the title extra to the mode-setting screen opened from row 2.
     */
    String rightTitle;
/**
 * Read once in initData; value 1 leaves the list empty and opens no socket, and clicks, refreshes
 * and reconnects are then ignored.
 */
private int user_type;
    @Override
    protected void initData() {
        rightTitle = getString(R.string.m374设置Model);
        user_type = ShineToosApplication.getContext().getUser_type();
        //设备参数
        List<ALLSettingBean> setList = TLXConfigControl.getSettingList(TLXConfigControl.TlxSettingEnum.TLX_BASIC_SETTING, this);
        if (user_type == 1) {//普通用户
            List<ALLSettingBean> list = new ArrayList<>();
            usParamsetAdapter.replaceData(list);
        } else {
            List<ALLSettingBean> list = new ArrayList<>();
            list.add(setList.get(1));
            list.add(setList.get(2));
            list.add(setList.get(3));
            usParamsetAdapter.replaceData(list);

            note1 = getString(R.string.m443该项暂不能设置请设置Model);
            note2 = getString(R.string.m444该项暂不能设置);
            connetSocket();
        }
    }

    /**
     * Builds a fresh SocketManager on every call and registers connectHandler. The connection
     * starts 100 ms later on a Handler bound to the calling thread's looper, and connectSuccess
     * then starts the read chain.
     */
    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    @Override
    public void oncheck(boolean b, int position) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final ALLSettingBean indexPosBean = usParamsetAdapter.getData().get(position);
        String title = indexPosBean.getTitle();
        String unit = indexPosBean.getHint();
        float mul = indexPosBean.getMul();
        // Ignored for user type 1; row 0 has no case, so tapping it does nothing.
        if (user_type == 1)return;
        switch (position) {
            case 1:
                setEnergyTotal(position, title, unit, mul);
                break;
            case 2:
                // Closes the socket before leaving; onPause also sets toOhterSetting, so onResume
                // reconnects when the user returns.
                manager.disConnectSocket();
                Intent intent = new Intent(mContext, TLXModeSetActivity.class);
                intent.putExtra("title", rightTitle);
                ActivityUtils.startActivity(this, intent, false);
                break;
        }
    }

    private SocketManager manager;
    /**
     * Receives every socket event; replies to both reads and writes arrive in receveByteMessage
     * and are told apart by type.
     */
    ConnectHandler connectHandler = new ConnectHandler() {

        @Override
        public void connectSuccess() {
            // Starts the read chain at row 0.
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(NEOBasicSettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action calls connetSocket, which builds a new manager instead of reusing
            // this one.
            MyControl.showTcpDisConnect(NEOBasicSettingActivity.this, getString(R.string.disconnet_retry), () -> {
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
        public void receveByteMessage(byte[] msg) {
            // type 0 means the reply answers a read started by getData. A reply that fails
            // checkModbus is not parsed, but the chain still moves on.
            if (type == 0) {
                if (ModbusUtil.checkModbus(msg)) {
                    parseMax(msg);
                }
                // Chains the reads: row 0 is followed by 1, row 1 by 2, and row 2 by getData(4).
                // getData sends only for an index inside the list, and any position outside 0 to 2
                // closes the progress dialog.
                switch (currentPos) {
                    case 0:
                        getData(1);
                        break;
                    case 1:
                        getData(2);
                        break;
                    case 2:
                        getData(4);
                        break;
                    default:
                        Mydialog.Dismiss();
                        break;
                }
            } else {
                // Write path: each full reply sends the next queued command, and after the last
                // one the queue and nowIndex reset and a success toast shows. A reply that fails
                // checkReceiverFull ends the write with a different toast.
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

        @Override
        public void socketClose() {

        }
    };


    /**
     * Strips the protocol wrapper with removePro17, then routes by currentPos, which still names
     * the row whose read was just answered.
     */
    private void parseMax(byte[] msg) {
        byte[] realByte = RegisterParseUtil.removePro17(msg);
        if (user_type != 1) {
            switch (currentPos) {
                case 0:
                    LogUtil.i("modbus版本:");
                    // Row 0 shows a single register value scaled by its multiplier.
                    parser(realByte, 0);
                    break;
                case 1:
                    LogUtil.i("修改总发电量:");
                    // Row 1 is read with obtainValueHAndL, and the scaled result is stored in both
                    // value and valueStr.
                    int totalInt = MaxWifiParseUtil.obtainValueHAndL(realByte);
                    ALLSettingBean maxSettingBean5 = usParamsetAdapter.getData().get(1);
                    float mul5 = maxSettingBean5.getMul();
                    maxSettingBean5.setValue(getReadValueReal(totalInt, mul5, ""));
                    maxSettingBean5.setValueStr(getReadValueReal(totalInt, mul5, ""));
                    break;
            }
        }

        // Refreshes every row, also when currentPos matched no case, as it does for row 2.
        usParamsetAdapter.notifyDataSetChanged();
    }


    /**
     * Reads one register value and writes it as text into the given row; only index 7 shows a
     * weekday name instead of a scaled number.
     */
    private void parser(byte[] realByte, int index) {
        int version = MaxWifiParseUtil.obtainValueOne(realByte);
        ALLSettingBean maxSettingBean6 = usParamsetAdapter.getData().get(index);

        float mul = maxSettingBean6.getMul();
        if (index != 7)
            maxSettingBean6.setValueStr(getReadValueReal(version, mul, ""));
        else
            maxSettingBean6.setValueStr(getWeek(version));
    }

    /**
     * 星期
     */
    public String getWeek(int week) {
        // Values 0 to 6 map to day strings; any other value is returned as its decimal digits, so
        // 9 gives "9".
        String s = String.valueOf(week);
        switch (week) {
            case 0:
                s = getString(R.string.m41);
                break;
            case 1:
                s = getString(R.string.m35);
                break;
            case 2:
                s = getString(R.string.m36);
                break;
            case 3:
                s = getString(R.string.m37);
                break;
            case 4:
                s = getString(R.string.m38);
                break;
            case 5:
                s = getString(R.string.m39);
                break;
            case 6:
                s = getString(R.string.m40);
                break;

        }
        return s;
    }

    /**
     * 获取读取的属性实际值
     *
     * @param value 实际值
     * @param mul   倍数
     * @param unit  单位
     * @return 格式化后的字符串
     */
    public String getReadValueReal(int value, float mul, String unit) {
        // A whole-number multiplier keeps integer math, so value 123 with mul 10 gives "1230". mul
        // 0.1 fails the check because (int) 0.1f is 0, so the product goes through Arith.mul at
        // two decimal places instead. Every caller in this class passes an empty unit.
        int intMul = (int) mul;
        boolean isCompareIntMul = intMul == mul;//判断倍数是否为整数
        if (isCompareIntMul) {//倍数是整数，如1000,100
            return value * (intMul) + unit;
        } else {
            return Arith.mul(value, mul, 2) + unit;
        }
    }

    /**
     * Resets type to 0 and records cu in currentPos before sending, so the next reply is parsed as
     * a read of row cu. An index past the end of the list still updates currentPos but sends
     * nothing.
     */
    private void getData(int cu) {
        type = 0;
        currentPos = cu;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > cu) {
            final ALLSettingBean indexPosBean = data.get(cu);
            LogUtil.i("-------------------请求获取:" + indexPosBean.getTitle() + "----------------");
            int[] funs = indexPosBean.getFuns();
            manager.sendMsg(funs);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The right action re-reads all rows from row 0; the click counts as handled (true) even
        // for user type 1, where nothing is sent.
        if (item.getItemId() == R.id.right_action) {
            if (user_type != 1)
                getData(0);
        }
        return true;
    }

    private void setSelectItem(int pos) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > pos) {
            final ALLSettingBean maxSettingBean = data.get(pos);
            String[] items = maxSettingBean.getItems();
            final List<String> dataSources = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(getString(R.string.android_key499))
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(.5F)
                    .setItems(dataSources, (parent, view, position, id) -> {
                        usParamsetAdapter.getData().get(pos).setValueStr(dataSources.get(position));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;
                        int[] funSet = maxSettingBean.getFunSet();
                        funSet[2] = position;
                        manager.sendMsg(funSet);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Shows an input dialog and turns the entered value into a two-register write. The high word
     * goes into the first command of getDoubleFunset and the low word into the second. Both are
     * queued in nowSetItem, and only the first is sent here; the rest follow from
     * receveByteMessage.
     */
    private void setEnergyTotal(int pos, String title, String hint, float mul) {
        CircleDialogUtils.showInputValueDialog(this, title, hint, "", s -> {
            // Blank input only shows a toast; nothing changes and nothing is sent.
            if (TextUtils.isEmpty(s)) {
                toast(R.string.all_blank);
                return;
            }
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > pos) {
                final ALLSettingBean maxSettingBean = data.get(pos);
                // Setting type to 1 routes the coming replies to the write branch of
                // receveByteMessage.
                type = 1;
                int[][] funSet = maxSettingBean.getDoubleFunset();
                try {
                    // Divides by the multiplier to get register units, so 100 with mul 0.1 gives
                    // 1000.
                    int readValueReal = getWriteValueReal(Double.parseDouble(s), mul);
                    int readL = 65535;
                    int readH = 0;
                    // Values above 65535 need two 16-bit words: 100000 gives readH 1 and readL
                    // 34464 (1 × 65536 + 34464). Smaller values go whole into readL with readH 0.
                    if (readValueReal > 65535) {
                        readH = readValueReal / 65536;
                        readL = readValueReal % 65536;
                    } else {
                        readL = readValueReal;
                    }
                    funSet[0][2] = readH;
                    funSet[1][2] = readL;
                    double value = Double.parseDouble(s);
                    String descRead = "" + s;
                    // The row shows the typed text at once, before the device replies.
                    usParamsetAdapter.getData().get(pos).setValueStr(descRead);
                    usParamsetAdapter.getData().get(pos).setValue(String.valueOf(value));
                    usParamsetAdapter.notifyDataSetChanged();
                    nowSetItem.clear();
                    for (int[] ints : funSet) {
                        nowSetItem.add(ints);
                    }
                    nowIndex = 0;
                    // nowIndex is 0 here, so the high-word command goes out first.
                    manager.sendMsg(funSet[nowIndex]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    toast(getString(R.string.m363设置失败));
                }
            }
        });
    }

    private void setComRate() {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > 0) {
            final ALLSettingBean maxSettingBean = data.get(0);
            String[] items = maxSettingBean.getItems();
            final List<String> dataSources = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(getString(R.string.android_key499))
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(.5F)
                    .setItems(dataSources, (parent, view, position, id) -> {
                        usParamsetAdapter.getData().get(0).setValueStr(dataSources.get(position));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;
                        int[] funSet = maxSettingBean.getFunSet();
                        funSet[2] = position;
                        manager.sendMsg(funSet);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }

    private void setInputValue(int pos, String title, String hint, float mul) {
        CircleDialogUtils.showInputValueDialog(this, title, hint, "", s -> {
            double value = Double.parseDouble(s);
            String descRead = "" + s;
            usParamsetAdapter.getData().get(pos).setValueStr(descRead);
            usParamsetAdapter.getData().get(pos).setValue(String.valueOf(value));
            usParamsetAdapter.notifyDataSetChanged();

            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > pos) {
                final ALLSettingBean maxSettingBean = data.get(pos);
                type = 1;
                int[] funSet = maxSettingBean.getFunSet();
                funSet[2] = getWriteValueReal(Double.parseDouble(s), mul);
                manager.sendMsg(funSet);
            }
        });
    }

    /**
     * Inverse of getReadValueReal: divides by mul and rounds to the nearest integer, so 12.34 with
     * mul 0.1 gives 123. If Arith.div throws, the raw input is truncated instead, so 12.9 gives
     * 12.
     */
    public int getWriteValueReal(double editResult, float mul) {
        int writeResult;
        try {
            double resultToInt = Arith.div(editResult, mul);
            writeResult = (int) Math.round(resultToInt);
        } catch (Exception e) {
            e.printStackTrace();
            writeResult = (int) (editResult);
        }
        return writeResult;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_basic_max_setting;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only after a pause, so the first resume does not open a second connection; initData
        // has already opened one.
        if (toOhterSetting) {
            toOhterSetting = false;
            if (user_type != 1)
                connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        toOhterSetting = true;//标识已离开当前界面
        // manager stays null for user type 1, because connetSocket never runs for that user.
        if (manager != null)
            manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
