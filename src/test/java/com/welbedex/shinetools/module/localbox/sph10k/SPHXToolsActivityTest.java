/*
 * Drives the SPH 10K tool page and its charge page against a DeviceStub started for each test. The
 * first test waits for the status text read from input 1000, then clicks a setting row and checks
 * that the intent it starts passes deviceType and dtc on. The second test opens each battery page
 * the charge page starts, builds it from that intent and waits for its first setting row to fill
 * from the holding registers.
 */
package com.welbedex.shinetools.module.localbox.sph10k;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.sph10k.config.SPHXBasicSettingActivity;
import com.welbedex.shinetools.module.localbox.sph10k.config.SPHXChargeActivity;
import com.welbedex.shinetools.module.localbox.sph10k.config.second.SPHXBatterySettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The SPH 10K tool page reads the work mode (input 1000) from the device and shows it; a setting row opens its screen; the charge page opens each battery page. */
@RunWith(RobolectricTestRunner.class)
public class SPHXToolsActivityTest {
    @After
    public void tearDown() {
        DeviceStub.stop();
    }

    @Test
    public void showsTheStatusAndOpensTheBasicSetting() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // Work mode 3 must show as the R.string.m故障 text.
        device.input[1000] = 3;

        Intent start = new Intent().putExtra("title", "SPH 10000TL-HU").putExtra("deviceType", "SPH 10K TL-X").putExtra("dtc", "21100");
        SPHXToolsActivity a = Robolectric.buildActivity(SPHXToolsActivity.class, start).setup().get();
        assertEquals("SPH 10000TL-HU", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        TextView status = a.findViewById(R.id.tv_status);
        long end = System.currentTimeMillis() + 8000;
        // tv_status starts empty, so any text means the read has come back; the loop gives up
        // after 8 seconds.
        while (status.length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals(a.getString(R.string.m故障), status.getText().toString());

        // Row 2 of usParamsetAdapter opens SPHXBasicSettingActivity, and the extras from the start
        // intent must reach it unchanged.
        a.onItemClick(a.usParamsetAdapter, null, 2);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SPHXBasicSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SPH 10K TL-X", next.getStringExtra("deviceType"));
        assertEquals("21100", next.getStringExtra("dtc"));
    }

    @Test
    public void theChargePageOpensEachBatteryPageWhichReadsItsRows() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // Each battery page fills its first row from a different register: page 1 from 10000, page
        // 2 from 10002 and page 3 from 10005, as the expected values below show.
        device.holding[10000] = 1;
        device.holding[10002] = 1000;
        device.holding[10005] = 5;

        SPHXChargeActivity charge = Robolectric.buildActivity(SPHXChargeActivity.class, new Intent().putExtra("title", "Charge")).setup().get();
        // Index 0 is unused so that shown[row] lines up with rows 1 to 3. The 1000 at holding
        // 10002 is expected as 100.0, a tenth, and the 1 at holding 10000 as the
        // R.string.mSpf5k_铅酸电池 text.
        String[] shown = {null, charge.getString(R.string.mSpf5k_铅酸电池), "100.0", "5"};
        for (int row = 1; row <= 3; row++) {
            charge.onItemClick(null, null, row);
            // The started intent is built into its own controller, so each battery page runs with
            // what the charge page put into it, including the row number that ends its title.
            ActivityController<SPHXBatterySettingActivity> c = Robolectric.buildActivity(SPHXBatterySettingActivity.class, shadowOf(charge).getNextStartedActivity()).setup();
            assertEquals(charge.getString(R.string.bat_setting) + "-" + row, ((TextView) c.get().findViewById(R.id.tv_title)).getText().toString());
            ALLSettingBean first = ((DeviceSettingAdapter) ((RecyclerView) c.get().findViewById(R.id.rv_setting)).getAdapter()).getData().get(0);
            long end = System.currentTimeMillis() + 8000;
            // The first row's value stays null until the page's read returns.
            while (first.getValueStr() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
            assertEquals(shown[row], first.getValueStr());
            // The page is ended before the next row's page opens against the same stub.
            c.pause().stop().destroy();
        }
    }
}
