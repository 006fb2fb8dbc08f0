/*
 * Abstract Android screen that reads an inverter's registers over a socket and shows the results
 * as collapsible sections inside one header view of a RecyclerView. initViews asks the subclass
 * for section titles, builds one adapter per section and fills each with blank cells. initData
 * fetches the command table from initGetDataArray and opens the connection. mHandler then sends
 * one command per reply, hands each valid reply to parserData to fill mMaxData, and calls
 * refreshUI after the last one. A second handler, mHandlerBDC, does a single extra read before
 * opening the BDC or battery screens, and sticky EventBus posts pass mMaxData to them.
 */
package com.welbedex.shinetools.module.localbox.single;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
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
import com.welbedex.shinetools.module.localbox.tlxh.MODXHBatParamActivity;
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
 * Subclasses supply every title array, the command table, the header layout, the derate-mode texts
 * and the reply parser; this class owns the connection, the request loop and the layout.
 */
public abstract class SingleBaseInfoActivity extends BaseActivity implements View.OnClickListener,
        Toolbar.OnMenuItemClickListener {



    /**
     * Fixed first-axis labels for the two-axis grids built by initC1Datas; the matching
     * second-axis arrays below are left null for the subclass hooks to fill.
     */
    public String[] c1Title1 = new String[]{"PV1", "PV2", "PV3", "PV4"};
    public String[] c2Title1 = new String[]{"Str1", "Str2", "Str3", "Str4", "Str5", "Str6", "Str7", "Str8",
            "Str9", "Str10", "Str11", "Str12", "Str13", "Str14", "Str15", "Str16"};
    public String[] c3Title1 = new String[]{"R", "S", "T"};
    public String[] c34Title1 = new String[]{"R", "S", "T"};
    public String[] c4Title1 = new String[]{"PID1", "PID2", "PID3", "PID4", "PID5", "PID6", "PID7", "PID8"};

    /**
     * Left null until initString runs the subclass hooks; initContent1 to initContent4 read
     * .length on these, so they must be set before those run.
     */
    public String[] c1Title2;
    public String[] c2Title2;
    public String[] c3Title2;
    public String[] c34Title2;
    public String[] c4Title2;
    public String[] c5Title1;
    public String[] c6Title1;
    public String[] boxTitles;
    /**
     * Called after the content sections are built and before isOther is checked, so a subclass
     * turns on the extra Liwang, BDC and battery headers by setting isOther here.
     */
    public abstract void setOther();


    public abstract void initVolFreCurString();

    public abstract void initStringVolCurString();

    public abstract void initACVolCurString();

    public abstract void initSVGAPFString();

    public abstract void initPIDString();

    public abstract void initAboutDeviceString();

    public abstract void initInternalParamString();






    /**
     * Injected by the view-binding library; they are usable only after the base class has set the
     * content view.
     */
    @BindView(R.id.status_bar_view)
    View statusBarView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;

    private MenuItem item;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Layout resource id returned by getHeaderView; it is inflated once into header.
     */
    private int rvHeaderView;

    /**
     * Single header view of mRecyclerView that holds every section's title row and content area;
     * each initContent method looks its views up in it.
     */
    public View header;

    @Override
    protected int getContentView() {
        return R.layout.activity_us_device_info;
    }


    @Override
    protected void initViews() {
        // The intent's "title" extra, when non-empty, replaces the default title.
        initToobar(toolbar);
        tvTitle.setText(R.string.m291设备信息);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // The menu's right action triggers onMenuItemClick, which restarts the full read cycle.
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        // mGridList stays empty in the shown code, so the outer list shows only the header and is
        // used as a scroll container by showOrHideView.
        mGridList = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new MaxMainChildAdapter(R.layout.item_max_childrv, mGridList);
        rvHeaderView = getHeaderView();
        // The inflate call gets the RecyclerView's parent so layout params resolve, but
        // attachToRoot is false because the adapter attaches the header itself.
        header = LayoutInflater.from(this).inflate(rvHeaderView, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.addHeaderView(header);
        mRecyclerView.setAdapter(mAdapter);

        // Order matters: initString must fill the title arrays before the initContent calls size
        // their grids from them, and setOther must run before isOther is read.
        initString();
        initContent1();
        initContent2();
        initContent3();
        initContent34();
        initContent4();
        initContent5();
        initBoxContent();
        initContent6();
        setOther();
        // The extra header rows are looked up only when isOther is true; otherwise their fields
        // stay null, which initListener accounts for.
        if (isOther) {
            initOtherView();
        }
        // Empty hook that subclasses may override; it runs last, after all sections exist.
        initUpdata();
    }

    public void initUpdata() {}

    /**
     * Must return a layout containing every view id looked up in the initContent, initBoxContent
     * and, when isOther is set, initOtherView methods.
     */
    public abstract int getHeaderView();





    /**
     * Set by a subclass inside setOther; it decides whether the Liwang, BDC and battery headers
     * are wired up.
     */
    public boolean isOther = false;





    /**
     * Runs all subclass title hooks, then caches the derate-mode texts that refreshUI indexes by
     * mode number.
     */
    private void initString() {
        initVolFreCurString();
        initStringVolCurString();
        initACVolCurString();
        initSVGAPFString();
        initPIDString();
        initAboutDeviceString();
        initInternalParamString();
        // The returned table is discarded here; initData calls the hook again and keeps the result
        // in funs.
        initGetDataArray();
        deratModes = deratModes();
    }

    /**
     * Section 1: a grid of title1 by title2 cells filled from mMaxData.getPVList().
     */
    private RecyclerView mC1RecyclerView;
    private List<MaxContentBean> mC1List;
    private MaxContentAdapter mC1Adapter;
    private View title1Head2;
    private View content1Head2;
    private ImageView t1H2IvStatus;

    private void initContent1() {
        title1Head2 = header.findViewById(R.id.tvTitle1);
        content1Head2 = header.findViewById(R.id.tvContent1);
        t1H2IvStatus = title1Head2.findViewById(R.id.ivStatus);
        TextView t1H2TvTitle = title1Head2.findViewById(R.id.tvHeadTitle);
        t1H2TvTitle.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        //初始化title


        mC1List = new ArrayList<>();
        mC1RecyclerView = content1Head2.findViewById(R.id.recyclerViewC1);
        // A horizontal GridLayoutManager lays items column by column, so a span count of title2
        // length plus one makes each column hold one corner or title1 cell followed by one cell
        // per title2 entry.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, c1Title2.length + 1, RecyclerView.HORIZONTAL, false);
        mC1RecyclerView.setLayoutManager(gridLayoutManager);
        mC1Adapter = new MaxContentAdapter(R.layout.item_grid_textview_max_big_3col, mC1List);
        mC1RecyclerView.setAdapter(mC1Adapter);
        // With no data list, every value cell starts blank.
        initC1Datas(c1Title1, c1Title2, null, mC1Adapter);
    }

    /**
     * Section 2: same grid form as section 1, fed by getPVCList() with the sixteen string labels.
     */
    private RecyclerView mC2RecyclerView;
    private List<MaxContentBean> mC2List;
    private MaxContentAdapter mC2Adapter;
    private View title2Head2;
    private View content2Head2;
    private ImageView t2H2IvStatus;

    private void initContent2() {
        title2Head2 = header.findViewById(R.id.tvTitle2);
        content2Head2 = header.findViewById(R.id.tvContent2);
        t2H2IvStatus = title2Head2.findViewById(R.id.ivStatus);
        TextView t2H2TvTitle = title2Head2.findViewById(R.id.tvHeadTitle);
        t2H2TvTitle.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));

        mC2List = new ArrayList<>();
        mC2RecyclerView = content2Head2.findViewById(R.id.recyclerViewC1);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, c2Title2.length + 1, RecyclerView.HORIZONTAL, false);
        mC2RecyclerView.setLayoutManager(gridLayoutManager);
        mC2Adapter = new MaxContentAdapter(R.layout.item_grid_textview, mC2List);
        mC2RecyclerView.setAdapter(mC2Adapter);
        // Needs c2Title2 to be set by initStringVolCurString, otherwise the span count computation
        // above throws.
        initC1Datas(c2Title1, c2Title2, null, mC2Adapter);
    }

    /**
     * Section 3: a vertical title/value list whose values get unit suffixes in initGridDateParam,
     * because initGridDateParam recognises this adapter by identity.
     */
    private RecyclerView mC3RecyclerView;
    private List<MaxChildBean> mC3List;
    private MaxMainChildAdapter mC3Adapter;
    private View title3Head2;

    private ImageView t3H2IvStatus;
    private View content3Head2;

    /**
     * The padding value read below is not applied to any view.
     */
    private void initContent3() {
        title3Head2 = header.findViewById(R.id.tvTitle3);
        content3Head2 = header.findViewById(R.id.tvContent3);

        TextView t3H2TvTitle = title3Head2.findViewById(R.id.tvHeadTitle);
        t3H2TvTitle.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        t3H2IvStatus = title3Head2.findViewById(R.id.ivStatus);

        mC3List = new ArrayList<>();
        mC3RecyclerView = content3Head2.findViewById(R.id.recyclerViewC1);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_20);

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        mC3RecyclerView.setLayoutManager(gridLayoutManager);
        mC3Adapter = new MaxMainChildAdapter(R.layout.item_tlx_childrv, mC3List);
        mC3RecyclerView.setAdapter(mC3Adapter);
        initGridDateParam(c3Title2, null, mC3Adapter);
    }
    private RecyclerView mC34RecyclerView;
    private List<MaxContentBean> mC34List;
    private MaxContentAdapter mC34Adapter;

    private ImageView t34H2IvStatus;
    private View title34Head2;
    private View content34Head2;

    /**
     * Section 34: a grid fed by getSVGList(), with its content area forced to full width and a
     * fixed 150dp height.
     */
    private void initContent34() {
        title34Head2 = header.findViewById(R.id.tvTitle34);
        content34Head2 = header.findViewById(R.id.tvContent34);
        // -1 is LayoutParams.MATCH_PARENT for the width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, getResources().getDimensionPixelSize(R.dimen.dp_150));
        content34Head2.setLayoutParams(params);
        t34H2IvStatus = title34Head2.findViewById(R.id.ivStatus);
        TextView t34H2TvTitle = title34Head2.findViewById(R.id.tvHeadTitle);
        t34H2TvTitle.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));

        mC34List = new ArrayList<>();
        mC34RecyclerView = content34Head2.findViewById(R.id.recyclerViewC1);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, c34Title2.length + 1, RecyclerView.HORIZONTAL, false);
        mC34RecyclerView.setLayoutManager(gridLayoutManager);
        mC34Adapter = new MaxContentAdapter(R.layout.item_grid_textview_max_big, mC34List);
        mC34RecyclerView.setAdapter(mC34Adapter);
        initC1Datas(c34Title1, c34Title2, null, mC34Adapter);
    }

    private RecyclerView mC4RecyclerView;
    private List<MaxContentBean> mC4List;
    private MaxContentAdapter mC4Adapter;

    private ImageView t4H2IvStatus;
    private View title4Head2;
    private View title5Head2;
    private View content4Head2;
    private ImageView t5H2IvStatus;
    private View content5Head2;

    /**
     * Also looks up section 5's title and content; initContent5 looks them up again and overwrites
     * the same fields.
     */
    private void initContent4() {
        title4Head2 = header.findViewById(R.id.tvTitle4);
        title5Head2 = header.findViewById(R.id.tvTitle5);
        t5H2IvStatus = title5Head2.findViewById(R.id.ivStatus);
        content5Head2 = header.findViewById(R.id.tvContent5);
        content4Head2 = header.findViewById(R.id.tvContent4);
        t4H2IvStatus = title4Head2.findViewById(R.id.ivStatus);
        TextView t4H2IvTitle = title4Head2.findViewById(R.id.tvHeadTitle);
        t4H2IvTitle.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));

        mC4List = new ArrayList<>();
        mC4RecyclerView = content4Head2.findViewById(R.id.recyclerViewC1);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, c4Title2.length + 1, RecyclerView.HORIZONTAL, false);
        mC4RecyclerView.setLayoutManager(gridLayoutManager);
        mC4Adapter = new MaxContentAdapter(R.layout.item_grid_textview, mC4List);
        mC4RecyclerView.setAdapter(mC4Adapter);
        initC1Datas(c4Title1, c4Title2, null, mC4Adapter);
    }


    private RecyclerView mC5RecyclerView;
    private List<MaxChildBean> mC5List;
    private MaxMainChildAdapter mC5Adapter;
    private View title6Head2;

    /**
     * Section 5: device identity list filled through initGridDate with the eight values from
     * refreshUI's listData3.
     */
    private void initContent5() {
        title5Head2 = header.findViewById(R.id.tvTitle5);
        content5Head2 = header.findViewById(R.id.tvContent5);
        t5H2IvStatus = title5Head2.findViewById(R.id.ivStatus);
        TextView t5H2TvTitle = title5Head2.findViewById(R.id.tvHeadTitle);
        t5H2TvTitle.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));

        mC5List = new ArrayList<>();
        mC5RecyclerView = content5Head2.findViewById(R.id.recyclerViewC1);
        int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        // Pads the list by 10dp on all sides.
        mC5RecyclerView.setPadding(dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        mC5RecyclerView.setLayoutManager(gridLayoutManager);
        mC5Adapter = new MaxMainChildAdapter(R.layout.item_tlx_childrv, mC5List);
        mC5RecyclerView.setAdapter(mC5Adapter);
        initGridDateParam(c5Title1, null, mC5Adapter);
    }


    private RecyclerView mC6RecyclerView;
    private List<MaxChildBean> mC6List;
    private MaxMainChildAdapter mC6Adapter;
    private ImageView t6H2IvStatus;
    private View content6Head2;

    /**
     * Section 6: two-column grid of runtime parameters filled from refreshUI's listData4.
     */
    private void initContent6() {
        title6Head2 = header.findViewById(R.id.tvTitle6);

        content6Head2 = header.findViewById(R.id.tvContent6);
        t6H2IvStatus = title6Head2.findViewById(R.id.ivStatus);
        TextView t6H2TvTitle = title6Head2.findViewById(R.id.tvHeadTitle);
        t6H2TvTitle.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        mC6List = new ArrayList<>();
        mC6RecyclerView = content6Head2.findViewById(R.id.recyclerViewC1);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        mC6RecyclerView.setLayoutManager(gridLayoutManager);
        mC6Adapter = new MaxMainChildAdapter(R.layout.item_max_childrv, mC6List);
        mC6RecyclerView.setAdapter(mC6Adapter);
        initGridDateParam(c6Title1, null, mC6Adapter);
    }

    /**
     * Extra header rows that open other screens instead of expanding; they exist only when isOther
     * is true.
     */
    private View tvTitleLiwang;
    private View tvTitleBdc;
    private View tvTitleBattry;

    /**
     * Only the BDC row gets its text set here; the other two keep whatever text the header layout
     * gives them.
     */
    private void initOtherView() {
        tvTitleLiwang = header.findViewById(R.id.tvTitleLiwang);
        TextView tvHeadTitle = tvTitleLiwang.findViewById(R.id.tvHeadTitle);
        tvHeadTitle.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));


        tvTitleBdc = header.findViewById(R.id.tvTitleBdc);
        tvHeadTitle = tvTitleBdc.findViewById(R.id.tvHeadTitle);
        tvHeadTitle.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        tvHeadTitle.setText(R.string.android_key1315);

        tvTitleBattry = header.findViewById(R.id.tvTitleBattry);
        tvHeadTitle = tvTitleBattry.findViewById(R.id.tvHeadTitle);
        tvHeadTitle.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
    }


    /**
     * funs must be set before refresh, because the handler indexes it by count as replies arrive.
     */
    @Override
    protected void initData() {
        funs = initGetDataArray();
        initListener();
        refresh();
    }

    /**
     * Token of the most recent send; a delayed timeout message only counts if it carries this same
     * value.
     */
    private String uuid;
    /**
     * Cleared at the start of each cycle and set by message 3; a timeout shows its toast only
     * while this is still false.
     */
    private boolean isReceiveSucc = false;
    /**
     * 连接服务器
     */
    private SocketClientUtil mClientUtil;

    private LinearLayoutManager mLayoutManager;

    private MaxMainChildAdapter mAdapter;

    private List<MaxChildBean> mGridList;

    /**
     * Entry point for both the first load and the toolbar refresh.
     */
    private void refresh() {
        connectSendMsg();
    }

    /**
     * Resets the command index to 0 so the cycle starts from funs[0], and shows the blocking
     * dialog that is dismissed when the cycle ends or fails.
     */
    private void connectSendMsg() {
        isReceiveSucc = false;
        count = 0;
        Mydialog.Show(mContext);
        connectServer();
    }

    /**
     * newInstance may return null, in which case nothing connects and the dialog stays up until
     * another message dismisses it.
     */
    private void connectServer() {
        mClientUtil = SocketClientUtil.newInstance();
        if (mClientUtil != null) {
            mClientUtil.connect(mHandler);
        }
    }

    /**
     * Pixel distance the outer list scrolls after a section expands.
     */
    private final int scroolD = 100;

    /**
     * 刷新界面
     */
    private void refreshUI() {
        // Reads only mMaxData, which parserData has filled during the cycle, so this must run
        // after the last reply is parsed.
        ToolStorageDataBean storageBeen = mMaxData.getStorageBeen();
        List<String> listData0 = new ArrayList<>();
        listData0.add(String.valueOf(mMaxData.getTodayEnergy()));
        listData0.add(String.valueOf(storageBeen.geteChargeToday()));
        listData0.add(String.valueOf(storageBeen.geteDischargeToday()));
        listData0.add(String.valueOf(mMaxData.getEtoGridToday()));
        listData0.add(String.valueOf(mMaxData.geteLoadToday()));

        List<String> listData1 = new ArrayList<>();
        listData1.add(String.valueOf(mMaxData.getTotalEnergy()));
        listData1.add(String.valueOf(storageBeen.geteChargeTotal()));
        listData1.add(String.valueOf(storageBeen.geteDischargeTotal()));
        listData1.add(String.valueOf(mMaxData.getEtoGridTotal()));
        listData1.add(String.valueOf(mMaxData.geteLoadTotal()));

        List<String> listData2 = new ArrayList<>();
        listData2.add(String.valueOf(mMaxData.getNormalPower()));
        listData2.add(String.valueOf(mMaxData.getTotalPower()));
        listData2.add(String.valueOf(storageBeen.getpCharge()));
        listData2.add(String.valueOf(storageBeen.getpDischarge()));


        // Eight device identity values in the order of c5Title1; initGridDate pairs them by index.
        String[] listData3 = new String[8];
        MaxDataDeviceBean deviceBeen = mMaxData.getDeviceBeen();
        listData3[0] = deviceBeen.getCompany();
        listData3[1] = deviceBeen.getDeviceType();
        listData3[2] = deviceBeen.getSn();
        // A new-model value of 0 selects the older model decoding from getModel(); any other value
        // is decoded by getDeviceModelNew4.
        long newModel = deviceBeen.getNewModel();
        if (newModel == 0) {
            listData3[3] = MaxUtil.getDeviceModel(deviceBeen.getModel());
        } else {
            listData3[3] = MaxUtil.getDeviceModelNew4(deviceBeen.getNewModel());
        }
        // Shows the outer firmware version in parentheses followed by the inner one.
        listData3[4] = "(" + deviceBeen.getFirmVersionOut() + ")" + deviceBeen.getFirmVersionIn();
        String commSoftVersion = deviceBeen.getCommSoftVersion();
        // An empty communication version shows "--"; otherwise the numeric part is zero-padded to
        // four digits, so a value of 12 shows as "-0012" after the text.
        if (TextUtils.isEmpty(commSoftVersion)) {
            listData3[5] = "--";
        } else {
            listData3[5] = String.format("%s-%04d", commSoftVersion, deviceBeen.getCommSoftVersionValue());
        }
        listData3[6] = mMaxData.getBdcVervison();
        listData3[7] = mMaxData.getBatVersion();


        // Runtime values in c6Title1 order; the layout of slots 6 to 8 depends on the device type,
        // and slot 9 stays null, which shows as blank.
        String[] listData4 = new String[10];
        listData4[0] = deviceBeen.getLastTime();
        listData4[1] = deviceBeen.getRealOPowerPercent();
        // ISO resistance is formatted as an integer with a kΩ suffix.
        listData4[2] =  String.format("%dkΩ", deviceBeen.getIso());
        listData4[3] = deviceBeen.getEnvTemp();
        listData4[4] = deviceBeen.getBoostTemp();
        listData4[5] = deviceBeen.getDeviceTemp();
        // The "deviceType" extra decides the layout: for a type containing NEO the derate mode
        // goes in slot 6 and no bus voltages are shown; otherwise slots 6 and 7 hold the positive
        // and negative bus voltages and the derate mode moves to slot 8.
        String deviceType=getIntent().getStringExtra("deviceType");
        int derateMode2 = deviceBeen.getDerateMode2();
        if(!TextUtils.isEmpty(deviceType) && deviceType.contains("NEO")) {
            // Modes 0 to 16 index the subclass texts, so deratModes() must return at least 17
            // entries; any other value, such as -1 or 20, is shown as its number.
            if(derateMode2>=0 && derateMode2<=16){
                listData4[6] = deratModes[derateMode2];
            }else{
                listData4[6] = String.valueOf(derateMode2);
            }
        }else{
            listData4[6] = deviceBeen.getpBusV();
            listData4[7] = deviceBeen.getnBusV();

            //降额模式
            if(derateMode2>=0 && derateMode2<=16){
                listData4[8] = deratModes[derateMode2];
            }else{
                listData4[8] = String.valueOf(derateMode2);
            }
        }

        // initGridDate is used here, so section 5 values get no unit suffix.
        initGridDate(c5Title1, listData3, mC5Adapter);

        initGridDateParam(c6Title1, listData4, mC6Adapter);

        // Value cells are filled only when the list holds at least title1 length times title2
        // length entries; otherwise they stay blank.
        initC1Datas(c1Title1, c1Title2, mMaxData.getPVList(), mC1Adapter);
        initC1Datas(c2Title1, c2Title2, mMaxData.getPVCList(), mC2Adapter);

        // AC values are turned into an array so initGridDateParam can pair them with c3Title2 by
        // index.
        List<String> acList = mMaxData.getACList();



        String[] arrayData=new String[acList.size()];
        initGridDateParam(c3Title2, acList.toArray(arrayData), mC3Adapter);
        initC1Datas(c4Title1, c4Title2, mMaxData.getPIDList(), mC4Adapter);

        initC1Datas(c34Title1, c34Title2, mMaxData.getSVGList(), mC34Adapter);

        // Box flag 0 hides the box section header; any other value shows it.
        if (deviceBeen.getBoxUploadFlag() == 0) {
            boxHead.setVisibility(View.GONE);
        } else {
            boxHead.setVisibility(View.VISIBLE);
        }

        // Fourteen box values in the order expected for boxTitles.
        String[] listDataBox = new String[14];
        listDataBox[0] = deviceBeen.getBoxFirmwareVersion();
        listDataBox[1] = deviceBeen.getBoxSN();
        listDataBox[2] = deviceBeen.getBoxWorkMode();
        listDataBox[3] = deviceBeen.getBoxConnectFlag();
        listDataBox[4] = deviceBeen.getBoxErrorCode();
        listDataBox[5] = deviceBeen.getBoxWarnCode();
        listDataBox[6] = deviceBeen.getBoxGridVoltR();
        listDataBox[7] = deviceBeen.getBoxGridCurrR();
        listDataBox[8] = deviceBeen.getBoxGridWatt();
        listDataBox[9] = deviceBeen.getBoxGridFreqR();
        listDataBox[10] = deviceBeen.getBoxGenVolt();
        listDataBox[11] = deviceBeen.getBoxGenFreq();
        listDataBox[12] = deviceBeen.getBoxLoadWatt();
        listDataBox[13] = deviceBeen.getBoxNtcTemp();

        initGridDateParam(boxTitles, listDataBox, boxAdapter);
    }




    /**
     * 解析数据
     *
     * @param data
     */
    private void parseMax(byte[] data, int type) {
        // type is the command index count, so the subclass knows which row of funs this reply
        // answers.
        parserData(type, data);
    }

    /**
     * Must write what it decodes into mMaxData, since refreshUI reads only that object.
     */
    public  abstract void parserData(int type, byte[] data);
    /**
     * Each row must hold at least three ints, which are passed to ModbusUtil.sendMsg; the BDC path
     * also needs at least four rows because it sends funs[3].
     */
    public abstract int[][] initGetDataArray();

    /**
     * 发送数据
     */
    private int[][] funs;


    /**
     * Builds the request frame from the row's three values; with no client it reconnects instead
     * of sending.
     */
    private void sendMsg(SocketClientUtil client, int[] fun) {
        if (client != null) {
            byte[] datas = ModbusUtil.sendMsg(fun[0], fun[1], fun[2]);
            client.sendMsg(datas);
        } else {
            connectServer();
        }
    }

    /**
     * Index into funs of the command whose reply is expected next; it is 0 at the start of each
     * cycle.
     */
    private int count = 0;

    /**
     * Runs on the main looper, so UI updates inside it are on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {

                // Each send starts a 3-second timeout tagged with a fresh UUID; only the newest
                // timeout can match uuid, so older ones are ignored.
                case 2://发送消息
                    BtnDelayUtil.sendMessage(this);
                    uuid = UUID.randomUUID().toString();
                    Message msgS = Message.obtain();
                    msgS.what = 100;
                    msgS.obj = uuid;
                    mHandler.sendMessageDelayed(msgS, 3000);
                    String sInfo1 = (String) msg.obj;
                    LogUtil.i("发送消息:" + sInfo1);
                    break;
                // Marks that the server answered, which silences pending timeouts for the rest of
                // this cycle.
                case 3://接收解析消息
                    isReceiveSucc = true;
                    String sInfo2 = (String) msg.obj;
                    sb.append("Server:<br>").append(sInfo2).append("<br><br>");
                    break;
                // Reply path: parses the reply if the Modbus check passes, then either requests
                // the next command or finishes the cycle.
                case 7://接收解析数据，处理数据
                    BtnDelayUtil.receiveMessage(this);

                    try {
                        byte[] bs = (byte[]) msg.obj;
                        // A reply that fails the check is skipped but still advances the cycle, so
                        // one bad reply does not stall the loop.
                        boolean checkModbus = ModbusUtil.checkModbus(bs);
                        if (checkModbus) {
                            parseMax(bs, count);
                        }
                        // Example with three rows: replies at count 0 and 1 each schedule the next
                        // send 500 ms later, and the reply at count 2 refreshes the UI and closes
                        // the socket.
                        if (count < funs.length - 1) {
                            count++;
                            mHandler.sendEmptyMessageDelayed(5, 500);
                        } else {
                            refreshUI();
                            count = 0;
                            SocketClientUtil.close(mClientUtil);
                            Mydialog.Dismiss();
                        }
                        LogUtil.i("接收消息:" + SocketClientUtil.bytesToHexString(bs));

                    } catch (Exception e) {
                        // Any exception in parsing or refreshing aborts the cycle: the index
                        // resets, the socket closes and the dialog is removed.
                        e.printStackTrace();
                        count = 0;
                        SocketClientUtil.close(mClientUtil);
                        Mydialog.Dismiss();
                    }

                    break;
                // The bound check keeps funs[count] inside the table.
                case 5://发送数据
                    if (count < funs.length) {
                        sendMsg(mClientUtil, funs[count]);
                    }
                    break;
                // Timeout: a toast is shown only when this message belongs to the latest send and
                // no reply has arrived.
                case 100:
                    String uuidView = (String) msg.obj;
                    if (uuid.equals(uuidView)) {
                        if (!isReceiveSucc) {
                            toast(R.string.android_key1134);
                        }
                    }
                    break;
                case -1://错误

                    String info1 = (String) msg.obj;
                    break;
                // Connection and offline notices need no action here.
                case 0://连接成功
                case 1://连接成功后发送
                case 4://客户端下线
                    break;
                // Restarts a full cycle from command 0.
                case 101://重新发送
                    connectSendMsg();
                    break;
                // Every other code is passed to BtnDelayUtil.dealTLXBtn with a 2500 value.
                default:
                    BtnDelayUtil.dealTLXBtn(this, msg.what, 2500, mContext, toolbar);
                    break;
            }
        }
    };

    /**
     * The three extra rows are null unless isOther is true, so they are passed only then, because
     * initOnclick calls setOnClickListener on every element.
     */
    private void initListener() {
        if(isOther){
            initOnclick(title1Head2, title2Head2, title3Head2, title34Head2, title4Head2, title5Head2,title6Head2,tvTitleLiwang,tvTitleBdc,tvTitleBattry,boxHead);
        }else{
            initOnclick(title1Head2, title2Head2, title3Head2,title34Head2, title4Head2, title5Head2,title6Head2,boxHead);
        }
    }


    private void initOnclick(View... arrays) {
        // A null element would throw, since only the array itself is checked.
        if (arrays == null) return;
        for (View array : arrays) {
            array.setOnClickListener(this);
        }
    }

    
    
    


    /**
     * Pairs titles with values by index; missing, short or null data gives blank content, and the
     * title array sets the item count, so extra data is ignored.
     */
    private void initGridDate(String[] titles, String[] datas, MaxMainChildAdapter tlxMainChildAdapter) {
        if (titles == null) return;
        List<MaxChildBean> maxChildBeans = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            MaxChildBean childBean = new MaxChildBean();
            childBean.setTitle(titles[i]);
            if (datas == null || datas.length <= i || datas[i] == null) {
                childBean.setContent("");
            } else {
                childBean.setContent(datas[i]);
            }

            maxChildBeans.add(childBean);
        }
        if (tlxMainChildAdapter != null) {
            tlxMainChildAdapter.replaceData(maxChildBeans);
        }
    }

    /**
     * Builds a grid of (title2 length + 1) × (title1 length + 1) cells: cell 0 is an empty corner,
     * the next title2-length cells are title2 headers with status 1, each later multiple of that
     * size starts a title1 header with status 0, and the rest are value cells with status 2.
     */
    private void initC1Datas(String[] title1List, String[] title2List, List<String> c1List, MaxContentAdapter maxContentAdapter) {
        if (title1List == null || title2List == null) return;

        List<MaxContentBean> maxChildBeans = new ArrayList<>();
        // constCount1 is the size of one column group: one header cell plus one cell per title2
        // entry.
        int constCount1 = title2List.length + 1;
        int constCount2 = title1List.length + 1;
        int totalCount = constCount1 * constCount2;
        for (int i = 0; i < totalCount; i++) {
            MaxContentBean childBean = new MaxContentBean();
            // Cell 0 is the empty corner.
            if (i == 0) {
                maxChildBeans.add(childBean);
                continue;
            }
            if (i < constCount1) {
                childBean.setText(title2List[i - 1]);
                childBean.setStatus(1);
            } else if (i % constCount1 == 0) {
                // Example with four title2 entries (group size 5): cell 10 is the start of group
                // 2, so it shows title1[1].
                childBean.setText(title1List[(i / constCount1) - 1]);
                childBean.setStatus(0);
            } else {
                childBean.setStatus(2);
                // All value cells stay blank unless the list has at least title1 length times
                // title2 length entries.
                if (c1List == null || c1List.size() < (constCount2 - 1) * (constCount1 - 1)) {
                    childBean.setText("");
                } else {
                    // These steps reduce to list index = (group − 1) × title2 length + (position
                    // in group − 1), so the list is read grouped by title1 entry. With three
                    // title2 entries (group 4), cell 10 gives cni 5, cInt 15, and 15/4 rounded up
                    // is 4, which is group 2, position 2: (2−1)×3 + 1 = 4.
                    int cni = i - constCount1 - 1;
                    int cInt = (title2List.length) * cni;
                    int ni = cInt % constCount1 == 0 ? cInt / constCount1 : cInt / constCount1 + 1;
                    childBean.setText(c1List.get(ni));
                }
            }

            maxChildBeans.add(childBean);
        }
        // Replaces the adapter's whole content, so each call rebuilds the grid from scratch.
        maxContentAdapter.replaceData(maxChildBeans);


    }


    /**
     * Same pairing as initGridDate, but for section 3 only, a unit is appended based on the title.
     */
    private void initGridDateParam(String[] titles, String[] datas, MaxMainChildAdapter tlxMainChildAdapter) {
        if (titles == null) return;
        List<MaxChildBean> maxChildBeans = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            MaxChildBean childBean = new MaxChildBean();
            childBean.setTitle(titles[i]);
            // Compares by reference, so only the section 3 adapter gets unit suffixes.
            if (tlxMainChildAdapter == mC3Adapter){
                if (datas == null || datas.length <= i || datas[i] == null) {
                    childBean.setContent("");
                } else {
                    // Checks run in order V, Hz, A, W, and the first localized string found in the
                    // title wins; for example a value of 230.1 under a voltage title shows as
                    // 230.1V.
                    if(titles[i].contains(getString(R.string.all_power_v))){
                        childBean.setContent(datas[i]+"V");
                    }else if(titles[i].contains(getString(R.string.m频率))){
                        childBean.setContent(datas[i]+"Hz");
                    }else if(titles[i].contains(getString(R.string.all_power_a))){
                        childBean.setContent(datas[i]+"A");
                    }else if(titles[i].contains(getString(R.string.all_power_w))){
                        childBean.setContent(datas[i]+"W");
                    }else{
                        childBean.setContent(datas[i]);
                    }

                }
            }else{
                if (datas == null || datas.length <= i || datas[i] == null) {
                    childBean.setContent("");
                } else {
                    childBean.setContent(datas[i]);
                }
            }
            maxChildBeans.add(childBean);
        }
        if (tlxMainChildAdapter != null) {
            tlxMainChildAdapter.replaceData(maxChildBeans);
        }
    }

    /**
     * Box section: a two-column grid whose header is hidden by refreshUI when the box upload flag
     * is 0.
     */
    private RecyclerView boxRecyclerView;
    private MaxMainChildAdapter boxAdapter;
    private View boxHead;
    private View boxContent;

     private ImageView imgBoxStatus;
    /**
     * Reads boxTitles, so the subclass must set it in one of the initString hooks.
     */
    private void initBoxContent() {

        boxHead = header.findViewById(R.id.tvTitleLiwangBox);
        boxContent = header.findViewById(R.id.tvContentBox);
        imgBoxStatus = boxHead.findViewById(R.id.ivStatus);
        TextView boxTvTitle = boxHead.findViewById(R.id.tvHeadTitle);
        boxTvTitle.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));

        boxList = new ArrayList<>();
        boxRecyclerView = boxContent.findViewById(R.id.recyclerViewC1);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        boxRecyclerView.setLayoutManager(gridLayoutManager);
        boxAdapter = new MaxMainChildAdapter(R.layout.item_max_childrv, boxList);
        boxRecyclerView.setAdapter(boxAdapter);

        initGridDateParam(boxTitles, null, boxAdapter);
    }
    private List<MaxChildBean> boxList;
    StringBuilder sb = new StringBuilder();

    /**
     * Shared result object: the subclass parser and the BDC read fill it, refreshUI reads it, and
     * the sticky EventBus posts pass it to the next screens.
     */
    public MaxDataBean mMaxData = new MaxDataBean();
    private int bdcType;

    /**
     * Handles the separate one-shot connection opened by connectServerBDC.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandlerBDC = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Always sends the fourth command row, funs[3], on this connection.
                case 5://发送消息
                    BtnDelayUtil.sendMessage(this);
                    byte[] datas = sendMsgBDC(mClientUtilBDC, funs[3]);
                    LogUtil.i("发送读取：" + SocketClientUtil.bytesToHexString(datas));
                    break;
                // On a valid reply the data is decoded into mMaxData and the target screen opens;
                // the finally block closes this connection whether the reply passed or not.
                case 7://接收解析数据，处理数据
                    BtnDelayUtil.receiveMessage(this);
                    try {
                        byte[] bs = (byte[]) msg.obj;
                        boolean checkModbus = ModbusUtil.checkModbus(bs);
                        if (checkModbus) {
                            toast(R.string.all_success);
                            RegisterParseUtil.parseInput3kT3124V2(mMaxData, bs);
                            // Once set, later BDC or battery taps skip the read and go straight to
                            // jumpBDC.
                            isBDC = true;
                            jumpBDC();
                        } else {
                            toast(R.string.all_failed);
                        }
                        LogUtil.i("接收读取：" + SocketClientUtil.bytesToHexString(bs));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        SocketClientUtil.close(mClientUtilBDC);
                        BtnDelayUtil.refreshFinish();
                    }
                    break;
                // Other codes are passed to BtnDelayUtil.dealMaxBtn.
                default:
                    BtnDelayUtil.dealMaxBtn(this, msg.what, mContext, toolbar);
                    break;
            }
        }
    };
    /**
     * True after a successful BDC read in this screen's life; it is never cleared in the shown
     * code.
     */
    public boolean isBDC;
    private SocketClientUtil mClientUtilBDC;

    /**
     * Section titles toggle their content, the Liwang row opens its screen with the current data,
     * and the BDC and battery rows first read the BDC data unless it was already read.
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
        }  else if (v == title6Head2) {
            showOrHideView(content6Head2, t6H2IvStatus);
        } else  if(v==tvTitleLiwang){
            EventBus.getDefault().postSticky(mMaxData);
            jumpMaxSet(USLiwangActivity.class,"");
        }else if (v == boxHead) {
            showOrHideView(boxContent,imgBoxStatus);
        }else if (v == tvTitleBdc) {
            // bdcType records which screen jumpBDC should open once the read completes: 0 for BDC,
            // 1 for battery.
            bdcType = 0;
            if (!isBDC) {
                connectServerBDC();
            }else{
                jumpBDC();
            }
        }  else if (v == tvTitleBattry) {
            bdcType = 1;
            if (!isBDC) {
                connectServerBDC();
            }else{
                jumpBDC();
            }
        }
    }

    /**
     * After a read, a BDC status of 0 shows a dialog and stops, so neither screen opens.
     */
    public void jumpBDC() {
        if (isBDC && mMaxData.getBdcStatus() == 0) {
            MyControl.circlerDialog(this,getString(R.string.没有接入BDC),-1,false);
            return;
        }
        // The data is posted sticky before starting the activity so the new screen can pick it up
        // when it registers.
        if (bdcType == 0) {
            EventBus.getDefault().postSticky(mMaxData);
            jumpMaxSet(MODXHBatParamActivity.class,"");
        }else if(bdcType == 1){
            EventBus.getDefault().postSticky(mMaxData);
            jumpMaxSet(USBattryActivity.class,"");
        }
    }

    /**
     * The dialog is shown here and is not dismissed in the shown BDC path.
     */
    private void connectServerBDC() {
        Mydialog.Show(mContext);
        mClientUtilBDC = SocketClientUtil.connectServer(mHandlerBDC);
    }

    /**
     * Returns the sent frame so the caller can log it; it returns null when there is no client.
     */
    private byte[] sendMsgBDC(SocketClientUtil client, int[] fun) {
        if (client != null) {
            byte[] data = ModbusUtil.sendMsg(fun[0], fun[1], fun[2]);
            client.sendMsg(data);
            return data;
        } else {
            connectServer();
            return null;
        }
    }

    /**
     * Every target screen receives the given title and an "isTlxhus" flag set to true.
     */
    private void jumpMaxSet(Class c,String title) {
        Intent intent = new Intent(mContext, c);


        intent.putExtra("title", title);
        intent.putExtra("isTlxhus",  true);
        ActivityUtils.startActivity(this, intent, false);
    }

    /**
     * Toggles the content view between GONE and VISIBLE and swaps the arrow icon; on expand the
     * outer list scrolls by scroolD pixels.
     */
    public  void showOrHideView(View show, ImageView imageView) {
        if (show.getVisibility() == View.GONE) {
            show.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.max_up);
            try {
                // Section 5's scroll is posted 40 ms later, while the others scroll at once.
                if(show==content5Head2){
                    show.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.scrollBy(0, scroolD);
                        }
                    }, 40);

                }else{
                    mRecyclerView.scrollBy(0, scroolD);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        } else {
            show.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.max_down);
        }
    }

    /**
     * Every menu item restarts the read cycle and reports the click as handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        refresh();
        return true;
    }

    /**
     * Texts for derate modes 0 to 16; refreshUI indexes the result directly, so it needs at least
     * 17 entries.
     */
    public abstract String[] deratModes();


    /**
     * Cached once by initString and read by refreshUI.
     */
    private String[] deratModes;
}
