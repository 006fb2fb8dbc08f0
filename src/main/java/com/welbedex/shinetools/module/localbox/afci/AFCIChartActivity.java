/*
 * Once the device link is up, a tap on the read button asks for the first block of the string
 * picked in the radio group. Each valid reply fills the list for the block it answers. A good
 * first reply sends the second request, and the second reply labels the page and draws both
 * charts. The fields string and block are shared between the tap and the socket callbacks, so
 * block must still name the requested block when its reply arrives. The three switches only redraw
 * what the last read left.
 */
package com.welbedex.shinetools.module.localbox.afci;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;

import java.util.ArrayList;
import java.util.List;

/**
 * AFCI curve scan of one PV string. "Read the curve" reads the string's recorded scan with
 * function 20 (the recorded waveform, as USMaxCheckErrorActivity reads its fault waves) in two
 * blocks of 125 points, the first drawn in lineChart1 and the second in lineChart2, on the
 * MPAndroidChart line chart as the smart check's wave chart draws. String n's scan starts at
 * waveform register (n - 1) * 250 (a guess: where the scans lie is named nowhere). The switches
 * show or hide the two curves and the point values.
 */
public class AFCIChartActivity extends BaseActivity {
    /** Points per block: the most one function 20 read returns. */
    public static final int POINTS = 125;

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.tvTitle1)
    TextView tvTitle1;
    @BindView(R.id.barrier)
    Barrier barrier;
    @BindView(R.id.tvTitle2)
    TextView tvTitle2;
    @BindView(R.id.tvTitle3)
    TextView tvTitle3;
    @BindView(R.id.tvAFCITitle)
    TextView tvAFCITitle;
    @BindView(R.id.rBtn1)
    RadioButton rBtn1;
    @BindView(R.id.rBtn2)
    RadioButton rBtn2;
    @BindView(R.id.rBtn3)
    RadioButton rBtn3;
    @BindView(R.id.rBtn4)
    RadioButton rBtn4;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.tvReadChart)
    TextView tvReadChart;
    @BindView(R.id.tvUnit1)
    TextView tvUnit1;
    @BindView(R.id.tvUnitTitle1)
    TextView tvUnitTitle1;
    @BindView(R.id.tvUnit1Note1)
    TextView tvUnit1Note1;
    @BindView(R.id.tvUnit1Note2)
    TextView tvUnit1Note2;
    @BindView(R.id.lineChart1)
    LineChart lineChart1;
    @BindView(R.id.tvUnit2)
    TextView tvUnit2;
    @BindView(R.id.tvUnitTitle2)
    TextView tvUnitTitle2;
    @BindView(R.id.tvUnit2Note1)
    TextView tvUnit2Note1;
    @BindView(R.id.tvUnit2Note2)
    TextView tvUnit2Note2;
    @BindView(R.id.lineChart2)
    LineChart lineChart2;
    @BindView(R.id.tvRead1)
    Switch tvRead1;
    @BindView(R.id.tvRead2)
    Switch tvRead2;
    @BindView(R.id.tvRead3)
    Switch tvRead3;
    @BindView(R.id.viewNote2)
    View viewNote2;
    @BindView(R.id.viewNote1)
    View viewNote1;
    @BindView(R.id.viewNote3)
    View viewNote3;
    @BindView(R.id.viewNote4)
    View viewNote4;

    /**
     * Created in initData and created again on each retry after a send failure; onDestroy closes
     * whatever link it holds.
     */
    private SocketManager manager;
    /** String whose curve is read, 1..4. */
    private int string = 1;
    /** Which block the next reply fills: 0 the first, 1 the second. */
    private int block = 0;
    /**
     * Points of the first block, x from 0 to 124, drawn in lineChart1; each reply to that block
     * clears and refills it.
     */
    private final List<Entry> first = new ArrayList<>();
    /**
     * Points of the second block, x from 125 to 249, drawn in lineChart2.
     */
    private final List<Entry> second = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_afci_chart;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.AFCI曲线扫描);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // The listener below maps the checked button's position back to string, so this array's
        // order sets which string each button reads.
        RadioButton[] buttons = {rBtn1, rBtn2, rBtn3, rBtn4};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setText(getString(R.string.afci_channel, i + 1));
        }
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < buttons.length; i++) {
                if (buttons[i].getId() == checkedId) string = i + 1;
            }
        });
        // Both curves start shown; the checks are set before the listeners, so nothing is drawn
        // here, and draw would skip the empty lists anyway.
        tvRead1.setChecked(true);
        tvRead2.setChecked(true);
        tvRead1.setOnCheckedChangeListener((b, on) -> drawCurves());
        tvRead2.setOnCheckedChangeListener((b, on) -> drawCurves());
        tvRead3.setOnCheckedChangeListener((b, on) -> drawCurves());
        lineChart1.setNoDataTextColor(Color.GRAY);
        lineChart2.setNoDataTextColor(Color.GRAY);
    }

    @Override
    protected void initData() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect is posted 100 ms after the handler is registered, on this thread's looper.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.tvReadChart) {
            readBlock(0);
        }
    }

    private void readBlock(int block) {
        // Kept so the reply handler knows which list to fill and whether to send the second read.
        this.block = block;
        // Each string has 250 consecutive waveform registers, 125 per block: string 3, block 1
        // gives start 2 * 250 + 125 = 625 and the request {20, 625, 749}.
        int start = (string - 1) * 2 * POINTS + block * POINTS;
        manager.sendMsg(new int[]{20, start, start + POINTS - 1});
    }

    private final ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            Mydialog.Dismiss();
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(AFCIChartActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry runs initData again, which builds a new SocketManager and reconnects.
            MyControl.showTcpDisConnect(AFCIChartActivity.this, getString(R.string.disconnet_retry), () -> initData());
        }

        @Override
        public void sendMessage(String msg) {
            LogUtil.i("发送的消息:" + msg);
        }

        @Override
        public void receiveMessage(String msg) {
            LogUtil.i("接收的消息:" + msg);
        }

        @Override
        public void receveByteMessage(byte[] bytes) {
            // An invalid reply ends the pair: block keeps its value, no second read is sent, and
            // both lists keep what they held before.
            if (!ModbusUtil.checkModbus(bytes)) {
                Mydialog.Dismiss();
                toast(R.string.afci_no_data);
                return;
            }
            byte[] data = RegisterParseUtil.removePro17(bytes);
            List<Entry> target = block == 0 ? first : second;
            target.clear();
            // One 16-bit value per point; the cast to short makes it signed, so 65535 plots as -1.
            // The x value carries on across blocks, so the second chart's axis runs 125 to 249.
            for (int i = 0; i < POINTS; i++) {
                target.add(new Entry(block * POINTS + i, (short) MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(data, i, 0, 1))));
            }
            // Only the second reply ends the wait and draws; the first just sends the next
            // request.
            if (block == 0) {
                readBlock(1);
            } else {
                Mydialog.Dismiss();
                // The label names the string selected when the second reply arrives.
                String label = getString(R.string.afci_channel, string);
                tvUnitTitle1.setText(label);
                tvUnitTitle2.setText(label);
                tvUnit1Note1.setText(label);
                tvUnit2Note1.setText(label);
                drawCurves();
            }
        }

        @Override
        public void socketClose() {
        }
    };

    private void drawCurves() {
        draw(lineChart1, first, tvRead1.isChecked(), Color.parseColor("#2E86DE"));
        draw(lineChart2, second, tvRead2.isChecked(), Color.parseColor("#E67E22"));
    }

    private void draw(LineChart chart, List<Entry> points, boolean visible, int color) {
        // Nothing is drawn until a read has filled the list, so the switches do nothing before the
        // first read.
        if (points.isEmpty()) return;
        // The data set gets a copy, so the next read clearing this list leaves the drawn points
        // intact until the redraw.
        LineDataSet set = new LineDataSet(new ArrayList<>(points), getString(R.string.afci_channel, string));
        set.setColor(color);
        set.setDrawCircles(false);
        // Point values follow the third switch. The block's own switch hides the line with
        // setVisible but keeps its data, so turning it back on needs no new read.
        set.setDrawValues(tvRead3.isChecked());
        set.setVisible(visible);
        chart.setData(new LineData(set));
        chart.invalidate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // manager is still null if the page closes before initData ran.
        if (manager != null) manager.disConnectSocket();
    }
}
