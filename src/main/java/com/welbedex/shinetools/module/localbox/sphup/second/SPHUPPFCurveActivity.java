/*
 * Android screen that shows the PF-curve rows from SPHUPConfigControl, reads their register values
 * over a local socket, and writes a new value the user types in. initData loads the rows and opens
 * the socket; once connected, getData sends row 0's read frame, and the reply fills rows 0 and 1.
 * The shared field type routes each received frame: 0 means a read reply to parse, 1 means a write
 * acknowledgement. Acknowledgements walk through the nowSetItem queue with nowIndex, sending each
 * queued frame only after the previous one is confirmed. The socket is dropped in onPause and
 * rebuilt in onResume.
 */
package com.welbedex.shinetools.module.localbox.sphup.second;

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
import com.welbedex.shinetools.module.localbox.sphup.SPHUPConfigControl;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

public class SPHUPPFCurveActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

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
    //调节的当前寄存器数组index
    private int currentPos=0;
    //调节的类型
    private int type=0;

    /**
     * Set in onPause so that onResume knows the socket was closed and must be reconnected; it
     * stays false on the first resume after creation, when initData has already connected.
     */
    private boolean toOhterSetting = false;

    private DeviceSettingAdapter usParamsetAdapter;
    private SocketManager manager;
    /**
     * Queue of write frames sent one after another as each acknowledgement arrives; nowIndex
     * points at the frame currently awaiting its reply.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex=0;
    private MenuItem item;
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
        // The adapter starts empty; initData fills it before the socket connects, so the rows
        // already exist by the time a read reply is parsed.
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int i = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), i, i);
        rvSystem.addItemDecoration(gridDivider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
        String title = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
    }

    @Override
    protected void initData() {
        List<ALLSettingBean> list = SPHUPConfigControl.getSettingList(SPHUPConfigControl.SphupSettingEnum.SPHUP_GRID_PF_CURVE_INOUT_VAC,this);
        usParamsetAdapter.replaceData(list);
        connetSocket();
    }

    /**
     * Builds a new SocketManager on every call, so a reconnect after a send failure or a resume
     * never reuses the closed one; the connect is posted 100 ms later on the main thread's
     * Handler.
     */
    private void connetSocket(){
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // The first read is sent only after the connection succeeds, because the manager has
            // no channel before this callback.
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHUPPFCurveActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            MyControl.showTcpDisConnect(SPHUPPFCurveActivity.this, getString(R.string.disconnet_retry), () -> {
                connetSocket();
            });
        }

        @Override
        public void sendMessage(String msg) {
            LogUtil.i("发送的消息:"+msg);
        }

        @Override
        public void receiveMessage(String msg) {
            LogUtil.i("接收的消息:"+msg);
        }

        @Override
        public void receveByteMessage(byte[] bytes) {
            // Replies are read as Modbus data only while type is 0; a frame that fails checkModbus
            // is dropped, but the progress dialog is still dismissed.
            if (type == 0) {
                if (ModbusUtil.checkModbus(bytes)) {
                    parseMax(bytes);
                }
                Mydialog.Dismiss();
            }else {
                if(MaxUtil.checkReceiverFull(bytes)){
                       // When the queue is empty, size - 1 is -1, so a single confirmed write goes
                       // straight to the completion branch. With three queued frames, replies for
                       // indexes 0 and 1 send frames 1 and 2, and the reply for index 2 ends the
                       // sequence.
                       if(nowIndex < nowSetItem.size() -1){
                           manager.sendMsg(nowSetItem.get(++ nowIndex));
                       }else{
                           nowSetItem.clear();
                           Mydialog.Dismiss();
                           //将当前的位置更新
                           nowIndex = 0;
                           toast(R.string.android_key121);
                       }
                }else{
                    // Any reply that fails checkReceiverFull stops the sequence and shows the
                    // failure toast; the remaining queued frames are not sent.
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }

            }
        }

        @Override
        public void socketClose() {

        }
    };

    private void parseMax(byte[] bytes) {
        // Strips the protocol header so that the register values start at byte 0 of data.
        byte[] data = RegisterParseUtil.removePro17(bytes);
        parserCuveInouTvac(data);
        usParamsetAdapter.notifyDataSetChanged();
    }


    /**
     * Reads the first two registers in the stripped payload and writes them, scaled by each row's
     * multiplier, into adapter rows 0 and 1 in that order; the adapter must therefore hold at
     * least two rows.
     */
    private void parserCuveInouTvac(byte[] byteval){
        byte[] value1 = MaxWifiParseUtil.subBytes(byteval, 0, 0, 1);
        int valueCurveTrainSet = MaxWifiParseUtil.obtainValueOne(value1);

        byte[] value2 = MaxWifiParseUtil.subBytes(byteval, 1, 0, 1);
        int valueUnderFrequencyAccumulate = MaxWifiParseUtil.obtainValueOne(value2);


        ALLSettingBean bean = usParamsetAdapter.getData().get(0);
        bean.setValueStr(getReadValueReal(valueCurveTrainSet, bean.getMul(), ""));


        ALLSettingBean bean1 = usParamsetAdapter.getData().get(1);
        bean1.setValueStr(getReadValueReal(valueUnderFrequencyAccumulate, bean1.getMul(), ""));


    }


    /**
     * Turns a raw register value into display text. A whole multiplier uses integer math, for
     * example value 3 with mul 10 gives "30". A fractional one such as 0.1 casts to 0, fails the
     * equality test, and is computed with Arith.mul at scale 2.
     */
    public String getReadValueReal(int value, float mul, String prefix) {
        int compareValue = (int)mul;
        if (compareValue == mul) {
            return value * compareValue + prefix;
        } else {
            return Arith.mul(value, mul, 2) + prefix;
        }
    }

    /**
     * Only the frame of the row at pos is sent, and nothing is sent if pos is past the end of the
     * list. The reply to row 0's frame is expected to carry both registers that parseMax reads.
     */
    private void getData(int pos){
        type = 0;
        currentPos = pos;
        List<ALLSettingBean> us = usParamsetAdapter.getData();
        if(us.size()>pos) {
            ALLSettingBean bean = us.get(pos);
            int[] fun = bean.getFuns();
            manager.sendMsg(fun);
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if(item.getItemId() == R.id.right_action){
            // The refresh action repeats the same read as a new connection.
            getData(0);
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // When user_type is 1, tapping a row does nothing, so that user type cannot open the edit
        // dialog.
        if (user_type == 1) {
            return;
        }
        setCueTVAC(position);
    }

    private void setInputValue(int position, String titleStr, String hintStr, float mul){
        CircleDialogUtils.showInputValueDialog(this, titleStr, hintStr, "", text -> {
            double valued = Double.parseDouble(text);
            String decimalPlace = ""+text;
            usParamsetAdapter.getData().get(position).setValueStr(decimalPlace);
            usParamsetAdapter.getData().get(position).setValue(String.valueOf(valued));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> us = usParamsetAdapter.getData();
            if(us.size()>position) {
                ALLSettingBean bean = us.get(position);
                //去寻找是否开启的当前项
                ALLSettingBean onBean = us.get(1);
                int onOrOff = "1".equals(onBean.getValue())?1:0;
                type = 1;
                int[] set = bean.getFunSet();
                set[2] = getWriteValueReal(Double.parseDouble(text),mul);
                nowSetItem.clear();
                int[][] allSet = bean.getThreeFunSet()[0];
                allSet[0] = set;
                allSet[1][2] = onOrOff;
                for (int[] ints : allSet) {
                    nowSetItem.add(ints);
                }
                manager.sendMsg(set);
            }
        });
    }


    private void setCueTVAC( int position){
        ALLSettingBean item = usParamsetAdapter.getData().get(position);
        String titleStr = item.getTitle();
        float mul = item.getMul();
        String hintStr = item.getHint();
        setCommenInputValue(position,titleStr, hintStr,mul,10);
    }

    /**
     * Validates the typed value, shows it in the row right away, then writes it by putting the raw
     * register value into index 2 of the row's write frame. The frame array from getFunSet is
     * changed in place, so the next write of that row starts from the last value sent.
     */
    private void setCommenInputValue(int position, String titleStr, String hintStr, float mul,int maxLength){
        CircleDialogUtils.showSPHInputValueDialog(this,titleStr, hintStr, "", maxLength, text -> {
            double valued = Double.parseDouble(text);

            // Values outside 1.0 to 5999.9 are rejected with a toast before the row or the device
            // is touched.
            if (valued > 5999.9 | valued < 1.0) {
                this.toast( R.string.m620超出设置范围);
                return;
            }
            String decimalPlace = "" + text;
            usParamsetAdapter.getData().get(position).setValueStr(decimalPlace);
            usParamsetAdapter.getData().get(position).setValue(String.valueOf(valued));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> us = usParamsetAdapter.getData();
            if(us.size()>position) {
                ALLSettingBean bean = us.get(position);
                // Setting type to 1 before sending makes the reply go through the acknowledgement
                // branch instead of being parsed as register data.
                type = 1;
                int[] set = bean.getFunSet();
                set[2] = getWriteValueReal(Double.parseDouble(text),mul);
                manager.sendMsg(set);
            }
        });
    }

    @Override
    public void oncheck(boolean check, int position) {
    }

    private void inductiveOncheck(boolean isChecked,int position){
        ALLSettingBean item = usParamsetAdapter.getData().get(position);
        usParamsetAdapter.getData().get(position).setValue(String.valueOf(isChecked?1:0));
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        int[] set = item.getFunSet();
        set[2] = isChecked? 1:0;
        //去寻找cue的值
        ALLSettingBean cueBean = usParamsetAdapter.getData().get(0);
        String value = cueBean.getValue();
        float mul = cueBean.getMul();
        //默认0
        double cueValueReal = 0;
        try{
            cueValueReal = Double.parseDouble(value);
        }catch (NumberFormatException nfe){}

        nowSetItem.clear();
        int[][] allSet = item.getThreeFunSet()[0];
        allSet[0][2] = getWriteValueReal(cueValueReal,mul);
        allSet[1] = set;
        //转为集合
        for (int[] ints : allSet) {
            nowSetItem.add(ints);
        }
        manager.sendMsg(set);
    }

    /**
     * Converts a user value back to a raw register count by dividing by the multiplier and
     * rounding, for example 50.0 with multiple 0.1 gives 500. If Arith.div throws, the value is
     * only truncated, so 50.7 becomes 50.
     */
    public int getWriteValueReal(double value, float multiple) {
        try {
            long round = Math.round(Arith.div(value,multiple));
            return (int) round;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) value;


    }






    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reconnecting, so a second resume without a pause does not
        // open another socket.
        if(toOhterSetting){
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        toOhterSetting = true;
        // Closing here stops replies from arriving while the screen is hidden; onResume reconnects
        // and connectSuccess reads the values again.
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
}
