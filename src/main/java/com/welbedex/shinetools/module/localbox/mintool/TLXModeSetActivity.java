/*
 * Reads and writes the two model registers, opening a new connection for each request. connect
 * records whether the request is a write, opens a client and hands its events to mHandler. Message
 * 5 is where the read or write goes out, and message 7 carries the reply, which fills the fields
 * or raises a toast; the socket is closed after every reply. onCreate and the header's read button
 * start a read, while onViewClicked checks all eight fields before any write starts.
 */
package com.welbedex.shinetools.module.localbox.mintool;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.DemoBase;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.utils.BtnDelayUtil;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.utils.Position;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

/**
 * The model setting: the model word in holding registers 28 and 29 shown as its eight hex digits,
 * highest first, one per field; the edited digits are written back to 28..29 with function 0x10
 * (the same register pair and digit order as the SPH UP quick setting's model write).
 */
public class TLXModeSetActivity extends DemoBase {
    @BindView(R.id.tvContent1)
    TextView mTvContent1;
    @BindView(R.id.btnSetting)
    Button mBtnSetting;
    @BindView(R.id.et1)
    EditText mEt1;
    @BindView(R.id.et2)
    EditText mEt2;
    @BindView(R.id.et3)
    EditText mEt3;
    @BindView(R.id.et4)
    EditText mEt4;
    @BindView(R.id.et5)
    EditText mEt5;
    @BindView(R.id.et6)
    EditText mEt6;
    @BindView(R.id.et7)
    EditText mEt7;
    @BindView(R.id.et8)
    EditText mEt8;
    @BindView(R.id.headerView)
    View headerView;
    @BindView(R.id.tvRight)
    TextView mTvRight;

    /**
     * The read uses function 3 over 28..29. The write uses function 0x10 so both registers go in
     * one request.
     */
    private final int[] funRead = {3, 28, 29};
    private final int[] funSet = {0x10, 28, 29};
    private EditText[] ets;
    private SocketClientUtil mClientUtil;
    /** Whether the connection open now carries the write rather than the read. */
    private boolean writing;
    /**
     * Holds the two register values for the next write. It is filled only after all eight fields
     * pass the check.
     */
    private int[] values;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tlxmode_set);
        ButterKnife.bind(this);
        ets = new EditText[]{mEt1, mEt2, mEt3, mEt4, mEt5, mEt6, mEt7, mEt8};
        setHeaderImage(headerView, R.drawable.icon_return, Position.LEFT, v -> finish());
        setHeaderTitle(headerView, getIntent().getStringExtra("title"));
        setHeaderTvTitle(headerView, getString(R.string.m370读取), v -> connect(false));
        connect(false);
    }

    private void connect(boolean write) {
        // Set before connecting, because mHandler reads it both to choose which request to send
        // and to decide how to read the reply.
        writing = write;
        Mydialog.Show(mContext);
        // A client left from an earlier request is closed first, so only the new connection
        // reports to mHandler.
        if (mClientUtil != null) SocketClientUtil.close(mClientUtil);
        mClientUtil = SocketClientUtil.connectServer(mHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mClientUtil != null) SocketClientUtil.close(mClientUtil);
    }

    public void onViewClicked() {
        try {
            StringBuilder high = new StringBuilder();
            StringBuilder low = new StringBuilder();
            for (int i = 0; i < ets.length; i++) {
                String digit = ets[i].getText().toString().trim();
                // Each field must hold exactly one hex digit, in either case. An empty field or a
                // two-character field fails the whole write with a toast.
                if (digit.length() != 1 || Character.digit(digit.charAt(0), 16) < 0) throw new NumberFormatException();
                (i < 4 ? high : low).append(digit);
            }
            // The first four fields build register 28 and the last four build register 29. For
            // example, fields 0,0,0,1,2,0,A,F give 1 and 0x20AF = 8367.
            values = new int[]{Integer.parseInt(high.toString(), 16), Integer.parseInt(low.toString(), 16)};
        } catch (NumberFormatException e) {
            toast(R.string.m363设置失败);
            return;
        }
        connect(true);
    }

    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    // The same flag that connect set picks the request, so a read press never
                    // sends the stored values.
                    if (writing) {
                        BtnDelayUtil.sendMessageWrite(this);
                        LogUtil.i("发送写入：" + SocketClientUtil.bytesToHexString(SocketClientUtil.sendMsgToServer10(mClientUtil, funSet, values)));
                    } else {
                        BtnDelayUtil.sendMessage(this);
                        LogUtil.i("发送读取：" + SocketClientUtil.bytesToHexString(SocketClientUtil.sendMsgToServer(mClientUtil, funRead)));
                    }
                    break;
                case 7:
                    BtnDelayUtil.receiveMessage(this);
                    byte[] datas = (byte[]) msg.obj;
                    try {
                        if (writing) {
                            toast(MaxUtil.checkReceiverFull10(datas) ? R.string.m243设置成功 : R.string.m363设置失败);
                        } else if (ModbusUtil.checkModbus(datas)) {
                            // Both registers are combined into one model value. Field i then takes
                            // digit position 8 - i, so et1 gets position 8 and et8 gets position
                            // 1.
                            int model = MaxWifiParseUtil.obtainValueHAndL(RegisterParseUtil.removePro17(datas));
                            mTvContent1.setText(MaxUtil.getDeviceModel(model));
                            for (int i = 0; i < ets.length; i++) ets[i].setText(MaxUtil.getDeviceModelSingle(model, 8 - i));
                        } else {
                            toast(R.string.all_failed);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closing in finally ends the connection even when parsing throws, so each
                        // connection serves a single request and reply.
                        SocketClientUtil.close(mClientUtil);
                        BtnDelayUtil.refreshFinish();
                    }
                    break;
                default:
                    // Other message codes go to BtnDelayUtil together with the setting button and
                    // tvRight. The flag picks the write or read variant.
                    if (writing) BtnDelayUtil.dealMaxBtnWrite(this, msg.what, mContext, mBtnSetting, mTvRight);
                    else BtnDelayUtil.dealMaxBtn(this, msg.what, mContext, mBtnSetting, mTvRight);
                    break;
            }
        }
    };
}
