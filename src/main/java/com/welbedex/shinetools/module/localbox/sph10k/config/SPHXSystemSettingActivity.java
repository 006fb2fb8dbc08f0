/*
 * Shows the inverter's system-configuration rows in a list and talks to the device over a socket:
 * after connecting it reads the on/off row, then the CT-mode row, and writes both values into the
 * adapter. Reads and writes share the fields type and currentPos, which tell the reply handler
 * whether a frame answers a read (type 0, for row currentPos) or a write (type 1). Tapping a row
 * opens a sub-screen or a CT-mode picker, and toggling a switch or picking a CT option writes a
 * command carrying the chosen value in funSet[2]. When user_type is 1 the list leaves out the full
 * list's row 2, so every later row, including CT mode, sits one position earlier. The socket is
 * closed on pause and reopened on the next resume.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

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
import com.welbedex.shinetools.module.localbox.sph10k.config.second.SPHXCheckFirmwareActivity;
import com.welbedex.shinetools.module.localbox.sph10k.config.second.SPHXGenActivity;
import com.welbedex.shinetools.module.localbox.sph10k.config.second.SPHXGridTypeActivity;
import com.welbedex.shinetools.module.localbox.sph10k.config.second.SPHXSafetySwitchActivity;
import com.welbedex.shinetools.module.localbox.sph10k.config.second.SPHXSystemWorkModeActivity;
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

/**
 * Describe:系统配置
 */
