/*
 * Shows four setting rows built by MaxConfigControl, reads their values from the device over a
 * socket, and writes a value back when a row is tapped. initData loads the rows and connects. On
 * connect, row 0's read command is sent, and the Modbus reply fills rows 0 to 3. A tap opens an
 * input dialog; the number is scaled by the row's multiplier and placed at index 2 of that row's
 * write command, which is then sent. The shared type field tells the receive callback whether a
 * reply answers a read (0) or a write (1), and nowSetItem/nowIndex queue further write commands.
 * The socket is closed in onPause and reopened in onResume.
 */
package com.welbedex.shinetools.module.localbox.pfsetting;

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
import com.welbedex.shinetools.module.localbox.max.config.MaxConfigControl;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

public class PFLimitLoadPointActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {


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
     * Index passed to the most recent getData call.
     */
    private int currentPos = 0;
    /**
     * The receive callback checks this to choose between parsing register data and handling a
     * write acknowledgement.
     */
    private int type = 0; //0获取，1:设置
    private MenuItem item;

    private DeviceSettingAdapter usParamsetAdapter;
    /**
     * Set in onPause so that onResume reconnects; it is false on the first resume, so the
     * connection opened by initData isn't duplicated.
     */
    private boolean toOhterSetting = false;
    /**
     * Selects which row list MaxConfigControl.getSettingList builds; the parser below expects at
     * least four rows.
     */
    private MaxConfigControl.MaxSettingEnum enum_item;

