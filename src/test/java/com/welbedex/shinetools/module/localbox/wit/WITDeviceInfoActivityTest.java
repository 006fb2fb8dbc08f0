/*
 * Robolectric test that follows the WIT tool page to its device-information page, with a
 * DeviceStub behind the link. The serial, manufacturer and firmware are first written as ASCII
 * into holding registers. Once the tool page's status text appears, its row 4 is clicked, and the
 * recorded intent is used to build the info page. The test then polls that page's about list until
 * the serial row is filled.
 */
package com.welbedex.shinetools.module.localbox.wit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.adapter.MaxMainChildAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.max.bean.MaxChildBean;
import com.welbedex.shinetools.module.localbox.wit.config.WITDeviceInfoActivity;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The WIT tool page's device-information row opens the page, which shows what the device stand-in holds. */
@RunWith(RobolectricTestRunner.class)
public class WITDeviceInfoActivityTest {
    @After
    public void tearDown() {
        DeviceStub.stop();
    }

    @Test
    public void showsSerialManufacturerAndFirmware() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        ShineToosApplication.getContext().setUser_type(2);
        // Serial at register 23, manufacturer at 34 and firmware at 9; the rows checked below must
        // match these texts.
        DeviceStub.putAscii(device.holding, 23, "WIT0012345");
        DeviceStub.putAscii(device.holding, 34, "WELBEDEX");
        DeviceStub.putAscii(device.holding, 9, "TO1.0A");

        Intent start = new Intent().putExtra("title", "WIT -H/HE/HU").putExtra("deviceType", "WIT 50-100K-H M");
        WITToolActivity tool = Robolectric.buildActivity(WITToolActivity.class, start).setup().get();
        TextView status = tool.findViewById(R.id.tv_status);
        // Waits until the tool page has put any text into its status view before its list is used.
        await(() -> status.length() > 0);
        // Position 4 of usParamsetAdapter is the device-information row; the click handler is
        // given no view.
        tool.onItemClick(tool.usParamsetAdapter, null, 4);
        Intent next = shadowOf(tool).getNextStartedActivity();
        assertEquals(WITDeviceInfoActivity.class.getName(), next.getComponent().getClassName());

        WITDeviceInfoActivity page = Robolectric.buildActivity(WITDeviceInfoActivity.class, next).setup().get();
        View root = page.getWindow().getDecorView();
        // Measures the decor view and lays it out 1080 wide and 20000 high, so the whole page,
        // long sections included, has a laid-out size while the test reads it.
        root.measure(0, 0);
        root.layout(0, 0, 1080, 20000);
        RecyclerView about = page.findViewById(R.id.tvContent5).findViewById(R.id.recyclerViewC1);
        List<MaxChildBean> rows;
        // Row 1 holds the serial, and its content stays empty until the page has filled it from
        // the stub.
        await(() -> !((MaxMainChildAdapter) about.getAdapter()).getData().get(1).getContent().isEmpty());
        rows = ((MaxMainChildAdapter) about.getAdapter()).getData();
        // The manufacturer is checked with startsWith and the others after trim, so any text after
        // the register contents does not fail them.
        assertTrue(rows.get(0).getContent().startsWith("WELBEDEX"));
        assertEquals("WIT0012345", rows.get(1).getContent().trim());
        assertEquals("TO1.0A", rows.get(3).getContent().trim());
    }

    /**
     * The same poll as in the other tests, but with a 10 s real-time limit, because two pages read
     * the stub in turn here.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("the page did not finish reading the device stand-in", done.getAsBoolean());
    }
}
