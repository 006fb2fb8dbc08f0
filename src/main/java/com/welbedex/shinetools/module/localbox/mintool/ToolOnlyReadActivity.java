/*
 * This screen reads one value from a device over a socket and lets the user write one of two
 * preset values back. At startup it takes the title and type from the intent, builds per-type
 * tables of read commands, choice labels and write commands, then opens a read connection; the
 * header action repeats the read. Each read or write opens its own SocketClientUtil, whose events
 * arrive on a main-thread Handler. One message sends the request, and a later one carries the
 * reply, which is checked, reported by a toast and followed by closing the socket. The type from
 * the intent selects the row used in every table.
 */
package com.welbedex.shinetools.module.localbox.mintool;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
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
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;

public class ToolOnlyReadActivity extends DemoBase {

    @BindView(R.id.tvTitle1)
    TextView mTvTitle1;
    @BindView(R.id.btnSelect)
    Button mBtnSelect;
    @BindView(R.id.tvContent1)
    TextView mTvContent1;
    @BindView(R.id.btnSetting)
    Button mBtnSetting;
    @BindView(R.id.headerView)
    View headerView;
    //区别列表项
    private int mType = -1;

    /**
     * Connection for the current read. It is replaced on each read and closed once its reply has
     * been handled.
     */
    private SocketClientUtil mClientUtil;
    private String mTitle;

    /**
     * Holds the last write request bytes, which are used only for logging.
     */
    private byte[] sendBytes;

    String readStr;

    /**
     * One command triple per type, passed in order as the three arguments of ModbusUtil.sendMsg
     * when reading.
     */
    private int[][] funs;
    /**
     * Labels shown in the selection dialog, one row per type. A label's index in its row matches
     * the index into funsSet.
     */
    private String[][] items;
    /**
     * Write triples per type and per choice. For example, choosing index 1 in row 0 sends {6, 0,
     * 1}.
     */
    private int[][][] funsSet;

