/*
 * Robolectric tests of WITBatBMActivity reading battery modules from a DeviceStub over the link
 * named by SocketClientUtil's host and port properties. The tests set register values on the stub
 * before the page opens, then poll the adapter's list until the expected row arrives. The second
 * test then lowers the module count to zero and rereads through the toolbar action.
 */
package com.welbedex.shinetools.module.localbox.wit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.tlxh.bean.BatBmBean;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WITBatBMActivityTest {
    /**
     * Kept so tearDown can end the page; it stays null when a test fails before building it.
     */
    private ActivityController<WITBatBMActivity> controller;

    @After
    public void tearDown() {
        // The page goes through pause, stop and destroy before the stub it talks to is stopped.
        if (controller != null) controller.pause().stop().destroy();
        DeviceStub.stop();
    }

    @Test
    public void readsEachBatteryModuleFromTheDevice() throws Exception {
        DeviceStub device = startDevice();
        // The ASCII serial is packed into the stub's holding registers starting at 5400.
        DeviceStub.putAscii(device.holding, 5400, "BM00000001SN0001");
        device.input[5081] = 87;
        // Only register 5099 is set to 3, yet both the error and the warning sub-codes are
        // expected to read 3.
        device.input[5099] = 3;
        controller = Robolectric.buildActivity(WITBatBMActivity.class).setup();
        RecyclerView rv = controller.get().findViewById(R.id.recyclerView);
        WITBatBmAdapter adapter = (WITBatBmAdapter) rv.getAdapter();
        // The wait covers both a single row and its SOC of 87, so the row checked below holds read
        // data.
        await(() -> adapter.list.size() == 1 && adapter.list.get(0).getSoc() == 87);
        BatBmBean bm = adapter.list.get(0);
        assertEquals("BM00000001SN0001", bm.getSn());
        assertEquals(3, bm.getErrorSubCode());
        assertEquals(3, bm.getWarnSubCode());
    }

    @Test
    public void aRereadWithNoModulesListsNone() throws Exception {
        DeviceStub device = startDevice();
        device.input[5081] = 87;
        controller = Robolectric.buildActivity(WITBatBMActivity.class).setup();
        RecyclerView rv = controller.get().findViewById(R.id.recyclerView);
        WITBatBmAdapter adapter = (WITBatBmAdapter) rv.getAdapter();
        await(() -> adapter.list.size() == 1 && adapter.list.get(0).getSoc() == 87);

        // startDevice set register 4041 to 1 (one module); with 0, the reread must empty a list
        // that still holds one row.
        device.input[4041] = 0;
        MenuItem read = ((Toolbar) controller.get().findViewById(R.id.toolbar)).getMenu().findItem(R.id.right_action);
        controller.get().onMenuItemClick(read);
        // The loop runs the full second instead of returning at the first empty list, so rows the
        // reread adds late would still fail the check.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals(0, adapter.list.size());
    }

    /** The device stand-in with one battery module; the app's link points at it. */
    private static DeviceStub startDevice() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        device.input[4041] = 1;
        return device;
    }

    /**
     * Advances the main looper by 50 ms and sleeps 10 ms in turn until the condition holds or 5 s
     * of real time pass, then fails with a message if it still does not hold.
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
