/*
 * Reads two consecutive registers into the first two rows of a setting list and lets the user
 * write either row back over the same socket connection. initData loads the rows from
 * WITConfigControl and opens the socket. On connect, getData(0) sends row 0's read command, and
 * that one reply fills both rows. Field type decides whether receveByteMessage parses read data
 * (0) or checks a write acknowledgement (1). Tapping a row opens an input dialog; the value must
 * lie in 0 to 762, and it is then divided by the row's multiplier and written. Pausing disconnects
 * the socket and the next resume reconnects it.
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

public class WITPFCurveActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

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

    private DeviceSettingAdapter usParamsetAdapter;
    private int currentPos = 0;
    /**
     * Set before every send and left unchanged until the next send, so any reply after a write is
     * checked as an acknowledgement.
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
     * sent last.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;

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
        String title = getIntent().getStringExtra("title");
        // An optional "title" extra replaces the default title; a null or empty extra keeps it.
        if (!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
    }

    @Override
    protected void initData() {
        // parserCuveInouTvac fills indexes 0 and 1, so this setting group is expected to yield at
        // least two rows.
        List<ALLSettingBean> settingList = WITConfigControl.getSettingList(WITConfigControl.WitSettingEnum.WIT_GRID_THIRE_PF_CURVE_INOUT_VAC, this);
        usParamsetAdapter.replaceData(settingList);
        connetSocket();
    }

    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The handler is registered first, and the connect call is posted 100 ms later so
        // connectSuccess can send the first read.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    private void parseMax(byte[] datas) {
        // The reply passes through RegisterParseUtil.removePro17 before both rows are filled, then
        // the list is redrawn.
        datas = RegisterParseUtil.removePro17(datas);
        parserCuveInouTvac(datas);
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * 解析连续两个寄存器，分别填入第0、1项
     */
    private void parserCuveInouTvac(byte[] datas) {
        // Both registers come from positions 0 and 1 of the same reply, so the single read sent
        // for row 0 must return both.
        int testcondVac = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(datas, 0, 0, 1));
        int testcondVdc = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(datas, 1, 0, 1));

        ALLSettingBean bean = usParamsetAdapter.getData().get(0);
        // Only the display text is updated; value keeps whatever the setting list supplied. With
        // mul 1.0, a register of 230 shows as "230".
        bean.setValueStr(getReadValueReal(testcondVac, bean.getMul(), ""));
        bean = usParamsetAdapter.getData().get(1);
        bean.setValueStr(getReadValueReal(testcondVdc, bean.getMul(), ""));
    }


    /**
     * A mul with no fractional part scales with int arithmetic. A fractional mul goes through
     * Arith.mul with the argument 2 and prints as a double.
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

    private void getData(int currentPos) {
        // Resets type to 0 so the next reply is parsed as read data. An index past the end sends
        // nothing.
        type = 0;
        this.currentPos = currentPos;
        List<ALLSettingBean> beans = usParamsetAdapter.getData();
        if (beans.size() > currentPos) {
            int[] funs = beans.get(currentPos).getFuns();
            manager.sendMsg(funs);
        }
    }

    ConnectHandler connectHandler = new ConnectHandler() {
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
            MyControl.showJumpWifiSet(WITPFCurveActivity.this);
        }

        @Override
        public void sendMsgFail() {
            //消息发送失败
            manager.disConnectSocket();
            MyControl.showTcpDisConnect(WITPFCurveActivity.this, getString(R.string.disconnet_retry), () -> {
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
                // One reply covers both rows, so the dialog is dismissed after it, whether or not
                // the reply passed checkModbus.
                boolean isMax = ModbusUtil.checkModbus(datas);
                if (isMax) {
                    parseMax(datas);
                }

                Mydialog.Dismiss();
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
            // Re-reads both rows with the single request for row 0.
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
        setCueTVAC(position);
    }

    private void setCueTVAC(int position) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        String title = bean.getTitle();
        float mul = bean.getMul();
        String hint = bean.getHint();
        // Every row uses the same dialog, and 10 is passed as its length argument.
        setCommenInputValue(position, title, hint, mul, 10);

    }

    private void setCommenInputValue(int position, String title, String hint, float mul, int length) {
        CircleDialogUtils.showSPHInputValueDialog(this, title, hint, "", length, new CircleDialogUtils.OnInputClickListener() {
            @Override
            public void onClick(String text) {

                double  value = Double.parseDouble(text);
                // Both bounds are inclusive. For example, 763 or -1 shows the out-of-range toast
                // and returns before the row or the device is changed.
                if (value < 0 || value > 762) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
                String showValue = text + "";

                // The row shows the text as typed, while value holds the parsed double.
                usParamsetAdapter.getData().get(position).setValueStr(showValue);
                usParamsetAdapter.getData().get(position).setValue(String.valueOf(value));
                usParamsetAdapter.notifyDataSetChanged();

                List<ALLSettingBean> beans = usParamsetAdapter.getData();
                if (beans.size() > position) {
                    ALLSettingBean allSettingBean = beans.get(position);
                    type = 1;
                    int[] idName = allSettingBean.getFunSet();
                    // Slot 2 of the row's write command carries the entered value divided by the
                    // row's multiplier, e.g. 23.0 with mul 0.1 should give 230.
                    idName[2] = getWriteValueReal(Double.parseDouble(text), mul);
                    manager.sendMsg(idName);
                }
            }
        });
    }

    /**
     * Switch changes on this screen send nothing.
     */
    @Override
    public void oncheck(boolean ischeck, int position) {

    }



    /**
     * Divides the input by mul through Arith.div and rounds the result to the nearest long. If
     * that throws, the input is truncated to int without scaling.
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
        // The socket is closed on every pause; the next resume builds a new SocketManager.
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
