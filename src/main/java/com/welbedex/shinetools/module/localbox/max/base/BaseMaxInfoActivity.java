/*
 * Shows a device information screen for a device polled over a socket with Modbus reads. The
 * screen is a RecyclerView whose only displayed content is one header holding collapsible sections
 * of labelled values. initViews builds the sections from the label arrays that the subclass hooks
 * fill, and initData loads the read blocks into funs and opens the connection. mHandler then sends
 * funs[count], validates each reply, hands it to parserData to fill mMaxData, and steps count
 * until the last block, when refreshUI writes mMaxData into every section and closes the socket. A
 * separate one-shot read through mHandlerBDC runs before the BDC or battery screens open.
 */
package com.welbedex.shinetools.module.localbox.max.base;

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
 * Subclasses supply the header layout, the read blocks, the derating texts, the parser, and the
 * row label arrays. c1Title2, c2Title2, c34Title2 and c4Title2 must be non-null by the time
 * initContent1 to initContent4 run, because their lengths are read directly. c3Title2, c5Title1
 * and c6Title1 may be null, which leaves that section empty. Each section has its own title view
 * (tap target), arrow icon, inner RecyclerView, backing list, adapter and collapsible content
 * view, wired up in initContentN and toggled in onClick.
 */
public abstract class BaseMaxInfoActivity extends BaseActivity implements View.OnClickListener, Toolbar.OnMenuItemClickListener {


    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    /**
     * Outer list: mGridList starts empty and nothing here adds to it, so the inflated header is
     * the only thing this RecyclerView displays.
     */
    private LinearLayoutManager mLayoutManager;
    private MaxMainChildAdapter mAdapter;
    private List<MaxChildBean> mGridList;
    /**
     * The single toolbar action; any menu click restarts the whole read cycle through
     * onMenuItemClick.
     */
    private MenuItem item;

    //把根头布局提出来
    private View header;
    /**
     * Layout id returned by getHeaderView, kept so the header is inflated from the subclass's
     * layout.
     */
    private int rvHeaderView;


    /**
     * Grid section 1, a table of PV inputs across the top and c1Title2 labels down the side.
     */
    private View title1Head2;
    private ImageView t1H2IvStatus;
    private RecyclerView mC1RecyclerView;
    private List<MaxContentBean> mC1List;
    private MaxContentAdapter mC1Adapter;
    private View content1Head2;

    private View title2Head2;
    private ImageView t2H2IvStatus;
    private RecyclerView mC2RecyclerView;
    private List<MaxContentBean> mC2List;
    private MaxContentAdapter mC2Adapter;
    private View content2Head2;

    private View title3Head2;
    private ImageView t3H2IvStatus;
    private RecyclerView mC3RecyclerView;
    private List<MaxChildBean> mC3List;
    private MaxMainChildAdapter mC3Adapter;
    private View content3Head2;

    /**
     * Section "34" is a fixed-height R/S/T table filled from getSVGList in refreshUI.
     */
    private View title34Head2;
    private ImageView t34H2IvStatus;
    private RecyclerView mC34RecyclerView;
    private List<MaxContentBean> mC34List;
    private MaxContentAdapter mC34Adapter;
    private View content34Head2;

    /**
     * Section 4 is the PID table; section 5 lists device facts; section 6 is a two-column grid of
     * internal parameters.
     */
    private View title4Head2;
    private ImageView t4H2IvStatus;
    private RecyclerView mC4RecyclerView;
    private List<MaxContentBean> mC4List;
    private MaxContentAdapter mC4Adapter;
    private View content4Head2;

    private View title5Head2;
    private ImageView t5H2IvStatus;
    private RecyclerView mC5RecyclerView;
    private List<MaxChildBean> mC5List;
    private MaxMainChildAdapter mC5Adapter;
    private View content5Head2;

    private View title6Head2;
    private ImageView t6H2IvStatus;
    private RecyclerView mC6RecyclerView;
    private List<MaxChildBean> mC6List;
    private MaxMainChildAdapter mC6Adapter;
    private View content6Head2;

    /**
     * Title rows that open other screens instead of expanding content.
     */
    private View tvTitleLiwang;
    private View tvTitleBdc;
    private View tvTitleBattry;


    /**
     * Column headings across the top of the PV table; the labels down its left side come from
     * c1Title2.
     */
    public String[] c1Title1 = {"PV1", "PV2", "PV3", "PV4"};
    public String[] c1Title2;

    /**
     * Sixteen string column headings; values come from getPVCList in the order described at
     * initC1Datas.
     */
    public String[] c2Title1 = {"Str1", "Str2", "Str3", "Str4", "Str5", "Str6", "Str7", "Str8", "Str9", "Str10", "Str11", "Str12", "Str13", "Str14", "Str15", "Str16"};
    public String[] c2Title2;

    /**
     * c3Title2 gives the labels of the AC section, which is a title/value list filled from
     * getACList.
     */
    public String[] c3Title1 = {"R", "S", "T"};
    public String[] c3Title2;

