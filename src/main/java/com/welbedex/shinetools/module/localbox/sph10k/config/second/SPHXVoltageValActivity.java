/*
 * Shows and edits rows 0 to 8 of a DeviceSettingAdapter list built from SPHXConfigControl: four
 * voltage points, each followed by a power factor, and then a voltage response time. Once the
 * socket connects, the read command of row 0 is sent, and the reply is decoded into the voltage
 * and power-factor fields, which then fill the row values and the range hints. Tapping a row opens
 * an input dialog. An accepted value is checked against the neighbouring voltages or fixed limits,
 * scaled by the row's multiplier and sent with the row's write command. The field type tells the
 * shared receive handler whether a reply answers a read (0) or a write (1), and the socket is
 * dropped in onPause and rebuilt in onResume.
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

public class SPHXVoltageValActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    private SocketManager manager;
    private int currentPos = 1;

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    private MenuItem item;

    private DeviceSettingAdapter usParamsetAdapter;
    /**
     * Selects how receveByteMessage treats the next reply: getData sets 0 so the reply is parsed
     * as register values, and setInputValue sets 1 so it is checked as a write acknowledgement.
     */
    private int type = 0;
    /**
     * Set by getPerNum just before the input dialog opens and passed to it: 10 for voltage and
     * time rows, 100 for power-factor rows.
     */
    private int perNum = 0;
    /**
     * Raised in onPause so that onResume reconnects only after a pause; the first onResume after
     * initData therefore does not open a second connection.
     */
    private boolean toOhterSetting = false;
    /**
     * Queue of write commands sent one after another, with nowIndex marking the entry whose reply
     * is awaited.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;

    /**
     * 电压1
     */
    private int voltage1;
    /**
     * 电压2
     */
    private int voltage2;
    /**
     * 电压3
     */
    private int voltage3;
    /**
     * 电压4
     */
    private int voltage4;
    /**
     * 电压响应时间
     */
    private int volResponseTime;
    /**
     * 功率因数1
     */
    private int powerFactory1;

    /**
     * 功率因数2
     */
    private int powerFactory2;

    /**
     * Stored as an unsigned 16-bit register like the other power factors, and turned into a signed
     * number when shown.
     */
    private int powerFactory3;

    private int powerFactory4;


    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.voltage_val);

        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        //添加菜单项点击事件监听
        toolbar.setOnMenuItemClickListener(this);

        // A non-empty "title" extra from the launching Intent replaces the default voltage_val
        // title.
        String extra = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(extra)) {
            tvTitle.setText(extra);
        }

        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int width = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this,R.color.white),width,width);
        rvSetting.addItemDecoration(gridDivider);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The row order of this list fixes the indices used throughout: even rows 0, 2, 4 and 6
        // hold voltages, odd rows 1 to 7 hold power factors, and row 8 holds the response time.
        List<ALLSettingBean> voltageList = SPHXConfigControl.getSettingList(SPHXConfigControl.SphxSettingEnum.SPHX_VOLTAGE_VAL, this);

        usParamsetAdapter.replaceData(voltageList);

        // Reading starts only after the rows exist, because connectSuccess reads the command of
        // row 0 from the adapter.
        connetSocket();
    }


    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // A single read from row 0's command is enough here, since parseMax fills every row
            // from that one reply.
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            // The socket is closed before the Wi-Fi prompt, so a later connetSocket starts from a
            // fresh SocketManager.
            MyControl.showJumpWifiSet(SPHXVoltageValActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action reconnects, and a successful connection then reads the values again
            // through connectSuccess.
            MyControl.showTcpDisConnect(SPHXVoltageValActivity.this, getString(R.string.disconnet_retry), () -> {
                connetSocket();
            });
        }

        @Override
        public void socketClose() {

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
            if (type == 0) {
                // Replies that fail checkModbus are ignored. If parsing throws, the error is only
                // printed and the dialog is not dismissed.
                if (ModbusUtil.checkModbus(datas)) {
                    try {
                        parseMax(datas);
                        Mydialog.Dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (MaxUtil.checkReceiverFull(datas)) {
                    // While more queued writes remain, each acknowledged reply sends the next one.
                    // With an empty queue, size() - 1 is -1, so a single acknowledged write goes
                    // straight to the success toast.
                    if (nowIndex < nowSetItem.size() - 1) {//执行全部设置
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
                        Mydialog.Dismiss();
                        toast(R.string.all_success);
                        nowSetItem.clear();
                        nowIndex = 0;
                    }
                } else {
                    // A rejected write undoes the value shown in advance by reading every value
                    // again from the device.
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                    getData(0);
                }
            }
        }
    };

    private void connetSocket() {
        // A new SocketManager is made on each connect, so the handler is registered again each
        // time.
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect call runs 100 ms later through a Handler on the current thread's looper.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    private void parseMax(byte[] datas) {

        // Each value is taken from one register address, 10114 through 10121 alternating voltage
        // and power factor, then 10123 for the response time. Address 10122 is not read.
        byte[] bytes = RegisterParseUtil.removePro17(datas);
        voltage1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10114, 0, 1));
        powerFactory1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10115, 0, 1));

        voltage2 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10116, 0, 1));
        powerFactory2 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10117, 0, 1));

        voltage3 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10118, 0, 1));
        powerFactory3 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10119, 0, 1));

        voltage4 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10120, 0, 1));
        powerFactory4 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10121, 0, 1));

        volResponseTime = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10123, 0, 1));


        usParamsetAdapter.getData().get(0).setValue(getReadValueReal(0, voltage1));
        usParamsetAdapter.getData().get(0).setValueStr(getReadValueReal(0, voltage1));

        // Power factors arrive as unsigned 16-bit numbers, and values above 32767 are negative in
        // two's complement. For example, 65526 - 65536 = -10, which shows as "-0.10" if the row's
        // mul is 0.01.
        if (powerFactory1 > 32767) {
            usParamsetAdapter.getData().get(1).setValue(getReadValueReal(1, powerFactory1 - 65536));
            usParamsetAdapter.getData().get(1).setValueStr(getReadValueReal(1, powerFactory1 - 65536));
        } else {
            usParamsetAdapter.getData().get(1).setValue(getReadValueReal(1, powerFactory1));
            usParamsetAdapter.getData().get(1).setValueStr(getReadValueReal(1, powerFactory1));
        }

        usParamsetAdapter.getData().get(2).setValue(getReadValueReal(2, voltage2));
        usParamsetAdapter.getData().get(2).setValueStr(getReadValueReal(2, voltage2));

        if (powerFactory2 > 32767) {
            usParamsetAdapter.getData().get(3).setValue(getReadValueReal(3, powerFactory2 - 65536));
            usParamsetAdapter.getData().get(3).setValueStr(getReadValueReal(3, powerFactory2 - 65536));
        } else {
            usParamsetAdapter.getData().get(3).setValue(getReadValueReal(3, powerFactory2));
            usParamsetAdapter.getData().get(3).setValueStr(getReadValueReal(3, powerFactory2));
        }

        usParamsetAdapter.getData().get(4).setValue(getReadValueReal(4, voltage3));
        usParamsetAdapter.getData().get(4).setValueStr(getReadValueReal(4, voltage3));

        if (powerFactory3 > 32767) {
            usParamsetAdapter.getData().get(5).setValue(getReadValueReal(5, powerFactory3 - 65536));
            usParamsetAdapter.getData().get(5).setValueStr(getReadValueReal(5, powerFactory3 - 65536));
        } else {
            usParamsetAdapter.getData().get(5).setValue(getReadValueReal(5, powerFactory3));
            usParamsetAdapter.getData().get(5).setValueStr(getReadValueReal(5, powerFactory3));
        }

        usParamsetAdapter.getData().get(6).setValue(getReadValueReal(6, voltage4));
        usParamsetAdapter.getData().get(6).setValueStr(getReadValueReal(6, voltage4));

        if (powerFactory4 > 32767) {
            usParamsetAdapter.getData().get(7).setValue(getReadValueReal(7, powerFactory4 - 65536));
            usParamsetAdapter.getData().get(7).setValueStr(getReadValueReal(7, powerFactory4 - 65536));
        } else {
            usParamsetAdapter.getData().get(7).setValue(getReadValueReal(7, powerFactory4));
            usParamsetAdapter.getData().get(7).setValueStr(getReadValueReal(7, powerFactory4));
        }


        usParamsetAdapter.getData().get(8).setValue(getReadValueReal(8, volResponseTime));
        usParamsetAdapter.getData().get(8).setValueStr(getReadValueReal(8, volResponseTime));


        // Hints are rebuilt from the fields just parsed, so each voltage row shows the range set
        // by its neighbours.
        setHint();
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Voltages are kept as register units and scaled by 0.1 for display, keeping the order
     * voltage1 ≤ voltage2 ≤ voltage3 ≤ voltage4 ≤ 280 V. Each voltage row's hint runs from the
     * previous point to the next; row 0 starts at 0 and row 6 ends at 280 V.
     */
    private void setHint() {
        int realVol2 = voltage2;
        double realVol1 = voltage1 * 0.1;
        int realVol3 = voltage3;
        double realVol4 = voltage4 * 0.1;

        usParamsetAdapter.getData().get(0).setHint(getString(R.string.android_key3048) + ":0~" + String.format("%.1f", realVol2 * 0.1) + "V");
        usParamsetAdapter.getData().get(2).setHint(getString(R.string.android_key3048) + ":" + String.format("%.1f", realVol1) + "~" + String.format("%.1f", realVol3 * 0.1) + "V");
        usParamsetAdapter.getData().get(4).setHint(getString(R.string.android_key3048) + ":" + String.format("%.1f", realVol2 * 0.1) + "~" + String.format("%.1f", realVol4) + "V");
        usParamsetAdapter.getData().get(6).setHint(getString(R.string.android_key3048) + ":" + String.format("%.1f", realVol3 * 0.1) + "~280V");
    }


    /**
     * 将读取的寄存器值按倍率转换为显示值
     */
    public String getReadValueReal(int post, int value) {
        float mul = usParamsetAdapter.getData().get(post).getMul();

        // A zero value returns "0" with no decimals, whatever the multiplier.
        if (value == 0) {
            return "0";
        } else if (mul == 0.1f) {
            return String.format("%.1f", value * mul);
        } else if (mul == 0.01f) {
            return String.format("%.2f", value * mul);
        } else {
            return String.valueOf(value * mul);
        }
    }

    private void getData(int pos) {
        type = 0;
        currentPos = pos;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        // Sends only when the row exists. type and currentPos are set first, so a reply that
        // arrives quickly is read as a read reply.
        if (data.size() > pos) {
            int[] sendData = data.get(pos).getFuns();
            manager.sendMsg(sendData);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.right_action) {
            getData(0);
        }
        // Every menu item is reported as handled, but only right_action triggers a read.
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String title = allSettingBean.getTitle();
        String hint = allSettingBean.getHint();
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
                // Users with user_type 1 get a toast and never reach the input dialog.
                if (user_type == 1) {
                    toast(R.string.end_user_tips);
                } else {
                    setInputValue(position, title, hint, allSettingBean.getMul());
                }
                break;
        }
    }

    private void setInputValue(int position, String title, String hint, float mul) {
        // getPerNum also calls setHint, so the hint read for the dialog comes from the current
        // voltage fields.
        getPerNum(position);
        CircleDialogUtils.showSPHInputValueDialog(this, title, hint, "", perNum, input -> {
            double mValue = Double.parseDouble(input);
            String mValueStr = "" + input;
            double maxVule = Double.parseDouble(input);

            // Power factors must lie within -0.6 to 0.6. The voltage checks compare input × 10,
            // cut to an int, with the stored register units; for example, 225.5 becomes 2255,
            // which row 0 accepts only if it is not above voltage2.
            if (position == 1 || position == 3 || position == 5 || position == 7) {
                if (maxVule < -0.6 || maxVule > 0.6) {//功率因数超出范围
                    toast(R.string.m620超出设置范围);
                    return;
                }
            } else if (position == 0) {
                int new1 = (int) (maxVule * 10);
                if (maxVule < 0 || new1 > voltage2) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            } else if (position == 2) {
                int new1 = (int) (maxVule * 10);
                if (new1 < voltage1 || new1 > voltage3) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            } else if (position == 4) {
                int new1 = (int) (maxVule * 10);
                if (new1 < voltage2 || new1 > voltage4) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            } else if (position == 6) {
                int new1 = (int) (maxVule * 10);
                // Row 6 uses the lower neighbour in register units but checks the upper limit of
                // 280 directly in volts.
                if (new1 < voltage3 || maxVule > 280) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            } else if (position == 8) {
                // The response time is accepted only from 1 to 90, in the units the user types.
                if (maxVule < 1 || maxVule > 90) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            }

            // The row shows the new value before the device answers; a rejected write shows a
            // toast and re-reads the device values.
            usParamsetAdapter.getData().get(position).setValueStr(mValueStr);
            usParamsetAdapter.getData().get(position).setValue(String.valueOf(mValue));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > position) {
                ALLSettingBean allSettingBean = data.get(position);
                // type is set to 1 before sending, so the reply is taken as a write
                // acknowledgement.
                type = 1;
                int[] sendData = allSettingBean.getFunSet();
                // Negative inputs, which only the power-factor rows allow, are sent in 16-bit
                // two's complement: -0.5 with mul 0.01 gives -50 + 65536 = 65486.
                if (maxVule < 0) {
                    sendData[2] = getWriteValueReal(Double.parseDouble(input), mul) + 65536;
                } else {
                    sendData[2] = getWriteValueReal(Double.parseDouble(input), mul);
                }
                // The new register value updates the matching voltage field, so later range checks
                // and hints use it without waiting for a read.
                refreshHint(sendData[2], position);

                manager.sendMsg(sendData);
            }
        });
    }


    private void getPerNum(int pos) {
        switch (pos) {
            case 0:
            case 2:
            case 4:
            case 6:
            case 8:
                perNum = 10;
                break;
            case 1:
            case 3:
            case 5:
            case 7:
                perNum = 100;
                break;
        }
        setHint();

    }

    private void refreshHint(int value, int position) {
        switch (position) {
            case 0:
                voltage1 = value;
                break;
            case 2:
                voltage2 = value;
                break;
            case 4:
                voltage3 = value;
                break;
            case 6:
                voltage4 = value;
                break;
        }

        setHint();
    }

    /**
     * Converts a typed value back to register units by dividing by the multiplier and rounding:
     * 230.04 / 0.1 = 2300.4, which becomes 2300.
     */
    public int getWriteValueReal(double value, float mul) {
        long valueR;
        try {
            valueR = Math.round(Arith.div(value, mul));
        } catch (Exception e) {
            e.printStackTrace();
            // If the division throws, the typed value is truncated to an int and no scaling is
            // applied.
            return (int) value;
        }
        return (int) valueR;
    }


    @Override
    public void oncheck(boolean check, int position) {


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

        // The flag and the disconnect work together with onResume, which builds a new connection
        // and reads again when the screen comes back.
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
