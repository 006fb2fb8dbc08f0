/*
 * Runs SphDeviceInfoActivity against a DeviceStub whose registers hold a serial, a firmware string
 * and a BDC status, then polls the page's about list until the serial appears. The stub is started
 * first, and its host and port are put into system properties before the activity is built, so the
 * page's reads reach it. tearDown stops the stub after each test.
 */
package com.welbedex.shinetools.module.localbox.sph;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.MaxMainChildAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The SPH device-information page, opened as the tool pages open their screens, shows the serial and
 * firmware the device holds, and keeps the BDC status its fourth read (input 3000-3124) returns.
 */
@RunWith(RobolectricTestRunner.class)
public class SphDeviceInfoActivityTest {
    @After
    public void tearDown() {
        DeviceStub.stop();
    }

    @Test
    public void showsWhatTheDeviceHolds() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        DeviceStub.putAscii(device.holding, 23, "SPH0000001");
        DeviceStub.putAscii(device.holding, 9, "RB2.0");
        device.input[3118] = 1;

        Intent start = new Intent().putExtra("title", "").putExtra("isTlxhus", true).putExtra("deviceType", "SPH 3-6K");
        SphDeviceInfoActivity a = Robolectric.buildActivity(SphDeviceInfoActivity.class, start).setup().get();
        RecyclerView about = a.findViewById(R.id.tvContent5).findViewById(R.id.recyclerViewC1);
        MaxMainChildAdapter adapter = (MaxMainChildAdapter) about.getAdapter();
        // Reads finish off the main thread, so the loop advances the main looper in 20 ms steps
        // and sleeps to let replies land, giving up after 8 seconds so the asserts below can
        // report what was shown.
        long end = System.currentTimeMillis() + 8000;
        while (!"SPH0000001".equals(adapter.getData().get(1).getContent()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Row 1 of the about list is the serial.
        assertEquals("SPH0000001", adapter.getData().get(1).getContent());
        // Row 3 is the firmware, expected as ()RB2.0: the RB2.0 placed at holding 9 with () in
        // front of it.
        assertEquals("()RB2.0", adapter.getData().get(3).getContent());
        // Input 3118 was set to 1, and the page must keep that value in mMaxData.
        assertEquals(1, a.mMaxData.getBdcStatus());
    }
}