    public String[] c34Title2;

    public String[] c34Title1 = {"R", "S", "T"};


    public String[] c4Title2;
    /**
     * Eight PID column headings for section 4; its row labels come from c4Title2.
     */
    public String[] c4Title1 = {"PID1", "PID2", "PID3", "PID4", "PID5", "PID6", "PID7", "PID8"};

    /**
     * Title lists for sections 5 and 6; refreshUI pairs them with the eight device facts and the
     * ten parameter slots.
     */
    public String[] c5Title1;
    public String[] c6Title1;
    /**
     * Socket for the main read cycle, recreated on every connectServer call and closed after the
     * last block or on a parse error.
     */
    private SocketClientUtil mClientUtil;
    /**
     * Chooses the screen opened after a BDC read: 0 for the BDC parameters, 1 for the battery.
     */
    private int bdcType;
    /**
     * Token of the latest send; a delayed code 100 message only raises the timeout toast if it
     * carries this same token.
     */
    private String uuid;
    /**
     * Cleared before each send and set by a code 3 message; the 3 s timeout check reads it.
     */
    private boolean isReceiveSucc = false;
    /**
     * Index into funs of the block whose reply is awaited, also passed to parserData so the
     * subclass knows which block the bytes answer.
     */
    private int count = 0;
    /**
     * Shared result object: parserData and the BDC read fill it, refreshUI reads it, and it is
     * posted sticky to EventBus before each child screen opens.
     */
    public MaxDataBean mMaxData = new MaxDataBean();
    /**
     * Read blocks, each a row of at least three ints passed to ModbusUtil.sendMsg; the BDC read
     * also needs a fourth row, funs[3].
     */
    private int[][] funs;
    /**
     * Pixels the outer list scrolls after a section is expanded, so the newly shown content comes
     * into view.
     */
    private int scroolD = 100;
    /**
     * Derating texts indexed by derateMode2 in refreshUI; any code from 0 to 16 is looked up, so
     * the array needs at least 17 entries.
     */
    private String[] deratModes;
    /**
     * Separate socket for the one-shot BDC/battery read, closed in mHandlerBDC's finally block.
     */
    private SocketClientUtil mClientUtilBDC;


    /**
     * All variants share one activity layout; only the header inside the list differs per
     * subclass.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_us_device_info;
    }

    /**
     * Layout inflated as the list header; it must contain every id looked up in initContent1 to
     * initContent6 and initOtherView.
     */
    public abstract int getHeaderView();

    @Override
    protected void initViews() {
        // The default title is replaced by a non-empty "title" extra when the starting Intent
        // carries one.
        initToobar(toolbar);
        tvTitle.setText(R.string.m291设备信息);

        String title = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }

        //菜单
        toolbar.inflateMenu(R.menu.comment_right_menu);
        // Only this item is looked up and retitled; the menu resource itself comes from the shared
        // comment_right_menu.
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        mGridList = new ArrayList<>();

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new MaxMainChildAdapter(R.layout.item_max_childrv, mGridList);

        rvHeaderView = getHeaderView();

        // Inflated against the list's parent only for layout parameters (attach is false), since
        // addHeaderView does the attaching.
        header = LayoutInflater.from(this).inflate(rvHeaderView, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.addHeaderView(header);
        mRecyclerView.setAdapter(mAdapter);

        // Order matters: initString must run first, because each initContentN reads the label
        // arrays the subclass hooks fill there.
        initString();
        initContent1();
        initContent2();
        initContent3();
        initContent34();
        initContent4();
        initContent5();
        initContent6();
        initOtherView();


    }

    /**
     * 初始化String
     */
    private void initString() {

        // Each hook is expected to fill one or more of the public label arrays; this base class
        // reads the arrays but does not set them.
        initVolFreCurString();

        initStringVolCurString();

        initACVolCurString();

        initSVGAPFString();

        initPIDString();

        initAboutDeviceString();

        initInternalParamString();

        // The returned blocks are not stored here; initData calls the hook again and keeps the
        // result in funs.
        initGetDataArray();

        // Kept for refreshUI, which maps derateMode2 onto this array.
        deratModes = deratModes();
    }

    /**
     * Called once from initString before any section is built.
     */
    public abstract void initVolFreCurString();

    public abstract void initStringVolCurString();

    public abstract void initACVolCurString();

    public abstract void initSVGAPFString();

    public abstract void initPIDString();

    public abstract void initAboutDeviceString();

    public abstract void initInternalParamString();

    /**
     * Must return the blocks in the order parserData expects, since parserData receives the
     * position of each reply.
     */
    public abstract int[][] initGetDataArray();

    /**
     * See deratModes field for the required length.
     */
    public abstract String[] deratModes();


