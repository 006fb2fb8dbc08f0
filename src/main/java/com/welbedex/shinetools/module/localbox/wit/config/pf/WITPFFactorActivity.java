/*
 * Screen that reads and edits six power-factor calibration factors on a device over a socket,
 * shown as rows of a DeviceSettingAdapter. initData loads the rows from WITConfigControl and opens
 * the connection. On connect it sends the first row's read command, and the reply is parsed into
 * the first six rows. Tapping a row opens an input dialog, and an accepted value is scaled by
 * 10000 and sent as a write command. The type field tells receveByteMessage which kind of reply to
 * expect. onPause drops the socket and onResume reconnects.
 */
package com.welbedex.shinetools.module.localbox.wit.config.pf;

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
import com.welbedex.shinetools.module.localbox.wit.config.WITConfigControl;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

public class WITPFFactorActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener  {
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
     * Set by getData to the row whose read command was last sent.
     */
    private int currentPos = 0;//读取的位置
    private SocketManager manager;
    private MaxConfigControl.MaxSettingEnum enum_item;
    /**
     * 0 means the next reply is a read response that gets parsed; 1 means it is a write
     * acknowledgement.
     */
    private int type = 0;//根据此判断是哪条命令
    /**
     * Set in onPause so that onResume knows the socket was dropped and must be reopened.
     */
    private boolean toOhterSetting = false;
    private MenuItem item;
    /**
     * Queue of write commands sent one per acknowledged reply; nowIndex points at the command last
     * sent.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;
    private DeviceSettingAdapter usParamsetAdapter;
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
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<ALLSettingBean>(), this);
        int itemDecorationheight = (int) (getResources().getDimension(R.dimen.dp_1));
        GridDivider divider = new GridDivider(ContextCompat.getColor(this, R.color.white), itemDecorationheight, itemDecorationheight);
        rvSystem.addItemDecoration(divider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
        // A non-empty "title" extra replaces the default title set above.
        String title = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
    }

    @Override
    protected void initData() {
        List<ALLSettingBean> maxSettingList = WITConfigControl.getSettingList(WITConfigControl.WitSettingEnum.WIT_GRID_THIRE_PF_CALIBRATION_FACTOR, this);
        usParamsetAdapter.replaceData(maxSettingList);

        connetSocket();
    }

    /**
     * The handler is registered before connecting so that connectSuccess reaches getData; the
     * connect call itself is posted 100 ms later on the current thread's looper.
     */
    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);//回调处理
        new Handler().postDelayed(() -> manager.connectSocket(),100);
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(WITPFFactorActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry callback runs connetSocket again, which builds a fresh SocketManager.
            MyControl.showTcpDisConnect(WITPFFactorActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
        }

        @Override
        public void sendMessage(String message) {
            LogUtil.i("发送的消息:" + message);
        }

        @Override
        public void receiveMessage(String message) {
            LogUtil.i("接收的消息:"+message);
        }

        @Override
        public void socketClose() {

        }

        @Override
        public void receveByteMessage(byte[] message) {
            // In read mode, only frames that pass the Modbus check are parsed, but the progress
            // dialog is dismissed even for a bad frame.
            if(type == 0) {
                if(ModbusUtil.checkModbus(message)){
                    parseMax(message);
                }
                Mydialog.Dismiss();
            }else {
                if(MaxUtil.checkReceiverFull(message)) {
                    // With n queued commands, each full reply sends the next until index n-1 is
                    // reached. An empty queue gives size()-1 = -1, so the first full reply goes
                    // straight to success.
                    if (nowIndex < nowSetItem.size() - 1) {//需要设置的命令集合一次发送
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                    }
                }else {
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }
            }
        }
    };

    private void parseMax(byte[] bytes) {
        byte[] data = RegisterParseUtil.removePro17( bytes);
        parserCaliBarLation(data);
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Takes six raw register values at indexes 0 to 5 and scales each by 1/10000, then stores the
     * results in adapter rows 0 to 5 in that order. For example, a raw 9500 becomes 0.95. The
     * adapter must already hold at least six rows.
     */
    private void parserCaliBarLation(byte[] data) {

        int a1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 0, 0, 1));
        int b1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 1, 0, 1));
        int a2 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 2, 0, 1));
        int b2 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 3, 0, 1));
        int a3 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 4, 0, 1));
        int b3 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 5, 0, 1));
        double[] pvPowerLimit = new double[]{getReadPFValueReal( a1), getReadPFValueReal( b1), getReadPFValueReal( a2),
                getReadPFValueReal(b2), getReadPFValueReal( a3), getReadPFValueReal(b3)};
        for (int i= 0; i< 6; i++){
            ALLSettingBean bean = usParamsetAdapter.getData().get(i);
            bean.setValue(String.valueOf(pvPowerLimit[i]));
            bean.setValueStr(String.valueOf(pvPowerLimit[i]));
        }



    }

    /**
     * When mul is a whole number it multiplies in int arithmetic, so value 50 with mul 1 gives
     * "50" plus the unit. Otherwise Arith.mul is called with 2 as its third argument.
     */
    public String getReadValueReal(int value, float mul, String unit){
        boolean booleanValue = ((int) mul) == mul;
        if(booleanValue){
            return (((int) mul) * value) + unit;
        }
        return Arith.mul(value, mul, 2) + unit;
    }

    /**
     * Switches to read mode and sends the read command of the row at currenPos; a position past
     * the end sends nothing.
     */
    private void getData(int currenPos) {
        type = 0;
        this.currentPos = currenPos;
        List<ALLSettingBean> datas = usParamsetAdapter.getData();
        if(datas.size() > currenPos){
            int[] fun = datas.get(currenPos).getFuns();
            manager.sendMsg(fun);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The right-hand menu action re-reads the device from row 0; returning true marks the
            // click as handled.
            case R.id.right_action:
                getData(0);
                break;
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // When user_type is 1, rows cannot be edited.
        if(user_type == 1)return;
        setLimitPointOFload(i);
    }

    @Override
    public void oncheck(boolean checked, int position) {

    }

    private void setLimitPointOFload(final int i) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(i);
        String title = bean.getTitle();
        float mul = bean.getMul();
        String hint = bean.getHint();
        setCommenInputValue(i,title,hint, mul);
    }

    private void setCommenInputValue(int mPostion,String title,String hint, float mul) {
        // Values outside 0.9 to 1.1 are rejected with a toast, and both bounds are accepted. An
        // accepted value is shown in the row before the write command is sent.
        CircleDialogUtils.showInputValueDialog(this, title, hint, "", data -> {
            double inputVlue = Double.parseDouble(data);
            if(inputVlue < 0.9 || inputVlue >1.1){
                toast(R.string.m620超出设置范围);
                return;
            }
            String newValue = "" + data;
            usParamsetAdapter.getData().get(mPostion).setValueStr(newValue);
            usParamsetAdapter.getData().get(mPostion).setValue(String.valueOf(inputVlue));
            usParamsetAdapter.notifyDataSetChanged();
            getWriteFun(mPostion, data, mul);
        });
    }

    /**
     * Switches to write mode, so the next reply is checked as an acknowledgement, and puts the
     * scaled value into slot 2 of the row's write command.
     */
    private void getWriteFun(int mPostion,String data, float mul) {
        List<ALLSettingBean> datas = usParamsetAdapter.getData();
        if(datas.size() > mPostion){
            ALLSettingBean bean = datas.get(mPostion);
            type = 1;
            int[] functionIds = bean.getFunSet();
            int newData = getWritePFValueReal(Double.parseDouble(data),mul);
            functionIds[2]=functionIds[2] = newData;
            manager.sendMsg(functionIds);
        }
    }

    /**
     * 根据协议转换实际的值  写入值
     */
    public int getWriteValueReal(double value, float mul) {
        // Rounds value/mul to the nearest whole number; if the division throws, the input is
        // truncated to int and returned instead.
        long div = 0;
        try {
            div = Math.round(Arith.div(value, mul));
        } catch (Exception e) {
            e.printStackTrace();
            return (int) value;
        }
        return (int) div;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(toOhterSetting){
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the socket as dropped so the next onResume reconnects; the first onResume after
        // creation does nothing because initData has already connected.
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_max_grid_code_third;
    }

    /**
     * Read scaling: a raw 10000 means a factor of 1.0.
     */
    public double getReadPFValueReal(int value) {
        return value/10000d;
    }
    /**
     * Write scaling multiplies by 10000 and truncates toward zero, so 1.05 becomes 10500; the
     * result depends only on value.
     */
    public int getWritePFValueReal(double value, float mul) {
        return (int) (value * 10000d);
    }
}
