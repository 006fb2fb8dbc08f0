/*
 * Opens the TL-X H grid code second page at curpos 3 against a DeviceStub with holding registers
 * 20 and 21 preset, and checks both rows of that page after the read. tearDown expects the test to
 * have built the activity.
 */
package com.welbedex.shinetools.module.localbox.tlxh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.tlxh.config.TLXHGridCodeSecondActivity;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** A TL-X H grid code page reads its rows from the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TLXHGridCodeSecondTest {
    private ActivityController<TLXHGridCodeSecondActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        DeviceStub.stop();
    }

    @Test
    public void powerStartPageShowsBothScaledSlopesFromOneRead() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // Both registers are shown divided by 10: 125 as "12.5" in row 0 and 30 as "3.0" in row 1.
        device.holding[20] = 125;
        device.holding[21] = 30;
        controller = Robolectric.buildActivity(TLXHGridCodeSecondActivity.class, new Intent().putExtra("curpos", 3)).setup();
        TLXHGridCodeSecondActivity a = controller.get();
        DeviceSettingAdapter adapter = (DeviceSettingAdapter) ((RecyclerView) a.findViewById(R.id.rv_system)).getAdapter();
        // 8-second limit, with 20 ms of main-looper work and a 10 ms sleep per pass.
        long end = System.currentTimeMillis() + 8000;
        // Only row 1 is waited on, so row 0 must already show 12.5 by the time row 1 shows 3.0.
        while (!"3.0".equals(adapter.getData().get(1).getValueStr()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals("12.5", adapter.getData().get(0).getValueStr());
        assertEquals("3.0", adapter.getData().get(1).getValueStr());
    }
}
