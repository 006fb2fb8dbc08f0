/*
 * Reads and writes a fixed list of basic device settings over a local socket and shows them in a
 * list. Once the socket connects, a read chain sends each row's read frame in turn, and each reply
 * is parsed into its row by parseMax before the next read goes out, ending after row 6. Tapping a
 * row opens a picker or input dialog that updates the row and sends a write frame. The shared type
 * flag tells the receive callback whether a reply belongs to the read chain (0) or to a write (1).
 * Pausing drops the socket, and resuming after a pause reconnects.
 */
package com.welbedex.shinetools.module.localbox.wit.config;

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
import java.util.Collections;
import java.util.List;

public class WITBasicSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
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
     * Passed to TLXModeSetActivity as its "title" extra when row 3 is tapped; assigned in
     * initData.
     */
    String rightTitle;
    private MenuItem item;
    private DeviceSettingAdapter usParamsetAdapter;
    /**
     * A new instance is built on every connetSocket call, and connectHandler is attached to each
     * new one.
     */
    private SocketManager manager;
    /**
     * Index of the row whose read reply is awaited; parseMax uses it to pick the row and the
     * receive callback uses it to pick the next read.
     */
    private int currentPos = 0;
    /**
     * 0 while the read chain runs and 1 once a write is sent; only getData sets it back to 0, so
     * every reply counts as a write reply until the next read starts.
     */
    private int type = 0;
    /**
     * Set in onPause so onResume knows the socket was dropped; it is false on first start, when
     * initData makes the connection instead.
     */
    private boolean toOhterSetting = false;
    /**
     * Frames of a multi-frame write, sent one per confirmed reply, with nowIndex marking the frame
     * last sent; it stays empty for single-frame writes.
     */
    private final List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;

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
        item.setTitle(getString(R.string.android_key816));
        toolbar.setOnMenuItemClickListener(this);
        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int dimension = (int) (getResources().getDimension(R.dimen.dp_1));
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), dimension, dimension);
        rvSystem.addItemDecoration(gridDivider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
        // A non-empty "title" extra replaces the default title set above.
        String stringExtra = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(stringExtra)){
            tvTitle.setText(stringExtra);
        }
    }

    @Override
    protected void initData() {
        rightTitle  = getString(R.string.m374设置Model);
        // Rows must be in the adapter before the socket connects, because the read chain and
        // parseMax index them by position.
        List<ALLSettingBean> settingList = WITConfigControl.getSettingList(WITConfigControl.WitSettingEnum.WIT_BASIC_SETTING, this);
        usParamsetAdapter.replaceData(settingList);
        connetSocket();
    }

    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // Connects 100 ms later through a Handler on the current thread, after onConect has
        // attached connectHandler.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    /**
     * Starts or continues the read chain at position: it resets type to 0 so the reply is parsed
     * as a read and sends that row's read frame. A position past the end of the list sends
     * nothing, and the chain stops there.
     */
    private void getData(int position) {
        type = 0;
        currentPos = position;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > position) {
            ALLSettingBean settingBean = data.get(position);
            int[] funs = settingBean.getFuns();
            manager.sendMsg(funs);
        }
    }

    /**
     * Socket callbacks; every received frame goes through receveByteMessage, which routes it by
     * type.
     */
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Each successful connect restarts the read chain from row 0, so the list is reread
            // after every reconnect.
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(WITBasicSettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action calls connetSocket, which builds a fresh SocketManager.
            MyControl.showTcpDisConnect(WITBasicSettingActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
        }

        @Override
        public void sendMessage(String msg) {
            LogUtil.i("发送的消息:" + msg);
        }

        @Override
        public void receiveMessage(String message) {
            LogUtil.i("接收的消息:" + message);
        }

        @Override
        public void receveByteMessage(byte[] bytes) {
            // Read reply: a frame that fails checkModbus leaves its row unchanged, but the chain
            // still moves on, so one bad reply does not stall the later reads.
            if (type == 0) {
                if (ModbusUtil.checkModbus(bytes)) {
                    parseMax(bytes);
                }
                // Advances to currentPos + 1 up to row 6; after row 6's reply Mydialog is
                // dismissed and no further read is sent. Row 3 is read too, but parseMax has no
                // case for it.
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
                    case 4:
                        getData(5);
                        break;
                    case 5:
                        getData(6);
                        break;
                    case 6:
                        Mydialog.Dismiss();
                        break;
                }
            } else {
                // Write reply: if frames remain in nowSetItem the next one is sent, otherwise the
                // write is finished. For a single-frame write the list is empty, so 0 < -1 is
                // false and the success toast shows at once. With two frames, nowIndex 0 < 1 sends
                // frame 1, then 1 < 1 ends the write.
                if (MaxUtil.checkReceiverFull(bytes)) {
                    if (nowIndex < nowSetItem.size() - 1) {
                        ++nowIndex;
                        int[] funs2 = nowSetItem.get(nowIndex);
                        manager.sendMsg(funs2);
                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                    }
                } else {
                    // A reply that fails checkReceiverFull ends the write with the failure toast,
                    // while the row keeps the value already shown.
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
     * Strips the reply with removePro17, reads one value and writes it into the row at currentPos,
     * then refreshes the list; currentPos must still match the row whose frame was sent.
     */
    private void parseMax(byte[] reby) {
        byte[] bytes1 = RegisterParseUtil.removePro17(reby);
        switch (currentPos) {
            case 0:
                int comrate = MaxWifiParseUtil.obtainValueOne(bytes1);
                LogUtil.i("通信波特率:" + comrate);
                ALLSettingBean bean0 = usParamsetAdapter.getData().get(0);
                String[] items = bean0.getItems();
                // Four codes are known: 0x00 and 0x10 show items[0], and 0x04 and 0x14 show
                // items[1]. Any other code shows as its decimal number, so 0x10 shows items[0] and
                // 0x08 shows "8".
                boolean i485 = comrate == 0x04;
                boolean i9600 = comrate == 0x00;
                boolean i115200 = comrate == 0x10;
                boolean i1152000 = comrate == 0x14;
                if (i485 | i9600 | i115200 | i1152000) {
                    boolean is115200 = i115200 | i9600;
                    if (is115200) {
                        String s = items[0];
                        bean0.setValue(String.valueOf(s));
                        bean0.setValueStr(String.valueOf(s));
                    } else {
                        String s = items[1];
                        bean0.setValue(String.valueOf(s));
                        bean0.setValueStr(String.valueOf(s));
                    }
                } else {
                    bean0.setValue(String.valueOf(comrate));
                    bean0.setValueStr(String.valueOf(comrate));
                }
                break;
            case 1:
                int aNo = MaxWifiParseUtil.obtainValueOne(bytes1);
                ALLSettingBean bean01 = usParamsetAdapter.getData().get(1);
                // Zero shows as "0"; any other value is scaled by the row's mul and prefixed with
                // "V", so 123 with mul 1.0 gives "V123".
                if (aNo==0){
                    bean01.setValueStr("0");
                }else {
                    bean01.setValueStr("V" + getReadValueReal(aNo, bean01.getMul(), ""));
                }
                break;
            case 2:
                int anInt = MaxWifiParseUtil.obtainValueOne(bytes1);
                parserAddress(anInt);
                break;
            // For rows 4 and 5, a value inside the items array picks that entry, and any other
            // value shows as the number itself. With two items, 1 picks items[1] and 3 shows "3".
            case 4:
                int aal = MaxWifiParseUtil.obtainValueOne(bytes1);
                ALLSettingBean bean5 = usParamsetAdapter.getData().get(currentPos);
                String s1 = String.valueOf(aal);
                if (bean5.getItems().length > aal) {
                    s1 = bean5.getItems()[aal];
                }
                bean5.setValue(s1);
                bean5.setValueStr(s1);
                break;
            case 5:
                int aaa = MaxWifiParseUtil.obtainValueOne(bytes1);
                ALLSettingBean bean4 = usParamsetAdapter.getData().get(currentPos);
                String s = String.valueOf(aaa);
                if (bean4.getItems().length > aaa) {
                    s = bean4.getItems()[aaa];
                }
                bean4.setValue(s);
                bean4.setValueStr(s);
                break;
            case 6:
                int aa2 = MaxWifiParseUtil.obtainValueOne(bytes1);
                ALLSettingBean bean6 = usParamsetAdapter.getData().get(currentPos);
                String s2 = String.valueOf(aa2);
                // 0xA0 and 0xAA map to items[0] and items[1], the same codes setRebootSelectItem
                // writes; any other value shows as its number.
                if (aa2 == 0xA0) {
                    s2 = bean6.getItems()[0];
                } else if (aa2 == 0xAA) {
                    s2 = bean6.getItems()[1];
                }
                bean6.setValue(s2);
                bean6.setValueStr(s2);
                break;
        }
        // One refresh covers every case, including position 3, which changes nothing.
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the value multiplied by the integer part of row 2's mul, with the row's unit appended,
     * so 5 with mul 1.0 and unit "" gives "5". It runs only when the list holds more than three
     * rows.
     */
    public void parserAddress(int intValue) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > 3) {
            ALLSettingBean allSettingBean3 = data.get(2);
            String s = intValue * ((int) (allSettingBean3.getMul())) + allSettingBean3.getUnit();
            usParamsetAdapter.getData().get(2).setValueStr(s);
        }
    }

    private void parser(byte[] bytes1, int currentValue) {
        int rValue = MaxWifiParseUtil.obtainValueOne(bytes1);
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(currentValue);
        String s = getReadValueReal(rValue, allSettingBean.getMul(), "");
        allSettingBean.setValueStr(s);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells onResume to reconnect; this also covers coming back from TLXModeSetActivity.
        toOhterSetting = true;
        manager.disConnectSocket();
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
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is fetched without a bounds check, so position must lie within the list.
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String title = allSettingBean.getTitle();
        String hint = allSettingBean.getHint();
        float mul = allSettingBean.getMul();
        // Row 1 has no editor. Row 3 drops the socket and opens TLXModeSetActivity, and
        // onPause/onResume reconnect when the user comes back. Each of the other rows opens a
        // dialog that writes one frame.
        switch (position) {
            case 0:
                setComRate();
                break;
            case 1:
                break;
            case 2:
                setInputValue(position, title, hint, mul);
                break;
            case 3:
                manager.disConnectSocket();
                Intent intent = new Intent(mContext, TLXModeSetActivity.class);
                intent.putExtra("title",rightTitle);
                ActivityUtils.startActivity(this, intent, false);
                break;
            case 4:
            case 5:
                setSelectItem(position, title);
                break;
            case 6:
                setRebootSelectItem(position, title);
                break;
        }
    }

    @Override
    public void oncheck(boolean isCheck, int position) {
    }

    /**
     * Offers row 0's items. A pick shows the choice before the device confirms it, switches type
     * to 1, and sends row 0's write frame with the chosen code at index 2.
     */
    private void setComRate() {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > 0) {
            ALLSettingBean allSettingBean = data.get(0);
            String[] items = allSettingBean.getItems();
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
                        int[] funSet = allSettingBean.getFunSet();
                        // Writes 0x00 for the first item and 0x04 otherwise, the codes parseMax
                        // reads back as items[0] and items[1].
                        funSet[2] = position == 0 ? 0x00 : 0x04;
                        manager.sendMsg(funSet);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Used for rows 4 and 5: the picked index itself is written as the value, the same index
     * parseMax uses to look up items on read, so picking the second entry writes 1.
     */
    private void setSelectItem(int pos, String title) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > pos) {
            ALLSettingBean allSettingBean = data.get(pos);
            String[] items = allSettingBean.getItems();
            List<String> strings = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(title)
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setItems(strings, (parent, view, position, id) -> {
                        usParamsetAdapter.getData().get(pos).setValueStr(strings.get(position));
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

    /**
     * Same flow as setSelectItem, but it writes a fixed code for each entry instead of the index.
     */
    private void setRebootSelectItem(int pos, String title) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > pos) {
            ALLSettingBean allSettingBean = data.get(pos);
            String[] items = allSettingBean.getItems();
            List<String> strings = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(title)
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setItems(strings, (parent, view, position, id) -> {
                        usParamsetAdapter.getData().get(pos).setValueStr(strings.get(position));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;
                        int[] funSet = allSettingBean.getFunSet();
                        // Writes 0xA0 for the first item and 0xAA otherwise, matching the read side.
                        funSet[2] = position == 0 ? 0xA0 : 0xAA;
                        manager.sendMsg(funSet);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }

    private void setEnergyTotal(int pos, String hintTitle, String hintStr, float mul) {
        CircleDialogUtils.showInputValueDialog(this, hintTitle, hintStr, "", (inputText) -> {
            if (TextUtils.isEmpty(inputText)) {
                toast(R.string.all_blank);
            } else {
                List<ALLSettingBean> data = usParamsetAdapter.getData();
                if (data.size() > pos) {
                    ALLSettingBean allSettingBean = data.get(pos);
                    type = 1;
                    int[][] doubleFunset = allSettingBean.getDoubleFunset();
                    try {
                        double v = Double.parseDouble(inputText);
                        int realv = getWriteValueReal(v, mul);
                        int highByte = 0;
                        int lowByte = 0;
                        if (realv > 0xFFFF) {
                            highByte = realv >>> 16;
                            lowByte = realv & 0xFFFF;
                        } else {
                            lowByte = realv;
                        }
                        doubleFunset[0][2] = highByte;
                        doubleFunset[1][2] = lowByte;
                        v = Double.parseDouble(inputText);
                        String s = inputText + "";
                        usParamsetAdapter.getData().get(pos).setValueStr(s);
                        usParamsetAdapter.getData().get(pos).setValue(String.valueOf(v));
                        usParamsetAdapter.notifyDataSetChanged();
                        nowSetItem.clear();
                        Collections.addAll(nowSetItem, doubleFunset);
                        nowIndex = 0;
                        int[] ints = doubleFunset[0];
                        manager.sendMsg(ints);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        toast(getString(R.string.m363设置失败));
                    }
                }

            }
        });
    }

    /**
     * Parses the typed text and toasts on a parse failure. It rejects row 2 values outside 1 to
     * 254, shows the text in the row, then writes the value converted by getWriteValueReal into
     * index 2 of the row's write frame.
     */
    private void setInputValue(int pos, String hintTitle, String hintStr, float mul) {
        CircleDialogUtils.showInputValueDialog(this, hintTitle, hintStr, "", (inputText) -> {
            double v;
            try {
                v = Double.parseDouble(inputText);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                toast(getString(R.string.m363设置失败));
                return;
            }
            // Only row 2 is range-checked: 0 and 255 are rejected, while 1 and 254 are accepted.
            if (pos == 2) {
                if (v < 0x01 || v > 0xFE) {// 1~254
                    toast(R.string.m620超出设置范围);
                    return;
                }
            }
            String s = inputText + "";
            // The row shows the new value before the device answers; if the write fails it is only
            // toasted, and the row is updated again on the next read.
            usParamsetAdapter.getData().get(pos).setValueStr(s);
            usParamsetAdapter.getData().get(pos).setValue(String.valueOf(v));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > pos) {
                ALLSettingBean allSettingBean = data.get(pos);
                type = 1;
                int[] funSet = allSettingBean.getFunSet();
                funSet[2] = getWriteValueReal(Double.parseDouble(inputText), mul);
                manager.sendMsg(funSet);
            }
        });
    }

    /**
     * Scales a raw register value by divide and appends unit. An integral divide uses int
     * multiplication, so 123 with 10.0 gives "1230"; a fractional one goes through Arith.mul with
     * 2 as its last argument.
     */
    public String getReadValueReal(int RV, float divide, String unit) {
        boolean equals = (int) divide == divide;
        if (equals) {
            return RV * ((int) divide) + unit;
        } else {
            return Arith.mul(RV, divide, 2) + unit;
        }
    }

    /**
     * Converts a typed value back to a raw register value by rounding Arith.div(inputValue, mul)
     * to a long and casting it to int. If Arith.div throws, the input is truncated to int instead.
     */
    public int getWriteValueReal(double inputValue, float mul) {
        long round = 0;
        try {
            round = Math.round(Arith.div(inputValue, mul));
        } catch (Exception e) {
            e.printStackTrace();
            return (int) inputValue;
        }
        return (int) round;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.right_action) {
            // The toolbar action reruns the read chain from row 0, which also sets type back to 0.
            getData(0);
        }
        return true;
    }
}
