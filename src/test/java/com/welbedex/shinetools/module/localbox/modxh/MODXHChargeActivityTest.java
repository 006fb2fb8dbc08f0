/*
 * Opens MODXHChargeActivity for "MOD TL3-XH" against a DeviceStub and checks its seven rows. The
 * test refuses and then writes the on-grid stop SOC in row 6 through the input dialog, and follows
 * row 0 to TLXHToolTimerActivity. On that page it checks the period rows read from registers
 * 3041..3043 and switches row 17 on. typeIntoDialog fills a dialog's EditText and clicks the exact
 * OK view, and await advances the looper clock while polling. The controller field always points
 * at the live screen, so tearDown ends whichever page is open.
 */
package com.welbedex.shinetools.module.localbox.modxh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.mintool.TLXHToolTimerActivity;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** MOD-XH charge page: rows read, the on-grid stop SOC refused outside 10-100 and written inside; the period page reads and writes 3038..3059. */
@RunWith(RobolectricTestRunner.class)
public class MODXHChargeActivityTest {
    /**
     * The wildcard type lets one field hold the charge page first and the period page later.
     */
    private ActivityController<? extends Activity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        DeviceStub.stop();
    }

    @Test
    public void readsTheRowsRefusesAnOutOfRangeSocAndWritesThePeriods() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // Register 3049 shows as row 1's switch "1", 3048 as row 3's "95", and 3067 as row 6's
        // stop SOC "30".
        device.holding[3049] = 1;
        device.holding[3048] = 95;
        device.holding[3067] = 30;
        // Period times keep the hour in the high byte and the minute in the low byte: (6 << 8) |
        // 30 = 1566 shows "06:30", and 8 << 8 = 2048 shows "08:00". Register 3043 = 1 shows as
        // period row 5's value.
        device.holding[3041] = (6 << 8) | 30;
        device.holding[3042] = 8 << 8;
        device.holding[3043] = 1;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MODXHChargeActivity.class).putExtra("deviceType", "MOD TL3-XH");
        ActivityController<MODXHChargeActivity> charge = Robolectric.buildActivity(MODXHChargeActivity.class, intent).setup();
        controller = charge;
        MODXHChargeActivity screen = charge.get();
        List<ALLSettingBean> rows = rows(screen);
        // The size check comes first because get(6) would throw until the list holds seven rows;
        // && skips it until then.
        await(() -> rows.size() == 7 && rows.get(6).getValueStr() != null);
        assertEquals("1", rows.get(1).getValue());
        assertEquals("95", rows.get(3).getValueStr());
        assertEquals("30", rows.get(6).getValueStr());

        screen.onItemClick(null, null, 6);
        // 5 is below 10, so it is refused without device traffic. A fixed 300 ms of looper time is
        // run before checking the setting_out toast and the untouched register.
        typeIntoDialog(screen, "5");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(screen.getString(R.string.setting_out), ShadowToast.getTextOfLatestToast());
        assertEquals(30, device.holding[3067]);
        screen.onItemClick(null, null, 6);
        // 50 lies within 10-100, so it is written to register 3067.
        typeIntoDialog(screen, "50");
        await(() -> device.holding[3067] == 50);
        // The write's reply is handled before the screen drops its link, so no read of it is cut off.
        await(() -> screen.getString(R.string.all_success).equals(ShadowToast.getTextOfLatestToast()));

        screen.onItemClick(null, null, 0);
        Intent timer = shadowOf(screen).getNextStartedActivity();
        assertEquals(TLXHToolTimerActivity.class.getName(), timer.getComponent().getClassName());
        // The charge page is destroyed before the period page is built from the captured intent.
        // controller is then moved to the new page so tearDown does not destroy the charge page
        // twice.
        charge.pause().stop().destroy();

        ActivityController<TLXHToolTimerActivity> t = Robolectric.buildActivity(TLXHToolTimerActivity.class, timer).setup();
        controller = t;
        List<ALLSettingBean> periods = rows(t.get());
        // Period row 5's value comes from register 3043, so waiting on it waits for the period
        // read.
        await(() -> "1".equals(periods.get(5).getValue()));
        assertEquals(18, periods.size());
        assertEquals("06:30", periods.get(3).getValueStr());
        assertEquals("08:00", periods.get(4).getValueStr());

        // Switching row 17 on writes 1 into register 3058.
        t.get().oncheck(true, 17);
        await(() -> device.holding[3058] == 1);
    }

    /**
     * Both pages keep their rows in a DeviceSettingAdapter on rv_setting.
     */
    private static List<ALLSettingBean> rows(Activity a) {
        return ((DeviceSettingAdapter) ((RecyclerView) a.findViewById(R.id.rv_setting)).getAdapter()).getData();
    }

    /**
     * Polls up to 5 s for a shown dialog fragment with an EditText, fills it, and clicks the view
     * whose text is exactly the OK string. contentEquals is needed because findViewsWithText also
     * matches text that only contains the string.
     */
    private static void typeIntoDialog(FragmentActivity a, String text) throws InterruptedException {
        String ok = a.getString(R.string.all_ok);
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof DialogFragment) || ((DialogFragment) f).getDialog() == null) continue;
                View decor = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                EditText input = find(decor);
                if (input == null) continue;
                input.setText(text);
                ArrayList<View> found = new ArrayList<>();
                decor.findViewsWithText(found, ok, View.FIND_VIEWS_WITH_TEXT);
                for (View v : found) if (ok.contentEquals(((TextView) v).getText())) { v.performClick(); return; }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no input dialog");
    }

    /**
     * Depth-first search that returns the first EditText, or null if there is none.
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
     * Waits up to 8 s, advancing the looper 50 ms per round, and fails if the condition never
     * held.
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
