/*
 * Shows the basic settings of a device reached over a socket, reads their current values one after
 * another, and writes back values the user picks or types. initData builds the rows from
 * SPHXConfigControl, drops the second one, records each uuid in allkeys and connects. On a
 * successful connect, getData sends the read frame for com_address. Replies reach
 * receveByteMessage, and the field type routes them: in read mode the reply for currentPos is
 * parsed and the next key of a fixed chain is requested; in write mode a multi-frame write
 * advances through nowSetItem and nowIndex. Pausing disconnects, and resuming reconnects, which
 * restarts the read chain.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config;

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
 * 基础设置
 */
public class SPHXBasicSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        DeviceSettingAdapter.OnChildCheckLiseners,Toolbar.OnMenuItemClickListener {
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
    /**
     * Index into the adapter data of the row whose read is in flight. getData sets it from
     * allkeys, so it is -1 for an unknown key, and both parseMax and the read chain depend on it.
     */
    private int currentPos = 0;
    /**
     * getData sets this to 0 and every write path sets it to 1; it decides how the next received
     * frame is handled.
     */
    private int type = 0;//0 查询  1 设置
    /**
     * 连接Socket
     */
    private SocketManager manager;
    /**
     * Set by onPause and consumed by onResume, so the socket is reopened only after a pause, not
     * on the first resume.
     */
    private boolean toOhterSetting = false;
    private MenuItem item;
    /**
     * Frames of a write that needs several commands, such as the two-register total energy.
     * nowIndex points at the frame whose acknowledgement is awaited.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;

    /**
     * Uuids in row order, filled once in initData after the removal. It is kept parallel to the
     * adapter data so uuidIndex can turn a key into a row position.
     */
    private final List<String> allkeys = new ArrayList<>();
    private String note1;
    private String note2;
    String rightTitle;
    /**
     * Read values 0 and 1 are shown with these two strings; any other read value is shown as its
     * number.
     */
    private String[] select;

    @Override
    protected int getContentView() {
        return R.layout.activity_basic_max_setting;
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

        // 分割线
        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int dimension = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider divider = new GridDivider(ContextCompat.getColor(this, R.color.white), dimension, dimension);
        rvSystem.addItemDecoration(divider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

        // An optional title extra replaces the default title set above.
        String string = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(string)) {
            tvTitle.setText(string);
        }
    }

    @Override
    protected void initData() {
        rightTitle = getString(R.string.m374设置Model);
        List<ALLSettingBean> list = SPHXConfigControl.getSettingList(SPHXConfigControl.SphxSettingEnum.SPHX_BASIC_SETTING, SPHXBasicSettingActivity.this);
        // The second entry is removed before the uuids are recorded, so allkeys and the adapter
        // rows stay aligned.
        list.remove(1);
        for (int i = 0; i < list.size(); i++) {
            allkeys.add(list.get(i).getUuid());
        }
        usParamsetAdapter.replaceData(list);

        note1 = getString(R.string.m443该项暂不能设置请设置Model);
        note2 = getString(R.string.m444该项暂不能设置);
        select = new String[]{getString(R.string.m否), getString(R.string.m是)};
        connetSocket();
    }

