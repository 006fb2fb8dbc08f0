/*
 * Runs a one-shot I-V scan over the shared local socket client. A tap writes one holding register
 * with function 16. A write reply accepted by MaxUtil.isCheckFull10 starts a timed wait on the
 * main-thread handler, after which the twenty read frames in funs go out strictly one after
 * another, each reply being parsed into mTotalBean before the next request is sent. The last reply
 * draws the collected point lists on the chart. count and isReading are the run's shared state,
 * and every way a run ends (curves drawn, write rejected, request failed) passes through
 * reStartBtn, which resets both and cancels any pending wait.
 */
package com.welbedex.shinetools.module.localbox.ustool.copy.smartcheck;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.DemoBase;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.modbusbox.bean.MaxCheckErrorTotalBean;
import com.welbedex.shinetools.socket2.ConnectCallback;
import com.welbedex.shinetools.socket2.ConnectStatus;
import com.welbedex.shinetools.socket2.ErrorCode;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.socket2.ResponseListener;
import com.welbedex.shinetools.utils.ChartUtils;
import com.welbedex.shinetools.utils.DialogUtils;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Position;

import java.util.ArrayList;
import java.util.List;

/**
 * Smart I-V curve scan, the first row of USMaxCheckActivity, written after its sibling
 * USMaxCheckRealWaveActivity: start writes the scan command, waits while the device scans, then
 * reads the recorded curves with function 20 (20 blocks of 125 registers: four PV curves of 625
 * points, parsed by RegisterParseUtil.parseMaxErr14) and draws them. Guesses: the command is 1
 * written to holding 258, beside the fault-recording trigger 259 that USMaxCheckErrorActivity
 * writes, and the curves lie in the recording memory after the real-time wave's, at 6000..8499.
 */
public class USMaxCheckIVActivity extends DemoBase {
    /**
     * The listener is shared with other pages on the same client, so replies are matched by these
     * send ids and any other id is ignored.
     */
    private static final String US_MAX_CHECK_IV_READ_SEND_ID = "us_max_check_iv_read_send_id";
    private static final String US_MAX_CHECK_IV_WRITE_SEND_ID = "us_max_check_iv_write_send_id";

    View headerView;
    LineChart mLineChart;
    TextView mTvStart;
    TextView mTvLastTime;

