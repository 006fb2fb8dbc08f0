/*
 * Runs a local inverter tool screen. It opens a socket through SocketManager, sends a fixed list
 * of Modbus read requests one reply at a time, and passes each reply to a subclass parser that
 * fills mMaxData. It then redraws the energy, power, flux, dry-contact, fault and status views
 * held in a RecyclerView header. The shared fields count and currenRead link each incoming reply
 * to the request that produced it, so a request is sent only after the previous reply is handled.
 * Subclasses must fill the title, icon and device-type arrays in the init hooks, because initViews
 * reads them straight away. An auto-refresh toggle repeats a shorter read list every three seconds
 * until it is stopped, the screen pauses, or the user opens another screen.
 */
package com.welbedex.shinetools.module.localbox.sphup;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.bean.MaxDataBean;
import com.welbedex.shinetools.modbusbox.bean.MaxDataDeviceBean;
import com.welbedex.shinetools.modbusbox.bean.ToolStorageDataBean;
import com.welbedex.shinetools.module.localbox.max.MaxChartEnergyActivity;
import com.welbedex.shinetools.module.localbox.max.bean.MaxChildBean;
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
 * Acts as three listeners: toolbar menu clicks toggle auto refresh, adapter item clicks open a
 * settings screen through toSettingActivity, and view clicks on header items open the energy chart
 * or the fault and warning screen.
 */
