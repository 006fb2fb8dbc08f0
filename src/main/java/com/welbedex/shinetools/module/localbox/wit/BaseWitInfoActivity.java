/*
 * Shows a device's live readings and identity in collapsible panels, filled by a chain of Modbus
 * reads over a socket. initViews builds every panel from title arrays that the abstract
 * init…String methods supply. initData takes the request table from initGetDataArray, wires the
 * panel clicks and starts a read. mHandler then handles socket events: each valid reply goes, with
 * its table index, to the subclass's parserData, which fills the shared mMaxData; the next request
 * follows 200 ms later, and after the last one refreshUI copies mMaxData into the panel adapters.
 * A separate socket and handler do one extra read before the BDC screen opens, and the update and
 * battery entries start other activities.
 */
package com.welbedex.shinetools.module.localbox.wit;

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
import com.welbedex.shinetools.ShineToosApplication;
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
import com.welbedex.shinetools.utils.AppSystemUtils;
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

public abstract class BaseWitInfoActivity extends BaseActivity implements View.OnClickListener, Toolbar.OnMenuItemClickListener {
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    private LinearLayoutManager mLayoutManager;
    private MaxMainChildAdapter mAdapter;
    /**
     * Backing list of the outer adapter. Nothing in this class adds to it, so the outer list shows
     * only the header view that holds every panel.
     */
    private List<MaxChildBean> mGridList;
    /**
     * Socket for the main read chain. Each connectServer replaces it, and it is closed after the
     * last reply or on a parse error.
     */
    private SocketClientUtil mClientUtil;
    /**
     * Separate socket for the single read made before the BDC screen opens. Its replies go to
     * mHandlerBDC, not mHandler.
     */
    private SocketClientUtil mClientUtilBDC;
    private MenuItem item;
    private View tvTitleBdc;
    private View tvTitleBattry;
    private View tvTitleLiwang;
    /**
     * Column headers of the PV grid. c1Title2, set by the subclass, gives the row labels, and the
     * grid needs both arrays to be built.
     */
    public String[] c1Title1 = {"PV1", "PV2", "PV3", "PV4",};
    public String[] c1Title2;
    /**
     * Sixteen column headers for the string grid; c2Title2 supplies its row labels.
     */
    public String[] c2Title1 = {"Str1", "Str2", "Str3", "Str4", "Str5", "Str6", "Str7", "Str8", "Str9", "Str10", "Str11", "Str12", "Str13", "Str14", "Str15", "Str16"};
    public String[] c2Title2;
    /**
     * Column headers of the AC grid. The AC panel itself is a plain list titled by c3Title2, so
     * these are not used there.
     */
    public String[] c3Title1 = {"R", "S", "T",};
    public String[] c3Title2;
    /**
     * Column headers of the SVG/APF grid; c34Title2 supplies its row labels.
     */
    public String[] c34Title1 = {"R", "S", "T",};
    public String[] c34Title2;
    public String[] c4Title1 = {"PID1","PID2","PID3","PID4","PID5","PID6","PID7","PID8"};
    public String[] c4Title2;
    /**
     * Row titles of the device-information panel. refreshUI matches them by index to seven values,
     * and any title past the seventh gets blank content.
     */
    public String[] c5Title1;
    /**
     * Row titles of the internal-parameter panel, matched by index to the nine values built in
     * refreshUI.
     */
    public String[] c6Title1;
    public String[] mixPriority;
    public String[] mixStatus;
    /**
     * Row titles of the battery panel, matched by index to the eleven battery values in refreshUI.
     */
    public String[] batteryTitles;
    private String[] deratModes;
    private int rvHeaderView;
    /**
     * Becomes true after the first valid BDC read. Later taps on the BDC entry then skip the extra
     * socket read and go straight to jumpBDC.
     */
    public boolean isBDC;
    /**
     * Selects the screen jumpBDC opens. Only 0 is assigned in this class, so the BDC parameter
     * screen is the one used.
     */
    private int bdcType;
    /**
     * Request table for the read chain. Every row must hold at least three ints for
     * ModbusUtil.sendMsg, and row 3 is also reused for the BDC read, so the table needs at least
     * four rows.
     */
    private int[][] funs;
    /**
     * Cleared at the start of each read and set only by a what-3 message. The 3-second timeout
     * checks it before warning.
     */
    private boolean isReceiveSucc = false;
    /**
     * Tag of the most recent send. A pending timeout message whose tag no longer matches belongs
     * to an older send and is ignored.
     */
    private String uuid;
    private View header;
    /**
     * Index into funs of the request now awaiting a reply. It is reset to 0 when a chain starts,
     * finishes or fails.
     */
    private int count = 0;
    private View title1Head2;
    private View content1Head2;
    private View title2Head2;
    private View content2Head2;
    private View title3Head2;
    private View content3Head2;
    private View title34Head2;
    private View title4Head2;
    private View title5Head2;
    private View title6Head2;
    private View content34Head2;
    private View content4Head2;
    private View content5Head2;
    private View content6Head2;
    private View updateTitle;
    private RecyclerView mC1RecyclerView;
    private List<MaxContentBean> mC1List;
    private MaxContentAdapter mC1Adapter;
    private RecyclerView mC2RecyclerView;
    private List<MaxContentBean> mC2List;
    private MaxContentAdapter mC2Adapter;
    private RecyclerView mC3RecyclerView;
    private List<MaxChildBean> mC3List;
    private MaxMainChildAdapter mC3Adapter;
    private RecyclerView mC4RecyclerView;
    private List<MaxContentBean> mC4List;
    private MaxContentAdapter mC4Adapter;
    private RecyclerView mC5RecyclerView;
    private List<MaxChildBean> mC5List;
    private MaxMainChildAdapter mC5Adapter;
    private RecyclerView mC6RecyclerView;
    private List<MaxChildBean> mC6List;
    private MaxMainChildAdapter mC6Adapter;
    private RecyclerView mC34RecyclerView;
    private List<MaxContentBean> mC34List;
    private MaxContentAdapter mC34Adapter;
    /**
     * Shared data model. Subclass parsers and the BDC read write into it, refreshUI reads it, and
     * it is posted through EventBus to the settings screens.
     */
    public MaxDataBean mMaxData = new MaxDataBean();
    /**
     * Pixel distance the outer list scrolls when a panel expands.
     */
    private final int scroolD = 100;
    private RecyclerView batteryRecyclerView;
    private List<MaxChildBean> batteryList;
    private MaxMainChildAdapter batteryAdapter;
    private View batteryTitleHead;
    private View batteryContentHead;
    private ImageView t1H2IvStatus;
    private ImageView t2H2IvStatus;
    private ImageView t3H2IvStatus;
    private ImageView t34H2IvStatus;
    private ImageView t4H2IvStatus;
    private ImageView t5H2IvStatus;
    private ImageView t6H2IvStatus;
    private ImageView batteryIvStatus;
    /**
     * Comes from the "deviceType" intent extra. "WIT TL3-A" hides the PV panel title.
     */
    public String deviceType;
    /**
     * Comes from the "deviceSubType" intent extra and chooses the upgrade path in initUpdata.
     */
    public String subDeviceType;

