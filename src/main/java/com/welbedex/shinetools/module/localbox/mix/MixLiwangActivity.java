/*
 * Displays six labelled values, read from the storage part of a MaxDataBean, as rows of a
 * RecyclerView. On creation every row shows "--" and a socket is opened through SocketClientUtil,
 * whose events come back as messages to mHandler. On connection one Modbus read request is sent;
 * the reply is checked, parsed into mBean and turned into row text, and then the socket is closed.
 * A sticky MaxDataBean from EventBus can also replace mBean and redraw the rows, and all of this
 * shares mBean, mClientUtil and the adapter on the main thread.
 */
package com.welbedex.shinetools.module.localbox.mix;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.TLXHLiwangAdapter;
import com.welbedex.shinetools.base.DemoBase;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.modbusbox.bean.MaxDataBean;
import com.welbedex.shinetools.modbusbox.bean.ToolStorageDataBean;
import com.welbedex.shinetools.module.localbox.tlxh.bean.TLXHLiwangBean;
import com.welbedex.shinetools.utils.BtnDelayUtil;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Mix离网参数
 */
public class MixLiwangActivity extends DemoBase {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private TLXHLiwangAdapter mAdapter;
    private List<TLXHLiwangBean> mList;
    private String[] titles;

    private SocketClientUtil mClientUtil;
    private MaxDataBean mBean;
    /**
     * A single request: function code 0x04 (Modbus read input registers) followed by the values
     * 0x03E8 and 0x0464, passed in that order to ModbusUtil.sendMsg.
     */
    private int[][] funs = new int[][]{
            {0x04, 0x03E8, 0x0464}
    };

    /**
     * Bound to the main looper, so socket messages are handled on the UI thread, where the views,
     * toasts and dialog may be touched.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    //连接服务器成功 发送读取数据请求
                    BtnDelayUtil.sendMessage(this);
                    // If mClientUtil is null, sendMsg starts a new connection and returns null
                    // instead of sending.
                    LogUtil.i("发送读取：" + SocketClientUtil.bytesToHexString(sendMsg(mClientUtil, funs[0])));
                    break;
                case 7:
                    //处理接收解析数据
                    BtnDelayUtil.receiveMessage(this);
                    try {
                        byte[] data = (byte[]) msg.obj;
                        // Only a reply that checkModbus accepts is parsed. If the reply is
                        // rejected, the cast fails or parsing throws, refreshUI is not called and
                        // the rows keep their old text.
                        if (ModbusUtil.checkModbus(data)) {
                            toast(R.string.all_success);
                            RegisterParseUtil.parseInput1kT1124Mix(mBean, data);
                            refreshUI();
                        } else {
                            toast(R.string.all_failed);
                        }
                        LogUtil.i("接收读取：" + SocketClientUtil.bytesToHexString(data));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The socket is closed after every reply, even on failure, so each later
                        // read needs connectServer to open a new one.
                        SocketClientUtil.close(mClientUtil);
                        BtnDelayUtil.refreshFinish();
                    }
                    break;
                default:
                    BtnDelayUtil.dealMaxBtn(this, msg.what, mContext);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mix_liwang);
        ButterKnife.bind(this);
        initRecyclerView();
        // Registering delivers any sticky MaxDataBean at once, and its handler calls refreshUI.
        // Registration therefore follows initRecyclerView, which creates titles and the adapter,
        // and precedes the null check so that a delivered bean is not replaced.
        EventBus.getDefault().register(this);
        if (mBean == null) mBean = new MaxDataBean();
        readRegisterValue();
    }

    @Override
    protected void onDestroy() {
        SocketClientUtil.close(mClientUtil);
        // Dropping queued messages keeps a late reply from parsing and updating views after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMin(MaxDataBean bean) {
        // The received object replaces mBean outright, and later socket replies are parsed into
        // that same object.
        mBean = bean;
        refreshUI();
    }


    private void refreshUI() {
        // The six values are added in the same order as titles, so reordering either list breaks
        // the pairing of labels and values.
        ToolStorageDataBean bean = mBean.getStorageBeen();
        List<String> list = new ArrayList<>();
        list.add(String.valueOf(bean.getvAc1()));
        list.add(String.valueOf(bean.getaAc1()));
        list.add(String.valueOf(bean.getpAc1()));
        list.add(String.valueOf(bean.getFacEPS()));
        list.add(String.valueOf(bean.getPf()));
        list.add(String.valueOf(bean.getLoadPercent()));
        initData(list);
    }

    private void initRecyclerView() {
        titles = new String[]{getString(R.string.all_power_v), getString(R.string.all_power_a), getString(R.string.all_power_w),
                getString(R.string.m频率), "PF", getString(R.string.m负载量)};
        mTvTitle.setText(R.string.m离网参数);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        mAdapter = new TLXHLiwangAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        initData(null);
    }

    private void initData(List<String> cList) {
        List<TLXHLiwangBean> lists = new ArrayList<>();
        // Builds one row per title, with text taken from cList by index, or "--" when cList is
        // null or too short. For example, a four-item list fills rows one to four and leaves rows
        // five and six as "--"; extra items are ignored.
        for (int i = 0; i < titles.length; i++) {
            TLXHLiwangBean bean = new TLXHLiwangBean();
            bean.setType(1);
            if (cList != null && i < cList.size()) {
                bean.setrContent(cList.get(i));
            } else {
                bean.setrContent("--");
            }
            bean.setTitle(titles[i]);
            lists.add(bean);
        }
        mAdapter.replaceData(lists);
    }


    @OnClick(R.id.ivLeft)
    public void onViewClicked() {
        finish();
    }

    private byte[] sendMsg(SocketClientUtil util, int[] reg) {
        if (util != null) {
            byte[] bytes = ModbusUtil.sendMsg(reg[0], reg[1], reg[2]);
            util.sendMsg(bytes);
            return bytes;
        } else {
            connectServer();
        }
        return null;
    }


    private void readRegisterValue() {
        connectServer();
    }

    private void connectServer() {
        Mydialog.Show(mContext);
        // Results arrive only as messages to mHandler, so nothing here waits for the connection.
        mClientUtil = SocketClientUtil.connectServer(mHandler);
    }
}
