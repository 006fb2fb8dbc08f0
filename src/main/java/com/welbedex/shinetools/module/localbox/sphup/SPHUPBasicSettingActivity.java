/*
 * Lists a device's basic settings, reads their current values over a socket and writes edited
 * values back. Once the socket connects, getData asks for one row at a time. Each reply goes
 * through parseMax, keyed on currentPos, and then receveByteMessage asks for the next row until
 * the last one. Tapping a row opens a picker or input dialog that puts the new value into the
 * row's command array and sends it. The type field switches reply handling between reading (0) and
 * writing (1), and nowSetItem with nowIndex queues a write that needs two frames; the socket is
 * closed on every pause and rebuilt on resume.
 */
package com.welbedex.shinetools.module.localbox.sphup;

import android.content.Intent;
import android.os.Handler;
import android.text.InputType;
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
import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPModeSetActivity;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;
import com.mylhyl.circledialog.CircleDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//基本配置页面类
public class SPHUPBasicSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {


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
     * Toolbar action item; initViews sets its title, and tapping it re-reads every row.
     */
    private MenuItem item;
    private DeviceSettingAdapter usParamsetAdapter;
    /**
     * Row whose read request is outstanding; parseMax and the read chain in receveByteMessage both
     * key on it, so it must be set before the read command is sent.
     */
    private int currentPos = 0;
    /**
     * Reply mode: 0 means replies answer reads and are parsed into rows, 1 means they acknowledge
     * writes. Every write sets 1 and only getData sets 0 again, so after a write all replies count
     * as acknowledgements until a read is started.
     */
    private int type = 0;
    private String note1;
    private String note2;
    private SocketManager manager;
    /**
     * Labels for register values 0 and 1, filled in initData and used to show the two-choice rows
     * 2 to 4.
     */
    private String[] select;
    /**
     * Set on every pause so that onResume knows the socket was closed and must be reopened.
     */
    private boolean toOhterSetting = false;
    /**
     * Frames of a multi-frame write in progress; nowIndex is the one last sent. Single-frame
     * writes leave this list empty, so their first acknowledgement ends the write.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;
    /**
     * Title handed to the mode-setting screen opened from row 7.
     */
    String rightTitle;

