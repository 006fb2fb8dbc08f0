/*
 * Shows the list of settings that SPHUPConfigControl returns for SPHUP_CHARGE_SETTING, and reads
 * and writes each row over a socket link. initData fills the adapter and connects. Once connected,
 * rows are read one at a time from row 1, and each reply is parsed into the current row before the
 * next request is sent. One receive callback handles every reply: the shared type field tells it
 * whether the reply answers a read (0) or a write (1), and currentPos tells it which row the reply
 * belongs to. Switches and input dialogs patch a row's write frame and send it. Pausing closes the
 * link so that resuming can reconnect.
 */
package com.welbedex.shinetools.module.localbox.sphup;

import android.content.Intent;
import android.os.Handler;
import android.text.InputType;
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
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPTimeActivity;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SPHUPChargeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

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


    private DeviceSettingAdapter usParamsetAdapter;//设置列表适配器
    private SocketManager manager;
    /**
     * Index of the row whose read reply is awaited. receveByteMessage advances it after each
     * reply, and it starts at 1 because row 0 only opens another screen.
     */
    private int currentPos = 1;//当前获取数据的位置
    /**
     * Every write path sets this to 1, and getData sets it back to 0, so a write reply never
     * advances the read chain.
     */
    private int type = 0;// 0 获取参数 1: 设置某个参数
    private String deviceType;

    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;
    private MenuItem item;
    /**
     * True while the link is closed because this screen was left; onResume reconnects and clears
     * it.
     */
    private boolean toOhterSetting = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_all_setting;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3091);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        // The right-hand menu action restarts the read sequence from row 1 (see onMenuItemClick).
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        // An optional "title" extra replaces the default title.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        {
            int size = (int) this.getResources().getDimension(R.dimen.dp_1);
            GridDivider itemDecoration = new GridDivider(ContextCompat.getColor(this, R.color.white), size, size);
            rvSetting.addItemDecoration(itemDecoration);
        }

        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void initData() {
        // In the shown code, deviceType is only forwarded to SPHUPTimeActivity when row 0 is
        // opened.
        deviceType = getIntent().getStringExtra("deviceType");
        List<ALLSettingBean> settingList = SPHUPConfigControl.getSettingList(SPHUPConfigControl.SphupSettingEnum.SPHUP_CHARGE_SETTING, this);
        usParamsetAdapter.replaceData(settingList);
        connetSocket();
    }

    private void connetSocket() {
        // A new SocketManager is created on every connect and reconnect, and connectHandler
        // receives all of its events. The connect itself is posted 100 ms later on the current
        // thread's looper.
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    //    获取max 参数
    private void parseMax(byte[] mTrueData) {
        mTrueData = RegisterParseUtil.removePro17(mTrueData);
        int value;
        ALLSettingBean settingBean;
        // Rows 1 to 6 each hold one register value. A reply for any other position changes no data
        // but still refreshes the list.
        switch (currentPos) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                value = MaxWifiParseUtil.obtainValueOne(mTrueData);
                LogUtil.i("CV电压:" + value);
                settingBean = usParamsetAdapter.getData().get(currentPos);
                // value keeps the raw register number, while valueStr gets the scaled text that is
                // displayed.
                settingBean.setValue(String.valueOf(value));
                String inputValueStr = getReadValueReal((int) currentPos, value);
                settingBean.setValueStr(inputValueStr);
                break;
            default:
                break;
        }
        usParamsetAdapter.notifyDataSetChanged();
    }


    /**
     * Turns a raw register value into display text by multiplying it by the row's mul. An integral
     * mul stays in integer arithmetic, e.g. 230 with mul 1 gives "230". A fractional mul goes
     * through Arith.mul with scale 2. pos must be a valid adapter index.
     */
    public String getReadValueReal(int pos, int value) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(pos);
        String[] maxValueArr = allSettingBean.getItems();
        String retuValueStr = value + "";

        float mul = allSettingBean.getMul();
        int integerMul = (int) mul;
        if (integerMul == mul) {//乘数为整数
            int i = value * integerMul;
            retuValueStr = i + "";
        } else {
            float mul1 = (float) Arith.mul(value, mul, 2);

            retuValueStr = mul1 + "";
        }

        return retuValueStr;
    }

    // 设置写入的值
    public int getWriteValueReal(double value, float mul) {
        int result = (int) value;
        long inputValue = 0;
        try {
            inputValue = Math.round(Arith.div(value, mul));
            result = (int) inputValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Switches to read mode, records the row and sends that row's read frame. An index past the
     * end sends nothing, which ends the read chain.
     */
    private void getData(int currentPos) {
        this.type = 0;
        int pos = currentPos;
        this.currentPos = pos;
        List<ALLSettingBean> maxSettingBeans = usParamsetAdapter.getData();
        if (maxSettingBeans.size() > pos) {
            ALLSettingBean settingBean = maxSettingBeans.get(pos);
            int[] fun = settingBean.getFuns();
            manager.sendMsg(fun);
        }
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Row 0 is only a link to the time settings screen, so reading starts at row 1.
            getData((int) 1);
        }

        @Override
        public void connectFail() {
            // The link is closed before the prompt appears. The retry in sendMsgFail reconnects
            // through connetSocket with a new manager.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHUPChargeActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            MyControl.showTcpDisConnect(SPHUPChargeActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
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
        public void receveByteMessage(byte[] msg) {

            if (type == 0) {
                boolean checkModbus = ModbusUtil.checkModbus(msg);
                // A frame that fails checkModbus is not parsed, but the chain still moves on. One
                // bad reply therefore leaves that row's old value in place instead of stalling the
                // sequence.
                if (checkModbus) {
                    parseMax(msg);//获取max
                }

                // The chain stops at the last adapter index, and the progress dialog is dismissed
                // only once every row has been requested.
                if (currentPos < usParamsetAdapter.getData().size() - 1) {
                    getData(++currentPos);
                } else {
                    Mydialog.Dismiss();
                }
            } else {
                // Write replies only pick the success or failure toast. No re-read follows, so the
                // row keeps the value that was set locally, even after a failure.
                boolean b = MaxUtil.checkReceiverFull(msg);
                if (b) {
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

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.right_action:
                // Re-reads every row from row 1; getData puts type back to 0.
                getData((int) 1);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String title = allSettingBean.getTitle();
        String hint = allSettingBean.getHint();
        // Row 0 closes the link and sets toOhterSetting before opening SPHUPTimeActivity, so that
        // onResume reconnects on return. Rows 2 to 6 open the numeric input dialog. Clicking row 1
        // does nothing.
        if (position == 0) {
            toOhterSetting = true;
            manager.disConnectSocket();
            Intent intent = new Intent(SPHUPChargeActivity.this, SPHUPTimeActivity.class);
            intent.putExtra("title", allSettingBean.getTitle());
            intent.putExtra("deviceType", deviceType);
            ActivityUtils.startActivity(SPHUPChargeActivity.this, intent, false);
        } else if (position == 2 | position == 3 | position == 4) {
            setInputValue(position, title, hint, InputType.TYPE_CLASS_TEXT);
        } else if (position == 5 ) {
            setInputValue(position, title, hint, InputType.TYPE_CLASS_TEXT);
        } else if (position == 6) {
            setInputValue(position, title, hint, InputType.TYPE_CLASS_TEXT);
        }
    }

    @Override
    public void oncheck(boolean ischeck, int antoSeek) {
        // Stores the switch state in the row and in slot 2 of its write frame, which is the value
        // slot on every write path. The frame is the bean's own array, so it keeps the last
        // written value.
        ALLSettingBean settingBean = usParamsetAdapter.getData().get(antoSeek);
        usParamsetAdapter.getData().get(antoSeek).setValue(ischeck ? "1" : "0");
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        int[] funSet = settingBean.getFunSet();
        funSet[2] = ischeck ? 1 : 0;
        manager.sendMsg(funSet);
    }

    /**
     * Shows the row's items as a pick list. The chosen text becomes the display value, while its
     * index, not the text, is written into slot 2 of the write frame.
     */
    private void setSelectItem(int pos, String title) {

        List<ALLSettingBean> maxSettingBeans = usParamsetAdapter.getData();
        if (maxSettingBeans.size() > pos) {
            ALLSettingBean settingBean = maxSettingBeans.get(pos);
            String[] items = settingBean.getItems();
            List<String> workTypelist = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(title)
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setItems(workTypelist, (parent, view1, position, id) -> {
                        usParamsetAdapter.getData().get(pos).setValueStr(workTypelist.get(position));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;
                        int[] funSet = settingBean.getFunSet();
                        funSet[2] = position;
                        manager.sendMsg(funSet);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }


    }

    //输入框设置
    private void setInputValue(int pos, String title, String hint, int inputType) {
        // A parse failure and an out-of-range value show the same toast and send nothing. Bounds
        // are inclusive: rows 2 to 4 accept 5 to 100, row 5 accepts 10 to 100 and row 6 accepts 0
        // to 100. For example, 4.9 on row 3 is rejected and 100 is accepted.
        CircleDialogUtils.showSPHInputValueDialog(this, title, hint, "", inputType, (input) -> {

            double doubleInput;
            try {
                doubleInput = Double.parseDouble(input);
            } catch (NumberFormatException e) {
                toast(R.string.m620超出设置范围);
                return;
            }
            //超出范围则提示
            if (((pos == 2 | pos == 3 | pos == 4)
                    & (doubleInput < 5 | doubleInput > 100))) {
                toast(R.string.m620超出设置范围);
                return;
            }

            if ((pos == 5)
                    & (doubleInput < 10 | doubleInput > 100)) {
                toast(R.string.m620超出设置范围);
                return;
            }

            if ((pos == 6)
                    & (doubleInput > 100 | doubleInput < 0)) {
                toast(R.string.m620超出设置范围);
                return;
            }
            // The display keeps the text as typed while value stores the parsed double, e.g. "050"
            // shows "050" and stores "50.0".
            String valueStr = input + "";
            usParamsetAdapter.getData().get(pos).setValueStr(valueStr);
            usParamsetAdapter.getData().get(pos).setValue(String.valueOf(doubleInput));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> maxSettingBeans = usParamsetAdapter.getData();
            if (maxSettingBeans.size() > pos) {
                ALLSettingBean settingBean = maxSettingBeans.get(pos);
                type = 1;
                int[] funSet = settingBean.getFunSet();

                // The typed number is scaled back to a raw register value by the row's mul before
                // sending, e.g. 50 with mul 0.1 becomes 500.
                funSet[2] = getWriteValueReal(Double.parseDouble(input), (float) settingBean.getMul());
                manager.sendMsg(funSet);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A connection made by initData is not repeated here, because the flag is still false on
        // the first resume.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause closes the link and sets the flag, so coming back from any screen, not only
        // the time screen, reconnects.
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
