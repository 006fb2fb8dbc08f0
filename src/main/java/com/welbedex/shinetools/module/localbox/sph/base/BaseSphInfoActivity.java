/*
 * Reads a device's registers over a socket, one request per row of a table the subclass supplies,
 * and shows the parsed values in collapsible sections of a RecyclerView header. initViews runs the
 * subclass hooks that fill the title arrays, then builds each section's list from those arrays.
 * initData stores the request table and starts a read. Replies arrive on mHandler: each valid
 * Modbus reply goes to parserData with the current row index, the next row is then requested, and
 * after the last row refreshUI redraws every section from mMaxData. A second handler does a single
 * read for the BDC and battery pages, and mMaxData is posted as a sticky event so the pages opened
 * from the header receive it.
 */
package com.welbedex.shinetools.module.localbox.sph.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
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
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.modbusbox.bean.MaxDataBean;
import com.welbedex.shinetools.modbusbox.bean.MaxDataDeviceBean;
import com.welbedex.shinetools.modbusbox.bean.ToolStorageDataBean;
import com.welbedex.shinetools.module.localbox.max.bean.MaxChildBean;
import com.welbedex.shinetools.module.localbox.max.bean.MaxContentBean;
import com.welbedex.shinetools.module.localbox.ustool.copy.USBattryActivity;
import com.welbedex.shinetools.module.localbox.ustool.copy.USLiwangActivity;
import com.welbedex.shinetools.module.localbox.ustool.USBDCParamActivity;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.BtnDelayUtil;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply the header layout, the title and status arrays, the request table and the
 * reply parsing. This class owns the socket sequence, the section lists and the navigation.
 */
public abstract class BaseSphInfoActivity extends BaseActivity implements  View.OnClickListener, Toolbar.OnMenuItemClickListener {


