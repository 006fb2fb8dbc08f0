/*
 * Shows a list of device settings and reads and writes their values over a socket using Modbus
 * frames. Once the socket connects, getData sends the read frame of row 0, and each reply arriving
 * in receveByteMessage is parsed by parseMax into the row at currentPos, which then triggers the
 * read of the next row, up to row 3. Tapping a row builds a write frame, sets type to 1 and sends
 * it. Replies in that mode are checked as acknowledgements, and a two-register write is sent one
 * frame per acknowledgement from nowSetItem. The socket is dropped in onPause and rebuilt in
 * onResume.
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
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.Arith;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.mintool.TLXModeSetActivity;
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

/**
 * Acts as the list's click listener and the toolbar menu listener; the child-check callback from
 * DeviceSettingAdapter does nothing.
 */
public class MODXHBasicSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.rv_system)
    RecyclerView rvSystem;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    private DeviceSettingAdapter usParamsetAdapter;
    /**
     * Row whose read reply is awaited; parseMax and receveByteMessage both switch on it, so
     * getData must set it before sending.
     */
    private int currentPos = 0;//当前进行到的位置
    private int type = 0;//0代表还在读数据，1，代表还在设置
    /**
     * Set in onPause so that onResume reconnects the socket.
     */
    private boolean toOhterSetting = false;
    /**
     * Frames of a multi-register write, sent one at a time as each acknowledgement arrives;
     * nowIndex is the index of the frame last sent.
     */
    private List<int[]> nowSetItem=new ArrayList<>();//寄存器数据发送未完成
    private int nowIndex=0;
    private String deviceType;
    private MenuItem item;
    String rightTitle;
    /**
     * A value of 1 limits the list to one row and blocks every edit in onItemClick.
     */
    private int user_type;
    private boolean clearHisData;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows are addressed by fixed positions, so the cases below assume the full list order
        // from MODXHConfigControl.
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String title = allSettingBean.getTitle();
        String hint = allSettingBean.getHint();
        float mul = allSettingBean.getMul();

        if (user_type == 1) {
            return;
        }
        switch (position) {

            case 3://修改电表读数
                setEnergyTotal(position, title, hint, mul);
                break;
            case 4://注册Group
                // Drops the socket before opening the mode screen; onPause then sets
                // toOhterSetting, so onResume reconnects on return.
                manager.disConnectSocket();
                Intent intent = new Intent(mContext, TLXModeSetActivity.class);
                intent.putExtra("title", rightTitle);
                ActivityUtils.startActivity(MODXHBasicSettingActivity.this, intent, false);

                break;
            case 5://清除历史数据
                setCommunicateRate(position);
                break;

            case 6://恢复出厂设置
                // Sends the row's stored frame as is, with no dialog; the acknowledgement is
                // handled in the type 1 branch of receveByteMessage.
                type = 1;
                int[] funSet = allSettingBean.getFunSet();
                manager.sendMsg(funSet);
                break;

            default:
                break;
        }
    }

    /**
     * 发送寄存器的值，总发电量
     */
    private void setEnergyTotal(int position, String title, String hint, float mul) {
        CircleDialogUtils.showInputValueDialog(this, title, hint, "", inputValue -> {
            if (TextUtils.isEmpty(inputValue)) {
                toast(R.string.all_blank);
            } else {
                List<ALLSettingBean> data = usParamsetAdapter.getData();
                // A position beyond the current list sends nothing and shows nothing.
                if (data.size() > position) {
                    ALLSettingBean allSettingBean = data.get(position);
                    type = 1;
                    // The two frames are edited in place, so the bean keeps the last written words
                    // in their third slots.
                    int[][] doubleFunset = allSettingBean.getDoubleFunset();
                    try {
                        //发送寄存器
                        int writeValueReal = MODXHBasicSettingActivity.this.getWriteValueReal(Double.parseDouble(inputValue), mul);
                        // The first register holds the high word and the second the low word.
                        // E.g. 70000 gives first 1 and second 4464; 1200 gives first 0 and
                        // second 1200.
                        int first = 0;
                        int two = writeValueReal;
                        if (writeValueReal > 65535) {
                            first = writeValueReal / 65536;
                            two = writeValueReal % 65536;
                        }
                        doubleFunset[0][2] = first;
                        doubleFunset[1][2] = two;
                        double readValue = Double.parseDouble(inputValue);
                        //在界面上显示
                        String valueStr = inputValue + "";
                        // The row shows the typed text right away, before the device acknowledges
                        // the write.
                        usParamsetAdapter.getData().get(position).setValueStr(valueStr);
                        usParamsetAdapter.getData().get(position).setValue(String.valueOf(readValue));
                        usParamsetAdapter.notifyDataSetChanged();

                        // Queues both frames; only the first is sent here, and receveByteMessage
                        // sends the second once the first is acknowledged.
                        nowSetItem.clear();
                        for (int[] ints : doubleFunset) {
                            nowSetItem.add(ints);
                        }
                        nowIndex=0;
                        int[] ints = doubleFunset[0];
                        manager.sendMsg(ints);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        toast(getString(R.string.m363设置失败));
                    }

                }
            }
        });
    }

    /**
     * 设置通信波特率
     */
    private void setComRate() {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > 0) {
            ALLSettingBean allSettingBean = data.get(0);
            String[] items = allSettingBean.getItems();
            List<String> list = new ArrayList(Arrays.asList(items));//需要转换为ArrayList... 不能使用Arrays.asList直接转换为list
            new CircleDialog.Builder()
                    .setTitle(getString(R.string.android_key499))
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setItems(list, (parent, view, position, id) -> {
                        usParamsetAdapter.getData().get(0).setValueStr(list.get(position));
                        usParamsetAdapter.notifyDataSetChanged();
                        //发送值
                        type = 1;
                        int[] funSet = allSettingBean.getFunSet();
                        funSet[2] = position;
                        manager.sendMsg(funSet);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }

    private void setInputValue(int position, String title, String hint, float mul) {
        CircleDialogUtils.showInputValueDialog(this, title, hint, "", inputValue -> {
            double readValue = Double.parseDouble(inputValue);
            //在界面上显示
            String valueStr = inputValue + "";
            usParamsetAdapter.getData().get(position).setValueStr(valueStr);
            usParamsetAdapter.getData().get(position).setValue(String.valueOf(readValue));
            usParamsetAdapter.notifyDataSetChanged();
            //进行设置
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > position) {
                ALLSettingBean allSettingBean = data.get(position);
                type = 1;
                int[] funSet = allSettingBean.getFunSet();
                funSet[2] = MODXHBasicSettingActivity.this.getWriteValueReal(Double.parseDouble(inputValue), mul);
                manager.sendMsg(funSet);
            }
        });
    }

    /**
     * Turns a display value into a raw register value by dividing by mul and rounding, e.g. 123.4
     * with mul 0.1 gives 1234; if Arith.div throws, the input is truncated to int instead.
     */
    public int getWriteValueReal(double readValue, float mul) {
        long round;
        try {
            //发送的寄存器值需要除以mul并四舍五入
            round = Math.round(Arith.div(readValue, mul));
        } catch (Exception e) {
            e.printStackTrace();
            return (int) readValue;
        }
        return (int) round;

    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        this.tvTitle.setText(R.string.android_key3091);

        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and initData fills it, so it must exist before initData runs.
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int spacingInPixels = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), spacingInPixels, spacingInPixels);
        rvSystem.addItemDecoration(gridDivider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
        //设置标题
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

    }

    @Override
    protected void initData() {
        rightTitle = getString(R.string.m374设置Model);
        user_type = ShineToosApplication.getContext().getUser_type();
        deviceType = getIntent().getStringExtra("deviceType");
        // Row indexes used throughout this class refer to positions in this list.
        List<ALLSettingBean> mODXHSettingList = MODXHConfigControl.getSettingList(MODXHConfigControl.MODXHSettingEnum.MODXH_BASIC_SETTING, this);
        // For user_type 1 only the list's third entry is shown, placed at position 0, which is why
        // parseMax writes into row 0 in that mode.
        if (user_type == 1) {
            List<ALLSettingBean> aa = new ArrayList<>();
            aa.add(mODXHSettingList.get(2));
            usParamsetAdapter.replaceData(aa);
        } else {
            usParamsetAdapter.replaceData(mODXHSettingList);
        }

        note1 = getString(R.string.m443该项暂不能设置请设置Model);
        note2 = getString(R.string.m444该项暂不能设置);
        // Connecting last means the rows exist when connectSuccess calls getData(0).
        connetSocket();
    }

    /**
     * Each call builds a fresh SocketManager and registers the handler before connecting, so
     * callbacks are in place for the first event; the connect itself is posted 100 ms later on a
     * Handler bound to the calling thread's looper.
     */
    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> {
            manager.connectSocket();

        }, 100);
    }

    /**
     * Strips the reply with RegisterParseUtil.removePro17 and stores the value into the row named
     * by currentPos; it does not advance the read sequence, receveByteMessage does.
     */
    private void parseMax(byte[] bs) {

        byte[] bytes1 = RegisterParseUtil.removePro17(bs);
        if (user_type == 1) {
            switch (currentPos) {

                case 0: //1 PV 电压范围
                    LogUtil.i("PV电压:");
                    parser(bytes1, 0);
                    break;

            }

            usParamsetAdapter.notifyDataSetChanged();
            return;
        }


        // In the full list, every read reply resets row 5 to the first option of the clear-history
        // dialog.
        usParamsetAdapter.getData().get(5).setValueStr(getString(R.string.android_key3107));
        switch (currentPos) {
            case 0://通信波特率
                int i = MaxWifiParseUtil.obtainValueOne(bytes1);
                LogUtil.i("通信波特率:" + i);
                ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(0);
                String[] items = allSettingBean.getItems();
                // The register holds an index into the row's option labels; e.g. 2 shows items[2],
                // and an index past the end shows the number itself.
                if (items != null && items.length > i) {
                    String rate = items[i];
                    allSettingBean.setValue(String.valueOf(i));
                    allSettingBean.setValueStr(String.valueOf(rate));
                } else {
                    allSettingBean.setValue(String.valueOf(i));
                    allSettingBean.setValueStr(String.valueOf(i));
                }

                break;
            case 1://modbus 版本号
                LogUtil.i("modbus版本:");
                parser(bytes1, 1);
                break;

            case 2: //2 PV 电压范围
                LogUtil.i("PV电压:");
                parser(bytes1, 2);
                break;

            case 3: //总发电量
                LogUtil.i("修改总发电量:");
                // Only replies longer than 150 bytes are used; bytes 110 to 113 hold the high and
                // low words, each passed through obtainRegistValueHOrL and then added.
                if (bytes1.length > 150) {
                    int high = MaxWifiParseUtil.obtainRegistValueHOrL(1, bytes1[110], bytes1[111]);//高位
                    int low = MaxWifiParseUtil.obtainRegistValueHOrL(0, bytes1[112], bytes1[113]);//低位
                    int totleEngry = high + low;
                    ALLSettingBean sett = usParamsetAdapter.getData().get(3);
                    String valueStr = getReadValueReal(totleEngry, sett.getMul(), "");

                    // value keeps the raw register total while valueStr holds the scaled text.
                    sett.setValue(String.valueOf(totleEngry));
                    sett.setValueStr(valueStr);
                }

                break;

            case 5://清除历史数据
                LogUtil.i("清除历史数据:");
                break;

            case 6://恢复出厂设置
                LogUtil.i("恢复出厂设置:");
                int recoverFactory = MaxWifiParseUtil.obtainValueOne(bytes1);
                ALLSettingBean allSettingBean11 = usParamsetAdapter.getData().get(6);
                allSettingBean11.setValue(String.valueOf(recoverFactory));
                String valueStr = getReadValueReal(recoverFactory, allSettingBean11.getMul(), allSettingBean11.getUnit());
                allSettingBean11.setValueStr(valueStr);
                break;

        }
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * 清除历史数据
     */
    private void setCommunicateRate(int position) {
        // Offers two options; the chosen index, 0 or 1, is shown in the row and becomes the
        // written value.
        String[] items = new String[]{getString(R.string.android_key3107), getString(R.string.android_key3108)};
        new CircleDialog.Builder()

                .setWidth(0.7f)
                .setMaxHeight(0.5f)
                .setGravity(Gravity.CENTER)
                .setTitle(getString(R.string.countryandcity_first_country))
                .setItems(items, (parent, view, position1, id) -> {
                    if (items != null && items.length > position1) {
                        usParamsetAdapter.getData().get(position).setValueStr(items[position1]);
                        usParamsetAdapter.getData().get(position).setValue(String.valueOf(position1));
                        usParamsetAdapter.notifyDataSetChanged();
                        // A frame is sent only when the row's title matches the clear-history
                        // string, so on any other row the choice only changes the display.
                        if (usParamsetAdapter.getData().get(position).getTitle().equals(getString(R.string.清除历史数据))) {
                            ALLSettingBean aleSetBean = usParamsetAdapter.getData().get(position);
                            type = 1;
                            int[] funSet = aleSetBean.getFunSet();
                            // Writes into the bean's own array, so the choice stays in its funSet
                            // for later sends.
                            funSet[2] = position1;
                            manager.sendMsg(funSet);
                        }
                    }
                    return true;
                })
                .setNegative(getString(R.string.all_no), null)
                .show(getSupportFragmentManager());
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Starts the read chain at row 0.
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(MODXHBasicSettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry rebuilds the socket through connetSocket, which restarts the read chain
            // once the connection succeeds.
            MyControl.showTcpDisConnect(MODXHBasicSettingActivity.this, getString(R.string.disconnet_retry), () -> {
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
        public void socketClose() {
        }

        @Override
        public void receveByteMessage(byte[] bs) {

            // type selects how a reply is read: 0 as a read answer for currentPos, 1 as a write
            // acknowledgement.
            if (type == 0) {
                // A frame failing checkModbus is not parsed, but the chain below still advances to
                // the next row.
                if (ModbusUtil.checkModbus(bs)) {
                    parseMax(bs);
                }
                if (user_type == 1) {
                    if (currentPos == 0) {
                        getData(0);
                        Mydialog.Dismiss();
                    }
                    return;
                }
                // Each answer triggers the read of the next row; after row 3 the loading dialog is
                // closed, and rows 4 to 6 are not read.
                switch (currentPos) {
                    case 0:
                        getData(1);
                        break;
                    case 1:
                        //modbus 版本号
                        getData(2);
                        break;
                    case 2:
                        //2 PV 电压范围
                        getData(3);

                        break;
                    case 3://总发电量
                        Mydialog.Dismiss();
                        break;

                }

            } else {
                if (MaxUtil.checkReceiverFull(bs)) {
                    // With an empty queue, as after single-frame writes, size() - 1 is -1, so this
                    // goes straight to the success branch; with two frames, the first ack sends
                    // frame 1 and the second ack finishes.
                    if (nowIndex < nowSetItem.size() - 1) {
                        int[] ints = nowSetItem.get(++nowIndex);
                        manager.sendMsg(ints);
                    } else {
                        // The queue is cleared on success and on rejection. type stays 1 until
                        // the next getData.
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);

                    }
                } else {
                    // A rejected acknowledgement abandons any remaining frames.
                    nowSetItem.clear();
                    nowIndex = 0;
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }
            }
        }

    };

    private SocketManager manager;

    /**
     * Reads one register value and writes its scaled text, not the raw value, into the given row.
     */
    private void parser(byte[] bs, int position) {

        int i = MaxWifiParseUtil.obtainValueOne(bs);
        ALLSettingBean sett = usParamsetAdapter.getData().get(position);
        String valueStr = getReadValueReal(i, sett.getMul(), "");
        sett.setValueStr(valueStr);

    }

    /**
     * Scales a raw register value for display: a whole mul multiplies as int, e.g. 25 with 10
     * gives "250", while a fractional mul goes through Arith.mul with scale argument 2; the unit
     * is appended as given.
     */
    public String getReadValueReal(int readValue, float mul, String unit) {
        int mTime = (int) mul;
        if (mTime == mul) {
            //乘法
            return readValue * mTime + unit;
        } else {
            return Arith.mul(readValue, mul, 2) + unit;
        }
    }

    /**
     * Sets type and currentPos before sending so the reply is routed to parsing for this row; a
     * pos past the list end sends nothing, which ends the chain.
     */
    private void getData(int pos) {
        this.type = 0;
        this.currentPos = pos;
        List<ALLSettingBean> allSettingBeans = usParamsetAdapter.getData();
        if (allSettingBeans.size() > pos) {
            ALLSettingBean allSettingBean = allSettingBeans.get(pos);
            int fun[] = allSettingBean.getFuns();
            manager.sendMsg(fun);
        }
    }

    private String note1;
    private String note2;

    @Override
    public void oncheck(boolean check, int type) {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_basic_max_setting;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        int i = menuItem.getItemId();
        switch (i) {
            // The right toolbar action rereads the rows starting from row 0.
            case R.id.right_action:
                getData(0);
                break;
            default:
                break;
        }
        return true;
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
        // Flags the disconnect so onResume reconnects; manager is first set in initData, so this
        // relies on initData having run.
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
