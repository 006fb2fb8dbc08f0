package com.welbedex.shinetools.module.localbox.tlx.config;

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

/** The TLX basic settings read their rows from the device; the model row opens the model setting. */
@RunWith(RobolectricTestRunner.class)
public class TlxBasicSettingActivityTest {
    @After
    public void tearDown() {
        DeviceStub.stop();
    }

    @Test
    public void readsTheBaudRateAndOpensTheModelSetting() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        device.holding[3086] = 1;

        TlxBasicSettingActivity a = Robolectric.buildActivity(TlxBasicSettingActivity.class).setup().get();
        DeviceSettingAdapter rows = (DeviceSettingAdapter) ((RecyclerView) a.findViewById(R.id.rv_system)).getAdapter();
        long end = System.currentTimeMillis() + 8000;
        while (!"38400bps".equals(rows.getData().get(0).getValueStr()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals("38400bps", rows.getData().get(0).getValueStr());

        a.onItemClick(rows, null, 3);
        assertEquals(TLXModeSetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
