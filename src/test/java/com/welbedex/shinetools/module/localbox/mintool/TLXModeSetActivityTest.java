/*
 * openWithModel seeds registers 28 and 29, builds TLXModeSetActivity against a DeviceStub and
 * waits for tvContent1 to fill. Each test then edits digit field et8 and taps btnSetting. The two
 * registers are read as eight hex digits into tvContent1 and spread over digit fields such as et2
 * and et8. An edited digit is written back; an empty field ends in the failure toast with both
 * registers unchanged.
 */
package com.welbedex.shinetools.module.localbox.mintool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.modbusbox.ModbusUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The model setting reads the model word from registers 28..29 as eight digits and writes the edited digits back. */
@RunWith(RobolectricTestRunner.class)
public class TLXModeSetActivityTest {
    /**
     * Kept so each test can check the registers after the screen writes.
     */
    private DeviceStub device;

    @After
    public void tearDown() {
        DeviceStub.stop();
    }

    /**
     * Returns quietly on timeout rather than failing; each caller asserts after it.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** Starts the device stand-in with the model word in registers 28..29, opens the screen and waits for its first read. */
    private TLXModeSetActivity openWithModel(int register28, int register29) throws Exception {
        device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        device.holding[28] = register28;
        device.holding[29] = register29;

        TLXModeSetActivity a = Robolectric.buildActivity(TLXModeSetActivity.class).setup().get();
        TextView content = a.findViewById(R.id.tvContent1);
        // tvContent1 is only filled once the first read arrives, so non-empty text marks the read
        // as done.
        await(() -> content.length() > 0);
        return a;
    }

    @Test
    public void readsTheModelDigitsAndWritesTheEditedOnes() throws Exception {
        TLXModeSetActivity a = openWithModel(0x1A00, 0x0B07);
        // 0x1A00 and 0x0B07 read as four hex digits each, "1A00" + "0B07"; et2 holds the second
        // digit, "A".
        assertEquals("1A000B07", ((TextView) a.findViewById(R.id.tvContent1)).getText().toString());
        assertEquals("A", ((EditText) a.findViewById(R.id.et2)).getText().toString());

        ((EditText) a.findViewById(R.id.et8)).setText("9");
        a.findViewById(R.id.btnSetting).performClick();
        String ok = a.getString(R.string.m243设置成功);
        await(() -> ok.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ok, ShadowToast.getTextOfLatestToast());
        assertEquals(0x1A00, device.holding[28]);
        assertEquals(0x0B09, device.holding[29]);
    }

    @Test
    public void anEmptyDigitFieldWritesNothing() throws Exception {
        TLXModeSetActivity a = openWithModel(0x1A00, 0x0B07);

        ((EditText) a.findViewById(R.id.et8)).setText("");
        a.findViewById(R.id.btnSetting).performClick();
        String failed = a.getString(R.string.m363设置失败);
        await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // Runs any remaining looper tasks so that a late toast or write would show before the
        // final checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertEquals(0x1A00, device.holding[28]);
        assertEquals(0x0B07, device.holding[29]);
    }
}
