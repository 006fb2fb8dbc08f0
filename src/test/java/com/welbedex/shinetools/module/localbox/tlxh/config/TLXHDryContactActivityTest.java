/*
 * Opens the TL-X H dry contact page against a DeviceStub with holding registers 3013 to 3015
 * preset, and waits until the list grows to the five rows that work mode 3 produces. It then
 * clears the enable switch and waits for register 3013 to become 0. await runs main-looper work
 * with real sleeps in between so the device replies can land.
 */
package com.welbedex.shinetools.module.localbox.tlxh.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Dry contact page: the work mode the device holds decides the rows shown after it; the enable switch writes into the device. */
@RunWith(RobolectricTestRunner.class)
public class TLXHDryContactActivityTest {
    private ActivityController<TLXHDryContactActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        DeviceStub.stop();
    }

    @Test
    public void workModeBothAddsThePeriodAndPowerRows() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // Register 3013 is the enable, shown as row 0's raw value "1", and 3014 shows as "ON" in
        // row 1. Register 3015 value 3 selects dry_mode_both in row 2, which adds the time segment
        // and power mode rows after it.
        device.holding[3013] = 1;
        device.holding[3014] = 1;
        device.holding[3015] = 3;

        controller = Robolectric.buildActivity(TLXHDryContactActivity.class).setup();
        TLXHDryContactActivity screen = controller.get();
        List<ALLSettingBean> rows = ((DeviceSettingAdapter) ((RecyclerView) screen.findViewById(R.id.rv_setting)).getAdapter()).getData();
        // The row count is the signal here, because the two extra rows appear only after the work
        // mode is read.
        await(() -> rows.size() == 5);
        assertEquals("1", rows.get(0).getValue());
        assertEquals("ON", rows.get(1).getValueStr());
        assertEquals(screen.getString(R.string.dry_mode_both), rows.get(2).getValueStr());
        assertEquals(TLXHDryContactActivity.UUID.UUID_DRY_TIME_SEGMENT, rows.get(3).getUuid());
        assertEquals(TLXHDryContactActivity.UUID.UUID_DRY_POWER_MODE, rows.get(4).getUuid());

        // Unchecking position 0 must write 0 back into register 3013.
        screen.oncheck(false, 0);
        await(() -> device.holding[3013] == 0);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 5 seconds, with 50 ms of main-looper work and 10 ms of sleep per pass; a timeout
        // fails with the message.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("the screen did not finish talking to the device stand-in", done.getAsBoolean());
    }
}
