/*
 * Reads an inverter's Modbus registers over a socket and shows the result as a dashboard of
 * status, energy, power, grid flow, dry contact and fault/warning codes, held in the header of a
 * RecyclerView. Subclasses supply the device type, resource arrays and register tables through the
 * abstract init methods, which initString calls before any view is built, and they decode each
 * reply through parserData and parserMaxAuto. A successful connection starts a full read of funs.
 * Each valid reply triggers the next block 100 ms later, and after the last block refreshUI draws
 * mMaxData. With auto refresh on, the two autoFun blocks are then polled every 3 s. With it off,
 * refreshUI closes the socket and calls checkUpdata.
 */
package com.welbedex.shinetools.module.localbox.wit;

import android.content.Intent;
import android.os.Handler;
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
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.adapter.MaxMainChildAdapter;
import com.welbedex.shinetools.adapter.TLXHToolEleAdapter;
import com.welbedex.shinetools.adapter.TLXHToolPowerAdapter;
import com.welbedex.shinetools.adapter.UsParamsetAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.bluetooth.BleService;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.bean.MaxDataBean;
import com.welbedex.shinetools.modbusbox.bean.MaxDataDeviceBean;
import com.welbedex.shinetools.modbusbox.bean.ToolStorageDataBean;
import com.welbedex.shinetools.module.DirectDeviceChooseActivity;
import com.welbedex.shinetools.module.localbox.max.MaxChartEnergyActivity;
import com.welbedex.shinetools.module.localbox.max.bean.MaxChildBean;
import com.welbedex.shinetools.module.localbox.tlxh.bean.TLXHEleBean;
import com.welbedex.shinetools.module.localbox.ustool.USFaultDetailActivity;
import com.welbedex.shinetools.module.localbox.ustool.bean.UsToolParamBean;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;
import com.welbedex.shinetools.widget.LinearDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the toolbar menu listener for the auto-refresh toggle, the item listener for the
 * settings grid, and the click listener for the history link and the warning card.
 */
