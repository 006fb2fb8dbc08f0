/*
 * Follows the path from the SPH 10K tool page to SPHXDeviceInfoActivity and on to the BDC page,
 * all against one DeviceStub. The tool page is set up and left until its status read returns. Its
 * device-information row is then clicked, and the intent it starts is used to build the
 * information page. That page is polled until its about list shows the serial, and then its BDC
 * title is clicked and polled until an activity start is recorded.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config;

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
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.sph10k.SPHXToolsActivity;
import com.welbedex.shinetools.module.localbox.ustool.USBDCParamActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The SPH 10K tool page's device-information row opens the information page, which shows the serial,
 * firmware and BMS version (input 3105 and 3116) the device holds; its BDC row reads the BDC status
 * and opens the BDC page.
 */
@RunWith(RobolectricTestRunner.class)
public class SPHXDeviceInfoActivityTest {
    @After
    public void tearDown() {
        DeviceStub.stop();
    }

    @Test
    public void showsTheDeviceAndOpensItsBdc() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        DeviceStub.putAscii(device.holding, 23, "SPHX000001");
        DeviceStub.putAscii(device.holding, 9, "RA1.0");
        device.input[3118] = 1;
        device.input[3105] = 5;
        // Input 3105 holds 5 and input 3116 starts with ZE; the BMS row is expected to join them
        // as ZE5.
        DeviceStub.putAscii(device.input, 3116, "ZE");

        Intent start = new Intent().putExtra("title", "SPH 10000TL-HU").putExtra("deviceType", "SPH 10K TL-X");
        ActivityController<SPHXToolsActivity> toolsPage = Robolectric.buildActivity(SPHXToolsActivity.class, start).setup();
        SPHXToolsActivity tools = toolsPage.get();
        TextView status = tools.findViewById(R.id.tv_status);
        // Waiting for the status means the tool page has finished its own read before row 5 is
        // clicked.
        long ready = System.currentTimeMillis() + 8000;
        while (status.length() == 0 && System.currentTimeMillis() < ready) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        tools.onItemClick(tools.usParamsetAdapter, null, 5);
        Intent next = shadowOf(tools).getNextStartedActivity();
        // The tool page is paused once its intent is captured, as happens before a following page
        // shows.
        toolsPage.pause();
        assertEquals(SPHXDeviceInfoActivity.class.getName(), next.getComponent().getClassName());

        SPHXDeviceInfoActivity a = Robolectric.buildActivity(SPHXDeviceInfoActivity.class, next).setup().get();
        RecyclerView about = a.findViewById(R.id.tvContent5).findViewById(R.id.recyclerViewC1);
        MaxMainChildAdapter adapter = (MaxMainChildAdapter) about.getAdapter();
        long end = System.currentTimeMillis() + 8000;
        while (!"SPHX000001".equals(adapter.getData().get(1).getContent()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals("SPHX000001", adapter.getData().get(1).getContent());
        // The firmware is expected exactly as held at holding 9, RA1.0, with nothing in front.
        assertEquals("RA1.0", adapter.getData().get(3).getContent());
        assertEquals("ZE5", adapter.getData().get(5).getContent());

        // The BDC click is not expected to start the page at once, so the loop keeps running the
        // main looper and checks for a started activity each round.
        a.findViewById(R.id.tvTitleBdc).performClick();
        Intent bdc = null;
        // The deadline is 8 seconds past the earlier one, so this wait always has at least 8
        // seconds of its own.
        while (bdc == null && System.currentTimeMillis() < end + 8000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
            bdc = shadowOf(a).getNextStartedActivity();
        }
        assertNotNull(bdc);
        assertEquals(USBDCParamActivity.class.getName(), bdc.getComponent().getClassName());
    }
}
