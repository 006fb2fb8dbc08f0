/*
 * Reads the drying time segments from the device over a socket, lists them, and opens
 * AddTimePeriodActivity to add or edit one. initData calls connetSocket, which registers
 * connectHandler and connects 100 ms later. On connectSuccess, getData sends the read request.
 * receveByteMessage passes each frame that passes the Modbus check to parseBytes, which fills the
 * shared dryTimeListBean and rebuilds the rows. A TimePeriodBean received on the event bus
 * replaces a segment and redraws the list. onPause closes the socket and sets isDisconnect, so the
 * toolbar action reconnects instead of only re-reading.
 */
package com.welbedex.shinetools.module.localbox.dryworkmode;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.localbox.dryworkmode.bean.DryTimeListBean;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class DryTimeListActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, View.OnClickListener {
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_time_period_list)
    LinearLayout llTimePeriodList;
    @BindView(R.id.tv_add_time_period)
    TextView tvAddTimePeriod;

    /**
     * The right-hand toolbar action, retitled in initViews; pressing it refreshes the list through
     * onMenuItemClick.
     */
    private MenuItem item;
    private SocketManager manager;
    /**
     * Shared segment state: parseBytes and timePeriodChange write into it, while onClick and
     * showTimePeriodList read from it.
     */
    DryTimeListBean dryTimeListBean=new DryTimeListBean();

    public static void start(Context context) {
        Intent starter = new Intent(context, DryTimeListActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_dry_time_list;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.set_dry_time_segment);
        toolbar.setOnMenuItemClickListener(this);
        // The menu must be inflated before findItem, otherwise item would be null and the setTitle
        // call below would throw.
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        tvAddTimePeriod.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_add_time_period) {
            // A null bean means every position is already taken, so a toast with the number of
            // positions is shown instead of opening the editor.
            DryTimeListBean.TimePeriodBean addTimePeriodBean = dryTimeListBean.getAddTimePeriodBean();
            if (addTimePeriodBean==null){
                toast(getString(R.string.max_add_time_period_format, DryTimeListBean.TimePeriodPosition.values().length));
            }else {
                AddTimePeriodActivity.start(this,addTimePeriodBean);
            }
        }
    }

    private View generateItemView(DryTimeListBean.TimePeriodBean timePeriodBean){
        View view = LayoutInflater.from(this).inflate(R.layout.item_select_time, llTimePeriodList, false);
        TextView tv_time_period_title = view.findViewById(R.id.tv_time_period_title);
        TextView tv_time_period_value = view.findViewById(R.id.tv_time_period_value);
        // The row title is the label text followed by the number from the bean's position, so the
        // second position shows the label with 2 appended.
        tv_time_period_title.setText(getString(R.string.m222时间段)+timePeriodBean.getPosition().getPosition());
        tv_time_period_value.setText(timePeriodBean.getTimePeriodStr());
        // Tapping a row opens the editor on that same segment bean.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddTimePeriodActivity.start(DryTimeListActivity.this,timePeriodBean);
            }
        });
        return view;
    }

    @Override
    protected void initData() {
        connetSocket();
    }

    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The no-argument Handler posts to the current thread's looper, so connectSocket runs
        // there 100 ms after the connect handler has been registered.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.connectSocket();
            }
        }, 100);
    }


    /**
     * Reads one 4-byte group per position: group i takes bytes 4i to 4i+3, so i = 1 uses bytes 4,
     * 5, 6 and 7. The array left after removePro17 must hold at least four bytes per position, or
     * indexing throws ArrayIndexOutOfBoundsException.
     */
    private void parseBytes(byte[] bytes){
        bytes = RegisterParseUtil.removePro17(bytes);
        for (int i = 0; i < DryTimeListBean.TimePeriodPosition.values().length; i++) {
            DryTimeListBean.TimePeriodBean timePeriodBean = new DryTimeListBean.TimePeriodBean(bytes[i * 4]
                    , bytes[i * 4 + 1]
                    , bytes[i * 4 + 2]
                    , bytes[i * 4 + 3]);
            // Only indices 0 to 2 are stored, each with its matching position set before it goes
            // into dryTimeListBean.
            switch (i){
                case 0:
                    timePeriodBean.setPosition(DryTimeListBean.TimePeriodPosition.TIME_PERIOD_POSITION_1);
                    dryTimeListBean.setTimePeriod1(timePeriodBean);
                    break;
                case 1:
                    timePeriodBean.setPosition(DryTimeListBean.TimePeriodPosition.TIME_PERIOD_POSITION_2);
                    dryTimeListBean.setTimePeriod2(timePeriodBean);
                    break;
                case 2:
                    timePeriodBean.setPosition(DryTimeListBean.TimePeriodPosition.TIME_PERIOD_POSITION_3);
                    dryTimeListBean.setTimePeriod3(timePeriodBean);
                    break;
            }
        }
        // The list is redrawn once, after all groups have been stored.
        showTimePeriodList(dryTimeListBean);
    }

    private void showTimePeriodList(DryTimeListBean dryTimeListBean){
        // Clearing first keeps repeated calls from stacking duplicate rows; only segments that
        // getValidTimeList returns get a row.
        llTimePeriodList.removeAllViews();
        List<DryTimeListBean.TimePeriodBean> validTimeList = dryTimeListBean.getValidTimeList();
        for (DryTimeListBean.TimePeriodBean timePeriodBean:validTimeList) {
            llTimePeriodList.addView(generateItemView(timePeriodBean));
        }
    }

    /**
     * The reply to this request comes back through receveByteMessage.
     */
    private void getData() {
       manager.sendMsg(DryTimeListBean.TimePeriodPosition.getFuns());
    }


    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // A successful connection starts the read right away and marks the socket as live for
            // the toolbar action.
            getData();
            isDisconnect = false;
        }

        @Override
        public void connectFail() {
            // The socket is closed before the Wi-Fi prompt is shown.
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(DryTimeListActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action calls connetSocket, which builds a new SocketManager rather than
            // reusing the failed one.
            MyControl.showTcpDisConnect(DryTimeListActivity.this, getString(R.string.disconnet_retry),
                    () -> connetSocket());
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
            // Frames that fail checkModbus are ignored, but the dialog is dismissed in both cases.
            if (ModbusUtil.checkModbus(bytes)) {
                parseBytes(bytes);
            }
            Mydialog.Dismiss();
        }

        @Override
        public void socketClose() {

        }
    };

    /**
     * True after onPause and false after connectSuccess; onMenuItemClick uses it to choose between
     * reconnecting and re-reading.
     */
    boolean isDisconnect = false;

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.right_action) {
            if (isDisconnect) {
                connetSocket();
            } else {
                getData();
            }
        }
        // Returns true for every item, so the click is always reported as handled.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This also runs when AddTimePeriodActivity opens, so after returning, the toolbar action
        // has to reconnect before it can read.
        manager.disConnectSocket();
        isDisconnect = true;
    }


    /**
     * MAIN thread mode makes the row rebuild run on the UI thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void timePeriodChange(DryTimeListBean.TimePeriodBean timePeriodBean){
        dryTimeListBean.setTimePeriod(timePeriodBean);
        showTimePeriodList(dryTimeListBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