public abstract class WITBaseActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Compared against "WIT TL3-A" and "WIT TL3-H" in refreshUI and forwarded as an extra to every
     * screen launched from here.
     */
    public String deviceType;

    /**
     * Replaced on every connetSocket call. It is disconnected in onDestroy, in the connect and
     * send failure callbacks, and by refreshUI when auto refresh is off.
     */
    private SocketManager manager;
    BleService bleService;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;

    @BindView(R.id.header_title)
    LinearLayout headerTitle;

    @BindView(R.id.status_bar_view)
    View statusBarView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_status)
    TextView tvStatus;

    private TextView tvDetial;
    private TextView tvFluxPower;

    private ImageView ivDryStatus;

    private View header;
    private List<TLXHEleBean> mEleList;
    private RecyclerView mEleRecycler;
    private TLXHToolEleAdapter mEleAdapter;

    private List<TLXHEleBean> mPowerList;
    private RecyclerView mPowerRecycler;
    private TLXHToolPowerAdapter mPowerAdapter;

    private TextView tvErrH1, tvWarnH1;
    private CardView cvWarning;
    /**
     * The right-hand menu action; its title switches between noteStartStr while idle and
     * noteStopStr while auto refresh runs.
     */
    private MenuItem item;
    private String noteStartStr, noteStopStr;
    /**
     * The only source refreshUI and jumpErrorWarnSet read from. It is never reassigned in this
     * class, so the values it holds come from the subclass parsers.
     */
    public MaxDataBean mMaxData = new MaxDataBean();
    public boolean isBDC;

    /**
     * Indexed by status values 0 to 3 in refreshUI, so drawableStatus, statusColors and
     * statusTitles each need at least four entries; statusColors holds color resource ids, not
     * ARGB values.
     */
    public int[] drawableStatus;
    public int[] statusColors;
    public String[] statusTitles;

    /**
     * Parallel to eleTitles. initEleDatas reads eleResId[i] for each title, and refreshUI supplies
     * 7 values for WIT TL3-A and 9 otherwise, so eleTitles must not be longer than that.
     */
    public int[] eleResId;
    public String[] eleTitles;

    /**
     * Parallel to powerTitles, whose length also sets the grid column count; refreshUI supplies
     * exactly three power values, so powerTitles may have at most three entries.
     */
    public int[] powerResId;
    public String[] powerTitles;

    /**
     * res and title fill the settings grid cell by cell; res needs at least title.length entries.
     */
    public int[] res;
    public String title[];

    public UsParamsetAdapter usParamsetAdapter;

    private ImageView ivDetail;

    public String deviceTitle;
    private String datalogSn;
    private View llDryStatus;
    public String[] pidStatusStrs;

    // modbus 读取命令数组：功能码, 起始地址, 结束地址
    public int[][] funs = new int[][]{
            {0x03, 0, 124},
            {0x03, 125, 249},
            {0x03, 3000, 3124},
            {0x04, 3000, 3124},
            {0x04, 3125, 3249},
    };

    /**
     * Rows are function code, start and end register, like funs. These two rows repeat the last
     * two rows of funs, so autoFun index 0 reads what funs index 3 reads.
     */
    public int[][] autoFun = new int[][]{
            {0x04, 3000, 3124},
            {0x04, 3125, 3249},
    };

    /**
     * Index of the block whose reply is awaited, in funs or autoFun depending on currenRead. It is
     * passed to the parsers and reset to 0 after the last block or after a bad reply.
     */
    private int count = 0;

    /**
     * initDeviceType and the five init methods below run in this order from initString, before
     * initViews builds any adapter that reads the arrays they fill.
     */
    public abstract void initDeviceType();

    public abstract void initStatusRes();

    public abstract void initEleRes();

    public abstract void initPowerRes();

    public abstract void initSetDataArray();

    public abstract void initGetDataArray();

    /**
     * Gets the funs index and a reply that already passed ModbusUtil.checkModbus.
     */
    public abstract void parserData(int count, byte[] data);

    /**
     * Same as parserData, but the index refers to autoFun, so 0 means registers 3000 to 3124 of
     * function 0x04.
     */
    public abstract void parserMaxAuto(int count, byte[] data);

    /**
     * Receives the position of the tapped cell in the settings grid.
     */
    public abstract void toSettingActivity(int position);

    /**
     * Called only from refreshUI, after a read that ran with auto refresh off and after the socket
     * has been closed.
     */
    public abstract void checkUpdata();

    public int autoCount = 0;
    /**
     * Backing list of usParamsetAdapter; its content is swapped through replaceData rather than
     * edited directly.
     */
    private final List<UsToolParamBean> mSettingList = new ArrayList<>();
    /**
     * While true, each completed read schedules another autoFun cycle 3 s later, and refreshUI
     * keeps the socket open.
     */
    private boolean autoFreshSwitch = false;
    /**
     * Set by getData and autoGetData just before sending, so that receveByteMessage sends the
     * reply to the right parser and next-step method.
     */
    private int currenRead = 0;//0=读取funs ;1=自动刷新读取autoFun

    /**
     * Set by connectSuccess and cleared on connect failure or socket close; onMenuItemClick uses
     * it to choose between reconnecting and reading directly.
     */
    private boolean isConnect = false;//是否连接

    @Override
    protected int getContentView() {
        return R.layout.activity_us_tools_v2;
    }

    @Override
    protected void initViews() {
        // "title" is shown in the toolbar and checked in onBackPressed; "blueSn" is only forwarded
        // by jumpMaxSet.
        if (getIntent() != null) {
            deviceTitle = getIntent().getStringExtra("title");
            datalogSn = getIntent().getStringExtra("blueSn");
        }
        // Must come before the recycler setup, because initRecyclerViewEle, initRecyclerViewPower
        // and initSettingRecycleView index the arrays the subclass fills here.
        initString();

        toolbar.setNavigationIcon(R.drawable.icon_return);
        // The back arrow asks for confirmation first: the confirm button runs onBackPressed, and
        // the cancel button does nothing.
        toolbar.setNavigationOnClickListener((view) -> {
            CircleDialogUtils.showCommentDialog(WITBaseActivity.this, getString(R.string.退出设置提示), getString(R.string.m设置未保存是否退出), getString(R.string.android_key1935), getString(R.string.android_key2152), Gravity.CENTER, view1 -> {
                onBackPressed();
            }, view1 -> {
            });
        });
        if (!TextUtils.isEmpty(deviceTitle)) {
            tvTitle.setText(deviceTitle);
        }

        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(noteStartStr);
        toolbar.setOnMenuItemClickListener(this);


        // The main list stays empty; the adapter exists only to host the header that holds the
        // whole dashboard.
        ArrayList<MaxChildBean> defaultList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        MaxMainChildAdapter maxMainChildAdapter = new MaxMainChildAdapter(R.layout.item_max_childrv, defaultList);
        // Inflated against the RecyclerView's parent without attaching, so layout params resolve.
        // All the init methods that follow look up their views in this header.
        header = LayoutInflater.from(this).inflate(R.layout.header_us_tool_main_v2, (ViewGroup) recyclerView.getParent(), false);
        maxMainChildAdapter.addHeaderView(header);
        recyclerView.setAdapter(maxMainChildAdapter);
        initRecyclerViewEle();
        initRecyclerViewPower();
        // initListener must run last, because cvWarning, tvDetial and ivDetail are only assigned
        // by the two recycler setups above.
        initSettingRecycleView();
        initListener();
    }


    @Override
    protected void initData() {
        bleService = ShineToosApplication.getContext().getgBleServer();
        // Only starts the connection; the first read is triggered from connectSuccess.
        connetSocket();
    }

    /**
     * Closes any previous manager before creating a new one, so that replies from an old socket do
     * not reach this handler. connectHandler is registered before the connect, which is posted 100
     * ms later.
     */
    private void connetSocket() {
        if (manager != null) {
            manager.disConnectSocket();
        }
        manager = new SocketManager(WITBaseActivity.this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.connectSocket();
            }
        }, 100);
    }

    /**
     * Walks through funs one block per reply. With five rows, replies for indexes 0 to 3 send the
     * next block; the reply for index 4 redraws the screen, resets count and, if auto refresh is
     * on, starts the autoFun cycle after 3 s.
     */
    private void getNextData() {
        if (count < funs.length - 1) {
            count++;
            getData(count);

        } else {
            refreshUI();
            count = 0;
            Mydialog.Dismiss();
            if (autoFreshSwitch) {
                handler.postDelayed(() -> {
                    autoGetData(0);
                }, 3000);
            }
        }
    }

    /**
     * Same walk over the two autoFun rows. After index 1 it redraws and, while autoFreshSwitch
     * stays true, posts the next cycle, giving a poll roughly every 3 s.
     */
    private void autoGetNextData() {
        if (count < autoFun.length - 1) {
            count++;
            autoGetData(count);

        } else {
            refreshUI();
            count = 0;
            Mydialog.Dismiss();
            if (autoFreshSwitch) {
                handler.postDelayed(() -> {
                    autoGetData(0);
                }, 3000);
            }
        }
    }

    /**
     * An index outside funs sends nothing and leaves the sequence waiting. autoGetData below uses
     * sendMsgNoDialog in place of sendMsg.
     */
    private void getData(int count) {
        currenRead = 0;
        this.count = count;
        if (funs.length > count) {
            int[] fun = funs[count];
            manager.sendMsg(fun);
        }

    }

    private void autoGetData(int count) {
        currenRead = 1;
        this.count = count;
        if (autoFun.length > count) {
            int[] fun = autoFun[count];
            manager.sendMsgNoDialog(fun);
        }
    }