    @Override
    protected int getContentView() {
        return R.layout.activity_max_grid_code_third;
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
        int space = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider divider = new GridDivider(ContextCompat.getColor(this, R.color.white), space, space);
        rvSystem.addItemDecoration(divider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);


        // An optional "title" extra replaces the default title.
        String title = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    protected void initData() {
        getIntent().getIntExtra("curpos", 0);
        enum_item = MaxConfigControl.MaxSettingEnum.MAX_GRID_THIRE_PF_LIMIT_POINT_OF_PF_LOAD;
        List<ALLSettingBean> list = MaxConfigControl.getSettingList(enum_item, PFLimitLoadPointActivity.this);
        usParamsetAdapter.replaceData(list);
        // Connect only after the rows exist, because connectSuccess reads row 0's command from the
        // adapter.
        connetSocket();
    }

    private SocketManager manager;

    private void connetSocket() {
        manager = new SocketManager(PFLimitLoadPointActivity.this);
        manager.onConect(connectHandler);
        // The connect is posted to run 100 ms later on this thread's looper instead of inside
        // initData.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // One read request starting at row 0; its reply carries the values for all four rows.
            getData(0);
        }

        @Override
        public void connectFail() {
            //断开连接
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(PFLimitLoadPointActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            //重连
            MyControl.showTcpDisConnect(PFLimitLoadPointActivity.this, getString(R.string.disconnet_retry), () -> {
                //开始重连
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
        public void receveByteMessage(final byte[] msg) {
            // In read mode the dialog is dismissed whether or not the reply passes the Modbus
            // check; a failed check leaves the rows unchanged.
            if (type == 0) {
                if (ModbusUtil.checkModbus(msg)) {
                    //解析03数据
                    parseMax(msg);
                }
                Mydialog.Dismiss();
            } else if (MaxUtil.checkReceiverFull(msg)) {
                //是本机信息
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

        @Override
        public void socketClose() {
        }
    };

    //解析数据
    private void parseMax(byte[] msg) {
        byte[] data_byte;
        // removePro17 strips the frame and leaves the register bytes that parserLimitPointOFload
        // indexes from 0.
        data_byte = RegisterParseUtil.removePro17(msg);
        parserLimitPointOFload(data_byte);
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * 解析负载功率限制点
     *
     * @param data_byte
     */
    private void parserLimitPointOFload(byte[] data_byte) {
        // Values are taken at byte offsets 0, 2, 4 and 6, one per row. They are stored raw, with
        // no multiplier applied.
        int p1_prt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data_byte, 0, 0, 1));
        int p2_prt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data_byte, 2, 0, 1));
        int p3_prt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data_byte, 4, 0, 1));
        int p4_prt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data_byte, 6, 0, 1));
        int [] data = {p1_prt,p2_prt,p3_prt,p4_prt};
        for (int i = 0; i < data.length; i++){
            // Rows are matched by position, so the list must have at least four rows or get(i)
            // throws.
            ALLSettingBean bean = usParamsetAdapter.getData().get(i);
            bean.setValue(String.valueOf(data[i]));
            bean.setValueStr(String.valueOf(data[i]));
        }
    }

    //获取设备读值的真实值
    public String getReadValueReal(int read, float devide, String unit) {
        // A whole-number divisor multiplies as an int, e.g. read 50 with divisor 10 gives "500"
        // plus the unit. Otherwise Arith.mul rounds to 2 decimals, e.g. 50 × 0.1 gives 5.
        boolean isInt = devide == (int) devide;
        if (isInt) { //表示是整数
            int num = (int) devide;
            return read * num + unit;
        } else {
            return Arith.mul(read, devide, 2) + unit;
        }
    }

    /**
     * 发送获取数据的信息
     *
     * @param curpos 当前获取的位置
     */
    private void getData(int curpos) {
        // type is reset to 0 before sending, so the reply is parsed as read data, not as a write
        // acknowledgement.
        this.type = 0;
        this.currentPos = curpos;
        List<ALLSettingBean> allSettingBeans = usParamsetAdapter.getData();
        // An out-of-range position sends nothing and leaves no request pending.
        if (allSettingBeans.size() > curpos) {
            ALLSettingBean allSettingBean = allSettingBeans.get(curpos);
            LogUtil.i("-------------------请求获取:" + allSettingBean.getTitle() + "----------------");
            int[] allSettingBeanFuns = allSettingBean.getFuns();
            manager.sendMsg(allSettingBeanFuns);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.right_action:
                // The right toolbar action re-reads all values from the device.
                getData(0);
                break;
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // When user_type is 1, taps are ignored and no value can be written.
        if (user_type == 1) {
            return;
        }
        setLimitPointOFload(position);
    }


    /**
     * 设置负载功率限制点
     *
     */
    private void setLimitPointOFload(final int position) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        final String title = bean.getTitle();
        float devide = bean.getMul();
        // The row's multiplier is passed on as the divisor for the written value.
        setCommenInputValue(position, title, bean.getHint(), devide);
    }


    private void setCommenInputValue(final int position, String title, String msg, float devide) {

        CircleDialogUtils.showInputValueDialog(this, title, msg, "", (input) -> {
            // Non-numeric input makes parseDouble throw here, before the row or the device is
            // touched.
            double inputValue = Double.parseDouble(input);
            //设置给后台值
            String valueStr = input + "";
            // The row shows the entered value at once, before the device acknowledges it.
            usParamsetAdapter.getData().get(position).setValueStr(valueStr);
            usParamsetAdapter.getData().get(position).setValue(String.valueOf(inputValue));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> allSettingBeans = usParamsetAdapter.getData();
            if (allSettingBeans.size() > position) {
                ALLSettingBean allSettingBean = allSettingBeans.get(position);
                // type 1 routes the acknowledgement to the write branch. nowSetItem isn't filled
                // on this path, so one ack completes the write.
                type = 1;
                int[] allSettingBeanFunSet = allSettingBean.getFunSet();
                // Index 2 of the write command carries the register value, e.g. input 23.5 with
                // multiplier 0.1 writes 235.
                allSettingBeanFunSet[2] = getWriteValueReal(Double.parseDouble(input), devide);
                manager.sendMsg(allSettingBeanFunSet);
            }
        });
    }

    /**
     * Commands waiting to be sent one per acknowledgement; nowIndex is the position of the last
     * one sent.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;

    /**
     * 发送数据，应对插座类型的开关
     */
    private void inductiveOncheck(boolean ischeck, int position) {
        // Builds a two-step write. Entry 0 of threeFunSet[0] gets row 0's current value, scaled,
        // and entry 1 becomes this row's switch command. The queue is then filled from
        // threeFunSet[0], and the switch command is sent directly.
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        //设置给后台值，应对插座类型的操作
        usParamsetAdapter.getData().get(position).setValue(String.valueOf(ischeck ? 1 : 0));
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        LogUtil.i("-------------------设置" + bean.getTitle() + "----------------");
        int[] allSettingBeanFunSet = bean.getFunSet();
        allSettingBeanFunSet[2] = ischeck ? 1 : 0;

        ALLSettingBean allSettingBean1 = usParamsetAdapter.getData().get(0);
        String value = allSettingBean1.getValue();
        float devide = allSettingBean1.getMul();
        // A non-numeric row 0 value leaves 0 as the value to scale.
        double inputValue = 0;
        try {
            inputValue = Double.parseDouble(value);
        } catch (NumberFormatException e) {

        }
        nowSetItem.clear();
        int[][][] threeFunSet = bean.getThreeFunSet();
        threeFunSet[0][0][2] = getWriteValueReal(inputValue, devide);
        threeFunSet[0][1] = allSettingBeanFunSet;

        for (int[] tempArr : threeFunSet[0]) {
            nowSetItem.add(tempArr);
        }
        manager.sendMsg(allSettingBeanFunSet);
    }

    @Override
    public void oncheck(boolean ischeck, int position) {

    }


    //获取写设备的真实值:除
    public int getWriteValueReal(double set, float devide) {
        double resultReal = 0;
        try {
            resultReal = Arith.div(set, devide);
            long write = Math.round(resultReal);
            resultReal = write;
        } catch (Exception e) {
            e.printStackTrace();
            return (int) set;
        }

        return (int) resultReal;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A reconnect happens only after a pause, since onPause closed the socket.
        if (toOhterSetting) {
            toOhterSetting = false;
            //链接socket
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        toOhterSetting = true;
        // manager is created in initData, which runs before the first pause.
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
