package com.welbedex.shinetools.module.inverterUpdata;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.sph10k.SPHXToolsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The SPH 10K tool page's update check answering (old datalogger) after the page was left throws nothing. */
@RunWith(RobolectricTestRunner.class)
public class LeaveBeforeUpgradeCheckTest {
    @After
    public void tearDown() {
        // Stops the DeviceStub that the test started with start(0).
        DeviceStub.stop();
    }

    @Test
    public void anAnswerAfterLeavingShowsNoDialog() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        device.params.put(21, "1.7.0.4");
        ActivityController<SPHXToolsActivity> c = Robolectric.buildActivity(SPHXToolsActivity.class,
                new Intent().putExtra("title", "SPH 10000TL-HU").putExtra("deviceType", "SPH 10K TL-X")).setup();
        // Saving instance state marks the fragment manager's state as saved, so a plain fragment
        // commit made later by the late answer would throw IllegalStateException instead of
        // showing a dialog.
        c.pause().saveInstanceState(new Bundle()).stop();
        c.get().checkUpdata();
        for (int i = 0; i < 100; i++) { // the old datalogger's answer comes in this time
            // idleFor runs the main-looper tasks due within 20 ms of paused looper time, and the
            // real sleep gives other threads time to carry the answer; 100 rounds make at least
            // one second of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(c.get().getSupportFragmentManager().getFragments().isEmpty());
    }
}