/**
 * Callbacks from SocketManager that drive the read sequence and handle connection loss.
 */
ConnectHandler connectHandler = new ConnectHandler() {
    @Override
    public void connectSuccess() {
        isConnect = true;
        // Always restarts the full read from block 0, including when the connection was reopened
        // by the auto-refresh toggle.
        getData(0);
    }

    @Override
    public void connectFail() {
        isConnect = false;
        manager.disConnectSocket();
        // Assumes mContext is a FragmentActivity.
        MyControl.showJumpWifiSet((FragmentActivity) mContext);
    }

    @Override
    public void sendMsgFail() {
        manager.disConnectSocket();
        // The retry action reconnects, and connectSuccess then restarts the full read from block
        // 0.
        MyControl.showTcpDisConnect((FragmentActivity) mContext, getString(R.string.disconnet_retry), () -> {
            connetSocket();
        });
    }

    @Override
    public void socketClose() {
        isConnect = false;
    }

    @Override
    public void sendMessage(String message) {
        LogUtil.i("发送的消息:" + message);
    }

    @Override
    public void receiveMessage(String message) {
        LogUtil.i("接收的消息:" + message);
    }

    // A valid frame is parsed and the next request is posted 100 ms later. An invalid frame or a
    // thrown exception resets count and dismisses the dialog without scheduling another request,
    // so reading stops until the user restarts it, while autoFreshSwitch keeps its value.
    @Override
    public void receveByteMessage(byte[] bytesReceived) {
        try {
            if (ModbusUtil.checkModbus(bytesReceived)) {
                if (currenRead == 0) {
                    parseMax(bytesReceived, count);
                } else {
                    parseMaxAuto(bytesReceived, count);
                }
                if (currenRead == 0) {
                    new Handler().postDelayed(() -> getNextData(), 100);

                } else {
                    new Handler().postDelayed(() -> autoGetNextData(), 100);

                }
            } else {
                count = 0;
                Mydialog.Dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            count = 0;
            Mydialog.Dismiss();
        }
    }
};

/**
 * Holds only the 3 s auto-refresh posts, which stopRefresh clears. The 100 ms steps in
 * receveByteMessage use new Handler instances and are not removed.
 */
Handler handler = new Handler();

private void initListener() {
    initOnclick(tvDetial, ivDetail, cvWarning);
}

/**
 * Tolerates a null varargs array, but not a null element inside it.
 */
private void initOnclick(View... view) {
    if (view != null) {
        for (View v : view) {
            v.setOnClickListener(this);
        }
    }
}

/**
 * The history link and icon open the energy chart; the warning card opens the fault detail screen.
 */
@Override
public void onClick(View v) {
    //历史
    if (v == ivDetail || v == tvDetial) {
        jumpMaxSet(MaxChartEnergyActivity.class, getString(R.string.m201电量));
    } else if (v == cvWarning) {
        //跳转到错误码界面
        jumpErrorWarnSet();
    }
}

/**
 * Switching on reconnects with a progress dialog when disconnected or when local debug mode is 2;
 * otherwise it starts a full read on the open socket. Both operands of the non-short-circuit | are
 * always evaluated. Switching off only stops future cycles: a read already in progress finishes,
 * and its refreshUI then closes the socket and calls checkUpdata.
 */
@Override
public boolean onMenuItemClick(MenuItem item) {
    if (item.getItemId() == R.id.right_action) {
        LogUtil.i("自动刷新开关：" + autoFreshSwitch);
        if (!autoFreshSwitch) {
            item.setTitle(noteStopStr);
            autoFreshSwitch = true;
            if (!isConnect | ModbusUtil.getLocalDebugMode() == 2) {
                toOhterSetting = false;
                Mydialog.Show(mContext);
                connetSocket();
            } else {
                getData(0);
            }
        } else {
            autoFreshSwitch = false;
            stopRefresh();
        }
    }
    return true;
}

@Override
public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    toSettingActivity(position);
}

