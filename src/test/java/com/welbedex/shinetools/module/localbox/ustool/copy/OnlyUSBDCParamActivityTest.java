package com.welbedex.shinetools.module.localbox.ustool.copy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.UsInfoAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.socket2.LocalManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The US-only BDC page reads the BDC count (input 3118) and then the first BDC's own copy of the
 * blocks (holding 5000-5039, input 4008-4076), parsed with the 3085 / 3165 layout.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlyUSBDCParamActivityTest {
    @After
    public void tearDown() {
        // The pages share one link to the device (a static client): closed, so the next test's page connects to its stand-in.
        LocalManager.getClient().close();
        DeviceStub.stop();
    }

    @Test
    public void readsTheFirstBdcsCopyOfTheBlocks() throws Exception {
        OnlyUSBDCParamActivity a = open(3, 5000, "BDC1COPY01", 4008, 55);
        UsInfoAdapter battery = (UsInfoAdapter) ((RecyclerView) a.findViewById(R.id.rlv_battery_system)).getAdapter();
        assertEquals("55", battery.getData().get(6).getValue());
        UsInfoAdapter system = (UsInfoAdapter) ((RecyclerView) a.findViewById(R.id.rlv_system)).getAdapter();
        assertEquals("BDC1COPY01", system.getData().get(1).getValue());
    }

    /** Input 3118 at 2 means only the second BDC is fitted, so its copy of the blocks is read. */
    @Test
    public void readsTheSecondBdcsCopyWhenOnlyItIsFitted() throws Exception {
        OnlyUSBDCParamActivity a = open(2, 5040, "BDC2COPY02", 4116, 66);
        UsInfoAdapter battery = (UsInfoAdapter) ((RecyclerView) a.findViewById(R.id.rlv_battery_system)).getAdapter();
        assertEquals("66", battery.getData().get(6).getValue());
        UsInfoAdapter system = (UsInfoAdapter) ((RecyclerView) a.findViewById(R.id.rlv_system)).getAdapter();
        assertEquals("BDC2COPY02", system.getData().get(1).getValue());
    }

    /**
     * Starts the device stand-in with {@code fitted} at input 3118, {@code serial} in the holding block at
     * {@code holdingBlock} and {@code value} in the input block at {@code inputBlock}, opens the page and
     * waits until the battery list shows {@code value}.
     */
    private static OnlyUSBDCParamActivity open(int fitted, int holdingBlock, String serial, int inputBlock, int value) throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        device.input[3118] = fitted;
        DeviceStub.putAscii(device.holding, holdingBlock + 3092 - 3085, serial);
        device.input[inputBlock + 3171 - 3165] = value;

        OnlyUSBDCParamActivity a = Robolectric.buildActivity(OnlyUSBDCParamActivity.class).setup().get();
        UsInfoAdapter battery = (UsInfoAdapter) ((RecyclerView) a.findViewById(R.id.rlv_battery_system)).getAdapter();
        long end = System.currentTimeMillis() + 8000;
        while (!String.valueOf(value).equals(battery.getData().get(6).getValue()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        return a;
    }
}
