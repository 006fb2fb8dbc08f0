/*
 * Reads and writes an inverter's quick settings over a local socket using Modbus frames, and shows
 * them in a list whose rows 0 to 3 are country code, LCD language, inverter time and a link to a
 * back-flow screen. Once the socket connects, connectHandler receives each reply. While type is 0,
 * it parses the reply for the row in currentPos and then requests the next row, so reads run 0, 1,
 * 2 in turn. Tapping a row sets type to 1 or 2 before a write is sent, and the same handler then
 * checks the acknowledgement instead of parsing. The socket is dropped in onPause and rebuilt in
 * onResume, which restarts the read chain.
 */
package com.welbedex.shinetools.module.localbox.sphup;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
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
import com.welbedex.shinetools.core.parse.ByteArrayExtensionKt;
import com.welbedex.shinetools.modbusbox.Arith;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.sphup.extension.SPHApi;
import com.welbedex.shinetools.module.localbox.sphup.up3k.SPHUP3BackFlowActivity;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.Schedulers;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.DateUtils;
import com.welbedex.shinetools.utils.Log;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;
import com.welbedex.shinetools.widget.GridDivider;
import com.mylhyl.circledialog.CircleDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.Pair;

public class SPHUPQuickSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    private static final String TAG = SPHUPQuickSettingActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    private DeviceSettingAdapter usParamsetAdapter;
    private SocketManager manager;
    /**
     * Row index of the last read request. parseMax uses it to pick the parser, and
     * receveByteMessage uses it to pick the next read. getData overwrites it before every read is
     * sent.
     */
    private int currentPos = 1;
    /**
     * Decides how receveByteMessage treats a reply: 0 parses a read, 1 acknowledges a
     * single-register write and steps through nowSetItem, and 2 checks a multi-register write
     * acknowledgement.
     */
    private int type = 0;
    /**
     * Frames of a multi-frame write (the time setting), sent one per acknowledgement. nowIndex is
     * the index of the frame last sent.
     */
    private final List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;
    /**
     * Set whenever this screen drops the socket, so that onResume knows it must reconnect.
     */
    private boolean toOhterSetting = false;
    private MenuItem item;
    private String deviceType;
    /**
     * Each entry pairs a code of the form A?S? with a display name. parseOldModle matches the code
     * read from the device against column 0, and the names fill the country picker.
     */
    private String[][] modelTotal;//用于旧设备参数设置
    private String[] languages;//(意大利，英文，德文)

    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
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
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int space = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), space, space);
        rvSetting.addItemDecoration(gridDivider);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        deviceType = getIntent().getStringExtra("deviceType");
        // The row order of this list decides what positions 0 to 3 mean in onItemClick, parseMax
        // and getData.
        List<ALLSettingBean> settingList = SPHUPConfigControl.getSettingList(SPHUPConfigControl.SphupSettingEnum.SPHUP_QUICK_SETTING, this);
        languages = new String[]{getString(R.string.意大利), getString(R.string.英语), getString(R.string.德语)};
        // deviceType must be present in the intent. The exact string SPH3-6K UP selects the
        // shorter country table; any other value selects the longer one.
        if (deviceType.equals("SPH3-6K UP")) {
            modelTotal = new String[][]{{"A0S1", "VDE0126"}, {"A0S7", "Germany"},{"A0SB", "Poland"}, {"A0SD", "Belgium"}, {"A1S9", "France"}, {"A1S0", "Spain"}, {"A1S7", "Denmark_DK1"},{"A1SB", "Denmark_DK2"}, {"A1S6", "Sweden"}, {"A0S6","Greece"}, {"A1SD", "EN50549"}, {"A2S3", "CzechRepublic"},{"A0SC", "Hungary"}};
            // Only this model has its LCD-language choices replaced by the three language names.
            // parserLcdData indexes this array with the value read from the device.
            settingList.get(1).setItems(languages);
        } else {
            modelTotal = new String[][]{{"A0S1", "VDE0126",}, {"A0S7", "Germany"}, {"A0SB", "Poland"}, {"A0SD", "Belgium"},{"A1S9", "France"}, {"A1S0", "Spain"}, {"A1SE", "Austria"}, {"A1S7","Denmark_DK1"}, {"A1SB", "Denmark_DK2"},{"A1S6", "Sweden"}, {"A0S6", "Greece"}, {"A1SD", "EN50549"}, {"A0S9", "EN50438"}, {"A2S3", "CzechRepublic"},{"A0SC", "Hungary"}};
        }
        usParamsetAdapter.replaceData(settingList);
        connetSocket();
    }

    /**
     * Replaces any existing manager so that only one socket is open. It registers connectHandler
     * before connecting and starts the connection 100 ms later through a Handler on the current
     * thread's looper.
     */
    private void connetSocket() {
        if (manager != null) {
            manager.disConnectSocket();
        }
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> {
            manager.connectSocket();
        }, 100);
    }

    /**
     * All reply handling for reads and frame writes runs through receveByteMessage, steered by
     * type and currentPos.
     */
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            Log.d(TAG, "connectSuccess()");
            // Every successful connection restarts the read chain at row 0.
            getGridCode();
        }

        @Override
        public void connectFail() {
            Log.d(TAG, "connectFail()");
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHUPQuickSettingActivity.this);
        }


        @Override
        public void sendMsgFail() {
            Log.d(TAG, "sendMsgFail()");
            Mydialog.Dismiss();
            // The retry builds a new connection, which reads all rows again once it succeeds.
            MyControl.showTcpDisConnect(SPHUPQuickSettingActivity.this, getString(R.string.disconnet_retry), () -> {
                connetSocket();
            });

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
        public void receveByteMessage(byte[] req) {
            // A read reply that fails the Modbus check is not parsed, but the chain still moves on
            // to the next row, so that row simply keeps its earlier value.
            if (type == 0) {
                if (ModbusUtil.checkModbus(req)) {
                    parseMax(req);
                }
                // Row 0 leads to reading row 1, and row 1 to reading row 2. Row 2 ends the chain
                // by closing the progress dialog.
                switch (currentPos) {
                    case 0:
                        getLCDLanguage();
                        break;
                    case 1:
                        getInvDate();
                        break;
                    case 2:
                        Mydialog.Dismiss();
                        break;
                }
            }else if (type == 1){
                // A single-frame write such as the LCD language leaves nowSetItem empty, so the
                // test below becomes 0 < -1 and the first acknowledgement goes straight to the
                // success toast. For the six time frames, frames 1 to 5 are sent here, one per
                // acknowledgement.
                if (MaxUtil.checkReceiverFull(req)) {
                    // Each acknowledged frame sends the next one; after the last, the list and
                    // index are reset. A rejected frame stops the sequence with a failure toast
                    // and clears nowSetItem and nowIndex so no leftover frame is sent later.
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                    }
                } else {
                    nowSetItem.clear();
                    nowIndex = 0;
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }
            }else if (type == 2){
                // Checked with the function-0x10 acknowledgement test rather than the
                // single-register test used for type 1.
                boolean b = MaxUtil.checkReceiverFull10(req);
                Mydialog.Dismiss();
                if (b) {
                    toast(R.string.android_key121);
                } else {
                    toast(R.string.android_key3129);
                }
            }
        }


        @Override
        public void socketClose() {

        }
    };

    /**
     * Strips the reply framing with removePro17 before handing the register bytes to the parser
     * for currentPos, then refreshes the whole list so the new value shows.
     */
    private void parseMax(byte[] req) {
        byte[] newBytes = RegisterParseUtil.removePro17(req);
        switch (currentPos) {
            case 0:
                parseOldModle(newBytes, currentPos);
                break;
            case 1:
                int i = MaxWifiParseUtil.obtainValueOne(newBytes);
                parserLcdData(i, currentPos);
                break;
            case 2:
                parserTimeData(newBytes, currentPos);
                break;
            default:
                break;
        }
        usParamsetAdapter.notifyDataSetChanged();
    }

    private void getGridCode() {
        getData(0);
    }

    private void getLCDLanguage() {
        getData(1);
    }

    private void getInvDate() {
        getData(2);
    }


    private void parseOldModle(byte[] bytes, int pos) {
        // The two-register value is split into eight single digits, from contents[0] (argument 8)
        // down to contents[7] (argument 1). All eight are kept because setOld writes the six
        // middle ones back unchanged.
        int countryHex = MaxWifiParseUtil.obtainValueHAndL(bytes);
        contents[0] = MaxUtil.getDeviceModelSingle(countryHex, 8);
        contents[1] = MaxUtil.getDeviceModelSingle(countryHex, 7);
        contents[2] = MaxUtil.getDeviceModelSingle(countryHex, 6);
        contents[3] = MaxUtil.getDeviceModelSingle(countryHex, 5);
        contents[4] = MaxUtil.getDeviceModelSingle(countryHex, 4);
        contents[5] = MaxUtil.getDeviceModelSingle(countryHex, 3);
        contents[6] = MaxUtil.getDeviceModelSingle(countryHex, 2);
        contents[7] = MaxUtil.getDeviceModelSingle(countryHex, 1);
        // Only the first and last digits form the code, e.g. contents[0] "1" and contents[7] "9"
        // give A1S9. If no table entry matches, the row keeps its earlier value.
        String countryDes = String.format("A%sS%s", contents[0], contents[7]);
        for (String[] strings : modelTotal) {
            String value = strings[0];
            if (value.equals(countryDes)) {
                String country = strings[1];
                usParamsetAdapter.getData().get(pos).setValueStr(country);
                break;
            }
        }
        // The picker items are replaced by the table's names in table order, so the index chosen
        // in setOldModel also indexes modelTotal.
        String[] countryArr = new String[modelTotal.length];
        for (int i = 0; i < countryArr.length; i++) {
            countryArr[i] = modelTotal[i][1];
        }
        usParamsetAdapter.getData().get(pos).setItems(countryArr);
    }


    private void parserTimeData(byte[] bytes, int pos) {
        try {
            // Each field is one value at register offsets 0 to 5, in the order year, month, day,
            // hour, minute, second.
            int year = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(bytes, 0, 0, 1));
            int month = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(bytes, 1, 0, 1));
            int day = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(bytes, 2, 0, 1));
            int hour = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(bytes, 3, 0, 1));
            int min = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(bytes, 4, 0, 1));
            int second = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(bytes, 5, 0, 1));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The year is held as its offset from 2000, as setInvTime writes it.
            Date date = format.parse((year < 2000 ? year + 2000 : year) + "-" + month + "-" + day + " " + hour + ":" + min + ":" + second);
            // Parsing and re-formatting pads single digits, so month 5 and hour 9 show as 05 and
            // 09. A reply that fails to parse leaves the row unchanged.
            String dateStr = format.format(date);
            usParamsetAdapter.getData().get(pos).setValueStr(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The value read is used as an index into the row's items. With the three language names, 1
     * shows the second name, while 5, or a row with no items, shows the number itself.
     */
    public void parserLcdData(int i, int pos) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > pos) {
            String[] items = data.get(pos).getItems();
            if (items == null || items.length <= i) {
                usParamsetAdapter.getData().get(pos).setValueStr(i + "");
            } else {
                String value = items[i];
                usParamsetAdapter.getData().get(pos).setValueStr(value);
            }
        }
    }

    /**
     * Every read resets type to 0 and records the row in currentPos before sending that row's read
     * frame, so the reply is parsed for the right row. A row index past the end of the list sends
     * nothing, and the chain stops there.
     */
    private void getData(int pos) {
        type = 0;
        currentPos = pos;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > pos) {
            int[] funs = data.get(pos).getFuns();
            manager.sendMsg(funs);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The menu action rereads every row, starting again from row 0.
        if (item.getItemId() == R.id.right_action) {
            getGridCode();
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions are fixed: 0 country, 1 LCD language, 2 time, 3 back-flow. Any other row does
        // nothing.
        ALLSettingBean settingBean = usParamsetAdapter.getData().get(position);
        switch (position) {
            case 0://国家
                setOldModel(0);
                break;

            case 1://LCD语言
                setSelectItem(position);
                break;

            case 2:// 时间
                setInvTime(position);
                break;
            case 3:// 逆流
                // The socket is closed before the back-flow screen opens, and toOhterSetting makes
                // onResume reconnect on return.
                manager.disConnectSocket();
                toOhterSetting = true;
                Intent intent;
                // Only the SPH4-10K UP type opens SPHUPBackFlowActivity; every other type opens
                // the 3K variant.
                if (deviceType.equals("SPH4-10K UP")){
                    intent = new Intent(mContext, SPHUPBackFlowActivity.class);
                }else {
                    intent = new Intent(mContext, SPHUP3BackFlowActivity.class);
                }
                intent.putExtra("title", settingBean.getTitle());
                intent.putExtra("deviceType", deviceType);
                ActivityUtils.startActivity(this, intent, false);
                break;
            default:
                break;
        }
    }

    private void setInvTime(int position) {
        try {
            DateUtils.showSPHUPTotalTime(SPHUPQuickSettingActivity.this, new DateUtils.SeletctTimeListeners() {
                @Override
                public void ymdHms(int year, int month, int day, int hour, int min, int second) {
                    List<ALLSettingBean> data = usParamsetAdapter.getData();
                    if (data.size() > 1) {
                        ALLSettingBean bean = data.get(position);
                        type = 1;
                        // One frame per field, year to second, each carrying its value at index 2.
                        int[][] points = bean.getDoubleFunset();
                        // Years above 2000 are written as their offset from 2000, matching the
                        // read side, which adds 2000 back to small values.
                        if (year > 2000) {
                            points[0][2] = year - 2000;
                        } else {
                            points[0][2] = year;
                        }
                        // The month is incremented once, and that same value is both written and
                        // displayed, so a picker month of 0 is sent and shown as 1.
                        month += 1;
                        points[1][2] = month;
                        points[2][2] = day;
                        points[3][2] = hour;
                        points[4][2] = min;
                        points[5][2] = second;
                        // The display string zero-pads each field below 10, matching the format
                        // that parserTimeData produces.
                        StringBuilder builder = new StringBuilder();
                        builder.append(year);
                        builder.append("-");
                        if (month < 10) {
                            builder.append("0");
                        }
                        builder.append(month);
                        builder.append("-");
                        if (day < 10) {
                            builder.append("0");
                        }
                        builder.append(day);
                        builder.append(" ");
                        if (hour < 10) {
                            builder.append("0");
                        }
                        builder.append(hour);
                        builder.append(":");
                        if (min < 10) {
                            builder.append("0");
                        }
                        builder.append(min);
                        builder.append(":");
                        if (second < 10) {
                            builder.append("0");
                        }
                        builder.append(second);
                        usParamsetAdapter.getData().get(position).setValueStr(builder.toString());
                        usParamsetAdapter.notifyDataSetChanged();
                        // All frames are queued before the first is sent. receveByteMessage sends
                        // the rest as each acknowledgement arrives.
                        nowSetItem.clear();
                        Collections.addAll(nowSetItem, points);
                        nowIndex = 0;
                        type = 1;
                        int[] setItem = points[0];
                        manager.sendMsg(setItem);
                    }
                }

                @Override
                public void seleted(String message) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSelectItem(int position) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > position) {
            ALLSettingBean settingBean = data.get(position);
            String[] items = settingBean.getItems();
            List<String> item = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(getString(R.string.android_key499))
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setItems(item, (parent, view, selectPos, id) -> {//单选对话框
                        usParamsetAdapter.getData().get(position).setValueStr(item.get(selectPos));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;
                        // The chosen list index itself is the value written, at index 2 of the
                        // row's write frame.
                        int[] setting = settingBean.getFunSet();
                        setting[2] = selectPos;
                        manager.sendMsg(setting);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * 设置旧设备国家型号
     * @param pos
     */
    private void setOldModel(int pos) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > pos) {
            String[] items = data.get(pos).getItems();
            List<String> item = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(getString(R.string.android_key499))
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setItems(item, (parent, view, which, id) -> {//单选对话框
                        usParamsetAdapter.getData().get(pos).setValueStr(item.get(which));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 2;
                        // The chosen code's second and fourth characters become the first and last
                        // digits, e.g. A2S3 gives "2" and "3". The six middle digits stay as last
                        // read.
                        contents[0] = modelTotal[which][0].substring(1, 2);
                        contents[7] = modelTotal[which][0].substring(3, 4);
                        setOld();

                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }
    /**
     * Eight hex digits of the country registers, filled by parseOldModle and edited by
     * setOldModel. Until a country read has filled them, they hold null.
     */
    private final String[] contents = new String[8];
    private void setOld() {
        try {
            // Digits 0 to 3 form the first register and digits 4 to 7 the second, each parsed as
            // base 16, e.g. digits 1, 2, 3, 4 give 0x1234 = 4660. If any digit is still null, the
            // text contains "null", parseInt throws and the catch shows the failure toast.
            StringBuilder writeValue = new StringBuilder();
            StringBuilder writeValue2 = new StringBuilder();
            for (int i = 0, contentsLength = contents.length; i < contentsLength; i++) {
                String content = contents[i];
                if (i < 4) {
                    writeValue.append(content);
                } else {
                    writeValue2.append(content);
                }
            }
            int value = Integer.parseInt(writeValue.toString(), 16);
            int value2 = Integer.parseInt(writeValue2.toString(), 16);
            // Both values go out as one function-0x10 write covering registers 28 to 29.
            byte[] openByteAry = ModbusUtil.sendMsg10(0x10, 28, 29, new int[]{value, value2});

            // This write goes through SPHApi rather than manager. Both callbacks take back the
            // socket manager SPHApi passes and reinstall connectHandler on the main looper, so
            // later reads and writes reach receveByteMessage again.
            new SPHApi(getLifecycle()).send(openByteAry, manager -> {
                toast(getString(R.string.m363设置失败));
                this.manager = manager;
                SocketClientUtil.newInstance().switchHandler(
                        new Schedulers(Looper.getMainLooper(), connectHandler, this.manager)
                );
                return null;
            }, (manager, byteArray) -> {
                try {
                    // Success needs both the framing check from checkData and the
                    // write-acknowledgement check on the unwrapped bytes.
                    Pair<Boolean, byte[]> pair = ByteArrayExtensionKt.checkData(byteArray);
                    if (pair.getFirst() && MaxUtil.checkReceiver10(pair.getSecond())) {
                        toast(getString(R.string.m243设置成功));

                    } else {
                        toast(getString(R.string.m363设置失败));
                    }

                    this.manager = manager;
                    SocketClientUtil.newInstance().switchHandler(
                            new Schedulers(Looper.getMainLooper(), connectHandler, this.manager)
                    );
                } catch (Exception e) {
                    toast(getString(R.string.m363设置失败));
                    e.printStackTrace();
                }
                return null;
            });

        } catch (Exception e) {
            e.printStackTrace();
            toast(getString(R.string.m363设置失败));
        }
    }

    /**
     * Divides by a fixed rate of 1.0 and rounds, so 2.6 gives 3. If the division throws, the value
     * is truncated instead.
     */
    public int getWriteValueReal(double value) {
        double rate = 1.0;
        try {
            Double writeValue = Arith.div(value, rate);
            return (int) Math.round(writeValue);
        } catch (Exception e) {
            e.printStackTrace();
            return (int) value;
        }
    }

    @Override
    public void oncheck(boolean b, int pos) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects only after this screen dropped the socket, which happens in onPause and
        // before opening the back-flow screen. The new connection reads every row again.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Setting the flag here means any return after a pause reconnects.
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