//故障和警告信息
private void jumpErrorWarnSet() {
    stopRefresh();

    int errCode = mMaxData.getErrCode();
    int warmCode = mMaxData.getWarmCode();
    int errCodeSecond = mMaxData.getErrCodeSecond();
    int warmCodeSecond = mMaxData.getWarmCodeSecond();


    Intent intent = new Intent(mContext, USFaultDetailActivity.class);
    intent.putExtra("key_us_error", errCode);
    intent.putExtra("key_us_warning", warmCode);
    intent.putExtra("key_us_second_error", errCodeSecond);
    intent.putExtra("key_us_second_warning", warmCodeSecond);
    intent.putExtra("deviceType", deviceType);
    ActivityUtils.startActivity(WITBaseActivity.this, intent, false);
}


/**
 * Fills the energy rows with "--" until the first read completes. The icon is hidden, so only the
 * text link opens the history screen.
 */
private void initRecyclerViewEle() {
    mEleList = new ArrayList<>();
    mEleRecycler = header.findViewById(R.id.rvEle);
    tvDetial = header.findViewById(R.id.tvDetial);
    ivDetail = header.findViewById(R.id.iv_detail);
    ivDetail.setVisibility(View.GONE);
    tvDetial.setText(String.format("%s>", getString(R.string.commondata_title)));
    mEleRecycler.setLayoutManager(new LinearLayoutManager(this));
    LinearDivider linearDivider = new LinearDivider(this, LinearLayout.VERTICAL, 1, ContextCompat.getColor(this, R.color.gray_aaaaaa));
    mEleAdapter = new TLXHToolEleAdapter(R.layout.item_tlxh_tool_ele_v2, mEleList);
    mEleRecycler.addItemDecoration(linearDivider);
    mEleRecycler.setAdapter(mEleAdapter);
    initEleDatas(eleTitles, null, null, mEleAdapter);
}

