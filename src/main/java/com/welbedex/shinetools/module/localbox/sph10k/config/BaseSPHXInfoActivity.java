/*
 * Builds a collapsible device-information screen and fills it from Modbus register blocks read
 * over a socket. initViews inflates a subclass-chosen header into a RecyclerView, asks the
 * subclass hooks for the title arrays, and then builds each section as a table or a title/value
 * list with blank values. initData stores the request table from initGetDataArray and starts one
 * read cycle: mHandler sends one row of funs at a time and hands each checked reply to parserData
 * together with the row index. After the last row, refreshUI copies the accumulated mMaxData into
 * every section. A second handler does a single read of funs[3] before opening the BDC screen.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.MaxContentAdapter;
import com.welbedex.shinetools.adapter.MaxMainChildAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.Arith;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.modbusbox.bean.MaxDataBean;
import com.welbedex.shinetools.modbusbox.bean.MaxDataDeviceBean;
import com.welbedex.shinetools.modbusbox.bean.ToolStorageDataBean;
import com.welbedex.shinetools.module.inverterUpdata.DeviceManualUpdataActivity;
import com.welbedex.shinetools.module.inverterUpdata.InverterCheckUpdataCallback;
import com.welbedex.shinetools.module.inverterUpdata.InverterUpdataManager;
import com.welbedex.shinetools.module.inverterUpdata.UpgradePath;
import com.welbedex.shinetools.module.localbox.max.bean.MaxChildBean;
import com.welbedex.shinetools.module.localbox.max.bean.MaxContentBean;
import com.welbedex.shinetools.module.localbox.ustool.copy.USBattryActivity;
import com.welbedex.shinetools.module.localbox.ustool.copy.USLiwangActivity;
import com.welbedex.shinetools.module.localbox.ustool.USBDCParamActivity;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.BtnDelayUtil;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply the header layout, every title array, the register table and the register
 * parsing. This class owns the socket round trips, the order of requests, the timeout toast and
 * the rendering.
 */
public abstract class BaseSPHXInfoActivity extends BaseActivity implements View.OnClickListener, Toolbar.OnMenuItemClickListener {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;


    /**
     * title & content head
     */
    private View title1Head2, content1Head2;
    private View title2Head2, content2Head2;
    private View title3Head2, content3Head2;
    private View title34Head2, content34Head2;
    private View title4Head2, content4Head2;
    private View title5Head2, content5Head2;
    private View title6Head2, content6Head2;
    private View tvTitleLiwang, tvTitleBdc;

    /**
     * content1 header
     */
    private RecyclerView mC1RecyclerView;
    private List<MaxContentBean> mC1List;
    private MaxContentAdapter mC1Adapter;

    /**
     * content2 header
     */
    private RecyclerView mC2RecyclerView;
    private List<MaxContentBean> mC2List;
    private MaxContentAdapter mC2Adapter;

    /**
     * content3 header
     */
    private RecyclerView mC3RecyclerView;
    private List<MaxChildBean> mC3List;
    private MaxMainChildAdapter mC3Adapter;

    /**
     * content34 header
     */
    private RecyclerView mC34RecyclerView;
    private List<MaxContentBean> mC34List;
    private MaxContentAdapter mC34Adapter;

    /**
     * content4 header
     */
    private RecyclerView mC4RecyclerView;
    private List<MaxContentBean> mC4List;
    private MaxContentAdapter mC4Adapter;

    /**
     * content5 header
     */
    private RecyclerView mC5RecyclerView;
    private List<MaxChildBean> mC5List;
    private MaxMainChildAdapter mC5Adapter;

    /**
     * content6 header
     */
    private RecyclerView mC6RecyclerView;
    private List<MaxChildBean> mC6List;
    private MaxMainChildAdapter mC6Adapter;

    private List<MaxChildBean> mGridList;
    private MaxMainChildAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Layout id returned by getHeaderView. Every section view is looked up inside this header, so
     * the layout must contain each id used by the initContent methods.
     */
    private int rvHeaderView;
    private View header;

    /**
     * Column labels for the PV table. initContent1 uses its length as a span count, so a subclass
     * must have it non-null before initViews reaches initContent1. The same rule holds for
     * c2Title2, c34Title2 and c4Title2.
     */
    public String[] c1Title2;
    public String[] c1Title1 = new String[]{"PV1", "PV2", "PV3", "PV4"};
    public String[] c2Title1 = new String[]{"Str1", "Str2", "Str3", "Str4", "Str5", "Str6", "Str7", "Str8", "Str9", "Str10", "Str11", "Str12", "Str13", "Str14", "Str15", "Str16"};
    public String[] c2Title2;
    public String[] c3Title1 = new String[]{"R", "S", "T"};
    public String[] c3Title2;
    public String[] c34Title1 = new String[]{"R", "S", "T"};
    public String[] c34Title2;
    public String[] c4Title1 = new String[]{"PID1", "PID2", "PID3", "PID4", "PID5", "PID6", "PID7", "PID8"};
    public String[] c4Title2;
    public String[] c5Title1;
    public String[] c6Title1;

    private String[] deratModes;

