/*
 * Shows the PF settings list for a device reached over a local socket. The rows come from
 * WITConfigControl; rows 0 and 1 are on/off switches whose states are read from the device and
 * written back, and rows 2 to 8 open separate screens. initData fills the adapter and connects. A
 * successful connection reads row 0, and its reply triggers the read of row 1. The fields type and
 * currentPos tell the shared reply handler whether a reply answers a read or a write, and which
 * row it belongs to. Pausing disconnects and resuming reconnects.
 */
package com.welbedex.shinetools.module.localbox.wit.config;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.Arith;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.wit.config.pf.WITInductiveActivity;
import com.welbedex.shinetools.module.localbox.wit.config.pf.WITInductivePFActivity;
import com.welbedex.shinetools.module.localbox.wit.config.pf.WITPFCurveActivity;
import com.welbedex.shinetools.module.localbox.wit.config.pf.WITPFFactorActivity;
import com.welbedex.shinetools.module.localbox.wit.config.pf.WITPFLimitActivity;
import com.welbedex.shinetools.module.localbox.wit.config.pf.WITPFLimitLoadPointActivity;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen for the PF group: reads the on/off state of rows 0 and 1 from the device over
 * the socket, writes it when a switch changes, and opens a sub-screen for rows 2 to 8.
 */
