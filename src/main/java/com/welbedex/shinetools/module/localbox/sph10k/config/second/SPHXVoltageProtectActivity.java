/*
 * Reads a list of grid-protection settings from the device over a socket, shows them and writes
 * single edited values back. initData fills the adapter and opens the connection, and
 * connectSuccess starts a two-step read: getData(0), then getData(1) once the first reply arrives.
 * receveByteMessage routes each reply by the shared type flag: 0 sends it to parseMax to fill the
 * adapter items, and 1 treats it as a write acknowledgement. Tapping an item opens an input dialog
 * whose value is range-checked, scaled into a register value and sent with the item's write frame.
 * The socket is closed in onPause and rebuilt in onResume.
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
import java.util.Locale;

public class SPHXVoltageProtectActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener{
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    private MenuItem item;


    private DeviceSettingAdapter usParamsetAdapter;
    private SocketManager manager;
    //当前读取的条目位置
    private int currentPos = 1;
    /**
     * Decides how receveByteMessage treats the next reply: getData sets 0 (read), the input dialog
     * callback sets 1 (write).
     */
    private int type = 0;
    /**
     * Set by onPause so that onResume reconnects only after the screen was actually paused, not on
     * first start.
     */
    private boolean toOhterSetting = false;
    /**
     * Write frames sent one after another, advancing nowIndex on each full reply; when the list is
     * empty a single acknowledged write goes straight to the success branch, because 0 < -1 is
     * false.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;
    private int perNum = 0;
    /**
     * Start-up defaults for the four limits below; parseMax overwrites them with device values
     * after the second read.
     */
    private int volLow = 0;
    private int volHigh = 330;
    private int freqLow= 40;
    private int freqHigh=65;
    private int defaultFreq = 0;
    private int ftrqServiceLow = 593;
    private int ftrqServiceHigh = 605;
    /**
     * Kept in raw register units (value × 10, so 2300 means 230.0 V); they stay 0 until the second
     * read, which keeps setHint and the range checks in setInputValue inactive until then.
     */
    private int volServiceHigh;
    private int volServiceLow;

    /**
     * Socket callbacks that drive the whole read and write sequence of this screen.
     */
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // The first read starts only after the socket reports a connection, so manager is
            // ready to send.
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHXVoltageProtectActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // Shows a retry dialog whose action builds a brand-new SocketManager through
            // connetSocket.
            MyControl.showTcpDisConnect(SPHXVoltageProtectActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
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
        public void receveByteMessage(byte[] data) {
            // Read replies are parsed only if the Modbus check passes, but the read sequence below
            // still advances on a bad frame, so a failed parse does not stall the loading dialog.
            if (type == 0) {
                if (ModbusUtil.checkModbus(data)) {
                    try {
                        parseMax(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Chains the two reads: the reply to position 0 triggers the read of position 1,
                // and the reply to position 1 ends loading.
                switch (currentPos) {
                    case 0:
                        getData(1);
                        break;
                    case 1:
                        Mydialog.Dismiss();
                        break;
                    default:
                        break;
                }
            } else {
                // Any reply that is not a full receipt counts as a failed write and dismisses the
                // dialog without touching nowSetItem.
                if (MaxUtil.checkReceiverFull(data)) {
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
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
            }
        }

        @Override
        public void socketClose() {

        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.grid_voltage_protection);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        String stringExtra = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(stringExtra)) {
            tvTitle.setText(stringExtra);
        }

        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int itemLine = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider itemDecoration = new GridDivider(ContextCompat.getColor(this, R.color.white), itemLine, itemLine);
        rvSetting.addItemDecoration(itemDecoration);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // End users (user_type 1) see only items 0, 5, 6, 7 and 8 of the full list, so their
        // adapter positions 1 to 4 hold what positions 5 to 8 hold for other users; parseMax
        // relies on this mapping.
        List<ALLSettingBean> allSetting = SPHXConfigControl.getSettingList(SPHXConfigControl.SphxSettingEnum.SPHX_CONNECT_VOLTAGE, this);
        List<ALLSettingBean> datas = new ArrayList<>();
        if (user_type==1) {
            datas.add(allSetting.get(0));
            datas.add(allSetting.get(5));
            datas.add(allSetting.get(6));
            datas.add(allSetting.get(7));
            datas.add(allSetting.get(8));
            usParamsetAdapter.replaceData(datas);
        }else {
            usParamsetAdapter.replaceData(allSetting);
        }
        // Connection opens only after the adapter has data, because getData reads the read frames
        // from the adapter items.
        connetSocket();
    }

    private void connetSocket() {
        // A new manager is made on each connect, replacing the one that onPause or a failure
        // disconnected.
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // Connecting is posted on a Handler to run 100 ms later instead of starting at once.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    private void parseMax(byte[] data) {
        // All register values below are taken from the same stripped reply, picked out by the
        // register numbers passed to subBytes125.
        byte[] pro17 = RegisterParseUtil.removePro17(data);
        switch (currentPos) {
            case 0:
                int value = MaxWifiParseUtil.obtainValueOne(pro17);
                usParamsetAdapter.getData().get(0).setValueStr(getReadValueReal(0, value));
                break;
            case 1:
                // Read before the user-type split because both branches choose their frequency
                // hints from it: 0 selects the 45–55 Hz range, any other value the 55–66 Hz range.
                defaultFreq = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(pro17, 10105, 0, 1));
                // End users get only four values, written to adapter positions 1 to 4, matching
                // the reduced list built in initData.
                if (user_type == 1) {
                    freqHigh = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(pro17, 10048, 0, 1));
                    freqLow = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(pro17, 10049, 0, 1));
                    volHigh = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(pro17, 10046, 0, 1));
                    volLow = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(pro17, 10047, 0, 1));
                    usParamsetAdapter.getData().get(1).setValueStr(getAccurateValue(1, freqHigh));
                    usParamsetAdapter.getData().get(2).setValueStr(getAccurateValue(2, freqLow));
                    usParamsetAdapter.getData().get(3).setValueStr(getAccurateValue(3, volHigh));
                    usParamsetAdapter.getData().get(4).setValueStr(getAccurateValue(4, volLow));
                    if (defaultFreq==0){
                        usParamsetAdapter.getData().get(1).setHint(getString(R.string.android_key3048)+":45.00~55.00Hz");
                        usParamsetAdapter.getData().get(2).setHint(getString(R.string.android_key3048)+":45~55Hz");
                    }else {
                        usParamsetAdapter.getData().get(1).setHint(getString(R.string.android_key3048)+":55.00~66.00Hz");
                        usParamsetAdapter.getData().get(2).setHint(getString(R.string.android_key3048)+":55.00~66.00Hz");
                    }
                }else {
                    // Other users get eight values: the service limits go to positions 1 to 4 and
                    // the other limits to positions 5 to 8.
                    ftrqServiceHigh = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(pro17, 10108, 0, 1));
                    ftrqServiceLow = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(pro17, 10107, 0, 1));
                    volServiceHigh = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(pro17, 10110, 0, 1));
                    volServiceLow = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(pro17, 10109, 0, 1));

                    freqHigh = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(pro17, 10048, 0, 1));
                    freqLow = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(pro17, 10049, 0, 1));
                    volHigh = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(pro17, 10046, 0, 1));
                    volLow = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(pro17, 10047, 0, 1));
                    usParamsetAdapter.getData().get(1).setValueStr(getAccurateValue(1, ftrqServiceHigh));
                    usParamsetAdapter.getData().get(2).setValueStr(getAccurateValue(2, ftrqServiceLow));
                    usParamsetAdapter.getData().get(3).setValueStr(getAccurateValue(3, volServiceHigh));
                    usParamsetAdapter.getData().get(4).setValueStr(getAccurateValue(4, volServiceLow));
                    usParamsetAdapter.getData().get(5).setValueStr(getAccurateValue(5, freqHigh));
                    usParamsetAdapter.getData().get(6).setValueStr(getAccurateValue(6, freqLow));
                    usParamsetAdapter.getData().get(7).setValueStr(getAccurateValue(7, volHigh));
                    usParamsetAdapter.getData().get(8).setValueStr(getAccurateValue(8, volLow));
                    // Runs after the service voltages are stored, so the hints for positions 3 and
                    // 4 reflect the values just read.
                    setHint();
                    if (defaultFreq==0){
                        usParamsetAdapter.getData().get(1).setHint(getString(R.string.android_key3048)+":45.00~55.00Hz");
                        usParamsetAdapter.getData().get(2).setHint(getString(R.string.android_key3048)+":45.00~55.00Hz");
                        usParamsetAdapter.getData().get(5).setHint(getString(R.string.android_key3048)+":45.00~55.00Hz");
                        usParamsetAdapter.getData().get(6).setHint(getString(R.string.android_key3048)+":45.00~55.00Hz");
                    }else {
                        usParamsetAdapter.getData().get(1).setHint(getString(R.string.android_key3048)+":55.00~66.00Hz");
                        usParamsetAdapter.getData().get(2).setHint(getString(R.string.android_key3048)+":55.00~66.00Hz");
                        usParamsetAdapter.getData().get(5).setHint(getString(R.string.android_key3048)+":55.00~66.00Hz");
                        usParamsetAdapter.getData().get(6).setHint(getString(R.string.android_key3048)+":55.00~66.00Hz");
                    }
                    usParamsetAdapter.getData().get(7).setHint(getString(R.string.android_key3048)+":0~300.0V");
                    usParamsetAdapter.getData().get(8).setHint(getString(R.string.android_key3048)+":0~300.0V");
                    // A zero service voltage after reading triggers a warning toast; only the
                    // first zero found is reported.
                    if (volServiceLow==0){
                        toast(R.string.info_empty_tip_high);
                    }else if (volServiceHigh==0){
                        toast(R.string.info_empty_tip_low);
                    }
                }
                break;
            default:
                break;
        }
        usParamsetAdapter.notifyDataSetChanged();
    }

    //高压与低压的设置范围互相限制
    private void setHint() {
        // The low-voltage hint's upper end is 1 V below the current high setting, e.g.
        // volServiceHigh 2500 gives "180.0~249.0V"; at 1800 or below the hint is left unchanged.
        if (volServiceHigh>1800){
            usParamsetAdapter.getData().get(4).setHint(getString(R.string.android_key3048)+":180.0~"+String.format("%.1f",volServiceHigh*0.1-1)+"V");
        }
        // The high-voltage hint's lower end is 1 V above the current low setting, e.g.
        // volServiceLow 2000 gives "201.0~280.0V"; at 2800 or above the hint is left unchanged.
        if (volServiceLow<2800){
            usParamsetAdapter.getData().get(3).setHint(getString(R.string.android_key3048)+":"+String.format("%.1f",volServiceLow*0.1+1)+"~280.0V");
        }
    }

    public String getReadValueReal(int pos, int old) {
        // Returns the raw value times the item's multiplier as the float's default string, with no
        // fixed number of decimals.
        ALLSettingBean bean = usParamsetAdapter.getData().get(pos);
        float mul = bean.getMul();
        bean.getUnit();
        String realValue = "";
        realValue = old *mul+ "";
        return realValue ;
    }

    /**
     * 带小数位的数值处理
     */
    private String getAccurateValue(int pos, int old) {
        // Formats with one decimal for mul 0.1f and two for 0.01f, e.g. 5000 with 0.01f gives
        // "50.00"; any other multiplier returns an empty string.
        float mul = usParamsetAdapter.getData().get(pos).getMul();
        double realValue = old * mul;
        String value = "";
        if (mul == 0.1f) {
            value = String.format("%.1f", realValue);
        } else if (mul == 0.01f) {
            value = String.format("%.2f", realValue);
        }
        return value;
    }

    private String getAccurateResult(int key, int pos){
        double value = 0;
        if (pos == 4) {
            value  = key/10-1;
        }else {
            value = key/10+1;
        }
        return String.format("%.1f", value);
    }
    private void getData(int pos) {
        // Marks the coming reply as a read, so receveByteMessage parses it instead of treating it
        // as a write receipt.
        type = 0;
        this.currentPos = pos;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        // A position beyond the adapter size sends nothing, so no reply arrives and the read chain
        // stops.
        if (data.size() > pos) {
            int[] funs = data.get(pos).getFuns();
            manager.sendMsg(funs);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.right_action:
                // Reloads by restarting the two-step read from position 0; the method returns true
                // for every menu item.
                getData(0);
                break;
        }
        return true;
    }

    @Override
    public void oncheck(boolean isChecked, int pos) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        String title = bean.getTitle();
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
                // End users may view values but not edit them; the toast replaces the input dialog
                // for every position 0 to 8.
                if (user_type==1){
                    toast(R.string.end_user_tips);
                    break;
                }
                setInputValue(position, title, hint, bean.getMul());
                break;

        }
    }

    private void setInputValue(int pos, String title, String hint, float mul) {
        // Stores perNum for the tapped position before the dialog is built, because the dialog
        // reads it.
        getPerNum(pos);
        CircleDialogUtils.showSPHInputValueDialog(this, title, hint, "", perNum, text -> {
            double inputValue = 0.0;
            String realValue = "";
            // Rounds the typed text to the item's decimals using Locale.US, so "230.04" becomes
            // "230.0" for mul 0.1f; text that is not a number makes parseDouble throw.
            if (mul == 0.1f) {
                realValue = String.format(Locale.US, "%.1f", Double.parseDouble(text));
            } else if (mul == 0.01f) {
                realValue = String.format(Locale.US, "%.2f", Double.parseDouble(text));
            } else {
                realValue = text;
            }
            double number = Double.parseDouble(realValue);
            inputValue = number ;
            double value = Double.parseDouble(realValue);
            switch (pos) {
                case 3:
                    // The high voltage must be at least 1 V above the stored low value and at most
                    // 280 V, e.g. low 2000 allows 201.0 to 280.0; with low at 2800 or above
                    // nothing is checked.
                    if (volServiceLow<2800) {
                        if (inputValue*10 < volServiceLow + 10 || inputValue>280) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }
                    }
                    break;
                case 4:
                    // The low voltage must lie between 180 V and 1 V below the stored high value,
                    // e.g. high 2500 allows 180.0 to 249.0; with high at 1800 or below nothing is
                    // checked.
                    if (volServiceHigh>1800) {
                        if (value < 180 || value*10 > volServiceHigh -10) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }
                    }
                    break;
                case 7:
                case 8:
                    if (value < 0 || value > 300) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                    break;
                case 1:
                case 2:
                case 5:
                case 6:
                    // Frequency items share one window chosen by defaultFreq, the same choice that
                    // set their hints in parseMax.
                    if (defaultFreq==0) {
                        if (value < 45 || value > 55) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }
                    }else{
                        if (value < 55 || value > 66) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }
                    }
                    break;
                case 0:
                    if (value < 0|| value > 600) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                    break;
                default:
                    break;
            }

            // The list shows the new value before the device has confirmed the write.
            usParamsetAdapter.getData().get(pos).setValueStr(realValue);
            usParamsetAdapter.getData().get(pos).setValue(inputValue + "");
            usParamsetAdapter.notifyDataSetChanged();

            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > pos) {
                ALLSettingBean bean = data.get(pos);
                // Switches reply handling to write mode before sending, so the acknowledgement is
                // not parsed as a read.
                type = 1;
                int[] funSet = bean.getFunSet();
                // Index 2 of the write frame gets the scaled register value, e.g. 50.00 with mul
                // 0.01f becomes 5000.
                funSet[2] = getWriteValueReal(Double.parseDouble(realValue), mul);
                //修改高低压的的范围
                refreshHint(funSet[2], pos);
                manager.sendMsg(funSet);
            }

        });
    }

    private void getPerNum(int pos) {

        // Passed to showSPHInputValueDialog: 1 for position 0, 100 for the frequency items, 10 for
        // the voltage items; other positions keep the last value.
        switch (pos) {
            case 0:
                perNum = 1;
                break;
            case 1:
            case 2:
            case 5:
            case 6:
                perNum = 100;
                break;
            case 7:
            case 8:
            case 3:
            case 4:
                perNum = 10;
                break;
            default:
                break;
        }
    }


    private void refreshHint(int newHint, int pos) {
        // newHint is the raw register value, so it is stored in the same ×10 units that parseMax
        // uses.
        if (pos == 3) {
            volServiceHigh = newHint;
        } else if (pos == 4) {
            volServiceLow = newHint;
        }
        setHint();
    }


    /**
     * 将输入值按倍率换算为寄存器值
     */
    public int getWriteValueReal(double inputValue, float mul) {
        int value = 0;
        try {
            // Divides by the multiplier and rounds to the nearest integer; if the division throws,
            // the input is truncated to an int without scaling.
            double i = Arith.div(inputValue, mul);
            value = (int) Math.round(i);
        } catch (Exception e) {
            e.printStackTrace();
            return (int) inputValue;
        }
        return value;

    }



    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects, which also rereads all values through connectSuccess, only when returning
        // from a pause.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        toOhterSetting = true;
        // Drops the socket on every pause; onResume builds a new manager.
        manager.disConnectSocket();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
