/*
 * Drives MODXHGridCodeSecondActivity under Robolectric against a DeviceStub on a local port, whose
 * host and port reach SocketClientUtil through system properties set before any screen is built.
 * Each test seeds the stub's holding registers, opens one page of grid-code rows chosen by the
 * "curpos" extra, and polls the screen's row list until its reads land. It then checks the shown
 * text or the registers after taps and switch changes. Replies arrive off the main thread and only
 * show once the main looper is idled, so await must run between each screen action and its
 * assertions.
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
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The MOD-XH grid code screens, built from MaxConfigControl rows, read and write the device's registers. */
@RunWith(RobolectricTestRunner.class)
public class MODXHGridCodeSecondActivityTest {
    /**
     * Created fresh for each test; tests read and write its holding array directly, while the
     * screen reaches the same registers over the socket.
     */
    private DeviceStub device;
    /**
     * Kept so tearDown can run the screen down; it stays null when a test fails before open is
     * reached.
     */
    private ActivityController<MODXHGridCodeSecondActivity> controller;

    @Before
    public void setUp() throws Exception {
        device = DeviceStub.start(0);
        // Set before any activity exists, because the screen connects through SocketClientUtil as
        // soon as setup() resumes it.
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
    }

    @After
    public void tearDown() {
        // The activity is paused, stopped and destroyed before the stub stops.
        if (controller != null) controller.pause().stop().destroy();
        DeviceStub.stop();
    }

    /**
     * setup() runs create through resume, so the screen's first reads start inside this call;
     * curpos 4 and 5 are the pages the protection tests use, and 9 only supplies an instance for
     * the conversion helpers.
     */
    private MODXHGridCodeSecondActivity open(int curpos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MODXHGridCodeSecondActivity.class);
        intent.putExtra("curpos", curpos);
        controller = Robolectric.buildActivity(MODXHGridCodeSecondActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * The tests fetch this list once and then poll it, so they rely on the screen updating these
     * entries in place.
     */
    private static List<ALLSettingBean> rows(MODXHGridCodeSecondActivity screen) {
        RecyclerView rv = screen.findViewById(R.id.rv_system);
        return ((DeviceSettingAdapter) rv.getAdapter()).getData();
    }

    @Test
    public void acVoltageProtectionShowsEveryRowFromItsRegister() throws Exception {
        // Register 52 holding 2305 is expected back as "230.5", the 0.1 step that
        // registerValuesScaleByTheRowStep also checks.
        device.holding[52] = 2305;
        device.holding[77] = 50;
        MODXHGridCodeSecondActivity screen = open(4);
        List<ALLSettingBean> rows = rows(screen);
        // A value in the last row is taken as the sign that the page has finished reading.
        await(() -> rows.get(rows.size() - 1).getValueStr() != null);

        assertEquals(12, rows.size());
        assertEquals("230.5", rows.get(0).getValueStr());
        assertEquals("1000", rows.get(11).getValueStr());
    }

    @Test
    public void aRefusedVoltageLimitTimeKeepsItsShownValue() throws Exception {
        refusedLimitTimeKeepsItsShownValue(4, 68);
    }

    @Test
    public void aRefusedFrequencyLimitTimeKeepsItsShownValue() throws Exception {
        refusedLimitTimeKeepsItsShownValue(5, 72);
    }

    /** Row 6 (a limit time, register low) must stay below row 7 (register low + 1): 2000 ms over 1000 ms is refused. */
    private void refusedLimitTimeKeepsItsShownValue(int curpos, int low) throws Exception {
        ShineToosApplication.getContext().setUser_type(2);
        // With 25 and 50 seeded, row 6 shows "500" and row 7 shows "1000", the values the asserts
        // below expect.
        device.holding[low] = 25;
        device.holding[low + 1] = 50;
        MODXHGridCodeSecondActivity screen = open(curpos);
        List<ALLSettingBean> rows = rows(screen);
        await(() -> "1000".equals(rows.get(7).getValueStr()));

        // Row 6 opens an input dialog as a DialogFragment; idling the main looper lets the
        // fragment transaction commit before the dialog is searched.
        screen.onItemClick(null, null, 6);
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = screen.getSupportFragmentManager().getFragments();
        // The most recently added fragment is taken to be the dialog just opened.
        View dialog = ((DialogFragment) shown.get(shown.size() - 1)).getDialog().getWindow().getDecorView();
        List<TextView> views = new ArrayList<>();
        collect(dialog, views);
        // 2000 is above row 7's 1000, so the screen must refuse it.
        for (TextView v : views) if (v instanceof EditText) v.setText("2000");
        // The last collected view is pressed as the confirm button, so this relies on it coming
        // last in the depth-first walk.
        views.get(views.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Refused: row 6 still shows 500 and register low still holds 25.
        assertEquals("500", rows.get(6).getValueStr());
        assertEquals(25, device.holding[low]);
    }

    @Test
    public void pfSwitchWritesRegister89() throws Exception {
        // Seeded with 7, neither 0 nor 1, so each await below can only pass once the switch's
        // write has landed.
        device.holding[89] = 7;
        MODXHGridCodeSecondActivity screen = open(0);
        List<ALLSettingBean> rows = rows(screen);
        await(() -> rows.get(0).getValueStr() != null);

        // Checking the switch writes 0 and unchecking it writes 1.
        screen.oncheck(true, 0);
        await(() -> device.holding[89] == 0);
        screen.oncheck(false, 0);
        await(() -> device.holding[89] == 1);
    }

    @Test
    public void registerValuesScaleByTheRowStep() {
        MODXHGridCodeSecondActivity screen = open(9);
        // Reads multiply by the step and writes divide by it: 23 × 10 gives "230", 4999 × 0.01
        // gives "49.99", and 49.99 / 0.01 and 230.5 / 0.1 must come out as exactly 4999 and 2305
        // despite the float steps.
        assertEquals("230", screen.getReadValueReal(23, 10, ""));
        assertEquals("49.99", screen.getReadValueReal(4999, 0.01f, ""));
        assertEquals(4999, screen.getWriteValueReal(49.99, 0.01f));
        assertEquals(2305, screen.getWriteValueReal(230.5, 0.1f));
    }

    private static void collect(View v, List<TextView> out) {
        // Keeps EditTexts and clickable TextViews in depth-first order, which is the order that
        // makes the last entry the dialog's confirm button.
        if (v instanceof TextView && (v instanceof EditText || v.hasOnClickListeners())) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Polls for up to 5 s, advancing the main looper 50 ms per round and sleeping 10 ms so socket
     * threads can run; the final assert fails the test if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("the screen did not finish talking to the device stand-in", done.getAsBoolean());
    }
}
