/*
 * Opens MODXHQuickSettingActivity as a "MOD TL3-XH" against a DeviceStub on a local port and
 * checks the rows its read chain fills, then the address row's input dialog. open waits for row 6
 * before returning, so every test starts only after the chain has finished. typeAddress drives the
 * dialog through the fragment manager, and await then polls the stub's registers until the
 * screen's socket write lands. Registers 30 and 533 are seeded with different values so a test can
 * tell which of them a write reached.
 */
package com.welbedex.shinetools.module.localbox.modxh;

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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import org.junit.After;
import org.junit.Before;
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

/** MOD-XH quick setting: the read chain ends on the dry-contact work mode, and the address input writes the address register, not the power sensor's. */
@RunWith(RobolectricTestRunner.class)
public class MODXHQuickSettingActivityTest {
    /**
     * Seeded by each test before open, since the screen reads as soon as it resumes.
     */
    private DeviceStub device;
    private ActivityController<MODXHQuickSettingActivity> controller;

    @Before
    public void setUp() throws Exception {
        device = DeviceStub.start(0);
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        DeviceStub.stop();
    }

    @Test
    public void readsTheWorkModeAndWritesTheAddress() throws Exception {
        // Register 30 feeds the address row (row 2), 533 must stay untouched by the address write,
        // and 3015 holding 2 makes row 6 show the set_dry_time_segment text.
        device.holding[30] = 3;
        device.holding[533] = 1;
        device.holding[3015] = 2;

        List<ALLSettingBean> rows = open();
        MODXHQuickSettingActivity screen = controller.get();
        assertEquals("3", rows.get(2).getValueStr());
        // Compared against the string resource, so the check holds whatever text that resource
        // carries.
        assertEquals(screen.getString(R.string.set_dry_time_segment), rows.get(6).getValueStr());

        // Asserting that OK was pressed first keeps a missing button from surfacing as a timeout
        // in await.
        assertTrue(typeAddress(screen, "9"));
        await(() -> device.holding[30] == 9);
        // Register 533 still holding 1 shows that the address went to register 30 alone.
        assertEquals(1, device.holding[533]);
        assertEquals("9", rows.get(2).getValueStr());
    }

    @Test
    public void addressThatIsNotANumberWritesNothing() throws Exception {
        device.holding[30] = 3;

        List<ALLSettingBean> rows = open();
        MODXHQuickSettingActivity screen = controller.get();

        // "." is not a number, so nothing may be written; idle is enough here because no reply is
        // awaited.
        assertTrue(typeAddress(screen, "."));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, device.holding[30]);
        assertEquals("3", rows.get(2).getValueStr());
    }

    /** Taps the address row (2), types text into its dialog and presses OK; true when OK was found. */
    private static boolean typeAddress(MODXHQuickSettingActivity screen, String text) {
        // Position 2 is the address row; idling lets its dialog fragment commit before the search.
        screen.onItemClick(null, null, 2);
        shadowOf(Looper.getMainLooper()).idle();
        String ok = screen.getString(R.string.all_ok);
        boolean sent = false;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Skips fragments that are not dialogs and dialog fragments with no dialog shown.
            if (!(f instanceof DialogFragment) || ((DialogFragment) f).getDialog() == null) continue;
            View decor = ((DialogFragment) f).getDialog().getWindow().getDecorView();
            EditText input = find(decor);
            if (input == null) continue;
            input.setText(text);
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches any view whose text contains the string, ignoring case, so
            // the exact check below keeps a longer label from being clicked as OK.
            decor.findViewsWithText(found, ok, View.FIND_VIEWS_WITH_TEXT);
            for (View v : found) if (ok.contentEquals(((TextView) v).getText())) { v.performClick(); sent = true; }
        }
        return sent;
    }

    /** Opens the screen as a MOD TL3-XH and waits for the read chain's last row (the dry-contact work mode). */
    private List<ALLSettingBean> open() throws InterruptedException {
        // The "deviceType" extra selects the MOD TL3-XH row set this test expects.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MODXHQuickSettingActivity.class).putExtra("deviceType", "MOD TL3-XH");
        controller = Robolectric.buildActivity(MODXHQuickSettingActivity.class, intent).setup();
        MODXHQuickSettingActivity screen = controller.get();
        List<ALLSettingBean> rows = ((DeviceSettingAdapter) ((RecyclerView) screen.findViewById(R.id.rv_setting)).getAdapter()).getData();
        // Row 6, the dry-contact work mode, is the last read in the chain, so a value there means
        // all rows are filled.
        await(() -> rows.get(6).getValueStr() != null);
        return rows;
    }

    /**
     * Depth-first search that returns the first EditText found, or null when the tree has none.
     */
    private static EditText find(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = find(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /**
     * Polls for up to 5 s, advancing the main looper 50 ms per round; the assert fails the test on
     * timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("the screen did not finish talking to the device stand-in", done.getAsBoolean());
    }
}