/**
 * Three-column grid with 20dp white spacing. Taps go to onItemClick, which forwards the position
 * to toSettingActivity.
 */
private void initSettingRecycleView() {
    RecyclerView rvSet = header.findViewById(R.id.rv_setting);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
    rvSet.setLayoutManager(gridLayoutManager);
    usParamsetAdapter = new UsParamsetAdapter(R.layout.item_us_setting, mSettingList);
    // 布局样式，列表数，间距
    int margin = (int) getResources().getDimension(R.dimen.dp_20);
    GridDivider usToolGridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), margin, margin);
    rvSet.addItemDecoration(usToolGridDivider);
    rvSet.setAdapter(usParamsetAdapter);
    usParamsetAdapter.setOnItemClickListener(this);

    List<UsToolParamBean> tempList = new ArrayList<>();
    for (int i = 0; i < title.length; i++) {
        UsToolParamBean paramBean = new UsToolParamBean();
        paramBean.setIcon(res[i]);
        paramBean.setTitle(title[i]);
        tempList.add(paramBean);
    }
    usParamsetAdapter.replaceData(tempList);


}

/**
 * The column count equals powerTitles.length, so all power cells share one row. This method also
 * looks up the flux, dry-contact, fault and warning views used by refreshUI and initListener.
 */
private void initRecyclerViewPower() {
    mPowerList = new ArrayList<>();
    mPowerRecycler = header.findViewById(R.id.rvPower);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, powerTitles.length);
    mPowerRecycler.setLayoutManager(gridLayoutManager);
    mPowerAdapter = new TLXHToolPowerAdapter(R.layout.item_tlxh_tool_power, mPowerList);
    mPowerRecycler.setAdapter(mPowerAdapter);
    initPowerDatas(powerTitles, null, mPowerAdapter);

    tvFluxPower = header.findViewById(R.id.tvFluxPower);
    ivDryStatus = header.findViewById(R.id.ivDryStatus);
    llDryStatus = header.findViewById(R.id.llDryStatus);
    tvErrH1 = header.findViewById(R.id.tv_fault_value);
    tvWarnH1 = header.findViewById(R.id.tv_warn_value);

    cvWarning = header.findViewById(R.id.cvWarning);
}

