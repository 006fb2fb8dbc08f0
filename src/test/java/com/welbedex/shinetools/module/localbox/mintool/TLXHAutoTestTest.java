/*
 * Drives TLXHAutoTestActivity against a DeviceStub whose input registers 276..279 report a failed
 * first step. The OK button starts the run and confirm() accepts the two dialogs in order. The
 * test then checks register 0x1113 and the report screen built from the captured intent. confirm()
 * polls the fragment manager, advancing the looper clock, until a shown dialog contains the given
 * text, then clicks the view whose text equals the OK string.
 */
package com.welbedex.shinetools.module.localbox.mintool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.TLXHToolAutoTestAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

/** A started auto test writes the start command, reads the device and polls the test state; a failed step ends it with a report. */
@RunWith(RobolectricTestRunner.class)
public class TLXHAutoTestTest {
    @After
    public void tearDown() {
        // Clears sticky EventBus events so that none left by this run reach a later test's screen.
        EventBus.getDefault().removeAllStickyEvents();
        DeviceStub.stop();
    }

    /** Waits until a shown dialog carries the text, then taps its OK button. */
    private static void confirm(TLXHAutoTestActivity a, String text) throws InterruptedException {
        String ok = a.getString(R.string.all_ok);
        // Waits up to 8 s, longer than the other helpers, since each dialog follows a round trip
        // to the device.
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof DialogFragment) || ((DialogFragment) f).getDialog() == null) continue;
                View decor = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                ArrayList<View> found = new ArrayList<>();
                // A dialog counts as found when any view contains the text, ignoring case, as
                // findViewsWithText matches; its OK view must then match exactly.
                decor.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                if (found.isEmpty()) continue;
                // Cleared so the OK search does not mix its results with the text search's.
                found.clear();
                decor.findViewsWithText(found, ok, View.FIND_VIEWS_WITH_TEXT);
                for (View v : found) if (ok.contentEquals(((TextView) v).getText())) { v.performClick(); return; }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no dialog with " + text);
    }

    @Test
    public void failedStepEndsTheRunWithAReport() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // The serial "AB12345678" is stored as ASCII from holding register 23; the report shows it
        // on row 2.
        DeviceStub.putAscii(device.holding, 23, "AB12345678");
        device.input[276] = 4;    // step failed
        device.input[277] = 1;    // first-stage high voltage
        device.input[278] = 2530; // protection point, 0.1 V
        device.input[279] = 100;  // protection time, ms

        TLXHAutoTestActivity a = Robolectric.buildActivity(TLXHAutoTestActivity.class).setup().get();
        // Tapping OK begins the run; the two confirmations below must be accepted in this order.
        a.findViewById(R.id.btnOK).performClick();
        confirm(a, a.getString(R.string.自动测试中途不可停止));
        confirm(a, a.getString(R.string.步骤失败));
        // After the first confirmation the run has written 1 into register 0x1113.
        assertEquals(1, device.holding[0x1113]);

        // Robolectric does not launch the report screen itself, so it is built here from the
        // captured intent.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TLXHToolAutoTestReportActivity.class.getName(), next.getComponent().getClassName());
        TLXHToolAutoTestReportActivity report = Robolectric.buildActivity(TLXHToolAutoTestReportActivity.class, next).setup().get();
        TLXHToolAutoTestAdapter rows = (TLXHToolAutoTestAdapter) ((RecyclerView) report.findViewById(R.id.recyclerView)).getAdapter();
        assertEquals("AB12345678", rows.getData().get(2).getContent());
        // the five header rows, then the first step's eight rows
        assertEquals(13, rows.getData().size());
        // Row 10 carries the protection point: 2530 tenths of a volt becomes "253.0V".
        assertTrue(rows.getData().get(10).getContent().contains("253.0V"));
    }
}
