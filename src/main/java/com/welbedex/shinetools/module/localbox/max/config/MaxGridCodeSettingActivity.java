/*
 * Screen that lists grid-code settings, reads some of their values from the device over a socket,
 * and writes values the user enters or toggles. initData builds the row list and connects; on
 * connect, getData sends a read for row 7, and each reply is stored into the row named by
 * currentPos before the next read is sent. The shared field type tells the reply handler whether a
 * reply answers a read (0) or a write (1). Rows 0 to 6 open MaxGridCodeSecondActivity instead, and
 * the socket is closed while away and opened again in onResume.
 */
package com.welbedex.shinetools.module.localbox.max.config;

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
 *
 * @main 国家代码设置
 */
public class MaxGridCodeSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_system)
    RecyclerView rvSystem;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    private MenuItem item;
    private int user_type;

    /**
     * The right toolbar action reloads the values by starting the read chain again from row 7.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.right_action) {
            getData(7);
        }
        return true;
    }

    /**
     * currentPos is the row whose read reply is expected next; type is 0 while reading and 1 after
     * a write was sent.
     */
    private int currentPos = 0;
    private int type = 0;
    public String deviceType;
    /**
     * Set whenever the screen is left, so that onResume knows to reconnect; it starts false, so
     * the first onResume does not connect a second time next to initData.
     */
    private boolean toOhterSetting = false;
    private String deviceTypeStr;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        String title=bean.getTitle();
        String hint=bean.getHint();
        float mul= bean.getMul();
        // Rows 0 to 6 close the socket and open the second screen with the row index, title and
        // device type; rows 7 and 8 take a typed value; any later row does nothing.
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            toOhterSetting=true;
            manager.disConnectSocket();
            Intent leftIntent = new Intent(this, MaxGridCodeSecondActivity.class);
            leftIntent.putExtra("curpos", position);
            leftIntent.putExtra("title", title);
            leftIntent.putExtra("deviceType", deviceTypeStr);
            ActivityUtils.startActivity(MaxGridCodeSettingActivity.this, leftIntent, false);
                break;
            case 7:
            case 8:
                // A user_type of 1 only gets a toast and cannot edit these rows.
                if (user_type == 1) {
                    MyToastUtils.toast(R.string.android_key2321);
                    return;
                }
            // Opens an input with no default text and at most 10 characters.
            setCommenInputValue(position, title, hint, mul, "", 10);
            break;
        }
    }


    /**
     * Works like setCommenInputValue but without checking the value against a range in the hint.
     */
    private void setInputValue(int i, String title,final String hint, final float mul) {
        CircleDialogUtils.showInputValueDialog(this, title, hint, "", input -> {
            double parseDouble = Double.parseDouble(input);
            String value = "" + input;

            ((ALLSettingBean)usParamsetAdapter.getData().get(i)).setValueStr(value);
                ((ALLSettingBean)usParamsetAdapter.getData().get(i)).setValue(String.valueOf(parseDouble));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() <= i)
                return;
            ALLSettingBean aDouble = data.get(i);
                type = 1;
            int[] funSet = aDouble.getFunSet();
            funSet[2] = getWriteValueReal(Double.parseDouble(input), mul);
            manager.sendMsg(funSet);
        });
    }

    /**
     * The input must parse as a number, since Double.parseDouble runs before any check and throws
     * otherwise.
     */
    private void setCommenInputValue(int i, String title,final String hint, final float mul, String defaultValue, int maxLength) {
        CircleDialogUtils.showSPHInputValueDialog(this, title, hint, defaultValue, maxLength, input -> {
            double parseDouble = Double.parseDouble(input);
            String value = "" + input;
            // The allowed range is read from the hint after its first ':' and split on '~'; for a
            // hint "Range:0~300", min is 0 and max is 300, so an input of 350 only shows a toast
            // and sends nothing. If either bound fails to parse, the value is accepted without a
            // range check.
            if (!TextUtils.isEmpty(hint)) {
                String[] split = hint.split(":");
                if (split.length > 1) {
                    split = split[1].split("~");
                    if (split.length > 1) {
                        try {
                            double min = Double.valueOf(split[0]);
                            double max = Double.valueOf(split[1]);
                            if (parseDouble < min || parseDouble > max) {
                                toast(R.string.android_key1386);
                                return;
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
            ((ALLSettingBean)usParamsetAdapter.getData().get(i)).setValueStr(value);
            ((ALLSettingBean)usParamsetAdapter.getData().get(i)).setValue(String.valueOf(parseDouble));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() <= i)
                return;
            ALLSettingBean aDouble = data.get(i);
            // Setting type to 1 makes the reply to this write go to the write branch of
            // receveByteMessage.
            type = 1;
            int[] funSet = aDouble.getFunSet();
            // Index 2 of the row's write command carries the raw register value.
            funSet[2] = getWriteValueReal(Double.parseDouble(input), mul);
            manager.sendMsg(funSet);
        });
    }


    /**
     * Converts a shown value to a register value by dividing by mul and rounding; for example
     * 230.5 with mul 0.1 gives 2305. If the division throws, the value is only truncated to an
     * int.
     */
    public int getWriteValueReal(double value, float mul) {
        try {
            return (int) Math.round(Arith.div(value, (double) mul));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) value;
    }

    @Override
    public void oncheck(boolean isCheck, int pos) {
        // A user_type of 1 is refused before the row's state is changed or anything is sent.
        if (user_type == 1) {
            MyToastUtils.toast(R.string.android_key2321);
            return;
        }
        ALLSettingBean bean = usParamsetAdapter.getData().get(pos);
        usParamsetAdapter.getData().get(pos).setValue(String.valueOf(isCheck ? 1 : 0));
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        LogUtil.i("-------------------设置" + bean.getTitle() + "----------------");

        int[] ints = bean.getFunSet();
        // A switch is written as 1 when on and 0 when off.
        ints[2] = isCheck ? 1 : 0;
        manager.sendMsg(ints);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_max_grid_code_setting;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3091);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        // deviceTypeStr steers the read chain and is passed on to the second screen; initData
        // reads the same extra again into deviceType.
        deviceTypeStr = getIntent().getStringExtra("deviceType");
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int dimension = (int) getResources().getDimension(R.dimen.dp_1);//设置Item之间的间隔
        GridDivider divider = new GridDivider(ContextCompat.getColor(this, R.color.white), dimension, dimension);
        rvSystem.addItemDecoration(divider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
        // A non-empty title passed in the intent replaces the default title.
        String  title=getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
    }


    /**
     * Relies on initViews having already created usParamsetAdapter.
     */
    @Override
    protected void initData() {
        user_type = ShineToosApplication.getContext().getUser_type();
        deviceType = getIntent().getStringExtra("deviceType");
        List<ALLSettingBean> setList = MaxConfigControl.getSettingList(MaxConfigControl.MaxSettingEnum.MAX_GRID_CODE_PARAMETERS_SETTING, MaxGridCodeSettingActivity.this);
        // For "MOD TL3-XH" only the first row whose title matches android_key1002 is removed; this
        // happens before the list reaches the adapter, so the later rows move up one index.
        if ("MOD TL3-XH".equals(deviceType)) {
            for (int i=0;i<setList.size();i++){
                if(getString(R.string.android_key1002).equals(setList.get(i).getTitle())){
                    setList.remove(i);
                    break;
                }
            }
        }
        usParamsetAdapter.replaceData(setList);
        connetSocket();
    }

    private DeviceSettingAdapter usParamsetAdapter;
    private SocketManager manager;
    /**
     * nowSetItem and nowIndex track a queue of write commands sent one after another; with an
     * empty queue, size - 1 is -1, so the first full write reply ends it at once.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;

    /**
     * Each call makes a new SocketManager; the connect is posted 100 ms later on a Handler for the
     * calling thread's looper.
     */
    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            getData(7);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(MaxGridCodeSettingActivity.this);
        }

        // The retry offered after a failed send calls connetSocket again, which builds a fresh
        // manager.
        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            MyControl.showTcpDisConnect(MaxGridCodeSettingActivity.this, getString(R.string.disconnet_retry),
                    () -> connetSocket());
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
        public void receveByteMessage(byte[] message) {
            // The read chain moves on even when checkModbus rejects a reply, so a bad reply leaves
            // its row unchanged and does not stop the chain.
            if (type == 0) {
                if (ModbusUtil.checkModbus(message)) {
                    parseMax(message);
                }
                // For "MOD TL3-XH" only row 7 is read; for other types row 7 is followed by row 8,
                // and the dialog closes after the last read.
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

                // A full reply counts as a finished write: either the queue ends with a success
                // toast or the next queued command is sent; any other reply closes the dialog with
                // a failure toast.
                if (MaxUtil.checkReceiverFull(message)) {
                    if (nowIndex >= nowSetItem.size() - 1) {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                    } else {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    }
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
     * Row 0 stores the register value as it comes; rows 7 and 8 are scaled by their mul in parser.
     */
    private void parseMax(byte[] bytes) {
        final byte[] removePro17 = RegisterParseUtil.removePro17(bytes);
        switch (currentPos) {
            case 0:
                int obtainValueOne = MaxWifiParseUtil.obtainValueOne(removePro17);
                usParamsetAdapter.getData().get(0).setValue(String.valueOf(obtainValueOne));
                break;
            case 7:
                LogUtil.i("10分钟平均AC电压保护值:");
                parser(removePro17, 7);
                break;
            case 8:
                LogUtil.i("10分钟平均AC电压保护值:");
                parser(removePro17, 8);
                break;
        }
        usParamsetAdapter.notifyDataSetChanged();
    }

    private void parser(final byte[] register, int cur) {
        final int i = MaxWifiParseUtil.obtainValueOne(register);
        // A reply for a row that is not in the list is ignored.
        if (cur >= usParamsetAdapter.getData().size())
            return;
        ALLSettingBean aDouble = usParamsetAdapter.getData().get(cur);
        aDouble.setValueStr(getReadValueReal(i, aDouble.getMul(), ""));
    }

    /**
     * An integral mul multiplies as ints, so 2305 with mul 1 gives "2305" plus unit; any other mul
     * goes through Arith.mul with 2 as its third argument.
     */
    public String getReadValueReal(int value, float mul, String unit) {
        boolean isInt = (int) mul == mul;
        return isInt ? value * ((int) mul) + unit : Arith.mul(value, mul, 2) + unit;
    }


    private void getData(int pos) {
        // type and currentPos are set before the send so that the reply is matched to this row;
        // they change even when pos is out of range and nothing is sent.
        type = 0;
        currentPos = pos;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > pos) {
            ALLSettingBean aDouble = data.get(pos);
            LogUtil.i("-------------------请求获取:" + aDouble.getTitle() + "----------------");
            int[] funs = aDouble.getFuns();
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
        // Marking the flag here makes any return to this screen reconnect, not just a return from
        // the second screen.
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
