/*
 * Drives NEOQuickSettingActivity against a DeviceStub: it picks a date and a time in the two
 * platform picker dialogs the time row opens, then checks the success toast and the six holding
 * registers from 45 to 50. After that it presses the toolbar refresh and checks that the time row
 * shows what was written. The stub is started inside the test, and tearDown stops it through the
 * static DeviceStub.stop.
 */
package com.welbedex.shinetools.module.localbox.neo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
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

/** NEO quick setting: the time row writes the six time registers and reads back the time it wrote. */
@RunWith(RobolectricTestRunner.class)
public class NEOQuickSettingActivityTest {
    private ActivityController<NEOQuickSettingActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        DeviceStub.stop();
    }

    @Test
    public void timeRowWritesTheSixTimeRegistersAndShowsTheWrittenTime() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // The "key_device_intent" extra carries "NEO", the device kind this screen is opened for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NEOQuickSettingActivity.class).putExtra("key_device_intent", "NEO");
        controller = Robolectric.buildActivity(NEOQuickSettingActivity.class, intent).setup();
        NEOQuickSettingActivity screen = controller.get();
        List<ALLSettingBean> rows = ((DeviceSettingAdapter) ((RecyclerView) screen.findViewById(R.id.rv_setting)).getAdapter()).getData();
        // A value in row 2 marks the end of the screen's first read.
        await(() -> rows.get(2).getValueStr() != null);

        // Row 1 is the time row; tapping it shows a DatePickerDialog, and the time picker appears
        // only after the date is confirmed.
        screen.onItemClick(null, null, 1);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2 means March and the month register is expected to
        // receive 3.
        date.updateDate(2024, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date callback open the TimePickerDialog before it is fetched as the
        // latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        clock.updateTime(10, 30);
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.android_key121), ShadowToast.getTextOfLatestToast());
        // copyOfRange excludes its end, so this covers registers 45 to 50: year 2024 stored as 24,
        // then month 3, day 5, hour 10, minute 30 and 0 seconds.
        assertArrayEquals(new int[]{24, 3, 5, 10, 30, 0}, Arrays.copyOfRange(device.holding, 45, 51));

        // Changing register 30 gives the refresh a visible effect: once row 2 shows "9", the
        // re-read has run and row 1 reflects registers 45 to 50.
        device.holding[30] = 9;
        screen.onMenuItemClick(((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.right_action));
        await(() -> "9".equals(rows.get(2).getValueStr()));
        assertEquals("2024-03-05 10:30:00", rows.get(1).getValueStr());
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
