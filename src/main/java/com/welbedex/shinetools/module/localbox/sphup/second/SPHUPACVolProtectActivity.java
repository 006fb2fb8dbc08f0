/*
 * Reads and edits the AC voltage protection settings of a device over a socket, with parseMax
 * filling twelve rows. initData loads the setting list and opens the socket. On connect, the first
 * row's read command is sent and parseMax spreads the reply over the rows. Tapping a row opens an
 * input dialog whose value is range-checked, scaled by the row multiplier and sent with the row's
 * set command. The type field tells the shared receive callback whether a frame answers a read (0)
 * or a write (1). onPause drops the socket and onResume reopens it.
 */
package com.welbedex.shinetools.module.localbox.sphup.second;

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
import com.welbedex.shinetools.module.localbox.sphup.SPHUPConfigControl;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

public class SPHUPACVolProtectActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_system)
    RecyclerView rvSystem;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    private MenuItem item;

    private SocketManager manager;

    private DeviceSettingAdapter usParamsetAdapter;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;

    /**
     * Records the row last requested by getData.
     */
    private int currentPos = 0;
    /**
     * With 0, receveByteMessage treats replies as read responses, and with 1 as write
     * acknowledgements; getData sets 0 and a confirmed input sets 1.
     */
    private int type = 0;

    /**
     * Set in onPause so that the next onResume knows it must reconnect.
     */
    private boolean toOhterSetting = false;
    /**
     * Queue of write frames sent one after another; nowIndex points at the frame sent last.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;

    private String deviceType;

    /**
     * One callback object, registered with each new SocketManager in connetSocket.
     */
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Every successful connect, reconnects included, starts a fresh read from row 0.
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHUPACVolProtectActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();

            // The retry action goes through connetSocket, which builds a new SocketManager.
            MyControl.showTcpDisConnect(SPHUPACVolProtectActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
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
        public void receveByteMessage(byte[] bytes) {
            // A read reply is parsed only when ModbusUtil.checkModbus accepts it; otherwise the
            // loading dialog stays up.
            if (type == 0) {  //0：获取数据
                if (ModbusUtil.checkModbus(bytes)) {
                    parseMax(bytes);
                    Mydialog.Dismiss();
                }
            } else {  //1：修改数据
                // With an empty nowSetItem, size()-1 is -1, so the test fails and a single write
                // goes straight to the success toast. With three queued frames, the
                // acknowledgements at nowIndex 0 and 1 send frames 1 and 2, and the third one
                // finishes.
                if (MaxUtil.checkReceiverFull(bytes)) {
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                    }
                } else {
                    // A rejected write leaves type at 1, so later frames are still treated as
                    // write acknowledgements until getData resets it.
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
    protected int getContentView() {
        return R.layout.activity_max_grid_code_second;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.ac_voltage_protect);

        toolbar.setOnMenuItemClickListener(this);
        // Inflates the shared right-hand menu and relabels its right_action item; tapping that
        // item re-reads the settings from row 0.
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<ALLSettingBean>(), this);
        // One dp converted to pixels and used for both divider sizes.
        int dp_1 = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), dp_1, dp_1);
        rvSystem.addItemDecoration(gridDivider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

        // deviceType decides the hint text in initData and the range allowed for rows 8 and 9 on
        // input.
        deviceType = getIntent().getStringExtra("deviceType");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    protected void initData() {
        List<ALLSettingBean> data = SPHUPConfigControl.getSettingList(SPHUPConfigControl.SphupSettingEnum.SPHUP_AC_VOLTAGE_PROTECT, this);
        // Every device type except the compared one gets a 0~6000 ms hint on rows 8 and 9,
        // matching the 6000 limit that setCommenInputValue applies to those rows.
        if (!deviceType.equals("SPH4-10K UP")) {
            data.get(8).setHint(getString(R.string.android_key3048)+":0~6000ms");
            data.get(9).setHint(getString(R.string.android_key3048)+":0~6000ms");
        }
        // The list must be in place before connecting, because connectSuccess reads its command
        // from row 0.
        usParamsetAdapter.replaceData(data);

        connetSocket();
    }

    private void connetSocket() {
        // Each call creates a new manager and registers the same handler. The connect itself is
        // posted 100 ms later on the current thread's looper.
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    /**
     * Passes the reply through RegisterParseUtil.removePro17, then reads one register at each
     * fixed address and writes it into rows 0 to 11 in order, scaled by that row's multiplier. The
     * addresses are 52, 53, 56, 57, 60, 61, 68, 69, 70, 71, 76 and 77, so the adapter must already
     * hold at least twelve rows.
     */
    private void parseMax(byte[] bytes) {
        byte[] registers = RegisterParseUtil.removePro17(bytes);
        byte[] value = MaxWifiParseUtil.subBytes125(registers, 52, 0, 1);
        int obtainValueOne = MaxWifiParseUtil.obtainValueOne(value);
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(0);
        allSettingBean.setValueStr(getReadValueReal(obtainValueOne, allSettingBean.getMul(), ""));


        byte[] value2 = MaxWifiParseUtil.subBytes125(registers, 53, 0, 1);
        int obtainValueOne2 = MaxWifiParseUtil.obtainValueOne(value2);
        ALLSettingBean allSettingBean2 = usParamsetAdapter.getData().get(1);
        allSettingBean2.setValueStr(getReadValueReal(obtainValueOne2, allSettingBean2.getMul(), ""));


        byte[] value3 = MaxWifiParseUtil.subBytes125(registers, 56, 0, 1);
        int obtainValueOne3 = MaxWifiParseUtil.obtainValueOne(value3);
        ALLSettingBean allSettingBean3 = usParamsetAdapter.getData().get(2);
        allSettingBean3.setValueStr(getReadValueReal(obtainValueOne3, allSettingBean3.getMul(), ""));


        byte[] value4 = MaxWifiParseUtil.subBytes125(registers, 57, 0, 1);
        int obtainValueOne4 = MaxWifiParseUtil.obtainValueOne(value4);
        ALLSettingBean allSettingBean4 = usParamsetAdapter.getData().get(3);
        allSettingBean4.setValueStr(getReadValueReal(obtainValueOne4, allSettingBean4.getMul(), ""));


        byte[] value5 = MaxWifiParseUtil.subBytes125(registers, 60, 0, 1);
        int obtainValueOne5 = MaxWifiParseUtil.obtainValueOne(value5);
        ALLSettingBean allSettingBean5 = usParamsetAdapter.getData().get(4);
        allSettingBean5.setValueStr(getReadValueReal(obtainValueOne5, allSettingBean5.getMul(), ""));


        byte[] value6 = MaxWifiParseUtil.subBytes125(registers, 61, 0, 1);
        int obtainValueOne6 = MaxWifiParseUtil.obtainValueOne(value6);
        ALLSettingBean allSettingBean6 = usParamsetAdapter.getData().get(5);
        allSettingBean6.setValueStr(getReadValueReal(obtainValueOne6, allSettingBean6.getMul(), ""));


        byte[] value7 = MaxWifiParseUtil.subBytes125(registers, 68, 0, 1);
        int obtainValueOne7 = MaxWifiParseUtil.obtainValueOne(value7);
        ALLSettingBean allSettingBean7 = usParamsetAdapter.getData().get(6);
        allSettingBean7.setValueStr(getReadValueReal(obtainValueOne7, allSettingBean7.getMul(), ""));


        byte[] value8 = MaxWifiParseUtil.subBytes125(registers, 69, 0, 1);
        int obtainValueOne8 = MaxWifiParseUtil.obtainValueOne(value8);
        ALLSettingBean allSettingBean8 = usParamsetAdapter.getData().get(7);
        allSettingBean8.setValueStr(getReadValueReal(obtainValueOne8, allSettingBean8.getMul(), ""));


        byte[] value9 = MaxWifiParseUtil.subBytes125(registers, 70, 0, 1);
        int obtainValueOne9 = MaxWifiParseUtil.obtainValueOne(value9);
        ALLSettingBean allSettingBean9 = usParamsetAdapter.getData().get(8);
        allSettingBean9.setValueStr(getReadValueReal(obtainValueOne9, allSettingBean9.getMul(), ""));


        byte[] value10 = MaxWifiParseUtil.subBytes125(registers, 71, 0, 1);
        int obtainValueOne10 = MaxWifiParseUtil.obtainValueOne(value10);
        ALLSettingBean allSettingBean10 = usParamsetAdapter.getData().get(9);
        allSettingBean10.setValueStr(getReadValueReal(obtainValueOne10, allSettingBean10.getMul(), ""));


        byte[] value11 = MaxWifiParseUtil.subBytes125(registers, 76, 0, 1);
        int obtainValueOne11 = MaxWifiParseUtil.obtainValueOne(value11);
        ALLSettingBean allSettingBean11 = usParamsetAdapter.getData().get(10);
        allSettingBean11.setValueStr(getReadValueReal(obtainValueOne11, allSettingBean11.getMul(), ""));


        byte[] value12 = MaxWifiParseUtil.subBytes125(registers, 77, 0, 1);
        int obtainValueOne12 = MaxWifiParseUtil.obtainValueOne(value12);
        ALLSettingBean allSettingBean12 = usParamsetAdapter.getData().get(11);
        allSettingBean12.setValueStr(getReadValueReal(obtainValueOne12, allSettingBean12.getMul(), ""));

        // A single refresh after all rows are updated.
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * 获取显示中的实际值
     *
     * @param value 要显示的数
     * @param mul   倍率
     * @param unit  单位
     */
    public String getReadValueReal(int value, float mul, String unit) {

        // A whole-number multiplier keeps integer math; for example, value 23 with mul 10.0 gives
        // "230". A fractional multiplier such as 0.1 goes through Arith.mul with 2 as its scale
        // argument. The unit is then appended, and parseMax passes an empty one.
        if ((int) mul == mul) {
            return (value * ((int) mul)) + unit;
        } else {
            return Arith.mul(value, mul, 2) + unit;
        }
    }

    /**
     * 获取数据
     */
    private void getData(int currentPo) {
        // Marks the coming reply as a read before the command is sent.
        type = 0;
        currentPos = currentPo;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        // An index past the end of the list sends nothing.
        if (data.size() > currentPo) {
            ALLSettingBean settingBean = data.get(currentPo);
            int[] funs = settingBean.getFuns();
            manager.sendMsg(funs);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.right_action) {//刷新
            getData(0);
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Editing is blocked when the inherited user_type is 1; reading still works.
        if (user_type == 1) {
            return;
        }
        setACVoltageProtect(position);
    }

    private void setACVoltageProtect(int position) {
        //输入参数 实时显示
        ALLSettingBean settingBean = usParamsetAdapter.getData().get(position);
        String title = settingBean.getTitle();
        float mul = settingBean.getMul();
        String hint = settingBean.getHint();
        String unit = settingBean.getUnit();
        // Rows 0 to 5 open the dialog with 10 as its integer multiplier argument, and all other
        // rows with 1.
        if (position < 6) {
            setCommenInputValue(position, title, hint, mul, unit, 10);
        } else {
            setCommenInputValue(position, title, hint, mul, unit, 1);
        }
    }

    /**
     * 输入框
     */
    private void setCommenInputValue(int position, String title, String hint, float mul, String unit, int mulInt) {
        CircleDialogUtils.showSPHInputValueDialog(SPHUPACVolProtectActivity.this, title, hint, unit, mulInt, content -> {
            // The checks run in order, and the first one that fails shows a toast and abandons the
            // write. Rows 8 and 9 accept 0 to 5000 on the compared device type and 0 to 6000
            // otherwise. Rows 0 to 3 accept 1.0 to 5999.9, rows 6 and 7 accept 0 to 100000, and
            // rows 4 and 5 have no range check. The non-short-circuit | and & give the same
            // results as || and && here.
            double value = Double.parseDouble(content);
            // --------范围验证-----

            if(deviceType.equals("SPH4-10K UP")) {
                if (position == 8 | position == 9) {  //SPH4-10K UP
                    if (value < 0 | value > 5000) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                }
            }else {
                if (position == 8 | position == 9) {  //其它机型
                    if (value < 0 | value > 6000) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                }
            }
            if (position < 4) {
                if (value < 1.0 | value > 5999.9) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            }
            if (position == 6 | position == 7) {
                if (value < 0 | value > 100000) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            }

            // Rows 6 to 11 must also be multiples of 20. For row 8, 3010 passes the range check
            // but 3010 % 20 is 10, so it is rejected, while 3000 is written.
            if (position > 5 & position < 12) {
                if (value % 20 != 0) {
                    toast(R.string.sphup_mutil20);
                    return;
                }
            }
            // --------范围验证-----
            String finalStr = "" + content;
            ALLSettingBean settingBean = usParamsetAdapter.getData().get(position);
            settingBean.setValueStr(finalStr);
            settingBean.setValue(String.valueOf(value));

            usParamsetAdapter.notifyDataSetChanged();

            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > position) {
                ALLSettingBean settingBean1 = data.get(position);
                // type 1 sends the coming acknowledgement to the write branch of
                // receveByteMessage.
                type = 1;
                int[] itemList = settingBean1.getFunSet();
                // Element 2 of the row's set command is replaced by the scaled input from
                // getWriteValueReal before sending.
                itemList[2] = getWriteValueReal(Double.parseDouble(content), mul);
                manager.sendMsg(itemList);
            }
        });
    }

    /**
     * 获取写入实际值
     *
     * @param value 要写入的数
     * @param mul   倍率
     */
    public int getWriteValueReal(double value, float mul) {
        int big = 1;
        try {
            // Divides by the multiplier through Arith.div and rounds to the nearest long; for
            // example, 230.5 with mul 0.1 gives 2305, and 3000 with mul 1 gives 3000. If the
            // division throws, the input is truncated to int instead. Either path overwrites the
            // initial 1.
            long round = Math.round(Arith.div(value, (double) mul));
            big = (int) round;
        } catch (Exception e) {
            e.printStackTrace();
            big = (int) value;

        }
        return big;
    }

    @Override
    public void oncheck(boolean isZJ, int pos) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is false on the first resume, so only a resume that follows onPause opens a new
        // connection.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause drops the socket, and onResume uses this flag to reconnect.
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
