/*
 * Reads four power-mode settings from the device one after another over a SocketManager
 * connection, shows them, and writes one edited value back. settingList holds a read request and a
 * write template for each setting, in a fixed order. currentPos walks through that list as replies
 * arrive. type tells the shared reply callback whether a reply belongs to the read chain (0) or to
 * a write (1). onPause drops the connection and sets isDisconnect, so the toolbar action
 * reconnects first; otherwise the action simply rereads every value.
 */
package com.welbedex.shinetools.module.localbox.dryworkmode;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.Arith;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 干接点功率模式设置
 */
public class DryPowerActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, View.OnClickListener {
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_open_power)
    TextView tvOpenPower;
    @BindView(R.id.tv_open_min_duration)
    TextView tvOpenMinDuration;
    @BindView(R.id.tv_close_power)
    TextView tvClosePower;
    @BindView(R.id.tv_close_min_duration)
    TextView tvCloseMinDuration;
    @BindView(R.id.ll_open_power)
    LinearLayout llOpenPower;
    @BindView(R.id.ll_open_min_duration)
    LinearLayout llOpenMinDuration;
    @BindView(R.id.ll_close_power)
    LinearLayout llClosePower;
    @BindView(R.id.ll_close_min_duration)
    LinearLayout llCloseMinDuration;

    /**
     * A new instance replaces this one on each connetSocket call, and connectHandler receives all
     * its events.
     */
    private SocketManager manager;

    public static void start(Context context) {
        Intent intent = new Intent(context, DryPowerActivity.class);
        context.startActivity(intent);
    }

    /**
     * The single right action rereads every value. When onPause has closed the socket it
     * reconnects first, and a successful connection then starts the read itself.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.right_action:
                if (isDisconnect) {
                    connetSocket();
                } else {
                    getValue();
                }
                break;
        }

        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_dry_power;
    }

    /**
     * type is 0 while the read chain runs and 1 after a write is sent; currentPos is the
     * settingList index of the request whose reply is awaited.
     */
    private MenuItem item;
    private int type = 0;
    private int currentPos = 0;

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.power_mode);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = (toolbar.getMenu().findItem(R.id.right_action));
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        llOpenMinDuration.setOnClickListener(this);
        llOpenPower.setOnClickListener(this);
        llClosePower.setOnClickListener(this);
        llCloseMinDuration.setOnClickListener(this);
    }

    /**
     * funs is the request sent to read the value; operateFunSet is the write template whose third
     * element is overwritten with the entered value.
     */
    private ALLSettingBean createSettingBean(String uuid, int[] funs, int[] operateFunSet) {
        ALLSettingBean bean = new ALLSettingBean();
        bean.setUuid(uuid);
        bean.setFuns(funs);
        bean.setFunSet(operateFunSet);
        return bean;
    }

    /**
     * Order matters: onClick picks entries by index 0 to 3 and parseBytes maps replies through
     * currentPos, so the list must stay open power, open duration, close power, close duration.
     */
    private List<ALLSettingBean> settingList = new ArrayList<>();

    @Override
    protected void initData() {
        //开启功率
        ALLSettingBean settingOpenPowerBean = createSettingBean(UUID.UUID_DRY_OPEN_POWER, new int[]{0x03, 0x0BC9, 0x0BC9}, new int[]{0x06, 0x0BC9, 0x0});
        //开启时间
        ALLSettingBean settingOpenMinDurationBean = createSettingBean(UUID.UUID_DRY_OPEN_MIN_DURATION, new int[]{0x03, 0x0298, 0x0298}, new int[]{0x06, 0x0298, 0x0});
        //关闭功率
        ALLSettingBean settingClosePowerBean = createSettingBean(UUID.UUID_DRY_CLOSE_POWER, new int[]{0x03, 0x0BCB, 0x0BCB}, new int[]{0x06, 0x0BCB, 0x0});
        //关闭时间
        ALLSettingBean settingCloseMinDurationBean = createSettingBean(UUID.UUID_DRY_CLOSE_MIN_DURATION, new int[]{0x03, 0x0299, 0x0299}, new int[]{0x06, 0x0299, 0x0});
        // Cleared first so a repeated initData does not append duplicate entries.
        settingList.clear();
        settingList.add(settingOpenPowerBean);
        settingList.add(settingOpenMinDurationBean);
        settingList.add(settingClosePowerBean);
        settingList.add(settingCloseMinDurationBean);
        // The read chain is started from connectSuccess, not from here.
        connetSocket();
    }

    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect is deferred by 100 ms on the current thread's looper, after the handler has
        // been registered.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    /**
     * Keys that tag each setting bean; parseBytes switches on them, so each value must differ from
     * the others.
     */
    public static final class UUID {

        public static final String UUID_DRY_OPEN_POWER = "UUID_DRY_OPEN_POWER";
        public static final String UUID_DRY_OPEN_MIN_DURATION = "UUID_DRY_OPEN_MIN_DURATION";
        public static final String UUID_DRY_CLOSE_POWER = "UUID_DRY_CLOSE_POWER";
        public static final String UUID_DRY_CLOSE_MIN_DURATION = "UUID_DRY_CLOSE_MIN_DURATION";

    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Reads start as soon as the connection is up, and isDisconnect is cleared so the menu
            // action rereads instead of reconnecting.
            getValue();
            isDisconnect = false;
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(DryPowerActivity.this);
        }

        @Override
        public void sendMsgFail() {
            // The socket is closed before the retry prompt; its action calls connetSocket, which
            // builds a fresh manager.
            manager.disConnectSocket();

            MyControl.showTcpDisConnect(DryPowerActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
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
        public void receveByteMessage(byte[] bytes) {
            // Read mode: a reply that passes checkModbus is shown, and the chain advances whether
            // it passed or not, so one bad reply leaves that field unchanged without stopping the
            // rest. Example: after the reply for index 2, 2 < 3 sends index 3; after the reply for
            // index 3 the dialog is dismissed.
            if (type == 0) {
                if (ModbusUtil.checkModbus(bytes)) {
                    parseBytes(bytes);
                }

                if (currentPos < settingList.size() - 1) {
                    getData(++currentPos);
                } else {
                    Mydialog.Dismiss();
                }
            } else {
                // Write mode: checkReceiverFull decides between the success and failure toasts,
                // and the dialog is dismissed either way.
                if (MaxUtil.checkReceiverFull(bytes)) {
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
     * Relies on currentPos still pointing at the request that produced this reply. The two power
     * values are shown through getValueText, and the two durations as whole numbers.
     */
    private void parseBytes(byte[] bytes) {
        byte[] modbusReceiverBytes = RegisterParseUtil.removePro17(bytes);
        String uuid = settingList.get(currentPos).getUuid();
        switch (uuid) {
            case UUID.UUID_DRY_OPEN_POWER:
                int openPower = MaxWifiParseUtil.obtainValueOne(modbusReceiverBytes);
                tvOpenPower.setText(getValueText(openPower));
                break;
            case UUID.UUID_DRY_OPEN_MIN_DURATION:
                int openMinDuration = MaxWifiParseUtil.obtainValueOne(modbusReceiverBytes);
                tvOpenMinDuration.setText(String.valueOf(openMinDuration));
                break;
            case UUID.UUID_DRY_CLOSE_POWER:
                int closePower = MaxWifiParseUtil.obtainValueOne(modbusReceiverBytes);
                tvClosePower.setText(getValueText(closePower));
                break;
            case UUID.UUID_DRY_CLOSE_MIN_DURATION:
                int closeMinutionDuration = MaxWifiParseUtil.obtainValueOne(modbusReceiverBytes);
                tvCloseMinDuration.setText(String.valueOf(closeMinutionDuration));
                break;
        }
    }

    /**
     * Divides the raw value by 10 and keeps one decimal, so 455 is shown as 45.5.
     */
    private String getValueText(int value) {
        return Arith.getDoubleText(Arith.div(value, 10.0), 1);
    }

    private void getValue() {
        getData(0);
    }

    /**
     * Also resets type to 0, so later replies are treated as reads; a position past the end of
     * settingList sends nothing.
     */
    private void getData(int pos) {
        type = 0;
        currentPos = pos;
        if (settingList.size() > pos) {
            int[] funs = settingList.get(pos).getFuns();
            manager.sendMsg(funs);
        }
    }

    boolean isDisconnect = false;

    /**
     * The connection is dropped whenever the screen leaves the foreground, and isDisconnect makes
     * the next menu action reconnect.
     */
    @Override
    protected void onPause() {
        super.onPause();
        manager.disConnectSocket();
        isDisconnect = true;
    }

    @Override
    public void onClick(View v) {
        if (v == llOpenPower) {
            String title = getString(R.string.feed_in_production_power);
            String message = getString(R.string.android_key3048) + ":0~100";
            String unit = "%Pn";
            // Each row passes its own settingList entry and its own range; the close duration
            // alone uses 3 to 500.
            showInputDialog(tvOpenPower, settingList.get(0), title, message, unit, 0, 100);

        } else if (v == llOpenMinDuration) {
            String title = getString(R.string.min_duration);
            String message = getString(R.string.android_key3048) + ":0~99";
            String unit = "Min";
            showInputDialog(tvOpenMinDuration, settingList.get(1), title, message, unit, 0, 99);

        } else if (v == llClosePower) {
            String title = getString(R.string.feed_in_production_power);
            String message = getString(R.string.android_key3048) + ":0~100";
            String unit = "%Pn";
            showInputDialog(tvClosePower, settingList.get(2), title, message, unit, 0, 100);

        } else if (v == llCloseMinDuration) {
            String title = getString(R.string.min_duration);
            String message = getString(R.string.android_key3048) + ":3~500";
            String unit = "Min";
            showInputDialog(tvCloseMinDuration, settingList.get(3), title, message, unit, 3, 500);
        }
    }

    /**
     * type is switched to 1 before the value is checked, so the next reply is handled as a write
     * result.
     */
    private void showInputDialog(final TextView view, ALLSettingBean settingBean, String title, String message, String unit, final int startRange, final int endRange) {
        CircleDialogUtils.showInputValueDialog(this, title, message, unit, value -> {

            if (settingList.size() > 0) {
                type = 1;
                int[] set = settingBean.getFunSet();
                if (view == tvClosePower || view == tvOpenPower) {
                    try {
                        // Power values may have decimals and are multiplied by 10 to match
                        // getValueText, so 45.5 is sent as 455; text that is not a number lands in
                        // the catch and shows the range toast.
                        double v = Double.parseDouble(value);
                        if (CommenUtils.isOuter(startRange, endRange, v)) {
                            toast(R.string.m620超出设置范围);
                        } else {
                            set[2] = Integer.parseInt(Arith.getDoubleText(Double.valueOf(v * 10.0), 0));
                            // The row text changes before the device answers; the reply only
                            // decides which toast appears.
                            view.setText(value);
                            manager.sendMsg(set);
                        }
                    } catch (Exception e) {
                        toast(R.string.m620超出设置范围);
                    }
                } else {
                    try {
                        // Durations must be whole numbers; decimal text fails parseInt and shows
                        // the range toast.
                        int parse = Integer.parseInt(value);
                        if (CommenUtils.isOuter(startRange, endRange, parse)) {
                            toast(R.string.m620超出设置范围);
                        } else {
                            // Zero is refused separately for the open duration, even though the
                            // range passed for it starts at 0.
                            if (parse == 0 && view == tvOpenMinDuration) {
                                toast(R.string.m620超出设置范围);
                            } else {
                                set[2] = parse;
                                view.setText(value);
                                manager.sendMsg(set);
                            }
                        }
                    } catch (Exception e) {
                        toast(R.string.m620超出设置范围);
                    }
                }
            }
        });
    }


    /**
     * Shows the note on Pn, the unit used in the power input dialogs.
     */
    public void tips(View v) {
        toast(R.string.pn_is_inverter_rated_power);
    }
}