    /**
     * 蓄电池电池状态相关
     */
    private View tvTitleBattry, batteryTitleHead, batteryContentHead;
    private ImageView batteryIvStatus;
    private RecyclerView batteryRecyclerView;
    private List<MaxChildBean> batteryList;
    private MaxMainChildAdapter batteryAdapter;
    /**
     * Row titles for the battery list. refreshUI fills exactly seven values for them, in the order
     * state, power, voltage, SOC, current, capacity, temperature.
     */
    public String[] batteryTitles;

    private ImageView t1H2IvStatus;
    private ImageView t2H2IvStatus;
    private ImageView t3H2IvStatus;
    private ImageView t34H2IvStatus;
    private ImageView t4H2IvStatus;
    private ImageView t5H2IvStatus;
    private ImageView t6H2IvStatus;
    /**
     * Set by message 3 and reset only in connectSendMsg. The 3-second check in case 100 therefore
     * reports a missing reply only when nothing arrived since the read cycle began.
     */
    private boolean isReceiveSucc = false;
    /**
     * Token for the most recent send. A delayed 100 message whose token no longer matches belongs
     * to an older send and is ignored.
     */
    private String uuid;
    /**
     * Index of the funs row whose reply is awaited. It moves forward only in case 7 and is reset
     * to 0 when a cycle ends or fails.
     */
    private int count = 0;
    /**
     * Accumulates the parsed registers across all requests of a cycle. The same object is posted
     * as a sticky event before any child screen is opened.
     */
    public MaxDataBean mMaxData = new MaxDataBean();

    @Override
    protected int getContentView() {
        return R.layout.activity_us_device_info;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.m291设备信息);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        //rv
        mGridList = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new MaxMainChildAdapter(R.layout.item_max_childrv, mGridList);
        // The header is inflated against the list's parent with attachToRoot false. This gives it
        // proper layout params, while the adapter places it as the list's first item.
        rvHeaderView = getHeaderView();
        header = LayoutInflater.from(this).inflate(rvHeaderView, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.addHeaderView(header);
        mRecyclerView.setAdapter(mAdapter);
        // deviceType must be read before initContent1, which checks it to hide the first section
        // for one model.
        deviceType = getIntent().getStringExtra("deviceType");

        // Title arrays must exist before the sections are built. Every initContent method below
        // sizes its grid or fills its rows from them.
        initString();
        initContent1();
        initContent2();
        initContent3();
        initBatteryContent();
        initContent34();
        initContent4();
        initContent5();
        initContent6();
        initOtherView();
        initUpdata();
    }

    /**
     * Calls the subclass hooks in a fixed order. deratModes and initStatus come last, so they can
     * rely on the titles set before them.
     */
    private void initString() {
        initVolFreCurString();
        initBatteryString();
        initStringVolCurString();
        initACVolCurString();
        initSVGAPFString();
        initPIDString();
        initAboutDeviceString();
        initInternalParamString();
        // The result is discarded here. initData calls initGetDataArray again and keeps that
        // second result in funs.
        initGetDataArray();
        deratModes = deratModes();
        initStatus();
    }

    private void initContent1() {
        title1Head2 = header.findViewById(R.id.tvTitle1);
        // For "WIT TL3-A" only the title bar is hidden. Its content view and table are still
        // built.
        if ("WIT TL3-A".equals(deviceType)) {
            title1Head2.setVisibility(View.GONE);
        }
        content1Head2 = header.findViewById(R.id.tvContent1);
        t1H2IvStatus = title1Head2.findViewById(R.id.ivStatus);
        TextView tvHead = title1Head2.findViewById(R.id.tvHeadTitle);
        tvHead.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        mC1List = new ArrayList<>();
        mC1RecyclerView = content1Head2.findViewById(R.id.recyclerViewC1);
        // With a horizontal grid, each group of spanCount beans fills one screen column. That
        // matches initC1Datas, which emits columnTitles.length + 1 beans per group.
        mC1RecyclerView.setLayoutManager(new GridLayoutManager(this, c1Title2.length + 1, LinearLayoutManager.HORIZONTAL, false)); //布局
        mC1Adapter = new MaxContentAdapter(R.layout.item_grid_textview_max_big_3col, mC1List);
        mC1RecyclerView.setAdapter(mC1Adapter);
        // Passing null datas lays out the table with headers and empty value cells until the first
        // read completes.
        initC1Datas(c1Title1, c1Title2, null, mC1Adapter);

    }

    private void initContent2() {
        title2Head2 = header.findViewById(R.id.tvTitle2);
        content2Head2 = header.findViewById(R.id.tvContent2);
        t2H2IvStatus = title2Head2.findViewById(R.id.ivStatus);
        TextView tvHead = title2Head2.findViewById(R.id.tvHeadTitle);
        tvHead.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        mC2List = new ArrayList<>();
        mC2RecyclerView = content2Head2.findViewById(R.id.recyclerViewC1);
        mC2RecyclerView.setLayoutManager(new GridLayoutManager(this, c2Title2.length + 1, LinearLayoutManager.HORIZONTAL, false)); //布局
        mC2Adapter = new MaxContentAdapter(R.layout.item_grid_textview, mC2List);
        mC2RecyclerView.setAdapter(mC2Adapter);
        initC1Datas(c2Title1, c2Title2, null, mC2Adapter);
    }

