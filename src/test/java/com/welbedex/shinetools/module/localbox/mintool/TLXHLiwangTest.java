/*
 * Posts a sticky MaxDataBean and builds USLiwangActivity against a DeviceStub. It checks that rows
 * 0 and 5 carry the bean's values right after setup(). It then polls the main looper until the
 * screen's own device read ends with the all_success toast.
 */
package com.welbedex.shinetools.module.localbox.mintool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.TLXHLiwangAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.bean.MaxDataBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import com.welbedex.shinetools.module.localbox.ustool.copy.USLiwangActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The off-grid screen shows the values handed over by the info screen, then reads the device. */
@RunWith(RobolectricTestRunner.class)
public class TLXHLiwangTest {
    @After
    public void tearDown() {
        // The sticky bean is removed so it does not leak into later tests.
        EventBus.getDefault().removeAllStickyEvents();
        DeviceStub.stop();
    }

    @Test
    public void showsHandedOverValuesThenReadsTheDevice() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        MaxDataBean bean = new MaxDataBean();
        // vAc1 2301 appears unscaled as row 0's "2301"; load percent 42 appears as row 5's "42".
        bean.getStorageBeen().setvAc1(2301);
        bean.getStorageBeen().setLoadPercent(42);
        EventBus.getDefault().postSticky(bean);

        USLiwangActivity a = Robolectric.buildActivity(USLiwangActivity.class).setup().get();
        TLXHLiwangAdapter adapter = (TLXHLiwangAdapter) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
        assertEquals("2301", adapter.getData().get(0).getrContent());
        assertEquals("42", adapter.getData().get(5).getrContent());

        // Polls up to 8 s, advancing the looper 20 ms per round, until the latest toast is the
        // success string; the assertion after the loop reports a timeout.
        String ok = a.getString(R.string.all_success);
        long end = System.currentTimeMillis() + 8000;
        while (!ok.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals(ok, ShadowToast.getTextOfLatestToast());
    }
}
