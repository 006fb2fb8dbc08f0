/*
 * Runs a device-side diagnosis built from the digits of the "content" extra. onCreate turns each
 * valid digit into a list row and a bit of a mask, then writes the mask once the client is
 * connected. After an accepted write, a five-register block is polled once a second on the
 * main-thread handler until the progress register reaches 100. The final reply is decoded into the
 * rows by position, so items and the adapter's list are built together and must stay parallel. A
 * failure stops the polling, and a reconnect after a closed channel resumes polling without
 * writing the mask again.
 */
package com.welbedex.shinetools.module.localbox.ustool.copy.smartcheck;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.MaxCheckAdapter;
import com.welbedex.shinetools.base.DemoBase;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.localbox.max.bean.MaxCheckBean;
import com.welbedex.shinetools.socket2.ConnectCallback;
import com.welbedex.shinetools.socket2.ConnectStatus;
import com.welbedex.shinetools.socket2.ErrorCode;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.socket2.ResponseListener;
import com.welbedex.shinetools.utils.DialogUtils;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Position;

import java.util.ArrayList;
import java.util.List;

/**
 * One-key diagnosis, opened by USMaxCheckActivity with "title" and "content", the digits of the
 * picked items (0 I-V curve, 1 grid voltage waveform, 2 THDV, 3 line impedance, 4 PV insulation).
 * Written after USMaxCheckRealWaveActivity: it writes the picked items as a bit mask, then reads the
 * check's progress and results once a second until the device reports 100 %, and lists the results.
 * Guesses: the mask is written to holding 265, after the real-time wave's 260..264; 266 is the
 * progress, 267 the result (0 passed, else a fault code), 268 THDV (0.1 %), 269 line impedance
 * (mOhm), 270 PV insulation (kOhm).
 */
public class USMaxCheckOneKeyActivity extends DemoBase {
    private static final String US_MAX_CHECK_ONE_KEY_WRITE_SEND_ID = "us_max_check_one_key_write_send_id";
    private static final String US_MAX_CHECK_ONE_KEY_READ_SEND_ID = "us_max_check_one_key_read_send_id";

    View headerView;
    TextView tvProgress;
    RecyclerView mRecyclerView;

