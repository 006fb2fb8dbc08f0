/*
 * Shows the grid-connection range settings of a WIT inverter in a list, reads each one over a
 * socket and lets the user write new values. After the socket connects, register 937 is read first
 * with currentPos at -1 to pick the 50 Hz or 60 Hz limits for rows 5 and 6. Rows are then read
 * from 0 upward one at a time, each reply triggering the next request after 100 ms. Writes from
 * the input dialog or a switch set type to 1, so the shared receive callback treats the next reply
 * as a write acknowledgement instead of a read. The type, currentPos and pending fields are the
 * state shared between the request methods and that callback.
 */
package com.welbedex.shinetools.module.localbox.wit.config.pf;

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
import com.welbedex.shinetools.module.localbox.wit.config.WITConfigControl;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class WITGridConnectionRangeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.rv_system)
    RecyclerView rvSystem;

    /**
     * getNextData advances this by one, so -1 leads into row 0 once the frequency register has
     * been read.
     */
    private int currentPos = 0;//当前位置，方面数据设置, -1 表示刷新数据
    private int type = 0;//0是读，1是写
    private MenuItem item;
    private SocketManager manager;
    private DeviceSettingAdapter usParamsetAdapter;
    private boolean toOhterSetting = false;//是否跳转到其他页面
    /**
     * Queue of further write commands walked through by the receive callback via nowIndex; when no
     * entry lies past nowIndex, a successful acknowledgement finishes the write at once.
     */
    private final List<int[]> nowSetItem = new ArrayList<>();
    private int  nowIndex = 0;
    /**
     * Row whose new value is applied to the list only after the device acknowledges the write; -1
     * means there is none.
     */
    private int pendingPos = -1;
    private String pendingValueStr;
    private String pendingValue;

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3091);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        //第1步将列表设置为线性
        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList(), this);
        int px = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider divider = new GridDivider(ContextCompat.getColor(this, R.color.white), px, px);
        rvSystem.addItemDecoration(divider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

        // An optional title extra overrides the default title set above.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_max_grid_code_second;
    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The right toolbar action restarts the whole read sequence from the frequency register.
        if (menuItem.getItemId() == R.id.right_action) {
            getData(-1);
        }
        return true;
    }

    @Override
    protected void initData() {
        // The list must hold at least seven rows, because rows 5 and 6 are looked up by index when
        // the frequency register is parsed.
        List<ALLSettingBean> list = WITConfigControl.getSettingList(WITConfigControl.WitSettingEnum.WIT_GRID_SECOND_SYNCHORNIZATION_RANGE, this);
        usParamsetAdapter.replaceData(list);
        connetSocket();
    }

    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect is posted 100 ms later; on success connectHandler starts the read sequence.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // When the inherited user_type is 1, tapping a row opens no input dialog.
        if (user_type == 1) return;
        setGridConnected(position);
    }

    /**
     * 弹出对话框设置参数
     */
    private void setGridConnected(int position) {
        String title = usParamsetAdapter.getData().get(position).getTitle();
        float mul = usParamsetAdapter.getData().get(position).getMul();
        String hint = usParamsetAdapter.getData().get(position).getHint();
        String unit = usParamsetAdapter.getData().get(position).getUnit();

        //显示电压的dialog之前需要判断设置的是哪个参数,通过当前的position
        boolean b = position == 0 | position == 3 | position == 4 ;
        if (b) {
            setCommenInputValue(position, title, hint, mul, unit, 10);
        } else if (position == 2 | position == 1) {
            setCommenInputValue(position, title, hint, mul, unit, 1);
        } else {
            setCommenInputValue(position, title, hint, mul, unit, 100);
        }
    }


    private void setCommenInputValue(int position, String title, String hint, float mul, String unit, int deci) {
        CircleDialogUtils.showSPHInputValueDialog(this, title, hint, unit, deci, content -> {
            double v = Double.parseDouble(content);
            // Each row index has a fixed accepted range: 180 to 900 for row 0, 0 to 900 for rows 1
            // and 2, and 0 to 762 for rows 3 and 4. Rows 5 and 6 use the range stored on the bean
            // by the frequency read. Out-of-range input shows a toast and sends nothing.
            if (position == 0) {
                if (v < 180 || v > 900) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            }
			 if (position == 1 || position == 2) {
                if (v < 0 || v > 900) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            }
            if (position == 3 || position == 4) {
                if (v < 0 || v > 762) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            }
            if (position == 5) {
                ALLSettingBean usParambean = usParamsetAdapter.getData().get(position);
                if (v < usParambean.getRange().getFirst() || v > usParambean.getRange().getSecond()) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            }
            if (position == 6) {
                ALLSettingBean usParambean = usParamsetAdapter.getData().get(position);
                if (v < usParambean.getRange().getFirst() || v > usParambean.getRange().getSecond()) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            }
            // The entered text and its parsed double are held back so the row changes only once
            // the acknowledgement arrives.
            String value = content + "";
            pendingPos = position;
            pendingValueStr = value;
            pendingValue = String.valueOf(v);
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > position) {
                ALLSettingBean allSettingBean = data.get(position);
                type = 1;
                int[] funSet = allSettingBean.getFunSet();
                // The entered value is divided by the row multiplier and rounded into slot 2 of
                // the command; for example, 230.5 with multiplier 0.1 becomes 2305.
                funSet[2] = getWriteValueReal(Double.parseDouble(content), mul);
                manager.sendMsg(funSet);
            }
        });

    }

    /**
     * Turns a display value into the raw integer to write; if the division throws, the display
     * value is truncated to int instead.
     */
    public int getWriteValueReal(double readvalue, float mul) {
        try {
            //除以乘数得到写入值
            int writeValue = (int) Math.round(Arith.div(readvalue, mul));
            return writeValue;
        } catch (Exception e) {
            e.printStackTrace();
            return (int) readvalue;
        }
    }

    @Override
    public void oncheck(boolean b, int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        usParamsetAdapter.getData().get(position).setValue(b ? "1" : "0");
        usParamsetAdapter.notifyItemChanged(position);
        type = 1;
        LogUtil.i("-------------------设置" + allSettingBean.getTitle() + "----------------");
        int[] funSet = allSettingBean.getFunSet();
        funSet[2] = b ? 1 : 0;
        manager.sendMsg(funSet);
    }


    /****************************************通讯******************************************/
    ConnectHandler connectHandler = new ConnectHandler() {

        @Override
        public void connectSuccess() {
            // Every connection, including reconnects, rereads all values starting from register
            // 937.
            getData(-1);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(WITGridConnectionRangeActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // A failed send closes the socket; the retry action builds a new SocketManager through
            // connetSocket.
            MyControl.showTcpDisConnect(WITGridConnectionRangeActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
        }

        @Override
        public void socketClose() {

        }

        @Override
        public void sendMessage(String send) {
            LogUtil.i("发送的消息:" + send);
        }

        @Override
        public void receiveMessage(String receive) {
            LogUtil.i("接收的消息:" + receive);
        }

        @Override
        public void receveByteMessage(byte[] bytes) {
            // In read mode an invalid frame is not parsed, but the sequence still moves to the
            // next row after 100 ms, so one bad reply does not stall the remaining reads.
            if (type == 0) {//读
                if (ModbusUtil.checkModbus(bytes)) {
                    parseMax(bytes);
                }
                new Handler().postDelayed(() -> getNextData(), 100);
            } else {
                // In write mode a full acknowledgement either sends the next queued command from
                // nowSetItem or, when none remain, commits the pending value to its row, resets
                // the queue and reports success.
                if (MaxUtil.checkReceiverFull(bytes)) {
                    if (nowIndex < nowSetItem.size() - 1) {
                        int[] data = nowSetItem.get(++nowIndex);
                        manager.sendMsg(data);
                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        if (pendingPos >= 0) {
                            usParamsetAdapter.getData().get(pendingPos).setValueStr(pendingValueStr);
                            usParamsetAdapter.getData().get(pendingPos).setValue(pendingValue);
                            pendingPos = -1;
                        }
                        usParamsetAdapter.notifyDataSetChanged();
                        toast(R.string.android_key121);
                    }
                } else {
                    // A rejected write drops the pending value, leaving the row as it was before
                    // the edit.
                    pendingPos = -1;
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }
            }
        }
    };

    private void getNextData() {
        // Stops once the last row has been read, closing the progress dialog.
        if (currentPos < usParamsetAdapter.getData().size() - 1) {
            getData(++currentPos);
        } else {//读取完成
            Mydialog.Dismiss();
        }
    }

    /**
     * 去除wif协议头和长度, 根据业务返回数据
     */
    private void parseMax(byte[] bytes) {
        // Strips the protocol header so only the register payload is parsed.
        byte[] value = RegisterParseUtil.removePro17(bytes);
        parserGridConnected(value);
    }

    private void parserGridConnected(byte[] value) {
        // A currentPos of -1 means the reply holds register 937, which only sets the hints and
        // allowed ranges of rows 5 and 6; no row value is shown for it.
        if (currentPos == -1) {
            int intValue = MaxWifiParseUtil.obtainValueOne(value);
            //为0时代表50Hz,不为0时代表60Hz
            if (intValue == 0) {

                String title = getString(R.string.android_key3048) + ":45~49.99Hz";
                ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(5);
                allSettingBean.setHint(title);
                allSettingBean.setRange(new Pair<>(45.0,49.99));

                String title2 = getString(R.string.android_key3048) + ":50.01~55Hz";
                ALLSettingBean allSettingBean2 = usParamsetAdapter.getData().get(6);
                allSettingBean2.setHint(title2);
                allSettingBean2.setRange(new Pair<>(50.01,55.0));



            } else if (intValue != 0) {
                String title = getString(R.string.android_key3048) + ":49.5~59.99Hz";
                ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(5);
                allSettingBean.setHint(title);
                allSettingBean.setRange(new Pair<>(49.5,59.99));

                String title2 = getString(R.string.android_key3048) + ":60.01~66.5Hz";
                ALLSettingBean allSettingBean2 = usParamsetAdapter.getData().get(6);
                allSettingBean2.setHint(title2);
                allSettingBean2.setRange(new Pair<>(60.01,66.5));
            }
        } else {
            if (currentPos == 5) {
                parserFreqLow(value,currentPos);
            } else if (currentPos == 6) {
                parserFreqHigh(value,currentPos);
            } else {
                parser(value,currentPos);
            }
        }
        // Rows 5 and 6 changed in the -1 branch are redrawn when their own reads reach this call.
        usParamsetAdapter.notifyItemChanged(currentPos);


    }

    private void parser(byte[] value,int pos) {
        // The raw register value is scaled by the row multiplier into the shown text.
        int valueInt = MaxWifiParseUtil.obtainValueOne(value);
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(pos);
        String reail = getReadValueReal(valueInt, allSettingBean.getMul(), "");
        allSettingBean.setValueStr(reail);
    }

    /**
     * Uses the same scaling as parser; rows 5 and 6 are routed here separately.
     */
    private void parserFreqLow(byte[] value,int pos) {
        int valueInt = MaxWifiParseUtil.obtainValueOne(value);
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(pos);
        String reail = getReadValueReal(valueInt, allSettingBean.getMul(), "");
        allSettingBean.setValueStr(reail);
    }
    private void parserFreqHigh(byte[] value,int pos) {
        int valueInt = MaxWifiParseUtil.obtainValueOne(value);
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(pos);
        String reail = getReadValueReal(valueInt, allSettingBean.getMul(), "");
        allSettingBean.setValueStr(reail);
    }


    /**
     * 根据协议得到返回数据
     */
    public String getReadValueReal(int value, float is10, String unit) {

        // An integral multiplier gives plain integer text, so 50 with multiplier 1 gives "50".
        // Otherwise Arith.mul is called with 2 as its last argument, so 2305 with multiplier 0.1
        // gives 230.5.
        boolean is00 = (int) is10 == is10;
        if (is00) {
            //当前值乘以乘数,默认为1
            String readValue = value * ((int) is10) + unit;
            return readValue;
        } else {
            String readValue = Arith.mul(value, is10,2) + unit;
            return readValue;
        }
    }

    /**
     * 读路数据
     */
    private void getData(int position) {
        // Setting type to 0 makes the next reply be parsed as a read of the row in currentPos.
        type = 0;
        currentPos = position;

        if (position >= 0) {
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            // An index past the list end sends nothing, so no reply arrives and the sequence
            // stops.
            if (data.size() > position) {
                ALLSettingBean allSettingBean = data.get(position);
                int[] funs = allSettingBean.getFuns();
                manager.sendMsg(funs);
            }
        } else {
            int[] message = {0x03, 0x03a9, 0x03a9};//读取937寄存器
            manager.sendMsg(message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause sets this flag and drops the socket, so returning to the page reconnects and
        // rereads everything.
        if (toOhterSetting) {//从其他页面返回
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