    private void initContent3() {
        title3Head2 = header.findViewById(R.id.tvTitle3);
        content3Head2 = header.findViewById(R.id.tvContent3);
        TextView tvHead = title3Head2.findViewById(R.id.tvHeadTitle);
        tvHead.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        t3H2IvStatus = title3Head2.findViewById(R.id.ivStatus);
        mC3List = new ArrayList<>();
        mC3RecyclerView = content3Head2.findViewById(R.id.recyclerViewC1);
        // Row list for the AC section. Like the battery and device lists, it starts as titles with
        // blank values.
        int dimensionPixelSize = getResources().getDimensionPixelOffset(R.dimen.dp_20);
        mC3RecyclerView.setLayoutManager(new LinearLayoutManager(BaseSPHXInfoActivity.this)); //布局
        mC3Adapter = new MaxMainChildAdapter(R.layout.item_tlx_childrv, mC3List);
        mC3RecyclerView.setAdapter(mC3Adapter);
        initGridDateParam(c3Title2, null, mC3Adapter);

    }

    private void initBatteryContent() {
        batteryTitleHead = header.findViewById(R.id.tvTitleBattry);
        batteryContentHead = header.findViewById(R.id.tvBatteryContent);
        TextView tvHead = batteryTitleHead.findViewById(R.id.tvHeadTitle);
        tvHead.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        batteryIvStatus = batteryTitleHead.findViewById(R.id.ivStatus);
        batteryList = new ArrayList<>();
        batteryRecyclerView = batteryContentHead.findViewById(R.id.recyclerViewC1);
        batteryRecyclerView.setLayoutManager(new LinearLayoutManager(BaseSPHXInfoActivity.this)); //布局
        batteryAdapter = new MaxMainChildAdapter(R.layout.item_tlx_childrv, batteryList);
        batteryRecyclerView.setAdapter(batteryAdapter);
        initGridDateParam(batteryTitles, null, batteryAdapter);
    }

    private void initContent34() {
        title34Head2 = header.findViewById(R.id.tvTitle34);
        content34Head2 = header.findViewById(R.id.tvContent34);
        // Fixes the SVG/APF section's height at dp_150, whatever its content.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_150));
        content34Head2.setLayoutParams(ll);
        t34H2IvStatus = title34Head2.findViewById(R.id.ivStatus);
        TextView tvHead = title34Head2.findViewById(R.id.tvHeadTitle);
        tvHead.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        mC34List = new ArrayList<>();
        mC34RecyclerView = content34Head2.findViewById(R.id.recyclerViewC1);
        mC34RecyclerView.setLayoutManager(new GridLayoutManager(this, c34Title2.length + 1, LinearLayoutManager.HORIZONTAL, false)); //布局
        mC34Adapter = new MaxContentAdapter(R.layout.item_grid_textview_max_big, mC34List);
        mC34RecyclerView.setAdapter(mC34Adapter);
        initC1Datas(c34Title1, c34Title2, null, mC34Adapter);

    }

    private void initContent4() {
        title4Head2 = header.findViewById(R.id.tvTitle4);
        title5Head2 = header.findViewById(R.id.tvTitle5);
        t5H2IvStatus = title5Head2.findViewById(R.id.ivStatus);
        content5Head2 = header.findViewById(R.id.tvContent5);
        content4Head2 = header.findViewById(R.id.tvContent4);
        t4H2IvStatus = title4Head2.findViewById(R.id.ivStatus);
        TextView tvHead = title4Head2.findViewById(R.id.tvHeadTitle);
        tvHead.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        mC4List = new ArrayList<>();
        mC4RecyclerView = content4Head2.findViewById(R.id.recyclerViewC1);
        mC4RecyclerView.setLayoutManager(new GridLayoutManager(this, c4Title2.length + 1, LinearLayoutManager.HORIZONTAL, false)); //布局
        mC4Adapter = new MaxContentAdapter(R.layout.item_grid_textview, mC4List);
        mC4RecyclerView.setAdapter(mC4Adapter);
        initC1Datas(c4Title1, c4Title2, null, mC4Adapter);

    }

    private void initContent5() {
        title5Head2 = header.findViewById(R.id.tvTitle5);
        content5Head2 = header.findViewById(R.id.tvContent5);
        t5H2IvStatus = title5Head2.findViewById(R.id.ivStatus);
        TextView tvHead = title5Head2.findViewById(R.id.tvHeadTitle);
        tvHead.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        mC5List = new ArrayList<>();
        mC5RecyclerView = content5Head2.findViewById(R.id.recyclerViewC1);
        int dimensionPixelSize = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        // Only this section gets inner padding, dp_10 on all four sides.
        mC5RecyclerView.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        mC5RecyclerView.setLayoutManager(new LinearLayoutManager(BaseSPHXInfoActivity.this)); //布局
        mC5Adapter = new MaxMainChildAdapter(R.layout.item_tlx_childrv, mC5List);
        mC5RecyclerView.setAdapter(mC5Adapter);
        initGridDateParam(c5Title1, null, mC5Adapter);

    }

