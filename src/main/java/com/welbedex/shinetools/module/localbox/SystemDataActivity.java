/*
 * Shows live inverter data read over the shared local socket client, by sending a list of Modbus
 * read requests one at a time in a fixed order. initData loads that list and either fetches at
 * once or connects first. getData sends the request at index uuid, the response listener hands
 * each tagged reply to next, and next parses it in parseMax by that same index before sending the
 * following request. After the last reply of a round, next redraws the status, the energy-flow
 * diagram and the overview table, and posts a new round one second later if auto refresh is on and
 * the client is connected. isPageDataFetchFinish lets only one round run at a time, while the
 * DeviceStatusBean, meterStatus and the status fields carry parsed values from the individual
 * replies to the screen update at the end of the round.
 */
package com.welbedex.shinetools.module.localbox;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.Fragment1v3OverviewAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.bean.DeviceStatusBean;
import com.welbedex.shinetools.bean.HtmlBean;
import com.welbedex.shinetools.bean.StorageOverviewBean;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.ustool.InternetInfoDialog;
import com.welbedex.shinetools.module.localbox.ustool.bean.InternetInfo;
import com.welbedex.shinetools.module.localbox.ustool.config.USConfigControl;
import com.welbedex.shinetools.socket2.ConnectCallback;
import com.welbedex.shinetools.socket2.ConnectStatus;
import com.welbedex.shinetools.socket2.ErrorCode;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.socket2.ResponseListener;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.DialogUtils;
import com.welbedex.shinetools.utils.GlideUtils;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.TextTypeUtils;
import com.welbedex.shinetools.widget.BatteryView;
import com.welbedex.shinetools.widget.RoundProgressBar;
import com.welbedex.shinetools.widget.animView.DirectionAnimView;

import java.util.ArrayList;
import java.util.List;

/**
 * Two layouts share the screen: item_nobdc when there is neither battery nor meter, and
 * layoutDeviceBdc otherwise. initViews starts with the first one, and initTLXHAnimAndUi picks
 * between them after every completed round.
 */
public class SystemDataActivity extends BaseActivity {

