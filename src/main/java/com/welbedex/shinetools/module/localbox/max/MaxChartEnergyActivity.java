/*
 * The page connects as it opens, and connectSuccess sends the first block of funs. Each valid
 * reply is parsed into mMaxData by its index in funs and then asks for the next block. After the
 * last block the link closes, read is set and the checked period is drawn. Period changes redraw
 * from the data already read, with no new request. count and read are the state shared between the
 * socket callbacks and drawChart.
 */
package com.welbedex.shinetools.module.localbox.max;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.DemoBase;
import com.welbedex.shinetools.modbusbox.Arith;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.bean.MaxDataBean;
import com.welbedex.shinetools.modbusbox.bean.ToolStorageDataBean;
import com.welbedex.shinetools.module.localbox.sphup.SPHUPParseUtils;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The energy chart page the tool screens open ("title" extra), laid out as the US and old
 * inverters' energy chart pages bind theirs (period choice, bar chart, content and unit lines).
 * It reads input registers 1000-1249 and takes the energies from them as SPHUPParseUtils does for
 * the tool pages: one bar per kind (generated, charged, discharged, from grid, to grid, used), in
 * kWh at 0.1 kWh a step. "Day" charts today's energies and "Total" the totals; the device holds no
 * month or year energies, so those choices show an empty chart.
 */
public class MaxChartEnergyActivity extends DemoBase implements ConnectHandler {
    View headerView;
    RadioButton mRadioButton1;
    RadioButton mRadioButton2;
    RadioButton mRadioButton3;
    RadioButton mRadioButton4;
    RadioGroup mRadioGroup;
    BarChart mBarChart;
    TextView mTvContent;
    TextView mTvXUnit;

    /** The blocks read in turn; a reply's index picks its parser. */
    private final int[][] funs = {{4, 1000, 1124}, {4, 1125, 1249}};
    /**
     * One colour per bar, matched by index to the energy kinds in drawChart; it needs at least six
     * entries.
     */
    private static final int[] COLORS = {Color.rgb(0x4C, 0xAF, 0x50), Color.rgb(0x21, 0x96, 0xF3), Color.rgb(0xFF, 0x98, 0x00),
            Color.rgb(0x9C, 0x27, 0xB0), Color.rgb(0xF4, 0x43, 0x36), Color.rgb(0x60, 0x7D, 0x8B)};
    /**
     * Collects the values parsed from both replies; drawChart reads only from it.
     */
    private final MaxDataBean mMaxData = new MaxDataBean();
    private SocketManager manager;
    /**
     * Index in funs of the block whose reply comes next; reset on each successful connection so a
     * reconnect starts again at the first block.
     */
    private int count = 0;
    /**
     * Set once both blocks are parsed. Until then drawChart returns at once, so a period tapped
     * early leaves the chart empty.
     */
    private boolean read = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_max_chart_energy);
        headerView = findViewById(R.id.headerView);
        mRadioButton1 = findViewById(R.id.radio_button1);
        mRadioButton2 = findViewById(R.id.radio_button2);
        mRadioButton3 = findViewById(R.id.radio_button3);
        mRadioButton4 = findViewById(R.id.radio_button4);
        mRadioGroup = findViewById(R.id.radioGroup);
        mBarChart = findViewById(R.id.barChart);
        mTvContent = findViewById(R.id.tvContent);
        mTvXUnit = findViewById(R.id.tvXUnit);
        setHeaderImage(headerView, R.drawable.icon_return, com.welbedex.shinetools.utils.Position.LEFT, v -> finish());
        setHeaderTitle(headerView, getIntent().getStringExtra("title"));
        mTvContent.setText(getString(R.string.m201电量) + "(kWh)");
        // Each period change redraws from mMaxData; nothing is read again.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> drawChart());
        manager = new SocketManager(this);
        manager.onConect(this);
        manager.connectSocket();
    }

    /** Draws the checked period's energies once they are read; nothing before. */
    private void drawChart() {
        if (!read) return;
        ToolStorageDataBean storage = mMaxData.getStorageBeen();
        List<Integer> values;
        // Button 1 is Day and button 4 is Total. Each list's order must match kinds below:
        // generated, charged, discharged, from grid, to grid, used.
        if (mRadioButton1.isChecked()) {
            values = Arrays.asList(mMaxData.getTodayEnergy(), storage.geteChargeToday(), storage.geteDischargeToday(),
                    mMaxData.geteObtainToday(), mMaxData.getEtoGridToday(), mMaxData.geteLoadToday());
        } else if (mRadioButton4.isChecked()) {
            values = Arrays.asList(mMaxData.getTotalEnergy(), storage.geteChargeTotal(), storage.geteDischargeTotal(),
                    mMaxData.geteObtainTotal(), mMaxData.getEtoGridTotal(), mMaxData.geteLoadTotal());
        } else {
            // The two middle choices clear any bars already drawn.
            mBarChart.setData(null);
            mBarChart.invalidate();
            return;
        }
        String[] kinds = {getString(R.string.photovoltaic_generatingcapacity), getString(R.string.m1261Charged),
                getString(R.string.m1260Discharged), getString(R.string.m214电网取电),
                getString(R.string.m217馈回电网), getString(R.string.m用户使用电量)};
        List<IBarDataSet> sets = new ArrayList<>();
        for (int i = 0; i < kinds.length; i++) {
            // Each bar sits at its kind's index and shows the raw count times 0.1: a raw 123
            // becomes 12.3 kWh.
            BarEntry entry = new BarEntry(i, (float) Arith.mul(values.get(i), 0.1));
            // Each bar is its own data set, so it takes its own colour and legend label.
            BarDataSet set = new BarDataSet(new ArrayList<>(Collections.singletonList(entry)), kinds[i]);
            set.setColor(COLORS[i]);
            sets.add(set);
        }
        mBarChart.setData(new BarData(sets));
        mBarChart.invalidate();
    }

    @Override
    public void connectSuccess() {
        // Restarts the sequence from the first block on every new connection.
        count = 0;
        manager.sendMsg(funs[0]);
    }

    @Override
    public void connectFail() {
        manager.disConnectSocket();
        MyControl.showJumpWifiSet(this);
    }

    @Override
    public void sendMsgFail() {
        // No retry follows a send failure; the chart stays as it was.
        manager.disConnectSocket();
        Mydialog.Dismiss();
    }

    @Override
    public void sendMessage(String msg) {
    }

    @Override
    public void receiveMessage(String msg) {
    }

    @Override
    public void receveByteMessage(byte[] bytes) {
        // An invalid reply stops the sequence: the link closes, read keeps its value and the chart
        // is not redrawn.
        if (!ModbusUtil.checkModbus(bytes)) {
            Mydialog.Dismiss();
            manager.disConnectSocket();
            return;
        }
        if (count == 0) {
            // The whole reply goes to the parser chosen by count, the index of the block just
            // asked for.
            SPHUPParseUtils.parseInput1000To1124SPHUP(mMaxData, bytes);
        } else {
            SPHUPParseUtils.parseInput1125To1249SPHUP(mMaxData, bytes);
        }
        // Asks for the next block; after the last one it closes the link and draws.
        if (++count < funs.length) {
            manager.sendMsg(funs[count]);
        } else {
            Mydialog.Dismiss();
            manager.disConnectSocket();
            read = true;
            drawChart();
        }
    }

    @Override
    public void socketClose() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the link if the page leaves while a read is still running.
        manager.disConnectSocket();
    }
}
