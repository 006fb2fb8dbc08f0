/*
 * Opens the MAX AFCI page with type 36 and follows its chart row to AFCIChartActivity. It then
 * checks both line charts drawn from the DeviceStub's wave values, after picking the second radio
 * button and tapping read. The AFCI page is destroyed before the chart opens. controller always
 * points at the live screen, so tearDown closes the right one.
 */
package com.welbedex.shinetools.module.localbox.afci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.github.mikephil.charting.data.LineDataSet;
import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.max.config.MaxAFCIAcitivity;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The AFCI page opens the chart, and the chart draws the picked string's curve read from the device. */
@RunWith(RobolectricTestRunner.class)
public class AFCIChartActivityTest {
    /**
     * The screen tearDown must close; it is replaced when the AFCI page gives way to the chart.
     */
    private ActivityController<?> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        DeviceStub.stop();
    }

    @Test
    public void drawsTheCurveOfThePickedString() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // Fills 250 wave values from index 250 with 3 × i, so each point's source index can be
        // told from its value; index 257 gets 0xFFFE, which as a signed 16-bit value is -2.
        for (int i = 0; i < 250; i++) device.wave[250 + i] = 3 * i;
        device.wave[250 + 7] = 0xFFFE;

        ActivityController<MaxAFCIAcitivity> afci = Robolectric.buildActivity(MaxAFCIAcitivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MaxAFCIAcitivity.class).putExtra("type", 36)).setup();
        controller = afci;
        afci.get().onItemClick(null, null, 3);
        Intent chart = shadowOf(afci.get()).getNextStartedActivity();
        assertEquals(AFCIChartActivity.class.getName(), chart.getComponent().getClassName());
        // The AFCI page is closed here because controller moves to the chart next, and tearDown
        // would no longer reach it.
        afci.pause().stop().destroy();

        ActivityController<AFCIChartActivity> c = Robolectric.buildActivity(AFCIChartActivity.class, chart).setup();
        controller = c;
        AFCIChartActivity screen = c.get();
        // Lets the chart page's startup posts run for 300 ms of looper time before the string is
        // picked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        screen.radioGroup.check(R.id.rBtn2);
        screen.tvReadChart.performClick();
        // lineChart2 getting data is taken as the sign that both charts are drawn; the first chart
        // is checked without a wait of its own.
        await(() -> screen.lineChart2.getData() != null);

        LineDataSet first = (LineDataSet) screen.lineChart1.getData().getDataSetByIndex(0);
        LineDataSet second = (LineDataSet) screen.lineChart2.getData().getDataSetByIndex(0);
        // The 250 values split into two charts of 125 points. The first holds wave 250 to 374, so
        // its entry 10 is 3 × 10 = 30 and entry 7 is the -2. The second starts at x 125, and its
        // entry 124 is wave 499, 3 × 249.
        assertEquals(125, first.getEntryCount());
        assertEquals(30f, first.getEntryForIndex(10).getY(), 0f);
        assertEquals(-2f, first.getEntryForIndex(7).getY(), 0f);
        assertEquals(125f, second.getEntryForIndex(0).getX(), 0f);
        assertEquals(3f * 249, second.getEntryForIndex(124).getY(), 0f);
    }

    /**
     * Polls for up to 5 seconds, advancing the main looper 50 ms and sleeping 10 ms per round, and
     * fails with a message when the chart is never drawn.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("the chart was not drawn from the device stand-in", done.getAsBoolean());
    }
}