    @Override
    public void oncheck(boolean isCheck, int position) {

    }

    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The handler is registered before connecting so results reach connectHandler. The connect
        // itself is posted 100 ms later on a Handler bound to the current thread's looper.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Starts the read chain at com_address; from here on, each reply triggers the next
            // read.
            getData("com_address");
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHXBasicSettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action calls connetSocket, which builds a new SocketManager and so
            // restarts the read chain from com_address on success.
            MyControl.showTcpDisConnect(SPHXBasicSettingActivity.this,
                    getString(R.string.disconnet_retry), () -> connetSocket());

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
            // 闪连读 or 设置
            if (type == 0) { //查询
                // A frame that fails checkModbus is not parsed, but the chain below still
                // advances, so that row just keeps its previous value.
                if (ModbusUtil.checkModbus(bytes)) {
                    parseMax(bytes);
                }

                //判断连续读
                switch (currentPos) {
                    case 0:
                        getData("factor_reset");
                        break;
                    case 1:
                        getData("restart");
                        break;
                    case 2:
                        getData("modbus_version");
                        break;
                    case 3:
                        getData("total_generation_edit");
                        break;
                    case 4:
                        Mydialog.Dismiss();
                        break;
                }
            } else {//设置

                //校验00 06正确 是否传输所有设置的数据
                if (MaxUtil.checkReceiverFull(bytes)) {
                    if (nowIndex < nowSetItem.size() - 1) {
                        //重新下发命令 等待接收
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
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

        @Override
        public void socketClose() {

        }
    };

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches on the row's uuid; a uuid not matched below, for example modbus_version, does
        // nothing on tap.
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        String title = bean.getTitle();
        String tip = bean.getHint();
        float mul = bean.getMul();
        String uuid = bean.getUuid();
        switch (uuid) {
            case "clear_historical":
            case "restart":
            case "factor_reset":
                setSelectItem(position, title);
                break;
            case "model_setting":
                // The socket is closed before leaving. onPause also sets toOhterSetting, so coming
                // back here reconnects and rereads every value.
                manager.disConnectSocket();
                Intent intent = new Intent(mContext, TLXModeSetActivity.class);
                intent.putExtra("title", rightTitle);
                ActivityUtils.startActivity(this,intent,false);
                break;
            case "com_address":
                setInputValue(position, title, tip, mul, 1);
                break;
            case "total_generation_edit":
                setEnergyTotal(position, title, tip, mul, 10);
                break;
        }
    }

    /**
     * Offers the row's own item strings and writes the chosen index itself into slot 2 of the
     * array from getFunSet, then sends it once. For example, picking the second entry writes 1.
     * The row's shown value changes before any acknowledgement arrives.
     */
    private void setSelectItem(int position, String title) {
        List<ALLSettingBean> list = usParamsetAdapter.getData();
        if (list.size() > position) {
            //选择否 是 显示字符
            ALLSettingBean bean = list.get(position);
            String[] items = bean.getItems();
            List<String> mData = new ArrayList<>(Arrays.asList(items));

            new CircleDialog.Builder()
                    .setTitle(title)
                    .setWidth(0.7F)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(.5f)
                    .setItems(mData, (parent, view1, position1, id) -> {
                        usParamsetAdapter.getData().get(position).setValueStr(mData.get(position1));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;
                        int[] funSet = bean.getFunSet();
                        funSet[2] = position1;
                        manager.sendMsg(funSet);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Writes the typed total as a raw value split over the two frames from getDoubleFunset, with
     * the high word in the first frame and the low word in the second. Both frames are queued in
     * nowSetItem, so receveByteMessage sends the second only after the first is acknowledged.
     */
    private void setEnergyTotal(int pos, String title, String tip, float mul, int decimalNum) {
        CircleDialogUtils.showSPHInputValueDialog(this, title, tip, "", decimalNum, intput -> {
            if (TextUtils.isEmpty(intput)) {
                toast(R.string.all_blank);
            } else {
                //设置
                List<ALLSettingBean> list = usParamsetAdapter.getData();
                if (list.size() > pos) {
                    ALLSettingBean bean = list.get(pos);
                    type = 1;
                    int[][] doubleFunset = bean.getDoubleFunset();

                    try {
                        double maxValue = Double.parseDouble(intput);
                        int value = getWriteValueReal(maxValue, mul);

                        int h = 0;

                        //判断超过2个字节的值拆分成高低位发送
                        if (value > 0xffff) {
                            h = (value & 0xFFFF0000);
                            value = value - h;
                            h = h >> 16;
                        }

                        doubleFunset[0][2] = h;
                        doubleFunset[1][2] = value;

                        maxValue = Double.parseDouble(intput);

                        String setVlue = intput + "";
                        usParamsetAdapter.getData().get(pos).setValueStr(setVlue);
                        usParamsetAdapter.getData().get(pos).setValue(String.valueOf(maxValue));
                        usParamsetAdapter.notifyDataSetChanged();

                        nowSetItem.clear();
                        for (int[] ints : doubleFunset) {
                            nowSetItem.add(ints);
                        }
                        nowIndex = 0;
                        int[] funs = doubleFunset[nowIndex];
                        manager.sendMsg(funs);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        toast(getString(R.string.m363设置失败));
                    }
                }
            }
        });
    }

    /**
     * Performs the same single-choice write as setSelectItem, but always on the first row and with
     * a fixed dialog title.
     */
    private void setComRate() {
        List<ALLSettingBean> list = usParamsetAdapter.getData();
        if (list.size() > 0) {
            //选择否 是 显示字符
            ALLSettingBean bean = list.get(0);
            String[] items = bean.getItems();
            List<String> mData = new ArrayList<>(Arrays.asList(items));

            new CircleDialog.Builder()
                    .setTitle(getString(R.string.android_key499))
                    .setWidth(0.7F)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(.5f)
                    .setItems(mData, (parent, view1, position1, id) -> {
                        usParamsetAdapter.getData().get(0).setValueStr(mData.get(position1));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;
                        int[] funSet = bean.getFunSet();
                        funSet[2] = position1;
                        manager.sendMsg(funSet);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Accepts values from 1 to 254 inclusive. The row shows the typed text at once, then the value
     * divided by mul and rounded is placed in slot 2 of the row's single write frame. For example,
     * with mul 1, typing 17 sends 17.
     */
    private void setInputValue(int pos, String title, String tip, float mul, int decimalNum) {
        CircleDialogUtils.showSPHInputValueDialog(this, title, tip, "", decimalNum, intput -> {
            if (TextUtils.isEmpty(intput)) {
                toast(R.string.all_blank);
                return;
            }
            double maxValue;
            try {
                maxValue = Double.parseDouble(intput);
            } catch (NumberFormatException e) {
                toast(getString(R.string.m363设置失败));
                return;
            }

            if (maxValue < 1) {
                toast(R.string.m620超出设置范围);
                return;
            }

            if (maxValue > 254) {
                toast(R.string.m620超出设置范围);
                return;
            }
            String setVlue = intput + "";

            usParamsetAdapter.getData().get(pos).setValueStr(setVlue);
            usParamsetAdapter.getData().get(pos).setValue(String.valueOf(maxValue));
            usParamsetAdapter.notifyDataSetChanged();
            //设置
            List<ALLSettingBean> list = usParamsetAdapter.getData();
            if (list.size() > pos) {
                ALLSettingBean bean = list.get(pos);
                type = 1;
                int[] funSet = bean.getFunSet();
                int value = getWriteValueReal(Double.parseDouble(intput), mul);
                funSet[2] = value;
                manager.sendMsg(funSet);
            }
        });
    }

    /**
     * Turns a display value into a raw register value by dividing by mul and rounding to the
     * nearest integer. For example, 12.34 with mul 0.1 gives 123.4, which rounds to 123. If
     * Arith.div throws, the value is truncated without any scaling.
     */
    public int getWriteValueReal(double setValue, float mul) {
        try {
            double div = Arith.div(setValue, mul);
            long round = Math.round(div);
            return (int) round;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) setValue;
    }

    /**
     * 解析读取到的数据
     */
    private void parseMax(byte[] data) {
        data = RegisterParseUtil.removePro17(data);
        // The reply is matched to a row only through currentPos, the index the last getData set,
        // so replies must arrive in request order.
        String uuid = usParamsetAdapter.getItem(currentPos).getUuid();
        switch (uuid) {
            case "com_address":
                LogUtil.i("解析通信地址");
                int address = MaxWifiParseUtil.obtainValueOne(data);
                parserAddress(address, currentPos);
                break;
            case "modbus_version":
                LogUtil.i("modbus版本:");
                parser(data, currentPos);
                break;
            case "factor_reset":
                LogUtil.i("恢复出厂设置:");
                int reset = MaxWifiParseUtil.obtainValueOne(data);
                ALLSettingBean factor_reset = usParamsetAdapter.getData().get(currentPos);
                String valueStr = String.valueOf(reset);
                // Values 0 and 1 show as the no/yes strings from select; any other value shows as
                // its number, for example 2 shows "2".
                if (select.length > reset) {
                    valueStr = select[reset];
                }
                factor_reset.setValue(valueStr);
                factor_reset.setValueStr(valueStr);
                break;
            case "restart":
                int restart = MaxWifiParseUtil.obtainValueOne(data);
                ALLSettingBean restart_set = usParamsetAdapter.getData().get(currentPos);
                String valueStr1 = String.valueOf(restart);
                if (select.length > restart) {
                    valueStr1 = select[restart];
                }
                restart_set.setValue(valueStr1);
                restart_set.setValueStr(valueStr1);
                break;
            case "clear_historical":
                LogUtil.i("清除历史数据:");
                int history = MaxWifiParseUtil.obtainValueOne(data);
                ALLSettingBean history_set = usParamsetAdapter.getData().get(currentPos);
                String valueStr2 = String.valueOf(history);
                if (select.length > history) {
                    valueStr2 = select[history];
                }
                history_set.setValue(valueStr2);
                history_set.setValueStr(valueStr2);
                break;
            case "total_generation_edit":
                LogUtil.i("修改总发电量:");
                // Adds the values obtainRegistValueHOrL gives for payload bytes 0-1 and 2-3, then
                // scales the sum by the row's mul for display.
                int totalEnergy = MaxWifiParseUtil.obtainRegistValueHOrL(1, data[0], data[1])
                        + MaxWifiParseUtil.obtainRegistValueHOrL(0, data[2], data[3]);
                ALLSettingBean history_set1 = usParamsetAdapter.getData().get(currentPos);
                history_set1.setValueStr(getReadValueReal(totalEnergy, history_set1.getMul(), ""));
                break;
        }

        // One refresh covers every case above, including a uuid that matched none.
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Casts mul to int before multiplying the raw address and then appends the unit; for example,
     * mul 1 and raw 3 show "3" followed by the unit. The row is updated only when the list has
     * more than three rows.
     */
    public void parserAddress(int value, int currentPos) {
        List<ALLSettingBean> list = usParamsetAdapter.getData();
        if (list.size() > 3) {
            ALLSettingBean bean = list.get(currentPos);
            int mul = (int) bean.getMul();
            value = value * mul;
            String valueStr = value + bean.getUnit();
            usParamsetAdapter.getData().get(currentPos).setValueStr(valueStr);
        }
    }

    private void parser(byte[] data, int currentPos) {
        int value = MaxWifiParseUtil.obtainValueOne(data);

        ALLSettingBean bean = usParamsetAdapter.getData().get(currentPos);

        String valueStr = getReadValueReal(value, bean.getMul(), "");
        bean.setValueStr(valueStr);
    }

    /**
     * An integral mul is multiplied in int arithmetic, for example raw 250 with mul 1 gives "250".
     * Any other mul, such as 0.1, goes through Arith.mul with 2 as its last argument.
     */
    public String getReadValueReal(int discharge_low, float mul, String unit) {
        String value = "";
        int mulInt = (int) mul;
        boolean isInt = mulInt == mul;
        if (isInt) {
            value = (discharge_low * mulInt) + unit;
        } else {
            value = Arith.mul(discharge_low, mul, 2) + unit;
        }
        return value;
    }


    /**
     * Switches to read mode and sends the row's read frame. An unknown key gives index -1, so
     * nothing is sent and no reply follows.
     */
    private void getData(String key) {
        type = 0;
        currentPos = uuidIndex(key);
        List<ALLSettingBean> list = usParamsetAdapter.getData();
        if (list.size() > currentPos && currentPos >= 0) {
            int[] funs = list.get(currentPos).getFuns();
            manager.sendMsg(funs);
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The right-hand action reruns the whole read chain from com_address.
        if (item.getItemId() == R.id.right_action) {
            getData("com_address");
        }
        return true;
    }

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
        // Every pause closes the socket and marks that onResume must reconnect.
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the first row whose uuid equals tag, or -1 if none does; duplicate uuids resolve to
     * the first.
     */
    private int uuidIndex(String tag) {
        return allkeys.indexOf(tag);
    }
}
