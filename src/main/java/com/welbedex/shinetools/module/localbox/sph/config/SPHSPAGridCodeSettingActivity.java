/*
 * Shows a device's grid-code settings as a list and keeps a socket session open for reading and
 * writing two of its rows. initData fills the list and opens the socket. Once connected,
 * getData(7) reads row 7. In read mode (type 0) each reply fills the current row and then requests
 * row 8; the wait dialog closes after row 8. Tapping row 7 or 8 asks for a value and sends it in
 * write mode (type 1). Other rows drop the socket and open another screen, and onResume
 * reconnects. currentPos, type and toOhterSetting are shared between these callbacks.
 */
package com.welbedex.shinetools.module.localbox.sph.config;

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
import com.welbedex.shinetools.module.localbox.MainsCodeSetting.ACFrecncyProtectActivity;
import com.welbedex.shinetools.module.localbox.MainsCodeSetting.ACVoltageProtectActivity;
import com.welbedex.shinetools.module.localbox.MainsCodeSetting.FrequencyActiveActivity;
import com.welbedex.shinetools.module.localbox.MainsCodeSetting.GridConnectionRangeActivity;
import com.welbedex.shinetools.module.localbox.MainsCodeSetting.RisingSlopeActivity;
import com.welbedex.shinetools.module.localbox.MainsCodeSetting.VoltageReactiveActivity;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

