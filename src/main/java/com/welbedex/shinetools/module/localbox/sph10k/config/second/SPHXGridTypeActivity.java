/*
 * Reads and writes a device's grid mode, grid type and grid frequency over a socket, and shows
 * them as rows of a settings list built by SPHXConfigControl. Once the socket connects, reading
 * starts at row 0. Each reply is parsed and then triggers the request for the next row, so the
 * grid mode read in row 0 is known before row 1 picks its label from gridTypesArray. Picking a
 * value in a dialog or toggling a switch sets type to 1 and sends that row's write command, and
 * replies are then checked as write acknowledgements. The label tables depend on whether
 * SPHXSystemSettingActivity.deviceTypeCode is "21100".
 */
package com.welbedex.shinetools.module.localbox.sph10k.config.second;

import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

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
import com.welbedex.shinetools.module.localbox.sph10k.config.SPHXConfigControl;
import com.welbedex.shinetools.module.localbox.sph10k.config.SPHXSystemSettingActivity;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SPHXGridTypeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private DeviceSettingAdapter usParamsetAdapter;
    /**
     * Index of the row whose read reply is awaited. getData sets it before each request is sent,
     * and parseMax and receveByteMessage read it when the reply arrives.
     */
    private int currentPos = 1;
    /**
     * Must be set before a command is sent, because receveByteMessage uses it to choose the read
     * or write branch when the reply comes back.
     */
    private int type = 0;//0：读数据  1：设置功能
    /**
     * Set in onPause, so onResume reconnects only after a pause and not on the first resume that
     * follows initData's own connect.
     */
    private boolean toOhterSetting = false;
    private String[] gridTypes;//并网模式
    private String[] gridFrequency;//并网频率
    private String[] gridMode;//并网模式
    /**
     * The row index is the grid mode value and the column index is the grid type value. For
     * non-21100 devices rows 1 to 6 are empty and row 7 repeats row 0.
     */
    private String[][] gridTypesArray;


    private MenuItem item;

    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(getString(R.string.grid_type_setting));
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int dim = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider divider = new GridDivider(ContextCompat.getColor(SPHXGridTypeActivity.this, R.color.white), dim, dim);
        rvSetting.addItemDecoration(divider);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    /**
     * Loads the row definitions and fills the label tables for the device type before connecting,
     * because parseMax and setSelectItem read those tables as soon as replies or taps arrive.
     */
    @Override
    protected void initData() {
        List<ALLSettingBean> item = SPHXConfigControl.getSettingList(SPHXConfigControl.SphxSettingEnum.SPHX_GRID_TYPE_SETTING, this);
        usParamsetAdapter.replaceData(item);
        gridFrequency = new String[]{"50Hz", "60Hz"};
        if (SPHXSystemSettingActivity.deviceTypeCode.equals("21100")) {
            gridTypesArray = new String[][]{
                    {"120V/240V SplitPhase", "120V/208V 3 Phase", "127V/220V 3 Phase "},
                    {"120V/240V SplitPhase "},
                    {"120V/240V SplitPhase "},
                    {"120V/240V SplitPhase"},
                    {"120V/240V SplitPhase"},
                    {"120V/240V SplitPhase"},
                    {"120V/240V SplitPhase"}
            };
            // Indexes match the rows of gridTypesArray, so gridMode[v] and gridTypesArray[v]
            // describe the same mode value v.
            gridMode = new String[]{"General Standard", "IEEE-1547-2003", "IEEE-1547-2018", "CA Rule 21", "HECO 14H", "ISO NE2021", "PREPA"};
        } else {
            gridTypesArray = new String[][]{
                    {"220V SinglePhase", "230V SinglePhase", "240V SinglePhase"},
                    {},
                    {},
                    {},
                    {},
                    {},
                    {},
                    {"220V SinglePhase", "230V SinglePhase", "240V SinglePhase"}
            };
            // Non-21100 devices label only modes 0 and 7. The empty strings keep "NRS097" at index
            // 7, so a read value of 7 maps to it.
            gridMode = new String[]{"General Standard", "", "", "", "", "", "", "NRS097"};
        }
        connetSocket();
    }

    /**
     * Builds a new SocketManager for each connect and registers connectHandler on it, then starts
     * the connection 100 ms later through a Handler. Called from initData, from onResume after a
     * pause, and from the retry action in sendMsgFail.
     */
    private void connetSocket() {
        manager = new SocketManager(SPHXGridTypeActivity.this);
        manager.onConect(connectHandler);
        Handler handler = new Handler();
        handler.postDelayed(() -> manager.connectSocket(), 100);
    }

    private SocketManager manager;
    /**
     * Turns one read reply into the value and label of the row given by currentPos. The raw number
     * goes into setValue and a readable label into setValueStr; when the number has no table
     * entry, the number itself is kept as the label. The reply passes through
     * RegisterParseUtil.removePro17 before MaxWifiParseUtil.obtainValueOne extracts the value.
     */
    private void parseMax(byte[] receverByte) {
        receverByte = RegisterParseUtil.removePro17(receverByte);
        switch (currentPos) {
            case 0: {//并网模式
                int value = MaxWifiParseUtil.obtainValueOne(receverByte);
                // Kept for row 1, which is read next and picks its label row from this mode.
                // setSelectItem also uses it.
                mGridModeValue = value;
                usParamsetAdapter.getData().get(0).setValue(String.valueOf(value));
                String readValue = String.valueOf(value);
                if (gridMode.length > value) {
                    readValue = gridMode[value];
                }
                usParamsetAdapter.getData().get(0).setValueStr(readValue);
                break;
            }
            case 1: {//电网类型
                int value = MaxWifiParseUtil.obtainValueOne(receverByte);
                usParamsetAdapter.getData().get(1).setValue(String.valueOf(value));
                String readValue = String.valueOf(value);
                // Example for 21100: mode 0 with value 2 gives "127V/220V 3 Phase ". Mode 1 with
                // value 2 exceeds that one-entry row, so its first entry is shown. If the mode has
                // no row at all, the number stays as the label.
                if (gridTypesArray.length > mGridModeValue) {
                    if (gridTypesArray[mGridModeValue].length > value) {
                        readValue = gridTypesArray[mGridModeValue][value];
                    } else {
                        readValue = gridTypesArray[mGridModeValue][0];
                    }
                }
                usParamsetAdapter.getData().get(1).setValueStr(readValue);
                break;
            }
            case 2: {//并网频率
                int value = MaxWifiParseUtil.obtainValueOne(receverByte);
                usParamsetAdapter.getData().get(2).setValue(String.valueOf(value));
                String readValue = String.valueOf(value);
                // Example: value 1 shows "60Hz", while value 5 shows "5".
                if (gridFrequency.length > value) {
                    readValue = gridFrequency[value];
                }
                usParamsetAdapter.getData().get(2).setValueStr(readValue);
                break;
            }
        }
        usParamsetAdapter.notifyDataSetChanged();
    }

    private int mGridModeValue;

    /**
     * Formats a raw register number for a row. Row 1 is scaled by the row's multiplier: a whole
     * multiplier uses integer multiplication (mul 10 and temp 23 give "230" plus the unit), and
     * any other multiplier goes through Arith.mul with 2. Rows 6 and 7 map the number to the row's
     * item text when it is in range. Every other row returns the number as text.
     */
    public String getReadValueReal(int value1, int temp) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(value1);
        String[] items = allSettingBean.getItems();
        String value = String.valueOf(temp);
        float mupValue = allSettingBean.getMul();
        String unit = allSettingBean.getUnit();
        boolean isMul = mupValue == (int) mupValue;
        switch (value1) {
            case 1: {
                value = isMul ? (int) mupValue * temp + unit : Arith.mul(temp, mupValue, 2) + unit;
                break;
            }
            case 6:
            case 7: {
                if (temp < items.length) {
                    value = items[temp];
                }

                break;
            }
        }
        return value;
    }

    /**
     * Socket callbacks that drive the read chain and the write acknowledgements. A connect failure
     * or a send failure drops the socket before showing a dialog.
     */
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Starts the sequential read from the first row.
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHXGridTypeActivity.this);
        }

        @Override
        public void socketClose() {
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The dialog's action reconnects with a fresh SocketManager through connetSocket.
            MyControl.showTcpDisConnect(SPHXGridTypeActivity.this, SPHXGridTypeActivity.this.getString(R.string.disconnet_retry),
                    () -> connetSocket());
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
                // The next row is requested even when the reply fails checkModbus, so a bad reply
                // leaves its row unchanged without stopping the chain.
                if (ModbusUtil.checkModbus(bytes)) {
                    parseMax(bytes);
                }
                // Example with 3 rows: the replies for positions 0 and 1 request rows 1 and 2, and
                // the reply for 2 closes the loading dialog.
                if (currentPos < usParamsetAdapter.getData().size() - 1) {
                    getData(++currentPos);
                } else { //循环结束
                    Mydialog.Dismiss();
                }
            } else {
                // Write branch. A full reply moves on through nowSetItem while commands remain;
                // with one or no entries it ends at once with a success toast and resets the
                // queue. Any other reply closes the dialog with an error toast.
                if (MaxUtil.checkReceiverFull(bytes)) {
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
                        Mydialog.Dismiss();
                        toast(R.string.all_success);
                        nowSetItem.clear();
                        nowIndex = 0;
                        usParamsetAdapter.notifyDataSetChanged();
                    }
                } else {
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }
            }
        }
    };


    /**
     * Switches to read mode, records which row is being read and sends that row's read command. An
     * index past the end of the list sends nothing.
     */
    private void getData(int currentPosition) {
        type = 0;
        this.currentPos = currentPosition;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > currentPosition) {
            ALLSettingBean bean = data.get(currentPosition);
            int[] funs = bean.getFuns();
            manager.sendMsg(funs);
        }
    }

    /**
     * Queue of write commands, sent one per acknowledgement, with nowIndex pointing at the one
     * sent last.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;

    /**
     * The right toolbar action rereads every row, starting from position 0.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.right_action:
                getData(0);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Cases 0 and 1 have no break, so taps on rows 0, 1 and 2 all fall through to the picker
     * dialog. Taps on other rows do nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String title = allSettingBean.getTitle();
        String hint = allSettingBean.getHint();
        switch (position) {
            case 0: {//电网模式
            }
            case 1: {//电网类型
            }
            case 2: {//电网频率
                setSelectItem(position, title);
                break;
            }

        }
    }

    /**
     * Handles a switch row: stores 1 or 0 as the row's value, puts the state into the third
     * element of the row's write command, and sends that command in write mode.
     */
    @Override
    public void oncheck(boolean isCheck, int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        usParamsetAdapter.getData().get(position).setValue(String.valueOf(isCheck ? 1 : 0));
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        int[] mFun = allSettingBean.getFunSet();
        switch (position) {
            case 2: {
                // Position 2 keeps all other bits and sets bit 7 from the switch. With mFun[2] at
                // 0x0003, checking gives 0x0083 and unchecking gives 0x0003.
                mFun[2] = (mFun[2] & 0XFF7F) | (isCheck ? 1 : 0) << 7;
                break;
            }
            case 7: {
                mFun[2] = (mFun[2] & 0XFFFB) | (isCheck ? 1 : 0);
                break;
            }
            default: {
                mFun[2] = isCheck ? 1 : 0;
                break;
            }
        }
        manager.sendMsg(mFun);
    }

    /**
     * Shows a single-choice dialog for a row. On a pick it updates the row labels and sends the
     * write command with the picked index as the value. A position past the end of the list
     * returns without showing a dialog.
     */
    private void setSelectItem(final int position, final String title) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() <= position) {
            return;
        }
        ALLSettingBean allSettingBean = data.get(position);
        String[] items = allSettingBean.getItems();
        List<String> itemsList;
        // The grid type choices come from the label row of the current grid mode rather than the
        // row's own items, so the picked index matches the lookup parseMax uses.
        if (position == 1 && gridTypesArray.length > mGridModeValue) {//电网类型
            itemsList = Arrays.asList(gridTypesArray[mGridModeValue]);
        } else {
            itemsList = new ArrayList<>(Arrays.asList(items));
        }

        List<String> finalItemsList = itemsList;
        new CircleDialog.Builder()
                .setTitle(title)
                .setWidth(0.7f)
                .setGravity(Gravity.CENTER)
                .setMaxHeight(0.5f)
                .setItems(itemsList, (parent, view, selected, id) -> {
                    if (position == 0) {//非21100机型选择第二项时按模式7处理，电网类型取其第二项
                        usParamsetAdapter.getData().get(position).setValueStr(finalItemsList.get(selected));
                        String result = String.valueOf(selected);
                        mGridModeValue = selected;
                        // Example for non-21100: picking index 1 stores mode 7 and shows
                        // gridTypesArray[7][1], "230V SinglePhase", as the label of row 1.
                        if (!(SPHXSystemSettingActivity.deviceTypeCode.equals("21100")) && selected == 1 && position == 0) {
                            String str = gridTypesArray[7][1];
                            mGridModeValue = 7;
                            usParamsetAdapter.getData().get(1).setValue(String.valueOf(7));
                            usParamsetAdapter.getData().get(1).setValueStr(str);
                        } else {
                            // Any other pick resets row 1 to the first type of the new mode, or to
                            // the second type for non-21100 mode 0, so row 1 matches the mode
                            // without a reread. Row 1's value is set to the mode index.
                            if (gridTypesArray.length > selected) {
                                result = gridTypesArray[selected][0];
                                if (!(SPHXSystemSettingActivity.deviceTypeCode.equals("21100")) && selected == 0) {
                                    result = gridTypesArray[selected][1];
                                }
                            }
                            usParamsetAdapter.getData().get(1).setValue(String.valueOf(selected));
                            usParamsetAdapter.getData().get(1).setValueStr(result);

                        }
                        if (position == 0) {//切换电网模式后延时写入寄存器10102
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    type = 1;
                                    // Sent 2000 ms after the mode write below. The third element
                                    // is 1 for non-21100 devices and 0 for 21100.
                                    int[] mFun = {6, 10102, 0};
                                    if (!(SPHXSystemSettingActivity.deviceTypeCode.equals("21100"))) {
                                        mFun[2] = 1;
                                    }
                                    manager.sendMsg(mFun);
                                }
                            }, 2000);
                        }
                    } else if (position == 1) {
                        usParamsetAdapter.getData().get(position).setValue(String.valueOf(selected));
                        usParamsetAdapter.getData().get(position).setValueStr(finalItemsList.get(selected));
                    } else {
                        usParamsetAdapter.getData().get(position).setValueStr(finalItemsList.get(selected));
                    }

                    // Every pick ends by writing the row's own command, and type 1 routes its
                    // reply to the write branch.
                    type = 1;
                    int[] mFun = allSettingBean.getFunSet();
                    // The non-21100 second choice is written as 7, matching mGridModeValue above.
                    // All other picks write their own index.
                    if (!(SPHXSystemSettingActivity.deviceTypeCode.equals("21100")) && selected == 1 && position == 0) {
                        mFun[2] = 7;
                    } else {
                        mFun[2] = selected;
                    }
                    manager.sendMsg(mFun);
                    return true;
                })
                .setNegative(getString(R.string.all_no), null)
                .show(getSupportFragmentManager());
    }

    /**
     * 经过转换后的真实值 除精度
     */
    public int getWriteValueReal(double oldValue) {
        // Rounds the result of Arith.div(oldValue, 1) to the nearest int. If that call throws, the
        // value is truncated instead, so 12.6 gives 12 on that path.
        try {
            return (int) Math.round(Arith.div(oldValue, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) oldValue;
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    /**
     * Every pause drops the socket and flags a reconnect for the next resume, so the connection is
     * not held while the activity is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