    /**
     * Function 16 over the single register 265, written with the mask.
     */
    private final int[] nowSet = {16, 265, 265};
    /**
     * A single function-3 read covers 266..270, so value() reads offsets 0..4 of each reply.
     */
    private final int[] funs = {3, 266, 270};
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the picked items in the order of content, without duplicates; entry i belongs to
     * adapter row i.
     */
    private final List<Integer> items = new ArrayList<>();
    private MaxCheckAdapter mAdapter;

    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String sendId, byte[] bytes) {
            if (US_MAX_CHECK_ONE_KEY_WRITE_SEND_ID.equals(sendId)) {
                DialogUtils.getInstance().closeLoadingDialog();
                // An accepted write starts polling after one second; a rejected write only shows
                // the message and never polls.
                if (MaxUtil.isCheckFull10(mContext, bytes)) {
                    tvProgress.setText(R.string.check_running);
                    handler.postDelayed(() -> readValue(), 1000);
                } else {
                    tvProgress.setText(R.string.m363设置失败);
                }
            } else if (US_MAX_CHECK_ONE_KEY_READ_SEND_ID.equals(sendId)) {
                // A malformed reply is not fatal; the block is simply polled again one second
                // later.
                if (!ModbusUtil.checkModbus(bytes)) {
                    handler.postDelayed(() -> readValue(), 1000);
                    return;
                }
                // removePro17 leaves the register data, which value() then indexes from register
                // 266.
                byte[] values = RegisterParseUtil.removePro17(bytes);
                int progress = value(values, 266);
                // For example, progress 40 shows the running text with "40%" and polls again,
                // while 100 or more goes to the results.
                if (progress < 100) {
                    tvProgress.setText(String.format("%s %d%%", getString(R.string.check_running), progress));
                    handler.postDelayed(() -> readValue(), 1000);
                } else {
                    showResult(values);
                }
            }
        }

        @Override
        public void onFail(ErrorCode errcode, String sendId) {
            if (!US_MAX_CHECK_ONE_KEY_WRITE_SEND_ID.equals(sendId) && !US_MAX_CHECK_ONE_KEY_READ_SEND_ID.equals(sendId)) {
                return;
            }
            DialogUtils.getInstance().closeLoadingDialog();
            // Drops queued polls so a failed chain stops sending.
            handler.removeCallbacksAndMessages(null);
            if (errcode == ErrorCode.CHANNEL_CLOSED) {
                MyControl.showTcpDisConnect(USMaxCheckOneKeyActivity.this, getString(R.string.disconnet_retry), () -> connectSocket());
            } else {
                toast(R.string.all_failed);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_us_max_check_one_key);
        headerView = findViewById(R.id.headerView);
        tvProgress = findViewById(R.id.tvProgress);
        mRecyclerView = findViewById(R.id.recyclerView);
        setHeaderImage(headerView, R.drawable.icon_return, Position.LEFT, v -> finish());
        setHeaderTitle(headerView, getIntent().getStringExtra("title"));
        String[] titles = {getString(R.string.m454IVPV曲线), getString(R.string.m455电网电压波形),
                getString(R.string.m456电网电压谐波THDV), getString(R.string.m457电网线路阻抗), getString(R.string.mPV对地阻抗检测)};
        int[] imgIds = {R.drawable.max_iv_graph, R.drawable.max_real_time, R.drawable.max_real_time,
                R.drawable.max_fault, R.drawable.max_onekey};
        List<MaxCheckBean> list = new ArrayList<>();
        String content = getIntent().getStringExtra("content");
        int mask = 0;
        // A missing extra becomes "null" through String.valueOf, and none of its characters is
        // 0..4, so the list stays empty and the mask is 0.
        for (char c : String.valueOf(content).toCharArray()) {
            int item = c - '0';
            // Skips characters outside '0'..'4' and any repeated digit, so "22" gives one row and
            // one bit.
            if (item < 0 || item >= titles.length || items.contains(item)) continue;
            items.add(item);
            // For example, content "024" gives items [0, 2, 4] and mask 1 | 4 | 16 = 21.
            mask |= 1 << item;
            MaxCheckBean bean = new MaxCheckBean();
            bean.setImgId(imgIds[item]);
            bean.setTitle(titles[item]);
            bean.setContent("");
            list.add(bean);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MaxCheckAdapter(R.layout.item_us_max_check_act, list);
        mRecyclerView.setAdapter(mAdapter);
        LocalManager.getClient().addResponseListener(responseListener);
        // A final copy of the mask, which the connect callback needs.
        final int value = mask;
        // The mask is written at once only if already connected; otherwise it is written after the
        // connection succeeds.
        if (LocalManager.getClient().getConnectStatus() == ConnectStatus.CONNECTED) {
            start(value);
        } else {
            LocalManager.getClient().connect(new ConnectCallback() {
                @Override
                public void onStartConnect() {
                    DialogUtils.getInstance().showLoadingDialog(USMaxCheckOneKeyActivity.this);
                }

                @Override
                public void onConnectSuccess() {
                    DialogUtils.getInstance().closeLoadingDialog();
                    start(value);
                }

                @Override
                public void onConnectFail() {
                    DialogUtils.getInstance().closeLoadingDialog();
                }
            });
        }
    }

    /**
     * Used only after a closed channel. It resumes polling because the mask was already written
     * before the failure.
     */
    private void connectSocket() {
        LocalManager.getClient().connect(new ConnectCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectSuccess() {
                readValue();
            }

            @Override
            public void onConnectFail() {
            }
        });
    }

    /** Writes the picked items as a bit mask, item i as bit i. */
    private void start(int mask) {
        byte[] bytes = ModbusUtil.sendMsg10(nowSet[0], nowSet[1], nowSet[2], new int[]{mask});
        DialogUtils.getInstance().showLoadingDialog(this);
        LocalManager.getClient().sendBytesMsg(US_MAX_CHECK_ONE_KEY_WRITE_SEND_ID, bytes);
    }

    private void readValue() {
        byte[] bytes = ModbusUtil.sendMsg(funs[0], funs[1], funs[2]);
        LocalManager.getClient().sendBytesMsg(US_MAX_CHECK_ONE_KEY_READ_SEND_ID, bytes);
    }

    private void showResult(byte[] values) {
        int result = value(values, 267);
        // A nonzero result shows check_failed formatted with that code and leaves every row's
        // content blank.
        if (result != 0) {
            tvProgress.setText(getString(R.string.check_failed, result));
            return;
        }
        tvProgress.setText(R.string.check_done);
        String done = getString(R.string.check_done);
        // Rows are filled in items order, which matches the adapter's data, so index i addresses
        // the right row.
        for (int i = 0; i < items.size(); i++) {
            String text;
            switch (items.get(i)) {
                case 2:
                    // For example, register 268 holding 25 shows "2.5%".
                    text = value(values, 268) / 10.0 + "%";
                    break;
                case 3:
                    text = value(values, 269) + "mΩ";
                    break;
                case 4:
                    text = value(values, 270) + "kΩ";
                    break;
                // Items 0 and 1 have no value of their own and show the done text.
                default:
                    text = done;
                    break;
            }
            mAdapter.getData().get(i).setContent(text);
        }
        mAdapter.notifyDataSetChanged();
    }

    /** Register reg of the read that starts at funs[1]. */
    private int value(byte[] values, int reg) {
        // For example, reg 269 gives offset 269 - 266 = 3 in the reply data.
        return MaxWifiParseUtil.usBdcObtainValueOne(values, reg - funs[1]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending poll and detaches the listener, so neither reaches the destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        LocalManager.getClient().removeResponseListener(responseListener);
    }
}
