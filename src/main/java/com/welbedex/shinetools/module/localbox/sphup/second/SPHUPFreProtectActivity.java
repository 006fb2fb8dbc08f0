/*
 * Shows frequency-protection settings read from and written to an inverter over a socket, one row
 * per setting. initData loads the rows from SPHUPConfigControl and opens the socket. On connect,
 * getData sends one read command, and parseMax fills rows 0 to 11 from that single reply. Tapping
 * a row opens an input dialog; setCommenInputValue checks the number and sends a one-register
 * write. receveByteMessage uses the shared type field to tell read replies from write replies. The
 * six range flags are set while parsing, so a read must arrive before rows 0 to 5 are checked
 * against the right range.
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

/**
 * Acts as the list's item-click listener, the adapter's child-check listener and the toolbar menu
 * listener.
 */
public class SPHUPFreProtectActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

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
    private DeviceSettingAdapter usParamsetAdapter;
    private MenuItem item;
    private SocketManager manager;
    /**
     * Model string from the "deviceType" extra. "SPH4-10K UP" keeps the configured hints for rows
     * 8 and 9 and caps their input at 5000; any other value gets 6000.
     */
    private String deviceType;
    //当前读取的位置
    private int currentPos = 0;
    //0是读取，1是写入
    private int type = 0;

    /**
     * Set in onPause, so onResume reconnects only after a real pause and not on the first resume
     * that follows initData's own connect.
     */
    private boolean toOhterSetting = false;
    /**
     * Queue of write commands, one sent per acknowledged reply and indexed by nowIndex. Writes
     * from setCommenInputValue send a single command without filling it.
     */
    private List<int[]> nowSetItem = new ArrayList();
    private int nowIndex = 0;

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.ac_frency_protect);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int width = (int) (getResources().getDimension(R.dimen.dp_1));
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), width, width);
        rvSystem.addItemDecoration(gridDivider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);


        // Read here in initViews so that initData, which runs afterwards, can compare deviceType.
        deviceType = getIntent().getStringExtra("deviceType");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

    }

    @Override
    protected void initData() {
        List<ALLSettingBean> list = SPHUPConfigControl.getSettingList(SPHUPConfigControl.SphupSettingEnum.SPHUP_AC_FRENCY_PROTECT, this);
        // On models other than SPH4-10K UP, rows 8 and 9 accept up to 6000, matching the limit in
        // setCommenInputValue, so their hints are rewritten before the list is shown.
        if (!deviceType.equals("SPH4-10K UP")) {
            ALLSettingBean b1 = list.get(8);
            b1.setHint(getString(R.string.android_key3048) + ":0~" + "6000ms");
            ALLSettingBean b2 = list.get(9);
            b2.setHint(getString(R.string.android_key3048) + ":0~" + "6000ms");
        }
        usParamsetAdapter.replaceData(list);
        //连接设备
        connetSocket();
    }

    private void connetSocket() {
        // Each call builds a fresh SocketManager. Reconnects from onResume and from the retry
        // dialog therefore replace the manager instead of reusing it.
        manager = new SocketManager(this);
        manager.onConect(connectHandler);

        // The Handler is created on the calling thread, so connectSocket runs there 100 ms later
        // rather than inline.
        new Handler().postDelayed(() -> {
            manager.connectSocket();
        }, 100);
    }

    private void parseMax(final byte[] buffer) {
        // The frame is passed through removePro17 first. Each value below then comes from
        // subBytes125 at a fixed index (54, 55, 58, 59, 62, 63, 72 to 75, 78, 79) and goes to rows
        // 0 to 11 in that order.
        byte[] result = RegisterParseUtil.removePro17(buffer);

        byte[] upLimitFreHigh = MaxWifiParseUtil.subBytes125(result, 54, 0, 1);
        int upLimitFreHighRes = MaxWifiParseUtil.obtainValueOne(upLimitFreHigh);
        ALLSettingBean aLLSettingBean6 = usParamsetAdapter.getData().get(0);
        String showValueStr = getReadValueReal(upLimitFreHighRes, aLLSettingBean6.getMul(), "");
        aLLSettingBean6.setValueStr(showValueStr);
        // A raw value above 5500 moves row 0 to the higher range. Its flag is cleared, so input is
        // checked against 55 to 59.99 instead of 45 to 49.99, and the hint shows that range. The
        // flags start true and are only ever cleared here.
        if (upLimitFreHighRes > 5500) {
            ac1LowDefault50Hz = false;
            aLLSettingBean6.setHint(getString(R.string.android_key3048) + ":55~59.99Hz");
        }


        byte[] upLimitFastHigh = MaxWifiParseUtil.subBytes125(result, 55, 0, 1);
        int upLimitFastHighRes = MaxWifiParseUtil.obtainValueOne(upLimitFastHigh);
        ALLSettingBean aLLSettingBean5 = usParamsetAdapter.getData().get(1);
        showValueStr = getReadValueReal(upLimitFastHighRes, aLLSettingBean5.getMul(), "");
        aLLSettingBean5.setValueStr(showValueStr);
        // Same test for row 1: above 5500 its input range moves from 50.01 to 55 up to 60.01 to
        // 65.
        if (upLimitFastHighRes > 5500) {
            ac1HighDefault50Hz = false;
            aLLSettingBean5.setHint(getString(R.string.android_key3048) + ":60.01~65Hz");
        }

        byte[] indUpLimitFreHigh = MaxWifiParseUtil.subBytes125(result, 58, 0, 1);
        int indUpLimitFreHighRes = MaxWifiParseUtil.obtainValueOne(indUpLimitFreHigh);
        ALLSettingBean aLLSettingBean8 = usParamsetAdapter.getData().get(2);
        showValueStr = getReadValueReal(indUpLimitFreHighRes, aLLSettingBean8.getMul(), "");
        aLLSettingBean8.setValueStr(showValueStr);
        if (indUpLimitFreHighRes > 5500) {
            ac2LowDefault50Hz = false;
            aLLSettingBean8.setHint(getString(R.string.android_key3048) + ":55~59.99Hz");
        }


        byte[] indUpLimitFastHigh = MaxWifiParseUtil.subBytes125(result, 59, 0, 1);
        int indUpLimitFastHighRes = MaxWifiParseUtil.obtainValueOne(indUpLimitFastHigh);
        ALLSettingBean aLLSettingBean7 = usParamsetAdapter.getData().get(3);
        showValueStr = getReadValueReal(indUpLimitFastHighRes, aLLSettingBean7.getMul(), "");
        aLLSettingBean7.setValueStr(showValueStr);
        if (indUpLimitFastHighRes > 5500) {
            ac2HighDefault50Hz = false;
            aLLSettingBean7.setHint(getString(R.string.android_key3048) + ":60.01~65Hz");
        }

        byte[] ind2UpLimitFreHigh = MaxWifiParseUtil.subBytes125(result, 62, 0, 1);
        int ind2UpLimitFreHighRes = MaxWifiParseUtil.obtainValueOne(ind2UpLimitFreHigh);
        ALLSettingBean aLLSettingBean2 = usParamsetAdapter.getData().get(4);
        showValueStr = getReadValueReal(ind2UpLimitFreHighRes, aLLSettingBean2.getMul(), "");
        aLLSettingBean2.setValueStr(showValueStr);

        if (ind2UpLimitFreHighRes > 5500) {
            ac3LowDefault50Hz = false;
            aLLSettingBean2.setHint(getString(R.string.android_key3048) + ":55~59.99Hz");
        }

        byte[] ind2UpLimitFastHigh = MaxWifiParseUtil.subBytes125(result, 63, 0, 1);
        int ind2UpLimitFastHighRes = MaxWifiParseUtil.obtainValueOne(ind2UpLimitFastHigh);
        ALLSettingBean aLLSettingBean1 = usParamsetAdapter.getData().get(5);
        showValueStr = getReadValueReal(ind2UpLimitFastHighRes, aLLSettingBean1.getMul(), "");
        aLLSettingBean1.setValueStr(showValueStr);

        if (ind2UpLimitFastHighRes > 5500) {
            ac3HighDefault50Hz = false;
            aLLSettingBean1.setHint(getString(R.string.android_key3048) + ":60.01~65Hz");
        }

        // Rows 6 to 11 only get their display value; no range flag depends on them.
        byte[] overVolt1 = MaxWifiParseUtil.subBytes125(result, 72, 0, 1);
        int overVolt1Res = MaxWifiParseUtil.obtainValueOne(overVolt1);
        ALLSettingBean overVolt1ALLSetting = usParamsetAdapter.getData().get(6);
        showValueStr = getReadValueReal(overVolt1Res, overVolt1ALLSetting.getMul(), "");
        overVolt1ALLSetting.setValueStr(showValueStr);

        byte[] overVolt2 = MaxWifiParseUtil.subBytes125(result, 73, 0, 1);
        int overVolt2Res = MaxWifiParseUtil.obtainValueOne(overVolt2);
        ALLSettingBean overVolt2ALLSetting = usParamsetAdapter.getData().get(7);
        showValueStr = getReadValueReal(overVolt2Res, overVolt2ALLSetting.getMul(), "");
        overVolt2ALLSetting.setValueStr(showValueStr);


        byte[] overVolt3 = MaxWifiParseUtil.subBytes125(result, 74, 0, 1);
        int overVolt3Res = MaxWifiParseUtil.obtainValueOne(overVolt3);
        ALLSettingBean overVolt3ALLSetting = usParamsetAdapter.getData().get(8);
        showValueStr = getReadValueReal(overVolt3Res, overVolt3ALLSetting.getMul(), "");
        overVolt3ALLSetting.setValueStr(showValueStr);

        byte[] overVolt4 = MaxWifiParseUtil.subBytes125(result, 75, 0, 1);
        int overVolt4Res = MaxWifiParseUtil.obtainValueOne(overVolt4);
        ALLSettingBean overVolt4ALLSetting = usParamsetAdapter.getData().get(9);
        showValueStr = getReadValueReal(overVolt4Res, overVolt4ALLSetting.getMul(), "");
        overVolt4ALLSetting.setValueStr(showValueStr);

        byte[] underVolt1 = MaxWifiParseUtil.subBytes125(result, 78, 0, 1);
        int underVolt1Res = MaxWifiParseUtil.obtainValueOne(underVolt1);
        ALLSettingBean underVolt1ALLSetting = usParamsetAdapter.getData().get(10);
        showValueStr = getReadValueReal(underVolt1Res, underVolt1ALLSetting.getMul(), "");
        underVolt1ALLSetting.setValueStr(showValueStr);

        byte[] underVolt2 = MaxWifiParseUtil.subBytes125(result, 79, 0, 1);
        int underVolt2Res = MaxWifiParseUtil.obtainValueOne(underVolt2);
        ALLSettingBean underVolt2ALLSetting = usParamsetAdapter.getData().get(11);
        showValueStr = getReadValueReal(underVolt2Res, underVolt2ALLSetting.getMul(), "");
        underVolt2ALLSetting.setValueStr(showValueStr);

        // A single refresh after all rows are set, rather than one per row.
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * If mul is a whole number, the int product is used, so mul 1.0 with value 5000 gives "5000"
     * with no decimal part. A fractional mul such as 0.01 casts to 0, fails the equality test, and
     * goes through Arith.mul with scale 2.
     */
    public String getReadValueReal(int value, float mul, String unit) {
        int start = (int) mul;
        boolean isOne = start == mul;
        if (isOne) {
            return value * start + unit;
        } else {
            return Arith.mul(value, mul, 2) + unit;
        }
    }

    /**
     * Sends only the read command of row startIndex, and nothing at all if the list has no such
     * row. Every call here passes 0, because parseMax fills every row from the reply to that one
     * command.
     */
    private void getData(int startIndex) {
        type = 0;
        currentPos = startIndex;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > startIndex) {
            ALLSettingBean aLLSettingBean = data.get(startIndex);
            int[] items = aLLSettingBean.getFuns();
            manager.sendMsg(items);
        }
    }

    ConnectHandler connectHandler = new ConnectHandler() {

        @Override
        public void connectSuccess() {
            // Reading starts as soon as the socket connects; this includes reconnects after
            // onResume.
            getData(0);
        }

        @Override
        public void connectFail() {
            // Drops the socket before handing the user to MyControl.showJumpWifiSet.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHUPFreProtectActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            //数据发送失败
            MyControl.showTcpDisConnect(SPHUPFreProtectActivity.this, getString(R.string.disconnet_retry), () -> {
                connetSocket();
            });
        }

        @Override
        public void sendMessage(String message) {
            LogUtil.i("发送的消息:" + message);
        }

        @Override
        public void receiveMessage(String message) {
            LogUtil.i("接收的消息:" + message);
        }

        @Override
        public void receveByteMessage(byte[] buffer) {
            // Replies that fail checkModbus are ignored, and the loading dialog stays open.
            if (type == 0) {
                //读取
                boolean checkModbus = ModbusUtil.checkModbus(buffer);
                if (checkModbus) {
                    parseMax(buffer);
                    Mydialog.Dismiss();
                }
            } else {
                //写入
                boolean full = MaxUtil.checkReceiverFull(buffer);
                // After an acknowledged write, the next queued command is sent if one remains.
                // With nowSetItem empty, as after a single write, 0 < -1 is false, so the else
                // branch ends the write with the success toast.
                if (full) {
                    if (nowIndex < nowSetItem.size() - 1) {
                        nowIndex++;
                        int[] fun = nowSetItem.get(nowIndex);
                        manager.sendMsg(fun);
                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                    }
                } else {
                    // An incomplete reply ends the whole write sequence with a failure toast; the
                    // remaining queued commands are not sent.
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
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.right_action) {
            // The right toolbar action re-reads the device the same way a fresh connection does.
            getData(0);
        }
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_max_grid_code_second;
    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
        // When the inherited user_type is 1, taps do nothing and no write is possible.
        if (user_type == 1) {
            return;
        }
        setACFrencyProtect(i);
    }

    private void setACFrencyProtect(int i) {
        ALLSettingBean aLLSettingBean = usParamsetAdapter.getData().get(i);
        String title = aLLSettingBean.getTitle();
        float mul = aLLSettingBean.getMul();
        String hint = aLLSettingBean.getHint();
        String unit = aLLSettingBean.getUnit();
        // Rows 0 to 5 are the ones validated as frequency limits in setCommenInputValue. They pass
        // 100 as the dialog's showBtn argument, and all other rows pass 1.
        if (i < 6) {
            setCommenInputValue(i, title, hint, mul, unit, 100);
        } else {
            setCommenInputValue(i, title, hint, mul, unit, 1);
        }

    }

    /**
     * True means the 45 to 55 ranges apply; parseMax sets a flag false when the matching register
     * reads above 5500.
     */
    private boolean ac1LowDefault50Hz = true;
    private boolean ac1HighDefault50Hz = true;
    private boolean ac2LowDefault50Hz = true;
    private boolean ac2HighDefault50Hz = true;
    private boolean ac3LowDefault50Hz = true;
    private boolean ac3HighDefault50Hz = true;

    /**
     * Validates the dialog input by row. Any failed check shows a toast and returns before
     * anything is stored or sent. Rows 10 and 11 have no checks. The | and & operators on booleans
     * give the same results as || and &&, only without short-circuiting.
     */
    private void setCommenInputValue(final int index, final String title, final String hint, final float mul, final String unit, int showBtn) {
        CircleDialogUtils.showSPHInputValueDialog(this, title, hint, unit, showBtn, input -> {
            double v = Double.parseDouble(input);
            // Rows 0, 2 and 4 are low limits: 45 to 49.99 while their flag is true, otherwise 55
            // to 59.99. For example, 50 is rejected in both modes.
            if (index == 0) {
                if (ac1LowDefault50Hz) {
                    if (v < 45 | v > 49.99) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                } else {
                    if (v < 55 | v > 59.99) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                }
            }
            if (index == 2) {
                if (ac2LowDefault50Hz) {
                    if (v < 45 | v > 49.99) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                } else {
                    if (v < 55 | v > 59.99) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                }
            }
            if (index == 4) {
                if (ac3LowDefault50Hz) {
                    if (v > 49.99 | v < 45) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                } else {
                    if (v < 55 | v > 59.99) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                }
            }

            // Rows 1, 3 and 5 are high limits: 50.01 to 55 while their flag is true, otherwise
            // 60.01 to 65.
            if (index == 1) {
                if (ac1HighDefault50Hz) {
                    if (v < 50.01 | v > 55) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                } else {
                    if (v < 60.01 | v > 65) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                }
            }

            if (index == 3) {
                if (ac2HighDefault50Hz) {
                    if (v < 50.01 | v > 55) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                } else {
                    if (v < 60.01 | v > 65) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                }

            }

            if (index == 5) {
                if (ac3HighDefault50Hz) {
                    if (v < 50.01 | v > 55) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                } else {
                    if (v > 65 | v < 60.01) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                }

            }
            // Rows 6 to 9 must lie in 0 to 100000 and be a multiple of 20. For example, 130 fails
            // because 130 % 20 is 10.
            if (index > 5 & index < 10 & (v < 0 | v > 100000)) {
                toast(R.string.m620超出设置范围);
                return;
            }
            if ((index > 5 & index < 10) & v % 20 != 0) {
                toast(R.string.sphup_mutil20);
                return;
            }


            // Rows 8 and 9 get a tighter cap on top of that. For example, 5020 passes the checks
            // above but is rejected here on SPH4-10K UP (over 5000), while other models accept it
            // (under 6000).
            if (deviceType.equals("SPH4-10K UP")) {
                if ((index == 8 | index == 9) & (v < 0 | v > 5000)) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            } else {
                if ((index == 8 | index == 9) & (v < 0 | v > 6000)) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            }


            // The row shows the new value before the device acknowledges it. A later failure does
            // not restore the old text; only a re-read does.
            String nowValueStr = "" + input;
            ALLSettingBean aLLSettingBean1 = usParamsetAdapter.getData().get(index);
            aLLSettingBean1.setValueStr(nowValueStr);
            aLLSettingBean1.setValue(String.valueOf(v));
            usParamsetAdapter.notifyDataSetChanged();

            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > index) {
                ALLSettingBean aLLSettingBean = data.get(index);
                // type must be 1 before sending, so that the reply is routed to the write branch
                // of receveByteMessage.
                type = 1;
                int[] items = aLLSettingBean.getFunSet();
                int writeValueReal = getWriteValueReal(Double.parseDouble(input), mul);
                // Slot 2 of the row's set command carries the register value, replacing whatever
                // the array held before.
                items[2] = writeValueReal;
                manager.sendMsg(items);
            }
        });
    }

    /**
     * Converts a displayed value back to a register value by rounding the result of
     * Arith.div(writeValue, mul), which reverses getReadValueReal's scaling. If that call throws,
     * the value is truncated to int instead.
     */
    public int getWriteValueReal(double writeValue, float mul) {
        try {
            return (int) Math.round(Arith.div(writeValue, mul));
        } catch (Exception e) {
            e.printStackTrace();
            return (int) writeValue;
        }
    }


    /**
     * Required by DeviceSettingAdapter.OnChildCheckLiseners; these rows have no check state to act
     * on.
     */
    @Override
    public void oncheck(boolean isChecked, int currentPos) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first, so that one pause leads to only one reconnect.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The socket is closed on every pause, and onResume rebuilds it through connetSocket.
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
