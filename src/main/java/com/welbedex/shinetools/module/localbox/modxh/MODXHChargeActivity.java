/*
 * Shows a device's charge-management settings as a list, reads each row's value from the device
 * over a socket, and writes edited values back. After initData loads the rows from
 * MODXHConfigControl and connects, connectSuccess starts a chain. getData sends the read frame of
 * row currentPos, and receveByteMessage parses the reply into that row and requests the next one
 * until the last row. Edits from a switch, a list or an input dialog set type to 1 and send the
 * row's write frame; the reply to a write only produces a success or failure toast. Row 0 opens a
 * timer screen instead, and onResume reconnects when the user comes back.
 */
package com.welbedex.shinetools.module.localbox.modxh;

import android.content.Intent;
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
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.mintool.TLXHToolTimerActivity;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MODXHChargeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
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
     * Index of the row whose read reply is awaited. It starts at 1 because row 0 opens another
     * screen and is never read here.
     */
    private int currentPos = 1;


    private String[] frequency;
    private String[] voltage;

    private String deviceTypeStr;
    private String[] ctselect;
    private String[] batterySelect;
    private int deviceType;

    /**
     * Tells receveByteMessage how to treat the next reply: 0 means a read in the row-by-row chain,
     * 1 means a write whose acknowledgement is checked.
     */
    private int type = 0;
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;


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
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        // A non-empty title extra replaces the default title set above.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList(), this);
        int px = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), px, px);
        rvSetting.addItemDecoration(gridDivider);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }


    /**
     * deviceTypeStr chooses the row list: "MOD TL3-XH" gives seven rows, and any other value, null
     * included, gives six. The socket is opened only after the adapter holds the rows, because
     * replies are stored into them.
     */
    @Override
    protected void initData() {
        deviceType = getIntent().getIntExtra("deviceType", 0);
        deviceTypeStr = getIntent().getStringExtra("deviceType");
        List<ALLSettingBean> list =
                MODXHConfigControl.getSettingListByDeviceTypeStr(MODXHConfigControl.MODXHSettingEnum.MODXH_CHARGE_MANAGER,
                        this,
                        deviceTypeStr);
        usParamsetAdapter.replaceData(list);
        frequency = new String[]{"50Hz", "60Hz"};
        voltage = new String[]{"230V", "208V", "240V",};
        ctselect = new String[]{"cWiredCT", "cWirelessCT", "METER",};
        batterySelect = new String[]{"Lithium", "Lead-acid", "other"};
        connetSocket();
    }

    /**
     * Builds a new SocketManager on every call, so a retry after sendMsgFail or a return through
     * onResume starts with a fresh manager. connectSocket runs 100 ms later through a Handler.
     */
    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    /**
     * Set when row 0 hands off to the timer screen, so onResume knows to reopen the socket that
     * was closed before leaving.
     */
    private boolean toOhterSetting = false;
    ConnectHandler connectHandler = new ConnectHandler() {

        @Override
        public void connectSuccess() {
            // Every successful connect restarts the read chain at row 1.
            getData(1);
        }

        @Override
        public void connectFail() {
            // A failed connect closes the manager and shows the MyControl.showJumpWifiSet prompt;
            // nothing retries on its own.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(MODXHChargeActivity.this);
        }

        @Override
        public void sendMsgFail() {
            // A failed send closes the socket and offers a retry that goes through connetSocket,
            // which restarts the read chain at row 1.
            manager.disConnectSocket();
            MyControl.showTcpDisConnect(MODXHChargeActivity.this, getString(R.string.disconnet_retry),
                    () -> connetSocket());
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
        public void receveByteMessage(byte[] mByte) {

            // In read mode every reply advances the chain, valid or not. A reply that fails
            // ModbusUtil.checkModbus leaves its row unchanged.
            if (type == 0) {
                if (ModbusUtil.checkModbus(mByte)) {
                    parseMax(mByte);
                }

                // With seven rows the chain reads rows 1 through 6 and stops once currentPos
                // reaches 6, which equals size - 1.
                if (currentPos < usParamsetAdapter.getData().size() - 1) {
                    getData(++currentPos);
                } else {
                    Mydialog.Dismiss();
                }
            } else {
                // In write mode the reply is only checked with MaxUtil.checkReceiverFull and
                // reported by a toast; the list is not re-read.
                if (MaxUtil.checkReceiverFull(mByte)) {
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

    /**
     * Stores a read reply into the row at currentPos, which getData set before sending, so replies
     * must arrive in request order. The reply passes through RegisterParseUtil.removePro17 before
     * MaxWifiParseUtil.obtainValueOne takes the value. Rows 1 to 7 are handled, and the longest
     * charge list ends at index 6.
     */
    private void parseMax(byte[] mByte) {
        byte[] cutPro17 = RegisterParseUtil.removePro17(mByte);
        switch (currentPos) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                int s = MaxWifiParseUtil.obtainValueOne(cutPro17);
                ALLSettingBean max8Bean = usParamsetAdapter.getData().get(currentPos);
                max8Bean.setValue(String.valueOf(s));
                max8Bean.setValueStr(getReadValueReal(currentPos, s));
                break;
            default:
                break;
        }
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Formats a raw register value with the row's multiplier and unit. A whole multiplier uses
     * integer math: value 55 with mul 1 and an empty unit gives "55". A fractional multiplier such
     * as 0.1 goes through Arith.mul with 2 as its last argument.
     */
    public String getReadValueReal(int postion, int readRegisterValue) {
        ALLSettingBean mbean = usParamsetAdapter.getData().get(postion);
        String[] items = mbean.getItems();
        String readStr = String.valueOf(readRegisterValue);

        float mul = mbean.getMul();
        String unit = mbean.getUnit();

        int i = (int) mul;

        if (i == mul) {
            return readRegisterValue * (int) mul + unit;
        } else {
            return Arith.mul(readRegisterValue, mul, 2) + unit;
        }
    }

    /**
     * Sends the given row's read frame and records the row in currentPos. type is reset to 0 so
     * the reply feeds the read chain. An index past the end of the list sends nothing, so no reply
     * arrives and the chain stops.
     */
    private void getData(int currentPos) {
        type = 0;
        this.currentPos = currentPos;
        List<ALLSettingBean> setList = usParamsetAdapter.getData();
        if (setList.size() > currentPos) {
            ALLSettingBean mbean = setList.get(currentPos);
            int[] funs = mbean.getFuns();
            manager.sendMsg(funs);
        }
    }

    private MenuItem item;

    /**
     * The right toolbar action re-reads all rows starting from row 1.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.right_action:
                getData(1);
                break;
            default:
                break;
        }
        return true;
    }


    /**
     * Row 0 leaves for the timer screen, a tap on row 1 does nothing here, and every other row
     * asks for a typed value.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(i);
        String title = allSettingBean.getTitle();
        String hint = allSettingBean.getHint();
        switch (i) {

            case 1:
                break;
            case 0:
                // Closing the socket before leaving and setting this flag let onResume open a
                // fresh connection on return.
                toOhterSetting = true;
                manager.disConnectSocket();
                Intent intent = new Intent(this, TLXHToolTimerActivity.class);
                intent.putExtra("title", allSettingBean.getTitle());
                ActivityUtils.startActivity(this, intent, false);
                break;
            default:
                setInputValue(i, title, hint);
                break;
        }
    }


    /**
     * Writes 1 or 0 into slot 2 of the row's write frame and sends it. The shown value is updated
     * before the device answers, and type 1 makes the reply count as a write acknowledgement.
     * mbean and allSettingBean refer to the same row.
     */
    @Override
    public void oncheck(boolean currentCheck, int position) {
        ALLSettingBean mbean = usParamsetAdapter.getData().get(position);
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        allSettingBean.setValue(String.valueOf(currentCheck ? 1 : 0));
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        int[] funSet = mbean.getFunSet();
        funSet[2] = currentCheck ? 1 : 0;
        manager.sendMsg(funSet);
    }


    /**
     * Shows the row's items in a list dialog. The index of the picked item, not its text, goes
     * into slot 2 of the write frame, so item order decides the value sent.
     */
    private void setSelectItem(int i, String title) {
        List mlist = usParamsetAdapter.getData();
        if (mlist.size() > i) {
            ALLSettingBean mbean = (ALLSettingBean) mlist.get(i);
            String[] items = mbean.getItems();
            List<String> selectList = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(title)
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(.5f)
                    .setItems(selectList, (parent, view, newPos, id) -> {
                        usParamsetAdapter.getData().get(i).setValueStr(selectList.get(newPos));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;
                        int[] setItem = mbean.getFunSet();
                        setItem[2] = newPos;
                        manager.sendMsg(setItem);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Validates and writes a typed value: empty text or text that is not a number is refused with
     * a toast. The shown text keeps what the user typed.
     */
    private void setInputValue(int position, String title, String hint) {
        CircleDialogUtils.showInputValueDialog(this, title, hint, "", content -> {
            if (TextUtils.isEmpty(content)) {
                toast(R.string.setting_noempty);
                return;
            }
            double inputValue;
            try {
                inputValue = Double.parseDouble(content);
            } catch (NumberFormatException e) {
                toast(R.string.setting_out);
                return;
            }
            // Row 6 exists only in the seven-row list. It is refused when CommenUtils.isOuter(10,
            // 100, value) returns true, matching its 10-100 % hint.
            if (position==6){
                if (CommenUtils.isOuter(10, 100, inputValue)) {
                    toast(R.string.setting_out);
                    return;
                }
            }
            String v = "" + content;
            usParamsetAdapter.getData().get(position).setValueStr(v);
            usParamsetAdapter.getData().get(position).setValue(String.valueOf(inputValue));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> setList = usParamsetAdapter.getData();
            if (setList.size() > position) {
                ALLSettingBean mbean = setList.get(position);
                type = 1;
                int[] setItem = mbean.getFunSet();
                // The value written is rounded by getWriteValueReal, so "45.6" is sent as 46.
                setItem[2] = getWriteValueReal(Double.parseDouble(content));
                manager.sendMsg(setItem);
            }
        });
    }

    /**
     *   * 小数转整形
     *   *      1.4-->1
     *   *      1.5-->2
     *   *      1.6-->2
     *  
     */
    public int getWriteValueReal(double writeValue) {
        // Rounds half up with Math.round after Arith.div by 1, so 2.5 becomes 3 and -2.5 becomes
        // -2. If that throws, the value is truncated instead, so 2.7 gives 2.
        int writeValueReal;

        try {
            writeValueReal = (int) Math.round(Arith.div(writeValue, 1));
        } catch (Exception e) {
            e.printStackTrace();
            writeValueReal = (int) writeValue;
        }
        return writeValueReal;
    }

    /**
     * Reconnects only on return from the timer screen opened by row 0; connectSuccess then
     * restarts the read chain.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    /**
     * The socket is closed every time the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        manager.disConnectSocket();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
