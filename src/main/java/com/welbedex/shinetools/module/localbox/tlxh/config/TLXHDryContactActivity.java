/*
 * Shows a device's dry contact settings over a local socket link and lets the user change them.
 * Each time the screen resumes it opens a new SocketManager. Once connected, it reads the rows one
 * at a time: it sends a row's funs command and, when the reply passes the Modbus check, parses it
 * into the row chosen by currentPos before moving on to the next row. The shared type field tells
 * the reply handler whether a read (0) or a write (1) is in flight. Writes come from the work mode
 * dialog and from row check boxes. Choosing a work mode also rebuilds the rows after the third,
 * adding time segment and power rows that open other screens instead of being read.
 */
package com.welbedex.shinetools.module.localbox.tlxh.config;

import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.welbedex.shinetools.module.localbox.dryworkmode.DryPowerActivity;
import com.welbedex.shinetools.module.localbox.dryworkmode.DryTimeListActivity;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TLXHDryContactActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;

    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;

    private DeviceSettingAdapter usParamsetAdapter;
    private SocketManager manager;
    /**
     * getData resets this to 0 only when it actually sends a read, so after a check box write it
     * stays 1.
     */
    private int type = 0;//0获取参数 1设置参数
    /**
     * Row index of the read in flight. parseBytes maps each reply to this row, so rows 0 to 2 must
     * come in the order its switch expects.
     */
    private int currentPos = 0;
    private MenuItem item;
    /**
     * Set when a work mode write is sent, so that an accepted write triggers a re-read starting at
     * row 1. It is cleared after that re-read starts or after a rejected write.
     */
    private boolean isSettingWorkMode = false;

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The right toolbar action restarts the read pass from row 0.
        if (menuItem.getItemId() == R.id.right_action) {
            getValue();
        }
        return true;
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Each successful connect starts a full read pass.
            getValue();
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();

            MyControl.showJumpWifiSet(TLXHDryContactActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action builds a fresh SocketManager through connetSocket rather than
            // reusing the disconnected one.
            MyControl.showTcpDisConnect(TLXHDryContactActivity.this, getString(R.string.disconnet_retry), () -> {
                connetSocket();
            });
        }

        @Override
        public void sendMessage(String s) {
            LogUtil.i("发送的消息:" + s);
        }

        @Override
        public void receiveMessage(String s) {
            LogUtil.i("接收的消息:" + s);
        }

        @Override
        public void receveByteMessage(byte[] bytes) {
            try {
                if (type == 0) {//获取值
                    //解析数据
                    if (ModbusUtil.checkModbus(bytes)) {
                        parseBytes(bytes);
                    }
                    // A reply that fails the Modbus check is skipped but still advances the poll,
                    // so one bad row does not stall the pass. getData ends the chain when the next
                    // row is past the end or is a time segment or power row. Example: with mode 3
                    // there are five rows; rows 0, 1 and 2 are read, then getData(3) meets the
                    // time segment row and closes Mydialog.
                    if (currentPos < usParamsetAdapter.getData().size()) {
                        currentPos++;
                        getData(currentPos);
                    } else {
                        Mydialog.Dismiss();
                    }

                } else {//设置值
                    // checkReceiverFull decides whether the device accepted the write.
                    if (MaxUtil.checkReceiverFull(bytes)) {
                        Mydialog.Dismiss();
                        toast(R.string.all_success);
                        if (isSettingWorkMode) {
                            // After a work mode write, rows 1 and 2 are read again, and the chain
                            // stops at the first added time segment or power row.
                            getData(1);
                            isSettingWorkMode = false;
                        }
                    } else {
                        Mydialog.Dismiss();
                        toast(R.string.android_key3129);
                        // A rejected write is followed by a re-read from row 0, so the screen shows
                        // the device's values again.
                        isSettingWorkMode = false;
                        getData(0);

                    }


                }
            } catch (Exception e) {
                // Any exception while parsing or sending ends the poll chain here, since no
                // further getData call is made.
                Mydialog.Dismiss();
                e.printStackTrace();
            }
        }

        @Override
        public void socketClose() {
        }
    };

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows are told apart by uuid, not by position, because the rows after the third change
        // with the work mode. A null uuid would make the String switch throw.
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        String title = bean.getTitle();
        String uuid = bean.getUuid();


        switch (uuid) {
            case UUID.UUID_DRY_WORK_MODE:
                setSelectItem(position, title);
                break;
            case UUID.UUID_DRY_TIME_SEGMENT:
                DryTimeListActivity.start(this);
                break;
            case UUID.UUID_DRY_POWER_MODE:
                DryPowerActivity.start(this);
                break;
        }


    }

    /**
     * Opens a list dialog of the row's items. Picking one updates the rows at once and sends the
     * write, so the screen shows the new mode before the device answers.
     */
    private void setSelectItem(int position, String title) {
        List<ALLSettingBean> beanList = usParamsetAdapter.getData();
        if (beanList.size() > position) {
            ALLSettingBean bean = beanList.get(position);
            String[] strings = bean.getItems();
            List itemsList = new ArrayList<>(Arrays.asList(strings));//创建一个list
            new CircleDialog.Builder()
                    .setTitle(title)
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setItems(itemsList, (parent, view1, position2, id) -> {
                        // Dialog positions start at 0 and mode values start at 1: the first item
                        // writes 1 and the third writes 3.
                        int newValue = position2 + 1;

                        //界面刷新
                        refreshWorkModeData(bean, newValue);
                        usParamsetAdapter.notifyDataSetChanged();

                        type = 1;
                        isSettingWorkMode = true;
                        //发送请求设置
                        int[] setMsg = bean.getFunSet();
                        // Index 2 of the set command carries the value to write.
                        setMsg[2] = newValue;
                        manager.sendMsg(setMsg);

                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Keeps rows 0 to 2 and rebuilds the rest from the mode: 1 adds a power row, 2 a time segment
     * row and 3 both, while any other value leaves just three rows. The list must already hold at
     * least three rows, or get(i) throws. Example: newValue 3 shows items[2] as the mode text and
     * gives five rows. If items has no entry at newValue - 1, the text becomes empty.
     */
    private void refreshWorkModeData(ALLSettingBean bean, int newValue) {
        bean.setValue(String.valueOf(newValue));
        try {
            bean.setValueStr(bean.getItems()[newValue - 1]);
        } catch (Exception e) {
            bean.setValueStr("");
        }

        List<ALLSettingBean> beanList = usParamsetAdapter.getData();
        List<ALLSettingBean> newList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            newList.add(beanList.get(i));
        }
        switch (newValue) {
            case 2:
                newList.add(createTimeSegmentSettingBean());
                break;
            case 1:
                newList.add(createPowerSettingBean());
                break;
            case 3:
                newList.add(createTimeSegmentSettingBean());
                newList.add(createPowerSettingBean());
                break;
        }


        // The adapter's own list is cleared and refilled, so callers must call
        // notifyDataSetChanged afterwards, as both callers do.
        beanList.clear();
        beanList.addAll(newList);
    }

    private ALLSettingBean createTimeSegmentSettingBean() {
        ALLSettingBean bean = new ALLSettingBean();
        bean.setTitle(getString(R.string.set_dry_time_segment));
        // Both added rows use item type 6. getData stops at them by uuid instead of sending a
        // read.
        bean.setItemType(6);
        bean.setUuid(UUID.UUID_DRY_TIME_SEGMENT);
        return bean;
    }

    private ALLSettingBean createPowerSettingBean() {
        ALLSettingBean bean = new ALLSettingBean();
        bean.setTitle(getString(R.string.power_mode));
        bean.setItemType(6);
        bean.setUuid(UUID.UUID_DRY_POWER_MODE);
        return bean;
    }

    /**
     * Rounds the result of Arith.div(value, rate) to the nearest whole number. If that call
     * throws, the unscaled value is used instead, and the int cast drops any fraction.
     */
    public int getWriteValueReal(double value, float rate) {
        double writeValue;
        try {
            writeValue = Math.round(Arith.div(value, rate));
        } catch (Exception e) {
            e.printStackTrace();
            writeValue = value;
        }
        return (int) writeValue;
    }

    @Override
    public void oncheck(boolean ischeck, int position) {
        // The row is updated before the device answers. On a rejection, the reply handler re-reads
        // from row 0 to restore the shown values.
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        usParamsetAdapter.getData().get(position).setValue(ischeck ? "1" : "0");
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        LogUtil.i("-------------------设置" + bean.getTitle() + "----------------");
        //发送请求设置
        int[] setMsg = bean.getFunSet();
        // A checked box writes 1 and an unchecked box writes 0. isSettingWorkMode is not set, so
        // no re-read follows an accepted write.
        setMsg[2] = ischeck ? 1 : 0;
        manager.sendMsg(setMsg);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_max_active_power;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3091);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int width = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), width, width);
        rvSetting.addItemDecoration(gridDivider);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

        // A non-empty "title" extra overrides the default title set above.
        String pageTitle = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(pageTitle)) {
            tvTitle.setText(pageTitle);
        }
    }

    @Override
    protected void initData() {

        // Row order from this list matters: parseBytes reads rows 0, 1 and 2 by position, and
        // refreshWorkModeData keeps the first three.
        List<ALLSettingBean> settingList = TLXHConfigControl.getSettingList(TLXHConfigControl.TlxSettingEnum.TLXH_DRY_CONTACT,this);
        usParamsetAdapter.replaceData(settingList);
    }

    /**
     * 连接TCP
     */
    private void connetSocket() {
        // Each call creates a new manager; onPause disconnects whichever one is held at that time.
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect starts 100 ms later on a Handler bound to the calling thread's looper.
        new Handler().postDelayed(() -> {
            manager.connectSocket();
        }, 100);
    }

    /**
     * 解析数据
     */
    private void parseBytes(byte[] bytes) {
        //去除每次发送报文的17字节
        byte[] parseBytes = RegisterParseUtil.removePro17(bytes);
        switch (currentPos) {
            case 0:

                // Row 0 stores the raw register value as text.
                int commTypeRate = MaxWifiParseUtil.obtainValueOne(parseBytes);
                usParamsetAdapter.getData().get(0).setValue(String.valueOf(commTypeRate));
                break;
            case 1:
                int soc = MaxWifiParseUtil.obtainValueOne(parseBytes);
                usParamsetAdapter.getData().get(1).setValue(String.valueOf(soc));

                // Only 1 shows ON; every other value, including 0, shows OFF.
                String value = soc == 1 ? "ON" : "OFF";
                usParamsetAdapter.getData().get(1).setValueStr(value);
                break;
            case 2:
                int workMode = MaxWifiParseUtil.obtainValueOne(parseBytes);
                ALLSettingBean workModeSettingBean = usParamsetAdapter.getData().get(2);
                // A mode of 0 or less leaves the rows unchanged.
                if (workMode > 0) {
                    refreshWorkModeData(workModeSettingBean, workMode);
                }


                break;
        }
        usParamsetAdapter.notifyDataSetChanged();
    }


    /**
     * 获取值
     */
    private void getValue() {
        getData(0);
    }

    /**
     * 轮询获取每个数据
     */
    private void getData(int pos) {
        // Reaching the end of the list ends the read pass.
        if (pos >= usParamsetAdapter.getData().size()) {
            Mydialog.Dismiss();
            return;
        }
        String uuid = usParamsetAdapter.getData().get(pos).getUuid();
        // Time segment and power rows are edited on their own screens, so a pass ends at the first
        // of them. type is left unchanged on both early returns.
        if (UUID.UUID_DRY_TIME_SEGMENT.equals(uuid) || UUID.UUID_DRY_POWER_MODE.equals(uuid)) {
            Mydialog.Dismiss();
            return;
        }
        type = 0;
        this.currentPos = pos;
        List<ALLSettingBean> allSettingBeanList = usParamsetAdapter.getData();
        if (allSettingBeanList.size() > pos) {
            ALLSettingBean bean = allSettingBeanList.get(pos);
            LogUtil.i("-------------------请求获取:" + bean.getTitle() + "----------------");
            int[] msg = bean.getFuns();
            manager.sendMsg(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        connetSocket();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disconnecting here pairs with the reconnect in onResume, so each return to the screen
        // starts a new read pass.
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keys matched against each row's uuid in onItemClick and getData; each value equals its
     * constant's name.
     */
    public static final class UUID {
        public static final String UUID_DEV_AUTH = "UUID_DEV_AUTH";
        public static final String UUID_DRY_ENABLE = "UUID_DRY_ENABLE";
        public static final String UUID_DRY_STATUS = "UUID_DRY_STATUS";
        public static final String UUID_DRY_WORK_MODE = "UUID_DRY_WORK_MODE";
        public static final String UUID_DRY_TIME_SEGMENT = "UUID_DRY_TIME_SEGMENT";
        public static final String UUID_DRY_POWER_MODE = "UUID_DRY_POWER_MODE";
    }
}
