/*
 * Reads and writes a list of device settings over a socket connection, shown as rows in a
 * RecyclerView. After connecting, the code reads one row at a time: getData sends a row's read
 * frame, parseMax stores the reply in the row at currentPos, and the socket handler then requests
 * the next row. The fields enable and mutEnable decide which rows refreshUI shows and how long
 * that read chain runs. Switches, input dialogs and choice dialogs set type to 1 and send a write
 * frame whose third element holds the new value. A reply to a write starts a fresh read, and the
 * socket is closed in onPause and reopened in onResume.
 */
package com.welbedex.shinetools.module.localbox.wit.config;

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
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WITQuickSettingSecondActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
    private DeviceSettingAdapter usParamsetAdapter;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    String rightTitle;

    /**
     * The value must be set before each read is sent, because parseMax and the read chain in
     * receveByteMessage both switch on it; getData sets it.
     */
    private int currentPos = 0;//用于判断那个是那个项
    /**
     * receveByteMessage checks this to decide whether a reply is parsed as a read or checked as a
     * write acknowledgement.
     */
    private int type = 0;//0读取，1发送设置
    /**
     * Set in onPause, so onResume reconnects only after a real pause and not on the first start.
     */
    private boolean toOhterSetting = false;
    private SocketManager manager;

    /**
     * Queue of write frames sent in order; nowIndex points at the frame last sent and advances on
     * each full reply, and both are reset after the last frame.
     */
    private final List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;

    @BindView(R.id.rv_system)
    RecyclerView rvSystem;
    /**
     * Full set of rows from WITConfigControl; refreshUI picks entries 0 to 6 by index, so the list
     * must hold at least seven.
     */
    private List<ALLSettingBean> settingList;
    private MenuItem item;
    /**
     * Both flags change which rows are displayed, so a row number means a different setting
     * depending on their values.
     */
    private boolean enable = false;
    private boolean mutEnable = false;
    /**
     * Labels for the mode values 0 and 1, read into row 1 while enable is false; any other value
     * is shown as the raw number.
     */
    private String[] modeString;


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

        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);

        // One dp converted to pixels and passed as both size arguments of the divider.
        int size25 = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider divider = new GridDivider(ContextCompat.getColor(this, R.color.white), size25, size25);
        rvSystem.addItemDecoration(divider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

        // A non-empty "title" extra replaces the default title set above.
        String stringExtra = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(stringExtra)) {
            tvTitle.setText(stringExtra);
        }
    }

    @Override
    protected void initData() {
        rightTitle = getString(R.string.m370读取);
        modeString = new String[]{getString(R.string.android_key10008), getString(R.string.android_single_limitation)};
        settingList = WITConfigControl.getSettingList(WITConfigControl.WitSettingEnum.WIT_ANTI_BACK_FLOW, this);
        // Builds the first list (rows 0, 4 and 5 of settingList, since both flags start false)
        // before connecting, so getData(0) finds row 0.
        refreshUI(enable, mutEnable, false);
        connetSocket();
    }

    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // Connects after 100 ms on the main looper; connectSuccess then starts the read chain at
        // row 0.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }


    /**
     * Row positions are positions in the displayed list, so each case depends on enable. With
     * enable true, rows 1 and 2 are numbers parsed by parser. With enable false, row 1 is the mode
     * and row 2 is settingList entry 5, the switch that sets mutEnable. That same entry sits at
     * row 4 when enable is true, which is why case 4 also sets mutEnable.
     */
    private void parseMax(byte[] result) {
        byte[] resultByte = RegisterParseUtil.removePro17(result);//切掉RTU 协议头
        switch (currentPos) {
            case 0: {
                int value = MaxWifiParseUtil.obtainValueOne(resultByte);
                ALLSettingBean maxSetBeanEnable = usParamsetAdapter.getData().get(0);
                maxSetBeanEnable.setValue(String.valueOf(value));
                maxSetBeanEnable.setValueStr(String.valueOf(value));
                // refreshUI replaces the list here, so the reads that follow land in the rows of
                // the new layout.
                enable = value == 1;
                refreshUI(enable, mutEnable, false);
            }
            break;
            case 1: {
                if (enable) {
                    parser(resultByte, currentPos);
                } else {
                    int value = MaxWifiParseUtil.obtainValueOne(resultByte);
                    String valueStr = String.valueOf(value);
                    // Guards the lookup so a value with no label keeps its numeric text.
                    if (modeString.length > value) {
                        valueStr = modeString[value];
                    }
                    ALLSettingBean maxSetBeanMode = usParamsetAdapter.getData().get(currentPos);
                    maxSetBeanMode.setValueStr(valueStr);
                }
            }
            break;
            case 2: {
                if (enable) {
                    parser(resultByte, currentPos);
                } else {
                    int value = MaxWifiParseUtil.obtainValueOne(resultByte);
                    mutEnable = value == 1;
                    refreshUI(enable, mutEnable, false);
                    ALLSettingBean maxSetBean = usParamsetAdapter.getData().get(2);
                    maxSetBean.setValue(String.valueOf(value));
                }
            }
            break;
            case 3: {
                int value = MaxWifiParseUtil.obtainValueOne(resultByte);
                ALLSettingBean maxSetBean = usParamsetAdapter.getData().get(3);
                maxSetBean.setValue(String.valueOf(value));
            }
            break;
            case 4: {
                int value = MaxWifiParseUtil.obtainValueOne(resultByte);
                if (value == 1) {
                    mutEnable = true;
                } else {
                    mutEnable = false;
                }
                refreshUI(enable, mutEnable, false);
                ALLSettingBean maxSetBean = usParamsetAdapter.getData().get(4);
                maxSetBean.setValue(String.valueOf(value));
            }
            break;
            case 5: {
                int value = MaxWifiParseUtil.obtainValueOne(resultByte);
                ALLSettingBean maxSetBean = usParamsetAdapter.getData().get(5);
                maxSetBean.setValue(String.valueOf(value));
            }
            break;
        }
        // A single notify after any case, because most cases only change fields of a row.
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Multiplies the raw value by mul truncated to an int and appends the row's unit; for example
     * 12 with mul 10 gives "120" plus the unit. A fractional mul such as 0.5 truncates to 0, and a
     * pos past the end of the list is ignored.
     */
    public void parserAddress(int value, int pos) {
        List<ALLSettingBean> list = usParamsetAdapter.getData();
        if (list.size() > pos) {
            ALLSettingBean bean = list.get(pos);
            float mul = bean.getMul();
            int value1 = (int) mul;
            String valueStr = value * value1 + bean.getUnit();
            ALLSettingBean maxSetBean = usParamsetAdapter.getData().get(pos);
            maxSetBean.setValueStr(valueStr);
        }
    }

    /**
     * When enable is true, row 1 holds a signed 16-bit value, so a raw 65526 becomes -10 before
     * scaling; the unit is left empty.
     */
    private void parser(byte[] resultByte, int pos) {
        int value = MaxWifiParseUtil.obtainValueOne(resultByte);
        int valueInt = value;
        if (enable && pos == 1) {
            valueInt = getNegativeNum(value);
        }
        ALLSettingBean maxSetBean = usParamsetAdapter.getData().get(pos);
        String valueStr = getReadValueReal(valueInt, maxSetBean.getMul(), "");
        maxSetBean.setValueStr(valueStr);
    }

    /**
     * A whole-number mul gives an exact integer product, for example 3 with mul 1 gives "3". Any
     * other mul is passed to Arith.mul with 2 as the last argument.
     */
    public String getReadValueReal(int value, float mul, String unit) {
        String valueStr = "";
        int value1 = (int) mul;
        if (value1 == mul) {
            valueStr = value * value1 + unit;
        } else {
            valueStr = Arith.mul(value, mul, 2) + unit;
        }
        return valueStr;
    }


    /**
     * If pos is past the end of the list, nothing is sent, so no reply comes back to continue the
     * read chain.
     */
    private void getData(int pos) {
        type = 0;
        currentPos = pos;
        List<ALLSettingBean> list = usParamsetAdapter.getData();
        if (list.size() > pos) {
            ALLSettingBean maxSetBean = list.get(pos);
            int[] read = maxSetBean.getFuns();
            manager.sendMsg(read);
        }
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            getData(0);
        }

        @Override
        public void connectFail() {
            // Closes the socket before MyControl shows its prompt.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(WITQuickSettingSecondActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry callback builds a new SocketManager through connetSocket.
            MyControl.showTcpDisConnect(WITQuickSettingSecondActivity.this, getString(R.string.disconnet_retry), () -> {
                connetSocket();
            });
        }

        @Override
        public void socketClose() {

        }

        @Override
        public void sendMessage(String hexMsg) {
            LogUtil.i("发送的消息:" + hexMsg);
        }

        @Override
        public void receiveMessage(String hexMsg) {
            LogUtil.i("接收的消息:" + hexMsg);
        }

        @Override
        public void receveByteMessage(byte[] bytes) {
            // A reply that fails checkModbus is not parsed but still moves the chain on, so a bad
            // reply skips only its own row. The chain checks enable after parseMax, so a change
            // read at row 0 takes effect at once.
            if (type == 0) {
                if (ModbusUtil.checkModbus(bytes)) {
                    parseMax(bytes);
                }
                //按当前显示的项依次读取
                if (enable) {
                    // With enable true there are five or six rows. When mutEnable is false the
                    // list has five rows, so getData(5) sends nothing and the chain ends at row 4.
                    switch (currentPos) {
                        case 0:
                            getData(1);
                            break;
                        case 1:
                            getData(2);
                            break;
                        case 2:
                            getData(3);
                            break;
                        case 3:
                            getData(4);
                            break;
                        case 4: {
                            getData(5);
                            if (!mutEnable)
                                Mydialog.Dismiss();
                        }
                        break;
                        case 5: {
                            Mydialog.Dismiss();
                        }
                        break;
                    }

                } else {
                    // With enable false there are three or four rows; getData(3) sends nothing
                    // when mutEnable is false.
                    switch (currentPos) {
                        case 0:
                            getData(1);
                            break;
                        case 1:
                            getData(2);
                            break;
                        case 2:
                            getData(3);
                            if (!mutEnable)
                                Mydialog.Dismiss();
                            break;
                        case 3:
                            Mydialog.Dismiss();
                            break;
                    }
                }
            } else {
                // With an empty queue, nowIndex 0 < -1 is false, so a single write goes straight
                // to the finish branch.
                if (MaxUtil.checkReceiverFull(bytes)) {
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                        // Rebuilds the rows using the flags changed by oncheck, then reads again
                        // from row 1 after 500 ms; getData sets type back to 0.
                        refreshUI(enable, mutEnable, true);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getData(1);
                            }
                        }, 500);
                    }
                } else {
                    // After a reply that is not full, the code reads again from row 0 so the rows
                    // show the device's values again.
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getData(0);
                        }
                    }, 500);
                }
            }
        }
    };

    /**
     * With enable true it shows settingList entries 0 to 3, otherwise entries 0 and 4. Entry 5
     * always follows, and entry 6 only when mutEnable is true. It uses its parameters rather than
     * the fields, and refresh adds an explicit notify.
     */
    private void refreshUI(boolean enable, boolean mutEnable, boolean refresh) {
        List<ALLSettingBean> newList = new ArrayList<>();
        if (enable) {
            newList.add(settingList.get(0));
            newList.add(settingList.get(1));
            newList.add(settingList.get(2));
            newList.add(settingList.get(3));
        } else {
            newList.add(settingList.get(0));
            newList.add(settingList.get(4));
        }

        if (mutEnable) {
            newList.add(settingList.get(5));
            newList.add(settingList.get(6));
        } else {
            newList.add(settingList.get(5));
        }
        usParamsetAdapter.replaceData(newList);
        if (refresh)
            usParamsetAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int i = menuItem.getItemId();
        // The right menu item starts the full read chain again from row 0.
        if (i == R.id.right_action) {
            getData(0);
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean maxSetBean = ((ALLSettingBean) usParamsetAdapter.getData().get(position));
        String title = maxSetBean.getTitle();
        String content = maxSetBean.getHint();
        float mul = maxSetBean.getMul();
        if (enable) {
            switch (position) {
                case 1: {
                    int inputType = 10;
                    setInputValue(position, title, content, mul, inputType);
                }
                break;
                case 2: {
                    int inputType = 10;
                    setInputValue(position, title, content, mul, inputType);
                }
                break;
                default:
                    break;
            }
        } else {
            switch (position) {
                case 1:
                    setSelectItem(position);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * The value is range-checked per row (-100 to 100 for row 1, 0 to 100 for row 2), shown as
     * typed, then scaled to a raw value and written.
     */
    private void setInputValue(int pos, String title, String content, float mul, int inputType) {
        CircleDialogUtils.showSPHInputValueDialog(this, title, content, "", inputType, value -> {
            double aDouble = Double.parseDouble(value);

            if (pos == 1 && (aDouble < -100 | aDouble > 100)) {
                toast(R.string.m620超出设置范围);
                return;
            }

            if (pos == 2 && (aDouble < 0 | aDouble > 100)) {
                toast(R.string.m620超出设置范围);
                return;
            }

            String valueStr = value + "";
            ((ALLSettingBean) (usParamsetAdapter.getData().get(pos))).setValueStr(valueStr);

            ((ALLSettingBean) (usParamsetAdapter.getData().get(pos))).setValue(String.valueOf(aDouble));

            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> item = usParamsetAdapter.getData();
            if (item.size() > pos) {
                ALLSettingBean highModeBean = item.get(pos);
                type = 1;
                int[] funSet = highModeBean.getFunSet();
                int writeValueReal = getWriteValueReal(Double.parseDouble(value), mul);
                // Negative raw values are sent as unsigned 16-bit numbers; -5 with mul 1 becomes
                // 65531. The write changes the row's own funSet array in place.
                funSet[2] = writeValueReal < 0 ? writeValueReal + 65536 : writeValueReal;
                manager.sendMsg(funSet);
            }
        });
    }

    /**
     * The index of the chosen item is sent as the raw value, so the item order must match the
     * device's value codes.
     */
    private void setSelectItem(int pos) {
        List<ALLSettingBean> item = usParamsetAdapter.getData();
        if (item.size() > pos) {
            ALLSettingBean addressBean = item.get(pos);
            String[] items = addressBean.getItems();
            List<String> items1 = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder().setTitle(getString(R.string.android_key499))
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setItems(items1, (parent, view, posi, id) -> {
                        ((ALLSettingBean) (usParamsetAdapter.getData().get(pos))).setValueStr(items1.get(posi));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;
                        int[] funSet = addressBean.getFunSet();
                        funSet[2] = posi;
                        manager.sendMsg(funSet);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }


    /**
     * Stores the switch state and sends it as 1 or 0. The layout is rebuilt only after the write
     * reply arrives, in receveByteMessage.
     */
    @Override
    public void oncheck(boolean isChecked, int pos) {
        ALLSettingBean maxSetBean = usParamsetAdapter.getData().get(pos);
        usParamsetAdapter.getData().get(pos).setValue(String.valueOf(isChecked ? 1 : 0));
        type = 1;
        if (pos == 0) {
            enable = isChecked;
        } else {
            if (!enable && pos == 2) {
                mutEnable = isChecked;
            }
        }
        int[] funSet = maxSetBean.getFunSet();
        funSet[2] = isChecked ? 1 : 0;
        manager.sendMsg(funSet);
    }

    //无符号16位值转为有符号值
    public static int getNegativeNum(int data) {
        if (data > 32767) {
            data = data - 65536;
        }
        return data;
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
        toOhterSetting = true;
        // Every pause closes the socket; manager is created in initData, before any pause.
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Divides the displayed value by mul and rounds it, so 12.3 with mul 0.1 gives 123. If an
     * exception is thrown, it returns the value truncated to an int.
     */
    public int getWriteValueReal(double realValue, float mul) {
        try {
            return (int)Math.round(Arith.div(realValue, mul));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) realValue;
    }

}
