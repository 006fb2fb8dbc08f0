/*
 * Reads a set of device register values into a settings list, shows them scaled for display, and
 * writes single values back over a socket connection. initData loads the rows from
 * SPHXConfigControl, drops two of them when the "dtc" extra is "21100", then connects. On connect,
 * row 0's read command is sent and parseMax spreads the one reply over all rows. Tapping a row
 * opens an input dialog whose value is divided by the row's multiplier and sent with that row's
 * set command. The shared type field tells the byte callback whether a reply answers a read (0) or
 * a write (1), so it must be set before each send.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config.second;

import android.os.Handler;
import android.text.TextUtils;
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
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

public class SPHXVoltageRideActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;

    /**
     * Row index whose read command getData sent last.
     */
    private int currentPos = 1;
    /**
     * Chooses how receveByteMessage treats a reply: 0 decodes a read response, 1 checks a write
     * acknowledgement.
     */
    private int type = 0;
    /**
     * Set in onPause so that onResume reconnects only after a pause, not on the first resume.
     */
    private boolean toOhterSetting =false;
    private MenuItem item;
    private SocketManager manager;
    /**
     * Precision value handed to the input dialog; getPerNum sets it to 10 or 100 by row.
     */
    private int perNum = 0;
    private DeviceSettingAdapter usParamsetAdapter;
    /**
     * Write commands sent one at a time, each after the previous one is acknowledged; nowIndex
     * marks the one in flight.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;
    /**
     * Value of the "dtc" intent extra; "21100" selects the shorter list and the matching register
     * mapping in parseMax.
     */
    private String dtc;

    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);

        tvTitle.setText(R.string.high_low_voltage_ride);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        // A non-empty "title" extra replaces the default title set above.
        String titleStr = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(titleStr)) {
            tvTitle.setText(titleStr);
        }

        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<ALLSettingBean>(), this);
        // The divider is 1dp wide and high and drawn in white.
        int dimension = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white),dimension ,dimension);
        rvSetting.addItemDecoration(gridDivider);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

    }
    @Override
    protected void initData() {
        List<ALLSettingBean> arrayList = SPHXConfigControl.getSettingList(SPHXConfigControl.SphxSettingEnum.SPHX_VOLTAGE_RIDE, this);
        dtc = getIntent().getStringExtra("dtc");
        // Removing index 4 twice drops the original rows 4 and 5, because the first removal shifts
        // row 5 down to index 4; parseMax fills this shortened list with its own mapping.
        if(dtc.equals("21100")){
            arrayList.remove(4);
            arrayList.remove(4);
            usParamsetAdapter.replaceData(arrayList);
        }else{
            usParamsetAdapter.replaceData(arrayList);
        }
        // The rows are in the adapter before connecting, because a successful connect reads
        // straight into them.
        connetSocket();

    }

    private void connetSocket() {
        manager = new SocketManager(this);
        // The handler is registered before connectSocket runs, so its callbacks see this
        // connection's results.
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }
    ConnectHandler connectHandler = new ConnectHandler() {
        // On each successful connect, the values are re-read starting from row 0.
        @Override
        public void connectSuccess() {
            //连接成功
            getData(0);
        }

        @Override
        public void connectFail() {
            //连接失败
            manager.disConnectSocket();
            // On a failed connect, the socket is closed first, then a prompt about the Wi-Fi setup
            // is shown.
            MyControl.showJumpWifiSet(SPHXVoltageRideActivity.this);
        }

        @Override
        public void sendMsgFail() {
            //发送消息失败,TCP断开了
            manager.disConnectSocket();
            // The retry action calls connetSocket, which builds a new SocketManager rather than
            // reusing the closed one.
            MyControl.showTcpDisConnect(SPHXVoltageRideActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
        }

        @Override
        public void socketClose() {

        }

        @Override
        public void sendMessage(String sendMessage) {
            //发送消息
            LogUtil.i("发送的消息:" + sendMessage);
        }

        @Override
        public void receiveMessage(String msg) {
            //接收消息
            LogUtil.i("接收的消息:" + msg);
        }


        @Override
        public void receveByteMessage(byte[] msgs) {
            // One callback serves both reads and writes, so the reply is judged by whichever type
            // was set last.
            switch (type) {
                //type 为0是置主动获取数据，1为设置
                case 0:
                    // Replies that fail the Modbus check are ignored and the loading dialog stays
                    // open.
                    if (ModbusUtil.checkModbus(msgs)) {
                        try {
                            parseMax(msgs);
                            Mydialog.Dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1:
                    // With an empty queue, size() - 1 is -1, so 0 < -1 fails and a single
                    // acknowledged write goes straight to the success toast.
                    if (MaxUtil.checkReceiverFull(msgs)) {
                        if (nowIndex < nowSetItem.size() - 1) {
                            nowIndex++;
                            manager.sendMsg(nowSetItem.get(nowIndex));
                        } else {
                            Mydialog.Dismiss();
                            toast(R.string.all_success);
                            nowSetItem.clear();
                            nowIndex = 0;
                        }
                    } else {
                        Mydialog.Dismiss();
                        toast(R.string.android_key3129);
                    }
                    break;
            }
        }
    };

    private void parseMax(byte[] msg) {
        //解析指定寄存器的值
        msg = RegisterParseUtil.removePro17(msg);
        // Each register is read as one value; registers 10133 to 10142 are read for both list
        // layouts.
        int us1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(msg, 10133, 0, 1));
        int us2 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(msg, 10134, 0, 1));
        int us3 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(msg, 10135, 0, 1));
        int us4 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(msg, 10136, 0, 1));

        int us5 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(msg, 10137, 0, 1));
        int us6 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(msg, 10138, 0, 1));
        int us7 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(msg, 10139, 0, 1));
        int us8 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(msg, 10140, 0, 1));
        int us9 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(msg, 10141, 0, 1));
        int us10 =MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(msg, 10142, 0, 1));


        usParamsetAdapter.getData().get(0).setValueStr(getReadValueReal(0, us1));
        usParamsetAdapter.getData().get(1).setValueStr(getReadValueReal(1, us2));
        usParamsetAdapter.getData().get(2).setValueStr(getReadValueReal(2, us3));
        usParamsetAdapter.getData().get(3).setValueStr(getReadValueReal(3, us4));
        // In the full list, registers 10195 and 10196 fill rows 4 and 5, and 10137 to 10142 move
        // to rows 6 to 11.
        if(!dtc.equals("21100")){
            int us11 =MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(msg, 10195, 0, 1));
            int us12 =MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(msg, 10196, 0, 1));
            usParamsetAdapter.getData().get(4).setValueStr(getReadValueReal(4, us11));
            usParamsetAdapter.getData().get(5).setValueStr(getReadValueReal(5, us12));
            usParamsetAdapter.getData().get(6).setValueStr(getReadValueReal(6, us5));
            usParamsetAdapter.getData().get(7).setValueStr(getReadValueReal(7, us6));
            usParamsetAdapter.getData().get(8).setValueStr(getReadValueReal(8, us7));
            usParamsetAdapter.getData().get(9).setValueStr(getReadValueReal(9, us8));
            usParamsetAdapter.getData().get(10).setValueStr(getReadValueReal(10, us9));
            usParamsetAdapter.getData().get(11).setValueStr(getReadValueReal(11, us10));
        }else{
            usParamsetAdapter.getData().get(4).setValueStr(getReadValueReal(4, us5));
            usParamsetAdapter.getData().get(5).setValueStr(getReadValueReal(5, us6));
            usParamsetAdapter.getData().get(6).setValueStr(getReadValueReal(6, us7));
            usParamsetAdapter.getData().get(7).setValueStr(getReadValueReal(7, us8));
            usParamsetAdapter.getData().get(8).setValueStr(getReadValueReal(8, us9));
            usParamsetAdapter.getData().get(9).setValueStr(getReadValueReal(9, us10));
        }

        // A single refresh after all rows are set redraws the whole list once.
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Turns a raw register value into display text using the row's multiplier; for example 2305
     * with mul 0.1 gives "230.5", and 85 with mul 0.01 gives "0.85".
     */
    public String getReadValueReal(int index, int readValue) {
        float mul = usParamsetAdapter.getData().get(index).getMul();

        // A zero reading shows as "0" whatever the multiplier, so no decimals are added.
        if (readValue == 0) {
            return "0";
        }

        // Exact float equality matches only multipliers stored as 0.1f or 0.01f; other multipliers
        // print the plain float product, and String.format uses the default locale's decimal
        // separator.
        if (mul == 0.1f) return String.format("%.1f", readValue * mul);
        if (mul == 0.01f) return String.format("%.2f", readValue * mul);
        return String.valueOf(readValue * mul);
    }

    /**
     * Marks the next reply as a read and sends the read command of the row at pos.
     */
    private void getData(int pos) {
        type = 0;
        currentPos = pos;

        List<ALLSettingBean> data = usParamsetAdapter.getData();
        // A pos past the end of the list sends nothing, so no reply arrives.
        if (data.size() > pos) {
            ALLSettingBean allSettingBean = data.get(pos);
            int[] funs = allSettingBean.getFuns();
            manager.sendMsg(funs);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Only the right action is handled; it re-reads all values through row 0.
        switch (menuItem.getItemId()) {
            case R.id.right_action:
                //获取一次
                getData(0);
                break;

        }
        return true;
    }

    @Override
    public void oncheck(boolean isChecked, int position) {

    }

    /**
     * Rows 0 to 11 open the input dialog; any other position does nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        String titleStr = bean.getTitle();
        String hint = bean.getHint();
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                // When user_type is 1, a tip is shown and no dialog opens.
                if (user_type == 1) {
                    toast(R.string.end_user_tips);
                    return;
                }
                setInputValue(position, titleStr, hint, bean.getMul());
                break;
        }
    }

    /**
     * Opens the input dialog and, on confirm, updates the row locally before writing the scaled
     * value to the device.
     */
    private void setInputValue(int position, String titleStr, String hint, float mul) {
        getPerNum(position);
        CircleDialogUtils.showSPHInputValueDialog(this, titleStr, hint, "", perNum, value -> {

            double inputValue = Double.parseDouble(value);
            String str = value + "";
            double num = Double.parseDouble(value);
            // Values outside 0 to 600 inclusive are rejected before the row or the device is
            // changed.
            if (num < 0 || num > 600) {
                toast(R.string.m620超出设置范围);
                return;
            }

            usParamsetAdapter.getData().get(position).setValueStr(str);
            usParamsetAdapter.getData().get(position).setValue(String.valueOf(inputValue));
            usParamsetAdapter.notifyDataSetChanged();

            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > position) {
                ALLSettingBean allSettingBean = data.get(position);
                // type must be 1 before sending so the acknowledgement goes to the write branch of
                // the callback.
                type = 1;
                int[] funSet = allSettingBean.getFunSet();
                int write = getWriteValueReal(Double.parseDouble(value), mul);
                // Element 2 of the row's set command carries the scaled value, e.g. 230.5 with mul
                // 0.1 becomes 2305.
                funSet[2] = write;
                manager.sendMsg(funSet);
            }

        });
    }

    /**
     * Even rows get 10 and odd rows get 100; positions beyond 11 leave perNum at its last value.
     */
    private void getPerNum(int position) {
        switch (position) {
            case 0:
            case 2:
            case 4:
            case 6:
            case 8:
            case 10:
                perNum = 10;
                break;
            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
            case 11:
                perNum = 100;
                break;
        }
    }

    /**
     * Scales a typed value to the integer register value by dividing by mul and rounding to the
     * nearest whole number; for example 0.855 with mul 0.01 gives 85.5, which rounds to 86.
     */
    public int getWriteValueReal(double writeValue, float mul) {
        int mValue = 0;

        try {
            double div = Arith.div(writeValue, mul);
            long round = Math.round(div);
            mValue = (int) round;

        } catch (Exception e) {
            e.printStackTrace();
            // If the division throws, the typed value is cast unscaled, dropping its fraction.
            mValue = (int) writeValue;
        }
        return mValue;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reconnecting, so each pause leads to just one reconnect.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The socket is closed on every pause, and the flag tells onResume to open a new one.
        toOhterSetting = true;
        manager.disConnectSocket();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
