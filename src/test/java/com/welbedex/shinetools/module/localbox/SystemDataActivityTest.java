/*
 * Drives the US main page into the instant-data page against a DeviceStub and checks the status
 * text as the device's input registers change. The main page is first awaited until it shows
 * on-grid. The intent its detail link starts is then used to build SystemDataActivity. The test
 * keeps changing input registers while waitFor polls the same status view, so it relies on the
 * page reading the device again.
 */
package com.welbedex.shinetools.module.localbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.ustool.USToolsMainActivityV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The US main page's detail link opens the instant-data page, which polls the device and shows its
 * serial number and status; a fault the device answers is shown as a fault, except fault 417, which
 * shows as waiting while no fault table names it.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemDataActivityTest {
    @After
    public void tearDown() {
        DeviceStub.stop();
    }

    @Test
    public void showsTheDeviceStatusAndItsFault() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // The serial text from holding 209 and status 1 at input 3000 give the shown serial and
        // the on-grid status.
        DeviceStub.putAscii(device.holding, 209, "SYSDATA0001");
        device.input[3000] = 1;

        USToolsMainActivityV2 main = Robolectric.buildActivity(USToolsMainActivityV2.class).setup().get();
        waitFor(main.findViewById(R.id.tv_status), main.getString(R.string.us_on_grid));
        main.findViewById(R.id.tvDetial).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemDataActivity.class.getName(), next.getComponent().getClassName());
        SystemDataActivity a = Robolectric.buildActivity(SystemDataActivity.class, next).setup().get();
        TextView status = a.findViewById(R.id.tv_status);
        waitFor(status, a.getString(R.string.us_on_grid));
        assertEquals("SYSDATA0001", ((TextView) a.findViewById(R.id.tv_sn)).getText().toString());

        // Status 3 with fault code 417 at input 3105 must show as waiting; changing the code to
        // 300 must then show the R.string.m故障 text.
        device.input[3000] = 3;
        device.input[3105] = 417;
        waitFor(status, a.getString(R.string.all_Waiting));
        device.input[3105] = 300;
        waitFor(status, a.getString(R.string.m故障));
    }

    /**
     * Polls for up to 8 seconds, advancing the main looper 20 ms and sleeping 10 ms per round,
     * then asserts the exact text so a timeout reports what was shown.
     */
    private static void waitFor(TextView view, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!text.equals(view.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals(text, view.getText().toString());
    }
}