    @Override
    protected void initViews() {
        // The title falls back to the default string when the intent carries no "title" extra or
        // an empty one.
        initToobar(toolbar);
        tvTitle.setText(R.string.m291设备信息);
        String title = getIntent().getStringExtra("title");
        subDeviceType = getIntent().getStringExtra("deviceSubType");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // The single right-hand menu action triggers a new read through onMenuItemClick.
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);


        //数据列表
        mGridList = new ArrayList<>();

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new MaxMainChildAdapter(R.layout.item_max_childrv, mGridList);

        rvHeaderView = getHeaderView();
        // The parent is passed only so the header gets proper layout params. It is not attached
        // here, because the adapter adds it as a header view.
        header = LayoutInflater.from(this).inflate(rvHeaderView, (ViewGroup) mRecyclerView.getParent(), false);

        mAdapter.addHeaderView(header);
        mRecyclerView.setAdapter(mAdapter);

        // deviceType is set before initString runs, so the subclass initializers can read it and
        // initContent1 can hide the PV title.
        deviceType = getIntent().getStringExtra("deviceType");
        // Must run before the initContent calls. They size their grids from c1Title2, c2Title2,
        // c34Title2 and c4Title2, which would be null before the subclass fills them.
        initString();


        //PV
        initContent1();
        //pv current
        initContent2();
        //交流电压电流
        initContent3();
        //电池相关参数
        initBatteryContent();

        //SVG APF
        initContent34();

        //PID
        initContent4();

        initContent5();

        initContent6();

        initOtherView();

