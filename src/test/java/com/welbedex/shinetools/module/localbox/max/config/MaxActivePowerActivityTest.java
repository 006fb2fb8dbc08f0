/*
 * Checks that NEOActivePowerActivity, opened with a title extra, reads its two rows from a
 * DeviceStub over the socket client and writes a toggled switch back. The test seeds holding
 * registers, builds the screen and polls until the switch row has a value. It then calls oncheck
 * and polls the register until the write lands. Each poll runs due main-looper tasks, so results
 * that the socket side posts reach the rows.
 */
package com.welbedex.shinetools.module.localbox.max.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.neo.second.NEOActivePowerActivity;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MaxActivePowerActivityTest {
    private ActivityController<NEOActivePowerActivity> controller;

    @After
    public void tearDown() {
        // The screen is destroyed only if one was built, but the DeviceStub is always stopped,
        // even when a test failed before setup().
        if (controller != null) controller.pause().stop().destroy();
        DeviceStub.stop();
    }

    @Test
    public void showsTheRateAndMemorySwitchAndWritesTheSwitch() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        // Points the socket client at the DeviceStub on loopback; the port is read back with
        // getPort() rather than fixed.
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // Seeded before setup() so the first read already sees them: register 3 shows as row 0's
        // text "80", register 2 as row 1's switch value "1".
        device.holding[3] = 80;
        device.holding[2] = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NEOActivePowerActivity.class).putExtra("title", "AP");
        controller = Robolectric.buildActivity(NEOActivePowerActivity.class, intent).setup();
        NEOActivePowerActivity screen = controller.get();
        RecyclerView rv = screen.findViewById(R.id.rv_setting);
        List<ALLSettingBean> rows = ((DeviceSettingAdapter) rv.getAdapter()).getData();
        // Row 1 is the last row checked, so a non-null value there is taken as the read having
        // reached both rows.
        await(() -> rows.get(1).getValue() != null);

        assertEquals("AP", screen.tvTitle.getText().toString());
        assertEquals("80", rows.get(0).getValueStr());
        assertEquals("1", rows.get(1).getValue());

        // Unchecking row 1 should write 0 into register 2, replacing the seeded 1.
        screen.oncheck(false, 1);
        await(() -> device.holding[2] == 0);
    }

    /**
     * Polls for up to 5 s, then fails with the message if the condition never held. idle() runs
     * only tasks already due and, unlike idleFor, does not advance the looper clock; the sleep
     * gives the socket side time to answer.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer from the device stand-in", done.getAsBoolean());
    }
}
