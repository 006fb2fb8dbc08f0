/*
 * Shows seven grid-synchronisation settings in a list, reads their current values from the device
 * over a socket and writes single edited values back. initData fills the rows from
 * SPHUPConfigControl and opens the socket; on connect, row 0's read frame is sent and parseMax
 * maps the one reply onto rows 0 to 6 by fixed register addresses. Tapping a row opens an input
 * dialog whose checked value is scaled and sent as that row's write frame. The field type tells
 * receveByteMessage whether a reply answers a read (0) or a write (1), so it must be set before
 * each send. Pausing drops the socket and resuming reconnects.
 */
package com.welbedex.shinetools.module.localbox.sphup.second;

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
import com.welbedex.shinetools.module.localbox.sphup.SPHUPConfigControl;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

public class SPHUPGridSyncRangeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {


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
     * Toolbar action; its title is replaced in initViews, and tapping it re-reads every value.
     */
    private MenuItem item;
    private DeviceSettingAdapter usParamsetAdapter;
    private SocketManager manager;
    /**
     * Row index of the last read request, set in getData.
     */
    private int currentPos = 0;
    private String deviceType;
    /**
     * Reply mode for receveByteMessage: 0 means the next reply is parsed as a register read, 1
     * means it answers a write. It is changed only just before sending.
     */
    private int type = 0;
    /**
     * Set in onPause so that onResume reconnects only after a pause, not on the first resume, when
     * initData has already connected.
     */
    private boolean toOhterSetting = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_max_grid_code_second;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.并网范围);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int dimension = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider divider = new GridDivider(ContextCompat.getColor(this, R.color.white), dimension, dimension);
        rvSystem.addItemDecoration(divider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

        deviceType = getIntent().getStringExtra("deviceType");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }
    @Override
    public void oncheck(boolean b, int position) {

    }


    @Override
    protected void initData() {
        // The row order returned here must match the fixed indices 0 to 6 used by parseMax and
        // setGridConnected.
        List<ALLSettingBean> settingList = SPHUPConfigControl.getSettingList(SPHUPConfigControl.SphupSettingEnum.SPHUP_SYNCHORNIZATION_RANGE, this);
        usParamsetAdapter.replaceData(settingList);
        connetSocket();
    }

    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect call is posted 100 ms later on a Handler created on this thread, so it runs
        // after the listener set on the line above is in place.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }


    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Only row 0's read is sent; its reply is expected to carry every register parseMax
            // needs.
            getData(0);
        }

        @Override
        public void connectFail() {
            // The socket is closed before any dialog is shown; the retry dialog in sendMsgFail
            // builds a fresh manager through connetSocket.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHUPGridSyncRangeActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            MyControl.showTcpDisConnect(SPHUPGridSyncRangeActivity.this, getString(R.string.disconnet_retry),
                    () -> {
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
        public void receveByteMessage(byte[] bytes) {
            // In read mode a reply that fails the Modbus check is ignored and the wait dialog
            // stays open.
            if (type == 0) {
                if (ModbusUtil.checkModbus(bytes)) {
                    parseMax(bytes);
                    Mydialog.Dismiss();
                }
            } else {
                // In write mode nowSetItem is never filled in the code shown, so its size is 0 and
                // 0 < -1 is false: any full reply goes straight to the success toast, while any
                // other reply gives the failure toast.
                if (MaxUtil.checkReceiverFull(bytes)) {
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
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
     * Each of the seven registers is one 16-bit word cut from the stripped reply and scaled by its
     * row's multiplier before display.
     */
    private void parseMax(byte[] bytes) {
        byte[] resoult = RegisterParseUtil.removePro17(bytes);
        int regAdd = 17;
        int readLenbyte = 1;
        // Picks one register (length 1) at address regAdd out of the reply block.
        byte[] values = MaxWifiParseUtil.subBytes125(resoult, regAdd, 0, readLenbyte);
        int valueint = MaxWifiParseUtil.obtainValueOne(values);
        ALLSettingBean mAx_ConnectDelay = usParamsetAdapter.getData().get(0);
        mAx_ConnectDelay.setValueStr(getReadValueReal(valueint, mAx_ConnectDelay.getMul(), ""));

        regAdd = 18;
        values = MaxWifiParseUtil.subBytes125(resoult, regAdd, 0, readLenbyte);
        valueint = MaxWifiParseUtil.obtainValueOne(values);
        ALLSettingBean mAx_Recovery_Delay = usParamsetAdapter.getData().get(1);
        mAx_Recovery_Delay.setValueStr(getReadValueReal(valueint, mAx_Recovery_Delay.getMul(), ""));

        regAdd = 19;
        values = MaxWifiParseUtil.subBytes125(resoult, regAdd, 0, readLenbyte);
        valueint = MaxWifiParseUtil.obtainValueOne(values);
        ALLSettingBean mAx_Recovery_Voltage = usParamsetAdapter.getData().get(2);
        mAx_Recovery_Voltage.setValueStr(getReadValueReal(valueint, mAx_Recovery_Voltage.getMul(), ""));

        regAdd = 64;
        values = MaxWifiParseUtil.subBytes125(resoult, regAdd, 0, readLenbyte);
        valueint = MaxWifiParseUtil.obtainValueOne(values);
        ALLSettingBean mAx_Recovery_frequency = usParamsetAdapter.getData().get(3);
        mAx_Recovery_frequency.setValueStr(getReadValueReal(valueint, mAx_Recovery_frequency.getMul(), ""));

        regAdd = 65;
        values = MaxWifiParseUtil.subBytes125(resoult, regAdd, 0, readLenbyte);
        valueint = MaxWifiParseUtil.obtainValueOne(values);
        ALLSettingBean mAx_Recovery_frequency_Max = usParamsetAdapter.getData().get(4);
        mAx_Recovery_frequency_Max.setValueStr(getReadValueReal(valueint, mAx_Recovery_frequency_Max.getMul(), ""));

        regAdd = 66;
        values = MaxWifiParseUtil.subBytes125(resoult, regAdd, 0, readLenbyte);
        valueint = MaxWifiParseUtil.obtainValueOne(values);
        //低频率
        ALLSettingBean mAx_GridLowFrequency = usParamsetAdapter.getData().get(5);
        mAx_GridLowFrequency.setValueStr(getReadValueReal(valueint, mAx_GridLowFrequency.getMul(), ""));
        // A raw value at or above 5500 (55.00 Hz if the row's multiplier is 0.01) selects the 55 to
        // 59.99 Hz input range. The flag only ever goes from true to false while the activity
        // lives.
        if (valueint >= 5500) {
            gridLowDefault50Hz = false;
            mAx_GridLowFrequency.setHint(getString(R.string.android_key3048) + ":55~59.99Hz");
        }

        regAdd = 67;
        values = MaxWifiParseUtil.subBytes125(resoult, regAdd, 0, readLenbyte);
        valueint = MaxWifiParseUtil.obtainValueOne(values);
        //高频率
        ALLSettingBean mAx_GridHighFrequency = usParamsetAdapter.getData().get(6);
        mAx_GridHighFrequency.setValueStr(getReadValueReal(valueint, mAx_GridHighFrequency.getMul(), ""));
        // The high-frequency row switches windows only when the raw value is strictly above 5500,
        // while the low row switches at 5500 or more.
        if (valueint > 5500) {
            gridHighDefault50Hz = false;
            mAx_GridHighFrequency.setHint(getString(R.string.android_key3048) + ":60.01~65Hz");
        }

        // One refresh after all seven rows are updated, instead of one per row.
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Turns a raw register value into display text. A whole-number multiplier gives integer
     * multiplication, e.g. 230 with mul 1 gives "230"; a fractional one goes through Arith.mul
     * with scale 2, e.g. 5000 with mul 0.01 gives about 50.0. A multiplier of 0 counts as whole
     * and gives "0".
     */
    public String getReadValueReal(int valueint, float mul, String addUnit) {
        String valuestr = "";
        int data = (int) mul;
        if (data == mul) {
            valuestr = valueint * data + addUnit;
        } else {
            valuestr = Arith.mul(valueint, mul, 2) + addUnit;
        }
        return valuestr;
    }

    private void getData(int i) {
        type = 0;
        currentPos = i;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        // An out-of-range index sends nothing, so an empty setting list leaves the screen waiting
        // without a request.
        if (data.size() > i) {
            ALLSettingBean allSettingBean = data.get(i);
            int[] fun = allSettingBean.getFuns();
            manager.sendMsg(fun);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.right_action) {
            getData(0);
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Users with user_type 1 can only view values; taps are ignored.
        if (user_type == 1) return;
        setGridConnected(position);
    }

    /**
     * 并网额外配置
     *
     * @param position
     */
    private void setGridConnected(int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String title = allSettingBean.getTitle();
        float mul = allSettingBean.getMul();
        String hint = allSettingBean.getHint();
        String unit = allSettingBean.getUnit();
        // Picks the number handed to the input dialog: 10 for rows 0, 3 and 4, 100 for rows 5 and
        // 6, and 1 for rows 1 and 2.
        boolean isTime = ((position < 5 & position > 2) | position == 0);
        if (isTime) {
            setCommenInputValue(position, title, hint, mul, unit, 10);
        } else {
            boolean isFreQ = position > 4;
            if (isFreQ) {
                setCommenInputValue(position, title, hint, mul, unit, 100);
            } else {
                setCommenInputValue(position, title, hint, mul, unit, 1);
            }
        }
    }

    private void setCommenInputValue(int position, String title, String hint, float mul, String unit, int num) {
        CircleDialogUtils.showSPHInputValueDialog(this, title, hint, unit, num,
                inputStr -> {
                    double inputNum = Double.parseDouble(inputStr);
                    // Row 0 accepts 80.1 to 6553.5; rows 1 and 2 accept 0 to 900; rows 3 and 4
                    // accept 1 to 5999.9, all inclusive.
                    boolean exceedRange = (position == 0 & (inputNum < 80.1 | inputNum > 6553.5));
                    if (exceedRange) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                    boolean gridLowVoltage = ((position == 1 | position == 2) & (inputNum < 0 | inputNum > 900));
                    if (gridLowVoltage) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }

                    boolean recoveryFre = ((position == 4 | position == 3) & (inputNum < 1 | inputNum > 5999.9));
                    if (recoveryFre) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }

                    //低频率
                    if (position == 5) {
                        // Which frequency window applies depends on the last value read in
                        // parseMax. It stays on the 50 Hz window until a read reaches 5500.
                        if (gridLowDefault50Hz) {
                            if ((inputNum < 45 | inputNum > 49.99)) {
                                toast(R.string.m620超出设置范围);
                                return;
                            }
                        } else {
                            if ((inputNum < 55 | inputNum > 59.99)) {
                                toast(R.string.m620超出设置范围);
                                return;
                            }
                        }

                    }

                    //高频率
                    if (position == 6) {
                        // Row 6 accepts 50.01 to 55 Hz or, once a read has switched the flag,
                        // 60.01 to 65 Hz.
                        if (gridHighDefault50Hz) {
                            if ((inputNum > 55 | inputNum < 50.01)) {
                                toast(R.string.m620超出设置范围);
                                return;
                            }
                        } else {
                            if ((inputNum > 65 | inputNum < 60.01)) {
                                toast(R.string.m620超出设置范围);
                                return;
                            }
                        }

                    }
                    String value = inputStr + "";
                    // The row shows the typed text at once, before the device confirms the write.
                    usParamsetAdapter.getData().get(position).setValueStr(value);
                    usParamsetAdapter.getData().get(position).setValue(String.valueOf(inputNum));
                    usParamsetAdapter.notifyDataSetChanged();
                    List<ALLSettingBean> data = usParamsetAdapter.getData();
                    if (data.size() > position) {
                        ALLSettingBean allSettingBean = data.get(position);
                        // Must be set before sending so the reply is handled as a write
                        // acknowledgement.
                        type = 1;
                        int[] funSet = allSettingBean.getFunSet();
                        int writeValueReal = getWriteValueReal(Double.parseDouble(inputStr), mul);
                        // Element 2 of the write frame carries the scaled register value, e.g.
                        // 49.5 Hz with mul 0.01 becomes 4950.
                        funSet[2] = writeValueReal;
                        manager.sendMsg(funSet);
                    }
                });
    }

    /**
     * Converts an entered value back to a register value by dividing by the multiplier and
     * rounding to the nearest integer. If Arith.div throws, as it may for a zero multiplier, the
     * input is truncated instead, e.g. 12.7 becomes 12.
     */
    public int getWriteValueReal(double inputNum, float mul) {
        long result;
        try {
            result = Math.round(Arith.div(inputNum, mul));
        } catch (Exception e) {
            e.printStackTrace();
            result = (int) inputNum;
        }
        return (int) result;
    }


    /**
     * Queue of write frames sent one after another by receveByteMessage, with nowIndex pointing at
     * the frame last sent.
     */
    private List<int[]> nowSetItem = new ArrayList<int[]>();
    private int nowIndex = 0;
    /**
     * Both flags start on the 50 Hz windows and are cleared only by parseMax.
     */
    private boolean gridLowDefault50Hz = true;
    private boolean gridHighDefault50Hz = true;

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
        // The connection is closed on every pause; onResume reopens it through connetSocket.
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
