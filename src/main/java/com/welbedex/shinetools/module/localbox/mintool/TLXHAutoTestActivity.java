/*
 * Runs an automatic protection test on a device over socket links and shows its progress as list
 * rows. OK first shows a confirm dialog, then mHandlerWrite sends the single request in nowSet. A
 * full reply passes to mHandlerWriteSN, which reads the two ranges in nowReadSn one after the
 * other to fill the report's serial number, model and version. readRegisterValue then starts
 * mHandlerRead, which polls funs[1] every 800 ms, parses registers 276–283 into mRegistBean,
 * redraws through updateUI and stores finished steps in mReportBean. A stop, failure or all-passed
 * status ends the run with a dialog that posts the report sticky on EventBus and opens the report
 * screen.
 */
package com.welbedex.shinetools.module.localbox.mintool;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.TLXHToolAutoTestAdapter;
import com.welbedex.shinetools.base.DemoBase;
import com.welbedex.shinetools.modbusbox.Arith;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.modbusbox.bean.MaxDataBean;
import com.welbedex.shinetools.module.localbox.tlxh.bean.TLXHAutoTestRegistBean;
import com.welbedex.shinetools.module.localbox.tlxh.bean.TLXHAutoTestReportBean;
import com.welbedex.shinetools.module.localbox.tlxh.bean.TLXHToolAutoTestBean;
import com.welbedex.shinetools.utils.BtnDelayUtil;
import com.welbedex.shinetools.utils.ChartUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.utils.OssUtils;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 自动测试
 */
public class TLXHAutoTestActivity extends DemoBase {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;

    @BindView(R.id.btnOK)
    Button mBtnOK;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Link for the polling loop in mHandlerRead; closed on a final status, on a parse exception,
     * before the right-hand action reconnects, and in finish.
     */
    private SocketClientUtil mClientUtilRead;
    /**
     * Link for the single start request; closed as soon as its reply arrives, whether it passed or
     * not.
     */
    private SocketClientUtil mClientUtilWriter;
    /**
     * Opened only after the start write succeeds; it stays open across both ranges in nowReadSn
     * and is closed before polling begins.
     */
    private SocketClientUtil mClientUtilWriterSN;//用于读取SN

    private int mType = -1;
    /**
     * Start request handed to sendMsgToServer by mHandlerWrite; filled in initString. If its last
     * entry is -1, a toast is shown and nothing is sent.
     */
    private int[] nowSet = new int[3];
    /**
     * Index into nowReadSn of the range awaiting a reply; reset to 0 when the reads finish or
     * fail, so the next run starts again at the first range.
     */
    private int nowReadPos;
    /**
     * Two read requests with function 0x03, covering 0–124 and then 125–249; mHandlerWriteSN
     * parses each reply by its position in this array.
     */
    private int[][] nowReadSn = {{0x03, 0x0, 124}, {0x03, 125, 249}};

    private byte[] sendBytes;
    private byte[] sendBytesSN;

    private String[] stepStrs;
    private String[] statusStrs;//开始(0) 测试中(1) 步骤通过(2) 步骤停止(3)  步骤失败(4) 全部步骤通过(5)
    private String[] inputPointUnit;//"", "V", "V", "Hz",  "Hz", "V", "V", "Hz", "Hz"
    /**
     * Indexed by the step register value together with inputPointScale and inputPointUnit, so all
     * three arrays need the same length as stepStrs (nine entries, index 0 for no step).
     */
    private float[] inputPointMuilt;
    private int[] inputPointScale;

