/*
 * Reads battery-module (BM) details from a device over a socket using Modbus-style register
 * requests and shows one card per module in a list. On resume a SocketManager is built and
 * connected. On success, and again when the toolbar action is tapped, getBMNum sends a
 * one-register read for the module count. Each checked reply goes through parseBMNum, and
 * receveByteMessage then sends the next request: first one holding-register read per module, then
 * one input-register read per module. currentPos and currentInputPos carry the place in this chain
 * between replies, and the adapter gets listAll once the last input reply is parsed.
 */
package com.welbedex.shinetools.module.localbox.tlxh;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.DemoBase;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.localbox.tlxh.bean.BatBmBean;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;

import java.util.ArrayList;
import java.util.List;

public class MODXHBatBMActivity extends DemoBase implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private MenuItem item;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private MODXHBatBmAdapter mAdapter;
    private List<BatBmBean> mList;
    private SocketManager manager;
    /**
     * Request laid out as {function, start register, end register}: function 0x04 with start and
     * end both 0x0C7E (3198), so one input register, which parseBMNum reads as the module count.
     */
    private final int[] fun3198 = {0x04, 0x0C7E, 0x0C7E};

    /**
     * -1 while the count reply is awaited, 0 to n-1 during the holding reads, and n once the input
     * reads start; parseBMNum uses this value alone to decide which kind of reply it is parsing.
     */
    private int currentPos = 0;
    /**
     * Index of the module whose input-register reply is awaited; -1 before the input pass and
     * again after the chain ends.
     */
    private int currentInputPos = -1;
    /**
     * Selects how a reply is handled: 0 parses read replies, and any other value treats replies as
     * acknowledgements for nowSetItem.
     */
    private int type = 0;
    /**
     * Per-module request tables, each with one row per module once the count reply is parsed; both
     * start empty.
     */
    private int[][] funs = new int[][]{};
    private int[][] funsInput = new int[][]{};

    /**
     * Commands sent one after another while type is non-zero; nowIndex points at the one last
     * sent.
     */
    private final List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tlxhliwang);
        ButterKnife.bind(this);
        initToobar(toolbar);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        initRecyclerView();
    }

    private void refreshUI() {
        initData(null);
    }

    private void initRecyclerView() {
        mTvTitle.setText(R.string.related_info);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        mAdapter = new MODXHBatBmAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Shows two rows backed by the same sample bean, so both rows display identical values; the
     * list argument is not read.
     */
    private void initData(List<String> list) {
        List<BatBmBean> data = new ArrayList<>();
        BatBmBean bean = new BatBmBean();
        bean.setSn("hshshshshsi8");
        bean.setSoftVersion("sds");
        bean.setControlVersion("123");
        bean.setBatVol(120);
        bean.setBatCurrent(330);
        bean.setSoc(10);
        data.add(bean);
        data.add(bean);
        mAdapter.setData(data);
    }

    /**
     * Each call builds a new SocketManager and registers connectHandler; the connect itself is
     * posted 100 ms later through a Handler on the calling thread.
     */
    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    /**
     * Restarts the read chain: both result lists are emptied, the adapter is shown the now-empty
     * listAll, and both positions go to -1 so the next reply is parsed as the module count.
     */
    private void getBMNum() {
        list.clear();
        listAll.clear();
        mAdapter.setData(listAll);
        currentPos = -1;
        currentInputPos = -1;
        manager.sendMsg(fun3198);
    }

    /**
     * type is reset so the reply is parsed. An index at or past funs.length still records the
     * position but sends nothing.
     */
    private void getData(int index) {
        type = 0;
        currentPos = index;
        if (index < funs.length) {
            int[] items = funs[index];
            manager.sendMsg(items);
        }
    }

    private void getInputData(int index) {
        type = 0;
        currentInputPos = index;
        if (index < funsInput.length) {
            int[] items = funsInput[index];
            manager.sendMsg(items);
        }
    }

    /**
     * list gets one bean per module from the holding pass; listAll gets the same beans once their
     * input-register values are filled in, and is the list the adapter shows.
     */
    List<BatBmBean> list = new ArrayList<>();
    List<BatBmBean> listAll = new ArrayList<>();

    private void parseBMNum(byte[] data) {
        data = RegisterParseUtil.removePro17(data);
        if (currentPos == -1) {
            int bmNum = MaxWifiParseUtil.obtainValueOne(data);
            // The tables are replaced for any non-negative count; with zero, they become empty.
            if (bmNum >= 0) {
                funs = new int[bmNum][];
                funsInput = new int[bmNum][];
                // Example with two modules: funs rows {3,5400,5500} and {3,5440,5540}, funsInput
                // rows {4,5080,5204} and {4,5120,5244}; each module's blocks sit 40 registers
                // apart.
                for (int i = 0; i < bmNum; i++) {
                    funs[i] = new int[]{0x03, 5400 + 40 * i, 5500 + 40 * i};
                    funsInput[i] = new int[]{0x04, 5080 + i * 40, 5204 + 40 * i};
                }
            }
        } else if (currentPos < funs.length) {
            // Fields are taken relative to the block base 5400 + 40 * currentPos: serial number
            // from 8 registers at +0, software version from 2 ASCII registers at +8 plus the
            // number at +10, control version likewise at +11 and +13.
            String sn = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(data, 5400 + 40 * currentPos, 0, 8));
            String softVersion = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(data, 5400 + 40 * currentPos + 8, 0, 2)) + MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 5400 + 40 * currentPos + 10, 0, 1));
            String controlVersion = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(data, 5400 + 40 * currentPos + 11, 0, 2)) + MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, 5400 + 40 * currentPos + 13, 0, 1));
            BatBmBean bmBean = new BatBmBean();
            bmBean.setSn(sn);
            bmBean.setSoftVersion(softVersion);
            bmBean.setControlVersion(controlVersion);
            list.add(bmBean);
        } else {
            // Completes the bean added in the holding pass for the same module, so list must
            // already hold one entry per module in order; an out-of-range index throws and is
            // caught in receveByteMessage.
            BatBmBean bmBean = list.get(currentInputPos);
            // Input fields are picked by position in the reply block: SOC at 1, voltage at 3,
            // current at 4, power at 5, and two-register totals at 6 (discharge) and 20 (charge).
            int soc = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytesFull(data, 1, 0, 1));
            int vol = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytesFull(data, 3, 0, 1));
            int current = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytesFull(data, 4, 0, 1));
            int power = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytesFull(data, 5, 0, 1));
            int totalCharge = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytesFull(data, 20, 0, 2));
            int totalDischarge = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytesFull(data, 6, 0, 2));
            bmBean.setSoc(soc);
            bmBean.setBatVol(vol);
            bmBean.setBatCurrent(getNegativeNum(Math.abs(current)));
            // Power is signed. A positive value goes to chargePower, and zero or negative goes to
            // dischargePower as its magnitude. For example, a raw 65436 becomes -100 and is stored
            // as a discharge of 100; the other power field is not set here.
            int dian = getNegativeNum(power);
            if (dian > 0) {
                bmBean.setChargePower(dian);
            } else {
                bmBean.setDischargePower(Math.abs(dian));
            }
            bmBean.setTotalCharge(totalCharge);
            bmBean.setTotalDischarge(totalDischarge);
            listAll.add(bmBean);
        }
        // The adapter is refreshed only after the last module's input reply, when currentInputPos
        // reaches funs.length - 1. With zero modules that is -1, so the count reply itself shows
        // the empty list.
        if (funs != null) {
            if (currentInputPos == funs.length - 1) {
                mAdapter.setData(listAll);
            }
        }
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            getBMNum();
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(MODXHBatBMActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action reconnects through connetSocket, which builds a fresh
            // SocketManager.
            MyControl.showTcpDisConnect(MODXHBatBMActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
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
        public void receveByteMessage(byte[] bytes) {
            // A reply that fails checkModbus, or throws while parsing, is skipped, but the chain
            // below still sends the next request.
            if (type == 0) {
                if (ModbusUtil.checkModbus(bytes)) {
                    try {
                        parseBMNum(bytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Order: holding reads for 0..n-1, then currentPos is bumped to n so parseBMNum
                // takes its input branch, then input reads 0..n-1, then positions reset and the
                // dialog closes. With n = 0 both tests fail at once and the dialog closes right
                // after the count reply.
                if (currentPos < funs.length - 1) {
                    getData(++currentPos);
                } else {
                    if (currentInputPos < funsInput.length - 1) {
                        currentPos++;
                        getInputData(++currentInputPos);
                    } else {
                        currentInputPos = -1;
                        Mydialog.Dismiss();
                    }
                }
            } else {
                // Each full acknowledgement sends the next queued command. After the last one, the
                // queue is cleared and a success toast is shown. A rejected reply stops the
                // sequence with an error toast and leaves the queue as it is.
                if (MaxUtil.checkReceiverFull(bytes)) {
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
                        Mydialog.Dismiss();
                        toast(R.string.all_success);
                        nowSetItem.clear();
                        nowIndex = 0;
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

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // Re-runs the whole read chain on the open socket; every click is reported as handled.
        if (id == R.id.right_action) {
            getBMNum();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Connects on every resume, the first included, because onPause closes the socket.
        connetSocket();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a pause before any manager was built.
        if (manager != null) {
            manager.disConnectSocket();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads a 16-bit value as signed two's complement: 32767 stays, 32768 becomes -32768 and 65535
     * becomes -1; values above 65535 are not folded.
     */
    public static int getNegativeNum(int num) {
        if (num > 32767) {
            num = num - 65536;
        }
        return num;
    }
}
