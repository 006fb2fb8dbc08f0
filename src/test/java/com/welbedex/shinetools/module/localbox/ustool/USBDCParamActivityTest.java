/*
 * Checks that the BDC information page fills its system, status, inner system and battery lists
 * from registers preset on a DeviceStub server, reached through the shinetools.device host and
 * port properties. The activity is built with the title and isTlxhus extras. The test polls the
 * main looper until the BDC serial appears and then checks all four lists. It waits again, on the
 * same deadline, for the BM info label to become visible.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.UsInfoAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The BDC page, opened as the device-information pages open it, reads the BDC blocks and shows them. */
@RunWith(RobolectricTestRunner.class)
public class USBDCParamActivityTest {
    @After
    public void tearDown() {
        DeviceStub.stop();
    }

    @Test
    public void showsTheBdcTheDeviceHolds() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // 9623 at holding 3087 is expected back in system row 0 as the model text "RESU10H Prime",
        // not as a number.
        device.holding[3087] = 9623;
        DeviceStub.putAscii(device.holding, 3088, "BDC-1.02");
        DeviceStub.putAscii(device.holding, 3092, "BDCSN12345");
        DeviceStub.putAscii(device.holding, 3110, "LG");
        device.holding[3114] = 4;
        device.input[3165] = 1;
        device.input[3171] = 87;
        // 12345 at input 3181 is expected in status row 2 as "1234.5W", with one decimal place.
        device.input[3181] = 12345;
        device.input[3189] = 3;
        device.input[3198] = 2;

        Intent start = new Intent().putExtra("title", "").putExtra("isTlxhus", true);
        USBDCParamActivity a = Robolectric.buildActivity(USBDCParamActivity.class, start).setup().get();
        UsInfoAdapter system = (UsInfoAdapter) ((RecyclerView) a.findViewById(R.id.rlv_system)).getAdapter();
        long end = System.currentTimeMillis() + 8000;
        // The serial in system row 2 is the sign that reading is done; the other lists are checked
        // without a wait of their own, so they must be filled by then.
        while (!"BDCSN12345".equals(system.getData().get(2).getValue()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals("RESU10H Prime", system.getData().get(0).getValue());
        assertEquals("BDC-1.02", system.getData().get(1).getValue());
        UsInfoAdapter status = (UsInfoAdapter) ((RecyclerView) a.findViewById(R.id.rlv_status_info)).getAdapter();
        assertEquals(a.getString(R.string.all_Normal), status.getData().get(0).getValue());
        assertEquals("1234.5W", status.getData().get(2).getValue());
        UsInfoAdapter inner = (UsInfoAdapter) ((RecyclerView) a.findViewById(R.id.rlv_inner_system)).getAdapter();
        assertEquals(a.getString(R.string.电池最大充电电流), inner.getData().get(9).getValue());
        UsInfoAdapter battery = (UsInfoAdapter) ((RecyclerView) a.findViewById(R.id.rlv_battery_system)).getAdapter();
        assertEquals("87", battery.getData().get(6).getValue());
        assertEquals("4", battery.getData().get(13).getValue());
        // Reuses the deadline set above, so both waits share one 8-second budget.
        while (a.findViewById(R.id.tv_bm_info).getVisibility() != android.view.View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.tv_bm_info).getVisibility());
    }
}