public class SPHSPAGridCodeSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners,
        Toolbar.OnMenuItemClickListener{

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
    private DeviceSettingAdapter usParamsetAdapter;
    private MenuItem item;
    private SocketManager manager;
    /**
     * Row whose read is in flight; receveByteMessage uses it to pick which row to fill and what to
     * request next.
     */
    private int currentPos = 0;
    /**
     * Reply mode: 0 means read replies, 1 means write acknowledgements; getData sets 0 and
     * setInputValue sets 1.
     */
    private int type=0;
    /**
     * True while this screen is paused or another setting screen is open; it stops the delayed
     * connect and tells onResume to reconnect.
     */
    private boolean toOhterSetting=false;
    /**
     * Write frames sent one per acknowledged reply, with nowIndex pointing at the last one sent;
     * when empty, any full reply goes straight to the success branch.
     */
    private List<int[]> nowSetItem= new ArrayList<>();
    private int nowIndex=0;
    @Override
    protected int getContentView() {
        return R.layout.activity_max_grid_code_setting;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The refresh action restarts the read chain at row 7, which then moves on to row 8.
        if (menuItem.getItemId() == R.id.right_action) {
            getData(7);
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean item = usParamsetAdapter.getData().get(position);
        String title = item.getTitle();
        String warnNote = item.getHint();
        final float mul = item.getMul();
        // Rows 7 and 8 are edited in place; every other row opens its own screen chosen by
        // position.
        if (position==7||position==8) {
            setInputValue(position,title, warnNote,mul);
        } else {
            // The flag is set before disconnecting so a pending delayed connect is skipped and
            // onResume reconnects on return.
            toOhterSetting=true;
            manager.disConnectSocket();
            Class act;
            switch (position) {
                case 0:
                    act = SPHSPApfSettingActivity.class;
                    break;
                case 1:
                    act = FrequencyActiveActivity.class;
                    break;
                case 2:
                    act= VoltageReactiveActivity.class;
                    break;
                case 3:
                    act = RisingSlopeActivity.class;
                    break;
                case 4:
                    act = ACVoltageProtectActivity.class;
                    break;
                case 5:
                    act = ACFrecncyProtectActivity.class;
                    break;
                case 6:
                    act = GridConnectionRangeActivity.class;
                    break;
                default:
                    act = null;
                    break;
            }
            Intent intent=new Intent(this,act);
            // The target screen receives the tapped position and the row title.
            intent.putExtra("curpos",position);
            intent.putExtra("title",title);
            ActivityUtils.startActivity(this,intent,false);
        }
    }
    private void setInputValue(int position,String title, String warnNote,float mul) {
        // The row shows the text as typed, while its value holds the parsed double, so "5" shows
        // "5" and stores "5.0".
        CircleDialogUtils.showInputValueDialog(this, title, warnNote, "", inputValue -> {
            double d = Double.parseDouble(inputValue);
            String finalInputValue = inputValue +"";
            usParamsetAdapter.getData().get(position).setValueStr(finalInputValue);
            usParamsetAdapter.getData().get(position).setValue(String.valueOf(d));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> dataList =usParamsetAdapter.getData();
            if (dataList.size()>position){
                ALLSettingBean bean=dataList.get(position);
                // Switching to write mode makes the next reply count as a write acknowledgement
                // instead of a read.
                type=1;
                int[] funSet = bean.getFunSet();
                // Slot 2 of the row's write frame carries the raw value: the input divided by the
                // row multiplier and rounded, so 230 with multiplier 0.1 gives 2300.
                funSet[2] = getWriteValueReal(Double.parseDouble(inputValue),mul);
                manager.sendMsg(funSet);
            }
        });
    }
    /**
     * Converts a display value to a raw register integer by dividing by the multiplier and
     * rounding to the nearest integer. If that throws, it falls back to truncating the unscaled
     * value.
     */
    public int getWriteValueReal(double value,float mult){
        int result;
        try{
            result = (int) Math.round(Arith.div(value,mult));
        }catch (Exception e){
            e.printStackTrace();
            result=(int)value;
        }
        return result;
    }

    @Override
    public void oncheck(boolean b, int position) {

    }

    @Override
    protected void initViews() {
        // The right menu action is relabelled and becomes the refresh trigger handled in
        // onMenuItemClick.
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3091);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        // Rows are separated by a white divider 1dp thick in both directions.
        int px = (int) this.getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), px, px);
        rvSystem.addItemDecoration(gridDivider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

        // A title passed by the caller replaces the default screen title.
        String title = this.getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

    }

    @Override
    protected void initData() {
        // The list must be filled before connecting, because connectSuccess reads rows 7 and 8 by
        // index.
        List<ALLSettingBean> settingList = SPHSPAConfigControl.getSettingList(SPHSPAConfigControl.SphSpaSettingEnum.SPH_SPA_GRID_CODE_SETTING, this);
        usParamsetAdapter.replaceData(settingList);
        connetSocket();
    }
    /**
     * Builds a fresh SocketManager on every call. The connect is delayed 100 ms and runs only if
     * no later call has replaced the manager and no other screen was opened in the meantime.
     */
    private void connetSocket(){
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        final SocketManager pending = manager;
        new Handler().postDelayed(() -> {
            if (pending == manager && !toOhterSetting) {
                pending.connectSocket();
            }
        }, 100);
    }
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            getData(7);
        }

        @Override
        public void connectFail() {
          // On a failed connect the socket is closed and the user is offered the Wi-Fi settings.
          manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHSPAGridCodeSettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // After a send failure the socket is closed, and the retry option runs the whole
            // connect sequence again.
            MyControl.showTcpDisConnect(SPHSPAGridCodeSettingActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
        }

        @Override
        public void sendMessage(String msg) {
            LogUtil.i("发送的消息:" + msg);
        }

        @Override
        public void receiveMessage(String msg) {
            LogUtil.i("接收的消息:"+msg);
        }

        @Override
        public void receveByteMessage(byte[] bs) {
            // In read mode only replies that pass the Modbus check are parsed, but the chain still
            // moves from row 7 to row 8, or closes the dialog after row 8.
            if (type==0){
                if (ModbusUtil.checkModbus(bs)){
                    parseMax(bs);
                }
                switch (currentPos){
                    case 7:
                        getData(8);
                        break;
                    case 8:
                        Mydialog.Dismiss();
                        break;
                }
            }else if (type==1){
                // A full acknowledgement sends the next queued frame if one remains; otherwise it
                // resets the queue and reports success.
                if (MaxUtil.checkReceiverFull(bs)){
                    if(nowIndex<nowSetItem.size()-1){
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    }else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex=0;
                        toast(R.string.android_key121);
                    }
                }else {
                    // A rejected write re-reads from row 7, and getData returns to read mode, so
                    // the list shows the device's actual values again.
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                    getData(7);
                }
            }
        }

        @Override
        public void socketClose() {

        }
    };


    /**
     * Strips the frame wrapper with removePro17, writes the decoded value into the row named by
     * currentPos, and then refreshes the list.
     */
    private void parseMax(byte[] values) {
        byte[] bytes = RegisterParseUtil.removePro17(values);
        switch (currentPos){
            case 7:
                LogUtil.i("10分钟平均AC电压保护值:");
                parser(bytes,7);
                break;
            case 8:
                LogUtil.i("10分钟平均AC电压保护值:");
                parser(bytes,8);
                break;
        }
        usParamsetAdapter.notifyDataSetChanged();
    }

    private void parser(byte[]bytes,int pos) {
        // Takes the first register value from the payload and scales it by the row's multiplier
        // for display.
        int temp1 = MaxWifiParseUtil.obtainValueOne(bytes);
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(pos);
        float mul = allSettingBean.getMul();
        String valueStr = getReadValueReal(temp1,mul,"");
        allSettingBean.setValueStr(valueStr);
    }
    /**
     * Uses integer multiplication when the multiplier is a whole number, so 5 with multiplier 1
     * gives "5". Otherwise it uses Arith.mul with scale 2, so 2300 with 0.1 gives about 230. The
     * suffix is appended unchanged.
     */
    public String getReadValueReal(int value, float multip, String add) {
        int intMul = (int)multip;
        boolean isEqual = intMul==multip;
        String result;
        if(isEqual){
            result = (value * intMul )+ add;
        }else {
            result = Arith.mul(value, multip, 2) + add;
        }
        return result;
    }

    private void getData(int pos) {
        // Mode and position are set before sending so the reply is routed to this row; a position
        // beyond the list sends nothing.
        type=0;
        currentPos=pos;
        List<ALLSettingBean> dataList =usParamsetAdapter.getData();
        if (dataList.size()>pos){
            ALLSettingBean bean=dataList.get(pos);
            LogUtil.i("-------------------请求获取:"+bean.getTitle()+"----------------");
            int[] funs = bean.getFuns();
            manager.sendMsg(funs);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects only when the screen was paused or left, since the flag is cleared first and
        // the first start connects from initData.
        if (toOhterSetting){
            toOhterSetting=false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the session as left and closes the socket, so returning from any screen reconnects
        // through onResume.
        toOhterSetting=true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