public class SPHXSystemSettingActivity extends BaseActivity implements
        BaseQuickAdapter.OnItemClickListener,
        DeviceSettingAdapter.OnChildCheckLiseners,
        Toolbar.OnMenuItemClickListener {

    /**
     * Filled by SPHXSystemSettingActivity_ViewBinding from the layout; all three views are looked
     * up as required, so a layout without any of them fails at bind time.
     */
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private DeviceSettingAdapter usParamsetAdapter;
    /**
     * Right-hand toolbar action; tapping it reruns the read chain from row 0.
     */
    private MenuItem item;
    /**
     * Adapter position of the row whose read is pending; parseMax uses it to pick the parser case,
     * and the reply handler uses it to decide whether to chain to the CT read. getData sets it
     * before every read, so the initial 1 is never used for a reply.
     */
    private int currentPos = 1;
    private String[] ctselect;
    /**
     * 0 while a read is pending and 1 after a write; a reply is judged by whichever request set it
     * last.
     */
    private int type = 0;

    /**
     * Static, so it holds the "dtc" extra of the most recently initialised instance.
     */
    public static String deviceTypeCode;
    /**
     * Set whenever this screen has closed the socket on leaving, so that onResume knows to open a
     * new connection.
     */
    private boolean toOhterSetting = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.系统配置);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        // An optional "title" extra replaces the default title set above.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; initData supplies the rows.
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        // The divider is one dp wide and high, drawn in white.
        int space = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), space, space);
        rvSetting.addItemDecoration(gridDivider);

        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }


    @Override
    protected void initData() {
        deviceTypeCode = getIntent().getStringExtra("dtc");
        List<ALLSettingBean> settingList = SPHXConfigControl.getSettingList(SPHXConfigControl.SphxSettingEnum.SPHX_SYSTEM_SETTING, this);
        List<ALLSettingBean> childList = new ArrayList<>();
        // Full rows 0, 1, 3, 4, 5 and 6 land at positions 0 to 5, so CT mode (full row 4) moves to
        // position 3 and the generator row (full row 6) moves to position 5. parseMax, getCTMode
        // and onItemClick all depend on this mapping, and settingList must hold at least seven
        // rows here.
        if (user_type == 1) {
            childList.add(settingList.get(0));
            childList.add(settingList.get(1));
            childList.add(settingList.get(3));
            childList.add(settingList.get(4));
            childList.add(settingList.get(5));
            childList.add(settingList.get(6));
            usParamsetAdapter.replaceData(childList);
        } else {
            usParamsetAdapter.replaceData(settingList);
        }

        // Maps a CT-mode register value to its label by index; a value of 1 maps to an empty
        // label, and values of 3 or more have no label.
        ctselect = new String[3];//max数据字典
        ctselect[0] = "cWiredCT";
        ctselect[1] = "";
        ctselect[2] = "METER";

        connetSocket();
    }

    /**
     * Each call builds a new SocketManager that replaces the previous one and registers the
     * handler before connecting; the connect runs 100 ms later through a Handler on the calling
     * thread's looper.
     */
    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }


    private SocketManager manager;
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Each connect starts the read chain at row 0; the reply handler then asks for the CT row.
            getOnOff();
        }

        @Override
        public void connectFail() {
            // On a failed connect the socket is closed and the user is offered the Wi-Fi settings.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHXSystemSettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            // The retry action calls connetSocket, which builds a fresh manager and, once
            // connected, restarts the read chain at row 0.
            manager.disConnectSocket();
            MyControl.showTcpDisConnect(SPHXSystemSettingActivity.this, getString(R.string.disconnet_retry), () -> {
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
            // The reply to a read decides the next request: after row 0, the CT row is read even if the
            // frame failed checkModbus; any other row ends the chain and dismisses the dialog.
            if (type == 0) {
                if (ModbusUtil.checkModbus(bytes)) {
                    parseMax(bytes);
                }

                if (currentPos == 0) {
                    getCTMode();
                } else {
                    Mydialog.Dismiss();
                }
            } else {
                // A write acknowledgement dismisses the dialog whether it succeeds or fails; only
                // the toast differs.
                if (MaxUtil.checkReceiverFull(bytes)) {
                    Mydialog.Dismiss();
                    toast(R.string.all_success);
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

    private void parseMax(byte[] bytes) {
        // Strips the frame around the payload to get the register data; obtainValueOne then reads
        // a single value from it.
        byte[] data = RegisterParseUtil.removePro17(bytes);

        if (user_type == 1) {
            switch (currentPos) {
                case 0:
                    int value = MaxWifiParseUtil.obtainValueOne(data);
                    LogUtil.i("解析开关逆变器:" + value);
                    usParamsetAdapter.getData().get(0).setValue(String.valueOf(value));
                    break;
                // For example, a register value of 2 shows "METER", while 5 is past the end of
                // ctselect and is shown as "5".
                case 3:
                    int index = MaxWifiParseUtil.obtainValueOne(data);
                    usParamsetAdapter.getData().get(3).setValue(String.valueOf(index));

                    String s1 = String.valueOf(index);
                    if (ctselect.length > index) {
                        s1 = ctselect[index];
                    }
                    usParamsetAdapter.getData().get(3).setValueStr(s1);
                    break;
            }
        } else {
            switch (currentPos) {
                case 0:
                    int value = MaxWifiParseUtil.obtainValueOne(data);
                    LogUtil.i("解析开关逆变器:" + value);
                    usParamsetAdapter.getData().get(0).setValue(String.valueOf(value));
                    break;
                case 4:
                    int index = MaxWifiParseUtil.obtainValueOne(data);
                    usParamsetAdapter.getData().get(4).setValue(String.valueOf(index));

                    String s1 = String.valueOf(index);
                    if (ctselect.length > index) {
                        s1 = ctselect[index];
                    }
                    usParamsetAdapter.getData().get(4).setValueStr(s1);
                    break;
            }
        }

        // The list is refreshed even when currentPos matches no case above.
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * 获取开关机状态
     */
    private void getOnOff() {
        getData(0);
    }

    /**
     * 获取CT模式
     */
    private void getCTMode() {
        // Chooses position 3 or 4 because the reduced user_type 1 list moves the CT row up by one.
        getData(user_type == 1 ? 3 : 4);
    }

    /**
     * Formats a raw register value for a row: row 1 is scaled by the row's multiplier and given
     * its unit, and rows 6 and 7 are mapped to option labels. Every other row returns the plain
     * number.
     */
    public String getReadValueReal(int pos, int value) {
        ALLSettingBean settingBean = usParamsetAdapter.getData().get(pos);
        String items[] = settingBean.getItems();
        String falut_num = String.valueOf(value);
        float mul = settingBean.getMul();
        String unit = settingBean.getUnit();
        switch (pos) {
            case 1:
                // A whole-number multiplier uses integer math, so a value of 25 with a multiplier
                // of 10 gives "250" plus the unit; a fractional multiplier goes through Arith.mul
                // with scale 2.
                if (((int) mul) == mul) {
                    falut_num = value * ((int) mul) + unit;
                } else {
                    falut_num = Arith.mul(value, mul, 2) + unit;
                }
                break;
            case 6:
            case 7:
                // A value past the end of the options keeps its numeric text.
                if (value < items.length) {
                    falut_num = items[value];
                }
                break;
        }
        return falut_num;
    }

    /**
     * type and currentPos change even when pos is out of range; in that case nothing is sent, so
     * no reply will arrive to advance the chain.
     */
    private void getData(int pos) {
        type = 0;
        currentPos = pos;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > pos) {
            ALLSettingBean allSettingBean = data.get(pos);

            int[] dataBuf = allSettingBean.getFuns();
            manager.sendMsg(dataBuf);
        }


    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Rereads the on/off row, which then chains to the CT row just as after connecting.
        if (item.getItemId() == R.id.right_action) {
            getOnOff();
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean item = usParamsetAdapter.getData().get(position);
        String title = item.getTitle();

        // The positions differ by user_type because the reduced list has no safety-switch row; for
        // example, firmware is at 2 in the reduced list and at 3 in the full one.
        if (user_type == 1) {
            switch (position) {
                case 1:
                    //工作模式
                    startActivity(new Intent(mContext, SPHXSystemWorkModeActivity.class));
                    break;
                case 2:
                    //固件升级
                    toOhterSetting = true;
                    // The socket is closed and toOhterSetting is set before the firmware screen
                    // opens, so returning here reconnects.
                    manager.disConnectSocket();
                    Intent intent = new Intent(mContext, SPHXCheckFirmwareActivity.class);
                    intent.putExtra("title", title);
                    startActivity(intent);
                    break;
                case 3:
                    //CT模式
                    setSelectItem(position, title);
                    break;
                case 4:
                    //电网设置
                    startActivity(new Intent(mContext, SPHXGridTypeActivity.class));
                    break;
                case 5:
                    //发电机设置
                    startActivity(new Intent(mContext, SPHXGenActivity.class));
                    break;
            }
        } else {
            switch (position) {
                case 1:
                    //工作模式
                    startActivity(new Intent(mContext, SPHXSystemWorkModeActivity.class));
                    break;
                case 2:
                    //安规切换
                    startActivity(new Intent(mContext, SPHXSafetySwitchActivity.class));
                    break;
                case 3:
                    //固件升级
                    toOhterSetting = true;
                    manager.disConnectSocket();
                    Intent firmwareIntent = new Intent(mContext, SPHXCheckFirmwareActivity.class);
                    firmwareIntent.putExtra("title", title);
                    startActivity(firmwareIntent);
                    break;
                case 4:
                    //CT模式
                    setSelectItem(position, title);
                    break;
                case 5:
                    //电网设置
                    startActivity(new Intent(mContext, SPHXGridTypeActivity.class));
                    break;
                case 6:
                    //发电机设置
                    startActivity(new Intent(mContext, SPHXGenActivity.class));
                    break;
            }
        }
    }

    @Override
    public void oncheck(boolean isChecked, int position) {
        // The row is updated on screen before the device replies, and index 2 of the array
        // returned by getFunSet is overwritten with 1 or 0 before sending; the reply is then
        // handled as a write.
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        usParamsetAdapter.getData().get(position).setValue(String.valueOf(isChecked ? 1 : 0));
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        int[] funSet = bean.getFunSet();
        int v = isChecked ? 1 : 0;
        funSet[2] = v;
        manager.sendMsg(funSet);
    }

    /**
     * Shows the row's options in a dialog; choosing one updates the label at once and sends the
     * write. Positions outside the list show nothing.
     */
    private void setSelectItem(int position, String l_title) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > position) {
            ALLSettingBean bean = data.get(position);
            String[] datas = bean.getItems();
            List<String> list = new ArrayList<>(Arrays.asList(datas));
            new CircleDialog.Builder()
                    .setTitle(l_title)
                    .setWidth(0.7F)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(.5f)
                    .setItems(list, (parent, view, l_position, id) -> {
                        usParamsetAdapter.getData().get(position).setValueStr(list.get(l_position));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;
                        //发送指令
                        int[] funSet = bean.getFunSet();
                        // The first option writes 0 and any other option writes 2, so choosing the
                        // second or the third item sends the same value.
                        if (l_position == 0) {
                            funSet[2] = l_position;
                        } else {
                            funSet[2] = 2;
                        }
                        manager.sendMsg(funSet);

                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }


    /**
     * 设置值显示四舍五入的整形值
     *
     * @param value
     * @return
     */
    public int getWriteValueReal(double value) {
        // Divides by 1 through Arith and rounds with Math.round, which rounds halves up, so 2.5
        // becomes 3 and -2.5 becomes -2. If that throws, the cast truncates toward zero instead.
        try {
            return (int) Math.round(Arith.div(value, 1d));
        } catch (Exception e) {
            e.printStackTrace();
            return (int) value;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reconnecting, so one pause leads to exactly one reconnect.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen always closes the socket and marks it for reconnection on the next
        // resume.
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
