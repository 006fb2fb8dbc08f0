/*
 * Robolectric test of WITPFCurveActivity, which reads two holding registers from a DeviceStub and
 * shows each as a voltage with one decimal place.
 */
package com.welbedex.shinetools.module.localbox.wit;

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
import com.welbedex.shinetools.module.localbox.wit.config.pf.WITPFCurveActivity;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WITPFCurveActivityTest {
    /**
     * Stored so tearDown can end the page, including when the test fails after building it.
     */
    private ActivityController<WITPFCurveActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        DeviceStub.stop();
    }

    @Test
    public void readsTheCurveVoltagesFromTheDevice() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // 2100 is expected as "210.0" in row 0 and 2355 as "235.5" in row 1: the raw value divided
        // by ten.
        device.holding[99] = 2100;
        device.holding[100] = 2355;
        controller = Robolectric.buildActivity(WITPFCurveActivity.class).setup();
        RecyclerView rv = controller.get().findViewById(R.id.rv_system);
        List<ALLSettingBean> rows = ((DeviceSettingAdapter) rv.getAdapter()).getData();
        // The wait is on the second row, which is filled from the later register.
        await(() -> rows.get(1).getValueStr() != null);
        assertEquals("210.0", rows.get(0).getValueStr());
        assertEquals("235.5", rows.get(1).getValueStr());
    }

    /**
     * Advances the main looper by 50 ms and sleeps 10 ms in turn for up to 5 s of real time, then
     * fails with a message if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("no answer from the device stand-in", done.getAsBoolean());
    }
}
