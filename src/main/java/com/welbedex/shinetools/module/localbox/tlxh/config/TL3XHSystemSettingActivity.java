/*
 * Shows a list of inverter settings, reads each one's current value from the device over a socket,
 * and writes a new value back when the user flips a switch or picks an option. After the socket
 * connects, getData sends a read for row 0. Each reply goes through receveByteMessage into
 * parseMax, which routes it by currentPos and then requests the next row until the last row is
 * done. The shared field type tells the reply handler whether a reply answers a read (0) or
 * acknowledges a write (1). reading is true during the read sweep and blocks writes until it ends.
 */
package com.welbedex.shinetools.module.localbox.tlxh.config;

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
import com.welbedex.shinetools.module.localbox.max.config.MaxActivePowerActivity;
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

public class TL3XHSystemSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener  {

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    /**
     * Its data list is the one list that reads, parsing and clicks all index into, so row
     * positions must match the case numbers in parseMax and onItemClick.
     */
    private DeviceSettingAdapter usParamsetAdapter;


    /**
     * Row index of the read now in flight; parseMax uses it to pick the row a reply belongs to,
     * and getData overwrites it before each send.
     */
    private int currentPos = 1;
    /**
     * 0 means the next reply is a read result; 1 means it is a write acknowledgement. getData sets
     * 0, and every write path sets 1 before sending.
     */
    private int type = 0;
    private MenuItem item;
    /**
     * setInvTime fills this with one register row per date or time field and sets nowIndex to 0
     * before sending row 0.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;
    /**
     * Replaced by a new instance on every connetSocket call, so callbacks always act on the latest
     * connection.
     */
    private SocketManager manager;
    /**
     * A value of 1 selects the reduced three-row layout, which shifts the row positions that
     * parseMax and onItemClick expect.
     */
    private int user_type;
    /**
     * Set whenever the socket is closed for a pause or a jump to another screen, so onResume knows
     * to reconnect.
     */
    private boolean toOhterSetting = false;
    /**
     * True from the first read send until the sweep ends or a reply throws; switches and picker
     * dialogs ignore input while it is set.
     */
    private boolean reading = false;