public abstract class SPHUPBaseActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * ButterKnife binds these four views from the activity layout; views inside the list header
     * are looked up by hand instead, after the header is inflated.
     */
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    private List<TLXHEleBean> mEleList;
    private TLXHToolEleAdapter mEleAdapter;
    private RecyclerView mEleRecycler;
    private List<TLXHEleBean> mPowerList;
    private TLXHToolPowerAdapter mPowerAdapter;
    private RecyclerView mPowerRecycler;
    private TextView tvFluxPower;
    private ImageView ivDryStatus;
    private TextView tvErrH1;
    private TextView tvWarnH1;
    private TextView tvErr;
    private TextView tvWarn;
    private CardView cvWarning;
    private ImageView ivErr;
    private ImageView ivWarn;
    /**
     * Error and warning codes, created empty in initString. refreshUI shows "1" when a list has
     * any entry and "0" when it is empty, and jumpErrorWarnSet copies both lists into int arrays.
     */
    public List<Integer> listErr;
    public List<Integer> listWarn;

    /**
     * Passed unchanged to the fault and warning screen as the isNewVersion extra.
     */
    boolean isNewVersion = true;//固件是否是新版本
    /**
     * The parser hooks receive only a request index and raw bytes, so the parsed values are kept
     * in this object; refreshUI reads every displayed value from it.
     */
    public MaxDataBean mMaxData = new MaxDataBean();

    public String[] pidStatusStrs;
    private SocketManager manager;
    /**
     * Index in funs or autoFun of the request whose reply is awaited. It is reset to 0 after a
     * pass finishes, a reply fails its check, or parsing throws.
     */
    private int count = 0;
    ///// 获取数据指令
    public int[][] funs = {{0x03, 0, 124},
            {0x03, 125, 249},
            {0x03, 3000, 3124},
            {0x04, 3000, 3124},
            {0x04, 3125, 3249},
    };
    /////自动刷新获取数据指令 只取关键部分
    public int autoCount = 0;
    /**
     * Each row is {function code, first register, last register}; in Modbus, 0x03 reads holding
     * registers and 0x04 reads input registers. This list repeats only the last two rows of funs,
     * so an auto pass sends two requests instead of five.
     */
    public int[][] autoFun = {
            {0x04, 3000, 3124},
            {0x04, 3125, 3249},
    };

    /**
     * Filled by the subclass init hooks before the lists are built. Each icon array is indexed
     * with its title array, so res, eleResId and powerResId each need at least as many entries as
     * their titles.
     */
    public String[] title;
    public int[] res;
    public String[] eleTitles;
    public int[] eleResId;
    public String[] powerTitles;
    public int[] powerResId;
    private List<UsToolParamBean> mSettingList = new ArrayList<>();
    public UsParamsetAdapter usParamsetAdapter;

    private String noteStartStr;
    private String noteStopStr;
    public int[] statusColors;
    public int[] drawableStatus;
    /**
     * Kept so stopRefresh can reset the toggle title to the start text.
     */
    private MenuItem item;
    /**
     * When true, each completed pass schedules another auto pass three seconds later.
     */
    private boolean autoFreshSwitch = false;
    private int currenRead = 0;//当前是自动读取还是读取全部数据 0代表全部，1代表部分
    private boolean isConnect = false;
    public String[] statusTitles;
    private View llDryStatus;
    private View header;
    private TextView tvDetial;
    private ImageView ivDetail;
    public String deviceType;
    public boolean isBDC = false;


    @Override
    protected int getContentView() {
        return R.layout.activity_us_tools_v2;
    }

    @Override
    protected void initViews() {
        // Must run first: the recycler setup below reads the title and icon arrays that the
        // subclass hooks fill here.
        initString();

        toolbar.setNavigationIcon(R.drawable.icon_return);
        // Back navigation asks for confirmation first; only the positive button finishes the
        // activity, and the other button does nothing.
        toolbar.setNavigationOnClickListener(view -> {
            CircleDialogUtils.showCommentDialog(this, getString(R.string.退出设置提示),
                    getString(R.string.m设置未保存是否退出), getString(R.string.android_key1935), getString(R.string.android_key2152), Gravity.CENTER, v -> {
                        finish();
                    }, v -> {
                    });

        });

        // The title extra is optional; when it is missing or empty, the layout's own title text
        // stays.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(noteStartStr);
        toolbar.setOnMenuItemClickListener(this);

        // The main adapter gets an empty item list; all visible content lives in the header view
        // added below.
        ArrayList<MaxChildBean> maxChildBeans = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lm);
        MaxMainChildAdapter maxMainChildAdapter = new MaxMainChildAdapter(R.layout.item_max_childrv, maxChildBeans);
        // Inflating with the RecyclerView's parent gives the header its layout params, while false
        // leaves attaching it to addHeaderView.
        header = LayoutInflater.from(this).inflate(R.layout.header_us_tool_main_v2, (ViewGroup) recyclerView.getParent(), false);
        maxMainChildAdapter.addHeaderView(header);
        recyclerView.setAdapter(maxMainChildAdapter);

        // The header views are looked up inside these three methods, so initListener has to come
        // after them or it would register clicks on null views.
        initRecyclerViewEle();
        initRecyclerViewPower();
        initSettingRecycleView();
        initListener();
    }

    @Override
    protected void initData() {
        // Reading starts only once the socket connects, through connectSuccess in connectHandler.
        connetSocket();
    }

    private void connetSocket() {
        // Any earlier connection is closed before the manager is replaced, so a reconnect does not
        // leave an old socket open.
        if (manager != null) manager.disConnectSocket();
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect call is posted 100 ms later instead of being made right after the handler is
        // registered.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    /**
     * Moves the full read forward after each good reply. With five rows in funs, counts 0 to 3
     * send the next row; at count 4 the pass ends, the UI redraws, and an auto pass is scheduled
     * if the toggle is on.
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
                // The first automatic read after a full pass uses the shorter autoFun list, so
                // later passes refresh only the input-register blocks.
                handler.postDelayed(() -> autoGetData(0), 3000);
            }
        }
    }

    /**
     * Same chain as getNextData but over the two rows of autoFun, so a pass ends once the reply
     * for count 1 has been parsed.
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

    /**
     * Sets the read mode and count before sending, because receveByteMessage uses both to choose
     * the parser and the next step. A position past the end of funs sends nothing.
     */
    private void getData(int position) {
        currenRead = 0;
        count = position;
        if (funs.length > position) {
            int[] ints = funs[position];
            LogUtil.i("-------------------请求获取:" + Arrays.toString(ints) + "----------------");
            manager.sendMsg(ints);
        }
    }

    /**
     * Partial-read counterpart of getData. It marks the mode as 1 and sends through
     * sendMsgNoDialog, where getData uses sendMsg.
     */
    private void autoGetData(int position) {
        currenRead = 1;
        count = position;
        if (autoFun.length > position) {
            int[] ints = autoFun[position];
            LogUtil.i("-------------------请求获取:" + Arrays.toString(ints) + "----------------");
            manager.sendMsgNoDialog(ints);
        }
    }

    /**
     * Socket callbacks. A successful connect starts a full read at index 0, and each byte reply
     * drives the request chain forward.
     */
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
            // Assumes mContext is a FragmentActivity. On failure it shows a prompt that leads to
            // Wi-Fi settings.
            MyControl.showJumpWifiSet((FragmentActivity) mContext);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action calls connetSocket again, which rebuilds the manager and restarts
            // the full read after the new connection succeeds.
            MyControl.showTcpDisConnect((FragmentActivity) mContext, getString(R.string.disconnet_retry), () -> connetSocket());
        }

        @Override
        public void socketClose() {
            isConnect = false;
        }

        public void sendMessage(String msg) {
            LogUtil.i("发送的消息:" + msg);
        }

        public void receiveMessage(String msg) {
            LogUtil.i("接收的消息:" + msg);
        }

        // A reply that passes ModbusUtil.checkModbus is parsed under the current count, then the
        // next request of the same mode is sent. A reply that fails the check ends the chain:
        // nothing more is sent until a new read starts.
        public void receveByteMessage(byte[] b) {
            try {
                if (ModbusUtil.checkModbus(b)) {
                    if (currenRead == 0) {
                        parseMax(b, count);
                    } else {
                        parseMaxAuto(b, count);
                    }
                    if (currenRead == 0) {
                        getNextData();
                    } else {
                        autoGetNextData();
                    }
                } else {
                    // Compared against funs.length - 1, which is 4, in both modes. A failed reply
                    // to the last full-read row still redraws with the data gathered so far.
                    if (count == funs.length - 1) {
                        refreshUI();
                    }
                    count = 0;
                    Mydialog.Dismiss();
                }
            } catch (Exception e) {
                // An exception from parsing or from the UI update resets count and dismisses the
                // dialog, so the chain stops without sending another request.
                e.printStackTrace();
                count = 0;
                Mydialog.Dismiss();
            }
        }


    };
    //将数据传递到这里来
    public abstract void parserData(int funIndex, byte[] response);

    /**
     * The subclass decodes a reply into mMaxData; funIndex is the row index in funs for parserData
     * and in autoFun for parserMaxAuto, not the Modbus function code.
     */
    public abstract void parserMaxAuto(int funIndex, byte[] response);

    /**
     * Holds the delayed auto-read posts; stopRefresh removes everything queued on it.
     */
    Handler handler = new Handler();

    private void initListener() {
        initOnclick(tvDetial, ivDetail, cvWarning, ivErr, tvErr, tvErrH1, ivWarn, tvWarn, tvWarnH1);
    }

    /**
     * The null check covers only the array; a null element would throw, which is why initViews
     * binds all header views first.
     */
    private void initOnclick(View... listeners) {
        if (listeners != null) {
            for (View listener : listeners) {
                listener.setOnClickListener(this);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // The detail text and icon open the energy chart; fault views open the list screen with
        // type 0, and warning views with type 1.
        if (view == ivDetail | view == tvDetial) {
            jumpMaxSet(MaxChartEnergyActivity.class, getString(R.string.m201电量));
            return;
        }
        if (view == ivErr | view == tvErr | view == tvErrH1) {
            jumpErrorWarnSet(0);
        } else if (view == ivWarn | view == tvWarn | view == tvWarnH1) {
            jumpErrorWarnSet(1);
        }
    }

    /**
     * Set true when another screen is opened through jumpMaxSet, and set false when the menu
     * reconnects.
     */
    private boolean toOhterSetting = false;

    /**
     * Stops auto refresh before opening dest, so no delayed read fires while the other screen is
     * in front.
     */
    public void jumpMaxSet(Class dest, String title) {
        //停止刷新界面
        toOhterSetting = true;
        stopRefresh();
        Intent intent = new Intent(mContext, dest);
        intent.putExtra("title", title);
        intent.putExtra("deviceType", deviceType);
        // The same device type is sent under two extra keys.
        intent.putExtra("key_device_intent", deviceType);
        ActivityUtils.startActivity(this, intent, false);

    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Toggles auto refresh. Turning it on starts with a full read, and the end of that pass
        // hands over to the auto loop. Turning it off clears pending reads and restores the title.
        if (menuItem.getItemId() == R.id.right_action) {
            LogUtil.i("自动刷新开关：" + autoFreshSwitch);
            if (!autoFreshSwitch) {
                menuItem.setTitle(noteStopStr);
                autoFreshSwitch = true;
                //如果连接为空或者是一次性发送多条数据模式 就要去重新连接
                if (!isConnect | ModbusUtil.getLocalDebugMode() == 2) {
                    toOhterSetting = false;
                    Mydialog.Show(mContext);
                    // The reconnect path reaches the full read through connectSuccess, which calls
                    // getData(0).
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
        // Positions match the order of the title and res arrays used to build the settings grid.
        toSettingActivity(position);
    }


    public abstract void toSettingActivity(int position);


    /**
     * i selects the tab to show: 0 for faults, 1 for warnings. Auto refresh is stopped first so no
     * queued read fires while the other screen is open.
     */
    private void jumpErrorWarnSet(int i) {
        stopRefresh();
        Intent intent = new Intent(mContext, SPHUPWarnErrActivity.class);
        // The lists are copied into primitive arrays because Intent extras take int[] rather than
        // List<Integer>.
        int[] errList = new int[listErr.size()];
        for (int j = 0; j < errList.length; j++) {
            errList[j] = listErr.get(j);
        }
        int[] warnList = new int[listWarn.size()];
        for (int j = 0; j < warnList.length; j++) {
            warnList[j] = listWarn.get(j);
        }
        intent.putExtra("WarnList", warnList);
        intent.putExtra("ErrList", errList);
        intent.putExtra("isNewVersion", isNewVersion);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("WarnErrType", i);
        ActivityUtils.startActivity(this, intent, false);
    }

    //初始化能量数据
    private void initRecyclerViewEle() {
        mEleList = new ArrayList<>();
        mEleRecycler = header.findViewById(R.id.rvEle);
        tvDetial = header.findViewById(R.id.tvDetial);
        ivDetail = header.findViewById(R.id.iv_detail);
        ivDetail.setVisibility(View.GONE);

        // Builds the label by adding ">" to the common-data string; the detail icon next to it
        // stays hidden.
        tvDetial.setText(String.format("%s>", getString(R.string.commondata_title)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mEleRecycler.setLayoutManager(linearLayoutManager);
        LinearDivider dividerItem = new LinearDivider(this, LinearLayoutManager.VERTICAL, 1, ContextCompat.getColor(this, R.color.gray_aaaaaa));
        mEleAdapter = new TLXHToolEleAdapter(R.layout.item_tlxh_tool_ele_v2, mEleList);
        mEleRecycler.addItemDecoration(dividerItem);
        mEleRecycler.setAdapter(mEleAdapter);

        // The rows start with "--" placeholders until the first full pass calls refreshUI.
        initEleDatas(eleTitles, null, null, mEleAdapter);
    }


    private void initSettingRecycleView() {
        RecyclerView rv_setting = header.findViewById(R.id.rv_setting);
        // Three columns per row. The white divider leaves the same dp_20 gap horizontally and
        // vertically.
        GridLayoutManager parmaLayoutManager = new GridLayoutManager(this, 3);
        rv_setting.setLayoutManager(parmaLayoutManager);
        usParamsetAdapter = new UsParamsetAdapter(R.layout.item_us_setting, mSettingList);
        int space = (int) getResources().getDimension(R.dimen.dp_20);
        rv_setting.addItemDecoration(new GridDivider(ContextCompat.getColor(this, R.color.white), space, space));
        rv_setting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

        List<UsToolParamBean> list = new ArrayList<>();
        // One tile per entry in title, with the icon at the same index in res.
        for (int i = 0; i < title.length; i++) {
            UsToolParamBean bean = new UsToolParamBean();
            bean.setIcon(res[i]);
            bean.setTitle(title[i]);
            list.add(bean);
        }
        usParamsetAdapter.replaceData(list);
    }

    //power
    private void initRecyclerViewPower() {
        mPowerList = new ArrayList<>();
        mPowerRecycler = header.findViewById(R.id.rvPower);
        // The span equals the number of power titles, so every power item sits in a single row.
        GridLayoutManager parmaLayoutManager = new GridLayoutManager(this, powerTitles.length);
        mPowerRecycler.setLayoutManager(parmaLayoutManager);
        mPowerAdapter = new TLXHToolPowerAdapter(R.layout.item_tlxh_tool_power, mPowerList);
        mPowerRecycler.setAdapter(mPowerAdapter);

        initPowerDatas(powerTitles, null, mPowerAdapter);
        // Binds the flux, dry-contact and fault/warning views that refreshUI and initListener use
        // later.
        tvFluxPower = header.findViewById(R.id.tvFluxPower);
        ivDryStatus = header.findViewById(R.id.ivDryStatus);
        llDryStatus = header.findViewById(R.id.llDryStatus);
        tvErrH1 = header.findViewById(R.id.tv_fault_value);
        tvWarnH1 = header.findViewById(R.id.tv_warn_value);
        cvWarning = header.findViewById(R.id.cvWarning);
        ivErr = header.findViewById(R.id.iv_fault);
        tvErr = header.findViewById(R.id.tv_fault);
        ivWarn = header.findViewById(R.id.iv_warn);
        tvWarn = header.findViewById(R.id.tv_warn);
    }

    /**
     * With conData null, every item shows "--". Otherwise item i shows conData.get(i), so conData
     * needs at least as many entries as titles; refreshUI supplies three.
     */
    private void initPowerDatas(String[] titles, List<String> conData, TLXHToolPowerAdapter adapter) {
        List<TLXHEleBean> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            TLXHEleBean tlxhEleBean = new TLXHEleBean();
            tlxhEleBean.setDrawableResId(powerResId[i]);
            tlxhEleBean.setTitle(titles[i]);
            if (conData == null) {
                tlxhEleBean.setContent("--");
            } else {
                tlxhEleBean.setContent(conData.get(i));
            }
            list.add(tlxhEleBean);
        }
        adapter.replaceData(list);
    }

    //初始化能量数据
    private void initEleDatas(String[] titles, List<String> todayEleList, List<String> totalEleList, TLXHToolEleAdapter adapter) {
        // Today and total values come from the two lists at the same index, or "--" when a list is
        // null. refreshUI passes nine entries each, so eleTitles can have at most nine titles;
        // each row uses the kWh unit.
        List<TLXHEleBean> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            TLXHEleBean tlxhEleBean = new TLXHEleBean();
            String todayEle = "--", totalEle = "--";
            if (todayEleList != null) todayEle = todayEleList.get(i);
            if (totalEleList != null) totalEle = totalEleList.get(i);
            tlxhEleBean.setTotalEle(totalEle);
            tlxhEleBean.setTodayEle(todayEle);
            tlxhEleBean.setContentColor(R.color.title_bg_white);
            tlxhEleBean.setTitle(titles[i]);
            tlxhEleBean.setDrawableResId(eleResId[i]);
            tlxhEleBean.setUnit("kWh");
            list.add(tlxhEleBean);

        }
        adapter.replaceData(list);
    }

    /**
     * The lists are created before the hooks run, so hooks and later parsing can use them. The
     * hooks run in a fixed order, ending with the set and get data arrays.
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

    /**
     * Subclass hooks called from initString during initViews; they fill the public arrays and
     * deviceType that the list setup reads right after.
     */
    public abstract void initPowerRes();

    public abstract void initEleRes();

    public abstract void initSetDataArray();

    public abstract void initGetDataArray();

    public abstract void initStatusRes();

    public abstract void initDeviceType();

    /**
     * count is passed as the index, so the parser knows which funs row produced the bytes.
     */
    private void parseMax(byte[] b, int funcode) {
        parserData(funcode, b);
    }

    private void parseMaxAuto(byte[] b, int funcode) {
        parserMaxAuto(funcode, b);
    }


    /**
     * Redraws every header section from mMaxData. It is called once per completed pass, or after a
     * failed reply to the last full-read row.
     */
    private void refreshUI() {
        ToolStorageDataBean storageBeen = mMaxData.getStorageBeen();
        //能量数据刷新
        List<String> todayEleList = new ArrayList<>();
        // Nine values in a fixed order that must match eleTitles; run time and capacity-use time
        // appear in both the today and total lists.
        todayEleList.add(String.valueOf(mMaxData.getTodayEnergy()));
        todayEleList.add(String.valueOf(storageBeen.geteChargeToday()));
        todayEleList.add(String.valueOf(storageBeen.geteDischargeToday()));
        todayEleList.add(String.valueOf(mMaxData.geteObtainToday()));
        todayEleList.add(String.valueOf(mMaxData.getEtoGridToday()));
        todayEleList.add(String.valueOf(mMaxData.geteLoadToday()));
        todayEleList.add(String.valueOf(mMaxData.getTodayEnergyToUse()));
        todayEleList.add(String.valueOf(mMaxData.getDeviceRunTime()));
        todayEleList.add(String.valueOf(mMaxData.getCapacityUseTime()));

        //总能量数据刷新
        List<String> totalEleList = new ArrayList<>();
        totalEleList.add(String.valueOf(mMaxData.getTotalEnergy()));
        totalEleList.add(String.valueOf(storageBeen.geteChargeTotal()));
        totalEleList.add(String.valueOf(storageBeen.geteDischargeTotal()));
        totalEleList.add(String.valueOf(mMaxData.geteObtainTotal()));
        totalEleList.add(String.valueOf(mMaxData.getEtoGridTotal()));
        totalEleList.add(String.valueOf(mMaxData.geteLoadTotal()));
        totalEleList.add(String.valueOf(mMaxData.getTotalEnergyToUse()));
        totalEleList.add(String.valueOf(mMaxData.getDeviceRunTime()));
        totalEleList.add(String.valueOf(mMaxData.getCapacityUseTime()));
        //能量流
        initEleDatas(eleTitles, todayEleList, totalEleList, mEleAdapter);

        //功率流
        List<String> conData = new ArrayList<>();
        // Power items in order: normal power, charge, discharge. This order must match
        // powerTitles.
        conData.add(String.valueOf(mMaxData.getNormalPower()));

        // Only one direction is shown: a positive pCharge2 fills the charge slot and sets
        // discharge to "0.0"; zero or less sets charge to "0.0" and shows pDischarge2.
        if (storageBeen.getpCharge2() > 0) {
            conData.add(String.valueOf(storageBeen.getpCharge2()));
            conData.add("0.0");
        } else {
            conData.add("0.0");
            conData.add(String.valueOf(storageBeen.getpDischarge2()));
        }

        initPowerDatas(powerTitles, conData, mPowerAdapter);

        //状态+顺逆功率
        double ptouser = mMaxData.getPtouser();
        double ptogrid = mMaxData.getPtogrid();

        // Power to user minus power to grid. For example, 500 and 200 give 300.0, shown with the
        // forward-flow label. 0 and 150 give -150.0, shown as 150.0 W with the reverse-flow label.
        // Exactly zero also takes the reverse branch.
        double fluxPower = ptouser - ptogrid;
        String content;
        if (fluxPower > 0)//从电网取电
        {
            content = String.format("%s %sW", getString(R.string.m顺流), String.valueOf(fluxPower));
        } else {
            content = String.format("%s %sW", getString(R.string.m逆流), String.valueOf(Math.abs(fluxPower)));
        }
        tvFluxPower.setText(content);
        ivDryStatus.setImageResource(mMaxData.getDryStatus() == 0 ? R.drawable.ganjiedian_off : R.drawable.ganjiedian_on);
        // Dry-contact status 0 shows the off icon on a gray background; any other value shows the
        // on icon on a green background.
        if (mMaxData.getDryStatus() == 0) {
            ivDryStatus.setImageResource(R.drawable.ganjiedian_off);
            llDryStatus.setBackgroundResource(R.drawable.shape_gray_corner_360bg);
        } else {
            ivDryStatus.setImageResource(R.drawable.ganjiedian_on);
            llDryStatus.setBackgroundResource(R.drawable.shape_green_corner_360bg);
        }

        // Shows only whether a list is non-empty, as "1" or "0", not the number of codes.
        tvErrH1.setText(listErr.size() > 0 ? "1" : "0");
        tvWarnH1.setText(listWarn.size() > 0 ? "1" : "0");

        //能量信息
        MaxDataDeviceBean deviceBeen = mMaxData.getDeviceBeen();
        deviceBeen.getCompany();
        deviceBeen.getSn();
        if (deviceBeen.getNewModel() == 0) {
            MaxUtil.getDeviceModel(deviceBeen.getModel());
        } else {
            MaxUtil.getDeviceModelNew4(deviceBeen.getNewModel());
        }
        deviceBeen.getFirmVersionOut();
        deviceBeen.getFirmVersionIn();
        String comm = deviceBeen.getCommSoftVersion();
        if (!TextUtils.isEmpty(comm)) {
            String.format("%s-%04d", comm, deviceBeen.getCommSoftVersionValue());
        }

        // Codes 0 and 1 map to indices 0 and 1, and codes 3 to 9 map to indices 2 to 8. For
        // example, status 5 uses index 4, which is green. Code 2, negative values and values above
        // 9 show the generic status label followed by the number, in color_text_66.
        int status = mMaxData.getStatus();
        int resId = R.color.color_text_66;
        // Rebuilt on every refresh, so the titles follow the current locale strings.
        statusTitles = new String[]{
                getString(R.string.sphup_status0),
                getString(R.string.sphup_status1),
                getString(R.string.sphup_status3),
                getString(R.string.sphup_status4),
                getString(R.string.sphup_status5),
                getString(R.string.sphup_status6),
                getString(R.string.sphup_status7),
                getString(R.string.sphup_status8),
                getString(R.string.sphup_status9),
        };
        statusColors = new int[]{R.color.yellow, R.color.orange, R.color.red, R.color.black,
                R.color.green, R.color.green, R.color.black, R.color.green, R.color.green
        };
        String statusTxt = "";
        if (status == 0) {
            statusTxt = statusTitles[0];
            resId = statusColors[0];
        } else if (status == 1) {
            statusTxt = statusTitles[1];
            resId = statusColors[1];
        } else if (status == 3) {
            statusTxt = statusTitles[2];
            resId = statusColors[2];
        } else if (status == 4) {
            statusTxt = statusTitles[3];
            resId = statusColors[3];
        } else if (status == 5) {
            statusTxt = statusTitles[4];
            resId = statusColors[4];
        } else if (status == 6) {
            statusTxt = statusTitles[5];
            resId = statusColors[5];
        } else if (status == 7) {
            statusTxt = statusTitles[6];
            resId = statusColors[6];
        } else if (status == 8) {
            statusTxt = statusTitles[7];
            resId = statusColors[7];
        } else if (status == 9) {
            statusTxt = statusTitles[8];
            resId = statusColors[8];
        } else {
            statusTxt = getString(R.string.m505状态) + " " + status;
        }
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText(statusTxt);
        // resId holds a color resource id, so it is resolved with ContextCompat before being
        // applied.
        tvStatus.setTextColor(ContextCompat.getColor(this, resId));

        if (!autoFreshSwitch) {
            //如果没有开启自动刷新就校验新版本
            checkUpdata();

        }
    }

    /**
     * Subclass hook run after a redraw only when auto refresh is off.
     */
    public abstract void checkUpdata();

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        // Clears the flag and resets the menu title. Passing null removes every pending callback
        // and message on handler, so no scheduled auto read can restart the chain.
        autoFreshSwitch = false;
        item.setTitle(noteStartStr);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Auto refresh is stopped and the socket closed when the screen pauses; neither is
        // restarted here when the screen resumes.
        stopRefresh();
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