    private String[] nowItems;
    @BindView(R.id.tvRight)
    TextView mTvRight;
    //当前选中设置
    private int nowPos = -1;
    //当前选中的功能码地址和值
    private int[] nowSet = null;
    /**
     * A separate connection for writes, so that a write reply reaches mHandlerW rather than the
     * read handler.
     */
    private SocketClientUtil mClientUtilW;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_only_read);
        ButterKnife.bind(this);
        // The intent must be read before initString and initHeaderView, which use mType and
        // mTitle. bind must come before initString, which sets the text of mTvTitle1.
        initIntent();
        initString();
        initHeaderView();
        readRegisterValue();//初始化读取
    }

    private void initString() {
        readStr = getString(R.string.m369读取值);

        funs = new int[][]{
                {3, 310, 310},
        };
        items = new String[][]{
                {getString(R.string.all_close), getString(R.string.all_open)},
        };
        //停止:0006 0000 0000 启动:0006 0000 0001
        funsSet = new int[][][]{
                {
                        {6, 0, 0}, {6, 0, 1}
                },
        };
        // Only row 0 exists, so every table lookup needs the type extra to be 0.
        nowItems = items[mType];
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
        setHeaderImage(headerView, R.drawable.icon_return, Position.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setHeaderTitle(headerView, mTitle);
        setHeaderTvTitle(headerView, getString(R.string.m370读取), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击刷新操作
                readRegisterValue();
            }
        });
    }

    /**
     * Reading needs no separate request step: connecting is enough, because the handler sends the
     * read once the connection reports message 5.
     */
    private void readRegisterValue() {
        // 连接并读取数据
        connectServer();
    }

    private void connectServer() {
        //显示加载框
        Mydialog.Show(mContext);
        // Handler messages run on the main thread after this call returns, so mClientUtil is
        // already set when message 5 uses it.
        mClientUtil = SocketClientUtil.connectServer(mHandler);
    }

    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 5 is the point where the read request goes out, using this type's
                // command triple.
                case 5:
                    BtnDelayUtil.sendMessage(this);
                    //发送取出数据的请求
                    LogUtil.i("发送读取：" + SocketClientUtil.bytesToHexString(sendMsg(mClientUtil, funs[mType])));
                    break;
                case 7://接收到返回数据
                    BtnDelayUtil.receiveMessage(this);
                    try {
                        byte[] datas = (byte[]) msg.obj;
                        // A reply is parsed only if it passes ModbusUtil.checkModbus. removePro17
                        // strips the reply, then obtainValueOne extracts the single value, which
                        // is shown after the readStr label and a colon.
                        if (ModbusUtil.checkModbus(datas)) {
                            int nowValue = MaxWifiParseUtil.obtainValueOne(RegisterParseUtil.removePro17(datas));
                            mTvContent1.setText(readStr + ":" + nowValue);
                            toast(R.string.all_success);
                        } else {
                            toast(R.string.all_failed);
                        }
                        LogUtil.i("接收读取：" + SocketClientUtil.bytesToHexString(datas));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        SocketClientUtil.close(mClientUtil);
                        BtnDelayUtil.refreshFinish();
                    }
                    break;
                default:
                    // All other message codes go to BtnDelayUtil along with the setting button and
                    // the header's right-hand text view.
                    BtnDelayUtil.dealMaxBtn(this, msg.what, mContext, mBtnSetting, mTvRight);
                    break;
            }
        }
    };

    private void connectServerWrite() {
        //显示加载框
        Mydialog.Show(mContext);
        mClientUtilW = SocketClientUtil.connectServer(mHandlerW);
    }

    /**
     * Follows the same flow as mHandler, but for writes. The request is the selected triple in
     * nowSet, and success is judged by MaxUtil.checkReceiverFull rather than by parsing a value.
     */
    Handler mHandlerW = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    BtnDelayUtil.sendMessageWrite(this);
                    sendBytes = sendMsg(mClientUtilW, nowSet);
                    LogUtil.i("发送写入：" + SocketClientUtil.bytesToHexString(sendBytes));
                    break;
                case 7://接收到返回数据
                    BtnDelayUtil.receiveMessage(this);
                    try {
                        byte[] datas = (byte[]) msg.obj;
                        if (MaxUtil.checkReceiverFull(datas)) {
                            toast(R.string.all_success);
                        } else {
                            toast(R.string.all_failed);
                        }
                        LogUtil.i("接收写入：" + SocketClientUtil.bytesToHexString(datas));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        SocketClientUtil.close(mClientUtilW);
                        BtnDelayUtil.refreshFinish();
                    }
                    break;
                default:
                    BtnDelayUtil.dealMaxBtnWrite(this, msg.what, mContext, mBtnSetting, mTvRight);
                    break;
            }
        }
    };

    /**
     * Builds the request from the triple's three entries, sends it and returns the bytes for
     * logging. If there is no client, it starts a new read connection and returns null, even when
     * called from the write handler.
     */
    private byte[] sendMsg(SocketClientUtil clientUtil, int[] fcs) {
        if (clientUtil != null) {
            byte[] sendBytes = ModbusUtil.sendMsg(fcs[0], fcs[1], fcs[2]);
            clientUtil.sendMsg(sendBytes);
            return sendBytes;
        } else {
            connectServer();
            return null;
        }
    }

    @OnClick({R.id.btnSelect, R.id.btnSetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSelect:
                new CircleDialog.Builder()
                        .setWidth(0.7f)
                        .setGravity(Gravity.CENTER)
                        .setTitle(getString(R.string.countryandcity_first_country))
                        .setItems(nowItems, new OnLvItemClickListener() {
                            @Override
                            public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Ignores a position outside the label list. Otherwise the button
                                // shows the label and its index, for example the second label
                                // followed by (1).
                                if (nowItems != null && nowItems.length > position) {
                                    mBtnSelect.setText(nowItems[position] + "(" + position + ")");
                                    nowPos = position;
                                }
                                return true;
                            }
                        }).show(getSupportFragmentManager());
                break;
            case R.id.btnSetting:
                // nowPos stays -1 until a choice is made in the dialog, so pressing the setting
                // button without a choice only shows a prompt.
                if (nowPos == -1) {
                    toast(getString(R.string.m257请选择设置值));
                } else {
                    // nowSet must be set before connecting, because mHandlerW reads it when
                    // message 5 arrives.
                    nowSet = funsSet[mType][nowPos];
                    connectServerWrite();
                }
                break;
        }
    }
}
