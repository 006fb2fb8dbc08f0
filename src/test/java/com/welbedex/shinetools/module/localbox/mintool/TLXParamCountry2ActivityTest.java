/*
 * Seeds the register named by TLXParamCountry2Activity.COUNTRY_REGISTER and opens the page against
 * a DeviceStub. The test checks that row 0 shows the R.array.quick_countries entry at the
 * register's value. setCountry then writes a new index, and the row follows it. await advances the
 * looper 50 ms per round for up to 5 s.
 */
package com.welbedex.shinetools.module.localbox.mintool;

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

/** The country page shows the country the device holds and writes the one picked. */
@RunWith(RobolectricTestRunner.class)
public class TLXParamCountry2ActivityTest {
    private ActivityController<TLXParamCountry2Activity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        DeviceStub.stop();
    }

    @Test
    public void showsAndWritesTheCountry() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // The register holds an index into quick_countries, so 1 is shown as countries[1].
        device.holding[TLXParamCountry2Activity.COUNTRY_REGISTER] = 1;

        controller = Robolectric.buildActivity(TLXParamCountry2Activity.class).setup();
        TLXParamCountry2Activity screen = controller.get();
        List<ALLSettingBean> rows = ((DeviceSettingAdapter) ((RecyclerView) screen.findViewById(R.id.rv_setting)).getAdapter()).getData();
        await(() -> rows.get(0).getValueStr() != null);
        String[] countries = screen.getResources().getStringArray(R.array.quick_countries);
        assertEquals(countries[1], rows.get(0).getValueStr());

        // Index 4 is written to the register, and row 0 is checked for countries[4] only after the
        // write has landed.
        screen.setCountry(4);
        await(() -> device.holding[TLXParamCountry2Activity.COUNTRY_REGISTER] == 4);
        assertEquals(countries[4], rows.get(0).getValueStr());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("the screen did not finish talking to the device stand-in", done.getAsBoolean());
    }
}
