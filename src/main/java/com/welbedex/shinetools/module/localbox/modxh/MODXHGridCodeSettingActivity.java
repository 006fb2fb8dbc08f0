/*
 * Lets the user read and edit a device's grid-code parameters over a local socket link that
 * carries Modbus-style register frames. initData loads the setting rows from MaxConfigControl and
 * opens a SocketManager. On connect, the row 7 register is read, and row 8 is read after it unless
 * the device type is "MOD TL3-XH". Each reply is scaled by the row's multiplier and shown in the
 * list. Rows 0–6 open a second-level screen; rows 7 and 8 take numeric input, and switch rows send
 * 1 or 0. The shared field type decides whether each incoming frame is parsed as a read reply or
 * checked as a write acknowledgement.
 */
package com.welbedex.shinetools.module.localbox.modxh;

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
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.Arith;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.max.config.MaxConfigControl;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for list row clicks, adapter switch toggles (oncheck) and toolbar menu
 * clicks, so all user input lands in this class.
 */
public class MODXHGridCodeSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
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
     * Toolbar action found by id after the menu is inflated; its title is replaced in initViews.
     */
    private MenuItem item;
    private DeviceSettingAdapter usParamsetAdapter;
    /**
     * Row whose read reply is awaited: getData sets it before sending, and receveByteMessage and
     * parseMax branch on it to route the reply and pick the next read.
     */
    private int currentPos = 0;
    private SocketManager manager;


    /**
     * Set to 0 by getData and to 1 just before every write; the receive callback uses it to choose
     * between the parsing branch and the acknowledgement branch.
     */
    private int type = 0;//0读1写
    /**
     * Set when the socket is dropped for leaving the screen; onResume reconnects only while it is
     * true, then clears it.
     */
    private boolean toOhterSetting = false;
    /**
     * Queue of write frames sent one per acknowledgement, with nowIndex pointing at the last frame
     * sent; when the list is empty, a single acknowledgement goes straight to the completion
     * branch.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;

    /**
     * Device type from the "deviceType" intent extra; it selects the settings list and decides
     * whether row 8 is read.
     */
    private String deviceTypeStr;
    /**
     * Taken from the application in initData; a value of 1 blocks editing in both onItemClick and
     * oncheck.
     */
    private int user_type;

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Starts the read chain at row 7 as soon as the link is up.
            getData(7);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            // The socket is dropped before the dialog is shown, so a later connetSocket starts
            // from a fresh SocketManager.
            MyControl.showJumpWifiSet(MODXHGridCodeSettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action calls connetSocket, which builds a new manager and reconnects after
            // a short delay.
            MyControl.showTcpDisConnect(MODXHGridCodeSettingActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
        }

        @Override
        public void sendMessage(String str) {
            LogUtil.i("发送的消息:" + str);
        }

        @Override
        public void receiveMessage(String str) {
            LogUtil.i("接收的消息:" + str);
        }

        @Override
        public void receveByteMessage(byte[] data) {
            if (type == 0) {
                // Only frames that pass checkModbus are parsed, but the read chain below still
                // advances even when the check fails.
                if (ModbusUtil.checkModbus(data)) {
                    parseMax(data);
                }

                // For "MOD TL3-XH" only row 7 is read and the dialog closes on its reply; other
                // types go 7 → 8, and the dialog closes on the row 8 reply.
                if ("MOD TL3-XH".equals(deviceTypeStr)) {
                    if (currentPos == 7) {
                        Mydialog.Dismiss();
                    }
                } else {
                    switch (currentPos) {
                        case 7:
                            getData(8);
                            break;
                        case 8:
                            Mydialog.Dismiss();

                            break;

                    }
                }

            } else {
                // Write acknowledgement: trace with an empty nowSetItem, where size()-1 = -1, so
                // nowIndex 0 is not less than it, and the else branch clears, resets and shows the
                // success toast.
                if (MaxUtil.checkReceiverFull(data)) {
                    if (nowIndex < nowSetItem.size() - 1) {
                        // Pre-increments nowIndex, so the frame sent is the one after the
                        // acknowledged one.
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                    }
                } else {
                    // A rejected reply stops the sequence: no further queued frame is sent and the
                    // error toast is shown.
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
        return R.layout.activity_max_grid_code_setting;
    }

    /**
     * The right_action item re-runs the read chain from row 7 to refresh the shown values; any
     * other item is ignored, but the click is still reported as handled.
     */
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.right_action) {
            getData(7);
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows 0–6 leave for MODXHGridCodeSecondActivity, passing the row position, its title and
        // the device type; rows 7 and 8 open a numeric input dialog; other positions do nothing.
        ALLSettingBean item = usParamsetAdapter.getData().get(position);
        String title = item.getTitle();
        String hint = item.getHint();
        float mul = item.getMul();
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                // The flag is set before the socket is closed, so onResume reconnects when the
                // user returns.
                toOhterSetting = true;
                manager.disConnectSocket();
                Intent intent = new Intent(this, MODXHGridCodeSecondActivity.class);
                intent.putExtra("curpos", position);
                intent.putExtra("title", title);
                intent.putExtra("deviceType", deviceTypeStr);
                ActivityUtils.startActivity(this, intent, false);
                break;
            case 7:
            case 8:
                if (user_type == 1) {
                    MyToastUtils.toast(R.string.android_key2321);
                    return;
                }

                // Opens the dialog with an empty starting value and an input length of 10.
                setCommenInputValue(position, title, hint, mul, "", 10);

                break;


        }


    }

    /**
     * Same write path as setCommenInputValue, but it uses the plain input dialog and has no range
     * check against the hint.
     */
    private void setInputValue(int position, String title, String hint, float mul) {
        CircleDialogUtils.showInputValueDialog(this, title, hint, "", inputStr -> {
            double valStr = Double.parseDouble(inputStr);
            String val = inputStr + "";

            usParamsetAdapter.getData().get(position).setValueStr(val);
            usParamsetAdapter.getData().get(position).setValue(String.valueOf(valStr));
            usParamsetAdapter.notifyDataSetChanged();


            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > position) {
                ALLSettingBean item = data.get(position);

                type = 1;
                int[] funSet = item.getFunSet();
                int writeValueReal = getWriteValueReal(Double.parseDouble(inputStr), mul);
                // Slot 2 of the row's write frame carries the scaled register value.
                funSet[2] = writeValueReal;
                manager.sendMsg(funSet);
            }

        });
    }
    /**
     * Checks the input against a range taken from the hint before writing. For example, hint
     * "Range:100~300" splits on ':' and then '~' into min 100 and max 300, so 350 shows the range
     * toast and nothing is sent. If the hint has no ':' or '~', no check is made. If a bound is
     * not numeric, the exception is swallowed and the write goes ahead.
     */
    private void setCommenInputValue(int position, String title, String hint, float mul, String value, int length) {
        CircleDialogUtils.showSPHInputValueDialog(this, title, hint, value, length, inputStr -> {
            double valStr = Double.parseDouble(inputStr);
            String val = inputStr + "";
            if (!TextUtils.isEmpty(hint)) {
                String[] split = hint.split(":");
                if (split.length > 1) {
                    String[] split1 = split[1].split("~");
                    if (split1.length > 1) {
                        try {
                            double min = Double.valueOf(split1[0]);
                            double max = Double.valueOf(split1[1]);
                            if (valStr < min || valStr > max) {
                                toast(R.string.android_key1386);
                                return;
                            }
                        } catch (Exception e) {

                        }
                    }

                }
            }

            // The row shows the new value before the device confirms it: valueStr keeps the typed
            // text ("5") and value the parsed double ("5.0").
            usParamsetAdapter.getData().get(position).setValueStr(val);
            usParamsetAdapter.getData().get(position).setValue(String.valueOf(valStr));
            usParamsetAdapter.notifyDataSetChanged();


            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > position) {
                ALLSettingBean item = data.get(position);

                // Switches the receive callback to the acknowledgement branch for the reply to
                // this frame.
                type = 1;
                int[] funSet = item.getFunSet();
                int writeValueReal = getWriteValueReal(Double.parseDouble(inputStr), mul);
                funSet[2] = writeValueReal;
                manager.sendMsg(funSet);
            }

        });
    }

    /**
     * 获取需要写入的真实数据 比如 转换300比率成单位
     *
     * @param readValue 界面显示的数据
     * @param mul       倍数
     * @return 写入寄存器的值
     */
    public int getWriteValueReal(double readValue, float mul) {

        int val = 0;
        try {
            // The Arith.div result is rounded to the nearest int; if it throws, the input is
            // truncated without scaling, so 12.7 becomes 12.
            val = (int) Math.round(Arith.div(readValue, mul));
        } catch (Exception e) {
            e.printStackTrace();
            val = (int) readValue;
        }
        return val;
    }

    @Override
    public void oncheck(boolean isCheck, int position) {
        // Read-only users get a toast, and the switch row keeps its old value because the adapter
        // is never notified.
        if (user_type == 1) {
            MyToastUtils.toast(R.string.android_key2321);
            return;
        }
        ALLSettingBean item = usParamsetAdapter.getData().get(position);
        int value = isCheck ? 1 : 0;
        usParamsetAdapter.getData().get(position).setValue(String.valueOf(value));
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        LogUtil.i("-------------------设置" + item.getTitle() + "----------------");
        int[] funSet = item.getFunSet();
        // Switch rows write 1 or 0 directly, with no multiplier scaling.
        funSet[2] = value;
        manager.sendMsg(funSet);


    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3091);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        // initData reads this field to choose the settings list, so it must be set before that
        // call.
        deviceTypeStr = getIntent().getStringExtra("deviceType");

        // Lookup works only because the menu was inflated just above.
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        // Converts the dp_1 dimension to whole pixels for both divider sizes.
        int f = (int) getResources().getDimension(R.dimen.dp_1);
        //为recyclerview添加一个装饰器，分隔线宽度dp_1 白色
        GridDivider itemDecoration = new GridDivider(ContextCompat.getColor(this, R.color.white), f, f);
        rvSystem.addItemDecoration(itemDecoration);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

        String stringExtra = getIntent().getStringExtra("title");
        // A non-empty "title" extra overrides the default title set above.
        if (!TextUtils.isEmpty(stringExtra)) {
            tvTitle.setText(stringExtra);
        }
    }

    @Override
    protected void initData() {
        user_type = ShineToosApplication.getContext().getUser_type();
        List<ALLSettingBean> basicSettingList = MaxConfigControl.getBasicSettingList(MaxConfigControl.MaxSettingEnum.MAX_GRID_CODE_PARAMETERS_SETTING, this, deviceTypeStr);

        // Rows must be loaded before connetSocket, because getData sends nothing for a position
        // outside the list.
        usParamsetAdapter.replaceData(basicSettingList);


        connetSocket();

    }

    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // A main-thread Handler delays the actual connect by 100 ms after the handler is
        // registered.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }


    private void parseMax(byte[] buff) {
        // Strips the frame with RegisterParseUtil.removePro17 before extracting the value, then
        // routes it by currentPos.
        byte[] datValue = RegisterParseUtil.removePro17(buff);
        switch (currentPos) {
            case 0:
                int value = MaxWifiParseUtil.obtainValueOne(datValue);
                // Row 0 stores the raw register value with no multiplier scaling, unlike rows 7
                // and 8.
                usParamsetAdapter.getData().get(0).setValue(String.valueOf(value));


                break;

            case 7:
                LogUtil.i("10分钟平均AC电压保护值:");
                parser(datValue, 7);
                break;
            case 8:
                LogUtil.i("10分钟平均AC电压保护值:");
                parser(datValue, 8);
                break;

        }

        // A single refresh covers whichever row was updated.
        usParamsetAdapter.notifyDataSetChanged();

    }

    private void parser(byte[] datValue, int position) {
        // Takes the first register value, scales it by the row's multiplier and stores it as
        // display text with no unit.
        int value = MaxWifiParseUtil.obtainValueOne(datValue);
        ALLSettingBean item = usParamsetAdapter.getData().get(position);
        String readValueReal = getReadValueReal(value, item.getMul(), "");
        item.setValueStr(readValueReal);

    }

    /**
     * 获取页面显示数据 真实数据 比如加上mV还是A
     *
     * @param readValue 寄存器读到的值
     * @param mul       倍数
     * @param unit      单位
     * @return 显示的文本
     */
    public String getReadValueReal(int readValue, float mul, String unit) {
        String result;
        // floatMul is true when mul has no fractional part: with mul 10.0 and a register value of
        // 23 the result is "230"; a fractional mul such as 0.1 goes through Arith.mul with 2
        // passed as the scale.
        boolean floatMul = (int) mul == mul;
        if (floatMul) {
            result = readValue * ((int) mul) + unit;
        } else {
            result = Arith.mul(readValue, mul, 2) + unit;
        }
        return result;
    }

    private void getData(int position) {
        // type and currentPos are set before sending so the reply is matched to this row; a
        // position beyond the list sends nothing and leaves the chain waiting.
        type = 0;
        currentPos = position;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > position) {
            ALLSettingBean item = data.get(position);
            LogUtil.i("-------------------请求获取:" + item.getTitle() + "----------------");
            int[] funs = item.getFuns();
            manager.sendMsg(funs);
        }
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

        // Every pause closes the socket and sets the flag, so the next onResume always opens a new
        // connection.
        toOhterSetting = true;
        manager.disConnectSocket();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
