/*
 * Writes a chosen error number with ModbusUtil.sendMsg10 over the LocalManager client, waits, then
 * reads twenty register blocks one after another and draws them as one MPAndroidChart curve per
 * entry of colors, with a matching list of rows. Start runs the write followed by the reads, or
 * only the reads once a write for the same number has been confirmed. Each reply in
 * responseListener advances the shared nowTime/nextTime timeline, which dynamicUpdate animates as
 * a progress bar, and then requests the next block. After the last block the chart data, the rows
 * and the header texts are saved, and onCreate restores them on the next launch. Touching the
 * chart fills each row with the X position and its curve's Y there, and each row can hide or
 * rescale its curve.
 */
package com.welbedex.shinetools.module.localbox.ustool.copy.smartcheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Position;
import com.welbedex.shinetools.utils.SharedPreferencesUnit;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class USMaxCheckErrorActivity extends DemoBase implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener{

    @BindView(R.id.lineChart)
    LineChart mLineChart;
    @BindView(R.id.headerView)
    View headerView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Progress bar for a running scan; dynamicUpdate and reStartBtn set its width through
     * mViewParams, from 0 up to about the screen width.
     */
    @BindView(R.id.readView)
    View mReadView;
    @BindView(R.id.tvStart)
    TextView mTvStart;
    @BindView(R.id.tvValueX)
    TextView tvValueX;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvErrCode)
    TextView mTvErrCode;
    /**
     * Tapping this row opens the picker in onClick; mTvErrNum mirrors value.
     */
    @BindView(R.id.llErrNum)
    LinearLayout mLlErrNum;
    @BindView(R.id.tvErrNum)
    TextView mTvErrNum;
    /**
     * Replaced by the screen width in initView and used as the full width of the progress bar.
     */
    private int mWidth = 100;
    private MaxCheckErrAdapter mAdapter;
    /**
     * Time of the last accepted Start tap; taps within 2000 ms of it are ignored.
     */
    private long mExitTime;
    /**
     * List handed to the adapter; getValuesByEntry writes into it by curve index, and a finished
     * scan saves it as JSON.
     */
    private List<MaxCheckErrBean> mList;
    /**
     * Point lists, one per curve; the chart, mTotalBean, toggling and rescaling all work on these
     * same lists.
     */
    private List<ArrayList<Entry>> dataList;
    /**
     * Holds the same list objects as dataList, not copies, so a point edited through either is
     * seen by both.
     */
    private List<ArrayList<Entry>> newDataList;
    private FrameLayout.LayoutParams mViewParams;
    /**
     * Its length of 4 sets how many curves and default rows exist, and row i takes colors[i] as
     * its color.
     */
    int[] colors = new int[]{
            R.color.max_iv_graph_linechart1,
            R.color.max_iv_graph_linechart2,
            R.color.max_iv_graph_linechart3,
            R.color.max_iv_graph_linechart4,
    };
    int[] colors_a = new int[]{
            R.color.max_iv_graph_linechart1,
            R.color.max_iv_graph_linechart2,
            R.color.max_iv_graph_linechart3,
            R.color.max_iv_graph_linechart4,
    };
    /**
     * Rebuilt on each initData; it carries dataList and a snapshot of the row multiples to
     * RegisterParseUtil.parseMaxErr14.
     */
    private MaxCheckErrorTotalBean mTotalBean;
    private String mTitle;
    private String readStr1;
    private String readStr2;

    /**
     * True from Start until the last block is handled or reStartBtn runs; read replies that arrive
     * while it is false are ignored.
     */
    private boolean isReading;

    /**
     * Send IDs that let responseListener tell write replies from read replies and ignore replies
     * sent under any other ID.
     */
    private static final String US_MAX_CHECK_ERROR_READ_SEND_ID = "us_max_check_error_read_send_id";
    private static final String US_MAX_CHECK_ERROR_WRITE_SEND_ID = "us_max_check_error_write_send_id";
    /**
     * Timeline values are milliseconds: waitTime is the pause after a confirmed write, and each
     * read adds readTimeOne (800) to the timeline.
     */
    private int waitTime = 5 * 1000;
    private int readTimeOne = 600 + 200;
    /**
     * Each segment is animated in about this many steps, so an 800 ms segment advances 8 ms every
     * 8 ms.
     */
    private int updataUiTime = 100;
    /**
     * nowTime is where the last confirmed step ended and nextTime is the point the animation
     * creeps toward; only noticeUpdateTime and Start move them.
     */
    private int nowTime = 0;
    private int nextTime = 0;
    /**
     * Replaced on Start with 5000 + 800 * 21 = 21800 when a write comes first, otherwise with 800
     * * 20 = 16000.
     */
    private int totalTime = waitTime + readTimeOne * 5;
    /**
     * True until a write for the current error number is confirmed; picking another number or a
     * rejected write sets it again, so the next Start writes again.
     */
    private boolean isFirst = true;
    /**
     * Runs both the progress ticks and the delayed first read, so reStartBtn and onDestroy cancel
     * both with one call.
     */
    private Handler handler = new Handler();
    private String strNote1;
    private String strNote2;
    private String strNote3;
    /**
     * Points restored from SQLite; non-null only between initLastData and the first setLineChart,
     * which uses them to fill the rows once.
     */
    private List<ArrayList<Entry>> entryList;

    /**
     * Order matters: the adapter from initRecyclerView must exist before initData reads its
     * multiples and before initLastData replaces its rows, and initLastData must run before
     * setLineChart so the restored points are drawn. The listener added here is removed in
     * onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_us_max_check_error);
        ButterKnife.bind(this);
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
        if (LocalManager.getClient().getConnectStatus() != ConnectStatus.CONNECTED)
            connectSocket();
        LocalManager.getClient().addResponseListener(responseListener);
    }

    /**
     * Shows the loading dialog while LocalManager connects and closes it on success or failure; it
     * is also the retry action after the channel closes.
     */
    private void connectSocket() {
        LocalManager.getClient().connect(new ConnectCallback() {
            @Override
            public void onStartConnect() {
                DialogUtils.getInstance().showLoadingDialog(USMaxCheckErrorActivity.this);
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
        errorNum = getString(R.string.m472请输入故障ID号);
        strNote3 = getString(R.string.m473请填写曲线显示的倍数);
        strNote1 = getString(R.string.m363设置失败);
        strNote2 = getString(R.string.m293检查);
    }

    /**
     * Restores the last finished scan: chart points from SQLite, the rows from JSON, and the error
     * number plus two header texts from one underscore-joined string.
     */
    private void initLastData() {
        entryList = MaxUtil.getEntryList(SqliteUtil.getListJson("max_err_last_data"));
        // A restored point list replaces the empty lists from initData, so setLineChart draws it.
        if (entryList != null) {
            dataList = entryList;
        }
        //数据
        String json = SharedPreferencesUnit.getInstance(mContext).get("max_err_id_last_data", null);
        if (!TextUtils.isEmpty(json)){
            try {
                List<MaxCheckErrBean> list = new Gson().fromJson(json, new TypeToken<List<MaxCheckErrBean>>() {}.getType());
                // Every restored row is marked selected and gets colors[i] by its position.
                if (list != null && mAdapter != null){
                    for (int i = 0; i < list.size(); i++) {
                        MaxCheckErrBean bean = list.get(i);
                        bean.setSelect(true);
                        bean.setImgColorId(colors[i]);
                    }
                    mAdapter.replaceData(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //其他
        String other = SharedPreferencesUnit.getInstance(mContext).get("max_err_other_last_data", null);
        if (!TextUtils.isEmpty(other)){
            try {
                // Splits the errNum_errCode_time string written after the last block; "12_a_b"
                // sets value to 12 and the two texts to a and b. A parse failure stops at that
                // step and leaves the later fields unchanged.
                String[] split = other.split("_");
                mTvErrNum.setText(split[0]);
                value = Integer.parseInt(split[0]);
                mTvErrCode.setText(split[1]);
                mTvTime.setText(split[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets up the chart through ChartUtils; the listener passes the highlighted entry to
     * getValuesByEntry, which fills every row from that X position.
     */
    private void initLineChart() {
        ChartUtils.initLineChart(mContext, mLineChart, 0,
                "", true, R.color.grid_bg_white, true,
                R.color.grid_bg_white, true, R.color.note_bg_white,
                R.color.grid_bg_white, R.color.grid_bg_white, R.color.highLightColor,
                false, R.string.m4, R.string.m5, new OnEmptyListener() {
                    @Override
                    public void onEmpty(Entry e, Highlight h) {
                        getValuesByEntry(e);
                    }
                });
        Description description = new Description();
        description.setText("X");
        description.setTextColor(ContextCompat.getColor(this, R.color.grid_bg_white));
        mLineChart.setDescription(description);
    }

    /**
     * For the touched X, writes X as an int into each row and a Y per curve: 0 past the curve's
     * last X, the first point's Y on an exact X match, otherwise MaxUtil.getValueByPos between the
     * neighboring points. Curve i fills row i of mList, so mList needs at least as many rows as
     * the chart has data sets.
     */
    private void getValuesByEntry(Entry e) {
        LineData data = (LineData) mLineChart.getData();
        List<ILineDataSet> dataSets = data.getDataSets();
        if (dataSets != null){
            for (int i = 0; i < dataSets.size(); i++) {
                float entryX = e.getX();
                LineDataSet dataSet = (LineDataSet) dataSets.get(i);
                List<Entry> values = dataSet.getValues();
                MaxCheckErrBean bean = mList.get(i);
                bean.setxValue(String.valueOf((int) entryX));
                tvValueX.setText(String.format("X=%s",bean.getxValue()));

                float y = 0;
                // Past the end of this curve there is no point to read, so the row shows 0.
                if (entryX > dataSet.getXMax()) {
                    y = 0;
                } else {
                    List<Entry> entries = dataSet.getEntriesForXValue(entryX);
                    if (entries != null && entries.size() > 0){
                        Entry entry = entries.get(0);
                        y = entry.getY();
                    }else if (values != null) {
                        // 在前后两个点之间插值
                        float temX = 0;
                        float temY = 0;
                        float temX2 = 0;
                        float temY2 = 0;
                        // Finds the first point to the right of entryX and the point before it; if
                        // that first point is the curve's first, the left neighbor stays (0, 0).
                        for (int j = 0; j < values.size(); j++) {
                            Entry entry = values.get(j);
                            if (entry.getX() > entryX) {
                                temX = entry.getX();
                                temY = entry.getY();
                                if (j > 0) {
                                    Entry entry1 = values.get(j - 1);
                                    temX2 = entry1.getX();
                                    temY2 = entry1.getY();
                                }
                                break;
                            }
                        }
                        y = (float) Arith.round(MaxUtil.getValueByPos(temX2, temY2, temX, temY, entryX), 1);
                    }

                }
                // The Y is shown truncated, so 14.9 becomes "14".
                bean.setyValue(String.valueOf((int) y));
            }
            // One refresh after all curves, so the list redraws once.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws all of dataList with one color per curve, at startup and after each parsed block.
     * With restored points it fills the rows once for X=1 and then drops entryList so later
     * redraws skip this.
     */
    public void setLineChart() {
        Context context = mContext;
        LineChart lineChart = mLineChart;
        MaxUtil.setLineChartDataSpe(context, lineChart, dataList, colors, colors_a, dataList.size(), R.color.highLightColor, true);
        if (entryList != null) {
            getValuesByEntry(new Entry(1, 0));
            entryList = null;
        }
    }

    /**
     * Runs at startup and on each Start: every curve gets a fresh empty list, so a new scan starts
     * from blank curves, and a new mTotalBean is built.
     */
    public void initData() {
        dataList = new ArrayList<>();
        newDataList = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            ArrayList<Entry> values = new ArrayList<>();
            dataList.add(values);
            newDataList.add(values);
        }
        mTotalBean = new MaxCheckErrorTotalBean();
        mTotalBean.setDataList(dataList);

        List<Double> temp = new ArrayList<>();
        // The adapter count includes its header view, so subtracting the header count leaves the
        // data rows, 4 by default.
        int mult = mAdapter.getItemCount() - mAdapter.getHeaderLayoutCount();
        for (int i = 0; i < mult; i++) {
            temp.add(mAdapter.getItem(i).getMultiple());
        }
        mTotalBean.setMults(temp);
    }

    /**
     * Row clicks go to onItemChildClick and the error-number row goes to onClick.
     */
    private void initListener() {
        mAdapter.setOnItemChildClickListener(this);
        mLlErrNum.setOnClickListener(this);
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null){
            mTitle = intent.getStringExtra("title");
        }
    }

    /**
     * The back icon stops any running scan before closing, so no tick or delayed read runs
     * afterwards.
     */
    private void initHeaderView() {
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
        // Hardware back also stops the scan, then continues to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            reStartBtn();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The picker in onClick offers "0" to "99", so each item's index equals its value.
     */
    private void initView() {
        mWidth = CommenUtils.getScreenWidth(mContext);
        mViewParams = (FrameLayout.LayoutParams) mReadView.getLayoutParams();
        items = new String[100];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(i);
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The list gets its own header layout; this local view is separate from the screen header
        // field.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_us_max_check_err_actv2, mRecyclerView, false);
        mList = new ArrayList<>();
        mAdapter = new MaxCheckErrAdapter(R.layout.item_us_max_check_err_act, mList);
        mAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(mAdapter);
        initRecyclerData(null);
    }

    /**
     * With null or empty input, builds one row per color with multiple 1.0 and preMult equal to
     * it, so the first rescale scales by the new multiple over 1.0; otherwise shows the given
     * rows.
     */
    public void initRecyclerData(List<MaxCheckErrBean> value) {
        if (value == null || value.size() == 0) {
            List<MaxCheckErrBean> list = new ArrayList<>();
            for (int i = 0; i < colors.length; i++) {
                MaxCheckErrBean bean = new MaxCheckErrBean();
                bean.setImgColorId(colors[i]);
                bean.setTitle("ID:");
                bean.setMultiple(1.0);
                bean.setPreMult(bean.getMultiple());
                list.add(bean);
            }
            mAdapter.replaceData(list);
        } else {
            mAdapter.replaceData(value);
        }
    }

    @OnClick({R.id.tvStart, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvStart:
                // Taps closer than 2000 ms to the last accepted one are dropped, so one double tap
                // cannot start and then cancel a scan.
                if (System.currentTimeMillis() - mExitTime > 2000) {
                    mExitTime = System.currentTimeMillis();
                    // value stays -1 until a number is picked or restored, so Start only prompts.
                    if (value == -1) {
                        toast(errorNum);
                    } else {
                        // The timeline and dataList are reset before the running check, so a tap
                        // during a scan also replaces dataList and mTotalBean before reStartBtn
                        // cancels it.
                        nowTime = 0;
                        posTime = 0;
                        nextTime = readTimeOne;
                        initData();
                        if (!isReading) {
                            isReading = true;
                            if (isFirst) {
                                // The write reply moves nowTime to 800, the delayed first read to
                                // 5800, and each of the 20 read replies adds 800, ending at 21800
                                // = 5000 + 800 * 21.
                                totalTime = +waitTime + readTimeOne * (funs.length + 1);
                                writeValue();
                            } else {
                                // Reads only: the 20 replies move nowTime from 0 to 16000 in steps
                                // of 800.
                                totalTime = readTimeOne * (funs.length);
                                readValue();
                            }
                            dynamicUpdate();
                        } else {
                            // A second Start during a scan cancels it.
                            reStartBtn();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops a scan: read replies still in flight are ignored because isReading is false, all ticks
     * and the delayed read are cancelled, and the bar and button text reset. isFirst is untouched,
     * so a confirmed write is not repeated.
     */
    public void reStartBtn() {
        isReading = false;
        count = 0;
        handler.removeCallbacksAndMessages(null);
        mViewParams.width = 0;
        mReadView.setLayoutParams(mViewParams);
        mTvStart.setText(readStr1);
    }

    /**
     * Sends value under the write ID; the reply decides in responseListener whether reading
     * starts.
     */
    private void writeValue() {
        if (nowSet == null || nowSet[2] == -1){
            toast("系统错误，请重启应用");
            return;
        }
        byte[] bytes = ModbusUtil.sendMsg10(nowSet[0], nowSet[1], nowSet[2], new int[]{value});
        DialogUtils.getInstance().showLoadingDialog(this);
        LocalManager.getClient().sendBytesMsg(US_MAX_CHECK_ERROR_WRITE_SEND_ID, bytes);
    }

    /**
     * Runs waitTime after a confirmed write: closes the wait segment with a step other than -1 so
     * the first read's 800 ms segment begins, then requests block 0.
     */
    private void socket10Read() {
        noticeUpdateTime(0, true);
        readValue();
    }

    /**
     * Animates the bar inside the current segment: posTime grows by distance / 100 each tick,
     * ticks come every distance / 100 ms, and it holds at nextTime until a reply moves the
     * timeline. With mWidth 1080, totalTime 21800, nowTime 5800 and posTime 400: 6200 * 1080 /
     * 21800 = 307 px and 6200 * 100 / 21800 = 28%.
     */
    private void dynamicUpdate() {
        int distance = nextTime - nowTime;
        if (posTime < distance) {
            posTime += distance / (updataUiTime);
        } else {
            posTime = distance;
        }

        int lastTime = nowTime + posTime;
        //完成的宽度
        int progressWidth = lastTime * mWidth / totalTime;
        mTvStart.setText(String.format("%s%d%%", readStr2, lastTime * 100 / totalTime));
        // No further tick is posted here, which is the only way this loop ends other than removing
        // the handler callbacks.
        if (nowTime == totalTime) {  //已经完成，重置进度
            progressWidth = 0;
            mTvStart.setText(readStr1);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dynamicUpdate();
                }
            }, distance / (updataUiTime));
        }
        mViewParams.width = progressWidth;
        mReadView.setLayoutParams(mViewParams);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Passed unchanged to ModbusUtil.sendMsg10 with value as the only item of the data array;
     * writeValue refuses to send if this is null or its third item is -1.
     */
    private int nowSet[] = new int[]{16, 259, 259};
    /**
     * Selected error number; -1 until chosen or restored.
     */
    private int value = -1;

    /**
     * Progress inside the current segment, from 0 up to nextTime - nowTime; reset by
     * noticeUpdateTime and by Start.
     */
    private int posTime = 0;

    /**
     * 推进进度计时：-1 表示写入后的等待阶段，其他值表示一次读取
     */
    public void noticeUpdateTime(int isSuc, boolean haveResponse) {
        // Each call starts a new segment at the old nextTime; a read step adds 800 ms, and the
        // write step adds the 5000 ms wait and records in isFirst whether the write was confirmed.
        posTime = 0;
        if (isSuc != -1) {
            nowTime = nextTime;
            nextTime = nowTime + readTimeOne;
        } else {
            if (haveResponse) { //10协议返回且校验成功
                isFirst = false;
            } else {
                isFirst = true;
            }
            nowTime = nextTime;
            nextTime = nextTime + waitTime;
        }
    }

    private String[] items;
    /**
     * Prompt shown when Start is tapped with no error number.
     */
    private String errorNum;

    /**
     * Index into funs of the block being read; reset to 0 when a scan ends or is stopped.
     */
    private int count = 0;
    /**
     * 20 rows read in order by readValue; the second and third numbers of consecutive rows step by
     * 125 with no gaps, from 1000 to 3499. The row count also sets totalTime.
     */
    int[][] funs = new int[][]{
            {20, 1000, 1124},
            {20, 1125, 1249},
            {20, 1250, 1374},
            {20, 1375, 1499},
            {20, 1500, 1624},
            {20, 1625, 1749},
            {20, 1750, 1874},
            {20, 1875, 1999},
            {20, 2000, 2124},
            {20, 2125, 2249},
            {20, 2250, 2374},
            {20, 2375, 2499},
            {20, 2500, 2624},
            {20, 2625, 2749},
            {20, 2750, 2874},
            {20, 2875, 2999},
            {20, 3000, 3124},
            {20, 3125, 3249},
            {20, 3250, 3374},
            {20, 3375, 3499},
    };

    /**
     * Requests block count; each request shows the loading dialog, which responseListener closes.
     * Past the last row it sends nothing.
     */
    private void readValue() {
        if (count < funs.length) {
            byte[] bytes = ModbusUtil.sendMsg(funs[count][0], funs[count][1], funs[count][2]);
            DialogUtils.getInstance().showLoadingDialog(this);
            LocalManager.getClient().sendBytesMsg(US_MAX_CHECK_ERROR_READ_SEND_ID, bytes);
        }
    }

    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String sendId, byte[] response) {
            // Both IDs close the loading dialog first; replies under any other ID are ignored.
            if (US_MAX_CHECK_ERROR_READ_SEND_ID.equals(sendId) || US_MAX_CHECK_ERROR_WRITE_SEND_ID.equals(sendId)) {
                DialogUtils.getInstance().closeLoadingDialog();
                if (US_MAX_CHECK_ERROR_READ_SEND_ID.equals(sendId)) {
                    // Read replies that arrive after a stop are dropped, so they neither redraw
                    // nor restart the chain.
                    if (!isReading) return;
                    // Only a frame that passes checkModbus is parsed and drawn, but the timeline
                    // still advances and the next block is still requested, so that block is
                    // skipped rather than ending the scan.
                    if (ModbusUtil.checkModbus(response)){
                        RegisterParseUtil.parseMaxErr14(mTotalBean, response, count);
                        setLineChart();
                    }
                    noticeUpdateTime(count + 1, true);
                    // count runs 0 to 19; after the reply for 19 the data is saved instead. The
                    // underscore-joined string is the format initLastData splits.
                    if (count < funs.length - 1) {
                        count++;
                        readValue();
                    } else {
                        //保存图表数据
                        SqliteUtil.setListJson("max_err_last_data", MaxUtil.saveList(dataList));
                        //保存其他数据
                        SharedPreferencesUnit.getInstance(mContext).put("max_err_other_last_data", String.format("%s_%s_%s", mTvErrNum.getText(), mTvErrCode.getText(), mTvTime.getText()));
                        //保存列表其它数据
                        if (mList != null){
                            SharedPreferencesUnit.getInstance(mContext).put("max_err_id_last_data", new Gson().toJson(mList));
                        }
                        // The scan ends without reStartBtn; dynamicUpdate resets the bar once
                        // nowTime reaches totalTime.
                        count = 0;
                        isReading = false;
                    }

                } else if (US_MAX_CHECK_ERROR_WRITE_SEND_ID.equals(sendId)) {
                    // A confirmed write delays the first read by waitTime and adds the wait
                    // segment; otherwise isFirst is set again and the scan stops.
                    boolean result = MaxUtil.isCheckFull10(mContext, response);
                    if (result) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                socket10Read();
                            }
                        }, waitTime);
                        noticeUpdateTime(-1, true);
                    } else {
                        noticeUpdateTime(-1, false);
                        reStartBtn();
                    }
                }
            }
        }

        @Override
        public void onFail(ErrorCode errCode, String sendId) {
            // Any failure of either request ends the scan through reStartBtn. A failed write
            // leaves isFirst true, so the next Start writes again; after a failed read a confirmed
            // write is not repeated.
            if (US_MAX_CHECK_ERROR_READ_SEND_ID.equals(sendId) || US_MAX_CHECK_ERROR_WRITE_SEND_ID.equals(sendId)) {
                DialogUtils.getInstance().closeLoadingDialog();
                // A closed channel offers reconnecting through connectSocket.
                if (errCode == ErrorCode.CHANNEL_CLOSED) {
                    MyControl.showTcpDisConnect(USMaxCheckErrorActivity.this, getString(R.string.disconnet_retry), () -> connectSocket());
                } else if (errCode == ErrorCode.RESPONSE_TIMEOUT) {
                    toast(R.string.all_failed);
                } else if (errCode == ErrorCode.RESPONSE_TIMEOUT_MORE_THAN_2_TIMES) {
                }
                if (US_MAX_CHECK_ERROR_WRITE_SEND_ID.equals(sendId)) {
                    reStartBtn();
                }
                if (US_MAX_CHECK_ERROR_READ_SEND_ID.equals(sendId)) {
                    reStartBtn();
                }
            }
        }
    };

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position serves both as the row index and as the chart data-set index, so row i controls
        // curve i.
        if (adapter == mAdapter) {
            switch (view.getId()) {
                case R.id.llErrMult:
                    new CircleDialog.Builder()
                            .setCanceledOnTouchOutside(true)
                            .setCancelable(true)
                            .setTitle(strNote2)
                            .setSubTitle(strNote3)
                            .setWidth(0.7f)
                            .setInputText("")
                            .setGravity(Gravity.CENTER)
                            .setInputCounter(1000, (inputedText, maxLength) -> "")
                            .setPositiveInput(getString(R.string.all_ok), new OnInputClickListener() {
                                @Override
                                public boolean onClick(String text, View v) {
                                    try {
                                        // Non-numbers and values of 0 or less are rejected with
                                        // the failure toast.
                                        double mult = Double.parseDouble(text);
                                        if (mult <= 0) {
                                            toast(strNote1);
                                            return true;
                                        }
                                        MaxCheckErrBean item = mAdapter.getItem(position);
                                        // The old multiple is kept in preMult before it is
                                        // overwritten, since updateLineChart scales by the ratio
                                        // of the two.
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
                            })
                            .setNegative(getString(R.string.all_no), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .show(getSupportFragmentManager());
                    break;
                case R.id.llSelect:
                case R.id.tvID:
                    // Selection toggles even when the chart has no data set at this index; then
                    // only the list changes.
                    MaxCheckErrBean item = mAdapter.getItem(position);
                    item.setSelect(!item.isSelect());
                    mAdapter.notifyDataSetChanged();
                    if (mLineChart == null || mLineChart.getData() == null || ((LineData) mLineChart.getData()).getDataSetCount() <= position) {
                        break;
                    }
                    // Hiding clears that data set, showing refills it from dataList, and
                    // MaxUtil.setMaxY is then reapplied.
                    if (!item.isSelect()) {
                        MaxUtil.clearDataSetByIndex(mLineChart, position);
                    } else {
                        MaxUtil.replaceDataSet(mLineChart, dataList, position);
                    }
                    MaxUtil.setMaxY(mLineChart, true);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 更新图形
     */
    private void updateLineChart(int position) {
        // Rescales the curve in place by the new multiple over preMult through Arith.mul and
        // Arith.div to one decimal: with preMult 1.0 and multiple 2.5 a point at 30 becomes 75,
        // and changing to 4 then gives 75 * 4 / 2.5 = 120. Without a data set at position nothing
        // changes.
        MaxCheckErrBean item = mAdapter.getItem(position);
        LineData lineData = mLineChart.getData();
        if (lineData == null || lineData.getDataSetCount() <= position)
            return;
        LineDataSet dataSet = (LineDataSet) lineData.getDataSetByIndex(position);
        ArrayList<Entry> dataSetList = dataList.get(position);
        if (dataSetList != null) {
            for (Entry value : dataSetList) {
                float value1 = value.getY();
                double value2 = value1;
                try {
                    value1 = (float) Arith.div(Arith.mul(value2, item.getMultiple()), item.getPreMult(), 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                value.setY(value1);
            }
            // newDataList is refilled with the same list objects as dataList.
            newDataList.clear();
            newDataList.addAll(dataList);
            // The data set gets the edited list, and both the data and the chart are notified
            // before the redraw.
            dataSet.setValues(dataSetList);
            lineData.notifyDataChanged();
            mLineChart.notifyDataSetChanged();
            MaxUtil.setMaxY(mLineChart, true);
            mLineChart.invalidate();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llErrNum:
                CircleDialogUtils.showCommentItemDialog(USMaxCheckErrorActivity.this,
                        getString(R.string.m225请选择),
                        Arrays.asList(items),
                        Gravity.CENTER,
                        new OnLvItemClickListener() {
                            @Override
                            public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Choosing a number other than value sets isFirst so the next
                                // Start writes it; choosing the same number keeps an earlier
                                // confirmed write.
                                int errNum = Integer.parseInt(items[position]);
                                if (value != errNum)
                                    isFirst = true;
                                value = errNum;
                                mTvErrNum.setText(String.valueOf(value));
                                return true;
                            }
                        }, null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the ticks and the delayed read and unregisters the listener, so no reply reaches
        // this screen after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        LocalManager.getClient().removeResponseListener(responseListener);
    }

}
