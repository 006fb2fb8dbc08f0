/*
 * Shows live energy and power readings for a device reached over a local socket, and lets the user
 * start or stop a timed auto refresh. initViews builds a header inside the main RecyclerView that
 * holds two nested lists, one for energy and one for power, and fills both with "--" placeholders.
 * initData opens the socket, and connectHandler sends a request built from blueSn and the register
 * list funs. Each valid reply goes through parseMax, which turns the returned values into the
 * energy and power lists. The refresh toggle, onPause and the setting screens all share
 * autoFreshSwitch and the field handler, and stop the repeating request by clearing both.
 */
package com.welbedex.shinetools.module.localbox.parallel;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.adapter.MaxMainChildAdapter;
import com.welbedex.shinetools.adapter.TLXHToolEleAdapter;
import com.welbedex.shinetools.adapter.TLXHToolPowerAdapter;
import com.welbedex.shinetools.adapter.UsParamsetAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.bluetooth.BleService;
import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil;
import com.welbedex.shinetools.modbusbox.DatalogApUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean;
import com.welbedex.shinetools.modbusbox.bean.MaxDataBean;
import com.welbedex.shinetools.module.inverterUpdata.InverterUpdataManager;
import com.welbedex.shinetools.module.inverterUpdata.UpgradePath;
import com.welbedex.shinetools.module.localbox.max.bean.MaxChildBean;
import com.welbedex.shinetools.module.localbox.tlxh.bean.TLXHEleBean;
import com.welbedex.shinetools.module.localbox.ustool.USFaultDetailActivity;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.utils.SharedPreferencesUnit;
import com.welbedex.shinetools.widget.LinearDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own toolbar menu listener and its own click listener for the warning card
 * and detail text.
 */
public class ParallelActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, View.OnClickListener {

    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    public String[] title;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public UsParamsetAdapter usParamsetAdapter;

    public MaxDataBean mMaxData = new MaxDataBean();
    public int[] res;
    /**
     * Register addresses passed to sendMsg_blue19ByMaster with function 0x19; every request sends
     * the same fifteen entries in this order.
     */
    public int[] funs = {
            0x032A,
            0x02A1,
            0x02A3,
            0x0289,
            0x032F,
            0x032B,
            0x02A5,
            0x02A7,
            0x028D,
            0x0330,
            0x02A9,
            0x027D,
            0x029D,
            0x0287,
            0x0285,
    };

    //设备类型
    public int deviceType = 0;
    //用户类型
    public int user_type = 3;
    private MenuItem item;
    /**
     * When true, each request posts another one 3000 ms later; stopRefresh sets it back to false
     * and removes the pending post.
     */
    private boolean autoFreshSwitch = false;
    private String noteStartStr;
    private String noteStopStr;

    private SocketManager manager;
    private boolean isConnect = false;
    private String blueSn;
    /**
     * Chooses the parse branch in receveByteMessage: 1 reads a single value at register 0x027D,
     * and any other value sends the reply to parseMax.
     */
    private int messageType;
    private View header;
    public String deviceTypeString;
    /**
     * Carries only the auto-refresh chain, so removeCallbacksAndMessages(null) on it cancels that
     * chain and nothing else.
     */
    private Handler handler;
    private RecyclerView mPowerRecycler;
    private RecyclerView mEleRecycler;
    private List<TLXHEleBean> mEleList;
    private List<TLXHEleBean> mPowerList;
    private TLXHToolEleAdapter mEleAdapter;
    private TLXHToolPowerAdapter mPowerAdapter;
    private TextView tvFluxPower;
    private CardView cvWarning;
    private TextView tvDetial;
    public String[] statusTitles;
    public int[] drawableStatus;
    public int[] statusColors;
    public String[] pidStatusStrs;
    public String[] eleTitles;
    public int[] eleResId;
    public String[] powerTitles;
    public int[] powerResId;
    private TextView tvFluxPowerTag;
    private TextView tvErrH1;
    private TextView tvWarnH1;

    @Override
    protected int getContentView() {
        return R.layout.activity_us_tools_v2;
    }

