/*
 * Exercises the TL-X H quick setting page against a DeviceStub with preset language, address,
 * power sensor and six time registers, and checks the eight rows read back. It then sets a new
 * date and time through the two picker dialogs and checks each written register. Next it refreshes
 * and checks the reread text, and finally opens the AFCI page from row 5. The row list is held by
 * reference from the adapter, so each wait sees it change in place.
 */
package com.welbedex.shinetools.module.localbox.tlxh.config;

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
import com.welbedex.shinetools.module.localbox.max.config.MaxAFCIAcitivity;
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
import java.util.List;
import java.util.function.BooleanSupplier;

/** TL-X H quick setting: time (year held as its offset from 2000), language, address and power sensor read; the time goes out in one function 16 write and reads back; AFCI opens its page. */
@RunWith(RobolectricTestRunner.class)
public class TLXHQuickSettingActivityTest {
    private ActivityController<TLXHQuickSettingActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        DeviceStub.stop();
    }

    @Test
    public void readsTheRowsWritesTheTimeInOneFrameReadsItBackAndOpensAfci() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // Register 15 at 1 shows the 英语 string, register 30 the address "5", and register 533 at 1
        // the m484电表 string.
        device.holding[15] = 1;
        device.holding[30] = 5;
        device.holding[533] = 1;
        // Registers 45 to 50 hold year minus 2000, month, day, hour, minute and second, so 24, 3,
        // 5, 8, 7, 9 reads as "2024-03-05 08:07:09".
        System.arraycopy(new int[]{24, 3, 5, 8, 7, 9}, 0, device.holding, 45, 6);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TLXHQuickSettingActivity.class).putExtra("deviceType", "MIN TL-XH");
        controller = Robolectric.buildActivity(TLXHQuickSettingActivity.class, intent).setup();
        TLXHQuickSettingActivity screen = controller.get();
        List<ALLSettingBean> rows = ((DeviceSettingAdapter) ((RecyclerView) screen.findViewById(R.id.rv_setting)).getAdapter()).getData();
        // Only row 4 is waited on, so rows 1 to 3 must be filled by then.
        await(() -> rows.get(4).getValueStr() != null);
        assertEquals(8, rows.size());
        assertEquals("2024-03-05 08:07:09", rows.get(1).getValueStr());
        assertEquals(screen.getString(R.string.英语), rows.get(2).getValueStr());
        assertEquals("5", rows.get(3).getValueStr());
        assertEquals(screen.getString(R.string.m484电表), rows.get(4).getValueStr());

        // Position 1 is the time row. With a null adapter and view passed, it still shows a
        // DatePickerDialog first and then a TimePickerDialog once the date is confirmed.
        screen.onItemClick(null, null, 1);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so 11 is December and register 46 receives 12.
        date.updateDate(2026, 11, 24);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        clock.updateTime(18, 5);
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting on the hour alone and then asserting the rest works because all six registers go
        // out in one function 16 frame.
        await(() -> device.holding[48] == 18);
        assertEquals(26, device.holding[45]);
        assertEquals(12, device.holding[46]);
        assertEquals(24, device.holding[47]);
        assertEquals(5, device.holding[49]);
        // The write is also expected to raise exactly one toast before the refresh.
        await(() -> ShadowToast.shownToastCount() == 1);
        // Clearing the text makes the refresh's reread visible, because the wait below ends only
        // when row 1 is filled again.
        rows.get(1).setValueStr(null);
        screen.onMenuItemClick(((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.right_action));
        await(() -> rows.get(1).getValueStr() != null);
        // Seconds read back as 00 although register 50 was preset to 9, so the write covered that
        // register too.
        assertEquals("2026-12-24 18:05:00", rows.get(1).getValueStr());

        // Position 5 is the AFCI row, which starts MaxAFCIAcitivity.
        screen.onItemClick(null, null, 5);
        assertEquals(MaxAFCIAcitivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 5 seconds, with 50 ms of main-looper work and 10 ms of sleep per pass, failing
        // with the message on timeout.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("the screen did not finish talking to the device stand-in", done.getAsBoolean());
    }
}