    /**
     * 初始化PV
     */
    private void initContent1() {
        // The same child ids (ivStatus, tvHeadTitle, recyclerViewC1) are reused inside every
        // section, so each lookup is scoped to that section's title or content view.
        title1Head2 = header.findViewById(R.id.tvTitle1);
        content1Head2 = header.findViewById(R.id.tvContent1);
        t1H2IvStatus = title1Head2.findViewById(R.id.ivStatus);

        TextView tvHeadTitle = title1Head2.findViewById(R.id.tvHeadTitle);
        int color = ContextCompat.getColor(this, R.color.color_text_33);
        tvHeadTitle.setTextColor(color);

        mC1List = new ArrayList<>();
        mC1RecyclerView = content1Head2.findViewById(R.id.recyclerViewC1);
        // A horizontal GridLayoutManager with this span count stacks the cells in vertical columns
        // of column cells. With two labels in c1Title2, each on-screen column is three cells tall:
        // a header cell plus one per label.
        int column = c1Title2.length + 1;
        GridLayoutManager layoutManager = new GridLayoutManager(this, column, GridLayoutManager.HORIZONTAL, false);
        mC1RecyclerView.setLayoutManager(layoutManager);
        // The adapter shares mC1List, but later updates go through replaceData with a new list
        // built by initC1Datas.
        mC1Adapter = new MaxContentAdapter(R.layout.item_grid_textview_max_big_3col, mC1List);
        mC1RecyclerView.setAdapter(mC1Adapter);

        // Filled once with labels and empty value cells so the table shape shows before any data
        // arrives.
        initC1Datas(c1Title1, c1Title2, null, mC1Adapter);
    }

    /**
     * 初始化String
     */
    private void initContent2() {
        title2Head2 = header.findViewById(R.id.tvTitle2);
        content2Head2 = header.findViewById(R.id.tvContent2);
        t2H2IvStatus = title2Head2.findViewById(R.id.ivStatus);

        TextView tvHeadTitle = title2Head2.findViewById(R.id.tvHeadTitle);
        int color = ContextCompat.getColor(this, R.color.color_text_33);
        tvHeadTitle.setTextColor(color);

        mC2List = new ArrayList<>();
        mC2RecyclerView = content2Head2.findViewById(R.id.recyclerViewC1);
        // Same layout rule as section 1: one on-screen column per string, c2Title2.length + 1
        // cells tall.
        int column = c2Title2.length + 1;
        GridLayoutManager layoutManager = new GridLayoutManager(this, column, GridLayoutManager.HORIZONTAL, false);
        mC2RecyclerView.setLayoutManager(layoutManager);
        mC2Adapter = new MaxContentAdapter(R.layout.item_grid_textview, mC2List);
        mC2RecyclerView.setAdapter(mC2Adapter);

        initC1Datas(c2Title1, c2Title2, null, mC2Adapter);
    }

    private void initContent3() {
        title3Head2 = header.findViewById(R.id.tvTitle3);
        content3Head2 = header.findViewById(R.id.tvContent3);

        TextView tvHeadTitle = title3Head2.findViewById(R.id.tvHeadTitle);
        int color = ContextCompat.getColor(this, R.color.color_text_33);
        tvHeadTitle.setTextColor(color);

        t3H2IvStatus = title3Head2.findViewById(R.id.ivStatus);

        mC3List = new ArrayList<>();
        mC3RecyclerView = content3Head2.findViewById(R.id.recyclerViewC1);

        // Section 3 is a plain vertical list of title/value rows rather than a table.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        getResources().getDimensionPixelOffset(R.dimen.dp_20);
        mC3RecyclerView.setLayoutManager(layoutManager);
        mC3Adapter = new MaxMainChildAdapter(R.layout.item_tlx_childrv, mC3List);
        mC3RecyclerView.setAdapter(mC3Adapter);

        // A null c3Title2 makes this return without filling the adapter, leaving the section empty
        // until refreshUI, which also skips it.
        initGridDateParam(c3Title2, null, mC3Adapter);
    }

    private void initContent34() {
        title34Head2 = header.findViewById(R.id.tvTitle34);
        content34Head2 = header.findViewById(R.id.tvContent34);

        // Height is fixed at dp_150 for this table, using LinearLayout parameters for the content
        // view.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_150));
        content34Head2.setLayoutParams(layoutParams);

        t34H2IvStatus = title34Head2.findViewById(R.id.ivStatus);

        TextView tvHeadTitle = title34Head2.findViewById(R.id.tvHeadTitle);
        int color = ContextCompat.getColor(this, R.color.color_text_33);
        tvHeadTitle.setTextColor(color);

        mC34List = new ArrayList<>();
        mC34RecyclerView = content34Head2.findViewById(R.id.recyclerViewC1);
        // Same span rule as section 1, with c34Title1 supplying the R/S/T headings across the top.
        int column = c34Title2.length + 1;
        GridLayoutManager layoutManager = new GridLayoutManager(this, column, GridLayoutManager.HORIZONTAL, false);
        mC34RecyclerView.setLayoutManager(layoutManager);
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

        TextView tvHeadTitle = title4Head2.findViewById(R.id.tvHeadTitle);
        int color = ContextCompat.getColor(this, R.color.color_text_33);
        tvHeadTitle.setTextColor(color);

        mC4List = new ArrayList<>();
        mC4RecyclerView = content4Head2.findViewById(R.id.recyclerViewC1);
        // PID table: eight column headings from c4Title1 and c4Title2.length + 1 cells per column.
        int column = c4Title2.length + 1;
        GridLayoutManager layoutManager = new GridLayoutManager(this, column, GridLayoutManager.HORIZONTAL, false);
        mC4RecyclerView.setLayoutManager(layoutManager);
        mC4Adapter = new MaxContentAdapter(R.layout.item_grid_textview, mC4List);
        mC4RecyclerView.setAdapter(mC4Adapter);

        initC1Datas(c4Title1, c4Title2, null, mC4Adapter);
    }