/**
 * With null values every cell shows "--"; otherwise values.get(i) is read for each title, so
 * values needs at least titles.length entries.
 */
private void initPowerDatas(String[] titles, List<String> values, TLXHToolPowerAdapter adapter) {
    List<TLXHEleBean> beans = new ArrayList<>();
    for (int i = 0; i < titles.length; i++) {
        TLXHEleBean bean = new TLXHEleBean();
        bean.setDrawableResId(powerResId[i]);
        bean.setTitle(titles[i]);
        if (values == null) {
            bean.setContent("--");
        } else {
            bean.setContent(values.get(i));
        }
        beans.add(bean);
    }
    adapter.replaceData(beans);
}

/**
 * todays and totals fall back to "--" independently. Every row gets the unit kWh and the same
 * content color.
 */
private void initEleDatas(String[] titles, List<String> todays, List<String> totals, TLXHToolEleAdapter adapter) {
    List<TLXHEleBean> beans = new ArrayList<>();
    for (int i = 0; i < titles.length; i++) {
        TLXHEleBean bean = new TLXHEleBean();
        String today = todays == null ? "--" : todays.get(i);
        String total = totals == null ? "--" : totals.get(i);
        bean.setTotalEle(total);
        bean.setTodayEle(today);
        bean.setContentColor(R.color.title_bg_white);
        bean.setTitle(titles[i]);
        bean.setDrawableResId(eleResId[i]);
        bean.setUnit("kWh");
        beans.add(bean);
    }
    adapter.replaceData(beans);
}

/**
 * Fixes the call order of the subclass hooks; the start and stop labels are read here for the menu
 * toggle.
 */
private void initString() {
    noteStartStr = getString(R.string.m268自动刷新);
    noteStopStr = getString(R.string.m280停止刷新);
    initDeviceType();
    initStatusRes();
    initEleRes();
    initPowerRes();
    initSetDataArray();
    initGetDataArray();
}


/**
 * Only swaps the argument order before delegating to the subclass parser.
 */
private void parseMax(byte[] bytesReceived, int count) {
    parserData(count, bytesReceived);
}

private void parseMaxAuto(byte[] bytesReceived, int count) {
    parserMaxAuto(count, bytesReceived);
}

/**
 * Status 0 to 3 picks the subclass title and color. Any other value, for example 5, shows the
 * m505状态 label followed by " 5" in color_text_66.
 */
