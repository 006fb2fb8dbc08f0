/*
 * Lets the user enter one ID per curve row, writes those IDs to the device with a Modbus write,
 * waits, then reads 20 register blocks one after another and plots the parsed data as up to four
 * colored lines. Pressing Start calls writeValue (or readValue), and every reply arrives in
 * responseListener. On an accepted write it schedules socket10Read after waitTime; on each read it
 * parses block `count` into mTotalBean, redraws, and requests the next block until the last one.
 * dynamicUpdate runs alongside on the shared handler, animating a progress bar from nowTime,
 * nextTime and totalTime, which noticeUpdateTime advances after each reply. reStartBtn is the
 * common stop path, and the last finished capture and row settings are saved and reloaded by
 * initLastData on the next launch.
 */
package com.welbedex.shinetools.module.localbox.ustool.copy.smartcheck;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.MaxCheckErrAdapter;
import com.welbedex.shinetools.base.DemoBase;
import com.welbedex.shinetools.db.SqliteUtil;
import com.welbedex.shinetools.listeners.OnEmptyListener;
import com.welbedex.shinetools.modbusbox.Arith;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.modbusbox.bean.MaxCheckErrorTotalBean;
import com.welbedex.shinetools.module.localbox.max.bean.MaxCheckErrBean;
import com.welbedex.shinetools.socket2.ConnectCallback;
import com.welbedex.shinetools.socket2.ConnectStatus;
import com.welbedex.shinetools.socket2.ErrorCode;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.socket2.ResponseListener;
import com.welbedex.shinetools.utils.ChartUtils;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.DialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Position;
import com.welbedex.shinetools.utils.SharedPreferencesUnit;
import com.mylhyl.circledialog.callback.ConfigInput;
import com.mylhyl.circledialog.params.InputParams;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is also the row child-click listener for the adapter, registered in initListener.
 */
