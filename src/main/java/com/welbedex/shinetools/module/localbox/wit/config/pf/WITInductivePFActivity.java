/*
 * Reads a short list of PF settings from the device over a socket, one Modbus read request per
 * row, and writes single values back when the user edits a row. initData loads the rows from
 * WITConfigControl and opens the socket. On connect, row 0 is read; each reply is parsed into its
 * row, then getInductive requests the next row until the list ends. Field type decides whether
 * receveByteMessage treats a reply as read data (0) or as a write acknowledgement (1). Tapping row
 * 0 opens an input dialog whose PF value is encoded and written, and toggling a switch writes 0 or
 * 1 for that row. Pausing the screen disconnects the socket, and the next resume reconnects it.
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
import com.welbedex.shinetools.module.localbox.wit.config.WITConfigControl;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

public class WITInductivePFActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    /** 通用 **/
    @BindView(R.id.rv_system)
    RecyclerView rvSystem;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;

    /**
     * Holds the ALLSettingBean rows. Its data list is both the display model and the source of
     * each row's read command (getFuns) and write command (getFunSet).
     */
    private DeviceSettingAdapter usParamsetAdapter;
    /**
     * Index of the row whose read reply is awaited. parserPF switches on it, so it must match the
     * request getData sent last.
     */
    private int currentPos = 0;
    /**
     * Set before every send and left unchanged until the next send, so any reply that arrives
     * after a write goes through the write branch.
     */
    private int type = 0;//0 获取 1 写入
    /**
     * Set in onPause so that onResume reconnects only after a pause; the first connection comes
     * from initData.
     */
    private boolean toOhterSetting = false;
    private MenuItem item;
    /**
     * Queue of write commands sent one per full acknowledgement; nowIndex points at the command
     * sent last and is reset to 0 when the queue finishes.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;

    /**
     * Replaced by a new SocketManager on every connetSocket call, including reconnects after a
     * pause or a failed send.
     */
    private SocketManager manager;

    @Override
    protected int getContentView() {
        return R.layout.activity_max_grid_code_third;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3091);
        toolbar.setOnMenuItemClickListener(this);
        // The right-hand menu action re-reads every row from row 0 (see onMenuItemClick).
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int space = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), space, space);
        rvSystem.addItemDecoration(gridDivider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
        // An optional "title" extra replaces the default title; a null or empty extra keeps it.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
    }

    @Override
    protected void initData() {
        int pos = getIntent().getIntExtra("curpos", 0);
        // Rows come from the PF setting group. parserPF writes into index 1 directly, so the list
        // is expected to hold at least two rows.
        List<ALLSettingBean> settingList = WITConfigControl.getSettingList(WITConfigControl.WitSettingEnum.WIT_SET_PF, this);
        usParamsetAdapter.replaceData(settingList);

        connetSocket();
    }

    private void connetSocket() {
        manager = new SocketManager(this);
        // The handler is registered before connecting so that connectSuccess can start the
        // row-by-row read.
        manager.onConect(connectHandler);
        // The connect call is posted 100 ms later on a Handler created on this thread.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    /**
     * 获取感性/容性
     */
    private void getInductive() {
        // Advances through the rows after each read reply. With two rows, the reply for row 0
        // triggers a read of row 1; the reply for row 1 leaves currentPos at 1 = size - 1, so the
        // progress dialog is dismissed instead.
        if (currentPos < (usParamsetAdapter.getData().size() - 1)) {
            getData(++currentPos);
        } else {
            Mydialog.Dismiss();
        }
    }

    private void parseMax(byte[] datas) {
        // The reply bytes pass through RegisterParseUtil.removePro17 first, and the values are
        // read from the result. The list is then refreshed so the updated row is redrawn.
        datas = RegisterParseUtil.removePro17(datas);
        parserPF(datas);
        usParamsetAdapter.notifyDataSetChanged();
    }

    private void parserPF(byte[] datas) {
        // The reply is matched to a row by currentPos. Positions other than 0 and 1 parse nothing,
        // but the list is still refreshed.
        switch (currentPos){
            case 0:
                //感性、容性-PF
                LogUtil.i("感性、容性PF");
                // The 0 passed on here is the row index that parserItems fills, not a register
                // value.
                int powerSurplus = 0;
                parserItems(datas, powerSurplus);
                break;
            case 1:
                //无功率记忆的使能
                int powerSurplus2 = MaxWifiParseUtil.obtainValueOne(datas);
                LogUtil.i("记忆使能:" + powerSurplus2);
                usParamsetAdapter.getData().get(1).setValue(String.valueOf(powerSurplus2));
                usParamsetAdapter.getData().get(1).setValueStr(String.valueOf(powerSurplus2));
                break;
        }
    }

    /**
     * When mul is a whole number, the value is scaled with int arithmetic, e.g. 230 with mul 1.0
     * gives "230". Otherwise the value goes through Arith.mul with the argument 2 and is printed
     * as a double, followed by symbol.
     */
    public String getReadValueReal(int readInt, float mul, String symbol) {
        boolean i = (int)mul == mul;
        if(i) {
            readInt = readInt * (int)mul;
            return readInt + symbol;
        }

        double valueDouble = Arith.mul(readInt, mul, 2);
        return valueDouble + symbol;
    }

    /**
     * Reads one register and stores the decoded PF as both value and display text. For example,
     * 15000 gives "0.5" and 10000 gives "0.0".
     */
    private void parserItems(byte[] datas, int currentPostion) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(currentPostion);
        int readInt = MaxWifiParseUtil.obtainValueOne(datas);
        allSettingBean.setValueStr(String.valueOf(getReadPFValueReal(readInt)));
        allSettingBean.setValue(String.valueOf(getReadPFValueReal(readInt)));
    }

    /**
     * 读取PF 数据处理
     * 处理公式：PF = (寄存器值 - 10000) / 10000，保留两位小数
     */
    public double getReadPFValueReal(int writeInt) {
        // Rounding to two places means 12345 gives 0.2345, which is stored as 0.23.
        return Arith.round(((double)(writeInt - 10000)) / 10000, 2);
    }

    private void getData(int currentPos) {
        // Resets type to 0 so the reply is parsed as read data. An index past the end sends
        // nothing, so no reply arrives to advance the read chain.
        type = 0;
        this.currentPos = currentPos;
        List<ALLSettingBean> beans = usParamsetAdapter.getData();
        if (beans.size() > currentPos) {
            int[] funs = beans.get(currentPos).getFuns();
            manager.sendMsg(funs);
        }
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        // Starting at row 0 walks through every row, because each read reply calls getInductive.
        @Override
        public void connectSuccess() {
            //链接成功，读取数据
            getData(0);
        }

        @Override
        public void socketClose() {

        }

        @Override
        public void connectFail() {
            //网络链接失败
            manager.disConnectSocket();
            // The socket is closed before the prompt that offers to open the Wi-Fi settings.
            MyControl.showJumpWifiSet(WITInductivePFActivity.this);
        }

        @Override
        public void sendMsgFail() {
            //消息发送失败
            manager.disConnectSocket();
            // The retry action calls connetSocket, which builds a fresh SocketManager and
            // reconnects.
            MyControl.showTcpDisConnect(WITInductivePFActivity.this, getString(R.string.disconnet_retry), () -> {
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
        public void receveByteMessage(byte[] datas) {
            //收到的消息
            if (type == 0) {
                // Only replies that pass ModbusUtil.checkModbus are parsed. getInductive still
                // advances, so a rejected reply leaves its row unchanged and the next row is read.
                boolean isMax = ModbusUtil.checkModbus(datas);
                if (isMax) {
                    parseMax(datas);
                }
                //读取下一项
                getInductive();
            } else {
                //写入
                boolean fullRecever = MaxUtil.checkReceiverFull(datas);
                if (fullRecever) {
                    if (nowIndex < (nowSetItem.size() - 1)) {
                        int index = nowIndex + 1;
                        manager.sendMsg(nowSetItem.get(index));
                        nowIndex = index;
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
    };

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.right_action) {
            // Re-reads every row, beginning again at row 0.
            getData(0);
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // When the inherited user_type is 1, edits are refused with a toast and nothing is sent.
        if (user_type == 1) {
            MyToastUtils.toast(R.string.android_key2321);
            return;
        }
        inDuctiveReactive(position);
    }


    /**
     * 特殊处理
     * 1、感性/容性 输入框
     */
    private void inDuctiveReactive(int position) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        String title = bean.getTitle();
        float mul = bean.getMul();
        String hint = bean.getHint();

        // Only row 0 opens an input dialog; changes to other rows arrive through oncheck.
        if (position == 0) {
            setInputValue(position, title, hint, mul);

        }
    }

    //感性、容性-PF
    private void setInputValue(int position, String title, String hint, float mul) {
        // 100 is passed as the dialog's length argument.
        CircleDialogUtils.showSPHInputValueDialog(this, title, hint, "", 100, new CircleDialogUtils.OnInputClickListener() {
            @Override
            public void onClick(String text) {

                double  value = Double.parseDouble(text);
                String showValue = text + "";

                // The row shows the text as typed, while value holds the parsed double, e.g.
                // "0.50" is shown but stored as "0.5".
                usParamsetAdapter.getData().get(position).setValueStr(showValue);
                usParamsetAdapter.getData().get(position).setValue(String.valueOf(value));
                usParamsetAdapter.notifyDataSetChanged();

                List<ALLSettingBean> beans = usParamsetAdapter.getData();
                if (beans.size() > position) {
                    ALLSettingBean allSettingBean = beans.get(position);
                    type = 1;
                    int[] idName = allSettingBean.getFunSet();
                    // Slot 2 of the write command carries the encoded register value, e.g. an
                    // entry of 0.9 gives 19000.
                    idName[2] = getWritePFValueReal(Double.parseDouble(text), mul);
                    manager.sendMsg(idName);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // type is set again inside the delayed task, so the acknowledgement of
                            // this second write is also handled by the write branch.
                            type = 1;
                            //1秒后向寄存器89写入1
                            manager.sendMsg(new int[]{0x0006, 89, 1});
                        }
                    },1000);
                }
            }
        });
    }

    @Override
    public void oncheck(boolean ischeck, int position) {
        if (user_type == 1) {
            MyToastUtils.toast(R.string.android_key2321);
            return;
        }
        inductiveOncheck(ischeck, position);
    }


    /**
     * 处理无功率记忆使能
     */
    private void inductiveOncheck(boolean ischeck, int position) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        // The new switch state is stored as "1" or "0" before the write goes out. Slot 2 of the
        // row's write command then carries the same 1 or 0.
        usParamsetAdapter.getData().get(position).setValue(String.valueOf(ischeck ? 1 : 0));
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        int[] sendValue = bean.getFunSet();
        sendValue[2] = ischeck ? 1 : 0;
        manager.sendMsg(sendValue);

    }

    /**
     * 写入PF 数据处理
     * 处理公式：寄存器值 = PF * 10000 + 10000
     */
    public int getWritePFValueReal(double writeDouble, float mul) {
        // Example: 0.5 gives 15000 and -0.5 gives 5000. The result is rounded to the nearest
        // whole register value.
        int writeInt = (int) Math.round(writeDouble * 10000 + 10000);
        // mul is taken as a parameter but not used in the encoding.
        return writeInt;
    }

    /**
     * Divides the entered value by mul through Arith.div and rounds the result to the nearest
     * long. If that throws, the input is truncated to int without scaling, e.g. 23.7 becomes 23.
     */
    public int getWriteValueReal(double writeDouble, float mul) {
        long writelong = 0;
        try {
            writelong = Math.round(Arith.div(writeDouble, mul));
        } catch (Exception e) {
            e.printStackTrace();
            return (int) writeDouble;
        }
        return (int) writelong;
    }




    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects only when onPause ran before this resume.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        toOhterSetting = true;
        // The socket is closed on every pause; the next resume creates a new connection.
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
