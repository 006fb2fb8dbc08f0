/*
 * Reads and writes a device's anti-backflow settings over a socket, with one request frame for
 * each row on screen. initData loads six setting beans but shows only beans 0, 4 and 5 until row
 * 0's enable flag is read. When that flag is 1, the list becomes beans 0, 1, 2, 3 and 5. The
 * ConnectHandler drives a read chain: each reply is parsed into the row at currentPos, then the
 * next row is requested, ending after position 4 when enabled or position 2 when not. Dialog and
 * switch edits set type to 1 and send a write frame, and an accepted reply restarts reading from
 * row 1.
 */
package com.welbedex.shinetools.module.localbox.sphup;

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

public class SPHUPBackFlowActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.rv_system)
    RecyclerView rvSystem;


    /**
     * Adapter position whose read reply is expected next; getData sets it, and parseMax and
     * receveByteMessage branch on it.
     */
    private int currentPos = 0;
    private MenuItem item;
    private DeviceSettingAdapter usParamsetAdapter;
    /**
     * Decides whether a reply is parsed as a read or checked as a write acknowledgement; getData
     * resets it to 0 and every write path sets it to 1 before sending.
     */
    private int type = 0;//0代表读 1代表写
    private SocketManager manager;
    /**
     * All six beans from SPHUPConfigControl; the adapter shows a subset picked by index, so
     * adapter positions do not match indices in this list.
     */
    private List<ALLSettingBean> settingList;
    private String[] modeString;
    /**
     * Set in onPause so that onResume reconnects only after the screen has been paused, not when
     * it is first shown.
     */
    private boolean toOhterSetting = false;
    /**
     * Frames for a multi-frame write, walked by nowIndex; while it holds at most one frame, an
     * accepted reply goes straight to the finishing branch.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;
    /**
     * Mirrors the device's enable flag from row 0; it decides which rows are shown, which ones
     * open editors and how far the read chain runs.
     */
    private boolean enable = false;
    String rightTitle;

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // The chain starts at row 0 because that row's flag decides which other rows exist.
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHUPBackFlowActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action calls connetSocket, which builds a new SocketManager instead of
            // reusing the disconnected one.
            MyControl.showTcpDisConnect(SPHUPBackFlowActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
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
        public void receveByteMessage(byte[] bytes) {
            if (type == 0) {
                // A reply that fails the check leaves its row unchanged, but the switch below
                // still requests the next row.
                if (ModbusUtil.checkModbus(bytes)) {
                    parseMax(bytes);
                }
                // Enabled shows five rows, so reads go up to position 4; disabled shows three, so
                // reads stop at position 2 and the dialog is dismissed there.
                if (enable) {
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
                            Mydialog.Dismiss();
                            break;
                    }
                } else {
                    switch (currentPos) {
                        case 0:
                            getData(1);
                            break;
                        case 1:
                            getData(2);
                            break;
                        case 2:
                            Mydialog.Dismiss();
                            break;
                    }
                }

            } else {
                if (MaxUtil.checkReceiverFull(bytes)) {
                    // With an empty queue the test is 0 < -1, so the else branch runs on the first
                    // accepted reply.
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                        // Re-reads from row 1 so edited rows show what the device now holds;
                        // because getData resets type to 0, the normal read chain continues from
                        // there.
                        getData(1);
                    }
                } else {
                    // A rejected write only dismisses the dialog and shows an error; nothing is
                    // re-read.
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

        ALLSettingBean max312Bean = usParamsetAdapter.getData().get(position);
        String name = max312Bean.getTitle();
        String itemDec = max312Bean.getHint();
        float mul = max312Bean.getMul();

        if (enable) {
            if (position == 1 || position == 2) {
                setInputValue(position, name, itemDec, mul, 10);
            }
        } else {
            if (position == 1) {
                setSelectItem(position);
            }
        }
    }

    /**
     * Input outside 0 to 100 is rejected before anything is sent. Only row 1 is updated locally,
     * and row 2 shows its new value after the re-read that follows an accepted write.
     */
    private void setInputValue(int index, String name, String itemDec, float mul, int inputType) {
        CircleDialogUtils.showSPHInputValueDialog(SPHUPBackFlowActivity.this, name, itemDec, "", inputType, (input) -> {
            double target = Double.parseDouble(input);
            if (target < 0 || target > 100) {
                toast(R.string.m620超出设置范围);
                return;
            }
            String temValue = input + "";
            if (index == 1) {
                usParamsetAdapter.getData().get(index).setValueStr(temValue);
                usParamsetAdapter.getData().get(index).setValue(String.valueOf(target));
                usParamsetAdapter.notifyDataSetChanged();
            }

            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > index) {
                ALLSettingBean max312Bean = data.get(index);
                type = 1;
                int[] funSet = max312Bean.getFunSet();
                // The third int of the write frame carries the value, scaled by the row's mul
                // through getWriteValueReal.
                funSet[2] = getWriteValueReal(Double.parseDouble(input), mul);
                manager.sendMsg(funSet);
            }
        });
    }

    /**
     * The position of the chosen item in getItems() is the number written, so the first item
     * writes 0; the row text changes before the device answers.
     */
    private void setSelectItem(int index) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > index) {
            ALLSettingBean adBean = data.get(index);
            String[] items = adBean.getItems();
            List<String> temList = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(getString(R.string.android_key499))
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setItems(temList, (view, parent, position, id) -> {
                        usParamsetAdapter.getData().get(index).setValueStr(temList.get(position));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;
                        int[] funSet = adBean.getFunSet();
                        funSet[2] = position;
                        manager.sendMsg(funSet);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * 应该写的实际值
     *
     * @param value 设置框填写的值
     * @param mul   系数
     */
    public int getWriteValueReal(double value, float mul) {
        // Starts as the truncated input so that a failure in Arith.div still writes a number; for
        // example, 12.7 becomes 12.
        int realWriteValue = (int) value;
        try {
            // The quotient is rounded to the nearest whole number before narrowing to int.
            realWriteValue = Long.valueOf(Math.round(Arith.div(value, mul))).intValue();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return realWriteValue;
    }

    @Override
    public void oncheck(boolean isChecked, int pos) {
        // The switch write is sent at once with funSet[2] set to 1 or 0. Toggling position 0 also
        // swaps the visible rows right away, using the same index sets as parseMax case 0, without
        // waiting for the device reply.
        ALLSettingBean item = usParamsetAdapter.getData().get(pos);
        usParamsetAdapter.getData().get(pos).setValue(isChecked ? "1" : "0");
        type = 1;
        int[] funSet = item.getFunSet();
        funSet[2] = isChecked ? 1 : 0;
        manager.sendMsg(funSet);
        if (pos == 0) {
            List<ALLSettingBean> temList;
            if (isChecked) {//启用
                enable = true;
                temList = new ArrayList<>();
                temList.add(settingList.get(0));
                temList.add(settingList.get(1));
                temList.add(settingList.get(2));
                temList.add(settingList.get(3));
                temList.add(settingList.get(5));
            } else {//禁用
                enable = false;
                temList = new ArrayList<>();
                temList.add(settingList.get(0));
                temList.add(settingList.get(4));
                temList.add(settingList.get(5));
            }

            usParamsetAdapter.replaceData(temList);
            usParamsetAdapter.notifyDataSetChanged();

        }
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
        // The adapter starts empty; initData fills it with the rows for the disabled state.
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int dimension = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), dimension, dimension);
        rvSystem.addItemDecoration(gridDivider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
        // A non-empty "title" extra replaces the default title set above.
        String tempTitle = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(tempTitle)) {
            tvTitle.setText(tempTitle);

        }
    }

    @Override
    protected void initData() {
        rightTitle = getString(R.string.m370读取);

        // Indexing up to 5 requires the config list to hold at least six beans; the disabled rows
        // stay on screen until the device reports its flag.
        settingList = SPHUPConfigControl.getSettingList(SPHUPConfigControl.SphupSettingEnum.SPHUP_ANTI_BACK_FLOW, this);
        List<ALLSettingBean> temList = new ArrayList<>();
        temList.add(settingList.get(0));
        temList.add(settingList.get(4));
        temList.add(settingList.get(5));

        usParamsetAdapter.replaceData(temList);
        connetSocket();

    }

    /**
     * Each call makes a new SocketManager and registers the same handler; the connect is posted
     * 100 ms later through a Handler on the calling thread's looper.
     */
    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    /**
     * Strips the reply with RegisterParseUtil.removePro17, and each case reads one value from the
     * result. The target row is currentPos, so this must only receive the reply to the request
     * getData last sent.
     */
    private void parseMax(byte[] bytes) {
        byte[] parserBytes = RegisterParseUtil.removePro17(bytes);

        switch (currentPos) {
            case 0:
                int enableFlag = MaxWifiParseUtil.obtainValueOne(parserBytes);
                ALLSettingBean allSettingBean0 = usParamsetAdapter.getData().get(0);
                allSettingBean0.setValue(String.valueOf(enableFlag));
                allSettingBean0.setValueStr(String.valueOf(enableFlag));
                List<ALLSettingBean> temList;
                // Only exactly 1 counts as enabled; any other value shows the disabled rows.
                if (enableFlag == 1) {//启用
                    enable = true;
                    temList = new ArrayList<>();
                    temList.add(settingList.get(0));
                    temList.add(settingList.get(1));
                    temList.add(settingList.get(2));
                    temList.add(settingList.get(3));
                    temList.add(settingList.get(5));
                } else {//禁用
                    enable = false;
                    temList = new ArrayList<>();
                    temList.add(settingList.get(0));
                    temList.add(settingList.get(4));
                    temList.add(settingList.get(5));
                }
                // Swapping the list here, before the next getData, makes the later positions point
                // at the right beans.
                usParamsetAdapter.replaceData(temList);
                break;
            case 1:
                if (enable) {//启用
                    parser(parserBytes, currentPos);
                } else {//禁用
                    // Disabled row 1 is a choice, and the number indexes getItems(): 1 with two
                    // items shows the second item, while 5 shows "5".
                    int mode = MaxWifiParseUtil.obtainValueOne(parserBytes);
                    String target = String.valueOf(mode);
                    modeString = usParamsetAdapter.getData().get(currentPos).getItems();
                    if (modeString.length > mode) {
                        target = modeString[mode];
                    }
                    usParamsetAdapter.getData().get(currentPos).setValueStr(target);
                }
                break;
            case 2:
                if (enable) {//启用
                    // When enabled, row 2 is a numeric row and shows the value read.
                    parser(parserBytes, currentPos);
                } else {//禁用
                    parser(parserBytes, currentPos);
                }
                break;
            case 3:
                // Rows 3 and 4 store the raw number in value rather than valueStr, and they are
                // reached only when enabled.
                int value = MaxWifiParseUtil.obtainValueOne(parserBytes);
                usParamsetAdapter.getData().get(3).setValue(String.valueOf(value));
                break;
            case 4:
                int value2 = MaxWifiParseUtil.obtainValueOne(parserBytes);
                usParamsetAdapter.getData().get(4).setValue(String.valueOf(value2));
                break;
        }
        // One refresh covers every case, including the list swap in case 0.
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Scales data by the row's mul cut to int and appends the unit: 3 with mul 10 gives "30"
     * followed by the unit. An index past the list is ignored.
     */
    public void parserAddress(int data, int index) {
        List<ALLSettingBean> bean = usParamsetAdapter.getData();
        if (bean.size() > index) {
            ALLSettingBean max312Bean = bean.get(index);
            int mul = (int) max312Bean.getMul();
            int i = data * mul;
            String npv = i + max312Bean.getUnit();
            usParamsetAdapter.getData().get(index).setValueStr(npv);
        }
    }

    /**
     * Writes the scaled text, with no unit, into the row at index.
     */
    private void parser(byte[] bytes, int index) {
        int value = MaxWifiParseUtil.obtainValueOne(bytes);
        ALLSettingBean max312Bean = usParamsetAdapter.getData().get(index);
        String readValueReal = getReadValueReal(value, max312Bean.getMul(), "");
        max312Bean.setValueStr(readValueReal);
    }

    /**
     * 实际值
     *
     * @param value 设备读取回来的值
     * @param mul   系数
     */
    public String getReadValueReal(int value, float mul, String unit) {
        String showText;
        int muIntTemp = (int) mul;
        boolean isMulInt = muIntTemp == mul;
        if (isMulInt) {
            showText = (value * muIntTemp) + unit;
        } else {
            showText = Arith.mul(value, mul, 2) + unit;
        }
        return showText;
    }


    /**
     * Sets type and currentPos before sending so the reply is handled as a read of this row. An
     * index past the list sends nothing, so no reply arrives to continue the chain.
     */
    private void getData(int index) {
        type = 0;
        currentPos = index;
        List<ALLSettingBean> bean = usParamsetAdapter.getData();
        if (bean.size() > index) {
            ALLSettingBean max312Bean = bean.get(index);
            int[] modBusString = max312Bean.getFuns();
            manager.sendMsg(modBusString);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.right_action) {
            // The read button restarts the whole chain from row 0, re-checking the enable flag.
            getData(0);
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
        // The socket is closed while the screen is paused; onResume then builds a fresh manager
        // through connetSocket.
        toOhterSetting = true;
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
