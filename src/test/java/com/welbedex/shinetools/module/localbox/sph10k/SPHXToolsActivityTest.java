package com.welbedex.shinetools.module.localbox.sph10k;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.sph10k.config.SPHXBasicSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The SPH 10K tool page reads the work mode (input 1000) from the device and shows it; a setting row opens its screen. */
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
        device.input[1000] = 3;

        Intent start = new Intent().putExtra("title", "SPH 10000TL-HU").putExtra("deviceType", "SPH 10K TL-X").putExtra("dtc", "21100");
        SPHXToolsActivity a = Robolectric.buildActivity(SPHXToolsActivity.class, start).setup().get();
        assertEquals("SPH 10000TL-HU", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        TextView status = a.findViewById(R.id.tv_status);
        long end = System.currentTimeMillis() + 8000;
        while (status.length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals(a.getString(R.string.m故障), status.getText().toString());

        a.onItemClick(a.usParamsetAdapter, null, 2);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SPHXBasicSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SPH 10K TL-X", next.getStringExtra("deviceType"));
        assertEquals("21100", next.getStringExtra("dtc"));
    }
}
