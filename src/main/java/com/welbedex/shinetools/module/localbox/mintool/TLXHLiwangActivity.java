package com.welbedex.shinetools.module.localbox.mintool;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.TLXHLiwangAdapter;
import com.welbedex.shinetools.base.DemoBase;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.modbusbox.bean.MaxDataBean;
import com.welbedex.shinetools.modbusbox.bean.ToolStorageDataBean;
import com.welbedex.shinetools.module.localbox.tlxh.bean.TLXHLiwangBean;
import com.welbedex.shinetools.socket2.ConnectCallback;
import com.welbedex.shinetools.socket2.ConnectStatus;
import com.welbedex.shinetools.socket2.ErrorCode;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.socket2.ResponseListener;
import com.welbedex.shinetools.utils.DialogUtils;
import com.welbedex.shinetools.utils.MyControl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Off-grid (EPS) values of a TL-X H inverter: read from input registers 3125..3249, or taken from
 * a sticky MaxDataBean posted by the screen that opened this one.
 */
public class TLXHLiwangActivity extends DemoBase implements Toolbar.OnMenuItemClickListener{
    private TLXHLiwangAdapter mAdapter;
    private List<TLXHLiwangBean> mList;
    private int[][] funs = {
            {4, 3125, 3249},
    };
    private MaxDataBean mBean;
    private String[] titles;
    private MenuItem item;
    private static final String TLXH_LIWANG_READ_SEND_ID = "tlxh_liwang_read_send_id";


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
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
        EventBus.getDefault().register(this);
        if (mBean == null) {
            mBean = new MaxDataBean();
        }
        if (LocalManager.getClient().getConnectStatus() == ConnectStatus.CONNECTED) {
            getData();
        } else {
            connectSocket();
        }
        LocalManager.getClient().addResponseListener(responseListener);
    }

    private void getData() {
        byte[] bytes = ModbusUtil.sendMsg(funs[0][0], funs[0][1], funs[0][2]);
        DialogUtils.getInstance().showLoadingDialog(this);
        LocalManager.getClient().sendBytesMsg(TLXH_LIWANG_READ_SEND_ID, bytes);
    }

    private void connectSocket() {
        LocalManager.getClient().connect(new ConnectCallback() {
            @Override
            public void onStartConnect() {
                DialogUtils.getInstance().showLoadingDialog(TLXHLiwangActivity.this);
            }

            @Override
            public void onConnectSuccess() {
                DialogUtils.getInstance().closeLoadingDialog();
                getData();
            }
            @Override
            public void onConnectFail() {
                DialogUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String tag, byte[] bytes) {
            if (TLXH_LIWANG_READ_SEND_ID.equals(tag)) {
                DialogUtils.getInstance().closeLoadingDialog();
                if (ModbusUtil.checkModbus(bytes)) {
                    toast(R.string.all_success);
                    RegisterParseUtil.parseInput3125T3249(mBean, bytes);
                    refreshUI();
                } else {
                    toast(R.string.all_failed);
                }
            }
        }

        @Override
        public void onFail(ErrorCode errorCode, String tag) {
            if (TLXH_LIWANG_READ_SEND_ID.equals(tag)) {
                DialogUtils.getInstance().closeLoadingDialog();
                if (errorCode == ErrorCode.CHANNEL_CLOSED) {
                    MyControl.showTcpDisConnect(TLXHLiwangActivity.this, getString(R.string.disconnet_retry), () -> connectSocket());
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalManager.getClient().removeResponseListener(responseListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.right_action:
                getData();
                break;
        }
        return true;
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMin(MaxDataBean bean) {
        mBean = bean;
        refreshUI();
    }
    private void refreshUI() {
        ToolStorageDataBean storageBeen = mBean.getStorageBeen();
        List<String> list = new ArrayList();
        list.add(String.valueOf(storageBeen.getvAc1()));
        list.add(String.valueOf(storageBeen.getaAc1()));
        list.add(String.valueOf(storageBeen.getpAc1()));
        list.add(String.valueOf(storageBeen.getFacEPS()));
        list.add(String.valueOf(storageBeen.getPf()));
        list.add(String.valueOf(storageBeen.getLoadPercent()));
        initData(list);
    }

    private void initRecyclerView() {
        titles = new String[]{getString(R.string.all_power_v), getString(R.string.all_power_a), getString(R.string.all_power_w), getString(R.string.m频率), "PF", getString(R.string.m负载量)};
        mTvTitle.setText(R.string.m离网参数);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        mAdapter = new TLXHLiwangAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        initData(null);
    }
    private void initData(List<String> list) {
        List<TLXHLiwangBean> mData = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            TLXHLiwangBean bean = new TLXHLiwangBean();
            bean.setType(1);
            if (list != null && i < list.size()) {
                bean.setrContent(list.get(i));
            } else {
                bean.setrContent("--");
            }
            bean.setTitle(titles[i]);
            mData.add(bean);
        }
        mAdapter.replaceData(mData);
    }

}
