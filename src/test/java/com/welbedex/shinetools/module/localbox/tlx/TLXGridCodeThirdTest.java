/*
 * Drives the TLX grid code third page against a DeviceStub with preset holding registers. Each
 * case opens the page at a chosen curpos and waits until the adapter rows show what the device
 * returned. setUp starts the stub and sets SocketClientUtil's host and port properties to it
 * before any activity is built, so each screen connects to it. tearDown destroys the last opened
 * activity, if there is one, and stops the stub. The conversion case calls the PF and multiplier
 * helpers on a bare instance that never went through a lifecycle.
 */
package com.welbedex.shinetools.module.localbox.tlx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.tlx.config.TLXGridCodeThirdActivity;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** The TLX PF pages read their registers from the device and write the enable pair back. */
@RunWith(RobolectricTestRunner.class)
public class TLXGridCodeThirdTest {
    private DeviceStub device;

    @Before
    public void setUp() throws Exception {
        device = DeviceStub.start(0);
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
    }

    @After
    public void tearDown() {
        // controller stays null in the conversion case, which never calls open, so the check is
        // needed.
        if (controller != null) controller.pause().stop().destroy();
        DeviceStub.stop();
    }

    /**
     * Builds the page for the given curpos and runs its full setup. It keeps the page in current
     * and controller for the later switch call and for teardown, then returns the rv_system
     * adapter whose rows the asserts read.
     */
    private DeviceSettingAdapter open(int curpos) {
        Intent i = new Intent().putExtra("curpos", curpos);
        controller = Robolectric.buildActivity(TLXGridCodeThirdActivity.class, i).setup();
        TLXGridCodeThirdActivity a = controller.get();
        current = a;
        return (DeviceSettingAdapter) ((RecyclerView) a.findViewById(R.id.rv_system)).getAdapter();
    }

    private TLXGridCodeThirdActivity current;
    private ActivityController<TLXGridCodeThirdActivity> controller;

    @Test
    public void limitPointsShowPfFromEveryOtherRegister() throws Exception {
        // A raw PF reads back as (raw - 10000) / 10000: 19500 gives 0.95, 500 gives -0.95, 10000
        // gives 0.0 and 17000 gives 0.7, shown in rows 0 to 3.
        device.holding[111] = 19500;
        device.holding[113] = 500;
        device.holding[115] = 10000;
        device.holding[117] = 17000;
        DeviceSettingAdapter adapter = open(7);
        // The wait is on row 3 alone, so rows 0 to 2 must already be filled once it shows 0.7.
        await(() -> "0.7".equals(adapter.getData().get(3).getValueStr()));
        assertEquals("0.95", adapter.getData().get(0).getValueStr());
        assertEquals("-0.95", adapter.getData().get(1).getValueStr());
        assertEquals("0.0", adapter.getData().get(2).getValueStr());
    }

    @Test
    public void reactivePowerReadsLoadRateAndEnableThenSwitchWritesEnableAndMode() throws Exception {
        device.holding[4] = 30;
        device.holding[2] = 0;
        DeviceSettingAdapter adapter = open(2);
        await(() -> "0".equals(adapter.getData().get(1).getValueStr()));
        assertEquals("30", adapter.getData().get(0).getValueStr());

        // Turning on the row 1 switch must set register 2 to 1 and register 89 to 4. The wait is
        // on 89 and register 2 is asserted afterwards, so the enable has to land no later than the
        // mode.
        current.oncheck(true, 1);
        await(() -> device.holding[89] == 4);
        assertEquals(1, device.holding[2]);
    }

    @Test
    public void pfIsWrittenWithTheOffsetAndOtherValuesDividedByTheirMultiplier() {
        TLXGridCodeThirdActivity a = new TLXGridCodeThirdActivity();
        // The write mapping inverts the read one: 0.95 becomes 10000 + 9500 = 19500 and -0.9
        // becomes 10000 - 9000 = 1000, so -0.8 round-trips through 2000.
        assertEquals(19500, a.getWritePFValueReal(0.95, 1));
        assertEquals(1000, a.getWritePFValueReal(-0.9, 1));
        assertEquals(-0.8, a.getReadPFValueReal(a.getWritePFValueReal(-0.8, 1)), 1e-9);
        // Values that are not PF are divided by their multiplier: 50 / 0.1 = 500.
        assertEquals(500, a.getWriteValueReal(50, 0.1f));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for at most 8 seconds of wall time. Each pass runs 20 ms of queued main-looper
        // work, so results posted back to the main thread reach the adapter, then sleeps 10 ms to
        // give background work real time.
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // The condition is checked again after the loop, so a timeout fails with this message
        // instead of passing silently.
        assertTrue("no answer from the device stand-in", done.getAsBoolean());
    }
}
