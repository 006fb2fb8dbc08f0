/*
 * Reads and shows the information list for the BM units of one battery, using a chain of Modbus
 * requests over the shared LocalManager client. initData takes the BatteryNo from the intent,
 * registers the response listener and calls read. read connects first if needed and then asks for
 * the BM count with getBmCount. The count reply creates a BmInfoListContainer; getBmInfo then
 * sends one request at a time. Each reply or timeout passes through parseBmInfo and back to
 * getBmInfo until the container has no request left, and then the fragment is filled. The loading
 * dialog stays open across the whole chain.
 */
package com.welbedex.shinetools.module.localbox.ustool.copy;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base2.Base2Activity;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.localbox.ustool.bean.BatteryNo;
import com.welbedex.shinetools.module.localbox.ustool.bean.BmInfoListContainer;
import com.welbedex.shinetools.module.localbox.ustool.copy.fragment.BmInfoListFragment;
import com.welbedex.shinetools.socket2.ConnectCallback;
import com.welbedex.shinetools.socket2.ErrorCode;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.socket2.ResponseListener;
import com.welbedex.shinetools.utils.DialogUtils;
import com.welbedex.shinetools.utils.MyControl;

public class BMInfoListActivity extends Base2Activity {


    private static final String KEY_BATTERY_NO = "key_battery_no";
    private static final String BM_INFO_LIST_READ_BM_COUNT_ID = "bm_info_list_read_bm_count_id";
    private static final String BM_INFO_LIST_READ_BM_LIST_INFO_ID = "bm_info_list_read_bm_list_info_id";
    private BatteryNo batteryNo;
    private BmInfoListContainer bmInfoListContainer;

    public static void start(Context context, BatteryNo data) {
        Intent intent = new Intent(context, BMInfoListActivity.class);
        intent.putExtra(KEY_BATTERY_NO, data);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_bm_info_list;
    }

    private void connect() {
        LocalManager.getClient().connect(new ConnectCallback() {
            @Override
            public void onStartConnect() {
                DialogUtils.getInstance().showLoadingDialog(BMInfoListActivity.this);
            }

            @Override
            public void onConnectSuccess() {
                DialogUtils.getInstance().closeLoadingDialog();
                BMInfoListActivity.this.getBmCount();
            }

            @Override
            public void onConnectFail() {
                DialogUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    /**
     * The client is shared, so replies are filtered by send id and replies for other screens are
     * ignored; the listener is removed in onDestroy so replies stop reaching a finished activity.
     */
    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String sendId, byte[] data) {
            if (BM_INFO_LIST_READ_BM_COUNT_ID.equals(sendId)
                    || BM_INFO_LIST_READ_BM_LIST_INFO_ID.equals(sendId)) {
                if (BM_INFO_LIST_READ_BM_COUNT_ID.equals(sendId)) {
                    if (ModbusUtil.checkModbus(data)) {
                        data = RegisterParseUtil.removePro17(data);
                        int bmCount = MaxWifiParseUtil.obtainValueOne(data);
                        LocalManager.log("BM数量为：" + bmCount);
                        // A count of zero, like a reply that fails checkModbus, ends the read with
                        // no list request and no fragment update.
                        if (bmCount > 0) {
                            bmInfoListContainer = new BmInfoListContainer(bmCount);
                            getBmInfo();
                        } else {
                            DialogUtils.getInstance().closeLoadingDialog();
                        }
                    } else {
                        DialogUtils.getInstance().closeLoadingDialog();
                    }
                } else if (BM_INFO_LIST_READ_BM_LIST_INFO_ID.equals(sendId)) {
                    parseBmInfo(data);
                }
            }
        }

        @Override
        public void onFail(ErrorCode errorCode, String sendId) {
            if (BM_INFO_LIST_READ_BM_COUNT_ID.equals(sendId)
                    || BM_INFO_LIST_READ_BM_LIST_INFO_ID.equals(sendId)) {
                if (errorCode == ErrorCode.CHANNEL_CLOSED) {
                    DialogUtils.getInstance().closeLoadingDialog();
                    // On a closed channel the user is offered a retry that reconnects, and a
                    // successful reconnect restarts the read from the count.
                    MyControl.showTcpDisConnect(BMInfoListActivity.this,
                            getString(R.string.disconnet_retry),
                            () -> connect());
                } else if (errorCode == ErrorCode.RESPONSE_TIMEOUT) {
                    if (BM_INFO_LIST_READ_BM_LIST_INFO_ID.equals(sendId)) {
                        // A timed-out list request is passed on as null, so the chain moves on to
                        // the next request instead of stalling.
                        parseBmInfo(null);
                    }
                    if (BM_INFO_LIST_READ_BM_COUNT_ID.equals(sendId)) {
                        DialogUtils.getInstance().closeLoadingDialog();
                    }
                } else if (errorCode == ErrorCode.RESPONSE_TIMEOUT_MORE_THAN_2_TIMES) {
                    DialogUtils.getInstance().closeLoadingDialog();
                }
            }
        }
    };

    /**
     * Every call ends in getBmInfo, so each reply or timeout triggers exactly one next step; a
     * reply that fails checkModbus reaches the container as null.
     */
    private void parseBmInfo(byte[] data) {
        if (ModbusUtil.checkModbus(data)) {
            data = RegisterParseUtil.removePro17(data);
            bmInfoListContainer.parseData(data);
        } else {
            bmInfoListContainer.parseData(null);
        }
        getBmInfo();
    }

    private void getBmCount() {
        // Cleared so that each read starts over; the container is rebuilt only from a positive
        // count in the reply.
        bmInfoListContainer = null;
        DialogUtils.getInstance().showLoadingDialog(this);
        byte[] msg = ModbusUtil.sendMsg(0x04, 3198, 3198);
        LocalManager.getClient().sendBytesMsg(BM_INFO_LIST_READ_BM_COUNT_ID, msg);
    }

    /**
     * Depends on bmInfoListContainer having been set by the count reply; the container supplies
     * each request as three ints that are passed straight to ModbusUtil.sendMsg.
     */
    public void getBmInfo() {
        if (bmInfoListContainer.hasNextRequest()) {
            int[] params = bmInfoListContainer.getNextRequest();
            byte[] msg = ModbusUtil.sendMsg(params[0], params[1], params[2]);
            LocalManager.getClient().sendBytesMsg(BM_INFO_LIST_READ_BM_LIST_INFO_ID, msg);
        } else {
            refreshBmsInfo();
            DialogUtils.getInstance().closeLoadingDialog();
        }
    }

    private void refreshBmsInfo() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_bm_info_list);
        if (fragment instanceof BmInfoListFragment) {
            BmInfoListFragment fragment1 = (BmInfoListFragment) fragment;
            // The list is built for the battery that was passed in through the intent.
            fragment1.setData(bmInfoListContainer == null ? null : bmInfoListContainer.getBmInfos(batteryNo));
        }
    }

    @Override
    protected void initData() {
        batteryNo = (BatteryNo) getIntent().getSerializableExtra(KEY_BATTERY_NO);
        LocalManager.getClient().addResponseListener(responseListener);
        read();
    }

    private void read() {
        if (LocalManager.getClient().isConnected()) {
            getBmCount();
        } else {
            connect();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(getString(R.string.related_information));
        setRightText(getString(R.string.m370读取));
    }

    @Override
    protected void onRightClick(View v) {
        // The read button repeats the whole sequence from the count, connecting first if the link
        // is down.
        read();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalManager.getClient().removeResponseListener(responseListener);
    }
}