        //初始化升级
        initUpdata();
    }

    /**
     * Calls every abstract initializer in a fixed order. The result of initGetDataArray is not
     * kept here; funs is assigned from it again in initData.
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
        //初始化要获取的数据数组
        initGetDataArray();

        //降容模式
        deratModes = deratModes();
        initStatus();
    }

    /**
     * 初始化电池参数
     */
    public abstract void initBatteryString();

    /**
     * 初始化设备信息的参数
     */
    public abstract void initInternalParamString();

    /**
     * 初始化状态码的参数
     */
    public abstract void initStatus();

    /**
     * 初始化关于设备的界面参数
     */
    public abstract void initAboutDeviceString();

    /**
     * 解析数据
     */
    public abstract void parserData(int i, byte[] sendMsg);

    /**
     * 初始化PID数据
     */
    public abstract void initPIDString();

    /**
     * 初始化SVG/APF数据
     */
    public abstract void initSVGAPFString();

    /**
     * 初始化并网电压电流列表数据
     */
    public abstract void initACVolCurString();

    /**
     * 初始化组串电压电流列表数据
     */
    public abstract void initStringVolCurString();

    /**
     * 初始化PV电压电流列表数据
     */
    public abstract void initVolFreCurString();


    /**
     * 初始化获取数据集合
     */
    public abstract int[][] initGetDataArray();

    /**
     * Supplies the derating-mode labels that initString stores in deratModes.
     */
    public abstract String[] deratModes();

    /**
     * Builds the request table, wires clicks and starts the first read. initListener uses the
     * title views found in initViews, so those must exist first, or setOnClickListener would throw
     * on null.
     */
    @Override
    protected void initData() {
        funs = initGetDataArray();
        initListener();

        refresh();
    }

    /**
     * Hook run before each menu-triggered refresh. It does nothing here, and subclasses may
     * override it.
     */
    protected void onRefresh() {
    }

    private void refresh() {
        // 连接蓝牙模块或者wifi模块，用于获取列表数据
        connectSendMsg();
    }

    /**
     * 连接蓝牙模块或者wifi模块，用于获取列表数据
     */
    private void connectSendMsg() {
        // Resets the receive flag and the request index so a new chain starts from funs[0], then
        // shows the progress dialog until the chain finishes.
        isReceiveSucc = false;
        count = 0;
        Mydialog.Show(mContext);
        connectServer();
    }

    private void connectServer() {
        // A fresh socket each time. If newInstance returns null, nothing connects, and the dialog
        // stays up.
        mClientUtil = SocketClientUtil.newInstance();
        if (mClientUtil != null)
            mClientUtil.connect(mHandler);
    }

    /**
     * Runs on the main thread, so the UI updates in the read chain are safe to make here. The what
     * codes come from SocketClientUtil: 2 sent, 3 text received, 5 send next request, 7 bytes
     * received, 100 timeout check, 101 restart.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // Starts a 3-second timeout tagged with a new UUID. If no what-3 message has
                    // arrived by then and no later send has replaced the tag, case 100 shows a
                    // warning toast.
                    BtnDelayUtil.sendMessage(this);
                    uuid = UUID.randomUUID().toString();
                    Message errduan = Message.obtain();
                    errduan.what = 100;
                    errduan.obj = uuid;
                    mHandler.sendMessageDelayed(errduan, 3 * 1000);
                    String sendMsg = (String) msg.obj;
                    LogUtil.i("发送消息:" + sendMsg);
                    break;
                case 3:
                    // Marks that the server answered, which silences the pending timeout toast.
                    // The reply text is also collected into sb.
                    isReceiveSucc = true;
                    String info = (String) msg.obj;
                    sb.append("Server:<br>")
                            .append(info)
                            .append("<br><br>");
                    break;
                case 7:
                    BtnDelayUtil.receiveMessage(this);

                    try {
                        // The reply is parsed only if it passes the Modbus check, but the chain
                        // moves on either way, so one bad reply leaves its fields unchanged rather
                        // than stopping the read.
                        byte[] b = (byte[]) msg.obj;
                        if (ModbusUtil.checkModbus(b)) {
                            //返回的数据列表向 adpater 添加数据
                            parseMax(b, count);
                        }
                        // With four requests, count goes 0→1→2→3, each step 200 ms after a reply.
                        // The fourth reply takes the else branch, which draws the UI and closes
                        // the socket.
                        if (count < funs.length - 1) {
                            count++;
                            mHandler.sendEmptyMessageDelayed(5, 200);
                        } else {
                            refreshUI();
                            // Resetting the index and closing the socket here ends the chain. The
                            // dialog is dismissed 3 seconds later.
                            count = 0;
                            SocketClientUtil.close(mClientUtil);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Mydialog.Dismiss();
                                }
                            }, 3000);
                        }
                        LogUtil.i("接收消息:" + SocketClientUtil.bytesToHexString(b));
                    } catch (Exception e) {
                        // Any failure while parsing stops the chain at once: index reset, socket
                        // closed, dialog dismissed without delay.
                        e.printStackTrace();
                        count = 0;
                        SocketClientUtil.close(mClientUtil);
                        Mydialog.Dismiss();
                    }
                    break;
                case -1:
                    String exceptionMsg = (String) msg.obj;
                    break;
                case 5:
                    // Sends the request at the current index. The bound check keeps a stray what-5
                    // message from indexing past the table.
                    if (count < funs.length) {
                        sendMsg(mClientUtil, funs[count]);
                    }
                    break;
                case 100:
                    String uuidInfo = (String) msg.obj;
                    // Warns only if this is the latest send and nothing has come back since the
                    // reads began.
                    if (uuid.equals(uuidInfo) && !isReceiveSucc) {
                        toast(R.string.android_key1134);
                    }
                    break;
                case 101:
                    // Restarts the whole read chain from the first request.
                    connectSendMsg();
                    break;
                case 0:
                case 1:
                case 4:
                    break;
                default:
                    // Any other code is passed to BtnDelayUtil with a 2500 ms value.
                    BtnDelayUtil.dealTLXBtn(this, msg.what, 2500, mContext, toolbar);
                    break;
            }
        }
    };

    /**
     * Collects the text of every what-3 reply as HTML-style lines.
     */
    StringBuilder sb = new StringBuilder();

    /**
     * Scrolls the outer list down by scroolD on a what-0 message.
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
     * 更新UI 和Pv电压电流匹配起来
     */
    private void refreshUI() {
        // Runs once, after the last reply, and rebuilds every panel from mMaxData. Each panel's
        // values must follow the order of its title array, since rows are matched by index.
        MaxDataBean maxData = mMaxData;

        ToolStorageDataBean storageBeen = maxData.getStorageBeen();
        //今日数据
        List<String> todayList = new ArrayList<>();
        todayList.add(String.valueOf(maxData.getTodayEnergy()));
        todayList.add(String.valueOf(storageBeen.geteChargeToday()));
        todayList.add(String.valueOf(storageBeen.geteDischargeToday()));
        todayList.add(String.valueOf(maxData.geteObtainToday()));
        todayList.add(String.valueOf(maxData.getEtoGridToday()));
        todayList.add(String.valueOf(maxData.geteLoadToday()));

        //累计数据
        List<String> totalList = new ArrayList<>();
        totalList.add(String.valueOf(maxData.getTotalEnergy()));
        totalList.add(String.valueOf(storageBeen.geteChargeTotal()));
        totalList.add(String.valueOf(storageBeen.geteDischargeTotal()));
        totalList.add(String.valueOf(maxData.geteObtainTotal()));
        totalList.add(String.valueOf(maxData.getEtoGridTotal()));
        totalList.add(String.valueOf(maxData.geteLoadTotal()));

        //功率
        List<String> pDisList = new ArrayList<>();
        pDisList.add(String.valueOf(maxData.getNormalPowerMix()));
        pDisList.add(String.valueOf(storageBeen.getpCharge2()));
        pDisList.add(String.valueOf(storageBeen.getpDischarge2()));
        double pusertogrid = maxData.getPusertogrid();
        String shunLiu = "";
        if (pusertogrid > 0) {
            shunLiu = String.format("%s %sW", getString(R.string.m顺流), pusertogrid);
        } else if (pusertogrid < 0) {
            shunLiu = String.format("%s %sW", getString(R.string.m逆流), Math.abs(pusertogrid));
        } else {
            shunLiu = "";
        }
        //c5Data
        String[] c5Data = new String[7];
        // Seven device-information values, matched to c5Title1 by index.
        MaxDataDeviceBean deviceBeen = maxData.getDeviceBeen();
        c5Data[0] = deviceBeen.getCompany();
        c5Data[1] = deviceBeen.getSn();
        // A newModel of 0 falls back to the older model field for the model name; any other value
        // is looked up with getDeviceModelNew4.
        if (deviceBeen.getNewModel() == 0) {
            c5Data[2] = MaxUtil.getDeviceModel(deviceBeen.getModel());
        } else {
            c5Data[2] = MaxUtil.getDeviceModelNew4(deviceBeen.getNewModel());
        }
        c5Data[3] = deviceBeen.getFirmVersionIn();
        c5Data[4] = deviceBeen.getFirmVersionOut();
        c5Data[5] = maxData.getBmsVersion();
        String commSoftVersion = deviceBeen.getCommSoftVersion();
        // An empty or missing communication-software version is shown as "--" instead of a blank
        // row.
        if (TextUtils.isEmpty(commSoftVersion)) {
            c5Data[6] = "--";
        } else {
            c5Data[6] = commSoftVersion;
        }

        // Nine internal parameters, matched to c6Title1 by index. Units are added here for the
        // insulation value and the two bus voltages.
        String[] c6Data = new String[9];
        c6Data[0] = deviceBeen.getLastTime();
        c6Data[1] = deviceBeen.getRealOPowerPercent();
        c6Data[2] = String.format("%dkΩ", deviceBeen.getIso());
        c6Data[3] = deviceBeen.getEnvTemp();
        c6Data[4] = deviceBeen.getBoostTemp();
        c6Data[5] = deviceBeen.getDeviceTemp();
        c6Data[6] = deviceBeen.getpBusV() + "V";
        c6Data[7] = deviceBeen.getnBusV() + "V";
        c6Data[8] = String.valueOf(deviceBeen.getPidErrCode());
        initGridDate(c5Title1, c5Data, mC5Adapter);
        initGridDateParam(c6Title1, c6Data, mC6Adapter);


        // Each list below must hold at least titles × row labels entries, laid out title by title,
        // or initC1Datas leaves every data cell blank.
        List<String> pvList = maxData.getPVList();
        initC1Datas(c1Title1, c1Title2, pvList, mC1Adapter);

        List<String> pvcList = maxData.getPVCList();
        initC1Datas(c2Title1, c2Title2, pvcList, mC2Adapter);

        List<String> acList = maxData.getACList();
        // The AC panel is a plain list, so the AC values are turned into an array matched to
        // c3Title2 by index.
        String[] acArrays = new String[acList.size()];
        acList.toArray(acArrays);
        initGridDateParam(c3Title2, acArrays, mC3Adapter);

        List<String> pidList = maxData.getPIDList();
        initC1Datas(c4Title1, c4Title2, pidList, mC4Adapter);

        List<String> svgList = maxData.getSVGList();
        initC1Datas(c34Title1, c34Title2, svgList, mC34Adapter);

        //电池参数
        String[] batterys = new String[11];
        // Raw values are multiplied by a factor with Arith.mul: 0.1 with scale 1 for voltages,
        // powers and temperatures, and 0.001 with scale 3 for the cell voltage extremes.
        batterys[0] = String.valueOf(Arith.mul(maxData.getBmsBatteryVoltage(), 0.1f, 1));
        batterys[1] = String.valueOf(maxData.getSoc());
        // Only one of charge and discharge is shown as non-zero. A negative charge power means
        // charging: a raw value of -1234 gives a charge of 123.4 and a discharge of 0. Otherwise
        // charge shows 0 and discharge comes from its own field.
        if(maxData.getBatteryChargePower()>=0){
            batterys[2] = String.valueOf(0);
            batterys[3] = String.valueOf(Arith.mul(maxData.getBatteryDischargePower(), 0.1f, 1));
        }else{
            batterys[2] = String.valueOf(Math.abs(Arith.mul(maxData.getBatteryChargePower(), 0.1f, 1)));
            batterys[3] = String.valueOf(0);
        }
        batterys[4] = String.valueOf(Arith.mul(maxData.getPcsBatteryVoltage(), 0.1f, 1));
        batterys[5] = String.valueOf(maxData.getBatteryCap());
        batterys[6] = String.valueOf(Arith.mul(maxData.getBatteryTempLow(), 0.1f, 1));
        batterys[7] = String.valueOf(Arith.mul(maxData.getBatteryTempHigh(), 0.1f, 1));
        batterys[8] = String.valueOf(Arith.mul(maxData.getBatteryVoltageMax(), 0.001f, 3));
        batterys[9] = String.valueOf(Arith.mul(maxData.getBatteryVoltageLow(), 0.001f, 3));
        batterys[10] = String.valueOf(maxData.getSoh());
        // Kept so the battery entry can pass the same values to the battery parameter screen. It
        // stays null until a full read has finished.
        batData = batterys;
        initGridDate(batteryTitles, batterys, batteryAdapter);
    }

    String[] batData;

    /**
     * Hands a reply and the index of the request it answers to the subclass parser.
     */
    private void parseMax(byte[] sendMsg, int i) {
        parserData(i, sendMsg);
    }

    /**
     * Builds the frame from the first three ints of the table row. If the socket is gone, it
     * reconnects instead of sending, and that request is not sent.
     */
    private void sendMsg(SocketClientUtil clientUtil, int[] ints) {
        if (clientUtil != null) {
            clientUtil.sendMsg(ModbusUtil.sendMsg(ints[0], ints[1], ints[2]));
        } else {
            connectServer();
        }
    }


    /**
     * 初始化点击
     */
    private void initListener() {
        initOnclick(title1Head2, title2Head2, title3Head2,
                title34Head2, title4Head2, tvTitleLiwang,
                tvTitleBdc, tvTitleBattry,
                title5Head2, title6Head2);
    }

    /**
     * Binds this activity as click handler for every view passed in; a null entry would throw
     * here.
     */
    private void initOnclick(View... view) {
        if (view != null) {
            for (View view1 : view) {
                view1.setOnClickListener(this);
            }
        }
    }

    /**
     * Builds one row per title, taking content from the same index of d1Data or "" when that value
     * is missing or null. Null titles leave the adapter's old rows in place.
     */
    private void initGridDate(String[] titles, String[] d1Data, MaxMainChildAdapter adapter) {
        if (titles == null) return;
        List<MaxChildBean> mList = new ArrayList<>();

        for (int i = 0; i < titles.length; i++) {
            MaxChildBean mBean = new MaxChildBean();
            mBean.setTitle(titles[i]);
            if (d1Data != null && d1Data.length > i && d1Data[i] != null) {
                mBean.setContent(d1Data[i]);
            } else {
                mBean.setContent("");
            }
            mList.add(mBean);
        }
        if (adapter != null) {
            adapter.replaceData(mList);
        }

    }

    /**
     * Builds a titled grid for a horizontal GridLayoutManager whose span is the number of row
     * labels plus one, so items fill column by column. Cell 0 is the empty corner, cells 1..rows
     * hold row labels (status 1), the first cell of each later column holds a title (status 0),
     * and the rest hold data (status 2).
     */
    private void initC1Datas(String[] titles, String[] c1Title2, List<String> pvList, MaxContentAdapter adapter) {
        if (titles == null || c1Title2 == null) return;
        List<MaxContentBean> mList = new ArrayList<>();
        int titleLen = titles.length + 1;
        int titleLen2 = c1Title2.length + 1;
        // This local count hides the request-index field, so building a grid never disturbs the
        // read chain.
        int count = titleLen * titleLen2;
        //第一行需要显示的是标题
        //每一个要变成数据的格子要重titles的前面数起，对应的前面显示的是index

        for (int i = 0; i < count; i++) {
            MaxContentBean bean = new MaxContentBean();
            // For example, with four titles and two row labels: titleLen2 is 3 and there are 15
            // cells. Cells 1 and 2 are row labels, and cells 3, 6, 9 and 12 are titles.
            if (i != 0) {
                if (i < titleLen2) {
                    bean.setText(c1Title2[i - 1]);
                    bean.setStatus(1);
                } else if (i % titleLen2 == 0) {
                    bean.setText(titles[(i / titleLen2) - 1]);
                    bean.setStatus(0);
                } else {
                    bean.setStatus(2);

                    if (pvList != null) {
                        int size = pvList.size();
                        // Data appears only if the list has at least titles × row labels entries;
                        // any shorter list blanks every data cell.
                        if (size >= (titleLen - 1) * (titleLen2 - 1)) {
                            // Maps a cell to its list slot, in the two-row example. Cell 4 gives
                            // index 0 and slot 0; cell 5 gives index 2 and slot 1; cell 7 gives
                            // index 6 and slot 2; cell 8 gives index 8 and slot 3; the last cell,
                            // 14, gives index 20 and slot 7. So the list holds each title's values
                            // in turn.
                            int index = i - titleLen2 - 1;
                            index = index * (titleLen2 - 1);
                            if (index % titleLen2 == 0) {
                                bean.setText(pvList.get(index / titleLen2));
                            } else {
                                bean.setText(pvList.get((index / titleLen2) + 1));
                            }
                        } else {
                            bean.setText("");
                        }
                    } else {
                        bean.setText("");
                    }
                }
            }
            mList.add(bean);
        }
        // Unlike the list builders, this has no adapter null check, so every grid adapter must
        // exist before it is called.
        adapter.replaceData(mList);
    }

    /**
     * Same row building as initGridDate: one row per title, blank content where no value exists at
     * that index.
     */
    private void initGridDateParam(String[] titles, String[] d1Data, MaxMainChildAdapter adapter) {
        if (titles == null) return;
        List<MaxChildBean> mList = new ArrayList<>();

        for (int i = 0; i < titles.length; i++) {
            MaxChildBean mBean = new MaxChildBean();
            mBean.setTitle(titles[i]);
            if (d1Data != null && d1Data.length > i && d1Data[i] != null) {
                mBean.setContent(d1Data[i]);
            } else {
                mBean.setContent("");
            }
            mList.add(mBean);
        }
        if (adapter != null) {
            adapter.replaceData(mList);
        }
    }

    @Override
    protected int getContentView() {
        // Every WIT variant shares this screen layout; only the header comes from the subclass.
        return R.layout.activity_us_device_info;
    }

    /**
     * Layout resource of the header that holds all panels. It must contain every view id looked up
     * by the initContent methods.
     */
    public abstract int getHeaderView();

    /**
     * 初始化面板1
     */
    private void initContent1() {
        title1Head2 = header.findViewById(R.id.tvTitle1);
        // Only the PV title is hidden for this type; the content view keeps its own visibility.
        if ("WIT TL3-A".equals(deviceType)) {
            title1Head2.setVisibility(View.GONE);
        }
        content1Head2 = header.findViewById(R.id.tvContent1);
        t1H2IvStatus = title1Head2.findViewById(R.id.ivStatus);

        TextView title1H2Title = title1Head2.findViewById(R.id.tvHeadTitle);
        title1H2Title.setText(R.string.WIT_PV电压电流);
        title1H2Title.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));

        mC1List = new ArrayList<>();
        mC1RecyclerView = content1Head2.findViewById(R.id.recyclerViewC1);
        // With a horizontal grid, the span count is the number of rows: one label row per c1Title2
        // entry plus the title row, which matches initC1Datas.
        mC1RecyclerView.setLayoutManager(new GridLayoutManager(this, c1Title2.length + 1, RecyclerView.HORIZONTAL, false));
        mC1Adapter = new MaxContentAdapter(R.layout.item_grid_textview_max_big_3col, mC1List);
        mC1RecyclerView.setAdapter(mC1Adapter);

        //初始化数据
        initC1Datas(c1Title1, c1Title2,null, mC1Adapter);
    }

    /**
     * 初始化面板2
     */
    private void initContent2() {
        title2Head2 = header.findViewById(R.id.tvTitle2);
        content2Head2 = header.findViewById(R.id.tvContent2);
        t2H2IvStatus = title2Head2.findViewById(R.id.ivStatus);

        TextView title2H2Title = title2Head2.findViewById(R.id.tvHeadTitle);
        title2H2Title.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));

        mC2List = new ArrayList<>();
        mC2RecyclerView = content2Head2.findViewById(R.id.recyclerViewC1);
        mC2RecyclerView.setLayoutManager(new GridLayoutManager(this, c2Title2.length + 1, RecyclerView.HORIZONTAL, false));
        mC2Adapter = new MaxContentAdapter(R.layout.item_grid_textview, mC2List);
        mC2RecyclerView.setAdapter(mC2Adapter);

        initC1Datas(c2Title1, c2Title2,null, mC2Adapter);
    }

    /**
     * 初始化面板3
     */
    private void initContent3() {
        title3Head2 = header.findViewById(R.id.tvTitle3);
        content3Head2 = header.findViewById(R.id.tvContent3);
        TextView title3H2Title = title3Head2.findViewById(R.id.tvHeadTitle);
        title3H2Title.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        t3H2IvStatus = title3Head2.findViewById(R.id.ivStatus);

        mC3List = new ArrayList<>();
        mC3RecyclerView = content3Head2.findViewById(R.id.recyclerViewC1);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_20);


        // AC values are shown as a plain titled list, not a grid, so c3Title2 serves as the row
        // titles.
        mC3RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mC3Adapter = new MaxMainChildAdapter(R.layout.item_tlx_childrv, mC3List);
        mC3RecyclerView.setAdapter(mC3Adapter);

        initGridDateParam(c3Title2, null, mC3Adapter);
    }
    /**
     * 初始化面板电池
     */
    private void initBatteryContent() {
        batteryTitleHead = header.findViewById(R.id.tvTitleBattry);
        batteryContentHead = header.findViewById(R.id.tvBatteryContent);
        TextView title3H2Title = batteryTitleHead.findViewById(R.id.tvHeadTitle);
        title3H2Title.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        batteryIvStatus = batteryTitleHead.findViewById(R.id.ivStatus);

        batteryList = new ArrayList<>();
        batteryRecyclerView = batteryContentHead.findViewById(R.id.recyclerViewC1);


        batteryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        batteryAdapter = new MaxMainChildAdapter(R.layout.item_tlx_childrv, batteryList);
        batteryRecyclerView.setAdapter(batteryAdapter);

        // batteryTitles must already be set by initBatteryString; if it is null, the list stays
        // empty.
        initGridDateParam(batteryTitles, null, batteryAdapter);
    }
    /**
     * 初始化升级入口
     */
    public void initUpdata() {
        final View tvTitleUpData = header.findViewById(R.id.tvTitle_updata);
        TextView title3H2Title = tvTitleUpData.findViewById(R.id.tvHeadTitle);
        title3H2Title.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
        // User type 1 never sees the upgrade entry. For other users it depends on the installed
        // app's version code.
        if (1 == ShineToosApplication.getContext().getUser_type()) {
            tvTitleUpData.setVisibility(View.GONE);
        } else {
            if (AppSystemUtils.getVersionCode(this) > 3430) {
                tvTitleUpData.setVisibility(View.VISIBLE);
            } else {
                tvTitleUpData.setVisibility(View.GONE);
            }
        }

        tvTitleUpData.setOnClickListener(view -> {
            // Here | binds tighter than &&, so the test is: non-empty and equal to either US
            // subtype. Those two go straight to the manual upgrade screen with their own path.
            if (!TextUtils.isEmpty(subDeviceType)&& "WIT -A/AE/AU-US".equals(subDeviceType) | "WIT -H/HE/HU-US".equals(subDeviceType)) {
                Intent intent = new Intent(this, DeviceManualUpdataActivity.class);
                if ("WIT -H/HE/HU-US".equals(subDeviceType)) {
                    intent.putExtra("path", UpgradePath.WIT_PATH_H_US);
                } else {
                    intent.putExtra("path", UpgradePath.WIT_PATH_A_US);
                }

                intent.putExtra("deviceType", subDeviceType);
                // Whether a BDC is present comes from the last read of mMaxData, so before any
                // read this is false.
                intent.putExtra("isbdc", mMaxData.getBdcStatus() > 0);
                startActivity(intent);
            } else {
                // Other devices first ask whether the datalogger supports upgrading. If it does,
                // the upgrade screen opens 2 seconds later with the TL3-A path; if not, a notice
                // dialog with a single OK button appears.
                InverterUpdataManager.getInstance().isDatalogSupport(this, new InverterCheckUpdataCallback() {
                    @Override
                    protected void datalogVersion(boolean isSupport, String version) {
                        if (isSupport) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(BaseWitInfoActivity.this, DeviceManualUpdataActivity.class);
                                    intent.putExtra("path", UpgradePath.WIT_PATH);
                                    intent.putExtra("deviceType", "WIT TL3-A");
                                    intent.putExtra("isbdc", true);
                                    startActivity(intent);
                                }
                            }, 2000L);
                        } else {
                            CircleDialogUtils.showCommentDialog(BaseWitInfoActivity.this, getString(R.string.温馨提示), getString(R.string.update_err_tip), getString(R.string.all_ok), "", Gravity.CENTER, v -> {
                            }, null);
                        }
                    }
                });
            }

        });
    }
    /**
     * 初始化SVG/APF面板
     */
    private void initContent34() {
        title34Head2 = header.findViewById(R.id.tvTitle34);
        content34Head2 = header.findViewById(R.id.tvContent34);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.dp_150);
        // Fixes the SVG/APF content at full width and a height of dp_150.
        content34Head2.setLayoutParams(new LinearLayout.LayoutParams(-1, dimensionPixelSize));
        t34H2IvStatus = title34Head2.findViewById(R.id.ivStatus);
        TextView title3H2Title = title34Head2.findViewById(R.id.tvHeadTitle);
        title3H2Title.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));

        mC34List = new ArrayList<>();
        mC34RecyclerView = content34Head2.findViewById(R.id.recyclerViewC1);
        // Rows are the c34Title2 labels plus one title row, as initC1Datas expects.
        mC34RecyclerView.setLayoutManager(new GridLayoutManager(this, c34Title2.length + 1, RecyclerView.HORIZONTAL, false));
        mC34Adapter = new MaxContentAdapter(R.layout.item_grid_textview_max_big, mC34List);
        mC34RecyclerView.setAdapter(mC34Adapter);

        initC1Datas(c34Title1, c34Title2,null, mC34Adapter);
    }

    /**
     * 初始化面板4
     */
    private void initContent4() {
        title4Head2 = header.findViewById(R.id.tvTitle4);
        title5Head2 = header.findViewById(R.id.tvTitle5);
        content5Head2 = header.findViewById(R.id.tvContent5);
        t5H2IvStatus = title5Head2.findViewById(R.id.ivStatus);
        content4Head2 = header.findViewById(R.id.tvContent4);
        t4H2IvStatus = title4Head2.findViewById(R.id.ivStatus);
        TextView title4H2Title = title4Head2.findViewById(R.id.tvHeadTitle);
        title4H2Title.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));

        mC4List = new ArrayList<>();
        mC4RecyclerView = content4Head2.findViewById(R.id.recyclerViewC1);
        // One row per c4Title2 label plus the title row for the PID grid.
        mC4RecyclerView.setLayoutManager(new GridLayoutManager(this, c4Title2.length + 1, RecyclerView.HORIZONTAL, false));
        mC4Adapter = new MaxContentAdapter(R.layout.item_grid_textview, mC4List);
        mC4RecyclerView.setAdapter(mC4Adapter);

        initC1Datas(c4Title1, c4Title2,null, mC4Adapter);
    }

    /**
     * 初始化面板5
     */
    private void initContent5() {
        title5Head2 = header.findViewById(R.id.tvTitle5);
        content5Head2 = header.findViewById(R.id.tvContent5);
        t5H2IvStatus = title5Head2.findViewById(R.id.ivStatus);

        TextView title5H2Title = title5Head2.findViewById(R.id.tvHeadTitle);
        title5H2Title.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));

        mC5List = new ArrayList<>();
        mC5RecyclerView = content5Head2.findViewById(R.id.recyclerViewC1);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        // Pads the device-information list by dp_10 on every side.
        mC5RecyclerView.setPadding(padding, padding, padding, padding);

        mC5RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mC5Adapter = new MaxMainChildAdapter(R.layout.item_tlx_childrv, mC5List);
        mC5RecyclerView.setAdapter(mC5Adapter);
        initGridDateParam(c5Title1, null, mC5Adapter);
    }

    /**
     * 初始化面板6
     */
    private void initContent6() {
        title6Head2 = header.findViewById(R.id.tvTitle6);
        content6Head2 = header.findViewById(R.id.tvContent6);
        t6H2IvStatus = title6Head2.findViewById(R.id.ivStatus);

        TextView title5H2Title = title6Head2.findViewById(R.id.tvHeadTitle);
        title5H2Title.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));

        mC6List = new ArrayList<>();
        mC6RecyclerView = content6Head2.findViewById(R.id.recyclerViewC1);

        // Internal parameters are laid out two per row in a vertical grid.
        mC6RecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        mC6Adapter = new MaxMainChildAdapter(R.layout.item_max_childrv, mC6List);
        mC6RecyclerView.setAdapter(mC6Adapter);
        initGridDateParam(c6Title1, null, mC6Adapter);
    }

    private void initOtherView() {
        tvTitleLiwang = header.findViewById(R.id.tvTitleLiwang);
        // The Liwang and BDC entries are hidden, so their click branches run only if a subclass
        // shows them.
        tvTitleLiwang.setVisibility(View.GONE);
        TextView liwangTitle = tvTitleLiwang.findViewById(R.id.tvHeadTitle);
        liwangTitle.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));

        tvTitleBdc = header.findViewById(R.id.tvTitleBdc);
        tvTitleBdc.setVisibility(View.GONE);
        TextView bdcTitle = tvTitleBdc.findViewById(R.id.tvHeadTitle);
        bdcTitle.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));

        // This is the same view that initBatteryContent stores as batteryTitleHead.
        tvTitleBattry = header.findViewById(R.id.tvTitleBattry);
        TextView battryTitle = tvTitleBattry.findViewById(R.id.tvHeadTitle);
        battryTitle.setTextColor(ContextCompat.getColor(this, R.color.color_text_33));
    }

    @Override
    public void onClick(View v) {
        // Each panel title toggles its own content and arrow; the remaining entries open other
        // screens.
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
            //力王
            EventBus.getDefault().postSticky(mMaxData);
            jumpMaxSet(USLiwangActivity.class, "");
        } else if (v == tvTitleBdc) {
            //BDC
            bdcType = 0;
            if (!isBDC) {
                connectServerBDC();
            } else {
                jumpBDC();
            }

        } else if (v == tvTitleBattry) {//电池修改
            // Passes the last battery values shown, which are null if no full read has finished
            // yet.
            Intent intent = new Intent(this, WITBatParamActivity.class);
            intent.putExtra("batData", batData);
            ActivityUtils.startActivity(this, intent, false);
        }
    }

    /**
     * Refuses to open the BDC screens when a BDC read has happened but reports no BDC attached
     * (status 0).
     */
    public void jumpBDC() {
        if (isBDC) {
            if (mMaxData.getBdcStatus() == 0) {
                MyControl.circlerDialog(this, getString(R.string.没有接入BDC), -1, false);
                return;
            }
        }

        if (bdcType == 0) {//bdc设置
            EventBus.getDefault().postSticky(mMaxData);
            jumpMaxSet(USBDCParamActivity.class, "");
        } else if (bdcType == 1) {//电池修改
            EventBus.getDefault().postSticky(mMaxData);
            jumpMaxSet(USBattryActivity.class, "");
        }
    }

    private void connectServerBDC() {
        // The dialog shown here is not dismissed by this method or by mHandlerBDC.
        Mydialog.Show(mContext);
        // Replies come back on mHandlerBDC, separate from the main read chain.
        mClientUtilBDC = SocketClientUtil.connectServer(mHandlerBDC);
    }

    /**
     * Returns the frame that was sent, or null when there was no socket. In that case the main
     * socket is reconnected instead.
     */
    private byte[] sendMsgBDC(SocketClientUtil clientUtil, int[] ints) {
        byte[] sendMsg = null;
        if (clientUtil != null) {
            sendMsg = ModbusUtil.sendMsg(ints[0], ints[1], ints[2]);
            clientUtil.sendMsg(sendMsg);
        } else {
            connectServer();
        }
        return sendMsg;
    }

    /**
     * One-shot handler for the BDC read: send table row 3, parse the reply into mMaxData, then
     * open the BDC screen.
     */
    Handler mHandlerBDC = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    BtnDelayUtil.sendMessage(this);
                    // Sends the fourth table row, so funs must have at least four rows.
                    byte[] sendMsg = sendMsgBDC(mClientUtilBDC, funs[3]);
                    LogUtil.i("发送读取：" + SocketClientUtil.bytesToHexString(sendMsg));
                    break;
                case 7:
                    BtnDelayUtil.receiveMessage(this);

                    try {
                        byte[] b = (byte[]) msg.obj;
                        if (ModbusUtil.checkModbus(b)) {
                            toast(R.string.all_success);
                            // A valid reply is parsed into mMaxData before jumpBDC reads its BDC
                            // status.
                            RegisterParseUtil.parseInput3kT3124V2(mMaxData, b);
                            isBDC = true;
                            jumpBDC();
                        } else {
                            toast(R.string.all_failed);
                        }
                        LogUtil.i("接收读取：" + SocketClientUtil.bytesToHexString(b));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        //关闭串口
                        SocketClientUtil.close(mClientUtilBDC);
                        BtnDelayUtil.refreshFinish();
                    }
                    break;
                default:
                    // Any other code is passed to BtnDelayUtil for handling.
                    BtnDelayUtil.dealMaxBtn(this, msg.what, mContext, toolbar);
                    break;
            }
        }
    };

    /**
     * Every settings screen opened here gets the same two extras; the device data itself travels
     * by EventBus.
     */
    private void jumpMaxSet(Class activityClass, String title) {
        Intent intent = new Intent(mContext, activityClass);
        intent.putExtra("title", title);
        intent.putExtra("isTlxhus", true);
        ActivityUtils.startActivity(this, intent, false);
    }

    /**
     * Expands a panel only when it is GONE; any other state collapses it. Each change swaps the
     * arrow icon to match.
     */
    public void showOrHideView(View head, ImageView status) {
        if (head.getVisibility() == View.GONE) {
            head.setVisibility(View.VISIBLE);
            status.setImageResource(R.drawable.max_up);
            try {
                // On expand, the outer list scrolls by scroolD. For the device-information panel,
                // the scroll waits 40 ms; for the others, it runs at once.
                if (head == content5Head2) {
                    head.postDelayed(new Runnable() {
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
            head.setVisibility(View.GONE);
            status.setImageResource(R.drawable.max_down);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Runs the subclass hook and then a full new read. Returning true marks the menu click as
        // handled.
        onRefresh();
        refresh();
        return true;
    }
}