private void refreshUI() {
    int watStatus = mMaxData.getStatus();
    String statusTitle = "";
    int color = R.color.color_text_66;
    if (watStatus == 0) {
        statusTitle = statusTitles[0];
        color = statusColors[0];
    } else if (watStatus == 1) {
        statusTitle = statusTitles[1];
        color = statusColors[1];
    } else if (watStatus == 2) {
        statusTitle = statusTitles[2];
        color = statusColors[2];
    } else if (watStatus == 3) {
        statusTitle = statusTitles[3];
        color = statusColors[3];
    } else {
        statusTitle = getString(R.string.m505状态) + " " + watStatus;
        color = R.color.color_text_66;
    }

    tvStatus.setVisibility(View.VISIBLE);
    tvStatus.setText(statusTitle);
    tvStatus.setTextColor(ContextCompat.getColor(this, color));
    ToolStorageDataBean storageBeen = mMaxData.getStorageBeen();
    List<String> todays = new ArrayList<>();
    List<String> totals = new ArrayList<>();
    // WIT TL3-A omits total energy and energy-to-use, giving 7 rows against 9 for other types; the
    // order must match eleTitles.
    if ("WIT TL3-A".equals(deviceType)) {
        todays.add(String.valueOf(storageBeen.geteChargeToday()));
        todays.add(String.valueOf(storageBeen.geteDischargeToday()));
        todays.add(String.valueOf(mMaxData.geteObtainToday()));
        todays.add(String.valueOf(mMaxData.getEtoGridToday()));
        todays.add(String.valueOf(mMaxData.geteLoadToday()));
        todays.add(String.valueOf(mMaxData.getDeviceRunTime()));
        todays.add(String.valueOf(mMaxData.getCapacityUseTime()));

        totals.add(String.valueOf(storageBeen.geteChargeTotal()));
        totals.add(String.valueOf(storageBeen.geteDischargeTotal()));
        totals.add(String.valueOf(mMaxData.geteObtainTotal()));
        totals.add(String.valueOf(mMaxData.getEtoGridTotal()));
        totals.add(String.valueOf(mMaxData.geteLoadTotal()));
        totals.add(String.valueOf(mMaxData.getDeviceRunTime()));
        totals.add(String.valueOf(mMaxData.getCapacityUseTime()));
    } else {
        todays.add(String.valueOf(mMaxData.getTodayEnergy()));
        todays.add(String.valueOf(storageBeen.geteChargeToday()));
        todays.add(String.valueOf(storageBeen.geteDischargeToday()));
        todays.add(String.valueOf(mMaxData.geteObtainToday()));
        todays.add(String.valueOf(mMaxData.getEtoGridToday()));
        todays.add(String.valueOf(mMaxData.geteLoadToday()));
        todays.add(String.valueOf(mMaxData.getTodayEnergyToUse()));
        todays.add(String.valueOf(mMaxData.getDeviceRunTime()));
        todays.add(String.valueOf(mMaxData.getCapacityUseTime()));

        totals.add(String.valueOf(mMaxData.getTotalEnergy()));
        totals.add(String.valueOf(storageBeen.geteChargeTotal()));
        totals.add(String.valueOf(storageBeen.geteDischargeTotal()));
        totals.add(String.valueOf(mMaxData.geteObtainTotal()));
        totals.add(String.valueOf(mMaxData.getEtoGridTotal()));
        totals.add(String.valueOf(mMaxData.geteLoadTotal()));
        totals.add(String.valueOf(mMaxData.getTotalEnergyToUse()));
        totals.add(String.valueOf(mMaxData.getDeviceRunTime()));
        totals.add(String.valueOf(mMaxData.getCapacityUseTime()));

    }
    initEleDatas(eleTitles, todays, totals, mEleAdapter);


    List<String> powers = new ArrayList<>();
    // Three cells: absolute normal power, then charge, then discharge. If pDischarge2 is 0 or
    // more, charge shows "0.0" and discharge shows pDischarge2; if it is negative, charge shows
    // |pCharge2| and discharge "0.0".
    powers.add(String.valueOf(Math.abs(mMaxData.getNormalPower())));
    if (storageBeen.getpDischarge2() >= 0) {
        powers.add(String.valueOf("0.0"));
        powers.add(String.valueOf(storageBeen.getpDischarge2()));
    } else {
        powers.add(String.valueOf(Math.abs(storageBeen.getpCharge2())));
        powers.add(String.valueOf("0.0"));
    }
    initPowerDatas(powerTitles, powers, mPowerAdapter);

    // The sign selects the label. For example, -350.0 gives the m逆流 text followed by " 350.0W",
    // 120.0 gives the m顺流 text with "120.0W", and 0 gives "0W".
    double pusertogrid = mMaxData.getPusertogrid();
    String pu = "";
    if (pusertogrid > 0) {
        pu = String.format("%s %sW", getString(R.string.m顺流), pusertogrid);
    } else if (pusertogrid < 0) {
        pu = String.format("%s %sW", getString(R.string.m逆流), Math.abs(pusertogrid));
    } else {
        pu = "0W";
    }
    tvFluxPower.setText(pu);
    // A dry-contact status of 0 means the off icon on gray; any other value means the on icon on
    // green. For TL3-H and TL3-A the block is made INVISIBLE, so it keeps its space.
    ivDryStatus.setImageResource(mMaxData.getDryStatus() == 0 ? R.drawable.ganjiedian_off : R.drawable.ganjiedian_on);
    if (mMaxData.getDryStatus() == 0) {
        ivDryStatus.setImageResource(R.drawable.ganjiedian_off);
        llDryStatus.setBackgroundResource(R.drawable.shape_gray_corner_360bg);
    } else {
        ivDryStatus.setImageResource(R.drawable.ganjiedian_on);
        llDryStatus.setBackgroundResource(R.drawable.shape_green_corner_360bg);

    }
    if ("WIT TL3-H".equals(deviceType) | "WIT TL3-A".equals(deviceType)) {
        llDryStatus.setVisibility(View.INVISIBLE);
    }
    // Formats the main code with a two-digit sub-code, for example 102 and 3 give "102(03)".
    // Faults use getShowErrorCodeSecond, while warnings use getWarmCodeSecond.
    tvErrH1.setText(String.format("%d(%02d)", mMaxData.getErrCode(), mMaxData.getShowErrorCodeSecond()));
    tvWarnH1.setText(String.format("%d(%02d)", mMaxData.getWarmCode(), mMaxData.getWarmCodeSecond()));


    MaxDataDeviceBean deviceBeen = mMaxData.getDeviceBeen();
    String company = deviceBeen.getCompany();
    String sn = deviceBeen.getSn();
    String deviceModel;
    if (deviceBeen.getNewModel() == 0) {
        deviceModel = MaxUtil.getDeviceModel(deviceBeen.getModel());
    } else {
        deviceModel = MaxUtil.getDeviceModelNew4(deviceBeen.getNewModel());
    }

    String versionA = deviceBeen.getFirmVersionOut();
    String versionB = deviceBeen.getFirmVersionIn();
    String rfv = deviceBeen.getCommSoftVersion();
    int usToolRFV = deviceBeen.getCommSoftVersionValue();


    String version = "";
    if (!TextUtils.isEmpty(rfv)) {
        version = String.format("%s-%04d", rfv, usToolRFV);
    } else {
        version = "";
    }

    // Ends a one-shot read: the socket is closed before checkUpdata runs, so a later auto-refresh
    // toggle must reconnect.
    if (!autoFreshSwitch) {
        manager.disConnectSocket();
        checkUpdata();
    }


}

