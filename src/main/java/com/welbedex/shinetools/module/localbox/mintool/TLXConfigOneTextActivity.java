/*
 * Lets the user read one register value and write a fixed value, each over its own short-lived
 * socket connection. The launching intent's type picks a row in funs for reads and in funsSet for
 * writes. The select button opens a connection served by mHandler, which sends the read request on
 * message 5 and shows the parsed value on message 7. The setting button stores the chosen write
 * request in nowSet and opens a connection served by mHandlerW, which sends it and checks the
 * reply. Both handlers close their connection after the reply, so every press connects anew.
 */
package com.welbedex.shinetools.module.localbox.mintool;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class TLXConfigOneTextActivity extends DemoBase {

    @BindView(R.id.tvTitle1)
    TextView mTvTitle1;
    @BindView(R.id.tvContent1)
    TextView mTvContent1;
    @BindView(R.id.headerView)
    View headerView;
    @BindView(R.id.tvRight)
    TextView mTvRight;


    private SocketClientUtil mClientUtilW;
    private String mTitle;
    /**
     * Selects the row of funs and funsSet; it stays -1 when the intent carries no type extra.
     */
    private int mType = -1;
    private byte[] sendBytes;

    /**
     * Read requests, one row per type; each row's three ints are passed in order to
     * ModbusUtil.sendMsg.
     */
    private int[][] funs;

    /**
     * Write requests, indexed first by type and then by nowPos; for example, type 1 and position 0
     * give {06, 33, 1}.
     */
    private int[][][] funsSet;

    @BindView(R.id.btnSetting)
    Button mBtnSetting;
    String readStr;
    /**
     * Position within the current type's write rows; the setting button treats -1 as no value
     * chosen.
     */
    private int nowPos = 0;
    private int[] nowSet = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tlxconfig_one_text);
        ButterKnife.bind(this);
        // The intent is read before initString because initString writes mTitle into the title
        // view, and ButterKnife.bind must run before both so that view is not null.
        initIntent();
        initString();
        initHeaderView();
    }

    private void initString() {
        readStr = getString(R.string.m369读取值);
        // 03 and 06 are octal literals equal to 3 and 6, so read rows start with 3 and write rows
        // start with 6.
        funs = new int[][]{
                {03, 32, 32}, {03, 33, 33}
        };

        funsSet = new int[][][]{
                {
                        {06, 32, 1},
                },
                {
                        {06, 33, 1},
                },
        };

        mTvTitle1.setText(mTitle);
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra("title");
            mType = intent.getIntExtra("type", -1);
        }
    }

    private void initHeaderView() {
        setHeaderImage(headerView, -1, Position.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setHeaderTitle(headerView, mTitle);
    }


    /**
     * 使用socket连接得到数据
     */
    private void connectServer() {
        Mydialog.Show(mContext);
        // Connection events and the reply arrive as messages on mHandler, which sends the read
        // request and closes this client.
        mClientUtil = SocketClientUtil.connectServer(mHandler);
    }

    private void connectServerWrite() {
        Mydialog.Show(mContext);
        // Writes use their own client and handler, so a write's reply is checked by mHandlerW and
        // never parsed as a read.
        mClientUtilW = SocketClientUtil.connectServer(mHandlerW);
    }


    private void readRegisterValue() {
        connectServer();
    }


    /**
     * Client for the read connection; it is replaced on each select press and closed by mHandler
     * after the reply.
     */
    private SocketClientUtil mClientUtil;


    private byte[] sendMsg(SocketClientUtil clientUtil, int[] setValue) {
        // Builds the request from the three ints of setValue and returns it so the caller can log
        // it. With no client, nothing is sent, a new read connection is started and null is
        // returned.
        if (clientUtil != null) {
            byte[] bytes = ModbusUtil.sendMsg(setValue[0], setValue[1], setValue[2]);
            clientUtil.sendMsg(bytes);
            return bytes;
        } else {
            connectServer();
        }
        return null;
    }


    @OnClick({R.id.btnSelect, R.id.btnSetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSelect:
                readRegisterValue();
                break;
            case R.id.btnSetting:
                if (nowPos == -1) {
                    toast(getString(R.string.m257请选择设置值));
                } else {
                    // Example: type 0 with nowPos 0 stores {06, 32, 1}, which mHandlerW sends once
                    // its connection delivers message 5.
                    nowSet = funsSet[mType][nowPos];
                    connectServerWrite();
                }
                break;
        }
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and can update the text
     * views and show toasts.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    BtnDelayUtil.sendMessage(this);
                    //发送数据
                    byte[] bytes = sendMsg(mClientUtil, funs[mType]);
                    LogUtil.i("发送读取：" + SocketClientUtil.bytesToHexString(bytes));
                    break;
                case 7:
                    BtnDelayUtil.receiveMessage(this);
                    try {
                        byte[] readBytes = (byte[]) msg.obj;
                        // Only a reply that passes ModbusUtil.checkModbus is parsed. removePro17
                        // reduces it to register data, obtainValueOne takes one value from that,
                        // and the view shows the read label, a colon and the number.
                        if (ModbusUtil.checkModbus(readBytes)) {
                            byte[] registerData = RegisterParseUtil.removePro17(readBytes);
                            int value = MaxWifiParseUtil.obtainValueOne(registerData);
                            mTvContent1.setText(readStr +":"+ value);
                            toast(R.string.all_success);
                        } else {
                            toast(R.string.all_failed);
                        }
                        LogUtil.i("接收读取：" + SocketClientUtil.bytesToHexString(readBytes));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closed in finally so the connection ends even when parsing throws; the
                        // next press opens a new one.
                        SocketClientUtil.close(mClientUtil);
                        BtnDelayUtil.refreshFinish();
                    }
                    break;
                default:
                    // Any other message code goes to BtnDelayUtil together with the setting button
                    // and the right text view.
                    BtnDelayUtil.dealTLXBtn(this, msg.what, mContext, mBtnSetting,mTvRight);

                    break;
            }
        }
    };

    Handler mHandlerW = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    BtnDelayUtil.sendMessageWrite(this);
                    // The sent frame is kept in sendBytes as well as logged.
                    sendBytes = sendMsg(mClientUtilW, nowSet);
                    LogUtil.i("发送写入：" + SocketClientUtil.bytesToHexString(sendBytes));
                    break;
                case 7:
                    BtnDelayUtil.receiveMessage(this);
                    try {
                        // Reply bytes arrive in msg.obj. A failed cast or check lands in the
                        // catch, and the connection is still closed in finally.
                        byte[] obtainBytes = (byte[]) msg.obj;

                        //判断接收的数据是否和写入的一致
                        if (MaxUtil.checkReceiverFull(obtainBytes)) {
                            toast(R.string.all_success);
                        } else {
                            toast(R.string.all_failed);
                        }
                        LogUtil.i("接收写入：" + SocketClientUtil.bytesToHexString(obtainBytes));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Ends the write connection after every reply, whether or not it was
                        // accepted.
                        SocketClientUtil.close(mClientUtilW);
                        BtnDelayUtil.refreshFinish();
                    }
                    break;
                default:
                    // Other message codes go to the write variant of the BtnDelayUtil handler.
                    BtnDelayUtil.dealTLXBtnWrite(this, msg.what, mContext, mBtnSetting,mTvRight);
                    break;
            }
        }
    };
}
