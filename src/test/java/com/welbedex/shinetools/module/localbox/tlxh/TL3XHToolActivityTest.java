/*
 * Runs the TL3-XH tool page against a DeviceStub with preset input registers, using the status
 * text to tell that the screen's read has finished. The first case checks the title, the status,
 * the fault and warning codes, and today and total energy in the TLXEEleAdapter. It also checks
 * the six usParamsetAdapter rows, the screens two of them start, and the extras the grid code
 * screen receives. The second case taps the refresh item and lets it settle, then changes a
 * register and waits for the status to follow without another tap.
 */
package com.welbedex.shinetools.module.localbox.tlxh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.TLXEEleAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.modxh.MODXHGridCodeSettingActivity;
import com.welbedex.shinetools.module.localbox.modxh.MODXHQuickSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The TL3-XH tool page (on BaseNeoActivity) shows its title and rows, reads the run status, fault
 * and warning codes and the energy from the device, and a row opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TL3XHToolActivityTest {
    @After
    public void tearDown() {
        // Neither case keeps its controller in a field, so teardown only stops the stub; the
        // second case destroys its activity itself.
        DeviceStub.stop();
    }

    @Test
    public void showsRowsAndStatusAndOpensTheGridCodeScreen() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // Input register 0 value 3 shows as the m故障 string, and register 105 holding 2 is expected
        // to show as "101" in the fault value. Registers 1138 and 1140 feed today and total
        // energy.
        device.input[0] = 3;
        device.input[105] = 2;
        device.input[1138] = 57;
        device.input[1140] = 1234;

        // The title extra appears unchanged in tv_title, and deviceType is passed on to the grid
        // code screen checked below.
        Intent start = new Intent().putExtra("title", "MOD/MID TL3-XH").putExtra("deviceType", "MOD TL3-XH");
        TL3XHToolActivity a = Robolectric.buildActivity(TL3XHToolActivity.class, start).setup().get();
        assertEquals("MOD/MID TL3-XH", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        TextView status = a.findViewById(R.id.tv_status);
        long end = System.currentTimeMillis() + 8000;
        // Status text stays empty until the first read is applied, so any text ends the wait.
        while (status.length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals(a.getString(R.string.m故障), status.getText().toString());
        assertEquals("101", ((TextView) a.findViewById(R.id.tv_fault_value)).getText().toString());
        assertEquals("0", ((TextView) a.findViewById(R.id.tv_warn_value)).getText().toString());
        TLXEEleAdapter energy = (TLXEEleAdapter) ((RecyclerView) a.findViewById(R.id.rvEle)).getAdapter();
        // The expected strings are built with String.format in the default locale, so they follow
        // that locale's decimal separator.
        assertEquals(String.format("%.1f", 57.0), energy.getData().get(0).getTodayEle());
        assertEquals(String.format("%.1f", 1234.0), energy.getData().get(0).getTotalEle());

        // Position 0 opens the quick setting screen. Position 4 opens the grid code setting, whose
        // intent also carries the android_key3056 title.
        assertEquals(6, a.usParamsetAdapter.getData().size());
        a.onItemClick(a.usParamsetAdapter, null, 0);
        assertEquals(MODXHQuickSettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.onItemClick(a.usParamsetAdapter, null, 4);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MODXHGridCodeSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MOD TL3-XH", next.getStringExtra("deviceType"));
        assertEquals(a.getString(R.string.android_key3056), next.getStringExtra("title"));
    }

    @Test
    public void autoRefreshReadsTheDeviceAgainOnItsOwn() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        device.input[0] = 3;

        // A bare intent is enough here, since the status read needs no title or deviceType extras.
        ActivityController<TL3XHToolActivity> controller = Robolectric.buildActivity(TL3XHToolActivity.class, new Intent()).setup();
        TL3XHToolActivity a = controller.get();
        TextView status = a.findViewById(R.id.tv_status);
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        waitFor(status, a.getString(R.string.m故障));
        // right_action on the toolbar menu is the refresh tap.
        a.onMenuItemClick(toolbar.getMenu().findItem(R.id.right_action));
        // The tap starts with a full read; the change after it is seen only by the auto cycle.
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The register changes only after the tap's read has passed, so seeing all_Normal proves a
        // later read that started on its own.
        device.input[0] = 1;
        waitFor(status, a.getString(R.string.all_Normal));
        controller.pause().stop().destroy();
    }

    private static void waitFor(TextView view, String text) throws InterruptedException {
        // Allows 10 seconds of wall time but advances the main looper 100 ms per pass against a 10
        // ms sleep, so delays scheduled on that looper run out much faster than wall time.
        long end = System.currentTimeMillis() + 10000;
        while (!text.contentEquals(view.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // On timeout this assert shows both the expected and the actual text.
        assertEquals(text, view.getText().toString());
    }
}