    private void initContent5() {
        title5Head2 = header.findViewById(R.id.tvTitle5);
        content5Head2 = header.findViewById(R.id.tvContent5);

        t5H2IvStatus = title5Head2.findViewById(R.id.ivStatus);

        TextView tvHeadTitle = title5Head2.findViewById(R.id.tvHeadTitle);
        int color = ContextCompat.getColor(this, R.color.color_text_33);
        tvHeadTitle.setTextColor(color);

        mC5List = new ArrayList<>();
        mC5RecyclerView = content5Head2.findViewById(R.id.recyclerViewC1);
        // Equal padding on all four sides of the device-facts list.
        int dimen = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        mC5RecyclerView.setPadding(dimen, dimen, dimen, dimen);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mC5RecyclerView.setLayoutManager(layoutManager);
        mC5Adapter = new MaxMainChildAdapter(R.layout.item_tlx_childrv, mC5List);
        mC5RecyclerView.setAdapter(mC5Adapter);

        initGridDateParam(c5Title1, null, mC5Adapter);
    }

    private void initContent6() {
        title6Head2 = header.findViewById(R.id.tvTitle6);
        content6Head2 = header.findViewById(R.id.tvContent6);

        t6H2IvStatus = title6Head2.findViewById(R.id.ivStatus);
        TextView tvHeadTitle = title6Head2.findViewById(R.id.tvHeadTitle);
        int color = ContextCompat.getColor(this, R.color.color_text_33);
        tvHeadTitle.setTextColor(color);

        mC6List = new ArrayList<>();
        mC6RecyclerView = content6Head2.findViewById(R.id.recyclerViewC1);


        // Two vertical columns, so consecutive parameter pairs sit side by side.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mC6RecyclerView.setLayoutManager(layoutManager);
        mC6Adapter = new MaxMainChildAdapter(R.layout.item_max_childrv, mC6List);
        mC6RecyclerView.setAdapter(mC6Adapter);

        // Placeholders with empty values until refreshUI supplies the ten parameter slots.
        initGridDateParam(c6Title1, null, mC6Adapter);
    }

    private void initOtherView() {
        tvTitleLiwang = header.findViewById(R.id.tvTitleLiwang);
        TextView tvHeadTitle = tvTitleLiwang.findViewById(R.id.tvHeadTitle);
        int color = ContextCompat.getColor(this, R.color.color_text_33);
        tvHeadTitle.setTextColor(color);


        // The BDC title gets its text here; the other title rows keep the text from the header
        // layout.
        tvTitleBdc = header.findViewById(R.id.tvTitleBdc);
        TextView tvHeadTitle2 = tvTitleBdc.findViewById(R.id.tvHeadTitle);
        tvHeadTitle2.setTextColor(color);
        tvHeadTitle2.setText(R.string.android_key1315);

        tvTitleBattry = header.findViewById(R.id.tvTitleBattry);
        TextView tvHeadTitle3 = tvTitleBattry.findViewById(R.id.tvHeadTitle);
        tvHeadTitle3.setTextColor(color);
    }

    @Override
    protected void initData() {
        // funs must be set before refresh, because the handler's send path indexes it by count.
        funs = initGetDataArray();
        initListener();
        refresh();
    }

    /**
     * Restarts the whole read cycle; used both at startup and from the toolbar action.
     */
    private void refresh() {
        connectSendMsg();
    }

    private void connectSendMsg() {
        // Each round starts from the first block.
        isReceiveSucc = false;
        count = 0;
        // The progress dialog stays up until the last block is handled or a reply throws, where
        // Mydialog.Dismiss is called.
        Mydialog.Show(mContext);
        connectServer();
    }

    private void connectServer() {
        // A fresh client is created per cycle, and connection events are reported to mHandler on
        // the main thread.
        mClientUtil = SocketClientUtil.newInstance();
        if (mClientUtil != null) {
            mClientUtil.connect(mHandler);
        }
    }

