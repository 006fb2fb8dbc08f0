/*
 * Reads six values from a device over a socket and writes the ones the user types, one per
 * request. The toolbar's right menu action starts a read: readRegisterValue connects with
 * mHandlerRead, which sends the funs row when it receives message 5 and shows six parsed values
 * when message 7 brings the reply. The setting button copies the six inputs into the value column
 * of nowSet and connects with mHandlerWrite. That handler sends one pending row per message 5 and,
 * after each good reply, posts 5 again until no row is pending. mType selects the row of funs,
 * funSet and titles, so initIntent must run before initString.
 */
package com.welbedex.shinetools.module.localbox.configtype;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.utils.BtnDelayUtil;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

public class ConfigType6Activity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.tvTitle1)
    TextView tvTitle1;
    @BindView(R.id.etContent1)
    EditText etContent1;
    @BindView(R.id.tvContent1)
    TextView tvContent1;
    @BindView(R.id.btnSetting)
    Button btnSetting;
    @BindView(R.id.tvTitle2)
    TextView tvTitle2;
    @BindView(R.id.etContent2)
    EditText etContent2;
    @BindView(R.id.tvContent2)
    TextView tvContent2;
    @BindView(R.id.tvTitle3)
    TextView tvTitle3;
    @BindView(R.id.etContent3)
    EditText etContent3;
    @BindView(R.id.tvContent3)
    TextView tvContent3;
    @BindView(R.id.tvTitle4)
    TextView tvTitle4;
    @BindView(R.id.etContent4)
    EditText etContent4;
    @BindView(R.id.tvContent4)
    TextView tvContent4;
    @BindView(R.id.tvTitle5)
    TextView tvTitle5;
    @BindView(R.id.etContent5)
    EditText etContent5;
    @BindView(R.id.tvContent5)
    TextView tvContent5;
    @BindView(R.id.tvTitle6)
    TextView tvTitle6;
    @BindView(R.id.etContent6)
    EditText etContent6;
    @BindView(R.id.tvContent6)
    TextView tvContent6;
    private String mTitle;
    private Context mContext;
    /**
     * Row index into funs, funSet and titles, taken from the intent's "type" extra. Each of those
     * tables holds a single row, so only 0 indexes them.
     */
    private int mType = -1;

    /**
     * Each row is passed whole to sendMsgToServer as the read request for one type.
     */
    private int[][] funs;
    /**
     * One row per input field: the first entry is fixed at 6, the second comes from funSet, and
     * the third is the value to write, or -1 when nothing is pending. The write loop and initValue
     * both rely on -1 as the idle marker.
     */
    private int[][] nowSet;
    private String[][] titles;
    /**
     * Supplies the second entry of each nowSet row, in field order 1 to 6.
     */
    private int[][] funSet;
    private byte[] sendBytes;//发送指令的内容
    /**
     * Set by the write loop so the reply handler can name, in its toast, the field the reply
     * belongs to.
     */
    private int nowPos = -1;//当前设置第几条
    /**
     * Reset to true at the start of each write pass and cleared when a pending row is found. It is
     * checked right after the search to end the session.
     */
    private boolean isWriteFinish;
    String readStr;
    private SocketClientUtil mClientUtilRead;
    private SocketClientUtil mClientUtilWriter;

    @Override
    protected int getContentView() {
        // mContext is assigned as a side effect here. The dialogs and the BtnDelayUtil calls in
        // both handlers use it.
        mContext = this;
        return R.layout.activity_config_type6;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // initString indexes its tables with mType, so the intent extras must be read first.
        initIntent();
        initHeaderView();
        initString();
    }

    private void initString() {
        readStr = getString(R.string.android_key811);
        funs = new int[][]{
                {3, 101, 106},
        };
        funSet = new int[][]{
                {101, 102, 103, 104, 105, 106}
        };
        // One label per field. The write handler also puts titles[mType][nowPos] before its
        // success or failure toast.
        titles = new String[][]{
                {
                        String.format("%s%s", getString(R.string.m390PF调整值), ""),
                        String.format("%s%s", getString(R.string.m390PF调整值), ""),
                        String.format("%s%s", getString(R.string.m390PF调整值), ""),
                        String.format("%s%s", getString(R.string.m390PF调整值), ""),
                        String.format("%s%s", getString(R.string.m390PF调整值), ""),
                        String.format("%s%s", getString(R.string.m390PF调整值), ""),
                }
        };
        //调整值,调整值,调整值,调整值,调整值,调整值
        tvTitle1.setText(titles[mType][0]);
        tvTitle2.setText(titles[mType][1]);
        tvTitle3.setText(titles[mType][2]);
        tvTitle4.setText(titles[mType][3]);
        tvTitle5.setText(titles[mType][4]);
        tvTitle6.setText(titles[mType][5]);
        // Every value column starts at -1, so no row is pending until the button is pressed.
        nowSet = new int[][]{
                {6, funSet[mType][0], -1},
                {6, funSet[mType][1], -1},
                {6, funSet[mType][2], -1},
                {6, funSet[mType][3], -1},
                {6, funSet[mType][4], -1},
                {6, funSet[mType][5], -1},
        };
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra("title");
            // Falls back to -1 when the extra is missing.
            mType = intent.getIntExtra("type", -1);
        }
    }

    private void initHeaderView() {
        initToobar(toolbar);
        tvTitle.setText(mTitle);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        toolbar.getMenu().findItem(R.id.right_action).setTitle(com.welbedex.shinetools.R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

    }

    private void readRegisterValue() {
        Mydialog.Show(mContext);
        // connectServer reports progress to mHandlerRead by message code, and the read request
        // goes out only when the handler receives 5.
        mClientUtilRead = SocketClientUtil.connectServer(mHandlerRead);
    }

    /**
     * Bound to the main looper, so the text updates and toasts in this handler run on the UI
     * thread.
     */
    Handler mHandlerRead = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5: {
                    BtnDelayUtil.sendMessage(this);
                    // The returned bytes are the frame that was sent and are used only for the log
                    // line.
                    byte[] bytes = SocketClientUtil.sendMsgToServer(mClientUtilRead, funs[mType]);
                    LogUtil.i("发送读取：" + SocketClientUtil.bytesToHexString(bytes));
                }
                break;
                case 7: {
                    BtnDelayUtil.receiveMessage(this);
                    try {
                        byte[] mRead = (byte[]) msg.obj;
                        // A reply that fails the check still reaches finally, which closes the
                        // connection after the failure toast.
                        if (ModbusUtil.checkModbus(mRead)) {
                            final byte[] bytes = RegisterParseUtil.removePro17(mRead);
                            // Each value is taken from its own position, 0 to 5, of the payload
                            // left after removePro17, in field order. For example, field 4 shows
                            // readStr, a colon and v4.
                            byte[] value1 = MaxWifiParseUtil.subBytes(bytes, 0, 0, 1);
                            int v1 = MaxWifiParseUtil.obtainValueOne(value1);
                            byte[] value2 = MaxWifiParseUtil.subBytes(bytes, 1, 0, 1);
                            int v2 = MaxWifiParseUtil.obtainValueOne(value2);
                            byte[] value3 = MaxWifiParseUtil.subBytes(bytes, 2, 0, 1);
                            int v3 = MaxWifiParseUtil.obtainValueOne(value3);
                            byte[] value4 = MaxWifiParseUtil.subBytes(bytes, 3, 0, 1);
                            int v4 = MaxWifiParseUtil.obtainValueOne(value4);
                            byte[] value5 = MaxWifiParseUtil.subBytes(bytes, 4, 0, 1);
                            int v5 = MaxWifiParseUtil.obtainValueOne(value5);
                            byte[] value6 = MaxWifiParseUtil.subBytes(bytes, 5, 0, 1);
                            int v6 = MaxWifiParseUtil.obtainValueOne(value6);

                            tvContent1.setText(readStr + ":" + v1);
                            tvContent2.setText(readStr + ":" + v2);
                            tvContent3.setText(readStr + ":" + v3);
                            tvContent4.setText(readStr + ":" + v4);
                            tvContent5.setText(readStr + ":" + v5);
                            tvContent6.setText(readStr + ":" + v6);

                            toast(R.string.android_key121);
                        } else {
                            toast(R.string.android_key3129);
                        }
                        LogUtil.i("接收读取：" + SocketClientUtil.bytesToHexString(mRead));
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast(R.string.android_key3129);
                    } finally {
                        // Closing in finally ends the read connection whatever the outcome, so
                        // each menu press opens a new one.
                        SocketClientUtil.close(mClientUtilRead);
                        BtnDelayUtil.refreshFinish();
                    }
                }
                break;
                default:
                    // Any other message code goes to BtnDelayUtil along with the button and
                    // toolbar.
                    BtnDelayUtil.dealMaxBtn(this, msg.what, mContext, btnSetting, toolbar);
                    break;
            }
        }
    };

    private void writeRegisterValue() {
        Mydialog.Show(mContext);
        mClientUtilWriter = SocketClientUtil.connectServer(mHandlerWrite);
    }

    Handler mHandlerWrite = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5: {
                    BtnDelayUtil.sendMessageWrite(this);
                    // Only the first pending row is sent each time. isWriteFinish stays true only
                    // when the loop finds no row.
                    if (nowSet != null) {//发送寄存器设置值
                        isWriteFinish = true;
                        for (int i = 0, j = nowSet.length; i < j; i++) {
                            if (nowSet[i][2] != -1) {
                                nowPos = i;
                                isWriteFinish = false;
                                sendBytes = SocketClientUtil.sendMsgToServer(mClientUtilWriter, nowSet[i]);
                                LogUtil.i("发送写入" + (i + 1) + ":" + SocketClientUtil.bytesToHexString(sendBytes));
                                // Marking the row -1 right after sending lets the next message 5
                                // move on to the next pending row. Example: with fields 1 and 3
                                // filled, row 0 is sent first (nowPos 0). After a good reply, row
                                // 2 is sent (nowPos 2). The third pass finds nothing and closes
                                // the connection.
                                nowSet[i][2] = -1;
                                break;
                            }
                        }
                        // Every pending row has been sent, so queued 303 messages are dropped and
                        // the connection is closed.
                        if (isWriteFinish) {
                            removeMessages(303);
                            SocketClientUtil.close(mClientUtilWriter);
                            BtnDelayUtil.refreshFinish();
                        }
                    }
                }
                break;
                case 7: {
                    BtnDelayUtil.receiveMessage(this);
                    try {
                        byte[] mWriter = (byte[]) msg.obj;
                        // A good reply posts 5 again so the next pending row is sent. The session
                        // ends only when that search comes up empty.
                        if (MaxUtil.checkReceiverFull(mWriter)) {//接收成功
                            toast(titles[mType][nowPos] + ":" + getString(R.string.android_key121));
                            this.sendEmptyMessage(5);
                        } else {//接收失败
                            toast(titles[mType][nowPos] + ":" + getString(R.string.android_key3129));
                            // On a failed reply, every value still pending is cleared so the next
                            // press of the button starts from an empty set.
                            initValue(nowSet);
                            SocketClientUtil.close(mClientUtilWriter);
                            BtnDelayUtil.refreshFinish();
                        }
                        LogUtil.i("接收写入" + (nowPos + 1) + ":" + SocketClientUtil.bytesToHexString(mWriter));
                    } catch (Exception e) {
                        e.printStackTrace();
                        initValue(nowSet);
                        SocketClientUtil.close(mClientUtilWriter);
                        BtnDelayUtil.refreshFinish();
                    }
                }
                break;
                default:
                    BtnDelayUtil.dealMaxBtnWrite(this, msg.what, mContext, btnSetting, toolbar);
                    break;
            }
        }
    };

    /**
     * Sets the value column of each row of set to -1. The loop bound comes from nowSet, so set
     * needs at least that many rows.
     */
    public void initValue(int[][] set) {
        for (int i = 0; i < nowSet.length; i++) {
            set[i][2] = -1;
        }
    }

    @OnClick({R.id.btnSetting})
    public void onViewClicked() {
        String str1 = etContent1.getText().toString();
        String str2 = etContent2.getText().toString();
        String str3 = etContent3.getText().toString();
        String str4 = etContent4.getText().toString();
        String str5 = etContent5.getText().toString();
        String str6 = etContent6.getText().toString();
        // When all six inputs are empty there is nothing to write: the user is told, and no
        // connection is opened.
        if (TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2) && TextUtils.isEmpty(str3) && TextUtils.isEmpty(str4) && TextUtils.isEmpty(str5) && TextUtils.isEmpty(str6)) {
            toast(R.string.android_key1945);
            return;
        }

        // Fields are parsed in order, so a bad entry after a good one has already left earlier
        // rows pending. The catch clears them all, and writeRegisterValue is not reached.
        try {
            if (!TextUtils.isEmpty(str1)) {
                nowSet[0][2] = Integer.parseInt(str1);
            }
            if (!TextUtils.isEmpty(str2)) {
                nowSet[1][2] = Integer.parseInt(str2);
            }
            if (!TextUtils.isEmpty(str3)) {
                nowSet[2][2] = Integer.parseInt(str3);
            }
            if (!TextUtils.isEmpty(str4)) {
                nowSet[3][2] = Integer.parseInt(str4);
            }
            if (!TextUtils.isEmpty(str5)) {
                nowSet[4][2] = Integer.parseInt(str5);
            }
            if (!TextUtils.isEmpty(str6)) {
                nowSet[5][2] = Integer.parseInt(str6);
            }
            // Reached only when every non-empty input parsed as an int.
            writeRegisterValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            toast(getString(R.string.android_key539));
            initValue(nowSet);
        } finally {
            // The inputs are cleared in finally, both after a write has started and after a parse
            // failure.
            etContent1.setText("");
            etContent2.setText("");
            etContent3.setText("");
            etContent4.setText("");
            etContent5.setText("");
            etContent6.setText("");
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.right_action:
                // The right menu action is the only way to start a read. Returning true marks
                // every item click as handled.
                readRegisterValue();
                break;
        }
        return true;
    }
}
