/*
 * Reads live data from an inverter over a socket and shows it in a list header: energy rows, grid
 * flow, dry contact, fault and warning codes, and run status. Subclasses supply the labels, icons
 * and request tables through the init hooks, parse each response into mMaxData, and open a screen
 * when a setting is tapped. The connection starts in initData. On success the rows of funs are
 * requested one at a time, each reply is parsed, and refreshUI runs after the last one. count and
 * currenRead tie each reply to the row and table that produced it. With auto refresh on, the same
 * loop repeats over autoFun every 3 s.
 */
package com.welbedex.shinetools.module.localbox.neo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.welbedex.shinetools.adapter.MaxMainChildAdapter;
import com.welbedex.shinetools.adapter.TLXEEleAdapter;
import com.welbedex.shinetools.adapter.UsParamsetAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.bean.MaxDataBean;
import com.welbedex.shinetools.modbusbox.bean.MaxDataDeviceBean;
import com.welbedex.shinetools.module.localbox.max.MaxChartEnergyActivity;
import com.welbedex.shinetools.module.localbox.mintool.TLXWarningActivity;
import com.welbedex.shinetools.module.localbox.tlxh.bean.TLXHEleBean;
import com.welbedex.shinetools.module.localbox.ustool.bean.UsToolParamBean;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.utils.SharedPreferencesUnit;
import com.welbedex.shinetools.widget.GridDivider;
import com.welbedex.shinetools.widget.LinearDivider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseNeoActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Icon ids for the setting grid, paired with title by index; initSettingRecycleView reads
     * res[i] for each title, so it needs at least title.length entries.
     */
    public int[] res;
    // Public, as max.Max230KTL3HVToolActivity_ViewBinding binds them for that subclass.
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    /**
     * Read at the end of each read cycle to decide whether to schedule the next auto cycle;
     * stopRefresh and the menu toggle are the only places that change it.
     */
    private boolean autoFreshSwitch = false;

    private View header;
    private RecyclerView mEleRecycler;
    private TextView tvErrH1;
    private TextView tvFault;
    private TextView tvWarnH1;
    private CardView cvWarning;

    private MenuItem item;

    private String noteStartStr;
    private String noteStopStr;
    private Context mContext;
    /**
     * 0 while a funs (manual) request is pending and 1 while an autoFun request is pending;
     * receveByteMessage uses it to choose both the parser and the next request.
     */
    private int currenRead = 0;
    private boolean isConnect = false;

    private TLXEEleAdapter mEleAdapter;
    private List<TLXHEleBean> mEleList;
    private ImageView ivDetail;
    public String[] title;
    private String errNode;
    private TextView tvFluxPower;
    private ImageView ivDryStatus;
    private View llDryStatus;
    private LinearLayout llUpstreamDownstream;
    /**
     * Filled by the subclass parsers, then read by refreshUI, jumpErrorWarnSet and jumpMaxSet.
     */
    public MaxDataBean mMaxData = new MaxDataBean();

    private SocketManager manager;
    /**
     * Each row is sent as is through sendMsg, in order from index 0; count selects the current
     * row.
     */
    public int[][] funs = {{3, 0, 124}, {4, 0, 99}, {4, 100, 199}, {4, 875, 999}};
    /**
     * Index of the request row whose reply is awaited; the parsers receive it so they know which
     * block the bytes belong to.
     */
    private int count = 0;
    public int autoCount = 0;
    /**
     * Rows for auto refresh, sent without a dialog and repeated every cycle.
     */
    public int[][] autoFun = {{4, 0, 124}, {4, 125, 249}, {4, 875, 999}};
    public int[] deviceTypeFun = {3, 125, 249};

    private List<UsToolParamBean> mSettingList = new ArrayList<>();

    /**
     * statusTitles, statusColors and drawableStatus are indexed by the status value, so all three
     * need the same length.
     */
    public String[] statusTitles;
    public int[] statusColors;
    public int[] drawableStatus;
    public String[] eleTitles;
    /**
     * eleItemTiles[i] needs two entries (today label, total label), and eleResId one id per
     * eleTitles entry.
     */
    public String[][] eleItemTiles;
    public int[] eleResId;

    public UsParamsetAdapter usParamsetAdapter;

    public String deviceType;

    /**
     * Only indexes 1 to 3 are read, so it needs at least four entries.
     */
    public String[] pidStatusStrs;

    @Override
    protected int getContentView() {
        return R.layout.activity_max230_ktl3_hv_tool;
    }


    public abstract void initEleRes();

    public abstract void initStatusRes();


    @Override
    protected void initViews() {
        mContext = this;
        // Must run before the views are built, because it fills the arrays that
        // initRecyclerViewEle and initSettingRecycleView read.
        initString();
        toolbar.setNavigationIcon(R.drawable.icon_return);
        //返回键
        toolbar.setNavigationOnClickListener(v -> {
            // Back asks for confirmation: confirming finishes the activity, and cancelling leaves
            // it open.
            CircleDialogUtils.showCommentDialog(this, getString(R.string.退出设置提示), getString(R.string.m设置未保存是否退出), getString(R.string.android_key1935), getString(R.string.android_key2152), Gravity.CENTER, v12 -> {
                finish();
            }, v1 -> {

            });
        });
        //Title
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        //自动刷新
        toolbar.inflateMenu(R.menu.comment_right_menu);
        // Kept so stopRefresh can reset the title without looking the item up again.
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(noteStartStr);
        toolbar.setOnMenuItemClickListener(this);
        //初始化列表
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        MaxMainChildAdapter maxMainAdapter = new MaxMainChildAdapter(R.layout.item_max_childrv, new ArrayList<>());
        // The parent is passed only for layout params and the view is not attached; the adapter
        // list stays empty, so every data view lives in this header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_max_header_view, (ViewGroup) recyclerView.getParent(), false);
        maxMainAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(maxMainAdapter);

        // Must be set before the init calls below, since they all look up their views in header.
        header = headerView;

        initRecyclerViewEle();

        initUpstreamDownStream();

        initRecyclerViewPower();

        initSettingRecycleView();

        // Runs last because ivDetail and cvWarning are assigned by the earlier init methods;
        // before that they are null.
        initListener();
    }

    private void initUpstreamDownStream() {
        llUpstreamDownstream = header.findViewById(R.id.ll_upstream_downstream);
        tvFluxPower = header.findViewById(R.id.tvFluxPower);
        ivDryStatus = header.findViewById(R.id.ivDryStatus);
        llDryStatus = header.findViewById(R.id.llDryStatus);
        if (!initIsUpstream()) {
            //如果无顺逆流
            llUpstreamDownstream.setVisibility(View.GONE);
        }

    }

    public abstract boolean initIsUpstream();

    @Override
    protected void initData() {
        connetSocket();
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            //连接成功，发送第一个消息
            isConnect = true;
            // Every manual read sequence begins with funs row 0.
            getData(0);
        }

        @Override
        public void connectFail() {
            //连接失败，弹出提示框
            isConnect = false;
            //断开连接
            manager.disConnectSocket();
            // mContext is this activity, so the cast holds.
            MyControl.showJumpWifiSet(((FragmentActivity) mContext));
        }

        @Override
        public void sendMsgFail() {
            //发送消息失败，弹出重连框
            manager.disConnectSocket();
            // The retry action opens a fresh connection, which starts a new manual read from row
            // 0.
            MyControl.showTcpDisConnect(((FragmentActivity) mContext), getString(R.string.disconnet_retry), () -> {
                    connetSocket();
            });
        }

        @Override
        public void socketClose() {
            //断开连接
            LogUtil.i("xzx-socket close:" + isConnect);
        }

        @Override
        public void sendMessage(String msg) {
            LogUtil.i("发送的消息:" + msg);
        }

        @Override
        public void receiveMessage(String str) {
            LogUtil.i("接收的消息:" + str);
        }

        @Override
        public void receveByteMessage(byte[] bytes) {

            try {
                //检查是否为非法数据
                boolean isVail = ModbusUtil.checkModbus(bytes);
                // Only a reply that passes the check is parsed and moves the sequence to the next
                // row.
                if (isVail) {
                    //正常数据，解析
                    if (currenRead == 0) {
                        //手动读取
                        parseMax(bytes, count);
                    } else {
                        //自动读取
                        parseMaxAuto(bytes, count);
                    }
                    //读取下一个数据
                    if (currenRead == 0) {
                        //手动读取
                        getNextData();
                    } else {
                        //自动读取
                        autoGetNextData();
                    }
                } else {
                    // An invalid reply ends the sequence: no further request is sent and no auto
                    // cycle is scheduled, so reading stops until a reconnect.
                    count = 0;
                    Mydialog.Dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parser exception ends the sequence the same way as an invalid reply.
                count = 0;
                Mydialog.Dismiss();
            }
        }
    };
    /**
     * Set true before this screen opens another one, and false when auto refresh starts.
     */
    private boolean toOhterSetting = false;

    /**
     * Any earlier manager is disconnected and replaced, so only the newest connection delivers
     * callbacks to connectHandler.
     */
    private void connetSocket() {
        if (manager != null) {
            manager.disConnectSocket();
        }
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // Starts the connection 100 ms after the handler is registered.
        new Handler().postDelayed(() -> {
            manager.connectSocket();
        }, 100);
    }

    private void getNextData() {
        // The rows of funs are requested in turn. refreshUI runs after the response to the last
        // row; then the socket is closed, or with auto refresh on the auto cycle starts 3 s later.
        if (count < funs.length - 1) {
            count++;
            getData(count);
        } else {
            refreshUI();
            count = 0;
            Mydialog.Dismiss();
            if (autoFreshSwitch) {
                handler.postDelayed(() -> autoGetData(0), 3000);
            } else {
                //断开连接
                manager.disConnectSocket();
            }
        }

    }

    /**
     * Same as getNextData over autoFun, but the socket stays open and the cycle repeats 3 s later
     * for as long as auto refresh is on.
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
                handler.postDelayed(() -> autoGetData(0), 3000);
            }
        }
    }

    private final Handler handler = new Handler();

    private void getData(int num) {
        // currenRead and count are set before sending so that the reply is matched to this row; an
        // index past the end sends nothing.
        currenRead = 0;
        count = num;
        if (funs.length > num) {
            int[] fun = funs[num];
            LogUtil.i("-------------------请求获取:" + Arrays.toString(fun) + "----------------");
            manager.sendMsg(fun);
        }
    }

    private void autoGetData(int num) {
        currenRead = 1;
        count = num;
        if (autoFun.length > num) {
            int[] fun = autoFun[num];
            LogUtil.i("-------------------请求获取:" + Arrays.toString(fun) + "----------------");
            // Auto reads show no progress dialog, unlike getData.
            manager.sendMsgNoDialog(fun);
        }
    }

    private void initListener() {
        initOnclick(ivDetail, cvWarning);
    }

    private void initOnclick(View... views) {
        // A null array is skipped, but a null view inside it would throw.
        if (views != null) {
            for (View view : views) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the header views stored during init.
        if (view == ivDetail) {
            //电量详情
            jumpMaxSet(MaxChartEnergyActivity.class, getString(R.string.m201电量));
        } else if (view == cvWarning) {
            jumpErrorWarnSet();
        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.right_action:
                //自动刷新
                LogUtil.i("自动刷新开关：" + autoFreshSwitch);
                // Starting shows the dialog and reconnects, which begins with a manual read.
                // Stopping resets the flag and title and drops a scheduled cycle; it neither
                // disconnects nor cancels a read in progress.
                if (autoFreshSwitch == false) {
                    item.setTitle(noteStopStr);
                    autoFreshSwitch = true;
                    toOhterSetting = false;
                    Mydialog.Show(mContext);
                    //连接
                    connetSocket();
                } else {
                    autoFreshSwitch = false;
                    stopRefresh();
                }
                break;
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //参数设置
        toSettingActivity(position);
    }

    public abstract void toSettingActivity(int position);

    private void jumpErrorWarnSet() {
        // The fault value stays empty until refreshUI writes it, so an empty value shows the
        // errNode hint instead of opening the warning screen.
        if (TextUtils.isEmpty(tvErrH1.getText().toString())) {
            toast(errNode);
        } else {
            toOhterSetting = true;
            // Auto refresh stops before leaving so no cycle is scheduled while the other screen is
            // open.
            stopRefresh();
            Intent toWarningSet = new Intent(mContext, TLXWarningActivity.class);
            // The screen title is the fault label text, not the code value.
            toWarningSet.putExtra("title", tvFault.getText().toString());
            toWarningSet.putExtra("deviceType", "NEO");
            toWarningSet.putExtra("errCode", mMaxData.getErrCode());
            toWarningSet.putExtra("warmCode", mMaxData.getWarmCode());
            toWarningSet.putExtra("errCodeSecond", mMaxData.getErrCodeSecond());
            toWarningSet.putExtra("warmCodeSecond", mMaxData.getWarmCodeSecond());
            toWarningSet.putExtra("type", 0);
            toWarningSet.putExtra("error1", mMaxData.getError1());
            toWarningSet.putExtra("error2", mMaxData.getError2());
            ActivityUtils.startActivity((BaseActivity) mContext, toWarningSet, false);
        }
    }


    private void initRecyclerViewEle() {
        mEleList = new ArrayList<>();
        mEleRecycler = header.findViewById(R.id.rvEle);
        ivDetail = header.findViewById(R.id.iv_detail);
        mEleRecycler.setLayoutManager(new LinearLayoutManager(this));
        LinearDivider ratingDivider = new LinearDivider(this,
                1, 1, ContextCompat.getColor(this, R.color.gray_aaaaaa));
        mEleAdapter = new TLXEEleAdapter(R.layout.item_tlxh_tool_ele_v2, mEleList);
        //初始化
        mEleRecycler.addItemDecoration(ratingDivider);
        mEleRecycler.setAdapter(mEleAdapter);

        // Both value lists are null here, so every row starts out showing "--".
        initEleDatas(eleTitles, null, null, mEleAdapter);
    }

    private void initSettingRecycleView() {
        RecyclerView mRecyclerSetting = header.findViewById(R.id.rv_setting);
        // Three settings per row.
        mRecyclerSetting.setLayoutManager(new GridLayoutManager(this, 3));
        usParamsetAdapter = new UsParamsetAdapter(R.layout.item_us_setting, mSettingList);
        int size = (int) getResources().getDimension(R.dimen.dp_20);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), size, size);//RecyclerView分隔线
        mRecyclerSetting.addItemDecoration(gridDivider);
        mRecyclerSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

        List<UsToolParamBean> datas = new ArrayList<>();
        // The loop length comes from title, so res must be at least as long.
        for (int i = 0; i < title.length; i++) {
            UsToolParamBean bean = new UsToolParamBean();
            bean.setIcon(res[i]);
            bean.setTitle(title[i]);
            datas.add(bean);
        }
        usParamsetAdapter.replaceData(datas);
    }

    public abstract void initDeviceType();


    private void initRecyclerViewPower() {
        tvErrH1 = header.findViewById(R.id.tv_fault_value);
        tvFault = header.findViewById(R.id.tv_fault);
        tvWarnH1 = header.findViewById(R.id.tv_warn_value);

        cvWarning = header.findViewById(R.id.cvWarning);
    }

    /**
     * Builds one row per title. A null list shows "--" in that column; otherwise entry i of the
     * first list becomes the row's today value and entry i of the second its total. Both lists
     * need at least titles.length entries.
     */
    private void initEleDatas(String[] titles, List<String> eleListToday, List<String> eleListTotal, TLXEEleAdapter adapter) {
        List<TLXHEleBean> datas = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            TLXHEleBean bean = new TLXHEleBean();
            String totalValue = eleListToday == null ? "--" : eleListToday.get(i);
            String todayValue = eleListTotal == null ? "--" : eleListTotal.get(i);
            bean.setTotalEle(todayValue);
            // Index 0 of each eleItemTiles row is the today label and index 1 the total label.
            bean.setTodayTitle(eleItemTiles[i][0]);
            bean.setTodayEle(totalValue);
            bean.setTotalTitle(eleItemTiles[i][1]);
            bean.setContentColor(R.color.title_bg_white);
            bean.setTitle(titles[i]);
            bean.setDrawableResId(eleResId[i]);
            // Row 1 holds the powers refreshUI puts there, so it is in W, not kWh.
            bean.setUnit(i == 1 ? "W" : "kWh");
            datas.add(bean);
        }
        adapter.replaceData(datas);
    }

    public abstract void initGetDataArray();

    public abstract void initSetDataArray();

    /**
     * The subclass hooks run in this fixed order, before any view that reads their arrays is
     * created.
     */
    private void initString() {
        errNode = getString(R.string.m290请先读取故障信息);
        noteStartStr = getString(R.string.m268自动刷新);
        noteStopStr = getString(R.string.m280停止刷新);
        initStatusRes();
        initEleRes();
        initGetDataArray();
        initDeviceType();
        initSetDataArray();
    }

    private void parseMax(byte[] data, int count) {
        parserData(count, data);
    }

    private void parseMaxAuto(byte[] data, int count) {
        parserMaxAuto(count, data);
    }

    public abstract void parserData(int count, byte[] data);

    public abstract void parserMaxAuto(int count, byte[] data);


    /**
     * Redraws every header section from mMaxData after a full read cycle; it is called from
     * getNextData and autoGetNextData only.
     */
    private void refreshUI() {
        List<String> eleListFloatToday = new ArrayList<>();
        // Uses the default locale, so 12.345 shows as "12.3", or "12,3" in locales that use a
        // decimal comma. Only two values per list are built here, so eleTitles must not exceed two
        // entries. The bean holds the energies and power as ints, hence the casts for %.1f.
        eleListFloatToday.add(String.format("%.1f", (double) mMaxData.getTodayEnergy()));
        eleListFloatToday.add(String.format("%.1f", (double) mMaxData.getNormalPower()));

        List<String> eleListFloatTotal = new ArrayList<>();
        eleListFloatTotal.add(String.format("%.1f", (double) mMaxData.getTotalEnergy()));
        eleListFloatTotal.add(String.format("%.1f", mMaxData.getTotalPower()));

        // The first row gets today and total energy; the second gets the two power values.
        initEleDatas(eleTitles, eleListFloatToday, eleListFloatTotal, mEleAdapter);

        //顺逆流
        double power = mMaxData.getPusertogrid();
        String upPowertxt = "--";
        if (power > 0) {
            upPowertxt = String.format("%s %sW", getString(R.string.m顺流), String.valueOf(power));
        } else if (power < 0) {
            upPowertxt = String.format("%s %sW", getString(R.string.m逆流), String.valueOf(Math.abs(power)));
        } else {
            upPowertxt = "0W";
        }
        tvFluxPower.setText(upPowertxt);

        //干接点状态
        if (mMaxData.getDryStatus() == 0) {
            ivDryStatus.setImageResource(R.drawable.ganjiedian_off);
            llDryStatus.setBackgroundResource(R.drawable.shape_gray_corner_360bg);
        } else {
            ivDryStatus.setImageResource(R.drawable.ganjiedian_on);
            llDryStatus.setBackgroundResource(R.drawable.shape_green_corner_360bg);
        }

        //故障
        int errCode = mMaxData.getErrCode();
        int warmCode = mMaxData.getWarmCode();
        int errCodeSecond = mMaxData.getErrCodeSecond();
        int warmCodeSecond = mMaxData.getWarmCodeSecond();

        String errDisplay = "--";
        String warnDisplay = "--";

        //errCode或warmCode不小于200时显示主码和副码，否则非零码加99显示
        if (errCode >= 200 || warmCode >= 200) {
            // For errCode 201 and errCodeSecond 3 this gives "201(03)"; when either code is 200 or
            // more, both codes use this form.
            errDisplay = String.format("%d(%02d)", errCode, errCodeSecond);
            warnDisplay = String.format("%d(%02d)", warmCode, warmCodeSecond);
        } else {
            if (errCode == 0) {
                errDisplay = "0";
            } else {
                // For example errCode 5 shows as "104"; a zero code stays "0".
                errDisplay = String.valueOf(errCode + 99);
            }
            if (warmCode == 0) {
                warnDisplay = "0";
            } else {
                warnDisplay = String.valueOf(warmCode + 99);
            }
        }

        tvErrH1.setText(errDisplay);
        tvWarnH1.setText(warnDisplay);
        //状态
        int status = mMaxData.getStatus();
        String runShowText = "";
        int statusColor = 0;
        int runResId = 0;
        // A status outside the statusTitles range shows the generic status text followed by the
        // number, with the wait icon and grey text.
        if (status < 0 || status >= statusTitles.length) {
            runShowText = getString(R.string.m505状态) + " " + status;
            runResId = R.drawable.circle_wait;
            statusColor = R.color.color_text_66;
        } else {
            runShowText = statusTitles[status];
            statusColor = statusColors[status];
            runResId = drawableStatus[status];

        }


        // The status view becomes visible only after the first completed read.
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText(runShowText);
        tvStatus.setTextColor(ContextCompat.getColor(this, statusColor));
        Drawable drawable = getResources().getDrawable(runResId);
        tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        tvStatus.setCompoundDrawablePadding(4);

        //information
        MaxDataDeviceBean deviceBeen = mMaxData.getDeviceBeen();
        deviceBeen.getCompany();
        deviceBeen.getDeviceType();
        deviceBeen.getSn();
        long newModel = deviceBeen.getNewModel();
        String product = "";
        // A newModel of 0 means the model is looked up from the older model field; otherwise from
        // newModel.
        if (newModel == 0l) {
            product = MaxUtil.getDeviceModel(deviceBeen.getModel());
        } else {
            product = MaxUtil.getDeviceModelNew4(deviceBeen.getNewModel());
        }
        deviceBeen.getFirmVersionOut();
        deviceBeen.getFirmVersionIn();
        String commSoft = deviceBeen.getCommSoftVersion();
        if (!TextUtils.isEmpty(commSoft)) {
            // The numeric part is zero-padded to four digits, so a value of 12 appends "-0012".
            commSoft = String.format("%s-%04d", commSoft, deviceBeen.getCommSoftVersionValue());
        }
        deviceBeen.getLastTime();
        deviceBeen.getRealOPowerPercent();
        String isoStr = String.format("%dkΩ", deviceBeen.getIso());
        deviceBeen.getEnvTemp();
        deviceBeen.getBoostTemp();
        deviceBeen.getDeviceTemp();
        deviceBeen.getpBusV();
        deviceBeen.getnBusV();
        deviceBeen.getPidErrCode();
        int pidStatus = deviceBeen.getPidStatus();
        String pidStatusStr = "";
        // Only values 1 to 3 have a label; any other value leaves the text empty.
        if (pidStatus >= 1 && pidStatus <= 3) {
            pidStatusStr = pidStatusStrs[pidStatus];
        }


        List<String> acList = mMaxData.getACList();
        String freValue = "0.0";
        try {
            freValue = deviceBeen.getIpf();
            // This throws if the AC list has fewer than five entries; the exception is caught and
            // logged, so the refresh still completes.
            acList.set(4, freValue);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /***
     * 停止刷新
     */
    private void stopRefresh() {
        // The flag and the menu title change and a scheduled auto cycle is dropped; the socket is
        // left as it is.
        autoFreshSwitch = false;
        String titleStr = noteStartStr;
        item.setTitle(titleStr);
        handler.removeCallbacksAndMessages(null);
    }

    public void jumpMaxSet(Class toClass, String title) {
        // Auto refresh stops before the other screen opens so no cycle is scheduled while it is
        // shown.
        toOhterSetting = true;
        stopRefresh();
        Intent toMaxSet = new Intent(mContext, toClass);
        toMaxSet.putExtra("title", title);
        toMaxSet.putExtra("isTlxhus", true);
        // deviceType goes out under two keys, "deviceType" and "key_device_intent".
        toMaxSet.putExtra("deviceType", deviceType);
        toMaxSet.putExtra("model", mMaxData.getDeviceBeen().getModel());
        toMaxSet.putExtra("newModel", mMaxData.getDeviceBeen().getNewModel());
        toMaxSet.putExtra("key_device_intent", deviceType);
        ActivityUtils.startActivity(((BaseActivity) mContext), toMaxSet, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops refresh and closes the socket; reading resumes only through the
        // menu toggle or through onRestart when a model update was flagged.
        stopRefresh();
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /***
     * 如果升级了固件，则需要重新刷新界面
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        boolean has = SharedPreferencesUnit.getInstance(this).getBoolean("hasUpdateModel");
        if (has){
            //重新连接
            connetSocket();
            // The flag is cleared after reconnecting, so a later restart does not reconnect again.
            SharedPreferencesUnit.getInstance(this).putBoolean("hasUpdateModel",false);
        }
    }
}
