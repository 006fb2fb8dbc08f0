/*
 * Drives the TL-X H system settings screen against a DeviceStub server on the loopback host, with
 * registers preset before the screen opens and read back after it writes. Each test points
 * SocketClientUtil at the server's port through system properties and builds the activity with
 * Robolectric. It then polls with await, which advances the main looper so replies from the socket
 * side reach the adapter rows. The first test checks the row values, a switch write and the dry
 * contact navigation. The second follows the active power row into MaxActivePowerActivity and
 * submits a new rate through its dialog.
 */
package com.welbedex.shinetools.module.localbox.tlxh.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.max.config.MaxActivePowerActivity;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** TL-X H system settings: every row is read in turn, a switch writes into the device, the dry contact row opens its page, the active power row opens the page that writes the rate. */
@RunWith(RobolectricTestRunner.class)
public class TLXHSystemSettingActivityTest {
    /**
     * Kept in a field so tearDown can run the screen's lifecycle down even when an assertion fails
     * partway through a test.
     */
    private ActivityController<TLXHSystemSettingActivity> controller;

    @After
    public void tearDown() {
        // Pause, stop, destroy follows the normal exit order; the null check covers a test that
        // failed before the controller was built.
        if (controller != null) controller.pause().stop().destroy();
        // Stops the server the test started statically, whether or not the test passed.
        DeviceStub.stop();
    }

    @Test
    public void readsTheRowsAndSwitchesTheInverterOff() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // Values are placed before setup so the first reads already see them: 1 at holding 0 comes
        // back as row 0's value "1", and 90 at holding 3 as row 1's "90".
        device.holding[0] = 1;
        device.holding[3] = 90;
        device.holding[5000] = 1;
        device.holding[5009] = 1;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TLXHSystemSettingActivity.class).putExtra("title", "System");
        controller = Robolectric.buildActivity(TLXHSystemSettingActivity.class, intent).setup();
        TLXHSystemSettingActivity screen = controller.get();
        List<ALLSettingBean> rows = ((DeviceSettingAdapter) ((RecyclerView) screen.findViewById(R.id.rv_setting)).getAdapter()).getData();
        // Row 12 is the last of the 13 rows, so a text on it means reading has reached the end of
        // the list before any row is checked.
        await(() -> rows.get(12).getValueStr() != null);
        assertEquals(13, rows.size());
        assertEquals("1", rows.get(0).getValue());
        assertEquals("90", rows.get(1).getValueStr());
        assertEquals(screen.getString(R.string.sys_pv_parallel), rows.get(2).getValueStr());
        assertEquals(screen.getString(R.string.all_open), rows.get(12).getValueStr());

        // Unchecking row 0's switch is expected to write 0 to holding 0, replacing the preset 1;
        // the register is polled because the write can land after the call returns.
        screen.oncheck(false, 0);
        await(() -> device.holding[0] == 0);

        // Row 3 leads to TLXHDryContactActivity, which is read from the shadow's record of the
        // next started intent rather than from a launched screen.
        screen.onItemClick(null, null, 3);
        assertEquals(TLXHDryContactActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theActivePowerRowOpensItsPageWhichWritesTheRate() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // Only the rate register is preset; 90 at holding 3 becomes row 0 on the power page.
        device.holding[3] = 90;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TLXHSystemSettingActivity.class).putExtra("title", "System");
        controller = Robolectric.buildActivity(TLXHSystemSettingActivity.class, intent).setup();
        TLXHSystemSettingActivity screen = controller.get();
        // Robolectric records the intent instead of starting the page, so the test takes it from
        // the shadow and builds MaxActivePowerActivity by hand.
        screen.onItemClick(null, null, 1);
        ActivityController<MaxActivePowerActivity> c = Robolectric.buildActivity(MaxActivePowerActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        MaxActivePowerActivity power = c.get();
        List<ALLSettingBean> rows = ((DeviceSettingAdapter) power.rvSetting.getAdapter()).getData();
        // Waits on row 1 rather than row 0, so both rows are loaded before the title and rate are
        // checked.
        await(() -> rows.get(1).getValue() != null);
        assertEquals(screen.getString(R.string.sys_active_power), power.tvTitle.getText().toString());
        assertEquals("90", rows.get(0).getValueStr());

        power.onItemClick(null, null, 0);
        // Idling commits the dialog fragment shown by the row tap, which stays absent from the
        // manager until the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is taken to be the first fragment in the manager; its window's decor view is
        // the root searched for fields and buttons.
        View dialog = ((DialogFragment) power.getSupportFragmentManager().getFragments().get(0)).getDialog().getWindow().getDecorView();
        List<TextView> views = new ArrayList<>();
        collect(dialog, views);
        // Every input field gets 55, so the test does not depend on how many fields the dialog has
        // or in what order they sit.
        for (TextView v : views) if (v instanceof EditText) v.setText("55");
        // The last clickable text view in tree order is taken to be the confirm button; a layout
        // with another clickable text after it would get that one clicked instead.
        views.get(views.size() - 1).performClick();
        // 55 at holding 3 replacing the preset 90 shows that the dialog value reached the device.
        await(() -> device.holding[3] == 55);
        // This page has its own controller, which tearDown does not hold, so it is destroyed here.
        c.pause().stop().destroy();
    }

    /**
     * Walks the view tree depth first, parents before children, collecting edit fields and text
     * views that have click listeners in the order they appear.
     */
    private static void collect(View v, List<TextView> out) {
        if (v instanceof TextView && (v instanceof EditText || v.hasOnClickListeners())) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Polls for up to 8000 ms, moving the main looper on 50 ms a step so posted UI work runs, and
     * sleeping 10 ms of real time so the socket side can progress. The final assertion tests the
     * condition itself, so a condition met just at the deadline still passes.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("the screen did not finish talking to the device stand-in", done.getAsBoolean());
    }
}