    /**
     * The frame is {function, first, last}: function 16 over the single register 258, written with
     * the value 1 in onViewClicked.
     */
    private final int[] nowSet = {16, 258, 258};
    /**
     * Filled in onCreate, where entry i reads 6000+125i..6124+125i; for example, i = 19 gives
     * 8375..8499, so the 20 blocks tile 6000..8499 without gaps.
     */
    private final int[][] funs = new int[20][];
    /** The wait after the write, as the real-time wave page waits. */
    private final int waitTime = 25000;
    /**
     * There is one color per curve, and colors.length also fixes how many point lists and
     * multipliers each run creates.
     */
    private final int[] colors = {R.color.max_iv_graph_linechart1, R.color.max_iv_graph_linechart2,
            R.color.max_iv_graph_linechart3, R.color.max_iv_graph_linechart4};
    /**
     * It is bound to the main looper, so the delayed start of the reads runs on the UI thread and
     * may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This is the index into funs of the block now being read; it only advances when a read reply
     * arrives.
     */
    private int count;
    /**
     * Blocks a second tap from starting a parallel write and read chain while one is running.
     */
    private boolean isReading;
    private List<ArrayList<Entry>> dataList;
    private MaxCheckErrorTotalBean mTotalBean;

    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String sendId, byte[] bytes) {
            if (US_MAX_CHECK_IV_READ_SEND_ID.equals(sendId)) {
                // A reply that fails checkModbus is not parsed, but the chain still moves on, so
                // that block simply adds no points.
                if (ModbusUtil.checkModbus(bytes)) {
                    RegisterParseUtil.parseMaxErr14(mTotalBean, bytes, count);
                }
                // count runs from 0 to 19, so the reply for index 19 ends the chain and draws the
                // curves.
                if (count < funs.length - 1) {
                    count++;
                    readValue();
                } else {
                    showCurves();
                }
            } else if (US_MAX_CHECK_IV_WRITE_SEND_ID.equals(sendId)) {
                DialogUtils.getInstance().closeLoadingDialog();
                // Once the write is accepted, reading waits waitTime ms (25 s) so the device can
                // record the curves first.
                if (MaxUtil.isCheckFull10(mContext, bytes)) {
                    mTvLastTime.setText(R.string.check_running);
                    handler.postDelayed(() -> {
                        // The reads always start from block 0.
                        count = 0;
                        readValue();
                    }, waitTime);
                } else {
                    toast(R.string.m363设置失败);
                    // A rejected write ends the run, so the start button can be tapped again.
                    reStartBtn();
                }
            }
        }

        @Override
        public void onFail(ErrorCode errcode, String sendId) {
            // Failures of other pages' requests on the shared client are left to those pages.
            if (!US_MAX_CHECK_IV_READ_SEND_ID.equals(sendId) && !US_MAX_CHECK_IV_WRITE_SEND_ID.equals(sendId)) {
                return;
            }
            DialogUtils.getInstance().closeLoadingDialog();
            // A closed channel offers a reconnect, but the run is not resumed; the user taps start
            // again.
            if (errcode == ErrorCode.CHANNEL_CLOSED) {
                MyControl.showTcpDisConnect(USMaxCheckIVActivity.this, getString(R.string.disconnet_retry), () -> connectSocket());
            } else {
                toast(R.string.all_failed);
            }
            reStartBtn();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_us_max_check_iv);
        headerView = findViewById(R.id.headerView);
        mLineChart = findViewById(R.id.lineChart);
        mTvStart = findViewById(R.id.tvStart);
        mTvLastTime = findViewById(R.id.tvLastTime);
        mTvStart.setOnClickListener(this::onViewClicked);
        for (int i = 0; i < funs.length; i++) {
            funs[i] = new int[]{20, 6000 + 125 * i, 6124 + 125 * i};
        }
        setHeaderImage(headerView, R.drawable.icon_return, Position.LEFT, v -> finish());
        setHeaderTitle(headerView, getIntent().getStringExtra("title"));
        mTvStart.setText(R.string.m460开始);
        // Connection is only attempted when not already connected, and the listener is registered
        // either way.
        if (LocalManager.getClient().getConnectStatus() != ConnectStatus.CONNECTED) {
            connectSocket();
        }
        LocalManager.getClient().addResponseListener(responseListener);
    }

    private void connectSocket() {
        LocalManager.getClient().connect(new ConnectCallback() {
            @Override
            public void onStartConnect() {
                DialogUtils.getInstance().showLoadingDialog(USMaxCheckIVActivity.this);
            }

            @Override
            public void onConnectSuccess() {
                DialogUtils.getInstance().closeLoadingDialog();
            }

            @Override
            public void onConnectFail() {
                DialogUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    public void onViewClicked(View view) {
        if (isReading) return;
        isReading = true;
        mTvStart.setText(R.string.m461读取数据中);
        // Fresh lists are made each run. mTotalBean holds these same lists, so parseMaxErr14 fills
        // dataList directly and showCurves draws them.
        dataList = new ArrayList<>();
        List<Double> mults = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            dataList.add(new ArrayList<>());
            // Each curve starts with a multiplier of 1.0.
            mults.add(1.0);
        }
        mTotalBean = new MaxCheckErrorTotalBean();
        mTotalBean.setDataList(dataList);
        mTotalBean.setMults(mults);
        byte[] bytes = ModbusUtil.sendMsg10(nowSet[0], nowSet[1], nowSet[2], new int[]{1});
        DialogUtils.getInstance().showLoadingDialog(this);
        LocalManager.getClient().sendBytesMsg(US_MAX_CHECK_IV_WRITE_SEND_ID, bytes);
    }

    private void readValue() {
        // Sends the block at index count; the reply handler advances count and calls this again.
        byte[] bytes = ModbusUtil.sendMsg(funs[count][0], funs[count][1], funs[count][2]);
        LocalManager.getClient().sendBytesMsg(US_MAX_CHECK_IV_READ_SEND_ID, bytes);
    }

    private void showCurves() {
        reStartBtn();
        // dataList.size() is the curve count, four here, one list per color.
        MaxUtil.setLineChartDataSpe(mContext, mLineChart, dataList, colors, colors, dataList.size(), R.color.highLightColor, true);
        mTvLastTime.setText(String.format("%s:%s", getString(R.string.m267最后更新时间为), ChartUtils.getFormatDate(null, null)));
    }

    private void reStartBtn() {
        isReading = false;
        count = 0;
        // Cancels a delayed read still pending, so a run that has already ended cannot start
        // reading later.
        handler.removeCallbacksAndMessages(null);
        mTvStart.setText(R.string.m460开始);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending wait is dropped and the listener detached, so neither calls into the
        // activity after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        LocalManager.getClient().removeResponseListener(responseListener);
    }
}
