/*
 * Walks from TLXHToolActivity's device-information row to SingleDeviceInfoActivity and on to its
 * BDC and battery pages, against a DeviceStub whose registers hold ASCII serials and BDC values.
 * Each step takes the intent the previous screen started and builds that activity with it, polling
 * with waitUntil until socket reads show in the adapters. Unlike the other helpers, waitUntil
 * returns quietly on timeout, so the asserts after each call are what fail the test.
 */
package com.welbedex.shinetools.module.localbox.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.MaxMainChildAdapter;
import com.welbedex.shinetools.adapter.UsInfoAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.tlxh.MODXHBatParamActivity;
import com.welbedex.shinetools.module.localbox.tlxh.TLXHToolActivity;
import com.welbedex.shinetools.module.localbox.ustool.copy.USBattryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The TL-XH tool page's device-information row opens the single-phase page, which shows the serial
 * the device holds; its BDC row opens the battery page, which reads the single BDC at holding 3000-3124 and input 3125-3249 and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleDeviceInfoActivityTest {
    private DeviceStub device;

    @Before
    public void setUp() throws Exception {
        device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // Seeded before every test, before any screen opens.
        device.input[3118] = 1;
    }

    @After
    public void tearDown() {
        DeviceStub.stop();
    }

    @Test
    public void showsTheDeviceAndItsBdc() throws Exception {
        // putAscii writes the serial from holding 23, and the about list's row 2 is expected to
        // show it.
        DeviceStub.putAscii(device.holding, 23, "SGL0000001");
        // Register 3092 lies in the BDC holding block 3000-3124, and this serial appears in the
        // battery page's system row 1.
        DeviceStub.putAscii(device.holding, 3092, "BDCSN00042");
        // Register 3171 lies in the BDC input block 3125-3249, and 64 appears in battery row 6.
        device.input[3171] = 64;

        Intent start = openDeviceInformation();
        assertEquals(SingleDeviceInfoActivity.class.getName(), start.getComponent().getClassName());
        SingleDeviceInfoActivity a = Robolectric.buildActivity(SingleDeviceInfoActivity.class, start).setup().get();
        MaxMainChildAdapter about = (MaxMainChildAdapter) ((RecyclerView) a.findViewById(R.id.tvContent5)
                .findViewById(R.id.recyclerViewC1)).getAdapter();
        waitUntil(() -> "SGL0000001".equals(about.getData().get(2).getContent()));
        assertEquals("SGL0000001", about.getData().get(2).getContent());

        a.findViewById(R.id.tvTitleBdc).performClick();
        // A one-element array lets the lambda store the intent it finds.
        Intent[] bdc = new Intent[1];
        // The assignment inside the condition keeps the recorded intent; polling continues until
        // the click has started a page.
        waitUntil(() -> (bdc[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertNotNull(bdc[0]);
        assertEquals(MODXHBatParamActivity.class.getName(), bdc[0].getComponent().getClassName());

        MODXHBatParamActivity page = Robolectric.buildActivity(MODXHBatParamActivity.class, bdc[0]).setup().get();
        UsInfoAdapter system = (UsInfoAdapter) ((RecyclerView) page.findViewById(R.id.rlv_system)).getAdapter();
        UsInfoAdapter battery = (UsInfoAdapter) ((RecyclerView) page.findViewById(R.id.rlv_battery_system)).getAdapter();
        // The wait is on battery row 6, and the system row is checked once that row has filled.
        waitUntil(() -> "64".equals(battery.getData().get(6).getValue()));
        assertEquals("64", battery.getData().get(6).getValue());
        assertEquals("BDCSN00042", system.getData().get(1).getValue());
    }

    @Test
    public void theBatteryTitleOpensTheBatteryPage() throws Exception {
        SingleDeviceInfoActivity a = Robolectric.buildActivity(SingleDeviceInfoActivity.class, openDeviceInformation()).setup().get();

        a.findViewById(R.id.tvTitleBattry).performClick();
        Intent[] battery = new Intent[1];
        waitUntil(() -> (battery[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertNotNull(battery[0]);
        assertEquals(USBattryActivity.class.getName(), battery[0].getComponent().getClassName());
    }

    /** Opens the TL-XH tool page, waits for its status and clicks the device-information row; returns the page it starts. */
    private Intent openDeviceInformation() throws InterruptedException {
        // Set before the tool page opens; a non-empty status text then marks its first read as
        // done.
        device.input[0] = 1;
        TLXHToolActivity tool = Robolectric.buildActivity(TLXHToolActivity.class, new Intent()).setup().get();
        TextView status = tool.findViewById(R.id.tv_status);
        waitUntil(() -> status.length() > 0);
        // Position 4 is the device-information row; the click is sent with the page's own
        // usParamsetAdapter.
        tool.onItemClick(tool.usParamsetAdapter, null, 4);
        return shadowOf(tool).getNextStartedActivity();
    }

    /**
     * Polls for up to 10 s, advancing the main looper 50 ms per round, and returns without failing
     * when time runs out.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