    private void initContent6() {
        title6Head2 = header.findViewById(R.id.tvTitle6);
        content6Head2 = header.findViewById(R.id.tvContent6);
        t6H2IvStatus = title6Head2.findViewById(R.id.ivStatus);
        TextView tvHead = title6Head2.findViewById(R.id.tvHeadTitle);
        tvHead.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        mC6List = new ArrayList<>();
        mC6RecyclerView = content6Head2.findViewById(R.id.recyclerViewC1);
        // The internal-status list is a vertical grid of two items per row, unlike the
        // single-column lists above.
        GridLayoutManager manager = new GridLayoutManager(BaseSPHXInfoActivity.this, 2, LinearLayoutManager.VERTICAL, false);
        mC6RecyclerView.setLayoutManager(manager);
        mC6Adapter = new MaxMainChildAdapter(R.layout.item_max_childrv, mC6List);
        mC6RecyclerView.setAdapter(mC6Adapter);
        initGridDateParam(c6Title1, null, mC6Adapter);

    }

    private void initOtherView() {
        //ME 信息
        tvTitleLiwang = header.findViewById(R.id.tvTitleLiwang);
        // Hidden here, yet initListener still attaches a click handler. onClick acts on it only if
        // the view is made visible again.
        tvTitleLiwang.setVisibility(View.GONE);
        TextView tvLiwangHead = tvTitleLiwang.findViewById(R.id.tvHeadTitle);
        tvLiwangHead.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        //bdc信息
        tvTitleBdc = header.findViewById(R.id.tvTitleBdc);
        tvTitleBdc.setVisibility(View.GONE);
        TextView tvBddHead = tvTitleBdc.findViewById(R.id.tvHeadTitle);
        tvBddHead.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        //蓄电池相关
        tvTitleBattry = header.findViewById(R.id.tvTitleBattry);
        TextView tvBettryHead = tvTitleBattry.findViewById(R.id.tvHeadTitle);
        tvBettryHead.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
    }

