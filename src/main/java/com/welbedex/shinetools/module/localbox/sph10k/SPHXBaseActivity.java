/*
 * Shows a live dashboard for an inverter reached over a socket: on start it connects, sends a
 * fixed chain of read requests one reply at a time, hands each reply to a subclass parser, and
 * then fills energy, power, flow, alarm-count and status views from the shared mMaxData. A menu
 * toggle switches between this one-shot pass, which disconnects afterwards, and a repeating cycle
 * that re-reads a shorter request list every three seconds. The fields count, currenRead and
 * awaitingReply carry the state of the request chain between the send methods and the reply
 * callback. Subclasses supply every title, icon and request array through abstract init hooks,
 * which must run before any view is built, and they decide where the settings grid and update
 * check lead.
 */
package com.welbedex.shinetools.module.localbox.sph10k;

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
import com.welbedex.shinetools.module.localbox.max.MaxChartEnergyActivity;
import com.welbedex.shinetools.module.localbox.max.bean.MaxChildBean;
import com.welbedex.shinetools.module.localbox.sph10k.config.second.SPHXWarnErrActivity;
import com.welbedex.shinetools.module.localbox.tlxh.bean.TLXHEleBean;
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
import java.util.Arrays;
import java.util.List;

/**
 * Base screen for a device family; subclasses fill the public arrays and the parsed mMaxData, and
 * this class owns the connection, polling and rendering.
 */