    private List<TLXHToolAutoTestBean> mList;
    private TLXHToolAutoTestAdapter mAdapter;
    /**
     * One row per entry; the row index chooses which content updateUI builds.
     */
    private String[] titles;
    /**
     * Only funs[1] is sent by the polling loop: function 0x04 over 250–374, the range that holds
     * registers 276–283.
     */
    private int[][] funs;
    /**
     * Both beans are replaced when a run starts, so values from an earlier run do not carry into
     * the new report.
     */
    private TLXHAutoTestRegistBean mRegistBean = new TLXHAutoTestRegistBean();
    private TLXHAutoTestReportBean mReportBean = new TLXHAutoTestReportBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tlxhauto_test);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initString();
        mTvTitle.setText(R.string.m自动测试);

        tvRight.setText(R.string.android_key816);

        mRecyclerView
                .setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        mAdapter = new TLXHToolAutoTestAdapter(R.layout.item_tlxh_tool_autotest, mList);
        mRecyclerView.setAdapter(mAdapter);

        //初始化成空的
        List<TLXHToolAutoTestBean> list = new ArrayList<>();
        // Shows every row with empty content until the first poll reply fills them.
        for (int i = 0; i < titles.length; i++) {
            TLXHToolAutoTestBean b = new TLXHToolAutoTestBean();
            b.setTitle(titles[i]);
            b.setContent("");
            list.add(b);
        }
        mAdapter.replaceData(list);
    }

    private void initString() {
        // Index 0 is empty, so the raw step register value (1–8) can be used directly as the
        // index.
        stepStrs = new String[]{"", getString(R.string.一阶高压), getString(R.string.一阶低压), getString(R.string.一阶高频),
                getString(R.string.一阶低频) , getString(R.string.二阶高压), getString(R.string.二阶低压), getString(R.string.二阶高频) , getString(R.string.二阶低频)};
        statusStrs = new String[]{getString(R.string.开始), getString(R.string.测试中), getString(R.string.步骤通过), getString(R.string.步骤停止),
                getString(R.string.步骤失败) , getString(R.string.全部步骤通过)};
        inputPointUnit = new String[]{"", "V", "V", "Hz", "Hz", "V", "V", "Hz", "Hz"};
        inputPointMuilt = new float[] {1,  0.1f, 0.1f, 0.01f, 0.01f,
            0.1f, 0.1f, 0.01f, 0.01f};
        inputPointScale = new int[] {1, 1, 1, 2, 2, 1, 1, 2, 2};
        titles = new String[]{getString(R.string.m测试进程), getString(R.string.m测试状态), getString(R.string.m459序列号), getString(R.string.inverterdevicedata_pattern),
                getString(R.string.inverterdevicedata_property), getString(R.string.m保护限值), getString(R.string.m测试数据), getString(R.string.m触发结果)};
        funs = new int[][]{{0x03, 0, 124}, {0x04, 250, 374}};
        // Request fields as sent by mHandlerWrite: function 0x6, then 0x1113, then 1.
        nowSet[0] = 0x6;
        nowSet[1] = 0x1113;
        nowSet[2] = 0x1;
    }

    @OnClick({R.id.ivLeft, R.id.btnOK, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvRight:
                // Drops the old read link and starts polling again on a new one without sending
                // the start request; the progress dialog that readRegisterValue shows is dismissed
                // at once.
                SocketClientUtil.close(mClientUtilRead);
                readRegisterValue();
                Mydialog.Dismiss();
                break;
            case R.id.btnOK:
                // The run starts only when the dialog is confirmed. Fresh beans are created and
                // the start date and time are stamped before the write, so the report covers this
                // run alone.
                MyControl.circlerDialog(TLXHAutoTestActivity.this, getString(R.string.自动测试中途不可停止), -1, () -> {
                            mRegistBean = new TLXHAutoTestRegistBean();
                            mReportBean = new TLXHAutoTestReportBean();
                            mReportBean.setStartDate(ChartUtils.getFormatDate("yyyy-MM-dd", new Date()));
                            mReportBean.setStartTime(ChartUtils.getFormatDate("HH:mm:ss", new Date()));
                            writeRegisterValue();
                            // The button stays disabled until a failure path or the final report
                            // dialog calls refreshBtnStatus(true).
                            refreshBtnStatus(false);
                        }
                );
                break;
        }
    }

    /**
     * true re-enables the button with its normal text; false disables it and shows the in-progress
     * text.
     */
    private void refreshBtnStatus(boolean isClick) {
        mBtnOK.setClickable(isClick);
        String text = getString(isClick ? R.string.all_ok : R.string.auto_test_tips);
        mBtnOK.setText(text);
    }

    /**
     * Each connect passes its own handler, and that handler receives the link's send, reply and
     * error messages; a progress dialog is shown first.
     */
    private void readRegisterValue() {
        Mydialog.Show(mContext);
        mClientUtilRead = SocketClientUtil.connectServer(mHandlerRead);
    }

    private void writeRegisterValue() {
        Mydialog.Show(mContext);
        mClientUtilWriter = SocketClientUtil.connectServer(mHandlerWrite);
    }

    private void writeRegisterValueSN() {
        Mydialog.Show(mContext);
        mClientUtilWriterSN = SocketClientUtil.connectServer(mHandlerWriteSN);
    }

    /**
     * Start-request stage: message 5 sends nowSet, and message 7 carries the reply bytes in
     * msg.obj.
     */
    Handler mHandlerWrite = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    BtnDelayUtil.sendMessageWrite(this);
                    if (nowSet == null || nowSet[2] == -1) {
                        toast(R.string.dataloggers_add_no_server);
                    } else {
                        sendBytes = SocketClientUtil.sendMsgToServer(mClientUtilWriter, nowSet);
                        LogUtil.i("发送写入：" + SocketClientUtil.bytesToHexString(sendBytes));
                    }
                    break;
                case 7:
                    BtnDelayUtil.receiveMessage(this);
                    try {
                        byte[] arg1Val = (byte[]) msg.obj;
                        // The link is closed whatever MaxUtil.isCheckFull decides. Only a passing
                        // reply chains into the SN reads; otherwise the button is re-enabled.
                        boolean success = MaxUtil.isCheckFull(mContext, arg1Val);
                        SocketClientUtil.close(mClientUtilWriter);
                        BtnDelayUtil.refreshFinish();

                        if (success) {
                            writeRegisterValueSN();
                        } else {
                            refreshBtnStatus(true);
                            toast(R.string.m244设置失败);
                        }
                        LogUtil.i("接收写入：" + SocketClientUtil.bytesToHexString(arg1Val));
                    } catch (Exception e) {
                        e.printStackTrace();
                        SocketClientUtil.close(mClientUtilWriter);
                        BtnDelayUtil.refreshFinish();
                        refreshBtnStatus(true);
                    }
                    break;
                default:
                    // Other codes are passed to BtnDelayUtil together with mBtnOK.
                    BtnDelayUtil.dealMaxBtnWrite(this, msg.what, mContext, mBtnOK);
                    break;
            }
        }
    };
    /**
     * SN stage: one request per range in nowReadSn on the same link. Each reply moves nowReadPos
     * on, and after the last range polling begins.
     */
    Handler mHandlerWriteSN = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    BtnDelayUtil.sendMessageWrite(this);
                    // Guards against a send after nowReadPos has passed the last range.
                    if (nowReadPos >= nowReadSn.length) {
                        return;
                    }
                    sendBytesSN = SocketClientUtil.sendMsgToServer(mClientUtilWriterSN, nowReadSn[nowReadPos]);
                    LogUtil.i("发送写入：" + SocketClientUtil.bytesToHexString(sendBytesSN));
                    break;
                case 7:
                    BtnDelayUtil.receiveMessage(this);
                    try {
                        byte[] value = (byte[]) msg.obj;
                        // A reply that fails ModbusUtil.checkModbus is not parsed, but the
                        // sequence still moves on to the next range below.
                        boolean isEquals = ModbusUtil.checkModbus(value);
                        if (isEquals) {
                            byte[] valueCrc = RegisterParseUtil.removePro17(value);
                            switch (nowReadPos) {
                                case 0:
                                    // First range: the two ASCII slices at 9 and 82 form the
                                    // version as "(first)second", and the slice at 23 is read as a
                                    // registration number that serves as the serial number unless
                                    // the second range yields one.
                                    byte[] subBytes0 = MaxWifiParseUtil.subBytes(valueCrc, 9, 0, 3);
                                    String g = MaxWifiParseUtil.obtainValueAscii(subBytes0);
                                    byte[] subBytes = MaxWifiParseUtil.subBytes(valueCrc, 82, 0, 6);
                                    String version = MaxWifiParseUtil.obtainValueAscii(subBytes);
                                    byte[] subBytes1 = MaxWifiParseUtil.subBytes(valueCrc, 23, 0, 5);
                                    String registNo = MaxWifiParseUtil.obtainRegistValueAscii(subBytes1);
                                    mReportBean.setDeviceSn(registNo);
                                    mReportBean.setVersion("(" + g + ")" +version);

                                    byte[] subBytes2 = MaxWifiParseUtil.subBytesFull(valueCrc, 118, 0, 4);
                                    // The four-register value is read as an unsigned number
                                    // because of signum 1, so a set high bit cannot make it
                                    // negative.
                                    BigInteger deviceSN = new BigInteger(1, subBytes2);
                                    byte[] subBytes3 = MaxWifiParseUtil.subBytes(valueCrc, 28, 0, 2);
                                    int deviceModel = MaxWifiParseUtil.obtainValueHAndL(subBytes3);
                                    // When that value is zero, the model comes from the two
                                    // registers at 28; otherwise it is derived from the 64-bit
                                    // value.
                                    if (deviceSN.longValue() == 0) {
                                        mReportBean.setModel(MaxUtil.getDeviceModel(deviceModel));
                                    } else {
                                        mReportBean.setModel(MaxUtil.getDeviceModelNew4(deviceSN.longValue()));
                                    }
                                    break;
                                case 1:
                                    //设备SN
                                    byte[] subBytesLast = MaxWifiParseUtil.subBytes125(valueCrc, 209, 0, 15);
                                    String str = RegisterParseUtil.parseSn30(subBytesLast);
                                    // An empty string keeps the serial number already set from the
                                    // first range.
                                    if (!TextUtils.isEmpty(str)) {
                                        mReportBean.setDeviceSn(str);
                                    }
                                    break;
                            }
                        }
                        // With two ranges: the reply at position 0 sets nowReadPos to 1 and sends
                        // the second request; the reply at position 1 resets it to 0, closes the
                        // link and starts polling.
                        if (nowReadPos < nowReadSn.length - 1) {
                            nowReadPos ++;
                            sendEmptyMessage(5);
                        } else {
                            nowReadPos = 0;
                            SocketClientUtil.close(mClientUtilWriterSN);
                            BtnDelayUtil.refreshFinish();
                            readRegisterValue();
                        }

                        LogUtil.i("接收写入：" + SocketClientUtil.bytesToHexString(value));

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse exception ends the run: position reset, link closed, button
                        // enabled again.
                        nowReadPos = 0;
                        SocketClientUtil.close(mClientUtilWriterSN);
                        BtnDelayUtil.refreshFinish();
                        refreshBtnStatus(true);
                    }
                    break;

                default:
                    BtnDelayUtil.dealMaxBtnWrite(this, msg.what, mContext, mBtnOK);
                    // A failed connect or a timed-out reply ends the run as a failed reply does.
                    if (msg.what == 6 || msg.what == BtnDelayUtil.TIMEOUT_WRITE) {
                        nowReadPos = 0;
                        SocketClientUtil.close(mClientUtilWriterSN);
                        BtnDelayUtil.refreshFinish();
                        refreshBtnStatus(true);
                    }
                    break;
            }
        }
    };

    /**
     * Polling stage: 303 sends at once, 5 sends funs[1], 0 cancels queued sends, and 7 handles a
     * reply and queues the next send.
     */
    Handler mHandlerRead = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 7:
                    BtnDelayUtil.receiveMessage(this);
                    try {
                        byte[] value = (byte[]) msg.obj;
                        LogUtil.i("接收消息:" + SocketClientUtil.bytesToHexString(value));
                        boolean isEquals = ModbusUtil.checkModbus(value);
                        if (!isDestroyed()) {
                            // The next poll is queued before the reply is checked, so a reply that
                            // fails the check still keeps the loop running.
                            sendEmptyMessageDelayed(5, 800);
                        }
                        if (isEquals) {
                            byte[] valueCrc = RegisterParseUtil.removePro17(value);
                            // Registers 276–283, one each: status index, step, protection point,
                            // protection time in ms, real and simulated data, trigger value, and
                            // trigger time in ms, as updateUI uses them.
                            mRegistBean.setInput276(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(valueCrc, 276, 0, 1)));
                            mRegistBean.setInput277(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(valueCrc, 277, 0, 1)));
                            mRegistBean.setInput278(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(valueCrc, 278, 0, 1)));
                            mRegistBean.setInput279(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(valueCrc, 279, 0, 1)));
                            mRegistBean.setInput280(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(valueCrc, 280, 0, 1)));
                            mRegistBean.setInput281(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(valueCrc, 281, 0, 1)));
                            mRegistBean.setInput282(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(valueCrc, 282, 0, 1)));
                            mRegistBean.setInput283(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(valueCrc, 283, 0, 1)));

                            // Rows are redrawn before the end check, so the final status is on
                            // screen behind the result dialog.
                            updateUI();

                            int ret = mRegistBean.getInput276();
                            int step = mRegistBean.getInput277();
                            // Statuses 3, 4 and 5 end the run with the matching title; other
                            // values keep polling.
                            if (ret == 3 || ret == 4 || ret == 5) {
                                String reportTitle = "";
                                switch (ret) {
                                    case 3:
                                        reportTitle = getString(R.string.步骤停止);
                                        break;
                                    case 4:
                                        reportTitle = getString(R.string.步骤失败);
                                        break;
                                    case 5:
                                        reportTitle = getString(R.string.全部步骤通过);
                                        break;
                                }
                                mReportBean.setTitle(reportTitle);
                                mReportBean.setFinishTime(ChartUtils.getFormatDate("HH:mm:ss", new Date()));
                                OssUtils.circlerDialog(TLXHAutoTestActivity.this, reportTitle, -1, false, () -> {
                                    EventBus.getDefault().postSticky(mReportBean);
                                    jumpTo(TLXHToolAutoTestReportActivity.class, false);
                                    refreshBtnStatus(true);
                                });
                                SocketClientUtil.close(mClientUtilRead);
                                Mydialog.Dismiss();
                            } else if (ret == 2 && step == 8) {
                                String reportTitle = getString(R.string.全部步骤通过);
                                mReportBean.setTitle(reportTitle);
                                mReportBean.setFinishTime(ChartUtils.getFormatDate("HH:mm:ss", new Date()));
                                // The report is posted as sticky so the report screen can read it
                                // after it starts; the button is re-enabled only when the dialog
                                // is dismissed.
                                OssUtils.circlerDialog(TLXHAutoTestActivity.this, reportTitle, -1, false, () -> {
                                    EventBus.getDefault().postSticky(mReportBean);
                                    jumpTo(TLXHToolAutoTestReportActivity.class, false);
                                    refreshBtnStatus(true);
                                });
                                SocketClientUtil.close(mClientUtilRead);
                                Mydialog.Dismiss();

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SocketClientUtil.close(mClientUtilRead);
                        Mydialog.Dismiss();
                    }
                    break;
                case 303:
                    if (!isDestroyed()) {
                        sendEmptyMessage(5);
                    }
                    break;
                case 0:
                    // Drops any queued poll so the loop stops sending.
                    removeMessages(5);
                    break;
                case 5:
                    BtnDelayUtil.sendMessage(this);
                    LogUtil.i("发送读取：" + SocketClientUtil.bytesToHexString(SocketClientUtil.sendMsgToServer(mClientUtilRead, funs[1])));
                    break;
            }

        }
    };


    private MaxDataBean mMaxDataBean = new MaxDataBean();
    private boolean isFirst = true;

    /**
     * Rebuilds every row from mRegistBean and mReportBean and replaces the adapter data. It also
     * adds a row set to the report for each finished step.
     */
    private void updateUI() {
        try {
            List<TLXHToolAutoTestBean> list = new ArrayList<>();
            int step = mRegistBean.getInput277();
            int ret = mRegistBean.getInput276();
            for (int i = 0; i < titles.length; i++) {
                TLXHToolAutoTestBean b = new TLXHToolAutoTestBean();
                b.setTitle(titles[i]);

                // Only these two lookups are guarded. The other array accesses use step and ret
                // directly, so an out-of-range value throws, the exception is caught below, and
                // the previous rows stay on screen.
                if (step < stepStrs.length) {
                    b.setProcess(stepStrs[step]);
                }
                if (ret < statusStrs.length) {
                    b.setStatus(statusStrs[ret]);
                }

                b.setPoint(getPoint(step));
                b.setPointTime(getProTime(step));
                // For step 3 the trigger value is scaled by 0.01 with scale 2 and followed by
                // "Hz"; for step 1 by 0.1 with scale 1 and followed by "V".
                b.setPointValue(Arith.mul(mRegistBean.getInput282(), inputPointMuilt[step], inputPointScale[step]) + inputPointUnit[step]);
                b.setPointValueTime(mRegistBean.getInput283() + "ms");


                String content = "";
                switch (i) {
                    case 0:
                        content = stepStrs[step] +  " " + statusStrs[ret];
                        break;
                    case 1:
                        content =  statusStrs[ret];
                        break;
                    case 2:
                        content = mReportBean.getDeviceSn();
                        break;
                    case 3:
                        content = mReportBean.getModel();
                        break;
                    case 4:
                        content = mReportBean.getVersion();
                        break;
                    case 5:
                        content = getString(R.string.保护点) + ":" + getPoint(step) + "  " + getString(R.string.保护时间) + ":" + getProTime(step);
                        break;
                    case 6:
                        content = getString(R.string.真实数据) + ":" + Arith.mul(mRegistBean.getInput280(), inputPointMuilt[step], inputPointScale[step]) + inputPointUnit[step]
                                + " " + getString(R.string.模拟数据) + ":" + Arith.mul(mRegistBean.getInput281(), inputPointMuilt[step], inputPointScale[step]) + inputPointUnit[step];
                        break;
                    case 7:
                        content = getString(R.string.触发值) + ":" + b.getPointValue() + " " + getString(R.string.保护时间) + ":" + b.getPointValueTime();
                        break;
                }
                b.setContent(content);
                list.add(b);
            }
            // Each step is stored once. After step 1 passes the list is empty and 1 > 0, so the
            // rows are added; later polls of step 1 find size 1, and nothing more is added until
            // step 2 ends.
            if ((ret == 2 || ret == 3 || ret == 4) && step > mReportBean.getList().size()) {
                mReportBean.getList().add(list);
            }

            mAdapter.replaceData(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Protection point from register 278, scaled and given a unit the same way as the trigger
     * value; for raw 2530 on step 1 that is 2530 × 0.1 with scale 1, followed by "V".
     */
    public String getPoint(int step) {
        return Arith.mul(mRegistBean.getInput278(), inputPointMuilt[step], inputPointScale[step]) + inputPointUnit[step];
    }

    /**
     * The step argument is not used; the time is register 279 with "ms" appended.
     */
    public String getProTime(int step) {
        return mRegistBean.getInput279() + "ms";
    }

    /**
     * ivLeft and the system back action both reach this method, so all three links are closed here
     * whichever stage is running.
     */
    @Override
    public void finish() {
        super.finish();
        SocketClientUtil.close(mClientUtilRead);
        SocketClientUtil.close(mClientUtilWriter);
        SocketClientUtil.close(mClientUtilWriterSN);
        // Pending messages are removed so that nothing is sent after the screen closes. The read
        // and both write handlers are cleared here.
        if (mHandlerRead != null) {
            mHandlerRead.removeCallbacksAndMessages(null);
        }
        if (mHandlerWrite != null) {
            mHandlerWrite.removeCallbacksAndMessages(null);
        }
        if (mHandlerWriteSN != null) {
            mHandlerWriteSN.removeCallbacksAndMessages(null);
        }
    }
}
