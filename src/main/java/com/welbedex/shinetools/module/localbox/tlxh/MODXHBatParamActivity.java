/*
 * Shows one device's battery parameters by reading Modbus registers over a socket in two stages.
 * The menu action calls readRegisterValue, and it also runs once at start. It opens a connection
 * handled by mHandler and reads one register, whose value becomes the number of entries in
 * bcdList. One second later setReadFuns picks register ranges for the selected entry and opens a
 * second connection handled by bdcHadler. That handler sends each row of funs in turn and feeds
 * every reply to parseMax, which fills the shared mMaxData and sets dtc. After the last reply,
 * refreshUI writes the values by fixed index into four lists that initData filled with titles.
 */
package com.welbedex.shinetools.module.localbox.tlxh;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.UsInfoAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.bean.UsBdcInfoBean;
import com.welbedex.shinetools.modbusbox.Arith;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.modbusbox.bean.MaxDataBean;
import com.welbedex.shinetools.modbusbox.bean.MaxDataDeviceBean;
import com.welbedex.shinetools.modbusbox.bean.ToolStorageDataBean;
import com.welbedex.shinetools.module.localbox.ustool.bean.BDCInfoBean;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.BtnDelayUtil;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * mod xh 电池参数
 */
public class MODXHBatParamActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.rlv_system)
    RecyclerView rlvSystem;
    @BindView(R.id.rlv_status_info)
    RecyclerView rlvStatusInfo;
    @BindView(R.id.rlv_inner_system)
    RecyclerView rlvInnerSystem;
    @BindView(R.id.rlv_battery_system)
    RecyclerView rlvBatterySystem;
    @BindView(R.id.tv_bdc_name)
    TextView tvBdcName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_system_info)
    TextView tvSystemInfo;
    @BindView(R.id.tv_status_info)
    TextView tvStatusInfo;
    @BindView(R.id.tv_inner_info)
    TextView tvInnerInfo;
    @BindView(R.id.tv_battery_info)
    TextView tvBatteryInfo;
    @BindView(R.id.bmInfo)
    ConstraintLayout bmInfoLayout;


    private UsInfoAdapter mSystemAdapter;//电池名称、电池序列号等
    private UsInfoAdapter mStatusAdapter;//状态
    private UsInfoAdapter mInnerAdapter;//系统统计信息
    private UsInfoAdapter mBatteryAdapter;//电池
    /**
     * Right-hand toolbar action; tapping it runs the whole two-stage read again.
     */
    private MenuItem item;
    /**
     * Connection for the count read only; mHandler closes it once a reply arrives.
     */
    private SocketClientUtil mClientUtil;
    /**
     * Connection for the register-range reads; bdcHadler closes it after the last reply or on an
     * exception.
     */
    private SocketClientUtil mReadBdcUtil;
    private String uuid;
    /**
     * Function code 3 with start and end both 0x00B8, so one holding register is requested; its
     * value is taken as the entry count.
     */
    private int[] funs184 = {0x3, 0x00B8, 0x00B8};


    /**
     * Each row is {function code, start register, end register}: code 3 reads holding registers
     * and code 4 reads input registers. setReadFuns rewrites the start and end of both rows before
     * it opens the read connection, and count indexes this array.
     */
    private int[][] funs = {{0x3, 0x0C0D, 0x0C34}, {0x04, 0x0C5D, 0x0CA1}};

    /**
     * Type code taken from the first holding-register reply; refreshUI uses it to choose between
     * differently scaled getters. With several entries it is set only while entry 0 is read, so
     * the other entries keep entry 0's code.
     */
    private int dtc = 0;
    /**
     * Selector labels. A size above 1 switches both setReadFuns and parseMax to the per-entry
     * register layout, and the selector dialog opens only then.
     */
    private List<String> bcdList = new ArrayList<>();

    /**
     * Index of the entry being shown. The count read reuses it, so a refresh re-reads the entry
     * last picked.
     */
    private int nowPos = 0;
    /**
     * Indexed directly by the derate mode value in refreshUI.
     */
    private String[] deratModes;//降特模式
    /**
     * Display names that refreshUI puts in place of raw model codes when the company is LG.
     */
    private String[] batArray = {"RESU10H Prime", "RESU16H Prime"};

    /**
     * Handles the count-read connection: what 5 sends the request, and what 7 delivers the reply
     * bytes.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    // Send the single-register count request on the first connection.
                    BtnDelayUtil.sendMessage(this);
                    byte[] send184 = sendMsg(mClientUtil, funs184);
                    LogUtil.i("发送读取：" + SocketClientUtil.bytesToHexString(send184));
                    break;
                case 7://过滤接收回来的数据
                    BtnDelayUtil.receiveMessage(this);
                    try {
                        byte[] message = (byte[]) msg.obj;

                        if (ModbusUtil.checkModbus(message)) {
                            // The Modbus header is stripped first; the first register value
                            // becomes the count, so a reply of 4 builds four labels.
                            int bdcNum = MaxWifiParseUtil.obtainValueOne(RegisterParseUtil.removePro17(message));
                            LogUtil.i("bdc个数：" + bdcNum);
                            initBdcList(bdcNum);
                        } else {
                            toast(R.string.all_failed);
                        }
                        LogUtil.i("接收读取：" + SocketClientUtil.bytesToHexString(message));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        SocketClientUtil.close(mClientUtil);
                        BtnDelayUtil.refreshFinish();
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setReadFuns(nowPos);
                            }
                        }, 1000);
                    }
                    break;
                default:
                    BtnDelayUtil.dealMaxBtn(this, msg.what, mContext);
                    break;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_modxh_bat_param;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key1315);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        rlvSystem.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mSystemAdapter = new UsInfoAdapter(R.layout.item_bdc_info_h, new ArrayList<>());
        rlvSystem.setAdapter(mSystemAdapter);

        rlvStatusInfo.setLayoutManager(new GridLayoutManager(this, 2));
        mStatusAdapter = new UsInfoAdapter(R.layout.item_bdc_info, new ArrayList<>());
        rlvStatusInfo.setAdapter(mStatusAdapter);

        rlvInnerSystem.setLayoutManager(new GridLayoutManager(this, 2));
        mInnerAdapter = new UsInfoAdapter(R.layout.item_bdc_info, new ArrayList<>());
        rlvInnerSystem.setAdapter(mInnerAdapter);

        rlvBatterySystem.setLayoutManager(new GridLayoutManager(this, 2));
        mBatteryAdapter = new UsInfoAdapter(R.layout.item_bdc_info, new ArrayList<>());
        rlvBatterySystem.setAdapter(mBatteryAdapter);


        // Shows the first entry's label before the count is known, matching nowPos 0.
        String bdc = getString(R.string.android_key1001) + 1;
        tvBdcName.setText(bdc);
    }

    @Override
    protected void initData() {
        String[] Titles = new String[]{getString(R.string.bat_model), getString(R.string.android_key2043)
                , getString(R.string.android_key2296), getString(R.string.m模式), getString(R.string.M3版本),
                getString(R.string.BMS版本), getString(R.string.bms_hard_ware_version), getString(R.string.bdc_hard_ware_version)};
        // title,value
        String[] sysStatusTitles = new String[]{
                getString(R.string.android_key1195), getString(R.string.android_key2777),
                getString(R.string.m电池充电功率), getString(R.string.m电池放电功率),
                getString(R.string.android_key414), getString(R.string.android_key2346),
                getString(R.string.m324故障码), getString(R.string.android_key716)
        };
        String[] innerSysTitles = new String[]{getString(R.string.上电感电流), getString(R.string.下电感电流),
                getString(R.string.BAT电压), getString(R.string.BAT电流), getString(R.string.温度A),
                getString(R.string.温度B), getString(R.string.上BUS电压), getString(R.string.下BUS电压),
                getString(R.string.总BUS电压), getString(R.string.BDC降额模式)};
        String[] batterySysTitles = {getString(R.string.电池通信类型), getString(R.string.电池厂商),
                getString(R.string.android_key233), getString(R.string.电池电流),
                getString(R.string.android_key336), getString(R.string.最大放电电流),
                "SOC", "SOH"
                , getString(R.string.android_key1298), getString(R.string.m电池温度),
                getString(R.string.电池故障信息), getString(R.string.电池警告信息),
                getString(R.string.电池保护信息), getString(R.string.battery_modules),};

        // 26 labels, one per derate mode value; the empty slots show a blank value, and values
        // past the end fall back to the number.
        deratModes = new String[]{getString(R.string.android_key231), getString(R.string.系统故障),
                getString(R.string.系统告警), getString(R.string.电池最大充电电流),
                getString(R.string.充电NTC高温), getString(R.string.m保留), getString(R.string.充电SOC限制),
                getString(R.string.充电电池低温), getString(R.string.充电BUS电压过高), getString(R.string.电池充满),
                getString(R.string.充电系统告警), getString(R.string.充电上位机设置),  "", "", "",
                "", getString(R.string.电池最大放电电流), getString(R.string.电池放电使能), getString(R.string.放电BUS电压过高),
                getString(R.string.放电NTC高温), getString(R.string.放电系统告警), getString(R.string.放电上位机设置), "", "", "", "",};

        List<UsBdcInfoBean> bbisList = new ArrayList<>();
        for (int i = 0; i < Titles.length; i++) {
            String title = Titles[i];
            UsBdcInfoBean bean = new UsBdcInfoBean();
            bean.setTitle(title);
            bean.setValue("");
            bbisList.add(bean);
        }
        mSystemAdapter.replaceData(bbisList);

        List<UsBdcInfoBean> bbisList1 = new ArrayList<>();
        for (int i = 0; i < sysStatusTitles.length; i++) {
            String title = sysStatusTitles[i];
            UsBdcInfoBean bean = new UsBdcInfoBean();
            bean.setTitle(title);
            bean.setValue("");
            bbisList1.add(bean);
        }
        mStatusAdapter.replaceData(bbisList1);


        List<UsBdcInfoBean> bbisList2 = new ArrayList<>();
        for (int i = 0; i < innerSysTitles.length; i++) {
            String title = innerSysTitles[i];
            UsBdcInfoBean bean = new UsBdcInfoBean();
            bean.setTitle(title);
            bean.setValue("");
            bbisList2.add(bean);
        }
        mInnerAdapter.replaceData(bbisList2);

        List<UsBdcInfoBean> bbisList3 = new ArrayList<>();
        for (int i = 0; i < batterySysTitles.length; i++) {
            String title = batterySysTitles[i];
            UsBdcInfoBean bean = new UsBdcInfoBean();
            bean.setTitle(title);
            bean.setValue("");
            bbisList3.add(bean);
        }
        mBatteryAdapter.replaceData(bbisList3);


        // Starts the chain: count read, then the range read for nowPos.
        readRegisterValue();
    }

    /**
     * Also called by the menu action, so a refresh first re-reads the count, then re-reads the
     * selected entry.
     */
    private void readRegisterValue() {
        connectServer();
    }

    private void connectServer() {
        // The progress dialog opened here is dismissed by bdcHadler after the last reply or on an
        // exception.
        Mydialog.Show(mContext);
        mClientUtil = SocketClientUtil.connectServer(mHandler);
    }

    /**
     * Builds a Modbus request from a {function, start, end} row and writes it to the socket. With
     * a null client nothing is sent and null is returned.
     */
    private byte[] sendMsg(SocketClientUtil clientUtil, int[] fun) {
        byte[] send = null;
        if (clientUtil != null) {
            send = ModbusUtil.sendMsg(fun[0], fun[1], fun[2]);
            clientUtil.sendMsg(send);
        }
        return send;
    }

    /**
     * Rebuilds the labels from the count, numbered from 1. A count of 3 gives label+1, label+2 and
     * label+3; a count of 0 still gives one label, so the selector never lists nothing.
     */
    private void initBdcList(int bdcNum) {
        bcdList.clear();
        String ss = getString(R.string.android_key1001) + 1;
        if (bdcNum == 0) {
            bcdList.add(ss);
        } else {
            for (int i = 0; i < bdcNum; i++) {
                String s2 = getString(R.string.android_key1001) + (i + 1);
                bcdList.add(s2);
            }
        }
    }

    /**
     * Stores the position and fills both rows of funs before connecting. With several entries, the
     * holding range starts at 0x1388 + 0x28 × position and ends 0x27 later. The input range starts
     * at 0x0FA8 + 0x6C × position and ends 0x44 later. For example, position 2 gives holding
     * 0x13D8–0x13FF, and position 1 gives input 0x1014–0x1058. With one entry, the ranges are
     * fixed: holding 0x0BB8–0x0C34 (3000–3124) and input 0x0C35–0x0CB1 (3125–3249).
     */
    private void setReadFuns(int position) {
        nowPos = position;
        if (bcdList.size() > 1) {
            funs[0][1] = 0x1388 + 0x0028 * position;
            funs[0][2] = 0x1388 + 0x0028 * position + 0x27;

            funs[1][1] = 0x0FA8 + 0x006c * position;
            funs[1][2] = 0x0FA8 + 0x006c * position + 0x44;
        } else {
            funs[0][1] = 0x0BB8;
            funs[0][2] = 0x0BB8 + 0x7C;

            funs[1][1] = 0x0BB8 + 0x7D;
            funs[1][2] = 0x0BB8 + 0x7C + 0x7D;
        }
        readBdcValue();
    }

    private void readBdcValue() {
        toReadBdc();
    }

    /**
     * Each call opens a new connection bound to bdcHadler. The request is sent only when that
     * handler receives what 5.
     */
    private void toReadBdc() {
        Mydialog.Show(mContext);
        mReadBdcUtil = SocketClientUtil.connectServer(bdcHadler);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final int i = item.getItemId();
        switch (i) {
            case R.id.right_action:
                readRegisterValue();
                break;
        }
        return false;
    }

    private void refreshFinish() {
        Mydialog.Dismiss();
    }


    /**
     * Collects server text from what 3 messages, each followed by HTML line breaks.
     */
    StringBuilder sb = new StringBuilder();

    /**
     * Set to true once any server text (what 3) has arrived.
     */
    private boolean isReceiveSucc = false;
    /**
     * Index into funs of the request in flight. It goes 0, then 1, and is reset to 0 after the
     * last reply or on an exception, so the next read starts from the first row.
     */
    private int count = 0;
    /**
     * Drives the range read: what 5 sends funs[count], and what 7 parses the reply and moves on to
     * the next row.
     */
    Handler bdcHadler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                case 1:
                case 4:
                    break;
                case 7://过滤接收回来的数据
                    BtnDelayUtil.receiveMessage(this);
                    try {
                        byte[] message = (byte[]) msg.obj;
                        // An invalid frame is skipped but the sequence still advances, so
                        // refreshUI can show values left over from an earlier read.
                        if (ModbusUtil.checkModbus(message)) {
                            parseMax(message, count);
                        }

                        // With two rows, the reply to row 0 raises count to 1 and asks for row 1.
                        // The reply to row 1 refreshes the lists, resets count and closes the
                        // connection.
                        if (count < funs.length - 1) {
                            count++;
                            this.sendEmptyMessage(5);
                        } else {
                            refreshUI();
                            count = 0;
                            SocketClientUtil.close(mReadBdcUtil);
                            refreshFinish();
                        }
                        LogUtil.i("接收消息:" + SocketClientUtil.bytesToHexString(message));

                    } catch (Exception e) {
                        e.printStackTrace();
                        CommenUtils.getStackTraceInfo(e);
                        // Reset and close so that a later read starts again at row 0 with a new
                        // connection.
                        count = 0;
                        SocketClientUtil.close(mReadBdcUtil);
                        Mydialog.Dismiss();
                    }

                    break;
                case 2:
                    BtnDelayUtil.sendMessage(this);
                    uuid = UUID.randomUUID().toString();
                    Message message = Message.obtain();
                    message.what = 100;
                    message.obj = uuid;
                    bdcHadler.sendEmptyMessageDelayed(100, 3000);
                    LogUtil.i("发送消息:" + (String) msg.obj);
                    break;
                case -1:
                    String str = (String) msg.obj;
                    break;
                case 100://超时检查
                    String uuid1 = (String) msg.obj;
                    if (uuid.equals(uuid1)) {
                        boolean receiveSucc = isReceiveSucc;
                    }
                    break;
                case 3://服务器返回消息
                    // Marks that text came back and appends it to sb.
                    isReceiveSucc = true;
                    String serverMsg = (String) msg.obj;
                    sb.append("Server:<br>").append(serverMsg).append("<br><br>");
                    break;
                case 5:
                    // The guard stops a send past the last row if a what 5 arrives after count has
                    // moved on.
                    if (count < funs.length) {
                        sendMsg(mReadBdcUtil, funs[count]);
                    }
                    break;
                case 101:
                    // Opens a fresh read connection, handled the same way as one from setReadFuns.
                    toReadBdc();
                    break;
                default:
                    BtnDelayUtil.dealTLXBtn(this, msg.what, 2500, mContext, toolbar);
                    break;
            }
        }
    };

    /**
     * One bean, passed to every parse call and read by refreshUI. Values from an earlier entry or
     * refresh stay until a parse overwrites them.
     */
    private MaxDataBean mMaxData = new MaxDataBean();

    /**
     * Picks the parser by layout and by the row just answered. The per-entry parsers also get the
     * requested start register and nowPos, while the single-entry parsers take only the bytes.
     */
    private void parseMax(byte[] message, int count) {
        if (bcdList.size() > 1) {
            int fun0 = funs[0][1];
            int fun1 = funs[1][1];
            switch (count) {
                case 0:
                    RegisterParseUtil.parseUSHold3085T3124(mMaxData, message, fun0, nowPos);
                    // Only entry 0 sets dtc, so switching to another entry keeps entry 0's type
                    // code.
                    if (nowPos == 0) {
                        dtc = mMaxData.getDeviceTypeCode();
                    }
                    break;
                case 1:
                    RegisterParseUtil.parseUSHold3165T3233(mMaxData, message, fun1, nowPos);
                    break;
            }
        } else {
            switch (count) {
                case 0:
                    RegisterParseUtil.parseHold3kT3124(mMaxData, message);
                    dtc = mMaxData.getDeviceTypeCode();
                    break;
                case 1:
                    RegisterParseUtil.parseInput3125T3249(mMaxData, message);
                    break;
            }
        }
    }

    /**
     * Writes parsed values into the adapters' own lists by fixed index, then notifies each
     * adapter. The indices must follow the title order in initData.
     */
    private void refreshUI() {
        if (mMaxData != null) {
            List<UsBdcInfoBean> data = mSystemAdapter.getData();
            // There are eight identity titles. An earlier non-LG refresh removed the model row, so
            // it is put back at index 0; this keeps indices 0–7 in line with the titles while the
            // values are written.
            if (data.size() < 8) {
                UsBdcInfoBean modelBean = new UsBdcInfoBean();
                modelBean.setTitle(getString(R.string.bat_model));
                data.add(0, modelBean);
            }
            BDCInfoBean bdcInfoBean = mMaxData.getBdcInfoBean();
            ToolStorageDataBean storageBeen = mMaxData.getStorageBeen();
            MaxDataDeviceBean deviceBeen = mMaxData.getDeviceBeen();
            String batCompany = bdcInfoBean.getBattery_company();

            //电池型号
            String bat_model = bdcInfoBean.getBatModel();
            // For LG only (case-insensitive), model code "9623" shows the first name, and "16000"
            // or "16038" shows the second. Any other code, and any other company, shows the raw
            // value.
            if ("lg".equalsIgnoreCase(batCompany)) {
                if (bat_model.equals("9623")) {
                    bat_model = batArray[0];
                } else if (bat_model.equals("16000") || bat_model.equals("16038")) {//lg
                    bat_model = batArray[1];
                }
            }
            data.get(0).setValue(bat_model);
            //BDC版本
            String m3_version = mMaxData.getBdcVervison();
            data.get(1).setValue(m3_version);
            //BDC序列号
            String bms_serailNub = bdcInfoBean.getBdc_serialnumber().trim();
            data.get(2).setValue(bms_serailNub);

            //BDC模式
            String bms_mode = bdcInfoBean.getBdc_mode();
            data.get(3).setValue(bms_mode);
            //M3版本
            String bdc_master_version = bdcInfoBean.getM3_version();
            data.get(4).setValue(bdc_master_version);
            //BMS版本
            String bms_version = bdcInfoBean.getBms_version();
            data.get(5).setValue(bms_version);
            //BMS硬件版本
            String bms_hardwware = bdcInfoBean.getBmsHwVersion();
            data.get(6).setValue(bms_hardwware);
            //BDC硬件版本
            String bdc_hardwware = bdcInfoBean.getBdcHwVersion();
            data.get(7).setValue(bdc_hardwware);

            //不是LG不显示电池型号
            if (!"lg".equalsIgnoreCase(batCompany)) {
                data.remove(0);
            }
            mSystemAdapter.notifyDataSetChanged();


            List<UsBdcInfoBean> data1 = mStatusAdapter.getData();
            int statusBDC = storageBeen.getStatusBDC();
            // Codes 0–3 get text labels; any other code shows as its number.
            String statusText = getTextByStatus(statusBDC);
            data1.get(0).setValue(statusText);

            int modeBDC = storageBeen.getWorkModeBDC();
            String modeText = getTextByMode(modeBDC);
            data1.get(1).setValue(modeText);

            String charge_power = bdcInfoBean.getBattery_charge_power() + "W";
            data1.get(2).setValue(charge_power);

            String discharge_power = bdcInfoBean.getBattery_dischage_power() + "W";
            data1.get(3).setValue(discharge_power);

            String daychagen_power = bdcInfoBean.getChage_total() + "kWh";
            data1.get(4).setValue(daychagen_power);

            String daydisChagen_power = bdcInfoBean.getDischarge_total() + "kWh";
            data1.get(5).setValue(daydisChagen_power);

            int error1 = storageBeen.getErrorStorage();
            int warm1 = storageBeen.getWarmStorage();

            int error2 = storageBeen.getError2Storage();
            int warm2 = storageBeen.getWarm2Storage();
            // The second code is padded to two digits: error1 3 with error2 5 gives "3(05)".
            String errorText = String.format("%d(%02d)", error1, error2);
            String warmText = String.format("%d(%02d)", warm1, warm2);

            data1.get(6).setValue(errorText);
            data1.get(7).setValue(warmText);
            mStatusAdapter.notifyDataSetChanged();

            List<UsBdcInfoBean> data2 = mInnerAdapter.getData();
            String aBB = storageBeen.getaBB() + "A";
            data2.get(0).setValue(aBB);

            String aLLC = storageBeen.getaLLC() + "A";
            data2.get(1).setValue(aLLC);

            // The same type-code list also picks the BMS voltage, BMS current, both maximum
            // currents and the CV voltage below. Codes in the list use the plain getter, and every
            // other code uses the getter with the different scale.
            String vBatMulti = dtc == 0 || dtc == 40000 || dtc == 12001 ||
                    dtc == 12011 || dtc == 12041 || dtc == 12061 || dtc == 12081
                    ? storageBeen.getvBat() + "V" : storageBeen.getvBatMulti10() + "V";
            data2.get(2).setValue(vBatMulti);

            String aBat = storageBeen.getaBat() + "A";
            data2.get(3).setValue(aBat);

            String tempA = storageBeen.getTempA() + "℃";
            data2.get(4).setValue(tempA);
            String tempB = storageBeen.getTempB() + "℃";
            data2.get(5).setValue(tempB);

            String vBus2 = storageBeen.getvBus2() + "V";
            data2.get(6).setValue(vBus2);

            String vBus3 = storageBeen.getvBus3() + "V";
            data2.get(7).setValue(vBus3);

            String vBus1 = storageBeen.getvBus1() + "V";
            data2.get(8).setValue(vBus1);

            int derateMode = deviceBeen.getDerateMode();
            String modeValue = String.valueOf(deviceBeen.getDerateMode());
            // The array lookup applies only inside its 26 entries: mode 1 shows the second label,
            // mode 12 shows blank, and mode 30 shows "30".
            if (deratModes.length > derateMode) {
                modeValue = deratModes[derateMode];
            }
            data2.get(9).setValue(modeValue);

            mInnerAdapter.notifyDataSetChanged();


            List<UsBdcInfoBean> data3 = mBatteryAdapter.getData();

            String cncom = getString(R.string.CAN通信);
            // The communication type is a fixed text and is not taken from the reply.
            data3.get(0).setValue(cncom);
            data3.get(1).setValue(batCompany);
            String vBms = dtc == 0 || dtc == 40000 || dtc == 12001 ||
                    dtc == 12011 || dtc == 12041 || dtc == 12061 || dtc == 12081
                    ? storageBeen.getvBms() + "V" : storageBeen.getvBms2() + "V";
            data3.get(2).setValue(vBms);

            String aBat2 = dtc == 0 || dtc == 40000 || dtc == 12001 ||
                    dtc == 12011 || dtc == 12041 || dtc == 12061 || dtc == 12081
                    ? storageBeen.getaBms() + "A" : storageBeen.getaBmsMulti10() + "A";
            data3.get(3).setValue(aBat2);

            double aChargeMax = storageBeen.getaChargeMax();
            // The raw register is read as signed 16-bit: values above 32767 have 65536 subtracted.
            // The listed codes scale by 0.01 and all others by 0.1. Raw 1500 gives 15 A or 150 A;
            // raw 65036 gives −5 A or −50 A.
            String aChargeMaxValue = (dtc == 0 || dtc == 40000 || dtc == 12001 ||
                    dtc == 12011 || dtc == 12041 || dtc == 12061 || dtc == 12081
                    ? aChargeMax > 32767 ? Arith.mul(aChargeMax - 65536, 0.01) : Arith.mul(aChargeMax, 0.01)
                    : aChargeMax > 32767 ? Arith.mul(aChargeMax - 65536, 0.1) : Arith.mul(aChargeMax, 0.1)) + "A";
            data3.get(4).setValue(aChargeMaxValue);

            double adisChargeMax = storageBeen.getAdisChargeMax();
            // Same sign handling and scaling as the maximum charge current above, applied to the
            // discharge limit.
            String adisChargeMaxValue = (dtc == 0 || dtc == 40000 || dtc == 12001 ||
                    dtc == 12011 || dtc == 12041 || dtc == 12061 || dtc == 12081
                    ? adisChargeMax > 32767 ? Arith.mul(adisChargeMax - 65536, 0.01) : Arith.mul(adisChargeMax, 0.01)
                    : adisChargeMax > 32767 ? Arith.mul(adisChargeMax - 65536, 0.1) : Arith.mul(adisChargeMax, 0.1)) + "A";

            data3.get(5).setValue(adisChargeMaxValue);

            String soc = storageBeen.getSoc();
            // SOC is shown without a unit, while SOH gets a percent sign.
            data3.get(6).setValue(String.valueOf(soc));

            String soh = storageBeen.getSoh() + "%";
            data3.get(7).setValue(soh);

            String vcv = dtc == 0 || dtc == 40000 || dtc == 12001 ||
                    dtc == 12011 || dtc == 12041 || dtc == 12061 || dtc == 12081
                    ? storageBeen.getvCV() + "V" : storageBeen.getvCV10() + "V";
            data3.get(8).setValue(vcv);

            String T1 = storageBeen.getTempBms();
            data3.get(9).setValue(T1);

            // Raw fault words joined with dashes, for example 0-4. The warning and protection rows
            // join three words the same way.
            String error = storageBeen.getBmsError1() + "-" + storageBeen.getBmsError2();
            data3.get(10).setValue(error);

            String warnig = storageBeen.getBmsWarining() + "-" + storageBeen.getBmsWarining2() + "-" + storageBeen.getBmsWarining3();
            data3.get(11).setValue(warnig);

            String protect = storageBeen.getBmsProtect1() + "-" + storageBeen.getBmsProtect2() + "-" + storageBeen.getBmsProtect3();
            data3.get(12).setValue(protect);
            String battery_num = bdcInfoBean.getBattery_num();
            data3.get(13).setValue(battery_num);
            mBatteryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 工作状态
     *
     * @param status
     * @return
     */
    public String getTextByStatus(int status) {
        String statusText = String.valueOf(status);
        switch (status) {
            case 0:
                statusText = getString(R.string.all_Waiting);
                break;
            case 1:
                statusText = getString(R.string.all_Normal);
                break;
            case 2:
                statusText = getString(R.string.all_Fault);
                break;
            case 3:
                statusText = getString(R.string.m226升级中);
                break;
        }
        return statusText;
    }


    /**
     * 运行模式
     *
     * @param mode
     * @return
     */
    public String getTextByMode(int mode) {
        String modeText = String.valueOf(mode);
        switch (mode) {
            case 1:
                modeText = getString(R.string.all_Charge);
                break;
            case 2:
                modeText = getString(R.string.all_Discharge);
                break;
        }
        return modeText;
    }

    /**
     * 电池工作状态
     *
     * @param status
     * @return
     */
    public String getTextByBatteryStatus(int status) {
        String statusText = String.valueOf(status);
        switch (status) {
            case 0:
                statusText = getString(R.string.all_Standby);
                break;
            case 1:
                statusText = getString(R.string.all_Charge);
                break;
            case 2:
                statusText = getString(R.string.all_Discharge);
                break;
        }
        return statusText;
    }

    @OnClick({R.id.ll_bdc_select,R.id.bmInfo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bdc_select:
                if(bcdList.size()>1){
                    CircleDialogUtils.showCommentItemDialog(this, getString(R.string.m225请选择)
                            , bcdList, Gravity.CENTER, new OnLvItemClickListener() {
                                @Override
                                public boolean onItemClick(AdapterView<?> parent, View view
                                        , int position, long id) {
                                    String text = bcdList.get(position);
                                    tvBdcName.setText(text);
                                    setReadFuns(position);
                                    return true;
                                }
                            }, null);
                }
                break;
            case R.id.bmInfo:
                jumpMaxSet(MODXHBatBMActivity.class, "");
                break;
        }
    }

    /**
     * Passes the title extra, sets isTlxhus to true, and starts the target activity through
     * ActivityUtils.
     */
    private void jumpMaxSet(Class clas, String title) {
        Intent intent = new Intent(mContext, clas);
        intent.putExtra("title", title);
        intent.putExtra("isTlxhus", true);
        ActivityUtils.startActivity(this, intent, false);
    }

}
