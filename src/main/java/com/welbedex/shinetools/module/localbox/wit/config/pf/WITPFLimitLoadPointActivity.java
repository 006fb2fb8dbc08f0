/*
 * Displays four load power point settings, reads their current values from a device over a socket
 * connection and writes a single edited value back. When the connection succeeds, one read command
 * built from the first row's getFuns is sent, and the reply fills all four rows. Tapping a row
 * opens an input dialog that accepts 0 to 100, divides the value by the row's mul and sends the
 * row's getFunSet command. The shared type field tells receveByteMessage whether a reply is read
 * data to parse (0) or a write acknowledgement (1). onPause drops the connection and the next
 * onResume opens a new one.
 */
package com.welbedex.shinetools.module.localbox.wit.config.pf;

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
import com.welbedex.shinetools.module.localbox.max.config.MaxConfigControl;
import com.welbedex.shinetools.module.localbox.wit.config.WITConfigControl;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * WIT并网代码手设-第三方并网第三方并网功率限制的负载功率点
 */
public class WITPFLimitLoadPointActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {


    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.rv_system)
    RecyclerView rvSystem;
    /**
     * Holds the rows from WITConfigControl; the parser writes into rows 0 to 3, so the list needs
     * at least four entries.
     */
    private DeviceSettingAdapter usParamsetAdapter;
    private int currentPos = 0;
    private SocketManager manager;

    private MaxConfigControl.MaxSettingEnum enum_item;

    /**
     * Set to 0 by getData and to 1 by the write paths just before sending, so the next reply is
     * handled as read data or as a write acknowledgement.
     */
    private int type = 0;
    /**
     * Set by onPause so that onResume reconnects only after a pause and not on the first start,
     * because initData already connects.
     */
    private boolean toOhterSetting = false;


    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3091);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<ALLSettingBean>(), this);

        final int spLeft = (int) getResources().getDimension(R.dimen.dp_1);

        int divierWeith = spLeft;

        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), divierWeith, divierWeith);
        rvSystem.addItemDecoration(gridDivider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

        // A non-empty "title" extra replaces the default title set above.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

    }

    @Override
    protected void initData() {


        // The rows must be in the adapter before connetSocket, because getData and the parser
        // index into usParamsetAdapter.getData().
        List<ALLSettingBean> settingList = WITConfigControl.getSettingList(WITConfigControl.WitSettingEnum.WIT_GRID_THIRE_PF_LIMIT_POINT_OF_PF_LOAD, this);

        usParamsetAdapter.replaceData(settingList);
        connetSocket();
    }

    /**
     * 连接tcp
     */
    private void connetSocket() {
        // Each call creates a new SocketManager, and the handler is registered before the connect
        // is posted so that connectSuccess reaches this activity.
        manager = new SocketManager(this);

        manager.onConect(connectHandler);

        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Reading from row 0 is enough, since parseMax takes all four values from one reply.
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(WITPFLimitLoadPointActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action calls connetSocket again, which builds a new manager.
            MyControl.showTcpDisConnect(WITPFLimitLoadPointActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
        }

        @Override
        public void sendMessage(String str) {
            LogUtil.i("发送的消息:" + str);
        }

        @Override
        public void receiveMessage(String value) {
            LogUtil.i("接收的消息:" + value);
        }

        @Override
        public void receveByteMessage(byte[] data) {
            // A read reply that fails ModbusUtil.checkModbus is dropped without a message, but the
            // dialog is still dismissed.
            if (type == 0) {
                if (ModbusUtil.checkModbus(data)) {
                    parseMax(data);
                }
                Mydialog.Dismiss();
            } else {
                if (MaxUtil.checkReceiverFull(data)) {
                    // nowSetItem works as a queue of write commands: each full acknowledgement
                    // sends the next one until the last. When the queue is empty, as after
                    // setCommenInputValue, size minus 1 is -1, so the first full acknowledgement
                    // goes straight to the success toast.
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                    }
                } else {
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }
            }
        }

        @Override
        public void socketClose() {

        }
    };

    private void parseMax(byte[] data) {

        // The parser works on the array that RegisterParseUtil.removePro17 returns, not on the raw
        // frame.
        byte[] remove = RegisterParseUtil.removePro17(data);


        parserLimitPointOFload(remove);
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * 读取四个负载功率点的值并写入列表
     *
     * @param data
     */
    private void parserLimitPointOFload(byte[] data) {

        // Each value comes from obtainValueOne on subBytes taken at positions 0, 2, 4 and 6, one
        // for each row in order.
        int destitution[] = {MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 0, 0, 1)),
                MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 2, 0, 1)),
                MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 4, 0, 1)),
                MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 6, 0, 1))
        };


        for (int i = 0; i < 4; i++) {
            ALLSettingBean bean = usParamsetAdapter.getData().get(i);

            // The raw number is stored unscaled; the row's mul is not applied on the read side.
            bean.setValue(String.valueOf(destitution[i]));
            bean.setValueStr(String.valueOf(destitution[i]));
        }

    }

    public String getReadValueReal(int data, float mul, String unit) {
        boolean isNum = ((int) mul) == mul;
        String str = isNum ? ((int) mul) * data + unit : Arith.mul(data, mul, 2) + unit;
        return str;
    }

    private void getData(int poi) {
        type = 0;

        currentPos = poi;
        List<ALLSettingBean> data = usParamsetAdapter.getData();

        // A position past the end of the list sends nothing, and type stays 0.
        if (data.size() <= poi) return;

        ALLSettingBean settingBean = data.get(poi);

        int[] funs = settingBean.getFuns();
        manager.sendMsg(funs);

    }

    private MenuItem item;

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        int i = item.getItemId();
        // The right menu action reads the values again from row 0.
        if (i == R.id.right_action) {//读取数据
            getData(0);


        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // When user_type is 1, editing is blocked with a toast and no dialog opens.
        if (user_type == 1) {
            MyToastUtils.toast(R.string.android_key2321);
            return;
        }

        setLimitPointOFload(position);
    }

    private void setLimitPointOFload(int position) {
        ALLSettingBean aBean = usParamsetAdapter.getData().get(position);

        String title = aBean.getTitle();

        float mul = aBean.getMul();

        setCommenInputValue(position, title, aBean.getHint(), mul, 1);

    }

    private void setCommenInputValue(int position, String title, String hint, float mul, int inputType) {
        CircleDialogUtils.showSPHInputValueDialog(this, title, hint, "", inputType,
                input -> {


                    double value = Double.parseDouble(input);

                    // The range is checked on the value as typed, before it is divided by mul. For
                    // example, 150 is rejected and nothing is sent.
                    if (value > 100 | value < 0) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }


                    String valueStr = "" + input;

                    // The row shows the typed text before any acknowledgement arrives. A failed
                    // write leaves the new text in place until the next read.
                    usParamsetAdapter.getData().get(position).setValueStr(valueStr);
                    usParamsetAdapter.getData().get(position).setValue(String.valueOf(value));

                    usParamsetAdapter.notifyDataSetChanged();

                    List<ALLSettingBean> data = usParamsetAdapter.getData();
                    if (data.size() <= position) return;

                    ALLSettingBean settingBean = data.get(position);
                    // type must be 1 before sending, so that the reply goes to the acknowledgement
                    // branch.
                    type = 1;

                    int[] funSet = settingBean.getFunSet();
                    // Element 2 of the write command carries the scaled value. For example, input
                    // 50 with mul 0.1 gives 50 / 0.1 = 500.
                    funSet[2] = getWriteValueReal(Double.parseDouble(input), mul);
                    manager.sendMsg(funSet);
                });
    }


    /**
     * Pending write commands, and the index of the one last sent, for multi-step writes. Both are
     * reset after the final acknowledgement.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;

    private void inductiveOncheck(boolean jg, int poi) {
        ALLSettingBean aBean = usParamsetAdapter.getData().get(poi);

        usParamsetAdapter.getData().get(poi).setValue(String.valueOf(jg ? 1 : 0));

        usParamsetAdapter.notifyDataSetChanged();


        type = 1;
        LogUtil.i("-------------------设置" + aBean.getTitle() + "----------------");
        int[] funSet = aBean.getFunSet();
        funSet[2] = jg ? 1 : 0;

        ALLSettingBean aBeanOfFirst = usParamsetAdapter.getData().get(0);
        String value = aBeanOfFirst.getValue();
        float mulFirst = aBeanOfFirst.getMul();
        double firstVule = 0;
        try {
            firstVule = Double.parseDouble(value);
        } catch (NumberFormatException e) {
        }

        nowSetItem.clear();
        int[][][] threeFunSet = aBean.getThreeFunSet();

        int[][] items = threeFunSet[0];

        items[0][2] = getWriteValueReal(firstVule, mulFirst);

        items[1] = funSet;

        for (int[] item : items) {
            nowSetItem.add(item);
        }

        manager.sendMsg(funSet);

    }

    /**
     * Turns a display value into the integer sent to the device by dividing by mul and rounding to
     * the nearest integer. If Arith.div throws, the value is truncated without scaling.
     */
    public int getWriteValueReal(double data, float mul) {
        int value;
        try {
            // Rounding rather than truncating keeps 12.35 / 0.1 = 123.5 as 124 instead of 123.
            value = (int) Math.round(Arith.div(data, (double) mul));
        } catch (Exception e) {
            e.printStackTrace();
            value = (int) data;
        }
        return value;
    }


    @Override
    public void oncheck(boolean isCheck, int position) {

    }


    @Override
    protected void onResume() {
        super.onResume();

        if (toOhterSetting) {
            toOhterSetting = false;

            connetSocket();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        toOhterSetting = true;
        // The socket is closed on every pause, so a reply that arrives while the activity is
        // hidden is not processed.
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_max_grid_code_third;
    }
}