    /**
     * Picks the action by row index: 0 is the baud-rate picker, 1 numeric input, 2 to 4 choice
     * pickers, 6 total-energy input and 7 the mode screen. Row 5 has no case, so tapping it does
     * nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        ALLSettingBean settingBean = data.get(position);
        String title = settingBean.getTitle();
        String hint = settingBean.getHint();
        float mul = settingBean.getMul();
        switch (position) {
            case 0:
                setComRate();
                break;
            case 1:
                setInputValue(position, title, hint, mul, InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:
            case 3:
            case 4:
                setSelectItem(position, title);
                break;
            case 6:
                setEnergyTotal(position, title, hint, mul);
                break;
            case 7:
                // The socket is closed before leaving; on return onResume reopens it because
                // onPause has set toOhterSetting.
                manager.disConnectSocket();
                Intent intent=new Intent(mContext, SPHUPModeSetActivity.class);
                intent.putExtra("title",rightTitle);
                ActivityUtils.startActivity(this,intent,false);
                break;
        }
    }

    /**
     * Shows the row's item strings as a picker and writes the chosen entry into the third slot of
     * the row's write command.
     */
    private void setSelectItem(final int position, String title) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > position) {
            ALLSettingBean settingBean = data.get(position);
            String[] items = settingBean.getItems();
            final List<String> list = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(title)
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(.5f)
                    .setItems(list, (parent, view, which, id) -> {
                        // The row text changes at once, before the device answers.
                        usParamsetAdapter.getData().get(position).setValueStr(list.get(which));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;

                        int[] funSet = settingBean.getFunSet();
                        // Row 4 encodes the second choice as 170 instead of 1, matching parseMax
                        // where only 170 reads back as select[1]; choosing index 1 sends 170 and
                        // index 0 sends 0.
                        if (position == 4 && which == 1) {
                            funSet[2] = 170;
                        } else {
                            funSet[2] = which;
                        }
                        manager.sendMsg(funSet);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Writes a total-energy value that may not fit one 16-bit register, so it is sent as two
     * frames, the high word first.
     */
    private void setEnergyTotal(final int position, String title, String hint, float mul) {
        CircleDialogUtils.showInputValueDialog(this, title, hint, "", input -> {
            // Empty input is refused here; other non-numeric text reaches the
            // NumberFormatException handler below and shows a failure toast.
            if (TextUtils.isEmpty(input)) {
                toast(R.string.all_blank);
                return;
            }
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > position) {
                final ALLSettingBean settingBean = data.get(position);
                type = 1;
                int[][] doubleFunset = settingBean.getDoubleFunset();
                try {
                    int writeValueReal = getWriteValueReal(Double.parseDouble(input), mul);
                    int high = 0;
                    int low;
                    // Example: a scaled value of 100000 is above 65535, so high = 100000 >>> 16 =
                    // 1 and low = 100000 & 0xffff = 34464 (1 * 65536 + 34464 = 100000); a scaled
                    // value of 1000 keeps high 0 and low 1000.
                    if (writeValueReal > 65535) {
                        high = writeValueReal >>> 16;
                        low = writeValueReal & 0xffff;
                    } else {
                        low = writeValueReal;
                    }
                    doubleFunset[0][2] = high;
                    doubleFunset[1][2] = low;
                    double v = Double.parseDouble(input);
                    String valueStr = input + "";
                    usParamsetAdapter.getData().get(position).setValueStr(valueStr);
                    usParamsetAdapter.getData().get(position).setValue(String.valueOf(v));
                    usParamsetAdapter.notifyDataSetChanged();
                    // The queue is rebuilt so that receveByteMessage sends the low-word frame
                    // after the high-word frame is acknowledged; nowIndex 0 marks the high word as
                    // sent.
                    nowSetItem.clear();
                    for (int[] item : doubleFunset) {
                        nowSetItem.add(item);
                    }
                    nowIndex = 0;
                    int[] item = doubleFunset[0];
                    manager.sendMsg(item);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    toast(getString(R.string.m363设置失败));
                }
            }
        });
    }

    /**
     * Row 0 picker; the chosen list index itself is written, the same index parseMax uses to look
     * the label up again.
     */
    private void setComRate() {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > 0) {
            final ALLSettingBean settingBean = data.get(0);
            String[] items = settingBean.getItems();
            final List<String> list = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(getString(R.string.android_key499))
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(.5f)
                    .setItems(list, (parent, view, position, id) -> {
                        usParamsetAdapter.getData().get(0).setValueStr(list.get(position));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;
                        int[] funSet = settingBean.getFunSet();
                        funSet[2] = position;

                        manager.sendMsg(funSet);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }

    }

    /**
     * Numeric input for row 1: values below 1 or above 254 are refused with a toast and nothing is
     * sent. The row shows the input as typed, while the value sent is scaled by getWriteValueReal.
     */
    private void setInputValue(final int position, String title, String hint, float mul, int inputType) {
        CircleDialogUtils.showSPHInputValueDialog(this, title, hint, "", inputType, input -> {
            double v = Double.parseDouble(input);
            if (v < 1 || v > 254) {
                toast(R.string.m620超出设置范围);
                return;
            }
            String valueStr = input + "";
            usParamsetAdapter.getData().get(position).setValueStr(valueStr);
            usParamsetAdapter.getData().get(position).setValue(String.valueOf(v));
            usParamsetAdapter.notifyDataSetChanged();

            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > position) {
                ALLSettingBean settingBean = data.get(position);
                type = 1;
                int[] funSet = settingBean.getFunSet();
                // The third slot of the command carries the value to write.
                funSet[2] = getWriteValueReal(Double.parseDouble(input), mul);
                manager.sendMsg(funSet);
            }
        });
    }

    /**
     * Turns a display value into the raw integer to write: the result of Arith.div(value, mul) is
     * rounded with Math.round. If Arith.div throws, the value is truncated to int without scaling.
     */
    public int getWriteValueReal(double value, float mul) {
        long result;
        try {
            result = Math.round(Arith.div(value, (double) mul));
        } catch (Exception e) {
            e.printStackTrace();
            return (int) value;
        }
        // Casting the long to int keeps its low 32 bits, so a result beyond the int range wraps.
        return (int) result;
    }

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
        // The adapter starts empty; initData fills it before any read, since getData looks up each
        // row's command in the adapter's list.
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int parr1px = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider parr1line = new GridDivider(ContextCompat.getColor(this, R.color.white), parr1px, parr1px);
        rvSystem.addItemDecoration(parr1line);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
        // A non-empty "title" extra replaces the default title; a missing or empty one keeps it.
        String stringExtra = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(stringExtra)) {
            tvTitle.setText(stringExtra);
        }
    }

    /**
     * Check callbacks from the adapter have no effect on this screen.
     */
    @Override
    public void oncheck(boolean isCheck, int position) {

    }

    @Override
    protected void initData() {
        rightTitle=getString(R.string.m374设置Model);
        //设备设置
        List<ALLSettingBean> settingList = SPHUPConfigControl.getSettingList(SPHUPConfigControl.SphupSettingEnum.SPHUP_BASIC_SETTING, this);
        // A user_type of 1 gets only rows 0 to 5, so the read chain stops at row 5 for it; this
        // path needs settingList to hold at least six entries.
        if (user_type == 1) {
            List<ALLSettingBean> list = new ArrayList<>();
            list.add(settingList.get(0));
            list.add(settingList.get(1));
            list.add(settingList.get(2));
            list.add(settingList.get(3));
            list.add(settingList.get(4));
            list.add(settingList.get(5));
            usParamsetAdapter.replaceData(list);
        } else {
            usParamsetAdapter.replaceData(settingList);
        }
        note1 = getString(R.string.m443该项暂不能设置请设置Model);
        note2 = getString(R.string.m444该项暂不能设置);
        select = new String[]{getString(R.string.m否), getString(R.string.m是)};
        // The connection starts last, after the list is filled, because connectSuccess begins
        // reading at once with getData(0).
        connetSocket();
    }

    /**
     * Each call builds a new SocketManager and registers connectHandler, then posts the connect
     * 100 ms later on a Handler of the calling thread's looper. onResume and the retry in
     * sendMsgFail reuse it.
     */
    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(),100);
    }

    /**
     * Decodes a read reply into the row at currentPos. Nothing is decoded when type is not 0, but
     * the list is still refreshed at the end.
     */
    private void parseMax(byte[] bytes_msg) {
        switch (type) {
            case 0:
                byte[] result_m = RegisterParseUtil.removePro17(bytes_msg);
                switch (currentPos) {
                    case 0://通信波特率
                        int i = MaxWifiParseUtil.obtainValueOne(result_m);
                        LogUtil.i("通信波特率:" + i);
                        List<ALLSettingBean> data = usParamsetAdapter.getData();
                        ALLSettingBean mppt = data.get(0);
                        String[] items = mppt.getItems();
                        // The raw value indexes the row's items when in range; with five items, 2
                        // shows items[2] and 7 shows "7".
                        if (items != null && items.length > i) {
                            String item = items[i];
                            mppt.setValue(String.valueOf(i));
                            mppt.setValueStr(String.valueOf(item));
                        } else {
                            mppt.setValue(String.valueOf(i));
                            mppt.setValueStr(String.valueOf(i));
                        }
                        break;
                    case 1://通信地址
                        LogUtil.i("解析通信地址");
                        int value = MaxWifiParseUtil.obtainValueOne(result_m);
                        parserAddress(value, currentPos);
                        break;
                    case 2://清除历史数据
                        LogUtil.i("清除历史数据:");
                        int clearInt = MaxWifiParseUtil.obtainValueOne(result_m);
                        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(currentPos);
                        String clearStr = String.valueOf(clearInt);
                        // Values 0 and 1 map to the select labels; any other value is shown as its
                        // number, and both value and valueStr get the same text.
                        if (select.length > clearInt) {
                            clearStr = select[clearInt];
                        }
                        allSettingBean.setValue(clearStr);
                        allSettingBean.setValueStr(clearStr);
                        break;
                    case 3://恢复出厂设置
                        LogUtil.i("恢复出厂设置:");
                        int resetInt = MaxWifiParseUtil.obtainValueOne(result_m);
                        ALLSettingBean allSettingBean1 = usParamsetAdapter.getData().get(currentPos);
                        String resetStr = String.valueOf(resetInt);
                        if (select.length > resetInt) {
                            resetStr = select[resetInt];
                        }
                        allSettingBean1.setValue(resetStr);
                        allSettingBean1.setValueStr(resetStr);
                        break;
                    case 4://170 表示“是”
                        int inf = MaxWifiParseUtil.obtainValueOne(result_m);
                        ALLSettingBean allSettingBeans = usParamsetAdapter.getData().get(currentPos);
                        String infStr = String.valueOf(inf);
                        // Only 170 shows select[1]; every other value, 1 included, shows
                        // select[0].
                        if (inf == 170) {
                            infStr = select[1];
                        } else {
                            infStr = select[0];
                        }
                        allSettingBeans.setValue(infStr);
                        allSettingBeans.setValueStr(infStr);
                        break;
                    case 5://modbus版本
                        LogUtil.i("modbus版本:");
                        parser(result_m, currentPos);
                        break;
                    case 6://发电量
                        LogUtil.i("修改总发电量:");
                        // Total energy is read with obtainValueHAndL, not obtainValueOne; the raw
                        // number goes to value and the scaled text to valueStr. The fixed index 6
                        // equals currentPos here.
                        int idData = MaxWifiParseUtil.obtainValueHAndL(result_m);
                        ALLSettingBean item = usParamsetAdapter.getData().get(6);
                        float mmul = item.getMul();
                        item.setValue(String.valueOf(idData));
                        String idStr = getReadValueReal(idData, mmul, "");
                        item.setValueStr(idStr);
                        break;

                }
                break;
        }
        // Refreshes the list after every reply, in either mode.
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Shows value times mul followed by the unit; mul is cast to int first, so a multiplier of 2.5
     * acts as 2 and value 3 shows "6" with the unit. Nothing happens when the list has three rows
     * or fewer.
     */
    public void parserAddress(int value, int position) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > 3) {
            ALLSettingBean viewBean = data.get(position);
            int mul = (int) viewBean.getMul();
            String valueStr = value * mul + viewBean.getUnit();
            usParamsetAdapter.getData().get(position).setValueStr(valueStr);
        }
    }

    /**
     * Shows a single register value for row 5, scaled by getReadValueReal with no unit.
     */
    private void parser(byte[] result_b, int position) {
        int idData = MaxWifiParseUtil.obtainValueOne(result_b);
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        float mul = allSettingBean.getMul();
        String s = getReadValueReal(idData, mul, "");
        allSettingBean.setValueStr(s);
    }

    /**
     * Formats a raw value with its multiplier. An integral mul multiplies as ints, so 12 with 10
     * gives "120". A mul of exactly 0.1f passes Arith.mul's result through DecimalFormat "#.#",
     * which prints at most one decimal and drops a trailing ".0". Any other mul appends
     * Arith.mul's result as is.
     */
    public String getReadValueReal(int value, float mul, String unit) {
        boolean isInt = (int) mul == mul;
        String valueStr;
        if (isInt) {
            valueStr = value * ((int) mul) + unit;
        } else if (mul == 0.1f) {
            valueStr = new DecimalFormat("#.#").format(Arith.mul(value, mul, 1)) + unit;
        } else {
            valueStr = Arith.mul(value, mul, 2) + unit;
        }
        return valueStr;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_basic_max_setting;
    }

    /**
     * Socket callbacks; every device reply arrives through receveByteMessage.
     */
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void socketClose() {

        }

        @Override
        public void connectSuccess() {
            // Every successful connect restarts the read chain at row 0, and getData sets type
            // back to 0.
            getData(0);
        }

        @Override
        public void connectFail() {
            // On a failed connect the socket is closed and a prompt to go to the WiFi settings is
            // shown.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHUPBasicSettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry calls connetSocket, which builds a fresh manager and connects again.
            MyControl.showTcpDisConnect(SPHUPBasicSettingActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
        }

        @Override
        public void sendMessage(String msg) {
            LogUtil.i("发送的消息:" + msg);
        }

        @Override
        public void receiveMessage(String msgStr) {
            LogUtil.i("接收的消息:" + msgStr);
        }

        @Override
        public void receveByteMessage(byte[] bytes_msgs) {
            if(type==0) {
                // A reply that fails checkModbus is not decoded, but the chain still moves on, so
                // that row keeps its earlier text.
                if (ModbusUtil.checkModbus(bytes_msgs)) {
                    parseMax(bytes_msgs);
                }
                //依次读取下一项，读完后关闭加载框
                if (user_type == 1) {
                    switch (currentPos) {
                        case 5:
                            Mydialog.Dismiss();
                            break;
                        case 4:
                            getData(5);
                            break;
                        case 3:
                            getData(4);
                            break;
                        case 2:
                            getData(3);
                            break;
                        case 1:
                            getData(2);
                            break;
                        case 0:
                            getData(1);
                            break;
                    }
                } else {
                    switch (currentPos) {
                        case 5:
                            getData(6);
                            break;
                        case 6:
                            Mydialog.Dismiss();
                            break;
                        case 4:
                            getData(5);
                            break;
                        case 3:
                            getData(4);
                            break;
                        case 2:
                            getData(3);
                            break;
                        case 1:
                            getData(2);
                            break;
                        case 0:
                            getData(1);
                            break;
                        default:
                            break;
                    }
                }
            }else{
                // An acknowledged frame sends the next queued one if any. For the energy write the
                // queue holds 2: after the first ack 0 < 1 sends frame 1, and after the second 1 <
                // 1 fails, so the success toast shows. With an empty queue, 0 < -1 fails, so the
                // first ack finishes.
                if (MaxUtil.checkReceiverFull(bytes_msgs)) {
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                    }
                } else {
                    // A rejected reply drops the remaining frames and resets the index, so the
                    // next write starts from an empty queue.
                    nowSetItem.clear();
                    nowIndex = 0;
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }
            }
        }
    };

    /**
     * Starts the read of one row by setting type and currentPos before sending, so the reply is
     * decoded against this row. If position is past the end of the list nothing is sent, no reply
     * follows and the chain stops.
     */
    private void getData(int position) {
        type = 0;
        currentPos = position;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > position) {
            ALLSettingBean viewBean = data.get(position);
            int[] funs = viewBean.getFuns();
            manager.sendMsg(funs);
        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.right_action) {
            //读取数据
            getData(0);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects only after a pause; the first connection comes from initData.
        if(toOhterSetting){
            toOhterSetting=false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause closes the socket, including the one caused by opening the mode screen from
        // row 7.
        toOhterSetting=true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
