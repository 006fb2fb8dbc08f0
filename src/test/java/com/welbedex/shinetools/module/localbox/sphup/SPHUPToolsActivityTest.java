package com.welbedex.shinetools.module.localbox.sphup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.sphup.up3k.SPHUP3SystemSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The SPH UP tool page reads the work mode (input 1000) from the device and shows it; its rows open
 * the quick, system, basic, grid-code and charge screens, the system one by device type.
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
        assertEquals(a.statusTitles[2], status.getText().toString());

        Class<?>[] screens = {SPHUPQuickSettingActivity.class, SPHUPSystemSettingActivity.class, SPHUPBasicSettingActivity.class,
                SPHUPGridCodeSettingActivity.class, SPHUPChargeActivity.class};
        for (int row = 0; row < screens.length; row++) {
            a.onItemClick(a.usParamsetAdapter, null, row);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[row].getName(), next.getComponent().getClassName());
            assertEquals("SPH4-10K UP", next.getStringExtra("deviceType"));
        }
    }

    @Test
    public void otherTypesOpenTheThreeToSixKSystemScreen() {
        Intent start = new Intent().putExtra("title", "SPH TL BL").putExtra("deviceType", "SPH3-6K");
        SPHUPToolsActivity a = Robolectric.buildActivity(SPHUPToolsActivity.class, start).create().get();
        a.onItemClick(a.usParamsetAdapter, null, 1);
        assertEquals(SPHUP3SystemSettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
