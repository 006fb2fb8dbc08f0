/*
 * Shows the detailed readings of one battery DC converter unit over the local Modbus socket, and
 * lets the user switch between the units the device reports. A shared response listener drives the
 * reading as a chain. getData reads register 3118 to learn which units exist, and parse3118
 * rebuilds the unit list. packageBdcData shifts the two register blocks by the selected unit
 * number, and getBdcValue reads them one by one, with count as the step index. After the last
 * block, refreshUI fills four lists and getBmCount decides whether the module entry is shown. The
 * title rows built in initData must stay in the index order refreshUI writes to, and the listener
 * added in initData is removed in onDestroy.
 */
package com.welbedex.shinetools.module.localbox.ustool.copy;

import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.UsInfoAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.bean.UsBdcInfoBean;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.modbusbox.bean.MaxDataBean;
import com.welbedex.shinetools.modbusbox.bean.MaxDataDeviceBean;
import com.welbedex.shinetools.modbusbox.bean.ToolStorageDataBean;
import com.welbedex.shinetools.module.localbox.ustool.bean.BDCInfoBean;
import com.welbedex.shinetools.module.localbox.ustool.bean.BatteryNo;
import com.welbedex.shinetools.socket2.ConnectCallback;
import com.welbedex.shinetools.socket2.ConnectStatus;
import com.welbedex.shinetools.socket2.ErrorCode;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.socket2.ResponseListener;
import com.welbedex.shinetools.utils.AppSystemUtils;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.DialogUtils;
import com.welbedex.shinetools.utils.MyControl;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：仅限美版的read All activity
 */
