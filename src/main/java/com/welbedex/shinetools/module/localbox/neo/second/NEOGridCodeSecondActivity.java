/*
 * Reads and writes one group of inverter grid-code parameters over a socket link that carries
 * Modbus frames, showing each parameter as a row in a list. The group comes from the "curpos"
 * extra, and its rows come from NEOConfigControl. After the connection opens, rows are queried one
 * at a time: each reply is parsed into the row at currentPos, and then the next row is queried
 * until the last one. The type field switches the receive handler between parsing query replies
 * and handling write acknowledgements. Edits from input dialogs or row switches are checked,
 * converted to a register value, put in slot 2 of the row's write command and sent.
 */
package com.welbedex.shinetools.module.localbox.neo.second;

import android.content.Intent;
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
import com.welbedex.shinetools.module.localbox.neo.NEOConfigControl;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the list's row-click, row-switch and toolbar-menu listener, so every user action on the
 * screen arrives at this class.
 */
public class NEOGridCodeSecondActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_system)
    RecyclerView rvSystem;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.status_bar_view)
    View statusBarView;


    /**
     * Holds the ALLSettingBean rows. Each row is both the model (title, multiplier, read and write
     * commands) and what the list shows, so parsers change the beans and then refresh the adapter.
     */
    private DeviceSettingAdapter usParamsetAdapter;
    private MenuItem item;

    /**
     * Chosen once in initData. It selects which parser, which click handler and which range checks
     * apply across the rest of the class.
     */
    private NEOConfigControl.NeoSettingEnum enum_item;
    /**
     * Index of the row whose query reply is expected next. The parsers write into this row, and
     * getNextData moves it forward.
     */
    private int currentPos = 0;
    private int type = 0; //为0 表示发送查询数据 1表示发送设置数据
    /**
     * When true, the next onResume opens a new connection. It is set by onPause and by pfSetting
     * before another screen is opened.
     */
    private boolean toOhterSetting = false;

    /**
     * 通讯管理
     */
    private SocketManager manager;

    private List<int[]> nowSetItem = new ArrayList<>();//设置数据的集合
    private int nowIndex = 0;//当前发送的下标

    private int valueAddress1;  //频率瓦特第一项读到的寄存器原值，第3位为使能位

    @Override
    protected int getContentView() {
        return R.layout.activity_max_grid_code_second;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3091);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        // The right-hand menu item gets a new title. A click on it runs onMenuItemClick, which
        // starts the query sequence again.
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(),this);
        // The divider width is one dp_1 dimension converted to whole pixels and is used both
        // across and down.
        int dimension = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), dimension, dimension);
        rvSystem.addItemDecoration(gridDivider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

        // A title passed by the opening screen replaces the default title set above. An empty or
        // missing extra keeps the default.
        String titles = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(titles)){
            tvTitle.setText(titles);
        }
    }

    @Override
    protected void initData() {
        // Maps the position the previous screen opened to one parameter group. Any value outside 0
        // to 4 leaves enum_item at NEO_GRID_CODE_SETTING.
        int cur_pos = getIntent().getIntExtra("curpos", 0);

       enum_item =NEOConfigControl.NeoSettingEnum.NEO_GRID_CODE_SETTING;
       switch (cur_pos){
           case 0:  //频率瓦特
               enum_item = NEOConfigControl.NeoSettingEnum.NEO_FRENCY_WATT_SETTING;
               break;
           case 1:  //功率启动
               enum_item = NEOConfigControl.NeoSettingEnum.NEO_POWERE_START_SETTING;

               break;
           case 2: //交流电压保护
               enum_item =NEOConfigControl.NeoSettingEnum.NEO_AC_VOLTAGE_PROTECT;

               break;
           case 3: //交流频率保护
               enum_item =  NEOConfigControl.NeoSettingEnum.NEO_AC_FRENCY_PROTECT;

               break;
           case 4:
               enum_item =   NEOConfigControl.NeoSettingEnum.NEO_SYNCHORNIZATION_RANGE;

               break;
       }
       // The rows must be in the adapter before the connection starts, because the first query in
       // getData reads its command from row 0.
       List<ALLSettingBean>  neoSettingData= NEOConfigControl.getSettingList(enum_item, NEOGridCodeSecondActivity.this);
        usParamsetAdapter.replaceData(neoSettingData);
        // This is the only connection made at startup. onResume reconnects only after
        // toOhterSetting has been set.
        connetSocket();
    }

    //通讯连接
    private void connetSocket() {
        // The handler is registered before connecting, so connectSuccess can start the first
        // query.
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // connectSocket runs 100 ms later through a Handler bound to the calling thread's Looper.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);

    }

    /**
     * Socket callbacks. A successful connect starts the query chain, and every received frame is
     * routed by the type field.
     */
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Starts the row-by-row read at row 0. Each reply then triggers the next query through
            // receveByteMessage.
            getData(0);
        }

        @Override
        public void connectFail() {
            // Closes the socket, then shows the prompt to go to Wi-Fi settings.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(NEOGridCodeSecondActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // Offers a retry whose action calls connetSocket again, which builds a new
            // SocketManager.
            MyControl.showTcpDisConnect(NEOGridCodeSecondActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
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
            // With type 0, the frame is a reply to a row query. A frame that fails the Modbus
            // check is not parsed, but the chain still moves on to the next row.
            if(type==0){//查询数据
                if (ModbusUtil.checkModbus(data)) {
                    parseMax(data);
                }
                //逐项查询，收到一项后再查询下一项
                switch (enum_item){
                    // NEO_PF_SETTING closes the loading dialog after the first reply and queries
                    // nothing further.
                    case NEO_PF_SETTING:
                        Mydialog.Dismiss();
                        break;
                    case NEO_FRENCY_WATT_SETTING:
                    case NEO_VOLTAGE_VAR_SETTING:
                    case NEO_POWERE_START_SETTING:
                    case NEO_AC_VOLTAGE_PROTECT:
                    case NEO_AC_FRENCY_PROTECT:
                    case NEO_SYNCHORNIZATION_RANGE:
                        getNextData();
                        break;
                }
            }else{//接收设置命令下发后返回的数据

                // Write acknowledgements step through nowSetItem in order. If the list is empty,
                // size() - 1 is -1, so any full reply goes straight to the success branch.
                if (MaxUtil.checkReceiverFull(data)) {
                        if (nowIndex < nowSetItem.size()-1) { //每一次设置完成，执行下次发送
                            // Pre-increments nowIndex, so the command sent is the one after the
                            // command just acknowledged.
                            manager.sendMsg(nowSetItem.get(++nowIndex));
                        } else {
                            // Clears the queue and resets the index so the next batch starts from
                            // the beginning.
                            nowSetItem.clear();
                            Mydialog.Dismiss();
                            nowIndex = 0;
                            toast(R.string.android_key121);
                        }
                } else {
                    // A reply that fails the receive check closes the dialog and shows a failure
                    // message.
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }
            }
        }

        @Override
        public void socketClose() {

        }
    };

    //查询下一项，全部查询完后关闭加载框
    private void getNextData() {
        // With 5 rows, queries run for currentPos 0 to 4. When currentPos reaches 4, 4 < 4 is
        // false and the loading dialog is closed instead.
        if (currentPos < usParamsetAdapter.getData().size() - 1) {
            getData(++currentPos);
        } else {
            Mydialog.Dismiss();
        }
    }



    /**
     * 分别解析
     * @param data
     */
    private void parseMax(byte[] data) {
        // Removes the protocol framing so the parsers below get only the register payload.
        byte[] valueByte = RegisterParseUtil.removePro17(data);
        switch (enum_item){
            case NEO_PF_SETTING:
                parserPfSetting(valueByte);
                break;
            case NEO_FRENCY_WATT_SETTING:
                parserFrencyWatt(valueByte);
                break;
            case NEO_VOLTAGE_VAR_SETTING:
                parserVoltage(valueByte);
                break;
            case NEO_POWERE_START_SETTING:
                parserRisingslope(valueByte);
                break;
            case NEO_AC_VOLTAGE_PROTECT:
                parserAcVoltageProtect(valueByte);
                break;
            case NEO_AC_FRENCY_PROTECT:
                parserAcFrencyProtect(valueByte);
                break;
            case NEO_SYNCHORNIZATION_RANGE:
                parserGridConnected(valueByte);
                break;
            case NEO_GRID_CODE_SETTING:

                break;
        }
        // Runs after any parser has changed a bean, so the list redraws the new value.
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * pf设置解析
     * @param data
     */
    private void  parserPfSetting(byte[] data){
        // Only row 0 is parsed for this group, and its value is inverted by parserItems.
        if (currentPos == 0) {
            LogUtil.i("运行PF为1:");
            parserItems(data, 0);
        }
    }

    /**
     *频率瓦特设置
     * @param data
     */
    private void  parserFrencyWatt(byte[] data){
        ALLSettingBean settingBean = usParamsetAdapter.getData().get(currentPos);
        if (currentPos == 0) {
            // Keeps the whole register in valueAddress1 so later switch toggles can change bit 3
            // without losing the other bits.
            int value = MaxWifiParseUtil.obtainValueOne(data);
            valueAddress1 = value;
            // Shift binds tighter than &, so this is (value >> 3) & 1. For a register value of 12
            // (binary 1100), 12 >> 3 is 1, and the row shows 1.
            value = value >> 3 & 0x0001;
            settingBean.setValue(String.valueOf(value));
        } else if (currentPos == 2) {
            // Row 2 uses the inverse-of-2000 conversion. Every other row except 0 uses the
            // multiplier-based parser.
            parserFrencyWatt(data, currentPos);
        } else {
            parser(data, currentPos);
        }
    }

        /**
     * 频率瓦特解析函数
     *
     * @param data
     * @param position
     */
    private void parserFrencyWatt(byte[] data, int position) {
        int value = MaxWifiParseUtil.obtainValueOne(data);
        ALLSettingBean settingBean = usParamsetAdapter.getData().get(position);
        float mult = settingBean.getMul();// 获取到的倍数
        // The shown text comes only from the raw register value through getReadValueFrencyWatt,
        // not from the row multiplier.
        String showValue = getReadValueFrencyWatt(value);
        settingBean.setValueStr(showValue);//赋值
    }

    /******************频率瓦特解析****************************/
    public String getReadValueFrencyWatt(int value) {
        String string;
        // A raw value of 0 is shown as "0" so 2000 is never divided by 0. Otherwise, for example,
        // 40 gives 2000 / 40 = 50.
        if (value == 0) {
            string = "0";
        } else {
            string = "" + Arith.div(2000, value, 2);
        }
        return string;
    }

    /**
     * 电压V-Q
     * @param data
     */
    private void  parserVoltage(byte[] data){
        parser(data,currentPos);
    }

    /**
     * 功率上升斜率
     * @param data
     */
    private void  parserRisingslope(byte[] data){
        // Takes two register values from one reply with MaxWifiParseUtil.subBytes. The first fills
        // row 0 and the second fills row 1, whatever currentPos is.
        byte[] valueByte1 = MaxWifiParseUtil.subBytes(data, 0, 0, 1);
        int value1 = MaxWifiParseUtil.obtainValueOne(valueByte1);
        byte[] valueByte2 = MaxWifiParseUtil.subBytes(data, 1, 0, 1);
        int value2 = MaxWifiParseUtil.obtainValueOne(valueByte2);


        // Because getNextData still queries every row, each reply in this group writes both rows 0
        // and 1 again.
        ALLSettingBean achRate = usParamsetAdapter.getData().get(0);
        String showValueAchRate = getReadValueReal(value1, achRate.getMul(), "");
        achRate.setValueStr(showValueAchRate);//赋值
        ALLSettingBean desenCengrade = usParamsetAdapter.getData().get(1);
        String showValueDesenCengrade = getReadValueReal(value2, desenCengrade.getMul(), "");
        desenCengrade.setValueStr(showValueDesenCengrade);//赋值

    }

    /**
     * 交流电压保护
     * @param data
     */
    private void parserAcVoltageProtect(byte[] data){
        parser(data,currentPos);
    }

    /**
     * 交流频率保护
     * @param data
     */
    private void parserAcFrencyProtect(byte[] data){
        parser(data,currentPos);
    }

    /**
     * 并网范围
     * @param data
     */
    private void parserGridConnected(byte[] data){
        parser(data,currentPos);
    }



    /**
     * 读到0时显示为1，否则显示为0
     *
     * @param data
     * @param position
     */
    private void parserItems(byte[] data, int position) {
        ALLSettingBean arc = usParamsetAdapter.getData().get(position);
        int value = MaxWifiParseUtil.obtainValueOne(data);
        // The value returned by getItems is not used. The row's text and value are both set from
        // the register below.
        arc.getItems();
        if (value == 0) {
            arc.setValueStr("1");
            arc.setValue("1");
        } else {
            arc.setValueStr("0");
            arc.setValue("0");
        }
    }

    private void parser(byte[] data, int position) {
        // Reads one register and scales it by the row multiplier for display, without adding a
        // unit suffix.
        int value = MaxWifiParseUtil.obtainValueOne(data);
        ALLSettingBean settingBean = usParamsetAdapter.getData().get(position);
        float mult = settingBean.getMul();// 获取到的倍数
        int arcRate = value;
        String showValue = getReadValueReal(arcRate, mult, "");
        settingBean.setValueStr(showValue);//赋值

    }

    /**
     * 获取读寄存器得到的值 用来显示
     */
    public String getReadValueReal(int rate, float mult, String string) {
        String value;
        // Whole-number multipliers use integer math. For example, rate 235 with mult 1.0 gives
        // "235". A multiplier like 0.1 goes through Arith.mul, so 2300 becomes 230.
        if ((int) mult == mult) {
            value = rate * ((int) mult) + string;
        } else {
            value = Arith.mul(rate, mult, 2) + string;
        }
        return value;
    }


    /**
     * Marks the link as querying and records which row the reply belongs to. An index past the end
     * of the list sends nothing, which ends the chain with no reply.
     */
    private void getData(int i) {
        type = 0;
        this.currentPos = i;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > i) {
            ALLSettingBean settingBean = data.get(i);
            // getFuns gives the row's read command as an int array, and SocketManager sends it
            // as-is.
            int[] funs = settingBean.getFuns();
            manager.sendMsg(funs);
        }

    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Restarts the read from row 0. Every menu item is reported as handled, even one that is
        // not right_action.
        if (menuItem.getItemId() == R.id.right_action) getData(0);
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int cur_pos) {
        switch (enum_item){
            case NEO_PF_SETTING:
                pfSetting(cur_pos);
                break;
            case NEO_FRENCY_WATT_SETTING:
                // Rows in these groups open an edit dialog only when user_type is not 1.
                // NEO_PF_SETTING rows have no such check.
                if(user_type!=1)setFrencyWatt(cur_pos);
                break;
            case NEO_VOLTAGE_VAR_SETTING:
                if(user_type!=1)setVoltage(cur_pos);
                break;
            case NEO_POWERE_START_SETTING:
                if(user_type!=1)setRisingSlope(cur_pos);
                break;
            case NEO_AC_VOLTAGE_PROTECT:
                if(user_type!=1)setACVoltageProtect(cur_pos);
                break;
            case NEO_AC_FRENCY_PROTECT:
                if(user_type!=1)setACFrencyProtect(cur_pos);
                break;
            case NEO_SYNCHORNIZATION_RANGE:
                if(user_type!=1)setGridConnected(cur_pos);
                break;
        }
    }

    /**
     *pf设置
     */
    private void pfSetting(int pos){
        String tite = usParamsetAdapter.getData().get(pos).getTitle();
        // Row 0 does nothing when clicked. Any other row opens NEOGridCodeThirdActivity with that
        // row's title and position.
        switch(pos){
            case 0:

                break;
            default:
                // Set before leaving so that onResume reconnects, since onPause drops the socket.
                toOhterSetting =true;
                Intent intent = new Intent(NEOGridCodeSecondActivity.this, NEOGridCodeThirdActivity.class);
                intent.putExtra("title",tite);
                intent.putExtra("curpos", pos);
                ActivityUtils.startActivity(NEOGridCodeSecondActivity.this,intent,false);
                break;
        }
    }

    private void setFrencyWatt(int pos){
        ALLSettingBean arc = usParamsetAdapter.getData().get(pos);
        String tite = arc.getTitle();
        float base = arc.getMul();
        String hint = arc.getHint();
        switch(pos){
            case 0:
                // Row 0 is changed only through its switch in oncheck, so a click here does
                // nothing.
                return;
            case 1:
                // The last argument is passed to the input dialog as its divisor: 100 for row 1, 1
                // for rows past 2, and the inverse-of-2000 path for row 2.
                setCommenInputValue(pos,tite, hint,base,100);
                break;
            case 2:
                setFrencyWattInputValue(pos,tite, hint,base,100);
                break;
            default:
                setCommenInputValue(pos,tite, hint,base,1);
                break;
        }

    }

    private void setVoltage(int pos){
        ALLSettingBean arc = usParamsetAdapter.getData().get(pos);
        String tite = arc.getTitle();
        float base = arc.getMul();
        String hint = arc.getHint();
        switch(pos){
            case 0:
            case 1:
            case 2:
            case 3:
                // Rows 0 to 3 and row 7 pass 10 to the dialog. Rows 4, 5, 6 and any later rows
                // pass 1.
                setCommenInputValue(pos,tite, hint,base,10);
                break;
            case 7:
                setCommenInputValue(pos,tite, hint,base,10);
                break;
            default:
                setCommenInputValue(pos,tite, hint,base,1);
                break;
        }

    }

    private void setRisingSlope(int pos){
        ALLSettingBean arc = usParamsetAdapter.getData().get(pos);
        String tite = arc.getTitle();
        float base = arc.getMul();
        String hint = arc.getHint();
        setCommenInputValue(pos,tite, hint,base,10);

    }

    private void setACVoltageProtect(int pos){
        ALLSettingBean arc = usParamsetAdapter.getData().get(pos);
        String tite = arc.getTitle();
        float base = arc.getMul();
        String hint = arc.getHint();
        // Rows 0 to 5 pass 10. Row 6 and later pass 1, which matches the two range sets in
        // setCommenInputValue.
        if(pos<6){
            setCommenInputValue(pos,tite, hint,base,10);
        }else{
            setCommenInputValue(pos,tite, hint,base,1);
        }
    }

    private void setACFrencyProtect(int pos){
        ALLSettingBean arc = usParamsetAdapter.getData().get(pos);
        String tite = arc.getTitle();
        float base = arc.getMul();
        String hint = arc.getHint();
        // Rows 0 to 5 pass 100. Later rows pass 1, the same row split used by the frequency range
        // checks.
        if(pos<6){
            setCommenInputValue(pos,tite, hint,base,100);
        }else{
            setCommenInputValue(pos,tite, hint,base,1);
        }

    }

    private void setGridConnected(int pos){
            ALLSettingBean arc = usParamsetAdapter.getData().get(pos);
            String tite = arc.getTitle();
            float base = arc.getMul();
            String hint = arc.getHint();
            // `|` on booleans evaluates both sides and gives the same result as logical OR here.
            if(pos==0|pos==3|pos==4){ //0.1
                setCommenInputValue(pos,tite, hint,base,10);
            }else if(pos==5|pos==6){ //0.01
                setCommenInputValue(pos,tite, hint,base,100);
            }else{
                setCommenInputValue(pos,tite, hint,base,1);
            }
    }


    private void setFrencyWattInputValue(int pos, String title, String hint, float base, int divisor) {
        CircleDialogUtils.showSPHInputValueDialog(this, title, hint, "", divisor, s -> {

            // The accepted range is 13 to 2000. Any value outside it shows a toast, and nothing is
            // stored or sent.
            double v = Double.parseDouble(s);
            //写入值为2000/v，不允许为0
            if (v < 13 || v > 2000) {
                toast(R.string.m620超出设置范围);
                return;
            }

            String string = "" + s;
            // The bean shows the typed text and stores the parsed number before the write is sent.
            // A failed write does not change the row back.
            usParamsetAdapter.getData().get(pos).setValueStr(string);
            usParamsetAdapter.getData().get(pos).setValue(String.valueOf(v));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > pos) {
                ALLSettingBean psBean = data.get(pos);
                // Switching to type 1 makes the next received frame be handled as a write
                // acknowledgement, not a query reply.
                type = 1;
                int[] taskItem = psBean.getFunSet();
                // Slot 2 of the row's write command holds the register value. For example, 50 is
                // written as 2000 / 50 = 40.
                taskItem[2] = getWriteValueFrencyWatt(v);
                manager.sendMsg(taskItem);
            }

        });
    }

    private void setCommenInputValue(int pos, String tite, String hint, float base, int fee) {
        CircleDialogUtils.showSPHInputValueDialog(this, tite, hint, "", fee, s -> {
            double v = Double.parseDouble(s);
            // `&` and `|` here evaluate both sides. For the power-start group, any value outside
            // 0.1 to 100 is refused.
            if(enum_item==NEOConfigControl.NeoSettingEnum.NEO_POWERE_START_SETTING&(v<0.1|v>100)){
                toast(R.string.m620超出设置范围);
                return;
            }
            if(enum_item==NEOConfigControl.NeoSettingEnum.NEO_AC_VOLTAGE_PROTECT){
                // For AC voltage protection, rows 0 to 5 accept 10 to 599.9, and later rows accept
                // 20 to 999980.
                if(pos<6&(v<10|v>599.9)){
                    toast(R.string.m620超出设置范围);
                    return;
                }else if(pos>5&(v<20|v>999980)){
                    toast(R.string.m620超出设置范围);
                    return;
                }

            }
            if(enum_item==NEOConfigControl.NeoSettingEnum.NEO_AC_FRENCY_PROTECT){
                // For AC frequency protection, rows 0 to 5 accept 45 to 64.99, and later rows
                // accept 20 to 999980.
                if(pos<6&(v<45|v>64.99)){
                    toast(R.string.m620超出设置范围);
                    return;
                }else if(pos>5&(v<20|v>999980)){
                    toast(R.string.m620超出设置范围);
                    return;
                }

            }
            if(enum_item==NEOConfigControl.NeoSettingEnum.NEO_SYNCHORNIZATION_RANGE){
                // Sync range limits by row: 0 is 16 to 60, 1 and 2 are 10 to 900, 3 and 4 are 10
                // to 599.9, 5 and 6 are 45 to 64.99. Any other row is not checked.
                if(pos==0&(v<16|v>60)){
                    toast(R.string.m620超出设置范围);
                    return;
                }else if((pos==1|pos==2)&(v<10|v>900)){
                    toast(R.string.m620超出设置范围);
                    return;
                }else if((pos==3|pos==4)&(v<10|v>599.9)){
                    toast(R.string.m620超出设置范围);
                    return;
                }else if((pos==5|pos==6)&(v<45|v>64.99)){
                    toast(R.string.m620超出设置范围);
                    return;
                }
            }
            if(enum_item==NEOConfigControl.NeoSettingEnum.NEO_FRENCY_WATT_SETTING){
                if(pos==1&(v<0|v>64.99)){
                    toast(R.string.m620超出设置范围);
                    return;
                }else if(pos==2&(v<13|v>2000)&v!=0){
                    toast(R.string.m620超出设置范围);
                    return;
                }else if(pos==3&(v<0|v>2000)){
                    toast(R.string.m620超出设置范围);
                    return;
                }
            }
            if(enum_item==NEOConfigControl.NeoSettingEnum.NEO_VOLTAGE_VAR_SETTING){
                // Voltage-VAR limits: rows 0 to 3 are 10 to 599.9, rows 4, 5 and 7 are 0 to 100,
                // and row 6 is 0 to 60000.
                if(pos<4&(v<10|v>599.9)){
                    toast(R.string.m620超出设置范围);
                    return;
                }else if((pos==4|pos==5|pos==7)&(v<0|v>100)){
                    toast(R.string.m620超出设置范围);
                    return;
                }else if(pos==6&(v<0|v>60000)){
                    toast(R.string.m620超出设置范围);
                    return;
                }
            }



            String string = "" + s;
            usParamsetAdapter.getData().get(pos).setValueStr(string);
            usParamsetAdapter.getData().get(pos).setValue(String.valueOf(v));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > pos) {
                ALLSettingBean psBean = data.get(pos);
                type = 1;
                int[] taskItem = psBean.getFunSet();
                // The input text is parsed again and divided by the row multiplier. For example,
                // 253 with a multiplier of 0.1 is written as 2530.
                taskItem[2] = getWriteValueReal(Double.parseDouble(s), base);
                manager.sendMsg(taskItem);
            }
        });
    }

    public int getWriteValueReal(double mValuesReal, float base) {
        int value = 0;
        try {
            // Rounds to the nearest integer after dividing by base. If the division throws, the
            // real value is cut to an int and sent unscaled.
            value = (int) Math.round(Arith.div(mValuesReal, base));
        } catch (Exception e) {
            e.printStackTrace();
            value = (int) mValuesReal;
        }
        return value;
    }
    public int getWriteValueFrencyWatt(double mValuesReal) {
        int value = 0;
        // Integer cast truncates toward zero. For example, 13 gives 2000 / 13 ≈ 153.8, which is
        // sent as 153, and 2000 gives 1.
        value = (int) (2000/mValuesReal);
        return value;
    }


    @Override
    public void oncheck(boolean isChecked, int pos) {
        // Users of type 1 get a toast, and nothing is changed or sent.
        if(user_type==1){
            MyToastUtils.toast(R.string.android_key2321);
            return;

        }
        switch(enum_item){
            case NEO_PF_SETTING:
                ALLSettingBean arcClone = usParamsetAdapter.getData().get(pos);
                usParamsetAdapter.getData().get(pos).setValue(String.valueOf(isChecked?1:0));
                usParamsetAdapter.notifyDataSetChanged();
                // For the PF group, turning a switch on sends 0 to the device. Turning it off only
                // updates the row.
                if(isChecked){ //仅在打开时下发，写入值为0
                    type = 1;
                    int[] taskItem = arcClone.getFunSet();
                    taskItem[2] = isChecked?0:1;
                    manager.sendMsg(taskItem);
                }
                break;
            case NEO_FRENCY_WATT_SETTING:
                ALLSettingBean arsfe = usParamsetAdapter.getData().get(pos);
                usParamsetAdapter.getData().get(pos).setValue(String.valueOf(isChecked?1:0));
                usParamsetAdapter.notifyDataSetChanged();
                type = 1;
                int[] taskItem = arsfe.getFunSet();
                if(isChecked){
                    // Sets or clears only bit 3 of the saved register. For example, 0x0005 turned
                    // on becomes 0x000D, and 0x000D turned off becomes 0x0005.
                    valueAddress1 = valueAddress1|(isChecked?1:0)<<3;
                }else{
                    valueAddress1 = valueAddress1&0xfff7;
                }
                // The whole saved register is written back, so its other bits keep the values read
                // in parserFrencyWatt.
                taskItem[2] =valueAddress1;
                manager.sendMsg(taskItem);
                break;
                default:
                    // Any other group writes the switch state directly: 1 when on, 0 when off.
                    ALLSettingBean arsf2 = usParamsetAdapter.getData().get(pos);
                    usParamsetAdapter.getData().get(pos).setValue(String.valueOf(isChecked?1:0));
                    usParamsetAdapter.notifyDataSetChanged();
                    type = 1;
                    int[] taskItem2 = arsf2.getFunSet();
                    taskItem2[2] =isChecked ? 1 : 0;
                    manager.sendMsg(taskItem2);
                    break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reconnecting, so each pause leads to only one reconnect.
        if(toOhterSetting){
            toOhterSetting=false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause drops the socket and sets the flag, so returning to this screen always opens
        // a new connection and queries again.
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }


}
