package com.welbedex.shinetools.module.localbox.sph10k.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.mintool.TLXModeSetActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The SPH 10K basic settings read the communication address; the model row opens the model setting. */
@RunWith(RobolectricTestRunner.class)
public class SPHXBasicSettingActivityTest {
    @After
    public void tearDown() {
        DeviceStub.stop();
    }

    @Test
    public void readsTheAddressAndOpensTheModelSetting() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        device.holding[30] = 7;

        SPHXBasicSettingActivity a = Robolectric.buildActivity(SPHXBasicSettingActivity.class).setup().get();
        DeviceSettingAdapter rows = (DeviceSettingAdapter) ((RecyclerView) a.findViewById(R.id.rv_system)).getAdapter();
        long end = System.currentTimeMillis() + 8000;
        while (!"7".equals(rows.getData().get(0).getValueStr()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals("7", rows.getData().get(0).getValueStr());

        a.onItemClick(rows, null, 5);
        assertEquals(TLXModeSetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
