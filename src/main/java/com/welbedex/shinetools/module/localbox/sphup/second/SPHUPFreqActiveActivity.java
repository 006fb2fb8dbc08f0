/*
 * Shows the device's frequency-active-power settings as a list, reads each one from the device
 * over a socket and writes edited values back. initData loads the rows from SPHUPConfigControl and
 * opens the socket, and a successful connect sends the read command for row 0. Each reply in read
 * mode is parsed into the current row, and then the next row is requested until the last one is
 * done. Tapping a row opens an input dialog that checks the value against limits for the row and
 * device type, then sends that row's write command. The fields type and currentPos tell the shared
 * reply handler how to read the incoming bytes and which row they belong to.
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

/**
 * 频率有功
 */
public class SPHUPFreqActiveActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    /**
     * Its data list is both what the screen shows and the target that read replies are parsed
     * into, indexed by currentPos.
     */
    private DeviceSettingAdapter usParamsetAdapter;

    /**
     * Set by getData before each read, so the reply handler and parser know which row the incoming
     * bytes belong to.
     */
    private int currentPos = 0;
    /**
     * getData sets it to 0 and a write sets it to 1; receveByteMessage branches on it for every
     * reply.
     */
    private int type = 0;//发送消息、其他设置 0：获取数据 1：其他参数
    /**
     * Set in onPause so that onResume reconnects only after the screen was actually paused.
     */
    private boolean toOhterSetting = false;

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;

    private SocketManager manager;

    /**
     * Write frames sent one after another as each full reply arrives; nowIndex points at the frame
     * last sent.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;
    private String deviceType;
    private MenuItem item;
    @BindView(R.id.rv_system)
    RecyclerView rvSystem;

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.频率有功);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = this.toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int dimension = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), dimension, dimension);
        rvSystem.addItemDecoration(gridDivider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

        // deviceType is compared with equals in initData, parser and the input dialog with no null
        // check, so the caller must supply this extra.
        deviceType = getIntent().getStringExtra("deviceType");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

    }

    @Override
    protected void initData() {
        List<ALLSettingBean> settingList = SPHUPConfigControl.getSettingList(SPHUPConfigControl.SphupSettingEnum.SPHUP_FRENCY_WATT_SETTING, this);
        // On "SPH4-10K UP", row 1 gets a 0~1500s hint, multiplier 1.0 and unit "s" in place of the
        // list defaults; this assumes the list has at least two rows.
        if (deviceType.equals("SPH4-10K UP")) {
            settingList.get(1).setHint(getString(R.string.android_key3048) + ":0~1500s");
            settingList.get(1).setMul((float) 1.0);
            settingList.get(1).setUnit("s");
        }
        usParamsetAdapter.replaceData(settingList);
        // The rows must be in the adapter before connecting, because connectSuccess reads the
        // command of row 0 from it.
        connetSocket();
    }

    /**
     * 连接socket
     */
    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect runs 100 ms later on the main looper; its results arrive through
        // connectHandler.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    /**
     * Cleared when row 0 reads a raw value above 5500; on SPH4-10K UP it picks the 50 Hz or 60 Hz
     * band for row 0's hint and input limits.
     */
    private boolean defaultFreq50Hz = true;

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHUPFreqActiveActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action opens a new socket, so a successful retry restarts the read sweep
            // from row 0.
            MyControl.showTcpDisConnect(SPHUPFreqActiveActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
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


            // A reply that fails the Modbus check is skipped, but the sweep still moves on, so one
            // bad row does not stop the others from loading.
            if (type == 0) {
                if (ModbusUtil.checkModbus(bytes)) {
                    parseMax(bytes);
                }
                getNextData();
            } else {

                boolean b = MaxUtil.checkReceiverFull(bytes);
                if (b) {
                    // With an empty nowSetItem the check is 0 < -1, which fails, so the first full
                    // reply goes straight to the success toast.
                    if (nowIndex < nowSetItem.size() - 1) {
                        nowIndex += 1;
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
     * Requests the row after currentPos, or ends the sweep after the last row; with 3 rows, the
     * reply for row 2 ends it.
     */
    private void getNextData() {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (currentPos < data.size() - 1) {
            getData(currentPos + 1);
        } else {
            Mydialog.Dismiss();
        }
    }

    private void parseMax(byte[] bytes) {
        // The framing is stripped first so that obtainValueOne reads the register value itself.
        byte[] bytes1 = RegisterParseUtil.removePro17(bytes);
        parserFrencyWatt(bytes1);
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * 解析频率功率参数
     *
     * @param bytes
     */
    private void parserFrencyWatt(byte[] bytes) {
        parser(bytes, currentPos);
    }

    private void parser(byte[] bytes, int currentpos) {

        // The first value, scaled by the row's multiplier, becomes the text shown for the row
        // being read.
        int value_v1 = MaxWifiParseUtil.obtainValueOne(bytes);
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(currentpos);
        allSettingBean.setValueStr(getReadValueReal(value_v1, allSettingBean.getMul(), ""));

        // Only row 0's reading decides the frequency band and rewrites its hint.
        if (currentPos == 0) {
            if (value_v1 > 5500) {
                defaultFreq50Hz = false;
            }

            // These hint ranges are the same bounds that setCommenInputValue enforces for row 0.
            String hint = deviceType.equals("SPH4-10K UP") ?
                    (defaultFreq50Hz ? getString(R.string.android_key3048) + ":" + "50.01" + "~" + "55" + "Hz"
                            : getString(R.string.android_key3048) + ":" + "60.01" + "~" + "65" + "Hz")
                    : getString(R.string.android_key3048) + ":" + "0" + "~" + "599.99" + "Hz";

            usParamsetAdapter.getData().get(0).setHint(hint);
            usParamsetAdapter.notifyDataSetChanged();
        }
    }

    public String getReadValueReal(int value, float mutil, String functionname) {
        // A whole-number multiplier uses integer multiplication, so 150 with 1.0 shows "150" with
        // no decimal point; any other multiplier goes to Arith.mul with scale 2.
        boolean b = (int) mutil == mutil;
        if (b) {//乘整数
            int multi = (int) mutil;
            return value * multi + functionname;
        } else {
            //乘浮点数
            return Arith.mul(value, mutil, 2) + functionname;
        }
    }

    private void getData(int position) {
        // type and currentPos are set before sending so the reply is handled as a read for this
        // row; a position past the list sends nothing.
        type = 0;
        currentPos = position;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > position) {
            int[] fun = data.get(position).getFuns();
            manager.sendMsg(fun);
        }
    }

    /**
     * menu监听
     *
     * @param item
     * @return
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.right_action) {
            // The refresh action rereads every row, starting from row 0.
            getData(0);
        }

        return true;
    }

    //--------------------------item点击设置参数方法--------------------------------

    /**
     * 点击参数设置
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // For user_type 1 the list is read-only, so taps are ignored.
        if (user_type == 1) {
            return;
        }
        setFrencyWatt(position);
    }

    @Override
    public void oncheck(boolean isCheck, int pos) {

    }

    /**
     * 设置频率功率参数
     *
     * @param position
     */
    private void setFrencyWatt(int position) {
        ALLSettingBean st2 = usParamsetAdapter.getData().get(position);
        String title2 = st2.getTitle();
        float mut2 = st2.getMul();
        String hint2 = st2.getHint();
        String unit2 = st2.getUnit();
        // Row 0 passes 100 as the dialog's digits argument and every other row passes 1.
        if (position == 0) {
            setCommenInputValue(position, title2, hint2, mut2, unit2, 100);
        } else {
            setCommenInputValue(position, title2, hint2, mut2, unit2, 1);

        }

    }

    /**
     * 弹出输入框
     *
     * @param caseNum
     * @param title
     * @param hint
     * @param mut
     * @param unit
     */
    private void setCommenInputValue(int caseNum, String title, String hint, float mut, String unit, int digits) {
        CircleDialogUtils.showSPHInputValueDialog(this, title, hint, unit, digits, inputData -> {

            double value = Double.parseDouble(inputData);

            // Row 0 must fall inside the band shown in its hint: 50.01–55 or 60.01–65 on SPH4-10K
            // UP, otherwise 0–599.99.
            if (caseNum == 0) {
                if (deviceType.equals("SPH4-10K UP")) {
                    if (defaultFreq50Hz) {
                        if (value < 50.01 || value > 55) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }
                    } else {
                        if (value < 60.01 || value > 65) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }
                    }
                } else {
                    if (value < 0 || value > 599.99) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }

                }

            }


            // Row 1 is limited to 1500 on SPH4-10K UP; other devices allow up to 2000.
            if (deviceType.equals("SPH4-10K UP")) {
                if (caseNum == 1 & (value < 0 || value > 1500)) {
                    toast(R.string.m620超出设置范围);
                    return;
                }

            } else {
                if (caseNum == 1 & (value < 0 || value > 2000)) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
                //1:20的倍数
                if (caseNum == 1 & value % 20 != 0) {
                    toast(R.string.sphup_mutil20);
                    return;
                }

            }


            // The row shows the new value before the device answers; a failed write only shows a
            // toast.
            String setValueStr = "" + inputData;
            usParamsetAdapter.getData().get(caseNum).setValueStr(setValueStr);
            usParamsetAdapter.getData().get(caseNum).setValue(String.valueOf(value));
            usParamsetAdapter.notifyDataSetChanged();
            //发送数据
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > caseNum) {
                ALLSettingBean allSettingBean = data.get(caseNum);
                // type is set to 1 before sending so the reply goes to the write branch.
                type = 1;
                int[] funSet = allSettingBean.getFunSet();
                // Slot 2 of the frame carries the raw value; for example, 50.5 with multiplier
                // 0.01 becomes 5050.
                funSet[2] = getWriteValueReal(Double.parseDouble(inputData), mut);
                manager.sendMsg(funSet);

            }

        });
    }

    /**
     * 设置值转换成写入的值
     *
     * @param value 输入的小数值
     * @param mutil 保留的位数 例如是0.01
     * @return
     */
    public int getWriteValueReal(double value, float mutil) {

        try {
            // Dividing by the multiplier and rounding to the nearest integer turns 50.01 with 0.01
            // into 5001. If the division throws, the input is truncated to an int instead.
            double div = Arith.div(value, mutil);
            long round = Math.round(div);
            return (int) round;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) value;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_max_grid_code_second;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconnecting leads to connectSuccess, which rereads all rows from row 0.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        toOhterSetting = true;
        // The socket is closed whenever the screen leaves the foreground; onResume opens a new
        // one.
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
