/*
 * Abstract activity that reads a storage inverter's live data over a local socket and shows it in
 * collapsible sections (PV, AC, off-grid, battery/BDC, internal and about) inside a RecyclerView
 * header. initViews inflates the header and builds each section from title arrays that subclasses
 * fill through the abstract init hooks. initData then opens a socket whose main-thread Handler
 * drives a poll loop: each Modbus reply is checked, parsed by its index count into funs, and
 * followed by the next request until the table ends. The fields pf, vbat and acValues carry values
 * from earlier replies to later ones, so the request order matters. A second handler reads one
 * register block into mMaxData and opens a battery or BDC settings screen.
 */
package com.welbedex.shinetools.module.localbox.sphup;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.adapter.MaxContentAdapter;
import com.welbedex.shinetools.adapter.MaxMainChildAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.modbusbox.bean.MaxDataBean;
import com.welbedex.shinetools.modbusbox.bean.MaxDataDeviceBean;
import com.welbedex.shinetools.modbusbox.bean.ToolStorageDataBean;
import com.welbedex.shinetools.module.inverterUpdata.CheckInvertUpdata;
import com.welbedex.shinetools.module.inverterUpdata.DeviceManualUpdataActivity;
import com.welbedex.shinetools.module.inverterUpdata.InverterCheckUpdataCallback;
import com.welbedex.shinetools.module.inverterUpdata.UpgradePath;
import com.welbedex.shinetools.module.localbox.max.bean.MaxChildBean;
import com.welbedex.shinetools.module.localbox.max.bean.MaxContentBean;
import com.welbedex.shinetools.module.localbox.ustool.copy.USBattryActivity;
import com.welbedex.shinetools.module.localbox.ustool.USBDCParamActivity;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.BtnDelayUtil;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.Log;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply the header layout, the title and status arrays and the request table; this
 * class owns the socket loop, the parsing of the first three replies and the section views.
 */