public class OnlyUSBDCParamActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Request ids tag each send so the shared listener can route each reply to the right step;
     * replies carrying any other id are ignored by this screen.
     */
    private static final String ONLY_US_BDC_PARAM_READ_SEND_ID = "only_us_bdc_param_read_send_id";
    private static final String ONLY_US_BDC_PARAM_READ_BDC_SEND_ID = "only_us_bdc_param_read_bdc_send_id";
    private static final String ONLY_US_BDC_PARAM_READ_BM_COUNT_SEND_ID = "only_us_bdc_param_read_bm_count_send_id";

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_bdc_name)
    TextView tvBdcName;
    @BindView(R.id.rlv_system)
    RecyclerView rlvSystem;
    @BindView(R.id.tv_system_info)
    TextView tvSystemInfo;
    @BindView(R.id.rlv_status_info)
    RecyclerView rlvStatusInfo;
    @BindView(R.id.tv_status_info)
    TextView tvStatusInfo;
    @BindView(R.id.rlv_inner_system)
    RecyclerView rlvInnerSystem;
    @BindView(R.id.tv_inner_info)
    TextView tvInnerInfo;
    @BindView(R.id.rlv_battery_system)
    RecyclerView rlvBatterySystem;
    @BindView(R.id.tv_battery_info)
    TextView tvBatteryInfo;
    @BindView(R.id.tv_bm_info)
    TextView tv_bm_info;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    private UsInfoAdapter mSystemAdapter;
    private UsInfoAdapter mStatusAdapter;
    private UsInfoAdapter mInnerAdapter;
    private UsInfoAdapter mBatteryAdapter;

    /**
     * Function code, first register and last register for the single-register read that reports
     * which units are present.
     */
    private int[] funs3118 = {0x04, 3118, 3118};
    /**
     * Two block reads done in order; each row holds the function code, first register and last
     * register. packageBdcData overwrites the start and end of both rows before getBdcValue is
     * first called, so these initial ranges are only placeholders for the layout.
     */
    protected int[][] funs = {
            {0x03, 3085, 3124},
            {0x04, 3165, 3233}
    };

    /**
     * Units the user may choose from, rebuilt from the register 3118 value; the selection dialog
     * lists them in this same order, so a clicked position indexes straight back into this list.
     */
    private List<BatteryNo> bcdList = new ArrayList<>();
    /**
     * Currently shown unit; its getNo value sets the register offsets in packageBdcData and is
     * passed to the parsers in parseMax.
     */
    private BatteryNo selectBatteryNo = BatteryNo.BATTERY_NO1;
    private MenuItem item;
    private int valueFor3118 = 0;
    /**
     * Device type code, captured only while the unit with number 0 is parsed. In refreshUI it
     * picks between the plain getters and the Multi10 getters for battery voltage and currents; it
     * stays 0 until first set.
     */
    private int dtc = 0;
    /**
     * Derate mode labels indexed by code, built in initData and read in refreshUI.
     */
    private String[] deratModes;
    /**
     * Drives the whole read chain: each reply for this screen either sends the next request or
     * ends the chain, so the requests run strictly one after another.
     */
    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String requestId, byte[] responsBytes) {
            if (ONLY_US_BDC_PARAM_READ_SEND_ID.equals(requestId)
                    || ONLY_US_BDC_PARAM_READ_BDC_SEND_ID.equals(requestId)
                    || ONLY_US_BDC_PARAM_READ_BM_COUNT_SEND_ID.equals(requestId)
                    ) {
                if (ONLY_US_BDC_PARAM_READ_SEND_ID.equals(requestId)) {
                    parse3118(responsBytes);
                } else if (ONLY_US_BDC_PARAM_READ_BDC_SEND_ID.equals(requestId)) {
                    // A reply failing the check is skipped, but the chain still advances below
                    // either way, so rows may keep values from an earlier read.
                    if (ModbusUtil.checkModbus(responsBytes)) {
                        parseMax(responsBytes, count);
                    }

                    // With two blocks, count 0 moves to 1 and reads the second block. At count 1
                    // all blocks are in, so the lists are refreshed and the module count is read
                    // last.
                    if (count < funs.length - 1) {
                        count++;
                        getBdcValue();
                    } else {
                        refreshUI();
                        getBmCount();
                    }
                } else if (ONLY_US_BDC_PARAM_READ_BM_COUNT_SEND_ID.equals(requestId)) {
                    // The module count reply ends the chain, so the loading dialog opened in
                    // getData or getBdcValue is closed here whether or not the reply passes the
                    // check.
                    DialogUtils.getInstance().closeLoadingDialog();
                    if (ModbusUtil.checkModbus(responsBytes)) {
                        byte[] bytes = RegisterParseUtil.removePro17(responsBytes);
                        int bmCount = MaxWifiParseUtil.obtainValueOne(bytes);
                        LocalManager.log("BM数量为：" + bmCount);
                        showBMEntrance(bmCount);
                    }
                }
            }
        }

        @Override
        public void onFail(ErrorCode code, String requestId) {
            if (ONLY_US_BDC_PARAM_READ_SEND_ID.equals(requestId)
                    || ONLY_US_BDC_PARAM_READ_BDC_SEND_ID.equals(requestId)
                    || ONLY_US_BDC_PARAM_READ_BM_COUNT_SEND_ID.equals(requestId)
                    ) {
                // A failure at any step stops the chain here and no next request is sent. Only a
                // closed channel offers a retry, which reconnects and then restarts from getData.
                DialogUtils.getInstance().closeLoadingDialog();
                if (code == ErrorCode.CHANNEL_CLOSED) {
                    MyControl.showTcpDisConnect(
                            OnlyUSBDCParamActivity.this,
                            getString(R.string.disconnet_retry),
                            () -> connectSocket()
                    );
                }
            }
        }
    };

    /**
     * The module entry is shown only for a positive count; zero or a negative count hides it.
     */
    private void showBMEntrance(int bmCount) {
        if (bmCount <= 0) {
            tv_bm_info.setVisibility(View.GONE);
        } else {
            tv_bm_info.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the single input register 3198 with function 0x04; the reply is handled in the
     * listener's last branch.
     */
    private void getBmCount() {
        int count = 3198;
        byte[] bytes = ModbusUtil.sendMsg(0x04, count, count);
        LocalManager.getClient().sendBytesMsg(ONLY_US_BDC_PARAM_READ_BM_COUNT_SEND_ID, bytes);
    }

    /**
     * A valid reply rebuilds the BDC list and then reads both blocks for the selected number. A
     * reply that fails checkModbus closes the loading dialog and shows a toast.
     */
    private void parse3118(byte[] responsBytes) {
        if (ModbusUtil.checkModbus(responsBytes)) {
            byte[] bytes = RegisterParseUtil.removePro17(responsBytes);
            int i = MaxWifiParseUtil.obtainValueOne(bytes);
            // Stored in a field; within this class it only feeds initBdcList on the next line.
            this.valueFor3118 = i;
            initBdcList(valueFor3118);
            packageBdcData();
        } else {
            DialogUtils.getInstance().closeLoadingDialog();
            toast(R.string.all_failed);
        }
    }

    /**
     * Rereads both blocks for the selected unit; called after a fresh 3118 reply and after the
     * user picks a unit in the dialog.
     */
    private void packageBdcData() {
        int no = selectBatteryNo.getNo();

        // Each unit owns 40 holding registers and 108 input registers. If getNo returned 1, the
        // first block becomes 5040 to 5079 and the second becomes 4116 to 4184.
        int offSet = no * 40;
        funs[0][1] = 5000 + offSet;
        funs[0][2] = 5039 + offSet;

        int offSet1 = no * 108;
        funs[1][1] = 4008 + offSet1;
        funs[1][2] = 4076 + offSet1;

        // Resetting count starts the block sequence from the first row and makes getBdcValue show
        // the loading dialog.
        count = 0;
        getBdcValue();
    }

    @Override
    protected void initViews() {
        // The right-hand menu action triggers a full reread through onMenuItemClick.
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key1315);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        //system
        rlvSystem.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Each adapter starts empty; initData fills it with title rows afterwards.
        mSystemAdapter = new UsInfoAdapter(R.layout.item_us_bdc_info_h, new ArrayList());
        rlvSystem.setAdapter(mSystemAdapter);
        //status
        rlvStatusInfo.setLayoutManager(new GridLayoutManager(this, 2));
        mStatusAdapter = new UsInfoAdapter(R.layout.item_us_bdc_info, new ArrayList());
        rlvStatusInfo.setAdapter(mStatusAdapter);
        //inner
        rlvInnerSystem.setLayoutManager(new GridLayoutManager(this, 2));
        mInnerAdapter = new UsInfoAdapter(R.layout.item_us_bdc_info, new ArrayList());
        rlvInnerSystem.setAdapter(mInnerAdapter);
        //battery
        rlvBatterySystem.setLayoutManager(new GridLayoutManager(this, 2));
        mBatteryAdapter = new UsInfoAdapter(R.layout.item_us_bdc_info, new ArrayList());
        rlvBatterySystem.setAdapter(mBatteryAdapter);
        //Bdc名称
        refreshBatteryName(selectBatteryNo);
    }

    private void refreshBatteryName(BatteryNo no) {
        tvBdcName.setText(getBatteryName(no));
    }

    @Override
    protected void initData() {
        // The title order in these four arrays fixes the row indices that refreshUI writes to, so
        // adding or removing a title shifts every later value.
        String[] strSystems = new String[]{getString(R.string.bat_model), getString(R.string.android_key2043),
                getString(R.string.android_key2296), getString(R.string.m模式), getString(R.string.M3版本),
                getString(R.string.BMS版本), getString(R.string.bms_hard_ware_version), getString(R.string.bdc_hard_ware_version)
        };
        String[] strStatus = new String[]{getString(R.string.android_key1195), getString(R.string.work_status),
                getString(R.string.battery_charge_power), getString(R.string.m电池放电功率), getString(R.string.android_key414),
                getString(R.string.android_key2346), getString(R.string.m324故障码), getString(R.string.android_key716)
        };

        String[] strInners = new String[]{getString(R.string.上电感电流), getString(R.string.下电感电流),
                getString(R.string.BAT电压), getString(R.string.BAT电流), getString(R.string.温度A),
                getString(R.string.温度B), getString(R.string.上BUS电压), getString(R.string.下BUS电压),
                getString(R.string.总BUS电压), getString(R.string.BDC降额模式)
        };

        String[] strBatterys = new String[]{getString(R.string.电池通信类型), getString(R.string.电池厂商),
                getString(R.string.android_key233), getString(R.string.电池电流), getString(R.string.android_key336),
                getString(R.string.最大放电电流), "SOC", "SOH", getString(R.string.android_key1298),
                getString(R.string.m电池温度),
                getString(R.string.电池故障信息),
                getString(R.string.电池警告信息), getString(R.string.电池保护信息)
                , getString(R.string.battery_modules)
        };

        // Position in this array equals the derate mode code; refreshUI looks labels up by code,
        // so entries must not be reordered.
        deratModes = new String[]{
                getString(R.string.no_derating),
                getString(R.string.系统故障),
                getString(R.string.系统告警),
                getString(R.string.电池最大充电电流),
                getString(R.string.充电NTC高温),
                getString(R.string.m保留),
                getString(R.string.充电SOC限制),
                getString(R.string.充电电池低温),
                getString(R.string.充电BUS电压过高),
                getString(R.string.电池充满),
                getString(R.string.充电系统告警),
                getString(R.string.充电上位机设置),
                "", "", ""
                , "",
                getString(R.string.电池最大放电电流),
                getString(R.string.电池放电使能),
                getString(R.string.放电BUS电压过高),
                getString(R.string.放电NTC高温),
                getString(R.string.放电系统告警),
                getString(R.string.放电上位机设置),
                "", "", "", ""
        };

        // Each row starts with an empty value until the first refresh fills it.
        List<UsBdcInfoBean> dataSystem = new ArrayList<>();
        for (int i = 0; i < strSystems.length; i++) {
            String strSystem = strSystems[i];
            UsBdcInfoBean usBdcInfoBean = new UsBdcInfoBean();
            usBdcInfoBean.setTitle(strSystem);
            usBdcInfoBean.setValue("");
            dataSystem.add(usBdcInfoBean);
        }
        mSystemAdapter.replaceData(dataSystem);

        List<UsBdcInfoBean> dataStatus = new ArrayList<>();
        for (int i = 0; i < strStatus.length; i++) {
            String strSystem = strStatus[i];
            UsBdcInfoBean usBdcInfoBean = new UsBdcInfoBean();
            usBdcInfoBean.setTitle(strSystem);
            usBdcInfoBean.setValue("");
            dataStatus.add(usBdcInfoBean);
        }
        mStatusAdapter.replaceData(dataStatus);

        List<UsBdcInfoBean> dataInner = new ArrayList<>();
        for (int i = 0; i < strInners.length; i++) {
            String strSystem = strInners[i];
            UsBdcInfoBean usBdcInfoBean = new UsBdcInfoBean();
            usBdcInfoBean.setTitle(strSystem);
            usBdcInfoBean.setValue("");
            dataInner.add(usBdcInfoBean);
        }
        mInnerAdapter.replaceData(dataInner);

        List<UsBdcInfoBean> dataBattery = new ArrayList<>();
        for (int i = 0; i < strBatterys.length; i++) {
            String strSystem = strBatterys[i];
            UsBdcInfoBean usBdcInfoBean = new UsBdcInfoBean();
            usBdcInfoBean.setTitle(strSystem);
            usBdcInfoBean.setValue("");
            dataBattery.add(usBdcInfoBean);
        }
        mBatteryAdapter.replaceData(dataBattery);

        // An open connection reads at once; otherwise connectSocket reads after it connects.
        if (LocalManager.getClient().getConnectStatus() == ConnectStatus.CONNECTED) {
            getData();
        } else {
            connectSocket();
        }

        // The matching removal is in onDestroy.
        LocalManager.getClient().addResponseListener(responseListener);
    }

    /**
     * Shows the loading dialog while connecting and starts the read chain only on success; a
     * failed connect just closes the dialog.
     */
    private void connectSocket() {
        LocalManager.getClient().connect(new ConnectCallback() {
            @Override
            public void onStartConnect() {
                DialogUtils.getInstance().showLoadingDialog(OnlyUSBDCParamActivity.this);
            }

            @Override
            public void onConnectSuccess() {
                DialogUtils.getInstance().closeLoadingDialog();
                getData();
            }

            @Override
            public void onConnectFail() {
                DialogUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    /**
     * Start of the chain: the 3118 reply is routed to parse3118, which goes on to the block reads.
     */
    protected void getData() {
        byte[] bytes = ModbusUtil.sendMsg(funs3118[0], funs3118[1], funs3118[2]);
        DialogUtils.getInstance().showLoadingDialog(this);
        LocalManager.getClient().sendBytesMsg(ONLY_US_BDC_PARAM_READ_SEND_ID, bytes);
    }

    /**
     * Maps the 3118 value to the available units: 3 gives units one and two, 2 gives only unit
     * two, and 1 or any other value gives only unit one.
     */
    private void initBdcList(int valueOfBackPack) {
        //选中哪些BDC
        bcdList.clear();
        switch (valueOfBackPack) {
            default:
            case 1:
                bcdList.add(BatteryNo.BATTERY_NO1);
                break;
            case 3:
                bcdList.add(BatteryNo.BATTERY_NO1);
                bcdList.add(BatteryNo.BATTERY_NO2);
                break;
            case 2:
                bcdList.add(BatteryNo.BATTERY_NO2);
                break;
        }

        // Keeps the user's choice when it is still available; otherwise it falls back to the first
        // listed unit. For example, a value of 2 with unit one selected switches to unit two and
        // updates the header.
        if (!bcdList.contains(selectBatteryNo)) {
            selectBatteryNo = bcdList.get(0);
            refreshBatteryName(selectBatteryNo);
        }
    }

    /**
     * Index into funs of the block currently being read; reset by packageBdcData and advanced in
     * the listener.
     */
    protected int count = 0;

    /**
     * Sends the block at index count; the reply comes back under the BDC request id, and the
     * listener decides what follows.
     */
    protected void getBdcValue() {
        if (count == 0) {
            DialogUtils.getInstance().showLoadingDialog(this);
        }
        byte[] bytes = ModbusUtil.sendMsg(funs[count][0], funs[count][1], funs[count][2]);
        LocalManager.getClient().sendBytesMsg(ONLY_US_BDC_PARAM_READ_BDC_SEND_ID, bytes);
    }

    /**
     * One bean is reused for every read, so values from earlier replies stay until the parsers
     * overwrite them.
     */
    private MaxDataBean mMaxData = new MaxDataBean();

    /**
     * position is the value of count when the reply arrived. Each block's current start register
     * is passed so the parsers can locate registers within the offset range.
     */
    private void parseMax(byte[] responsBytes, int position) {
        int start3085 = funs[0][1];
        int start3165 = funs[1][1];
        switch (position) {
            case 0:
                RegisterParseUtil.parseUSHold3085T3124(mMaxData, responsBytes, start3085, selectBatteryNo.getNo());
                // The device type code is captured only while unit number 0 is selected, so dtc
                // keeps its last value while another unit is shown.
                if (selectBatteryNo.getNo() == 0) {
                    dtc = mMaxData.getDeviceTypeCode();
                }
                break;
            case 1:
                RegisterParseUtil.parseUSHold3165T3233(mMaxData, responsBytes, start3165, selectBatteryNo.getNo());
                // Battery temperature is read separately from register 3192 of the input block, at
                // the position bdc04SrcIndex gives for this start register and unit, and is stored
                // in the storage bean.
                int batTemp = MaxWifiParseUtil.usBdcObtainValueOne(RegisterParseUtil.removePro17(responsBytes),
                        RegisterParseUtil.bdc04SrcIndex(start3165, 3192, selectBatteryNo.getNo()));
                mMaxData.getStorageBeen().setTempBms(batTemp);
                break;
        }
    }

    /**
     * Copies parsed values into the rows built by initData by fixed index, then notifies each
     * adapter.
     */
    private void refreshUI() {
        if (mMaxData != null) {
            List<UsBdcInfoBean> dataSystem = mSystemAdapter.getData();
            BDCInfoBean bdcInfoBean = mMaxData.getBdcInfoBean();
            ToolStorageDataBean storageBeen = mMaxData.getStorageBeen();
            MaxDataDeviceBean deviceBeen = mMaxData.getDeviceBeen();
            String battery_company = bdcInfoBean.getBattery_company();
            String batModel = bdcInfoBean.getBatModel();

            // When the battery company matches the checked string, ignoring case, two pairs of
            // model codes are replaced by display names; any other model shows its raw code.
            if ("lg".equalsIgnoreCase(battery_company)) {
                if ("9600".equals(batModel) || ("9623".equals(batModel))) {
                    batModel = "RESU10H Prime";
                } else if ("16000".equals(batModel) ||
                        ("16038".equals(batModel))) {
                    batModel = "RESU16H Prime";
                }
            }

            //第一行-bat型号
            if (dataSystem.size() == 7 && !("lg".equalsIgnoreCase(battery_company))) {
                // For any other company, the model row is removed at the end of this block,
                // leaving 7 rows. On the next refresh a blank row is put back at index 0 so that
                // indices 0 to 7 line up again.
                dataSystem.add(0, new UsBdcInfoBean());
            }
            UsBdcInfoBean usBdcInfoBean = dataSystem.get(0);
            usBdcInfoBean.setValue(batModel);
            //第二行-固件版本
            String bdcVervison = mMaxData.getBdcVervison();
            usBdcInfoBean = dataSystem.get(1);
            usBdcInfoBean.setValue(bdcVervison);
            //序列号
            String bdc_serialnumber = bdcInfoBean.getBdc_serialnumber().trim();
            usBdcInfoBean = dataSystem.get(2);
            usBdcInfoBean.setValue(bdc_serialnumber);
            //M模式
            String bdc_mode = bdcInfoBean.getBdc_mode();
            usBdcInfoBean = dataSystem.get(3);
            usBdcInfoBean.setValue(bdc_mode);
            //M3版本
            String m3_version = bdcInfoBean.getM3_version();
            usBdcInfoBean = dataSystem.get(4);
            usBdcInfoBean.setValue(m3_version);
            //BMS版本
            String bms_version = bdcInfoBean.getBms_version();
            usBdcInfoBean = dataSystem.get(5);
            usBdcInfoBean.setValue(bms_version);
            //硬件版本 bms_hard_ware_version
            String bmsHwVersion = bdcInfoBean.getBmsHwVersion();
            usBdcInfoBean = dataSystem.get(6);
            usBdcInfoBean.setValue(bmsHwVersion);
            //硬件版本 bdc_hard_ware_version
            String bdcHwVersion = bdcInfoBean.getBdcHwVersion();
            usBdcInfoBean = dataSystem.get(7);
            usBdcInfoBean.setValue(bdcHwVersion);

            // Drops the model row for companies other than the checked one, leaving 7 system rows.
            if (!("lg".equalsIgnoreCase(battery_company))) {
                dataSystem.remove(0);
            }

            mSystemAdapter.notifyDataSetChanged();

            //状态信息
            List<UsBdcInfoBean> dataStatus = mStatusAdapter.getData();
            // Status and work mode codes become labels through getTextByStatus and getTextByMode;
            // unknown codes show as numbers.
            int statusBDC = storageBeen.getStatusBDC();
            usBdcInfoBean = dataStatus.get(0);
            usBdcInfoBean.setValue(getTextByStatus(statusBDC));
            //工作模式
            int workModeBDC = storageBeen.getWorkModeBDC();
            usBdcInfoBean = dataStatus.get(1);
            usBdcInfoBean.setValue(getTextByMode(workModeBDC));
            //充电功率
            String battery_charge_power = bdcInfoBean.getBattery_charge_power() + "W";
            usBdcInfoBean = dataStatus.get(2);
            usBdcInfoBean.setValue(battery_charge_power);
            //放电功率
            String battery_dischage_power = bdcInfoBean.getBattery_dischage_power() + "W";
            usBdcInfoBean = dataStatus.get(3);
            usBdcInfoBean.setValue(battery_dischage_power);
            //累计充电量
            String chage_total = bdcInfoBean.getChage_total() + "kWh";
            usBdcInfoBean = dataStatus.get(4);
            usBdcInfoBean.setValue(chage_total);
            //累计放电量
            String discharge_total = bdcInfoBean.getDischarge_total() + "kWh";
            usBdcInfoBean = dataStatus.get(5);
            usBdcInfoBean.setValue(discharge_total);
            //故障码
            int errorStorage = storageBeen.getErrorStorage();
            int warmStorage = storageBeen.getWarmStorage();
            int error2Storage = storageBeen.getError2Storage();
            int warm2Storage = storageBeen.getWarm2Storage();
            // Fault and warning rows show the main code followed by the second code, zero-padded
            // to two digits in brackets; for example, 5 and 3 give 5(03).
            String error = String.format("%d(%02d)", errorStorage, error2Storage);
            String warm = String.format("%d(%02d)", warmStorage, warm2Storage);
            usBdcInfoBean = dataStatus.get(6);
            usBdcInfoBean.setValue(error);
            usBdcInfoBean = dataStatus.get(7);
            usBdcInfoBean.setValue(warm);

            mStatusAdapter.notifyDataSetChanged();

            //产品内部
            List<UsBdcInfoBean> dataInner = mInnerAdapter.getData();

            String aBB = storageBeen.getaBB() + "A";
            usBdcInfoBean = dataInner.get(0);
            usBdcInfoBean.setValue(aBB);

            String aLLC = storageBeen.getaLLC() + "A";
            usBdcInfoBean = dataInner.get(1);
            usBdcInfoBean.setValue(aLLC);

            String vBat;
            // These listed device type codes, and a dtc of 0 before any code was read, use the
            // plain getters; any other code uses the Multi10 getters. The same test repeats below
            // for battery voltage, current, and the charge and discharge limits.
            if (dtc == 0 || dtc == 40000 || dtc == 12001 || dtc == 12011 || dtc == 12041 || dtc == 12061 || dtc == 12081) {
                vBat = storageBeen.getvBat() + "V";
            } else {
                vBat = storageBeen.getvBatMulti10() + "V";
            }
            usBdcInfoBean = dataInner.get(2);
            usBdcInfoBean.setValue(vBat);

            String aBat = storageBeen.getaBat() + "A";
            usBdcInfoBean = dataInner.get(3);
            usBdcInfoBean.setValue(aBat);
            String tempA = storageBeen.getTempA() + "℃";
            usBdcInfoBean = dataInner.get(4);
            usBdcInfoBean.setValue(tempA);

            String tempB = storageBeen.getTempB() + "℃";
            usBdcInfoBean = dataInner.get(5);
            usBdcInfoBean.setValue(tempB);

            String vBus2 = storageBeen.getvBus2() + "V";
            usBdcInfoBean = dataInner.get(6);
            usBdcInfoBean.setValue(vBus2);

            String vBus3 = storageBeen.getvBus3() + "V";
            usBdcInfoBean = dataInner.get(7);
            usBdcInfoBean.setValue(vBus3);
            String vBus1 = storageBeen.getvBus1() + "V";
            usBdcInfoBean = dataInner.get(8);
            usBdcInfoBean.setValue(vBus1);

            // A code below the label array's length shows its label; for example, code 3 shows the
            // fourth entry. A larger code shows the number itself.
            int derateCode = deviceBeen.getDerateMode();
            String derateStr = String.valueOf(deviceBeen.getDerateMode());

            if (deratModes.length > derateCode) {
                derateStr = deratModes[derateCode];
            }
            usBdcInfoBean = dataInner.get(9);
            usBdcInfoBean.setValue(derateStr);
            mInnerAdapter.notifyDataSetChanged();

            //电池信息
            List<UsBdcInfoBean> dataBattery = mBatteryAdapter.getData();

            //电池通信方式
            String strCan = getString(R.string.CAN通信);
            // Communication type is always shown as the CAN label; it is not read from the device.
            usBdcInfoBean = dataBattery.get(0);
            usBdcInfoBean.setValue(strCan);
            //电池厂商
            usBdcInfoBean = dataBattery.get(1);
            usBdcInfoBean.setValue(battery_company);

            String vBms;
            if (dtc == 0 || dtc == 40000 || dtc == 12001 || dtc == 12011 || dtc == 12041 || dtc == 12061 || dtc == 12081) {
                vBms = storageBeen.getvBms() + "V";
            } else {
                vBms = storageBeen.getvBms2() + "V";
            }
            usBdcInfoBean = dataBattery.get(2);
            usBdcInfoBean.setValue(vBms);

            String aBms;
            if (dtc == 0 || dtc == 40000 || dtc == 12001 || dtc == 12011 || dtc == 12041 || dtc == 12061 || dtc == 12081) {
                aBms = storageBeen.getaBms() + "A";
            } else {
                aBms = storageBeen.getaBmsMulti10() + "A";
            }
            usBdcInfoBean = dataBattery.get(3);
            usBdcInfoBean.setValue(aBms);

            String aChargeMax;
            if (dtc == 0 || dtc == 40000 || dtc == 12001 || dtc == 12011 || dtc == 12041 || dtc == 12061 || dtc == 12081) {
                aChargeMax = storageBeen.getaChargeMax() + "A";
            } else {
                aChargeMax = storageBeen.getaChargeMaxMulti10() + "A";
            }
            usBdcInfoBean = dataBattery.get(4);
            usBdcInfoBean.setValue(aChargeMax);
            String aDischargeMax;
            if (dtc == 0 || dtc == 40000 || dtc == 12001 || dtc == 12011 || dtc == 12041 || dtc == 12061 || dtc == 12081) {
                aDischargeMax = storageBeen.getaDischargeMax() + "A";
            } else {
                aDischargeMax = storageBeen.getAdisChargeMaxMulit10() + "A";
            }
            usBdcInfoBean = dataBattery.get(5);
            usBdcInfoBean.setValue(aDischargeMax);
            // SOC is shown without a unit, while SOH gets a percent sign.
            String soc = storageBeen.getSoc();
            usBdcInfoBean = dataBattery.get(6);
            usBdcInfoBean.setValue(String.valueOf(soc));
            String soh = storageBeen.getSoh() + "%";
            usBdcInfoBean = dataBattery.get(7);
            usBdcInfoBean.setValue(soh);
            String vCv = storageBeen.getvCV() + "V";
            usBdcInfoBean = dataBattery.get(8);
            usBdcInfoBean.setValue(vCv);
            String tempBms = storageBeen.getTempBms();
            usBdcInfoBean = dataBattery.get(9);
            usBdcInfoBean.setValue(tempBms);
            // BMS error, warning and protection words are joined with hyphens; for example, errors
            // 1 and 2 give 1-2.
            String bmsError = storageBeen.getBmsError1() + "" + "-" + storageBeen.getBmsError2();
            usBdcInfoBean = dataBattery.get(10);
            usBdcInfoBean.setValue(bmsError);
            String warming = storageBeen.getBmsWarining() + "-" + "" + storageBeen.getBmsWarining2()
                    + "-" + "" + storageBeen.getBmsWarining3();
            usBdcInfoBean = dataBattery.get(11);
            usBdcInfoBean.setValue(warming);
            String protect = storageBeen.getBmsProtect1() + "-" + "" + storageBeen.getBmsProtect2()
                    + "-" + "" + storageBeen.getBmsProtect3();
            usBdcInfoBean = dataBattery.get(12);
            usBdcInfoBean.setValue(protect);
            // The module count text from the parsed unit info fills the last battery row, index
            // 13.
            String battery_num = bdcInfoBean.getBattery_num();
            usBdcInfoBean = dataBattery.get(13);
            usBdcInfoBean.setValue(battery_num);
            mBatteryAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Maps status codes 0 to 3 to labels; any other code is returned as its decimal text.
     */
    public String getTextByStatus(int code) {
        String status = String.valueOf(code);
        switch (code) {
            case 0:
                status = getString(R.string.all_Waiting);
                break;
            case 1:
                status = getString(R.string.all_Normal);
                break;
            case 2:
                status = getString(R.string.all_Fault);
                break;
            case 3:
                status = getString(R.string.m226升级中);
                break;
        }
        return status;
    }

    /**
     * Maps work mode codes 0 to 2 to the idle, charging and discharge labels; any other code is
     * returned as its decimal text.
     */
    public String getTextByMode(int code) {
        String status = String.valueOf(code);
        switch (code) {
            case 0:
                status = getString(R.string.all_Idle);
                break;
            case 1:
                status = getString(R.string.charging);
                break;
            case 2:
                status = getString(R.string.all_Discharge);
                break;
        }
        return status;
    }

    @OnClick({R.id.ll_bdc_select, R.id.tv_bm_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Offers only the units in bcdList. Picking one updates the header and the selection,
            // then rereads both blocks without repeating the 3118 read.
            case R.id.ll_bdc_select:
                List<String> listSource = new ArrayList<>();
                for (BatteryNo no : bcdList) {
                    listSource.add(
                            getBatteryName(no)
                    );
                }
                CircleDialogUtils.showCommentItemDialog(this, getString(R.string.m225请选择), listSource, Gravity.CENTER, new OnLvItemClickListener() {
                    @Override
                    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        BatteryNo batteryNo = bcdList.get(position);
                        refreshBatteryName(batteryNo);
                        selectBatteryNo = batteryNo;
                        packageBdcData();
                        return true;
                    }
                }, null);
                break;
            // Opens the module list for the selected unit; this entry is visible only after a
            // positive module count.
            case R.id.tv_bm_info:
                BMInfoListActivity.start(this, selectBatteryNo);
                break;
        }
    }

    /**
     * The name is a fixed label followed by the unit's display number.
     */
    private String getBatteryName(BatteryNo no) {
        return getString(R.string.android_key1001) + no.getShowNo();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_only_us_bdc_param;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.right_action:
                // Repeated taps are filtered by isFastClick; an accepted tap restarts the full
                // chain from the 3118 read.
                if (!AppSystemUtils.isFastClick())
                    getData();
                break;
        }
        // Returning false reports the click as not consumed.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in initData, so replies arriving after destruction no longer
        // reach this screen.
        LocalManager.getClient().removeResponseListener(responseListener);
    }
}