    public void initUpdata() {
        View titleUpdata = header.findViewById(R.id.tvTitle_updata);
        TextView tvBettryHead = titleUpdata.findViewById(R.id.tvHeadTitle);
        tvBettryHead.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        // The update entry starts hidden. Its click handler first asks InverterUpdataManager
        // whether the datalogger supports updates.
        titleUpdata.setVisibility(View.GONE);
        titleUpdata.setOnClickListener(view -> InverterUpdataManager.getInstance()
                .isDatalogSupport(BaseSPHXInfoActivity.this, new InverterCheckUpdataCallback() {
                    @Override
                    protected void datalogVersion(boolean isSupport, String needVersion) {
                        if (isSupport) {
                            // The manual-update screen opens 2 seconds after support is confirmed,
                            // with the SPH 10K upgrade path and device type fixed rather than
                            // taken from deviceType.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(BaseSPHXInfoActivity.this, DeviceManualUpdataActivity.class);
                                    intent.putExtra("path", UpgradePath.SPH_10K_PATH);
                                    intent.putExtra("deviceType", "SPH 10K TL-X");
                                    intent.putExtra("isbdc", false);
                                    startActivity(intent);
                                }
                            }, 2 * 1000);
                        } else {
                            // Without support, a notice dialog is shown whose OK handler does
                            // nothing more.
                            CircleDialogUtils.showCommentDialog(BaseSPHXInfoActivity.this, getString(R.string.温馨提示), getString(R.string.update_err_tip), getString(R.string.all_ok), "", Gravity.CENTER, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }, null);

                        }
                    }
                }));
    }

    @Override
    protected void initData() {
        // Must run before refresh. Handler cases 5 and 7 index funs and compare count against its
        // length.
        funs = initGetDataArray();
        initListener();
        refresh();
    }

    private void refresh() {
        connectSendMsg();
    }

    /**
     * Each cycle begins from the first request with the receive flag cleared. The progress dialog
     * stays up until case 7 finishes the last row or hits an exception.
     */
    private void connectSendMsg() {
        isReceiveSucc = false;
        count = 0;
        Mydialog.Show(mContext);
        connectServer();
    }


    /**
     * Layout id of the header holding every section. It is inflated once in initViews.
     */
    public abstract int getHeaderView();


    /**
     * Stored in deratModes during initString.
     */
    public abstract String[] deratModes();


    /**
     * Pixel distance the outer list scrolls after a section is expanded.
     */
    private int scroolD = 100;

    /**
     * Each call creates a new client instance and connects it with mHandler, so all replies of the
     * main cycle arrive on the main looper.
     */
    private void connectServer() {
        mClientUtil = SocketClientUtil.newInstance();
        if (mClientUtil != null) {
            mClientUtil.connect(mHandler);
        }
    }

    public String deviceType;
    private MenuItem item;
    private SocketClientUtil mClientUtil;
    private SocketClientUtil mClientUtilBDC;
    /**
     * Request table. Each row's first three ints go to ModbusUtil.sendMsg, and the row index is
     * what parserData later receives. The BDC read uses row 3, so the table needs at least four
     * rows for that path.
     */
    private int[][] funs;

    StringBuilder sb = new StringBuilder();


    /**
     * Runs once after the last reply of a cycle. Every section is rebuilt from mMaxData, including
     * sections whose requests failed the Modbus check, which keep whatever mMaxData already held.
     */
    private void refreshUI() {

        ToolStorageDataBean storageBeen = mMaxData.getStorageBeen();


        List<String> strings = new ArrayList<>();
        strings.add(String.valueOf(mMaxData.getTodayEnergy()));
        strings.add(String.valueOf(storageBeen.geteChargeToday()));
        strings.add(String.valueOf(storageBeen.geteDischargeToday()));
        strings.add(String.valueOf(mMaxData.geteObtainToday()));
        strings.add(String.valueOf(mMaxData.getEtoGridToday()));
        strings.add(String.valueOf(mMaxData.geteLoadToday()));
        List<String> strings1 = new ArrayList<>();
        strings1.add(String.valueOf(mMaxData.getTotalEnergy()));
        strings1.add(String.valueOf(storageBeen.geteChargeTotal()));
        strings1.add(String.valueOf(storageBeen.geteDischargeTotal()));
        strings1.add(String.valueOf(mMaxData.geteObtainTotal()));
        strings1.add(String.valueOf(mMaxData.getEtoGridTotal()));
        strings1.add(String.valueOf(mMaxData.geteLoadTotal()));

        List<String> powerList = new ArrayList<>();
        powerList.add(String.valueOf(mMaxData.getNormalPowerMix()));
        powerList.add(String.valueOf(storageBeen.getpCharge2()));
        powerList.add(String.valueOf(storageBeen.getpDischarge2()));


        double pusertogrid = mMaxData.getPusertogrid();
        if (pusertogrid > 0) {
            String format = String.format("%s %sW", getString(R.string.m顺流), String.valueOf(pusertogrid));
        } else if (pusertogrid < 0) {
            String format = String.format("%s %sW", getString(R.string.m逆流), String.valueOf(Math.abs(pusertogrid)));
        }

        // Order matches c5Title1: company, serial, model, internal firmware, control software, BMS
        // version, communication software.
        String[] strArrayDeiviceInfo = new String[7];
        final MaxDataDeviceBean deviceBeen = mMaxData.getDeviceBeen();

        strArrayDeiviceInfo[0] = deviceBeen.getCompany();
        strArrayDeiviceInfo[1] = deviceBeen.getSn();
        // A newModel of 0 means the legacy model field is decoded. Any other value goes through
        // getDeviceModelNew4.
        if (deviceBeen.getNewModel() == 0) {
            strArrayDeiviceInfo[2] = MaxUtil.getDeviceModel(deviceBeen.getModel());
        } else {
            strArrayDeiviceInfo[2] = MaxUtil.getDeviceModelNew4(deviceBeen.getNewModel());
        }
        strArrayDeiviceInfo[3] = deviceBeen.getFirmVersionIn();
        strArrayDeiviceInfo[4] = mMaxData.getConSoft2();
        strArrayDeiviceInfo[5] = mMaxData.getBmsVersion();
        String commSoftVersion = deviceBeen.getCommSoftVersion();
        // An empty or null communication version is shown as "--" instead of a blank cell.
        if (TextUtils.isEmpty(commSoftVersion)) {
            strArrayDeiviceInfo[6] = "--";
        } else {
            strArrayDeiviceInfo[6] = commSoftVersion;
        }
        String realOPowerPercent = deviceBeen.getRealOPowerPercent();
        // Seven values for the two-column status grid. Bus voltages get a "V" suffix appended to
        // whatever string the bean returns.
        String[] statusStringArr = new String[]{deviceBeen.getLastTime(), realOPowerPercent, deviceBeen.getEnvTemp(),
                deviceBeen.getBoostTemp(), deviceBeen.getDeviceTemp(), deviceBeen.getpBusV() + "V", deviceBeen.getnBusV() + "V"};

        initGridDate(c5Title1, strArrayDeiviceInfo, mC5Adapter);
        initGridDateParam(c6Title1, statusStringArr, mC6Adapter);
        initC1Datas(c1Title1, c1Title2, mMaxData.getPVList(), mC1Adapter);
        initC1Datas(c2Title1, c2Title2, mMaxData.getPVCList(), mC2Adapter);
        List<String> acList = mMaxData.getACList();
        // The AC values fill the rows of the AC list in order. Missing or null entries show as
        // blank through initGridDateParam.
        initGridDateParam(c3Title2, acList.toArray(new String[acList.size()]), mC3Adapter);
        initC1Datas(c4Title1, c4Title2, mMaxData.getPIDList(), mC4Adapter);
        initC1Datas(c34Title1, c34Title2, mMaxData.getSVGList(), mC34Adapter);

        String[] batteryStrings = new String[7];
        // A battery status of 0 picks one label and every other value picks the second.
        if (mMaxData.getBatStatus() == 0) {
            batteryStrings[0] = getString(R.string.android_key1306);
        } else {
            batteryStrings[0] = getString(R.string.android_key1309);
        }
        // Raw battery values are passed through Arith.mul with a factor of 1.0 for power and 0.1
        // for voltage, current and temperature. SOC and capacity are shown unscaled.
        batteryStrings[1] = String.valueOf(Arith.mul(mMaxData.getBatPower(), 1.0));
        batteryStrings[2] = String.valueOf(Arith.mul(mMaxData.getBatVol(), 0.1));
        batteryStrings[3] = String.valueOf(mMaxData.getSoc());
        batteryStrings[4] = String.valueOf(Arith.mul(mMaxData.getBatCurrent(), 0.1));
        batteryStrings[5] = String.valueOf(mMaxData.getBatCap());
        batteryStrings[6] = String.valueOf(Arith.mul(mMaxData.getBatTep(), 0.1));
        initGridDate(batteryTitles, batteryStrings, batteryAdapter);
    }

    /**
     * Drives the main read cycle on the main thread, keyed by message codes from SocketClientUtil.
     * Case 5 sends row count, case 7 handles its reply and either posts 5 for the next row or ends
     * the cycle.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    String err = (String) msg.obj;
                    break;
                case 0:
                case 1:
                case 4:
                    break;
                // Every send arms a 3-second check tagged with a new uuid. Only the newest check
                // can raise the no-reply toast.
                case 2: //发送
                    BtnDelayUtil.sendMessage(this);
                    uuid = UUID.randomUUID().toString();
                    Message message = Message.obtain();
                    message.what = 100;
                    message.obj = uuid;
                    mHandler.sendMessageDelayed(message, 3 * 1000);
                    String send = (String) msg.obj;
                    LogUtil.i("发送消息:" + send);
                    break;
                // Marks that a reply arrived and appends the text to sb.
                case 3: //接收
                    isReceiveSucc = true;
                    String obj = (String) msg.obj;
                    sb.append("Server:<br>").append(obj).append("<br><br>");
                    break;
                // Guards against posting 5 after the table is exhausted. Nothing is sent if count
                // already points past the last row.
                case 5:
                    if (count < funs.length) {
                        sendMsg(mClientUtil, funs[count]);
                    }
                    break;
                // Replies that fail checkModbus are not parsed, but the cycle still advances. One
                // bad block leaves that part of mMaxData unchanged without stopping later
                // requests.
                case 7: //读
                    BtnDelayUtil.receiveMessage(this);
                    try {
                        byte[] datas = (byte[]) msg.obj;
                        boolean b = ModbusUtil.checkModbus(datas);
                        if (b) {
                            parseMax(datas, count);
                        }
                        // Example with four rows: replies for indexes 0, 1 and 2 each post 5 for
                        // the next row. The reply for index 3 triggers refreshUI, closes the
                        // socket and hides the dialog.
                        if (count < funs.length - 1) {
                            count++;
                            mHandler.sendEmptyMessage(5);
                        } else {
                            refreshUI();
                            count = 0;
                            SocketClientUtil.close(mClientUtil);
                            Mydialog.Dismiss();
                        }
                        LogUtil.i("接收消息:" + SocketClientUtil.bytesToHexString(datas));
                    } catch (Exception e) {
                        e.printStackTrace();
                        count = 0;
                        SocketClientUtil.close(mClientUtil);
                        Mydialog.Dismiss();
                    }
                    break;
                // Fires 3 seconds after a send. It stays silent if a newer send replaced uuid or
                // if any reply has been received since connectSendMsg.
                case 100:
                    String uuid1 = (String) msg.obj;
                    if (uuid.equals(uuid1)) {
                        if (!isReceiveSucc) {
                            toast(R.string.android_key1134);
                        }
                    }
                    break;
                // Restarts a full cycle from row 0 with a new connection.
                case 101:
                    connectSendMsg();
                    break;
                default:
                    // Other codes are handed to BtnDelayUtil together with a 2500 ms value and the
                    // toolbar.
                    BtnDelayUtil.dealTLXBtn(this, msg.what, 2500, mContext, toolbar);
                    break;
            }
        }
    };

    /**
     * Called twice during setup: the first result is discarded, the second becomes funs. It should
     * therefore return the same table each time.
     */
    public abstract int[][] initGetDataArray();

    /**
     * Forwards to the subclass parser with the row index first. The argument order differs from
     * this method's.
     */
    private void parseMax(byte[] bytes, int i) {
        parserData(i, bytes);
    }


    /**
     * Builds the frame from the first three ints of the row. Without a client it reconnects
     * instead of sending, so that row is not sent in this call.
     */
    private void sendMsg(SocketClientUtil socketClientUtil, int[] msg) {
        if (socketClientUtil != null) {
            byte[] bytes = ModbusUtil.sendMsg(msg[0], msg[1], msg[2]);
            socketClientUtil.sendMsg(bytes);
        } else {
            connectServer();
        }
    }

    /**
     * Section titles share this activity as listener. onClick tells them apart by identity, so
     * these must be the same view instances stored by the initContent methods.
     */
    private void initListener() {


        initOnclick(title1Head2, title2Head2, title3Head2, title34Head2, title4Head2,
                tvTitleLiwang, tvTitleBdc, tvTitleBattry, title5Head2, title6Head2);
    }

    /**
     * A null element in views would throw. Every title field passed here is assigned in initViews
     * before initData runs.
     */
    private void initOnclick(View... views) {
        if (views != null) {
            for (View view : views) {
                view.setOnClickListener(this);
            }
        }
    }


    /**
     * Builds one title/value bean per title and replaces the adapter's data. content shorter than
     * title, or holding nulls, yields empty values, and a null title array leaves the adapter
     * untouched.
     */
    private void initGridDate(String[] title, String[] content, MaxMainChildAdapter adapter) {
        if (title == null) {
            return;
        }
        List<MaxChildBean> strings = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            MaxChildBean maxChildBean = new MaxChildBean();
            maxChildBean.setTitle(title[i]);
            if (content != null && content.length > i && content[i] != null) {
                maxChildBean.setContent(content[i]);
            } else {
                maxChildBean.setContent("");
            }
            strings.add(maxChildBean);
        }
        if (adapter != null) {
            adapter.replaceData(strings);
        }
    }

    /**
     * 表格数据：第一行为列标题，第一列为行标题，其余为数值
     */
    private void initC1Datas(String[] rowTitles, String[] columnTitles, List<String> datas, MaxContentAdapter adapter) {
        // Lays out a grid of (rowTitles+1) by (columnTitles+1) beans, flattened in groups of
        // columns. Example: 4 row titles and 3 column titles give columns 4, rows 5, 20 beans.
        if (rowTitles != null && columnTitles != null) {
            List<MaxContentBean> beans = new ArrayList<>();
            // Position 0 is the empty corner bean with no text and no status set.
            int rows = rowTitles.length + 1;
            int columns = columnTitles.length + 1;
            int total = rows * columns;
            for (int pos = 0; pos < total; pos++) {
                MaxContentBean bean = new MaxContentBean();
                if (pos != 0) {
                    // Positions 1 to columns-1 are the column titles, marked with status 1.
                    if (pos < columns) {
                        bean.setText(columnTitles[pos - 1]);
                        bean.setStatus(1);
                    } else if (pos % columns == 0) {
                        bean.setText(rowTitles[pos / columns - 1]);
                        bean.setStatus(0);
                    } else {
                        // Every remaining bean is a value cell, status 2.
                        bean.setStatus(2);
                        if (datas != null) {
                            int valueColumns = columns - 1;
                            // Values are used only when datas covers every cell, that is
                            // rowTitles.length times columnTitles.length entries. Otherwise every
                            // value cell is left blank.
                            if (datas.size() >= (rows - 1) * valueColumns) {
                                // The ceiling division below maps cells to datas in order. With
                                // columns 4, positions 5, 6, 7 give indexes 0, 1, 2, position 9
                                // gives 3, and position 19 gives 11. So datas holds all values of
                                // the first row title, then the next, and so on.
                                int index = (pos - columns - 1) * valueColumns;
                                bean.setText(datas.get(index % columns == 0 ? index / columns : index / columns + 1));
                            } else {
                                bean.setText("");
                            }
                        } else {
                            bean.setText("");
                        }
                    }
                }
                beans.add(bean);
            }
            // replaceData is followed by an explicit full refresh of the adapter.
            adapter.replaceData(beans);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 子rv数据
     *
     * @param title
     * @param content
     * @param adapter
     */
    private void initGridDateParam(String[] title, String[] content, MaxMainChildAdapter adapter) {
        // Same padding rules as initGridDate: missing or null content becomes an empty string, and
        // a null title array changes nothing.
        if (title == null) {
            return;
        }
        List<MaxChildBean> strings = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            MaxChildBean maxChildBean = new MaxChildBean();
            maxChildBean.setTitle(title[i]);
            if (content != null && content.length > i && content[i] != null) {
                maxChildBean.setContent(content[i]);
            } else {
                maxChildBean.setContent("");
            }
            strings.add(maxChildBean);
        }
        if (adapter != null) {
            adapter.replaceData(strings);
        }
    }


    /**
     * Most titles only toggle their content. The ME and BDC titles instead open other screens, and
     * the battery title toggles the battery list.
     */
    @Override
    public void onClick(View v) {
        if (v == title1Head2) {
            showOrHideView(content1Head2, t1H2IvStatus);
        } else if (v == title2Head2) {
            showOrHideView(content2Head2, t2H2IvStatus);
        } else if (v == title3Head2) {
            showOrHideView(content3Head2, t3H2IvStatus);
        } else if (v == title34Head2) {
            showOrHideView(content34Head2, t34H2IvStatus);
        } else if (v == title4Head2) {
            showOrHideView(content4Head2, t4H2IvStatus);
        } else if (v == title5Head2) {
            showOrHideView(content5Head2, t5H2IvStatus);
        } else if (v == title6Head2) {
            showOrHideView(content6Head2, t6H2IvStatus);
        } else if (v == tvTitleLiwang) {
            // mMaxData is posted as a sticky event before the screen starts, so the new screen can
            // read it even if it subscribes later.
            EventBus.getDefault().postSticky(mMaxData);
            jumpMaxSet(USLiwangActivity.class, "");

        } else if (v == tvTitleBdc) {
            // The first BDC tap triggers one read of funs[3]. Once that read has succeeded, isBDC
            // is true and later taps go straight to jumpBDC.
            bdcType = 0;
            if (!isBDC) {
                connectServerBDC();
            } else {
                jumpBDC();
            }
        } else if (v == tvTitleBattry) {
            showOrHideView(batteryContentHead, batteryIvStatus);
        }
    }

    /**
     * A successful BDC read with a BDC status of 0 shows a dialog instead of navigating. Otherwise
     * bdcType chooses the target screen, each opened after posting mMaxData as a sticky event.
     */
    public void jumpBDC() {
        if (isBDC && mMaxData.getBdcStatus() == 0) {
            MyControl.circlerDialog(this, getString(R.string.没有接入BDC), -1, false);
            return;
        }
        if (bdcType == 0) {
            EventBus.getDefault().postSticky(mMaxData);
            jumpMaxSet(USBDCParamActivity.class, "");
        } else if (bdcType == 1) {
            EventBus.getDefault().postSticky(mMaxData);
            jumpMaxSet(USBattryActivity.class, "");
        }
    }

    /**
     * Becomes true only after a BDC reply passes the Modbus check. It is never reset in this
     * class.
     */
    public boolean isBDC;
    private int bdcType;

    //3124
    Handler mHandlerBDC = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Handles a single request: case 5 sends funs[3] on the BDC client, and case 7
                // parses the reply into mMaxData.
                case 5:
                    BtnDelayUtil.sendMessage(this);
                    byte[] sendMsgBDC = sendMsgBDC(mClientUtilBDC, funs[3]);
                    LogUtil.i("发送读取：" + SocketClientUtil.bytesToHexString(sendMsgBDC));
                    break;
                case 7:
                    BtnDelayUtil.receiveMessage(this);
                    try {
                        byte[] datas = (byte[]) msg.obj;
                        if (ModbusUtil.checkModbus(datas)) {
                            toast(R.string.all_success);
                            // The reply is parsed into the same mMaxData used by the main cycle.
                            // Its BDC status is set before jumpBDC checks it.
                            RegisterParseUtil.parseInput3kT3124V2(mMaxData, datas);
                            isBDC = true;
                            jumpBDC();
                        } else {
                            toast(R.string.all_failed);
                        }
                        LogUtil.i("接收读取：" + SocketClientUtil.bytesToHexString(datas));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after success, failure or exception alike, so the BDC connection is
                        // always closed after its one reply.
                        SocketClientUtil.close(mClientUtilBDC);
                        BtnDelayUtil.refreshFinish();
                    }
                    break;
                default:
                    BtnDelayUtil.dealMaxBtn(this, msg.what, mContext, toolbar);
                    break;
            }
        }
    };

    /**
     * Shows the progress dialog and opens a separate client whose messages go to mHandlerBDC
     * rather than mHandler.
     */
    private void connectServerBDC() {
        Mydialog.Show(mContext);
        mClientUtilBDC = SocketClientUtil.connectServer(mHandlerBDC);
    }

    /**
     * Returns the sent frame so the caller can log it. It returns null when there is no client.
     */
    private byte[] sendMsgBDC(SocketClientUtil socketClientUtil, int[] msg) {
        if (socketClientUtil != null) {
            byte[] bytes = ModbusUtil.sendMsg(msg[0], msg[1], msg[2]);
            socketClientUtil.sendMsg(bytes);
            return bytes;
        } else {
            connectServer();
        }
        return null;
    }

    /**
     * 跳转详情界面
     *
     * @param clazz
     * @param snchar
     */
    private void jumpMaxSet(Class clazz, String snchar) {
        // The title extra carries snchar, and isTlxhus is always sent as true.
        Intent intent = new Intent(mContext, clazz);
        intent.putExtra("title", snchar);
        intent.putExtra("isTlxhus", true);
        ActivityUtils.startActivity(this, intent, false);
    }

    /**
     * Toggles a section and flips its arrow icon. Only expanding scrolls the outer list by
     * scroolD, and any exception from the scroll is caught and printed.
     */
    public void showOrHideView(View contentView, ImageView imageView) {
        if (contentView.getVisibility() == View.GONE) {
            contentView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.max_up);
            try {
                // The device-info section's scroll is posted through scrollHandle 40 ms later
                // instead of running at once.
                if (contentView == content5Head2) {
                    scrollHandle.sendEmptyMessageDelayed(0, 40);
                } else {
                    mRecyclerView.scrollBy(0, scroolD);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            contentView.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.max_down);
        }
    }

    public String[] mixStatus;
    public String[] mixPriority;

    public abstract void initStatus();

    /**
     * Created without an explicit looper, so it uses the looper of the thread that creates the
     * activity. Message 0 scrolls the outer list by scroolD.
     */
    Handler scrollHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                mRecyclerView.scrollBy(0, scroolD);
            }
        }
    };


    /**
     * Any menu item, including the right-hand action set up in initViews, restarts a full read
     * cycle.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        refresh();
        return true;
    }

    /**
     * Title hooks called from initString before any section is built. Whichever arrays the
     * sections read must be set by the time these return.
     */
    public abstract void initVolFreCurString();

    public abstract void initPIDString();

    public abstract void initStringVolCurString();

    public abstract void initACVolCurString();

    public abstract void initInternalParamString();

    public abstract void initAboutDeviceString();

    public abstract void initSVGAPFString();

    public abstract void initBatteryString();

    /**
     * i is the index of the funs row that produced bytes. It is called only for replies that pass
     * ModbusUtil.checkModbus, and it is expected to write its results into mMaxData for refreshUI.
     */
    public abstract void parserData( int i, byte[] bytes);
}
