/*
 * Opens Max230KTL3HVToolActivity against a DeviceStub, waits for its status, and follows row 3
 * into MaxDeviceInfoActivity. It then checks the info page's about list and its PV grid. The about
 * list is polled until the serial appears. The PV cell is checked for its text and for lying
 * wholly inside the window.
 */
package com.welbedex.shinetools.module.localbox.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.MaxMainChildAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The MAX tool page's device-information row opens the information page, which shows the serial and firmware the device holds. */
@RunWith(RobolectricTestRunner.class)
public class MaxDeviceInfoActivityTest {
    @After
    public void tearDown() {
        DeviceStub.stop();
    }

    @Test
    public void showsWhatTheDeviceHolds() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // putAscii writes the serial from holding 23, the firmware from 9 and a name from 34; the
        // about list shows them at rows 2, 4 and 0, with "()" before the firmware.
        DeviceStub.putAscii(device.holding, 23, "MAX0000001");
        DeviceStub.putAscii(device.holding, 9, "TJ1.0");
        DeviceStub.putAscii(device.holding, 34, "WELBEDEX");
        device.input[0] = 1;
        device.input[3] = 3605; // PV1 voltage, 0.1 V

        Intent start = new Intent().putExtra("title", "MAX TL3-X HV").putExtra("deviceType", "MAX TL3-X HV");
        ActivityController<Max230KTL3HVToolActivity> toolsPage = Robolectric.buildActivity(Max230KTL3HVToolActivity.class, start).setup();
        Max230KTL3HVToolActivity tools = toolsPage.get();
        TextView status = tools.findViewById(R.id.tv_status);
        // Waits up to 8 seconds for the tool page's status to get any text before its row is
        // clicked.
        long end = System.currentTimeMillis() + 8000;
        while (status.length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        tools.onItemClick(tools.usParamsetAdapter, null, 3);
        Intent next = shadowOf(tools).getNextStartedActivity();
        // Pauses the tool page, as when the next page comes over it, before the info page is
        // built.
        toolsPage.pause();
        assertEquals(MaxDeviceInfoActivity.class.getName(), next.getComponent().getClassName());

        MaxDeviceInfoActivity a = Robolectric.buildActivity(MaxDeviceInfoActivity.class, next).setup().get();
        RecyclerView about = a.findViewById(R.id.tvContent5).findViewById(R.id.recyclerViewC1);
        MaxMainChildAdapter adapter = (MaxMainChildAdapter) about.getAdapter();
        end = System.currentTimeMillis() + 8000;
        // Only the serial row is the poll target; the other about rows are asserted after it
        // without waiting again.
        while (!"MAX0000001".equals(adapter.getData().get(2).getContent()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals("WELBEDEX", adapter.getData().get(0).getContent());
        assertEquals("MAX0000001", adapter.getData().get(2).getContent());
        assertEquals("()TJ1.0", adapter.getData().get(4).getContent());

        // The PV table (a horizontal grid, one column per PV) shows PV1's voltage on screen, beside the header column.
        RecyclerView pv = a.findViewById(R.id.tvContent1).findViewById(R.id.recyclerViewC1);
        // Runs 100 ms of main-looper time so the grid can lay out and bind its cells before one is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Adapter position 4 is PV1's voltage cell; 3605 shows there as "360.5".
        RecyclerView.ViewHolder cell = pv.findViewHolderForAdapterPosition(4);
        assertNotNull(cell);
        assertEquals("360.5", ((TextView) cell.itemView.findViewById(R.id.tvContent)).getText().toString());
        int[] at = new int[2];
        cell.itemView.getLocationOnScreen(at);
        assertTrue(cell.itemView.isShown() && cell.itemView.getWidth() > 0);
        // The cell must be shown, have width, and lie between the left edge and the decor view's
        // width, so it is wholly on screen.
        assertTrue(at[0] >= 0 && at[0] + cell.itemView.getWidth() <= a.getWindow().getDecorView().getWidth());
    }
}
