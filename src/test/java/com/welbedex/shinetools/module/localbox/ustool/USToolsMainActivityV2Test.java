/*
 * Checks that the US tools main page, built with no extras, reads input registers from a
 * DeviceStub server and shows the status, fault code and today's energies. Values are placed
 * before setup. The test polls the main looper until the status reads on-grid, then checks the
 * remaining views without waiting again.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.TLXHToolEleAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The main page reads both input blocks from the device and shows status, fault code and energies. */
@RunWith(RobolectricTestRunner.class)
public class USToolsMainActivityV2Test {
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
        // The assertions below expect 1 at input 3000 to show the on-grid status and 417 at input
        // 3105 to show as the fault value.
        device.input[3000] = 1;
        device.input[3105] = 417;
        // Energies are expected in tenths: 57 at input 3084 shows as "5.7" in the first row, and
        // 33 at input 3126 as "3.3" in the second.
        device.input[3084] = 57;
        device.input[3126] = 33;

        USToolsMainActivityV2 a = Robolectric.buildActivity(USToolsMainActivityV2.class).setup().get();
        TextView status = a.findViewById(R.id.tv_status);
        String onGrid = a.getString(R.string.us_on_grid);
        long end = System.currentTimeMillis() + 8000;
        // Only the status is polled; once it matches, the fault value and energy rows are taken to
        // be loaded as well.
        while (!onGrid.equals(status.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals(onGrid, status.getText().toString());
        assertEquals("417", ((TextView) a.findViewById(R.id.tv_fault_value)).getText().toString());
        TLXHToolEleAdapter ele = (TLXHToolEleAdapter) ((RecyclerView) a.findViewById(R.id.rvEle)).getAdapter();
        assertEquals("5.7", ele.getData().get(0).getTodayEle());
        assertEquals("3.3", ele.getData().get(1).getTodayEle());
    }
}
