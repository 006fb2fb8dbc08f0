/*
 * Shows a list of inverter system settings, reads each current value from the device over a socket
 * connection, and writes user changes back as command arrays. After the socket connects, getData
 * sends the read command for row 0. Each reply that arrives in connectHandler is parsed into the
 * row at currentPos, and the next row is then requested until the last row is reached. Any change
 * made by a switch, a list choice or a typed value first sets type to 1, so the following reply is
 * only checked for completeness and reported by a toast instead of being parsed. The socket is
 * closed in onPause and rebuilt in onResume, and each new connection rereads every row.
 */
package com.welbedex.shinetools.module.localbox.neo.second;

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
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.Arith;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.tlx.config.TLXConfigControl;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.DateUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as its own row click, switch toggle and toolbar menu listener, so user actions on the
 * list arrive in onItemClick, oncheck or onMenuItemClick.
 */
public class NEOSystemSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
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
    private MenuItem item;
    private DeviceSettingAdapter usParamsetAdapter;
    /**
     * Adapter position whose read reply is awaited; getData overwrites it before every read, so
     * the starting value of 1 is replaced once getData runs.
     */
    private int currentPos = 1;
    /**
     * receveByteMessage parses a reply into the list only when this is 0, because a reply to a
     * write is only checked for completeness.
     */
    private int type = 0;//用来判断需要刷新成那个数据，0是刷新所有开关的数据，1是更新单个数据
    /**
     * Replaced by a new SocketManager on each connetSocket call; all reads and writes go through
     * the current instance.
     */
    private SocketManager manager;
    /**
     * Holds the six date and time commands built by setInvTime, in send order; nowIndex is reset
     * to 0 alongside it.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;//当前下发的数据
    //是否从其他设置activity返回
    private boolean toOhterSetting = false;
    private int deviceType;
    /**
     * A value of 1 limits the list to two rows and limits parseMax and onItemClick to rows 0 and
     * 1; any other value shows five rows.
     */
    private int user_type;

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
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(),this);
        // Dividers are one dp thick in both directions and drawn in white.
        int divider = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this,R.color.white),divider,divider);
        rvSetting.addItemDecoration(gridDivider);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }

    @Override
    protected void initData() {
        deviceType = getIntent().getIntExtra("deviceType", 0);
        List<ALLSettingBean> list = TLXConfigControl.getSettingList(TLXConfigControl.TlxSettingEnum.TLX_SYSTEM_SETTING, this);
        List<ALLSettingBean> myList = new ArrayList<>();
        user_type = ShineToosApplication.getContext().getUser_type();
        // Rows are taken from the full system-setting list by index: entries 0 and 1 for user type
        // 1, otherwise entries 0, 1, 2, 5 and 6. Adapter positions 0 to 4 therefore follow this
        // filtered order, not the full list's indexes.
        if ( user_type == 1) {
            myList.add(list.get(0));
            myList.add(list.get(1));
            usParamsetAdapter.replaceData(myList);
        }else {
            myList.add(list.get(0));
            myList.add(list.get(1));
            myList.add(list.get(2));
            myList.add(list.get(5));
            myList.add(list.get(6));
            usParamsetAdapter.replaceData(myList);
        }
        // The connection starts only after the rows are in the adapter, because the read chain
        // that follows a successful connect sends each row's read command from the adapter data.
        connetSocket();
    }

    /**
     * 连接tcp
     */
    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // connectSocket runs 100 ms later on the Handler of the calling thread, after the handler
        // above has been registered.
        new Handler().postDelayed(() -> {
            manager.connectSocket();
        }, 100);
    }

    /**
     * 处理Max泛用的解析
     *
     * @param receveData
     */
    private void parseMax(byte[] receveData) {
        // Strips the protocol framing so that obtainValueOne reads the single register value of
        // this reply.
        byte[] data17Read = RegisterParseUtil.removePro17(receveData);
        if (user_type == 1) {
            // currentPos says which row this reply answers, because getData set it just before
            // sending that row's read command.
            switch (currentPos) {
                case 0:
                    int casenumberRead = MaxWifiParseUtil.obtainValueOne(data17Read);
                    LogUtil.i("解析开关逆变器:" + casenumberRead);
                    List<ALLSettingBean> usParamsetAdapterD = usParamsetAdapter.getData();
                    // Row 0 keeps only the raw value, with no display text.
                    ALLSettingBean bean = usParamsetAdapterD.get(0);
                    bean.setValue(String.valueOf(casenumberRead));
                    break;
                case 1:
                    int feedPower = MaxWifiParseUtil.obtainValueOne(data17Read);
                    LogUtil.i("解析有功功率百分比:" + feedPower);
                    parserActiviPercent(feedPower);
                    break;
            }
        }else {
            switch (currentPos) {
                case 0:
                    int casenumberRead = MaxWifiParseUtil.obtainValueOne(data17Read);
                    LogUtil.i("解析开关逆变器:" + casenumberRead);
                    List<ALLSettingBean> usParamsetAdapterD = usParamsetAdapter.getData();
                    ALLSettingBean bean = usParamsetAdapterD.get(0);
                    bean.setValue(String.valueOf(casenumberRead));
                    break;
                case 1:
                    int feedPower = MaxWifiParseUtil.obtainValueOne(data17Read);
                    LogUtil.i("解析有功功率百分比:" + feedPower);
                    parserActiviPercent(feedPower);
                    break;
                case 2:
                    int pvMode = MaxWifiParseUtil.obtainValueOne(data17Read);
                    LogUtil.i("解析pv设置模式:" + pvMode);
                    // Rows 2 and 3 store both the raw index and its label from the row's item
                    // list, obtained through getReadValueReal.
                    ALLSettingBean bean1 = usParamsetAdapter.getData().get(2);
                    bean1.setValue(String.valueOf(pvMode));
                    bean1.setValueStr(getReadValueReal(2, pvMode));
                    break;
                case 3://宽电网电压范围使能
                    int wideGridRangeEnable = MaxWifiParseUtil.obtainValueOne(data17Read);
                    LogUtil.i("解析宽电网电压范围使能:" + wideGridRangeEnable);
                    ALLSettingBean bean3 = usParamsetAdapter.getData().get(3);
                    bean3.setValue(String.valueOf(wideGridRangeEnable));
                    bean3.setValueStr(getReadValueReal(3,wideGridRangeEnable));
                    break;
                case 4://安规功能使能
                    int safetyEnable = MaxWifiParseUtil.obtainValueOne(data17Read);
                    LogUtil.i("解析安规功能使能:" + safetyEnable);
                    parserSafetyEnable(safetyEnable);
                    break;
                case 5://风扇检查
                    int fanCheck = MaxWifiParseUtil.obtainValueOne(data17Read);
                    LogUtil.i("风扇检查:" + fanCheck);
                    ALLSettingBean bean5 = usParamsetAdapter.getData().get(5);
                    bean5.setValue(String.valueOf(fanCheck));
                    break;
        }
        }
        // One refresh after each reply shows whichever row was updated.
        usParamsetAdapter.notifyDataSetChanged();

    }

    /**
     * Restarts the read chain from row 0; used after every successful connect and by the toolbar
     * refresh action.
     */
    private void getOnOff() {
        getData(0);
    }


    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            getOnOff();
        }

        @Override
        public void connectFail() {
            // Closes the failed socket before prompting the user to check the Wi-Fi connection.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(NEOSystemSettingActivity.this);

        }

        @Override
        public void sendMsgFail() {
            //发送消息失败 回调
            manager.disConnectSocket();
            // The retry action builds a new connection, which on success rereads every row.
            MyControl.showTcpDisConnect(NEOSystemSettingActivity.this, getString(R.string.disconnet_retry),
                    () -> connetSocket());
        }

        @Override
        public void sendMessage(String meg) {
            LogUtil.i("发送的消息:" + meg);
        }

        @Override
        public void receiveMessage(String meg) {
            LogUtil.i("接收的消息:" + meg);
        }

        @Override
        public void receveByteMessage(byte[] receveData) {
            // type 0 means this is the reply to a row read.
            if (type == 0) {
                if (ModbusUtil.checkModbus(receveData)) {
                    parseMax(receveData);
                }
                // The next row is requested whether or not the frame passed checkModbus, so one
                // bad reply does not stop the chain. After the last row the progress dialog is
                // dismissed. With five rows, the replies for positions 0 to 3 each trigger the
                // next read, and the reply for position 4 ends the chain.
                if (currentPos < (usParamsetAdapter.getData().size() - 1)) {
                    getData(++currentPos);
                } else {
                    Mydialog.Dismiss();
                }
            } else {

                //判断是否接收完成
                if (MaxUtil.checkReceiverFull(receveData)) {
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
     * 解析安规功能使能
     *
     * @param i
     */
    public void parserSafetyEnable(int i) {
        // Stores the raw safety-function value on row 4 without display text.
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        ALLSettingBean allSettingBean = data.get(4);
        allSettingBean.setValue(String.valueOf(i));
    }

    /**
     * 解析有功功率百分比
     *
     * @param activiPercent
     */
    public void parserActiviPercent(int activiPercent) {
        // Only the display text is updated, as the reading followed by the row's unit; for
        // example, 80 with unit "%" gives "80%". The row's raw value is left unchanged.
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(1);
        allSettingBean.setValueStr(activiPercent + allSettingBean.getUnit());
    }


    /**
     * 解析PID电压源选择
     *
     * @param activiPercent
     */
    public void paserPidVoltgeSelect(int activiPercent) {
        // Writes the value as plain text to row 13.
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(13);
        allSettingBean.setValueStr(String.valueOf(activiPercent));
    }

    /**
     * Turns a raw register value into display text for row pos. Row 1 is scaled by the row's
     * multiplier, rows 2, 3, 5 and 11 map the value to a label from the row's item list, and any
     * other row returns the number as text.
     */
    public String getReadValueReal(int pos, int readValue) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(pos);

        String[] items = allSettingBean.getItems();
        String value = String.valueOf(readValue);
        float mul = allSettingBean.getMul();
        String unit = allSettingBean.getUnit();
        switch (pos) {
            case 1:
                int imul = (int) mul;
                // An integral multiplier keeps integer arithmetic; for example, mul 1.0 and
                // reading 80 give 80 plus the unit. A fractional multiplier such as 0.1 goes
                // through Arith.mul with a scale argument of 2, so a reading of 25 is computed as
                // 25 × 0.1.
                boolean isint = imul == mul;
                if (isint) {
                    value = (readValue * imul) + unit;
                } else {
                    value = Arith.mul(readValue, mul, 2) + unit;
                }
                break;
            case 2:
            case 3:
            case 5:
            case 11:
                // Readings past the end of the item list fall back to the plain number; for
                // example, two labels and a reading of 3 give "3".
                if (readValue < items.length) {
                    value = items[readValue];
                }
                break;
        }
        return value;
    }


    /**
     * 读取单项数据
     *
     * @param i
     */
    private void getData(int i) {
        // Marks the next reply as the read of row i, so receveByteMessage parses it into that row.
        type = 0;
        currentPos = i;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        // For a position beyond the list nothing is sent, so no reply arrives to continue the
        // chain.
        if (data.size() > i) {
            ALLSettingBean allSettingBean = data.get(i);
            int[] funs = allSettingBean.getFuns();
            manager.sendMsg(funs);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The right action rereads all rows from the device.
        switch (item.getItemId()) {
            case R.id.right_action://刷新数据
                getOnOff();
                break;
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        ALLSettingBean allSettingBean = data.get(position);
        String title = allSettingBean.getTitle();
        String hint = allSettingBean.getHint();
        // Rows without a case here, including row 0, do nothing on click.
        if (user_type == 1) {
            switch (position) {
                case 1: //有功功率
                    // The socket is closed before the next screen opens. The flag makes onResume
                    // reconnect on return, which rereads all rows.
                    toOhterSetting = true;
                    manager.disConnectSocket();
                    Intent intent = new Intent(NEOSystemSettingActivity.this, NEOActivePowerActivity.class);
                    intent.putExtra("title", allSettingBean.getTitle());
                    ActivityUtils.startActivity(NEOSystemSettingActivity.this, intent, false);
                    break;
            }
        }else {
            switch (position) {
                case 1: //有功功率
                    toOhterSetting = true;
                    manager.disConnectSocket();
                    Intent intent = new Intent(NEOSystemSettingActivity.this, NEOActivePowerActivity.class);
                    intent.putExtra("title", allSettingBean.getTitle());
                    ActivityUtils.startActivity(NEOSystemSettingActivity.this, intent, false);
                    break;
                case 3://宽电网设置
                case 2://pv设置模式
                    // Rows 2 and 3 are both chosen from their item lists.
                    setSelectItem(position, title);
                    break;
                case 4://安规使能
                    // Row 4 takes a typed number.
                    setInputValue(position, title, hint);
                    break;
            }
        }

    }

    /**
     * 选择项
     */
    @Override
    public void oncheck(boolean checked, int position) {
        // Updates the row locally first, then writes 1 for checked or 0 for unchecked; type 1
        // makes the reply be handled as a write result.
        ALLSettingBean usParamsetBean = usParamsetAdapter.getData().get(position);
        usParamsetAdapter.getData().get(position).setValue(String.valueOf(checked ? 1 : 0));
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        LogUtil.i("-------------------设置" + usParamsetBean.getTitle() + "----------------");
        int[] funset = usParamsetBean.getFunSet();
        // Index 2 of a write command holds the value to write; setSelectItem and setInputValue
        // fill the same slot.
        funset[2] = checked ? 1 : 0;
        manager.sendMsg(funset);
    }

    /**
     * 设置逆变器时间
     */
    private void setInvTime() {
        // Lets the user pick a date and time and writes it to the device as six commands, one per
        // field, taken from row 1's double command table.
        try {
            DateUtils.showTotalTime(this, new DateUtils.SeletctTimeListeners() {
                @Override
                public void seleted(String time) {

                }

                @Override
                public void ymdHms(int year, int month, int day, int hour, int minute, int second) {
                    List<ALLSettingBean> usParamsetAdapterData = usParamsetAdapter.getData();
                    if (usParamsetAdapterData.size() > 1) {
                        ALLSettingBean bean = usParamsetAdapterData.get(1);
                        type = 1;
                        int[][] doubleFunset = bean.getDoubleFunset();
                        // A year above 2000 is written as its offset from 2000, while smaller
                        // values are written as given; the month is increased by one before it is
                        // written and shown.
                        if (year > 2000) {
                            doubleFunset[0][2] = year - 2000;
                        } else {
                            doubleFunset[0][2] = year;
                        }
                        doubleFunset[1][2] = month + 1;
                        doubleFunset[2][2] = day;
                        doubleFunset[3][2] = hour;
                        doubleFunset[4][2] = minute;
                        doubleFunset[5][2] = second;
                        // Builds the row's display text as year-month-day hour:minute:second,
                        // padding each field below 10 with a leading zero; for example, hour 9
                        // becomes "09".
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(year).append("-");
                        if ((month + 1) < 10) {
                            stringBuilder.append("0");
                        }
                        stringBuilder.append(month + 1).append("-");
                        if (day < 10) {
                            stringBuilder.append("0");
                        }
                        stringBuilder.append(day).append(" ");

                        if (hour < 10) {
                            stringBuilder.append("0");
                        }
                        stringBuilder.append(hour).append(":");
                        if (minute < 10) {
                            stringBuilder.append("0");
                        }
                        stringBuilder.append(minute).append(":");
                        if (second < 10) {
                            stringBuilder.append("0");
                        }
                        stringBuilder.append(second);
                        usParamsetAdapter.getData().get(1).setValueStr(stringBuilder.toString());
                        usParamsetAdapter.notifyDataSetChanged();
                        // All six commands are kept in nowSetItem with nowIndex at 0, and only the
                        // first one, the year command, is sent from here.
                        nowSetItem.clear();
                        for (int[] parms : doubleFunset) {
                            nowSetItem.add(parms);
                        }
                        nowIndex = 0;
                        //设置时间
                        type = 1;
                        //下发第一个
                        int[] value = doubleFunset[0];
                        manager.sendMsg(value);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择单个值
     *
     * @param titleId
     * @param title
     */
    private void setSelectItem(int titleId, String title) {
        // Rows past the end of the list open no dialog.
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > titleId) {
            ALLSettingBean bean = data.get(titleId);
            String[] items = bean.getItems();
            List<String> list = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(title)
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setItems(list, (parent, view, position, id) -> {
                        // The chosen position in the dialog list is written as the value, matching
                        // getReadValueReal, which reads labels back by the same index; for
                        // example, picking the second label writes 1.
                        usParamsetAdapter.getData().get(titleId).setValueStr(list.get(position));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;
                        int[] funset = bean.getFunSet();
                        funset[2] = position;
                        manager.sendMsg(funset);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }

    }

    /**
     * 设置值
     *
     * @param titleId
     * @param title
     */
    private void setInputValue(int titleId, String title, String hint) {

        // The typed text is shown as entered, while the stored value is the parsed double as text;
        // for example, "5" is shown as "5" and stored as "5.0".
        CircleDialogUtils.showInputValueDialog(this, title, hint, "", o -> {
            double v = Double.parseDouble(o);
            String s = "" + o;
            usParamsetAdapter.getData().get(titleId).setValueStr(s);
            usParamsetAdapter.getData().get(titleId).setValue(String.valueOf(v));
            usParamsetAdapter.notifyDataSetChanged();

            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > titleId) {
                ALLSettingBean bean = data.get(titleId);
                type = 1;
                int[] funset = bean.getFunSet();
                // The typed number is rounded to an integer by getWriteValueReal before it goes
                // into slot 2 of the write command.
                funset[2] = getWriteValueReal(Double.parseDouble(o));
                manager.sendMsg(funset);
            }
        });
    }

    /**
     * Divides by 1.0 with Arith.div and rounds to the nearest integer, so 2.6 gives 3. If that
     * call throws, the value is truncated instead, so 2.6 would give 2.
     */
    public int getWriteValueReal(double writeValue) {
        try {
            return (int) Math.round(Arith.div(writeValue, 1.0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) writeValue;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects only after a pause, and clears the flag so each pause is answered by one
        // reconnect; the new connection rereads every row.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Every pause closes the socket and sets the flag, so the next onResume opens a fresh
        // connection.
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
