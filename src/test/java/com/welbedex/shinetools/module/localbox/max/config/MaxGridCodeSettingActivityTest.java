/*
 * Reads MaxGridCodeSettingActivity's list from a DeviceStub and edits it through its input dialog.
 * Both tests seed register 80 with 2530, which row 7 shows as "253.0", one tenth of the register.
 * The first test taps row 4 and checks the intent for the second-level screen. The second enters
 * an out-of-range value and an in-range value through enter(), which fills the newest dialog
 * fragment's EditTexts and clicks its last clickable text view. await advances the looper clock,
 * so delayed posts also run.
 */
package com.welbedex.shinetools.module.localbox.max.config;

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
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MaxGridCodeSettingActivityTest {
    /**
     * Held so tearDown can pause, stop and destroy the screen after each test.
     */
    private ActivityController<MaxGridCodeSettingActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        DeviceStub.stop();
    }

    @Test
    public void showsTheTenMinuteVoltageAndOpensTheSecondLevelScreen() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // Register 80 holds tenths, so 2530 is shown on row 7 as "253.0".
        device.holding[80] = 2530;
        controller = Robolectric.buildActivity(MaxGridCodeSettingActivity.class).setup();
        MaxGridCodeSettingActivity screen = controller.get();
        RecyclerView rv = screen.findViewById(R.id.rv_system);
        DeviceSettingAdapter adapter = (DeviceSettingAdapter) rv.getAdapter();
        List<ALLSettingBean> rows = adapter.getData();
        await(() -> rows.get(7).getValueStr() != null);
        assertEquals("253.0", rows.get(7).getValueStr());

        // Robolectric records started activities instead of launching them, so the intent is read
        // back from the shadow; the tapped position 4 travels as the "curpos" extra.
        screen.onItemClick(adapter, rv, 4);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MaxGridCodeSecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("curpos", -1));
    }

    @Test
    public void tenMinuteVoltageOutsideTheHintIsRefusedAndOneInsideIsWritten() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        device.holding[80] = 2530;
        controller = Robolectric.buildActivity(MaxGridCodeSettingActivity.class).setup();
        MaxGridCodeSettingActivity screen = controller.get();
        RecyclerView rv = screen.findViewById(R.id.rv_system);
        DeviceSettingAdapter adapter = (DeviceSettingAdapter) rv.getAdapter();
        await(() -> adapter.getData().get(7).getValueStr() != null);

        // "649.5" is refused with the android_key1386 toast, and row 7 still reads "253.0", so the
        // refused value never reached the row.
        enter(screen, adapter, "649.5");
        assertEquals(screen.getString(R.string.android_key1386), ShadowToast.getTextOfLatestToast());
        assertEquals("253.0", adapter.getData().get(7).getValueStr());
        // "251.2" is accepted and written in tenths: 251.2 becomes 2512 in register 80.
        enter(screen, adapter, "251.2");
        await(() -> device.holding[80] == 2512);
    }

    /** Taps row 7 and confirms text in its input dialog. */
    private static void enter(MaxGridCodeSettingActivity screen, DeviceSettingAdapter adapter, String text) {
        screen.onItemClick(adapter, null, 7);
        // Runs the posted fragment transaction so the dialog fragment exists before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = screen.getSupportFragmentManager().getFragments();
        // The newest fragment is taken as the dialog this tap opened; getDialog() is only non-null
        // once that fragment has been shown.
        View dialog = ((DialogFragment) shown.get(shown.size() - 1)).getDialog().getWindow().getDecorView();
        List<TextView> views = new ArrayList<>();
        collect(dialog, views);
        // Every EditText in the dialog gets the same text. The last view collected in layout order
        // is clicked as the confirm button, so the test relies on that button coming last.
        for (TextView v : views) if (v instanceof EditText) v.setText(text);
        views.get(views.size() - 1).performClick();
        // Runs what the confirm click posted, such as the refusal toast or the start of the write.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the tree depth first, parent before children. It keeps EditTexts, plus TextViews
     * (Buttons included, since they extend TextView) that have click listeners; enter() relies on
     * the order they are kept in.
     */
    private static void collect(View v, List<TextView> out) {
        if (v instanceof TextView && (v instanceof EditText || v.hasOnClickListeners())) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round advances the paused looper clock by 50 ms so delayed tasks fire, then
            // sleeps so the socket side can answer; the whole wait is capped at 5 s.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("no answer from the device stand-in", done.getAsBoolean());
    }
}
