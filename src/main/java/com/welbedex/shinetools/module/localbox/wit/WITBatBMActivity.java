/*
 * Reads each battery BM's identity and live readings from a device over a Modbus socket and lists
 * them as cards. Each reply arrives in receveByteMessage, which passes it to parseBMNum and then
 * queues the next request, so the read is a chain: the BM count, then one holding-register block
 * per BM, then one input-register block per BM. currentPos and currentInputPos record which step
 * the last reply answers, and both methods rely on them. list gathers identity beans, listAll the
 * completed beans handed to the adapter.
 */
package com.welbedex.shinetools.module.localbox.wit;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.DemoBase;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.localbox.tlxh.bean.BatBmBean;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Wit
 * 电池BM数据信息
 * BM数量请求功能码：04 地址:4041
 * 每个BM基本信息请求功能码：03 开始地址:5400 结束地址:5439（每个BM偏移40）
 * 每个BM输入数据请求功能码：04 开始地址:5080 结束地址:5119（每个BM偏移40）
 */
public class WITBatBMActivity extends DemoBase implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private List<BatBmBean> mList;
    private WITBatBmAdapter mAdapter;
    private SocketManager manager;
    private MenuItem item;


    //获取BM数量的功能码和范围
    private final int[] fun4041 = {
            4, 4041, 4041
    };

    /**
     * Index in funs of the request whose reply is awaited; -1 means the count request is pending.
     */
    private int currentPos = 0;
    /**
     * Index in funsInput of the awaited live-data request, -1 until the first of those is sent.
     */
    private int currentInputPos = -1;
    /**
     * Only replies received while type is 0 are parsed; getData and getInputData set it to 0
     * before each request.
     */
    private int type = 0;
    /**
     * Built from the count reply with one entry per BM, as are funsInput; each entry is function
     * code, start address, end address.
     */
    private int[][] funs = new int[][]{};
    private int[][] funsInput = new int[][]{};
    private final int nowIndex = 0;
    private final List<int[]> nowSetItem = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tlxhliwang);

        ButterKnife.bind(this);

        initToobar(toolbar);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        // The toolbar's right action starts a full re-read through onMenuItemClick.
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
        mAdapter = new WITBatBmAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }


    private void initData(List<String> toArray) {
        List<BatBmBean> list = new ArrayList<>();
        BatBmBean bean = new BatBmBean();
        bean.setSn("hshshshshsi8");
        bean.setSoftVersion("sds");
        bean.setControlVersion("123");
        bean.setBatVol(120);
        bean.setBatCurrent(330);
        bean.setSoc(10);
        list.add(bean);
        list.add(bean);
        mAdapter.setData(list);
    }

    /**
     * The handler is registered before connecting, and the connect itself is posted 100 ms later
     * on the main looper.
     */
    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(this.connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // A fresh connection starts the chain from the count request.
            getBMNum();
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(WITBatBMActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // On a send failure the socket is closed, and the dialog's retry action reconnects,
            // which reruns the whole read on success.
            MyControl.showTcpDisConnect(WITBatBMActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
        }

        @Override
        public void socketClose() {
            // Both positions go back to -1, the same state getBMNum sets before asking for the
            // count.
            currentPos = -1;
            currentInputPos = -1;
            Mydialog.Dismiss();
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
            if (type == 0) {
                // A reply that fails the Modbus check is not parsed, but the chain still moves on
                // to the next request below.
                if (ModbusUtil.checkModbus(bytes)) {
                    try {
                        parseBMNum(bytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Mydialog.Dismiss();
                        ToastUtils.showLong(R.string.android_key12);
                        return;
                    }
                }

                // With two BMs the order is count, getData(0), getData(1), getInputData(0),
                // getInputData(1), each posted 50 ms after the previous reply.
                if (currentPos < funs.length - 1) {
                    new Handler().postDelayed(() -> getData(++currentPos), 50);
                } else if (currentPos == funs.length - 1 && currentInputPos < funsInput.length - 1) {
                    new Handler().postDelayed(() -> getInputData(++currentInputPos), 50);//查询实时数据
                } else if (currentInputPos == funs.length - 1) {//最后一个包解析完成后
                    Mydialog.Dismiss();
                }
            }
        }
    };

    private void getBMNum() {
        // Both lists are emptied and the adapter is given the empty listAll, so old cards vanish
        // before the new read.
        list.clear();
        listAll.clear();
        mAdapter.setData(listAll);
        // Setting both positions to -1 makes parseBMNum treat the next reply as the BM count.
        currentPos = -1;
        currentInputPos = -1;
        Mydialog.Show(this);
        manager.sendMsgNoDialog(fun4041);
    }

    private void getData(int index) {
        type = 0;
        // Records the index being requested so parseBMNum knows which BM the reply belongs to; an
        // index past the end sends nothing.
        currentPos = index;
        if (index < funs.length) {
            int[] ints = funs[index];
            manager.sendMsgNoDialog(ints);
        }
    }

    private void getInputData(int index) {
        type = 0;
        currentInputPos = index;
        if (index < funsInput.length) {
            int[] ints = funsInput[index];
            manager.sendMsgNoDialog(ints);
        }
    }


    /**
     * list holds one identity bean per BM in request order, so its index equals the BM index;
     * listAll receives the same beans again once their live data is filled in.
     */
    List<BatBmBean> list = new ArrayList<>();
    List<BatBmBean> listAll = new ArrayList<>();

    private void parseBMNum(byte[] bytes) {

        LogUtils.eTag(getClass().getSimpleName(), "currentPos=" + currentPos + ",currentInputPos=" + currentInputPos + ",funs.length=" + funs.length);

        //去除17协议
        byte[] values = RegisterParseUtil.removePro17(bytes);
        // The count reply is handled alone and returns, so it never reaches the adapter update at
        // the end.
        if (currentPos == -1) {
            //获取BM的数量
            int num = MaxWifiParseUtil.obtainValueOne(values);
            // A count of 0 or less empties funs and funsInput.
            if (num > 0) {
                // Blocks are 40 registers apart: with num 2, funs is {3,5400,5439} and
                // {3,5440,5479}, and funsInput is {4,5080,5119} and {4,5120,5159}.
                funs = new int[num][];
                funsInput = new int[num][];
                for (int i = 0; i < num; i++) {
                    funs[i] = new int[]{
                            3, 5400 + i * 40, 5439 + i * 40,
                    };
                    funsInput[i] = new int[]{
                            4, 5080 + i * 40, 5119 + i * 40,
                    };
                }
            } else {
                funs = new int[][]{};
                funsInput = new int[][]{};
            }
            return;
        } else if (currentInputPos == -1 && currentPos > -1 && currentPos < funs.length) {
            //序列号
            String sn = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytesFull(values, 0, 0, 8));
            //软件版本，ID号
            String softVersionID = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytesFull(values, 8, 0, 2));
            //软件版本，版本号（1-99 显示两位数字，否则显示ASCII）
            String controlVersionNum;
            // The version register is read as a number first; only outside 1 to 99 is the same
            // register shown as ASCII text instead.
            int controlVersion = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytesFull(values, 10, 0, 1));
            if (controlVersion >= 1 && controlVersion <= 99) {
                controlVersionNum = CommenUtils.strAdd0(String.valueOf(controlVersion), 2);
            } else {
                controlVersionNum = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytesFull(values, 10, 0, 1));
            }

            //控制版本，ID号
            String hardVersionID = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytesFull(values, 11, 0, 2));
            //控制版本，版本号（1-99 显示两位数字，否则显示ASCII）
            String hardVersionNum;
            int hardVersion = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytesFull(values, 13, 0, 1));
            if (hardVersion >= 1 && hardVersion <= 99) {
                hardVersionNum = CommenUtils.strAdd0(String.valueOf(hardVersion), 2);
            } else {
                hardVersionNum = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytesFull(values, 13, 0, 1));
            }

            // Only identity fields are set here; the live fields are filled on this same bean when
            // its input block arrives.
            BatBmBean bean = new BatBmBean();
            bean.setSn(sn);
            bean.setSoftVersion(softVersionID + controlVersionNum);
            bean.setControlVersion(hardVersionID + hardVersionNum);
            list.add(bean);
        } else if (currentInputPos > -1 && currentInputPos < list.size() && currentInputPos < funs.length) {
            // The bean is looked up by currentInputPos, so the live-data order must match the
            // order of the identity replies.
            BatBmBean batBmBean = list.get(currentInputPos);
            //电池SOC(%)
            int batSoc = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytesFull(values, 1, 0, 1));
            //电池电压
            int batVolt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytesFull(values, 3, 0, 1));
            //电池电流
            int negativeCurrent = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytesFull(values, 4, 0, 1));
            //电池功率
            int negativePower = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytesFull(values, 5, 0, 1));
            //电池总充电能量
            int totalCharge = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytesFull(values, 20, 0, 2));
            //电池总放电能量
            int totalDischarge = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytesFull(values, 6, 0, 2));

            //工作模式
            int workMode = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytesFull(values, 0, 0, 1));
            //错误代码
            int errCode = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytesFull(values, 17, 0, 1));
            //警告代码
            int warnCode = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytesFull(values, 18, 0, 1));
            //错误警告代码
            int errCodeAndWarnCode = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytesFull(values, 19, 0, 1));

            batBmBean.setSoc(batSoc);
            batBmBean.setBatVol(batVolt);
            // getNegativeNum turns the raw 16-bit value into a signed one and the sign is then
            // dropped, so 65526 (-10) and 10 both store 10.
            batBmBean.setBatCurrent(Math.abs(getNegativeNum(negativeCurrent)));
            int bCurrent = getNegativeNum(negativePower);
            // A positive signed power counts as charging; zero or negative is stored as discharge
            // power, so 65436 becomes -100 and is saved as 100 W discharge.
            if (bCurrent > 0) {
                batBmBean.setChargePower(bCurrent);
            } else {
                batBmBean.setDischargePower(Math.abs(bCurrent));
            }
            batBmBean.setTotalCharge(totalCharge);
            batBmBean.setTotalDischarge(totalDischarge);
            batBmBean.setWorkMode(workMode);
            batBmBean.setErrorCode(errCode);
            batBmBean.setWarnCode(warnCode);
            batBmBean.setErrorWarnSubCode(errCodeAndWarnCode);
            // Adding to listAll alone changes nothing on screen, since the adapter's rows are
            // redrawn only by the setData call below.
            listAll.add(batBmBean);

        }
        // The adapter is refreshed once, after the last BM's live data, with every completed bean.
        if (funs != null && currentInputPos == funs.length - 1) {
            mAdapter.setData(listAll);
        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        //读取数据并显示
        if (menuItem.getItemId() == R.id.right_action) {
            getBMNum();
        }
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen, the first included, connects, and a successful connect
        // restarts the whole read. onPause disconnects.
        connetSocket();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (manager != null) {
            manager.disConnectSocket();
        }
        currentInputPos = -1;
        currentPos = -1;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * Reads a 16-bit register value as two's complement: 32767 stays 32767, 32768 becomes -32768
     * and 65535 becomes -1.
     */
    public static int getNegativeNum(int oldNum) {
        int newN = oldNum;
        if (oldNum > 32767) {
            newN = oldNum - 65536;
        }
        return newN;
    }
}