public abstract class SPHXBaseActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.status_bar_view)
    View statusBarView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    private MenuItem item;
    private String noteStartStr;
    private String noteStopStr;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private View header;
    private RecyclerView mEleRecycler;
    private TLXHToolEleAdapter mEleAdapter;
    private TextView tvDetial;
    private ImageView ivDetail;
    private List<TLXHEleBean> mEleList;

    private List<TLXHEleBean> mPowerList;
    private RecyclerView mPowerRecycler;
    private TLXHToolPowerAdapter mPowerAdapter;

    private TextView tvFluxPower;
    private ImageView ivDryStatus;
    private LinearLayout llDryStatus;

    private TextView tvErrH1;
    private TextView tvWarnH1;

    private CardView cvWarning;
    private ImageView ivErr;
    private TextView tvErr;
    private ImageView ivWarn;
    private TextView tvWarn;
    List<Integer> listErr;
    List<Integer> listWarn;
    public String deviceType;
    /**
     * Static, so the value read from the latest launch intent is shared by every instance and is
     * forwarded to the detail screen in jumpMaxSet.
     */
    public static String dtc;
    public boolean isBDC;

    public String[] powerTitles;
    public int[] powerResId;
    public String[] eleTitles;
    public int[] eleResId;

    private SocketManager manager;
    private BleService bleService = new BleService();

    /**
     * Filled by the subclass parsers and read only by refreshUI, so it holds the latest values
     * from every reply of the current pass.
     */
    public MaxDataBean mMaxData = new MaxDataBean();

    @Override
    protected int getContentView() {
        return R.layout.activity_us_tools_v2;
    }

    @Override
    protected void initViews() {
        // Must come first: it runs the abstract hooks that fill eleTitles, powerTitles, title, res
        // and the icon arrays, which the recycler setup below indexes directly.
        initString();
        toolbar.setNavigationIcon(R.drawable.icon_return);
        // Back arrow asks for confirmation and then only finishes; the socket is closed by onPause
        // rather than here.
        toolbar.setNavigationOnClickListener(v -> {
                    CircleDialogUtils.showCommentDialog(this, getString(R.string.退出设置提示), getString(R.string.m设置未保存是否退出), getString(R.string.android_key1935), getString(R.string.android_key2152),
                            Gravity.CENTER, v1 -> finish(), v12 -> {
                            });
                }
        );
        String title = getIntent().getStringExtra("title");
        dtc = getIntent().getStringExtra("dtc");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // The single right-hand menu item is the auto-refresh toggle, and its title switches
        // between the start and stop strings.
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(noteStartStr);
        toolbar.setOnMenuItemClickListener(this);

        // The outer list stays empty; the whole dashboard lives in its header view, so the page
        // scrolls as one list.
        ArrayList<MaxChildBean> maxChildBeans = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        MaxMainChildAdapter maxMainChildAdapter = new MaxMainChildAdapter(R.layout.item_max_childrv, maxChildBeans);
        // Inflated against the recycler's parent so it gets layout params, but not attached,
        // because addHeaderView attaches it.
        header = LayoutInflater.from(this).inflate(R.layout.header_us_tool_main_v2, (ViewGroup) recyclerView.getParent(), false);
        maxMainChildAdapter.addHeaderView(header);
        recyclerView.setAdapter(maxMainChildAdapter);

        initRecyclerViewEle();
        initRecyclerViewPower();
        initSettingRecycleView();
        // Runs last because it registers click listeners on views that the three calls above look
        // up from the header; earlier, those fields would still be null.
        initListener();
    }


    @Override
    protected void initData() {
        connetSocket();
    }

    /**
     * Creates a new SocketManager on each call, so retries and menu-triggered reconnects replace
     * the old one; the 100 ms delay lets the handler registration complete before connecting.
     */
    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    @Override
    public void onBackPressed() {
        CircleDialogUtils.showCommentDialog(this, getString(R.string.退出设置提示), getString(R.string.m设置未保存是否退出), getString(R.string.android_key1935), getString(R.string.android_key2152),
                Gravity.CENTER, v -> {
                    back();
                }, v1 -> {
                });
    }

    /**
     * Used by the confirm dialog of the system back key: closes the socket and the BLE link before
     * finishing.
     */
    private void back() {
        manager.disConnectSocket();
        bleService.disconnect();
        finish();
    }

    /**
     * Advances the full read chain after a good reply; with five rows, count 0 to 3 sends the next
     * row, and count 4 ends the pass, redraws and, if auto refresh is on, starts the short cycle
     * three seconds later.
     */
    private void getNextData() {
        if (count < funs.length - 1) {
            ++count;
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
     * Same as getNextData but walks autoFun, so each auto pass is two requests and then a redraw,
     * looping every three seconds until stopRefresh clears the handler.
     */
    private void autoGetNextData() {
        if (count < autoFun.length - 1) {
            ++count;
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
     * Requests of the full pass, in order; each row is sent whole to sendMsg, and its index is the
     * count value the subclass parser receives.
     */
    public int[][] funs = {{0x03, 0x00, 0x7C},//max基本信息
            {0x03, 0x7D, 0xF9},//电池信息
            {0x03, 0xBB8, 0xC34},
            {0x04, 0xBB8, 0xC34},
            {0x04, 0xC35, 0xCB1},
    };
    private int count = 0;
    /**
     * True from a send until any reply arrives; the menu toggle checks it so a second request
     * chain is not started while one is in flight.
     */
    private boolean awaitingReply = false;

    /**
     * currenRead 0 tells the reply callback to parse with parserData and continue with
     * getNextData; an out-of-range index sends nothing and leaves the chain idle.
     */
    private void getData(int count) {
        currenRead = 0;
        this.count = count;
        if (funs.length > count) {
            int[] fun = funs[count];
            LogUtil.i("-------------------请求获取:" + Arrays.toString(fun) + "----------------");
            awaitingReply = true;
            manager.sendMsg(fun);
        }
    }

    /**
     * Repeats the last two rows of funs, so an auto pass refreshes only those reads and keeps the
     * rest of mMaxData from the last full pass.
     */
    public int[][] autoFun = {{0x04, 0xBB8, 0xC34},
            {0x04, 0xC35, 0xCB1},
    };
    public int autoCount = 0;

    /**
     * currenRead 1 routes replies to parserMaxAuto and autoGetNextData, and sendMsgNoDialog is
     * used so repeating polls do not raise a progress dialog.
     */
    private void autoGetData(int count) {
        currenRead = 1;
        this.count = count;
        if (autoFun.length > count) {
            int[] fun = autoFun[count];
            LogUtil.i("-------------------请求获取:" + Arrays.toString(fun) + "----------------");
            awaitingReply = true;
            manager.sendMsgNoDialog(fun);
        }
    }

    private void initListener() {
        initOnclick(tvDetial, ivDetail, cvWarning, ivErr, tvErr, tvErrH1, ivWarn, tvWarn, tvWarnH1);
    }

    /**
     * Guards only against a null array; each element must be non-null, or setOnClickListener
     * throws.
     */
    private void initOnclick(View... views) {
        if (views != null) {
            for (View view : views) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * Detail icon or text opens the energy chart; the three error views open the alarm list in
     * error mode (0) and the three warning views in warning mode (1).
     */
    @Override
    public void onClick(View v) {
        if (v == ivDetail | v == tvDetial) {
            jumpMaxSet(MaxChartEnergyActivity.class, getString(R.string.m201电量));
        } else if (v == ivErr | v == tvErr | v == tvErrH1) {
            jumpErrorWarnSet(0);
        } else if (v == ivWarn | v == tvWarn | v == tvWarnH1) {
            jumpErrorWarnSet(1);
        }
    }


    /**
     * On: a finished pass schedules the next auto pass and keeps the socket open; off: refreshUI
     * disconnects and runs checkUpdata after the pass.
     */
    private boolean autoFreshSwitch = false;

    private int currenRead = 0;
    private boolean isConnect = false;

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            isConnect = true;
            getData(0);
        }

        @Override
        public void connectFail() {
            isConnect = false;
            manager.disConnectSocket();
            MyControl.showJumpWifiSet((FragmentActivity) mContext);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            isConnect = false;
            MyControl.showTcpDisConnect((FragmentActivity) mContext, getString(R.string.disconnet_retry), SPHXBaseActivity.this::connetSocket);
        }

        @Override
        public void socketClose() {
            isConnect = false;
        }

        @Override
        public void sendMessage(String json) {
            LogUtil.i("发送的消息:" + json);
        }

        @Override
        public void receiveMessage(String json) {
            LogUtil.i("接收的消息:" + json);
        }

        // Every reply clears awaitingReply first; a reply that fails the Modbus check or throws
        // while parsing resets count, dismisses the dialog and, only if auto refresh was on, stops
        // it and drops the socket.
        @Override
        public void receveByteMessage(byte[] bytes) {
            awaitingReply = false;
            try {
                if (ModbusUtil.checkModbus(bytes)) {
                    // count is still the index of the request just sent, so the parser knows which
                    // row this reply answers.
                    if (currenRead == 0) {
                        parseMax(bytes, count);
                    } else {
                        parseMaxAuto(bytes, count);
                    }

                    if (currenRead == 0) {
                        getNextData();
                    } else {
                        autoGetNextData();
                    }
                } else {
                    count = 0;
                    Mydialog.Dismiss();
                    stopAutoOnFailure();

                }
            } catch (Exception e) {
                e.printStackTrace();
                count = 0;
                Mydialog.Dismiss();
                stopAutoOnFailure();
            }

        }
    };

    /**
     * Created on the main thread, so the delayed auto passes run there; stopRefresh clears every
     * callback posted to it.
     */
    Handler handler = new Handler();


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.right_action) {
            LogUtil.i("自动刷新开关：" + autoFreshSwitch);
            // Turning on while disconnected reconnects, which runs a full pass and then the auto
            // cycle because the switch is already set; while connected and idle it starts the
            // short cycle at once.
            if (!autoFreshSwitch) {
                item.setTitle(noteStopStr);
                autoFreshSwitch = true;
                if (!isConnect) {
                    toOhterSetting = false;
                    Mydialog.Show(mContext);
                    connetSocket();
                } else if (!awaitingReply) {
                    autoGetData(0);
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

    /**
     * Subclasses map a tapped settings-grid position to their own screen.
     */
    public abstract void toSettingActivity(int position);

    /**
     * Stops polling first, then unboxes both code lists into int arrays because the intent carries
     * primitive arrays; empty lists give empty arrays.
     */
    private void jumpErrorWarnSet(int type) {
        stopRefresh();
        Intent intent = new Intent(mContext, SPHXWarnErrActivity.class);
        int[] listErr = new int[this.listErr.size()];
        for (int i = 0; i < listErr.length; i++) {
            listErr[i] = this.listErr.get(i);
        }

        int[] listWarn = new int[this.listWarn.size()];
        for (int i = 0; i < listWarn.length; i++) {
            listWarn[i] = this.listWarn.get(i);
        }
        intent.putExtra("WarnList", listWarn);
        intent.putExtra("ErrList", listErr);
        intent.putExtra("WarnErrType", type);
        ActivityUtils.startActivity(this, intent, false);

    }

    /**
     * max的详情数据
     */
    private void initRecyclerViewEle() {
        mEleList = new ArrayList<>();
        mEleRecycler = header.findViewById(R.id.rvEle);
        tvDetial = header.findViewById(R.id.tvDetial);
        ivDetail = header.findViewById(R.id.iv_detail);
        tvDetial.setText(String.format("%s>", getString(R.string.commondata_title)));
        mEleRecycler.setLayoutManager(new LinearLayoutManager(this));
        LinearDivider itemDecoration = new LinearDivider(this, LinearLayout.VERTICAL, 1, ContextCompat.getColor(this, R.color.gray_aaaaaa));
        mEleAdapter = new TLXHToolEleAdapter(R.layout.item_tlxh_tool_ele_v2, mEleList);
        mEleRecycler.addItemDecoration(itemDecoration);
        mEleRecycler.setAdapter(mEleAdapter);

        // Null lists make every cell show "--" until the first pass completes.
        initEleDatas(eleTitles, null, null, mEleAdapter);

    }

    /**
     * Parallel arrays for the settings grid: title[i] is shown with icon res[i], so res needs at
     * least as many entries as title.
     */
    public String[] title;
    public int[] res;

    public UsParamsetAdapter usParamsetAdapter;
    private List<UsToolParamBean> mSettingList = new ArrayList<>();

    /**
     * 初始化设置列表
     */
    private void initSettingRecycleView() {
        RecyclerView rv_setting = header.findViewById(R.id.rv_setting);
        // Three settings per row; taps reach onItemClick through this activity.
        rv_setting.setLayoutManager(new GridLayoutManager(this, 3));
        usParamsetAdapter = new UsParamsetAdapter(R.layout.item_us_setting, mSettingList);
        int padding = (int) getResources().getDimension(R.dimen.dp_20);
        int color = ContextCompat.getColor(this, R.color.white);
        rv_setting.addItemDecoration(new GridDivider(color, padding, padding));
        rv_setting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

        List<UsToolParamBean> settingList = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            UsToolParamBean usParamBean = new UsToolParamBean();
            usParamBean.setIcon(res[i]);
            usParamBean.setTitle(title[i]);
            settingList.add(usParamBean);
        }
        usParamsetAdapter.replaceData(settingList);
    }

    /**
     * max的功率数据
     */
    private void initRecyclerViewPower() {
        mPowerList = new ArrayList<>();
        mPowerRecycler = header.findViewById(R.id.rvPower);
        // The span count equals the number of power titles, so all power cells share one row.
        mPowerRecycler.setLayoutManager(new GridLayoutManager(this, powerTitles.length));
        mPowerAdapter = new TLXHToolPowerAdapter(R.layout.item_tlxh_tool_power, mPowerList);
        mPowerRecycler.setAdapter(mPowerAdapter);
        initPowerDatas(powerTitles, null, mPowerAdapter);
        tvFluxPower = header.findViewById(R.id.tvFluxPower);
        ivDryStatus = header.findViewById(R.id.ivDryStatus);
        llDryStatus = header.findViewById(R.id.llDryStatus);
        // The dry-contact row is hidden on this screen.
        llDryStatus.setVisibility(View.GONE);
        tvErrH1 = header.findViewById(R.id.tv_fault_value);
        tvWarnH1 = header.findViewById(R.id.tv_warn_value);
        cvWarning = header.findViewById(R.id.cvWarning);
        ivErr = header.findViewById(R.id.iv_fault);
        tvErr = header.findViewById(R.id.tv_fault);
        ivWarn = header.findViewById(R.id.iv_warn);
        tvWarn = header.findViewById(R.id.tv_warn);
    }

    /**
     * With a list, cell i takes list.get(i); refreshUI passes three values, so more than three
     * power titles would throw. powerResId must also cover every title.
     */
    private void initPowerDatas(String[] titles, List<String> list, TLXHToolPowerAdapter adapter) {
        ArrayList<TLXHEleBean> mDatas = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            TLXHEleBean bean = new TLXHEleBean();
            bean.setDrawableResId(powerResId[i]);
            bean.setTitle(titles[i]);
            if (list == null) {
                bean.setContent("--");
            } else {
                bean.setContent(list.get(i));
            }
            mDatas.add(bean);
        }
        adapter.replaceData(mDatas);
    }

    /**
     * Row i takes today and total values by index; refreshUI supplies nine of each, so eleTitles
     * must have at most nine entries and eleResId at least as many as eleTitles.
     */
    private void initEleDatas(String[] strings, List<String> listToday, List<String> listTotal, TLXHToolEleAdapter adapter) {
        ArrayList<TLXHEleBean> mDatas = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            TLXHEleBean bean = new TLXHEleBean();
            String todayEle = listToday == null ? "--" : listToday.get(i);
            String totalEle = listTotal == null ? "--" : listTotal.get(i);
            bean.setTotalEle(totalEle);
            bean.setTodayEle(todayEle);
            bean.setContentColor(R.color.title_bg_white);
            bean.setTitle(strings[i]);
            bean.setDrawableResId(eleResId[i]);
            bean.setUnit("kWh");
            mDatas.add(bean);
        }
        adapter.replaceData(mDatas);
    }

    public int[] statusColors;
    public String[] statusTitles;

    public String[] pidStatusStrs;

    public int[] drawableStatus;

    /**
     * Order of the hooks is kept for subclasses that build later arrays from earlier ones; the
     * error and warning lists start empty so the counts show 0.
     */
    private void initString() {
        noteStartStr = getString(R.string.m268自动刷新);
        noteStopStr = getString(R.string.m280停止刷新);
        listErr = new ArrayList<>();
        listWarn = new ArrayList<>();

        initDeviceType();
        initStatusRes();
        initEleRes();
        initPowerRes();
        initSetDataArray();
        initGetDataArray();
    }

    public abstract void initGetDataArray();

    public abstract void initSetDataArray();

    public abstract void initPowerRes();

    public abstract void initEleRes();

    public abstract void initStatusRes();

    public abstract void initDeviceType();

    public abstract void parserData(int count, byte[] bytes);

    public abstract void parserMaxAuto(int count, byte[] bytes);

    private void parseMax(byte[] bytes, int count) {
        parserData(count, bytes);
    }

    private void parseMaxAuto(byte[] bytes, int count) {
        parserMaxAuto(count, bytes);

    }

    /**
     * Builds display strings from mMaxData in the same order as eleTitles and powerTitles; a
     * mismatch in order shows a value under the wrong title.
     */
    private void refreshUI() {
        //电量信息
        ToolStorageDataBean storageBeen = mMaxData.getStorageBeen();

        List<String> listToday = new ArrayList<>();
        listToday.add(String.valueOf(mMaxData.getTodayEnergy()));
        listToday.add(String.valueOf(storageBeen.geteChargeToday()));
        listToday.add(String.valueOf(storageBeen.geteDischargeToday()));
        listToday.add(String.valueOf(mMaxData.geteObtainToday()));
        listToday.add(String.valueOf(mMaxData.getEtoGridToday()));
        listToday.add(String.valueOf(mMaxData.geteLoadToday()));
        listToday.add(String.valueOf(mMaxData.getTodayEnergyToUse()));
        // The last two rows repeat the same run-time and capacity values in both columns.
        listToday.add(String.valueOf(mMaxData.getDeviceRunTime()));
        listToday.add(String.valueOf(mMaxData.getCapacityUseTime()));

        List<String> listTotal = new ArrayList<>();
        listTotal.add(String.valueOf(mMaxData.getTotalEnergy()));
        listTotal.add(String.valueOf(storageBeen.geteChargeTotal()));
        listTotal.add(String.valueOf(storageBeen.geteDischargeTotal()));
        listTotal.add(String.valueOf(mMaxData.geteObtainTotal()));
        listTotal.add(String.valueOf(mMaxData.getEtoGridTotal()));
        listTotal.add(String.valueOf(mMaxData.geteLoadTotal()));
        listTotal.add(String.valueOf(mMaxData.getTotalEnergyToUse()));
        listTotal.add(String.valueOf(mMaxData.getDeviceRunTime()));
        listTotal.add(String.valueOf(mMaxData.getCapacityUseTime()));

        initEleDatas(eleTitles, listToday, listTotal, mEleAdapter);

        List<String> listPower = new ArrayList<>();
        listPower.add(String.valueOf(mMaxData.getNormalPower()));
        listPower.add(String.valueOf(storageBeen.getpCharge2()));
        listPower.add(String.valueOf(storageBeen.getpDischarge2()));
        initPowerDatas(powerTitles, listPower, mPowerAdapter);


        // Negative or zero net flow is shown as reverse flow with its magnitude: to-user 100 and
        // to-grid 300 gives -200, shown as the reverse-flow label and "200.0W"; a positive result
        // clears the text.
        double netFlowingPower = mMaxData.getPtouser() - mMaxData.getPtogrid();
        String flowTip;
        if (netFlowingPower > 0) {
            flowTip = "";
        } else {
            netFlowingPower = Math.abs(netFlowingPower);
            flowTip = String.format("%s %sW", getString(R.string.m逆流), String.valueOf(netFlowingPower));
        }
        tvFluxPower.setText(flowTip);

        // Counts come from listErr and listWarn, which only subclass parsers can fill; otherwise
        // they stay 0.
        tvErrH1.setText(listErr.size() + "");
        tvWarnH1.setText(listWarn.size() + "");


        MaxDataDeviceBean deviceBeen = mMaxData.getDeviceBeen();
        deviceBeen.getCompany();
        deviceBeen.getSn();
        long decimal = deviceBeen.getNewModel();
        if (decimal == 0) {
            MaxUtil.getDeviceModel(deviceBeen.getModel());
        } else {
            MaxUtil.getDeviceModelNew4(decimal);
        }

        deviceBeen.getFirmVersionOut();
        deviceBeen.getFirmVersionIn();
        String v = deviceBeen.getCommSoftVersion();

        if (!TextUtils.isEmpty(v)) {
            String.format("%s-%04d", v, deviceBeen.getCommSoftVersionValue());
        }

        // Codes map to labels and colours as 0→0, 1→1, 3→2, 4→3, 5 or 6→4, 7 or 8→5, 9→6; any
        // other code, such as 2, shows the generic status label followed by the number in the
        // default grey.
        int status = mMaxData.getStatus();
        String statusStr = "";
        String[] statusStrArr = {getString(R.string.all_Waiting), getString(R.string.android_key1794), getString(R.string.m故障)
                , getString(R.string.us_update), getString(R.string.us_on_grid), getString(R.string.us_off_grid), getString(R.string.bypass_work_mode)};
        // Stored in the public fields so subclasses can read the same label and colour tables.
        statusTitles = statusStrArr;
        int[] colorId = new int[]{R.color.yellow, R.color.orange, R.color.red, R.color.black, R.color.color_status_wait, R.color.color_status_wait, R.color.black};
        statusColors = colorId;
        int color = R.color.color_text_66;
        if (status == 0) {
            statusStr = statusStrArr[0];
            color = colorId[0];
        } else if (status == 1) {
            statusStr = statusStrArr[1];
            color = colorId[1];
        } else if (status == 3) {
            statusStr = statusStrArr[2];
            color = colorId[2];
        } else if (status == 4) {
            statusStr = statusStrArr[3];
            color = colorId[3];
        } else if (status == 5 | status == 6) {
            statusStr = statusStrArr[4];
            color = colorId[4];
        } else if (status == 7 | status == 8) {
            statusStr = statusStrArr[5];
            color = colorId[5];
        } else if (status == 9) {
            statusStr = statusStrArr[6];
            color = colorId[6];
        } else {
            statusStr = getString(R.string.m505状态) + " " + status;
        }

        tvStatus.setVisibility(View.VISIBLE);

        tvStatus.setText(statusStr);
        tvStatus.setTextColor(ContextCompat.getColor(this, color));

        // In one-shot mode the socket is released after the pass and the subclass update check
        // runs; in auto mode the connection stays open for the next cycle.
        if (!autoFreshSwitch) {
            manager.disConnectSocket();
            isConnect = false;
            checkUpdata();
        }
    }

    public abstract void checkUpdata();

    /**
     * Removing every pending callback cancels any scheduled auto pass; a reply already in flight
     * still ends its current pass.
     */
    private void stopRefresh() {
        autoFreshSwitch = false;
        item.setTitle(noteStartStr);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Used on a bad reply: only an active auto cycle is stopped and disconnected, so a failed
     * one-shot pass just leaves the dialog closed.
     */
    private void stopAutoOnFailure() {
        if (autoFreshSwitch) {
            stopRefresh();
            manager.disConnectSocket();
            isConnect = false;
        }
    }

    private boolean toOhterSetting = false;

    /**
     * Stops polling before leaving and passes deviceType under two keys plus the shared dtc to the
     * target screen.
     */
    public void jumpMaxSet(Class clazz, String title) {
        toOhterSetting = true;
        stopRefresh();
        Intent intent = new Intent(mContext, clazz);
        intent.putExtra("title", title);
        intent.putExtra("isTlxhus", true);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("key_device_intent", deviceType);
        intent.putExtra("dtc", dtc);
        ActivityUtils.startActivity(this, intent, false);
    }

    /**
     * Leaving the screen ends auto refresh and drops the socket; because isConnect is cleared, the
     * next toggle reconnects and runs a full pass.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopRefresh();
        manager.disConnectSocket();
        isConnect = false;
    }

    /**
     * Releases the BLE link and stops BleService when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent(this, BleService.class);
        bleService.disconnect();
        stopService(intent);
    }
}