    /**
     * Copies mMaxData into all sections at once; runs on the main looper after the last block has
     * been parsed.
     */
    private void refreshUI() {


        //把相应的view赋值
        ToolStorageDataBean storageBeen = mMaxData.getStorageBeen();
        List<String> t1List = new ArrayList<>();
        t1List.add(String.valueOf(mMaxData.getTodayEnergy()));
        t1List.add(String.valueOf(storageBeen.geteChargeToday()));
        t1List.add(String.valueOf(storageBeen.geteDischargeToday()));
        t1List.add(String.valueOf(mMaxData.getEtoGridToday()));
        t1List.add(String.valueOf(mMaxData.geteLoadToday()));

        List<String> t2List = new ArrayList<>();
        t2List.add(String.valueOf(mMaxData.getTotalEnergy()));
        t2List.add(String.valueOf(storageBeen.geteChargeTotal()));
        t2List.add(String.valueOf(storageBeen.geteDischargeTotal()));
        t2List.add(String.valueOf(mMaxData.getEtoGridTotal()));
        t2List.add(String.valueOf(mMaxData.geteLoadTotal()));


        List<String> t3List = new ArrayList<>();
        t3List.add(String.valueOf(mMaxData.getNormalPower()));
        t3List.add(String.valueOf(mMaxData.getTotalPower()));
        t3List.add(String.valueOf(storageBeen.getpCharge()));
        t3List.add(String.valueOf(storageBeen.getpDischarge()));


        // Eight device facts matching c5Title1 by position.
        String[] tlt4 = new String[8];
        MaxDataDeviceBean deviceBeen = mMaxData.getDeviceBeen();
        tlt4[0] = deviceBeen.getCompany();
        tlt4[1] = deviceBeen.getDeviceType();
        tlt4[2] = deviceBeen.getSn();
        // A newModel of 0 selects the model lookup by getModel; any other value is decoded by
        // getDeviceModelNew4.
        if(deviceBeen.getNewModel()==0){
            tlt4[3] = MaxUtil.getDeviceModel(deviceBeen.getModel());
        }else{
            tlt4[3] = MaxUtil.getDeviceModelNew4(deviceBeen.getNewModel());
        }

        // Shown as "(outer)inner" firmware version, e.g. outer "A" and inner "B" give "(A)B".
        tlt4[4] = "(" + deviceBeen.getFirmVersionOut() + ")" + deviceBeen.getFirmVersionIn();
        String commSoftVersion = deviceBeen.getCommSoftVersion();
        // Without a communication software version the cell shows "--"; otherwise the number is
        // zero-padded to four digits, e.g. 7 becomes "0007".
        if (TextUtils.isEmpty(commSoftVersion)) {
            tlt4[5] = "--";
        } else {
            tlt4[5] = String.format("%s-%04d", commSoftVersion, deviceBeen.getCommSoftVersionValue());
        }
        tlt4[6] = mMaxData.getBdcVervison();
        tlt4[7] = mMaxData.getBatVersion();

        // Ten slots for section 6; index 9 is never set, so it reaches initGridDateParam as null
        // and shows as an empty value.
        String[] tlt5 = new String[10];
        tlt5[0] = deviceBeen.getLastTime();
        tlt5[1] = deviceBeen.getRealOPowerPercent();
        tlt5[2] = String.format("%dkΩ", deviceBeen.getIso());
        tlt5[3] = deviceBeen.getEnvTemp();
        tlt5[4] = deviceBeen.getBoostTemp();
        tlt5[5] = deviceBeen.getDeviceTemp();
        tlt5[6] = deviceBeen.getpBusV();
        tlt5[7] = deviceBeen.getnBusV();
        // Codes 0 to 16 show the matching derating text; anything else shows the raw number, e.g.
        // 20 shows "20".
        int derateMode2 = deviceBeen.getDerateMode2();
        if (derateMode2 >= 0 && derateMode2 <= 16) {
            tlt5[8] = deratModes[derateMode2];
        } else {
            tlt5[8] = String.valueOf(derateMode2);
        }


        // initGridDate and initGridDateParam build the same title/value rows, so either works for
        // these adapters.
        initGridDate(c5Title1, tlt4, mC5Adapter);
        initGridDateParam(c6Title1, tlt5, mC6Adapter);

        // Each list must hold (rows × columns) values in the order initC1Datas expects; a shorter
        // list blanks every value cell.
        initC1Datas(c1Title1, c1Title2, mMaxData.getPVList(), mC1Adapter);
        initC1Datas(c2Title1, c2Title2, mMaxData.getPVCList(), mC2Adapter);
        // The AC values are paired with c3Title2 by position; extra values are dropped and missing
        // ones show empty.
        initGridDateParam(c3Title2, mMaxData.getACList().toArray(new String[mMaxData.getACList().size()]), mC3Adapter);

        initC1Datas(c4Title1, c4Title2, mMaxData.getPIDList(), mC4Adapter);
        initC1Datas(c34Title1, c34Title2, mMaxData.getSVGList(), mC34Adapter);
    }


    /**
     * Appended to on each code 3 message with the received text wrapped in line-break markup.
     */
    StringBuilder sb = new StringBuilder();