    /**
     * Tag sent with every request of this screen. The listener ignores replies and failures
     * carrying any other tag, because the client obtained through LocalManager is shared.
     */
    private static final String SYSTEM_DATA_SEND_ID = "system_data_send_id";
    @BindView(R.id.bvSysMixBat)
    BatteryView bvSysMixBat;
    @BindView(R.id.ivSysMixGrid)
    ImageView ivSysMixGrid;
    @BindView(R.id.ivSysMixGrid2)
    ImageView ivSysMixGrid2;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.iv_info)
    ImageView ivInfo;
    @BindView(R.id.tv_sn)
    TextView tvSn;
    @BindView(R.id.ivSysMixIcon)
    ImageView mIvSysMixIcon;
    @BindView(R.id.ivSysMixIconCircle)
    ImageView mIvSysMixIconCircle;
    @BindView(R.id.rpBarSysMixCircle)
    RoundProgressBar rpBarSysMixCircle;
    @BindView(R.id.tvSysMixBat)
    TextView tvSysMixBat;
    @BindView(R.id.tvSysMixPV)
    TextView tvSysMixPV;
    @BindView(R.id.tvSysMixHome)
    TextView tvSysMixHome;
    @BindView(R.id.tvSysMixGrid)
    TextView tvSysMixGrid;
    @BindView(R.id.tv_auto_refresh)
    TextView tvAutoRefresh;
    @BindView(R.id.ll_being_refresh)
    LinearLayout llBeingRefresh;
    @BindView(R.id.ivInv1Icon)
    ImageView mIvInv1Icon;
    @BindView(R.id.ivInv1IconCircle)
    ImageView mIvInv1IconCircle;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tvInv1NowPower)
    TextView tvInv1NowPower;
    @BindView(R.id.tvSysMixBatPower)
    TextView tvSysMixBatPower;
    @BindView(R.id.lottSysMix)
    LottieAnimationView mLottSysMix;
    @BindView(R.id.lottInv1)
    LottieAnimationView mLottInv1;
    @BindView(R.id.rvStorageOverview)
    RecyclerView mRvStorageOverview;
    @BindView(R.id.tvBdcBatteryMode)
    TextView tvBdcBatteryMode;
    @BindView(R.id.tvNoBdcBatteryMode)
    TextView tvNoBdcBatteryMode;
    @BindView(R.id.iv_wifi)
    ImageView ivWifi;
    @BindView(R.id.tv_wifi)
    TextView tvWifi;
    @BindView(R.id.iv_anim_left)
    DirectionAnimView ivAnimLeft;
    @BindView(R.id.iv_anim_top)
    DirectionAnimView ivAnimTop;
    @BindView(R.id.iv_anim_right)
    DirectionAnimView ivAnimRight;
    @BindView(R.id.iv_anim_bottom)
    DirectionAnimView ivAnimBottom;
    @BindView(R.id.item_nobdc)
    LinearLayout item_nobdc;
    @BindView(R.id.layout_device_bdc)
    ConstraintLayout layoutDeviceBdc;
    @BindView(R.id.iv_anim_nobdc_left)
    DirectionAnimView ivAnimNobdcLeft;
    @BindView(R.id.iv_anim_nobdc_right)
    DirectionAnimView ivAnimNobdcRiht;
    @BindView(R.id.tv_inv_status)
    TextView tvInvStatus;
    @BindView(R.id.tv_server_status)
    TextView tvServerStatus;
    /**
     * Ordered read requests for the instant data page. The position of each entry is the uuid case
     * that parseMax uses, so reordering the list changes which parser reads which reply.
     */
    private List<ALLSettingBean> settingList;
    /**
     * Index of the request now awaiting a reply. getData sets it and next advances it, and
     * parseMax switches on it.
     */
    private int uuid = 0;
    /**
     * Hex color strings placed into the HTML value spans of the diagram labels.
     */
    private String[] mMixColors = new String[]{"#666666"
            , "#ae8a13"
            , "#aaaaaa"
            , "#00a99b"};
    private Fragment1v3OverviewAdapter mV3OverviewAdapter;
    private List<StorageOverviewBean> mOverviewBeans;
    private InternetInfo internetInfo;
    private InternetInfoDialog internetInfoDialog;
    /**
     * Collects parsed values across all replies of a round. The same object is reused, so a value
     * from an earlier round stays until its register is read again.
     */
    private final DeviceStatusBean bean = new DeviceStatusBean();
    /**
     * Result of handle417 for the last parsed error code. showStatus uses it to decide whether
     * status 3 with code 417 is shown as waiting.
     */
    private boolean isShow417ErrorCode;
    private int errorCode;
    private int deviceStatus;
    /**
     * Standby sub-status and standby countdown in seconds. showStatus reads them only in its
     * deviceStatus 0 branch.
     */
    private int standbyStatus;
    private int standbyTime;
    /**
     * statusTitles, statusColors and drawableStatus are parallel arrays indexed by deviceStatus 0
     * to 4, and they are filled in initViews.
     */
    String[] statusTitles;
    private int[] statusColors;
    private int[] drawableStatus;


    /**
     * Bound to the main looper, so the delayed refresh runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts a new round at index 0. getData drops the call if the previous round has not
     * finished.
     */
    private Runnable autoRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            getData(0);
        }
    };
    /**
     * When false, next ends the round without scheduling another one.
     */
    private boolean isAutoRefresh = true;
    /**
     * True while no round is in flight. getData(0) clears it; the end of a round, a closed channel
     * and repeated timeouts set it again.
     */
    private boolean isPageDataFetchFinish = true;


    /**
     * Handles one reply. It parses the reply only if the Modbus check passes, then moves on either
     * way, so a bad reply skips that request instead of halting the round. With four requests, the
     * replies for uuid 0, 1 and 2 each send the next request, and the reply for uuid 3 ends the
     * round.
     */
    private void next(byte[] bytes) {
        if(ModbusUtil.checkModbus(bytes)){
            try {
                // Created before parsing because case 4 of parseMax writes the network flags into
                // it.
                if(internetInfo == null){
                    internetInfo = new InternetInfo();
                }
                parseMax(bytes);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (uuid < settingList.size() - 1) {
            uuid += 1;
            getData(uuid);
        } else {
            // The round lock is released before drawing, so the refresh posted below or a tap on
            // the toggle can start the next round.
            isPageDataFetchFinish = true;
            // UI errors are caught so that the overview table and the next refresh still run.
            try {
                initTLXHAnimAndUi();
            } catch (Exception e) {
                e.printStackTrace();
            }
            overView();
            // Checked at the end of every round: turning auto refresh off or losing the connection
            // ends the refresh cycle here.
            if (isAutoRefresh && LocalManager.getClient().isConnected()) {
                mainHandler.postDelayed(autoRefreshRunnable, 1000);
            }
        }

    }

    /**
     * Receives results for every sender on the shared client; only those with this screen's tag
     * reach next.
     */
    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String identification, byte[] data) {
            if (SYSTEM_DATA_SEND_ID.equals(identification)) {
                next(data);
            }
        }

        @Override
        public void onFail(ErrorCode errorCode, String identification) {
            if (SYSTEM_DATA_SEND_ID.equals(identification)) {
                // A closed channel stops the timer and offers a reconnect. The lock is released so
                // that getData(0) after connectSocket can start a fresh round.
                if (errorCode == ErrorCode.CHANNEL_CLOSED) {
                    MyControl.showTcpDisConnect(SystemDataActivity.this, getString(R.string.disconnet_retry), () -> connectSocket());
                    mainHandler.removeCallbacks(autoRefreshRunnable);
                    isPageDataFetchFinish = true;
                } else if (errorCode == ErrorCode.RESPONSE_TIMEOUT) {
                    next(null);
                } else if (errorCode == ErrorCode.RESPONSE_TIMEOUT_MORE_THAN_2_TIMES) {
                    mainHandler.removeCallbacks(autoRefreshRunnable);
                    isPageDataFetchFinish = true;
                }
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.system_data_activity;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.instant_data);
        tvAutoRefresh.setText(R.string.m280停止刷新);
        llBeingRefresh.setVisibility(View.VISIBLE);
        item_nobdc.setVisibility(View.VISIBLE);
        layoutDeviceBdc.setVisibility(View.GONE);
        mRvStorageOverview.setLayoutManager(new LinearLayoutManager(mContext));
        mOverviewBeans = new ArrayList<>();
        mV3OverviewAdapter = new Fragment1v3OverviewAdapter(mOverviewBeans);
        mRvStorageOverview.setAdapter(mV3OverviewAdapter);
        // Passing null makes setRvStorageOverviewData use its single placeholder value.
        setRvStorageOverviewData(null);
        // Indexes 0 to 4 match the deviceStatus values that showStatus looks up directly in these
        // arrays.
        statusTitles = new String[]{
                getString(R.string.all_Waiting),
                getString(R.string.us_on_grid),
                getString(R.string.us_off_grid),
                getString(R.string.m故障),
                getString(R.string.us_update)
        };
        statusColors = new int[]{
                R.color.color_status_wait,
                R.color.color_status_grid,
                R.color.color_status_offgrid,
                R.color.color_status_fault,
                R.color.color_status_upgrade
        };
        drawableStatus = new int[]{
                R.drawable.circle_wait,
                R.drawable.circle_grid,
                R.drawable.circle_offgrid,
                R.drawable.circle_fault,
                R.drawable.circle_upgrade
        };
        ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialog with the network details parsed so far. refreshInternetInfo
                // then updates it after each round while it stays open.
                internetInfoDialog = InternetInfoDialog.showDialog(getSupportFragmentManager(), internetInfo);
            }
        });

        tvAutoRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning refresh on starts a round at once, which getData ignores if a round is
                // still running. Turning it off only cancels the pending timer, so a round in
                // flight finishes and then stops because next checks the flag.
                isAutoRefresh = !isAutoRefresh;
                if (isAutoRefresh) {
                    //need auto refresh
                    tvAutoRefresh.setText(R.string.m280停止刷新);
                    llBeingRefresh.setVisibility(View.VISIBLE);
                    getData(0);
                } else {
                    tvAutoRefresh.setText(R.string.m268自动刷新);
                    llBeingRefresh.setVisibility(View.GONE);
                    mainHandler.removeCallbacks(autoRefreshRunnable);
                }
            }
        });
    }

    /**
     * Chooses the status text and color from deviceStatus, errorCode and the standby fields. It
     * writes them to both status labels so that whichever layout is visible shows them.
     */
    private void showStatus() {
        String statusText = null;
        int color = R.color.color_text_66;
        // Status 3 with code 417 is shown as waiting unless handle417 returned true.
        if (deviceStatus == 3 && errorCode == 417 && !isShow417ErrorCode) {
            statusText = statusTitles[0];
            color = statusColors[0];
        } else if (deviceStatus == 0) {
            if (standbyStatus == 2) {
                statusText = getString(R.string.all_standby_pto);
            } else if (standbyStatus == 1) {
                statusText = getString(R.string.all_standby_manualshutdown);
            } else {
                statusText = statusTitles[0];
                if (standbyTime > 0) {
                    statusText += "(" + standbyTime + "s)";
                }
            }
            color = statusColors[deviceStatus];
        } else if (deviceStatus > 0 && deviceStatus < statusTitles.length) {
            statusText = statusTitles[deviceStatus];
            color = statusColors[deviceStatus];
        } else {
            statusText = getString(R.string.m505状态) + " " + deviceStatus;
            color = R.color.color_text_66;
        }
        if (!TextUtils.isEmpty(statusText)) {
            tvStatus.setText(statusText);
            tvStatus.setTextColor(ContextCompat.getColor(this, color));
            tvInvStatus.setText(statusText);
            tvInvStatus.setTextColor(ContextCompat.getColor(this, color));
        }
        // The server link state comes from index 8 of the connection flags parsed in case 4.
        if (bean.getServerStatus() == 1) {
            tvServerStatus.setText(R.string.server_connected);
            tvServerStatus.setTextColor(getResources().getColor(R.color.color_text_99));
        } else {
            tvServerStatus.setText(R.string.server_disconnected);
            tvServerStatus.setTextColor(getResources().getColor(R.color.color_text_99));
        }
    }

    /**
     * Builds the table as a header row followed by one row per title, taking the value at the same
     * index from valueList. Titles and values must line up one to one; overView keeps this by
     * using the same bdcStatus and meterStatus tests as getStorageOverviewTitle.
     */
    private void setRvStorageOverviewData(List<String> valueList) {
        List<String> titleList = getStorageOverviewTitle();
        List<StorageOverviewBean> beans = new ArrayList<>();
        StorageOverviewBean bean = new StorageOverviewBean();
        bean.setColorId(R.color.note_bg_white);
        bean.setTitle(getString(R.string.m58));
        // Header row that labels the value columns as today/total in kWh.
        bean.setContent(String.format("%s/%s(kWh)", getString(R.string.m63), getString(R.string.m64)));
        beans.add(bean);
        // Used before the first round: a single PV value of zero.
        if (valueList == null) {
            valueList = new ArrayList<>();
            valueList.add("0.0/0.0");
        }
        if (titleList != null) {
            for (int i = 0; i < titleList.size(); i++) {
                bean = new StorageOverviewBean();
                bean.setColorId(R.color.content_bg_white);
                bean.setTitle(titleList.get(i));
                bean.setContent(valueList.get(i));
                beans.add(bean);
            }
        }
        // Replaces all rows of the adapter at once rather than updating them one by one.
        mV3OverviewAdapter.replaceData(beans);
    }

    /**
     * Returns the row titles in the order overView appends values. PV comes first in every case.
     * With a battery there are six rows; with only a meter there are three (PV, export, load);
     * with neither there is PV alone.
     */
    public List<String> getStorageOverviewTitle() {
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.m59));

        if (this.bean.getBdcStatus() != 0) {
            titles.add(getString(R.string.m177电池放电));
            titles.add(getString(R.string.m1261Charged));
            titles.add(getString(R.string.m213馈回电网));
            titles.add(getString(R.string.android_key475));
            titles.add(getString(R.string.m负载功率));

        } else {
            if (meterStatus != 0) {
                titles.add(getString(R.string.m213馈回电网));
                titles.add(getString(R.string.m负载功率));
            }
        }
        return titles;
    }

    /**
     * The setting list must be loaded before any getData call, because getData indexes it. If the
     * shared client is already connected, fetching starts at once; otherwise it connects first and
     * fetches from onConnectSuccess.
     */
    @Override
    protected void initData() {
        settingList = USConfigControl.getSettingList(USConfigControl.USSettingEnum.INSTANT_DATA, this);
        if (LocalManager.getClient().getConnectStatus() == ConnectStatus.CONNECTED) {
            getData(0);
        } else {
            connectSocket();
        }
        LocalManager.getClient().addResponseListener(responseListener);
    }


    /**
     * Shows a loading dialog during the attempt. Success closes the dialog and starts a round;
     * failure only closes the dialog.
     */
    private void connectSocket() {
        LocalManager.getClient().connect(new ConnectCallback() {
            @Override
            public void onStartConnect() {
                DialogUtils.getInstance().showLoadingDialog(SystemDataActivity.this);
            }

            @Override
            public void onConnectSuccess() {
                DialogUtils.getInstance().closeLoadingDialog();
                getData(0);
            }

            @Override
            public void onConnectFail() {
                DialogUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    /**
     * Only index 0 takes the round lock, and it refuses a new round while one is running; indexes
     * above 0 come from next inside the running round. The entry's three funs values go to
     * ModbusUtil.sendMsg, and the resulting bytes are sent with this screen's tag. i must be a
     * valid index into settingList.
     */
    private void getData(int i) {
        if (i == 0) {
            if (!isPageDataFetchFinish) {
                return;
            } else {
                isPageDataFetchFinish = false;
            }
        }
        uuid = i;
        int[] getData = settingList.get(i).getFuns();
        byte[] sendByte = ModbusUtil.sendMsg(getData[0], getData[1], getData[2]);
        LocalManager.getClient().sendBytesMsg(SYSTEM_DATA_SEND_ID, sendByte);
    }


    /**
     * Meter state read in case 6. Together with bdcStatus it chooses the layout and the overview
     * rows.
     */
    private int meterStatus = 0;

    /**
     * Parses the reply for the request at uuid. Each subBytesByResgister call names the first
     * register of the block and then the wanted register and count; for example, block 3000 with
     * register 3105 gives the error code. obtainValueOne reads one register and obtainValueHAndL
     * combines two. Values are stored raw and scaled later when they are shown.
     */
    private void parseMax(byte[] bytes) {
        // The bytes are reshaped by removePro17 before any register lookup.
        bytes = RegisterParseUtil.removePro17(bytes);
        switch (uuid) {
            case 0:
                // The serial number is kept only when every character is a digit, an ASCII letter
                // or NUL.
                String sn = MaxWifiParseUtil.obtainRegistValueAscii(bytes);
                if (!isNotNumOrLetter(sn))
                    this.bean.setSn(sn);
                break;
            case 1:
                byte[] statusArr = MaxWifiParseUtil.subBytesByResgister(bytes, 3000, 3000, 1);
                deviceStatus = MaxWifiParseUtil.obtainValueOne(statusArr);

                // The error code is stored and also passed to handle417, whose result showStatus
                // checks.
                byte[] errorArr = MaxWifiParseUtil.subBytesByResgister(bytes, 3000, 3105, 1);
                int code = MaxWifiParseUtil.obtainValueOne(errorArr);
                errorCode = code;
                isShow417ErrorCode = com.welbedex.shinetools.module.localbox.ustool.errorcode.ErrorCode.handle417(this, code);

                byte[] standbyStatusArr = MaxWifiParseUtil.subBytesByResgister(bytes, 3000, 3109, 1);
                standbyStatus = MaxWifiParseUtil.obtainValueOne(standbyStatusArr);
                byte[] standbyTimeArr = MaxWifiParseUtil.subBytesByResgister(bytes, 3000, 3115, 1);
                standbyTime = MaxWifiParseUtil.obtainValueOne(standbyTimeArr);

                // Two-register PV power, divided by 10 for display in initTLXHAnimAndUi.
                byte[] mixpv = MaxWifiParseUtil.subBytesByResgister(bytes, 3000, 3001, 2);
                int ppv = MaxWifiParseUtil.obtainValueHAndL(mixpv);
                this.bean.setPpv(ppv);

                byte[] pTouserTotal = MaxWifiParseUtil.subBytesByResgister(bytes, 3000, 3041, 2);
                this.bean.setpTouserTotal(MaxWifiParseUtil.obtainValueHAndL(pTouserTotal));

                byte[] pTogridTotal = MaxWifiParseUtil.subBytesByResgister(bytes, 3000, 3043, 2);
                this.bean.setpTogridTotal(MaxWifiParseUtil.obtainValueHAndL(pTogridTotal));

                byte[] pToloadTotal = MaxWifiParseUtil.subBytesByResgister(bytes, 3000, 3045, 2);
                this.bean.setpToloadTotal(MaxWifiParseUtil.obtainValueHAndL(pToloadTotal));

                byte[] epv_total = MaxWifiParseUtil.subBytesByResgister(bytes, 3000, 3053, 2);
                this.bean.setEpv_total(MaxWifiParseUtil.obtainValueHAndL(epv_total));

                byte[] eToGrid_today = MaxWifiParseUtil.subBytesByResgister(bytes, 3000, 3071, 2);
                this.bean.seteToGrid_today(MaxWifiParseUtil.obtainValueHAndL(eToGrid_today));

                byte[] eLoad_total = MaxWifiParseUtil.subBytesByResgister(bytes, 3000, 3077, 2);
                this.bean.seteLoad_total(MaxWifiParseUtil.obtainValueHAndL(eLoad_total));

                byte[] eLoad_today = MaxWifiParseUtil.subBytesByResgister(bytes, 3000, 3075, 2);
                this.bean.seteLoad_today(MaxWifiParseUtil.obtainValueHAndL(eLoad_today));

                byte[] eToGrid_total = MaxWifiParseUtil.subBytesByResgister(bytes, 3000, 3073, 2);
                this.bean.seteToGrid_total(MaxWifiParseUtil.obtainValueHAndL(eToGrid_total));

                byte[] eToUser_today = MaxWifiParseUtil.subBytesByResgister(bytes, 3000, 3067, 2);
                this.bean.seteToUser_today(MaxWifiParseUtil.obtainValueHAndL(eToUser_today));


                byte[] eToUser_total = MaxWifiParseUtil.subBytesByResgister(bytes, 3000, 3069, 2);
                this.bean.seteToUser_total(MaxWifiParseUtil.obtainValueHAndL(eToUser_total));

                byte[] epv_today = MaxWifiParseUtil.subBytesByResgister(bytes, 3000, 3083, 2);
                this.bean.setEpv_today(MaxWifiParseUtil.obtainValueHAndL(epv_today));

                // bdcStatus from register 3118 decides the battery layout, the SOC labels and the
                // overview rows.
                byte[] mixType = MaxWifiParseUtil.subBytesByResgister(bytes, 3000, 3118, 1);
                int bdcStatus = MaxWifiParseUtil.obtainValueOne(mixType);
                this.bean.setBdcStatus(bdcStatus);
                break;
            case 2:
                // Work mode 0 to 4 selects the label on both layouts. Any other value leaves the
                // previous label in place.
                byte[] modeArr = MaxWifiParseUtil.subBytesByResgister(bytes, 3125, 3144, 1);
                int mode = MaxWifiParseUtil.obtainValueOne(modeArr);
                if (mode == 0) {
                    tvBdcBatteryMode.setText(R.string.m208负载优先);
                    tvNoBdcBatteryMode.setText(R.string.m208负载优先);
                } else if (mode == 1) {
                    tvBdcBatteryMode.setText(R.string.m209电池优先);
                    tvNoBdcBatteryMode.setText(R.string.m209电池优先);
                } else if (mode == 2) {
                    tvBdcBatteryMode.setText(R.string.m210电网优先);
                    tvNoBdcBatteryMode.setText(R.string.m210电网优先);
                } else if (mode == 3) {
                    tvBdcBatteryMode.setText(R.string.solar_only_backup);
                    tvNoBdcBatteryMode.setText(R.string.solar_only_backup);
                } else if (mode == 4) {
                    tvBdcBatteryMode.setText(R.string.ems_other2);
                    tvNoBdcBatteryMode.setText(R.string.ems_other2);
                }
                // Daily and total battery charge and discharge counters, shown by overView as
                // today/total.
                byte[] echr_today = MaxWifiParseUtil.subBytesByResgister(bytes, 3125, 3129, 2);
                this.bean.setEchr_today(MaxWifiParseUtil.obtainValueHAndL(echr_today));

                byte[] edischr_total = MaxWifiParseUtil.subBytesByResgister(bytes, 3125, 3127, 2);
                this.bean.setEdischr_total(MaxWifiParseUtil.obtainValueHAndL(edischr_total));

                byte[] echr_total = MaxWifiParseUtil.subBytesByResgister(bytes, 3125, 3131, 2);
                this.bean.setEchr_total(MaxWifiParseUtil.obtainValueHAndL(echr_total));

                byte[] edischr_today = MaxWifiParseUtil.subBytesByResgister(bytes, 3125, 3125, 2);
                this.bean.setEdischr_today(MaxWifiParseUtil.obtainValueHAndL(edischr_today));

                byte[] mixSoc1 = MaxWifiParseUtil.subBytesByResgister(bytes, 3125, 3171, 1);
                int batSoc = MaxWifiParseUtil.obtainValueOne(mixSoc1);
                this.bean.setSoc1(batSoc);
                break;

            case 3:
                // Second battery state of charge, plus its discharge and charge power, read from
                // the block starting at 4122.
                byte[] mixsoc2 = MaxWifiParseUtil.subBytesByResgister(bytes, 4122, 4122, 1);
                int batSoc2 = MaxWifiParseUtil.obtainValueOne(mixsoc2);
                this.bean.setSoc2(batSoc2);

                byte[] bat2_4129_Pdischr = MaxWifiParseUtil.subBytesByResgister(bytes, 4122, 4129, 2);
                this.bean.setBat2_4129_Pdischr(MaxWifiParseUtil.obtainValueHAndL(bat2_4129_Pdischr));

                byte[] bat2_4131_Pchr = MaxWifiParseUtil.subBytesByResgister(bytes, 4122, 4131, 2);
                this.bean.setBat2_4131_Pchr(MaxWifiParseUtil.obtainValueHAndL(bat2_4131_Pchr));
                break;
            case 4:
                //4G与wifi
                byte[] onlineTypeArr = MaxWifiParseUtil.subBytesByResgister(bytes, 20111, 20111, 1);
                // The online type drives the network badge in setTextColor and is also copied into
                // the dialog data.
                int onlineType = MaxWifiParseUtil.obtainValueOne(onlineTypeArr);
                bean.setOnlineType(onlineType);
                internetInfo.setDataloggerWorkingMode(onlineType);

                byte[] wifiSignal = MaxWifiParseUtil.subBytesByResgister(bytes, 20111, 20112, 1);
                int wifiVal = MaxWifiParseUtil.obtainValueOne(wifiSignal);
                // Signed conversion. A value above 32767 has 65536 subtracted, so raw 65466 gives
                // -70; otherwise 256 is subtracted, so raw 186 also gives -70. setTextColor grades
                // -70 as good.
                if (wifiVal > 32767) {
                    wifiVal -= 65536;
                } else {
                    wifiVal -= 256;
                }
                bean.setWifiStrength(wifiVal);
                internetInfo.setWifiSignalStrength(wifiVal);

                byte[] wifiVal4GByte = MaxWifiParseUtil.subBytesByResgister(bytes, 20111, 20113, 1);
                int val4G = MaxWifiParseUtil.obtainValueOne(wifiVal4GByte);
                // The raw value has 65535 subtracted, so raw 64450 gives -1085, which setTextColor
                // grades as good for 4G.
                val4G -= 65535;
                bean.setF4gStrength(val4G);
                internetInfo.setSignalStrength4G(val4G);
                byte[] connectStateArr = MaxWifiParseUtil.subBytesByResgister(bytes, 20111, 20114, 1);
                int connectState = MaxWifiParseUtil.obtainValueOne(connectStateArr);
                // The connection flags are expanded to 16 binary characters and reversed. Each
                // flag below reads one index of statusR and stores 1 when that character is 1,
                // otherwise 0.
                char[] status = CommenUtils.intToBinary(connectState, 16).toCharArray();
                char[] statusR = CommenUtils.reverse(status, status.length);
                if ("1".equals(String.valueOf(statusR[8]))) {
                    bean.setServerStatus(1);
                } else {
                    bean.setServerStatus(0);
                }
                internetInfo.setConnectToTheServerStatus(("1".equals(String.valueOf(statusR[8]))) ? 1:0);//与服务器连接状态
                internetInfo.setDataUploadStatus(("1".equals(String.valueOf(statusR[9]))) ? 1:0);//数据上传状态
                internetInfo.setHardwareStatus4G(("1".equals(String.valueOf(statusR[4]))) ? 1:0);//4G硬件状态
                internetInfo.setDataSim(("1".equals(String.valueOf(statusR[2]))) ? 1:0);//数据SIM
                internetInfo.setSimCardStatus(("1".equals(String.valueOf(statusR[3]))) ? 1:0);//Sim卡状态
                internetInfo.setWifiConnectionStatus(("1".equals(String.valueOf(statusR[0]))) ? 1:0);//WIFI连接状态
                internetInfo.setWifiNetwork(("1".equals(String.valueOf(statusR[7]))) ? 1:0);//Wifi网络
                internetInfo.setWifiHardwareStatus(("1".equals(String.valueOf(statusR[1]))) ? 1:0);//Wifi硬件状态
                internetInfo.setLanStatus(("1".equals(String.valueOf(statusR[5]))) ? 1:0);//局域网状态
                internetInfo.setLanNetwork(("1".equals(String.valueOf(statusR[6]))) ? 1:0);//局域网络
                break;
            case 5:
                // First battery discharge and charge power, read from the block starting at 4021.
                byte[] bat1_4021_Pdischr = MaxWifiParseUtil.subBytesByResgister(bytes, 4021, 4021, 2);
                this.bean.setBat1_4021_Pdischr(MaxWifiParseUtil.obtainValueHAndL(bat1_4021_Pdischr));

                byte[] bat1_4023_Pchr = MaxWifiParseUtil.subBytesByResgister(bytes, 4021, 4023, 2);
                this.bean.setBat1_4023_Pchr(MaxWifiParseUtil.obtainValueHAndL(bat1_4023_Pchr));
                break;
            case 6:
                // Meter state read from register 3322.
                byte[] meterStatusArr = MaxWifiParseUtil.subBytesByResgister(bytes, 3322, 3322, 1);
                meterStatus = MaxWifiParseUtil.obtainValueOne(meterStatusArr);
                break;
        }

    }


    /**
     * Turns the stored energy counters into today/total strings by dividing by 10, so a raw 1234
     * shows as 123.4. The rows appended must match getStorageOverviewTitle in both order and
     * count.
     */
    private void overView() {
        List<String> list = new ArrayList<>();
        float pv1 = this.bean.getEpv_today() / 10.0f;
        float pv2 = this.bean.getEpv_total() / 10.0f;

        float battery1 = this.bean.getEdischr_today() / 10.0f;
        float battery2 = this.bean.getEdischr_total() / 10.0f;

        float batteryX1 = this.bean.getEchr_today() / 10.0f;
        float batteryX2 = this.bean.getEchr_total() / 10.0f;

        float sell1 = this.bean.geteToGrid_today() / 10.0f;
        float sell2 = this.bean.geteToGrid_total() / 10.0f;

        float buy1 = this.bean.geteToUser_today() / 10.0f;
        float buy2 = this.bean.geteToUser_total() / 10.0f;

        float load1 = this.bean.geteLoad_today() / 10.0f;
        float load2 = this.bean.geteLoad_total() / 10.0f;

        list.add(pv1 + "/" + pv2);

        // Battery system rows: discharge, charge, export, import and load.
        if (this.bean.getBdcStatus() != 0) {
            list.add(battery1 + "/" + battery2);
            list.add(batteryX1 + "/" + batteryX2);
            list.add(sell1 + "/" + sell2);
            list.add(buy1 + "/" + buy2);
            list.add(load1 + "/" + load2);
        } else {
            // Meter-only rows are export and load; with neither battery nor meter, only the PV row
            // remains.
            if (meterStatus != 0) {
                list.add(sell1 + "/" + sell2);
                list.add(load1 + "/" + load2);
            }
        }
        setRvStorageOverviewData(list);
    }

    /**
     * Runs after the last reply of a round. It first resets every arrow and icon to the stopped,
     * offline state, then picks the layout and restarts only the arrows whose power is above zero,
     * so an arrow left running from the previous round stops when its power falls to zero.
     */
    private void initTLXHAnimAndUi() {
        showStatus();

        animMixNo();
        animNoBdcNo();

        setTextColor(bean.getOnlineType(), bean.getF4gStrength(), bean.getWifiStrength());

        String sn = bean.getSn();
        if (!TextUtils.isEmpty(sn)) {
            tvSn.setText(sn);
        }

        int bdcStatus = this.bean.getBdcStatus();
        // Neither battery nor meter: the simple two-arrow layout, where the work mode label is
        // visible only when deviceStatus is 1.
        if (bdcStatus == 0 && meterStatus == 0) {
            //no bdc
            item_nobdc.setVisibility(View.VISIBLE);
            layoutDeviceBdc.setVisibility(View.GONE);
            tvNoBdcBatteryMode.setVisibility(deviceStatus == 1 ? View.VISIBLE : View.INVISIBLE);
        } else {
            //bdc
            item_nobdc.setVisibility(View.GONE);
            layoutDeviceBdc.setVisibility(View.VISIBLE);

            // Battery or meter: start with every part visible, then hide parts case by case below.
            rpBarSysMixCircle.setVisibility(View.VISIBLE);
            bvSysMixBat.setVisibility(View.VISIBLE);
            tvSysMixBat.setVisibility(View.VISIBLE);
            tvSysMixBatPower.setVisibility(View.VISIBLE);
            ivAnimLeft.setVisibility(View.VISIBLE);
            ivAnimBottom.setVisibility(View.VISIBLE);
            ivSysMixGrid.setVisibility(View.VISIBLE);
            tvSysMixGrid.setVisibility(View.VISIBLE);
            ivSysMixGrid2.setVisibility(View.GONE);

            // Meter only: the battery gauge is hidden and the meter is shown in the second grid
            // icon position, with its label and left arrow.
            if (bdcStatus == 0) {
                //meter only
                rpBarSysMixCircle.setVisibility(View.INVISIBLE);
                bvSysMixBat.setVisibility(View.INVISIBLE);
                tvSysMixBatPower.setVisibility(View.GONE);
                ivAnimBottom.setVisibility(View.GONE);
                ivSysMixGrid.setVisibility(View.GONE);
                tvSysMixGrid.setVisibility(View.GONE);
                ivSysMixGrid2.setVisibility(View.VISIBLE);
                tvSysMixBat.setVisibility(View.VISIBLE);
                ivAnimLeft.setVisibility(View.VISIBLE);
            }

            // deviceStatus 2 hides the grid branch; in the meter-only case it also hides the meter
            // side.
            if (deviceStatus == 2) {
                ivAnimBottom.setVisibility(View.GONE);
                ivSysMixGrid.setVisibility(View.GONE);
                tvSysMixGrid.setVisibility(View.GONE);

                if (bdcStatus == 0) {
                    //离网
                    ivSysMixGrid2.setVisibility(View.GONE);
                    tvSysMixBat.setVisibility(View.GONE);
                    ivAnimLeft.setVisibility(View.GONE);
                }
            }

            // Any status other than 1 hides the grid branch, which also covers status 2 above.
            if (deviceStatus != 1) {
                ivAnimBottom.setVisibility(View.GONE);
                ivSysMixGrid.setVisibility(View.GONE);
                tvSysMixGrid.setVisibility(View.GONE);
            }

            tvBdcBatteryMode.setVisibility(deviceStatus == 1 ? View.VISIBLE : View.INVISIBLE);
        }


        // Battery powers are raw tenths. Charge and discharge from both batteries are added
        // together, so 15.0 and 20.5 give 35.5.
        float mixChargePower = this.bean.getBat2_4131_Pchr() / 10.0f;
        float mixDisCharPower = this.bean.getBat2_4129_Pdischr() / 10.0f;

        float mixChargePower1 = this.bean.getBat1_4023_Pchr() / 10.0f;
        float mixDisCharPower1 = this.bean.getBat1_4021_Pdischr() / 10.0f;

        float mixDisCharPower2 = mixDisCharPower1 + mixDisCharPower;
        float mixChargePower2 = mixChargePower1 + mixChargePower;
        float mixSoc = this.bean.getSoc1();
        float mixSoc2 = this.bean.getSoc2();
        float mixpv = this.bean.getPpv() / 10.0f;
        float mixLoad = this.bean.geteLoad_total();
        float mixToGrid = this.bean.getpTogridTotal() / 10.0f;
        float mixToUser = this.bean.getpTouserTotal() / 10.0f;
        float mixToLoad = this.bean.getpToloadTotal() / 10.0f;

        // In the simple layout, both arrows follow PV power alone.
        if (bdcStatus == 0 && meterStatus == 0) {
            if (mixpv > 0) {
                animNobdcPPV(3);
            } else {
                animNoBdcLeftStop();
            }
            tvInv1NowPower.setText(TextTypeUtils.setHtml(new HtmlBean("", mMixColors[0], mixpv + "", "W")));
            if (mixpv > 0) {
                animNoBdcGrid(3);
            } else {
                animNoBdcRightStop();
            }
        } else {
            if (bdcStatus == 0) {
                // Meter only: the left label shows export power when it is above zero, otherwise
                // import power, and both cases run the left arrow with the same direction.
                if (mixToGrid > 0) {
                    //馈回
                    tvSysMixBat.setText(TextTypeUtils.setHtml(new HtmlBean(getString(R.string.m1262馈回电网过去式), mMixColors[0], mixToGrid + "", "W")));
                    animBat(3);
                } else if (mixToUser > 0) {
                    //取电
                    tvSysMixBat.setText(TextTypeUtils.setHtml(new HtmlBean(getString(R.string.m261取电功率), mMixColors[0], mixToUser + "", "W")));
                    animBat(3);
                } else {
                    tvSysMixBat.setText(TextTypeUtils.setHtml(new HtmlBean(getString(R.string.m261取电功率), mMixColors[0], "0.0", "W")));
                    animLeftStop();
                }
            } else {
                // Charging is tested first, so when both totals are above zero the label shows
                // charge power.
                if (mixChargePower2 > 0) {
                    //充电
                    tvSysMixBatPower.setText(TextTypeUtils.setHtml(new HtmlBean(getString(R.string.m265充电功率), mMixColors[0], mixChargePower2 + "", "W")));
                    animBat(1);
                } else if (mixDisCharPower2 > 0) {
                    tvSysMixBatPower.setText(TextTypeUtils.setHtml(new HtmlBean(getString(R.string.m266放电功率), mMixColors[0], mixDisCharPower2 + "", "W")));
                    animBat(3);
                } else {
                    tvSysMixBatPower.setText(TextTypeUtils.setHtml(new HtmlBean(getString(R.string.m266放电功率), mMixColors[0], "0.0", "W")));
                    animLeftStop();
                }
                StringBuilder sb = new StringBuilder();
                // SOC text: bdcStatus 1 shows SOC from soc1, 2 shows SOC from soc2, and 3 shows
                // SOC1 and SOC2 on separate lines. The gauge takes soc1, soc2 or their rounded
                // average, so 80 and 61 give 71 from 70.5. Other bdcStatus values leave both the
                // text and the gauge without SOC data.
                if (bdcStatus == 1 || bdcStatus == 3) {
                    String socTag = "SOC";
                    if (bdcStatus != 1) {
                        socTag = "SOC1";
                    }
                    sb.append(socTag + ": ");
                    sb.append("<font color='" + mMixColors[0] + "'>" + mixSoc + "</font>");
                    sb.append("%");
                }
                if (bdcStatus == 2 || bdcStatus == 3) {
                    String socTag = "SOC";
                    if (bdcStatus != 2) {
                        socTag = "SOC2";
                    }
                    sb.append("<br>");
                    sb.append(socTag + ": ");
                    sb.append("<font color='" + mMixColors[0] + "'>" + mixSoc2 + "</font>");
                    sb.append("%");
                }
                if (bdcStatus == 1) {
                    rpBarSysMixCircle.setProgress(Math.round(mixSoc));
                } else if (bdcStatus == 2) {
                    rpBarSysMixCircle.setProgress(Math.round(mixSoc2));
                } else if (bdcStatus == 3) {
                    rpBarSysMixCircle.setProgress(Math.round((mixSoc + mixSoc2) / 2));
                }
                tvSysMixBat.setText(TextTypeUtils.toHtml(sb.toString()));
                // The battery icon copies the gauge progress, so both show the same percentage.
                bvSysMixBat.setProgress(rpBarSysMixCircle.getProgress());
            }

            if (mixpv > 0) {
                animPPV(4);
            } else {
                animTopStop();
            }
            tvSysMixPV.setText(TextTypeUtils.setHtml(new HtmlBean(getString(R.string.m260光伏功率), mMixColors[0], mixpv + "", "W")));

            if (mixToLoad > 0) {
                animLoad(3);
            } else {
                animRightStop();
            }
            tvSysMixHome.setText(TextTypeUtils.setHtml(new HtmlBean(getString(R.string.m211用电功率), mMixColors[0], mixToLoad + "", "W")));

            // Grid arrow: export above zero runs in one direction, import in another, and
            // otherwise the arrow stops. Export is checked first.
            if (mixToGrid > 0) {
                tvSysMixGrid.setText(TextTypeUtils.setHtml(new HtmlBean(getString(R.string.m1262馈回电网过去式), mMixColors[0], mixToGrid + "", "W")));
                animGrid(4);
            } else if (mixToUser > 0) {
                tvSysMixGrid.setText(TextTypeUtils.setHtml(new HtmlBean(getString(R.string.m261取电功率), mMixColors[0], mixToUser + "", "W")));
                animGrid(2);
            } else {
                tvSysMixGrid.setText(TextTypeUtils.setHtml(new HtmlBean(getString(R.string.m261取电功率), mMixColors[0], "0.0", "W")));
                animBottomStop();
            }
        }
        // Keeps an open network dialog in step with the values parsed in this round.
        refreshInternetInfo();
    }

    /**
     * Updates the network dialog only while it is showing, using the same InternetInfo object that
     * case 4 fills.
     */
    private void refreshInternetInfo() {
        if(internetInfoDialog != null && internetInfoDialog.getDialog()!=null && internetInfoDialog.getDialog().isShowing()){
            internetInfoDialog.showInfo(internetInfo);
        }
    }

    /**
     * Resets the battery-layout icons to offline and stops its four arrows. It runs each round
     * before the arrows are restarted.
     */
    private void animMixNo() {
        mLottSysMix.pauseAnimation();
        CommenUtils.hideAllView(View.INVISIBLE, mLottSysMix);
        setImage(R.drawable.plant_offline, mIvSysMixIconCircle);
        animLeftStop();
        animTopStop();
        animRightStop();
        animBottomStop();
        setImage(R.drawable.plant_storage_offline, mIvSysMixIcon);
    }

    /**
     * Same reset for the simple layout's icons and its two arrows.
     */
    private void animNoBdcNo() {
        mLottInv1.pauseAnimation();
        CommenUtils.hideAllView(View.INVISIBLE, mLottInv1);
        setImage(R.drawable.plant_offline, mIvInv1IconCircle);

        animNoBdcLeftStop();
        animNoBdcRightStop();
        setImage(R.drawable.plant_storage_offline, mIvInv1Icon);
    }

    /**
     * Each stop helper sets type 1 and stops its arrow; the start helpers below set a direction
     * and type 2 and then start it.
     */
    private void animNoBdcLeftStop() {
        ivAnimNobdcLeft.setType(1);
        ivAnimNobdcLeft.stopAnimation();
    }

    private void animNoBdcRightStop() {
        ivAnimNobdcRiht.setType(1);
        ivAnimNobdcRiht.stopAnimation();
    }

    private void animLeftStop() {
        ivAnimLeft.setType(1);
        ivAnimLeft.stopAnimation();
    }

    private void animTopStop() {
        ivAnimTop.setType(1);
        ivAnimTop.stopAnimation();
    }

    private void animRightStop() {
        ivAnimRight.setType(1);
        ivAnimRight.stopAnimation();
    }

    private void animBottomStop() {
        ivAnimBottom.setType(1);
        ivAnimBottom.stopAnimation();
    }


    /**
     * Runs the left arrow. Battery charging passes a different direction value than discharging or
     * meter flow.
     */
    private void animBat(int direction) {
        ivAnimLeft.setDirection(direction);
        ivAnimLeft.setType(2);
        ivAnimLeft.startAnimation();
    }

    private void animPPV(int direction) {
        ivAnimTop.setDirection(direction);
        ivAnimTop.setType(2);
        ivAnimTop.startAnimation();
    }

    private void animNobdcPPV(int direction) {
        ivAnimNobdcLeft.setDirection(direction);
        ivAnimNobdcLeft.setType(2);
        ivAnimNobdcLeft.startAnimation();
    }

    private void animNoBdcGrid(int direction) {
        ivAnimNobdcRiht.setDirection(direction);
        ivAnimNobdcRiht.setType(2);
        ivAnimNobdcRiht.startAnimation();
    }

    private void animLoad(int direction) {
        ivAnimRight.setDirection(direction);
        ivAnimRight.setType(2);
        ivAnimRight.startAnimation();
    }

    private void animGrid(int direction) {
        ivAnimBottom.setDirection(direction);
        ivAnimBottom.setType(2);
        ivAnimBottom.startAnimation();
    }

    /**
     * Builds the network badge. onlineType 1 is WiFi, 2 is 4G, 3 is LAN and 0 is no network, each
     * with its own text and background color. Any other value leaves the text empty in gray. WiFi
     * and 4G add a quality word only when the strength falls in one of the listed ranges;
     * otherwise only the network name shows.
     */
    private void setTextColor(int onlineType, int val4G, int wifiVal) {
        String str = "";
        int textColor = R.color.gray;
        // The drawable is cast to GradientDrawable so setColor can tint it. If it is missing, the
        // badge is left unchanged.
        GradientDrawable gradientDrawable = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.shape_online_type);
        if (gradientDrawable == null) return;
        switch (onlineType) {
            case 1:
                textColor = R.color.online_wifi_text;
                gradientDrawable.setColor(ContextCompat.getColor(this, R.color.device_online_wifi));
                // For example, -70 falls in -89 to -60 and reads good. Values below -120 or above
                // 0 add no suffix, giving just WiFi.
                if (wifiVal >= -59 && wifiVal <= 0) {
                    str = getString(R.string.excellent);
                } else if (wifiVal >= -89 && wifiVal <= -60) {
                    str = getString(R.string.good);
                } else if (wifiVal >= -120 && wifiVal <= -90) {
                    str = getString(R.string.difference);
                }
                str = "WiFi" + ("".equalsIgnoreCase(str) ? "" : "-" + str);
                tvWifi.setVisibility(View.VISIBLE);
                ivWifi.setVisibility(View.GONE);
                break;
            case 2:
                textColor = R.color.online_4g_text;
                gradientDrawable.setColor(ContextCompat.getColor(this, R.color.device_online_4g));
                // 4G uses its own ranges: -1085 falls in -1085 to -1071 and reads good, while
                // anything outside all three ranges gives just 4G.
                if (val4G >= -1070 && val4G <= -1051) {
                    str = getString(R.string.excellent);
                } else if (val4G >= -1085 && val4G <= -1071) {
                    str = getString(R.string.good);
                } else if (val4G >= -1113 && val4G <= -1086) {
                    str = getString(R.string.difference);
                }
                str = "4G" + ("".equalsIgnoreCase(str) ? "" : "-" + str);
                tvWifi.setVisibility(View.VISIBLE);
                ivWifi.setVisibility(View.GONE);
                break;
            case 3:
                textColor = R.color.online_lan_text;
                gradientDrawable.setColor(ContextCompat.getColor(this, R.color.device_online_lan));
                str = "LAN";
                tvWifi.setVisibility(View.GONE);
                ivWifi.setVisibility(View.VISIBLE);
                ivWifi.setImageResource(R.drawable.status_lan);
                break;
            case 0:
                gradientDrawable.setColor(ContextCompat.getColor(this, R.color.device_online_none));
                str = getString(R.string.android_key3085);
                tvWifi.setVisibility(View.GONE);
                ivWifi.setVisibility(View.VISIBLE);
                ivWifi.setImageResource(R.drawable.status_none);
                break;
            default:
                break;
        }
        tvWifi.setText(str);
        tvWifi.setTextColor(ContextCompat.getColor(this, textColor));
        tvWifi.setBackground(gradientDrawable);
    }

    /**
     * Loads a drawable resource through GlideUtils, passing the same id for all three resource
     * arguments.
     */
    public void setImage(int колесо, ImageView mTvImg1Circle) {
        GlideUtils.getInstance().showImageAct(this, колесо, колесо, колесо, mTvImg1Circle);
    }

    /**
     * Scans every character and returns true if any one lies outside ASCII digits 48 to 57,
     * uppercase letters 65 to 90, lowercase letters 97 to 122 and NUL. AB12 gives false, so the
     * serial is stored; AB-12 gives true, so it is skipped.
     */
    private static boolean isNotNumOrLetter(String str) {
        char a[] = str.toCharArray();//char 数组
        int count = str.length();//字符串长度
        //循环字符数组
        boolean flag = false;
        while (--count >= 0) {
            char c = a[count];
            if ((c > 47 && c < 58) || (c > 64 && c < 91) || (c > 96 && c < 123) || c == 0) {
                continue;
            } else {
                flag = true;
            }
        }
        return flag;
    }


    /**
     * Unregisters the listener and stops refreshing. Clearing isAutoRefresh means that a reply
     * still in flight, if it ends a round, does not post another one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalManager.getClient().removeResponseListener(responseListener);
        isAutoRefresh = false;
        mainHandler.removeCallbacks(autoRefreshRunnable);
    }
}
