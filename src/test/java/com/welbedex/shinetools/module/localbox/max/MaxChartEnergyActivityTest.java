/*
 * Opens MaxChartEnergyActivity for a MAX TL3-X HV with energies held in the DeviceStub's input
 * registers. It waits for the bar chart to get data, then checks the first period's values. The
 * later period switches are asserted right after each click with no wait.
 */
package com.welbedex.shinetools.module.localbox.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.modbusbox.ModbusUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The energy page, opened from a tool page's energy row, charts the energies the device holds for the chosen period. */
@RunWith(RobolectricTestRunner.class)
public class MaxChartEnergyActivityTest {
    private ActivityController<MaxChartEnergyActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        DeviceStub.stop();
    }

    @Test
    public void chartsTodayAndTotalEnergyReadFromTheDevice() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // Input 1138 at 57 charts as 5.7 in the first set and input 1057 at 21 as 2.1 in the
        // second, both in tenths; input 1140 at 1234 is the 123.4 shown after radio_button4.
        device.input[1138] = 57;
        device.input[1140] = 1234;
        device.input[1057] = 21;

        Intent start = new Intent().putExtra("title", "Energy").putExtra("deviceType", "MAX TL3-X HV");
        controller = Robolectric.buildActivity(MaxChartEnergyActivity.class, start).setup();
        MaxChartEnergyActivity a = controller.get();
        BarChart chart = a.findViewById(R.id.barChart);
        // Polls for up to 8 seconds of real time, advancing the main looper 20 ms per round, until
        // the chart has any data.
        long end = System.currentTimeMillis() + 8000;
        while (chart.getData() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        BarData day = chart.getData();
        // The first period's chart has six data sets, and the first two carry the seeded values.
        assertEquals(6, day.getDataSetCount());
        assertEquals(5.7f, day.getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.001f);
        assertEquals(2.1f, day.getDataSetByIndex(1).getEntryForIndex(0).getY(), 0.001f);

        a.findViewById(R.id.radio_button4).performClick();
        assertEquals(123.4f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.001f);
        a.findViewById(R.id.radio_button2).performClick();
        // After radio_button2 the chart must have no data at all.
        assertNull(chart.getData());
    }
}