    /**
     * Drives the read cycle on the main looper. Code 2 follows a send and arms a 3 s timeout. Code
     * 5 sends the block at count. Code 7 carries a reply as bytes. Code 100 is the timeout, and
     * code 101 restarts the cycle. Other codes go to BtnDelayUtil.dealTLXBtn.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int waht = msg.what;
            switch (waht) {
                case -1:
                    String desc = (String) msg.obj;
                    break;
                case 0:
                    break;

                case 1:
                    break;
                case 2:
                    // A new token per send makes earlier pending timeouts harmless. For example,
                    // after sends at 0 s and 1 s, the message from the first send arrives at 3 s
                    // with an old token and is ignored.
                    BtnDelayUtil.sendMessage(this);
                    uuid = UUID.randomUUID().toString();
                    Message message = Message.obtain();
                    message.what = 100;
                    message.obj = uuid;
                    mHandler.sendMessageDelayed(message, 3000);
                    String hexMsg = (String) msg.obj;
                    LogUtil.i("发送消息:" + hexMsg);
                    break;
                case 3:
                    // The only place the received flag is set; the code 100 check reads it.
                    isReceiveSucc = true;

                    String reciString = (String) msg.obj;
                    sb.append("Server:<br>").append(reciString).append("<br><br>");

                    break;
                case 4:
                    break;
                case 5:
                    // Guards against sending past the last block if a code 5 arrives after the
                    // cycle has finished.
                    if (count < funs.length) {
                        isReceiveSucc = false;
                        sendMsg(mClientUtil, funs[count]);
                    }
                    break;
                case 7:
                    BtnDelayUtil.receiveMessage(this);
                    try {
                        byte[] response = (byte[]) msg.obj;
                        // Only replies that pass the Modbus check reach the parser, but count
                        // still advances for a failed one, so that block's data stays as it was.
                        boolean valided = ModbusUtil.checkModbus(response);
                        if (valided) {
                            //这里解析消息
                            parseMax(response, count);
                        }

                        //循环接收
                        if (count < funs.length - 1) {
                            // Chains the next request by posting code 5. With four blocks, count
                            // runs 0, 1, 2, 3, and the reply for block 3 takes the else branch.
                            count++;
                            mHandler.sendEmptyMessage(5);

                        } else {
                            // Only the final reply triggers a redraw, so intermediate blocks never
                            // show partial data.
                            refreshUI();
                            count = 0;
                            SocketClientUtil.close(mClientUtil);
                            Mydialog.Dismiss();

                        }
                        LogUtil.i("接收消息:" + SocketClientUtil.bytesToHexString(response));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while handling a reply, including one thrown from
                        // parserData, ends the cycle: count resets, the socket closes and the
                        // dialog goes away.
                        count = 0;
                        SocketClientUtil.close(mClientUtil);
                        Mydialog.Dismiss();
                    }
                    break;
                case 100:
                    String tempUuid = (String) msg.obj;
                    // Only the timeout belonging to the latest send is honoured; the toast appears
                    // only if no code 3 arrived in the 3 s window.
                    if (uuid.equals(tempUuid)) {
                        //3秒后还没有收到返回消息
                        if (!isReceiveSucc) {
                            toast(R.string.android_key1134);
                        }
                    }
                    break;
                case 101:
                    // Code 101 restarts from the first block with a fresh connection.
                    connectSendMsg();
                    break;
                default:
                    // Unhandled codes are passed to BtnDelayUtil with a 2500 ms value and the
                    // toolbar.
                    BtnDelayUtil.dealTLXBtn(this, waht, 2500, mContext, toolbar);
                    break;
            }


        }
    };

    /**
     * 处理接收数据
     *
     * @param response
     * @param count
     */
    private void parseMax(byte[] response, int count) {
        // The block position is passed along so the subclass can tell which register range these
        // bytes answer.
        parserData(count, response);

    }

    //解析数据
    public abstract void parserData(int count, byte[] response);

    private void sendMsg(SocketClientUtil mClientUtil, int[] ints) {
        if (mClientUtil != null) {
            // The first three ints of the block row are passed to ModbusUtil.sendMsg to build the
            // request bytes.
            byte[] bytes = ModbusUtil.sendMsg(ints[0], ints[1], ints[2]);
            mClientUtil.sendMsg(bytes);
        } else {
            // With no client, this reconnects instead of sending, and no request is made for this
            // call.
            connectServer();
        }
    }

    /**
     * 设置监听
     */
    private void initListener() {
        // Every title row, including the three navigation rows, shares this activity as its click
        // listener; onClick tells them apart by identity.
        initOnclick(title1Head2,
                title2Head2,
                title3Head2,
                title34Head2,
                title4Head2,
                title5Head2,
                title6Head2,
                tvTitleLiwang, tvTitleBdc, tvTitleBattry);
    }

