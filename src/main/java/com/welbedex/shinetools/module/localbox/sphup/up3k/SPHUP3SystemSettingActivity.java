/*
 * Shows an inverter's system settings as a list, fills it by reading registers over a socket, and
 * writes changes back one setting at a time. After connecting, the read runs as a chain: getData
 * sends the read command of one list position, the reply arrives in the ConnectHandler, parseMax
 * copies the decoded values into the list beans, and the handler then asks for the next position
 * until position 3 has answered. The shared field type tells the handler whether a reply belongs
 * to that read chain (0) or to a write (1), and currentPos tells parseMax which part of the reply
 * to decode. Writes patch index 2 of a bean's funSet array with the new value and send it. Opening
 * another settings screen, or pausing, drops the socket, and onResume opens a new one.
 */
package com.welbedex.shinetools.module.localbox.sphup.up3k;

import android.content.Intent;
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
import com.welbedex.shinetools.module.localbox.sphup.SPHUPConfigControl;
import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPBatTypeActivity;
import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPCheckFirmwareActivity;
import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPPVVolActivity;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本地调试-系统配置
 */
public class SPHUP3SystemSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    private DeviceSettingAdapter usParamsetAdapter;
    /**
     * Position in the list whose read reply is awaited; parseMax decodes by it and the receive
     * handler uses it to pick the next read.
     */
    private int currentPos = 1;
    /**
     * 0 while the read chain runs, 1 after a write has been sent; decides which branch handles the
     * next reply.
     */
    private int type = 0;
    /**
     * Set when the socket is dropped for another screen or on pause, so onResume knows to
     * reconnect.
     */
    private boolean toOhterSetting = false;

    private SocketManager manager;

    private String deviceType;
    private MenuItem item;
    /**
     * Whole register word read at reply position 1, kept so that toggling item 10 changes only bit
     * 4 and writes the other bits back unchanged.
     */
    private int valueLVRTEnable;
    /**
     * Choices for item 4 on device types other than "SPH4-10K UP"; the read value indexes it from
     * 0.
     */
    private String[] rs485Select;
    /**
     * Display texts for item 8: index 1 stands for register value 2, index 0 for any other value.
     */
    private String[] ctOrMeter;

    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.系统配置);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        // A title passed by the caller overrides the default one.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) tvTitle.setText(title);

        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int size = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), size, size);
        rvSetting.addItemDecoration(gridDivider);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        deviceType = getIntent().getStringExtra("deviceType");
        rs485Select = new String[]{"BMS", "VPP", "Shinemaster", "Meter2"};
        ctOrMeter = new String[]{"cable CT", "Meter"};
        List<ALLSettingBean> list = SPHUPConfigControl.getSettingList(SPHUPConfigControl.SphupSettingEnum.SPHUP3_SYSTEM_SETTING, this);
        // Item 4's choices are replaced only for devices other than "SPH4-10K UP"; that model
        // keeps the configured list, and its register counts from 1 (see parseMax).
        if (!deviceType.equals("SPH4-10K UP")){
            list.get(4).setItems(rs485Select);
        }
        usParamsetAdapter.replaceData(list);

        // The list must be filled before connecting, because a successful connect at once reads
        // the funs of list position 0.
        connetSocket();
    }

    //连接设备
    private void connetSocket() {
        // Each call builds a new SocketManager, so a retry or a return from another screen starts
        // from a fresh connection; the connect itself is posted 100 ms later on the current
        // thread's Handler.
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Every successful connect restarts the read chain at position 0.
            getData(0);
        }

        @Override
        public void connectFail() {
            // Closes the socket, then calls MyControl.showJumpWifiSet with this screen.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHUP3SystemSettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry callback runs connetSocket, which replaces manager and, on success, reads
            // everything from position 0 again.
            MyControl.showTcpDisConnect(SPHUP3SystemSettingActivity.this, getString(R.string.disconnet_retry), () -> {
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
        public void receveByteMessage(byte[] buffer) {
            // Read chain: a reply that passes the Modbus check is decoded for currentPos, and a
            // parse error only dismisses the dialog. The next read is requested either way, so one
            // bad reply does not stop the chain.
            if (type == 0) {
                if (ModbusUtil.checkModbus(buffer)) {
                    try {
                        parseMax(buffer);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        Mydialog.Dismiss();
                    }
                }
                // Positions 0, 1 and 2 each trigger the read of the next one; the reply for
                // position 3 or higher ends the chain and dismisses the dialog. For example, an
                // answer while currentPos is 1 leads to getData(2).
                if (currentPos == 0) {
                    getData(1);
                } else if (currentPos == 1) {
                    getData(2);
                } else if (currentPos == 2) {
                    getData(3);
                } else {
                    Mydialog.Dismiss();
                }
            } else {
                // Write reply: MaxUtil.checkReceiverFull decides between the success and the
                // failure toast; the dialog is dismissed in both cases.
                if (MaxUtil.checkReceiverFull(buffer)) {
                    Mydialog.Dismiss();
                    toast(R.string.all_success);
                } else {
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }
            }


        }
    };

    /**
     * Decodes one read reply into the list beans according to currentPos and refreshes the list
     * once at the end. The reply first passes through RegisterParseUtil.removePro17; the numbers
     * given to subBytes125 pick values by their position in that result. A currentPos with no case
     * here changes no bean but still refreshes.
     */
    private void parseMax(byte[] buffer) {
        buffer = RegisterParseUtil.removePro17(buffer);
        switch (currentPos) {
            case 0:
                // Reply positions 0 and 3 go to items 0 and 1 as plain numbers.
                int value = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 0, 0, 1));
                usParamsetAdapter.getData().get(0).setValue(String.valueOf(value));

                int valuePF = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer, 3, 0, 1));
                usParamsetAdapter.getData().get(1).setValue(String.valueOf(valuePF));
                usParamsetAdapter.getData().get(1).setValueStr(String.valueOf(valuePF));
                // Position 1 is kept whole for later writes, while item 10 shows only its bit 4: a
                // raw 0x13 gives (0x13 >> 4) & 1 = 1, a raw 0x03 gives 0.
                valueLVRTEnable =  MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer,1,0,1));
                int reallvrt = (MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer,1,0,1))>>4)&0x01;
                usParamsetAdapter.getData().get(10).setValue(String.valueOf(reallvrt));
                break;
            case 1:
                //PM
                ALLSettingBean pmBean = usParamsetAdapter.getData().get(2);
                String pmText = "";
                // Here the whole reply is decoded as one value and used as an index into item 2's
                // choices; a value not below the number of choices leaves the text empty.
                value = MaxWifiParseUtil.obtainValueOne(buffer);
                if (value < pmBean.getItems().length) pmText = pmBean.getItems()[value];
                usParamsetAdapter.getData().get(2).setValue(String.valueOf(pmText));
                usParamsetAdapter.getData().get(2).setValueStr(String.valueOf(pmText));
                break;
            case 2:
                //RS485
                ALLSettingBean rs485Bean = usParamsetAdapter.getData().get(4);
                ALLSettingBean setBAUDRATE = usParamsetAdapter.getData().get(6);
                ALLSettingBean setDATA_PARITY = usParamsetAdapter.getData().get(7);


                // Item 4: on "SPH4-10K UP" the register counts from 1, so 1 shows the first
                // choice, while 0 or a value past the end shows the raw number; on other types it
                // counts from 0 and only a value past the end falls back to the number. With four
                // choices, 4 shows the last one on "SPH4-10K UP" but the raw "4" elsewhere.
                int rs485 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer,1056,0,1));
                String text485ss = "";
                if (deviceType.equals("SPH4-10K UP")){
                    if (rs485 > 0 & rs485 < rs485Bean.getItems().length +1 ){
                        text485ss = rs485Bean.getItems()[rs485 - 1];
                    }else {
                        text485ss = rs485+"";
                    }
                }else {
                    if (rs485 < rs485Bean.getItems().length) {
                        text485ss = rs485Bean.getItems()[rs485];
                    }else {
                        text485ss = rs485+"";
                    }
                }
                usParamsetAdapter.getData().get(4).setValue(String.valueOf(text485ss));
                usParamsetAdapter.getData().get(4).setValueStr(String.valueOf(text485ss));
                // Baud rate and parity (items 6 and 7) map their index to the choice text; an
                // index past the end leaves the text empty rather than showing the number.
                int BAUDRATE = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer,1061,0,1));
                String textBAUDRATE = "";
                if (BAUDRATE < setBAUDRATE.getItems().length) {
                    textBAUDRATE = setBAUDRATE.getItems()[BAUDRATE];
                }
                usParamsetAdapter.getData().get(6).setValue(String.valueOf(textBAUDRATE));
                usParamsetAdapter.getData().get(6).setValueStr(String.valueOf(textBAUDRATE));
                int data_parity = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer,1062,0,1));
                String strParity = "";
                if (data_parity < setDATA_PARITY.getItems().length){
                    strParity = setDATA_PARITY.getItems()[data_parity];
                }
                usParamsetAdapter.getData().get(7).setValue(String.valueOf(strParity));
                usParamsetAdapter.getData().get(7).setValueStr(String.valueOf(strParity));
                // The stop bit is stored as a raw number in value only; valueStr is not set.
                int stopbit = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer,1060,0,1));
                usParamsetAdapter.getData().get(5).setValue(String.valueOf(stopbit));

                // Any value other than 2, including 0 and 1, shows the first text.
                int ct_meter = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(buffer,1037,0,1));
                if (ct_meter ==2){
                    usParamsetAdapter.getData().get(8).setValue(ctOrMeter[1]);
                    usParamsetAdapter.getData().get(8).setValueStr(ctOrMeter[1]);
                }else {
                    usParamsetAdapter.getData().get(8).setValue(ctOrMeter[0]);
                    usParamsetAdapter.getData().get(8).setValueStr(ctOrMeter[0]);
                }

                break;
        }
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Turns a raw register value into display text for a list position. Position 1 is scaled by
     * the bean's mul and gets its unit: a whole mul such as 1 multiplies as int (value 95 gives
     * "95" plus the unit), while any other mul goes through Arith.mul with scale 2. Positions 6
     * and 7 map an in-range index to the choice text; every other case returns the raw value as a
     * string.
     */
    public String getReadValueReal(int pos, int value) {
        List<ALLSettingBean> list = usParamsetAdapter.getData();
        ALLSettingBean bean = list.get(pos);
        String[] items = bean.getItems();
        String valueStr = String.valueOf(value);
        float mul = bean.getMul();
        String unit = bean.getUnit();
        switch (pos) {
            case 1://PF
                if (mul == (int) mul) {
                    valueStr = (int) mul * value + unit;
                } else {
                    valueStr = Arith.mul(value, mul, 2) + unit;
                }
                break;
            case 6://波特率
            case 7://校验位
                if (value < items.length) {
                    valueStr = items[value];
                }
                break;
        }
        return valueStr;
    }

    /**
     * 获取数据
     */
    private void getData(int pos) {
        // type and currentPos are set before sending so the reply is taken as a read and decoded
        // for this position. If pos is past the end of the list nothing is sent and the chain
        // stops there.
        type = 0;
        currentPos = pos;

        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > pos) {
            ALLSettingBean bean = data.get(pos);
            int[] funs = bean.getFuns();
            // The bean's funs array is sent as the read command.
            manager.sendMsg(funs);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.right_action:
                // Refresh re-reads all settings from position 0.
                getData(0);
                break;
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int i) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        ALLSettingBean bean = data.get(i);
        String title = bean.getTitle();
        switch (i) {
            case 11://固件升级
                // Before leaving for another screen the socket is closed and the flag set so
                // onResume reconnects; the screens for items 3 and 9 also receive deviceType.
                toOhterSetting = true;
                manager.disConnectSocket();
                Intent fiintent = new Intent(mContext, SPHUPCheckFirmwareActivity.class);
                fiintent.putExtra("title", title);
                startActivity(fiintent);
                break;
            case 1://PF
                // Passes type 1 to the input dialog; the bean's mul later scales the typed value
                // into the register value.
                setInputValue(i, title, bean.getHint(), bean.getMul(),1);
                break;
            case 2:
            case 6://上位机端口波特率
            case 7://上位机端口数据校验
                setSelectItem(i, title);
                break;
            case 4://Module485端口选择 (pos1056)
                setSelectItem(i, title);
                break;
            case 8://CT/Meter选择
                setCTMeterSelectItem(i,title);
                break;
            case 3:
                toOhterSetting = true;
                manager.disConnectSocket();
                Intent pvVolIntent = new Intent(mContext, SPHUPPVVolActivity.class);
                pvVolIntent.putExtra("deviceType", deviceType);
                pvVolIntent.putExtra("title", title);
                startActivity(pvVolIntent);
                break;
            case 9://battery
                toOhterSetting = true;
                manager.disConnectSocket();
                Intent batteryIntent = new Intent(mContext, SPHUPBatTypeActivity.class);
                batteryIntent.putExtra("deviceType", deviceType);
                batteryIntent.putExtra("title", title);
                startActivity(batteryIntent);
                break;
        }
    }

    @Override
    public void oncheck(boolean isCheck, int pos) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        ALLSettingBean bean = data.get(pos);
        usParamsetAdapter.getData().get(pos).setValue(String.valueOf(isCheck ? 1 : 0));
        usParamsetAdapter.notifyDataSetChanged();

        type = 1;
        int[] funsets = bean.getFunSet();
        // Item 10 shares its register with other bits: bit 4 is set with | 0x10 or cleared with &
        // 0xffef on the cached word. For example, a cached 0x0003 becomes 0x0013 when checked and
        // goes back to 0x0003 when unchecked. The cache is updated so the next toggle starts from
        // the word just written.
        if (pos == 10){
            funsets[2] = isCheck?valueLVRTEnable|0x10:valueLVRTEnable&0xffef;
            valueLVRTEnable=funsets[2];
        }else {
            funsets[2] = isCheck ? 1 : 0;
        }
        manager.sendMsg(funsets);
    }

    /**
     * Shows the bean's choices in a dialog; choosing one updates the shown text at once and writes
     * the choice's index through the bean's funSet. Nothing happens if i is past the end of the
     * list.
     */
    private void setSelectItem(final int i, final String title) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > i) {
            ALLSettingBean bean = data.get(i);
            String[] items = bean.getItems();
            final List<String> valueList = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(title)
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setItems(valueList, (parent, view, position, id) -> {
                        usParamsetAdapter.getData().get(i).setValueStr(valueList.get(position));
                        usParamsetAdapter.notifyDataSetChanged();

                        type = 1;
                        int[] funsets = bean.getFunSet();
                        // The chosen list index is written as the register value, plus one for item
                        // 4 on "SPH4-10K UP". Only the display
                        // string is updated here, not value.
                        funsets[2] = (i == 4 && deviceType.equals("SPH4-10K UP")) ? position + 1 : position;
                        manager.sendMsg(funsets);

                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Like setSelectItem, but the choice index is mapped to a register value: index 1 writes 2 and
     * every other index writes 0, matching parseMax, where 2 reads back as the second text.
     */
    private void setCTMeterSelectItem(final int i, final String title) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > i) {
            ALLSettingBean bean = data.get(i);
            String[] items = bean.getItems();
            final List<String> valueList = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(title)
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setItems(valueList, (parent, view, position, id) -> {
                        usParamsetAdapter.getData().get(i).setValueStr(valueList.get(position));
                        usParamsetAdapter.notifyDataSetChanged();

                        type = 1;
                        int[] funsets = bean.getFunSet();
                        if (position == 1){
                            funsets[2] = 2;
                        }else {
                            funsets[2] = 0;
                        }
                        manager.sendMsg(funsets);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }
    /**
     * Opens the numeric input dialog and checks the number before writing: for position 1 it must
     * lie in 0..100 and for position 3 in 0..6553.4, otherwise a toast is shown and nothing is
     * written. Accepted input updates both the shown text and value before the write goes out.
     */
    private void setInputValue(final int i, String title, String hint, final float mul,int typed) {
        CircleDialogUtils.showSPHInputValueDialog(this, title, hint, "", typed, value -> {
            boolean b = false;
            double asd = Double.parseDouble(value);
            b = i == 1 & (asd < 0 || asd > 100);
            if (b) {
                toast(R.string.m620超出设置范围);
                return;
            }
            b = i == 3 & (asd < 0 || asd > 6553.4d);
            if (b) {
                toast(R.string.m620超出设置范围);
                return;
            }

            String valueStr = "" + value;
            usParamsetAdapter.getData().get(i).setValueStr(valueStr);
            usParamsetAdapter.getData().get(i).setValue(String.valueOf(asd));
            usParamsetAdapter.notifyDataSetChanged();

            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > i) {
                ALLSettingBean bean = data.get(i);
                type = 1;
                int[] funSets = bean.getFunSet();
                // The written value is the input divided by mul and rounded; see
                // getWriteValueReal.
                funSets[2] = getWriteValueReal(Double.parseDouble(value), mul);
                manager.sendMsg(funSets);
            }
        });
    }

    /**
     * Converts typed input to a register value: Arith.div(input, mul) is rounded with Math.round
     * and cast to int. If that call throws, the input is cast to int instead, dropping the
     * fraction, so 12.7 becomes 12.
     */
    public int getWriteValueReal(double input, float mul) {
        int writeValue = 0;
        try {
            writeValue = (int) Math.round(Arith.div(input, mul));
        } catch (Exception e) {
            e.printStackTrace();
            writeValue = (int) input;
        }
        return writeValue;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is false on the first resume, so the connection opened in initData is not made
        // twice; after any pause or visit to another screen it is true, and a new connection then
        // re-reads all settings.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause closes the socket and marks it for reopening in onResume.
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
