/*
 * Opens MaxHvQuicksettingActivity against a DeviceStub seeded with time registers 45..50 and the
 * address in register 30. The test edits the address through an input dialog and the time through
 * a date picker followed by a time picker. It then changes the register directly, refreshes from
 * the toolbar menu and checks the country row's intent. typeIntoDialog fills whichever dialog
 * fragment holds an EditText and clicks the view whose text is exactly the OK string; find locates
 * that EditText. await advances the looper clock while polling.
 */
package com.welbedex.shinetools.module.localbox.max.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.mintool.TLXParamCountry2Activity;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** MAX HV quick setting: time (year held as its offset from 2000, shown on its row) and address read from and written to the device; the country row opens its page. */
@RunWith(RobolectricTestRunner.class)
public class MaxHvQuicksettingActivityTest {
    /**
     * Held so tearDown can end the screen after the test.
     */
    private ActivityController<MaxHvQuicksettingActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        DeviceStub.stop();
    }

    @Test
    public void readsAndWritesTimeAndAddressAndOpensTheCountryPage() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // Year, month, day, hour, minute and second in that order from register 45: {24,3,5,8,7,9}
        // shows on row 1 as "2024-03-05 08:07:09", each part padded to two digits.
        int[] time = {24, 3, 5, 8, 7, 9};
        System.arraycopy(time, 0, device.holding, 45, 6);
        device.holding[30] = 7;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaxHvQuicksettingActivity.class).putExtra("key_device_intent", "MAX HV");
        controller = Robolectric.buildActivity(MaxHvQuicksettingActivity.class, intent).setup();
        MaxHvQuicksettingActivity screen = controller.get();
        List<ALLSettingBean> rows = ((DeviceSettingAdapter) ((RecyclerView) screen.findViewById(R.id.rv_setting)).getAdapter()).getData();
        // Row 2 is waited on as the last row filled by the first read.
        await(() -> rows.get(2).getValueStr() != null);
        assertEquals("2024-03-05 08:07:09", rows.get(1).getValueStr());
        assertEquals("7", rows.get(2).getValueStr());

        // Row 2 opens a text input; the "12" typed there must arrive in register 30.
        screen.onItemClick(null, null, 2);
        typeIntoDialog(screen, "12");
        await(() -> device.holding[30] == 12);

        screen.onItemClick(null, null, 1);
        // The date picker is the latest dialog. DatePicker months count from 0, so
        // updateDate(2025, 0, 2) is 2 January 2025.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2025, 0, 2);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the date posts the time picker, so the looper is run before that dialog is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        clock.updateTime(10, 30);
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowToast.shownToastCount() == 2); // the address write's, then the time write's
        // The latest toast, android_key121, belongs to the time write.
        assertEquals(screen.getString(R.string.android_key121), ShadowToast.getTextOfLatestToast());
        // 2025-01-02 10:30 is written as {25, 1, 2, 10, 30, 0}: the year less 2000, the month
        // counted from 1, and seconds 0 because the time picker sets none.
        assertArrayEquals(new int[]{25, 1, 2, 10, 30, 0}, Arrays.copyOfRange(device.holding, 45, 51));
        // Register 30 is changed behind the screen, so row 2 can only show "9" after a fresh read;
        // the right_action menu item triggers that read.
        device.holding[30] = 9;
        screen.onMenuItemClick(((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.right_action));
        await(() -> "9".equals(rows.get(2).getValueStr()));
        // After the re-read both the row data and its bound tv_value view show the written time,
        // so the refresh reaches the displayed list and not only the beans.
        assertEquals("2025-01-02 10:30:00", rows.get(1).getValueStr());
        RecyclerView list = screen.findViewById(R.id.rv_setting);
        assertEquals("2025-01-02 10:30:00", ((TextView) list.getChildAt(1).findViewById(R.id.tv_value)).getText().toString());

        // Row 0 starts TLXParamCountry2Activity, read back from the shadow's started intents.
        screen.onItemClick(null, null, 0);
        assertEquals(TLXParamCountry2Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Polls for up to 5 s, advancing the looper 20 ms per round, for a shown dialog fragment that
     * contains an EditText; fragments with no live dialog or no input are skipped.
     * findViewsWithText matches any text containing the OK string, ignoring case, so contentEquals
     * keeps only the exact match. If an input dialog has no exact OK view, scanning goes on until
     * time runs out and an AssertionError is thrown.
     */
    static void typeIntoDialog(androidx.fragment.app.FragmentActivity a, String text) throws InterruptedException {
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
                java.util.ArrayList<View> found = new java.util.ArrayList<>();
                decor.findViewsWithText(found, ok, View.FIND_VIEWS_WITH_TEXT);
                for (View v : found) if (ok.contentEquals(((TextView) v).getText())) { v.performClick(); return; }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no input dialog");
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

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Advances the looper 50 ms per round for at most 5 s, then fails if the condition
            // still does not hold.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("the screen did not finish talking to the device stand-in", done.getAsBoolean());
    }
}
