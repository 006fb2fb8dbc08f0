/*
 * Screen for viewing and editing the inverter's frequency droop settings over a local socket.
 * initData fills the list from SPHXConfigControl and opens the connection; on connect, two
 * register reads run in turn, with currentPos saying which reply is being parsed. Tapping a row
 * opens an input dialog, checks the range and sends one write. The shared type flag tells the
 * receive callback whether a reply belongs to a read (0) or a write (1), so it has to be set
 * before each send.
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

public class SPHXFrequencyDroopActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    private SocketManager manager;
    /**
     * Index of the read step in progress: 0 reads the block that fills rows 0, 1, 3 and 4, and 1
     * reads the value shown in row 2.
     */
    private int currentPos = 1;
    /**
     * 0 while reading registers, 1 while writing; receveByteMessage branches on it.
     */
    private int type = 0;
    private DeviceSettingAdapter usParamsetAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }

    private MenuItem item;

    /**
     * Set in onPause so that onResume reconnects only after the screen was left, not on the first
     * resume that follows initData.
     */
    private boolean toOhterSetting = false;

    /**
     * Queue of write commands sent one after another as each reply is accepted; nowIndex points at
     * the one last sent.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.frequency_droop);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        // The listener is set a second time, after the menu is inflated.
        toolbar.setOnMenuItemClickListener(this);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int res = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), res, res);
        rvSetting.addItemDecoration(gridDivider);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }


    @Override
    protected void initData() {
        List<ALLSettingBean> settingList = SPHXConfigControl.getSettingList(SPHXConfigControl.SphxSettingEnum.SPHX_FREQUENCY_DROOP, this);
        usParamsetAdapter.replaceData(settingList);
        // The adapter must hold the setting list before connecting, because getData reads each
        // row's command from it.
        connetSocket();
    }

    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // Registers the handler first, then starts the connection 100 ms later on the current
        // thread's looper.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Starts the read chain at step 0; the reply handler moves on to step 1.
            getData(0);
        }

        @Override
        public void connectFail() {
            // A failed connection is closed and the user is sent to the Wi-Fi settings prompt.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHXFrequencyDroopActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            //发送消息失败，需要重新连接local
            MyControl.showTcpDisConnect(SPHXFrequencyDroopActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
        }

        @Override
        public void sendMessage(String s) {
            LogUtil.i("发送的消息:" + s);
        }

        @Override
        public void receiveMessage(String s) {
            LogUtil.i("接收的消息:" + s);
        }

        @Override
        public void receveByteMessage(byte[] bytes) {
            // Read replies are parsed only if ModbusUtil.checkModbus accepts them, and a parse
            // exception is only printed. The chain still moves from step 0 to step 1 either way,
            // and the dialog is dismissed after step 1.
            if (type == 0) {//读寄存器
                if (ModbusUtil.checkModbus(bytes)) {
                    try {
                        parseMax(bytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                switch (currentPos) {
                    case 0:
                        getData(1);
                        break;
                    case 1:
                        Mydialog.Dismiss();
                        break;
                }
            } else {//写寄存器
                // A rejected write ends the batch with a failure toast. With nowSetItem empty, as
                // setInputValue leaves it, size() - 1 is -1, so the first accepted reply goes
                // straight to the success branch.
                if (MaxUtil.checkReceiverFull(bytes)) {
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
                        Mydialog.Dismiss();
                        toast(R.string.all_success);
                        // Resets the queue so the next batch starts at index 0.
                        nowSetItem.clear();
                        nowIndex = 0;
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

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String title = allSettingBean.getTitle();
        String hint = allSettingBean.getHint();
        // Rows 0 to 7 are editable; when user_type is 1 a tip is shown and no dialog opens.
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                if (user_type == 1) {
                    toast(R.string.end_user_tips);
                    return;
                }
                // The row's multiplier serves as the scale when the typed value is turned back
                // into a raw register value.
                float condition = allSettingBean.getMul();
                setInputValue(position, title, hint, condition);
                break;
        }
    }

    private void setInputValue(final int position, final String title, final String hint, final float viewstyle) {
        getPerNum(position);
        // The typed string is checked against the row's range. Rows 0 and 1 take 45 to 66, row 2
        // takes 0.2 to 10, and every other row takes 0 to 100; a value out of range only shows a
        // toast and writes nothing.
        CircleDialogUtils.showSPHInputValueDialog(this, title, hint, "", perNum, s -> {
            double value = Double.parseDouble(s);
            String strReading = String.valueOf(s);
            double dou = Double.parseDouble(s);
            if (position == 0 || position == 1) {
                if (dou < 45 || dou > 66) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            } else if (position == 2) {
                if (dou < 0.2 || dou > 10) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            } else {
                if (dou < 0 || dou > 100) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            }
            // The row shows the new value before the device answers, so a failed write leaves the
            // edited value on screen.
            usParamsetAdapter.getData().get(position).setValueStr(strReading);
            usParamsetAdapter.getData().get(position).setValue(String.valueOf(value));
            usParamsetAdapter.notifyDataSetChanged();

            List<ALLSettingBean> arrays = usParamsetAdapter.getData();
            if (arrays.size() > position) {
                ALLSettingBean allSettingBean = arrays.get(position);
                type = 1;
                // Index 2 of the row's write command holds the scaled value, e.g. 50.5 with mul
                // 0.01 gives 5050.
                int[] writing = allSettingBean.getFunSet();
                writing[2] = getWriteValueReal(Double.parseDouble(s), viewstyle);
                manager.sendMsg(writing);
            }
        });
    }

    /**
     * Value passed to the input dialog: 100 for rows 0 and 1, 10 for rows 2 to 4; other rows keep
     * whatever it last held.
     */
    private int perNum = 0;

    private void getPerNum(int position) {
        if (position == 0 || position == 1) {
            perNum = 100;
        } else if (position == 2 || position == 3 || position == 4) {
            perNum = 10;
        }
    }

    private void parseMax(byte[] bytes) {
        // Step 0 takes four registers, 10125 to 10128, from one reply and places them in rows 0,
        // 1, 3 and 4. Step 1 uses only the first register of its reply, for row 2.
        byte[] registerData = RegisterParseUtil.removePro17(bytes);
        byte[] subRegisterData;
        byte[] subRegisterData1;
        byte[] subRegisterData2;
        byte[] subRegisterData3;
        int setStart, set1, set2, set3, set4;
        switch (currentPos) {
            case 0:
                subRegisterData = MaxWifiParseUtil.subBytes125(registerData, 10125, 0, 1);
                subRegisterData1 = MaxWifiParseUtil.subBytes125(registerData, 10126, 0, 1);
                subRegisterData2 = MaxWifiParseUtil.subBytes125(registerData, 10127, 0, 1);
                subRegisterData3 = MaxWifiParseUtil.subBytes125(registerData, 10128, 0, 1);
                set1 = MaxWifiParseUtil.obtainValueOne(subRegisterData);
                set2 = MaxWifiParseUtil.obtainValueOne(subRegisterData1);
                set3 = MaxWifiParseUtil.obtainValueOne(subRegisterData2);
                set4 = MaxWifiParseUtil.obtainValueOne(subRegisterData3);
                usParamsetAdapter.getData().get(0).setValue(getReadValueReal(0, set1));
                usParamsetAdapter.getData().get(0).setValueStr(getReadValueReal(0, set1));
                usParamsetAdapter.getData().get(1).setValue(getReadValueReal(1, set2));
                usParamsetAdapter.getData().get(1).setValueStr(getReadValueReal(1, set2));
                usParamsetAdapter.getData().get(3).setValue(getReadValueReal(3, set3));
                usParamsetAdapter.getData().get(3).setValueStr(getReadValueReal(3, set3));
                usParamsetAdapter.getData().get(4).setValue(getReadValueReal(4, set4));
                usParamsetAdapter.getData().get(4).setValueStr(getReadValueReal(4, set4));
                break;
            case 1:
                setStart = MaxWifiParseUtil.obtainValueOne(registerData);
                usParamsetAdapter.getData().get(2).setValue(getReadValueReal(2, setStart));
                usParamsetAdapter.getData().get(2).setValueStr(getReadValueReal(2, setStart));
                break;
        }
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Turns a raw register value into display text by multiplying it by the row's mul. With mul
     * 0.01 and a raw value of 5000, the result is "50.00"; mul 0.1 gives one decimal place. Zero
     * always shows as "0", and any other mul uses Java's default float text.
     */
    public String getReadValueReal(int index, int value) {
        float div = usParamsetAdapter.getData().get(index).getMul();
        if (value == 0) {
            return "0";
        } else if (div == 0.1f) {
            return String.format("%.1f", value * div);
        } else if (div == 0.01f) {
            return String.format("%.2f", value * div);
        } else {
            return String.valueOf(value * div);
        }
    }

    /**
     * Reverse of getReadValueReal: the value is divided by the multiplier through Arith.div and
     * rounded, so 49.99 / 0.01 gives 4999. If the division throws, the value is cast to int as is.
     */
    public int getWriteValueReal(double value, float div) {
        try {
            return (int) Math.round(Arith.div(value, div));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (int) value;
    }

    private void getData(int current) {
        // Sets type and currentPos before sending so the reply handler parses the response as the
        // matching read step. A row index beyond the list sends nothing.
        type = 0;
        currentPos = current;
        List<ALLSettingBean> arrays = usParamsetAdapter.getData();
        if (arrays.size() > current) {
            int[] reading = arrays.get(current).getFuns();
            manager.sendMsg(reading);
        }
    }

    @Override
    public void oncheck(final boolean isCheck, int positon) {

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
        toOhterSetting = true;
        // Closes the socket whenever the screen is hidden; onResume opens a new one.
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        final int id = menuItem.getItemId();
        if (id == R.id.right_action) {
            // The right menu action reloads every value, starting again from read step 0.
            getData(0);
        }
        return true;
    }

}