public abstract class BaseSPHUPDeviceActivity extends BaseActivity implements View.OnClickListener, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private MenuItem item;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Row titles of the PV grid built by initC1Datas.
     */
    public String[] pvTitleList;
    /**
     * Column titles of the PV grid; initPvContent reads its length without a null check, so a
     * subclass must set it in one of the init hooks that initString calls first.
     */
    public String[] pvTitleList2;
    public String[] offGridTitleList={ "R","S", "T"};
    public String[] offGridTitleList2;
    public String[] acTitleList2;
    private List<MaxChildBean> mGridList;
    private MaxMainChildAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private int rvHeaderView;
    private View header;

    //光伏数据
    private View pvTitleView, pvContentView;
    private RecyclerView pvRecycleView;
    private List<MaxContentBean> pvList;
    private MaxContentAdapter pvAdapter;

    //ac数据
    private View acTitleView, acContentView;
    private RecyclerView acRecyclerView;
    private List<MaxChildBean> acList;
    private MaxMainChildAdapter acAdapter;
    private ImageView imgAcStatus;
    String deviceType;

    //离网数据

    private View offGridTitleView, offGridContentView;
    private RecyclerView offGridRecyclerView;
    private List<MaxChildBean> offGridList;
    private MaxMainChildAdapter offGridAdapter;
    private ImageView imgOffGridStatus;

    //bdc数据
    private View bdcTitleView, bdcContentView;
    private RecyclerView bdcRecyclerView;
    private List<MaxChildBean> bdcList;
    private MaxMainChildAdapter bdcAdapter;
    private ImageView imgBdcStatus;
    /**
     * Set to true only after a BDC read succeeds in mHandlerBDC; jumpBDC then refuses to open the
     * settings screen when the BDC status in mMaxData is 0.
     */
    public boolean isBDC;
    public String[] bdcTitleList2;

    /**
     * Indexed by the DSP status from the device bean in refreshUI; an index outside the array is
     * caught there and leaves the text empty.
     */
    public String[] mixStatus;
    /**
     * Indexed by the priority from the device bean in refreshUI, with the same empty-text fallback
     * when the index is out of range.
     */
    public String[] mixPriority;
    private View tvTitleBattry;
    //内部参数
    private View internalTitleView, internalContentView;
    private ImageView imgInternalStatus;
    private RecyclerView internalRecyclerView;
    private List<MaxChildBean> internalList;
    private MaxMainChildAdapter internalAdapter;
    public String[] internalTitleList2;

    //关于设备
    private View aboutTitleView, aboutContentView;
    private RecyclerView aboutRecyclerView;
    private List<MaxChildBean> aboutList;
    private MaxMainChildAdapter aboutAdapter;
    private ImageView imgAboutStatus;
    public String[] aboutTitleList2;
    private String[] deratModes;

    /**
     * The order of the calls below matters: the header must be inflated before the section
     * initialisers look up views in it, and initString must run first so that the subclass title
     * arrays exist when the grids are sized and filled.
     */
    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.m291设备信息);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
        deviceType = getIntent().getStringExtra("deviceType");
        // The right-hand menu item routes to onMenuItemClick, which restarts the whole poll.
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        //空数据
        mGridList = new ArrayList<>();

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new MaxMainChildAdapter(R.layout.item_max_childrv, mGridList);
        // The header is inflated against the RecyclerView's parent for layout params but not
        // attached, then added as an adapter header; mGridList stays empty, so the main list shows
        // only this header.
        rvHeaderView = getHeaderView();
        header = LayoutInflater.from(this).inflate(rvHeaderView, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.addHeaderView(header);
        mRecyclerView.setAdapter(mAdapter);

        initString();
        initPvContent();
        initAcContent();
        initOffGridContent();
        initBdcContent();
        initInternalContent();
        initAboutContent();
        initOtherView();
        initUpdata();
    }

    /**
     * Runs every subclass string hook; the request table returned by initGetDataArray is not kept
     * here, and initData calls it again to fill funs.
     */
    private void initString() {
        initVolFreCurString();
        initStringVolCurString();
        initACVolCurString();
        initSVGAPFString();
        initPIDString();
        initAboutDeviceString();
        initInternalParamString();
        initGetDataArray();
        deratModes =deratModes();
        initStatus();
    }

    /**
     * Builds the PV table; the status icon and title colour are set the same way in every section
     * initialiser.
     */
    private void initPvContent() {
        pvTitleView = header.findViewById(R.id.tvTitlePV);
        pvContentView = header.findViewById(R.id.tvContentPV);
        imgPvStatus = pvTitleView.findViewById(R.id.ivStatus);
        TextView tvTitle = pvTitleView.findViewById(R.id.tvHeadTitle);
        tvTitle.setTextColor(ContextCompat.getColor(this,R.color.color_text_33));

        pvList = new ArrayList<>();

        pvRecycleView = pvContentView.findViewById(R.id.recyclerViewC1);
        // In horizontal orientation the span count is the number of cells stacked in each
        // on-screen column, so each run of pvTitleList2.length + 1 consecutive cells from
        // initC1Datas fills one vertical strip.
        pvRecycleView.setLayoutManager(new GridLayoutManager(this, pvTitleList2.length + 1, GridLayoutManager.HORIZONTAL, false));
        pvAdapter = new MaxContentAdapter(R.layout.item_grid_textview_max_big_3col, pvList);
        pvRecycleView.setAdapter(pvAdapter);

        //设置固定数据
        initC1Datas(pvTitleList, pvTitleList2, null, pvAdapter);

    }

    /**
     * AC section as a single-column list of title and value rows; values arrive later from
     * parseMax cases 1 and 2.
     */
    private void initAcContent() {
        acTitleView = header.findViewById(R.id.tvTitleAC);
        acContentView = header.findViewById(R.id.tvContentAC);
        TextView tvTitle = acTitleView.findViewById(R.id.tvHeadTitle);
        tvTitle.setTextColor(ContextCompat.getColor(this,R.color.color_text_33));
        imgAcStatus = acTitleView.findViewById(R.id.ivStatus);
        acList = new ArrayList<>();
        acRecyclerView = acContentView.findViewById(R.id.recyclerViewC1);
        acRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        acAdapter = new MaxMainChildAdapter(R.layout.item_tlx_childrv, acList);
        acRecyclerView.setAdapter(acAdapter);

        initGridDateParam(acTitleList2, null, acAdapter);
    }

    public abstract void initAboutDeviceString();

    public abstract void initInternalParamString();

    /**
     * Off-grid section; the nine titles are built here, and refreshUI and parseMax case 2 fill
     * values in the same order.
     */
    private void initOffGridContent() {

        offGridTitleView = header.findViewById(R.id.tvTitleOffGrid);
        offGridContentView = header.findViewById(R.id.tvContentOffGrid);
        TextView tvTitle = offGridTitleView.findViewById(R.id.tvHeadTitle);
        tvTitle.setTextColor(ContextCompat.getColor(this,R.color.color_text_33));
        imgOffGridStatus = offGridTitleView.findViewById(R.id.ivStatus);

        offGridList = new ArrayList<>();
        offGridRecyclerView = offGridContentView.findViewById(R.id.recyclerViewC1);
        offGridRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        offGridAdapter = new MaxMainChildAdapter(R.layout.item_tlx_childrv, offGridList);
        offGridRecyclerView.setAdapter(offGridAdapter);
        offGridTitleList2=new String[]{getString(R.string.sphx_r_vol)+"(V)",getString(R.string.sphx_s_vol)+"(V)",
                getString(R.string.sphup_t_vol)+"(V)",getString(R.string.sphx_r_power)+"(W)",
                getString(R.string.sphx_s_power)+"(W)",getString(R.string.sphup_t_power)+"(W)",getString(R.string.android_key705)+"(Hz)","PF",getString(R.string.m负载量)};
        initGridDateParam(offGridTitleList2, null, offGridAdapter);
    }

    /**
     * Battery/BDC section with five titles; bdcValue in parseMax case 2 uses the same positions,
     * with index 4 taken from the value saved in vbat.
     */
    private void initBdcContent() {

        bdcTitleView = header.findViewById(R.id.tvTitleBdc);
        bdcContentView = header.findViewById(R.id.tvContentBdc);
        TextView tvTitle = bdcTitleView.findViewById(R.id.tvHeadTitle);
        tvTitle.setTextColor(ContextCompat.getColor(this,R.color.color_text_33));
        imgBdcStatus = bdcTitleView.findViewById(R.id.ivStatus);

        bdcList = new ArrayList<>();
        bdcRecyclerView = bdcContentView.findViewById(R.id.recyclerViewC1);
        bdcRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        bdcAdapter = new MaxMainChildAdapter(R.layout.item_tlx_childrv, bdcList);
        bdcRecyclerView.setAdapter(bdcAdapter);
        bdcTitleList2 = new String[]{getString(R.string.m196电池电压)+"(V)","SOC",getString(R.string.m电池充电功率)+"(W)",getString(R.string.m电池放电功率)+"(W)","Vbat_DSP"};
        initGridDateParam(bdcTitleList2, null, bdcAdapter);
    }

    /**
     * The internal-parameter title starts hidden (GONE); its content is a two-column grid filled
     * from internalTitleList2.
     */
    private void initInternalContent() {
        internalTitleView = header.findViewById(R.id.tvTitleInternalParam);
        internalTitleView.setVisibility(View.GONE);
        internalContentView = header.findViewById(R.id.tvContentInternalParam);
        imgInternalStatus = internalTitleView.findViewById(R.id.ivStatus);
        TextView tvTitle = internalTitleView.findViewById(R.id.tvHeadTitle);
        tvTitle.setTextColor(ContextCompat.getColor(this,R.color.color_text_33));

        internalList = new ArrayList<>();
        internalRecyclerView = internalContentView.findViewById(R.id.recyclerViewC1);
        internalRecyclerView.setLayoutManager(new GridLayoutManager(this,2,LinearLayoutManager.VERTICAL,false));
        internalAdapter = new MaxMainChildAdapter(R.layout.item_max_childrv, internalList);
        internalRecyclerView.setAdapter(internalAdapter);

        initGridDateParam(internalTitleList2, null, internalAdapter);
    }

    /**
     * About section; padding of dp_10 is added on all sides of its list.
     */
    private void initAboutContent() {

        aboutTitleView = header.findViewById(R.id.tvTitleAbout);
        aboutContentView = header.findViewById(R.id.tvContentAbout);
        imgAboutStatus = aboutTitleView.findViewById(R.id.ivStatus);
        TextView tvTitle = aboutTitleView.findViewById(R.id.tvHeadTitle);
        tvTitle.setTextColor(ContextCompat.getColor(this,R.color.color_text_33));

        aboutList = new ArrayList<>();
        aboutRecyclerView = aboutContentView.findViewById(R.id.recyclerViewC1);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        aboutRecyclerView.setPadding(padding,padding,padding,padding);
        aboutRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        aboutAdapter = new MaxMainChildAdapter(R.layout.item_tlx_childrv, aboutList);
        aboutRecyclerView.setAdapter(aboutAdapter);

        initGridDateParam(aboutTitleList2, null, aboutAdapter);
    }

    /**
     * The battery title is hidden at start; only its text colour is set here.
     */
    private void initOtherView() {
        tvTitleBattry = header.findViewById(R.id.tvTitleBattery);
        tvTitleBattry.setVisibility(View.GONE);
        TextView tvTitle1 = tvTitleBattry.findViewById(R.id.tvHeadTitle);
        tvTitle1.setTextColor(ContextCompat.getColor(this,R.color.color_text_33));
    }

    /**
     * The upgrade entry is hidden when the application's user type is 1 and shown for every other
     * value.
     */
    public void initUpdata() {

        View tvrl = header.findViewById(R.id.tvTitleUpdate);
        TextView tvTitle1 = tvrl.findViewById(R.id.tvHeadTitle);
        tvTitle1.setTextColor(ContextCompat.getColor(this,R.color.color_text_33));
        if (1 == ShineToosApplication.getContext().getUser_type()) {
            tvrl.setVisibility(View.GONE);
        } else {
            tvrl.setVisibility(View.VISIBLE);
        }
        // A click first asks CheckInvertUpdata whether the datalogger supports the upgrade; the
        // answer comes back through datalogVersion.
        tvrl.setOnClickListener(v -> {
            new CheckInvertUpdata(BaseSPHUPDeviceActivity.this, new InverterCheckUpdataCallback() {
                @Override
                protected void datalogVersion(boolean dlSupport, String neededVer) {
                    super.datalogVersion(dlSupport, neededVer);
                    if (dlSupport){
                        Intent intent = new Intent(BaseSPHUPDeviceActivity.this, DeviceManualUpdataActivity.class);
                        // Device type "SPH4-10K UP" gets the SPH TL3 BH path and type; every other
                        // value falls back to the SPH path.
                        if (deviceType.equals("SPH4-10K UP")){
                            intent.putExtra("path", UpgradePath.SPH_TL3_BH_PATH);
                            intent.putExtra("deviceType", "SPH TL3 BH");
                        }else {
                            intent.putExtra("path", UpgradePath.SPH_PATH);
                            intent.putExtra("deviceType", "SPH");
                        }

                        intent.putExtra("needCheck",true);
                        // The upgrade screen is told a battery is present when the battery status
                        // in mMaxData is above 0.
                        intent.putExtra("isbdc",mMaxData.getBatStatus()>0);
                        startActivity(intent);
                    }else {
                        // When the datalogger lacks support, only an informational dialog is
                        // shown; its OK handler does nothing.
                        CircleDialogUtils.showCommentDialog(BaseSPHUPDeviceActivity.this, getString(R.string.温馨提示), getString(R.string.update_err_tip), getString(R.string.all_ok), "", Gravity.CENTER, view -> {
                        }, null);
                    }
                }
            }).datalogSupport();
        });
    }

    /**
     * funs must be set before refresh, because the handler indexes it with count on every reply.
     */
    @Override
    protected void initData() {
        funs = initGetDataArray();
        initListener();
        refresh();
    }

    private void refresh() {
        connectSendMsg();
    }

    /**
     * Resetting count to 0 makes the next request sent start from the first row of funs;
     * isReceiveSucc is cleared so the timeout check under message 100 applies to this new round.
     */
    private void connectSendMsg() {
        isReceiveSucc = false;
        count = 0;
        Mydialog.Show(mContext);
        connectServer();
    }

    private SocketClientUtil mClientUtil;
    /**
     * Any socket held by the fresh SocketClientUtil instance is closed before connecting, and all
     * socket events are then delivered to mHandler.
     */
    private void connectServer() {
        mClientUtil = SocketClientUtil.newInstance();
        mClientUtil.closeSocket();
        if (mClientUtil != null) {
            mClientUtil.connect(mHandler);
        }
    }

    //获取的位置
    private int[][] funs;
    //当前位置
    private int count = 0;
    //接收信息是否成功
    private boolean isReceiveSucc = false;
    /**
     * Tags the latest send so that a delayed message 100 is ignored unless it belongs to the
     * newest request.
     */
    private String uuid;
    /**
     * Shared with subclasses and, through a sticky EventBus post, with the BDC and battery
     * screens.
     */
    public MaxDataBean mMaxData = new MaxDataBean();
    public abstract void parserData(int count,byte[] bytes);
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                case 0:
                case 1:
                case 4:
                    break;
                case 100:
                    String message = (String) msg.obj;
                    // The warning toast appears only when this timeout belongs to the latest send
                    // and no message 3 has arrived since connectSendMsg cleared the flag.
                    if (uuid.equals(message) && !isReceiveSucc) {
                        toast(R.string.android_key1134);
                    }
                    break;
                case 101:
                    connectSendMsg();
                    break;
                // Each send restarts a 30-second button delay and schedules message 100 three
                // seconds later, carrying a new uuid.
                case 2:
                    BtnDelayUtil.sendMessage(this, 30000);
                    uuid = UUID.randomUUID().toString();
                    Message msg1 = Message.obtain();
                    msg1.what = 100;
                    msg1.obj = uuid;
                    mHandler.sendMessageDelayed(msg1, 3000);
                    LogUtil.i("发送消息:" + (String) msg.obj);
                    break;
                // A reply is parsed only if its Modbus check passes, yet the loop advances either
                // way; for example, with three rows in funs, replies at count 0 and 1 trigger
                // message 5 for rows 1 and 2, and the reply at count 2 resets count, closes the
                // socket and dismisses the dialog.
                case 7:
                    BtnDelayUtil.receiveMessage(this);
                    try {
                        byte[] bytes = (byte[]) msg.obj;
                        if (ModbusUtil.checkModbus(bytes)) {
                            //按当前位置解析数据
                            parseMax(bytes, count);
                        }
                        if (count < funs.length - 1) {
                            count++;
                            mHandler.sendEmptyMessage(5);
                        } else {
                            count = 0;
                            SocketClientUtil.close(mClientUtil);
                            Mydialog.Dismiss();
                        }
                        LogUtil.i("接收消息:" + SocketClientUtil.bytesToHexString(bytes));
                    } catch (Exception e) {
                        e.printStackTrace();
                        count = 0;
                        SocketClientUtil.close(mClientUtil);
                        Mydialog.Dismiss();
                    }
                    break;
                case 3:
                    isReceiveSucc = true;
                    sb.append("Server:<br>").append((String) msg.obj).append("<br><br>");
                    break;
                // Sends the row at the current count; the bounds check keeps an index past the
                // table from being sent.
                case 5:
                    if (count < funs.length) {
                        sendMsg(mClientUtil, funs[count]);
                    }
                    break;
                // Other codes are passed to BtnDelayUtil.dealTLXBtn with a 2500 ms delay.
                default:
                    BtnDelayUtil.dealTLXBtn(this, msg.what, 2500, mContext, toolbar);
                    break;
            }
        }
    };

    /**
     * Fills every section from the beans inside mMaxData rather than from raw reply bytes; not
     * called within this class.
     */
    private void refreshUI() {
        ToolStorageDataBean dataBean = mMaxData.getStorageBeen();
        //离网数据
        String[] offGridTitleValue = new String[]{
                String.valueOf(dataBean.getvAc1()),String.valueOf(dataBean.getvAc2()),
                String.valueOf(dataBean.getvAc3()),
                String.valueOf(dataBean.getaAc1()),String.valueOf(dataBean.getaAc2()),
                String.valueOf(dataBean.getaAc3()),String.valueOf(dataBean.getFacEPS()),dataBean.getPf(),dataBean.getLoadPercent()
        };
        initGridDate(offGridTitleList2, offGridTitleValue, offGridAdapter);
        String[] bdcTitleData = new String[]{
                String.valueOf(dataBean.getBdcBatV()),String.valueOf(dataBean.getBdcSoc()),
                String.valueOf(dataBean.getBdcPCharge()),
                String.valueOf(dataBean.getBdcPDisCharge()),String.valueOf(dataBean.getBdcVbatDsp())

        };
        initGridDate(bdcTitleList2, bdcTitleData, bdcAdapter);

        MaxDataDeviceBean deviceBean = mMaxData.getDeviceBeen();
        String[] aboutTitleValue = new String[4];
        aboutTitleValue[0] = deviceBean.getCompany();
        aboutTitleValue[1] = deviceBean.getSn();
        // A new-model code of 0 means the legacy model value is translated; any other value is
        // translated with the new lookup.
        if (deviceBean.getNewModel()==0){
            aboutTitleValue[2] = MaxUtil.getDeviceModel(deviceBean.getModel());
        }else {
            aboutTitleValue[2] = MaxUtil.getDeviceModelNew4(deviceBean.getNewModel());
        }
        aboutTitleValue[3] = deviceBean.getFirmVersionOut();
        // Twelve internal values: eight system fault words, then the two bus voltages, then the
        // DSP status text and the priority text.
        String[] internalTitleValue = new String[12];
        internalTitleValue[0] = String.valueOf(mMaxData.getSysFaultWord());
        internalTitleValue[1] = String.valueOf(mMaxData.getSysFaultWord1());
        internalTitleValue[2] = String.valueOf(mMaxData.getSysFaultWord2());
        internalTitleValue[3] = String.valueOf(mMaxData.getSysFaultWord3());
        internalTitleValue[4] = String.valueOf(mMaxData.getSysFaultWord4());
        internalTitleValue[5] = String.valueOf(mMaxData.getSysFaultWord5());
        internalTitleValue[6] = String.valueOf(mMaxData.getSysFaultWord6());
        internalTitleValue[7] = String.valueOf(mMaxData.getSysFaultWord7());
        internalTitleValue[8] = deviceBean.getpBusV();
        internalTitleValue[9] = deviceBean.getnBusV();
        String dsp1 = "";
        try {
            // Negative codes leave the text empty, and an index past the end of mixStatus is
            // caught below with the same result.
            if (deviceBean.getDspStatus()>-1){
                dsp1 = mixStatus[deviceBean.getDspStatus()];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String priority="";
        try {
            if (deviceBean.getPriority() > -1) {
                priority=mixPriority[deviceBean.getPriority()];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        internalTitleValue[10] = dsp1;
        internalTitleValue[11] = priority;
        //光伏值
        initC1Datas(pvTitleList, pvTitleList2, mMaxData.getPVList(), pvAdapter);
        List<String> acValues = mMaxData.getACList();
        // The AC list is converted to an array so it can go through the same title and value fill
        // as the other sections.
        initGridDateParam(acTitleList2, acValues.toArray(new String[acValues.size()]), acAdapter);
        initGridDateParam(internalTitleList2, internalTitleValue, internalAdapter);
        initGridDate(aboutTitleList2, aboutTitleValue, aboutAdapter);

    }

    /**
     * pf is saved from reply 0 and vbat from reply 1; both are shown only when reply 2 is parsed,
     * so rows 0 to 2 of funs must be requested in that order.
     */
    int pf=0;
    int vbat=0;
    /**
     * Recreated when reply 1 is parsed and extended by reply 2 with two more values before
     * display.
     */
    List<String> acValues = new ArrayList<>();
    private void parseMax(byte[] bytes1, int count) {
        // Offsets below refer to the bytes returned by removePro17, not to the raw reply.
        bytes1= SPHUPParseUtils.removePro17(bytes1);
        switch (count) {
            case 0:
                //解析信息指令
                Log.i("receive1",SocketClientUtil.bytesToHexString(bytes1));
                //系统信息（厂商、SN、版本）
                String company = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(bytes1, 34, 0, 8));
                String sn = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(bytes1, 23, 0, 5));
                int model = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes(bytes1, 28, 0, 2));

                // The four values follow the about titles in order: company, serial number, model
                // text from the two-byte model field, and an ASCII firmware field.
                String[] aboutTitleValue = new String[]{company, sn, MaxUtil.getDeviceModel(model), MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(bytes1, 9, 0, 3))};
                initGridDate(aboutTitleList2, aboutTitleValue, aboutAdapter);

                pf=MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(bytes1,89,0,1));
                break;
            case 1:
                //解析光伏，零点，通过位数去区分的
                //subBytes125(值,开始,byte取值）
                Log.i("receive1",SocketClientUtil.bytesToHexString(bytes1));
                // Reply 1 is read with subBytes125; each PV voltage and current is scaled by 0.1,
                // and the list order (PV1 voltage, PV1 current, PV2 voltage, PV2 current) must
                // match the row-major order of values in initC1Datas.
                int pv1Vol = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes1, 3, 0, 1));
                int pv2Vol = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes1, 7, 0, 1));
                int pv1Cur = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes1, 4, 0, 1));
                int pv2Cur = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes1, 8, 0, 1));
                List<String> pvValue = new ArrayList<>();
                pvValue.add(getReadValueReal(pv1Vol, 0.1f));
                pvValue.add(getReadValueReal(pv1Cur, 0.1f));
                pvValue.add(getReadValueReal(pv2Vol, 0.1f));
                pvValue.add(getReadValueReal(pv2Cur, 0.1f));

                int rAcVol = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(bytes1, 40, 0, 2));
                int rAcCur = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes1, 37, 0, 1));
                int rAcPF = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes1, 38, 0, 1));
                int rPower = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(bytes1, 35, 0, 2));

                acValues = new ArrayList<>();
                acValues.add(getReadValueReal(rAcVol, 0.1f));
                // Only the AC current uses 0.01; for example, a raw 1234 shows as "12.34" while
                // the other AC values show as "123.4".
                acValues.add(getReadValueReal(rAcCur, 0.01f));
                acValues.add(getReadValueReal(rAcPF, 0.1f));
                acValues.add(getReadValueReal(rPower, 0.1f));

                //刷新界面
                initC1Datas(pvTitleList, pvTitleList2, pvValue, pvAdapter);
                //bdc --电池
                vbat=MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes1,97,0,1));
                break;
            case 2:
                //调电网 电池等参数
                Log.i("receive1",SocketClientUtil.bytesToHexString(bytes1));
                //接收并网参数
                acValues.add(getReadValueReal(MaxWifiParseUtil.obtainValueTwo(bytes1, 1015), 0.1f));
                acValues.add(getReadValueReal(MaxWifiParseUtil.obtainValueTwo(bytes1, 1023), 0.1f));
                initGridDateParam(acTitleList2, acValues.toArray(new String[acValues.size()]), acAdapter);
                //离网 显示
                String[] offGridTitleData = new String[]{

                        getReadValueReal(MaxWifiParseUtil.obtainValueOne(bytes1, 1068), 0.1f),
                        getReadValueReal(MaxWifiParseUtil.obtainValueOne(bytes1, 1072), 0.1f),
                        getReadValueReal(MaxWifiParseUtil.obtainValueOne(bytes1, 1076), 0.1f),

                        getReadValueReal(MaxWifiParseUtil.obtainValueTwo(bytes1, 1070), 0.1f),
                        getReadValueReal(MaxWifiParseUtil.obtainValueTwo(bytes1, 1074), 0.1f),
                        getReadValueReal(MaxWifiParseUtil.obtainValueTwo(bytes1, 1078), 0.1f),

                        getReadValueReal(MaxWifiParseUtil.obtainValueOne(bytes1,1067), 0.01f),
                        String.valueOf(this.pf),
                        String.valueOf(MaxWifiParseUtil.obtainValueOne(bytes1,1080)),


                };
                initGridDate(offGridTitleList2, offGridTitleData, offGridAdapter);

                int bdcBatV = MaxWifiParseUtil.obtainValueOne(bytes1, 1087);
                int bdcSoc = MaxWifiParseUtil.obtainValueOne(bytes1, 1014);
                int bdcPCharge = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(bytes1, 1011, 0, 2));
                int bdcPDisCharge = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(bytes1, 1009, 0, 2));
                String[] bdcValue = new String[5];
                // Battery voltage scale depends on device type: a raw 5120 shows as "512.0" for
                // "SPH4-10K UP" and as "51.20" for any other type.
                if (deviceType.equals("SPH4-10K UP")){
                    bdcValue[0] = getReadValueReal(bdcBatV, 0.1f);

                }else {
                    bdcValue[0] = getReadValueReal(bdcBatV, 0.01f);
                }

                bdcValue[1] = String.valueOf(bdcSoc);
                bdcValue[2] = getReadValueReal(bdcPCharge, 0.1f);
                bdcValue[3] = getReadValueReal(bdcPDisCharge, 0.1f);
                bdcValue[4] = getReadValueReal(vbat, 0.1f);
                initGridDate(bdcTitleList2, bdcValue, bdcAdapter);
                break;
        }
    }

    /**
     * Zero always returns "0" with no decimals; 0.1f gives one decimal and 0.01f gives two; any
     * other factor uses the float's default string; for example, 2345 with 0.1f gives "234.5". The
     * == tests match because callers pass these same float literals, and String.format follows the
     * default locale, so the decimal separator can be a comma.
     */
    public String getReadValueReal(int obtainValueOne, float value) {
        String rdata;
        if (obtainValueOne==0){
            rdata="0";
            return rdata;
        }
        if (value == 0.1f) {
            rdata = String.format("%.1f", obtainValueOne * value);
        } else if (value == 0.01f) {
            rdata = String.format("%.2f", obtainValueOne * value);
        } else {
            rdata = String.valueOf(obtainValueOne * value);
        }
        return rdata;
    }

    /**
     * With no client, a new connection is opened instead of sending; the send does not happen on
     * that call.
     */
    private void sendMsg(SocketClientUtil util, int[] fun) {
        if (util != null) {
            util.sendMsg(ModbusUtil.sendMsg(fun[0], fun[1], fun[2]));
        } else {
            connectServer();
        }
    }

    /**
     * Collects the text carried by message 3.
     */
    StringBuilder sb = new StringBuilder();

    /**
     * Registers this activity as the click listener on every section title, including the hidden
     * internal and battery titles.
     */
    private void initListener() {
        initOnclick(pvTitleView, acTitleView, offGridTitleView, internalTitleView,
                aboutTitleView, bdcTitleView,tvTitleBattry);
    }

    private void initOnclick(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Builds one row per title; a missing, short or null values array gives empty content, so the
     * row count always equals the title count and extra values are ignored.
     */
    private void initGridDate(String[] titleList, String[] values, MaxMainChildAdapter adapter) {
        if (titleList == null) {
            return;
        }
        List<MaxChildBean> list = new ArrayList<>();
        for (int i = 0; i < titleList.length; i++) {
            MaxChildBean bean = new MaxChildBean();
            bean.setTitle(titleList[i]);
            if (values == null || values.length <= i || values[i] == null) {
                bean.setContent("");
            } else {
                bean.setContent(values[i]);
            }
            list.add(bean);
        }
        if (adapter != null) {
            adapter.replaceData(list);
        }
    }

    /**
     * Builds a row-major grid of (rows+1)*(cols+1) cells: cell 0 is an empty corner, the rest of
     * the first row holds column titles (status 1), the first cell of each later row holds a row
     * title (status 0), and the other cells hold values (status 2). Values are used only when
     * there are at least rows*cols of them; otherwise every value cell is empty.
     */
    private void initC1Datas(String[] rowTitleList, String[] colTitlelist, List<String> values, MaxContentAdapter adapter) {
        if (rowTitleList == null || colTitlelist == null) {
            return;
        }
        List<MaxContentBean> list = new ArrayList<>();
        int rowCount = (rowTitleList.length + 1);
        int colCount = (colTitlelist.length + 1);
        int totalCount = rowCount * colCount;
        for (int i = 0; i < totalCount; i++) {
            MaxContentBean bean = new MaxContentBean();
            if (i != 0) {
                if (i < colCount) {
                    bean.setText(colTitlelist[i - 1]);
                    bean.setStatus(1);
                } else if (i % colCount == 0) {
                    bean.setText(rowTitleList[(i / colCount) - 1]);
                    bean.setStatus(0);
                } else {
                    bean.setStatus(2);
                    if (values == null || values.size() < (rowCount - 1) * (colCount - 1)) {
                        bean.setText("");
                    } else {
                        // For cell i = r*C + c (C = colCount), this rounds ((r-1)*C + c-1)*(C-1)/C
                        // up, which yields (r-1)*(C-1) + (c-1), the row-major index; with C = 3,
                        // cells 4, 5, 7 and 8 map to indexes 0, 1, 2 and 3.
                        int position = (i - colCount - 1) * (colCount - 1);
                        int index = position % colCount == 0 ? (position / colCount) : (position / colCount + 1);
                        bean.setText(values.get(index));
                    }
                }
            }
            list.add(bean);
        }
        adapter.replaceData(list);
    }

    /**
     * Same fill as initGridDate, with the same empty-string rules for missing or null values.
     */
    private void initGridDateParam(String[] titleList, String[] values, MaxMainChildAdapter adapter) {
        if (titleList == null) {
            return;
        }
        List<MaxChildBean> list = new ArrayList<>();
        for (int i = 0; i < titleList.length; i++) {
            MaxChildBean bean = new MaxChildBean();
            bean.setTitle(titleList[i]);
            if (values == null || values.length <= i || values[i] == null) {
                bean.setContent("");
            } else {
                bean.setContent(values[i]);
            }
            list.add(bean);
        }
        if (adapter != null) {
            adapter.replaceData(list);
        }
    }

    /**
     * Pixels scrolled down after a section opens, so the newly shown content moves into view.
     */
    private int scroolD = 100;
    private ImageView imgPvStatus;

    /**
     * Hooks called from initString; subclasses fill the public title and status arrays there.
     */
    public abstract void initVolFreCurString();
    public abstract void initStringVolCurString();
    public abstract void initACVolCurString();
    public abstract void initSVGAPFString();
    public abstract void initPIDString();
    public abstract String[] deratModes();
    /**
     * Each row must hold at least three ints; rows 0 to 2 feed parseMax cases 0 to 2, and row 3 is
     * sent by the BDC handler.
     */
    public abstract int[][] initGetDataArray();
    public abstract void initStatus();

    /**
     * Only these five titles toggle their sections; other registered views fall through without
     * any action.
     */
    @Override
    public void onClick(View view) {
        if (view == pvTitleView) {
            showOrHideView(pvContentView, imgPvStatus);

        } else if (view == acTitleView) {
            showOrHideView(acContentView, imgAcStatus);

        } else if (view == offGridTitleView) {
            showOrHideView(offGridContentView, imgOffGridStatus);

        } else if (view == aboutTitleView) {
            showOrHideView(aboutContentView, imgAboutStatus);

        } else if (view == bdcTitleView) {
            showOrHideView(bdcContentView, imgBdcStatus);

        }
    }

    /**
     * Selects the screen opened by jumpBDC: 0 opens the BDC parameter screen and 1 the battery
     * screen; it starts at 0 and is never assigned in this class.
     */
    private int bdcType;
    public void jumpBDC() {
        if (isBDC && mMaxData.getBdcStatus() == 0) {
            MyControl.circlerDialog(this, getString(R.string.没有接入BDC), -1, false);
            return;
        }
        if (bdcType == 0) {
            // The sticky post keeps mMaxData available to the next activity after it starts.
            EventBus.getDefault().postSticky(mMaxData);
            jumpMaxSet(USBDCParamActivity.class, ""  );
        } else if (bdcType == 1) {
            EventBus.getDefault().postSticky(mMaxData);
            jumpMaxSet(USBattryActivity.class, "" );
        }
    }


    //bdc 连接 发送
    private SocketClientUtil mClientUtilBDC;
    /**
     * Uses a separate client and handler, so a BDC read does not disturb the main poll's count.
     */
    private void connectServerBDC() {
        Mydialog.Show(mContext);
        mClientUtilBDC = SocketClientUtil.connectServer(mHandlerBDC);
    }

    /**
     * Returns the sent bytes for logging, or null when there was no client and a reconnect was
     * started instead.
     */
    private byte[] sendMsgBDC(SocketClientUtil util, int[] msg) {
        if (util != null) {
            byte[] bytes = ModbusUtil.sendMsg(msg[0], msg[1], msg[2]);
            util.sendMsg(bytes);
            return bytes;
        } else {
            connectServer();
        }
        return null;
    }

    @SuppressLint("HandlerLeak")
    Handler mHandlerBDC = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // On a valid reply, the register block is parsed into mMaxData and the settings
                // screen is opened; the finally block closes the socket and ends the button
                // refresh whatever the outcome.
                case 7:
                    BtnDelayUtil.receiveMessage(this);
                    try {
                        byte[] bytes = (byte[]) msg.obj;
                        if (ModbusUtil.checkModbus(bytes)) {
                            toast(R.string.all_success);
                            RegisterParseUtil.parseInput3kT3124V2(mMaxData, bytes);
                            //跳转的时候赋值
                            isBDC = true;

                            jumpBDC();
                        } else {
                            toast(R.string.all_failed);
                        }
                        LogUtil.i("接收读取：" + SocketClientUtil.bytesToHexString(bytes));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        SocketClientUtil.close(mClientUtilBDC);
                        BtnDelayUtil.refreshFinish();
                    }
                    break;
                // Always sends row 3 of funs, so the request table must have at least four rows.
                case 5:
                    BtnDelayUtil.sendMessage(this);
                    byte[] bytes = sendMsgBDC(mClientUtilBDC, funs[3]);
                    LogUtil.i("发送读取：" + SocketClientUtil.bytesToHexString(bytes));
                    break;
                default:
                    BtnDelayUtil.dealMaxBtn(this, msg.what, mContext, toolbar);
                    break;
            }
        }
    };

    /**
     * Every settings screen opened here receives the title extra and the isTlxhus flag set to
     * true.
     */
    private void jumpMaxSet(Class clz, String title) {
        Intent intent = new Intent(mContext, clz);
        intent.putExtra("title", title);
        intent.putExtra("isTlxhus", true);
        ActivityUtils.startActivity(this, intent, false);
    }

    /**
     * Only GONE counts as hidden, so an INVISIBLE section is set to GONE; opening a section swaps
     * the icon to max_up and scrolls by scroolD, immediately or, for the about section, 40 ms
     * later through scrollHandle.
     */
    public void showOrHideView(View contentView, ImageView ivStatus) {
        if (contentView.getVisibility() == View.GONE) {
            contentView.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.drawable.max_up);
            try {
                if (contentView == aboutContentView) {
                    scrollHandle.sendEmptyMessageDelayed(0, 40);
                } else {
                    mRecyclerView.scrollBy(0, scroolD);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            contentView.setVisibility(View.GONE);
            ivStatus.setImageResource(R.drawable.max_down);
        }
    }

    /**
     * Created with no looper argument, so it runs on the thread that builds the activity; message
     * 0 performs the delayed scroll.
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
    protected int getContentView() {
        return R.layout.activity_us_device_info;
    }

    /**
     * Any menu item restarts the poll from the first request; returning true marks the click as
     * handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        refresh();
        return true;
    }

    /**
     * Layout of the list header; it must contain every section id looked up in the initialisers
     * above.
     */
    public abstract int getHeaderView();
}