    @Override
    protected void initViews() {
        // Must run first, because the menu title, the title and drawable arrays and blueSn that
        // the following steps read are all set here.
        initString();
        toolbar.setNavigationIcon(R.drawable.icon_return);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvStatus.setVisibility(View.GONE);
        String tmpTitle = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(tmpTitle)) {
            tvTitle.setText(tmpTitle);
        }
        //右侧按钮
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(noteStartStr);
        toolbar.setOnMenuItemClickListener(this);

        // The main list starts empty and is never filled here; it exists only to host the header
        // view that carries the real content.
        List<MaxChildBean> max_CurrentTabBean = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        MaxMainChildAdapter childAdapter = new MaxMainChildAdapter(R.layout.item_max_childrv, max_CurrentTabBean);
        //添加头
        header = LayoutInflater.from(this).inflate(R.layout.header_us_tool_main_parallel, (ViewGroup) recyclerView.getParent(), false);
        // The header is added before the nested lists are set up, because the init methods below
        // look up their views through header.findViewById.
        childAdapter.addHeaderView(header);
        recyclerView.setAdapter(childAdapter);
        // This order matters: initListener attaches clicks to tvDetial and cvWarning, which only
        // exist after these two calls have found them.
        initRecyclerViewEle();
        initRecyclerViewPower();
        initListener();
    }

    @Override
    protected void initData() {
        // handler is created before the connection starts, because connectSuccess can call
        // getData, which may post to it.
        handler = new Handler();
        connetSocket();
    }

    private void connetSocket() {
        // Closes any earlier socket before a new SocketManager replaces it, so a reconnect never
        // leaves the old one open.
        if (manager != null) {
            manager.disConnectSocket();
        }
        manager = new SocketManager(this);
        manager.disConnectSocket();
        manager.onConect(connectHandler);
        // The connect is posted on a separate Handler, so stopRefresh clearing the field handler
        // cannot cancel a pending connect.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.connectSocket();
            }
        }, 100);
    }


    /**
     * Socket callbacks that update isConnect, send the first request and route incoming frames to
     * the parsers.
     */
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            isConnect = true;
            BleService blueServer = ShineToosApplication.getContext().getgBleServer();
            // If there is no BleService or it reports a connection, getData runs and may start the
            // refresh chain. Otherwise the same request is sent once with no follow-up scheduled.
            if (blueServer == null || blueServer.isConneted) {
                getData();
            } else {
                byte[] bytes = null;
                try {
                    bytes = DatalogApUtil.sendMsg_blue19ByMaster((byte)0x19, blueSn, funs);
                } catch (Exception e) {
                    // A failure to build the request is rethrown unchecked from the callback
                    // instead of being logged, unlike in getData.
                    throw new RuntimeException(e);
                }
                manager.sendBytes(bytes);
            }
        }

        @Override
        public void connectFail() {
            // On a failed connect the socket is closed and a prompt pointing to the Wi-Fi settings
            // is shown.
            isConnect = false;
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(((FragmentActivity) mContext));
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action in the disconnect dialog calls connetSocket, which builds a
            // brand-new SocketManager.
            MyControl.showTcpDisConnect(((FragmentActivity) mContext), getString(R.string.disconnet_retry), ()->{
                connetSocket();
            });
        }

        @Override
        public void socketClose() {
            isConnect = false;
        }

        @Override
        public void sendMessage(String msg) {
            LogUtil.i("发送的消息:" + msg);
        }

        @Override
        public void receiveMessage(String msg) {
            LogUtil.i("接收的消息:" + msg);
        }

        @Override
        public void receveByteMessage(byte[] msgByte) {
            try {
                //判断数据结构
                if (DatalogApUtil.checkData(msgByte)) {
                    // A frame that fails checkData only dismisses the loading dialog. A valid
                    // frame dismisses it here or in the parseMax path, and any exception while
                    // parsing is logged and dropped.
                    if (messageType == 1) {
                        Mydialog.Dismiss();

                        byte[] resultBytes = RegisterParseUtil.removePro17(msgByte);
                        // Cuts the stripped reply down to the one register 0x027D, reads it as a
                        // single value, logs it and resets messageType to 0.
                        resultBytes = MaxWifiParseUtil.subBytesByResgister(resultBytes, 0x027D, 0x027D, 1);
                        int s = MaxWifiParseUtil.obtainValueOne(resultBytes);
                        LogUtil.i("receveByteMessage: 自己解析的数据是" + s);
                        messageType = 0;
                    } else {
                        //功能码
                        byte srcFun = msgByte[7];

                        //去除无效信息
                        msgByte = DataLogApDataParseUtil.removePro(msgByte);

                        // The function code is read from byte 7 before removePro strips the frame.
                        // A null result means the frame held nothing usable, so a toast is shown
                        // and the dialog stays open.
                        if (msgByte == null) {
                            MyToastUtils.toast(R.string.android_key7);
                            return;
                        }
                        Mydialog.Dismiss();
                        // getDesBytes yields the data part of the frame, which is parsed together
                        // with the function code read earlier.
                        byte[] des = DataLogApDataParseUtil.getDesBytes(msgByte);
                        parseMax(srcFun, des);
                    }

                } else {
                    Mydialog.Dismiss();
                }
            } catch (Exception e) {
                LogUtil.i("exception:" + e.getMessage());
            }
        }
    };

    /**
     * Sends one request. If auto refresh is on, it also posts autoGetData 3000 ms later to begin
     * the repeating chain.
     */
    private void getData() {
        try {
            byte[] bytes = DatalogApUtil.sendMsg_blue19ByMaster((byte) 0x19, blueSn, funs);
            //发送透传
            manager.sendBytes(bytes);
            // With the switch off, only a single reply arrives and nothing else is scheduled.
            if (autoFreshSwitch){
                handler.postDelayed(this::autoGetData, 3000);
            }

        } catch (Exception e) {
            LogUtil.i("exception:" + e.getMessage());
        }
    }

    /**
     * Same request as getData. It re-posts itself every 3000 ms while autoFreshSwitch stays true,
     * so clearing the switch or the handler ends the chain.
     */
    private void autoGetData(){
        try {
            byte[] bytes = DatalogApUtil.sendMsg_blue19ByMaster((byte) 0x19, blueSn, funs);
            //发送透传
            manager.sendBytes(bytes);
            if (autoFreshSwitch) {
                handler.postDelayed(this::autoGetData, 3000);
            }
        } catch (Exception e) {
            LogUtil.i("exception:" + e.getMessage());
        }
    }

    private void initListener() {
        header.findViewById(R.id.cvItemSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens QuickSetupActivity with blueSn and a fixed title, then closes this
                // screen's socket. The refresh chain is not stopped here; onPause does that when
                // this screen leaves the foreground.
                Intent intent = new Intent(mContext, QuickSetupActivity.class);
                intent.putExtra("blueSn",blueSn);
                intent.putExtra("title",getString(R.string.paralle_quick_settings));
                ActivityUtils.startActivity(ParallelActivity.this, intent, false);
                manager.disConnectSocket();
            }
        });

        // Both views send their clicks to this activity's onClick.
        initOnclick(tvDetial,cvWarning);
    }
    /**
     * A null varargs array is skipped, but a null element inside it would throw when its listener
     * is set.
     */
    private void initOnclick(View... views) {
        if(views != null){
            for(View view : views){
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only a click on cvWarning has an effect here; clicks on tvDetial reach this method and
        // do nothing.
        if(view == cvWarning){
            jumpErrorWarnSet();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.right_action:
                LogUtil.i("自动刷新开关：" + autoFreshSwitch);
                // Turning refresh on shows the loading dialog and reconnects when no connection is
                // recorded or the local debug mode is 2. In that case connectSuccess issues the
                // first request; otherwise getData sends it at once. Either way the 3000 ms chain
                // then starts.
                if (!autoFreshSwitch) {
                    menuItem.setTitle(noteStopStr);
                    autoFreshSwitch = true;
                    //检查socket是否连上了
                    if (!isConnect || ModbusUtil.getLocalDebugMode() == 2) {
                        Mydialog.Show(mContext);
                        connetSocket();
                    } else {
                        getData();
                    }
                } else {
                    // Turning refresh off resets the menu title and cancels the pending request
                    // through stopRefresh.
                    autoFreshSwitch = false;
                    stopRefresh();
                }
                break;
        }
        return true;
    }

    /**
     * 故障和警告设置
     */
    private void jumpErrorWarnSet() {
        // Refresh stops before leaving, so no request is posted while the fault screen is shown.
        stopRefresh();
        int error = mMaxData.getErrCode();
        int warn = mMaxData.getWarmCode();
        int errPid = mMaxData.getErrCodeSecond();
        int warnPid = mMaxData.getWarmCodeSecond();

        // Passes the main and secondary error and warning codes currently held in mMaxData under
        // the keys that USFaultDetailActivity reads.
        Intent intent = new Intent(mContext, USFaultDetailActivity.class);
        intent.putExtra("key_us_error", error);
        intent.putExtra("key_us_warning", warn);
        intent.putExtra("key_us_second_error", errPid);
        intent.putExtra("key_us_second_warning", warnPid);

        ActivityUtils.startActivity(this,intent,false);
    }

    private void initRecyclerViewEle() {
        mEleList = new ArrayList<>();
        mEleRecycler = header.findViewById(R.id.rvEle);
        tvDetial = header.findViewById(R.id.tvDetial);
        // The detail text is the common data title followed by ">".
        tvDetial.setText(String.format("%s>",getString(R.string.commondata_title)));
        mEleRecycler.setLayoutManager(new LinearLayoutManager(this));

        //默认线性布局
        LinearDivider linearDivider = new LinearDivider(this, LinearLayoutManager.VERTICAL, 1, ContextCompat.getColor(this, R.color.gray_aaaaaa));
        // The adapter is given mEleList, but replaceData in initEleDatas fills it with a fresh
        // list each time.
        mEleAdapter = new TLXHToolEleAdapter(R.layout.item_tlxh_tool_ele_v2, mEleList);
        mEleRecycler.addItemDecoration(linearDivider);

        mEleRecycler.setAdapter(mEleAdapter);
        // Null energy lists make every row show "--" until the first reply is parsed.
        initEleDatas(eleTitles, null, null, mEleAdapter);
    }

    private void initRecyclerViewPower() {
        mPowerList = new ArrayList<>();
        mPowerRecycler = header.findViewById(R.id.rvPower);
        // The grid's span count equals the number of power titles, so every power tile sits on a
        // single row, four of them with the current titles.
        GridLayoutManager layoutManager = new GridLayoutManager(this, powerTitles.length);
        mPowerRecycler.setLayoutManager(layoutManager);
        mPowerAdapter = new TLXHToolPowerAdapter(R.layout.item_tlxh_tool_power, mPowerList);
        mPowerRecycler.setAdapter(mPowerAdapter);
        initPowerDatas(powerTitles, null, mPowerAdapter);

        tvFluxPower = header.findViewById(R.id.tvFluxPower);
        tvFluxPowerTag = header.findViewById(R.id.tvFluxPowerTag);
        tvErrH1 = header.findViewById(R.id.tv_fault_value);
        tvWarnH1 = header.findViewById(R.id.tv_warn_value);
        // These views live in the header and are found once here; refreshUI and parseMax write to
        // them later.
        cvWarning = header.findViewById(R.id.cvWarning);
    }

    /**
     * Builds one tile per title, using powerResId at the same index for the icon. values must have
     * at least titles.length entries, or get(in) throws; null puts "--" in every tile.
     */
    private void initPowerDatas(String[] titles, List<String> values, TLXHToolPowerAdapter powerAdapter) {
        List<TLXHEleBean> eleBeanList = new ArrayList<>();
        for (int in = 0; in < titles.length; in++) {
            TLXHEleBean eleBean = new TLXHEleBean();
            eleBean.setDrawableResId(powerResId[in]);
            eleBean.setTitle(titles[in]);
            if (values == null) {
                eleBean.setContent("--");
            } else {
                eleBean.setContent(values.get(in));
            }
            eleBeanList.add(eleBean);
        }
        powerAdapter.replaceData(eleBeanList);
    }

    /**
     * Builds one row per title from the matching entries of the two energy lists. Each list must
     * be null, which gives "--", or have at least titles.length entries.
     */
    private void initEleDatas(String[] titles, List<String> todayEnergy, List<String> totalEnergy, TLXHToolEleAdapter eleAdapter) {
        List<TLXHEleBean> eleBeanList = new ArrayList<>();
        for (int in = 0; in < titles.length; in++) {
            TLXHEleBean eleBean = new TLXHEleBean();
            // The two lists are checked separately, so one can be filled while the other still
            // shows "--".
            String todayEnergyValue = todayEnergy == null ? "--" : todayEnergy.get(in);
            String totalEnergyValue = totalEnergy == null ? "--" : totalEnergy.get(in);

            eleBean.setTotalEle(totalEnergyValue);
            eleBean.setTodayEle(todayEnergyValue);
            eleBean.setContentColor(R.color.title_bg_white);
            eleBean.setTitle(titles[in]);
            eleBean.setDrawableResId(eleResId[in]);
            eleBean.setUnit("kWh");
            eleBeanList.add(eleBean);
        }
        eleAdapter.replaceData(eleBeanList);
    }

    /**
     * blueSn comes from the launching intent and is sent with every request and passed on to the
     * quick setup screen.
     */
    private void initString() {
        //拿到蓝牙的sn
        blueSn = getIntent().getStringExtra("blueSn");
        noteStartStr = getString(R.string.m268自动刷新);
        noteStopStr = getString(R.string.m280停止刷新);

        initEleRes();
        initStatusRes();
        initPowerRes();
        initDeviceType();
    }

    public void initStatusRes() {
        // pidStatusStrs starts with an empty entry, so its labels sit one position later than the
        // matching ones in statusTitles.
        pidStatusStrs = new String[]{
                "",
                getString(R.string.all_Waiting),
                getString(R.string.all_Normal),
                getString(R.string.m故障),
        };
        statusTitles = new String[]{
                getString(R.string.all_Waiting),
                getString(R.string.all_Normal),
                getString(R.string.m226升级中),
                getString(R.string.m故障),
        };
        statusColors = new int[]{
                R.color.color_status_wait,
                R.color.color_status_grid,
                R.color.color_status_fault,
                R.color.color_status_upgrade,
        };
        drawableStatus = new int[]{
                R.drawable.circle_wait,
                R.drawable.circle_grid,
                R.drawable.circle_fault,
                R.drawable.circle_upgrade,
        };
    }

    public void initEleRes() {
        // Each of the five titles carries a "\n(kWh)" suffix. eleResId below must have the same
        // length, because initEleDatas indexes both arrays with the same counter.
        eleTitles = new String[]{
                getString(R.string.android_key2019) + "\n(kWh)",
                getString(R.string.android_key2371) + "\n(kWh)",
                getString(R.string.android_key2370) + "\n(kWh)",
                getString(R.string.android_key1319) + "\n(kWh)",
                getString(R.string.android_key1320) + "\n(kWh)",
        };
        // Icons follow the order of eleTitles one for one.
        eleResId = new int[]{
                R.drawable.tlxh_ele_fadian,
                R.drawable.tlxh_ele_chongdian,
                R.drawable.tlxh_ele_fangdian,
                R.drawable.tlxh_ele_bingwang,
                R.drawable.tlxh_ele_yonghushiyong,
        };
    }

    public void initPowerRes() {
        // Four titles, matching the four values that parseMax puts into powerList and the span
        // count of the grid.
        powerTitles = new String[]{
                getString(R.string.android_key1993),
                getString(R.string.额定功率),
                getString(R.string.android_key1807),
                getString(R.string.android_key1824),
        };
        powerResId = new int[]{
                R.drawable.tlxh_power_dangqian,
                R.drawable.tlxh_power_eding,
                R.drawable.tlxh_power_chongdian,
                R.drawable.tlxh_power_fangdian,
        };
    }


    public void initDeviceType() {
        // The numeric type is fixed at 6. The string type comes from the intent and is only passed
        // on by jumpMaxSet.
        deviceType = 6;
        deviceTypeString = getIntent().getStringExtra("deviceType");

    }

    /**
     * Splits the parsed values by position and skips the final list entry. Entries 0–4 become
     * today's energy, 5–9 become total energy, and 10–12 yield four power values scaled by 1000.
     * Entries 13 and 14 drive the flux text. Any parse or index error is caught and logged, and
     * the display keeps its previous values.
     */
    private void parseMax(byte srcFun, byte[] des) {
        try {
            DatalogResponBean maxBaseBean = DataLogApDataParseUtil.paserData(srcFun, des);
            List<DatalogResponBean.ParamBean> paramBeanList = maxBaseBean.getParamBeanList();
            //返回数据
            if (paramBeanList != null && paramBeanList.size() > 0) {

                List<String> todayEnergy = new ArrayList();
                List<String> totalEnergy = new ArrayList();
                List<String> powerList = new ArrayList();
                int size = paramBeanList.size();
                // Because of size - 1, the last value is not read here; entries 13 and 14 are read
                // separately below.
                for (int in = 0; in < size - 1; in++) {
                    DatalogResponBean.ParamBean paramBean = paramBeanList.get(in);
                    String value = paramBean.getValue();
                    if (in < 5) {
                        todayEnergy.add(value);
                    } else if (in < 10) {
                        totalEnergy.add(value);
                    } else if (in < 13) {
                        // Entry 12 fills two power slots by sign. For example, "-1.5" gives v =
                        // -1500.0, which adds "0.0" and then "1500.0"; "2" adds "2000.0" and then
                        // "0.0".
                        if (in == 12) {
                            double v = Double.parseDouble(value) * 1000.0;
                            if (v > 0) {
                                powerList.add(String.valueOf(v));
                                powerList.add("0.0");
                            } else {
                                powerList.add("0.0");
                                powerList.add(String.valueOf(Math.abs(v)));
                            }
                        } else if (in == 10) {
                            // Entry 10, times 1000, becomes the first power tile. The fluxPowerStr
                            // built here is not shown; tvFluxPower is set from entries 13 and 14
                            // instead.
                            double fluxValue = Double.parseDouble(value) * 1000.0;
                            powerList.add(String.valueOf(fluxValue));
                            String fluxPowerStr = "--";
                            if (fluxValue > 0) {
                                fluxPowerStr = String.format("%s %sW", getString(R.string.m顺流), fluxValue);
                            } else if (fluxValue < 0) {
                                fluxPowerStr = String.format("%s %sW", getString(R.string.m逆流), Math.abs(fluxValue));
                            }
                        } else {
                            // Entry 11, times 1000, becomes the second power tile.
                            powerList.add(String.valueOf(Double.parseDouble(value) * 1000.0));
                        }
                    }
                }
                // With more than 13 values, the flux text is shown on tvFluxPower and the two
                // lists are then pushed to their adapters. If fewer than 13 values arrive, the
                // shorter lists make get(in) throw in the init methods, and the catch leaves the
                // display as it was.
                if (paramBeanList.size() > 13) {
                    double vip = Double.parseDouble(paramBeanList.get(13).getValue());
                    double vin = Double.parseDouble(paramBeanList.get(14).getValue());
                    // A positive entry 13 wins; otherwise entry 14 is negated. For example, 0 and
                    // 2.3 give -2.3, which shows the m逆流 label with "2300.0W". If both are 0, the
                    // text stays "--".
                    double fluxValue = vip > 0 ? vip : -vin;
                    String fluxPowerStr = "--";
                    if (fluxValue > 0) {
                        fluxPowerStr = String.format("%s %sW", getString(R.string.m顺流), fluxValue * 1000.0);
                    } else if (fluxValue < 0) {
                        fluxPowerStr = String.format("%s %sW", getString(R.string.m逆流), Math.abs(fluxValue * 1000.0));
                    }
                    tvFluxPower.setText(fluxPowerStr);
                }

                //电量
                initEleDatas(eleTitles, todayEnergy, totalEnergy, mEleAdapter);
                //功率
                initPowerDatas(powerTitles, powerList, mPowerAdapter);
            }
        } catch (Exception e) {
            LogUtil.i("exception:" + e.getMessage());
        }


    }

    /**
     * Formats the error and warning codes held in mMaxData as "code(sub)". If either main code is
     * 200 or more, both are shown raw. Otherwise each nonzero code is shifted by 99 and its sub
     * code is reduced below 100.
     */
    private void refreshUI() {
        int error = mMaxData.getErrCode();
        int warn = mMaxData.getWarmCode();
        int errPid = mMaxData.getErrCodeSecond();
        int warnPid = mMaxData.getWarmCodeSecond();
        String strError = "0";
        String strWarn = "0";
        if ((error >= 200 || warn >= 200)) {
            strError = String.format("%d(%02d)", error, errPid);
            strWarn = String.format("%d(%02d)", warn, warnPid);
        } else {
            if (error == 0) {
                strError = "0";
            } else {
                // Example: error 5 with errPid 103 gives 104 and 103 % 100 = 3, so the text reads
                // "104(03)".
                strError = String.format("%d(%02d)", 99 + error, errPid >= 100 ? errPid % 100 : errPid);
            }
            if (warn == 0) {
                strWarn = "0";
            } else {
                strWarn = String.format("%d(%02d)", 99 + warn, warnPid >= 100 ? warnPid % 100 : warnPid);
            }
        }
        tvErrH1.setText(strError);
        tvWarnH1.setText(strWarn);

        // Only when auto refresh is off is the socket closed and the upgrade check started.
        if (!autoFreshSwitch) {
            //关闭socket
            manager.disConnectSocket();
            checkUpdata();
        }
    }

    private void checkUpdata() {
        // The upgrade check is skipped for user type 1. For other types, it runs on the MOD TL3-XH
        // path with a flag set when the BDC status is above 0.
        if (1 != ShineToosApplication.getContext().getUser_type()) {
            try {
                InverterUpdataManager.getInstance().checkUpdata(this, 2, UpgradePath.MOD_TL3_XH_PATH, "MOD TL3-XH", mMaxData.getBdcStatus() > 0, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets the switch and menu title, then clears every pending post on handler, which ends the
     * 3000 ms chain. item must already exist, so this only works after initViews.
     */
    private void stopRefresh() {
        autoFreshSwitch = false;
        item.setTitle(noteStartStr);
        //移除延时任务
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Stops refresh, then opens the given screen with the title, the device type string and
     * number, and the model values from mMaxData's device bean.
     */
    public void jumpMaxSet(Class cls, String title) {
        stopRefresh();
        Intent intent = new Intent(mContext, cls);
        intent.putExtra("title", title);
        intent.putExtra("isTlxhus", true);
        intent.putExtra("deviceType", deviceTypeString);
        intent.putExtra("model", mMaxData.getDeviceBeen().getModel());
        intent.putExtra("newModel", mMaxData.getDeviceBeen().getNewModel());
        intent.putExtra("key_device_intent", deviceType);
        ActivityUtils.startActivity(this, intent, false);
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen always ends the refresh chain and closes the socket, so nothing is
        // sent while it is not visible.
        stopRefresh();
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //去更改设备型号界面回来
        if (SharedPreferencesUnit.getInstance(this).getBoolean("hasUpdateModel")) {
            // Reconnects only when the model-change screen has set hasUpdateModel, then clears the
            // flag so a later restart does not reconnect again.
            connetSocket();
            SharedPreferencesUnit.getInstance(this).putBoolean("hasUpdateModel", false);
        }
    }
}