public class WITPFSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_system)
    RecyclerView rvSystem;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    private MenuItem item;
    private SocketManager manager;
    /**
     * Row whose read is pending. parserPfSetting uses it to pick the row a reply belongs to, and
     * the reply handler uses it to chain from row 0 to row 1.
     */
    private int currentPos = 0;//刷新数据的时候
    /**
     * 0 sends replies to the Modbus read parser and 1 to the write-acknowledgment branch. getData
     * and oncheck both set it, so a reply is handled in whichever mode was set last.
     */
    private int type = 0;//区分是查询还是设置
    private DeviceSettingAdapter usParamsetAdapter;
    /**
     * Set when leaving for a sub-screen or pausing; onResume clears it and reconnects. The first
     * resume after creation skips the reconnect because the flag starts false and initData already
     * connects.
     */
    private boolean toOhterSetting = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_max_grid_code_second;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3091);

        //初始化右上角菜单
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);//设置右上角的填充菜单
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int dividerWidthPx = (int) getResources().getDimension(R.dimen.dp_1);

        GridDivider itemDecoration = new GridDivider(ContextCompat.getColor(this, R.color.white), dividerWidthPx, dividerWidthPx);
        rvSystem.addItemDecoration(itemDecoration);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
        // A title passed by the caller replaces the default title set above.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    protected void initData() {
        List<ALLSettingBean> settingList = WITConfigControl.getSettingList(WITConfigControl.WitSettingEnum.WIT_PF_SETTING,this);
        usParamsetAdapter.replaceData(settingList);
        connetSocket();//连接设备socket
    }


    /**
     * 连接socket服务
     */
    private void connetSocket() {
        // Each call builds a new SocketManager, so a retry or a resume replaces the previous one.
        // The handler is registered before connecting so that connectSuccess reaches it; the
        // connect itself runs 100 ms later through a Handler on the current thread.
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(), 100);//连接TCP
    }

    /**
     * Strips the framing with removePro17, stores the value in the row chosen by currentPos, then
     * redraws the whole list.
     */
    private void parseMax(byte[] bytes) {
        byte[] bsRealData = RegisterParseUtil.removePro17(bytes);
        parserPfSetting(bsRealData);
        usParamsetAdapter.notifyDataSetChanged();
    }

    private void parserPfSetting(byte[] bsRealData) {
        // Only rows 0 and 1 are read on this screen; a reply for any other currentPos leaves the
        // data untouched.
        switch (currentPos) {
            case 0:
                parserItems(bsRealData, 0);
                break;
            case 1:
                parserItems(bsRealData, 1);
                break;
        }

    }

    /**
     * value 0是关 1是开
     */
    private void parserItems(byte[] bsRealData, int index) {
        // Row 0 counts as on only when the read value is 0, and row 1 only when it is 2; any other
        // value stores "0" (off). Example: a reading of 2 for row 1 stores items[2] as the text
        // and "1" as the value.
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(index);
        int i = MaxWifiParseUtil.obtainValueOne(bsRealData);
        String[] items = allSettingBean.getItems();
        switch (index) {
            case 0:
                if (i == 0) {
                    // If items is empty, neither the text nor the value is changed, so the row
                    // keeps its previous state.
                    if (i < items.length) {
                        allSettingBean.setValueStr(items[i]);
                        allSettingBean.setValue(String.valueOf(1));
                    }
                } else {
                    allSettingBean.setValue(String.valueOf(0));
                }
                break;
            case 1:
                if (i == 2) {
                    allSettingBean.setValueStr(items[i]);
                    allSettingBean.setValue(String.valueOf(1));
                } else {
                    allSettingBean.setValue(String.valueOf(0));
                }
                break;
        }
    }

    /**
     * Scales a raw register value by x and appends unit. A whole-number x multiplies as int, so 5
     * with x = 10 gives "50" plus unit. Otherwise Arith.mul is called with 2 as its last argument
     * and the double result is printed.
     */
    public String getReadValueReal(int readValue, float x, String unit) {
        // Compares x with its int truncation, so 10.0f counts as whole while 0.1f does not.
        boolean isRounding = ((int) x) == x;
        if (isRounding) {//如果是整数
            readValue = readValue * (int) x;
            return readValue + unit;
        } else {
            double res = Arith.mul(readValue, x, 2);
            return res + unit;
        }
    }

    /**
     * Starts the read of one row by sending that row's funs command. An index past the end of the
     * list sends nothing, so no reply arrives and no chaining follows.
     */
    private void getData(int posetion) {
        type = 0;//查询

        this.currentPos = posetion;//手动召唤的时候也会用到
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > posetion) {
            int[] funs = data.get(posetion).getFuns();
            manager.sendMsg(funs);
        }
    }


    /**
     * 设置socket监听
     */
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Every connection, including one made after a retry or resume, starts the two-step
            // read at row 0.
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(WITPFSettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action calls connetSocket, which builds a fresh manager and restarts the
            // read sequence.
            MyControl.showTcpDisConnect(WITPFSettingActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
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
        public void receveByteMessage(byte[] byteArray) {
            if (type == 0) {
                if (ModbusUtil.checkModbus(byteArray)) {
                    parseMax(byteArray);
                }
                // Chaining continues even when checkModbus fails, so a bad reply for row 0 still
                // requests row 1. After row 1 the read sequence ends.
                if (currentPos == 0) {
                    new Handler().postDelayed(() -> getData(1), 100);
                } else {
                    Mydialog.Dismiss();
                }
            } else {
                if (MaxUtil.checkReceiverFull(byteArray)) {//响应成功
                    // Writes go out one at a time, and nowIndex advances on each acknowledged
                    // reply. oncheck sends a single write without filling nowSetItem, so size - 1
                    // is -1. The first acknowledgment therefore goes to the completion branch,
                    // which resets the queue and shows the success toast.
                    if (nowIndex < nowSetItem.size() - 1) {//发送命令
                        int[] ints = nowSetItem.get(++nowIndex);
                        manager.sendMsg(ints);
                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                    }
                } else {//响应失败
                    // A rejected write stops the sequence and sends no further commands.
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }
            }

        }

        @Override
        public void socketClose() {

        }


    };

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.right_action://刷新
                // Refresh re-reads both switch rows, starting again at row 0.
                getData(0);
                break;
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        pfSetting(position);
    }

    /**
     * Rows 0 and 1 are switches handled through oncheck, so clicks on them do nothing here. Rows 2
     * to 8 open a sub-screen with the row title and position as "title" and "curpos", and set
     * toOhterSetting so the socket reconnects on return.
     */
    private void pfSetting(int position) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        ALLSettingBean allSettingBean = data.get(position);
        String title = allSettingBean.getTitle();
        allSettingBean.getItems();
        switch (position) {
            case 0://PF值设置
                break;
            case 1://QU模式开启
                break;
            case 2: //感容系数设置
                //case 3:无功计算方法
            case 3:
                toOhterSetting = true;
                Intent intent = new Intent(this, WITInductiveActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("curpos", position);
                ActivityUtils.startActivity(this,intent,false);
                break;
            case 4:// PF(U,P)
                toOhterSetting = true;
                Intent intent2 = new Intent(this, WITInductivePFActivity.class);
                intent2.putExtra("title", title);
                intent2.putExtra("curpos", position);
                ActivityUtils.startActivity(this,intent2,false);
                break;
            case 5://PF曲线设置
                toOhterSetting = true;
                Intent intent3 = new Intent(this, WITPFCurveActivity.class);
                intent3.putExtra("title", title);
                intent3.putExtra("curpos", position);
                ActivityUtils.startActivity(this,intent3,false);
                break;
            case 6://PF限载点
                toOhterSetting = true;
                Intent intent4 = new Intent(this, WITPFLimitLoadPointActivity.class);
                intent4.putExtra("title", title);
                intent4.putExtra("curpos", position);
                ActivityUtils.startActivity(this,intent4,false);
                break;
            case 7://PF限制
                toOhterSetting = true;
                Intent intent5 = new Intent(this, WITPFLimitActivity.class);
                intent5.putExtra("title", title);
                intent5.putExtra("curpos", position);
                ActivityUtils.startActivity(this,intent5,false);
                break;
            case 8://PF校准系数
                toOhterSetting = true;
                Intent intent6 = new Intent(this, WITPFFactorActivity.class);
                intent6.putExtra("title", title);
                intent6.putExtra("curpos", position);
                ActivityUtils.startActivity(this,intent6,false);
                break;
        }
    }

    /**
     * Converts a display value back to a register integer by dividing by x and rounding half up
     * with Math.round. If Arith.div throws, the int truncation of readValue is returned instead,
     * so 7.9 becomes 7.
     */
    public int getWriteValueReal(double readValue, float x) {
        int res = (int) readValue;
        try {
            res = (int) Math.round(Arith.div(readValue, x));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }


    private int nowIndex = 0;//msg内容的index
    /**
     * Queue of write commands. After each acknowledgment the reply handler sends entry nowIndex +
     * 1, and it clears the queue once the last entry is acknowledged.
     */
    private List<int[]> nowSetItem = new ArrayList<>();

    /**
     * Applies a switch change. When user_type is 1, only a toast appears and nothing is stored or
     * sent. Otherwise the row's value is updated at once and type switches to write mode. Turning
     * a switch off only updates the list; turning one on also sends the row's funSet.
     */
    @Override
    public void oncheck(boolean isOpen, int postion) {
        int anInt = isOpen ? 1 : 0;
        if (user_type == 1) {
            MyToastUtils.toast(R.string.android_key2321);
        } else {
            ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(postion);
            ALLSettingBean allSettingBean1 = usParamsetAdapter.getData().get(postion);
            allSettingBean1.setValue(String.valueOf(anInt));
            usParamsetAdapter.notifyDataSetChanged();
            type = 1;

            int[] funSet = allSettingBean.getFunSet();
            if (anInt == 0) {//关闭


            } else {//开启，串联设置
                // Rows 0 and 1 exclude each other: turning one on sets the other off in the list.
                // The value written matches what parserItems reads back as on, 0 for PF and 2 for
                // QU; any other row writes 1.
                if (postion == 0) {//当前开启PF
                    ALLSettingBean allSettingBean2 = usParamsetAdapter.getData().get(1);
                    allSettingBean2.setValue(String.valueOf(0));//关闭QU模式
                    anInt = 0;
                } else if (postion == 1) {//开启QU模式
                    ALLSettingBean allSettingBean2 = usParamsetAdapter.getData().get(0);
                    allSettingBean2.setValue(String.valueOf(0));//关闭PF模式
                    anInt = 2;
                }
                // Element 2 of the command carries the value to write.
                funSet[2] = anInt;
                manager.sendMsg(funSet);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is true after any pause or sub-screen visit, and resetting it first keeps a
        // single resume from connecting twice.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Setting the flag on every pause makes the next onResume reconnect, which pairs with the
        // disconnect below.
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