    /**
     * 初始化点击事件
     *
     * @param views
     */
    private void initOnclick(View... views) {
        // Any null view in the list would throw here, so all ten title views must have been found
        // in the header.
        if (views != null) {
            for (View view : views) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * 生成GridView的数据
     *
     * @param rTitle
     * @param rValue
     * @param adapter
     */
    private void initGridDate(String[] rTitle, String[] rValue, MaxMainChildAdapter adapter) {
        // A null title array leaves the adapter untouched, so the section keeps whatever it showed
        // before.
        if (rTitle == null) {
            return;
        }

        List<MaxChildBean> txts = new ArrayList<>();
        for (int index = 0; index < rTitle.length; index++) {
            MaxChildBean txtBean = new MaxChildBean();
            txtBean.setTitle(rTitle[index]);
            // Values pair with titles by position; a missing array, a shorter array or a null
            // entry gives an empty string, and extra values are ignored.
            if (rValue != null && rValue.length > index) {
                //有值
                if (rValue[index] != null) {
                    txtBean.setContent(rValue[index]);
                } else {
                    txtBean.setContent("");
                }
            } else {
                txtBean.setContent("");
            }

            txts.add(txtBean);
        }

        if (adapter != null) {
            adapter.replaceData(txts);
        }
    }

    /**
     * 初始化C1的数据
     *
     * @param cTitle1
     * @param cTitle2
     * @param str
     * @param mC1Adapter
     */
    private void initC1Datas(String[] cTitle1, String[] cTitle2, List<String> str, MaxContentAdapter mC1Adapter) {
        // A null on either axis leaves the table unchanged; both are checked because the grid size
        // needs both lengths.
        if (cTitle1 == null || cTitle2 == null) {
            return;
        }

        List<MaxContentBean> datas = new ArrayList<>();
        // row counts the cTitle1 headings plus a header, col the cTitle2 labels plus a header. The
        // list is emitted in groups of col cells, and the horizontal grid shows each group as one
        // on-screen column.
        int row = cTitle1.length + 1;
        int col = cTitle2.length + 1;
        int num = row * col;
        for (int index = 0; index < num; index++) {
            MaxContentBean maxContentBean = new MaxContentBean();

            // Cell 0 is the blank top-left corner and gets no text or status.
            if (index == 0) {
                //添加空白
            } else {
                if (index < col) {
                    //第一行
                    maxContentBean.setText(cTitle2[index - 1]);
                    maxContentBean.setStatus(1);
                } else {
                    //第一列
                    if (index % col == 0) {
                        // The first cell of each later group is its cTitle1 heading, e.g. with col
                        // 3, index 3 gets cTitle1[0] and index 6 gets cTitle1[1].
                        maxContentBean.setText(cTitle1[index / col - 1]);
                        maxContentBean.setStatus(0);
                    } else {
                        maxContentBean.setStatus(2);
                        if (str != null) {
                            //设置了值
                            if (str.size() >= (row - 1) * (col - 1)) {
                                // Maps a value cell to str in order. With col 3, indexes 4, 5, 7,
                                // 8, 10, 11 give curPosition 0, 2, 6, 8, 12, 14 and select str 0,
                                // 1, 2, 3, 4, 5. So str holds the cTitle2 values for cTitle1[0],
                                // then those for cTitle1[1], and so on.
                                int curPosition = (index - col - 1) * (col - 1);
                                if (curPosition % col == 0) {
                                    maxContentBean.setText(str.get(curPosition / col));
                                } else {
                                    maxContentBean.setText(str.get(curPosition / col + 1));
                                }
                            } else {
                                // The size check covers the whole table, so a list one short
                                // blanks every value cell rather than just the last one.
                                maxContentBean.setText("");
                            }
                        } else {
                            maxContentBean.setText("");
                        }
                    }
                }
            }

            datas.add(maxContentBean);
        }

        // Replaces the adapter's whole data set in one call.
        mC1Adapter.replaceData(datas);
    }

    /**
     * 生成GridView的数据
     *
     * @param rTitle1
     * @param rValue1
     * @param adapter
     */
    private void initGridDateParam(String[] rTitle1, String[] rValue1, MaxMainChildAdapter adapter) {
        // Same pairing rules as initGridDate: titles drive the row count, and missing or null
        // values become empty strings.
        if (rTitle1 == null) {
            return;
        }

        List<MaxChildBean> txts1 = new ArrayList<>();
        for (int index = 0; index < rTitle1.length; index++) {
            MaxChildBean maxChildBean = new MaxChildBean();
            maxChildBean.setTitle(rTitle1[index]);
            if (rValue1 != null && rValue1.length > index) {
                //有值
                if (rValue1[index] != null) {
                    maxChildBean.setContent(rValue1[index]);
                } else {
                    maxChildBean.setContent("");
                }
            } else {
                maxChildBean.setContent("");
            }

            txts1.add(maxChildBean);
        }
        if (adapter != null) {
            adapter.replaceData(txts1);
        }
    }

    @Override
    public void onClick(View v) {
        // Title rows of the seven content sections only toggle their own content; the three rows
        // after them open other screens.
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
            //力旺
            EventBus.getDefault().postSticky(mMaxData);
            // The sticky post lets the opened screen read the current mMaxData without an Intent
            // extra.
            jumpMaxSet(USLiwangActivity.class, "");
        } else if (v == tvTitleBdc) {
            //BDC
            bdcType = 0;
            // The first tap runs one read of funs[3] before opening; once it has succeeded, isBDC
            // stays true and later taps open directly with the data already read.
            if (!isBDC) {
                connectServerBDC();
            } else {
                jumpBDC();
            }

        } else if (v == tvTitleBattry) {
            //电池
            bdcType = 1;
            if (!isBDC) {
                connectServerBDC();
            } else {
                jumpBDC();
            }
        }
    }

    /**
     * Set only after a successful BDC read and never cleared, so the read happens at most once per
     * activity instance unless it fails.
     */
    private boolean isBDC;

    public void jumpBDC() {
        //BDC
        if (isBDC && mMaxData.getBdcStatus() == 0) {
            // After a successful read, a BDC status of 0 blocks both the BDC and battery screens
            // with a dialog instead of opening them.
            MyControl.circlerDialog(this, getString(R.string.没有接入BDC), -1, false);
            return;
        }

        // bdcType was set by the tapped row just before this call, so it picks the matching
        // screen.
        if (bdcType == 0) {
            EventBus.getDefault().postSticky(mMaxData);
            jumpMaxSet(USBDCParamActivity.class, "");
        } else if (bdcType == 1) {
            EventBus.getDefault().postSticky(mMaxData);
            jumpMaxSet(USBattryActivity.class, "");

        }

    }

    /**
     * 显示隐藏view
     *
     * @param contentHead2
     * @param imageView
     */
    public void showOrHideView(View contentHead2, ImageView imageView) {
        // Only GONE counts as collapsed; a VISIBLE or INVISIBLE section is hidden on the next tap.
        if (contentHead2.getVisibility() == View.GONE) {
            contentHead2.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.max_up);

            try {
                // For section 5 the scroll is posted on the content view to run 40 ms later; the
                // other sections scroll right away.
                if (contentHead2 == content5Head2) {
                    contentHead2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.scrollBy(0, scroolD);
                        }
                    }, 40);
                } else {
                    mRecyclerView.scrollBy(0, scroolD);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Collapsing does not scroll back; only the arrow and visibility change.
            contentHead2.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.max_down);
        }
    }

    private void connectServerBDC() {
        Mydialog.Show(mContext);
        // connectServer here returns the client directly and reports through mHandlerBDC, not
        // mHandler.
        mClientUtilBDC = SocketClientUtil.connectServer(mHandlerBDC);
    }

    Handler mHandlerBDC = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case 5:
                    //发送
                    BtnDelayUtil.sendMessage(this);
                    // Reads only the fourth block, so funs must hold at least four rows for the
                    // BDC and battery screens.
                    byte[] sends = sendMsgBDC(mClientUtilBDC, funs[3]);
                    LogUtil.i("发送读取：" + SocketClientUtil.bytesToHexString(sends));
                    break;
                case 7:
                    //接收
                    BtnDelayUtil.receiveMessage(this);
                    try {
                        byte[] response = (byte[]) msg.obj;
                        boolean check = ModbusUtil.checkModbus(response);
                        if (check) {
                            toast(R.string.all_success);
                            // A valid reply is parsed straight into mMaxData before the jump, so
                            // the opened screen sees these registers.
                            RegisterParseUtil.parseInput3kT3124V2(mMaxData, response);
                            isBDC = true;
                            jumpBDC();
                        } else {
                            toast(R.string.all_failed);
                        }
                        LogUtil.i("接收读取：" + SocketClientUtil.bytesToHexString(response));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The BDC socket is closed after every reply, valid or not, so each retry
                        // opens a new connection.
                        SocketClientUtil.close(mClientUtilBDC);
                        BtnDelayUtil.refreshFinish();
                    }
                    break;
                default:
                    BtnDelayUtil.dealMaxBtn(this, what, mContext, toolbar);
                    break;
            }

        }
    };

    /**
     * 发送消息
     *
     * @param mClientUtilBDC
     * @param sendCmd
     * @return
     */
    private byte[] sendMsgBDC(SocketClientUtil mClientUtilBDC, int[] sendCmd) {
        // Unlike sendMsg, this returns the bytes it sent so the caller can log them, or null when
        // there was no client.
        if (mClientUtilBDC != null) {
            byte[] bytes = ModbusUtil.sendMsg(sendCmd[0], sendCmd[1], sendCmd[2]);
            mClientUtilBDC.sendMsg(bytes);
            return bytes;
        } else {
            // A missing BDC client falls back to the main connection and returns null without
            // sending.
            connectServer();
            return null;
        }
    }

    /**
     * @param activity
     */
    private void jumpMaxSet(Class activity, String tlxTitle) {
        // Every target gets the "title" extra and the "isTlxhus" flag set to true; the data itself
        // travels through the sticky EventBus post.
        Intent intent = new Intent(mContext, activity);
        intent.putExtra("title", tlxTitle);
        intent.putExtra("isTlxhus", true);
        ActivityUtils.startActivity(BaseMaxInfoActivity.this, intent, false);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Starts a full new read cycle from block 0 and reports the click as handled.
        refresh();
        return true;
    }


}
