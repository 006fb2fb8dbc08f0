/*
 * Drives the US smart check pages against a DeviceStub server, with holding registers and recorded
 * wave data preset before each page opens. Each test starts from USMaxCheckActivity, taps a row
 * and builds the next page from the intent the shadow recorded. The one-key page is instead built
 * straight from its own intent. The test then waits for the shared LocalManager client to connect,
 * taps start, and polls until the chart or progress text shows the device's data. Assertions check
 * both what a page wrote to holding registers and what it drew.
 */
package com.welbedex.shinetools.module.localbox.ustool.copy.smartcheck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.MaxCheckAdapter;
import com.welbedex.shinetools.adapter.MaxCheckErrAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.socket2.ConnectStatus;
import com.welbedex.shinetools.socket2.LocalManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The smart check list opens the I-V scan, which starts the scan on the device and draws the curves
 * it recorded; the one-key check writes the picked items and lists the device's results, or says the
 * check failed with the fault code the device reports; the real-time wave starts with the rows' IDs and draws
 * the wave the device recorded; the fault recording writes the picked fault ID and draws the four curves the device recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class USMaxCheckTest {
    @After
    public void tearDown() {
        // The pages share one link to the device (a static client): closed, so the next test's pages connect to its stand-in.
        LocalManager.getClient().close();
        DeviceStub.stop();
    }

    @Test
    public void ivScanAndOneKeyCheckShowTheDeviceResultsOrFault() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // The I-V chart's first data set is expected to start at wave 6000, so its second point
        // should read 98.
        device.wave[6000] = 100;
        device.wave[6001] = 98;
        // Preset for the one-key check: 25 at holding 268 is expected as "2.5%" in result row 1,
        // and 310 at holding 269 as "310mΩ" in row 2.
        device.holding[266] = 100;
        device.holding[268] = 25;
        device.holding[269] = 310;

        USMaxCheckActivity list = Robolectric.buildActivity(USMaxCheckActivity.class,
                new Intent().putExtra("title", "Smart check")).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Row 0 leads to the I-V page; Robolectric starts no activity, so the intent is read from
        // the shadow and the page is built by hand.
        list.onItemClick((MaxCheckAdapter) rows.getAdapter(), null, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(USMaxCheckIVActivity.class.getName(), next.getComponent().getClassName());

        USMaxCheckIVActivity iv = Robolectric.buildActivity(USMaxCheckIVActivity.class, next).setup().get();
        LineChart chart = iv.findViewById(R.id.lineChart);
        // Start is tapped only once the shared client is connected, so the start write has a link
        // to go over.
        waitUntil(() -> LocalManager.getClient().getConnectStatus() == ConnectStatus.CONNECTED);
        iv.findViewById(R.id.tvStart).performClick();
        waitUntil(() -> chart.getData() != null);
        // The start tap is expected to leave 1 at holding 258, and the chart to hold four data
        // sets.
        assertEquals(1, device.holding[258]);
        assertEquals(4, chart.getData().getDataSetCount());
        assertEquals(98f, chart.getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0.01f);

        ActivityController<USMaxCheckOneKeyActivity> first = Robolectric.buildActivity(USMaxCheckOneKeyActivity.class,
                new Intent().putExtra("title", "One key").putExtra("content", "023")).setup();
        USMaxCheckOneKeyActivity oneKey = first.get();
        TextView progress = oneKey.findViewById(R.id.tvProgress);
        waitUntil(() -> oneKey.getString(R.string.check_done).equals(progress.getText().toString()));
        // The expected 0b1101 matches the digits of content "023" taken as bit positions: 1 + 4 +
        // 8 = 13.
        assertEquals(0b1101, device.holding[265]);
        MaxCheckAdapter results = (MaxCheckAdapter) ((RecyclerView) oneKey.findViewById(R.id.recyclerView)).getAdapter();
        assertEquals("2.5%", results.getData().get(1).getContent());
        assertEquals("310mΩ", results.getData().get(2).getContent());

        // The first page is destroyed, and then 7 is placed at holding 267 for a second run with
        // content "2".
        first.pause().stop().destroy();
        device.holding[267] = 7;
        USMaxCheckOneKeyActivity again = Robolectric.buildActivity(USMaxCheckOneKeyActivity.class,
                new Intent().putExtra("title", "One key").putExtra("content", "2")).setup().get();
        TextView againProgress = again.findViewById(R.id.tvProgress);
        // The expected text is the check_failed resource formatted with the code 7 preset at
        // holding 267.
        String failed = again.getString(R.string.check_failed, 7);
        waitUntil(() -> failed.equals(againProgress.getText().toString()));
        assertEquals(failed, againProgress.getText().toString());
    }

    @Test
    public void realWaveStartsWithTheRowIdsAndDrawsTheRecordedWave() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        device.wave[3501] = 77;

        USMaxCheckActivity list = Robolectric.buildActivity(USMaxCheckActivity.class,
                new Intent().putExtra("title", "Smart check")).setup().get();
        list.onItemClick((MaxCheckAdapter) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter(), null, 2);
        USMaxCheckRealWaveActivity wave = Robolectric.buildActivity(USMaxCheckRealWaveActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(list.getString(R.string.m447实时录波检测), ((TextView) wave.findViewById(R.id.tvTitle)).getText().toString());
        MaxCheckErrAdapter rows = (MaxCheckErrAdapter) ((RecyclerView) wave.findViewById(R.id.recyclerView)).getAdapter();
        // The four wave rows get IDs 11 to 14; the first ID, 11, is expected at holding 0x104
        // after start, with 1 at 0x108.
        for (int i = 0; i < 4; i++) rows.getItem(i).setErrId(11 + i);
        LineChart chart = wave.findViewById(R.id.lineChart);
        waitUntil(() -> LocalManager.getClient().getConnectStatus() == ConnectStatus.CONNECTED);
        wave.findViewById(R.id.tvStart).performClick();
        // More than one entry is awaited because the assertion reads entry 1, which wave 3501
        // supplies as 77.
        waitUntil(() -> chart.getData() != null && chart.getData().getDataSetByIndex(0).getEntryCount() > 1);
        assertEquals(11, device.holding[0x104]);
        assertEquals(1, device.holding[0x108]);
        assertEquals(77f, chart.getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0.01f);
    }

    @Test
    public void faultRecordingWritesThePickedIdAndDrawsTheRecordedFault() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        device.wave[1001] = 55;
        device.wave[2876] = 66;

        USMaxCheckActivity list = Robolectric.buildActivity(USMaxCheckActivity.class,
                new Intent().putExtra("title", "Smart check")).setup().get();
        list.onItemClick((MaxCheckAdapter) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter(), null, 1);
        USMaxCheckErrorActivity err = Robolectric.buildActivity(USMaxCheckErrorActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(list.getString(R.string.m446故障录波检测), ((TextView) err.findViewById(R.id.tvTitle)).getText().toString());
        waitUntil(() -> LocalManager.getClient().getConnectStatus() == ConnectStatus.CONNECTED);
        TextView errNum = err.findViewById(R.id.tvErrNum);
        ((View) errNum.getParent()).performClick(); // a tap on the fault ID's row
        // The tap on the fault ID row opens a list dialog, and idling commits it so
        // findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) err.getSupportFragmentManager().findFragmentByTag("circleDialog");
        ListView ids = findList(dialog.getDialog().getWindow().getDecorView());
        // Item 7 is clicked with id 7, and the row label is expected to show "7" straight away,
        // before start is tapped.
        ids.performItemClick(null, 7, 7);
        assertEquals("7", errNum.getText().toString());
        err.findViewById(R.id.tvStart).performClick();
        LineChart chart = err.findViewById(R.id.lineChart);
        // The chart draws four sets of 625 points; waiting until the fourth set is full means the
        // whole recording has been read.
        waitUntil(() -> chart.getData() != null && chart.getData().getDataSetByIndex(3).getEntryCount() == 625);
        assertEquals(7, device.holding[259]);
        // Set 0's second point comes from wave 1001 and set 3's from wave 2876, which is 3 × 625
        // words further on, matching 625-point sets laid end to end from wave 1000.
        assertEquals(55f, chart.getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0.01f);
        assertEquals(66f, chart.getData().getDataSetByIndex(3).getEntryForIndex(1).getY(), 0.01f);
    }

    /**
     * Depth-first search for the first ListView under a view; it returns null when there is none,
     * and the loop condition skips children of views that are not groups.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Polls for up to 10 seconds, moving the main looper on 500 ms at a time so chart and progress
     * updates posted by the pages run. It returns without failing on a timeout, leaving the
     * assertions that follow to report it; connect waits followed by no assertion just go on.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(10);
        }
    }
}
