/*
 * Reads a block of input registers from a locally connected device and shows six of the parsed
 * values as titled rows. Startup binds the views and fills every row with "--", then registers for
 * EventBus and on the shared local client. It then sends the read at once if the socket is
 * connected, or connects first and reads after a successful connect. A reply that carries this
 * screen's tag and passes the Modbus check is parsed into the shared MaxDataBean and redrawn, as
 * is any sticky MaxDataBean event. The toolbar's right action resends the same read, and onDestroy
 * undoes both registrations.
 */
package com.welbedex.shinetools.module.localbox.ustool.copy;

import android.content.Context;
import android.content.Intent;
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

public class USLiwangActivity extends DemoBase implements Toolbar.OnMenuItemClickListener{
    private TLXHLiwangAdapter mAdapter;
    private List<TLXHLiwangBean> mList;
    //读取
    private int[][] funs = {
            //功能码，起始地址，结束地址
            {4, 3125, 3249},
    };
    /**
     * Holds the parsed device data that refreshUI renders. It is either created here or replaced
     * wholesale by a sticky MaxDataBean event, and replies parse into whichever instance is
     * current.
     */
    private MaxDataBean mBean;
    private String[] titles;
    private MenuItem item;
    /**
     * Tag sent with every read request. The response listener on the shared client sees all
     * replies, and it handles only those carrying this tag.
     */
    private static final String US_LIWANG_READ_SEND_ID = "us_liwang_read_send_id";

    public static void start(Context context) {
        Intent starter = new Intent(context, USLiwangActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_us_liwang);
        ButterKnife.bind(this);
        initToobar(toolbar);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        // The adapter and titles must exist before EventBus registration, because registering on
        // the main thread can deliver a sticky MaxDataBean at once, and that runs refreshUI.
        initRecyclerView();
        EventBus.getDefault().register(this);
        // A sticky event delivered during register may already have set mBean, so a new bean is
        // created only when none arrived.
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
        // Builds the request from the single funs row: function code 4, start address 3125, end
        // address 3249.
        byte[] bytes = ModbusUtil.sendMsg(funs[0][0], funs[0][1], funs[0][2]);
        DialogUtils.getInstance().showLoadingDialog(this);
        LocalManager.getClient().sendBytesMsg(US_LIWANG_READ_SEND_ID, bytes);
    }

    private void connectSocket() {
        LocalManager.getClient().connect(new ConnectCallback() {
            @Override
            public void onStartConnect() {
                DialogUtils.getInstance().showLoadingDialog(USLiwangActivity.this);
            }

            @Override
            public void onConnectSuccess() {
                DialogUtils.getInstance().closeLoadingDialog();
                // The read is sent only after the connection succeeds; a failed connect just
                // closes the loading dialog with no retry.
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
            if (US_LIWANG_READ_SEND_ID.equals(tag)) {
                DialogUtils.getInstance().closeLoadingDialog();
                //判断校验位
                if (ModbusUtil.checkModbus(bytes)) {
                    toast(R.string.all_success);
                    // Fills fields of mBean in place; refreshUI then reads them back through
                    // getStorageBeen.
                    RegisterParseUtil.parseInput3125T3249(mBean, bytes);
                    refreshUI();
                } else {
                    toast(R.string.all_failed);
                }
            }
        }

        @Override
        public void onFail(ErrorCode errorCode, String tag) {
            if (US_LIWANG_READ_SEND_ID.equals(tag)) {
                DialogUtils.getInstance().closeLoadingDialog();
                // Only a closed channel offers a reconnect prompt. Its retry runs connectSocket,
                // which reads again on success; other errors only close the dialog.
                if (errorCode == ErrorCode.CHANNEL_CLOSED) {
                    MyControl.showTcpDisConnect(USLiwangActivity.this, getString(R.string.disconnet_retry), () -> connectSocket());
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches from the shared client so it no longer calls into this destroyed screen.
        LocalManager.getClient().removeResponseListener(responseListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the right action does anything, though the click is reported as handled for every
        // item.
        switch (item.getItemId()) {
            case R.id.right_action:
                getData();
                break;
        }
        return true;
    }

    /**
     * Sticky, so the last posted MaxDataBean is delivered as soon as this screen registers, not
     * only on later posts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMin(MaxDataBean bean) {
        mBean = bean;
        refreshUI();
    }

    private void refreshUI() {
        ToolStorageDataBean storageBeen = mBean.getStorageBeen();
        // The order of these six values must match the order of titles in initRecyclerView,
        // because rows are paired by index.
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
        // The number of titles fixes the number of rows at six, whatever list is passed to
        // initData.
        titles = new String[]{getString(R.string.all_power_v), getString(R.string.all_power_a), getString(R.string.all_power_w), getString(R.string.m频率), "PF", getString(R.string.m负载量)};
        mTvTitle.setText(R.string.m离网参数);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        mAdapter = new TLXHLiwangAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        // Passing null gives every row "--" until data arrives.
        initData(null);
    }

    /**
     * Builds a fresh row list on each call and swaps it into the adapter. Titles without a
     * matching value show "--", and values beyond the titles are dropped. Example: a list of four
     * values fills rows one to four, and rows five and six show "--".
     */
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
