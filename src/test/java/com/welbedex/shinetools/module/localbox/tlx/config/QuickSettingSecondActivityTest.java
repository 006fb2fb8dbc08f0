/*
 * Opens the NEO quick second page with type 0 against a DeviceStub preset in holding registers 2
 * to 4 and checks the three rows it reads back. It then enters a value for row 0 and waits for the
 * device register to change. The stub and the host and port properties are set inside the test
 * itself, and tearDown's null check covers a failure before the screen was built.
 */
package com.welbedex.shinetools.module.localbox.tlx.config;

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
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.neo.second.NEOQuickSettingSecondActivity;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The second quick page (here as the NEO quick page opens it) reads its rows and writes an input into the device. */
@RunWith(RobolectricTestRunner.class)
public class QuickSettingSecondActivityTest {
    private ActivityController<NEOQuickSettingSecondActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        DeviceStub.stop();
    }

    @Test
    public void readsTheRowsAndWritesTheActivePowerRate() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // Register 3 shows as row 0 with a percent sign (80 becomes "80%"). Register 2 is row 1's
        // raw value "1", and register 4 is row 2 (30 becomes "30%").
        device.holding[3] = 80;
        device.holding[2] = 1;
        device.holding[4] = 30;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NEOQuickSettingSecondActivity.class)
                .putExtra("type", 0).putExtra("title", "More").putExtra("deviceType", "NEO");
        controller = Robolectric.buildActivity(NEOQuickSettingSecondActivity.class, intent).setup();
        NEOQuickSettingSecondActivity screen = controller.get();
        List<ALLSettingBean> rows = ((DeviceSettingAdapter) ((RecyclerView) screen.findViewById(R.id.rv_setting)).getAdapter()).getData();
        // Only row 2 is waited on, so rows 0 and 1 must have their values by the time it has text.
        await(() -> rows.get(2).getValueStr() != null);
        assertEquals("80%", rows.get(0).getValueStr());
        assertEquals("1", rows.get(1).getValue());
        assertEquals("30%", rows.get(2).getValueStr());

        // Entering "55.4" for row 0 must store 55 in register 3, so the fraction is dropped before
        // the write.
        screen.setInputValue(0, "55.4");
        await(() -> device.holding[3] == 55);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 5 seconds, running 50 ms of main-looper work and sleeping 10 ms each
        // pass, and fails with the message if the condition never holds.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("the screen did not finish talking to the device stand-in", done.getAsBoolean());
    }
}