/**
 * Resets the flag and the menu title and drops pending 3 s posts; a 100 ms step already posted can
 * still send one more request.
 */
private void stopRefresh() {
    autoFreshSwitch = false;
    item.setTitle(noteStartStr);
    handler.removeCallbacksAndMessages(null);
}


private boolean toOhterSetting = false;

/**
 * Stops polling before leaving and passes the device identity, including the Bluetooth serial from
 * the launch intent, to the target screen.
 */
public void jumpMaxSet(Class cls, String title) {
    toOhterSetting = true;
    stopRefresh();
    Intent intent = new Intent(mContext, cls);
    intent.putExtra("title", title);
    intent.putExtra("isTlxhus", true);
    intent.putExtra("deviceType", deviceType);
    intent.putExtra("deviceSubType", deviceTitle);
    intent.putExtra("blueSn", datalogSn);
    intent.putExtra("key_device_intent", deviceType);
    ActivityUtils.startActivity(WITBaseActivity.this, intent, false);
}


/**
 * Polling stops whenever the screen is hidden and does not resume on return until the user toggles
 * it again.
 */
@Override
protected void onPause() {
    super.onPause();
    stopRefresh();

}

/**
 * For the two listed titles, returning goes to the device chooser with CLEAR_TOP, which drops the
 * screens above it; finish runs in every case.
 */
@Override
public void onBackPressed() {
    super.onBackPressed();
    if ("WIT -H/HE/HU-US".equals(deviceTitle) | "WIT -A/AE/AU-US".equals(deviceTitle)) {
        Intent intent = new Intent(this, DirectDeviceChooseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    finish();
}

/**
 * Relies on initData having created manager before the activity is destroyed.
 */
@Override
protected void onDestroy() {
    super.onDestroy();
    manager.disConnectSocket();
}
}