    /**
     * Each Title1 array becomes the labels across the top row of its table, one column per entry;
     * the matching Title2 array labels the rows down the first column.
     */
    public String[] c1Title1 = {"PV1", "PV2", "PV3", "PV4"};
    public String[] c2Title1 = {"Str1", "Str2", "Str3", "Str4", "Str5", "Str6", "Str7", "Str8", "Str9", "Str10", "Str11", "Str12", "Str13", "Str14", "Str15", "Str16"};
    public String[] c3Title1 = {"R", "S", "T"};
    public String[] c34Title1 = {"R", "S", "T"};
    public String[] c4Title1 = {"PID1", "PID2", "PID3", "PID4", "PID5", "PID6", "PID7", "PID8"};
    /**
     * Left null here: the subclass hooks called from initString must fill these arrays, because
     * initContent1 to initContent6 read them and the .length reads on the Title2 arrays throw if
     * they are still null.
     */
    public String[] c5Title1;
    public String[] c6Title1;
    private String[] deratModes;
    public String[] c1Title2;
    public String[] c2Title2;
    public String[] c3Title2;
    public String[] c34Title2;
    public String[] c4Title2;
    /**
     * mixStatus is indexed by the DSP status and mixPriority by the priority value; a negative or
     * out-of-range value leaves the shown text empty.
     */
    public String[] mixStatus;
    public String[] mixPriority;
    private List<MaxChildBean> mGridList;
    private MaxMainChildAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private int rvHeaderView;
    private View header;
    private View title1Head2;
    private View content1Head2;
    private RecyclerView mC1RecyclerView;
    private List<MaxContentBean> mC1List;
    private MaxContentAdapter mC1Adapter;
    private ImageView t1H2IvStatus;
    private View title2Head2;
    private View content2Head2;
    private ImageView t2H2IvStatus;
    private RecyclerView mC2RecyclerView;
    private List<MaxContentBean> mC2List;
    private MaxContentAdapter mC2Adapter;
    private View title3Head2;
    private View content3Head2;
    private RecyclerView mC3RecyclerView;
    private List<MaxChildBean> mC3List;
    private MaxMainChildAdapter mC3Adapter;
    private ImageView t3H2IvStatus;
    private View title4Head2;
    private View content4Head2;
    private ImageView t34H2IvStatus;
    private RecyclerView mC4RecyclerView;
    private List<MaxContentBean> mC4List;
    private MaxContentAdapter mC4Adapter;
    private ImageView t4H2IvStatus;
    private View title34Head2;
    private View content34Head2;
    private ImageView t5H2IvStatus;
    private RecyclerView mC34RecyclerView;
    private List<MaxContentBean> mC34List;
    private MaxContentAdapter mC34Adapter;
    private View title5Head2;
    private View content5Head2;
    private RecyclerView mC5RecyclerView;
    private List<MaxChildBean> mC5List;
    private MaxMainChildAdapter mC5Adapter;
    private ImageView t6H2IvStatus;
    private View title6Head2;
    private View content6Head2;
    private RecyclerView mC6RecyclerView;
    private List<MaxChildBean> mC6List;
    private MaxMainChildAdapter mC6Adapter;
    private View tvTitleLiwang;
    private View tvTitleBdc;
    private View tvTitleBattry;
    private MenuItem item;
    /**
     * 0 opens the BDC parameter page and 1 opens the battery page. It is set when a header row is
     * clicked, and jumpBDC reads it later, possibly after the asynchronous BDC read has finished.
     */
    private int bdcType;
    /**
     * Request table: the first three ints of each row are passed to ModbusUtil.sendMsg. Rows are
     * sent in order. The BDC read sends row 3, so it needs at least four rows.
     */
    private int[][] funs;
    private SocketClientUtil mClientUtil;
    private SocketClientUtil mClientUtilBDC;
    /**
     * Cleared at the start of every refresh and set by message 3. A timeout shows its toast only
     * while this is still false.
     */
    private boolean isReceiveSucc = false;
    /**
     * Index of the row whose reply is awaited. It is passed to parserData so the subclass knows
     * which block the bytes belong to.
     */
    private int count = 0;
    /**
     * Token of the most recent send. Only the timeout message carrying this same token can show
     * the no-reply toast.
     */
    private String uuid;
    /**
     * Shared result model. The BDC read parses into it and refreshUI reads it. It is posted as a
     * sticky event before a sub page opens, so that page receives this same object.
     */
    public MaxDataBean mMaxData = new MaxDataBean();
    /**
     * Becomes true after a successful BDC read. From then on, the BDC and battery rows skip the
     * read and go straight to jumpBDC.
     */
    public boolean isBDC;

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected int getContentView() {
        return R.layout.activity_us_device_info;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.m291设备信息);
        // The caller's "title" extra replaces the default title only when it is non-empty.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        // Adds the right-hand menu action; onMenuItemClick treats any menu click as a refresh.
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(com.welbedex.shinetools.R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        mGridList = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new MaxMainChildAdapter(R.layout.item_max_childrv, mGridList);

        // The subclass layout is inflated with the list's parent for layout params but not
        // attached, then added as the adapter header; every section lives inside this header.
        rvHeaderView = getHeaderView();
        header = LayoutInflater.from(this).inflate(rvHeaderView, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.addHeaderView(header);
        mRecyclerView.setAdapter(mAdapter);

        //Header View
        initString();
        // initString must run before the initContent methods, since they size their grids and
        // labels from the arrays it fills.
        initContent1();
        initContent2();
        initContent3();
        initContent34();
        initContent4();
        initContent5();
        initContent6();
        initOtherView();
    }

    private void initString() {
        initVolFreCurString();
        initStringVolCurString();
        initACVolCurString();
        initSVGAPFString();
        initPIDString();
        initAboutDeviceString();
        initInternalParamString();
        // The table returned here is dropped; funs is assigned from a separate call in initData.
        initGetDataArray();
        deratModes = deratModes();
        initStatus();
    }

    private void initContent1() {
        title1Head2 = header.findViewById(R.id.tvTitle1);
        content1Head2 = header.findViewById(R.id.tvContent1);

        t1H2IvStatus = title1Head2.findViewById(R.id.ivStatus);
        ((TextView) title1Head2.findViewById(R.id.tvHeadTitle)).setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        mC1List = new ArrayList<>();
        mC1RecyclerView = content1Head2.findViewById(R.id.recyclerViewC1);
        // The span count is the number of row titles plus one header cell. Because the grid is
        // horizontal, items fill a column top to bottom before moving right, which is the order
        // initC1Datas builds. Example: two row titles and four PV titles give 3 cells per column,
        // 5 columns and 15 cells.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, c1Title2.length + 1, RecyclerView.HORIZONTAL, false);
        mC1RecyclerView.setLayoutManager(gridLayoutManager);
        mC1Adapter = new MaxContentAdapter(R.layout.item_grid_textview_max_big_3col, mC1List);
        mC1RecyclerView.setAdapter(mC1Adapter);

        // The first fill passes no values, so only the labels show and every data cell is empty
        // until refreshUI.
        initC1Datas(c1Title1, c1Title2, null, mC1Adapter);
    }

    private void initContent2() {
        title2Head2 = header.findViewById(R.id.tvTitle2);
        content2Head2 = header.findViewById(R.id.tvContent2);

        t2H2IvStatus = title2Head2.findViewById(R.id.ivStatus);
        ((TextView) title2Head2.findViewById(R.id.tvHeadTitle)).setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        mC2List = new ArrayList<>();
        mC2RecyclerView = content2Head2.findViewById(R.id.recyclerViewC1);
        // Same table layout as section 1, with one row per c2Title2 entry and a string per
        // c2Title1 column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, c2Title2.length + 1, RecyclerView.HORIZONTAL, false);
        mC2RecyclerView.setLayoutManager(gridLayoutManager);
        mC2Adapter = new MaxContentAdapter(R.layout.item_grid_textview, mC2List);
        mC2RecyclerView.setAdapter(mC2Adapter);

        initC1Datas(c2Title1, c2Title2, null, mC2Adapter);
    }

    private void initContent3() {
        title3Head2 = header.findViewById(R.id.tvTitle3);
        content3Head2 = header.findViewById(R.id.tvContent3);

        ((TextView) title3Head2.findViewById(R.id.tvHeadTitle)).setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        t3H2IvStatus = title3Head2.findViewById(R.id.ivStatus);
        mC3List = new ArrayList<>();
        mC3RecyclerView = content3Head2.findViewById(R.id.recyclerViewC1);
        int spacingInPixels = getResources().getDimensionPixelOffset(R.dimen.dp_20);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        mC3RecyclerView.setLayoutManager(gridLayoutManager);
        // A vertical list of title/content rows. refreshUI fills the content from the AC list by
        // position.
        mC3Adapter = new MaxMainChildAdapter(R.layout.item_tlx_childrv, mC3List);
        mC3RecyclerView.setAdapter(mC3Adapter);

        initGridDateParam(c3Title2, null, mC3Adapter);
    }

    private void initContent34() {
        title34Head2 = header.findViewById(R.id.tvTitle34);
        content34Head2 = header.findViewById(R.id.tvContent34);
        // Fixed height of dp_150 for the section-34 table.
        content34Head2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_150)));

        t34H2IvStatus = title34Head2.findViewById(R.id.ivStatus);

        ((TextView) title34Head2.findViewById(R.id.tvHeadTitle)).setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        mC34List = new ArrayList<>();
        mC34RecyclerView = content34Head2.findViewById(R.id.recyclerViewC1);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, c34Title2.length + 1, RecyclerView.HORIZONTAL, false);
        mC34RecyclerView.setLayoutManager(gridLayoutManager);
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

        ((TextView) title4Head2.findViewById(R.id.tvHeadTitle)).setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        mC4List = new ArrayList<>();
        mC4RecyclerView = content4Head2.findViewById(R.id.recyclerViewC1);
        // One row per c4Title2 entry plus the header cell, with PID1 to PID8 across the columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, c4Title2.length + 1, RecyclerView.HORIZONTAL, false);
        mC4RecyclerView.setLayoutManager(gridLayoutManager);
        mC4Adapter = new MaxContentAdapter(R.layout.item_grid_textview, mC4List);
        mC4RecyclerView.setAdapter(mC4Adapter);

        initC1Datas(c4Title1, c4Title2, null, mC4Adapter);
    }

    private void initContent5() {
        title5Head2 = header.findViewById(R.id.tvTitle5);
        content5Head2 = header.findViewById(R.id.tvContent5);
        t5H2IvStatus = title5Head2.findViewById(R.id.ivStatus);
        ((TextView) title5Head2.findViewById(R.id.tvHeadTitle)).setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        mC5List = new ArrayList<>();
        mC5RecyclerView = content5Head2.findViewById(R.id.recyclerViewC1);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        // Padding on all four sides of the section-5 list.
        mC5RecyclerView.setPadding(padding, padding, padding, padding);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        mC5RecyclerView.setLayoutManager(gridLayoutManager);
        mC5Adapter = new MaxMainChildAdapter(R.layout.item_tlx_childrv, mC5List);
        mC5RecyclerView.setAdapter(mC5Adapter);

        // Section 5 is labelled by c5Title1, and refreshUI matches its five system-info strings to
        // these labels by position.
        initGridDateParam(c5Title1, null, mC5Adapter);
    }

    private void initContent6() {
        title6Head2 = header.findViewById(R.id.tvTitle6);
        content6Head2 = header.findViewById(R.id.tvContent6);

        t6H2IvStatus = title6Head2.findViewById(R.id.ivStatus);
        ((TextView) title6Head2.findViewById(R.id.tvHeadTitle)).setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        mC6List = new ArrayList<>();
        mC6RecyclerView = content6Head2.findViewById(R.id.recyclerViewC1);
        // Two-column vertical grid. refreshUI fills it with the twelve values of mIndexList,
        // matched to c6Title1 by position.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        mC6RecyclerView.setLayoutManager(gridLayoutManager);
        mC6Adapter = new MaxMainChildAdapter(R.layout.item_max_childrv, mC6List);
        mC6RecyclerView.setAdapter(mC6Adapter);

        initGridDateParam(c6Title1, null, mC6Adapter);
    }

    /**
     * These three rows only get their title colour here; onClick makes them open other pages
     * instead of toggling a section.
     */
    private void initOtherView() {
        tvTitleLiwang = header.findViewById(R.id.tvTitleLiwang);
        ((TextView) tvTitleLiwang.findViewById(R.id.tvHeadTitle)).setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        tvTitleBdc = header.findViewById(R.id.tvTitleBdc);
        ((TextView) tvTitleBdc.findViewById(R.id.tvHeadTitle)).setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        tvTitleBattry = header.findViewById(R.id.tvTitleBattry);
        ((TextView) tvTitleBattry.findViewById(R.id.tvHeadTitle)).setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
    }

    @Override
    protected void initData() {
        // funs must be set before refresh, because the message handlers read funs.length and
        // funs[count].
        funs = initGetDataArray();
        initListener();
        refresh();
    }

    /**
     * 刷新
     */
    private void refresh() {
        connectSendMsg();
    }

    private void connectSendMsg() {
        // Resetting these makes the read start again at row 0, with a fresh reply flag. The dialog
        // stays up until the last reply or an error.
        isReceiveSucc = false;
        count = 0;
        Mydialog.Show(mContext);
        connectServer();
    }

    /**
     * 连接服务器
     */
    private void connectServer() {
        // A new client is created on every refresh; its connection events and replies are
        // delivered to mHandler.
        mClientUtil = SocketClientUtil.newInstance();
        if (mClientUtil != null) {
            mClientUtil.connect(mHandler);
        }
    }

    /**
     * 刷新UI
     */
    private void refreshUI() {
        // Rebuilds every header section from mMaxData. It is called after the reply to the last
        // row of funs has been handled.
        ToolStorageDataBean storageBeen = mMaxData.getStorageBeen();
        //device1
        List<String> mDevice1SumList = new ArrayList<>();
        mDevice1SumList.add(String.valueOf(mMaxData.getTodayEnergy()));
        mDevice1SumList.add(String.valueOf(storageBeen.geteChargeToday()));
        mDevice1SumList.add(String.valueOf(storageBeen.geteDischargeToday()));
        mDevice1SumList.add(String.valueOf(mMaxData.geteObtainToday()));
        mDevice1SumList.add(String.valueOf(mMaxData.getEtoGridToday()));
        mDevice1SumList.add(String.valueOf(mMaxData.geteLoadToday()));
        List<String> mDevice1TotalList = new ArrayList<>();
        mDevice1TotalList.add(String.valueOf(mMaxData.getTotalEnergy()));
        mDevice1TotalList.add(String.valueOf(storageBeen.geteChargeTotal()));
        mDevice1TotalList.add(String.valueOf(storageBeen.geteDischargeTotal()));
        mDevice1TotalList.add(String.valueOf(mMaxData.geteObtainTotal()));
        mDevice1TotalList.add(String.valueOf(mMaxData.getEtoGridTotal()));
        mDevice1TotalList.add(String.valueOf(mMaxData.geteLoadTotal()));
        //device2
        List<String> mDevice2List = new ArrayList<>();
        mDevice2List.add(String.valueOf(mMaxData.getNormalPowerMix()));//ppv
        mDevice2List.add(String.valueOf(storageBeen.getpCharge2()));//chaP
        mDevice2List.add(String.valueOf(storageBeen.getpDischarge2()));//disP
        double pusertogrid = mMaxData.getPusertogrid();//并网交换功率
        String pusertogridShow = "";
        if (pusertogrid > 0) {
            pusertogridShow += String.format("%s %sW", getString(R.string.m顺流), String.valueOf(pusertogrid));
        } else if (pusertogrid < 0) {
            pusertogridShow += String.format("%s %sW", getString(R.string.m逆流), String.valueOf(Math.abs(pusertogrid)));
        }
        //device3
        MaxDataDeviceBean deviceBeen = mMaxData.getDeviceBeen();
        String[] mSystemInfoList = new String[5];
        mSystemInfoList[0] = deviceBeen.getCompany();
        mSystemInfoList[1] = deviceBeen.getSn();
        //设备型号
        if (deviceBeen.getNewModel() == 0) {
            mSystemInfoList[2] = MaxUtil.getDeviceModel(deviceBeen.getModel());
        } else {
            mSystemInfoList[2] = MaxUtil.getDeviceModelNew4(deviceBeen.getNewModel());
        }
        // Firmware shows as the outer version in parentheses followed by the inner one; for
        // example, out "A" and in "B" give "(A)B".
        mSystemInfoList[3] = "(" + deviceBeen.getFirmVersionOut() + ")" + deviceBeen.getFirmVersionIn();
        String commSoftVersion = deviceBeen.getCommSoftVersion();
        if (TextUtils.isEmpty(commSoftVersion)) {
            mSystemInfoList[4] = "--";
        } else {
            // %04d pads the numeric part to four digits, so a value of 7 is shown as "-0007" after
            // the version text; an empty version shows "--".
            mSystemInfoList[4] = String.format("%s-%04d", commSoftVersion, deviceBeen.getCommSoftVersionValue());
        }
        //device4
        String[] mIndexList = new String[12];
        mIndexList[0] = String.valueOf(mMaxData.getSysFaultWord());
        mIndexList[1] = String.valueOf(mMaxData.getSysFaultWord1());
        mIndexList[2] = String.valueOf(mMaxData.getSysFaultWord2());
        mIndexList[3] = String.valueOf(mMaxData.getSysFaultWord3());
        mIndexList[4] = String.valueOf(mMaxData.getSysFaultWord4());
        mIndexList[5] = String.valueOf(mMaxData.getSysFaultWord5());
        mIndexList[6] = String.valueOf(mMaxData.getSysFaultWord6());
        mIndexList[7] = String.valueOf(mMaxData.getSysFaultWord7());
        mIndexList[8] = deviceBeen.getpBusV();
        mIndexList[9] = deviceBeen.getnBusV();
        String deviceStatus = "";
        try {
            // A negative status leaves the text empty. An index past the end of mixStatus, or a
            // null array, throws; the catch keeps the empty text.
            if (deviceBeen.getDspStatus() > -1) {
                deviceStatus = mixStatus[deviceBeen.getDspStatus()];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mIndexList[10] = deviceStatus;
        String sPriority = "";
        try {
            if (deviceBeen.getPriority()>-1){
                sPriority = mixPriority[deviceBeen.getPriority()];
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        mIndexList[11] = sPriority;

        // Both helpers build the same title/content rows, and any missing value shows as an empty
        // string.
        initGridDate(c5Title1, mSystemInfoList, mC5Adapter);
        initGridDateParam(c6Title1, mIndexList, mC6Adapter);

        initC1Datas(c1Title1, c1Title2, mMaxData.getPVList(), mC1Adapter);
        initC1Datas(c2Title1, c2Title2, mMaxData.getPVCList(), mC2Adapter);
        List<String> acList = mMaxData.getACList();
        // The AC values are copied to an array so they can be matched to the section-3 titles by
        // position.
        initGridDateParam(c3Title2, acList.toArray(new String[acList.size()]), mC3Adapter);
        initC1Datas(c4Title1, c4Title2, mMaxData.getPIDList(), mC4Adapter);
        initC1Datas(c34Title1, c34Title2, mMaxData.getSVGList(), mC34Adapter);

    }

    /**
     * 解析数据
     *
     * @param data  返回信息
     * @param count 下标
     */
    private void parseMax(byte[] data, int count) {
        // Passes the reply straight to the subclass, with the row index first.
        parserData(count, data);

    }

    /**
     * Must return the request rows, each with at least three ints. It is called from initString
     * and again from initData.
     */
    public abstract int[][] initGetDataArray();

    public abstract void initSVGAPFString();

    public abstract void initPIDString();

    public abstract void initInternalParamString();

    public abstract void initAboutDeviceString();

    public abstract void initStatus();

    /**
     * 降额模式
     */
    public abstract String[] deratModes();

    /**
     * 初始化电压电流损耗频率
     */
    public abstract void initVolFreCurString();

    public abstract void initStringVolCurString();

    public abstract void initACVolCurString();

    public abstract int getHeaderView();


    /**
     * 解析最后的结果
     */
    public abstract void parserData(int count, byte[] data);

    /*
     *
     *       设置监听
     *
     * */
    private void initListener() {

        // All ten header rows report clicks to onClick, which decides whether to toggle a section
        // or open a page.
        initOnclick(title1Head2, title2Head2, title3Head2, title34Head2,title4Head2,
                tvTitleLiwang, tvTitleBdc, tvTitleBattry, title5Head2, title6Head2);
    }

    /**
     * 设置监听
     *
     * @param views View
     */
    private void initOnclick(View... views) {
        // The array itself is null-checked, but a null element would throw on setOnClickListener.
        if (views != null) {
            for (View view : views) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * Runs on the main thread, so count, funs and the views are touched without locking. The
     * message codes drive the read sequence: 2 after a send, 3 for server text, 5 to send the
     * current row, 7 for a reply, 100 for a timeout and 101 to restart.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    String what = (String) msg.obj;
                    break;
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    // Each send gets a new token and schedules a 3000 ms timeout carrying it. For
                    // example, a send at 0 s with token A and another at 1 s with token B means
                    // the timeout for A at 3 s finds uuid equal to B and does nothing.
                    BtnDelayUtil.sendMessage(this);
                    uuid = UUID.randomUUID().toString();
                    Message message = Message.obtain();
                    message.what = 100;
                    message.obj = uuid;
                    mHandler.sendMessageDelayed(message, 3000);

                    LogUtil.i("发送消息:" + (String) msg.obj);
                    break;
                case 3:
                    // The received text is appended to sb with <br> separators.
                    isReceiveSucc = true;
                    String obj = (String) msg.obj;
                    sb.append("Server:<br>").append(obj).append("<br><br>");
                    break;
                case 4:
                    break;
                case 5:
                    // The guard keeps count inside the table, so an extra 5 after the last row
                    // sends nothing.
                    if (count < funs.length) {
                        sendMsg(mClientUtil, funs[count]);
                    }
                    break;
                case 7:
                    BtnDelayUtil.receiveMessage(this);
                    try {
                        byte[] data = (byte[]) msg.obj;
                        //解析数据
                        boolean checkModbus = ModbusUtil.checkModbus(data);
                        if (checkModbus) {
                            parseMax(data, count);
                        }
                        // With three rows, the replies for rows 0 and 1 each advance count and
                        // queue message 5, and the reply for row 2 triggers refreshUI, closes the
                        // socket and hides the dialog.
                        if (count < funs.length - 1) {
                            count++;
                            mHandler.sendEmptyMessage(5);
                        } else {
                            // 所有数据解析完成，刷新前端
                            refreshUI();
                            count = 0;
                            SocketClientUtil.close(mClientUtil);
                            Mydialog.Dismiss();
                        }
                        LogUtil.i("接收消息:" + SocketClientUtil.bytesToHexString(data));
                    } catch (Exception e) {
                        e.printStackTrace();
                        count = 0;
                        SocketClientUtil.close(mClientUtil);
                        Mydialog.Dismiss();
                    }
                    break;
                case 100:
                    String realStr = (String) msg.obj;
                    // The token comparison drops timeouts from earlier sends, and the toast
                    // appears only if no server text has arrived.
                    if (uuid.equals(realStr)) {
                        if (!isReceiveSucc) {
                            toast(R.string.android_key1134);
                        }
                    }
                    break;
                case 101:
                    // 101 restarts the full read from row 0.
                    connectSendMsg();
                    break;
                default:
                    BtnDelayUtil.dealTLXBtn(this, msg.what, 2500, mContext, toolbar);
                    break;
            }
        }
    };
    /**
     * Builds a Modbus request from the row's first three ints and sends it. With no client, it
     * starts a new connection instead, and the row is not sent in this call.
     */
    private void sendMsg(SocketClientUtil mClientUtil, int[] doubles) {
        if (mClientUtil != null) {
            byte[] sendMsg = ModbusUtil.sendMsg(doubles[0], doubles[1], doubles[2]);
            mClientUtil.sendMsg(sendMsg);
        } else {
            connectServer();
        }
    }

    /**
     * Text log of server messages, appended by message 3.
     */
    StringBuilder sb = new StringBuilder();

    /**
     * gridView 数据,RecyclerView
     *
     * @param mTitle           标题
     * @param mTexts           内容
     * @param mC5GridViewAdpter 适配器
     */
    private void initGridDate(String[] mTitle, String[] mTexts, MaxMainChildAdapter mC5GridViewAdpter) {
        // Null titles leave the adapter untouched. For each title, the content at the same index
        // is used, or an empty string when the array is null, too short or holds null.
        if (mTitle == null) {
            return;
        }
        List<MaxChildBean> list = new ArrayList<>();
        for (int i = 0; i < mTitle.length; i++) {
            MaxChildBean maxContentBean = new MaxChildBean();
            maxContentBean.setTitle(mTitle[i]);
            if (mTexts != null && mTexts.length > i && mTexts[i] != null) {
                maxContentBean.setContent(mTexts[i]);
            } else {
                maxContentBean.setContent("");
            }
            list.add(maxContentBean);
        }
        if (mC5GridViewAdpter != null) {
            mC5GridViewAdpter.replaceData(list);
        }
    }

    /**
     * gridView C1-5的数据
     *
     * @param up
     * @param left
     * @param right
     * @param mC2Adapter
     */
    private void initC1Datas(String[] left, String[] up, List<String> right, MaxContentAdapter mC2Adapter) {
        // Builds a (left.length+1) by (up.length+1) cell table. Cell 0 is an empty corner, the
        // first column holds the up labels, the first cell of every later column holds a left
        // label, and the rest are data cells.
        if (left == null || up == null) {
            return;
        }
        List<MaxContentBean> list = new ArrayList<>();
        // cc is the number of columns and cr the number of cells per column, which matches the
        // span count set in the initContent methods.
        int cc = left.length + 1;
        int cr = up.length + 1;
        for (int size = cc * cr, i = 0; i < size; i++) {
            MaxContentBean maxContentBean = new MaxContentBean();
            if (i == 0) {

            } else if (i < cr) {
                // Cells 1 to cr-1 form the first column: the up labels with status 1.
                maxContentBean.setText(up[i - 1]);
                maxContentBean.setStatus(1);
            } else if (i % cr == 0) {
                // Every multiple of cr starts a new column with a left label and status 0; for
                // example, with cr=3, cell 6 gets left[1].
                maxContentBean.setText(left[i / cr - 1]);
                maxContentBean.setStatus(0);
            } else {
                maxContentBean.setStatus(2);
                if (right != null) {
                    // Data is used only if right holds a value for every data cell, (cr-1)*(cc-1)
                    // values in all; a shorter list leaves every data cell blank.
                    if (right.size() >= (cr - 1) * (cc - 1)) {
                        // Maps the cell to its position in right, where all up values for left[0]
                        // come first, then those for left[1]. With cr=3: cell 4 gives index 0 and
                        // result 0; cell 5 gives 2/3, rounded up to 1; cell 7 gives 6/3=2; cell 8
                        // gives 8/3, rounded up to 3.
                        int index = (i - cr - 1) * (cr - 1);
                        int result = index / cr;
                        if (index % cr == 0) {

                        } else {
                            result += 1;
                        }
                        maxContentBean.setText(right.get(result));
                    } else {
                        maxContentBean.setText("");
                    }
                } else {
                    maxContentBean.setText("");
                }
            }
            list.add(maxContentBean);
        }

        // Replaces the whole adapter list, so each call redraws the full table.
        mC2Adapter.replaceData(list);
    }

    /**
     * Works the same way as initGridDate: titles drive the row count, missing values become empty
     * strings, and null titles leave the adapter unchanged.
     */
    private void initGridDateParam(String[] mTitle, String[] mTexts, MaxMainChildAdapter mC5GridViewAdpter) {
        if (mTitle == null) {
            return;
        }

        List<MaxChildBean> list = new ArrayList<>();
        for (int i = 0; i < mTitle.length; i++) {
            MaxChildBean maxContentBean = new MaxChildBean();
            maxContentBean.setTitle(mTitle[i]);
            if (mTexts != null && mTexts.length > i && mTexts[i] != null) {
                maxContentBean.setContent(mTexts[i]);
            } else {
                maxContentBean.setContent("");
            }
            list.add(maxContentBean);
        }
        if (mC5GridViewAdpter != null) {
            mC5GridViewAdpter.replaceData(list);
        }
    }

    @Override
    public void onClick(View v) {
        // Each section title toggles its own content view and arrow.
        if (v == title1Head2) {
            showOrHideView(content1Head2, t1H2IvStatus);
        } else if (v == title2Head2) {
            showOrHideView(content2Head2, t2H2IvStatus);
        } else if (v == title3Head2) {//grid3Head2
            showOrHideView(content3Head2, t3H2IvStatus);
        }else if (v==title34Head2){
            showOrHideView(content34Head2, t34H2IvStatus);
        } else if (v == title4Head2) {
            showOrHideView(content4Head2, t4H2IvStatus);
        } else if (v == title5Head2) {//RecyclerView grid
            showOrHideView(content5Head2, t5H2IvStatus);
        } else if (v == title6Head2) {
            showOrHideView(content6Head2, t6H2IvStatus);
        } else if (v == tvTitleLiwang) {
            // Posted sticky so the page opened next can still receive mMaxData after it starts.
            EventBus.getDefault().postSticky(mMaxData);
            jumpMaxSet(USLiwangActivity.class,"");
        } else if (v == tvTitleBdc) {
            // bdcType is set before the read starts, because jumpBDC may run later from the BDC
            // handler's reply.
            bdcType = 0;
            if (!isBDC) {
                connectServerBDC();
            }else {
                jumpBDC();
            }
        } else if (v == tvTitleBattry) {
            bdcType = 1;
            if (!isBDC) {
                connectServerBDC();
            }else{
                jumpBDC();
            }
        }
    }

    /**
     * 跳转到bdc页面
     */
    public void jumpBDC() {
        // After a successful read, a BDC status of 0 shows a dialog instead of opening either
        // page.
        if (isBDC && mMaxData.getBdcStatus() == 0) {
            MyControl.circlerDialog(this, getString(R.string.没有接入BDC), -1, false);
        } else {
            if (bdcType == 0) {
                EventBus.getDefault().postSticky(mMaxData);
                jumpMaxSet(USBDCParamActivity.class,"");
            } else if (bdcType == 1) {
                EventBus.getDefault().postSticky(mMaxData);
                jumpMaxSet(USBattryActivity.class,"");
            }
        }
    }

    /**
     * Handles the single BDC read: message 5 sends the request and message 7 parses the reply and
     * opens the chosen page.
     */
    Handler mHandlerBDC = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    BtnDelayUtil.sendMessage(this);
                    // The BDC read always sends row 3 of funs.
                    LogUtil.i("发送读取：" + SocketClientUtil.bytesToHexString(sendMsgBDC(mClientUtilBDC, funs[3])));
                    break;
                case 7:
                    BtnDelayUtil.receiveMessage(this);
                    try {
                        byte[] data = (byte[]) msg.obj;
                        boolean checkModbus = ModbusUtil.checkModbus(data);
                        if (checkModbus) {
                            toast(R.string.all_success);
                            // isBDC is set before jumpBDC, so the BDC-status check in jumpBDC
                            // applies to the data just parsed.
                            RegisterParseUtil.parseInput3kT3124V2(mMaxData, data);
                            isBDC = true;
                            jumpBDC();
                        } else {
                            toast(R.string.all_failed);
                        }
                        LogUtil.i("接收读取：" + SocketClientUtil.bytesToHexString(data));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The socket is closed on success, failure and exception alike.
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
     * 连接服务器
     */
    private void connectServerBDC() {
        Mydialog.Show(mContext);
        // The connection reports to mHandlerBDC, not mHandler, so this read does not touch the
        // main row sequence.
        mClientUtilBDC = SocketClientUtil.connectServer(mHandlerBDC);
    }

    /**
     * Sends the request and returns its bytes for logging. With no client, it starts a
     * main-sequence connection and returns null.
     */
    private byte[] sendMsgBDC(SocketClientUtil mClientUtil, int[] doubles) {
        if (mClientUtil != null) {
            byte[] sendMsg = ModbusUtil.sendMsg(doubles[0], doubles[1], doubles[2]);
            mClientUtil.sendMsg(sendMsg);
            return sendMsg;
        } else {
            connectServer();
        }
        return null;
    }

    /**
     * 跳转页面
     *
     * @param mClass
     * @param title
     */
    private void jumpMaxSet(Class<?> mClass, String title) {
        // Every page opened from here gets the given title and "isTlxhus" set to true.
        Intent intent = new Intent(mContext, mClass);
        intent.putExtra("title", title);
        intent.putExtra("isTlxhus",true);
        boolean b = false;
        ActivityUtils.startActivity(this, intent, b);
    }

    /**
     * Toggles a section between GONE and VISIBLE and flips its arrow. Opening a section also
     * scrolls the outer list down by scroolD pixels.
     */
    public void showOrHideView(View view, ImageView ivStatus) {
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.drawable.max_up);
            try {
                // For section 5 the scroll is sent through scrollHandle 40 ms later; every other
                // section scrolls immediately.
                if (view == content5Head2) {
                    scrollHandle.sendEmptyMessageDelayed(0, 40);
                } else {
                    mRecyclerView.scrollBy(0, scroolD);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            view.setVisibility(View.GONE);
            ivStatus.setImageResource(R.drawable.max_down);
        }
    }

    /**
     * Scroll distance in pixels used when a section opens.
     */
    private int scroolD = 100;
    /**
     * Created without a looper, so it uses the looper of the thread that builds the activity.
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

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Any menu item restarts the full read and reports the click as handled.
        refresh();
        return true;
    }

}
