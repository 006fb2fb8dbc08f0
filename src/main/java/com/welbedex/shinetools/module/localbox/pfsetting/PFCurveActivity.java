/*
 * Shows and edits two inverter settings over a local socket connection: a read request fills the
 * list, and tapping a row writes a new value. After initData loads the rows from MaxConfigControl,
 * connetSocket opens a SocketManager whose ConnectHandler sends row 0's read command once
 * connected. Every reply arrives in receveByteMessage, where the shared type field decides whether
 * it is parsed as register data (0) or as a write acknowledgement (1). Values are divided by each
 * row's mul before writing and multiplied by it for display. nowSetItem and nowIndex queue the
 * further commands of a multi-step write.
 */
package com.welbedex.shinetools.module.localbox.pfsetting;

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
import com.welbedex.shinetools.module.localbox.max.config.MaxConfigControl;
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
 * Row clicks start writes, the toolbar menu starts a fresh read, and the adapter's check callback
 * is left empty here.
 */
public class PFCurveActivity extends BaseActivity implements  BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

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
    private MenuItem item;
    /**
     * Settings group whose rows fill the list; set once in initData.
     */
    private MaxConfigControl.MaxSettingEnum enum_item;
    /**
     * Replaced by a new instance on every connetSocket call, so the handler and disconnect calls
     * act on the latest connection.
     */
    private SocketManager manager;
    private DeviceSettingAdapter usParamsetAdapter;
    /**
     * Row index of the last read request; stored by getData.
     */
    private int currentPos = 0;
    /**
     * Mode of the next reply: 0 means a read response handled by parseMax, 1 means a write
     * acknowledgement. Each read or write path sets it before sending.
     */
    private int type = 0;
    /**
     * Set by onPause so onResume knows the socket was closed and must be reopened.
     */
    private boolean toOhterSetting = false;
    /**
     * Commands of a multi-step write; after each full acknowledgement the entry at ++nowIndex is
     * sent until the list ends, then it is cleared.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    /**
     * Position in nowSetItem of the command last sent; reset to 0 when a sequence finishes.
     */
    private int nowIndex = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_max_grid_code_third;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3091);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        // The single right action of the inflated menu; onMenuItemClick maps it to a fresh read of
        // row 0.
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);

        int dividerThickness = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(
                ContextCompat.getColor(this, R.color.white),
                dividerThickness, dividerThickness);
        rvSystem.addItemDecoration(gridDivider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
        // An optional "title" extra overrides the default title set above.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    protected void initData() {
        getIntent().getIntExtra("curpos", 0);
        MaxConfigControl.MaxSettingEnum enum_item = MaxConfigControl.MaxSettingEnum.MAX_GRID_THIRE_PF_CURVE_INOUT_VAC;
        this.enum_item = enum_item;
        // parseMax and the write paths address rows 0 and 1 by index, so this list needs at least
        // two rows.
        List<ALLSettingBean> settingBeanList = MaxConfigControl.getSettingList(this.enum_item, this);
        usParamsetAdapter.replaceData(settingBeanList);
        // Connecting only after the rows are loaded means the read started by connectSuccess has
        // rows to fill.
        connetSocket();
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // One read with row 0's command; parserCuveInouTvac takes both rows' values from this
            // single reply.
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(PFCurveActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action opens a new connection, whose success reads the values again.
            MyControl.showTcpDisConnect(PFCurveActivity.this, getString(R.string.disconnet_retry), () -> {
                connetSocket();
            });
        }

        @Override
        public void sendMessage(String message) {
            LogUtil.i("发送的消息:" + message);
        }

        @Override
        public void receiveMessage(String msg) {
            LogUtil.i("接收的消息:" + msg);
        }

        @Override
        public void receveByteMessage(byte[] data) {
            // Read reply: only frames passing the Modbus check are parsed, but the progress dialog
            // closes either way.
            if (type == 0) {

                if (ModbusUtil.checkModbus(data)) {
                    //校验成功
                    parseMax(data);
                }
                Mydialog.Dismiss();
            } else {
                // Write reply: with an empty or single-entry queue, nowIndex < size - 1 is false
                // (0 < -1 or 0 < 0), so one acknowledgement ends the write and shows the success
                // toast.
                if (MaxUtil.checkReceiverFull(data)) {
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);

                    }
                } else {
                    // An incomplete reply ends the write with an error toast, and the rest of the
                    // queue is not sent.
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }
            }
        }

        @Override
        public void socketClose() {

        }
    };


    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connection starts 100 ms later on a Handler bound to the calling thread's looper;
        // the handler is registered before that, so connect results reach it.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    /**
     * 解析数据
     */
    private void parseMax(byte[] data) {
        // removePro17 strips the protocol framing, leaving the register payload.
        byte[] removePro = RegisterParseUtil.removePro17(data);
        parserCuveInouTvac(removePro);
        usParamsetAdapter.notifyDataSetChanged();
    }

    private void parserCuveInouTvac(byte[] data) {
        // subBytes cuts two slices from the payload, with start arguments 0 and 1; obtainValueOne
        // turns each into one int.
        byte[] byte1= MaxWifiParseUtil.subBytes(data,0,0,1);
        byte[] byte2= MaxWifiParseUtil.subBytes(data,1,0,1);

        int i1 = MaxWifiParseUtil.obtainValueOne(byte1);
        int i2 = MaxWifiParseUtil.obtainValueOne(byte2);

        ALLSettingBean allSettingBean1 = usParamsetAdapter.getData().get(0);

        // Row 0 shows the first value and row 1 the second, each scaled by its own mul, with no
        // unit.
        allSettingBean1.setValueStr(getReadValueReal(i1,allSettingBean1.getMul(), ""));

        ALLSettingBean allSettingBean2 = usParamsetAdapter.getData().get(1);

        allSettingBean2.setValueStr(getReadValueReal(i2,allSettingBean2.getMul(), ""));




    }

    /**
     * Turns a raw register value into display text. With a whole mul the arithmetic stays integer,
     * so 230 with mul 1 gives "230". Otherwise Arith.mul is called with 2 as its third argument,
     * and the resulting double is printed, so 950 with mul 0.1 gives text such as "95.0".
     */
    public String getReadValueReal(int value, float mul, String unit) {
        String valueReal = "";
        int round = (int) mul;
        // The int cast truncates mul, so the two are equal only for whole numbers such as 1.0 or
        // 10.0.
        boolean isInt = round == mul;//是否是1的倍数

        if (isInt) {
            valueReal = value * round + unit;

        } else {
            double mulValue = Arith.mul(value, mul, 2);
            valueReal = mulValue + unit;
        }
        return valueReal;
    }


    /**
     * 点击读取按钮触发的
     */
    private void getData(int pos) {
        // Marks the next reply as a read response before sending.
        type = 0;
        currentPos = pos;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        // A position outside the list sends nothing, which includes every position when the list
        // is empty.
        if (data.size() > pos) {
            ALLSettingBean setBean = data.get(pos);
            LogUtil.i("-------------------请求获取:" + setBean.getTitle() + "----------------");
            int[] fun = setBean.getFuns();
            manager.sendMsg(fun);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.right_action:
                getData(0);
                break;
        }
        // Returns true for any item, consuming the click.
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // When user_type is 1, values can be viewed but tapping a row opens no editor.
        if (user_type == 1) {
            return;
        }

        setCueTVAC(position);
    }


    /**
     * Write that also resends row 1's flag: a two-command sequence from the row's getThreeFunSet
     * carries the typed value in its first command and row 1's value in its second. The first
     * command is sent here, and the acknowledgement handler sends the rest.
     */
    private void setInputValue(int pos, String title, String hint, float mul) {
        CircleDialogUtils.showInputValueDialog(PFCurveActivity.this, title, hint, "", inputStr -> {
            // A non-numeric entry makes parseDouble throw NumberFormatException before any row is
            // changed.
            Double inputdouble = Double.parseDouble(inputStr);
            String valueSend = inputStr + "";
            ALLSettingBean gridTimeSetBean1 = usParamsetAdapter.getData().get(pos);
            gridTimeSetBean1.setValueStr(valueSend);
            usParamsetAdapter.getData().get(pos).setValue(String.valueOf(inputdouble));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > pos) {
                ALLSettingBean setBean = data.get(pos);
                String s1 = data.get(1).getValue();
                // Row 1 holds a flag: the value "1" sends 1, and any other value, including null,
                // sends 0.
                int udrr = "1".equals(s1) ? 1 : 0;
                LogUtil.i("-------------------设置" + setBean.getTitle() + "----------------");
                type = 1;
                int[] fun = setBean.getFunSet();
                // The typed value is scaled to the raw register value, e.g. 95 with mul 0.1
                // becomes 950.
                fun[2] = getWriteValueReal(Double.parseDouble(inputStr), mul);
                nowSetItem.clear();
                int[][][] multFun = setBean.getThreeFunSet();
                int[][] split = multFun[0];
                // Slot 0 of the sequence becomes the command just filled in, so the queue and the
                // direct send use the same array.
                split[0] = fun;//当前输入值
                int[] ints = split[1];
                ints[2] = udrr;//当前选值
                for (int[] temp : split) {
                    nowSetItem.add(temp);
                }
                manager.sendMsg(fun);
            }
        });
    }

    private void setCueTVAC(int pos) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(pos);
        String title = allSettingBean.getTitle();
        float mul = allSettingBean.getMul();

        String hint = allSettingBean.getHint();
        setCommenInputValue(pos, title, hint, mul);
    }


    /**
     * Single-command write reached from row taps. It updates the row's text and value, then sends
     * getFunSet with the scaled value. nowSetItem is not filled here, so while it is empty the
     * first acknowledgement ends the write.
     */
    private void setCommenInputValue(int pos, String title, String hint, float mul) {
        CircleDialogUtils.showInputValueDialog(PFCurveActivity.this, title, hint, "", inputStr -> {
            Double inputdouble = Double.parseDouble(inputStr);
            String valueSend = inputStr + "";
            ALLSettingBean gridTimeSetBean1 = usParamsetAdapter.getData().get(pos);
            gridTimeSetBean1.setValueStr(valueSend);
            usParamsetAdapter.getData().get(pos).setValue(String.valueOf(inputdouble));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > pos) {
                ALLSettingBean setBean = data.get(pos);
                type = 1;
                int[] fun = setBean.getFunSet();
                fun[2] = getWriteValueReal(Double.parseDouble(inputStr), mul);
                // Index 2 of the command array carries the value; this method changes no other
                // index.
                manager.sendMsg(fun);
            }
        });
    }

    /**
     * Toggle write for a check row. It sends 0 or 1 for that row and queues a sequence from
     * getThreeFunSet. The first queued command carries row 0's stored value scaled by its mul, and
     * the second is the toggle command.
     */
    private void inductiveOncheck(boolean isCheck, int pos) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(pos);
        usParamsetAdapter.getData().get(pos).setValue(String.valueOf(isCheck ? 1 : 0));
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        LogUtil.i("-------------------设置" + allSettingBean.getTitle() + "----------------");
        int[] fun = allSettingBean.getFunSet();
        fun[2] = isCheck ? 1 : 0;


        //设置
        ALLSettingBean allSettingBean1 = usParamsetAdapter.getData().get(0);
        String value1 = allSettingBean1.getValue();
        float mul1 = allSettingBean1.getMul();

        double parseDouble;
        try {
            // Non-numeric row 0 text falls back to 0, which is then written as register value 0.
            parseDouble = Double.parseDouble(value1);
        } catch (NumberFormatException e) {
            parseDouble = 0;
        }

        nowSetItem.clear();
        int[][][] multFun = allSettingBean.getThreeFunSet();
        int[][] split = multFun[0];
        int[] ints1 = split[0];
        ints1[2] = getWriteValueReal(parseDouble,mul1);//当前输入值
        split[1] = fun;//当前选值
        for (int[] temp : split) {
            nowSetItem.add(temp);
        }
        manager.sendMsg(fun);

    }


    /**
     * Inverse of getReadValueReal: it divides by mul and rounds to the nearest whole number, so
     * 95.0 with mul 0.1 gives 950 and 47.5 with mul 1 gives 48. If Arith.div throws, the value is
     * only truncated, e.g. 47.9 becomes 47.
     */
    public int getWriteValueReal(double value, float mul) {
        long round = 0;
        try {
            round = Math.round(Arith.div(value, mul));
        } catch (Exception e) {
            e.printStackTrace();
            return (int) value;
        }
        return (int) round;
    }

    @Override
    public void oncheck(boolean isCheck, int pos) {
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Only onPause sets the flag, so this reconnects after a pause and not on the first
        // resume.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        toOhterSetting = true;
        // Closes the socket on every pause; onResume then opens a fresh one.
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