    ConnectHandler connectHandler = new ConnectHandler() {

        @Override
        public void connectSuccess() {
            // Each successful connect restarts the read sweep at row 0.
            getOnOff();
        }

        @Override
        public void connectFail() {
            // Closes the socket before MyControl.showJumpWifiSet shows its prompt.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(TL3XHSystemSettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action calls connetSocket, which builds a fresh SocketManager rather than
            // reusing the closed one.
            MyControl.showTcpDisConnect(TL3XHSystemSettingActivity.this, getString(R.string.disconnet_retry),
                    () -> connetSocket());
        }

        @Override
        public void sendMessage(final String bytesToHexString) {
            LogUtil.i("发送的消息:" + bytesToHexString);
        }

        @Override
        public void receiveMessage(String bytesToHexString) {
            LogUtil.i("接收的消息:" + bytesToHexString);
        }

        @Override
        public void receveByteMessage(byte[] bytes) {
            try {
                // type decides whether the bytes are a read result to parse or a write
                // acknowledgement to report.
                if (type == 0) {
                    boolean checkModbus = ModbusUtil.checkModbus(bytes);
                    // If the check fails, parsing is skipped but the sweep still moves on, so that
                    // row keeps its old value.
                    if (checkModbus) {
                        parseMax(bytes);
                    }
                    // With 13 rows, the reply for row 11 triggers the read of row 12; the reply
                    // for row 12 fails the test, so reading is cleared.
                    if (currentPos < usParamsetAdapter.getData().size() - 1) {
                        getData(++currentPos);
                    } else {
                        reading = false;
                        Mydialog.Dismiss();
                    }
                } else {
                    // A write reply only produces a toast; the written value was already shown in
                    // the row before sending.
                    boolean checkReiceverFull = MaxUtil.checkReceiverFull(bytes);
                    Mydialog.Dismiss();
                    if (checkReiceverFull) {
                        toast(R.string.all_success);
                    } else {
                        toast(R.string.android_key3129);
                    }
                }
            } catch (Exception e) {
                // Clearing reading here lets switches and dialogs work again even though the sweep
                // stopped partway.
                e.printStackTrace();
                reading = false;
                Mydialog.Dismiss();
            }
        }

        @Override
        public void socketClose() {

        }
    };


    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3091);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        // Pressing this right-hand menu item re-reads every row through onMenuItemClick.
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        // A title passed in the launching Intent replaces the default title set above.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; initData fills the rows before the socket is opened.
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        // The same one-dp size is used for both divider thicknesses.
        int i1 = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), i1, i1);

        rvSetting.addItemDecoration(gridDivider);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {

        user_type = ShineToosApplication.getContext().getUser_type();
        List<ALLSettingBean> maxSetting = TLXHConfigControl.getSettingListForTL3XH(TLXHConfigControl.TlxSettingEnum.TL3XH_SYSTEM_SETTING, this);
        // The loop runs backward so that removing a row does not shift the indices still to be
        // visited.
        for (int i = maxSetting.size() - 1; i >= 0; i--) {
            if (getString(R.string.phasewringmethord).equals(maxSetting.get(i).getTitle()) ||
                    getString(R.string.android_key1344).equals(maxSetting.get(i).getTitle()) ||
                    getString(R.string.android_key898).equals(maxSetting.get(i).getTitle())) {
                maxSetting.remove(i);
            }
        }

        // For user type 1 this needs at least five rows after filtering. Filtered rows 0, 1 and 4
        // become adapter rows 0, 1 and 2, which is why parseMax's reduced branch reads the N-to-PE
        // value at position 2.
        if (user_type == 1) {
            List<ALLSettingBean> temps = new ArrayList<>();
            temps.add(maxSetting.get(0));
            temps.add(maxSetting.get(1));
            temps.add(maxSetting.get(4));
            usParamsetAdapter.replaceData(temps);
        } else {
            usParamsetAdapter.replaceData(maxSetting);
        }
        // Connecting only after the rows exist matters, because the first reply handler calls
        // getData, which reads each row's funs.
        connetSocket();
    }

    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect is posted 100 ms later on a Handler built with the current thread's looper,
        // after the handler is attached.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }


    private void parseMax(byte[] bytes) {
        // The bytes pass through removePro17 before any value is read from them.
        bytes = RegisterParseUtil.removePro17(bytes);
        // The case numbers are adapter positions, so the two branches map the same position to
        // different settings.
        if (user_type == 1) {
            switch (currentPos) {
                case 0:
                    int onoffValue = MaxWifiParseUtil.obtainValueOne(bytes);
                    LogUtil.i("解析开关逆变器:" + onoffValue);
                    usParamsetAdapter.getData().get(0).setValue(String.valueOf(onoffValue));
                    break;
                case 1:
                    // For the active-power row, the bytes are first cut with subBytes125 and the
                    // value is read from the result.
                    bytes = MaxWifiParseUtil.subBytes125(bytes, 3, 0, 1);
                    int activiPercent = MaxWifiParseUtil.obtainValueOne(bytes);
                    LogUtil.i("解析有功功率百分比:" + activiPercent);
                    parserActiviPercent(activiPercent);
                    break;
                case 2:
                    int neutral = MaxWifiParseUtil.obtainValueOne(bytes);
                    LogUtil.i("解析N至PE检测功能使能:" + neutral);
                    usParamsetAdapter.getData().get(2).setValue(String.valueOf(neutral));
                    break;
            }
            // A single refresh after the switch redraws whichever row changed.
            usParamsetAdapter.notifyDataSetChanged();
        } else {

            switch (currentPos) {
                case 0:
                    int onoffValue = MaxWifiParseUtil.obtainValueOne(bytes);
                    LogUtil.i("解析开关逆变器:" + onoffValue);
                    usParamsetAdapter.getData().get(0).setValue(String.valueOf(onoffValue));
                    break;
                case 1:
                    bytes = MaxWifiParseUtil.subBytes125(bytes, 3, 0, 1);
                    int activiPercent = MaxWifiParseUtil.obtainValueOne(bytes);
                    LogUtil.i("解析有功功率百分比:" + activiPercent);
                    parserActiviPercent(activiPercent);
                    break;
                case 2:
                    int pvmodel = MaxWifiParseUtil.obtainValueOne(bytes);
                    LogUtil.i("解析pv设置模式:" + pvmodel);
                    ALLSettingBean aPvSet = usParamsetAdapter.getData().get(2);
                    aPvSet.setValue(String.valueOf(pvmodel));
                    // The PV mode row shows the option label from getReadValueReal, for example
                    // items[1] for a value of 1, and keeps the raw number as value.
                    aPvSet.setValueStr(getReadValueReal(2, pvmodel));
                    break;
                // Position 3 has no case, so its reply leaves the row unchanged while the sweep
                // still moves on.
                case 4:
                    int neutral = MaxWifiParseUtil.obtainValueOne(bytes);
                    LogUtil.i("解析N至PE检测功能使能:" + neutral);
                    usParamsetAdapter.getData().get(4).setValue(String.valueOf(neutral));
                    break;
                case 5:
                    int limit = MaxWifiParseUtil.obtainValueOne(bytes);
                    LogUtil.i("解析宽电网电压范围使能:" + limit);
                    ALLSettingBean bLimit = usParamsetAdapter.getData().get(5);
                    bLimit.setValue(String.valueOf(limit));
                    bLimit.setValueStr(getReadValueReal(5, limit));
                    break;
                case 6:
                    int safetyCountry = MaxWifiParseUtil.obtainValueOne(bytes);
                    // Only value is set for the safety row, so it works as an on/off switch with
                    // no label text.
                    LogUtil.i("解析安规功能使能:" + safetyCountry);
                    parserSafetyEnable(safetyCountry);
                    break;
                case 7:
                    int offGrig = MaxWifiParseUtil.obtainValueOne(bytes);
                    LogUtil.i("离网功能使能:" + offGrig);
                    ALLSettingBean aOffgrid = usParamsetAdapter.getData().get(7);
                    aOffgrid.setValue(String.valueOf(offGrig));
                    aOffgrid.setValueStr(getReadValueReal(7, offGrig));
                    break;
                case 8:
                    // Reuses the variable declared in case 7; this is legal because the whole
                    // switch body is one scope and the variable is assigned before use.
                    offGrig = MaxWifiParseUtil.obtainValueOne(bytes);
                    LogUtil.i("离网功能使能:" + offGrig);
                    ALLSettingBean aOffgrid1 = usParamsetAdapter.getData().get(8);
                    aOffgrid1.setValue(String.valueOf(offGrig));
                    aOffgrid1.setValueStr(getReadValueReal(8, offGrig));
                    break;
                case 9:
                    int smartload = MaxWifiParseUtil.obtainValueOne(bytes);
                    ALLSettingBean aSmartload = usParamsetAdapter.getData().get(9);
                    aSmartload.setValue(String.valueOf(smartload));
                    String smartloadReal = String.valueOf(smartload);
                    String[] asmartLoadItems = aSmartload.getItems();
                    // The raw number is shown when it has no matching label. With three items, a
                    // value of 2 shows items[2], and a value of 3 shows "3".
                    if (asmartLoadItems.length > smartload) {
                        smartloadReal = asmartLoadItems[smartload];
                    }
                    aSmartload.setValueStr(smartloadReal);
                    break;
                case 10:
                    int modbusChange = MaxWifiParseUtil.obtainValueOne(bytes);
                    ALLSettingBean aModbusChange = usParamsetAdapter.getData().get(10);
                    aModbusChange.setValue(String.valueOf(modbusChange));
                    String[] items = aModbusChange.getItems();
                    String strUnit = String.valueOf(modbusChange);
                    if (items.length > modbusChange) {
                        strUnit = items[modbusChange];
                    }
                    aModbusChange.setValueStr(strUnit);
                    break;
                case 11:
                    int csgc = MaxWifiParseUtil.obtainValueOne(bytes);
                    // currentPos is 11 here, so this is the same as get(11).
                    ALLSettingBean aCsgc = usParamsetAdapter.getData().get(currentPos);
                    aCsgc.setValue(String.valueOf(csgc));
                    String csgcStr = String.valueOf(csgc);
                    String[] asCsgcItem = aCsgc.getItems();
                    if (asCsgcItem.length > csgc) {
                        csgcStr = asCsgcItem[csgc];
                    }
                    aCsgc.setValueStr(csgcStr);
                    break;
                case 12:
                    //手动接入关键字
                    int mangualkeyWord = MaxWifiParseUtil.obtainValueOne(bytes);
                    ALLSettingBean aManualKeyWord = usParamsetAdapter.getData().get(currentPos);
                    aManualKeyWord.setValue(String.valueOf(mangualkeyWord));
                    // Shown as a plain number, because no label lookup is done for this row.
                    aManualKeyWord.setValueStr(String.valueOf(mangualkeyWord));
                    break;
            }
            usParamsetAdapter.notifyDataSetChanged();
        }
    }


    private void getOnOff() {
        // Every full read, whether after a connect or from the menu item, starts at row 0.
        getData(0);
    }


    public void parserSafetyEnable(int bit) {
        // Only the switch state at row 6 is stored.
        usParamsetAdapter.getData().get(6).setValue(String.valueOf(bit));
    }


    public void parserActiviPercent(int bit) {
        //有功功率百分比
        usParamsetAdapter.getData().get(1).setValueStr(String.valueOf(bit));
    }

    public void paserPidVoltgeSelect(int bit) {
        //PID电压保护恢复模式选择
        usParamsetAdapter.getData().get(16).setValueStr(String.valueOf(bit));
    }

    /**
     * Builds a row's display text from a raw register value using that row's mul, unit and items.
     * Positions other than those in the switch return the plain number, so rows 7 and 8 show "1"
     * for a value of 1.
     */
    public String getReadValueReal(int pos, int value) {
        ALLSettingBean aSetting = usParamsetAdapter.getData().get(pos);
        String[] items = aSetting.getItems();
        String strUnit = String.valueOf(value);
        float amplyTimes = aSetting.getMul();
        String valueMul = aSetting.getUnit();

        switch (pos) {
            case 1:
                // If mul is a whole number, plain int multiplication is used: a value of 50 with a
                // mul of 1 and unit "%" gives "50%". Otherwise Arith.mul is called with 2, so a
                // mul of 0.1 goes through Arith.
                int a = (int) amplyTimes;
                boolean divide = a == amplyTimes;
                if (!divide) {
                    strUnit = Arith.mul(value, amplyTimes, 2) + valueMul;
                } else {
                    strUnit = value * a + valueMul;
                }
                break;
            case 2:
            case 5:
            case 10:
                // A value past the end of items falls back to the number itself, so a value of 4
                // with four items shows "4".
                if (value < items.length) {
                    strUnit = items[value];
                }
                break;
        }
        return strUnit;
    }


    private void getData(int pos) {
        // Resetting type here makes sure the coming reply is parsed as a read, even right after a
        // write.
        type = 0;
        currentPos = pos;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        // A position past the end sends nothing and leaves reading unchanged.
        if (data.size() > pos) {
            ALLSettingBean allSettingBean = data.get(pos);
            int[] fun = allSettingBean.getFuns();
            reading = true;
            manager.sendMsg(fun);
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.right_action:
                // Re-reads the whole list from row 0 on the current connection.
                getOnOff();
                break;
        }
        return true;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        ALLSettingBean aSettingBean = usParamsetAdapter.getData().get(position);
        String title = aSettingBean.getTitle();
        String hint = aSettingBean.getHint();

        if (user_type == 1) {
            switch (position) {
                case 1:
                    // The socket is closed before leaving, and toOhterSetting makes onResume
                    // reconnect and re-read when the user returns.
                    toOhterSetting = true;
                    manager.disConnectSocket();
                    Intent intent = new Intent(this, MaxActivePowerActivity.class);
                    intent.putExtra("title", aSettingBean.getTitle());
                    ActivityUtils.startActivity(this, intent, false);
                    break;
                case 3:
                    setSelectItem(position, title);
                    break;
            }
        } else {
            switch (position) {
                case 1:
                    //有功功率百分比
                    toOhterSetting = true;
                    manager.disConnectSocket();
                    Intent intent = new Intent(TL3XHSystemSettingActivity.this, MaxActivePowerActivity.class);
                    intent.putExtra("title", aSettingBean.getTitle());
                    ActivityUtils.startActivity(TL3XHSystemSettingActivity.this, intent, false);
                    break;
                case 2:
                    //PV设置模式
                    setSelectItem(position, title);
                    break;
                case 5:
                    //宽电网电压范围使能
                    setSelectItem(position, title);
                    break;
                // These rows are option lists, and writing to them goes through setSelectItem.
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    setSelectItem(position, title);
                    break;
                // Row 3 opens the dry-contact screen and uses the same disconnect and reconnect
                // pattern as row 1.
                case 3:
                    toOhterSetting = true;
                    manager.disConnectSocket();
                    Intent cIntent2 = new Intent(TL3XHSystemSettingActivity.this, TLXHDryContactActivity.class);
                    cIntent2.putExtra("title", aSettingBean.getTitle());
                    ActivityUtils.startActivity(TL3XHSystemSettingActivity.this, cIntent2, false);
                    break;
            }
        }
    }


    @Override
    public void oncheck(boolean on, int adapterPos) {
        ALLSettingBean allSettingBean2 = usParamsetAdapter.getData().get(adapterPos);
        if (reading) {
            usParamsetAdapter.notifyDataSetChanged();
            return;
        }
        ALLSettingBean aao = usParamsetAdapter.getData().get(adapterPos);
        aao.setValue(String.valueOf(on ? 1 : 0));
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;

        LogUtil.i("-------------------设置" + allSettingBean2.getTitle() + "----------------");
        int[] FunSet = allSettingBean2.getFunSet();
        // Slot 2 of the write array carries the value, so switching on sends 1 and switching off
        // sends 0.
        FunSet[2] = on ? 1 : 0;
        manager.sendMsg(FunSet);


    }


    /**
     * Opens a date-time picker and writes the chosen values into the six rows of row 1's double
     * function set, one field per row at slot 2. It also shows the time as text in row 1 and sends
     * the first row.
     */
    private void setInvTime() {
        try {
            DateUtils.showTotalTime(this, new DateUtils.SeletctTimeListeners() {
                @Override
                public void ymdHms(int year, int month, int day, int hour, int minute, int second) {

                    //系统时间
                    List<ALLSettingBean> data = usParamsetAdapter.getData();
                    if (data.size() > 1) {
                        ALLSettingBean allSettingBean1 = data.get(1);
                        type = 1;
                        int[][] dfunSet = allSettingBean1.getDoubleFunset();
                        // Years after 2000 are sent as an offset, so 2024 becomes 24; 2000 and
                        // earlier are sent unchanged.
                        if (year > 2000) {
                            dfunSet[0][2] = year - 2000;
                        } else {
                            dfunSet[0][2] = year;
                        }

                        // The picker's month is zero-based, so 0 is sent and shown as 1.
                        dfunSet[1][2] = (month + 1);
                        dfunSet[2][2] = day;
                        dfunSet[3][2] = hour;
                        dfunSet[4][2] = minute;
                        dfunSet[5][2] = second;

                        // Builds "yyyy-MM-dd HH:mm:ss" with zero padding; for example, 2024, month
                        // 2, day 5, 9:07:03 becomes "2024-03-05 09:07:03".
                        StringBuilder builder = new StringBuilder();
                        builder.append(year)
                                .append("-");

                        if ((month + 1) < 10) {
                            builder.append("0")
                                    .append((month + 1))
                                    .append("-");
                        } else {
                            builder.append(month + 1)
                                    .append("-");
                        }

                        if (day < 10) {
                            builder.append("0")
                                    .append(day)
                                    .append(" ");
                        } else {
                            builder.append(day)
                                    .append(" ");
                        }

                        if (hour < 10) {
                            builder.append("0")
                                    .append(hour)
                                    .append(":");
                        } else {
                            builder.append(hour)
                                    .append(":");
                        }

                        if (minute < 10) {
                            builder.append("0")
                                    .append(minute)
                                    .append(":");
                        } else {
                            builder.append(minute)
                                    .append(":");
                        }

                        if (second < 10) {
                            builder.append("0")
                                    .append(second);
                        } else {
                            builder.append(second);
                        }

                        usParamsetAdapter.getData().get(1).setValueStr(builder.toString());
                        usParamsetAdapter.notifyDataSetChanged();

                        //开始发送
                        nowSetItem.clear();
                        for (int[] v : dfunSet) {
                            nowSetItem.add(v);
                        }
                        nowIndex = 0;
                        type = 1;
                        int[] ints = dfunSet[nowIndex];
                        manager.sendMsg(ints);

                    }
                }

                @Override
                public void seleted(String timet) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setSelectItem(int positon, String title) {

        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > positon) {
            ALLSettingBean allSettingBean = data.get(positon);
            String[] items = allSettingBean.getItems();

            List<String> itemList = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(title)
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setItems(itemList, (parent, view, position, id) -> {
                        // During a read sweep a pick is ignored, so a write never goes out while
                        // reads are still pending.
                        if (reading) {
                            return true;
                        }
                        usParamsetAdapter.getData().get(positon).setValueStr(itemList.get(position));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;
                        int[] funSet = allSettingBean.getFunSet();
                        // The sent value is the list index of the chosen entry, so the third entry
                        // sends 2.
                        funSet[2] = position;
                        manager.sendMsg(funSet);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }


    private void setInputValue(int position, String title, String hint) {
        // Input is parsed before anything changes, so text that Double.parseDouble rejects throws
        // before the row or the device is touched. The row shows the text as typed and stores the
        // parsed double as value.
        CircleDialogUtils.showInputValueDialog(this, title, hint, "", s -> {
            double sedd = Double.parseDouble(s);
            String str = "" + s;
            usParamsetAdapter.getData().get(position).setValueStr(str);
            usParamsetAdapter.getData().get(position).setValue(String.valueOf(sedd));
            usParamsetAdapter.notifyDataSetChanged();

            //发送
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > position) {
                ALLSettingBean allSettingBean = data.get(position);
                type = 1;
                int[] funSet = allSettingBean.getFunSet();
                // The device receives a rounded integer, not the decimal text shown in the row.
                funSet[2] = getWriteValueReal(Double.parseDouble(s));
                manager.sendMsg(funSet);
            }

        });
    }


    public int getWriteValueReal(double checkMulValue) {
        // Divides by 1.0 with Arith.div and rounds with Math.round, so a quotient of 12.5 becomes
        // 13 and one of 12.4 becomes 12. The long is then cast to int.
        int result;
        try {
            long round = Math.round(Arith.div(checkMulValue, 1.0));
            result = (int) round;
        } catch (Exception e) {
            e.printStackTrace();
            // If Arith.div throws, the fallback cast truncates instead, so 12.7 becomes 12.
            result = (int) checkMulValue;
        }
        return result;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag starts false, so a resume reconnects only after a pause or a jump to another
        // screen has set it.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause closes the socket and sets the flag, so the next resume opens a new
        // connection and starts a fresh read sweep.
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        // Reuses the quick-setting layout, which must contain the views bound above.
        return R.layout.activity_tlx_quick_set;
    }
}
