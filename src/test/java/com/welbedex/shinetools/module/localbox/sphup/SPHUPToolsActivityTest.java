/*
 * Checks which screen each row of the SPH UP tool page starts and which device type goes with it.
 * The first test runs the tool page against a DeviceStub until its status shows. It then clicks
 * rows 0 to 5 in turn and matches each started intent against a list of screens. The second test
 * starts no stub: it clicks rows on the start screen's type list, builds tool pages from the
 * intents they start, and checks the system row's target for each model, plus two rows of the SPA
 * 1-3K page.
 */
package com.welbedex.shinetools.module.localbox.sphup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.ComenStringAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.DeviceTypeChooseActivity;
import com.welbedex.shinetools.module.localbox.sph.SPHSPAToolActivity;
import com.welbedex.shinetools.module.localbox.sph.SphDeviceInfoActivity;
import com.welbedex.shinetools.module.localbox.sph.config.SPHSPAGridCodeSettingActivity;
import com.welbedex.shinetools.module.localbox.sphup.up3k.SPHUP3SystemSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * The SPH UP tool page reads the work mode (input 1000) from the device and shows it; its rows open
 * the quick, system, basic, grid-code and charge screens, the system one by device type (the start
 * screen's SPH TL3 BH row hands on SPH4-10K UP, whose own system screen opens); the SPA 1-3K page
 * opens its own grid-code screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SPHUPToolsActivityTest {
    @After
    public void tearDown() {
        DeviceStub.stop();
    }

    @Test
    public void showsTheStatusAndOpensEachSettingScreen() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        device.input[1000] = 3;

        Intent start = new Intent().putExtra("title", "SPH 6000TL3 BH-UP").putExtra("deviceType", "SPH4-10K UP");
        SPHUPToolsActivity a = Robolectric.buildActivity(SPHUPToolsActivity.class, start).setup().get();
        TextView status = a.findViewById(R.id.tv_status);
        long end = System.currentTimeMillis() + 8000;
        while (status.length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Work mode 3 is expected to show as statusTitles[2].
        assertEquals(a.statusTitles[2], status.getText().toString());

        // The index in this array is the row clicked; row 5 is the device-information page.
        Class<?>[] screens = {SPHUPQuickSettingActivity.class, SPHUPSystemSettingActivity.class, SPHUPBasicSettingActivity.class,
                SPHUPGridCodeSettingActivity.class, SPHUPChargeActivity.class, SPHUPDeviceInfoActivity.class};
        for (int row = 0; row < screens.length; row++) {
            a.onItemClick(a.usParamsetAdapter, null, row);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[row].getName(), next.getComponent().getClassName());
            // Every screen must get SPH4-10K UP, the type the tool page was opened with.
            assertEquals("SPH4-10K UP", next.getStringExtra("deviceType"));
        }
    }

    @Test
    public void startScreenRowsOpenTheSystemScreenOfTheirUpModelAndSpaOneToThreeItsGridCode() {
        DeviceTypeChooseActivity start = Robolectric.buildActivity(DeviceTypeChooseActivity.class).setup().get();
        RecyclerView list = start.findViewById(R.id.rlv_type);
        List<String> names = ((ComenStringAdapter) list.getAdapter()).getData();
        // Measuring and laying the list out on a 1000 by 5000 area binds its rows; rows left
        // unbound would make findViewHolderForAdapterPosition return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        // The row is found by its name, so its place in the list does not matter.
        list.findViewHolderForAdapterPosition(names.indexOf("SPA TL3 BH")).itemView.performClick();
        Intent tools = shadowOf(start).getNextStartedActivity();

        // Only create() is run on these tool pages.
        SPHUPToolsActivity a = Robolectric.buildActivity(SPHUPToolsActivity.class, tools).create().get();
        a.onItemClick(a.usParamsetAdapter, null, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SPHUP3SystemSettingActivity.class.getName(), next.getComponent().getClassName());
        // The SPA TL3 BH row's tool page must pass on SPA4-10K UP and open
        // SPHUP3SystemSettingActivity.
        assertEquals("SPA4-10K UP", next.getStringExtra("deviceType"));

        list.findViewHolderForAdapterPosition(names.indexOf("SPH TL3 BH")).itemView.performClick();
        SPHUPToolsActivity up = Robolectric.buildActivity(SPHUPToolsActivity.class, shadowOf(start).getNextStartedActivity()).create().get();
        up.onItemClick(up.usParamsetAdapter, null, 1);
        // The SPH TL3 BH row leads to SPHUPSystemSettingActivity instead.
        assertEquals(SPHUPSystemSettingActivity.class.getName(), shadowOf(up).getNextStartedActivity().getComponent().getClassName());

        // SPHSPAToolActivity is built directly with SPA 1-3K; its row 3 must open its own
        // grid-code screen and its row 5 must open SphDeviceInfoActivity.
        SPHSPAToolActivity spa = Robolectric.buildActivity(SPHSPAToolActivity.class, new Intent().putExtra("deviceType", "SPA 1-3K")).create().get();
        spa.onItemClick(spa.usParamsetAdapter, null, 3);
        assertEquals(SPHSPAGridCodeSettingActivity.class.getName(), shadowOf(spa).getNextStartedActivity().getComponent().getClassName());
        spa.onItemClick(spa.usParamsetAdapter, null, 5);
        assertEquals(SphDeviceInfoActivity.class.getName(), shadowOf(spa).getNextStartedActivity().getComponent().getClassName());
    }
}
