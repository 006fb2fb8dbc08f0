/*
 * Checks CustomPFCurveActivity against a DeviceStub whose holding registers 0x6F and 0x6E hold the
 * first point's PF and load percentage. value reads the shown texts by collecting tv_value views
 * from rv_system. enter taps a row and confirms its dialog. await polls until the expected text or
 * register value appears. setUp also sets user type 2 on the application before any screen opens.
 */
package com.welbedex.shinetools.module.localbox.max.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The custom PF curve screen reads its four points (PF limit, load percentage) and writes them one at a time. */
@RunWith(RobolectricTestRunner.class)
public class CustomPFCurveActivityTest {
    /**
     * Started in setUp; each test seeds or checks its holding registers.
     */
    private DeviceStub device;
    private ActivityController<CustomPFCurveActivity> controller;

    @Before
    public void setUp() throws Exception {
        device = DeviceStub.start(0);
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        ShineToosApplication.getContext().setUser_type(2);
        // 19000 at 0x6F shows as "0.9" and 50 at 0x6E as "50"; the PF register reads as 10000 plus
        // PF × 10000, so 0.95 is 19500 and -0.81 is 1900.
        device.holding[0x6F] = 19000;
        device.holding[0x6E] = 50;
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        DeviceStub.stop();
    }

    @Test
    public void openingReadsEachPointIntoItsOwnRow() throws Exception {
        controller = Robolectric.buildActivity(CustomPFCurveActivity.class).setup();
        await(() -> "0.9".equals(value(0)) && "50".equals(value(1)));
        // A further second of looper time checks that later activity on the screen does not
        // replace the first texts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0.9", value(0));
        assertEquals("50", value(1));
    }

    @Test
    public void aRefusedPercentageIsNotShownInThePfRow() throws Exception {
        controller = Robolectric.buildActivity(CustomPFCurveActivity.class).setup();
        await(() -> "0.9".equals(value(0)) && "50".equals(value(1)));
        // The percentage 150 is entered first; once the later PF write of 0.95 reaches 0x6F and
        // another second has run, the PF row must still show "0.95" and not the 150.
        enter(1, "150");
        enter(0, "0.95");
        await(() -> device.holding[0x6F] == 19500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0.95", value(0));
    }

    @Test
    public void aTypedPfIsWrittenRounded() throws Exception {
        controller = Robolectric.buildActivity(CustomPFCurveActivity.class).setup();
        await(() -> "0.9".equals(value(0)));
        // -0.81 must be written as 1900, that is 10000 − 8100.
        enter(0, "-0.81");
        await(() -> device.holding[0x6F] != 19000);
        assertEquals(1900, device.holding[0x6F]);
    }

    /** The value text of the first point's row: 0 the PF limit, 1 the load percentage. */
    private String value(int child) {
        List<TextView> values = new ArrayList<>();
        collect(controller.get().findViewById(R.id.rv_system), values, R.id.tv_value);
        // Returns null while fewer rows than asked for are bound, so await's equals check is
        // simply false until the list fills.
        return values.size() > child ? values.get(child).getText().toString() : null;
    }

    /** Taps the first point's row and confirms the text in its input dialog. */
    private void enter(int child, String text) {
        List<TextView> rows = new ArrayList<>();
        collect(controller.get().findViewById(R.id.rv_system), rows, R.id.tv_value);
        ((View) rows.get(child).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = controller.get().getSupportFragmentManager().getFragments();
        // The last listed fragment is taken as the dialog just opened, since an earlier one may
        // still be listed.
        View dialog = ((DialogFragment) shown.get(shown.size() - 1)).getDialog().getWindow().getDecorView();
        List<TextView> views = new ArrayList<>();
        collect(dialog, views, 0);
        for (TextView v : views) if (v instanceof EditText) v.setText(text);
        // The last clickable text in layout order is taken as the confirm button; idling
        // afterwards runs what the tap posted.
        views.get(views.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** TextViews with the id, or with id 0 the inputs and clickable texts. */
    private static void collect(View v, List<TextView> out, int id) {
        // With id 0 it matches inputs or clickable TextViews, and with any other id only views
        // having that id; children are walked depth first in layout order.
        if (v instanceof TextView && (id != 0 ? v.getId() == id : v instanceof EditText || v.hasOnClickListeners())) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, id);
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
        assertTrue("the screen did not finish talking to the device stand-in", done.getAsBoolean());
    }
}
