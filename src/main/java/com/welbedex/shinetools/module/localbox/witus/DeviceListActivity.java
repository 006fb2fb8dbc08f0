/*
 * Lists the inverters in a parallel group reached over a socket for the device named by blueSn,
 * and opens a tool screen for the chosen one. Once the socket connects, a device-list request
 * returns the member addresses. Each address is then queried in turn for a DTC value, and every
 * device that answered is queried for its serial number. The shared field type routes each socket
 * reply to the matching parser. Each per-device step is an RxJava Observable whose emitter is kept
 * in a field and completed by the reply parser or by the shared timeout timer, while concatMap
 * keeps the steps strictly one after another. Rows without a serial are dropped before the list is
 * shown, and an empty-state view appears when no device is left.
 */
package com.welbedex.shinetools.module.localbox.witus;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welbedex.common.core.utils.ButtonUtils;
import com.welbedex.shinetools.MainActivity;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.adapter.AddDeviceAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.bean.BaseString;
import com.welbedex.shinetools.bluetooth.BleService;
import com.welbedex.shinetools.constant.DeviceTypeConstant;
import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil;
import com.welbedex.shinetools.modbusbox.DatalogApUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean;
import com.welbedex.shinetools.module.localbox.parallel.ParallelActivity;
import com.welbedex.shinetools.module.localbox.tlxh.TL3XHToolActivity;
import com.welbedex.shinetools.module.localbox.witus.bean.DeviceStateBean;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.Mydialog;
import com.ruffian.library.widget.RTextView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DeviceListActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_adddevice)
    AppCompatTextView tvAdddevice;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_adddevice)
    RecyclerView rvSystem;
    @BindView(R.id.iv_no_device)
    ImageView ivNoDevice;
    @BindView(R.id.tv_no_device)
    TextView tvNoDevice;
    @BindView(R.id.btn_turn_out)
    RTextView btnTurnOut;

    private AddDeviceAdapter addDeviceAdapter;
    private Disposable disposable;
    private List<BaseString> stringList;
    private SocketManager manager;
    private String blueSn;
    /**
     * Number of parallel devices. It is first set from the reported count and then replaced by the
     * number of parsed addresses. It is the final DTC index the chain waits for, and while it is
     * zero every list click goes to the parallel screen.
     */
    private int connetNum;
    private TextView tv_test_api;
    private MenuItem item;
    private List<DeviceStateBean> deviceStateBeans;
    /**
     * Address strings from the device-list reply, each parsed as an int and cast to a byte before
     * a query. DTC steps index the array from 1 and serial steps from 0.
     */
    private String[] addressArray;
    private List<BaseString> updateDeviceList;
    /**
     * Set in onPause so that onResume reconnects only after the activity has been left once; the
     * first connection comes from initData.
     */
    private boolean toOhterSetting= false;
    private BleService bleService;
    /**
     * Selects the parser that receveByteMessage uses. It is set just before each request, so only
     * one request may be outstanding at a time.
     */
    private int type = 0;
    private final static int SEND_TYPE_DEVICE_NUM = 0;
    private final static int SEND_TYPE_DEVICE_SN = 1;
    private final static int SEND_TYPE_DEVICE_DTC = 2;
    /**
     * Parameters asked for by getData; processDeviceListData reads the reply's first parameter as
     * a count and its second as an address list.
     */
    private int[] funs={401,402};
    /**
     * Counts received socket replies; it appears only in a log line.
     */
    private int funCount =0;
    private String dtcType;
    private Disposable timerDisposable;

    /**
     * Emitter of the pending per-device step. Whichever comes first, the reply parser or the
     * timer, calls onNext and onComplete on it, and that lets concatMap move on to the next
     * device.
     */
    private ObservableEmitter<Object> send_emitter_for_sn;
    private ObservableEmitter<Object> send_emitter_for_dtc;
    /**
     * Incremented as each serial step starts, so sn_index - 1 is the row whose reply is awaited.
     * dtc_index works the same way for DTC steps.
     */
    private int sn_index;
    /**
     * Placeholder serial for devices with no DTC; updateListData and the timer drop rows that
     * carry it.
     */
    private String sn_error = "sn_empty";
    private int dtc_index =0;
    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.m284设备列表);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        rvSystem.setLayoutManager(new LinearLayoutManager(this));

        String titleName = getIntent().getStringExtra("title");
        blueSn = getIntent().getStringExtra("blueSn");
        if(!TextUtils.isEmpty(titleName)){
            tvTitle.setText(titleName);
        }
        // The BLE service is kept only so it can be disconnected and closed in onDestroy.
        bleService = ShineToosApplication.getContext().getgBleServer();
        btnTurnOut.setOnClickListener(v -> startActivity(new Intent(this, MainActivity.class)));

    }
    /**
     * Builds a new SocketManager on every call, so a reconnect after onPause or a retry starts
     * fresh. The connect runs 100 ms later on the main looper, after the handler has been
     * registered.
     */
    private void connetSocket(){
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    @Override
    protected void initData() {
        stringList = new ArrayList<>();
        updateDeviceList = new ArrayList<>();
        addDeviceAdapter = new AddDeviceAdapter(stringList, this, new AddDeviceAdapter.OnClickEvent() {
            @Override
            public void onClick(int position) {
                if(ButtonUtils.INSTANCE.isFastDoubleClick())return;
                // The last row, or any row while no device count is known, opens the parallel
                // screen. Any other row first sets the Modbus address from the row value, for
                // example "3" becomes address byte 3, so the tool screen talks to that inverter.
                if (stringList.size() - 1 == position || connetNum == 0) {
                    Intent intent1 = new Intent(DeviceListActivity.this, ParallelActivity.class);
                    intent1.putExtra("title", "TL3-X/XH Parallel Operation");
                    intent1.putExtra("blueSn",blueSn);
                    ActivityUtils.startActivity(DeviceListActivity.this, intent1,false);
                } else {
                    ModbusUtil.setInvAddress((byte) Integer.parseInt(stringList.get(position).getValue()));
                    Intent intent = new Intent(DeviceListActivity.this, TL3XHToolActivity.class);
                    intent.putExtra("title", "MOD/MID TL3-XH");
                    intent.putExtra("deviceType", "MOD TL3-XH");
                    intent.putExtra("intent_tag","shineMaster-x");
                    ActivityUtils.startActivity(DeviceListActivity.this, intent,false);
                }
            }
        });
        rvSystem.setAdapter(addDeviceAdapter);
        // Connecting only after the adapter exists matters because connectSuccess leads to
        // getData, which uses addDeviceAdapter.
        connetSocket();
    }

    /**
     * Starts a full refresh: it resets the phase and step indices, hides the empty state and sends
     * the device-list request. stringList is not cleared here; processDeviceListData clears it
     * once the address list arrives. Exceptions are only logged.
     */
    private void getData() {
        try {
            type = SEND_TYPE_DEVICE_NUM;
            dtc_index = 0;
            sn_index = 0;
            ivNoDevice.setVisibility(View.GONE);
            tvNoDevice.setVisibility(View.GONE);
            btnTurnOut.setVisibility(View.GONE);
            addDeviceAdapter.setData(stringList);
            addDeviceAdapter.notifyDataSetChanged();
            byte[] msgByteDeviceList = DatalogApUtil.sendMsg_blue19ByMaster((byte) 0x19, blueSn, funs);
            manager.sendBytes(msgByteDeviceList);
        } catch (Exception e) {
            LogUtil.i("exception:" + e.getMessage());
        }
    }

    ConnectHandler connectHandler = new ConnectHandler() {

        @Override
        public void connectSuccess() {
            // On a reconnect with rows already shown, no query is sent. An empty list, including
            // the one left behind by the empty state, triggers a new query.
            if(stringList.size()==0){
                getData();
            }
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(DeviceListActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action reconnects through connetSocket, and connectSuccess then re-queries
            // only if the list is empty.
            MyControl.showTcpDisConnect(DeviceListActivity.this,getString(R.string.disconnet_retry), () -> connetSocket());
        }

        @Override
        public void sendMessage(String data) {
            LogUtil.i("发送的消息:" + data);
        }

        @Override
        public void receiveMessage(String data) {
            LogUtil.i("接收的消息:" + data);
        }

        @Override
        public void receveByteMessage(byte[] respon) {
            LogUtil.i("------receveByteMessage设备信息001:---"+funCount);
            funCount ++;
            // Replies carry no tag of their own, so the current phase in type decides how each one
            // is parsed.
            if (type == SEND_TYPE_DEVICE_NUM) {
                parseDeviceListData(respon);
            } else if (type == SEND_TYPE_DEVICE_DTC) {
                parseDeviceDtcData(respon);
            } else if (type == SEND_TYPE_DEVICE_SN) {
                parseDeviceSnData(respon);
            }
        }

        @Override
        public void socketClose() {

        }
    };

    /**
     * Worked example: if the first parameter is "3" and the second is "#1,#2,#3", the header shows
     * 3. The addresses become {"1","2","3"}, giving three device rows plus the parallel-operation
     * row, and DTC queries start for indices 1 to 3. Without a second parameter, no rows are built
     * and no queries follow.
     */
    private void processDeviceListData(byte function, byte[] response) throws Exception {
        DatalogResponBean dataBean = DataLogApDataParseUtil.paserData(function, response);
        List<DatalogResponBean.ParamBean> paramBeanList = dataBean.getParamBeanList();
        deviceStateBeans = new ArrayList<>();
        if (paramBeanList != null) {
            if (paramBeanList.size() > 0) {
                String parallelNumber = paramBeanList.get(0).getValue();
                connetNum=Integer.parseInt(parallelNumber);
                tvAdddevice.setText(getString(R.string.parallel_adddevice, connetNum));
            }
            if (paramBeanList.size() > 1) {
                String addressStr = paramBeanList.get(1).getValue();
                addressArray = addressStr.replaceAll("#", "").split(",");
                // The parsed address count overrides the reported count, so the DTC chain's end
                // test matches the number of rows actually built.
                connetNum = addressArray.length;
                stringList.clear();
                for (int i = 0; i < addressArray.length; i++) {
                    stringList.add(new BaseString(addressArray[i], ""));

                    DeviceStateBean deviceStateBean = new DeviceStateBean();
                    deviceStateBean.setDeviceName(addressArray[i]);
                    deviceStateBeans.add(deviceStateBean);
                }
                // Trailing row that the adapter click treats as the entry to the parallel screen.
                stringList.add(new BaseString("", "TL3-X/XH Parallel Operation"));
                addDeviceAdapter.notifyDataSetChanged();

                startSendMsgForDeviceDTC(1, connetNum);
            }
        }
    }

    private void parseDeviceListData(byte[] respon) {
        try {
            // 校验数据
            if (!DatalogApUtil.checkData(respon)) return;
            // The function byte is taken from offset 7 of the raw frame before the protocol
            // wrapper is removed.
            byte function = respon[7];
            byte[] pro = DataLogApDataParseUtil.removePro(respon);
            if (pro == null) {
                MyToastUtils.toast(R.string.android_key7);
                return;
            }
            byte[] resData = DataLogApDataParseUtil.getDesBytes(pro);

            processDeviceListData(function, resData);
        } catch (Exception e) {
            LogUtil.i("exception:" + e.getMessage());
        }
    }
    /**
     * Runs one DTC step per device, from index start to start + count - 1. Each step stores its
     * emitter, starts the timeout and sends a query. A step emits dtc_index, which equals its own
     * index because the send increments it. For three devices the chain emits 1, 2 and 3, and only
     * 3 passes the filter.
     */
    private void startSendMsgForDeviceDTC(int start,int count) {
        Mydialog.ShowLongTime(mContext,getString(R.string.notice_loading_message));

        dtc_index = 0;
        disposable = Observable.range(start, count).observeOn(Schedulers.io())
                .concatMap(index -> Observable.defer(() ->
                                    Observable.create(emitter -> {
                                         send_emitter_for_dtc = emitter;
                                        startTimer();
                                        sendMsgForDeviceDTC(index);
                                    })
                            ).observeOn(Schedulers.io())
                )
                .map(resutl->((Integer) resutl).intValue())
                .filter(value->value==connetNum)
                .map(result->{
                    // Starts the serial phase on the io thread as soon as the last DTC step ends,
                    // and stops that step's timer. The 6 s delay only holds back the later reset
                    // of the DTC state.
                    startSendMessageForDeviceSn(addressArray.length);
                    cancelTimer();
                    return result;
                })
                .delay(6000,TimeUnit.MILLISECONDS)
                .subscribe(result->{
                    dtc_index=0;
                    send_emitter_for_dtc=null;
                },throwable -> {
                });
    }

    /**
     * Index is 1-based. The device is marked offline until a DTC reply arrives, so a device that
     * never answers stays offline and is skipped in the serial phase.
     */
    private void sendMsgForDeviceDTC(Integer index) {
        type = SEND_TYPE_DEVICE_DTC;
        ModbusUtil.setInvAddress((byte) Integer.parseInt(addressArray[index-1]));
        manager.sendMsgNoDialog(new int[]{3, 43, 43});

        DeviceStateBean deviceStateBean =  deviceStateBeans.get(index-1);
        deviceStateBean.setOnLine(false);
        deviceStateBeans.set(index-1,deviceStateBean);
        dtc_index++;
    }

    /**
     * Reads the value of register 43 from a valid reply, maps it to a DTC type string and stores
     * it on the current device, which is then marked online. Completing the emitter ends the step.
     * Parse errors are rethrown as RuntimeException.
     */
    private void parseDeviceDtcData(byte[] respon) {

        if (ModbusUtil.checkModbus(respon)) {
            try{
                byte[] proByte = RegisterParseUtil.removePro17(respon);
                byte[] desBtyes = MaxWifiParseUtil.subBytesByResgister(proByte, 43, 43, 1);
                int dtcValue = MaxWifiParseUtil.obtainValueOne(desBtyes);
                dtcType =  DeviceTypeConstant.getDTCType(dtcValue);
                // A zero index means no DTC step has been sent yet, so the reply is ignored.
                if(dtc_index>0){
                    DeviceStateBean deviceStateBean =  deviceStateBeans.get(dtc_index-1);
                    deviceStateBean.setDeviceDTC(dtcType);
                    deviceStateBean.setOnLine(true);
                    deviceStateBeans.set(dtc_index-1,deviceStateBean);
                    if(send_emitter_for_dtc!=null){
                        cancelTimer();
                        send_emitter_for_dtc.onNext(dtc_index);
                        send_emitter_for_dtc.onComplete();
                    }
                }
            }catch (Exception exception){
                throw new RuntimeException(exception);
            }
        }
    }

    /**
     * Runs one serial step per position, from 0 to size - 1. An offline device completes its step
     * at once without a query. Because sn_index is incremented at each step's start, the last step
     * emits size, and only that value passes. After 300 ms the rows are filtered, then the
     * filtered list is shown on the main thread.
     */
    private void startSendMessageForDeviceSn(int size) {

        disposable = Observable.range(0, size).observeOn(Schedulers.io())
                        .concatMap(index -> Observable.defer(() ->
                                        Observable.create(emitter -> {
                                            send_emitter_for_sn = emitter;
                                            if(deviceStateBeans.get(index).isOnLine()){
                                                startTimer();
                                                sendMessageForDeviceSn(index);
                                                sn_index ++;
                                            }else{
                                                sn_index++;
                                                cancelTimer();
                                                send_emitter_for_sn.onNext(sn_index);
                                                send_emitter_for_sn.onComplete();
                                            }
                                        })
                                ).observeOn(Schedulers.io())
                        )
                        .map(resutl->((Integer) resutl).intValue())
                        .filter(value->value==size)
                        .delay(300,TimeUnit.MILLISECONDS)
                        .map(result->{
                            updateListData();
                            return result;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result->{
                            LogUtil.i(result+"----sendBleForDeviceSn: "+size);
                            // stringList now points to the filtered list, so later clicks and
                            // connectSuccess see only the rows that are shown.
                            stringList = updateDeviceList;
                            updateUI();
                            send_emitter_for_sn = null;
                            sn_index = 0;
                            cancelTimer();
                        },throwable -> {
                        });
    }



    /**
     * The DTC picks the register block: "GTSubDeviceType_Inverter" reads 3000 to 3015 and any
     * other type reads 209 to 224. With no DTC nothing is sent, and the timer ends the step.
     */
    private void sendMessageForDeviceSn(Integer index) {
        ModbusUtil.setInvAddress((byte) Integer.parseInt(addressArray[index]));
        DeviceStateBean deviceStateBean = deviceStateBeans.get(index);
        dtcType = deviceStateBean.getDeviceDTC();
        if (dtcType != null) {
            if (!dtcType.equals("GTSubDeviceType_Inverter")) {
                type = SEND_TYPE_DEVICE_SN;
                manager.sendMsgNoDialog(new int[]{3, 209, 224});
            } else {
                type = SEND_TYPE_DEVICE_SN;
                manager.sendMsgNoDialog(new int[]{3, 3000,3015});
            }
        }
        deviceStateBeans.set(index,deviceStateBean);
    }

    /**
     * Takes the first 10 ASCII characters of the serial from the block that matches the device's
     * DTC. A device without a DTC gets sn_error and is marked offline. Exceptions are swallowed,
     * and the timer then ends the step.
     */
    private void parseDeviceSnData(byte[] respon) {

        try {
            if (ModbusUtil.checkModbus(respon)) {
                byte[] proByte = RegisterParseUtil.removePro17(respon);
                String deviceSn ="";
                if(sn_index >0){
                    if(deviceStateBeans.get(sn_index -1).getDeviceDTC()!=null){
                        if (deviceStateBeans.get(sn_index -1).getDeviceDTC().equals("GTSubDeviceType_Inverter")) {
                            byte[] desBytes = MaxWifiParseUtil.subBytes(proByte, 3001, 0, 15);
                            deviceSn = MaxWifiParseUtil.obtainRegistValueAscii(desBytes).substring(0,10);
                        } else {
                            byte[] desBytes=  MaxWifiParseUtil.subBytesByResgister(proByte, 209, 209, 15);
                            deviceSn = MaxWifiParseUtil.obtainRegistValueAscii(desBytes).substring(0,10);
                        }
                        DeviceStateBean deviceStateBean = deviceStateBeans.get(sn_index -1);
                        deviceStateBean.setOnLine(true);
                        deviceStateBean.setDeviceSn(deviceSn);
                        deviceStateBeans.set(sn_index -1,deviceStateBean);

                    }else{
                        deviceSn = sn_error;
                        DeviceStateBean deviceStateBean = deviceStateBeans.get(sn_index -1);
                        deviceStateBean.setOnLine(false);
                        deviceStateBean.setDeviceSn(deviceSn);
                        deviceStateBeans.set(sn_index -1,deviceStateBean);

                    }
                    // The serial becomes the row title, which is what updateListData later filters
                    // on.
                    BaseString baseStringTest = stringList.get(sn_index -1);
                    baseStringTest.setTitle(deviceSn);
                    stringList.set(sn_index -1,baseStringTest);
                    addDeviceAdapter.notifyItemChanged(sn_index -1);
                    if(send_emitter_for_sn!=null){
                        cancelTimer();
                        send_emitter_for_sn.onNext(sn_index);
                        send_emitter_for_sn.onComplete();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Keeps rows whose title is neither empty nor sn_error. The new list is built into
     * updateDeviceList, which becomes stringList in the subscriber.
     */
    private void updateListData() {
        updateDeviceList = new ArrayList<>();
        for(int i=0;i< stringList.size();i++){
            String sn = stringList.get(i).getTitle();
            if(TextUtils.isEmpty(sn))continue;
            if(sn_error.equals(sn))continue;
            BaseString baseStringTest = stringList.get(i);
            updateDeviceList.add(baseStringTest);
        }
        addDeviceAdapter.setData(updateDeviceList);
    }

    /**
     * A single remaining row is treated as having no device, which brings up the empty state.
     * Otherwise the header count leaves out one row, the parallel-operation entry. For example,
     * three addresses with one unanswered give 3 rows and a count of 2.
     */
    private void updateUI(){
        Mydialog.DismissLongTime();
        if(stringList.size()==1){
            stringList.clear();
            updateDeviceList.clear();
            addDeviceAdapter.setData(stringList);
            ivNoDevice.setVisibility(View.VISIBLE);
            tvNoDevice.setVisibility(View.VISIBLE);
            btnTurnOut.setVisibility(View.VISIBLE);
            tvAdddevice.setText(getString(R.string.parallel_adddevice,0));
        }else{
            tvAdddevice.setText(getString(R.string.parallel_adddevice,updateDeviceList.size()-1));
        }
        addDeviceAdapter.notifyDataSetChanged();
    }

    /**
     * Shared timeout for the current step, restarted on every send. Interval ticks start 1 s after
     * subscription, so count 6 arrives after about 7 s and count 8 after about 9 s.
     */
    private void startTimer(){
        cancelTimer();
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .map(count->{
                    LogUtil.i(dtc_index+"-----"+sn_index+"----startTimer:开始计时----"+String.valueOf(count));
                    // At count 6, any pending emitter is completed with the current index, so a
                    // missing reply still advances the chain.
                    if (count==6){
                        if(send_emitter_for_sn!=null){
                            send_emitter_for_sn.onNext(sn_index);
                            send_emitter_for_sn.onComplete();
                        }
                        if(send_emitter_for_dtc!=null){
                            send_emitter_for_dtc.onNext(dtc_index);
                            send_emitter_for_dtc.onComplete();
                        }
                    }
                    return count;
                })
                .filter(aLong -> aLong > 7)
                .map(aLong -> {
                    List<BaseString> deviceLists = new ArrayList<>();
                    for(int i=0;i< stringList.size();i++){
                        String sn = stringList.get(i).getTitle();
                        if(TextUtils.isEmpty(sn))continue;
                        if(sn_error.equals(sn))continue;
                        deviceLists.add( stringList.get(i));
                    }
                    return deviceLists;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deviceLists -> {
                    // As in updateUI, one remaining row means no device, so the empty state is
                    // shown.
                    if(deviceLists.size()==1){
                        stringList.clear();
                        updateDeviceList.clear();
                        stringList = updateDeviceList;
                        addDeviceAdapter.setData(stringList);
                        ivNoDevice.setVisibility(View.VISIBLE);
                        tvNoDevice.setVisibility(View.VISIBLE);
                        btnTurnOut.setVisibility(View.VISIBLE);
                        tvAdddevice.setText(getString(R.string.parallel_adddevice,0));
                        addDeviceAdapter.notifyDataSetChanged();
                    }
                    cancelTimer();
                    Mydialog.DismissLongTime();
                });
    }

    /**
     * Safe to call repeatedly; a timer that is already disposed is left alone.
     */
    private void cancelTimer(){
        if(timerDisposable!=null&&!timerDisposable.isDisposed()){
            timerDisposable.dispose();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_devicelist;
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The refresh action re-runs the whole query sequence over the current socket.
        if(item.getItemId()==R.id.right_action){
            toOhterSetting = false;
            getData();
        }
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects only after an earlier onPause, which also closed the socket.
        if (toOhterSetting) {
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        toOhterSetting = true;
        if (manager != null) {
            manager.disConnectSocket();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the chain assigned last to disposable is disposed here; the timer is stopped
        // separately.
        if(disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }
        cancelTimer();
        if (bleService != null) {
            bleService.disconnect();
            bleService.close();
        }
    }


}