public class USMaxCheckRealWaveActivity extends DemoBase implements BaseQuickAdapter.OnItemChildClickListener,
        View.OnClickListener {
    /**
     * Row beans, one per curve; getValuesByEntry indexes it by dataset index, so row i must
     * correspond to chart dataset i.
     */
    private List<MaxCheckErrBean> mList;
    private MaxCheckErrAdapter mAdapter;
    /**
     * Time of the last accepted Start press; presses within 2000 ms of it are ignored.
     */
    private long mExitTime;
    private String mTitle;
    /**
     * Layout params of mReadView, whose width is rewritten on every progress tick to draw the bar.
     */
    private FrameLayout.LayoutParams mViewParams;
    @BindView(R.id.lineChart)
    LineChart mLineChart;
    @BindView(R.id.headerView)
    View headerView;
    @BindView(R.id.tvStart)
    TextView mTvStart;
    @BindView(R.id.readView)
    View mReadView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvLastTime)
    TextView mTvLastTime;
    /**
     * Series restored from storage by initLastData; non-null only until setLineChart has used it
     * once to fill the row values.
     */
    private List<ArrayList<Entry>> entryList;
    /**
     * 点击线段时显示x值
     */
    @BindView(R.id.tvValueX)
    TextView tvValueX;
    private String errorNum, strNoteID;
    private String strNote1, strNote2;
    private String strNote3;
    private String readStr1, readStr2;
    private String readStr3;
    private MaxCheckErrorTotalBean mTotalBean;
    /**
     * Four entry lists, one per color, that the chart draws; initData replaces them with empty
     * lists on each Start, and row toggles and multiplier changes read from them.
     */
    private List<ArrayList<Entry>> dataList;
    /**
     * Full progress bar width in pixels, set from the screen width in initView.
     */
    private int mWidth = 100;
    /**
     * Line colors; their count of four also fixes how many series initData creates and how many
     * default rows initRecyclerData builds.
     */
    int[] colors = new int[]{R.color.max_iv_graph_linechart1, R.color.max_iv_graph_linechart2, R.color.max_iv_graph_linechart3, R.color.max_iv_graph_linechart4};
    int[] colors_a = new int[]{R.color.max_iv_graph_linechart1, R.color.max_iv_graph_linechart2, R.color.max_iv_graph_linechart3, R.color.max_iv_graph_linechart4};
    /**
     * 写入成功后等待读取的时间
     */
    private int waitTime = 25000, readTimeOne = 800;
    /**
     * Number of ticks dynamicUpdate splits each progress segment into; an 800 ms read segment
     * advances in steps of 8 ms, the 25000 ms wait in steps of 250 ms.
     */
    private int updataUiTime = 100;
    /**
     * Progress clock in ms: nowTime is the budget used by finished steps, nextTime the point the
     * current step reaches when its reply arrives.
     */
    private int nowTime = 0, nextTime = 0;
    /**
     * Start overwrites this with 25000 + 800 × 21 = 41800 for the write path or 800 × 20 = 16000
     * for the read-only path, so nowTime lands exactly on it after the last reply.
     */
    private int totalTime = waitTime + readTimeOne * 5;
    /**
     * True while a capture runs; Start uses it to choose between starting and cancelling, and read
     * replies only request the next block while it holds.
     */
    private boolean isReading;
    /**
     * Selects the write-then-read path on Start.
     */
    private boolean isFirst = true;
    /**
     * Shared by the delayed read after writing and by the progress ticks, so
     * removeCallbacksAndMessages(null) cancels both.
     */
    private Handler handler = new Handler();
    private static final String US_MAX_CHECK_REAL_WAVE_READ_SEND_ID = "us_max_check_real_wave_read_send_id";
    private static final String US_MAX_CHECK_REAL_WAVE_WRITE_SEND_ID = "us_max_check_real_wave_write_send_id";
    /**
     * Receives replies from the local client; registered in onCreate and removed in onDestroy, and
     * replies tagged with any other send ID are ignored.
     */
    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String sendId, byte[] resultBytes) {
            if (!US_MAX_CHECK_REAL_WAVE_READ_SEND_ID.equals(sendId) && !US_MAX_CHECK_REAL_WAVE_WRITE_SEND_ID.equals(sendId))
                return;
            // Each request showed a loading dialog before sending, so each reply closes it.
            DialogUtils.getInstance().closeLoadingDialog();
            if (US_MAX_CHECK_REAL_WAVE_READ_SEND_ID.equals(sendId)) {
                // A reply that fails checkModbus is not parsed, but the progress and block
                // sequence still advance past it.
                if (ModbusUtil.checkModbus(resultBytes)) {
                    // Parses the block into mTotalBean at slot count, then redraws all series from
                    // mTotalBean.
                    RegisterParseUtil.parseMaxErr14(mTotalBean, resultBytes, count);
                    updateUi();
                }
                // Advances the progress clock by one 800 ms read step.
                noticeUpdateTime(count + 1, true);
                // count 19 is the last of the 20 blocks in funs.
                if (count >= funs.length - 1) {
                    /*以下操作在数据更新好的时候只需要做一次。记录最近一次数据*/
                    SqliteUtil.setListJson("max_real_last_data", MaxUtil.saveList(dataList));
                    if (mList != null) {
                        SharedPreferencesUnit.getInstance(mContext).put("max_real_id_last_data", new Gson().toJson(mList));
                    }
                    /*记录最后更新时间*/
                    count = 0;
                    SharedPreferencesUnit.getInstance(mContext).put("max_real_last_time", ChartUtils.getFormatDate(null, null));
                    //显示最后更新时间
                    mTvLastTime.setText(String.format("%s%s", readStr3, SharedPreferencesUnit.getInstance(mContext).get("max_real_last_time")));
                } else if (isReading) {
                    // Only continues while isReading, so a reply arriving after reStartBtn does
                    // not restart the sequence.
                    count++;
                    readValue();
                }

            } else if (US_MAX_CHECK_REAL_WAVE_WRITE_SEND_ID.equals(sendId)) {
                // MaxUtil.isCheckFull10 decides whether the write was accepted; reading then
                // starts only after waitTime, queued on handler so reStartBtn can cancel it.
                if (MaxUtil.isCheckFull10(mContext, resultBytes)) {
                    //先等待waitTime，再提交读数据
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            socket10Read();
                        }
                    }, waitTime);
                    // Moves progress into the wait segment, e.g. from nowTime 0 to nowTime 800
                    // with nextTime 25800.
                    noticeUpdateTime(-1, true);
                } else {
                    // On rejection the clock still advances, then the capture is stopped.
                    noticeUpdateTime(-1, false);
                    reStartBtn();
                }
            }
        }

        @Override
        public void onFail(ErrorCode errcode, String sendId) {
            if (!US_MAX_CHECK_REAL_WAVE_READ_SEND_ID.equals(sendId) && !US_MAX_CHECK_REAL_WAVE_WRITE_SEND_ID.equals(sendId)) {
                return;
            }
            DialogUtils.getInstance().closeLoadingDialog();
            // A closed channel offers a reconnect dialog whose retry calls connectSocket; a plain
            // timeout shows a toast.
            if (errcode == ErrorCode.CHANNEL_CLOSED) {
                MyControl.showTcpDisConnect(USMaxCheckRealWaveActivity.this, getString(R.string.disconnet_retry), () -> connectSocket());
            } else if (errcode == ErrorCode.RESPONSE_TIMEOUT) {
                toast(R.string.all_failed);
            } else if (errcode == ErrorCode.RESPONSE_TIMEOUT_MORE_THAN_2_TIMES) {
            }
            // A failure of either request stops the capture and resets the bar and button.
            if (US_MAX_CHECK_REAL_WAVE_READ_SEND_ID.equals(sendId)) {
                reStartBtn();
            }
            if (US_MAX_CHECK_REAL_WAVE_WRITE_SEND_ID.equals(sendId)) {
                reStartBtn();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_us_max_check_real_wave);
        ButterKnife.bind(this);
        // The order matters: initString before initView (which uses readStr3), initRecyclerView
        // before initData and initLastData (both use mAdapter), initData before initLastData so
        // restored series replace the empty ones, and setLineChart after both.
        initString();
        initIntent();
        initView();
        initHeaderView();
        initRecyclerView();
        initLineChart();
        initData();
        initLastData();
        setLineChart();
        initListener();
        // Connects only when the client is not connected, then registers the listener in either
        // case.
        if (LocalManager.getClient().getConnectStatus() != ConnectStatus.CONNECTED) {
            connectSocket();
        }
        LocalManager.getClient().addResponseListener(responseListener);
    }

    /**
     * Opens the local connection behind a loading dialog that closes on success or failure; also
     * the retry action after a closed channel.
     */
    private void connectSocket() {
        LocalManager.getClient().connect(new ConnectCallback() {
            @Override
            public void onStartConnect() {
                DialogUtils.getInstance().showLoadingDialog(USMaxCheckRealWaveActivity.this);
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

    private void initString() {
        readStr1 = getString(R.string.m460开始);
        readStr2 = getString(R.string.m461读取数据中);
        errorNum = getString(R.string.m475请填写ID号);
        strNoteID = getString(R.string.m476请输入正确的ID号);
        strNote1 = getString(R.string.m363设置失败);
        strNote2 = getString(R.string.m293检查);
        strNote3 = getString(R.string.m473请填写曲线显示的倍数);
        // Prefix for the last-update label set in initView and after the last block.
        readStr3 = String.format("%s:", getString(R.string.m267最后更新时间为));
    }

    /**
     * Series come from SqliteUtil under max_real_last_data and row beans from preferences under
     * max_real_id_last_data, the keys the read listener writes after the last block.
     */
    private void initLastData() {
        //上次读取的lineChart
        String listJson = SqliteUtil.getListJson("max_real_last_data");
        entryList = MaxUtil.getEntryList(listJson);
        // Only a non-null result replaces the empty series from initData; entryList stays set as
        // the signal for setLineChart.
        if (entryList != null) dataList = entryList;
        //上次读取的Id和multi
        String listIds = SharedPreferencesUnit.getInstance(mContext).get("max_real_id_last_data", null);
        if (!TextUtils.isEmpty(listIds)) {
            try {
                List<MaxCheckErrBean> maxCheckErrBeans = new Gson().fromJson(listIds, new TypeToken<List<MaxCheckErrBean>>() {
                }.getType());
                if (maxCheckErrBeans != null && mAdapter != null) {
                    // Restored rows are shown selected and recolored by position from the
                    // four-entry colors array.
                    for (int i = 0; i < maxCheckErrBeans.size(); i++) {
                        MaxCheckErrBean temp = maxCheckErrBeans.get(i);
                        temp.setSelect(true);
                        temp.setImgColorId(colors[i]);
                    }
                    mAdapter.replaceData(maxCheckErrBeans);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Configures the chart through ChartUtils and routes taps, via the OnEmptyListener callback,
     * to getValuesByEntry.
     */
    private void initLineChart() {
        ChartUtils.initLineChart(mContext, mLineChart, 0, "", true, R.color.grid_bg_white, true, R.color.grid_bg_white, true,
                R.color.note_bg_white, R.color.grid_bg_white, R.color.grid_bg_white, R.color.highLightColor, false, R.string.m4, R.string.m5, new OnEmptyListener() {
            @Override
            public void onEmpty(Entry e, Highlight high) {
                getValuesByEntry(e);
            }
        });
        Description description = new Description();
        description.setText("X");
        description.setTextColor(ContextCompat.getColor(this, R.color.grid_bg_white));
        mLineChart.setDescription(description);
    }

    /**
     * For the tapped X, writes each dataset's Y into the row with the same index and shows X in
     * tvValueX, then refreshes the list once.
     */
    private void getValuesByEntry(Entry e) {
        //根据点击获取对应的点的y值
        float ex = e.getX();
        LineData lineData = mLineChart.getData();
        List<ILineDataSet> sets = lineData.getDataSets();
        if (sets != null) {
            for (int i = 0; i < sets.size(); i++) {
                float x = ex;
                float y = 0;
                LineDataSet dataSets = (LineDataSet) sets.get(i);
                List<Entry> dataSetsValues = dataSets.getValues();//当前数据点的数据
                MaxCheckErrBean bean = mList.get(i);
                // X is truncated to int for display, e.g. 12.7 shows as X=12.
                bean.setxValue(String.valueOf((int) x));
                tvValueX.setText(String.format("X=%s", bean.getxValue()));
                // Past the last point of a series, that row shows 0.
                if (x > dataSets.getXMax()) {//点击位置超出当前数据集的最大x值
                    bean.setyValue(String.valueOf((int) y));
                    continue;
                }
                // An exact point at X wins; otherwise the first point with a larger X and the one
                // before it bracket the tap.
                List<Entry> entries = dataSets.getEntriesForXValue(x);
                if (entries != null && entries.size() > 0) {
                    y = entries.get(0).getY();
                    bean.setyValue(String.valueOf((int) y));
                } else {//处理上一个或下一个点时
                    if (dataSetsValues == null) {
                        bean.setyValue(String.valueOf((int) y));
                        continue;
                    }
                    // If no later point exists, all four bracket values stay 0; if the later point
                    // is the first one, x1 and y1 stay 0; either way they go to
                    // MaxUtil.getValueByPos.
                    float x1 = 0, x2 = 0, y1 = 0, y2 = 0;
                    for (int j = 0, size = dataSetsValues.size(); j < size; j++) {
                        Entry entry = dataSetsValues.get(j);
                        if (entry.getX() > x) {//点击的当前X轴坐标后的第一个点，与前一个点做插值
                            x2 = entry.getX();
                            y2 = entry.getY();
                            if (j > 0) {
                                Entry entryPre = dataSetsValues.get(j - 1);
                                x1 = entryPre.getX();
                                y1 = entryPre.getY();
                            }
                            break;
                        }
                    }
                    y = MaxUtil.getValueByPos(x1, y1, x2, y2, ex);
                    // The rounded value is then cast to int, so any decimal is dropped from the
                    // shown value.
                    bean.setyValue(String.valueOf((int) Arith.round(y, 1)));//四舍五入保留1位
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When restored data exists, a synthetic tap at X=1 fills the row values once, and clearing
     * entryList keeps later calls from repeating it.
     */
    public void setLineChart() {
        //反正只能显示四种颜色
        MaxUtil.setLineChartDataSpe(mContext, mLineChart, dataList, colors, colors_a, dataList.size(), R.color.highLightColor, true);
        if (entryList != null) {
            getValuesByEntry(new Entry(1.f, 0));
            entryList = null;
        }
    }

    //初始化数值
    public void initData() {
        // One new empty series per color, handed to mTotalBean for the next capture.
        dataList = new ArrayList<ArrayList<Entry>>();
        for (int i = 0, size = colors.length; i < size; i++) {
            ArrayList<Entry> entryOne = new ArrayList<Entry>();
            dataList.add(entryOne);
        }
        mTotalBean = new MaxCheckErrorTotalBean();
        mTotalBean.setDataList(dataList);
        //设置各线段倍数
        List<Double> mults = new ArrayList<Double>();
        // Multipliers are collected per row, skipping the header count, and stored on mTotalBean.
        for (int i = 0, count = mAdapter.getItemCount() - mAdapter.getHeaderLayoutCount(); i < count; i++) {
            mults.add(mAdapter.getItem(i).getMultiple());
        }
        mTotalBean.setMults(mults);
    }

    private void initListener() {
        mAdapter.setOnItemChildClickListener(this);
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra("title");
        }
    }

    private void initHeaderView() {
        // The header back arrow stops any capture before finishing, so no queued read or tick runs
        // afterwards.
        setHeaderImage(headerView, R.drawable.icon_return, Position.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reStartBtn();
                finish();
            }
        });
        setHeaderTitle(headerView, mTitle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key gets the same reset; the super call still handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            reStartBtn();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        // Progress width is scaled against this full width.
        mWidth = CommenUtils.getScreenWidth(mContext);
        mViewParams = (FrameLayout.LayoutParams) mReadView.getLayoutParams();
        mTvLastTime.setText(String.format("%s%s", readStr3, SharedPreferencesUnit.getInstance(mContext).get("max_real_last_time", "")));
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The list gets a header row, which is why row counts elsewhere subtract
        // getHeaderLayoutCount.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_us_max_check_error_act, mRecyclerView, false);
        mList = new ArrayList<MaxCheckErrBean>();
        mAdapter = new MaxCheckErrAdapter(R.layout.item_us_max_check_real_wave_act, mList);
        mAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(mAdapter);
        initRecyclerData(null);
    }

    public void initRecyclerData(List<MaxCheckErrBean> mList) {
        // The parameter hides the field; with null or empty input, four default rows are built,
        // one per color, with multiplier 1 and the same previous multiplier, so the first rescale
        // divides by 1.
        if (mList == null || mList.size() == 0) {
            mList = new ArrayList<MaxCheckErrBean>();
            for (int i = 0; i < colors.length; i++) {
                MaxCheckErrBean bean = new MaxCheckErrBean();
                bean.setImgColorId(colors[i]);
                bean.setTitle("ID:");
                bean.setMultiple(1);
                bean.setPreMult(bean.getMultiple());
                mList.add(bean);
            }
            mAdapter.replaceData(mList);
        } else {
            mAdapter.replaceData(mList);
        }
    }

    @OnClick({R.id.tvStart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvStart:
                // Presses within 2000 ms of the last accepted one are dropped.
                if (System.currentTimeMillis() - mExitTime > 2000) {
                    mExitTime = System.currentTimeMillis();
                    // value holds the four row IDs in slots 0–3 plus a fixed 1 in slot 4: five
                    // values for the five registers 0x104–0x108 written by writeValue.
                    value = new int[5];
                    value[4] = 1;
                    boolean isNoId = false;
                    for (int i = 0, size = mAdapter.getItemCount() - mAdapter.getHeaderLayoutCount(); i < size; i++) {
                        MaxCheckErrBean bean = mAdapter.getItem(i);
                        // A row whose ID is still -1 blocks the start with a toast.
                        if (bean.getErrId() == -1) {
                            isNoId = true;
                            break;
                        }
                        value[i] = bean.getErrId();
                    }
                    if (isNoId) {
                        toast(errorNum);
                    } else {
                        // Resets the clock to a first 800 ms segment and clears the series before
                        // sending.
                        nowTime = 0;
                        posTime = 0;
                        nextTime = readTimeOne;
                        initData();
                        // A press while a capture runs acts as Stop.
                        if (!isReading) {
                            isReading = true;
                            if (isFirst) {
                                // Write path budget: 25000 + 800 × 21 = 41800 ms, covering the
                                // write step, the wait and 20 reads.
                                totalTime = waitTime + readTimeOne * (funs.length + 1);
                                writeValue();
                            } else {
                                totalTime = readTimeOne * (funs.length);
                                readValue();
                            }
                            dynamicUpdate();
                        } else {
                            reStartBtn();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Clears reading state, cancels every handler callback (the queued read and the progress
     * ticks), zeroes the bar and restores the start label.
     */
    public void reStartBtn() {
        isReading = false;
        count = 0;
        handler.removeCallbacksAndMessages(null);
        mViewParams.width = 0;
        mReadView.setLayoutParams(mViewParams);
        mTvStart.setText(readStr1);
    }

    private byte sendBytes[];

    private void writeValue() {
        // Sends one Modbus write built from nowSet and value; a nowSet[2] of -1 skips the send
        // with a toast.
        if (nowSet != null && nowSet[2] != -1) {
            sendBytes = ModbusUtil.sendMsg10(nowSet[0], nowSet[1], nowSet[2], value);
            DialogUtils.getInstance().showLoadingDialog(this);
            LocalManager.getClient().sendBytesMsg(US_MAX_CHECK_REAL_WAVE_WRITE_SEND_ID, sendBytes);
        } else {
            toast("系统错误，请重启应用");
            return;
        }
    }

    //写入数据成功并等待后开始读数据
    private void socket10Read() {
        // Enters the read phase: on the write path progress moves to nowTime 25800 and nextTime
        // 26600 before block 0 is requested.
        noticeUpdateTime(0, true);
        readValue();
    }

    /**
     * Offset into the current progress segment, reset to 0 by noticeUpdateTime.
     */
    private int posTime = 0;

    /**
     * Ticks tempTime/100 ms apart, adding tempTime/100 to posTime until it reaches the segment
     * length, so a segment fills in about 100 ticks and then holds for the reply. Example on the
     * write path at a width of 1080: at nowTime 25800 and posTime 400, width is 26200 × 1080 /
     * 41800 = 676 and the label shows 62%.
     */
    private void dynamicUpdate() {
        int tempTime = nextTime - nowTime;
        if (posTime < tempTime) {
            posTime += tempTime / updataUiTime;
        } else {
            posTime = tempTime;
        }
        int width = ((posTime + nowTime) * mWidth / totalTime);
        mTvStart.setText(String.format("%s%d%%", readStr2, ((posTime + nowTime) * 100 / totalTime)));
        // Once the last reply has moved nowTime to totalTime, the loop stops, clears isReading and
        // empties the bar; otherwise it reschedules itself on handler.
        if (nowTime == totalTime) {
            isReading = false;
            mTvStart.setText(readStr1);
            width = 0;
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dynamicUpdate();
                }
            }, tempTime / updataUiTime);
        }
        mViewParams.width = width;
        mReadView.setLayoutParams(mViewParams);
    }

    /**
     * Moves the clock one step from where the last one ended: type -1, a write reply, opens a
     * 25000 ms wait segment, and any other type opens an 800 ms read segment.
     */
    public void noticeUpdateTime(int type, boolean isSuccess) {
        posTime = 0;
        if (type == -1) {
            isFirst = isSuccess ? true : true;
            nowTime = nextTime;
            nextTime = nowTime + waitTime;
        } else {
            nowTime = nextTime;
            nextTime = nowTime + readTimeOne;
        }
    }

    /**
     * From 0x104 to 0x108 inclusive is five registers, matching the five entries in value.
     */
    private int nowSet[] = {0x10, 0x104, 0x108};//第一个数：功能码，第二个数：起始寄存器地址，第三个数：结束寄存器地址

    private int value[];
    /**
     * Index of the next funs block, reset by reStartBtn and after the last block; the 20 funs rows
     * are passed as the three arguments of ModbusUtil.sendMsg and cover 3500–5999 in consecutive
     * blocks of 125 registers.
     */
    private int count = 0;//当前发送第几组命令
    //20组数据
    int funs[][] = {
            {20, 3500, 3624},
            {20, 3625, 3749},
            {20, 3750, 3874},
            {20, 3875, 3999},
            {20, 4000, 4124},
            {20, 4125, 4249},
            {20, 4250, 4374},
            {20, 4375, 4499},
            {20, 4500, 4624},
            {20, 4625, 4749},
            {20, 4750, 4874},
            {20, 4875, 4999},
            {20, 5000, 5124},
            {20, 5125, 5249},
            {20, 5250, 5374},
            {20, 5375, 5499},
            {20, 5500, 5624},
            {20, 5625, 5749},
            {20, 5750, 5874},
            {20, 5875, 5999},
    };

    /**
     * Requests block count; the bound check stops any index past funs.
     */
    private void readValue() {
        if (count < funs.length) {
            byte buffer[] = ModbusUtil.sendMsg(funs[count][0], funs[count][1], funs[count][2]);
            DialogUtils.getInstance().showLoadingDialog(this);
            LocalManager.getClient().sendBytesMsg(US_MAX_CHECK_REAL_WAVE_READ_SEND_ID, buffer);
        }
    }

    /**
     * Redraws all series from mTotalBean after each parsed block.
     */
    private void updateUi() {
        if (mTotalBean != null) {
            MaxUtil.setLineChartDataSpe(mContext, mLineChart, mTotalBean.getDataList(), colors, colors_a, dataList.size(), R.color.highLightColor, true);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Three row controls: llSelect toggles the row's line, tvID edits the row ID, and
        // llErrMult edits its multiplier.
        if (adapter == mAdapter) {
            switch (view.getId()) {
                case R.id.llSelect:
                    MaxCheckErrBean item = mAdapter.getItem(position);
                    item.setSelect(!item.isSelect());
                    mAdapter.notifyDataSetChanged();
                    // Chart changes need a dataset at this position; hiding clears it through
                    // MaxUtil, showing refills it from dataList, and max Y is recomputed
                    // afterwards.
                    if (mLineChart != null && mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > position) {
                        if (!item.isSelect()) {
                            MaxUtil.clearDataSetByIndex(mLineChart, position);
                        } else {
                            MaxUtil.replaceDataSet(mLineChart, dataList, position);
                        }
                        mLineChart.getData().notifyDataChanged();
                        mLineChart.notifyDataSetChanged();//调用这个就需要重新获取最大最小值
                        MaxUtil.setMaxY(mLineChart, true);
                        mLineChart.invalidate();
                    }
                    break;
                case R.id.tvID:
                    CircleDialogUtils.showCommentInputDialog(USMaxCheckRealWaveActivity.this, getString(R.string.action_settings), "", "", true,
                            new OnInputClickListener() {
                                @Override
                                public boolean onClick(String text, View v) {
                                    LogUtil.i("v类型：" + v);
                                    try {
                                        // The row ID changes only for a positive integer; zero,
                                        // negatives and non-numbers only toast.
                                        int value = Integer.parseInt(text);
                                        if (value <= 0) {
                                            toast(strNoteID);
                                            return true;
                                        }
                                        MaxCheckErrBean temp = mAdapter.getItem(position);
                                        temp.setErrId(value);
                                        mAdapter.notifyDataSetChanged();
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        toast(strNoteID);
                                    }
                                    return true;
                                }
                            });
                    break;
                case R.id.llErrMult:
                    //设置选中线的倍数
                    CircleDialogUtils.showCustomInputDialog(USMaxCheckRealWaveActivity.this,
                            strNote2, strNote3
                            , "", "", false, Gravity.CENTER, getString(R.string.all_ok),
                            new OnInputClickListener() {
                                @Override
                                public boolean onClick(String text, View v) {
                                    try {
                                        // Only positive numbers are accepted; the old multiple
                                        // moves to preMult so updateLineChart can rescale by
                                        // new/old, and the row is also selected.
                                        double mult = Double.parseDouble(text);
                                        if (mult <= 0) {
                                            toast(strNote1);
                                            return true;
                                        }
                                        MaxCheckErrBean item = mAdapter.getItem(position);
                                        item.setPreMult(item.getMultiple());
                                        item.setMultiple(mult);
                                        item.setSelect(true);
                                        mAdapter.notifyDataSetChanged();
                                        updateLineChart(position);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        toast(strNote1);
                                    }
                                    return true;
                                }
                            }, getString(R.string.all_no), new ConfigInput() {
                                @Override
                                public void onConfig(InputParams params) {
                                    params.padding = new int[]{5, 5, 5, 5};
                                    params.strokeColor = ContextCompat.getColor(USMaxCheckRealWaveActivity.this,
                                            R.color.title_bg_white);
                                }
                            }, null);
                    break;
            }
        }
    }

    /**
     * Rescales the stored series in place by multiple / preMult; e.g. changing 1 to 2 turns 3.5
     * into 7.0, then 2 to 4 turns that 7.0 into 14.0. Since dataList entries are modified, each
     * change builds on the last, and a failed Arith call keeps the old Y.
     */
    private void updateLineChart(int position) {
        MaxCheckErrBean item = mAdapter.getItem(position);
        LineData data = mLineChart.getData();
        if (data == null) return;
        if (data != null && data.getDataSetCount() > position) {
            LineDataSet dataSet = (LineDataSet) data.getDataSetByIndex(position);
            List<Entry> values = dataList.get(position);
            if (values == null) return;
            for (Entry entry : values) {
                float entryY = entry.getY();
                double mul = entryY;
                try {
                    double div = Arith.div(Arith.mul(mul, item.getMultiple()), item.getPreMult(), 1);
                    entryY = (float) div;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                entry.setY(entryY);
            }
            dataSet.setValues(values);
            data.notifyDataChanged();
            mLineChart.notifyDataSetChanged();
            MaxUtil.setMaxY(mLineChart, true);
            mLineChart.invalidate();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels queued reads and progress ticks and unregisters the listener, so replies no
        // longer reach the finished screen.
        handler.removeCallbacksAndMessages(null);
        LocalManager.getClient().removeResponseListener(responseListener);
    }
}
