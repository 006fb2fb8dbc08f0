/*
 * Shows an inverter's basic settings as a list, reads their current values over a socket with
 * register commands, and writes the changes picked in dialogs. After connecting, getData sends one
 * row's read command. receveByteMessage parses the reply into that row and then asks for the next
 * row, in the fixed order 0, 1, 2, 4. The shared field type switches the reply handler between
 * this read chain (0) and write acknowledgement (1). nowSetItem and nowIndex queue multi-command
 * writes so that each command goes out only after the previous one is acknowledged. Users of type
 * 1 get an empty list, ignored clicks and no connection.
 */
package com.welbedex.shinetools.module.localbox.tlx.config;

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
import java.util.List;

/**
 * Acts as its own listener for row clicks, check changes and toolbar menu clicks. Each
 * connetSocket call replaces the SocketManager held in manager.
 */
public class TlxBasicSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {


    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.rv_system)
    RecyclerView rvSystem;
    /**
     * The adapter's data list holds both the row labels and each row's command arrays (funs for
     * reading, funSet or doubleFunset for writing).
     */
    private DeviceSettingAdapter usParamsetAdapter;
    /**
     * Loaded once in initData from the application context. The value 1 blocks reading, writing
     * and reconnecting.
     */
    private int user_type;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private MenuItem item;


    private String note1;
    private String note2;

    /**
     * Set in initData and passed as the "title" extra to TLXModeSetActivity.
     */
    String rightTitle;
    //标记当前获取下标
    private int currentPos = 0;

    /**
     * Dispatches by list position, not by bean content, so the order of TLXConfigControl's
     * TLX_BASIC_SETTING list must match these cases: 0 is the baud-rate picker, 2 the two-register
     * input, 3 the mode screen and 4 an option picker. Row 1 has no write action.
     */
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean UsParamSetBean = usParamsetAdapter.getData().get(position);
        String title = UsParamSetBean.getTitle();

        String hint = UsParamSetBean.getHint();

        float mul = UsParamSetBean.getMul();


        // Clicks from type-1 users are ignored, matching initData giving them no rows and no
        // socket.
        if (user_type == 1) {
            return;
        }
        switch (position) {
            case 0:
                setComRate();
                break;
            case 1:

                break;
            case 2://下位机总发电量
                setEnergyTotal(position, title, hint, mul);
                break;
            case 3:
                // Closes this screen's socket before the mode screen starts. onPause then sets
                // toOhterSetting, so onResume reconnects on return.
                manager.disConnectSocket();
                Intent intent = new Intent(mContext, TLXModeSetActivity.class);
                intent.putExtra("title", rightTitle);
                ActivityUtils.startActivity(this, intent, false);
                break;
            case 4:
                setSelectItem(position);
                break;
        }


    }

    /**
     * Shows the row's option labels and writes the chosen label's index as the register value. For
     * example, picking the third label sends funSet with element 2 set to 2. nowSetItem is not
     * filled here, so the first acknowledgement ends the write.
     */
    private void setSelectItem(int pos) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > pos) {
            ALLSettingBean ALLSettingBean = data.get(pos);
            String[] items = ALLSettingBean.getItems();
            List<String> strings = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(getString(R.string.android_key499))
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setItems(strings, (parent, view, position, id) -> {
                        usParamsetAdapter.getData().get(pos).setValueStr(strings.get(position));
                        usParamsetAdapter.notifyDataSetChanged();
                        // Switches the reply handler to acknowledgement mode before sending.
                        type = 1;
                        int[] funSet = ALLSettingBean.getFunSet();
                        funSet[2] = position;
                        manager.sendMsg(funSet);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }


    /**
     * Writes a value that spans two registers. The input is scaled by getWriteValueReal and split
     * into 16-bit words, and both commands are queued in nowSetItem. Only the first is sent here;
     * receveByteMessage sends the second once the first is acknowledged.
     */
    private void setEnergyTotal(int position, String title, final String unit, float mul) {
        CircleDialogUtils.showInputValueDialog(this, title, unit, "", (inputText) -> {
            //获取输入值
            if (TextUtils.isEmpty(inputText)) {
                toast(R.string.all_blank);
                return;
            }

            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > position) {
                ALLSettingBean ALLSettingBean = data.get(position);
                type = 1;
                // Row 2 holds one command per register. Index 0 carries the high 16-bit word and
                // index 1 the low 16-bit word.
                int[][] doubleFunset = ALLSettingBean.getDoubleFunset();
                try {
                    // If parsing fails, the catch is reached before anything is shown or sent, so
                    // the row keeps its old value.
                    int writeValueReal = getWriteValueReal(Double.parseDouble(inputText), mul);
                    int leftInput;
                    int rightInput;
                    // The value is split into low and high 16-bit words for the two registers. For
                    // example, 70000 gives 4464 and 1, and 500 gives 500 and 0.
                    if (writeValueReal > 65535) {
                        leftInput = writeValueReal & 0xFFFF;
                        rightInput = (writeValueReal >>> 16) & 0xFFFF;
                    } else {
                        leftInput = writeValueReal;
                        rightInput = 0;
                    }
                    // Element 2 of each command array is its value slot, as in the single-register
                    // writes.
                    doubleFunset[0][2] = rightInput;
                    doubleFunset[1][2] = leftInput;

                    double value = Double.parseDouble(inputText);

                    String showText = inputText + "";

                    // The shown value changes as soon as the commands are queued. The
                    // acknowledgement handler only toasts the outcome.
                    usParamsetAdapter.getData().get(position).setValueStr(showText);
                    usParamsetAdapter.getData().get(position).setValue(String.valueOf(value));
                    usParamsetAdapter.notifyDataSetChanged();

                    // The queue is rebuilt from both commands and the cursor is reset, so
                    // receveByteMessage sends index 1 after index 0 succeeds.
                    nowSetItem.clear();

                    for (int[] doubleObtain : doubleFunset) {
                        nowSetItem.add(doubleObtain);
                    }
                    nowIndex = 0;
                    int[] doubles = doubleFunset[nowIndex];
                    manager.sendMsg(doubles);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    toast(getString(R.string.m363设置失败));
                }
            }
        });

    }


    /**
     * Same picker flow as setSelectItem, fixed to row 0. The picked label is shown before the
     * device confirms it, and its list index becomes the register value.
     */
    private void setComRate() {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > 0) {
            ALLSettingBean ALLSettingBean = data.get(0);
            String[] items = ALLSettingBean.getItems();
            List<String> strings = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(getString(R.string.android_key499))
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setItems(strings, (parent, view, position, id) -> {
                        usParamsetAdapter.getData().get(0).setValueStr(strings.get(position));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;
                        int[] funSet = ALLSettingBean.getFunSet();
                        funSet[2] = position;
                        manager.sendMsg(funSet);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }

    private void setInputValue(final int pos, String title, final String unit, float mul) {
        CircleDialogUtils.showInputValueDialog(this, title, unit, "", (inputText -> {


            double value = Double.parseDouble(inputText);


            String showText = inputText + "";


            usParamsetAdapter.getData().get(pos).setValueStr(showText);
            usParamsetAdapter.getData().get(pos).setValue(String.valueOf(value));

            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > pos) {
                ALLSettingBean ALLSettingBean = data.get(pos);
                type = 1;
                int[] funSet = ALLSettingBean.getFunSet();
                funSet[2] = getWriteValueReal(Double.parseDouble(inputText), mul);
                manager.sendMsg(funSet);
            }

        }));


    }


    /**
     * Converts a display value to the raw register integer by applying Math.round to
     * Arith.div(value, mul). If Arith.div throws, the unscaled value is truncated to an int
     * instead.
     */
    public int getWriteValueReal(double value, float mul) {//12----1200
        long round = 0;
        try {
            round = Math.round(Arith.div(value, mul));

            return (int) round;
        } catch (Exception e) {
            e.printStackTrace();
            return (int) value;
        }

    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.m143基本参数);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        rvSystem.addItemDecoration(new GridDivider(ContextCompat.getColor(this, R.color.white), (int) getResources().getDimension(R.dimen.dp_1), (int) getResources().getDimension(R.dimen.dp_1)));
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    protected void initData() {
        rightTitle = getString(R.string.m374设置Model);
        user_type = ShineToosApplication.getContext().getUser_type();
        // This list's order fixes the row positions used by every switch in this class:
        // onItemClick, parseMax and the read chain.
        List<ALLSettingBean> list = TLXConfigControl.getSettingList(TLXConfigControl.TlxSettingEnum.TLX_BASIC_SETTING, this);
        if (user_type == 1) {
            ArrayList<ALLSettingBean> allSettingBeans = new ArrayList<>();
            usParamsetAdapter.replaceData(allSettingBeans);
        } else {
            usParamsetAdapter.replaceData(list);
            note1 = getString(R.string.m443该项暂不能设置请设置Model);
            note2 = getString(R.string.m444该项暂不能设置);
            connetSocket();
        }
    }


    /**
     * 标记发送modbus时,0是直接发送,１是修改,弹窗轮询
     */
    private int type = 0;
    private SocketManager manager;

    /**
     * Builds a new SocketManager each time and registers connectHandler before connecting. The
     * connect call runs 100 ms later on a Handler bound to the calling thread's Looper, and
     * connectSuccess then starts the read chain at row 0.
     */
    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        Handler handler = new Handler();
        handler.postDelayed(() -> manager.connectSocket(), 100);
    }

    /**
     * 解析数据
     *
     * @param receBytes
     */
    private void parseMax(byte[] receBytes) {

        byte[] daqVa = RegisterParseUtil.removePro17(receBytes);
        if (user_type != 1) {
            switch (currentPos) {
                case 0://通信波特率
                    int valueOne = MaxWifiParseUtil.obtainValueOne(daqVa);
                    LogUtil.i("通信波特率:" + valueOne);
                    ALLSettingBean ALLSettingBean = usParamsetAdapter.getData().get(currentPos);
                    String[] items = ALLSettingBean.getItems();
                    // The register value is an index into the row's option labels. If there are no
                    // labels or the value is out of range, the raw number is shown instead. For
                    // example, value 2 with three labels shows the third label.
                    if (items != null && items.length > valueOne) {
                        String item = items[valueOne];
                        ALLSettingBean.setValue(String.valueOf(valueOne));
                        ALLSettingBean.setValueStr(String.valueOf(item));
                    } else {
                        ALLSettingBean.setValue(String.valueOf(valueOne));
                        ALLSettingBean.setValueStr(String.valueOf(valueOne));
                    }
                    break;
                case 1://modbus版本
                    LogUtil.i("modbus版本:");
                    parser(daqVa, currentPos);
                    break;
                case 2://下位机总发电量
                    LogUtil.i("修改总发电量:");
                    // Both the stored value and the label get the number scaled by the row's
                    // multiplier.
                    int value = MaxWifiParseUtil.obtainValueHAndL(daqVa);
                    ALLSettingBean ALLSettingBean1 = usParamsetAdapter.getData().get(currentPos);
                    float mul = ALLSettingBean1.getMul();

                    ALLSettingBean1.setValue(getReadValueReal(value, mul, ""));
                    ALLSettingBean1.setValueStr(getReadValueReal(value, mul, ""));
                    break;

                case 4:


                    parser(daqVa, currentPos);
                    break;
            }
        }
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * 解析单个寄存器值
     *
     * @param currentPos 标记条目
     */
    private void parser(byte[] daqVa, int currentPos) {
        int value = MaxWifiParseUtil.obtainValueOne(daqVa);
        ALLSettingBean ALLSettingBean = usParamsetAdapter.getData().get(currentPos);
        float mul = ALLSettingBean.getMul();
        //处理倍率
        if (currentPos == 7) {//星期几

            ALLSettingBean.setValueStr(getWeek(value));

        } else {
            ALLSettingBean.setValueStr(getReadValueReal(value, mul, ""));
        }
    }

    public String getWeek(int value) {
        String week = value + "";
        switch (value) {
            case 0:
                week = getString(R.string.m41);
                break;
            case 1:
                week = getString(R.string.m35);
                break;
            case 2:
                week = getString(R.string.m36);
                break;
            case 3:
                week = getString(R.string.m37);
                break;
            case 4:
                week = getString(R.string.m38);
                break;
            case 5:
                week = getString(R.string.m39);
                break;
            case 6:
                week = getString(R.string.m40);
                break;

        }
        return week;
    }


    /**
     * Whole-number multipliers use integer multiplication, so value 5 with mul 10 gives "50".
     * Fractional multipliers go through Arith.mul with 2 as its last argument. dw is appended, and
     * callers here pass an empty string.
     */
    public String getReadValueReal(int value, float muti, String dw) {//120----12.0
        boolean integer = ((int) muti) == muti;

        return integer ? ((int) muti * value) + dw : Arith.mul(value, muti, 2) + dw;
    }

    /**
     * Queue of commands for a multi-command write, stepped through by nowIndex as each
     * acknowledgement arrives. It is cleared on success or failure.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;

    /**
     * Socket callbacks that drive both the read chain and write acknowledgements.
     */
    ConnectHandler connectHandler = new ConnectHandler() {

        @Override
        public void connectSuccess() {
            getData(0);
        }

        @Override
        public void connectFail() {
            // Closes the socket before showing the prompt; nothing here retries automatically.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(TlxBasicSettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action calls connetSocket, which builds a new manager and restarts the
            // read chain from row 0.
            MyControl.showTcpDisConnect(TlxBasicSettingActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
        }

        @Override
        public void socketClose() {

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
        public void receveByteMessage(byte[] bytes) {
            // In read mode the reply is parsed only if checkModbus passes, but the chain advances
            // either way, so a bad reply leaves that row's old value. The order 0, 1, 2, 4 never
            // reads row 3. After row 4 or any other position, the dialog is dismissed.
            if (type == 0) {
                if (ModbusUtil.checkModbus(bytes)) {
                    parseMax(bytes);
                }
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
            } else {//type==1
                // In write mode, each full acknowledgement sends the next queued command if there
                // is one; otherwise the write is reported done. Single-command writes leave the
                // queue empty, so size - 1 is -1 and the first acknowledgement finishes. A reply
                // that is not full aborts and drops the rest of the queue.
                if (MaxUtil.checkReceiverFull(bytes)) {
                    if (nowIndex < nowSetItem.size() - 1) {
                        int[] bytesSend = nowSetItem.get(++nowIndex);
                        manager.sendMsg(bytesSend);
                    } else {//修改成功
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                    }
                } else {
                    nowSetItem.clear();
                    nowIndex = 0;
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }
            }
        }
    };


    /**
     * 获取数据
     *
     * @param position
     */
    private void getData(int position) {
        // Resets type to 0 and records position before sending, so the reply is parsed into that
        // row. A position beyond the list sends nothing, so no reply arrives to continue the
        // chain.
        type = 0;
        currentPos = position;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > position) {
            ALLSettingBean ALLSettingBean = data.get(position);
            String title = ALLSettingBean.getTitle();
            LogUtil.i("-------------------请求获取:" + title + "----------------");
            int[] funs = ALLSettingBean.getFuns();
            manager.sendMsg(funs);
        }
    }

    @Override
    public void oncheck(boolean checked, int pos) {


    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Reruns the whole read chain from row 0 over the current socket.
        if (item.getItemId() == R.id.right_action) {//发送
            if (user_type != 1) {
                getData(0);
            }
        }
        return true;
    }

    /**
     * Set on every pause, so onResume rebuilds the connection that onPause closed. It stays false
     * until the first pause.
     */
    private boolean toOhterSetting = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (toOhterSetting && user_type != 1) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        toOhterSetting = true;
        // manager stays null for type-1 users, who never connect.
        if (manager != null)
            manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_basic_max_setting;
    }
}
