/*
 * Follows the WIT tool page's advanced row into MaxAdvanceSetActivity, then sends three typed
 * requests to a DeviceStub through send. Function 5 is refused with a toast. Function 3 reads
 * holding registers 30 and 31 into the received text. Function 6 writes 42 to holding 31. The user
 * type is set on the application before the tool page opens, and the page's status must have text
 * before a row is clicked.
 */
package com.welbedex.shinetools.module.localbox.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.wit.WITToolActivity;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The WIT tool page's advanced row (installer) opens the page, which sends the typed request: a read shows the registers, a write changes one, a bad function is refused. */
@RunWith(RobolectricTestRunner.class)
public class MaxAdvanceSetActivityTest {
    @After
    public void tearDown() {
        DeviceStub.stop();
    }

    @Test
    public void readsAndWritesTheTypedRegisters() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        device.holding[30] = 7;
        device.holding[31] = 9;
        // Set on the application before the tool page is built; the row at position 6 is then
        // expected to open the advanced page.
        ShineToosApplication.getContext().setUser_type(3);
        Intent start = new Intent().putExtra("title", "WIT -H/HE/HU").putExtra("deviceType", "WIT 50-100K-H M");
        WITToolActivity tool = Robolectric.buildActivity(WITToolActivity.class, start).setup().get();
        TextView status = tool.findViewById(R.id.tv_status);
        // Waits until the status view has any text before a row is clicked.
        await(() -> status.length() > 0);
        tool.onItemClick(tool.usParamsetAdapter, null, 6);
        Intent intent = shadowOf(tool).getNextStartedActivity();
        assertEquals(MaxAdvanceSetActivity.class.getName(), intent.getComponent().getClassName());
        MaxAdvanceSetActivity page = Robolectric.buildActivity(MaxAdvanceSetActivity.class, intent).setup().get();
        TextView received = page.findViewById(R.id.tvReceiver);

        // Function 5 with register 30 and value 1 must be refused with the out-of-range toast,
        // checked right after send with no further wait.
        send(page, "5", "30", "1");
        assertEquals(page.getString(R.string.m620超出设置范围), ShadowToast.getTextOfLatestToast());

        // Function 3, the Modbus read of holding registers, from register 30 with length 2 reads 7
        // and 9, which the received text must show as "7 9".
        send(page, "3", "30", "2");
        await(() -> received.getText().toString().contains("7 9"));

        // Function 6, the Modbus single-register write, must put 42 in holding 31.
        send(page, "6", "31", "42");
        await(() -> device.holding[31] == 42);
    }

    /**
     * Fills the function, register and length-or-data fields, taps start, and runs the main looper
     * once, so a toast raised during the click is already there on return.
     */
    private static void send(MaxAdvanceSetActivity page, String fun, String register, String value) {
        ((EditText) page.findViewById(R.id.etCommand)).setText(fun);
        ((EditText) page.findViewById(R.id.etRegisterAddress)).setText(register);
        ((EditText) page.findViewById(R.id.etLengthData)).setText(value);
        page.findViewById(R.id.btnStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for up to 8 seconds, advancing the main looper 50 ms and sleeping 10 ms per round, and
     * fails with a message if done never becomes true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("the page did not finish talking to the device stand-in", done.getAsBoolean());
    }
}
