/*
 * Checks the SPH SPA grid-code screens against register values placed in a DeviceStub. Each test
 * seeds holding registers, opens a screen through open, and waits with await until the row it
 * reads is filled. It then compares the shown text, or the registers after a write. setUp starts
 * the DeviceStub and points SocketClientUtil's host and port properties at it before any screen
 * opens. tearDown closes the one screen held in controller before stopping the DeviceStub. The
 * rows checked are the DeviceSettingAdapter's own ALLSettingBean list, read while the screen fills
 * it.
 */
package com.welbedex.shinetools.module.localbox.MainsCodeSetting;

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

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.sph.config.SPHSPAGridCodeSettingActivity;
import com.welbedex.shinetools.module.localbox.sph.config.SPHSPApfSettingActivity;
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

/** The SPH SPA grid-code screen and its pages read and write the device stand-in's registers. */
@RunWith(RobolectricTestRunner.class)
public class MainsCodeSettingTest {
    private DeviceStub device;
    /**
     * Holds the last screen opened by open, so tearDown can take it through pause, stop and
     * destroy.
     */
    private ActivityController<? extends Activity> controller;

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

    /**
     * Builds and sets up the screen, then returns its rv_system adapter's data list; the list is
     * polled later, so the tests depend on the screen filling these same entries rather than
     * swapping in a new list.
     */
    private <T extends Activity> List<ALLSettingBean> open(Class<T> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        controller = Robolectric.buildActivity(type, intent).setup();
        RecyclerView rv = controller.get().findViewById(R.id.rv_system);
        return ((DeviceSettingAdapter) rv.getAdapter()).getData();
    }

    @Test
    public void gridCodeScreenShowsTheTenMinuteVoltageLimit() throws Exception {
        // Holding 80 at 2530 must show as "253.0", the register read in tenths.
        device.holding[80] = 2530;
        List<ALLSettingBean> rows = open(SPHSPAGridCodeSettingActivity.class);
        await(() -> rows.get(7).getValueStr() != null);

        assertEquals("253.0", rows.get(7).getValueStr());

        SPHSPAGridCodeSettingActivity screen = (SPHSPAGridCodeSettingActivity) controller.get();
        // Row and view are passed as null, so this click path must use only position 4, which
        // opens ACVoltageProtectActivity.
        screen.onItemClick(null, null, 4);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ACVoltageProtectActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rampRatePageReadsBothRatesFromOneSpanAndWritesTheInput() throws Exception {
        // Holding 20 at 100 and holding 21 at 50 show as "10.0" and "5.0"; typing "12.5" into the
        // first row's dialog must write 125 back to holding 20.
        device.holding[20] = 100;
        device.holding[21] = 50;
        List<ALLSettingBean> rows = open(RisingSlopeActivity.class);
        await(() -> rows.get(1).getValueStr() != null);
        assertEquals("10.0", rows.get(0).getValueStr());
        assertEquals("5.0", rows.get(1).getValueStr());

        RisingSlopeActivity screen = (RisingSlopeActivity) controller.get();
        screen.onItemClick(null, null, 0);
        // Idling runs the queued fragment transaction, so the dialog and its window exist before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().getFragments().get(0)).getDialog().getWindow().getDecorView();
        List<TextView> views = new ArrayList<>();
        collect(dialog, views);
        // Every input in the dialog gets the same text, and the last clickable text found is taken
        // as the confirm button, so this relies on the dialog's layout order.
        for (TextView v : views) if (v instanceof EditText) v.setText("12.5");
        views.get(views.size() - 1).performClick();
        await(() -> device.holding[20] == 125);
    }

    /**
     * Walks the view tree depth first, in layout order, collecting each TextView that is an input
     * or has a click listener.
     */
    private static void collect(View v, List<TextView> out) {
        if (v instanceof TextView && (v instanceof EditText || v.hasOnClickListeners())) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void frequencyPageReadsStartAndDelayWithoutADeviceType() throws Exception {
        // Holding 91 at 5020 shows as "50.2" in hundredths, and holding 108 at 25 shows as "500",
        // twenty times the register; open passes no deviceType extra, so both rows must be read
        // without one.
        device.holding[91] = 5020;
        device.holding[108] = 25;
        List<ALLSettingBean> rows = open(FrequencyActiveActivity.class);
        await(() -> rows.get(1).getValueStr() != null);

        assertEquals("50.2", rows.get(0).getValueStr());
        assertEquals("500", rows.get(1).getValueStr());
    }

    @Test
    public void pfModeSwitchShowsOnAtZeroAndWritesZero() throws Exception {
        // With holding 89 at 3 the switch row's value is "0"; checking it on through oncheck(true,
        // 0) must then write 0 to holding 89.
        device.holding[89] = 3;
        List<ALLSettingBean> rows = open(SPHSPApfSettingActivity.class);
        await(() -> rows.get(0).getValueStr() != null);
        assertEquals("0", rows.get(0).getValue());

        ((SPHSPApfSettingActivity) controller.get()).oncheck(true, 0);
        await(() -> device.holding[89] == 0);
    }

    /**
     * Polls done for up to 5 seconds of real time. Each round advances the paused main looper 50
     * ms so posted UI updates run, then sleeps 10 ms so work on other threads can go on. The test
     * fails with a message if done is still false.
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
